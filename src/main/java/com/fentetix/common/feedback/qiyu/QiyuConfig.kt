/*
 * Builds the feedback web page URL from identifiers on hand for this install: device id, phone,
 * app name, package, channel and OAID. getFeedbackUrl collects these as an ordered list of
 * key/value pairs, leaving out most empty values, then passes the list to buildUrlParams.
 * buildUrlParams turns the list into the query string appended after the fixed page address. The
 * parameter order in the URL follows the order of the add calls.
 */
package com.fentetix.common.feedback.qiyu

import android.content.Context
import com.fentetix.common.constant.Constant
import com.fentetix.common.manager.UmengClientManager
import com.fentetix.common.utils.MmkvUtils
import java.net.URLEncoder

class QiyuConfig(
    var ctx: Context
) {

    fun getFeedbackUrl(): String {
        val pars = mutableListOf<Pair<String, String>>()

        val deviceId = MmkvUtils.getDeviceId()
        if (deviceId.isNotEmpty()) {
            pars.add(Pair("device_id", deviceId))
        }

        // The "loginPhone" entry wins; the "mobile" entry is read only when it is empty, and the
        // value is still sent under the "mobile" key.
        var loginPhone = MmkvUtils.getString("loginPhone")
        if (loginPhone.isEmpty()) {
            loginPhone = MmkvUtils.getString("mobile")
        }

        if (loginPhone.isNotEmpty()) {
            pars.add(Pair("mobile", loginPhone))
        }

        val appName = Constant.getAppName(ctx)
        if (appName.isNotEmpty()) {
            pars.add(Pair("app_name", appName))
        }

        // Unlike the other values, the package name is added even when empty.
        pars.add(Pair("pkg_name",Constant.getPackageName(ctx)))

        val channel = Constant.getChannel(ctx)
        if (channel.isNotEmpty()) {
            pars.add(Pair("channel", channel))
        }

        val oaid = UmengClientManager.getUMOaid(ctx).toString()
        if (oaid.isNotEmpty()) {
            pars.add(Pair("oaid", oaid))
        }

        return "https://app-service.example/feedback/index?" + buildUrlParams(pars)
    }

    /**
     * Joins pairs in list order, e.g. [(a,1),(b,2)] gives "a=1&b=2"; an empty list gives "".
     * Values are URL-encoded.
     */
    fun buildUrlParams(params: List<Pair<String, String>>): String {
        // Only values are encoded; keys and separators are inserted exactly as written.
        return params.joinToString("&") { "${it.first}=${URLEncoder.encode(it.second, "UTF-8")}" }
    }

}
