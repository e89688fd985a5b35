package com.selvivik.order.refund;

import android.view.View;

import com.selvivik.util.GoodsNavigator;
import com.selvivik.widget.NavigationLayout;

class AfterSalesServiceReqAct$1 extends NavigationLayout.NavigationListener {
    final /* synthetic */ AfterSalesServiceReqAct this$0;

    AfterSalesServiceReqAct$1(AfterSalesServiceReqAct this$0) {
        this.this$0 = this$0;
    }

    @Override
    public void onBackClick(View backView) {
        this.this$0.finish();
    }

    @Override
    public void onRightClick(View rightView) {
        // Opens the page named by navigateTarget and navigateExtra. The host stays open
        // underneath, unlike on back.
        GoodsNavigator.navigate(this.this$0, this.this$0.navigateTarget, this.this$0.navigateExtra);
    }
}
