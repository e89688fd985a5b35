package com.selvivik.goods.activity;

import android.view.View;

import com.selvivik.R;
import com.selvivik.compere.bean.GoodsColorStyleBean;

import java.util.List;

/**
 * A size button of the product detail: the size is marked, and once a colour is chosen too the
 * stock of that SKU is asked for, or the choice is shown as out of stock when no such SKU exists.
 */
class SizeClickListener implements View.OnClickListener {
    final ProductDetailActivity activity;
    final List<View> views;
    final List<? extends String> names;
    final int position;

    SizeClickListener(ProductDetailActivity activity, List<View> views, List<? extends String> names, int position) {
        this.activity = activity;
        this.views = views;
        this.names = names;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        ProductDetailActivity a = activity;
        if (a.selectedStyle == null) {
            a.selectedStyle = new GoodsColorStyleBean();
        }
        a.selectedStyle.size = names.get(position);
        a.selectedSizeView = v;
        for (View button : views) {
            button.setBackgroundResource(R.drawable.border_d8d8d8_slide_00000000_stroke_1dp_corners_2dp);
            button.findViewById(R.id.iv_triangle).setVisibility(View.GONE);
        }
        v.setBackgroundResource(R.drawable.border_d90505_slide_00000000_stroke_1dp_corners_2dp);
        v.findViewById(R.id.iv_triangle).setVisibility(View.VISIBLE);
        if (a.selectedStyle.color != null) {
            if (a.matchSelectedStyle()) {
                a.loadStockInfo(true);
            } else {
                a.markOutOfStock();
            }
        }
    }
}
