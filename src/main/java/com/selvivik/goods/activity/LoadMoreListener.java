package com.selvivik.goods.activity;

import android.view.View;

/**
 * The no-network picture of the search result: tapping it runs the search again.
 */
class LoadMoreListener implements View.OnClickListener {
    final SearchGoodsResultActivity activity;

    LoadMoreListener(SearchGoodsResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.initKeyword();
    }
}
