/*
 * Drives one live TV row: it binds the first channel, configures the player helper kept for the
 * host class, and requests a stream address when asked to play. The reply arrives as a MessageBean
 * in onEventMainThread, is filtered by this holder's tag, and either starts small-window playback
 * or shows a toast. The helper reports playback through playbackCallback, which sets the playing
 * flag and shows or hides the cover and play button. setActive and deactivate keep the active flag
 * that decides whether onResume plays again.
 */
package com.selvivik.goods.adapter.holder;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import c.a.a.c_2;

import com.selvivik.R;
import com.selvivik.compere.bean.MessageBean;
import com.selvivik.compere.bean.RecommendedTvLiveBean;
import com.selvivik.compere.request.PlayingLiveUrlRequest;
import com.selvivik.util.ImageDisplayUtil;
import com.selvivik.util.ToastUtil;
import com.waynell.videolist.a.c.b_2;

import java.util.HashMap;

/**
 * 首页 TV 直播条目（holderType 1）：封面、频道名、直播商品，点击播放（或滚动停止时它是最可见的一条）
 * 向服务器取直播地址（getLiveUrl），由 TVLivePlayerHelper 在条目的播放区小窗播放。
 */
public class TVLiveHolder extends ItemHolder implements b_2.ListItem {

    /** 播放状态回调：TVLivePlayerHelper 在开始、停止、播完时调用，页面回到前台时调用 onResume */
    public interface PlaybackCallback {
        void onPlayStart();

        void onPlayStop();

        void onPlayComplete();

        void onResume();
    }

    private final Activity activity;
    private final Class hostClass;
    private final ViewGroup container;
    private final ImageView coverView;
    private final View playButton;
    private final TextView channelText, goodsText, priceText, orderText;
    /**
     * The host class's simple name is appended, e.g. "tag_get_live_url_TVLiveFragment", so a
     * holder ignores replies meant for a holder of a different host.
     */
    private final String urlTag;
    private RecommendedTvLiveBean liveBean;
    /**
     * Set by setActive, cleared by deactivate, and read only in onResume.
     */
    private boolean active;
    /**
     * Changed only through the playback callback, so it stays false while the address request is
     * still pending.
     */
    private boolean playing;

    public TVLiveHolder(Activity activity, View itemView, Class hostClass) {
        super(itemView, 1);
        this.activity = activity;
        this.hostClass = hostClass;
        this.urlTag = "tag_get_live_url_" + hostClass.getSimpleName();
        container = (ViewGroup) itemView.findViewById(R.id.fl_tvlive_container);
        coverView = (ImageView) itemView.findViewById(R.id.iv_tvlive_cover);
        playButton = itemView.findViewById(R.id.iv_tvlive_play);
        channelText = (TextView) itemView.findViewById(R.id.tv_tvlive_channel);
        goodsText = (TextView) itemView.findViewById(R.id.tv_tvlive_goods);
        priceText = (TextView) itemView.findViewById(R.id.tv_tvlive_price);
        orderText = (TextView) itemView.findViewById(R.id.tv_tvlive_order);
        playButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startPlay();
            }
        });
    }

    /** 显示当前直播频道（处理后的数据里频道在 tvLiveList 中，第一个为当前频道） */
    public void bind(RecommendedTvLiveBean tvLive) {
        // Uses the first entry of tvLiveList when that list is non-empty; otherwise the bean
        // itself is shown.
        liveBean = tvLive.getTvLiveList() != null && !tvLive.getTvLiveList().isEmpty()
                ? tvLive.getTvLiveList().get(0) : tvLive;
        channelText.setText(liveBean.getChannelName());
        goodsText.setText(liveBean.getGoodsName());
        priceText.setText(TextUtils.isEmpty(liveBean.getPrice()) ? "" : "¥" + liveBean.getPrice());
        ImageDisplayUtil.displayImage(coverView, liveBean.getPicUrl(), R.drawable.home_loading);
        // attach runs before getInstance for the same host class. Each bind re-initializes the
        // helper and gives it this row's type (1), the live bean and the callback.
        TVLivePlayerHelper.attach(activity, container, hostClass);
        TVLivePlayerHelper helper = TVLivePlayerHelper.getInstance(hostClass);
        helper.initialize();
        helper.setItemType(getType());
        helper.setLive(true);
        helper.setCurrentLiveBean(liveBean);
        helper.setRecommendedLiveBean(liveBean);
        helper.setPlaybackCallback(playbackCallback);
    }

    public boolean isPlaying() {
        return playing;
    }

    /** 取直播地址后播放 */
    public void startPlay() {
        // Does nothing before any bean is bound or while playback is already running.
        if (liveBean == null || playing) {
            return;
        }
        // Checked first so repeated calls register only once. This registration is undone in
        // onEventMainThread and in release.
        if (!c_2.a().isRegistered(this)) {
            c_2.a().register(this);
        }
        HashMap<String, String> params = new HashMap<String, String>();
        // Null ids are sent as empty strings, so the map never holds a null value.
        params.put("goodsId", liveBean.getGoodsId() == null ? "" : liveBean.getGoodsId());
        params.put("channelKey", liveBean.getChannelKey() == null ? "" : liveBean.getChannelKey());
        new PlayingLiveUrlRequest().getInfo(params, urlTag);
    }

    protected void onEventMainThread(MessageBean message) {
        if (!urlTag.equals(message.getTag())) {
            return;
        }
        // Unregisters on the first reply with this tag, whether it succeeded or not; the next
        // startPlay registers again.
        c_2.a().unregister(this);
        TVLivePlayerHelper helper = TVLivePlayerHelper.getInstance(hostClass);
        String url = message.getObj() instanceof String ? (String) message.getObj() : null;
        // A reply that arrives with no helper, or after the activity has started finishing, is
        // dropped with no toast.
        if (helper == null || activity.isFinishing()) {
            return;
        }
        if (MessageBean.RequestStatus.REQUEST_OK.equals(message.getStatus()) && !TextUtils.isEmpty(url)) {
            helper.playInSmallWindow(url);
        } else {
            // Shows the server's error text when there is one; otherwise a fixed fallback message.
            ToastUtil.show(activity, TextUtils.isEmpty(message.getErrorMsg()) ? "暂时无法观看直播" : message.getErrorMsg());
        }
    }

    /** 新订单提示，3 秒后隐藏 */
    public void showNewOrder(String text) {
        if (TextUtils.isEmpty(text)) {
            return;
        }
        orderText.setText(text);
        orderText.setVisibility(View.VISIBLE);
        // Removing the pending hide first restarts the timer: a notice at 0 s followed by another
        // at 2 s stays visible until 5 s.
        orderText.removeCallbacks(hideOrder);
        orderText.postDelayed(hideOrder, 3000);
    }

    private final Runnable hideOrder = new Runnable() {
        @Override
        public void run() {
            orderText.setVisibility(View.GONE);
        }
    };

    /** 页面销毁时释放播放器 */
    public void release() {
        c_2.a().unregister(this);
        TVLivePlayerHelper helper = TVLivePlayerHelper.getInstance(hostClass);
        if (helper != null) {
            helper.destroy();
        }
    }

    @Override
    public void setActive(View rowView, int position) {
        active = true;
        startPlay();
    }

    @Override
    public void deactivate(View rowView, int position) {
        active = false;
        TVLivePlayerHelper helper = TVLivePlayerHelper.getInstance(hostClass);
        // Playback is stopped only when the helper reports it is playing. The active flag is
        // cleared either way, so a later onResume will not restart this row.
        if (helper != null && helper.isPlaying()) {
            helper.stopPlayback();
        }
    }

    private final PlaybackCallback playbackCallback = new PlaybackCallback() {
        @Override
        public void onPlayStart() {
            playing = true;
            coverView.setVisibility(View.GONE);
            playButton.setVisibility(View.GONE);
        }

        @Override
        public void onPlayStop() {
            // Stopping brings back the cover and the play button so the row can be started again.
            // A completed playback takes this same path.
            playing = false;
            coverView.setVisibility(View.VISIBLE);
            playButton.setVisibility(View.VISIBLE);
        }

        @Override
        public void onPlayComplete() {
            onPlayStop();
        }

        @Override
        public void onResume() {
            // Resuming restarts playback only for a row that was last set active.
            if (active) {
                startPlay();
            }
        }
    };
}
