package com.selvivik.usercenter.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.selvivik.R;
import com.selvivik.compere.bean.UserCenterIntegralDetailBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 积分明细列表：说明、积分变动和时间。
 */
public class IntegralAdapter extends BaseAdapter {
    private final Activity activity;
    private List<UserCenterIntegralDetailBean> items = new ArrayList<UserCenterIntegralDetailBean>();

    public IntegralAdapter(Activity activity) {
        this.activity = activity;
    }

    public void setData(List<UserCenterIntegralDetailBean> list) {
        items = list != null ? list : new ArrayList<UserCenterIntegralDetailBean>();
        notifyDataSetChanged();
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
        View view = convertView != null ? convertView : View.inflate(activity, R.layout.user_center_integral_item, null);
        UserCenterIntegralDetailBean item = items.get(position);
        ((TextView) view.findViewById(R.id.tv_integral_msg)).setText(item.getMsg());
        ((TextView) view.findViewById(R.id.tv_integral_score)).setText(item.getScore());
        ((TextView) view.findViewById(R.id.tv_integral_time)).setText(item.getTime());
        return view;
    }
}
