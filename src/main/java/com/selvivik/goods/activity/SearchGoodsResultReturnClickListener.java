package com.selvivik.goods.activity;

import android.view.View;

/**
 * Return arrow of the search result: closes the screen.
 */
class SearchGoodsResultReturnClickListener implements View.OnClickListener {
    final SearchGoodsResultActivity activity;

    SearchGoodsResultReturnClickListener(SearchGoodsResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
