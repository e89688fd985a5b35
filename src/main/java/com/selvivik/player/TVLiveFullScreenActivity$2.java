package com.selvivik.player;

import android.graphics.Color;
import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.selvivik.R;
import com.selvivik.goods.adapter.holder.TVLivePlayerHelper;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class TVLiveFullScreenActivity$2 implements View.OnClickListener {
    final /* synthetic */ TVLiveFullScreenActivity this$0;

    TVLiveFullScreenActivity$2(TVLiveFullScreenActivity this$0) {
        this.this$0 = this$0;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        NBSEventTraceEngine.onClickEventEnter(v, this);
        TVLivePlayerHelper.getInstance(this.this$0.playerContext).suppressAutoHide();
        // The icon reads the visibility before the flip on the next line: the close image shows
        // when the panel is about to open.
        this.this$0.menuIcon.setImageResource(this.this$0.menuPanel.getVisibility() == View.GONE ? R.drawable.icon_live_hongbao_close : R.drawable.fullscreen_menu);
        this.this$0.menuPanel.setVisibility(this.this$0.menuPanel.getVisibility() == View.GONE ? View.VISIBLE : View.GONE);
        // The bar colour reads the visibility after the flip: translucent dark while the panel is
        // hidden, solid dark while it shows.
        this.this$0.menuBar.setBackgroundColor(this.this$0.menuPanel.getVisibility() == View.GONE ? Color.parseColor("#E6333333") : Color.parseColor("#222222"));
        NBSEventTraceEngine.onClickEventExit();
    }
}
