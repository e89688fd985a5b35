/*
 * Shows the first letter of the top visible brand in the floating letter view while the list
 * scrolls. It only shows the letter and never hides it.
 */
package com.selvivik.goods.activity;

import android.view.View;
import android.widget.AbsListView;

import com.selvivik.compere.bean.SearchBrandBean;

/**
 * While the brand list scrolls, the floating letter shows the first letter of the top brand.
 */
class BrandScrollListener implements AbsListView.OnScrollListener {
    final SearchBrandActivity activity;

    BrandScrollListener(SearchBrandActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // firstVisibleItem is used directly as an index into brands; out-of-range indexes are
        // skipped.
        if (activity.brands != null && firstVisibleItem < activity.brands.size()) {
            SearchBrandBean brand = activity.brands.get(firstVisibleItem);
            // initialized is set by BrandTouchListener on the first touch, so scroll callbacks
            // before any touch, such as the first layout, show no letter.
            if (brand != null && activity.initialized) {
                activity.flyLetterView.setVisibility(View.VISIBLE);
                activity.flyLetterView.setText(brand.getFirstLetter());
            }
        }
    }
}
