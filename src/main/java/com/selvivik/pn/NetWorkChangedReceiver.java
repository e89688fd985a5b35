/*
 * Reacts to connectivity broadcasts: when the active network is available it starts the
 * notification navigator if it is not already running, and otherwise only logs. It also offers a
 * once-per-day check based on a stored date string, and a helper that schedules an alarm for the
 * first queued push message.
 */
package com.selvivik.pn;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Process;
import android.os.SystemClock;

import com.selvivik.db.PushMessageDao;
import com.selvivik.util.LogUtils;

import java.text.SimpleDateFormat;
import java.util.List;

public class NetWorkChangedReceiver extends BroadcastReceiver {
    public static final String TAG = "NetWorkChangedReceiver";


    /**
     * 今天尚未注册过设备时返回true
     */
    public static boolean checkregDevice(Context con) {
        // Compares the stored "last_time" string with today's date formatted as yyyy-MM-dd. The
        // result is false only on an exact match; the default or any other stored string gives
        // true. Nothing in this class writes that value.
        SharedPreferences sp = con.getApplicationContext().getSharedPreferences(
                "last_reg_device_time", 0);
        String lastTime = sp
                .getString("last_time", "1970-00-00");
        long time = System.currentTimeMillis();
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        try {
            if (lastTime.equals(format.format(time))) {
               return false;
            }
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
        return true;
    }

    private void sendPushMessage(Context context){
        List<PushMessageDao.PushMessage> pushMessageQueue = PushMessageDao.getInstance(
                context.getApplicationContext()).getMessages();

        // Only the first queued message gets an alarm; the others stay queued.
        if(pushMessageQueue != null && pushMessageQueue.size() > 0){
            final PushMessageDao.PushMessage pushMessage = pushMessageQueue.get(0);

            // 在1到16分钟之间随机触发
            long triggerAtTime = SystemClock.elapsedRealtime() + (long) (Math.random() * 1000 * 60 * 15 + 60 * 1000);
            NotifyNavigator.setAlarm(context,triggerAtTime, pushMessage.messageId);

        }
    }

    @Override
    public void onReceive(final Context context, Intent intent) {

        LogUtils.debug("SendPushMessageReceiver","NetWorkChangedReceiver thread=" + Thread.currentThread().toString());
        LogUtils.debug("SendPushMessageReceiver","NetWorkChangedReceiver process=" + Process.myPid());

        //网络连接状态改变
        if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
            // 当前状态
            LogUtils.info(TAG, "网络状态已经改变");
            // 连接管理者
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

            // getActiveNetworkInfo returns null when there is no default network, so the null
            // check is part of the availability test.
            NetworkInfo ni = cm.getActiveNetworkInfo();

            if (ni != null && ni.isAvailable()) {
                //如果尚未启动，则启动
                if(!NotifyNavigator.isStarted()){
                    NotifyNavigator.start(context);
                }

                LogUtils.info(TAG, "当前网络名称：" + ni.getTypeName());
            } else {
                LogUtils.info(TAG, "没有可用网络");
            }
        }

    }


}
