package com.selvivik.widget.dialog;

import android.app.Dialog;
import android.view.View;

/**
 * The two buttons of a prompt dialog.
 */
public abstract class DialogButtonListener {

    public abstract void onPositiveClick(Dialog dialog, View view);

    public abstract void onNegativeClick(Dialog dialog, View view);
}
