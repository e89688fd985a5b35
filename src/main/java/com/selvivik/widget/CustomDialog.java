/*
 * Old names for the two-button dialog builder and its listener; both nested types only extend the
 * shared ones.
 */
package com.selvivik.widget;

import android.content.Context;

/**
 * 两键提示对话框的旧名字：CustomDialog.DialogBuilder 即 CommonPopupDialog.Builder。
 */
public class CustomDialog {

    public static abstract class DialogButtonListener extends com.selvivik.widget.dialog.DialogButtonListener {
    }

    public static class DialogBuilder<T> extends CommonPopupDialog.Builder<T> {
        public DialogBuilder(Context context) {
            super(context);
        }

        /**
         * Here DialogButtonListener resolves to the nested type, so only listeners extending
         * CustomDialog.DialogButtonListener fit this constructor.
         */
        public DialogBuilder(Context context, int layoutId, DialogButtonListener listener) {
            super(context, layoutId, listener);
        }
    }
}
