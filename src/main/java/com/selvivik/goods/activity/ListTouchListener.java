package com.selvivik.goods.activity;

import android.view.MotionEvent;
import android.view.View;

/**
 * Touching the TV list marks it as being dragged and closes the calendar if it is open; the touch
 * still scrolls the list.
 */
class ListTouchListener implements View.OnTouchListener {
    final TVListActivity activity;

    ListTouchListener(TVListActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int action = event.getAction();
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE) {
            activity.isLoading = true;
            if (action == MotionEvent.ACTION_DOWN) {
                activity.handler.sendEmptyMessage(UiHandler.MSG_CLOSE_CALENDAR);
            }
        }
        return false;
    }
}
