package com.selvivik.goods.activity;

import android.view.View;
import android.widget.AdapterView;

import com.selvivik.compere.bean.FilterStyleBean;

/**
 * A category of the brand goods filter becomes the chosen one (confirm hands it back).
 */
class FilterGoodsItemClickListener implements AdapterView.OnItemClickListener {
    final FilterGoodsActivity activity;

    FilterGoodsItemClickListener(FilterGoodsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        FilterStyleBean style = (FilterStyleBean) parent.getItemAtPosition(position);
        activity.selectedStyle = style;
        activity.selectStyle(style);
        activity.styleAdapter.notifyDataSetChanged();
    }
}
