package com.selvivik.goods.activity;

import com.selvivik.widget.PullToRefreshView;

/**
 * Pull-down on the brand goods: loads the list again from its first page.
 */
class BrandGoodsHeaderRefreshListener implements PullToRefreshView.OnHeaderRefreshListener {
    final BrandGoodsActivity activity;

    BrandGoodsHeaderRefreshListener(BrandGoodsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        activity.pageIndex = 1;
        activity.loadBrandGoods();
        view.finishHeaderRefresh();
    }
}
