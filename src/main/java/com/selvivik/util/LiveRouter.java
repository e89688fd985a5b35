package com.selvivik.util;

import android.app.Activity;
import android.content.Intent;

import com.selvivik.compere.bean.ComprehensiveTvLiveBean;
import com.selvivik.goods.activity.ProductDetailActivity;
import com.selvivik.live.activity.LiveVideoActivity;

/**
 * Routes from the live and video lists: a live room gets its video under the room's simple class
 * name, as the room reads it; a goods opens its detail.
 */
public class LiveRouter {

    public static void openGoodsDetail(Activity activity, String goodsId) {
        Intent intent = new Intent(activity, ProductDetailActivity.class);
        intent.putExtra("goodsId", goodsId);
        activity.startActivity(intent);
    }

    public static void openLiveDetail(Activity activity, ComprehensiveTvLiveBean video) {
        Intent intent = new Intent(activity, LiveVideoActivity.class);
        intent.putExtra(LiveVideoActivity.class.getSimpleName(), video);
        activity.startActivity(intent);
    }

    public static void openLive(Activity activity, ComprehensiveTvLiveBean video) {
        openLiveDetail(activity, video);
    }
}
