// Stand-in for the ad SDK (not served here; ad services are not rebuilt): a self-rendered ad: its texts, its media view, and the
// views the app registers for its show and click reports.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public class TTNativeAd {
    private final Context context;
    private View adView;

    TTNativeAd(Context context) {
        this.context = context;
    }

    public interface AdInteractionListener {
        void onAdClicked(View view, TTNativeAd ad);

        void onAdCreativeClick(View view, TTNativeAd ad);

        void onAdShow(TTNativeAd ad);
    }

    public String getTitle() {
        return "Ad";
    }

    public String getDescription() {
        return "An ad of the stand-in ad network";
    }

    public String getSource() {
        return "Ad";
    }

    public String getButtonText() {
        return "Open";
    }

    public int getImageMode() {
        return TTAdConstant.IMAGE_MODE_VIDEO;
    }

    public View getAdView() {
        if (adView == null) adView = StandIn.adView(context);
        return adView;
    }

    /** Clicks on clickViews and creativeViews are reported; the ad counts as shown once registered. */
    public void registerViewForInteraction(ViewGroup container, List<View> clickViews, List<View> creativeViews,
                                           AdInteractionListener listener) {
        if (listener == null) return;
        for (View v : clickViews) v.setOnClickListener(x -> listener.onAdClicked(x, this));
        for (View v : creativeViews) v.setOnClickListener(x -> listener.onAdCreativeClick(x, this));
        StandIn.post(() -> listener.onAdShow(this));
    }
}
