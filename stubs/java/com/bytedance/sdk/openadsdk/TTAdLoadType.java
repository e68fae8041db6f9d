// Stand-in for the ad SDK (not served here; ad services are not rebuilt).
package com.bytedance.sdk.openadsdk;

public enum TTAdLoadType {
    LOAD
}
