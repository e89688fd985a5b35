// Stand-in for ExoPlayer r2.5 (not served): listener of an adaptive media source's load events; none occur here.
package com.google.android.exoplayer2.source;

public interface AdaptiveMediaSourceEventListener {
}
