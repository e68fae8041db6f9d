// Stand-in for the ad SDK (not served here; ad services are not rebuilt): the mediation side of one loaded ad (readiness, render kind, what was shown, release).
package com.bytedance.sdk.openadsdk.mediation.manager;

public class MediationManager {
    private final String slotId;
    private final boolean express;
    private boolean shown;
    private boolean destroyed;

    public MediationManager(String slotId, boolean express) {
        this.slotId = slotId;
        this.express = express;
    }

    public boolean isReady() {
        return !destroyed;
    }

    public boolean isExpress() {
        return express;
    }

    /** Set by the ad when it is shown. */
    public void shown() {
        shown = true;
    }

    public MediationAdEcpmInfo getShowEcpm() {
        return shown ? new MediationAdEcpmInfo(slotId) : null;
    }

    public void destroy() {
        destroyed = true;
    }
}
