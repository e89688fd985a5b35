package com.selvivik.message.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.selvivik.db.MessageCountManager;
import com.selvivik.message.bean.NotifyInfo;
import com.selvivik.message.helper.AdvertJumper;

/**
 * 消息列表的点击：促销信息置为已读并打开它指向的页面，站内公告打开公告详情（详情页置为已读）。
 */
class NotifyListItemListener implements AdapterView.OnItemClickListener {
    private final DiscountAndUgoNotifyMessageActivity activity;

    NotifyListItemListener(DiscountAndUgoNotifyMessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        open(activity, (NotifyInfo) parent.getItemAtPosition(position));
    }

    static void open(DiscountAndUgoNotifyMessageActivity activity, NotifyInfo info) {
        if (info == null) {
            return;
        }
        if (activity.type == NotifyInfo.MSG_TYPE.MSG_DISCOUNT) {
            MessageCountManager.getInstance(activity).setRead(info.time, 1);
            DiscountAndUgoNotifyMessageActivity.sendHandlerMessage(info.msgType);
            AdvertJumper.jump(activity, info);
        } else if (activity.type == NotifyInfo.MSG_TYPE.MSG_UGO_NOTIFY) {
            Intent intent = new Intent(activity, UgoNotifyMessageDetailActivtiy.class);
            intent.putExtra("receive time", info.time);
            activity.startActivity(intent);
        }
    }
}
