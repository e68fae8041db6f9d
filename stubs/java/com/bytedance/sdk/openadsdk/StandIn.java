// Stand-in for the ad SDK (not served here; ad services are not rebuilt): what every stand-in ad shares (main-looper posts, the plain "Ad" view).
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

final class StandIn {
    /** How long a shown ad stays before it is closed, as if the user closed it. */
    static final long SHOW_MILLIS = 1000;
    private StandIn() {
    }

    static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    static void postLater(Runnable r) {
        new Handler(Looper.getMainLooper()).postDelayed(r, SHOW_MILLIS);
    }

    static View adView(Context context) {
        TextView view = new TextView(context);
        view.setText("Ad");
        view.setGravity(Gravity.CENTER);
        view.setTextColor(Color.DKGRAY);
        view.setBackgroundColor(Color.rgb(0xEE, 0xEE, 0xCC));
        view.setMinHeight((int) (48 * context.getResources().getDisplayMetrics().density));
        return view;
    }
}
