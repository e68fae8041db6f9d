/*
 * Loads one splash ad for a code id through the ad SDK, renders it into a given container and
 * reports show, finish and error to a SplashAdCallBack. showSplashAd stores the context, activity,
 * container and callback, then loadSplashAd builds the slot and listeners and requests the ad. On
 * render success, showAd attaches the display listener and places the ad view. A close event, or a
 * resume while isClick is set, calls onFinish with the scene alias held in AdType. Once registered
 * as a lifecycle observer, the owner's destruction releases the rendered ad's mediation manager.
 */
package com.fentetix.common.ad.splash

import android.app.Activity
import android.content.Context
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent
import com.fentetix.common.ext.getActiivtyHeight
import com.fentetix.common.ext.getActiivtyWidth
import com.fentetix.common.ext.getScreenSize
import com.fentetix.common.ext.hideBottomUIMenu
import com.fentetix.common.ext.removeFromParent
import com.fentetix.common.factory.AdLogEvent
import com.fentetix.common.interfaces.SplashAdCallBack
import com.fentetix.common.utils.MLog
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.CSJAdError
import com.bytedance.sdk.openadsdk.CSJSplashAd
import com.bytedance.sdk.openadsdk.TTAdLoadType
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.bytedance.sdk.openadsdk.mediation.manager.MediationAdEcpmInfo

/**
 * codeId is kept in splashMediaId and used both as the slot's code id and in the submitted show
 * log.
 */
class SplashMedShow(codeId: String) : LifecycleObserver {

    private var splashAdListener: CSJSplashAd.SplashAdListener? = null
    private lateinit var ctx: Context
    private lateinit var act: Activity
    private lateinit var adLoadCallBack: SplashAdCallBack
    /**
     * Set only by registerLifecycleObserver, and here it is read only for a debug log in
     * showSplashAd.
     */
    private var registerLifecycleObserver = false
    private lateinit var mSplashContainer: FrameLayout
    /**
     * True between ON_RESUME and ON_PAUSE of the observed owner.
     */
    private var isResume = false
    /**
     * Set in onSplashRenderSuccess, and onDestroy releases the ad's mediation manager through this
     * reference.
     */
    private var csjSplashAd: CSJSplashAd? = null
    private var mCsjSplashAd: CSJSplashAd? = null
    private var flContent: FrameLayout? = null
    private var splashMediaId: String = ""
    private var TAG = "SplashMedShow"


    /**
     * Without this call no lifecycle event reaches onStateChanged, so the ON_DESTROY cleanup never
     * runs.
     */
    fun registerLifecycleObserver(lifecycleOwner: LifecycleOwner) {
        registerLifecycleObserver = true
        lifecycleOwner.lifecycle.addObserver(this)
    }

    /**
     * With ON_ANY, this one method receives every event of the owner's lifecycle, with the event
     * passed in as an argument.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_ANY)
    fun onStateChanged(owner: LifecycleOwner?, event: Lifecycle.Event) {
        if (event == Lifecycle.Event.ON_CREATE) {
            MLog.i(TAG, "on_start")
        } else if (event == Lifecycle.Event.ON_RESUME) {
            isResume = true
            // Coming back after an ad click ends the splash
            if (isClick) {
                // Type 0 marks a finish that comes from resuming, apart from the SDK close types 1
                // to 3.
                adLoadCallBack.onFinish(AdType, 0)
            }
            MLog.d(TAG, "onStateChanged: resume: $AdType")
        } else if (event == Lifecycle.Event.ON_PAUSE) {
            isResume = false
        } else if (event == Lifecycle.Event.ON_DESTROY) {
            MLog.d(TAG, "splash onDestroy")
            onDestroy()
        }
    }

    init {
        splashMediaId = codeId
    }

    fun showSplashAd(
        context: Context,
        activity: AppCompatActivity,
        frameLayout: FrameLayout,
        sceneAlias: String,
        adCallBack: SplashAdCallBack
    ) {
        ctx = context
        act = activity
        mSplashContainer = frameLayout
        adLoadCallBack = adCallBack
        // AdType is shared by every instance, so a later showSplashAd call changes the alias that
        // earlier instances report.
        AdType = sceneAlias
        MLog.d(TAG, registerLifecycleObserver.toString())
        act.hideBottomUIMenu()
        loadSplashAd(AdType)
    }

    private lateinit var csjSplashAdListener: TTAdNative.CSJSplashAdListener

    fun loadSplashAd(adType: String) {
        MLog.d(TAG, adType)
        val screenWidth = ctx.getActiivtyWidth()
        val screenHeight = ctx.getActiivtyHeight()
        val targetSize = ctx.getScreenSize()
        // The accepted image size is the activity width by the second element of getScreenSize.
        val adSlot = AdSlot.Builder()
            .setCodeId(splashMediaId)
            .setAdLoadType(TTAdLoadType.LOAD)
            .setImageAcceptedSize(screenWidth, targetSize[1])
            .build()
        val mTTAdManager = TTAdSdk.getAdManager()
        val mTTAdNative: TTAdNative = mTTAdManager.createAdNative(ctx)
        // Listeners are rebuilt on every load, so csjSplashAdListener exists before the request
        // below uses it.
        initListeners()
        mTTAdNative.loadSplashAd(adSlot, csjSplashAdListener, 3500)
    }

    private fun initListeners() {
        csjSplashAdListener = object : TTAdNative.CSJSplashAdListener {
            // Only logs here, because the ad is shown after render success instead.
            override fun onSplashLoadSuccess(csjSplashAd: CSJSplashAd?) {
                MLog.i(TAG, "onSplashAdLoad")
            }

            override fun onSplashLoadFail(error: CSJAdError?) {
                MLog.i(TAG, "onError code = ${error?.code} msg = ${error?.msg}")
                // With a null error only the log line runs.
                error?.apply {
                    adLoadCallBack.onError(msg.toString())
                }

            }

            override fun onSplashRenderSuccess(csjSplashAd: CSJSplashAd?) {
                MLog.i(TAG, "onSplashRenderSuccess")
                // Kept so onDestroy can release the mediation manager later.
                this@SplashMedShow.csjSplashAd = csjSplashAd
                mCsjSplashAd = this@SplashMedShow.csjSplashAd

                csjSplashAd?.apply {
                    showAd(this)
                }
            }

            override fun onSplashRenderFail(csjSplashAd: CSJSplashAd?, error: CSJAdError?) {
                MLog.i(TAG, "onError code = ${error?.code} msg = ${error?.msg}")
                error?.apply {
                    adLoadCallBack.onError(msg.toString())
                }
            }
        }

        // Stored in splashAdListener. The listener that showAd installs on the rendered ad is a
        // separate object, which also submits the show log.
        splashAdListener = object : CSJSplashAd.SplashAdListener {
            //开屏广告展示
            override fun onSplashAdShow(ad: CSJSplashAd?) {
                MLog.i(TAG, "onSplashAdShow")
                val showEcpm = ad?.mediationManager?.showEcpm
                if (showEcpm != null) {
                    val ecpm = showEcpm.ecpm
                    val sdkName = showEcpm.sdkName
                    val slotId = showEcpm.slotId
                    val channel = showEcpm.channel
                    MLog.d(TAG, "广告的代码位ID:$slotId")
                    MLog.d(TAG, "展示广告的adn名称:$sdkName")
                    MLog.d(TAG, "展示广告的价格:$ecpm")
                    MLog.d(TAG, "渠道:$channel")
                }
                adLoadCallBack.onStart()
            }

            //开屏广告点击
            override fun onSplashAdClick(ad: CSJSplashAd?) {
                MLog.i(TAG, "onSplashAdClick")
            }

            //开屏广告关闭
            override fun onSplashAdClose(ad: CSJSplashAd?, type: Int) {
                // Only the log text depends on the type. Each close type, listed or not, reaches
                // onFinish.
                when (type) {
                    1 -> {
                        //开屏广告点击跳过
                        MLog.d(TAG, "开屏广告点击跳过")
                    }
                    2 -> {
                        //开屏广告点击倒计时结束
                        MLog.d(TAG, "开屏广告点击倒计时结束")
                    }
                    3 -> {
                        //点击跳转
                        MLog.d(TAG, "点击跳转")
                    }
                }
                // The close type is passed on unchanged.
                adLoadCallBack.onFinish(AdType, type)
            }
        }
    }

    fun showAd(csjSplashAd: CSJSplashAd) {
        // Installed on the rendered ad before its view is placed in the container.
        csjSplashAd.setSplashAdListener(object : CSJSplashAd.SplashAdListener {
            override fun onSplashAdShow(ad: CSJSplashAd) {
                MLog.d(TAG, "splash show")
                val showEcpm = ad.mediationManager?.showEcpm
                if (showEcpm != null) {
                    val ecpm = showEcpm.ecpm
                    val sdkName = showEcpm.sdkName
                    val slotId = showEcpm.slotId
                    val channel = showEcpm.channel
                    MLog.d(TAG, "广告的代码位ID:$slotId")
                    MLog.d(TAG, "展示广告的adn名称:$sdkName")
                    MLog.d(TAG, "展示广告的价格:$ecpm")
                    MLog.d(TAG, "渠道:$channel")
                    // The show is submitted only when the SDK reports eCPM data. It is tagged
                    // "splash" and carries the network name, price, slot id and this instance's
                    // code id.
                    AdLogEvent(ctx).submit("splash", sdkName, ecpm, slotId, splashMediaId)
                }
                adLoadCallBack.onStart()
            }

            override fun onSplashAdClick(ad: CSJSplashAd) {
                MLog.d(TAG, "splash click")
            }

            override fun onSplashAdClose(ad: CSJSplashAd, type: Int) {
                when (type) {
                    1 -> {
                        //开屏广告点击跳过
                        MLog.d(TAG, "$AdType:开屏广告点击跳过")
                    }

                    2 -> {
                        //开屏广告点击倒计时结束
                        MLog.d(TAG, "${AdType}开屏广告点击倒计时结束")
                    }

                    3 -> {
                        //点击跳转
                        MLog.d(TAG, "${AdType}点击跳转")
                    }
                }
                // For example, the countdown ends, so type is 2, onFinish(AdType, 2) runs, and
                // SplashManager passes it on as onAdFinish(2).
                adLoadCallBack.onFinish(AdType, type)

            }
        })
        val splashView = csjSplashAd.splashView
        // Android's addView throws IllegalStateException for a view that still has a parent, so
        // the view goes through removeFromParent first.
        splashView.removeFromParent()
        // Clearing the container leaves the splash view as its only child.
        mSplashContainer.removeAllViews()
        mSplashContainer.addView(splashView)
    }

    /**
     * Builds one log line from every listed field of a mediation eCPM record.
     */
    private fun logEcpmInfo(item: MediationAdEcpmInfo) {
        MLog.d(
            TAG,
            "EcpmInfo:  SdkName: " + item.sdkName + ", CustomSdkName: " + item.customSdkName +
                    ", SlotId: " + item.slotId + ", Ecpm: " + item.ecpm +
                    ", ReqBiddingType: " + item.reqBiddingType + ", ErrorMsg: " + item.errorMsg +
                    ", RequestId: " + item.requestId + ", RitType: " + item.ritType +
                    ", AbTestId: " + item.abTestId + ", ScenarioId: " + item.scenarioId +
                    ", SegmentId: " + item.segmentId + ", Channel: " + item.channel +
                    ", SubChannel: " + item.subChannel + ", customData: " + item.customData
        )
    }

    private fun onDestroy() {
        // Does nothing when no ad rendered, since csjSplashAd is set only in
        // onSplashRenderSuccess.
        if (null != csjSplashAd && csjSplashAd!!.mediationManager != null) {
            csjSplashAd!!.mediationManager.destroy()
        }
    }

    companion object {
        /**
         * Static, so all SplashMedShow instances share it. It holds the alias from the most recent
         * showSplashAd call.
         */
        var AdType: String = ""
        /**
         * Read on ON_RESUME to decide whether coming back to the activity ends the splash.
         */
        var isClick = false

    }

}
