// Stand-in for the video-list library's ListView position getter (obfuscated name; not served): the
// ListView's visible rows, header rows left out of the numbering.
package com.waynell.videolist.a.c;

import android.view.View;
import android.widget.ListView;

public class c_2 implements a_2 {
    private final ListView listView;

    public c_2(ListView listView) {
        this.listView = listView;
    }

    @Override
    public int getChildCount() {
        return listView.getChildCount();
    }

    @Override
    public View getChildAt(int index) {
        return listView.getChildAt(index);
    }

    @Override
    public int getFirstVisiblePosition() {
        return listView.getFirstVisiblePosition() - listView.getHeaderViewsCount();
    }

    @Override
    public View getListView() {
        return listView;
    }
}
