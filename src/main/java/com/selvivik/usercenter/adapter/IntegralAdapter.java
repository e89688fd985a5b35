/*
 * Builds the points-detail rows from ItemListAdapter's items, one bean per row.
 */
package com.selvivik.usercenter.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selvivik.R;
import com.selvivik.compere.bean.UserCenterIntegralDetailBean;


/**
 * 积分明细列表：说明、积分变动和时间。
 */
public class IntegralAdapter extends ItemListAdapter<UserCenterIntegralDetailBean> {

    public IntegralAdapter(Activity activity) {
        super(activity);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused and all three texts are overwritten, so nothing carries over.
        View view = convertView != null ? convertView : View.inflate(activity, R.layout.user_center_integral_item, null);
        UserCenterIntegralDetailBean item = items.get(position);
        ((TextView) view.findViewById(R.id.tv_integral_msg)).setText(item.getMsg());
        ((TextView) view.findViewById(R.id.tv_integral_score)).setText(item.getScore());
        ((TextView) view.findViewById(R.id.tv_integral_time)).setText(item.getTime());
        return view;
    }
}
