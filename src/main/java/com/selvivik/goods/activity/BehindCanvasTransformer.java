/*
 * Enlarges the menu behind as it opens, scaling about the left edge's vertical middle.
 */
package com.selvivik.goods.activity;

import android.app.Activity;
import android.graphics.Canvas;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;

/**
 * 侧滑菜单打开时，菜单由 0.7 倍放大到原始大小（以左侧中点为中心）
 */
class BehindCanvasTransformer implements SlidingMenu.CanvasTransformer {
    private final Activity activity;

    BehindCanvasTransformer(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void transformCanvas(Canvas canvas, float percentOpen) {
        // The scale rises linearly with percentOpen: 0 gives 0.7, 0.5 gives 0.85, and 1 gives full
        // size.
        float scale = 0.7f + 0.3f * percentOpen;
        canvas.scale(scale, scale, 0, canvas.getHeight() / 2f);
    }
}
