/*
 * Fills the add-to-cart popup once its content has been laid out, so container widths are known.
 * It sets the name, price and image from goodsInfo, then builds the colour and size buttons into
 * their layouts.
 */
package com.selvivik.usercenter.activity;

import android.view.ViewTreeObserver;

import com.selvivik.R;
import com.selvivik.util.ImageLoadUtil;

/**
 * 加入购物车弹出框布局完成后，按容器宽度填入商品信息并排出颜色和尺码按钮（只做一次）。
 */
class PopupLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    private final AttentionHistoryActivity activity;

    PopupLayoutListener(AttentionHistoryActivity activity) {
        this.activity = activity;
    }

    @SuppressWarnings("deprecation")
    @Override
    public void onGlobalLayout() {
        // Removed first, so the work runs on the first layout pass only; the deprecated removal
        // call is why the warning is suppressed.
        activity.deliverContent.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        // Without goodsInfo the name, price and image stay unset, but the buttons are still built.
        if (activity.goodsInfo != null) {
            activity.popupNameText.setText(activity.goodsInfo.goodsName);
            activity.popupPriceText.setText(activity.goodsInfo.price);
            ImageLoadUtil.display(activity.popupImage, activity.goodsInfo.getMainPic(), R.drawable.product_bg);
        }
        activity.buildColorSizeButtons(activity.colorContentLayout, activity.colorList, false);
        activity.buildColorSizeButtons(activity.sizeContentLayout, activity.sizeList, false);
    }
}
