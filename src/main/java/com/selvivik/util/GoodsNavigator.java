/*
 * Starts the goods detail page for an id, or any page by class name with one string extra. A
 * context that is not an Activity gets a new-task flag.
 */
package com.selvivik.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.selvivik.goods.activity.ProductDetailActivity;

/**
 * 打开商品详情页（按商品 id）。
 */
public class GoodsNavigator {

    public static void toGoodsDetail(Context context, String goodsId) {
        Intent intent = new Intent(context, ProductDetailActivity.class);
        intent.putExtra("goodsId", goodsId);
        // Starting an activity from an application or service context needs
        // FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void openGoodsDetail(Context context, String goodsId) {
        toGoodsDetail(context, goodsId);
    }

    /** 打开类名为 target 的页面，extra 放在 "navigateExtra" 中 */
    public static void navigate(Context context, String target, String extra) {
        Intent intent = new Intent();
        // target is a full class name, resolved within the context's own package.
        intent.setClassName(context, target);
        // The page that opens reads this key; extra may be null.
        intent.putExtra("navigateExtra", extra);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
