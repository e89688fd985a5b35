package com.selvivik.goods.activity;

import com.selvivik.R;
import com.selvivik.widget.ProductDetailPullToRefreshView;

/**
 * Hint at the bottom of the first detail page: "release" once the pull is far enough, otherwise
 * "pull up".
 */
class FooterRefreshStateListener implements ProductDetailPullToRefreshView.OnFooterRefreshStateListener {
    final ProductDetailActivity activity;

    FooterRefreshStateListener(ProductDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void sender() {
        activity.footImage.setImageResource(R.drawable.arrow_down);
        activity.footText.setText("释放即可查看");
    }

    @Override
    public void sendDown() {
        activity.footImage.setImageResource(R.drawable.arrow_up);
        activity.footText.setText("上拉查看图文详情");
    }
}
