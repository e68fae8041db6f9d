/*
 * Loads a single feed ad through TTAdSdk for the slot id given to the constructor and shows it
 * inside a caller-supplied FrameLayout. The work is asynchronous: showAd stores the activity,
 * container and AdLoadCallBack, then starts loading. The load listener keeps the first returned ad
 * and calls show. Express ads are rendered and attached in onRenderSuccess; self-rendered ads are
 * built by FeedAdUtils and attached at once. A dislike dialog is bound to whichever view was
 * attached, and choosing a reason removes and destroys the ad. ON_DESTROY from a registered
 * lifecycle owner destroys the ad as well.
 */
package com.fentetix.common.ad.mergead

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent
import com.fentetix.common.ad.dialog.DislikeDialog
import com.fentetix.common.ad.utils.FeedAdUtils
import com.fentetix.common.ext.getActiivtyWidth
import com.fentetix.common.ext.removeFromParent
import com.fentetix.common.interfaces.AdLoadCallBack
import com.fentetix.common.utils.MLog
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.DislikeInfo
import com.bytedance.sdk.openadsdk.FilterWord
import com.bytedance.sdk.openadsdk.TTAdDislike
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.bytedance.sdk.openadsdk.TTFeedAd
import com.bytedance.sdk.openadsdk.TTNativeAd
import com.bytedance.sdk.openadsdk.mediation.ad.MediationExpressRenderListener

/**
 * codeId becomes the slot id for every load. callback receives true when a reason is picked in the
 * custom DislikeDialog and false when one is picked in the default SDK dialog.
 */
class MedFeedShow(codeId: String, var callback: (Boolean) -> Unit ) : LifecycleObserver {

    private val TAG: String = "MedFeedShow"

    /**
     * Both are set to the same activity, and only showAd sets them; loadAd, show and bindDislike
     * read them, so showAd has to run before any of those.
     */
    private lateinit var context: Context
    private lateinit var activity: Activity

    /**
     * 信息流容器
     */
    private lateinit var flContent: FrameLayout

    private val expressViewWidth = 250
    private val expressViewHeight = 200


    /**
     * 穿山甲
     */
    private var feedAd: TTFeedAd? = null
    private var mediaId: String = codeId
    /**
     * A fresh TTAdNative is created on each loadAd call.
     */
    private var adNativeLoader: TTAdNative? = null

    /**
     * These stay null until initListeners runs inside loadAd.
     */
    private var feedAdListener: TTAdNative.FeedAdListener? = null
    private var mediationExpressRenderListener: MediationExpressRenderListener? = null
    private var adInteractionListener: TTNativeAd.AdInteractionListener? = null


    /**
     * Gets onError when a load or render fails, onStart once the express view is attached, and
     * onFinish on the express onAdShow. The self-rendered path never calls it.
     */
    private lateinit var adLoadCallBack: AdLoadCallBack



    private var registerLifecycleObserver = false

    /**
     * Returns before any ad is visible; the view is attached later from the SDK callbacks. Calling
     * it again clears the container and loads anew.
     */
    fun showAd(act: AppCompatActivity, frameLayout: FrameLayout, adCallBack: AdLoadCallBack) {
        context = act
        activity = act

        flContent = frameLayout

        adLoadCallBack = adCallBack

        loadAd()
    }


    //添加生命周期监听
    fun registerLifecycleObserver(lifecycleOwner: LifecycleOwner) {
        registerLifecycleObserver = true
        // Without this registration ON_DESTROY never reaches onStateChanged, and the caller must
        // call onDestroy directly.
        lifecycleOwner.lifecycle.addObserver(this)
    }


    /**
     * ON_ANY delivers every lifecycle event here; only ON_DESTROY changes anything, and the other
     * branches just log.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_ANY)
    fun onStateChanged(lifecycleOwner: LifecycleOwner?, event: Lifecycle.Event) {

        when {
            event === Lifecycle.Event.ON_CREATE -> {
                MLog.i(TAG,"on_start")
            }

            event === Lifecycle.Event.ON_RESUME -> {
                MLog.d(TAG, "onStateChanged: resume: ")

            }

            event === Lifecycle.Event.ON_PAUSE -> {
                MLog.d(TAG, "onStateChanged: pause")
            }
            event === Lifecycle.Event.ON_DESTROY -> {
                MLog.d(TAG, "feed onDestroy");
                onDestroy();
            }

        }
    }




    private fun loadAd() {
        MLog.d(TAG, "mediaId:" + mediaId)
        // Removes any view left from a previous load before the new ad arrives.
        flContent.removeAllViews()

        // The accepted image width is the activity width with height 0, and one ad is requested,
        // so onFeedAdLoad only ever uses adList[0].
        val adSlot: AdSlot = AdSlot.Builder() //广告位id
                .setCodeId(mediaId)
                .setImageAcceptedSize(context.getActiivtyWidth(), 0)
                .setAdCount(1)
                .build()
        adNativeLoader = TTAdSdk.getAdManager().createAdNative(context)

        // Must come before loadFeedAd, since feedAdListener is still null until this runs.
        initListeners()
        adNativeLoader?.loadFeedAd(adSlot, feedAdListener)

    }






    /**
     * Shows whatever feedAd currently holds. With nothing loaded it only logs, and adLoadCallBack
     * is not notified.
     */
    private fun show() {
        if (feedAd == null) {
            MLog.i(TAG, "请先加载广告或等待广告加载完毕后再调用show方法")
            return
        }

        // The mediation manager decides the path: express ads are rendered by the SDK, others are
        // assembled into a view locally.
        if (feedAd!!.mediationManager.isExpress) {
            //模板渲染
            feedAd!!.setExpressRenderListener(mediationExpressRenderListener)
            // Rendering is asynchronous, and the view is added in onRenderSuccess, not here.
            feedAd!!.render() //开始渲染广告

        } else {
            //非模板渲染，自行渲染的广告
            val view: View? =
                FeedAdUtils.getFeedAdFromFeedInfo(feedAd!!, activity, null, adInteractionListener)
            if (view != null) {
                view.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                // addView fails when a child already has a parent, so the view is detached first.
                view.removeFromParent()
                flContent.addView(view)
                //绑定dislike
                bindDislike(feedAd, true)
            }
        }

    }


    /**
     * 穿山甲回调
     */
    private fun initListeners() {
        feedAdListener = object : TTAdNative.FeedAdListener {
            override fun onError(code: Int, message: String?) {
                MLog.i(TAG, "onError code = $code msg = $message")
                adLoadCallBack.onError(message)
            }

            override fun onFeedAdLoad(adList: MutableList<TTFeedAd>?) {
                MLog.i(TAG, "onFeedAdLoad list.size = " + adList?.size)

                // A null list does nothing, so no callback fires. An empty list still calls show,
                // which re-shows an ad kept from an earlier load or logs and returns if there is
                // none.
                if (adList != null) {
                    if (adList.size > 0) {
                        // The ad held from an earlier load is released before it is replaced.
                        feedAd?.destroy()
                        feedAd = adList[0]
                    }

                    show()
                }

            }
        }


        mediationExpressRenderListener = object : MediationExpressRenderListener {
            override fun onRenderSuccess(view: View?,width: Float, height: Float,isExpress: Boolean) {
                MLog.i(TAG, "onRenderSuccess")

                if (feedAd != null) {
                    // The view passed to onRenderSuccess is ignored, and the ad's own adView is
                    // attached instead.
                    val adView: View? = feedAd!!.adView

                    if (adView != null) {
                        adView.removeFromParent()

                        flContent.addView(adView)

                        //设置dislike弹窗
                        bindDislike(feedAd, true)
                        // onStart fires once the view is attached and onFinish fires on onAdShow.
                        adLoadCallBack.onStart()
                    }


                }


            }

            override fun onRenderFail(view: View?, msg: String?, code: Int) {
                MLog.i(TAG, "onRenderFail")
                adLoadCallBack.onError(msg)
            }

            override fun onAdClick() {
                MLog.i(TAG, "onAdClick")
            }

            override fun onAdShow() {
                MLog.i(TAG, "onAdShow")
                adLoadCallBack.onFinish()
            }

        }


        // On the self-rendered path these events are only logged.
        adInteractionListener = object : TTNativeAd.AdInteractionListener {
            override fun onAdClicked(view: View?, ad: TTNativeAd?) {
                MLog.i(TAG, "onAdClicked")
            }

            override fun onAdCreativeClick(view: View?, ad: TTNativeAd?) {
                MLog.i(TAG, "onAdCreativeClick")
            }

            override fun onAdShow(ad: TTNativeAd?) {
                MLog.i(TAG, "onAdShow")
            }

        }
    }

    /**
     * feedAd stays set after destroy; only the dislike handlers clear it.
     */
    fun onDestroy() {
        if (feedAd != null) {
            feedAd!!.destroy()
        }
    }




    /**
     * 设置广告的不喜欢
     * @param customStyle 是否自定义样式，true:样式自定义
     */
    private fun bindDislike(ad: TTFeedAd?, customStyle: Boolean) {
        MLog.i(TAG,"bindDislike: 开始绑定不感兴趣逻辑")

        if (ad == null) {
            return
        }
        // With customStyle true, a DislikeDialog is built from the ad's filter words. If the ad
        // has no words, nothing is bound and the ad cannot be dismissed this way.
        if (customStyle) {
            //使用自定义样式
            val words: DislikeInfo? = ad.getDislikeInfo()
            if (words == null || words.filterWords == null || words.filterWords.isEmpty()) {
                MLog.i(TAG,"bindDislike: 无不感兴趣选项数据")
                return
            }

            val dislikeDialog = DislikeDialog(context, words)
            dislikeDialog.setOnDislikeItemClick(object : DislikeDialog.OnDislikeItemClick {
                override fun onItemClick(filterWord: FilterWord) {
                    MLog.i(TAG, "用户选择不感兴趣：" + filterWord.name)
                    // In this branch callback fires before the view is removed. The default branch
                    // fires it after removal.
                    callback.invoke(true)
                    //用户选择不喜欢原因后，移除广告展示
                    flContent.removeAllViews()
                    ad.destroy()
                    // Clearing feedAd makes a later onDestroy skip this ad and makes show return
                    // early.
                    feedAd = null
                }
            })
            ad.setDislikeDialog(dislikeDialog)
        } else {
            //使用默认dislike弹出样式
            ad.setDislikeCallback(activity, object : TTAdDislike.DislikeInteractionCallback {
                override fun onShow() {
                    MLog.i(TAG, "默认 Dislike 弹窗显示")
                }

                override fun onSelected(position: Int, value: String, enforce: Boolean) {
                    MLog.i(TAG, "用户选择不感兴趣（默认弹窗）：$value")
                    //用户选择不喜欢原因后，移除广告展示
                    flContent.removeAllViews()
                    ad.destroy()
                    feedAd = null

                    callback.invoke(false)

                    // enforce only changes logging; the view has already been removed above.
                    if (enforce) {
                        MLog.i(TAG, "穿山甲 SDK 强制移除广告视图")
                    }
                }

                override fun onCancel() {
                    MLog.i(TAG, "用户取消不感兴趣操作（默认弹窗）")
                }
            })
        }
    }


}
