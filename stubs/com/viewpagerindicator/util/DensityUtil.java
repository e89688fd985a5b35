// Stand-in for the ViewPagerIndicator fork's density helper: dp to pixels, rounded.
package com.viewpagerindicator.util;

import android.content.Context;

public class DensityUtil {
    public static int dip2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
