package com.selvivik.order.refund;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class AfterSalesServiceInputExpressAct$2 implements View.OnClickListener{
    final /* synthetic */ AfterSalesServiceInputExpressAct this$0;

    AfterSalesServiceInputExpressAct$2(AfterSalesServiceInputExpressAct this$0) {
        this.this$0 = this$0;
    }
    @Override
    @Instrumented
    public void onClick(View v) {
        // The two tracking calls must wrap the click work. Enter comes first and exit last, so
        // each click records a matching pair.
        VdsAgent.onClick(this, v);
        NBSEventTraceEngine.onClickEventEnter(v, this);
        //清空
        this.this$0.expressNoInput.setText("");
        NBSEventTraceEngine.onClickEventExit();
    }
}
