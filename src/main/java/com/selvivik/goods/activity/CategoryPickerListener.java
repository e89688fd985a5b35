/*
 * Back-to-top for the sub-brand list: does nothing until both brandList and brandAdapter are set.
 */
package com.selvivik.goods.activity;

import com.selvivik.widget.CategoryPickerDialog;

/**
 * Back-to-top button of the floating navigator on the sub-brand list.
 */
class CategoryPickerListener implements CategoryPickerDialog.OnPickListener {
    final BrandActivity activity;

    CategoryPickerListener(BrandActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick() {
        if (activity.brandList != null && activity.brandAdapter != null) {
            // The adapter is refreshed before setSelection(0), so the jump lands on current data.
            activity.brandAdapter.notifyDataSetChanged();
            activity.brandList.setSelection(0);
        }
    }
}
