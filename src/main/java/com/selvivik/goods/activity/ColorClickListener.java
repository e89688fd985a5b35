package com.selvivik.goods.activity;

import android.view.View;
import android.widget.TextView;

import com.selvivik.R;
import com.selvivik.compere.bean.GoodsColorStyleBean;

import java.util.List;

/**
 * A colour button of the product detail. A colour that belongs to another goods id loads that
 * goods. Otherwise the colour is marked, the sizes this colour has no stock for (stockMatrix) are
 * greyed out, and once a size is chosen too the stock of that SKU is asked for, or the choice is
 * shown as out of stock when no such SKU exists.
 */
class ColorClickListener implements View.OnClickListener {
    final ProductDetailActivity activity;
    final List<View> views;
    final List<? extends String> names;
    final int position;

    ColorClickListener(ProductDetailActivity activity, List<View> views, List<? extends String> names, int position) {
        this.activity = activity;
        this.views = views;
        this.names = names;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        ProductDetailActivity a = activity;
        String[] goodsIds = a.colorGoodsIds;
        if (goodsIds != null && position < goodsIds.length && goodsIds[position] != null
                && !goodsIds[position].equals(a.goodsId)) {
            a.goodsId = goodsIds[position];
            a.loadGoodsDetail();
            return;
        }
        if (a.selectedStyle == null) {
            a.selectedStyle = new GoodsColorStyleBean();
        }
        String color = names.get(position);
        a.selectedStyle.color = color;
        for (View button : views) {
            button.setBackgroundResource(R.drawable.border_d8d8d8_slide_00000000_stroke_1dp_corners_2dp);
            button.findViewById(R.id.tv_color_size_name).setVisibility(View.GONE);
            button.findViewById(R.id.iv_triangle).setVisibility(View.GONE);
        }
        v.setBackgroundResource(R.drawable.border_d90505_slide_00000000_stroke_1dp_corners_2dp);
        TextView nameView = (TextView) v.findViewById(R.id.tv_color_size_name);
        nameView.setVisibility(View.VISIBLE);
        nameView.setText(color);
        v.findViewById(R.id.iv_triangle).setVisibility(View.VISIBLE);

        // Sizes of this colour without stock are greyed out and cannot be chosen.
        int[][] matrix = a.stockMatrix;
        if (a.sizeViews != null && matrix != null && position < matrix.length) {
            for (int k = 0; k < a.sizeViews.size() && k < matrix[position].length; k++) {
                View sizeView = a.sizeViews.get(k);
                boolean available = matrix[position][k] == 1;
                sizeView.setClickable(available);
                sizeView.findViewById(R.id.iv_size_huidu).setVisibility(available ? View.GONE : View.VISIBLE);
            }
        }
        if (a.selectedStyle.size != null) {
            if (a.matchSelectedStyle()) {
                a.loadStockInfo(true);
            } else {
                a.markOutOfStock();
            }
        }
    }
}
