package com.selvivik.goods.activity;

import android.view.View;

import com.selvivik.compere.bean.GoodsSummaryInfoBean;
import com.selvivik.util.GoodsNavigator;

/**
 * A fill-up goods cell (the view carries its GoodsSummaryInfoBean as tag) opens that goods'
 * detail.
 */
class NavigationClickListener implements View.OnClickListener {
    final FillOrderGoodsActivity activity;

    NavigationClickListener(FillOrderGoodsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Object tag = view.getTag();
        if (tag instanceof GoodsSummaryInfoBean) {
            GoodsNavigator.toGoodsDetail(activity, ((GoodsSummaryInfoBean) tag).getGoodsId());
        }
    }
}
