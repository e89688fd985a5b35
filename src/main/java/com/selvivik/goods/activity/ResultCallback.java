/*
 * Scrolls the search result list back to its first row when the back-to-top button of the floating
 * navigator is picked.
 */
package com.selvivik.goods.activity;

import com.selvivik.widget.CategoryPickerDialog;

/**
 * Back-to-top button of the floating navigator on the search result.
 */
class ResultCallback implements CategoryPickerDialog.OnPickListener {
    final SearchGoodsResultActivity activity;

    ResultCallback(SearchGoodsResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick() {
        // Does nothing unless both the list view and its adapter are set.
        if (activity.resultListView != null && activity.resultAdapter != null) {
            activity.resultAdapter.notifyDataSetChanged();
            // setSelection jumps straight to row 0 without a scroll animation.
            activity.resultListView.setSelection(0);
        }
    }
}
