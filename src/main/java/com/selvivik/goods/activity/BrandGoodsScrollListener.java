package com.selvivik.goods.activity;

import android.view.View;
import android.widget.AbsListView;

/**
 * When the brand goods list shows its last row, the next page is asked for (while there is one)
 * and the footer shows that it is loading.
 */
class BrandGoodsScrollListener implements AbsListView.OnScrollListener {
    final BrandGoodsActivity activity;

    BrandGoodsScrollListener(BrandGoodsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (activity.noMoreData || activity.pageIndex == 1 || visibleItemCount == 0
                || firstVisibleItem + visibleItemCount < totalItemCount) {
            return;
        }
        activity.footerView.setVisibility(View.VISIBLE);
        activity.footerProgress.setVisibility(View.VISIBLE);
        activity.loadBrandGoods();
    }
}
