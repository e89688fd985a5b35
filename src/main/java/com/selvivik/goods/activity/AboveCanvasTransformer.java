/*
 * Shrinks the main content as the sliding menu opens, scaling about the left edge's vertical
 * middle.
 */
package com.selvivik.goods.activity;

import android.app.Activity;
import android.graphics.Canvas;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;

/**
 * 侧滑菜单打开时，主界面缩小到 0.8 倍（以左侧中点为中心）
 */
class AboveCanvasTransformer implements SlidingMenu.CanvasTransformer {
    private final Activity activity;

    AboveCanvasTransformer(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void transformCanvas(Canvas canvas, float percentOpen) {
        // The scale falls linearly with percentOpen: 0.5 open gives 0.9, fully open gives 0.8.
        float scale = 1f - 0.2f * percentOpen;
        canvas.scale(scale, scale, 0, canvas.getHeight() / 2f);
    }
}
