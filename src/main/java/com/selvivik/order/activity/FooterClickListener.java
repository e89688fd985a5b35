/*
 * Toggles the order details goods list between all goods and the top goods, using the arrow
 * image's tag as the state.
 */
package com.selvivik.order.activity;

import android.view.View;
import android.widget.ImageView;

/**
 * 订单详情商品列表的footer：展开全部商品或收起为前三件
 */
class FooterClickListener implements View.OnClickListener {
    private final UserOrderDetailsActivity activity;
    private final ImageView image;

    FooterClickListener(UserOrderDetailsActivity activity, ImageView image) {
        this.activity = activity;
        this.image = image;
    }

    @Override
    public void onClick(View v) {
        // A tag of "true" means the list is collapsed, so the click expands it to normalGoods and
        // turns the arrow 180 degrees. Any other tag, including none, collapses the list to
        // topGoods and shows the remaining count.
        if ("true".equals(image.getTag())) {
            image.setTag("false");
            image.setRotation(180);
            activity.footerText.setText("收起");
            activity.layoutGoodsList(activity.normalGoods.size(), activity.normalGoods);
        } else {
            image.setTag("true");
            image.setRotation(0);
            activity.footerText.setText("还有" + activity.remainingCount + "件");
            activity.layoutGoodsList(activity.topGoods.size(), activity.topGoods);
        }
    }
}
