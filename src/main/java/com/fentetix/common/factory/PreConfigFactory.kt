/*
 * Fetches startup settings from the server. Each public method builds a Single from
 * BaseRequestClient.baseServiceApi, using package, channel, version and device values read from
 * Constant and MmkvUtils, and hands it to request. request runs the call on the IO scheduler and
 * unwraps the ResultBean. Only getAdConfig keeps state: it writes the ad switches and every ad
 * scene into MMKV before signalling success, so code that reads those keys must run after its
 * FactoryCallBack.onSuccess. getFuncConfig ignores the reply body and reports only success or
 * failure.
 */
package com.fentetix.common.factory

import android.content.Context

import com.fentetix.common.constant.Constant
import com.fentetix.common.manager.UmengClientManager
import com.fentetix.common.model.AdData
import com.fentetix.common.model.AppInfoBean
import com.fentetix.common.model.FeedbackConfigBean
import com.fentetix.common.model.ResultBean
import com.fentetix.common.net.BaseRequestClient
import com.fentetix.common.utils.MLog
import com.fentetix.common.utils.MmkvUtils

import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * 启动配置：应用信息、广告配置、功能配置、客服配置
 * Replies are delivered on the main thread; the ad config is stored in MMKV for the ad code.
 */
class PreConfigFactory(private val ctx: Context) {
    private val TAG = "PreConfigFactory"

    fun getAppInfo(packageName: String, channel: String, versionName: String, rc: RequestCallback<AppInfoBean>) {
        request(BaseRequestClient.baseServiceApi.getAppInfo(packageName, channel, versionName, blackCheck()), rc)
    }

    fun getAdConfig(fc: FactoryCallBack) {
        // The VPN flag is the current MMKV "isOpenVpn" value sent as "1" or "0". The string
        // template sends a null android id as the text "null".
        val api = BaseRequestClient.baseServiceApi.getAdConfig(
            Constant.getPackageName(ctx), Constant.getChannel(ctx), Constant.getVersionName(ctx),
            MmkvUtils.getDeviceId(), "${Constant.getAndroidId(ctx)}",
            if (MmkvUtils.getBoolean("isOpenVpn")) "1" else "0", blackCheck()
        )
        request(api, object : RequestCallback<AdData> {
            override fun onFinish(result: AdData) {
                // These keys are written only on a successful reply; after an error the values
                // from an earlier run stay in MMKV.
                MmkvUtils.putBoolean("isShowAllAd", result.is_show_all_ad)
                MmkvUtils.putString("adAppId", result.ad_app_id)
                MmkvUtils.putString("adAppName", result.ad_app_name)
                MmkvUtils.putString("flowMediaId", result.flow_media_id)
                MmkvUtils.putBoolean("isShowSplashSecondAd", result.is_show_splash_second_ad)
                MmkvUtils.putString("log_event", result.log_event)
                // 每个广告位按别名保存，AdManager/SplashManager 按别名读取
                result.ad_list.forEach { MmkvUtils.putObject(it.scene_alias, it) }
                // Success is reported only after all writes, so the stored ad items can already be
                // read inside onSuccess.
                fc.onSuccess()
            }

            override fun onError(e: String) = fc.onError(e)
        })
    }

    fun getFuncConfig(fc: FactoryCallBack) {
        val api = BaseRequestClient.baseServiceApi.getFuncConfig(
            Constant.getPackageName(ctx), Constant.getChannel(ctx), Constant.getVersionName(ctx),
            oaid(), "${Constant.getAndroidId(ctx)}", blackCheck()
        )
        request(api, object : RequestCallback<Any?> {
            override fun onFinish(result: Any?) = fc.onSuccess()
            override fun onError(e: String) = fc.onError(e)
        })
    }

    fun getFeedbackConfig(rc: RequestCallback<FeedbackConfigBean>) {
        request(BaseRequestClient.baseServiceApi.getFeedbackConfig(Constant.getAppName(ctx), Constant.getChannel(ctx), oaid()), rc)
    }

    /** "1" once a policy page was opened or the device is marked black, as SplashActivity.testNet sends it. */
    private fun blackCheck(): String =
        if (MmkvUtils.getBoolean("isOpenPolicy", false) || MmkvUtils.getInt("isBlack") == 1) "1" else "0"

    /**
     * Uses the OAID stored in MMKV, falling back to what UmengClientManager reports when the
     * stored value is empty; the template turns that fallback into a string.
     */
    private fun oaid(): String = MmkvUtils.getOAID().ifEmpty { "${UmengClientManager.getUMOaid(ctx)}" }

    private fun <T> request(single: Single<ResultBean<T>>, rc: RequestCallback<T>) {
        // A reply counts as success only when isSuccess() is true and data is non-null. A
        // successful reply with null data goes to onError with its msg, which reads "null" if msg
        // is also null. Stream errors reach onError as the throwable's toString().
        single.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ result ->
                if (result.isSuccess() && result.data != null) rc.onFinish(result.data) else rc.onError("${result.msg}")
            }, { error ->
                MLog.d(TAG, "data: $error")
                rc.onError(error.toString())
            })
    }
}
