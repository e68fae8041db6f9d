/*
 * Decides whether to show an ad for one named scene and, if so, launches it. At construction it
 * reads a global show flag and the scene's AdItem from MmkvUtils. Each public Contral method goes
 * ahead only when that item exists, the global flag is true and the item's status is true. It then
 * passes the item's ad_code_id to a private helper, which builds a show object, calls showAd and
 * forwards start and finish events to the AdShowCallBack given to the constructor.
 */
package com.fentetix.common.ad.interaction

import android.util.Log
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import com.fentetix.common.ad.mergead.MedFeedShow
import com.fentetix.common.ad.mergead.MedInterstitialShow
import com.fentetix.common.ad.mergead.MedRewardShow
import com.fentetix.common.interfaces.AdLoadCallBack
import com.fentetix.common.interfaces.AdShowCallBack
import com.fentetix.common.model.AdItem
import com.fentetix.common.utils.MLog
import com.fentetix.common.utils.MmkvUtils

class AdManager(
    private val activity: AppCompatActivity,
    private val sceneAlias: String,
    private val showCallBack: AdShowCallBack
) {
    private val TAG = "AdManager"
    /**
     * This flag is read once here and is never reread by this class, so a change to the stored
     * value after construction has no effect on this instance.
     */
    private var isShowAd = MmkvUtils.getBoolean("isShowAllAd")
    private var adConfig: AdItem? = null

    init {
        MLog.d(TAG, "sceneAlias:$sceneAlias")
        // The scene alias is the storage key. When this lookup gives null, every Contral method
        // below returns without doing anything, and the only trace is the error log that follows.
        adConfig = MmkvUtils.getObject(sceneAlias, AdItem::class.java)
        MLog.d(TAG, "adConfig:$adConfig")
        if (adConfig == null) {
            Log.e(TAG, "sceneAlias 未赋值")
        }
    }
    /**
     * If the gate fails, the callback is never invoked. If it passes, the callback goes to
     * MedFeedShow rather than being called here.
     */
    fun showFeedAdContral(frameLayout: FrameLayout,callback: (isSuccess:Boolean)->Unit){
        adConfig?.let { item ->
            val switch = item.status
            val ad_code_id = item.ad_code_id
            // Both switches must be true. For example, isShowAd = true with status = false shows
            // nothing.
            if (isShowAd && switch) {
                showFeedMedAd(frameLayout,ad_code_id,callback)
            }
        }
    }

    fun showInterMedContral() {
        adConfig?.let { item ->
            val switch = item.status
            val ad_code_id = item.ad_code_id
            if (isShowAd && switch) {
                showInterMedAd(ad_code_id)
            }
        }
    }

    fun showRewardMedContral() {
        adConfig?.let { item ->
            val switch = item.status
            val ad_code_id = item.ad_code_id
            if (isShowAd && switch) {
                showRewardMedAd(ad_code_id)
            }
        }
    }
    /**
     *  广告聚合 信息流
     */
    private fun showFeedMedAd(frameLayout: FrameLayout,codeId:String,callback: (isSuccess:Boolean)->Unit){
        // The caller's boolean callback goes to MedFeedShow, while start and finish from the
        // AdLoadCallBack are relayed to showCallBack.
        val show = MedFeedShow(codeId,callback)
        show.registerLifecycleObserver(activity)
        show.showAd(activity,frameLayout,object : AdLoadCallBack {
            override fun onStart() {
                showCallBack.onStart()
            }

            override fun onFinish() {
                showCallBack.onFinish()
            }

            override fun onError(errorMsg: String?) {
                // On this feed path, load errors are only logged, so showCallBack receives neither
                // onError nor onFinish for them.
                MLog.i(TAG,errorMsg!!)
            }
        })
    }

    /**
     *  广告聚合 插屏
     */
    private fun showInterMedAd(codeId:String) {
        // The try only catches exceptions thrown while these calls are on the stack. Exceptions
        // from callbacks that run later are not caught here.
        try {
            val adShow = MedInterstitialShow(codeId)
            adShow.registerLifecycleObserver(activity)
            // This is the only helper that also hands the scene alias to its show object.
            adShow.showAd(activity, sceneAlias, object : AdLoadCallBack {
                override fun onStart() {
                    showCallBack.onStart()
                }

                override fun onFinish() {
                    showCallBack.onFinish()
                }

                override fun onError(errorMsg: String?) {
                    // Errors on this path are logged only and are not forwarded to showCallBack.
                    MLog.i(TAG,"MedInterstitialError: $errorMsg")
                }
            })
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     *  Pangle Android 广告 激励视频
     */
    private fun showRewardAd(adType: String,codeId:String) {
        // This path passes a caller-chosen adType to AdRewardShow and registers no lifecycle
        // observer. Its callbacks are relayed like the others.
        val adShow = AdRewardShow(codeId)
        adShow.showAd(activity, adType, object : AdLoadCallBack {
            override fun onStart() {
                showCallBack.onStart()
            }

            override fun onFinish() {
                showCallBack.onFinish()
            }

            override fun onError(errorMsg: String?) {
                MLog.i(TAG,errorMsg!!)
            }
        })
    }

    /**
     *  广告聚合 激励视频
     */
    private fun showRewardMedAd(codeId:String) {
        val adShow = MedRewardShow(codeId)
        adShow.registerLifecycleObserver(activity)
        adShow.showAd(activity, object : AdLoadCallBack {
            override fun onStart() {
                showCallBack.onStart()
            }

            override fun onFinish() {
                showCallBack.onFinish()
            }

            override fun onError(errorMsg: String?) {
                // The mediated reward video is the only path in this class that passes errors on
                // to showCallBack.onError.
                MLog.i(TAG,errorMsg!!)
                showCallBack.onError(errorMsg)
            }
        })
    }

    /**
     *  Pangle Android 广告 banner
     */
    fun showBannerAdContral(frameLayout: FrameLayout) {
        // Uses the same gate as the other Contral methods: the config must exist and both isShowAd
        // and status must be true.
        adConfig?.let { item ->
            val switch = item.status
            val ad_code_id = item.ad_code_id
            if (isShowAd && switch) {
                showBannerAd(frameLayout,ad_code_id)
            }
        }
    }

    private fun showBannerAd(frameLayout: FrameLayout, codeId: String) {
        try {
            // Exceptions thrown while the banner is being built or shown are printed instead of
            // being propagated to the caller.
            val adShow = AdBannerShow(codeId)
            adShow.showAd(activity, frameLayout, object : AdLoadCallBack {
                override fun onStart() {
                    showCallBack.onStart()
                }

                override fun onFinish() {
                    showCallBack.onFinish()
                }

                override fun onError(errorMsg: String?) {
                    MLog.i(TAG,errorMsg!!)
                }
            })
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     *  Pangle Android 广告信息流 暂未使用
     */
    private fun showFeedAd(frameLayout: FrameLayout){
        // AdFeedShow takes no code id, so this path does not use adConfig at all.
        val show = AdFeedShow()
        show.showAd(activity,frameLayout,object : AdLoadCallBack {
            override fun onStart() {
                showCallBack.onStart()
            }

            override fun onFinish() {
                showCallBack.onFinish()
            }

            override fun onError(errorMsg: String?) {
                MLog.i(TAG,errorMsg!!)
            }
        })
    }
}
