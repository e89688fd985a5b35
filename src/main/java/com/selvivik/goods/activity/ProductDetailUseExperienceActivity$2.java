package com.selvivik.goods.activity;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * Plain click listener that finishes the activity. Unlike the navigation listener, it reports the
 * click to both tracking agents around the finish call.
 */
@NBSInstrumented
class ProductDetailUseExperienceActivity$2 implements View.OnClickListener {
    final ProductDetailUseExperienceActivity activity;

    ProductDetailUseExperienceActivity$2(ProductDetailUseExperienceActivity activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        NBSEventTraceEngine.onClickEventEnter(view, this);
        activity.finish();
        NBSEventTraceEngine.onClickEventExit();
    }
}
