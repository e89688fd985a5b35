package com.selvivik.goods.activity;

import android.widget.AbsListView;

/**
 * When the fill-up list shows its last row, the next page is asked for while there is one.
 */
class FillOrderActivityListViewOnScrollListener implements AbsListView.OnScrollListener {
    final FillOrderGoodsActivity activity;

    FillOrderActivityListViewOnScrollListener(FillOrderGoodsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollState == SCROLL_STATE_IDLE && !activity.noMoreData
                && view.getLastVisiblePosition() >= view.getCount() - 1) {
            activity.requestGoodsList();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
}
