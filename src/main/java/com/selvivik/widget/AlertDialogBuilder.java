/*
 * The same two-button dialog builder as CommonPopupDialog.Builder under another name. Each
 * constructor only passes its arguments on, so all behavior comes from the parent.
 */
package com.selvivik.widget;

import android.content.Context;

import com.selvivik.widget.dialog.DialogButtonListener;

/**
 * 两键提示对话框，即 CommonPopupDialog.Builder（新版页面用这个名字）。
 */
public class AlertDialogBuilder<T> extends CommonPopupDialog.Builder<T> {

    public AlertDialogBuilder(Context context) {
        super(context);
    }

    public AlertDialogBuilder(Context context, int layoutId) {
        super(context, layoutId);
    }

    public AlertDialogBuilder(Context context, int layoutId, DialogButtonListener listener) {
        super(context, layoutId, listener);
    }
}
