package com.selvivik.goods.activity;

import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.View;

import com.selvivik.util.TimeUtils;
import com.selvivik.util.ToastUtil;

/**
 * Main-thread handler of the product detail page: the one-second countdown of a time-limited
 * price (650971), the tax hint (123) and the error codes the detail requests report
 * (-1 network, -2 server message in obj, -3 parse error, 20117 already followed).
 */
class ProductDetailHandler extends Handler {
    static final int MSG_COUNTDOWN = 650971;
    static final int MSG_TAX_TIP = 123;
    final ProductDetailActivity activity;

    ProductDetailHandler(ProductDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case -1:
                ToastUtil.show(activity, "网络不太顺畅");
                break;
            case -2:
                ToastUtil.show(activity, msg.obj != null ? msg.obj.toString() : "系统错误,请稍后重试");
                break;
            case -3:
                ToastUtil.show(activity, "系统错误,请稍后重试");
                break;
            case 20117:
                ToastUtil.show(activity, "您已经收藏过该商品");
                break;
            case MSG_TAX_TIP:
                ToastUtil.show(activity, activity.taxDetailText.getText().toString());
                break;
            case MSG_COUNTDOWN:
                if (activity.goodsInfo == null) {
                    break;
                }
                if (activity.goodsInfo.remaindTime > 0) {
                    // One tick a second: show the time left, then count it down.
                    sendEmptyMessageDelayed(MSG_COUNTDOWN, 1000L);
                    activity.discountTimeText.setText(Html.fromHtml("还剩" + TimeUtils.formatRemainTime(activity.goodsInfo.remaindTime)));
                    activity.goodsInfo.remaindTime--;
                } else {
                    // The limited price is over: back to the regular price and discount.
                    removeMessages(MSG_COUNTDOWN);
                    activity.discountTimeText.setVisibility(View.GONE);
                    activity.recoverPriceText.setVisibility(View.GONE);
                    activity.discountIcon.setVisibility(View.GONE);
                    activity.ugoPriceText.setText((int) Double.parseDouble(activity.goodsInfo.price) + "");
                    activity.discountText.setText(activity.goodsInfo.getNormalDiscount());
                }
                break;
            default:
                break;
        }
    }
}
