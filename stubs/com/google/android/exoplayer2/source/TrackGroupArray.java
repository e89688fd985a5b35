// Stand-in for ExoPlayer r2.5 (not served): the track groups type of the listener callbacks; this player reports none.
package com.google.android.exoplayer2.source;

public final class TrackGroupArray {
}
