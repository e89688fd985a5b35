/*
 * Builds the invited-friends rows from ItemListAdapter's items, showing each bean's phone number
 * and timestamp.
 */
package com.selvivik.usercenter.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selvivik.R;
import com.selvivik.compere.bean.AwardBean;


/**
 * 我邀请的好友列表：好友手机号和注册时间。
 */
public class InviteFriendsAdapter extends ItemListAdapter<AwardBean> {

    public InviteFriendsAdapter(Activity activity) {
        super(activity);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused and both texts are overwritten for the new position.
        View view = convertView != null ? convertView : View.inflate(activity, R.layout.user_center_invite_friend_item, null);
        AwardBean item = items.get(position);
        ((TextView) view.findViewById(R.id.tv_friend_phone)).setText(item.getPhoneNumber());
        ((TextView) view.findViewById(R.id.tv_friend_time)).setText(item.getTimestamp());
        return view;
    }
}
