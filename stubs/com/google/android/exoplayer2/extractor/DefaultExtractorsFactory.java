// Stand-in for ExoPlayer r2.5 (not served): the container-format extractor set; nothing is extracted here.
package com.google.android.exoplayer2.extractor;

public final class DefaultExtractorsFactory {
}
