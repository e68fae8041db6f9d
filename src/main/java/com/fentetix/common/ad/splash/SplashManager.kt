/*
 * Decides whether a splash ad should run for a scene alias. If it should, it hands the work to
 * SplashMedShow and passes that class's callbacks on to the caller's AdShowFullCallBack.
 * showSplashAd must run first, because it sets the callback, the container and, on the ad path,
 * splashShow, which registerLifecycle then uses.
 */
package com.fentetix.common.ad.splash

import android.util.Log
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import com.fentetix.common.interfaces.AdShowFullCallBack
import com.fentetix.common.interfaces.SplashAdCallBack
import com.fentetix.common.model.AdItem
import com.fentetix.common.utils.MLog
import com.fentetix.common.utils.MmkvUtils

/**
 * Shows the splash for one scene alias, or finishes at once when ads are switched off globally or
 * for that scene, or when no config is stored for that scene.
 */
class SplashManager(private val activity: AppCompatActivity) {

    private lateinit var adShowCallBack: AdShowFullCallBack
    private var isShowAd = false
    private lateinit var splashShow: SplashMedShow
    private lateinit var frameLayout: FrameLayout
    private var TAG = "SplashManager"

    fun showSplashAd(fLayout: FrameLayout, sceneAlias: String, callBack: AdShowFullCallBack) {
        // Both switches must be on for an ad to show. With isShowAllAd true but the scene's status
        // false, onFinish fires at once and no SDK request is made.
        isShowAd = MmkvUtils.getBoolean("isShowAllAd")
        MLog.d(TAG, "sceneAlias:${sceneAlias}")
        // The stored AdItem is looked up with the scene alias itself as the key, so an alias with
        // nothing stored takes the null branch below.
        val adItem = MmkvUtils.getObject(sceneAlias, AdItem::class.java)
        adShowCallBack = callBack
        frameLayout = fLayout
        adItem?.apply {
            var show = status
            var codeId = ad_code_id

            if (!isShowAd || !show ) {
                adShowCallBack.onFinish()
            } else {
                showSplashMedAd(codeId, sceneAlias)
            }
        } ?: run {
            Log.e(TAG, "sceneAlias 未赋值")
            adShowCallBack.onFinish()
            return
        }
    }

    private fun showSplashMedAd(codeId: String, sceneAlias: String) {
        MLog.d(TAG, "into_first")
        splashShow = SplashMedShow(codeId)
        splashShow.showSplashAd(activity, activity, frameLayout, sceneAlias, object :
            SplashAdCallBack {
            override fun onStart() {
                adShowCallBack.onStart()
                MLog.d(TAG, "start_first")
            }

            // adAction is the close type handed over by SplashMedShow, for example 1 for skip, 2
            // for countdown end or 0 when finishing on resume. The container is emptied only after
            // the caller has been told.
            override fun onFinish(polyType: String, adAction: Int) {
                MLog.d(TAG, "first_finish")
                adShowCallBack.onAdFinish(adAction)
                frameLayout.removeAllViews()
            }

            override fun onError(error: String?) {
                // A null error becomes the text "null" through Kotlin's nullable toString.
                adShowCallBack.onError(error.toString())
            }
        })
    }


    /**
     * Throws if no earlier showSplashAd reached showSplashMedAd, since splashShow is lateinit and
     * is only set there.
     */
    fun registerLifecycle() {
        splashShow.registerLifecycleObserver(activity)
    }

}
