package com.selvivik.order.activity;

import android.view.View;

import com.selvivik.widget.AdvancedScrollView;

/**
 * 收货地址滚出屏幕后，在顶部显示配送地址提示
 */
class ScrollChangedListener implements AdvancedScrollView.OnScrollChangedListener {
    private final TehuimaiPayActivity activity;
    private final int tipsHeight;

    ScrollChangedListener(TehuimaiPayActivity activity, int tipsHeight) {
        this.activity = activity;
        this.tipsHeight = tipsHeight;
    }

    @Override
    public void onScrollChanged2(View view, int x, int y, int oldx, int oldy) {
        boolean show = activity.address != null && y > activity.selectedAddressLayout.getHeight() - tipsHeight;
        activity.deliverAddressText.setVisibility(show ? View.VISIBLE : View.GONE);
    }
}
