// Stand-in for the ad SDK (not served here; ad services are not rebuilt): the default "not interested" dialog's callback.
package com.bytedance.sdk.openadsdk;

public interface TTAdDislike {
    interface DislikeInteractionCallback {
        void onShow();

        void onSelected(int position, String value, boolean enforce);

        void onCancel();
    }
}
