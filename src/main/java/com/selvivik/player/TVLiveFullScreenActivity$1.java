package com.selvivik.player;

import android.view.MotionEvent;
import android.view.View;

import com.selvivik.goods.adapter.holder.TVLivePlayerHelper;

class TVLiveFullScreenActivity$1 implements View.OnTouchListener {
    final /* synthetic */ TVLiveFullScreenActivity this$0;

    TVLiveFullScreenActivity$1(TVLiveFullScreenActivity this$0) {
        this.this$0 = this$0;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        TVLivePlayerHelper.getInstance(this.this$0.playerContext).suppressAutoHide();
        // Returning false lets the touch still reach normal handling. The touch only delays the
        // controls' auto-hide.
        return false;
    }
}
