/*
 * Loads and shows a rewarded video through the openadsdk TTAdNative API. showAd stores the
 * activity and callback, creates a TTAdNative and calls loadAd. loadAd builds an AdSlot with the
 * code id, a fixed reward name and amount, and a JSON user-data string, and registers an
 * AdLoadListener. When the video is cached, the listener shows the ad via showAdPage and attaches
 * reward, play-again, download and interaction listeners. The context, code id, callback and
 * listener live in the companion object, so the nested listeners reach them without holding
 * references, and the values from the latest showAd call are the ones used.
 */
package com.fentetix.common.ad.interaction

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.util.Log
import androidx.appcompat.app.AppCompatActivity
import com.fentetix.common.ad.TTAdManagerHolder
import com.fentetix.common.factory.AdLogEvent
import com.fentetix.common.interfaces.AdLoadCallBack
import com.fentetix.common.model.RewardBundleModel
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdInteractionListener
import com.bytedance.sdk.openadsdk.TTAdLoadType
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTAppDownloadListener
import com.bytedance.sdk.openadsdk.TTRewardVideoAd
import java.lang.ref.WeakReference
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 *  激励广告
 */
class AdRewardShow (codeId:String){
    companion object{
        private const val TAG = "AdRewardShow"
        /**
         * Set by showAd. AdLifeListener reads it when it submits the reward log event, so showAd
         * must have run before a reward arrives.
         */
        private var context : Context? = null
        private var mCode :String? = null
        /**
         * onFinish on this callback is called only from AdLifeListener.onAdClose.
         */
        private var adLoadCallBack: AdLoadCallBack? = null
        /**
         * Replaced on every loadAd call, so showAdPage always acts on the most recently created
         * listener.
         */
        private var mAdLoadListener: AdLoadListener? = null
        /**
         * Does nothing when no load has started yet. Otherwise it asks the current listener to
         * show whatever ad it holds.
         */
        private fun showAdPage() {
            if (mAdLoadListener == null) {
                return
            } else {
                mAdLoadListener!!.showAd()
            }
        }
    }

    /**
     * Created in showAd. loadAd dereferences it with !!, so showAd must be called before loadAd.
     */
    private var mTTAdNative: TTAdNative? = null
    private var activity: Activity? = null

    init {
        // The code id goes into shared state, so it is whatever the most recently constructed
        // instance set when loadAd reads it.
        mCode = codeId
    }

    /**
     * The context, activity and callback are assigned before loadAd because the listeners created
     * during the load read them later.
     */
    fun showAd(activity: AppCompatActivity?, adType:String, adLoadCallBack: AdLoadCallBack?) {
        context = activity
        this.activity = activity
        Companion.adLoadCallBack = adLoadCallBack
        mTTAdNative = TTAdManagerHolder().get().createAdNative(context)
        loadAd(adType)
    }

    private fun loadAd(type: String) {
        // The reward amount 123, the reward name and the user data are fixed values, not taken
        // from the caller. Only the code id varies.
        val adSlot = AdSlot.Builder()
            .setCodeId(mCode)   //广告代码位
            .setAdLoadType(TTAdLoadType.LOAD)
            .setRewardAmount(123)
            .setUserData(userData)
            .setRewardName("金币")//奖励的名称
            .build()

        // The activity captured here is the one later passed to showRewardVideoAd and to the
        // interaction listeners.
        mAdLoadListener = AdLoadListener(activity)
        mTTAdNative!!.loadRewardVideoAd(
            adSlot,
            mAdLoadListener
        )
    }

    /**
     * Builds a one-element JSON array, for example [{"name":"auth_reward_gold","value":"3000"}].
     * Any JSONException is rethrown as an unchecked RuntimeException.
     */
    private val userData: String
        get() {
            val data = JSONArray()
            val jo = JSONObject()
            try {
                jo.put("name", "auth_reward_gold")
                jo.put("value", "3000")
            } catch (e: JSONException) {
                throw RuntimeException(e)
            }
            data.put(jo)
            return data.toString()
        }


    //激励视频监听
    private class AdLoadListener(private val mActivity: Activity?) : TTAdNative.RewardVideoAdListener {
        /**
         * Holds the loaded ad until showAd consumes it. Null means no ad is ready to show.
         */
        private var mAd: TTRewardVideoAd? = null
        /**
         * Load failures are only logged, so the caller's AdLoadCallBack receives no event at all
         * in this case.
         */
        override fun onError(code: Int, message: String) {
            Log.e(TAG, "Callback --> onError: $code, $message")
        }

        override fun onRewardVideoAdLoad(ad: TTRewardVideoAd) {
            Log.e(TAG, "Callback --> onRewardVideoAdLoad")
            handleAd(ad)
        }

        override fun onRewardVideoCached() {}
        /**
         * The order matters here. If onRewardVideoAdLoad already stored the ad, showAdPage shows
         * it and clears mAd, and handleAd then stores the same ad again and re-attaches its
         * listeners. If no ad was stored yet, showAdPage only logs, and handleAd stores the ad
         * without showing it.
         */
        override fun onRewardVideoCached(ad: TTRewardVideoAd) {
            Log.e(TAG, "Callback --> onRewardVideoCached")
            showAdPage()
            handleAd(ad)
        }

        /**
         * The first ad wins. While mAd holds an ad, any later ad is ignored until showAd clears
         * it.
         */
        fun handleAd(ad: TTRewardVideoAd?) {
            if (mAd != null) {
                return
            }

            mAd = ad
            mAd!!.setRewardAdInteractionListener(AdLifeListener(mActivity))

            //二次激励监听
            val playAgainAdLifeListener = PlayAgainAdLifeListener(mActivity)
            mAd!!.setRewardPlayAgainInteractionListener(playAgainAdLifeListener)

            //下载监听
            val downloadListener = DownloadStatusListener()
            mAd!!.setDownloadListener(downloadListener)
            //授权监听
            mAd!!.setAdInteractionListener(
                TTAdInteractionListener { type: Int, bundle: Map<String, Any?>? ->
                    if (type == 1 && bundle != null) {
                        val uid = bundle["open_uid"] as String?
                        Log.i(TAG, "授权成功 --> uid：$uid")
                    }
                })
        }

        /**
         * mAd is cleared after showing, so the next handleAd call can accept a new ad. The
         * listeners stay attached to the ad that was shown.
         */
        fun showAd() {
            if (mAd == null) {
                Log.i(TAG, "当前广告未加载好，请先点击加载广告")
                return
            }
            mAd!!.showRewardVideoAd(mActivity)
            mAd = null
        }

        //激励行为监听
        private class AdLifeListener(context: Context?) : TTRewardVideoAd.RewardAdInteractionListener {
            private var isReward = false
            private var isSkip = false
            private val mContextRef: WeakReference<Context?> = WeakReference(context)
            override fun onAdShow() {
                Log.d(TAG, "Callback --> rewardVideoAd show")
            }

            override fun onAdVideoBarClick() {
                Log.d(TAG, "Callback --> rewardVideoAd bar click")
            }

            /**
             * onFinish is suppressed only when the video was skipped and no reward arrived. For
             * example, if the video is skipped after onRewardArrived has set isReward, closing it
             * still calls onFinish.
             */
            override fun onAdClose() {
                Log.d(TAG, "Callback --> rewardVideoAd close")
                if (isSkip && !isReward) {
                    return
                }
                adLoadCallBack!!.onFinish()
            }

            override fun onVideoComplete() {
                Log.d(TAG, "Callback --> rewardVideoAd complete")
            }

            override fun onVideoError() {
                Log.e(TAG, "Callback --> rewardVideoAd error")
            }

            override fun onRewardArrived(
                isRewardValid: Boolean,
                rewardType: Int,
                extraInfo: Bundle
            ) {
                // isReward is set even when isRewardValid is false, so closing after an invalid
                // reward still reports onFinish.
                isReward = true
                val model = RewardBundleModel(extraInfo)
                Log.e(
                    TAG,
                    "Callback --> rewardVideoAd has onRewardArrived " +
                            "\n奖励是否有效：$isRewardValid" +
                            "\n奖励类型：$rewardType" +
                            "\n奖励名称：" + model.rewardName +
                            "\n奖励数量：" + model.rewardAmount +
                            "\n建议奖励百分比：" + model.rewardPropose
                )
                // The log event is submitted before the validity check, so every reward arrival is
                // reported, valid or not. The code id is passed in two argument positions.
                AdLogEvent(context!!).submit("reward","pangle","10",mCode!!,mCode!!)

                if (!isRewardValid) {
                    Log.d(
                        TAG,"发送奖励失败 code：" + model.serverErrorCode + "\n" +
                                " msg：" + model.serverErrorMsg
                    )
                    return
                }

                //没有传递reward_type，走rewardName，rewardAmount模式的奖励流程
                if (rewardType == 0) {
                    Log.d(
                        TAG, """
     普通奖励发放，name:${model.rewardName}
     amount:${model.rewardAmount}
     """.trimIndent())
                }
            }

            override fun onSkippedVideo() {
                Log.d(TAG, "Callback --> rewardVideoAd skipped")
                // This only records the skip. Whether the caller hears about the close is decided
                // in onAdClose.
                isSkip = true
            }

            override fun onRewardVerify(
                rewardVerify: Boolean,
                rewardAmount: Int,
                rewardName: String,
                errorCode: Int,
                errorMsg: String
            ) {
            }
        }

        //下载广告监听
        private class DownloadStatusListener : TTAppDownloadListener {
            override fun onIdle() {}
            override fun onDownloadActive(
                totalBytes: Long,
                currBytes: Long,
                fileName: String,
                appName: String
            ) {
                Log.d(
                    TAG, "onDownloadActive==totalBytes=" + totalBytes + ",currBytes=" + currBytes + ",fileName=" + fileName + ",appName=" + appName
                )
            }

            override fun onDownloadPaused(
                totalBytes: Long,
                currBytes: Long,
                fileName: String,
                appName: String
            ) {
                Log.d(
                    TAG, "onDownloadPaused===totalBytes=" + totalBytes + ",currBytes=" + currBytes + ",fileName=" + fileName + ",appName=" + appName
                )
            }

            override fun onDownloadFailed(
                totalBytes: Long,
                currBytes: Long,
                fileName: String,
                appName: String
            ) {
                Log.d(
                    TAG, "onDownloadFailed==totalBytes=" + totalBytes + ",currBytes=" + currBytes + ",fileName=" + fileName + ",appName=" + appName
                )
            }

            override fun onDownloadFinished(totalBytes: Long, fileName: String, appName: String) {
                Log.d(
                    TAG, "onDownloadFinished==totalBytes=" + totalBytes + ",fileName=" + fileName + ",appName=" + appName
                )
            }

            override fun onInstalled(fileName: String, appName: String) {
                Log.d(TAG, "onInstalled==,fileName=" + fileName + ",appName=" + appName)
            }
        }


        /**
         * Handles the follow-up "watch again" video. It only logs events and never calls the
         * caller's AdLoadCallBack.
         */
        private class PlayAgainAdLifeListener(context: Context?) : TTRewardVideoAd.RewardAdInteractionListener {
            private val mContextRef: WeakReference<Context?>
            private var mNowPlayAgainCount = 0
            /**
             * onAdShow copies this value into mNowPlayAgainCount. Nothing in this class increments
             * it, so every showing logs 1 unless setNextPlayAgainCount changes it.
             */
            private var mNextPlayAgainCount = 1
            override fun onAdShow() {
                mNowPlayAgainCount = mNextPlayAgainCount
                Log.d(TAG, "Callback --> 第 $mNowPlayAgainCount 次再看 rewardPlayAgain show")
            }

            override fun onAdVideoBarClick() {
                Log.d(TAG, "Callback --> 第 $mNowPlayAgainCount 次再看 rewardPlayAgain bar click")
            }

            /**
             * Closing a play-again video sends nothing to the caller. onFinish comes only from
             * AdLifeListener.
             */
            override fun onAdClose() {}
            override fun onVideoComplete() {
                Log.d(TAG, "Callback --> 第 $mNowPlayAgainCount 次再看 rewardPlayAgain complete")
            }

            override fun onVideoError() {
                Log.e(TAG, "Callback --> 第 $mNowPlayAgainCount 次再看 rewardPlayAgain error")
            }

            override fun onRewardArrived(
                isRewardValid: Boolean,
                rewardType: Int,
                extraInfo: Bundle
            ) {
                // Unlike AdLifeListener, this method neither submits a log event nor checks
                // isRewardValid before logging.
                val model = RewardBundleModel(extraInfo)
                Log.e(
                    TAG,
                    "Callback --> 第 $mNowPlayAgainCount 次再看 rewardPlayAgain has onRewardArrived " +
                            "\n奖励是否有效：$isRewardValid" +
                            "\n奖励类型：$rewardType" +
                            "\n奖励名称：" + model.rewardName +
                            "\n奖励数量：" + model.rewardAmount +
                            "\n建议奖励百分比：" + model.rewardPropose
                )
                //没有传递reward_type，走rewardName，rewardAmount模式的奖励流程
                if (rewardType == 0) {
                    Log.d(
                        TAG, """
     再看一个普通奖励发放，name:${model.rewardName}
     amount:${model.rewardAmount}
     """.trimIndent())
                }
            }

            override fun onSkippedVideo() {
                Log.e(TAG, "Callback --> 第 $mNowPlayAgainCount 次再看 rewardPlayAgain has onSkippedVideo")
            }

            override fun onRewardVerify(
                rewardVerify: Boolean,
                rewardAmount: Int,
                rewardName: String,
                errorCode: Int,
                errorMsg: String
            ) {
            }
            /**
             * 设置下一次再看展示时记录的次数
             */
            fun setNextPlayAgainCount(nextPlayAgainCount: Int) {
                mNextPlayAgainCount = nextPlayAgainCount
            }

            /**
             * Property initializers and init blocks run in declaration order, so this reference is
             * set during construction even though the block comes last.
             */
            init {
                mContextRef = WeakReference<Context?>(context)
            }
        }


    }
}
