/*
 * Scrolls the flash-sale list back to its first row when the floating navigator's back-to-top
 * button is picked.
 */
package com.selvivik.goods.activity;

import com.selvivik.widget.CategoryPickerDialog;

/**
 * Back-to-top button of the floating navigator on the flash-sale list.
 */
class TitleBarListener implements CategoryPickerDialog.OnPickListener {
    final SeckillChannelActivity activity;

    TitleBarListener(SeckillChannelActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick() {
        // Does nothing unless both the list view and its adapter are set.
        if (activity.listView != null && activity.adapter != null) {
            activity.adapter.notifyDataSetChanged();
            activity.listView.setSelection(0);
        }
    }
}
