// Stand-in for the ad SDK (not served here; ad services are not rebuilt): showing calls onAdShow, then the video completes, the reward
// arrives (valid unless the ad network's reward check is set to refuse it, as tests do) and onAdClose follows.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.os.Bundle;

import com.bytedance.sdk.openadsdk.mediation.manager.MediationManager;

public class TTRewardVideoAd {
    private static volatile boolean rewardValid = true;
    private final MediationManager mediationManager;
    private RewardAdInteractionListener listener;

    TTRewardVideoAd(String codeId) {
        mediationManager = new MediationManager(codeId, false);
    }

    public interface RewardAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onVideoError();

        void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg);

        void onRewardArrived(boolean isRewardValid, int rewardType, Bundle extraInfo);

        void onSkippedVideo();
    }

    /** What the ad network's reward check answers for the rewards that arrive from now on. */
    public static void setRewardValid(boolean valid) {
        rewardValid = valid;
    }

    public MediationManager getMediationManager() {
        return mediationManager;
    }

    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
        this.listener = listener;
    }

    public void setRewardPlayAgainInteractionListener(RewardAdInteractionListener listener) {
    }

    public void setDownloadListener(TTAppDownloadListener listener) {
    }

    public void setAdInteractionListener(TTAdInteractionListener listener) {
    }

    public void showRewardVideoAd(Activity activity) {
        if (listener == null) return;
        mediationManager.shown();
        listener.onAdShow();
        StandIn.postLater(() -> {
            listener.onVideoComplete();
            listener.onRewardArrived(rewardValid, 0, new Bundle());
            listener.onAdClose();
        });
    }
}
