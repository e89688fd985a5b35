/*
 * Opens ProductDetailActivity for the tapped programme row. It passes the programme's product id
 * as the "goodsId" extra.
 */
package com.selvivik.goods.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.selvivik.bean.TVListGoodsInfo;

/**
 * A programme of the TV list opens the detail of its goods.
 */
class TVListItemClickListener implements AdapterView.OnItemClickListener {
    final TVListActivity activity;

    TVListItemClickListener(TVListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Object item = parent.getItemAtPosition(position);
        // Only TVListGoodsInfo rows open a detail; any other item, or none, is ignored.
        if (item instanceof TVListGoodsInfo) {
            Intent intent = new Intent(activity, ProductDetailActivity.class);
            intent.putExtra("goodsId", ((TVListGoodsInfo) item).getProdId());
            activity.startActivity(intent);
        }
    }
}
