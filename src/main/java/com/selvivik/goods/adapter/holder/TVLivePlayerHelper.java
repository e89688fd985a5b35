/*
 * Runs one embedded live or on-demand HLS player per host screen class, kept in a static registry
 * keyed by that class's simple name. Callers must go through attach, then initialize, then
 * playInSmallWindow: initialize builds the SmallLiveView whose inflated children fill the helper's
 * view fields, and playback lazily builds a SimpleExoPlayer through startPlayback, prepareStream
 * and initPlayer. The same SmallLiveView is moved between the host container and a full-screen
 * parent by enterFullScreen and exitFullScreen, and the fullScreen flag decides which controls
 * toggleControls and stopPlayback act on. ExoPlayer state callbacks start the one-second progress
 * loop in progressHandler and route end and idle states to the completion and error paths. List
 * scroll checks and a floating window can also stop playback or switch to full screen.
 */
package com.selvivik.goods.adapter.holder;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.trackselection.TrackSelector;
import com.google.android.exoplayer2.ui.SimpleExoPlayerView;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.util.Util;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.selvivik.R;
import com.selvivik.base.activity.BaseActivity;
import com.selvivik.compere.bean.GoodsSummaryInfoBean;
import com.selvivik.compere.bean.RecommendedTvLiveBean;
import com.selvivik.goods.activity.MainActivity;
import com.selvivik.goods.activity.TVNewListActivity;
import com.selvivik.goods.popup.GoodsLivePopup;
import com.selvivik.player.FloatPlayer;
import com.selvivik.player.TVLiveFullScreenActivity;
import com.selvivik.util.DensityUtil;
import com.selvivik.util.LogUtil;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.ValueAnimator;

import java.util.HashMap;

/**
 * TV直播帮助类
 */
public class TVLivePlayerHelper implements ExoPlayer.EventListener {
    /**
     * Registry filled by attach, read by getInstance and emptied by destroy. Keys are simple class
     * names, so two host classes with the same simple name in different packages would share one
     * helper.
     */
    private static HashMap<String, TVLivePlayerHelper> instances = new HashMap<>();

    /**
     * Set by enterFullScreen and cleared by exitFullScreen. switchFullScreen, the float window
     * listener and handleBackPress call onExit on it, and handleBackPress does so without a null
     * check.
     */
    private FullScreenCallback fullScreenCallback;

    /**
     * Invoked when leaving full screen is requested: by the full-screen button, by a back press in
     * full screen, or by the float window's exit states.
     */
    public interface FullScreenCallback {
        void onExit();
    }

    public FullScreenCallback getFullScreenCallback() {
        return fullScreenCallback;
    }

    public void setFullScreenCallback(FullScreenCallback fullScreenCallback) {
        this.fullScreenCallback = fullScreenCallback;
    }

    public interface VisibilityListener {
        void onChange();
    }
    /**
     * onShow fires only when the non-seekable full-screen control bar becomes visible. onHide
     * fires when that bar is hidden and when either full-screen bar's delayed auto-hide runs.
     */
    public interface ControlCallback {
        void onShow();
        void onHide();
    }
    private ControlCallback controlCallback;

    public ControlCallback getControlCallback() {
        return controlCallback;
    }
    public void setControlCallback(ControlCallback controlCallback) {
        this.controlCallback = controlCallback;
    }
    private VisibilityListener visibilityListener;
    /**
     * Matched against ItemHolder.getType() in pauseWhenScrolledOut to find the list row that hosts
     * the player.
     */
    private int itemType;
    public boolean isFloatEnabled() {
        return floatEnabled;
    }

    public void setFloatEnabled(boolean floatEnabled) {
        this.floatEnabled = floatEnabled;
    }

    /**
     * When true, initFloatWindow attaches the FloatPlayer and dismissFloat is allowed to close it.
     */
    private boolean floatEnabled;
    /**
     * Read only by exitFullScreen, which clears it and stops playback when it is true. It is set
     * by handleBackPress and by exitFullScreen itself when the player is paused.
     */
    private boolean stopOnExit;
    /**
     * In goods mode, chosen by playInSmallWindow: true schedules the mute hint to collapse after 5
     * s, false blinks the sound icon instead.
     */
    private boolean hintEnabled;
    /**
     * Supplies the goods list shown by showGoodsPopup; when it is null, no popup is shown.
     */
    private RecommendedTvLiveBean currentLiveBean;
    private RecommendedTvLiveBean recommendedLiveBean;

    public VisibilityListener getVisibilityListener() {
        return visibilityListener;
    }

    public void setVisibilityListener(VisibilityListener visibilityListener) {
        this.visibilityListener = visibilityListener;
    }

    public RecommendedTvLiveBean getRecommendedLiveBean() {
        return recommendedLiveBean;
    }

    public void setRecommendedLiveBean(RecommendedTvLiveBean recommendedLiveBean) {
        this.recommendedLiveBean = recommendedLiveBean;
    }

    public void setCurrentLiveBean(RecommendedTvLiveBean currentLiveBean) {
        this.currentLiveBean = currentLiveBean;
    }

    public RecommendedTvLiveBean getCurrentLiveBean() {
        return currentLiveBean;
    }

    public boolean isStopOnExit() {
        return stopOnExit;
    }

    public void setStopOnExit(boolean stopOnExit) {
        this.stopOnExit = stopOnExit;
    }

    public boolean isHintEnabled() {
        return hintEnabled;
    }

    public void setHintEnabled(boolean hintEnabled) {
        this.hintEnabled = hintEnabled;
    }

    // 直播播放视图
    @NBSInstrumented
    class SmallLiveView extends RelativeLayout implements View.OnClickListener, View.OnTouchListener {
        /**
         * downY is also the anchor for volume swipes: it is moved to moveY after each volume step,
         * so every further 20 px of travel produces one more step.
         */
        private float downY, moveY;
        private float downX, moveX; // 按下和移动时的X坐标

        /**
         * The layout is inflated in the constructor, so the helper's view fields are set as soon
         * as initLiveView creates this view.
         */
        public SmallLiveView(Context context) {
            super(context);
            initViews(context);
        }

        /**
         * Inflates with attachToRoot true, so the layout's children sit directly under this
         * RelativeLayout, and stores them in the outer helper's fields. Every helper method that
         * touches those fields therefore needs initialize to have run first. The cover view gets
         * both click and touch listeners: the touch handler does swipes in full screen, and the
         * click toggles controls.
         */
        private void initViews(Context context) {
            LogUtil.e(TVLivePlayerHelper.class.getSimpleName(), "SmallLiveView init"); // 初始化视图
            View view = LayoutInflater.from(context).inflate(R.layout.home_holder_tvlive_play_layer, this, true);
            playerView = (SimpleExoPlayerView) view.findViewById(R.id.video_view);
            coverView = (ImageView) view.findViewById(R.id.img_show_click_layout);
            coverView.setOnClickListener(this);
            coverView.setOnTouchListener(this);
            controlView = view.findViewById(R.id.av_video_player_control_ui);
            fullScreenButton = (ImageView) view.findViewById(R.id.iv_full_screen);
            fullScreenButton.setOnClickListener(this);
            playerUiLayout = (RelativeLayout) view.findViewById(R.id.av_video_player_ui);
            pauseButton = (ImageView) view.findViewById(R.id.pause);
            pauseButton.setOnClickListener(this);
            addCartLayout = (LinearLayout) view.findViewById(R.id.ll_add_shoppingcart);
            addCartLayout.setOnClickListener(this);
            fullControlView = view.findViewById(R.id.av_video_player_full_control_control_ui);
            currentPositionText = (TextView) view.findViewById(R.id.tv_currPosition);
            progressControlView = view.findViewById(R.id.av_video_player_progress_control_ui);
            playPauseButton = (ImageView) view.findViewById(R.id.iv_pg_pause);
            playPauseButton.setOnClickListener(this);
            progressBar = (SeekBar) view.findViewById(R.id.seekbar_pg_player_progress);
            progressBar.setOnSeekBarChangeListener(seekBarListener);
            currentTimeText = (TextView) view.findViewById(R.id.pg_time_current);
            totalTimeText = (TextView) view.findViewById(R.id.pg_time_end);
            muteControlView = view.findViewById(R.id.av_video_player_mute_control_ui);
            soundIcon = (ImageView) view.findViewById(R.id.pg_btn_sound); // 声音按钮
            muteLayout = (LinearLayout) view.findViewById(R.id.ll_mute_show); // 静音提示
            muteLayout.setOnClickListener(this);
            muteHintView = (TextView) view.findViewById(R.id.tv_mute_hint); // 静音提示控件
        }

        /**
         * 全屏控制
         */
        private void switchFullScreen() {
            // The flag is set before the activity launches so the full-screen activity sees
            // fullScreen already true. toggleControls and stopPlayback depend on that state.
            // hostClass is passed under "className", the same class getInstance takes.
            if (!fullScreen) {
                fullScreen = true;
                if (floatWindow != null) {
                    floatWindow.disable();
                }
                Intent intent = new Intent(activity, TVLiveFullScreenActivity.class);
                intent.putExtra("className", hostClass);
                activity.startActivity(intent);
            } else {
                if (floatWindow != null) {
                    floatWindow.setEnabled(true);
                }
                if (getFullScreenCallback() != null) {
                    getFullScreenCallback().onExit(); // 退出全屏播放
                }
            }
        }

        @Override
        @Instrumented
        public void onClick(View view) {
            // The two instrumentation hooks bracket the whole switch: Enter before it and Exit
            // after it.
            VdsAgent.onClick(this, view);
            NBSEventTraceEngine.onClickEventEnter(view, this);
            switch (view.getId()) {
                // toggleControls(false) flips the visibility with no timer and resets
                // autoHideSuppressed. suppressAutoHide then sets the flag again, so a delayed hide
                // still pending from an earlier toggleControls(true) is skipped once.
                case R.id.img_show_click_layout:
                    toggleControls(false);
                    suppressAutoHide();
                    break;
                case R.id.iv_full_screen:
                    switchFullScreen(); // 全屏控制
                    break;
                case R.id.pause:
                    // The small pause button does not pause. stopPlayback stops and releases the
                    // player and hides the overlay.
                    stopPlayback();
                    break;
                case R.id.ll_add_shoppingcart:
                    showGoodsPopup(view);
                    break;
                // Flips both the soundEnabled flag and the player volume, then collapses the mute
                // hint with no delay.
                case R.id.ll_mute_show:
                    setSoundEnabled(!isSoundEnabled());
                    setMuted(!isMuted());
                    liveView.scheduleHideHint(false);
                    break;
                case R.id.iv_pg_pause:
                    // The icon shows the state just entered: live_pause while playing and
                    // live_play while paused.
                    if (playerView != null && !playerView.getPlayer().getPlayWhenReady()) {
                        playPauseButton.setImageResource(R.drawable.live_pause);
                        playerView.getPlayer().setPlayWhenReady(true);
                    } else {
                        playPauseButton.setImageResource(R.drawable.live_play);
                        playerView.getPlayer().setPlayWhenReady(false);
                    }
                    break;
                default:
                    break;
            }
            NBSEventTraceEngine.onClickEventExit();
        }

        /**
         * 隐藏静音提示
         */
        private void scheduleHideHint(boolean shouldDelay) {
            // Only acts while the hint is still shown. Removing the pending runnable first means
            // repeated calls restart the delay (5000 ms or immediate) instead of stacking
            // collapses.
            if (muteHintView.getVisibility() != GONE) {
                muteHintView.removeCallbacks(hideHintRunnable);
                muteHintView.postDelayed(hideHintRunnable, shouldDelay ? 5000 : 0);
            }
        }

        // 隐藏提示
        private Runnable hideHintRunnable = new Runnable() {
            @Override
            public void run() {
                // The measured width is captured before shrinking so it can be written back once
                // the view is GONE, letting the hint reappear at full size later.
                final int originalWidth = muteHintView.getMeasuredWidth();
                // Animates the width from its current value to 0 over 2000 ms, writing each frame
                // into the layout params and requesting layout.
                ValueAnimator animator = ValueAnimator.ofInt(muteHintView.getWidth(), 0);
                animator.setDuration(2000);
                animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        int width = (int) animation.getAnimatedValue();
                        muteHintView.getLayoutParams().width = width;
                        muteHintView.requestLayout();
                    }
                });
                animator.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        muteHintView.setVisibility(GONE);
                        muteHintView.getLayoutParams().width = originalWidth;
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {
                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {
                    }
                });
                animator.start();
            }
        };

        private void blinkSoundIcon() {
            // animationShown makes the blink happen once per helper, but it is only set inside the
            // delayed runnable. Two calls within the 2000 ms delay would each schedule a blink.
            if (!animationShown) {
                soundIcon.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        animationShown = true;
                        // Fades from full to 20% opacity over 1000 ms with a repeat count of 2, so
                        // three passes of about 3 s in total.
                        AlphaAnimation alphaAnimation = new AlphaAnimation(1f, 0.2f);
                        alphaAnimation.setDuration(1000);
                        alphaAnimation.setRepeatCount(2);
                        soundIcon.startAnimation(alphaAnimation);
                    }
                }, 2000);
            }
        }

        // 控制面板显示和隐藏
        private void toggleControls(final boolean isRunnable) {
            // The suppress flag is reset on every toggle. Any non-null liveGoodsEnabled, true or
            // false, disables all toggling, as does hideControls.
            autoHideSuppressed = false;
            if (hideControls || liveGoodsEnabled != null) {
                return;
            }
            // Three targets: the progress bar when seekable in full screen, the play/pause bar
            // when not seekable in full screen, and the small control bar when embedded. The
            // delayed hide is 5000 ms in full screen and 3000 ms embedded.
            if (fullScreen) {
                if (seekable) {
                    // With isRunnable true, a hidden bar is shown and a visible bar stays visible,
                    // and only the delayed hide is scheduled. With false, the bar is simply
                    // flipped.
                    if (progressControlView.getVisibility() == View.GONE) {
                        progressControlView.setVisibility(View.VISIBLE);
                    } else if (!isRunnable) {
                        progressControlView.setVisibility(View.GONE);
                    }
                    if (isRunnable) {
                        progressControlView.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // A suppressed hide consumes the flag and leaves the bar visible.
                                // Earlier runnables are never removed, so each pending one is
                                // checked on its own.
                                if (autoHideSuppressed) {
                                    autoHideSuppressed = false;
                                } else {
                                        if (getControlCallback() != null) {
                                            getControlCallback().onHide();
                                        }
                                        fadeOutView(progressControlView);
                                }
                            }
                        }, 5000);
                    }
                } else {
                    if (fullControlView.getVisibility() == View.GONE) {
                        if (getControlCallback() != null) {
                            getControlCallback().onShow();
                        }
                        fullControlView.setVisibility(View.VISIBLE);
                    } else if (!isRunnable) {
                        if (getControlCallback() != null) {
                            getControlCallback().onHide();
                        }
                        fullControlView.setVisibility(View.GONE);
                    }
                    if (isRunnable) {
                        fullControlView.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (autoHideSuppressed) {
                                    autoHideSuppressed = false;
                                } else {
                                    if (getControlCallback() != null) {
                                        getControlCallback().onHide();
                                    }
                                    fadeOutView(fullControlView);
                                }
                            }
                        }, 5000);
                    }
                }
            } else {
                if (controlView.getVisibility() == View.GONE) {
                    controlView.setVisibility(View.VISIBLE);
                } else if (!isRunnable) {
                    controlView.setVisibility(View.GONE);
                }
                if (isRunnable) {
                    controlView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (autoHideSuppressed) {
                                autoHideSuppressed = false;
                            } else {
                                fadeOutView(controlView);
                            }
                        }
                    }, 3000);
                }
            }
        }

        /**
         * Alpha runs 1 to 0 over 500 ms and is not kept after the animation ends, so setting GONE
         * at the end is what keeps the view hidden.
         */
        private void fadeOutView(final View view) { // 隐藏视图
            AlphaAnimation animation = new AlphaAnimation(1f, 0f);
            animation.setDuration(500);
            view.startAnimation(animation);
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    view.setVisibility(View.GONE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
        }

        /**
         * Compares the event's Y, which is relative to the touched view, with the seek bar's
         * on-screen rectangle widened by 50 px on each side. With top 900 and bottom 940, Y from
         * 850 to 990 counts as in range.
         */
        private boolean isInSeekBarVerticalRange(MotionEvent ev) {
            progressBar.getGlobalVisibleRect(seekBarRect);
            return ev.getY() >= seekBarRect.top - 50 && ev.getY() <= seekBarRect.bottom + 50;
        }

        /**
         * True when X is more than 50 px past the seek bar's right edge. Only then do vertical
         * swipes change volume.
         */
        private boolean isRightOfSeekBar(MotionEvent ev) {
            progressBar.getGlobalVisibleRect(seekBarRect);
            return ev.getX() > seekBarRect.right + 50;
        }

        /*
         *  视图滑动时的操作
         */
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Outside full screen the touch is left to normal handling. Whenever this returns
            // false, the cover view's own onTouchEvent still runs, so its click listener keeps
            // working.
            if (!isFullScreen()) {
                return super.onTouchEvent(event);
            }
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    downX = event.getX();
                    downY = event.getY();
                    break;
                case MotionEvent.ACTION_MOVE:
                    moveY = event.getY();
                    moveX = event.getX();
                    progressBar.getGlobalVisibleRect(seekBarRect);
                    // A seek drag needs more than 20 px of horizontal travel and less than 5 px of
                    // vertical travel from the down point. Example: down at (100, 900) and move to
                    // (130, 902) gives dx 30 and dy 2, so the event goes to the seek bar and the
                    // tag marks a drag.
                    if (seekable && isInSeekBarVerticalRange(event) && Math.abs(downX - moveX) > 20
                            && Math.abs(downY - moveY) < 5) { // 在进度条的横向范围内
                        progressBar.setTag(true);
                        return progressBar.onTouchEvent(event);
                    } else if (isRightOfSeekBar(event)) { // 当在进度条右侧时，下划或上滑 调整音量
                        if (downY - moveY > 10 || downY - moveY < -10) {
                            if (downY - moveY > 20) {
                                increaseVolume();
                                downY = moveY;
                            } else if (downY - moveY < -20) {
                                decreaseVolume();
                                downY = moveY;
                            }
                        }
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    // The tag stays null until the first seek drag. Progress is in seconds,
                    // because the update loop sets max and progress from seconds, so it is
                    // multiplied by 1000 for seekTo.
                    if (progressBar.getTag() != null) {
                        boolean hasChangeProgress = (boolean) progressBar.getTag();
                        if (seekable && hasChangeProgress) {
                            progressBar.setTag(false);
                            player.seekTo(progressBar.getProgress() * 1000);
                        }
                    }
                    break;
            }
            return super.onTouchEvent(event);
        }
    }


    private boolean resumePending;
    /**
     * Set to true on the way into full screen by switchFullScreen or the float listener, and
     * cleared only by exitFullScreen. While true, stopPlayback does nothing and onTouch handles
     * gestures.
     */
    private boolean fullScreen;
    private boolean hideControls;
    /**
     * One-shot veto: the next delayed hide runnable to run consumes it and leaves its bar visible.
     */
    private boolean autoHideSuppressed;
    /**
     * Three states: null means goods mode is not configured; true shows the mute control and hides
     * the other controls; false hides all three. Any non-null value also blocks toggleControls.
     */
    private Boolean liveGoodsEnabled;
    /**
     * For live streams the position only counts up once per tick, and the duration is not
     * refreshed.
     */
    private long durationSeconds, positionSeconds; // 播放的总时间和当前时间（秒）
    private TextView currentTimeText, totalTimeText; // 视频播放时间控件
    private long savedPosition;
    private View controlView, fullControlView, progressControlView, muteControlView;
    private ViewGroup container;

    private ImageView coverView;
    private SimpleExoPlayerView playerView = null;
    private SimpleExoPlayer player;
    private String live_url; // 直播流
    private int playbackIndex = -1;
    private RelativeLayout playerUiLayout;
    private ImageView fullScreenButton, pauseButton, playPauseButton;
    private LinearLayout addCartLayout;
    private ImageView soundIcon;
    private LinearLayout muteLayout;
    private TextView muteHintView, currentPositionText;
    private SeekBar progressBar;
    /**
     * Set once by initialize. stopPlayback and showEmbeddedView do nothing until it is true.
     */
    private boolean initialized, started = false;
    private boolean animationShown = false;
    /**
     * initPlayer passes this flag straight to setMuted when startMuted is set, so a true value
     * mutes the new player.
     */
    private boolean soundEnabled = true;

    /**
     * Key in the registry and the extra passed to the full-screen activity.
     */
    private Class hostClass;
    private Activity activity;
    /**
     * Acquired and released on the UI thread through setKeepScreenOn, and also released by destroy
     * if it is still held.
     */
    private PowerManager.WakeLock wakeLock = null;
    /**
     * Created on the thread that first builds the player and handed to HlsMediaSource together
     * with a null event listener.
     */
    private Handler eventHandler;
    private FloatPlayer floatWindow;
    private boolean stateChanging = false; // 防止状态回调重入
    /**
     * Scratch rectangle refilled by each seek-bar hit test during touches.
     */
    private Rect seekBarRect = new Rect();
    private SmallLiveView liveView;
    /**
     * Chooses between the progress bar and the play/pause control in full screen, and enables drag
     * seeking in onTouch and on touch up.
     */
    private boolean seekable;
    private boolean startMuted;
    private AudioManager audioManager;
    private int maxVolume, initialVolume; // 最大，初始化音量
    private TrackSelector trackSelector;

    /**
     * msgUpdateProgress drives the one-second progress loop. The two pause codes each set
     * playWhenReady to false if it is true.
     */
    private final int msgUpdateProgress = 1, msgHideDelay = 10, msgPauseFirst = 11, msgPauseSecond = 12; // 消息类型
    private boolean live; // 是否直播
    /**
     * Moves from IDLE to PREPARING in startPlayback, to PREPARED on STATE_READY, and back to IDLE
     * on completion or error.
     */
    private PlayerState playerState = PlayerState.PLAYER_IDLE;
    /**
     * playInSmallWindow and stopPlayback call this without null checks, so it must be set before
     * either runs.
     */
    private TVLiveHolder.PlaybackCallback playbackCallback;

    public void setStartMuted(boolean startMuted) {
        this.startMuted = startMuted;
    }

    public boolean isSeekable() {
        return seekable;
    }

    public void setSeekable(boolean seekable) {
        this.seekable = seekable;
    }

    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    /**
     * Private, so helpers are created only through attach.
     */
    private TVLivePlayerHelper(Activity activity) {
        this.activity = activity;
    }

    public boolean isLive() {
        return live;
    }

    public boolean isInitialized() {
        return this.initialized;
    }

    public void setInitialized(boolean initialized) {
        this.initialized = initialized;
    }

    public void setLive(boolean live) {
        LogUtil.e(TVLivePlayerHelper.class.getSimpleName(), "setLive");
        this.live = live;
    }

    public boolean isHideControls() {
        return hideControls;
    }

    public void setHideControls(boolean hideControls) {
        this.hideControls = hideControls;
    }

    /**
     * Unboxes a Boolean that starts out null, so callers check the field for null first, as
     * playInSmallWindow does.
     */
    public boolean isLiveGoodsEnabled() {
        return liveGoodsEnabled;
    }

    public void setLiveGoodsEnabled(boolean liveGoodsEnabled) {
        this.liveGoodsEnabled = liveGoodsEnabled;
    }

    public boolean isFullScreen() {
        return fullScreen;
    }

    public TVLiveHolder.PlaybackCallback getPlaybackCallback() {
        return playbackCallback;
    }

    public void setPlaybackCallback(TVLiveHolder.PlaybackCallback playbackCallback) {
        this.playbackCallback = playbackCallback;
    }

    // 初始化
    public static void attach(Activity activity, ViewGroup parentView, Class className) {
        LogUtil.e(TVLivePlayerHelper.class.getSimpleName(), "init");
        // A second attach for an already registered class reuses the helper and only replaces its
        // container, so the Activity captured on the first attach is kept.
        if (instances.get(className.getSimpleName()) == null) { // 根据类名判断实例是否存在
            synchronized (TVLivePlayerHelper.class) { // 锁定
                if (instances.get(className) == null) { // 双重判断
                    TVLivePlayerHelper instance = new TVLivePlayerHelper(activity); // 新建实例
                    instance.hostClass = className;
                    instances.put(className.getSimpleName(), instance);
                }
            }
        }
        // Runs on every attach, so the latest parent view becomes the target for showSmallView and
        // exitFullScreen.
        getInstance(className).setContainer(parentView); // 设置视图容器
    }

    // 初始化播放视图、音量和唤醒锁
    public synchronized void initialize() {
        // The synchronized method and the flag make the setup run once. initLiveView must run
        // before any playback or UI call because it fills the view fields; the flag is set last.
        if (!isInitialized()) {
            initLiveView();
            initVolume();
            initWakeLock();
            setInitialized(true);
        }
    }

    public void setContainer(ViewGroup container) {
        this.container = container;
    }

    /**
     * Returns null for a class that was never attached or has been destroyed.
     */
    public static TVLivePlayerHelper getInstance(Class className) { // 根据类名拿实例
        return instances.get(className.getSimpleName());
    }

    private void initLiveView() {
        LogUtil.e(TVLivePlayerHelper.class.getSimpleName(), "initPlayerUI");
        // Built with the activity context. Its constructor fills every view field of this helper.
        liveView = new SmallLiveView(activity);
    }

    public void onPlaybackCompleted() {
        LogUtil.e(TVLivePlayerHelper.class.getSimpleName(), "onCompletion");
        // Wakes one thread waiting on lock, if any, then stops the progress loop. In embedded
        // hide-controls mode the overlays are cleared and sound restored on the UI thread.
        synchronized (lock) {
            lock.notify();
        }
        playerState = PlayerState.PLAYER_IDLE;
        progressHandler.removeMessages(msgUpdateProgress); // 停止进度更新
        if (!fullScreen && isHideControls()) {
            progressControlView.post(new Runnable() {
                @Override
                public void run() {
                    setMuted(false);
                    progressControlView.setVisibility(View.GONE);
                    muteControlView.setVisibility(View.GONE);
                    playerUiLayout.setVisibility(View.GONE);
                    coverView.setVisibility(View.GONE);
                }
            });
        }
        if (getPlaybackCallback() != null) {
            getPlaybackCallback().onPlayComplete();
        }
    }

    /**
     * stopPlayback, which stops and releases the player, is posted to the next UI loop pass
     * instead of running inside this state callback. The return value is always true.
     */
    public boolean onPlaybackError() {
        LogUtil.e(TVLivePlayerHelper.class.getSimpleName(), "onError");
        liveView.post(new Runnable() {
            @Override
            public void run() {
                stopPlayback();
            }
        });
        synchronized (lock) {
            lock.notify();
        }
        playerState = PlayerState.PLAYER_IDLE;
        progressHandler.removeMessages(msgUpdateProgress); // 停止进度更新
        return true;
    }

    /**
     * Formats as mm:ss with unbounded minutes: 3725 s gives 62:05.
     */
    private void setTimeText(TextView currentTimeText, int ss) {
        int min = ss / 60;
        int sec = ss % 60;
        currentTimeText.setText(String.format("%02d:%02d", min, sec));
    }

    /**
     * Progress values are seconds. onProgressChanged updates the time text for both user and
     * programmatic changes.
     */
    SeekBar.OnSeekBarChangeListener seekBarListener = new SeekBar.OnSeekBarChangeListener() {

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            setTimeText(currentTimeText, progress);
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
            // Stops the loop while the thumb is held so ticks don't move it under the finger.
            progressHandler.removeMessages(msgUpdateProgress);
        }

        @Override
        @Instrumented
        public void onStopTrackingTouch(SeekBar seekBar) {
            VdsAgent.onStopTrackingTouch(this, seekBar);
            int progress = seekBar.getProgress();
            // Seeks in milliseconds and restarts the loop at once to refresh the labels.
            player.seekTo(progress * 1000);
            progressHandler.sendEmptyMessage(msgUpdateProgress);
        }
    };

    /**
     * Bound to the looper of the thread that constructs the helper. The update case reschedules
     * itself every 1000 ms until removeMessages cancels it.
     */
    Handler progressHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case msgUpdateProgress:
                    if (live) {
                        positionSeconds += 1;
                    } else {
                        // Example: 95400 ms becomes 95 s by integer division, and the seek bar max
                        // tracks the duration in whole seconds.
                        positionSeconds = playerView.getPlayer().getCurrentPosition() / 1000;
                        durationSeconds = playerView.getPlayer().getDuration() / 1000;
                        progressBar.setMax((int) durationSeconds);
                        progressBar.setProgress((int) positionSeconds);
                    }
                    setTimeText(currentTimeText, (int) positionSeconds);
                    setTimeText(totalTimeText, (int) durationSeconds);
                    progressHandler.sendEmptyMessageDelayed(msgUpdateProgress, 1000);
                    break;
                case msgPauseFirst:
                    if (playerView != null) {
                        if (playerView.getPlayer().getPlayWhenReady()) {
                            playerView.getPlayer().setPlayWhenReady(false);
                        }
                    }
                    break;
                case msgPauseSecond:
                    if (playerView != null) {
                        if (playerView.getPlayer().getPlayWhenReady()) {
                            playerView.getPlayer().setPlayWhenReady(false);
                        }
                    }
                    break;
            }
        }
    };

    /**
     * Acts only while playWhenReady is true, and stores the position in milliseconds before
     * pausing.
     */
    public void pausePlayback() {
        LogUtil.e(TVLivePlayerHelper.class.getSimpleName(), "onPause");
        if (isPlaying()) {
            savedPosition = playerView.getPlayer().getCurrentPosition();
            player.setPlayWhenReady(false);
        }
    }

    public void resumePlayback() {
        if (player != null && !isPlaying()) {
            player.setPlayWhenReady(true);
        }
    }

    /**
     * While the player is null, neither branch runs and the icon stays unchanged.
     */
    public void togglePlayback(ImageView imageView, int playIcon, int pauseIcon) {
        LogUtil.e(TVLivePlayerHelper.class.getSimpleName(), "onPlayOrPause");
        if (player != null && !isPlaying()) {
            imageView.setImageResource(pauseIcon);
            player.setPlayWhenReady(true);
        } else if (isPlaying()) {
            imageView.setImageResource(playIcon);
            player.setPlayWhenReady(false);
        }
    }

    public void setMuted(boolean isMuted) { // 音量设置
        // Without a player, nothing changes except the log, so calls made before initPlayer leave
        // the icon alone.
        if (player != null) {
            // Unmuting sets the player volume to full; the music-stream volume still applies on
            // top of it. isMuted reads muted back as a player volume of 0.
            int volume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC); // 当前音量
            if (isMuted) {
                player.setVolume(0);
                soundIcon.setImageResource(R.drawable.icon_sound_close);
            } else {
                player.setVolume(1f);
                soundIcon.setImageResource(R.drawable.icon_sound_open);
            }
        }
        LogUtil.e(TVLivePlayerHelper.class.getSimpleName(), "setMute");

    }

    /**
     * Posted to the view so the lock is touched on the UI thread. The isHeld checks keep acquire
     * and release paired on the reference-counted lock.
     */
    public void setKeepScreenOn(final boolean isOn) {
        LogUtil.e(TVLivePlayerHelper.class.getSimpleName(), "setScreenLight");
        liveView.post(new Runnable() {
            @Override
            public void run() {
                if (isOn) {
                    if (wakeLock != null && !wakeLock.isHeld()) {
                        wakeLock.acquire();
                    }
                } else {
                    if (wakeLock != null && wakeLock.isHeld()) {
                        wakeLock.release();
                    }
                }
            }
        });
    }

    private void initVolume() {
        LogUtil.e(TVLivePlayerHelper.class.getSimpleName(), "initVolum");
        audioManager = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
        maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        initialVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
    }

    /**
     * FULL_WAKE_LOCK keeps the screen at full brightness. ON_AFTER_RELEASE restarts the user
     * activity timer on release, so the screen stays on a little longer.
     */
    private void initWakeLock() {
        LogUtil.e(TVLivePlayerHelper.class.getSimpleName(), "initPower");
        PowerManager powerManager = (PowerManager) activity.getSystemService(Context.POWER_SERVICE);
        wakeLock = powerManager
                .newWakeLock(PowerManager.FULL_WAKE_LOCK | PowerManager.ON_AFTER_RELEASE, "TVLivePlayerHelper");
    }

    /**
     * Moves the volume one system step and shows the system volume UI. Vertical swipes in full
     * screen call this.
     */
    public void increaseVolume() {
        LogUtil.e(TVLivePlayerHelper.class.getSimpleName(), "plusVolume");
        audioManager.adjustVolume(AudioManager.ADJUST_RAISE, AudioManager.FLAG_SHOW_UI);
    }

    public void decreaseVolume() {
        LogUtil.e(TVLivePlayerHelper.class.getSimpleName(), "minusVolume");
        audioManager.adjustVolume(AudioManager.ADJUST_LOWER, AudioManager.FLAG_SHOW_UI);
    }

    public void toggleMute() {
        LogUtil.e(TVLivePlayerHelper.class.getSimpleName(), "onVolumeKeyDown");
        int volume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        if (volume > 0) {
            setSoundEnabled(false);
            setMuted(false);
        } else {
            setSoundEnabled(true);
            setMuted(true);
        }
    }

    public boolean isSoundEnabled() {
        return soundEnabled;
    }

    public void setSoundEnabled(boolean soundEnabled) {
        this.soundEnabled = soundEnabled;
    }

    /**
     * True only when a player exists and its volume is exactly 0, the value setMuted writes.
     */
    public boolean isMuted() {
        return player != null && player.getVolume() == 0;
    }

    /**
     * Releases the player and wake lock, then drops the registry entry, so the next attach for
     * this class builds a new helper.
     */
    public void destroy() {
        LogUtil.e(TVLivePlayerHelper.class.getSimpleName(), "onDestroy");
        releasePlayer();
        if (wakeLock != null && wakeLock.isHeld()) {
            wakeLock.release();
        }
        if (instances.get(hostClass.getSimpleName()) != null) {
            instances.remove(hostClass.getSimpleName());
        }
    }

    /**
     * Stops the update loop before releasing. Nulling the player makes the next initPlayer build a
     * fresh one.
     */
    private void releasePlayer() {
        progressHandler.removeMessages(msgUpdateProgress);
        if (player != null) {
            player.release();
            player = null;
        }
    }

    /**
     * Reflects playWhenReady, so a buffering player also counts as playing.
     */
    public boolean isPlaying() {
        return player != null && player.getPlayWhenReady();
    }

    public void dismissFloat() {
        if (isFloatEnabled() && floatWindow != null) {
            floatWindow.dismiss();
        }
    }

    /**
     * In full screen the stop is deferred: the flag makes exitFullScreen stop playback after the
     * view is back in its container. fullScreenCallback must be set here.
     */
    public void handleBackPress() {
        if (!fullScreen) {
            stopPlayback();
        } else {
            setStopOnExit(true);
            getFullScreenCallback().onExit();
        }
    }

    public void stopPlayback() {
        if (isInitialized()) {
            LogUtil.e(TVLivePlayerHelper.class.getSimpleName(), "onStopPlay");
            // Ignored in full screen. Order: release the screen lock, close the float window,
            // notify the callback, then stop and release the player and hide the overlay.
            if (!fullScreen) {
                setKeepScreenOn(false);
                dismissFloat();
                getPlaybackCallback().onPlayStop();
                if (player != null) {
                    playerView.setBackgroundColor(Color.TRANSPARENT);
                    player.stop();
                    releasePlayer();
                }
                playerUiLayout.setVisibility(View.GONE);
                controlView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 显示默认视图
     */
    public void showEmbeddedView() {
        // A view can have only one parent, so it is detached before being added. The container is
        // emptied first so the player is its only child.
        if (isInitialized()) {
            LogUtil.e(TVLivePlayerHelper.class.getSimpleName(), "onShowDefaultUI");
            ViewGroup parent = (ViewGroup) liveView.getParent(); // 播放器视图的父视图
            if (parent != null) {
                parent.removeView(liveView); // 从父视图中剔除
            }
            container.removeAllViews(); // 移除所有子视图
            container.addView(liveView);
            playerUiLayout.setVisibility(View.GONE);
            controlView.setVisibility(View.GONE);

        }
    }

    /**
     * 显示小窗口
     */
    public void showSmallView() {
        // Same move as showEmbeddedView, but it has no initialized guard and leaves the overlay
        // visibility alone.
        LogUtil.e(TVLivePlayerHelper.class.getSimpleName(), "onShowSmallUI");
        ViewGroup parent = (ViewGroup) liveView.getParent();
        if (parent != null) {
            parent.removeView(liveView);
        }
        container.removeAllViews();
        container.addView(liveView);

    }

    /**
     * Registers a listener that reacts only while playing and not already inside a change. States
     * 0 and 8 take the enter path, 1 and 9 the exit path, and any other state is ignored.
     */
    private void initFloatWindow() {
        if (isFloatEnabled()) {
            floatWindow = FloatPlayer.getInstance(activity);
            floatWindow.attach(activity);
            floatWindow.setOnStateChangeListener(new FloatPlayer.OnStateChangeListener() {
                @Override
                public void onStateChanged(int windowState) {
                    if (!stateChanging && isPlaying()) {
                        stateChanging = true;
                        switch (windowState) {
                            case 0:
                            case 8:
                                    // 进入全屏
                                    if (!fullScreen && player != null && player.getPlaybackState() == ExoPlayer.STATE_READY) {
                                        fullScreen = true;
                                        Intent intent = new Intent(activity, TVLiveFullScreenActivity.class);
                                        intent.putExtra("className", hostClass);
                                        activity.startActivity(intent);
                                    }
                                break;
                            case 1:
                            case 9:
                                    // 退出全屏
                                    if (fullScreen && getFullScreenCallback() != null) {
                                        getFullScreenCallback().onExit();
                                    }
                                break;
                        }
                        stateChanging = false;
                    }
                }
            });
        }
    }

    /**
     * 小屏进入直播
     */
    public void playInSmallWindow(String url) {
        LogUtil.e(TVLivePlayerHelper.class.getSimpleName(), "onSmallPlay" + ":" + url);
        // The steps run in order: keep the screen on, notify start, set up the float window, move
        // the view into the container, then apply the visibility rules. The URL is stored just
        // before startPlayback because that method parses live_url.
        setKeepScreenOn(true);
        getPlaybackCallback().onPlayStart();
        initFloatWindow();
        showSmallView();
        playerUiLayout.setVisibility(View.VISIBLE);
        coverView.setVisibility(View.VISIBLE);
        // hideControls hides the full-screen button and both small control bars.
        if (isHideControls()) {
            fullScreenButton.setVisibility(View.GONE);
            controlView.setVisibility(View.GONE);
            progressControlView.setVisibility(View.GONE);
        } else {
            fullScreenButton.setVisibility(View.VISIBLE);
        }
        // Goods mode true shows only the mute control plus a hint collapse or icon blink. False
        // hides the mute control, the small controls and the full-screen button. Null leaves the
        // settings made just above.
        if (liveGoodsEnabled != null && isLiveGoodsEnabled()) {
            muteControlView.setVisibility(View.VISIBLE);
            controlView.setVisibility(View.GONE);
            fullScreenButton.setVisibility(View.GONE);
            if (isHintEnabled()) {
                liveView.scheduleHideHint(true);
            } else {
                liveView.blinkSoundIcon();
            }
        } else {
            if (liveGoodsEnabled != null) {
                muteControlView.setVisibility(View.GONE);
                controlView.setVisibility(View.GONE);
                fullScreenButton.setVisibility(View.GONE);
            }
        }
        // Live streams hide the add-to-cart entry. Other modes leave it as it was.
        if (isLive()) {
            addCartLayout.setVisibility(View.GONE);
        }
        live_url = url;
        startPlayback();
    }

    /**
     * Nothing happens unless the player is playing and the URL is non-empty and different.
     */
    public void changeLiveUrl(String liveUrl){
        replaceStream(liveUrl);
    }
    /**
     * 进入全屏播放
     */
    public void enterFullScreen(ViewGroup parent, FullScreenCallback fullScreenCallback) {
        // Moves the one player view into the given parent. The fullScreen flag must already be
        // true, as switchFullScreen and the float listener set it, so that toggleControls takes
        // the full-screen branch. The float window is rebuilt if switchFullScreen disabled it.
        LogUtil.e(TVLivePlayerHelper.class.getSimpleName(), "fullScreen");
        ViewGroup parentView = (ViewGroup) liveView.getParent();
        if (parentView != null) {
            parentView.removeView(liveView); // 移除播放器实例
        }
        parent.addView(liveView); // 新增布局
        playerUiLayout.setVisibility(View.VISIBLE); // 控制界面显示
        controlView.setVisibility(View.GONE);
        fullScreenButton.setImageResource(R.drawable.icon_tvlive_small_screen); // 正方形收起按钮
        fullControlView.setVisibility(View.VISIBLE); // 显示全屏控制视图

        setFullScreenCallback(fullScreenCallback);
        if (floatWindow != null && !floatWindow.isEnabled()) {
            initFloatWindow();
        }
        if (isSeekable()) {
            playPauseButton.setVisibility(View.INVISIBLE);
            progressControlView.setVisibility(View.VISIBLE);
        } else {
            playPauseButton.setVisibility(View.VISIBLE);
            progressControlView.setVisibility(View.GONE);
        }
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) fullScreenButton.getLayoutParams();
        // Lifts the full-screen button 50 dp, converted to pixels, above the bottom edge.
        // exitFullScreen resets it to 0.
        layoutParams.setMargins(0, 0, 0, DensityUtil.dp2px(activity, 50.0f));
        // Shows the relevant full-screen bar and schedules its 5 s auto-hide.
        liveView.toggleControls(true);
    }

    public void exitFullScreen() {
        LogUtil.e(TVLivePlayerHelper.class.getSimpleName(), "exitFullScreen");
        // Cleared first so that stopPlayback at the end is not blocked by its full-screen guard.
        fullScreen = false;
        ViewGroup owner = (ViewGroup) liveView.getParent();
        if (owner != null) {
            owner.removeView(liveView);
        }
        setFullScreenCallback(null);
        playerUiLayout.setVisibility(View.VISIBLE);
        fullControlView.setVisibility(View.GONE);
        fullScreenButton.setImageResource(R.drawable.icon_tvlive_full_screen); // 小图标样式恢复
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) fullScreenButton.getLayoutParams();
        layoutParams.setMargins(0, 0, 0, 0);
        if (isSeekable()) {
            progressControlView.setVisibility(View.GONE);
        }
        container.addView(liveView); // 添加回容器
        // Pausing in full screen marks the playback to end on exit, and the icon is reset for the
        // next start.
        if (player != null && !isPlaying()) { // 暂停操作
            playPauseButton.setImageResource(R.drawable.live_pause);
            setStopOnExit(true);
        }
        if (isStopOnExit()) { // 退出时停止播放
            setStopOnExit(false);
            stopPlayback();
        }
    }

    /**
     * 视频播放启动
     */
    public void startPlayback() {
        LogUtil.e(TVLivePlayerHelper.class.getSimpleName(), "startPlay");
        playerState = PlayerState.PLAYER_PREPARING;
        // live_url must already be set; Uri.parse throws a NullPointerException on null.
        Uri uri = Uri.parse(live_url);
        prepareStream(uri);
    }
    private synchronized void initPlayer(Context context) { // 播放器参数设置
        // Built only when no player exists, so repeated prepares reuse it. playWhenReady is set to
        // true so prepare starts playback, and the listener is registered so state changes reach
        // onPlayerStateChanged.
        if (player == null) {
            eventHandler = new Handler();
            DefaultBandwidthMeter bandwidthMeter = new DefaultBandwidthMeter();
            AdaptiveTrackSelection.Factory trackSelectionFactory = new AdaptiveTrackSelection.Factory(bandwidthMeter);
            trackSelector = new DefaultTrackSelector(trackSelectionFactory);
            player = ExoPlayerFactory.newSimpleInstance(context, trackSelector);
            if (isLive()) {
                playerView.setBackgroundColor(Color.BLACK);
                playerView.setResizeMode(1);
            } else {
                playerView.setResizeMode(3);
            }
            if (startMuted) {
                setMuted(isSoundEnabled());
            }
            // The built-in controller is turned off; this helper's own overlays provide the
            // controls.
            playerView.setUseController(false);
            playerView.setPlayer(player); // 设置播放控件
            player.setPlayWhenReady(true); // 设置默认播放
            player.addListener(this);
        }
    }

    private void prepareStream(Uri uri) {
        initPlayer(activity);
        DefaultBandwidthMeter bandwidthMeter = new DefaultBandwidthMeter();
        DefaultDataSourceFactory mediaDataSourceFactory = new DefaultDataSourceFactory(activity, Util.getUserAgent(activity, "com.example.tvshop"), bandwidthMeter);
        DefaultExtractorsFactory factory = new DefaultExtractorsFactory();
        HlsMediaSource mediaSource = new HlsMediaSource(uri, mediaDataSourceFactory, eventHandler, null);
        // The two false arguments keep the current position and state. Only HLS sources are built
        // here.
        player.prepare(mediaSource, false, false); // 准备数据源
    }

    private void replaceStream(String newStreamUrl) {
        // The old player is released, so prepareStream creates a fresh one through initPlayer, and
        // the new stream starts at 0.
        if (isPlaying() && !TextUtils.isEmpty(newStreamUrl)) {
            if (!newStreamUrl.equals(live_url)) {
                player.stop();
                releasePlayer();
                savedPosition = 0;
                live_url = newStreamUrl;
                prepareStream(Uri.parse(live_url));
            }
        }
    }
    public void showGoodsPopup(View anchorView){
        ViewGroup parent = (ViewGroup) activity.findViewById(android.R.id.content);
        // The first child of the content frame is used as the popup's content view.
        final View contentView = parent.getChildAt(0);
        GoodsLivePopup popupWindow = GoodsLivePopup.create((BaseActivity) activity, contentView);
        popupWindow.setPopupCallback(new GoodsLivePopup.PopupCallback() {
            @Override
            public void onDismiss() {
                // Only these two activity types are handled. The cast in the else branch assumes
                // MainActivity.
                if (activity instanceof TVNewListActivity) {
                    ((TVNewListActivity) activity).onPopupDismiss();
                } else {
                    ((MainActivity) activity).onPopupDismiss();
                }
            }
            @Override
            public View getAnchorView() {
                return activity instanceof TVNewListActivity ? ((TVNewListActivity) activity).getPopupAnchorView()
                        : ((MainActivity) activity).getPopupAnchorView();
            }
        });
        RecommendedTvLiveBean tvLive = getCurrentLiveBean();
        if (tvLive != null) {
            // One goods item is passed as a single bean, several as the whole list. A null or
            // empty list shows nothing, though the popup has already been created.
            if (tvLive.getGoodsLiveList() != null && tvLive.getGoodsLiveList().size() > 0) {
                if (tvLive.getGoodsLiveList().size() > 1) {
                    popupWindow.show(anchorView, tvLive.getGoodsLiveList()); // 弹窗
                }else {
                    GoodsSummaryInfoBean goodsLive = tvLive.getGoodsLiveList().get(0);
                    popupWindow.show(anchorView, goodsLive);
                }
            }
        }

    }
    /**
     * Sets the one-shot veto consumed by the next delayed control hide.
     */
    public void suppressAutoHide() {
        autoHideSuppressed = true;
    }

    public void toggleLiveFullScreen() {
        // Does nothing before initialize has created the view.
        if (liveView != null) {
            liveView.switchFullScreen();
        }
    }

    public void pauseIfHidden(final AbsListView listView, int firstVisibleItem) {
        // Stops playback unless the player's row is more than 75% visible.
        pauseWhenScrolledOut(listView, firstVisibleItem, 75);
    }

    public void pauseWhenScrolledOut(final AbsListView listView, int firstVisibleItem, int minimumVisibilityPercent) {
        // Only checked while playing. Playback continues if any matching row exceeds the
        // threshold; when no matching row is on screen, playback stops.
        if (isPlaying()) {
            boolean shouldPause = true;
            for (int i = 0; i < listView.getChildCount(); i++) {
                View child = listView.getChildAt(i);
                Object holder = child.getTag();
                if (holder instanceof ItemHolder) {
                    final ItemHolder itemHolder = (ItemHolder) holder;
                    if (itemHolder.getType() == getItemType()) {
                        int percent = getVisiblePercent(child); // 可视比例
                        LogUtil.d("TV直播表直播区域",
                                "currentItemVisibilityPercents=" + percent + ",holder.getType()=" + itemHolder.getType());
                        if (percent > minimumVisibilityPercent) {
                            shouldPause = false; // 只显示较多时才继续播放
                            break;
                        }
                    }
                }
            }
            if (shouldPause) {
                stopPlayback();
            }
        }
    }

    /**
     * Example: a 400 px row clipped 100 px at the top gives (400-100)*100/400 = 75, which does not
     * exceed the 75 threshold, so playback stops. A row clipped at the bottom with rect.bottom 300
     * also gives 75, and an unclipped row gives 100.
     */
    public int getVisiblePercent(View v) {
        int currVisible = 100;
        Rect rect = new Rect();
        v.getLocalVisibleRect(rect);
        final int height = v.getHeight(); // 视图高度
        // 按上下裁剪计算可见比例
        if (rect.top > 0) {
            currVisible = (height - rect.top) * 100 / height;
        } else if (rect.bottom > 0 && rect.bottom < height) {
            currVisible = rect.bottom * 100 / height;
        }

        return currVisible;
    }

    private enum PlayerState {
        PLAYER_IDLE, PLAYER_PREPARING, PLAYER_PREPARED
    }

    /**
     * Notified on completion and on error, waking a thread that waits on it, if any.
     */
    private final Object lock = new Object();
    private final int minState = 0;

    // 播放状态监控事件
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
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        // Playback failures arrive here as STATE_IDLE, since onPlayerError does nothing. Buffering
        // leaves the progress loop running.
        switch (playbackState) {
            case ExoPlayer.STATE_BUFFERING:
                break;
            case ExoPlayer.STATE_ENDED:
                onPlaybackCompleted();
                break;
            case ExoPlayer.STATE_READY:
                playerState = PlayerState.PLAYER_PREPARED;
                // READY can repeat after buffering, so the pending tick is removed before starting
                // to keep a single update chain.
                progressHandler.removeMessages(msgUpdateProgress);
                progressHandler.sendEmptyMessage(msgUpdateProgress);
                break;
            case ExoPlayer.STATE_IDLE:
                onPlaybackError();
                break;
        }
    }

    @Override
    public void onRepeatModeChanged(int repeatMode) {

    }

    @Override
    public void onPlayerError(ExoPlaybackException error) {

    }

    @Override
    public void onPositionDiscontinuity() {

    }

    @Override
    public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {

    }

}
