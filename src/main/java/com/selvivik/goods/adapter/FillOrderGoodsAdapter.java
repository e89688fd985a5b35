/*
 * Two-column goods adapter that reuses BrandGoodsAdapter and only adds differently named setters,
 * each mapped onto one of the parent's click listeners.
 */
package com.selvivik.goods.adapter;

import android.content.Context;
import android.view.View;

import java.util.List;

/**
 * 凑单商品列表（两列）：点商品格子打开详情，点"加入购物车"按钮选颜色尺码加入购物车。
 */
public class FillOrderGoodsAdapter extends BrandGoodsAdapter {

    public FillOrderGoodsAdapter(List<? extends List<?>> rows, Context context) {
        super(context, rows);
    }

    public void setOnNavigationClickListener(View.OnClickListener listener) {
        setOnGoodsClickListener(listener);
    }

    /**
     * The listener goes into the inherited buttonClickListener field, so it replaces any button
     * listener stored earlier.
     */
    public void setOnFilterItemClickListener(View.OnClickListener listener) {
        this.buttonClickListener = listener;
    }
}
