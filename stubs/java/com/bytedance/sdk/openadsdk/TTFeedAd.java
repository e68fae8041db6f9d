// Stand-in for the ad SDK (not served here; ad services are not rebuilt): a feed ad; express when the slot asked for an express size
// (render() then reports the plain "Ad" view), self-rendered otherwise; one "not interested" reason.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;

import com.bytedance.sdk.openadsdk.mediation.ad.MediationExpressRenderListener;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationManager;

import java.util.Collections;

public class TTFeedAd extends TTNativeAd {
    private final MediationManager mediationManager;
    private MediationExpressRenderListener renderListener;
    private Dialog dislikeDialog;
    private boolean destroyed;

    TTFeedAd(Context context, String codeId, boolean express) {
        super(context);
        mediationManager = new MediationManager(codeId, express);
    }

    public MediationManager getMediationManager() {
        return mediationManager;
    }

    public void setExpressRenderListener(MediationExpressRenderListener listener) {
        this.renderListener = listener;
    }

    public void render() {
        StandIn.post(() -> {
            if (destroyed || renderListener == null) return;
            renderListener.onRenderSuccess(getAdView(), -1, -2, true);
            mediationManager.shown();
            renderListener.onAdShow();
        });
    }

    public DislikeInfo getDislikeInfo() {
        return new DislikeInfo(Collections.singletonList(new FilterWord("不感兴趣")));
    }

    public void setDislikeDialog(Dialog dialog) {
        this.dislikeDialog = dialog;
    }

    /** The dialog set by setDislikeDialog, for the ad's own "not interested" control. */
    public Dialog getDislikeDialog() {
        return dislikeDialog;
    }

    public void setDislikeCallback(Activity activity, TTAdDislike.DislikeInteractionCallback callback) {
    }

    public void destroy() {
        destroyed = true;
        mediationManager.destroy();
    }
}
