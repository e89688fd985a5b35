/*
 * Swaps the ID card field between the full number held in idCardNumber while focused and a
 * MaskUtil-masked copy once focus leaves.
 */
package com.selvivik.order.activity;

import android.text.TextUtils;
import android.view.View;

import com.selvivik.util.MaskUtil;

/**
 * 身份证输入框获得焦点时显示完整号码以便修改，失去焦点时重新显示打码后的号码
 */
class IdCardFocusListener implements View.OnFocusChangeListener {
    private final PayActivity activity;

    IdCardFocusListener(PayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            activity.setIdCardText(activity.idCardNumber);
            // Puts the cursor at the end of the full number so editing continues from there.
            activity.etIdCard.setSelection(activity.etIdCard.getText().length());
        } else if (!TextUtils.isEmpty(activity.idCardNumber)) {
            activity.setIdCardText(MaskUtil.mask(activity.idCardNumber));
        }
    }
}
