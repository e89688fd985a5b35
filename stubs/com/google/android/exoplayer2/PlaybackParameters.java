// Stand-in for ExoPlayer r2.5 (not served): playback speed/pitch settings, reported to listeners; this player never changes them.
package com.google.android.exoplayer2;

public final class PlaybackParameters {
}
