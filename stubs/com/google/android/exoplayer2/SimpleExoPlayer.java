// Stand-in for ExoPlayer r2.5 (not served): the player. It loads and renders nothing: prepare() reports
// BUFFERING then READY, stop() reports IDLE (posted to the main looper as the real player does, none delivered
// after release()); setPlayWhenReady tells the listeners present at once, as the real player does. The position
// only moves by seekTo; the duration is unknown (0).
package com.google.android.exoplayer2;

import android.os.Handler;
import android.os.Looper;

import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.trackselection.TrackSelector;

import java.util.concurrent.CopyOnWriteArrayList;

public class SimpleExoPlayer implements ExoPlayer {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final CopyOnWriteArrayList<EventListener> listeners = new CopyOnWriteArrayList<EventListener>();
    private final TrackSelector trackSelector;
    private MediaSource mediaSource;
    private int playbackState = STATE_IDLE;
    private boolean playWhenReady;
    private float volume = 1f;
    private long position;
    private boolean released;

    SimpleExoPlayer(TrackSelector trackSelector) {
        this.trackSelector = trackSelector;
    }

    public void addListener(EventListener listener) {
        listeners.addIfAbsent(listener);
    }

    public void prepare(MediaSource mediaSource, boolean resetPosition, boolean resetState) {
        this.mediaSource = mediaSource;
        if (resetPosition) {
            position = 0;
        }
        setPlaybackState(STATE_BUFFERING);
        setPlaybackState(STATE_READY);
    }

    public void setPlayWhenReady(boolean playWhenReady) {
        if (this.playWhenReady != playWhenReady) {
            this.playWhenReady = playWhenReady;
            // As the real player: the listeners present now hear of it at once.
            for (EventListener listener : listeners) {
                listener.onPlayerStateChanged(playWhenReady, playbackState);
            }
        }
    }

    public boolean getPlayWhenReady() {
        return playWhenReady;
    }

    public int getPlaybackState() {
        return playbackState;
    }

    public void seekTo(long positionMs) {
        position = Math.max(0, positionMs);
    }

    public long getCurrentPosition() {
        return position;
    }

    public long getDuration() {
        return 0;
    }

    public void setVolume(float volume) {
        this.volume = volume;
    }

    public float getVolume() {
        return volume;
    }

    public void stop() {
        mediaSource = null;
        setPlaybackState(STATE_IDLE);
    }

    public void release() {
        released = true;
        mediaSource = null;
        playbackState = STATE_IDLE;
        listeners.clear();
        handler.removeCallbacksAndMessages(null);
    }

    private void setPlaybackState(int state) {
        if (playbackState != state && !released) {
            playbackState = state;
            report();
        }
    }

    private void report() {
        final boolean ready = playWhenReady;
        final int state = playbackState;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (!released) {
                    for (EventListener listener : listeners) {
                        listener.onPlayerStateChanged(ready, state);
                    }
                }
            }
        });
    }
}
