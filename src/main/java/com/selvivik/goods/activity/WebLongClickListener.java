package com.selvivik.goods.activity;

import android.view.View;

/**
 * Swallows long presses on the local H5 page, so no text selection or context menu appears.
 */
class WebLongClickListener implements View.OnLongClickListener {

    WebLongClickListener(LocalH5Activity activity) {
    }

    @Override
    public boolean onLongClick(View view) {
        return true;
    }
}
