/*
 * Binds brand hall rows of two kinds, goods and ad images, into one shared goods layout. Each row
 * reads its fields from whichever bean type it holds and writes all four views on every bind.
 */
package com.selvivik.goods.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.selvivik.R;
import com.selvivik.compere.bean.SupermarketAdBean;
import com.selvivik.compere.bean.SupermarketBaseBean;
import com.selvivik.compere.bean.SupermarketBean;
import com.selvivik.util.ImageDisplayUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 品牌馆列表：商品（图片、名称、卖点、价格）与广告图。点击由列表的 OnItemClickListener 处理。
 */
public class SupermarketAdapter extends BaseAdapter {
    private final Context context;
    private List<? extends SupermarketBaseBean> items;

    public SupermarketAdapter(Context context, List<? extends SupermarketBaseBean> items) {
        this.context = context;
        setData(items);
    }

    public void setData(List<? extends SupermarketBaseBean> items) {
        // A null list becomes an empty one. Nothing is refreshed here; the caller must notify the
        // adapter.
        this.items = items == null ? new ArrayList<SupermarketBaseBean>() : items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Goods and ads share one layout, so any recycled row can be reused for either kind.
        View view = convertView != null ? convertView : LayoutInflater.from(context).inflate(R.layout.home_holder_goods, parent, false);
        SupermarketBaseBean item = items.get(position);
        // The null defaults matter: an ad row clears the name, description and price that a
        // recycled goods row left behind. An item of any other subtype shows only the loading
        // image.
        String pic = null, name = null, desc = null, price = null;
        if (item instanceof SupermarketBean) {
            SupermarketBean goods = (SupermarketBean) item;
            pic = goods.getPicUrl();
            // The name view shows getDesc, and the description view shows the selling point.
            name = goods.getDesc();
            desc = goods.getSellinPoint();
            // The price gets a ¥ prefix only when it is non-empty.
            price = TextUtils.isEmpty(goods.getUgoPrice()) ? "" : "¥" + goods.getUgoPrice();
        } else if (item instanceof SupermarketAdBean) {
            pic = ((SupermarketAdBean) item).getPicUrl();
        }
        ImageDisplayUtil.displayImage((ImageView) view.findViewById(R.id.iv_holder_goods_pic), pic, R.drawable.home_loading);
        ((TextView) view.findViewById(R.id.tv_holder_goods_name)).setText(name);
        ((TextView) view.findViewById(R.id.tv_holder_goods_desc)).setText(desc);
        ((TextView) view.findViewById(R.id.tv_holder_goods_price)).setText(price);
        return view;
    }
}
