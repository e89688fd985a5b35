package com.selvivik.message.activity;

import android.text.Html;
import android.view.View;

import com.selvivik.R;
import com.selvivik.util.PrefsUtil;

/**
 * 提醒时段选择框：关闭，或完成时保存开始、结束时间（小时的下标）并更新显示
 */
class TimePickerButtonListener implements View.OnClickListener {
    private final MessageSettingActivity activity;

    TimePickerButtonListener(MessageSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_remind_complete) {
            PrefsUtil.putValue(activity, "operate_record_name", "remind_setting_key_start", activity.startHour);
            PrefsUtil.putValue(activity, "operate_record_name", "remind_setting_key_end", activity.endHour);
            activity.timeText.setText(Html.fromHtml("从 <font color=\"#ff605b\">"
                    + MessageSettingActivity.HOUR_LABELS[activity.startHour] + "</font> 至  <font color=\"#ff605b\">"
                    + MessageSettingActivity.HOUR_LABELS[activity.endHour] + "</font>"));
        }
        activity.hidePopupView();
    }
}
