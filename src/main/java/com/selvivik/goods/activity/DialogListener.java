package com.selvivik.goods.activity;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.selvivik.usercenter.activity.UserLoginActivity;
import com.selvivik.widget.dialog.DialogButtonListener;

/**
 * Buttons of the flash-sale login prompt: confirm opens the login page (request code 100, after
 * which the page sets its alarms again), cancel closes the prompt.
 */
class DialogListener extends DialogButtonListener {
    final SeckillChannelActivity activity;

    DialogListener(SeckillChannelActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPositiveClick(Dialog dialog, View view) {
        dialog.dismiss();
        Intent intent = new Intent(activity, UserLoginActivity.class);
        intent.putExtra("fromActivity", "SeckillPayActivity");
        activity.startActivityForResult(intent, 100);
    }

    @Override
    public void onNegativeClick(Dialog dialog, View view) {
        dialog.cancel();
    }
}
