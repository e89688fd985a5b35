package com.selvivik.player;

import android.view.View;

import com.selvivik.compere.bean.RecommendedTvLiveBean;
import com.selvivik.goods.adapter.holder.TVLivePlayerHelper;

class TVLiveFullScreenActivity$3 implements TVLivePlayerHelper.ControlCallback {
    final /* synthetic */ TVLiveFullScreenActivity this$0;
    final /* synthetic */ RecommendedTvLiveBean val$bean;

    TVLiveFullScreenActivity$3(TVLiveFullScreenActivity this$0, RecommendedTvLiveBean recommendedTvLiveBean) {
        this.this$0 = this$0;
        this.val$bean = recommendedTvLiveBean;
    }
    @Override
    public void onShow() {
        // Without a recommended bean the layout is never touched, so showing or hiding the
        // controls cannot reveal an empty recommendation panel.
        if (this.val$bean != null) {
            this.this$0.recommendLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onHide() {
        if (this.val$bean != null) {
            this.this$0.recommendLayout.setVisibility(View.GONE);
        }
    }
}
