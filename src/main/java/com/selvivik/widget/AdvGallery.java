/*
 * Gallery that ignores fling speed and turns each fling into one arrow-key step, so a swipe moves
 * exactly one picture.
 */
package com.selvivik.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.Gallery;

/**
 * Picture gallery of the detail pages: a fling moves one picture at a time.
 */
public class AdvGallery extends Gallery {

    public AdvGallery(Context context) {
        super(context);
    }

    public AdvGallery(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AdvGallery(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        // A finger moving right gives a left key and shows the previous picture; if either event
        // is missing, the next picture is shown.
        boolean toLeft = e2 != null && e1 != null && e2.getX() > e1.getX();
        onKeyDown(toLeft ? KeyEvent.KEYCODE_DPAD_LEFT : KeyEvent.KEYCODE_DPAD_RIGHT, null);
        return true;
    }
}
