/*
 * Inflates the test-report layout in onCreate and sets the navigation bar's back button to call
 * finish, so the screen keeps no state of its own.
 */
package com.selvivik.goods.activity;

import android.os.Bundle;
import android.view.View;

import com.selvivik.R;
import com.selvivik.base.activity.BaseActivity;
import com.selvivik.widget.NavigationLayout;

/**
 * Test report page of a product: a navigation bar whose back button closes the page.
 */
public class ProductDetailTestReportActvity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_detail_test_report);
        // The cast requires the view with this id to be a NavigationLayout, and the layout must
        // contain it, or the listener call fails.
        NavigationLayout navigation = (NavigationLayout) findViewById(R.id.navigation_test_report);
        navigation.setOnNavigationClickListener(new NavigationLayout.NavigationListener() {
            @Override
            public void onBackClick(View view) {
                finish();
            }
        });
    }
}
