/*
 * Loads one full-screen interstitial from the ad SDK's mediation layer for a fixed code id, shows
 * it as soon as the SDK reports it cached, and reports progress to an AdLoadCallBack. showAd
 * stores the activity and callback, and then loadInterstitialFullAd builds the slot, creates a
 * loader, builds both listeners and starts the request. The load listener keeps the returned ad in
 * fullScreenVideoAd and triggers showInterstitialFullAd. The interaction listener maps the show
 * and close events to onStart and onFinish and submits an ad log record on show. A registered
 * lifecycle owner's destroy event releases the ad's mediation manager.
 */
package com.fentetix.common.ad.mergead

import android.app.Activity
import android.content.Context
import android.util.Log

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent

import com.fentetix.common.factory.AdLogEvent
import com.fentetix.common.interfaces.AdLoadCallBack
import com.fentetix.common.utils.MLog
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdLoadType
import com.bytedance.sdk.openadsdk.TTAdManager
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd

/**
 * Each call to loadInterstitialFullAd replaces adSlot, the loader and both listeners, and the next
 * delivered ad overwrites fullScreenVideoAd.
 */
class MedInterstitialShow(codeId: String) : LifecycleObserver {

    private var TAG = "MedInterShow"

    //seting
    private lateinit var activity:Activity
    private lateinit var context:Context
    private var registerLifecycleObserver:Boolean = false
    /**
     * This code id goes to the slot builder and is also sent with each log record as the requested
     * id.
     */
    private var mediaId:String = codeId
    //Callback
    private lateinit var adLoadCallBack:AdLoadCallBack
    private lateinit var fullScreenVideoAdListener: TTAdNative.FullScreenVideoAdListener
    private lateinit var fullScreenVideoAdInteractionListener:TTFullScreenVideoAd.FullScreenVideoAdInteractionListener
    //Ad
    private lateinit var adSlot:AdSlot
    /**
     * Null until the load listener delivers an ad; the show and destroy paths both check it before
     * use.
     */
    private var fullScreenVideoAd:TTFullScreenVideoAd? = null
    private var adNativeLoader: TTAdNative? = null


    /**
     * @param act :activity
     * @param adCallBack :State Callback
     *
     * Launch ad
     */
    fun showAd(act: AppCompatActivity, sceneAlias: String, adCallBack: AdLoadCallBack) {
        // These three must be set before loadInterstitialFullAd runs, because it reads context and
        // the listeners read adLoadCallBack and activity; they are lateinit, so an earlier read
        // throws.
        this.context = act
        this.activity = act
        this.adLoadCallBack = adCallBack
        // sceneAlias is used only in log lines inside the load.
        loadInterstitialFullAd(sceneAlias)
    }

    /**
     * @param lifecycleOwner :LifecycleOwner
     *
     * Register the lifecycle observer
     */
    fun registerLifecycleObserver(lifecycleOwner: LifecycleOwner) {
        this.registerLifecycleObserver = true
        // Adding the observer makes onStateChanged receive every lifecycle event of the owner, so
        // the ad is released when that owner is destroyed.
        lifecycleOwner.lifecycle.addObserver(this)
    }

    /**
     * @param lifecycleOwner :LifecycleOwner
     * @param event :lifecycle event
     *
     * Log lifecycle changes and release the ad on destroy
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_ANY)
    fun onStateChanged(lifecycleOwner: LifecycleOwner?, event: Lifecycle.Event) {
        // Only ON_DESTROY does work here; the other branches only log, and events such as ON_START
        // and ON_STOP pass through untouched.
        if (event == Lifecycle.Event.ON_CREATE){
            MLog.i(TAG, "on_start")
        } else if (event == Lifecycle.Event.ON_RESUME) {
            MLog.d(TAG, "onStateChanged: resume: ")
        } else if (event == Lifecycle.Event.ON_PAUSE) {
            MLog.d(TAG, "onStateChanged: pause")
        } else if (event == Lifecycle.Event.ON_DESTROY) {
            MLog.d(TAG,"interstitial onDestroy")
            onDestroy()
        }
    }

    /**
     * @param type :scene alias
     *
     * Load interstitial ad
     */
    fun loadInterstitialFullAd(type: String) {
        MLog.d(TAG,"type:$type")
        // Built anew on each load from mediaId, with TTAdLoadType.LOAD as the load type.
        adSlot = AdSlot.Builder()
            .setCodeId(mediaId)
            .setAdLoadType(TTAdLoadType.LOAD)
            .setOrientation(1)
            .build()
        val adManager: TTAdManager = TTAdSdk.getAdManager()

        // Create a TTAdNative object
        adNativeLoader = adManager.createAdNative(context)
        // Must run before the request, since fullScreenVideoAdListener is lateinit and is passed
        // on the next line.
        initListeners()
        adNativeLoader?.loadFullScreenVideoAd(adSlot, fullScreenVideoAdListener)
        MLog.d(TAG, "${type}加载插屏广告 into")
    }

    /**
     * Show an interstitial ad
     */
    fun showInterstitialFullAd() {
        // A missing ad only logs, and nothing reaches adLoadCallBack either here or when the ad is
        // not ready.
        if (fullScreenVideoAd == null) {
            MLog.i(TAG, "请先加载广告或等待广告加载完毕后再调用show方法");
        }
        if (fullScreenVideoAd != null) {
            //step6:在获取到广告后展示
            if (fullScreenVideoAd!!.mediationManager.isReady) {
                // The interaction listener is attached just before showing, so the show and close
                // events reach adLoadCallBack.
                fullScreenVideoAd!!.setFullScreenVideoAdInteractionListener(fullScreenVideoAdInteractionListener)
                fullScreenVideoAd!!.showFullScreenVideoAd(activity)
            } else {
                MLog.i(TAG, "video is not ready")
            }
        }
    }


    /**
     * Initialize the listener
     */
    private fun initListeners(){
        fullScreenVideoAdListener = object : TTAdNative.FullScreenVideoAdListener {
            override fun onError(code: Int, message: String?) {
                MLog.i(TAG, "onError code = $code msg = $message")
                // Load failures reach the caller only as the SDK's message; the numeric code is
                // logged but not passed on.
                adLoadCallBack.onError(message)
            }

            override fun onFullScreenVideoCached() {
                MLog.i(TAG, "onFullScreenVideoCached")
            }

            // Stores the ad without showing it; the show is left to the cached callback below.
            override fun onFullScreenVideoAdLoad(ad: TTFullScreenVideoAd?) {
                MLog.i(TAG, "onFullScreenVideoAdLoad")
                fullScreenVideoAd = ad
            }

            override fun onFullScreenVideoCached(ad: TTFullScreenVideoAd?) {
                MLog.i(TAG, "onFullScreenVideoCached");
                fullScreenVideoAd = ad
                // Showing from the cached callback makes the ad appear without the caller invoking
                // showInterstitialFullAd.
                showInterstitialFullAd()
            }
        }
        fullScreenVideoAdInteractionListener = object : TTFullScreenVideoAd.FullScreenVideoAdInteractionListener {
            override fun onAdShow() {
                // onStart fires at show time here, so a caller gets no start signal for a load
                // that never displays.
                adLoadCallBack.onStart()
                Log.e(TAG, "onAdShow")
                fullScreenVideoAd?.getMediationManager()?.let { mediationManager ->
                    if (mediationManager.showEcpm != null) {
                        val showEcpm = mediationManager.showEcpm
                        val ecpm = showEcpm.ecpm //Show advertised price
                        val sdkName = showEcpm.sdkName //Show the name of advertised adn
                        val slotId =
                            showEcpm.slotId //Show the code bit ID of the ad
                        val channel =
                            showEcpm.channel //Show the channel  of the ad
                        MLog.d(TAG, "广告的代码位ID:$slotId");
                        MLog.d(TAG, "展示广告的adn名称:$sdkName");
                        MLog.d(TAG, "展示广告的价格:$ecpm");
                        MLog.d(TAG, "渠道:$channel");
                        // 采集广告日志数据
                        // The "interstitial" tag keeps these records apart from the "reward" ones.
                        AdLogEvent(context).submit("interstitial", sdkName, ecpm, slotId, mediaId);
                    }
                }
            }

            override fun onAdVideoBarClick() {
                Log.e(TAG, "onAdVideoBarClick")
            }

            override fun onAdClose() {
                // onFinish is reported on close whether the video was completed or skipped.
                adLoadCallBack.onFinish()
                Log.e(TAG, "onAdClose")
            }

            override fun onVideoComplete() {
                Log.e(TAG, "onVideoComplete")
            }

            override fun onSkippedVideo() {
                Log.e(TAG, "onSkippedVideo")
            }
        }
    }

    /**
     * Destroy ad listening
     */
    private fun onDestroy() {
        // With no ad loaded, destroy does nothing.
        if (fullScreenVideoAd != null) {
            if (fullScreenVideoAd!!.getMediationManager() != null) {
                fullScreenVideoAd!!.getMediationManager().destroy();
            }
        }
    }
}
