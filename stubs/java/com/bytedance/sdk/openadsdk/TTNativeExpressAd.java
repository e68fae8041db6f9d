// Stand-in for the ad SDK (not served here; ad services are not rebuilt): a template ad; render() calls back with the plain "Ad" view, then shown.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.view.View;

public class TTNativeExpressAd {
    private final Context context;
    private ExpressAdInteractionListener listener;
    private boolean destroyed;

    TTNativeExpressAd(Context context) {
        this.context = context;
    }

    public interface ExpressAdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onRenderFail(View view, String msg, int code);

        void onRenderSuccess(View view, float width, float height);
    }

    public void setExpressInteractionListener(ExpressAdInteractionListener listener) {
        this.listener = listener;
    }

    public void setSlideIntervalTime(int millis) {
    }

    public int getInteractionType() {
        return TTAdConstant.INTERACTION_TYPE_BROWSER;
    }

    public void setDownloadListener(TTAppDownloadListener listener) {
    }

    /**
     * Unlike the SDK, rendering here never fails: onRenderSuccess gets the plain "Ad" view and
     * onAdShow follows in the same post.
     */
    public void render() {
        StandIn.post(() -> {
            if (destroyed || listener == null) return;
            View view = StandIn.adView(context);
            view.setOnClickListener(v -> listener.onAdClicked(v, getInteractionType()));
            listener.onRenderSuccess(view, -1, -2);
            listener.onAdShow(view, getInteractionType());
        });
    }

    public void destroy() {
        destroyed = true;
    }
}
