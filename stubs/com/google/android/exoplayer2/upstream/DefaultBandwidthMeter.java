// Stand-in for ExoPlayer r2.5 (not served): the default bandwidth meter; nothing is measured here.
package com.google.android.exoplayer2.upstream;

public final class DefaultBandwidthMeter implements BandwidthMeter, TransferListener {
}
