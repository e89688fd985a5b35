/*
 * Writes the picked date into the birthday field and then saves the user info, so the save sees
 * the new text.
 */
package com.selvivik.usercenter.activity;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import java.util.Locale;

/**
 * 选好生日后显示为 yyyy-MM-dd 并保存到服务器。
 */
class BirthDatePickListener implements DatePickerDialog.OnDateSetListener {
    private final UserAccountCenterActivity activity;

    BirthDatePickListener(UserAccountCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        // monthOfYear is zero-based, so month index 2 with day 5 shows as "-03-05" after the
        // four-digit year.
        activity.tvBirth.setText(String.format(Locale.CHINA, "%04d-%02d-%02d", year, monthOfYear + 1, dayOfMonth));
        activity.saveUserInfo();
    }
}
