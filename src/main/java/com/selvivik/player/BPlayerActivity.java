/*
 * Plays a product live stream full screen with ExoPlayer and lets the viewer jump to the product
 * page. onCreate asks for the live URL for the intent's goods id. When no id was given, it also
 * asks which goods is live now. Both replies arrive in onEventMainThread and are told apart by
 * request tag. A URL starts HLS playback in startPlayer, which onPlayerError calls again to retry;
 * retryCount is reset whenever playback reaches ready. The static toForeground flag tracks whether
 * the page is between onResume and onPause.
 */
package com.selvivik.player;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.ui.SimpleExoPlayerView;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.util.Util;
import com.selvivik.R;
import com.selvivik.base.activity.BaseActivity;
import com.selvivik.bean.annotation.PageDesc;
import com.selvivik.compere.bean.MessageBean;
import com.selvivik.compere.request.PlayingLiveUrlRequest;
import com.selvivik.util.LiveRouter;
import com.selvivik.util.ToastUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

/**
 * 商品直播播放页：向服务器取直播地址（getLiveUrl）并全屏播放；没有指定商品时取当前正在直播的商品
 * （getCurrentLiveGood），"立即购买"打开该商品的详情。播放出错时最多连续重试 5 次。
 */
@PageDesc(umengDesc = "player_page", baiduStatsDesc = "商品直播页")
public class BPlayerActivity extends BaseActivity implements ExoPlayer.EventListener {
    /** 播放页是否在前台 */
    public static boolean toForeground = false;

    private SimpleExoPlayerView playerView;
    private SimpleExoPlayer player;
    private ProgressBar loadingBar;
    private TextView loadingText;
    /**
     * Comes from the intent at first and is replaced by the live goods id when the page was opened
     * without one; the buy button reads it.
     */
    private String goodsId;
    /**
     * Kept so retries in onPlayerError can rebuild the media source from the same address.
     */
    private Uri videoUri;
    /**
     * Number of errors since playback last reached STATE_READY; onPlayerError allows at most 5
     * retries in a row.
     */
    private int retryCount = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bplayer);
        playerView = (SimpleExoPlayerView) findViewById(R.id.bplayer_video_view);
        loadingBar = (ProgressBar) findViewById(R.id.pb_player);
        loadingText = (TextView) findViewById(R.id.tv_player);
        findViewById(R.id.iv_bplayer_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.tv_bplayer_buy).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBuyClick();
            }
        });
        goodsId = getIntent().getStringExtra("goodsId");
        HashMap<String, String> params = new HashMap<String, String>();
        // A null id is sent as an empty string, so the URL request still goes out.
        params.put("goodsId", TextUtils.isEmpty(goodsId) ? "" : goodsId);
        new PlayingLiveUrlRequest().getInfo(params, addRequestTag("tag_bplayer_live_url"));
        // 没有指定商品时取当前正在直播的商品
        if (goodsId == null || "".equals(goodsId.trim())) {
            HashMap<String, String> props = new HashMap<String, String>();
            props.put("for_flush", System.currentTimeMillis() + "");
            new PlayingLiveUrlRequest().getCurrentGoodsId(props, addRequestTag("tag_bplayer_live_goods"));
        }
    }

    @Override
    protected void onEventMainThread(MessageBean messageBean) {
        super.onEventMainThread(messageBean);
        // Replies are matched by comparing their tag with addRequestTag of the same name used when
        // each request was sent.
        if (addRequestTag("tag_bplayer_live_url").equals(messageBean.getTag())) {
            // An obj that is not a String counts as no URL and falls into the error branch.
            String url = messageBean.getObj() instanceof String ? (String) messageBean.getObj() : null;
            if (MessageBean.RequestStatus.REQUEST_OK.equals(messageBean.getStatus()) && !TextUtils.isEmpty(url)) {
                videoUri = Uri.parse(url);
                startPlayer();
            } else if (!isFinishing()) {
                loadingBar.setVisibility(View.INVISIBLE);
                showPlayErrorDialog();
            }
        } else if (addRequestTag("tag_bplayer_live_goods").equals(messageBean.getTag())) {
            if (MessageBean.RequestStatus.REQUEST_OK.equals(messageBean.getStatus()) && messageBean.getObj() instanceof String) {
                // This reply can come before or after the URL reply; it only changes what the buy
                // button opens.
                goodsId = (String) messageBean.getObj();
            }
        }
    }

    private void startPlayer() {
        // The player is created once and reused by retries; only the media source is rebuilt on
        // each call.
        if (player == null) {
            DefaultBandwidthMeter bandwidthMeter = new DefaultBandwidthMeter();
            player = ExoPlayerFactory.newSimpleInstance(this,
                    new DefaultTrackSelector(new AdaptiveTrackSelection.Factory(bandwidthMeter)));
            player.addListener(this);
            // The built-in controls are turned off; the page's own back and buy views are the only
            // controls.
            playerView.setUseController(false);
            playerView.setPlayer(player);
        }
        loadingBar.setVisibility(View.VISIBLE);
        loadingText.setVisibility(View.VISIBLE);
        DefaultDataSourceFactory dataSourceFactory = new DefaultDataSourceFactory(this,
                Util.getUserAgent(this, getPackageName()), new DefaultBandwidthMeter());
        // Both reset flags are true, so each retry prepares the live source from a fresh position
        // and state.
        player.prepare(new HlsMediaSource(videoUri, dataSourceFactory, new Handler(), null), true, true);
        player.setPlayWhenReady(true);
    }

    /** 播放错误提示，确定后关闭 */
    protected void showPlayErrorDialog() {
        new AlertDialog.Builder(this).setMessage("抱歉，无法播放此视频，请稍后重试!")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        finish();
                    }
                }).show();
    }

    private void onBuyClick() {
        MobclickAgent.onEvent(this, "BTN_BUY_IN_PLAYER");
        // With no known goods id the page still closes, just without opening a detail page.
        if (goodsId != null) {
            LiveRouter.openGoodsDetail(this, goodsId);
        }
        finish();
    }

    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        if (playbackState == ExoPlayer.STATE_READY) {
            loadingBar.setVisibility(View.INVISIBLE);
            loadingText.setVisibility(View.INVISIBLE);
            // Reaching ready clears the error count, so five more errors in a row are allowed
            // after any successful start.
            retryCount = 0;
        } else if (playbackState == ExoPlayer.STATE_BUFFERING) {
            loadingBar.setVisibility(View.VISIBLE);
            loadingText.setVisibility(View.VISIBLE);
        } else if (playbackState == ExoPlayer.STATE_ENDED) {
            // The end of the stream closes the page.
            finish();
        }
    }

    @Override
    public void onPlayerError(ExoPlaybackException error) {
        // 连续出错 5 次以内重新播放，之后提示网络不畅
        if (retryCount < 5) {
            retryCount++;
            startPlayer();
        } else {
            ToastUtil.show(this, "网络不太顺畅");
            loadingBar.setVisibility(View.INVISIBLE);
            loadingText.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onTimelineChanged(Timeline timeline, Object manifest) {
    }

    @Override
    public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {
    }

    @Override
    public void onLoadingChanged(boolean isLoading) {
    }

    @Override
    public void onRepeatModeChanged(int repeatMode) {
    }

    @Override
    public void onPositionDiscontinuity() {
    }

    @Override
    public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {
    }

    @Override
    protected void onResume() {
        super.onResume();
        toForeground = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The flag is static, so it reflects the last instance to pass through onResume or
        // onPause.
        toForeground = false;
    }

    @Override
    protected void onDestroy() {
        if (player != null) {
            // Releasing here stops the listener added in startPlayer from calling into a destroyed
            // page.
            player.release();
            player = null;
        }
        super.onDestroy();
    }
}
