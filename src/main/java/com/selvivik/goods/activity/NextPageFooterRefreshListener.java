package com.selvivik.goods.activity;

import com.selvivik.widget.PullToRefreshView;

/**
 * Load the next page: of the brand goods on a pull-up, of the search result when its adapter
 * reaches the last row. Nothing is asked for once the last page is in.
 */
class NextPageFooterRefreshListener implements PullToRefreshView.OnFooterRefreshListener {
    BrandGoodsActivity brandGoodsActivity;
    SearchGoodsResultActivity searchResultActivity;

    NextPageFooterRefreshListener(BrandGoodsActivity activity) {
        this.brandGoodsActivity = activity;
    }

    NextPageFooterRefreshListener(SearchGoodsResultActivity activity) {
        this.searchResultActivity = activity;
    }

    @Override
    public void onFooterRefresh(PullToRefreshView view) {
        if (brandGoodsActivity != null) {
            if (!brandGoodsActivity.noMoreData) {
                brandGoodsActivity.loadBrandGoods();
            }
        } else if (!searchResultActivity.reachedEnd) {
            searchResultActivity.loadData(false);
        }
        if (view != null) {
            view.finishFooterRefresh();
        }
    }
}
