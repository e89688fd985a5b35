/*
 * Copies the trimmed ID card text into the activity's idCardNumber after each edit, but only while
 * listenIdCardInput is true.
 */
package com.selvivik.order.activity;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * 记录用户输入的身份证号；由代码设置文本时不记录
 */
class IdCardTextWatcher implements TextWatcher {
    private final PayActivity activity;

    IdCardTextWatcher(PayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // With the flag off, text the activity sets itself, such as a masked number, does not
        // overwrite the stored full number.
        if (activity.listenIdCardInput) {
            activity.idCardNumber = s.toString().trim();
        }
    }
}
