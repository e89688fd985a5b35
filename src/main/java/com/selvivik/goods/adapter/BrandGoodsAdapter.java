/*
 * Each list position is one pre-built row of up to two goods, and getView binds the left and right
 * cells from that row's first and second entries. bindCell reads the picture, name and price from
 * either BrandGoodsBean or GoodsSummaryInfoBean. It stores the goods as the tag of the cell and of
 * its button, then wires clicks from the two listener fields. Those fields are read only while
 * binding, so rows already drawn keep their old handlers until they are bound again.
 */
package com.selvivik.goods.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.selvivik.R;
import com.selvivik.compere.bean.BrandGoodsBean;
import com.selvivik.compere.bean.GoodsSummaryInfoBean;
import com.selvivik.util.ImageDisplayUtil;
import com.selvivik.util.LiveRouter;

import java.util.ArrayList;
import java.util.List;

/**
 * 两列的商品列表，每行最多两个商品（行由 GoodsListUtils 分好）。商品格子以商品为 tag：
 * 点格子交给商品点击监听（没有时打开商品详情）。
 */
public class BrandGoodsAdapter extends BaseAdapter {
    protected final Context context;
    private List<? extends List<?>> rows;
    protected View.OnClickListener goodsClickListener;
    protected View.OnClickListener buttonClickListener;

    public BrandGoodsAdapter(Context context, List<? extends List<?>> rows) {
        this.context = context;
        setData(rows);
    }

    public void setData(List<? extends List<?>> rows) {
        // Unlike CategoryAdapter.setData, this does not call notifyDataSetChanged, so a visible
        // list redraws only when the caller triggers it.
        this.rows = rows == null ? new ArrayList<List<?>>() : rows;
    }

    public void setOnGoodsClickListener(View.OnClickListener listener) {
        this.goodsClickListener = listener;
    }

    @Override
    public int getCount() {
        return rows.size();
    }

    @Override
    public Object getItem(int position) {
        return rows.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView : LayoutInflater.from(context).inflate(R.layout.goods_grid_row_item, parent, false);
        List<?> row = rows.get(position);
        // A short row leaves the right cell null and therefore invisible; for example, an odd
        // total ends with a row of one item.
        bindCell(view.findViewById(R.id.cell_left), row.size() > 0 ? row.get(0) : null);
        bindCell(view.findViewById(R.id.cell_right), row.size() > 1 ? row.get(1) : null);
        return view;
    }

    private void bindCell(View cell, final Object goods) {
        // INVISIBLE rather than GONE, so an empty right cell still takes up its layout space.
        cell.setVisibility(goods == null ? View.INVISIBLE : View.VISIBLE);
        if (goods == null) {
            return;
        }
        String pic = null, name = null, price = null;
        // Goods of any other type leave picture, name and price null, so the cell shows blank
        // text.
        if (goods instanceof BrandGoodsBean) {
            BrandGoodsBean bean = (BrandGoodsBean) goods;
            pic = bean.getPicUrl();
            name = bean.getDesc();
            price = bean.getUgoPrice();
        } else if (goods instanceof GoodsSummaryInfoBean) {
            GoodsSummaryInfoBean bean = (GoodsSummaryInfoBean) goods;
            pic = bean.getPicUrl();
            name = bean.goodsName;
            price = bean.price;
        }
        ImageDisplayUtil.displayImage((ImageView) cell.findViewById(R.id.iv_goods_cell_pic), pic, R.drawable.home_loading);
        ((TextView) cell.findViewById(R.id.tv_goods_cell_name)).setText(name);
        ((TextView) cell.findViewById(R.id.tv_goods_cell_price)).setText(TextUtils.isEmpty(price) ? "" : "¥" + price);
        cell.setTag(goods);
        // The fallback opens goods detail by id, turning BrandGoodsBean's numeric prodId into a
        // string. It navigates only when the id is known and the context is an Activity.
        cell.setOnClickListener(goodsClickListener != null ? goodsClickListener : new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String goodsId = goods instanceof BrandGoodsBean ? String.valueOf(((BrandGoodsBean) goods).getProdId())
                        : goods instanceof GoodsSummaryInfoBean ? ((GoodsSummaryInfoBean) goods).getGoodsId() : null;
                if (goodsId != null && context instanceof Activity) {
                    LiveRouter.openGoodsDetail((Activity) context, goodsId);
                }
            }
        });
        // The action button appears only while buttonClickListener is set. It carries the same
        // goods tag, so one shared listener can tell which item was tapped.
        View button = cell.findViewById(R.id.tv_goods_cell_button);
        button.setVisibility(buttonClickListener != null ? View.VISIBLE : View.GONE);
        button.setTag(goods);
        button.setOnClickListener(buttonClickListener);
    }
}
