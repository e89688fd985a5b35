/*
 * Decides after layout whether the selling-point badge fits on one line. It compares the measured
 * text width with the screen width minus a 70 dp reserve. When the text fits, the badge is sized
 * to the text; otherwise the badge is hidden.
 */
package com.selvivik.goods.activity;

import android.view.View;
import android.view.ViewGroup;

import com.selvivik.util.DensityUtil;

/**
 * Runs after layout: the selling-point badge shows only when its text fits on the line, sized to
 * the text.
 */
class SellingPointPostRunnable implements Runnable {
    final ProductDetailActivity activity;
    final String text;

    SellingPointPostRunnable(ProductDetailActivity activity, String text) {
        this.activity = activity;
        this.text = text;
    }

    @Override
    public void run() {
        // The width comes from the text view's own paint, so the font and size match what will be
        // drawn.
        float textWidth = activity.sellingPointText.getPaint().measureText(text);
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) activity.sellingPointLayout.getLayoutParams();
        // For example, if 70 dp converts to 210 px on a 1080 px screen, text narrower than 870 px
        // shows the badge.
        if (textWidth < activity.screenWidth - DensityUtil.dip2px(activity, 70.0F)) {
            activity.sellingPointLayout.setVisibility(View.VISIBLE);
            activity.sellingPointIcon.setVisibility(View.VISIBLE);
            params.rightMargin = DensityUtil.dip2px(activity, 10.0F);
            // The badge is 50 dp wider than the text, which leaves room for the icon and padding
            // around it.
            params.width = (int) textWidth + DensityUtil.dip2px(activity, 50.0F);
        } else {
            activity.sellingPointLayout.setVisibility(View.GONE);
        }
        activity.sellingPointLayout.setLayoutParams(params);
    }
}
