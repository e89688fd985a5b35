package com.selvivik.order.refund;

import android.view.View;

import com.selvivik.util.GoodsNavigator;
import com.selvivik.widget.NavigationLayout;

/**
 * Both buttons act on the host activity: back closes it, and the right button opens the page named
 * by navigateTarget and navigateExtra.
 */
class AfterSalesGoodListAct$1 extends NavigationLayout.NavigationListener {
    final /* synthetic */ AfterSalesGoodListAct this$0;

    AfterSalesGoodListAct$1(AfterSalesGoodListAct this$0) {
        this.this$0 = this$0;
    }

    @Override
    public void onBackClick(View backView) {
        this.this$0.finish();
    }

    @Override
    public void onRightClick(View rightView) {
        GoodsNavigator.navigate(this.this$0, this.this$0.navigateTarget, this.this$0.navigateExtra);
    }
}
