package com.selvivik.goods.activity;

import com.selvivik.widget.CategoryPickerDialog;

/**
 * "Live now" button of the TV list's floating navigator: goes to today's programme.
 */
class LoadingListener implements CategoryPickerDialog.OnPickListener {
    final TVListActivity activity;

    LoadingListener(TVListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick() {
        if (activity.listView != null && activity.listAdapter != null) {
            activity.selectToday();
        }
    }
}
