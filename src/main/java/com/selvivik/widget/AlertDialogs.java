/*
 * Holds old names for the two-button dialog builder and its button listener. Every nested type
 * only extends the shared one and adds nothing.
 */
package com.selvivik.widget;

import android.content.Context;

/**
 * 两键提示对话框的旧名字：AlertDialogs.AlertDialogBuilder、AlertDialogs.DialogBuilder 即 CommonPopupDialog.Builder。
 */
public class AlertDialogs {

    public static abstract class DialogButtonListener extends com.selvivik.widget.dialog.DialogButtonListener {
    }

    public static class AlertDialogBuilder<T> extends CommonPopupDialog.Builder<T> {
        public AlertDialogBuilder(Context context) {
            super(context);
        }

        public AlertDialogBuilder(Context context, int layoutId) {
            super(context, layoutId);
        }
    }

    public static class DialogBuilder<T> extends CommonPopupDialog.Builder<T> {
        public DialogBuilder(Context context) {
            super(context);
        }

        public DialogBuilder(Context context, int layoutId) {
            super(context, layoutId);
        }

        /**
         * Takes the listener type from the dialog package, so listeners of that type and of
         * AlertDialogs.DialogButtonListener are both accepted.
         */
        public DialogBuilder(Context context, int layoutId, com.selvivik.widget.dialog.DialogButtonListener listener) {
            super(context, layoutId, listener);
        }
    }
}
