/*
 * Opens the goods detail page with the goods id in the extra "goodsId", and hands videos to
 * LiveRouter.openLiveDetail.
 */
package com.selvivik.util;

import android.app.Activity;
import android.content.Intent;

import com.selvivik.compere.bean.ComprehensiveTvLiveBean;
import com.selvivik.goods.activity.ProductDetailActivity;

/**
 * Pages the home screen opens from its deep links.
 */
public class PageJumpUtil {

    public static void openGoodsDetail(Activity activity, String goodsId) {
        Intent intent = new Intent(activity, ProductDetailActivity.class);
        // The id is passed through as given, null included.
        intent.putExtra("goodsId", goodsId);
        activity.startActivity(intent);
    }

    public static void openVideoDetail(Activity activity, ComprehensiveTvLiveBean video) {
        LiveRouter.openLiveDetail(activity, video);
    }
}
