// Stand-in for ExoPlayer r2.5 (not served): a source of media the player is prepared with.
package com.google.android.exoplayer2.source;

public interface MediaSource {
}
