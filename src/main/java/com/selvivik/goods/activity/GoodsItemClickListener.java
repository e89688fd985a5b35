package com.selvivik.goods.activity;

import android.view.View;

import com.selvivik.compere.bean.BrandGoodsBean;

/**
 * A goods cell of the brand goods list (the cell view carries its BrandGoodsBean as tag) opens
 * that goods' detail.
 */
class GoodsItemClickListener implements View.OnClickListener {
    final BrandGoodsActivity activity;

    GoodsItemClickListener(BrandGoodsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Object tag = view.getTag();
        if (tag instanceof BrandGoodsBean) {
            activity.onGoodsClick((BrandGoodsBean) tag);
        }
    }
}
