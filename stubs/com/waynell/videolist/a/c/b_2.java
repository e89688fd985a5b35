// Stand-in for the video-list library's items provider (obfuscated name; not served): implemented by
// the list adapter whose rows the calculator (d_2) activates. getListItem returns null for a row
// that plays nothing.
package com.waynell.videolist.a.c;

import android.view.View;

public interface b_2 {
    int listItemSize();

    ListItem getListItem(int position);

    /** A row that can play: made active when it is the most visible one, deactivated when it is not. */
    interface ListItem {
        void setActive(View rowView, int position);

        void deactivate(View rowView, int position);
    }
}
