/*
 * Declares Retrofit HTTP endpoints for the ad config, the paged music list and feedback
 * submission, with results returned as RxJava Observables. reportSubmit is a POST, yet every field
 * it sends goes as a URL query parameter rather than in a request body.
 */
package com.zenbenex.qqyybfq.net

import com.fentetix.common.model.ResultBean

import io.reactivex.Observable

import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface ServerAPI {

    @GET("api/config/getAdConfig")
    fun getConfig()

    @GET("api/func/music/list")
    fun getMusicList(
        @Query("page") page: Int,
        @Query("limit") limit: Int
    ): Observable<MusicListResponse>

    @POST("api/feedback/reportSubmit")
    fun reportSubmit(
        @Query("type") type: String,
        @Query("content") content: String,
        @Query("mobile") mobile: String,
        @Query("oaid") oaid: String,
        @Query("pkg_name") pkg_name: String,
        @Query("channel") channel: String
    ): Observable<ResultBean<String>>


}
