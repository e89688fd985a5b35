package com.selvivik.goods.activity;

import android.view.View;
import android.widget.AdapterView;

import com.selvivik.compere.bean.SecKillProductEntity;

/**
 * Expand button of a flash-sale row: a row opens to show its related goods, if it has any, and
 * closes again on the next tap.
 */
class ItemSelectListener implements AdapterView.OnItemSelectedListener {
    final SeckillChannelActivity activity;

    ItemSelectListener(SeckillChannelActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        SecKillProductEntity product = (SecKillProductEntity) activity.adapter.getItem(position);
        if (product.isExpand()) {
            product.setExpand(false);
        } else if (product.getRelGoods() != null && !product.getRelGoods().isEmpty()) {
            product.setExpand(true);
        }
        activity.adapter.notifyDataSetChanged();
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
