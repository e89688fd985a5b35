/*
 * Shows a bottom pop-up listing live goods, each with a picture, name, price and a buy button that
 * opens the goods detail page. A single PopupWindow is built in the private constructor and
 * reused. Each show() rebuilds the rows and picks where to place the window. The optional
 * PopupCallback supplies the anchor view and hears about every dismissal. The static onGoodsAdded
 * reports an add-to-cart event to analytics when an app context is available.
 */
package com.selvivik.goods.popup;

import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.selvivik.R;
import com.selvivik.base.activity.BaseActivity;
import com.selvivik.compere.bean.GoodsSummaryInfoBean;
import com.selvivik.util.AppContextHolder;
import com.selvivik.util.ImageDisplayUtil;
import com.selvivik.util.LiveRouter;
import com.umeng.analytics.MobclickAgent;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/**
 * 直播商品弹层：列出正在直播的商品，点"去购买"打开商品详情选择颜色尺码加入购物车。
 * 弹层关闭时回调宿主（宿主借此恢复播放、刷新购物车数量）。
 */
public class GoodsLivePopup {

    public interface PopupCallback {
        void onDismiss();

        /** 弹层显示在这个视图之上；为空时显示在页面底部 */
        View getAnchorView();
    }

    private final BaseActivity activity;
    private final View contentView;
    private final PopupWindow popupWindow;
    private final LinearLayout goodsLayout;
    private PopupCallback popupCallback;

    private GoodsLivePopup(BaseActivity activity, View contentView) {
        this.activity = activity;
        this.contentView = contentView;
        View popupView = LayoutInflater.from(activity).inflate(R.layout.goods_live_popup, null);
        goodsLayout = (LinearLayout) popupView.findViewById(R.id.ll_live_popup_goods);
        popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // A transparent background drawable, together with outside-touchable, lets a tap outside
        // close the window.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        popupWindow.setOutsideTouchable(true);
        // Fires for every way the window closes (close icon, buy button, outside tap), so the
        // host's onDismiss covers them all.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (popupCallback != null) {
                    popupCallback.onDismiss();
                }
            }
        });
        popupView.findViewById(R.id.iv_live_popup_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
    }

    public static GoodsLivePopup create(BaseActivity activity, View contentView) {
        return new GoodsLivePopup(activity, contentView);
    }

    public void setPopupCallback(PopupCallback callback) {
        this.popupCallback = callback;
    }

    public boolean isShowing() {
        return popupWindow.isShowing();
    }

    public void show(View anchorView, GoodsSummaryInfoBean goods) {
        // Wraps a single item in an immutable one-element list so both overloads share the same
        // row-building path.
        show(anchorView, Collections.singletonList(goods));
    }

    public void show(View anchorView, List<GoodsSummaryInfoBean> goodsList) {
        // Old rows are removed first so repeated shows do not stack entries.
        goodsLayout.removeAllViews();
        for (final GoodsSummaryInfoBean goods : goodsList) {
            View row = LayoutInflater.from(activity).inflate(R.layout.goods_live_popup_item, goodsLayout, false);
            // Each row uses a loading drawable until its picture arrives; the price gets a ¥
            // prefix only when non-empty, e.g. "99" shows as "¥99" and an empty price shows
            // nothing.
            ImageDisplayUtil.displayImage((ImageView) row.findViewById(R.id.iv_live_goods_pic), goods.getPicUrl(), R.drawable.home_loading);
            ((TextView) row.findViewById(R.id.tv_live_goods_name)).setText(goods.goodsName);
            ((TextView) row.findViewById(R.id.tv_live_goods_price)).setText(
                    TextUtils.isEmpty(goods.price) ? "" : "¥" + goods.price);
            row.findViewById(R.id.tv_live_goods_buy).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Closing the pop-up before opening the detail page sends the host its
                    // onDismiss as well.
                    popupWindow.dismiss();
                    LiveRouter.openGoodsDetail(activity, goods.getGoodsId());
                }
            });
            goodsLayout.addView(row);
        }
        // A callback anchor is used only if it is attached to a window, since a view without a
        // window token cannot host a popup.
        View anchor = popupCallback != null ? popupCallback.getAnchorView() : null;
        if (anchor != null && anchor.getWindowToken() != null) {
            // With Gravity.BOTTOM the y offset lifts the window up, so a 300 px tall anchor puts
            // the window's bottom edge 300 px above the screen bottom.
            popupWindow.showAtLocation(anchor, Gravity.BOTTOM, 0, anchor.getHeight());
        } else {
            // Falls back to the content view, or the caller's anchor if that is null, only as the
            // token holder; the window then sits flush at the bottom.
            popupWindow.showAtLocation(contentView != null ? contentView : anchorView, Gravity.BOTTOM, 0, 0);
        }
    }

    /** 商品加入购物车后的统计（直播弹层、再次购买） */
    public static void onGoodsAdded(String goodsId, String goodsName, String price) {
        // Without an app context the event is dropped rather than sent.
        if (AppContextHolder.context != null) {
            HashMap<String, String> map = new HashMap<String, String>();
            map.put("goodsId", goodsId);
            map.put("goodsName", goodsName);
            map.put("price", price);
            MobclickAgent.onEvent(AppContextHolder.context, "ADD_TO_CART", map);
        }
    }
}
