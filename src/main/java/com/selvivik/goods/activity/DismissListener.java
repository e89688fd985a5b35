package com.selvivik.goods.activity;

import android.widget.PopupWindow;

import com.selvivik.util.NetworkUtils;

/**
 * The add-to-cart window of the fill-up list closed: the page is no longer dimmed.
 */
class DismissListener implements PopupWindow.OnDismissListener {
    final FillOrderGoodsActivity activity;

    DismissListener(FillOrderGoodsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss() {
        NetworkUtils.setBackgroundAlpha(activity, 1.0f);
    }
}
