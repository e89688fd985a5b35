package com.selvivik.goods.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

/**
 * Main-thread handler of the main screen and of the TV list. On the TV list, message 6542 closes
 * the calendar when it is open.
 */
class UiHandler extends Handler {
    static final int MSG_CLOSE_CALENDAR = 6542;
    TVListActivity tvListActivity;

    UiHandler(MainActivity activity) {
    }

    UiHandler(TVListActivity activity) {
        this.tvListActivity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == MSG_CLOSE_CALENDAR && tvListActivity != null
                && tvListActivity.calendarLayout.getVisibility() == View.VISIBLE) {
            tvListActivity.calendarToggle.performClick();
        }
    }
}
