/*
 * A ListView that, in dispatchDraw, paints a short top-to-bottom shadow below its top visible row
 * once the first item has scrolled out of view.
 */
package com.selvivik.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * List of the hot videos: while scrolled away from its top, a small shadow under the top row
 * marks the edge, unless it is switched off.
 */
public class PinnedSectionListView extends ListView {
    private boolean shadowVisible = true;
    /**
     * Translucent black fading to transparent, from top to bottom.
     */
    private final GradientDrawable shadow = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
            new int[]{0x33000000, 0x00000000});

    public PinnedSectionListView(Context context) {
        super(context);
    }

    public PinnedSectionListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PinnedSectionListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setShadowVisible(boolean visible) {
        shadowVisible = visible;
        // Redraws so the change shows at once.
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // A first visible position above 0 means the first item has scrolled out of view.
        if (shadowVisible && getFirstVisiblePosition() > 0 && getChildCount() > 0) {
            int top = getChildAt(0).getBottom();
            // The shadow is 4dp tall, for example 8 pixels at density 2.
            shadow.setBounds(0, top, getWidth(), top + (int) (4 * getResources().getDisplayMetrics().density));
            shadow.draw(canvas);
        }
    }
}
