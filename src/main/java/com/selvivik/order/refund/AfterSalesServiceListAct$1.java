package com.selvivik.order.refund;

import android.content.Intent;
import android.view.View;

import com.selvivik.widget.NavigationLayout;

class AfterSalesServiceListAct$1 extends NavigationLayout.NavigationListener {
    final /* synthetic */ AfterSalesServiceListAct this$0;

    AfterSalesServiceListAct$1(AfterSalesServiceListAct this$0) {
        this.this$0 = this$0;
    }

    @Override
    public void onBackClick(View backView) {
        this.this$0.finish();
    }

    @Override
    public void onRightClick(View rightView) {
        // This list is closed before the all-orders page is opened by its intent action, so going
        // back from there skips this list.
        this.this$0.finish();
        Intent intent = new Intent();
        intent.setAction("com.selvivik.activity.SubmitOrderActivity.all_arder_page");
        this.this$0.startActivity(intent);
    }
}
