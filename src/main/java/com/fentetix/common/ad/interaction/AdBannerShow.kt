/*
 * Loads one banner express ad for the code id passed to the constructor and puts it in a
 * FrameLayout supplied by the caller once it has rendered. showAd stores the activity and
 * container, creates the TTAdNative and starts loadExpressAd. The load listener keeps the first
 * returned ad in mTTAd, attaches listeners through bindAdListener and then calls render. Only
 * onRenderSuccess puts the view into the container and submits an AdLogEvent; load errors and
 * empty results leave the container empty. mTTAd, startTime and mHasShowDownloadActive carry over
 * between loads on the same instance.
 */
package com.fentetix.common.ad.interaction

import android.app.Activity
import android.content.Context
import android.util.Log
import android.view.View
import android.widget.FrameLayout

import com.fentetix.common.ad.TTAdManagerHolder
import com.fentetix.common.ext.getActiivtyWidth
import com.fentetix.common.ext.px2dp
import com.fentetix.common.factory.AdLogEvent
import com.fentetix.common.interfaces.AdLoadCallBack
import com.fentetix.common.utils.MLog
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdConstant
import com.bytedance.sdk.openadsdk.TTAdLoadType
import com.bytedance.sdk.openadsdk.TTAdManager
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTAppDownloadListener
import com.bytedance.sdk.openadsdk.TTNativeExpressAd

/**
 * Each instance holds at most one loaded banner in mTTAd, and calling showAd again destroys that
 * ad once a new one arrives.
 */
class AdBannerShow(codeId: String) {
    private lateinit var context: Context
    private var activity:Activity?=null
    private var startTime:Long = 0
    private val TAG= "AdBannerShow"
    private var mTTAdNative: TTAdNative? = null
    private var mExpressContainer: FrameLayout? = null
    private var mTTAd: TTNativeExpressAd? = null
    private var mHasShowDownloadActive = false
    /**
     * The requested view height in dp is fixed at 75, while the width comes from the activity in
     * showAd.
     */
    private val bannerHeight = 75
    private var mCode: String = codeId

    /**
     * Call this before anything else, because it sets context, mExpressContainer and mTTAdNative,
     * which the load and the listeners use. frameLayout must be non-null, since loadExpressAd
     * dereferences it with !!.
     */
    fun showAd(
        act: Activity,
        frameLayout: FrameLayout?,
        adLoadCallBack: AdLoadCallBack?
    ) {
        context=act
        activity=act
        mExpressContainer=frameLayout
        val ttAdManager: TTAdManager = TTAdManagerHolder().get()
        //创建TTAdNative对象,用于调用广告请求接口
        mTTAdNative= ttAdManager.createAdNative(context)
        // The value from getActiivtyWidth goes through px2dp because, as the builder comment
        // notes, AdSlot takes the accepted size in dp.
        val width=context.getActiivtyWidth()
        val expressViewWidth = context.px2dp(width)
        loadExpressAd(mCode,expressViewWidth,bannerHeight)
    }

    private fun loadExpressAd(
        codeId: String,
        expressViewWidth: Int,
        expressViewHeight: Int
    ) {
        // Clearing first removes any earlier banner while the new request runs, and the container
        // stays empty if that request fails.
        mExpressContainer!!.removeAllViews()
        //创建广告请求参数AdSlot
        val  adSlot = AdSlot.Builder()
            .setCodeId(mCode)
            .setAdLoadType(TTAdLoadType.LOAD)//标注此次的广告请求为实时加载
            .setAdCount(1) //请求1条广告
            .setExpressViewAcceptedSize(
                expressViewWidth.toFloat(),
                expressViewHeight.toFloat()
            ) //期望模板广告view的size,单位dp
            .build()
        mTTAdNative!!.loadBannerExpressAd(adSlot, object : TTAdNative.NativeExpressAdListener {
            override fun onError(code: Int, message: String) {
                MLog.d(
                    TAG,
                    "load error : $code, $message"
                )
                // Load failures are only logged and are not reported to any caller.
                mExpressContainer!!.removeAllViews()
            }


            override  fun onNativeExpressAdLoad(ads: MutableList<TTNativeExpressAd>) {
                // An empty list returns here, which leaves the container empty and keeps the
                // previous mTTAd.
                if (ads.size == 0) {
                    return
                }
                //销毁上一条广告
                if (mTTAd != null) {
                    // Destroying the old ad before reassigning keeps only one live ad for each
                    // instance.
                    mTTAd!!.destroy()
                }
                // Only the first ad is used, and setAdCount(1) asks for one. The slide interval
                // set next is 30 * 1000 = 30000.
                mTTAd = ads[0]
                //设置轮播间隔
                mTTAd!!.setSlideIntervalTime(30 * 1000)
                // Listeners are bound and startTime is recorded before render so the render
                // callbacks can log elapsed time. For example, a render that succeeds 1250 ms
                // after this point logs "render suc:1250".
                bindAdListener(mTTAd!!)
                startTime = System.currentTimeMillis()
                MLog.d(
                    TAG,
                    "load success!"
                )
                if (mTTAd != null) {
                    mTTAd!!.render()
                }
            }
        })
    }

    private fun bindAdListener(ad: TTNativeExpressAd) {
        ad.setExpressInteractionListener(object : TTNativeExpressAd.ExpressAdInteractionListener {
            override fun onAdClicked(view: View, type: Int) {
                MLog.d(TAG,"广告被点击")
            }

            override fun onAdShow(view: View, type: Int) {
                MLog.d(TAG,"广告展示")
            }

            override fun onRenderFail(view: View, msg: String, code: Int) {
                Log.e(
                    "ExpressView",
                    "render fail:" + (System.currentTimeMillis() - startTime)
                )
                MLog.d(TAG,"msg:" + msg + " code:" + code)
            }

            override fun onRenderSuccess(view: View, width: Float, height: Float) {
                Log.e(
                    "ExpressView",
                    "render suc:" + (System.currentTimeMillis() - startTime)
                )
                MLog.d(TAG, "渲染成功" )
                // Replacing the contents rather than adding to them keeps a single banner view in
                // the container.
                mExpressContainer!!.removeAllViews()
                mExpressContainer!!.addView(view)
                // The event is submitted once for each successful render, with mCode in both id
                // positions.
                AdLogEvent(context)
                    .submit("banner","pangle","10",mCode,mCode)
            }
        })
        // The download listener is attached only to ads whose interaction type is download; all
        // other ads return here.
        if (ad.interactionType != TTAdConstant.INTERACTION_TYPE_DOWNLOAD) {
            return
        }
        ad.setDownloadListener(object : TTAppDownloadListener {
            override fun onIdle() {
                MLog.d(TAG, "点击开始下载")

            }

            override  fun onDownloadActive(
                totalBytes: Long,
                currBytes: Long,
                fileName: String,
                appName: String
            ) {
                // The flag is never reset, so this message is logged at most once for each
                // instance, even across several ads or downloads.
                if (!mHasShowDownloadActive) {
                    mHasShowDownloadActive = true
                    MLog.d(TAG, "下载中，点击暂停" )

                }
            }

            override fun onDownloadPaused(
                totalBytes: Long,
                currBytes: Long,
                fileName: String,
                appName: String
            ) {
                MLog.d(TAG, "下载暂停，点击继续")

            }

            override fun onDownloadFailed(
                totalBytes: Long,
                currBytes: Long,
                fileName: String,
                appName: String
            ) {
                MLog.d(TAG, "下载失败，点击重新下载")

            }

            override fun onInstalled(fileName: String, appName: String) {
                MLog.d(TAG, "安装完成，点击图片打开" )

            }

            override fun onDownloadFinished(totalBytes: Long, fileName: String, appName: String) {
                MLog.d(TAG,"点击安装")

            }
        })
    }
}
