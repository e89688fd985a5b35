package com.selvivik.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * Pager of the zoomable picture viewer. A zoomed picture may confuse the pager's touch handling
 * (pointer index errors); such a touch is dropped instead of crashing the viewer.
 */
public class BigPicViewPage extends ViewPager {

    public BigPicViewPage(Context context) {
        super(context);
    }

    public BigPicViewPage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        try {
            return super.onInterceptTouchEvent(event);
        } catch (IllegalArgumentException e) {
            return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        try {
            return super.onTouchEvent(event);
        } catch (IllegalArgumentException e) {
            return false;
        }
    }
}
