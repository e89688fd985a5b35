package com.selvivik.goods.activity;

import com.selvivik.widget.ProductDetailPullToRefreshView;
import com.selvivik.widget.PullToRefreshView;

/**
 * Pull-down on the first page of the product detail and on the fill-up goods list. Both screens
 * switch this pull off, so a pull that still arrives only ends the refresh.
 */
class HeaderRefreshListener implements ProductDetailPullToRefreshView.OnHeaderRefreshListener,
        PullToRefreshView.OnHeaderRefreshListener {

    HeaderRefreshListener(ProductDetailActivity activity) {
    }

    HeaderRefreshListener(FillOrderGoodsActivity activity) {
    }

    @Override
    public void onHeaderRefresh(ProductDetailPullToRefreshView view) {
        view.onHeaderRefreshComplete();
    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        view.finishHeaderRefresh();
    }
}
