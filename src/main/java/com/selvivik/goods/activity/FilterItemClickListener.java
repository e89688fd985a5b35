package com.selvivik.goods.activity;

import android.view.View;

import com.selvivik.compere.bean.GoodsSummaryInfoBean;

/**
 * The add-to-cart button of a fill-up goods cell (the view carries its GoodsSummaryInfoBean as
 * tag): loads the goods' colours and sizes, which then open the add-to-cart window.
 */
class FilterItemClickListener implements View.OnClickListener {
    final FillOrderGoodsActivity activity;

    FilterItemClickListener(FillOrderGoodsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Object tag = view.getTag();
        if (!(tag instanceof GoodsSummaryInfoBean)) {
            return;
        }
        GoodsSummaryInfoBean goods = (GoodsSummaryInfoBean) tag;
        activity.goodsSummary = goods;
        activity.goodsId = goods.getGoodsId();
        // The count buttons of the window stop at 6 pieces.
        activity.maxAddCount = 6;
        activity.loadingView.show();
        activity.requestColorStyles();
    }
}
