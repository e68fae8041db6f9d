/*
 * Loads one rewarded video from the ad SDK's mediation layer for a fixed code id, shows it once
 * the SDK reports it cached, and turns its events into AdLoadCallBack calls. The public showAd
 * stores the activity and callback and calls loadAd, which builds the slot and both listeners
 * before it sends the request. The load listener keeps the ad in rewardVideoAd and calls the
 * private showAd. The interaction listener logs price data on show, records whether the reward was
 * valid, and on close reports either onFinish or onError. A registered lifecycle owner's destroy
 * event releases the ad's mediation manager.
 */
package com.fentetix.common.ad.mergead

import android.app.Activity
import android.content.Context
import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent

import com.fentetix.common.factory.AdLogEvent
import com.fentetix.common.interfaces.AdLoadCallBack
import com.fentetix.common.utils.MLog
import com.fentetix.common.utils.MmkvUtils
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdManager
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.bytedance.sdk.openadsdk.TTRewardVideoAd

class MedRewardShow(codeId: String) : LifecycleObserver {

    private var TAG = "MedRewardShow"

    //seting
    private lateinit var activity: Activity
    private lateinit var context: Context
    private var registerLifecycleObserver: Boolean = false
    /**
     * Used as the slot's code id and sent with each log record alongside the served slotId.
     */
    private var mediaId:String = codeId
    //Callback
    private lateinit var adLoadCallBack: AdLoadCallBack
    private lateinit var rewardVideoAdListener: TTAdNative.RewardVideoAdListener
    private lateinit var rewardAdInteractionListener: TTRewardVideoAd.RewardAdInteractionListener
    //Ad
    private var rewardVideoAd: TTRewardVideoAd? = null
    private var adNativeLoader: TTAdNative? = null
    /**
     * Starts false, so a close that arrives without any onRewardArrived call is reported as
     * onFinish.
     */
    private var rewardRefused = false

    /**
     * @param lifecycleOwner :LifecycleOwner
     *
     * Register the lifecycle observer
     */
    fun registerLifecycleObserver(lifecycleOwner: LifecycleOwner) {
        this.registerLifecycleObserver = true
        // With the observer added, onDestroy runs on the owner's ON_DESTROY; without registration,
        // nothing in this class releases the ad.
        lifecycleOwner.lifecycle.addObserver(this)
    }

    /**
     * Releases the loaded ad's mediation resources when the registered owner is destroyed
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy() {
        // Does nothing when no ad has loaded or the ad has no mediation manager.
        rewardVideoAd?.mediationManager?.destroy()
    }

    /**
     * @param act :activity
     * @param adCallBack :State Callback
     *
     * Launch ad
     */
    fun showAd(
        act: AppCompatActivity,
        adCallBack: AdLoadCallBack
    ){
        // Set before loadAd because it passes activity to createAdNative and the listeners read
        // adLoadCallBack; these fields are lateinit, so reading them earlier throws.
        this.context = act
        this.activity = act
        this.adLoadCallBack = adCallBack
        loadAd()
    }

    /**
     * Initialize and load ad data
     */
    private fun loadAd() {
        val adManager: TTAdManager = TTAdSdk.getAdManager()
        val adSlot = AdSlot.Builder()
            .setCodeId(mediaId)
            .setOrientation(1)
            .build()
        adNativeLoader = adManager.createAdNative(activity)
        // Must precede the request, since rewardVideoAdListener is lateinit and is passed on the
        // next line.
        initListeners()
        adNativeLoader?.loadRewardVideoAd(adSlot, rewardVideoAdListener)
    }

    /**
     * Show ad
     */
    private fun showAd() {
        // A missing ad only logs, while a loaded ad that is not ready is reported to the caller as
        // an error.
        if (rewardVideoAd == null) {
            MLog.i(TAG, "请先加载广告或等待广告加载完毕后再调用show方法");
        }
        if (rewardVideoAd != null) {
            //step6:在获取到广告后展示
            if (rewardVideoAd!!.mediationManager.isReady) {
                // Attached right before showing, so the show, close and reward events reach this
                // class.
                rewardVideoAd!!.setRewardAdInteractionListener(rewardAdInteractionListener)
                rewardVideoAd!!.showRewardVideoAd(activity)
            } else {
                adLoadCallBack.onError("ad not ready")
            }
        }
    }

    /**
     * Initialize the click listener
     */
    private fun initListeners(){
        rewardVideoAdListener = object : TTAdNative.RewardVideoAdListener {
            override fun onError(code: Int, message: String?) {
                MLog.i(TAG, "onError code = $code msg = $message");
                // Only the message is passed on; the numeric code is just logged.
                adLoadCallBack.onError(message)
            }

            override fun onRewardVideoCached() {
                MLog.i(TAG, "onRewardVideoCached")
            }

            override fun onRewardVideoAdLoad(ad: TTRewardVideoAd?) {
                MLog.i(TAG, "onRewardVideoAdLoad")
                rewardVideoAd = ad;
                // Unlike the interstitial, onStart fires when the ad loads, before it is shown.
                adLoadCallBack.onStart()
            }

            override fun onRewardVideoCached(ad: TTRewardVideoAd?) {
                MLog.i(TAG, "onRewardVideoCached")
                rewardVideoAd = ad;
                // Displaying from the cached callback makes the ad appear without a separate show
                // call from the caller.
                showAd()
            }

        }
        rewardAdInteractionListener = object : TTRewardVideoAd.RewardAdInteractionListener {
            override fun onAdShow() {
                MLog.i(TAG, "onAdShow")
                // The block runs even when rewardVideoAd is null; the safe call on it and the null
                // check below then skip the logging.
                rewardVideoAd.let {
                    var mediationManager = it?.mediationManager;
                    if (mediationManager != null) {
                        if (mediationManager.showEcpm != null) {
                            val showEcpm = mediationManager.showEcpm
                            var ecpm = showEcpm.ecpm
                            var sdkName = showEcpm.sdkName
                            var slotId = showEcpm.slotId
                            var channel = showEcpm.channel
                            MLog.d(TAG, "广告的代码位ID:$slotId");
                            MLog.d(TAG, "展示广告的adn名称:$sdkName");
                            MLog.d(TAG, "展示广告的价格:$ecpm");
                            MLog.d(TAG, "渠道:$channel");
                            // 采集广告日志数据
                            // Tagged "reward". mediaId is the constructor's code id, while slotId
                            // is the one mediation actually served.
                            AdLogEvent(context).submit("reward", sdkName, ecpm, slotId, mediaId);
                        }
                    }
                }
            }

            override fun onAdVideoBarClick() {
                MLog.i(TAG, "onAdVideoBarClick")
            }

            override fun onAdClose() {
                // Example: onRewardArrived(false, ...) sets rewardRefused to true, so this close
                // calls onError("reward invalid"), and a later valid arrival would set it back to
                // false.
                MLog.i(TAG, "onAdClose")
                // A reward the ad network refused ends as an error, not as a finish.
                if (rewardRefused) adLoadCallBack.onError("reward invalid") else adLoadCallBack.onFinish()
            }

            override fun onVideoComplete() {
                MLog.i(TAG, "onVideoComplete")
            }

            override fun onVideoError() {
                MLog.i(TAG, "onVideoError")
            }

            // Reward validity is taken only from onRewardArrived; the arguments of this callback
            // are ignored.
            override fun onRewardVerify(
                rewardVerify: Boolean,
                rewardAmount: Int,
                rewardName: String?,
                errorCode: Int,
                errorMsg: String?
            ) {
            }

            override fun onRewardArrived(
                isRewardValid: Boolean,
                rewardType: Int,
                extraInfo: Bundle?
            ) {
                // This persisted flag is only ever written as true in this class, and only for a
                // reward the ad network reports valid. rewardType is not checked.
                rewardRefused = !isRewardValid
                if (isRewardValid) MmkvUtils.putBoolean("onRewardArrived",true)
                MLog.i(TAG, "onRewardArrived, extra: ${extraInfo?.toString()}");
            }

            override fun onSkippedVideo() {
                MLog.i(TAG, "onSkippedVideo")
            }

        }
    }
}
