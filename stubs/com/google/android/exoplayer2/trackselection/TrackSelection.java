// Stand-in for ExoPlayer r2.5 (not served): a track selection and the factory that makes them.
package com.google.android.exoplayer2.trackselection;

public interface TrackSelection {
    interface Factory {
    }
}
