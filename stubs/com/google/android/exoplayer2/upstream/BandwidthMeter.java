// Stand-in for ExoPlayer r2.5 (not served): a bandwidth estimate source.
package com.google.android.exoplayer2.upstream;

public interface BandwidthMeter {
}
