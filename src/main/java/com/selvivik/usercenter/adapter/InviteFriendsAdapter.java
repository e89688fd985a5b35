package com.selvivik.usercenter.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.selvivik.R;
import com.selvivik.compere.bean.AwardBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 我邀请的好友列表：好友手机号和注册时间。
 */
public class InviteFriendsAdapter extends BaseAdapter {
    private final Activity activity;
    private List<AwardBean> items = new ArrayList<AwardBean>();

    public InviteFriendsAdapter(Activity activity) {
        this.activity = activity;
    }

    public void setData(List<AwardBean> list) {
        items = list != null ? list : new ArrayList<AwardBean>();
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
        View view = convertView != null ? convertView : View.inflate(activity, R.layout.user_center_invite_friend_item, null);
        AwardBean item = items.get(position);
        ((TextView) view.findViewById(R.id.tv_friend_phone)).setText(item.getPhoneNumber());
        ((TextView) view.findViewById(R.id.tv_friend_time)).setText(item.getTimestamp());
        return view;
    }
}
