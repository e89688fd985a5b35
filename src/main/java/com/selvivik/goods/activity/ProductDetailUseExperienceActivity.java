/*
 * Inflates the use-experience layout and gives it two exits, the navigation back button and a
 * close image, both ending in finish.
 */
package com.selvivik.goods.activity;

import android.os.Bundle;
import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.selvivik.R;
import com.selvivik.base.activity.BaseActivity;
import com.selvivik.widget.NavigationLayout;

/**
 * Use-experience page of a product: a navigation bar and a close button, both closing the page.
 */
public class ProductDetailUseExperienceActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_detail_use_experience);
        NavigationLayout navigation = (NavigationLayout) findViewById(R.id.navigation_use_experience);
        // Unlike the close image, this back listener reports to neither tracking agent.
        navigation.setOnNavigationClickListener(new NavigationLayout.NavigationListener() {
            @Override
            public void onBackClick(View view) {
                finish();
            }
        });
        findViewById(R.id.iv_use_experience_close).setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                // onClickEventEnter and onClickEventExit bracket finish, so the traced click
                // covers the close; keep the pair together if the body changes.
                NBSEventTraceEngine.onClickEventEnter(view, this);
                finish();
                NBSEventTraceEngine.onClickEventExit();
            }
        });
    }
}
