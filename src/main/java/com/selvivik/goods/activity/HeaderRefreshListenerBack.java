/*
 * Pull-down listener for the product detail's second page. It ends the pull and flips the image
 * flipper back one child with top-to-bottom animations. It then resets the activity's scroll
 * listener, pending flag, params layout and to-top view for the first page.
 */
package com.selvivik.goods.activity;

import android.view.View;

import com.selvivik.R;
import com.selvivik.widget.ProductDetailPullToRefreshView;

/**
 * Pull-down on the picture-text page of the product detail: turns back to the first page.
 */
class HeaderRefreshListenerBack implements ProductDetailPullToRefreshView.OnHeaderRefreshListener {
    final ProductDetailActivity activity;

    HeaderRefreshListenerBack(ProductDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onHeaderRefresh(ProductDetailPullToRefreshView view) {
        view.onHeaderRefreshComplete();
        // Both animations are set before showPrevious because the flipper plays whichever in and
        // out animations are current when it switches.
        activity.imageFlipper.setInAnimation(activity, R.anim.up_to_down_in);
        activity.imageFlipper.setOutAnimation(activity, R.anim.up_to_down_out);
        activity.imageFlipper.showPrevious();
        activity.disableScrollListener();
        activity.refreshPending = false;
        activity.paramsLayout.setVisibility(View.INVISIBLE);
        activity.toTopView.setVisibility(View.GONE);
    }
}
