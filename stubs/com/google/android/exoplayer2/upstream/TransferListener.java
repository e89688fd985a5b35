// Stand-in for ExoPlayer r2.5 (not served): a listener of data transfers; nothing is transferred here.
package com.google.android.exoplayer2.upstream;

public interface TransferListener {
}
