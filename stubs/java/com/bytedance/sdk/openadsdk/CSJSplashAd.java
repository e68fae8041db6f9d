// Stand-in for the ad SDK (not served here; ad services are not rebuilt): a splash ad whose view is the plain "Ad" view; once its
// listener is set it is shown, and closed (skipped) a moment later.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.view.View;

import com.bytedance.sdk.openadsdk.mediation.manager.MediationManager;

public class CSJSplashAd {
    private static final int CLOSE_SKIP = 1;
    private final View splashView;
    private final MediationManager mediationManager;

    CSJSplashAd(Context context, String codeId) {
        splashView = StandIn.adView(context);
        mediationManager = new MediationManager(codeId, false);
    }

    public interface SplashAdListener {
        void onSplashAdShow(CSJSplashAd ad);

        void onSplashAdClick(CSJSplashAd ad);

        void onSplashAdClose(CSJSplashAd ad, int type);
    }

    public View getSplashView() {
        return splashView;
    }

    public MediationManager getMediationManager() {
        return mediationManager;
    }

    public void setSplashAdListener(SplashAdListener listener) {
        splashView.setOnClickListener(v -> listener.onSplashAdClick(this));
        StandIn.post(() -> {
            mediationManager.shown();
            listener.onSplashAdShow(this);
            StandIn.postLater(() -> listener.onSplashAdClose(this, CLOSE_SKIP));
        });
    }
}
