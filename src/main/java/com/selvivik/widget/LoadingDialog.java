/*
 * Modal loading dialog with a message line, built from the loading_dialog style and layout. Show
 * and hide check the current state first, so repeated calls neither stack nor fail.
 */
package com.selvivik.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.selvivik.R;

/**
 * 加载中对话框：转圈加一行文字，默认“加载中...”。调用方用不同的名字开关它（showLoading/startLoading/
 * showDialog，hideLoading/dismissLoading/stopLoading/dismissDialog），都是同一对动作。
 */
public class LoadingDialog extends Dialog {

    /**
     * The context passed in, kept so showLoading can tell whether an owning Activity is finishing.
     */
    private final Context owner;
    private final TextView messageView;

    public LoadingDialog(Context context) {
        super(context, R.style.loading_dialog);
        owner = context;
        setContentView(R.layout.loading_dialog);
        messageView = (TextView) findViewById(R.id.tv_loading_message);
        // Touches outside do not close the dialog unless setCancelableOnTouch(true) is called.
        setCanceledOnTouchOutside(false);
    }

    public LoadingDialog(Context context, String message) {
        this(context);
        setMessage(message);
    }

    /** 文字为空时隐藏文字行 */
    public void setMessage(String message) {
        messageView.setText(message);
        messageView.setVisibility(TextUtils.isEmpty(message) ? View.GONE : View.VISIBLE);
    }

    public void setLoadingText(String message) {
        setMessage(message);
    }

    /** 所在页面已在关闭时不再弹出 */
    public void showLoading() {
        // A context that is not an Activity skips this check and goes straight on to the isShowing
        // check.
        if (owner instanceof Activity && ((Activity) owner).isFinishing()) {
            return;
        }
        // The isShowing guard turns a second call while visible into a no-op.
        if (!isShowing()) {
            show();
        }
    }

    public void hideLoading() {
        if (isShowing()) {
            dismiss();
        }
    }

    public boolean isLoading() {
        return isShowing();
    }

    /**
     * Each alias below forwards unchanged to the method named in its body.
     */
    public void setCancelableOnTouch(boolean cancelable) { setCanceledOnTouchOutside(cancelable); }
    public void startLoading() { showLoading(); }
    public void showDialog() { showLoading(); }
    public void stopLoading() { hideLoading(); }
    public void dismissLoading() { hideLoading(); }
    public void dismissDialog() { hideLoading(); }
}
