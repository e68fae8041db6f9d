// Stand-in for the ad SDK (not served here; ad services are not rebuilt): init keeps the settings, start calls back success on the main looper.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public class TTAdSdk {
    private static Context appContext;
    private static boolean ready;

    public interface Callback {
        void success();

        void fail(int code, String msg);
    }

    public static void init(Context context, TTAdConfig config) {
        appContext = context.getApplicationContext();
    }

    public static void start(Callback callback) {
        StandIn.post(() -> {
            if (appContext == null) {
                callback.fail(4000, "init was not called");
                return;
            }
            ready = true;
            callback.success();
        });
    }

    public static boolean isSdkReady() {
        return ready;
    }

    public static TTAdManager getAdManager() {
        return new TTAdManager();
    }
}
