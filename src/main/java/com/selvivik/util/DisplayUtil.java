/*
 * Converts dp to pixels, either truncated or rounded; dp2px uses the rounded form.
 */
package com.selvivik.util;

import android.content.Context;

/**
 * dp 与像素的换算：toPx 舍去小数，toPxRounded 四舍五入。
 */
public class DisplayUtil {

    public static int toPx(Context context, float dp) {
        // The cast drops the fraction: 3dp at density 1.5 gives 4.5, which becomes 4.
        return (int) (dp * context.getResources().getDisplayMetrics().density);
    }

    public static int toPxRounded(Context context, float dp) {
        // The same 3dp gives 5.0 here, which becomes 5.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int dp2px(Context context, float dp) {
        return toPxRounded(context, dp);
    }
}
