/*
 * Shows a live channel full screen by handing a container to the TVLivePlayerHelper found by the
 * launching page's class. onCreate sets a landscape, title-less full-screen window and finishes at
 * once when there is no class or helper. Otherwise it wires the menu, fills in the channel and
 * recommendation text, registers show and hide callbacks and calls enterFullScreen. The exit
 * callback given to enterFullScreen calls exitFullScreen and then finishes. Back goes to the
 * helper while it reports full screen, and onDestroy clears the control callback.
 */
package com.selvivik.player;

import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.selvivik.R;
import com.selvivik.base.activity.BaseActivity;
import com.selvivik.compere.bean.RecommendedTvLiveBean;
import com.selvivik.goods.adapter.holder.TVLivePlayerHelper;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * TV 直播全屏页：把启动它的页面（extra "className"）的直播视图移到全屏播放，返回时移回原处。
 * 菜单按钮展开或收起频道菜单；控制栏显示时一并显示推荐商品。
 */
@NBSInstrumented
public class TVLiveFullScreenActivity extends BaseActivity {
    Class playerContext;
    ImageView menuIcon;
    View menuPanel;
    View menuBar;
    View recommendLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to come before setContentView; the platform throws if it is
        // called after content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        setContentView(R.layout.activity_tvlive_full_screen);
        // The class of the launching page, used as the key for every
        // TVLivePlayerHelper.getInstance call in this page.
        playerContext = (Class) getIntent().getSerializableExtra("className");
        final TVLivePlayerHelper helper = playerContext == null ? null : TVLivePlayerHelper.getInstance(playerContext);
        // Returning here skips all the wiring, so the views and helper are never touched when no
        // player can be found.
        if (helper == null) {
            finish();
            return;
        }
        menuIcon = (ImageView) findViewById(R.id.iv_full_screen_menu);
        menuPanel = findViewById(R.id.ll_full_screen_menu_panel);
        menuBar = findViewById(R.id.rl_full_screen_menu_bar);
        recommendLayout = findViewById(R.id.ll_full_screen_recommend);

        menuPanel.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                TVLivePlayerHelper.getInstance(playerContext).suppressAutoHide();
                // Returning false lets the touch still reach normal handling. The touch only delays the
                // controls' auto-hide.
                return false;
            }
        });
        menuIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                NBSEventTraceEngine.onClickEventEnter(v, this);
                TVLivePlayerHelper.getInstance(playerContext).suppressAutoHide();
                // The icon reads the visibility before the flip on the next line: the close image shows
                // when the panel is about to open.
                menuIcon.setImageResource(menuPanel.getVisibility() == View.GONE ? R.drawable.icon_live_hongbao_close : R.drawable.fullscreen_menu);
                menuPanel.setVisibility(menuPanel.getVisibility() == View.GONE ? View.VISIBLE : View.GONE);
                // The bar colour reads the visibility after the flip: translucent dark while the panel is
                // hidden, solid dark while it shows.
                menuBar.setBackgroundColor(menuPanel.getVisibility() == View.GONE ? Color.parseColor("#E6333333") : Color.parseColor("#222222"));
                NBSEventTraceEngine.onClickEventExit();
            }
        });

        // The recommendation line prefers the anchor description and falls back to the goods name
        // when it is empty.
        final RecommendedTvLiveBean bean = helper.getRecommendedLiveBean();
        if (bean != null) {
            ((TextView) findViewById(R.id.tv_full_screen_channel)).setText(bean.getChannelName());
            ((TextView) findViewById(R.id.tv_full_screen_recommend)).setText(
                    TextUtils.isEmpty(bean.getAncRcmDesc()) ? bean.getGoodsName() : bean.getAncRcmDesc());
        }
        // These callbacks hold on to bean and this page's views; onDestroy clears them so the
        // helper stops reaching into a destroyed page.
        helper.setControlCallback(new TVLivePlayerHelper.ControlCallback() {
            @Override
            public void onShow() {
                // Without a recommended bean the layout is never touched, so showing or hiding the
                // controls cannot reveal an empty recommendation panel.
                if (bean != null) {
                    recommendLayout.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onHide() {
                if (bean != null) {
                    recommendLayout.setVisibility(View.GONE);
                }
            }
        });
        // The layout's container receives the player; on exit, exitFullScreen runs before finish
        // so the helper gets the view back first.
        helper.enterFullScreen((ViewGroup) findViewById(R.id.fl_full_screen_player), new TVLivePlayerHelper.FullScreenCallback() {
            @Override
            public void onExit() {
                helper.exitFullScreen();
                finish();
            }
        });
    }

    @Override
    public void onBackPressed() {
        TVLivePlayerHelper helper = playerContext == null ? null : TVLivePlayerHelper.getInstance(playerContext);
        // While the helper reports full screen, back goes to the helper; otherwise the normal back
        // handling closes the page.
        if (helper != null && helper.isFullScreen()) {
            helper.handleBackPress();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        TVLivePlayerHelper helper = playerContext == null ? null : TVLivePlayerHelper.getInstance(playerContext);
        if (helper != null) {
            // Clearing the callback stops the helper from showing or hiding views that belong to
            // this destroyed page.
            helper.setControlCallback(null);
        }
        super.onDestroy();
    }
}
