/*
 * Reads the alarm list and scheduler straight from the activity's fields, so those fields must be
 * set before it runs. A null AlarmManager skips the cancelling and a null scheduler is left alone.
 */
package com.selvivik.goods.activity;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;

/**
 * Posted when the flash-sale page goes: cancels the alarms it set and stops the countdown.
 */
class UiUpdateRunnable implements Runnable {
    final SeckillChannelActivity activity;

    UiUpdateRunnable(SeckillChannelActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        AlarmManager alarmManager = (AlarmManager) activity.hostContext.getSystemService(Context.ALARM_SERVICE);
        if (alarmManager != null) {
            for (PendingIntent alarm : activity.pendingAlarms) {
                alarmManager.cancel(alarm);
            }
        }
        if (activity.scheduler != null) {
            // shutdownNow interrupts running tasks and drops the queued ones.
            activity.scheduler.shutdownNow();
        }
    }
}
