package com.selvivik.message.activity;

import android.view.View;

import com.selvivik.message.bean.NotifyInfo;

/**
 * 消息配图的点击（配图的 tag 为该条消息）：与点击该条消息相同
 */
class NotifyImageListener implements View.OnClickListener {
    private final DiscountAndUgoNotifyMessageActivity activity;

    NotifyImageListener(DiscountAndUgoNotifyMessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        NotifyListItemListener.open(activity, (NotifyInfo) v.getTag());
    }
}
