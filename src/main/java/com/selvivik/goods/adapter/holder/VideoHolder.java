/*
 * Tracks play state for one list video. Becoming the active row starts playback when a URL exists,
 * pausing keeps the row active, and deactivating clears both flags.
 */
package com.selvivik.goods.adapter.holder;

import android.view.View;

import com.waynell.videolist.a.c.b_2;

/**
 * 列表中一个商品视频：播放地址为空的商品不能播放。条目滚动为最可见的一条时被激活，
 * 激活的视频在页面回到前台时继续播放（HomeBaseFragment.resumeVideos）。
 */
public class VideoHolder implements b_2.ListItem {
    private final String videoUrl;
    private boolean active;
    private boolean playing;

    public VideoHolder(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public boolean isActive() {
        return active;
    }

    public boolean isPlaying() {
        return playing;
    }

    /** 有播放地址时开始播放 */
    public void play() {
        // A null or empty URL leaves playing false, so such a row can be active without ever
        // playing.
        playing = videoUrl != null && videoUrl.length() > 0;
    }

    /** 暂停播放，仍保持激活，回到页面时由 play 继续 */
    public void pause() {
        playing = false;
    }

    @Override
    public void setActive(View rowView, int position) {
        active = true;
        play();
    }

    @Override
    public void deactivate(View rowView, int position) {
        // Clearing both flags means a row that scrolls out of the active slot is not resumed with
        // the others.
        active = false;
        playing = false;
    }
}
