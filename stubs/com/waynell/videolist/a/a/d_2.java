// Stand-in for the video-list library's single-active-item calculator (obfuscated name; not served):
// keeps at most one row of the list active. A row's visibility is the share of its height on screen
// between the top limit (screen y, e.g. below a header) and the list's bottom less the bottom limit.
// a() (scrolling stopped) activates the most visible row, deactivating the one before; a(state) (list
// scrolled) deactivates the active row once less than half of it is visible, and when the list is
// idle it activates as a() does.
package com.waynell.videolist.a.a;

import android.view.View;
import android.widget.AbsListView;

import com.waynell.videolist.a.c.a_2;
import com.waynell.videolist.a.c.b_2;

public class d_2 {
    private static final int MIN_VISIBLE_PERCENT = 50;

    private final b_2 provider;
    private final a_2 positionGetter;
    private final int topLimit;
    private final int bottomLimit;
    private b_2.ListItem activeItem;
    private View activeView;
    private int activePosition = -1;

    public d_2(b_2 provider, a_2 positionGetter, int topLimit, int bottomLimit) {
        this.provider = provider;
        this.positionGetter = positionGetter;
        this.topLimit = topLimit;
        this.bottomLimit = bottomLimit;
    }

    /** Scrolling stopped: activates the most visible row. */
    public void a() {
        int first = positionGetter.getFirstVisiblePosition();
        int bestPercent = 0;
        int bestIndex = -1;
        for (int i = 0; i < positionGetter.getChildCount(); i++) {
            int position = first + i;
            if (position >= 0 && position < provider.listItemSize() && provider.getListItem(position) != null) {
                int percent = visiblePercent(positionGetter.getChildAt(i));
                if (percent > bestPercent) {
                    bestPercent = percent;
                    bestIndex = i;
                }
            }
        }
        if (bestIndex < 0) {
            deactivate();
            return;
        }
        int position = first + bestIndex;
        View view = positionGetter.getChildAt(bestIndex);
        if (position == activePosition && view == activeView) {
            return;
        }
        deactivate();
        activeItem = provider.getListItem(position);
        activeView = view;
        activePosition = position;
        activeItem.setActive(view, position);
    }

    /** The list scrolled while in scrollState. */
    public void a(int scrollState) {
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
            a();
            return;
        }
        if (activeItem != null) {
            int index = activePosition - positionGetter.getFirstVisiblePosition();
            boolean sameRow = index >= 0 && index < positionGetter.getChildCount()
                    && positionGetter.getChildAt(index) == activeView;
            if (!sameRow || visiblePercent(activeView) < MIN_VISIBLE_PERCENT) {
                deactivate();
            }
        }
    }

    private void deactivate() {
        if (activeItem != null) {
            activeItem.deactivate(activeView, activePosition);
        }
        activeItem = null;
        activeView = null;
        activePosition = -1;
    }

    private int visiblePercent(View view) {
        int height = view.getHeight();
        if (height <= 0) {
            return 0;
        }
        int[] location = new int[2];
        positionGetter.getListView().getLocationOnScreen(location);
        int listBottom = location[1] + positionGetter.getListView().getHeight() - bottomLimit;
        view.getLocationOnScreen(location);
        int top = Math.max(location[1], topLimit);
        int bottom = Math.min(location[1] + height, listBottom);
        return bottom <= top ? 0 : (bottom - top) * 100 / height;
    }
}
