package com.selvivik.message.activity;

import android.widget.SeekBar;

/**
 * 提醒时段的结束时间：拖动时记下小时并显示
 */
class EndSeekListener implements SeekBar.OnSeekBarChangeListener {
    private final MessageSettingActivity activity;

    EndSeekListener(MessageSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        activity.endHour = progress;
        activity.endTimeText.setText(MessageSettingActivity.HOUR_LABELS[progress]);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
