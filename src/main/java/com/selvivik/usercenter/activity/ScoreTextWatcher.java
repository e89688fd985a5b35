/*
 * Recomputes the use-points page after every edit. It parses the typed yuan amount, stores it as
 * saveMoney, toggles the clear button and amount text, enables confirm only within maxRmb, and
 * shows points used and left at 200 points per yuan.
 */
package com.selvivik.usercenter.activity;

import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

/**
 * 使用积分页输入监听：输入的是抵现金额（元），按 200 积分 1 元换算消耗和剩余积分。
 */
class ScoreTextWatcher implements TextWatcher {
    private final UseScoreActivity activity;

    ScoreTextWatcher(UseScoreActivity activity) {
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
        String text = s.toString().trim();
        int money = 0;
        try {
            // Non-numeric or too-large input becomes 0, yet the clear button still shows because
            // it tests the text, not the number.
            money = TextUtils.isEmpty(text) ? 0 : Integer.parseInt(text);
        } catch (NumberFormatException e) {
            money = 0;
        }
        activity.saveMoney = money;
        activity.clearScoreButton.setVisibility(TextUtils.isEmpty(text) ? View.INVISIBLE : View.VISIBLE);
        activity.rmbText.setVisibility(money > 0 ? View.VISIBLE : View.GONE);
        activity.rmbText.setText(String.valueOf(money));
        // Confirm is enabled only when the amount is at most maxRmb.
        activity.confirmButton.setEnabled(money <= activity.maxRmb);
        // Example: 5 yuan uses 1000 points, and with pointAvail 3000 the remaining shown is 2000.
        int used = money * 200;
        activity.consumeText.setText(Html.fromHtml(String.format(
                "消耗积分<font color=#666666 >%s</font>, 剩余积分<font color=#666666 >%s</font>", used,
                activity.pointAvail - used)));
    }
}
