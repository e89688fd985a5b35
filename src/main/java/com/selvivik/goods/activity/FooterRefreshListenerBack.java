package com.selvivik.goods.activity;

import com.selvivik.widget.ProductDetailPullToRefreshView;

/**
 * Pull-up on the picture-text page, which is its last page: only ends the refresh.
 */
class FooterRefreshListenerBack implements ProductDetailPullToRefreshView.OnFooterRefreshListener {

    FooterRefreshListenerBack(ProductDetailActivity activity) {
    }

    @Override
    public void onFooterRefresh(ProductDetailPullToRefreshView view) {
        view.onFooterRefreshComplete();
    }
}
