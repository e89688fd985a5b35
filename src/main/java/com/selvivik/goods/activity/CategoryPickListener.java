/*
 * Back-to-top for the brand goods list: does nothing until both listView and goodsAdapter are set.
 */
package com.selvivik.goods.activity;

import com.selvivik.widget.CategoryPickerDialog;

/**
 * Back-to-top button of the floating navigator on the brand goods list.
 */
class CategoryPickListener implements CategoryPickerDialog.OnPickListener {
    final BrandGoodsActivity activity;

    CategoryPickListener(BrandGoodsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick() {
        if (activity.listView != null && activity.goodsAdapter != null) {
            // The adapter is refreshed before setSelection(0), so the jump lands on current data.
            activity.goodsAdapter.notifyDataSetChanged();
            activity.listView.setSelection(0);
        }
    }
}
