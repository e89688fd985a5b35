package com.selvivik.player;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.VideoView;

/**
 * 直播的视频视图：开始、停止、从头重新拉流与网络恢复后重连。直播只有一路视频，
 * 播完即是最后一个视频（CompletionListener 的 isLastVideo 为 true）。
 */
public class MyVideoView extends VideoView {

    public interface CompletionListener {
        void onCompletion(MediaPlayer mediaPlayer, boolean isLastVideo);
    }

    private Uri videoUri;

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
        setVideoURI(videoUri);
        start();
    }

    /** 网络恢复后：没在播放时重新拉流 */
    public void reconnect() {
        if (!isPlaying()) {
            restartPlay();
        }
    }
}
