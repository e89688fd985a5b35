package com.selvivik.message.activity;

import com.selvivik.db.MessageCountManager;
import com.selvivik.message.bean.NotifyInfo;
import com.selvivik.util.AsyncLoadTask;

/**
 * 在后台统计各类消息的未读个数，回到主线程后显示角标
 */
class CountLoadTask extends AsyncLoadTask<Void, Void, MyMessageActivity.MessageCount> {
    private final MyMessageActivity activity;

    CountLoadTask(MyMessageActivity activity) {
        this.activity = activity;
    }

    @Override
    protected MyMessageActivity.MessageCount doInBackground(Void... params) {
        MessageCountManager manager = MessageCountManager.getInstance(activity);
        MyMessageActivity.MessageCount count = new MyMessageActivity.MessageCount();
        count.discountCount = manager.getUnreadCount(MessageCountManager.MessageType.of(NotifyInfo.MSG_TYPE.MSG_DISCOUNT));
        count.ugoNotifyCount = manager.getUnreadCount(MessageCountManager.MessageType.of(NotifyInfo.MSG_TYPE.MSG_UGO_NOTIFY));
        count.otherCount = manager.getUnreadCount(MessageCountManager.MessageType.of(NotifyInfo.MSG_TYPE.MSG_DOWN_PRICE));
        count.expressCount = manager.getUnreadCount(MessageCountManager.MessageType.of(NotifyInfo.MSG_TYPE.MSG_EXPRESS));
        return count;
    }

    @Override
    protected void onPostExecute(MyMessageActivity.MessageCount result) {
        activity.countData = result;
        activity.bindCounts();
    }
}
