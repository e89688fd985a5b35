package com.selvivik.goods.activity;

import android.view.View;

import com.selvivik.widget.NavigationLayout;

/**
 * The back button on the navigation bar finishes this activity and does nothing else.
 */
class ProductDetailUseExperienceActivity$1 extends NavigationLayout.NavigationListener {
    final ProductDetailUseExperienceActivity activity;

    ProductDetailUseExperienceActivity$1(ProductDetailUseExperienceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBackClick(View view) {
        activity.finish();
    }
}
