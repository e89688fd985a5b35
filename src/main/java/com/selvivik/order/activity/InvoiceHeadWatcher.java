/*
 * Shows the invoice title's clear button only when the text has non-blank content.
 */
package com.selvivik.order.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

/**
 * 发票抬头有内容时显示清除按钮
 */
class InvoiceHeadWatcher implements TextWatcher {
    private final ChooseInvoiceActivity activity;

    InvoiceHeadWatcher(ChooseInvoiceActivity activity) {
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
        // The text is trimmed first, so input of only spaces counts as empty and the button
        // becomes GONE. For example, "  " hides it and " a " shows it.
        activity.clearInputButton.setVisibility(TextUtils.isEmpty(s.toString().trim()) ? View.GONE : View.VISIBLE);
    }
}
