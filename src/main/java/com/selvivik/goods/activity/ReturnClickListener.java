package com.selvivik.goods.activity;

import android.view.View;

/**
 * Return arrow of the search result: closes the screen.
 */
class ReturnClickListener implements View.OnClickListener {
    final SearchGoodsResultActivity activity;

    ReturnClickListener(SearchGoodsResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
