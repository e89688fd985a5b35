package com.selvivik.order.refund;

import android.view.View;

import com.selvivik.widget.NavigationLayout;

class AfterSalesServiceInputExpressAct$1 extends NavigationLayout.NavigationListener{
    final /* synthetic */ AfterSalesServiceInputExpressAct this$0;

    AfterSalesServiceInputExpressAct$1(AfterSalesServiceInputExpressAct this$0) {
        this.this$0 = this$0;
    }
    @Override
    public void onBackClick(View view) {
        // Back only closes the host activity, and nothing else runs before it.
        this.this$0.finish();
    }
}
