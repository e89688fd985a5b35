package com.selvivik.order.refund;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

class AfterSalesServiceInputExpressAct$3 implements TextWatcher{
    final /* synthetic */ AfterSalesServiceInputExpressAct this$0;
    AfterSalesServiceInputExpressAct$3(AfterSalesServiceInputExpressAct this$0) {
        this.this$0 = this$0;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // The text is trimmed, so input of only spaces counts as empty and hides the clear button.
        if (TextUtils.isEmpty(this.this$0.expressNoInput.getText().toString().trim())) {
            this.this$0.clearInputButton.setVisibility(View.GONE);
        } else {
            this.this$0.clearInputButton.setVisibility(View.VISIBLE);
        }
        // This runs on every edit, after the clear button is updated, so the submit state follows
        // the current text.
        this.this$0.refreshSubmitState();
    }

}
