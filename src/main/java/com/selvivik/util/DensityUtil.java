/*
 * Converts dp to whole pixels, rounding to the nearest pixel; the other methods are aliases of
 * dip2px.
 */
package com.selvivik.util;

import android.content.Context;

/**
 * dp 与像素的换算（四舍五入到整像素）。
 */
public class DensityUtil {

    public static int dip2px(Context context, float dp) {
        // Adding 0.5 before the cast rounds: 3dp at density 1.5 gives 4.5 + 0.5 = 5.0, which
        // becomes 5.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int dipToPx(Context context, float dp) {
        return dip2px(context, dp);
    }

    public static int dpToPx(Context context, float dp) {
        return dip2px(context, dp);
    }

    public static int dp2px(Context context, float dp) {
        return dip2px(context, dp);
    }
}
