/*
 * Lists the goods being settled, one row per ShopCartGoodsEntity with name, size, show price,
 * count and image, reading straight from the list given to the constructor.
 */
package com.selvivik.order.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.selvivik.R;
import com.selvivik.compere.bean.ShopCartGoodsEntity;
import com.selvivik.util.AppConstants;
import com.selvivik.util.ImageDisplayUtil;

import java.util.List;

/**
 * 结算商品清单
 */
public class SettlementGoodsAdapter extends BaseAdapter {
    private final Context context;
    /**
     * The list is kept by reference and has no setter, so changes made to it elsewhere appear
     * after notifyDataSetChanged.
     */
    private final List<ShopCartGoodsEntity> goodsList;

    public SettlementGoodsAdapter(Context context, List<ShopCartGoodsEntity> goodsList) {
        this.context = context;
        this.goodsList = goodsList;
    }

    @Override
    public int getCount() {
        return goodsList.size();
    }

    @Override
    public ShopCartGoodsEntity getItem(int position) {
        return goodsList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row has every field rebound, so no value from a previous item remains.
        View view = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.pay_goods_item_layout, parent, false);
        ShopCartGoodsEntity goods = getItem(position);
        ((TextView) view.findViewById(R.id.tv_pay_order_item_product_name_id)).setText(goods.getGoodsName());
        ((TextView) view.findViewById(R.id.tv_pay_order_item_size_id)).setText(goods.getSize());
        ((TextView) view.findViewById(R.id.tv_pay_order_item_good_price_id)).setText(AppConstants.CURRENCY_SYMBOL + goods.getShowPrice());
        ((TextView) view.findViewById(R.id.tv_pay_order_item_count_id)).setText(String.valueOf(goods.getCount()));
        ImageDisplayUtil.load((ImageView) view.findViewById(R.id.iv_pay_order_item_product_id), goods.getPicUrl(), R.drawable.product_bg, 0);
        return view;
    }
}
