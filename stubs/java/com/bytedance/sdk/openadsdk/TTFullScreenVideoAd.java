// Stand-in for the ad SDK (not served here; ad services are not rebuilt): showing calls onAdShow, then onVideoComplete and onAdClose.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;

import com.bytedance.sdk.openadsdk.mediation.manager.MediationManager;

public class TTFullScreenVideoAd {
    private final MediationManager mediationManager;
    private FullScreenVideoAdInteractionListener listener;

    TTFullScreenVideoAd(String codeId) {
        mediationManager = new MediationManager(codeId, false);
    }

    public interface FullScreenVideoAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onSkippedVideo();
    }

    public MediationManager getMediationManager() {
        return mediationManager;
    }

    public void setFullScreenVideoAdInteractionListener(FullScreenVideoAdInteractionListener listener) {
        this.listener = listener;
    }

    /**
     * Ignores the activity and plays no video, unlike the SDK's full-screen player; complete and
     * close follow one second later.
     */
    public void showFullScreenVideoAd(Activity activity) {
        if (listener == null) return;
        mediationManager.shown();
        listener.onAdShow();
        StandIn.postLater(() -> {
            listener.onVideoComplete();
            listener.onAdClose();
        });
    }
}
