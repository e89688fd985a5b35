package com.selvivik.goods.activity;

import android.view.View;

import com.selvivik.widget.NavigationLayout;

/**
 * Navigation bar listener whose back button closes the report activity with finish.
 */
class ProductDetailTestReportActvity$1 extends NavigationLayout.NavigationListener {
    final ProductDetailTestReportActvity activity;

    ProductDetailTestReportActvity$1(ProductDetailTestReportActvity activity) {
        this.activity = activity;
    }

    @Override
    public void onBackClick(View view) {
        activity.finish();
    }
}
