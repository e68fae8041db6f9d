// Stand-in for the ad SDK (not served here; ad services are not rebuilt): other ad events (e.g. authorisation), with their data.
package com.bytedance.sdk.openadsdk;

import java.util.Map;

public interface TTAdInteractionListener {
    void onAdEvent(int type, Map<String, Object> data);
}
