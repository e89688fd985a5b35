package com.selvivik.goods.activity;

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
        if (activity.listView != null) {
            activity.listView.setSelection(0);
        }
    }
}
