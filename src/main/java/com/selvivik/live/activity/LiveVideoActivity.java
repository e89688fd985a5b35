/*
 * Runs the live room: an HLS player on top, and intro and chat tabs below, held as two fragments
 * in one container and switched by show and hide. The intro fragment passes the room data back
 * through setData. That shows the title, starts the video when a play URL exists and posts the
 * data on the event bus. Without a network at start, a tap on the retry layout posts a reload
 * message once the network is back. Static fields expose the open instance and whether a live room
 * is showing.
 */
package com.selvivik.live.activity;

import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.ui.SimpleExoPlayerView;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.util.Util;
import com.selvivik.R;
import com.selvivik.base.activity.BaseActivity;
import com.selvivik.bean.annotation.PageDesc;
import com.selvivik.compere.bean.ComprehensiveDataBean;
import com.selvivik.compere.bean.MessageBean;
import com.selvivik.live.fragment.LiveIntroFragment;
import com.selvivik.live.fragment.UserMsgFragment;
import com.selvivik.util.AnalyticsUtil;
import com.selvivik.util.NetworkUtil;

/**
 * 直播间：上方播放直播（或回看）视频，下方"介绍"（主播、运营位、商品）与"聊天"两个标签页。
 * 介绍页取到直播间数据后交给本页（setData）：播放视频，并把数据经事件总线交给聊天页加载消息。
 * 直播间开着时 liveState 为 1，推送不再弹通知。
 */
@PageDesc(umengDesc = "live_video_page", baiduStatsDesc = "直播间")
public class LiveVideoActivity extends BaseActivity implements View.OnClickListener {
    /** 1：直播间开着 */
    public static int liveState = 0;
    /**
     * The most recently created live room; cleared in onDestroy only by that same instance.
     */
    public static LiveVideoActivity instance;

    private View videoContainer;
    private SimpleExoPlayerView playerView;
    private SimpleExoPlayer player;
    private TextView titleView, introTab, msgTab;
    private View noNetworkLayout;
    private LiveIntroFragment introFragment;
    private UserMsgFragment msgFragment;
    /**
     * False when the room opened without a network; becomes true only after a successful retry
     * tap.
     */
    private boolean dataReady;
    private ComprehensiveDataBean liveData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
        // Set before the layout so other code sees the room as open from the start of creation.
        liveState = 1;
        setContentView(R.layout.activity_live_video);
        videoContainer = findViewById(R.id.fl_live_video_container);
        playerView = (SimpleExoPlayerView) findViewById(R.id.live_video_player);
        titleView = (TextView) findViewById(R.id.tv_live_video_title);
        introTab = (TextView) findViewById(R.id.tv_live_tab_intro);
        msgTab = (TextView) findViewById(R.id.tv_live_tab_msg);
        noNetworkLayout = findViewById(R.id.ll_live_no_network);
        introTab.setOnClickListener(this);
        msgTab.setOnClickListener(this);
        noNetworkLayout.setOnClickListener(this);
        findViewById(R.id.iv_live_video_back).setOnClickListener(this);

        // 有网络时介绍页一建好就加载；无网络时点重试后再加载
        dataReady = NetworkUtil.isNetworkAvailable(this);
        noNetworkLayout.setVisibility(dataReady ? View.GONE : View.VISIBLE);
        // After recreation the fragment manager restores both fragments by tag; new ones are added
        // only when either is missing, with chat hidden.
        introFragment = (LiveIntroFragment) getSupportFragmentManager().findFragmentByTag("live_intro");
        msgFragment = (UserMsgFragment) getSupportFragmentManager().findFragmentByTag("live_msg");
        if (introFragment == null || msgFragment == null) {
            introFragment = new LiveIntroFragment();
            msgFragment = new UserMsgFragment();
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fl_live_fragment_content, introFragment, "live_intro")
                    .add(R.id.fl_live_fragment_content, msgFragment, "live_msg")
                    .hide(msgFragment)
                    .commit();
        }
        // The intro tab is selected on every creation, restored or not.
        selectTab(introTab);
    }

    public boolean isDataReady() {
        return dataReady;
    }

    /** 介绍页取到的直播间数据：显示标题，播放视频，交给聊天页 */
    public void setData(ComprehensiveDataBean data) {
        liveData = data;
        titleView.setText(data.getTitle());
        // An empty play URL skips playback but still shows the title and passes the data on.
        if (!TextUtils.isEmpty(data.getPlayUrl())) {
            playVideo(data.getPlayUrl());
        }
        // Posting the data on the event bus is how the chat tab gets the room data to load its
        // messages.
        mEventBus.post(data);
    }

    public ComprehensiveDataBean getData() {
        return liveData;
    }

    private void playVideo(String url) {
        // The player is created once and reused for later URLs; the built-in controls are turned
        // off.
        if (player == null) {
            DefaultBandwidthMeter bandwidthMeter = new DefaultBandwidthMeter();
            player = ExoPlayerFactory.newSimpleInstance(this, new DefaultTrackSelector(new AdaptiveTrackSelection.Factory(bandwidthMeter)));
            playerView.setUseController(false);
            playerView.setPlayer(player);
        }
        DefaultDataSourceFactory dataSourceFactory = new DefaultDataSourceFactory(this,
                Util.getUserAgent(this, getPackageName()), new DefaultBandwidthMeter());
        // Both reset flags are true, so a new URL starts from its own beginning rather than the
        // old position.
        player.prepare(new HlsMediaSource(Uri.parse(url), dataSourceFactory, new Handler(), null), true, true);
        player.setPlayWhenReady(true);
    }

    public boolean isPlaying() {
        // Reflects the play-when-ready flag, so it is true while buffering and false before any
        // player exists.
        return player != null && player.getPlayWhenReady();
    }

    public void pauseVideo() {
        if (player != null) {
            player.setPlayWhenReady(false);
        }
    }

    public void resumeVideo() {
        if (player != null) {
            player.setPlayWhenReady(true);
        }
    }

    /** 商品弹层显示在视频区之下 */
    public View getVideoContainer() {
        return videoContainer;
    }

    public void trackEvent(int category, String action) {
        // Category 3 maps to the goods-list event group; any other value goes to the live group.
        AnalyticsUtil.onEvent(category == 3 ? "商品列表" : "网络直播", action);
    }

    private void selectTab(TextView tab) {
        introTab.setSelected(tab == introTab);
        msgTab.setSelected(tab == msgTab);
        Fragment show = tab == introTab ? introFragment : msgFragment;
        Fragment hide = tab == introTab ? msgFragment : introFragment;
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // Showing one fragment and hiding the other keeps both alive, so switching tabs does not
        // reload them.
        transaction.show(show).hide(hide).commit();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_live_tab_intro || id == R.id.tv_live_tab_msg) {
            selectTab((TextView) v);
        } else if (id == R.id.iv_live_video_back) {
            onBackPressed();
        } else if (id == R.id.ll_live_no_network && NetworkUtil.isNetworkAvailable(this)) {
            dataReady = true;
            noNetworkLayout.setVisibility(View.GONE);
            mEventBus.post(new MessageBean("no_network_reload_data"));
        }
    }

    @Override
    protected void onDestroy() {
        if (player != null) {
            player.release();
            player = null;
        }
        // Only the instance that still owns the static fields clears them, so a newer live room
        // that replaced it stays marked open.
        if (instance == this) {
            instance = null;
            liveState = 0;
        }
        super.onDestroy();
    }
}
