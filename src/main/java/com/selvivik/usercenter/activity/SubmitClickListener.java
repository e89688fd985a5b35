/*
 * Reads the code, rejects an empty one with a toast, and otherwise passes it to the activity's
 * redeemPacket.
 */
package com.selvivik.usercenter.activity;

import android.view.View;

/**
 * 领取红包页"提交"：暗号不能为空。
 */
class SubmitClickListener implements View.OnClickListener {
    private final TakeRedPacketActivity activity;

    SubmitClickListener(TakeRedPacketActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        String code = activity.codeInput.getText().toString().trim();
        // Trimmed first, so a code of only spaces is rejected too.
        if ("".equals(code)) {
            activity.showToast("暗号不能为空,请输入暗号");
        } else {
            activity.redeemPacket(code);
        }
    }
}
