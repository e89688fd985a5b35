package com.selvivik.goods.activity;

import android.view.View;

/**
 * The no-network picture of the search result: tapping it runs the search again.
 */
class SearchGoodsResultRetryClickListener implements View.OnClickListener {
    final SearchGoodsResultActivity activity;

    SearchGoodsResultRetryClickListener(SearchGoodsResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.initKeyword();
    }
}
