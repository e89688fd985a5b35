package com.selvivik.goods.activity;

import android.content.DialogInterface;

/**
 * "Cancel" on the mobile-network warning: the screen closes, the notification stays.
 */
class CancelPlayListener implements DialogInterface.OnClickListener {
    final PnForPlayerActivity activity;

    CancelPlayListener(PnForPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.finish();
    }
}
