// Stand-in for ExoPlayer r2.5 (not served): a source of media bytes and its factory.
package com.google.android.exoplayer2.upstream;

public interface DataSource {
    interface Factory {
    }
}
