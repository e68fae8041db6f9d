/*
 * Reads the feed ad code id from MMKV under "flowMediaId", requests one native express ad at the
 * activity width, and reports progress to an AdLoadCallBack. showAd must run first because it
 * fills the lateinit context, container, TTAdNative and callback. loadExpressAd then sends the
 * request and, on success, binds listeners through bindAdListener before calling render. On a
 * successful render the view replaces the container's contents, onFinish is called and an
 * AdLogEvent is submitted. A load error, an empty result or a render failure each go to onError
 * instead.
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
import com.fentetix.common.utils.MmkvUtils
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdConstant
import com.bytedance.sdk.openadsdk.TTAdLoadType
import com.bytedance.sdk.openadsdk.TTAdManager
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTAppDownloadListener
import com.bytedance.sdk.openadsdk.TTNativeExpressAd

/**
 * Loads one feed express ad into the given container and reports show, render success, and load or
 * render failure to the callback.
 */
class AdFeedShow {
  private lateinit var context: Context
  private var activity:Activity?=null
  private var startTime:Long = 0
  private lateinit var mTTAdNative: TTAdNative
  private lateinit var mExpressContainer: FrameLayout
  private var mTTAd: TTNativeExpressAd? = null
  private var mHasShowDownloadActive = false
  private var mCode:String=""
  private val expressViewWidth = 250
  private val expressViewHeight = 200
  /**
   * showAd sets this before loadExpressAd runs, and each outcome handled below reports through it.
   */
  private lateinit var adLoadCallBack: AdLoadCallBack

  fun showAd(
    act: Activity,
    frameLayout: FrameLayout,
    adc: AdLoadCallBack
  ) {
    context = act
    activity = act
    mExpressContainer = frameLayout
    adLoadCallBack = adc
    val ttAdManager: TTAdManager = TTAdManagerHolder().get()
    //创建TTAdNative对象,用于调用广告请求接口
    mTTAdNative = ttAdManager.createAdNative(context)
    val width = context.getActiivtyWidth()
    val expressViewWidth = context.px2dp(width)
    // The width passed is the px2dp value of the activity width, and the height passed is 0.
    loadExpressAd(expressViewWidth,0)
  }

  private fun loadExpressAd(
    expressViewWidth: Int,
    expressViewHeight: Int
  ) {
    // The code id is read again on each load, so a changed "flowMediaId" value takes effect on the
    // next showAd. mCode also keeps it for the AdLogEvent.
    mCode = MmkvUtils.getString("flowMediaId")
    MLog.d(TAG, "mCode:$mCode")
    // Clearing the container before the request means a failed load leaves it empty.
    mExpressContainer.removeAllViews()
    val adSlot = AdSlot.Builder()
      .setCodeId(mCode)
      .setAdCount(1) //请求1条广告
      .setExpressViewAcceptedSize(
        expressViewWidth.toFloat(),
        expressViewHeight.toFloat()
      ) //期望模板广告view的size,单位dp
      .setAdLoadType(TTAdLoadType.LOAD) //标注此次的广告请求为实时加载
      .build()
    mTTAdNative.loadNativeExpressAd(adSlot, object : TTAdNative.NativeExpressAdListener {
      override fun onError(code: Int, message: String) {
        Log.e(
          TAG,
          "load error : $code, $message"
        )
        mExpressContainer.removeAllViews()
        adLoadCallBack.onError(message)
      }

      override fun onNativeExpressAdLoad(ads: MutableList<TTNativeExpressAd>) {
        // An empty result is reported as the error message "no ad", so the caller is not left
        // waiting.
        if (ads.isEmpty()) {
          adLoadCallBack.onError("no ad")
          return
        }
        mTTAd = ads[0]
        // Listeners are bound before render so that onRenderSuccess or onRenderFail reaches the
        // callback. startTime lets those callbacks log the elapsed milliseconds.
        bindAdListener(mTTAd!!)
        startTime  = System.currentTimeMillis()
        mTTAd!!.render()
      }
    })
  }


  private fun bindAdListener(ad: TTNativeExpressAd) {
    ad.setExpressInteractionListener(object : TTNativeExpressAd.ExpressAdInteractionListener {

      override fun onAdClicked(view: View, type: Int) {
        MLog.i(TAG,"广告被点击")
      }

      override fun onAdShow(view: View, type: Int) {
        MLog.i(TAG,"广告展示")
        // onStart fires when the ad is shown, apart from onFinish, which fires on render success.
        adLoadCallBack.onStart()
      }

      override fun onRenderFail(view: View, msg: String, code: Int) {
        MLog.e(
          TAG,
          "render fail:" + (System.currentTimeMillis() - startTime)
        )
        // Only the SDK message is forwarded to onError; the numeric code is dropped.
        adLoadCallBack.onError(msg)
      }

      override fun onRenderSuccess(view: View, width: Float, height: Float) {
        MLog.d(
          TAG,
          "render suc:" + (System.currentTimeMillis() - startTime)
        )
        // Replacing the contents keeps a single feed view, and then onFinish and the "flow"
        // AdLogEvent follow in that order.
        mExpressContainer.removeAllViews()
        mExpressContainer.addView(view)
        adLoadCallBack.onFinish()
        AdLogEvent(context)
          .submit("flow","pangle","10",mCode,mCode)
      }
    })
    // The download listener is attached only for download-type ads; all other ads return here.
    if (ad.interactionType != TTAdConstant.INTERACTION_TYPE_DOWNLOAD) {
      return
    }
    ad.setDownloadListener(object : TTAppDownloadListener {
      override fun onIdle() {
        MLog.i(TAG, "点击开始下载")
      }

      override fun onDownloadActive(
        totalBytes: Long,
        currBytes: Long,
        fileName: String,
        appName: String
      ) {
        // mHasShowDownloadActive is never reset, so this log appears at most once for each
        // instance.
        if (!mHasShowDownloadActive) {
          mHasShowDownloadActive = true
          MLog.i(TAG, "下载中，点击暂停" )
        }
      }

      override fun onDownloadPaused(
        totalBytes: Long,
        currBytes: Long,
        fileName: String,
        appName: String
      ) {
        MLog.i(TAG, "下载暂停，点击继续")
      }

      override fun onDownloadFailed(
        totalBytes: Long,
        currBytes: Long,
        fileName: String,
        appName: String
      ) {
        MLog.i(TAG, "下载失败，点击重新下载")
      }

      override fun onInstalled(fileName: String, appName: String) {
        MLog.i(TAG, "安装完成，点击图片打开" )
      }

      override fun onDownloadFinished(totalBytes: Long, fileName: String, appName: String) {
        MLog.i(TAG,"点击安装")
      }
    })
  }

  companion object{
    private const val TAG= "AdFeedShow"
  }
}
