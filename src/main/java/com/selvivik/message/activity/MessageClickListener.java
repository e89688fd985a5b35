package com.selvivik.message.activity;

import android.content.Intent;
import android.view.View;

import com.selvivik.R;

/**
 * 我的消息页的点击：返回、提醒设置（标题栏右键）与三类消息的入口
 */
class MessageClickListener implements View.OnClickListener {
    static final String ACTION_DISCOUNT = "com.selvivik.activity.message.DiscountAndUgoNotifyMessageActivity.discount";
    static final String ACTION_UGO_NOTIFY = "com.selvivik.activity.message.DiscountAndUgoNotifyMessageActivity.ugo_notify";

    private final MyMessageActivity activity;

    MessageClickListener(MyMessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_more_return) {
            activity.finish();
        } else if (id == R.id.iv_right_btn) {
            activity.startActivity(new Intent(activity, MessageSettingActivity.class));
        } else if (id == R.id.my_message_item_discount) {
            activity.startActivity(new Intent(activity, DiscountAndUgoNotifyMessageActivity.class).setAction(ACTION_DISCOUNT));
        } else if (id == R.id.my_message_item_express) {
            activity.startActivity(new Intent(activity, ExpressMessageActivity.class));
        } else if (id == R.id.my_message_item_ugo_notify) {
            activity.startActivity(new Intent(activity, DiscountAndUgoNotifyMessageActivity.class).setAction(ACTION_UGO_NOTIFY));
        }
    }
}
