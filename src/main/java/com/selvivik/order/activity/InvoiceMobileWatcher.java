/*
 * Watches the e-invoice mobile field. After every edit, the clear button follows whether the
 * trimmed text is empty, and the invoice error view is hidden.
 */
package com.selvivik.order.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

/**
 * 电子发票手机号有内容时显示清除按钮，并收起错误提示
 */
class InvoiceMobileWatcher implements TextWatcher {
    private final ChooseInvoiceActivity activity;

    InvoiceMobileWatcher(ChooseInvoiceActivity activity) {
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
        activity.clearMobileButton.setVisibility(TextUtils.isEmpty(s.toString().trim()) ? View.GONE : View.VISIBLE);
        // Any edit, even one that leaves the number invalid, hides a previously shown error.
        activity.invoiceErrorView.setVisibility(View.GONE);
    }
}
