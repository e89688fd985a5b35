/*
 * Opens SearchGoodsActivity from the home screen as a new activity on top of HomeActivity.
 */
package com.selvivik.goods.activity;

import android.content.Intent;
import android.view.View;

/**
 * 搜索按钮：打开商品搜索
 */
class SearchButtonClick implements View.OnClickListener {
    private final HomeActivity activity;

    SearchButtonClick(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startActivity(new Intent(activity, SearchGoodsActivity.class));
    }
}
