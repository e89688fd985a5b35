package com.selvivik.message.activity;

import android.widget.SeekBar;

/**
 * 提醒时段的开始时间：拖动时记下小时并显示
 */
class StartSeekListener implements SeekBar.OnSeekBarChangeListener {
    private final MessageSettingActivity activity;

    StartSeekListener(MessageSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        activity.startHour = progress;
        activity.startTimeText.setText(MessageSettingActivity.HOUR_LABELS[progress]);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
