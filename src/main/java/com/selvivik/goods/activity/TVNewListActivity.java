package com.selvivik.goods.activity;

import android.view.View;

/**
 * The TV goods list as the newer screens open it (home TV tab, push): the TV list, which also
 * hosts the live-goods popup of the TV player and anchors it to its list.
 */
public class TVNewListActivity extends TVListActivity {

    /** The live-goods popup closed; the list stays as it is. */
    public void onPopupDismiss() {
    }

    public View getPopupAnchorView() {
        return listView;
    }
}
