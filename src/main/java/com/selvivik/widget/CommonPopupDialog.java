/*
 * Builds a two-button message dialog. Builder setters store values and, once create has built the
 * dialog, push all of them onto it again through apply, so settings work before or after the
 * dialog exists. Each button hides itself when it has no text. A click goes to the button listener
 * or, without one, just dismisses the dialog. A list of items can travel with the builder for the
 * listener to use.
 */
package com.selvivik.widget;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.selvivik.R;
import com.selvivik.widget.dialog.DialogButtonListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 仿 iOS 的提示对话框：一段文字，左键（取消）右键（确定），没给文字的键不显示。
 * 布局可换，但要有 tv_content、tv_cancel、tv_confirm 三个控件。
 */
public class CommonPopupDialog {

    /** 按钮回调 */
    public static abstract class ButtonListener extends DialogButtonListener {
    }

    /**
     * 对话框的构建者；T 是随对话框携带的数据（setData/getDataList）。各页面用不同名字调用同一设置，
     * 如 setNegativeText/setLeftButtonText/setCancelText 都是左键文字。
     */
    public static class Builder<T> {
        private final Context context;
        private final int layoutId;
        private DialogButtonListener listener;
        private Dialog dialog;
        private TextView messageView, leftButton, rightButton;
        private CharSequence message;
        private String leftText, rightText;
        /**
         * -1 means keep the gravity set by the layout.
         */
        private int messageGravity = -1;
        /**
         * 0 keeps the layout's background.
         */
        private int leftBackground, rightBackground;
        /**
         * null keeps the layout's text color.
         */
        private Integer leftTextColor, rightTextColor;
        private boolean cancelable = true;
        /**
         * Holds at most one item when filled through setData, which replaces whatever was there.
         */
        private final List<T> dataList = new ArrayList<T>();

        public Builder(Context context) {
            this(context, R.layout.common_alert_dialog);
        }

        public Builder(Context context, int layoutId) {
            this.context = context;
            this.layoutId = layoutId;
        }

        public Builder(Context context, int layoutId, DialogButtonListener listener) {
            this(context, layoutId);
            this.listener = listener;
        }

        /**
         * Does not call apply, because the click handler reads the listener field at click time,
         * so a change after create still takes effect.
         */
        public Builder<T> setButtonListener(DialogButtonListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder<T> setMessage(CharSequence message) {
            this.message = message;
            return apply();
        }

        public Builder<T> setMessageGravity(int gravity) {
            this.messageGravity = gravity;
            return apply();
        }

        public Builder<T> setLeftText(String text) {
            this.leftText = text;
            return apply();
        }

        public Builder<T> setRightText(String text) {
            this.rightText = text;
            return apply();
        }

        public Builder<T> setLeftButtonBackground(int resId) {
            this.leftBackground = resId;
            return apply();
        }

        public Builder<T> setRightButtonBackground(int resId) {
            this.rightBackground = resId;
            return apply();
        }

        public Builder<T> setLeftButtonTextColor(int color) {
            this.leftTextColor = color;
            return apply();
        }

        public Builder<T> setRightButtonTextColor(int color) {
            this.rightTextColor = color;
            return apply();
        }

        public Builder<T> setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return apply();
        }

        /** 换成这一条数据 */
        public Builder<T> setData(T data) {
            dataList.clear();
            dataList.add(data);
            return this;
        }

        public List<T> getDataList() {
            return dataList;
        }

        /**
         * Returns null when no data has been set.
         */
        public T getData() {
            return dataList.isEmpty() ? null : dataList.get(0);
        }

        /** 建好对话框（只建一次），之后的设置直接改到它上面 */
        public Builder<T> create() {
            // Later calls reuse the existing dialog and only re-apply the stored settings.
            if (dialog == null) {
                dialog = new Dialog(context, R.style.common_alert_dialog);
                dialog.setContentView(layoutId);
                messageView = (TextView) dialog.findViewById(R.id.tv_content);
                // The layout must have tv_cancel and tv_confirm, since apply uses both buttons
                // without a null check; tv_content may be missing.
                leftButton = (TextView) dialog.findViewById(R.id.tv_cancel);
                rightButton = (TextView) dialog.findViewById(R.id.tv_confirm);
                // The left button reports a negative click and the right one a positive click.
                leftButton.setOnClickListener(new ButtonClick(false));
                rightButton.setOnClickListener(new ButtonClick(true));
            }
            return apply();
        }

        /**
         * Builds the dialog if needed, so it can be called without create.
         */
        public Dialog show() {
            create();
            dialog.show();
            return dialog;
        }

        /**
         * Null until create or show has run.
         */
        public Dialog getDialog() {
            return dialog;
        }

        private Builder<T> apply() {
            // Before create there are no views yet, so values are only stored; create applies them
            // later.
            if (dialog == null) {
                return this;
            }
            // Applied again on every apply, so the last setCancelable value wins.
            dialog.setCancelable(cancelable);
            if (messageView != null) {
                // A null message clears the text.
                messageView.setText(message);
                if (messageGravity != -1) {
                    messageView.setGravity(messageGravity);
                }
            }
            // Both buttons are refreshed each time; after setLeftText("Cancel") and
            // setRightText(null), for instance, only Cancel is visible.
            applyButton(leftButton, leftText, leftBackground, leftTextColor);
            applyButton(rightButton, rightText, rightBackground, rightTextColor);
            return this;
        }

        private static void applyButton(TextView button, String text, int background, Integer color) {
            button.setText(text);
            // Null or empty text hides the button, so a one-button dialog is made by giving text
            // to only one side.
            button.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
            if (background != 0) {
                button.setBackgroundResource(background);
            }
            if (color != null) {
                button.setTextColor(color);
            }
        }

        /**
         * Other names callers use for the same setters; each one just forwards.
         */
        public Builder<T> setOnButtonClickListener(DialogButtonListener l) { return setButtonListener(l); }
        public Builder<T> setDialogListener(DialogButtonListener l) { return setButtonListener(l); }
        public Builder<T> setOnDialogClickListener(DialogButtonListener l) { return setButtonListener(l); }
        public Builder<T> setListener(DialogButtonListener l) { return setButtonListener(l); }
        public Builder<T> setStyle(int gravity) { return setMessageGravity(gravity); }
        public Builder<T> setNegativeText(String text) { return setLeftText(text); }
        public Builder<T> setNegativeButton(String text) { return setLeftText(text); }
        public Builder<T> setLeftButtonText(String text) { return setLeftText(text); }
        public Builder<T> setCancelText(String text) { return setLeftText(text); }
        public Builder<T> setPositiveText(String text) { return setRightText(text); }
        public Builder<T> setPositiveButton(String text) { return setRightText(text); }
        public Builder<T> setRightButtonText(String text) { return setRightText(text); }
        public Builder<T> setConfirmText(String text) { return setRightText(text); }
        public Builder<T> setLeftBackground(int resId) { return setLeftButtonBackground(resId); }
        public Builder<T> setRightBackground(int resId) { return setRightButtonBackground(resId); }
        public Builder<T> build() { return create(); }

        private class ButtonClick implements View.OnClickListener {
            private final boolean positive;

            ButtonClick(boolean positive) {
                this.positive = positive;
            }

            @Override
            public void onClick(View v) {
                // With a listener the dialog is not dismissed here; the listener receives the
                // dialog and decides.
                if (listener != null) {
                    listener.onClick(dialog, v, positive);
                } else {
                    dialog.dismiss();
                }
            }
        }
    }
}
