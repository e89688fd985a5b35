package com.selvivik.goods.activity;

import com.selvivik.R;
import com.selvivik.widget.ProductDetailPullToRefreshView;
import com.selvivik.widget.PullToRefreshView;

/**
 * Pull-up. On the first page of the product detail it turns to the picture-text page; on the
 * fill-up goods list it loads the next page while one may follow.
 */
class FooterRefreshListener implements ProductDetailPullToRefreshView.OnFooterRefreshListener,
        PullToRefreshView.OnFooterRefreshListener {
    ProductDetailActivity detailActivity;
    FillOrderGoodsActivity fillOrderActivity;

    FooterRefreshListener(ProductDetailActivity activity) {
        this.detailActivity = activity;
    }

    FooterRefreshListener(FillOrderGoodsActivity activity) {
        this.fillOrderActivity = activity;
    }

    @Override
    public void onFooterRefresh(ProductDetailPullToRefreshView view) {
        view.onFooterRefreshComplete();
        ProductDetailActivity a = detailActivity;
        a.imageFlipper.setInAnimation(a, R.anim.down_to_up_in);
        a.imageFlipper.setOutAnimation(a, R.anim.down_to_up_out);
        a.imageFlipper.showNext();
        a.secondScrollView.scrollTo(0, 0);
        a.enableScrollListener();
        a.refreshPending = true;
    }

    @Override
    public void onFooterRefresh(PullToRefreshView view) {
        if (fillOrderActivity.noMoreData) {
            view.finishFooterRefresh();
        } else {
            fillOrderActivity.requestGoodsList();
        }
    }
}
