/*
 * Measures a view without constraints; measure and measureView do the same thing.
 */
package com.selvivik.util;

import android.view.View;

/**
 * 在布局之前测量视图（宽高不受限），之后可读 getMeasuredWidth/getMeasuredHeight。
 */
public class ViewMeasureUtils {

    public static void measure(View view) {
        // With UNSPECIFIED the size argument 0 is ignored, so the view measures to the size it
        // wants on both axes.
        int spec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        view.measure(spec, spec);
    }

    public static void measureView(View view) {
        measure(view);
    }
}
