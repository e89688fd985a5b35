/*
 * Plays a live product video. On creation it reads an optional goods id from the launching intent
 * and asks the server for a stream address in a background task. Once an address arrives and the
 * screen is still alive, it wires listeners, a control bar and a network monitor onto the video
 * view and starts playback. When no goods id was passed, a second background task asks for the
 * product currently live and stores it in the volatile goodsId, which the buy button and the play
 * tracking events read later. Playback callbacks toggle the top and bottom loading indicators,
 * errors restart playback a limited number of times, and a failed address lookup shows a dialog
 * that closes the screen.
 */
package com.selvivik.player;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.selvivik.launch.application.Huimai365Application;
import com.selvivik.R;
import com.selvivik.activity.BaseActivity;
import com.selvivik.goods.activity.ProductDetailActivity;
import com.selvivik.bean.GoodsSummaryInfo;
import com.selvivik.bean.annotation.PageDesc;
import com.selvivik.analytics.EventTracker;
import com.selvivik.util.ApiClient;
import com.selvivik.util.BaseAsyncTask;
import com.selvivik.util.JsonUtils;
import com.selvivik.util.LogUtils;
import com.selvivik.util.ToastUtils;
import com.selvivik.message.util.NotifyNavigator;
import com.selvivik.receiver.NetworkChangeMonitor;
import com.networkbench.agent.impl.instrumentation.NBSAsyncTaskInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

import org.json.JSONException;

/**
 * 直播播放器Activity，从服务器获取直播地址并播放。
 */

@PageDesc(umengDesc = "player_page", baiduStatsDesc = "商品直播页")
public class PlayerActivity extends BaseActivity {

    /**
     * Set only after the server returns a non-empty "info" string, and read by setupVideoPlayer
     * right after.
     */
    private Uri videoUri;
    private MyVideoView videoView;
    /**
     * Stays null until the stream address has been received, which is why onStart checks it before
     * re-attaching.
     */
    private PlayerController playerController;// 播放控制栏
    private MediaPlayer.OnInfoListener infoListener;
    private MyVideoView.CompletionListener completionListener;
    private MediaPlayer.OnPreparedListener preparedListener;
    private MediaPlayer.OnBufferingUpdateListener bufferingListener;
    /**
     * Its retryCount is reset by the prepared listener, so the retry limit counts consecutive
     * failures since the last successful preparation.
     */
    private RetryErrorListener errorListener;
    //    视频缓冲布局
    private ProgressBar playerProgressBar;// 上方的加载布局
    private TextView playerTextView;// 上方的加载布局
    private ProgressBar bottomProgressBar;// 底部的加载布局
    private TextView bottomTextView;//底部的加载布局

    /**
     * Created only in setupVideoPlayer, so it is still null in onDestroy when the address lookup
     * failed.
     */
    private NetworkChangeMonitor networkReceiver;

    //商品ID
    private volatile String goodsId;


    /**
     * 显示商品详情
     *
     * @param liveGoodId 直播的商品id
     */
    private void startProductDetail(String liveGoodId) {
        // The detail screen receives a summary object carrying only the goods id.
        GoodsSummaryInfo goodsSummaryInfo = new GoodsSummaryInfo();
        LogUtils.debug("PlayerActivity", "liveProductIv is onClick : " + liveGoodId);
        goodsSummaryInfo.setGoodsId(liveGoodId);
        Intent intent = new Intent();
        intent.putExtra("goodsSummaryInfo", goodsSummaryInfo);
        intent.setClass(PlayerActivity.this, ProductDetailActivity.class);
        // CLEAR_TOP brings an existing detail screen in the task forward and removes the screens
        // above it, instead of stacking a second one.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    /**
     * 从intent中获取传递过来的goodsId
     */
    private void loadGoodsIdFromIntent() {
        Intent intent = getIntent();
        // When the extra is absent goodsId stays null, which later makes fetchCurrentLiveGoodsId
        // ask the server for the current live product.
        if (intent != null) {
            goodsId = intent.getStringExtra("goodsId");
        }
    }

    private void loadLiveUrl() {
        // These top indicators stay visible until the prepared listener hides them. On failure
        // only the progress bar is hidden before the dialog.
        playerTextView.setVisibility(View.VISIBLE);
        playerProgressBar.setVisibility(View.VISIBLE);

        // The id is fixed when the request is built, so a later write to goodsId by
        // fetchCurrentLiveGoodsId does not affect this request. The address is therefore requested
        // with the intent's id, or with an empty string.
        final String requestGoodsId = goodsId;
        BaseAsyncTask<Void, Void, String> task = new BaseAsyncTask<Void, Void, String>() {
            @Override
            protected String doInBackground(Void... params) {
                HashMap<String, String> props = new HashMap<>();
                // A null or empty id is sent as an empty string rather than omitted.
                props.put("goodsId", TextUtils.isEmpty(requestGoodsId) ? "" : requestGoodsId);
                String response = ApiClient.request("getLiveUrl", props);
                LogUtils.debug("PlayerActivity", "response: " + response);
                // Failure codes passed to handleError: -1 when there is no response, -2 when the
                // server reports an error or "info" is empty, and -3 when the JSON cannot be read.
                // Every failure path ends at return null, which onPostExecute treats as failure.
                if (response == null) {
                    handleError(-1, null);
                } else if (JsonUtils.hasError(response)) {
                    handleError(-2, null);
                } else {
                    try {
                        String infoList = JsonUtils.getString(response, "info");
                        if (!TextUtils.isEmpty(infoList)) {
                            return infoList;
                        } else {
                            handleError(-2, null);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        handleError(-3, null);
                    }
                }
                return null;
            }

            @Override
            protected void onPostExecute(String url) {
                // Runs on the main thread. Playback starts only with a URL and while the activity
                // is neither finishing nor destroyed.
                if (url != null && !isFinishing() && !isDestroyed()) {
                    LogUtils.debug("PlayerActivity", "play uri=" + url);
                    videoUri = Uri.parse(url);
                    setupVideoPlayer();
                } else {
                    // The dialog is skipped once the activity is finishing or destroyed, because a
                    // dialog cannot be shown for a window that is going away.
                    if (!isFinishing() && !isDestroyed()) {
                        playerProgressBar.setVisibility(View.INVISIBLE);
                        // The dialog's only button finishes the activity, so a failed lookup
                        // always ends with leaving the screen.
                        showPlayErrorDialog();
                    }
                }
            }
        };
        // 通过 NBS 插桩执行异步任务
        Void[] params = new Void[0];
        // An AsyncTask is handed to the instrumentation helper, which executes it. Otherwise the
        // task is executed directly.
        if (!(task instanceof AsyncTask)) {
            task.execute(params);
        } else {
            NBSAsyncTaskInstrumentation.execute((AsyncTask) task, params);
        }
    }

    /**
     * 设置videoView
     */
    private void setupVideoPlayer() {
        // 初始化监听器
        initListeners();
        // Registering the listeners before setting the URI means they are in place when the view
        // starts loading this source.
        videoView.setOnPreparedListener(preparedListener);
        videoView.setOnBufferingUpdateListener(bufferingListener);
        videoView.setOnCompletionListener(completionListener);
        videoView.setOnErrorListener(errorListener);
        videoView.setOnInfoListener(infoListener);
        videoView.setVideoURI(videoUri);

        // 添加控制栏
        playerController = new PlayerController(this, true, TextUtils.isEmpty(goodsId));
        // 返回按钮事件
        playerController.setExtView2OnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTrace.onClickEvent(v);
                //返回
                finish();
            }
        });
        // The buy button records analytics, opens the product detail when an id is known, and
        // closes the player.
        playerController.setGotoPayListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTrace.onClickEvent(v);
                //立即购买
                onBuyClick();
            }
        });

        // onStart attaches this same controller again each time the screen becomes visible.
        videoView.setMediaController(playerController);

        videoView.beginPlay();

        // 初始化广播接收者
        networkReceiver = new NetworkChangeMonitor(this);
        // Losing the connection is ignored. Regaining it asks the video view to reconnect.
        // onDestroy unregisters this monitor.
        networkReceiver.setListener(new NetworkChangeMonitor.NetworkChangeListener() {
            @Override
            public void onDisconnected() {
                // 断开
            }

            @Override
            public void onConnected() {
                // 网络已连接，重新加载
                videoView.reconnect();
            }
        });

    }

    /**
     * 获取当前正在直播的商品
     */
    private void fetchCurrentLiveGoodsId() {
        // Runs only when the intent gave no usable id. An id that is whitespace-only counts as
        // missing.
        if (goodsId == null || "".equals(goodsId.trim())) {
            new BaseAsyncTask<Void, Void, Void>() {

                @Override
                protected Void doInBackground(Void... params) {
                    // When the notification navigator has not started, no request is made and
                    // handleError receives -10988.
                    if (!NotifyNavigator.isStarted()) {
                        handleError(-10988, null);
                    } else {
                        HashMap<String, String> props = new HashMap<String, String>();
                        // User and channel ids come from stored preferences and default to empty
                        // strings. for_flush carries the current time, so each request's
                        // parameters differ.
                        props.put("userId", Huimai365Application.baiduPrefs.getString("userid", ""));
                        props.put("chnlId", Huimai365Application.baiduPrefs.getString("channelId", ""));
                        props.put("for_flush", System.currentTimeMillis() + "");
                        String response = ApiClient.request("getCurrentLiveGood", props);
                        LogUtils.debug("PlayerActivity", "getTodayLive,response:" + response);
                        // On success goodsId is written from the background thread. The field is
                        // volatile so the main thread's reads see the new value. A JSONException
                        // leaves the previous value unchanged.
                        if (!JsonUtils.hasError(response)) {    //返回正确结果
                            try {
                                goodsId = JsonUtils.getString(response, "info");

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    return null;
                }
            }.executeTask(new Void[0]);
        }
    }

    private void onBuyClick() {
        // Both analytics events are recorded before the id check, so a purchase click is counted
        // even when no product can be shown.
        MobclickAgent.onEvent(this, "BTN_BUY_IN_PLAYER");
        StatService.onEvent(this, "BTN_BUY_IN_PLAYER", "无");

        if (goodsId != null) {
            this.startProductDetail(goodsId);
        }
        // The player closes whether or not a detail screen was opened.
        finish();
    }

    /**
     * 初始化监听者
     */
    private void initListeners() {
        // 播放信息监听，包含缓冲状态
        infoListener = new MediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(MediaPlayer mp, int what, int extra) {
                LogUtils.debug("PlayerActivity", "onInfo:" + what + ", " + extra);
                // Buffering start shows the top indicators and buffering end hides them; both
                // return true to mark the event handled. Any other info code returns false.
                switch (what) {
                    case MediaPlayer.MEDIA_INFO_BUFFERING_START: // begin buffering
                        playerProgressBar.setVisibility(View.VISIBLE);
                        playerTextView.setVisibility(View.VISIBLE);
                        return true;
                    case MediaPlayer.MEDIA_INFO_BUFFERING_END: // end buffering
                        playerProgressBar.setVisibility(View.INVISIBLE);
                        playerTextView.setVisibility(View.INVISIBLE);
                        return true;
                    default:
                        break;
                }
                return false;
            }
        };
        // 视频播放完成监听
        completionListener = new MyVideoView.CompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer, boolean isLastVideo) {
                LogUtils.debug("PlayerActivity", "onCompletion");

                // When this is not the last video, every indicator is shown and playback is
                // stopped and restarted. For the last video the indicators are hidden, and after
                // 2000 ms playback stops and the activity finishes.
                if (!isLastVideo) {
                    playerProgressBar.setVisibility(View.VISIBLE);
                    playerTextView.setVisibility(View.VISIBLE);
                    bottomProgressBar.setVisibility(View.VISIBLE);
                    bottomTextView.setVisibility(View.VISIBLE);
                    videoView.stopPlay();
                    videoView.restartPlay();
                } else {
                    bottomProgressBar.setVisibility(View.INVISIBLE);
                    bottomTextView.setVisibility(View.INVISIBLE);
                    playerProgressBar.setVisibility(View.INVISIBLE);
                    playerTextView.setVisibility(View.INVISIBLE);
                    // 延迟两秒后停止播放并退出
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            videoView.stopPlay();
                            finish();
                        }
                    }, 2000);
                }
            }
        };
        // 视频准备完成监听
        preparedListener = new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                // A successful preparation swaps the top loading indicators for the bottom ones.
                playerTextView.setVisibility(View.INVISIBLE);
                playerProgressBar.setVisibility(View.INVISIBLE);
                bottomProgressBar.setVisibility(View.VISIBLE);
                bottomTextView.setVisibility(View.VISIBLE);
                if (errorListener != null) {
                    // Resetting the counter gives each new preparation a fresh allowance. For
                    // example, three errors followed by a successful prepare bring the count back
                    // to 0, so five more restarts are allowed.
                    errorListener.retryCount = 0;
                }

            }
        };

        // 视频缓冲进度监听
        bufferingListener = new MediaPlayer.OnBufferingUpdateListener() {
            // Every buffering update shows the top progress bar but never hides it. Hiding is left
            // to the buffering-end info event and to onPrepared.
            @Override
            public void onBufferingUpdate(MediaPlayer mediaPlayer, int percent) {
                // 进度条
                playerProgressBar.setVisibility(View.VISIBLE);
                LogUtils.debug("PlayerActivity", "onBufferingUpdate:" + percent);
            }
        };

        // 异常错误监听
        errorListener = new RetryErrorListener();

    }

    /**
     * 播放错误 提示
     */
    protected void showPlayErrorDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("抱歉，无法播放此视频，请稍后重试!");
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // Dismissing through the button also closes the player.
                finish();
            }
        });
        builder.show();
    }

    /**
     * 视频播放异常监听类，最多重试5次
     */
    public class RetryErrorListener implements MediaPlayer.OnErrorListener {
        /**
         * Public so the prepared listener in the enclosing activity can reset it.
         */
        public int retryCount = 0;

        @Override
        public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
            // Counts 0 through 4 each restart playback and increment, giving five restarts. The
            // sixth consecutive error shows a toast, hides the top indicators and returns false,
            // reporting the error as unhandled.
            if (retryCount < 5) {

                playerProgressBar.setVisibility(View.VISIBLE);
                playerTextView.setVisibility(View.VISIBLE);
                videoView.stopPlay();
                videoView.restartPlay();
                retryCount++;

                return true;
            } else {
                ToastUtils.show(PlayerActivity.this, "网络不太顺畅");
                playerProgressBar.setVisibility(View.INVISIBLE);
                playerTextView.setVisibility(View.INVISIBLE);
            }
            return false;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_player);
        // 初始化控件
        videoView = ((MyVideoView) findViewById(R.id.videoView));
        // 将视频视图设置到顶层，并设置为半透明格式
        videoView.setZOrderOnTop(true);
        // Combined with the z-order call above, this makes the video surface translucent.
        videoView.getHolder().setFormat(PixelFormat.TRANSLUCENT);

        playerProgressBar = ((ProgressBar) findViewById(R.id.pb_player));
        playerTextView = ((TextView) findViewById(R.id.tv_player));
        bottomProgressBar = (ProgressBar) findViewById(R.id.pb_bottom);
        bottomTextView = ((TextView) findViewById(R.id.tv_bottom));

        // The intent id must be read before loadLiveUrl captures it. The current-live lookup runs
        // afterwards and never changes the address request already built.
        loadGoodsIdFromIntent();
        loadLiveUrl();

        //获得当前的正在直播的商品Id
        fetchCurrentLiveGoodsId();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 视频播放结束事件
        EventTracker.trackEvent(this, "play_end", "play_end", goodsId);

        if (networkReceiver != null) {
            networkReceiver.unregister();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Fires on every resume, so returning to the screen from the background counts as another
        // play start.
        EventTracker.trackEvent(this, "play_begin", "play_begin", goodsId);

    }

    @Override
    protected void onStart() {
        super.onStart();
        // The controller is null until playback has been set up. After that it is re-attached on
        // each start.
        if (playerController != null) {
            videoView.setMediaController(playerController);
        }
        // The bottom indicators are shown on every start, independently of playback state.
        bottomProgressBar.setVisibility(View.VISIBLE);
        bottomTextView.setVisibility(View.VISIBLE);
    }
}
