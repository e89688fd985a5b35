/*
 * Opens ProductDetailActivity for a tapped order goods row and passes its goodsId in the intent.
 */
package com.selvivik.order.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.selvivik.compere.bean.OrderGoodsInfo;
import com.selvivik.goods.activity.ProductDetailActivity;

/**
 * 订单详情中点击商品，打开商品详情
 */
class GoodsItemClickListener implements AdapterView.OnItemClickListener {
    private final UserOrderDetailsActivity activity;

    GoodsItemClickListener(UserOrderDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Object item = parent.getItemAtPosition(position);
        // Positions whose item is not an OrderGoodsInfo, or whose goodsId is null, are ignored, so
        // no detail page opens without an id.
        if (item instanceof OrderGoodsInfo && ((OrderGoodsInfo) item).goodsId != null) {
            Intent intent = new Intent(activity, ProductDetailActivity.class);
            intent.putExtra("goodsId", ((OrderGoodsInfo) item).goodsId);
            activity.startActivity(intent);
        }
    }
}
