/*
 * Closes the image viewer on a quick tap and lets longer touches pass on. The press time is stored
 * on ACTION_DOWN and compared on ACTION_UP. The listener never consumes the event, so the view's
 * own zoom and drag handling still sees every touch.
 */
package com.selvivik.goods.activity;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;

/**
 * A short tap on a picture of the viewer closes the viewer; longer touches are left to zooming.
 */
class PicTouchListener implements View.OnTouchListener {
    private long touchStartTime;

    PicTouchListener(ImageActivity.ImagePagerAdapter adapter) {
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchStartTime = System.currentTimeMillis();
                break;
            case MotionEvent.ACTION_UP:
                // Only a press shorter than 100 ms counts as a tap. For example, a down at 0 ms
                // and an up at 80 ms closes the viewer, while an up at 150 ms leaves it open.
                if (System.currentTimeMillis() - touchStartTime < 100) {
                    Activity activity = (Activity) view.getContext();
                    activity.finish();
                    // Passing 0 for both animations after finish makes the viewer vanish with no
                    // exit transition.
                    activity.overridePendingTransition(0, 0);
                }
                break;
            default:
                break;
        }
        // Returning false leaves the event unconsumed, so other handlers of the view still receive
        // it.
        return false;
    }
}
