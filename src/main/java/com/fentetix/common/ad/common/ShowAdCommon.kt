/*
 * Turns a scene alias into a one-off AdManager call for an interstitial, banner, rewarded or feed
 * ad. Each call passes an AdShowCallBack whose start, finish and error events are logged under one
 * tag. Interstitial and banner give the caller no result. The reward and feed variants take a
 * Boolean callback: reward maps finish to true and error to false, while feed hands its callback
 * straight to AdManager.
 */
package com.fentetix.common.ad.common

import android.util.Log
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import com.fentetix.common.ad.interaction.AdManager
import com.fentetix.common.constant.Constant
import com.fentetix.common.interfaces.AdShowCallBack

/**
 * Entry points for showing ads by scene alias. Each one returns at once when Constant.isOpenAd
 * is false.
 */
object ShowAdCommon {
    /**
     * Shared log tag for every ad event written by this object.
     */
    val TAG = "ShowAdCommon"
    /**
     * 插屏广告控制
     * */
    fun showInteractionAd(
        activity: AppCompatActivity,
        sceneAlias: String,
    ) {
        if(!Constant.isOpenAd){
            return
        }
        // A new AdManager is built on each call; its callback only logs, so the caller never
        // learns whether the ad showed.
        AdManager(activity, sceneAlias,object : AdShowCallBack {
            override fun onStart() {
                Log.d(TAG, "InteractionAd $sceneAlias ad start")
            }

            override fun onFinish() {
                Log.d(TAG, "InteractionAd $sceneAlias ad finish")
            }

            override fun onError(message: String) {
                Log.d(TAG, "InteractionAd $sceneAlias ad error")
            }

        }).showInterMedContral()
    }


    /**
     * banner广告控制
     */
    fun showBannerAd(
        activity: AppCompatActivity,
        fragmentLayout: FrameLayout,
        sceneAlias: String,
    ) {
        if(!Constant.isOpenAd){
            return
        }
        // The banner is shown inside the given FrameLayout; start, finish and error are only
        // logged.
        AdManager(activity, sceneAlias,object: AdShowCallBack{
            override fun onStart() {
                Log.d(TAG, "$sceneAlias banner_ad start")
            }

            override fun onFinish() {
                Log.d(TAG, "$sceneAlias banner_ad finish")
            }

            override fun onError(message: String) {
                Log.d(TAG, "$sceneAlias banner_ad error")
            }

        }).showBannerAdContral(fragmentLayout)
    }

    /**
     * 奖励视频广告
     * */
    fun showRewardAd(
        activity: AppCompatActivity,
        sceneAlias: String,
        callback: (Boolean)-> Unit
    ){
        // With ads off the caller still receives true, so any reward-gated action goes ahead as if
        // the ad had completed.
        if(!Constant.isOpenAd){
            callback.invoke(true)
            return
        }
        AdManager(activity, sceneAlias, object :AdShowCallBack{
            override fun onStart() {
                Log.d(TAG, "RewardAd $sceneAlias ad start")
            }

            override fun onFinish() {
                Log.d(TAG, "RewardAd $sceneAlias ad finish")
                // true is reported only on finish; an error reports false, so the caller can
                // withhold the reward.
                callback.invoke(true)
            }

            override fun onError(message: String) {
                Log.d(TAG, "RewardAd $sceneAlias ad error")
                callback.invoke(false)
            }

        }).showRewardMedContral()
    }

    /**
     * Feed广告
     * */
    fun showFeedAd(activity: AppCompatActivity, fragmentLayout: FrameLayout,
                   sceneAlias: String,callback: (Boolean)-> Unit){
        // Same as the reward variant: with ads off the callback gets true at once.
        if(!Constant.isOpenAd){
            callback.invoke(true)
            return
        }
        AdManager(activity,sceneAlias,object : AdShowCallBack{
            override fun onStart() {
                Log.d(TAG, "FeedAd $sceneAlias start")
            }

            override fun onFinish() {
                Log.d(TAG, "FeedAd $sceneAlias finish")
            }

            override fun onError(message: String) {
                Log.d(TAG, "FeedAd $sceneAlias error")
            }

        }).showFeedAdContral(fragmentLayout,callback)
    }



}
