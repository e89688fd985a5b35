/*
 * Binds order goods to rows showing image, name, spec, unit price and "x" plus the quantity. The
 * image is made square at a width the page passes in through setData, and until setData is called
 * itemWidth is 0 and images keep their layout size.
 */
package com.selvivik.order.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selvivik.R;
import com.selvivik.compere.bean.OrderGoodsInfo;
import com.selvivik.util.AppConstants;
import com.selvivik.util.ImageDisplayUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 订单详情中的商品，图片边长由页面按屏幕宽度算出
 */
public class OrderGoodsAdapter extends BaseAdapter {
    private final Context context;
    private List<OrderGoodsInfo> goods;
    private int itemWidth;

    public OrderGoodsAdapter(Context context, List<OrderGoodsInfo> goods) {
        this.context = context;
        this.goods = goods;
    }

    public void setData(List<OrderGoodsInfo> goods, int itemWidth) {
        // The list is copied, so later changes to the caller's list do not show until setData is
        // called again.
        this.goods = new ArrayList<OrderGoodsInfo>(goods);
        this.itemWidth = itemWidth;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return goods.size();
    }

    @Override
    public OrderGoodsInfo getItem(int position) {
        return goods.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.order_goods_item_layout, parent, false);
        OrderGoodsInfo info = getItem(position);
        ImageView image = (ImageView) view.findViewById(R.id.iv_order_goods_image);
        // Only a positive width is applied, e.g. 240 makes the image 240 by 240.
        if (itemWidth > 0) {
            // The cast requires the image's parent in the item layout to be a LinearLayout.
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) image.getLayoutParams();
            lp.width = itemWidth;
            lp.height = itemWidth;
            image.setLayoutParams(lp);
        }
        ImageDisplayUtil.load(image, info.picUrl, R.drawable.product_bg, 0);
        ((TextView) view.findViewById(R.id.tv_order_goods_name)).setText(info.goodsName);
        ((TextView) view.findViewById(R.id.tv_order_goods_norm)).setText(info.norm);
        ((TextView) view.findViewById(R.id.tv_order_goods_price)).setText(AppConstants.CURRENCY_SYMBOL + info.unitprice);
        ((TextView) view.findViewById(R.id.tv_order_goods_count)).setText("x" + info.buynumber);
        return view;
    }
}
