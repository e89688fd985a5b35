// Stand-in for ExoPlayer r2.5 (not served): the media timeline type of the listener callbacks; this player reports none.
package com.google.android.exoplayer2;

public abstract class Timeline {
}
