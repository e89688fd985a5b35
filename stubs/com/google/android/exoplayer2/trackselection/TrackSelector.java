// Stand-in for ExoPlayer r2.5 (not served): the player's track selector.
package com.google.android.exoplayer2.trackselection;

public abstract class TrackSelector {
}
