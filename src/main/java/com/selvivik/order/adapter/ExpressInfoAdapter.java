/*
 * Lists ExpressInfoBean entries in the order given, showing each description and time and coloring
 * the first row's description differently from the others.
 */
package com.selvivik.order.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.selvivik.R;
import com.selvivik.compere.bean.ExpressInfoBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 物流跟踪记录，最新的一条在最上面并高亮
 */
public class ExpressInfoAdapter extends BaseAdapter {
    public Context context;
    private List<ExpressInfoBean> data;

    public ExpressInfoAdapter(Context context, List<ExpressInfoBean> data) {
        this.context = context;
        // A null list becomes empty, so getCount and getView never see null; setData applies the
        // same rule and then refreshes the list.
        this.data = data == null ? new ArrayList<ExpressInfoBean>() : data;
    }

    public void setData(List<ExpressInfoBean> data) {
        this.data = data == null ? new ArrayList<ExpressInfoBean>() : data;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public ExpressInfoBean getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused as it is, because every field is rewritten below, including the
        // text color.
        View view = convertView != null ? convertView
                : LayoutInflater.from(parent.getContext()).inflate(R.layout.order_express_item_layout, parent, false);
        ExpressInfoBean info = getItem(position);
        TextView desc = (TextView) view.findViewById(R.id.tv_express_desc);
        TextView time = (TextView) view.findViewById(R.id.tv_express_time);
        desc.setText(info.orderStateDesc);
        time.setText(info.time);
        // The color is set on every bind, not only for row 0, so a recycled row that was once
        // first does not keep the red color.
        int color = parent.getResources().getColor(position == 0 ? R.color._f70800 : R.color._666666);
        desc.setTextColor(color);
        return view;
    }
}
