/*
 * Runs the startup chain that decides whether ads are enabled and, if so, brings up the ad SDK.
 * The app-info request runs first; on success it stores the app status and ICP number in MMKV and
 * then requests the ad config. The ad config decides between starting TTAdManagerHolder and
 * finishing at once. The outcome reaches the InitCallback as a status code: 1 when the SDK
 * started, 2 when ads are off, and 3 on any failed request or SDK start. The function-config
 * request is issued alongside and only logs.
 */
package com.fentetix.common.ad.common

import android.content.Context
import com.fentetix.common.ad.TTAdManagerHolder
import com.fentetix.common.ad.TTinitCallBack
import com.fentetix.common.constant.Constant
import com.fentetix.common.factory.FactoryCallBack
import com.fentetix.common.factory.PreConfigFactory
import com.fentetix.common.factory.RequestCallback
import com.fentetix.common.model.AppInfoBean
import com.fentetix.common.utils.MLog
import com.fentetix.common.utils.MmkvUtils

class InitConfig(ctx: Context) {

    /**
     * Set only by startApp, so startApp must run before any request result arrives, or the
     * callbacks here would touch an uninitialized property.
     */
    private lateinit var initCallback : InitCallback
    private val TAG = "InitConfig"
    private val preConfigFactory = PreConfigFactory(ctx)
    private val ttAdManagerHolder = TTAdManagerHolder()

    fun startApp(context: Context, callback: InitCallback){
        this.initCallback = callback
        getAppInfo(context)
        // Issued right after the app-info request without waiting for it; its result never changes
        // the reported status.
        getFuncConfig(context)
    }

    private fun initTTAdConfig(context: Context) {
        ttAdManagerHolder.initTT(context,object :TTinitCallBack{
            override fun onSuccess() {
                MLog.i(TAG, "adConfig_succ")
                initCallback.onFinish(1)
            }
            override fun onError(message: String?) {
                MLog.i(TAG,"adConfig_error")
                initCallback.onFinish(3)
            }

        })
    }

    private fun getAppInfo(context: Context) {
        val appPackageName = Constant.getPackageName(context)
        val channelName = Constant.getChannel(context)
        val versionName = Constant.getVersionName(context)
        // Uses a fresh PreConfigFactory built from the passed context, not the preConfigFactory
        // field.
        PreConfigFactory(context).getAppInfo(appPackageName, channelName, versionName, object : RequestCallback<AppInfoBean> {
            override fun onFinish(result: AppInfoBean) {
                // Stored so that getAdConfig can read appStatus back from MMKV once the ad config
                // arrives.
                val appStatus = result.app_status
                MmkvUtils.putInt("appStatus",appStatus)
                MmkvUtils.putString("appIcpNum",result.app_icp_num)

                getAdConfig(context)
            }

            override fun onError(message: String) {
                initCallback.onFinish(3)
            }

        })
    }

    fun getAdConfig(context: Context) {
        MLog.i(TAG, "getAdConfig")
        preConfigFactory.getAdConfig(object : FactoryCallBack {
            override fun onError(e: String) {
                MLog.i(TAG, "error:$e")
                initCallback.onFinish(3)
            }

            override fun onSuccess() {
                MLog.i(TAG, "get_codeConfig_succ")
                // appStatus 1 forces ads off and also persists isShowAllAd as false; for example,
                // status 1 gives onFinish(2). Any other status uses the stored isShowAllAd, and
                // true leads to SDK init.
                var isShowAd = if(MmkvUtils.getInt("appStatus") ==1){
                    MmkvUtils.putBoolean("isShowAllAd",false)
                    false
                } else{
                    MmkvUtils.getBoolean("isShowAllAd")
                }
                if (isShowAd) {
                    initTTAdConfig(context)
                } else {
                    initCallback.onFinish(2)
                }
            }

        })
    }

    private fun getFuncConfig(context: Context) {
        MLog.i(TAG, "getFuncConfig")
        preConfigFactory.getFuncConfig(object : FactoryCallBack {
            override fun onError(e: String) {
                MLog.i(TAG, "error:$e")
            }

            override fun onSuccess() {
                MLog.i(TAG, "getFuncConfig_succ")
            }

        })
    }
}
