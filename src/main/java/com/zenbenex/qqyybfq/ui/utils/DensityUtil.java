package com.zenbenex.qqyybfq.ui.utils;

import android.content.Context;

/**
 * dp to pixel conversion by the display density.
 */
public class DensityUtil {
    public static int dip2px(Context context, float dpValue) {
        return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
