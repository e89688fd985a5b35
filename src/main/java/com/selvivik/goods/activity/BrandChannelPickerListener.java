/*
 * Looks the list up by id on every click and jumps to row 0. If the view is missing, the click
 * does nothing.
 */
package com.selvivik.goods.activity;

import android.widget.ListView;

import com.selvivik.R;
import com.selvivik.widget.CategoryPickerDialog;

/**
 * Back-to-top button of the floating navigator on the brand hall.
 */
class BrandChannelPickerListener implements CategoryPickerDialog.OnPickListener {
    final BrandChannelActivity activity;

    BrandChannelPickerListener(BrandChannelActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick() {
        // The cast expects the view with that id to be a ListView.
        ListView list = (ListView) activity.findViewById(R.id.lv_supermarket_id);
        if (list != null) {
            list.setSelection(0);
        }
    }
}
