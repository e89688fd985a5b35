// Stand-in for ExoPlayer r2.5 (not served): a playback error (never raised here, nothing is decoded).
package com.google.android.exoplayer2;

public final class ExoPlaybackException extends Exception {
    public ExoPlaybackException(String message) {
        super(message);
    }
}
