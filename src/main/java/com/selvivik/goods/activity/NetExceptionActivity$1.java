package com.selvivik.goods.activity;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class NetExceptionActivity$1 implements View.OnClickListener {
    final NetExceptionActivity activity;

    NetExceptionActivity$1(NetExceptionActivity activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        NBSEventTraceEngine.onClickEventEnter(view, this);
        activity.reload();
        NBSEventTraceEngine.onClickEventExit();
    }
}
