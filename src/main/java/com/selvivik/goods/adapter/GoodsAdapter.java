/*
 * Holds only the callback interface for a buy click on a goods row, which passes the clicked view
 * and its GoodsSummaryInfoBean.
 */
package com.selvivik.goods.adapter;

import android.view.View;

import com.selvivik.compere.bean.GoodsSummaryInfoBean;

/**
 * 商品列表条目上的购买点击（直播间商品列表由 ComprehensiveAdapter 显示，点击回到这里的监听）。
 */
public class GoodsAdapter {

    public interface OnGoodsClickListener {
        void onGoodsClick(View v, GoodsSummaryInfoBean goodsBean);
    }
}
