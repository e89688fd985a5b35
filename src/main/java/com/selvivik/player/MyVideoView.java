/*
 * Wraps VideoView for a single live stream. It remembers the last URI so restartPlay and reconnect
 * can reopen it. It adapts completion events to a two-argument listener. It holds the buffering
 * listener until the MediaPlayer exists and attaches it in the prepared callback.
 */
package com.selvivik.player;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.VideoView;

/**
 * 直播的视频视图：开始、停止、从头重新拉流、网络恢复后重连，以及缓冲进度。直播只有一路视频，
 * 播完即是最后一个视频（CompletionListener 的 isLastVideo 为 true）。
 */
public class MyVideoView extends VideoView {

    public interface CompletionListener {
        void onCompletion(MediaPlayer mediaPlayer, boolean isLastVideo);
    }

    /**
     * The last URI passed to setVideoURI; restartPlay reopens it.
     */
    private Uri videoUri;
    /**
     * Held here because the MediaPlayer it belongs on only exists once preparation finishes.
     */
    private MediaPlayer.OnBufferingUpdateListener bufferingListener;

    public MyVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnCompletionListener(final CompletionListener listener) {
        super.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                listener.onCompletion(mp, true);
            }
        });
    }

    /** 缓冲进度：播放器准备好后交给它 */
    public void setOnBufferingUpdateListener(MediaPlayer.OnBufferingUpdateListener listener) {
        bufferingListener = listener;
    }

    @Override
    public void setOnPreparedListener(final MediaPlayer.OnPreparedListener listener) {
        // Because of this wrapper, the buffering listener is attached on every prepare, including
        // after restartPlay. Buffering updates flow only if this method has been called, even with
        // a null listener.
        super.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                mp.setOnBufferingUpdateListener(bufferingListener);
                if (listener != null) {
                    listener.onPrepared(mp);
                }
            }
        });
    }

    @Override
    public void setVideoURI(Uri uri) {
        videoUri = uri;
        super.setVideoURI(uri);
    }

    public void beginPlay() {
        requestFocus();
        start();
    }

    public void stopPlay() {
        stopPlayback();
    }

    /** 从头重新拉流播放 */
    public void restartPlay() {
        // Setting the same URI again makes VideoView open a new player, so the stream starts over.
        setVideoURI(videoUri);
        start();
    }

    /** 网络恢复后：没在播放时重新拉流 */
    public void reconnect() {
        // A stream that is playing is left alone; a paused or stopped one is reopened.
        if (!isPlaying()) {
            restartPlay();
        }
    }
}
