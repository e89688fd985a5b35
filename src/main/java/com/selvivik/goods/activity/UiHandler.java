/*
 * Runs on the main looper and serves whichever of the two screens built it. A main-screen handler
 * reacts only to the download-end message and a TV-list handler only to the close-calendar
 * message. Any other message, or one sent to the other kind of handler, is ignored.
 */
package com.selvivik.goods.activity;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

/**
 * 主界面和 TV 直播表的消息处理。主界面：19 = 升级安装包下载结束（DownloadUpdateReceiver 发送），关闭进度框。
 * TV 直播表：6542 = 关闭打开着的日历。
 */
class UiHandler extends Handler {
    static final int MSG_DOWNLOAD_END = 19;
    static final int MSG_CLOSE_CALENDAR = 6542;
    private MainActivity activity;
    private TVListActivity tvListActivity;

    UiHandler(MainActivity activity) {
        super(Looper.getMainLooper());
        this.activity = activity;
    }

    UiHandler(TVListActivity activity) {
        super(Looper.getMainLooper());
        this.tvListActivity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == MSG_DOWNLOAD_END && activity != null && activity.progressDialog != null) {
            activity.progressDialog.dismiss();
        } else if (msg.what == MSG_CLOSE_CALENDAR && tvListActivity != null
                && tvListActivity.calendarLayout.getVisibility() == View.VISIBLE) {
            // Closes the calendar through the toggle's own click handling instead of changing the
            // layout's visibility directly.
            tvListActivity.calendarToggle.performClick();
        }
    }
}
