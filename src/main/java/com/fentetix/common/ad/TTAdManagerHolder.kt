/*
 * Wraps the TTAdSdk lifecycle. initTT stores a callback, initializes the SDK at most once per
 * process with a config built from MMKV values, and then starts it. Start success or failure is
 * forwarded to the stored callback. The init flag lives in the companion object, so every holder
 * instance shares it. get returns the SDK ad manager in any case and only logs when init has not
 * happened.
 */
package com.fentetix.common.ad

import android.content.Context
import com.fentetix.common.utils.MLog
import com.fentetix.common.utils.MmkvUtils
import com.bytedance.sdk.openadsdk.TTAdConfig
import com.bytedance.sdk.openadsdk.TTAdManager
import com.bytedance.sdk.openadsdk.TTAdSdk

class TTAdManagerHolder {
    private lateinit var ttinitCallBack: TTinitCallBack
    private val TAG = "TTAdManagerHolder"
    companion object{
        /**
         * Shared across all instances, so a second holder sees the SDK as already initialized and
         * skips TTAdSdk.init.
         */
        var sInit = false
    }

    fun get() : TTAdManager{
        if (!sInit) {
            MLog.i(TAG, "TTAdSdk is not init, please check.")
        }
        return TTAdSdk.getAdManager()
    }

    fun initTT(context: Context,callback : TTinitCallBack) {
        this.ttinitCallBack = callback
        doInit(context)
    }

    /**
     * sInit must be set before start(), because start() returns early while it is false. A second
     * initTT call replaces the callback and does not init the SDK again, but still starts it.
     */
    private fun doInit(context: Context) {
        if (!sInit) {
            TTAdSdk.init(context, buildConfig())
            sInit = true

        }
        start()
    }

    fun start() {
        if (!sInit) {
            MLog.i(TAG, "还没初始化SDK，请先进行初始化")
            return
        }

        // On success the stored callback runs first and readiness is then logged; on failure the
        // SDK message, possibly null, is passed on while the code is only logged.
        TTAdSdk.start(object : TTAdSdk.Callback {
            override fun success() {
                ttinitCallBack.onSuccess()
                MLog.i(TAG, "success2: ${TTAdSdk.isSdkReady()}")
            }
            override fun fail(code: Int, msg: String?) {
                ttinitCallBack.onError(msg)

                MLog.i(TAG, "fail2:  code = $code msg = $msg")
            }
        })
    }



    /**
     * App id and name come from MMKV under the keys adAppId and adAppName, so they must be stored
     * before init runs.
     */
    private fun buildConfig(): TTAdConfig {
        val adAppId = MmkvUtils.getString("adAppId")
        val adAppName = MmkvUtils.getString("adAppName")
        return TTAdConfig.Builder()
            .appId(adAppId)
            .appName(adAppName)
            .useMediation(true)
            .themeStatus(0)
            .debug(false)
            .directDownloadNetworkType(4, 6)
            .supportMultiProcess(false)
            .build()
    }
}
