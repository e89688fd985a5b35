// Stand-in for the video-list library's item-position getter (obfuscated name; not served): the
// list's visible rows, numbered in the items provider's positions (see b_2).
package com.waynell.videolist.a.c;

import android.view.View;

public interface a_2 {
    int getChildCount();

    View getChildAt(int index);

    /** Provider position of the row at child index 0. */
    int getFirstVisiblePosition();

    /** The list itself, whose on-screen bounds limit what counts as visible. */
    View getListView();
}
