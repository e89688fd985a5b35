/*
 * A two-button dialog whose views are built lazily from a layout resource. The setters only store
 * values until prepare has run; after that each one also calls apply, which writes the content,
 * button texts, visibility and backgrounds to the views. prepare runs from show, showDialog and
 * build. It sets the content view once and wires tv_cancel and tv_confirm to a handler that
 * dismisses the dialog and then calls the listener with confirm false or true. The layout must
 * contain tv_content, tv_cancel and tv_confirm as TextViews.
 */
package com.selvivik.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.selvivik.R;

/**
 * 旧版两键对话框：布局中有内容 tv_content、取消键 tv_cancel（左）与确定键 tv_confirm（右）。
 * 点按钮先关闭对话框，再交给 DialogClickListener。T 是随对话框携带的数据（setData/getData）。
 */
public class BaseDialog<T> extends Dialog {

    /** setMode 的模式：两个按钮都显示（按钮没有文字时用“取消”“确定”） */
    public static final int MODE_TWO_BUTTONS = 3;

    /**
     * prepare inflates this layout; the one-argument constructor uses the quit-application layout.
     */
    private final int layoutId;
    private DialogClickListener listener;
    private CharSequence content;
    private String leftText, rightText;
    private int leftBackground, rightBackground;
    /**
     * Only MODE_TWO_BUTTONS has an effect here: in that mode, empty button texts get default
     * labels.
     */
    private int mode;
    private T data;
    /**
     * Until prepare sets this flag, apply returns without touching views, because no content view
     * has been set yet.
     */
    private boolean prepared;

    public BaseDialog(Context context) {
        this(context, R.layout.quit_application_dialog_layout);
    }

    public BaseDialog(Context context, int layoutId) {
        // Every constructor ends here, so every instance uses the old_base_dialog style.
        super(context, R.style.old_base_dialog);
        this.layoutId = layoutId;
    }

    public BaseDialog(Context context, int layoutId, DialogClickListener listener) {
        this(context, layoutId);
        this.listener = listener;
    }

    public BaseDialog<T> setClickListener(DialogClickListener listener) {
        this.listener = listener;
        return this;
    }

    public BaseDialog<T> setOnDialogClickListener(DialogClickListener listener) {
        return setClickListener(listener);
    }

    public BaseDialog<T> setContent(CharSequence content) {
        this.content = content;
        return apply();
    }

    public BaseDialog<T> setMessage(CharSequence message) {
        return setContent(message);
    }

    public BaseDialog<T> setLeftText(String text) {
        leftText = text;
        return apply();
    }

    public BaseDialog<T> setRightText(String text) {
        rightText = text;
        return apply();
    }

    public BaseDialog<T> setCancelText(String text) {
        return setLeftText(text);
    }

    public BaseDialog<T> setNegativeText(String text) {
        return setLeftText(text);
    }

    public BaseDialog<T> setConfirmText(String text) {
        return setRightText(text);
    }

    public BaseDialog<T> setPositiveText(String text) {
        return setRightText(text);
    }

    public BaseDialog<T> setLeftButtonBackground(int resId) {
        leftBackground = resId;
        return apply();
    }

    public BaseDialog<T> setRightButtonBackground(int resId) {
        rightBackground = resId;
        return apply();
    }

    public BaseDialog<T> setNegativeButtonBackground(int resId) {
        return setLeftButtonBackground(resId);
    }

    public BaseDialog<T> setPositiveButtonBackground(int resId) {
        return setRightButtonBackground(resId);
    }

    public BaseDialog<T> setMode(int mode) {
        this.mode = mode;
        return apply();
    }

    public BaseDialog<T> setData(T data) {
        this.data = data;
        return this;
    }

    public T getData() {
        return data;
    }

    /** 建好对话框的视图（只建一次），之后的设置直接改到视图上 */
    public BaseDialog<T> prepare() {
        if (!prepared) {
            prepared = true;
            // The views exist only after this call, which is why apply checks prepared before
            // calling findViewById.
            setContentView(layoutId);
            findViewById(R.id.tv_cancel).setOnClickListener(new ButtonClick(false));
            findViewById(R.id.tv_confirm).setOnClickListener(new ButtonClick(true));
        }
        // Writes out everything stored so far, including values set before the dialog was
        // prepared.
        return apply();
    }

    public BaseDialog<T> build() {
        return prepare();
    }

    public void showDialog() {
        prepare();
        show();
    }

    @Override
    public void show() {
        // Overriding show makes a plain show() build the views too, so values set earlier appear.
        prepare();
        super.show();
    }

    private BaseDialog<T> apply() {
        if (!prepared) {
            return this;
        }
        ((TextView) findViewById(R.id.tv_content)).setText(content);
        applyButton((TextView) findViewById(R.id.tv_cancel), leftText, "取消", leftBackground);
        applyButton((TextView) findViewById(R.id.tv_confirm), rightText, "确定", rightBackground);
        return this;
    }

    private void applyButton(TextView button, String text, String defaultText, int background) {
        // An empty text hides the button, except in two-button mode, where the default label is
        // used instead. For example, with mode 3 and no left text, the left button shows the
        // cancel default.
        if (TextUtils.isEmpty(text) && mode == MODE_TWO_BUTTONS) {
            text = defaultText;
        }
        button.setText(text);
        button.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
        // Zero means no background was set, so the layout's own background stays.
        if (background != 0) {
            button.setBackgroundResource(background);
        }
    }

    private class ButtonClick implements View.OnClickListener {
        private final boolean confirm;

        ButtonClick(boolean confirm) {
            this.confirm = confirm;
        }

        @Override
        public void onClick(View v) {
            // The dialog is dismissed first; then the listener receives this dialog, the clicked
            // view and whether that view was the confirm button.
            dismiss();
            if (listener != null) {
                listener.onClick(BaseDialog.this, v, confirm);
            }
        }
    }
}
