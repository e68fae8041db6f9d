/*
 * Builds a list item view for a feed ad. The ad's image mode picks one of three layouts, and the
 * ad's title, description, source and button text are copied in. A video ad's own view is moved
 * into the video slot. Tapping the dislike view shows the ad's dislike dialog when it has one, and
 * the root and creative button are registered with the ad for interaction reporting.
 */
package com.fentetix.common.ad.utils

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.fentetix.common.databinding.AdMedListitemAdLargeVideoBinding
import com.fentetix.common.databinding.AdMedListitemAdSmallPicBinding
import com.fentetix.common.databinding.AdMedListitemAdVerticalPicBinding
import com.fentetix.common.ext.removeFromParent
import com.bytedance.sdk.openadsdk.TTAdConstant
import com.bytedance.sdk.openadsdk.TTFeedAd
import com.bytedance.sdk.openadsdk.TTNativeAd

/**
 * 自渲染信息流：按广告的素材类型选用 ad_med_listitem_* 布局，填入标题、描述、来源，
 * 并把点击区域交给广告上报
 */
object FeedAdUtils {

    fun getFeedAdFromFeedInfo(
        ad: TTFeedAd,
        activity: Activity,
        convertView: View?,
        listener: TTNativeAd.AdInteractionListener?
    ): View? {
        // Every call inflates a new view with no parent, so the returned root is detached until
        // the caller adds it to a container.
        val inflater = LayoutInflater.from(activity)
        val root: ViewGroup
        val creative: View
        val dislike: View
        // Video mode takes the large video layout and vertical-image mode the vertical layout; any
        // other mode falls to the small picture layout.
        when (ad.imageMode) {
            TTAdConstant.IMAGE_MODE_VIDEO -> {
                val b = AdMedListitemAdLargeVideoBinding.inflate(inflater)
                b.adTitleCreativeBtnLayout.tvListitemAdTitle.text = ad.title
                b.adTitleCreativeBtnLayout.btnListitemCreative.text = ad.buttonText
                b.tvListitemAdDesc.text = ad.description
                b.iconSourceLayout.tvListitemAdSource.text = ad.source
                val video = ad.adView
                // A view can have only one parent, so the video view is taken off any earlier
                // parent first; otherwise addView throws IllegalStateException.
                video.removeFromParent()
                b.ivListitemVideo.addView(video)
                root = b.root; creative = b.adTitleCreativeBtnLayout.btnListitemCreative
                dislike = b.iconSourceLayout.ivListitemDislike
            }
            TTAdConstant.IMAGE_MODE_VERTICAL_IMG -> {
                val b = AdMedListitemAdVerticalPicBinding.inflate(inflater)
                b.tvListitemAdTitle.text = ad.title
                b.tvListitemAdDesc.text = ad.description
                b.tvListitemAdSource.text = ad.source
                b.btnListitemCreative.text = ad.buttonText
                root = b.root; creative = b.btnListitemCreative; dislike = b.ivListitemDislike
            }
            else -> {
                val b = AdMedListitemAdSmallPicBinding.inflate(inflater)
                b.adTitleCreativeBtnLayout.tvListitemAdTitle.text = ad.title
                b.adTitleCreativeBtnLayout.btnListitemCreative.text = ad.buttonText
                b.tvListitemAdDesc.text = ad.description
                b.tvListitemAdSource.text = ad.source
                root = b.root; creative = b.adTitleCreativeBtnLayout.btnListitemCreative
                dislike = b.ivListitemDislike
            }
        }
        // 不感兴趣：弹出 MedFeedShow 绑定的弹窗
        dislike.setOnClickListener { ad.dislikeDialog?.show() }
        // root is both the container and the only click view, and the creative button is the only
        // creative view; listener may be null.
        ad.registerViewForInteraction(root, listOf<View>(root), listOf(creative), listener)
        return root
    }
}
