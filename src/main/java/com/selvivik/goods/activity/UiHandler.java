package com.selvivik.goods.activity;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * 主界面的消息处理：19 = 升级安装包下载结束（DownloadUpdateReceiver 发送），关闭进度框
 */
class UiHandler extends Handler {
    static final int MSG_DOWNLOAD_END = 19;
    private final MainActivity activity;

    UiHandler(MainActivity activity) {
        super(Looper.getMainLooper());
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == MSG_DOWNLOAD_END && activity.progressDialog != null) {
            activity.progressDialog.dismiss();
        }
    }
}
