package com.selvivik.message.activity;

import com.selvivik.db.MessageCountManager;
import com.selvivik.message.bean.NotifyInfo;
import com.selvivik.util.AsyncLoadTask;

import java.util.List;

/**
 * 在后台读出本页类别的消息，回到主线程后显示
 */
class NotifyLoadTask extends AsyncLoadTask<Void, Void, List<NotifyInfo>> {
    private final DiscountAndUgoNotifyMessageActivity activity;

    NotifyLoadTask(DiscountAndUgoNotifyMessageActivity activity) {
        this.activity = activity;
    }

    @Override
    protected List<NotifyInfo> doInBackground(Void... params) {
        return MessageCountManager.getInstance(activity).getMessages(activity.type);
    }

    @Override
    protected void onPostExecute(List<NotifyInfo> result) {
        activity.notifyInfos = result;
        activity.refreshList();
    }
}
