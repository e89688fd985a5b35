package com.selvivik.order.refund;

import android.view.View;

import com.selvivik.widget.NavigationLayout;

class AfterSalesServiceDetailAct$1 extends NavigationLayout.NavigationListener {
    final /* synthetic */ AfterSalesServiceDetailAct this$0;

    AfterSalesServiceDetailAct$1(AfterSalesServiceDetailAct this$0) {
        this.this$0 = this$0;
    }

    @Override
    public void onBackClick(View backView) {
        // Back only closes the host activity. No right-button action is handled here.
        this.this$0.finish();
    }

}
