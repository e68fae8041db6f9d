/*
 * Supplies API interfaces built by BaseRequestClient.create for several base URLs. baseServiceApi
 * is created once, on first access, and then reused. Each ServerAPI getter calls create again on
 * every read, so callers that keep the result avoid rebuilding it.
 */
package com.zenbenex.qqyybfq.net

import com.fentetix.common.net.BaseRequestClient
import com.fentetix.common.net.BaseServerAPI

object RequestClient {

    val baseServiceApi: BaseServerAPI by lazy {
        BaseRequestClient.create(BaseRequestClient.BASE_URL, BaseServerAPI::class.java)
    }

    val serviceApi: ServerAPI
        get() = BaseRequestClient.create(BaseRequestClient.BASE_URL, ServerAPI::class.java)

    val serviceAp_JS: ServerAPI
        get() = BaseRequestClient.create("https://api.jisuapi.com/", ServerAPI::class.java)

    val serviceApi_JH: ServerAPI
        get() = BaseRequestClient.create("http://apis.juhe.cn/", ServerAPI::class.java)

    val serviceApi_WW: ServerAPI
        get() = BaseRequestClient.create("https://route.showapi.com/", ServerAPI::class.java)

}
