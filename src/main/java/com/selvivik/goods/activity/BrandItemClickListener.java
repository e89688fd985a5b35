/*
 * Opens BrandGoodsActivity for the tapped brand, passing its brandId and desc as the title.
 */
package com.selvivik.goods.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.selvivik.compere.bean.SearchBrandBean;

/**
 * A brand of the A-Z list opens that brand's goods.
 */
class BrandItemClickListener implements AdapterView.OnItemClickListener {
    final SearchBrandActivity activity;

    BrandItemClickListener(SearchBrandActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes activity.brands directly, so the list rows must match that list one to
        // one. A null list or an out-of-range position is ignored.
        if (activity.brands == null || position >= activity.brands.size()) {
            return;
        }
        SearchBrandBean brand = activity.brands.get(position);
        Intent intent = new Intent(activity, BrandGoodsActivity.class);
        intent.putExtra("brandId", brand.getBrandId());
        intent.putExtra("brandTitle", brand.getDesc());
        activity.startActivity(intent);
    }
}
