/*
 * Draws one header view, supplied and bound by OnHeaderUpdateListener, over the top of an
 * expandable list; it shows the group of the first visible row. The list registers itself as its
 * own scroll listener and forwards events to any outer one. Each scroll rebinds, measures and lays
 * out the header, and dispatchDraw paints it after the rows. A tap inside the header's band
 * becomes a click on that group, and the group click wrapper decides whether such clicks also
 * expand or collapse the group.
 */
package com.selvivik.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AbsListView;
import android.widget.ExpandableListView;

/**
 * 分组标题悬停在顶部的可展开列表：当前第一个可见分组的标题画在列表最上方，点悬停标题等同点该分组。
 */
public class PinnedHeaderExpandableListView extends ExpandableListView implements AbsListView.OnScrollListener {
    /** 悬停标题的创建和绑定。 */
    public interface OnHeaderUpdateListener {
        View createGroupView();

        void bindGroupHeader(View headerView, int firstVisibleGroupPos);
    }

    private View headerView;
    private OnHeaderUpdateListener headerUpdateListener;
    private OnScrollListener scrollListener;
    private OnGroupClickListener groupClickListener;
    private boolean groupClickEnabled;
    private float headerDownY;

    public PinnedHeaderExpandableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The list must be its own scroll listener to refresh the header. The overridden setter
        // below stores any other listener for forwarding instead of replacing this one.
        super.setOnScrollListener(this);
    }

    public void setOnHeaderUpdateListener(OnHeaderUpdateListener listener) {
        headerUpdateListener = listener;
        // The header view is created once here; a null listener removes it.
        headerView = listener == null ? null : listener.createGroupView();
        requestLayout();
    }

    /** clickable 为 false 时点分组标题不折叠（只通知监听者）。 */
    public void setOnGroupClickListener(final OnGroupClickListener listener, boolean clickable) {
        groupClickListener = listener;
        groupClickEnabled = clickable;
        super.setOnGroupClickListener(new OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                boolean handled = groupClickListener != null && groupClickListener.onGroupClick(parent, v, groupPosition, id);
                // Returning true stops the default expand or collapse. With clickable false, a
                // listener returning false still yields true.
                return handled || !groupClickEnabled;
            }
        });
    }

    @Override
    public void setOnScrollListener(OnScrollListener l) {
        scrollListener = l;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (headerView != null) {
            // Measured with the list's own specs so it has a size before the first scroll;
            // refreshHeader measures it again at the list's width.
            measureChild(headerView, widthMeasureSpec, heightMeasureSpec);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (headerView != null) {
            headerView.layout(0, 0, headerView.getMeasuredWidth(), headerView.getMeasuredHeight());
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // Drawn after the rows so it covers them, and only when the adapter has at least one
        // group.
        if (headerView != null && getExpandableListAdapter() != null && getExpandableListAdapter().getGroupCount() > 0) {
            drawChild(canvas, headerView, getDrawingTime());
        }
    }

    /** 在悬停标题上点一下（在标题内按下，没有拖动）时点的是顶部那个分组，不是标题下面的行。 */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            headerDownY = ev.getY();
        }
        // A tap counts when the press started above the header's bottom and moved less than the
        // touch slop. For example, with a 24px slop, down at 30 and up at 40 is a tap on a header
        // 60px high.
        if (ev.getAction() == MotionEvent.ACTION_UP && headerView != null && getExpandableListAdapter() != null
                && headerDownY < headerView.getBottom()
                && Math.abs(ev.getY() - headerDownY) < ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
            // The group holding the first visible row, which is the same group refreshHeader
            // binds.
            int group = getPackedPositionGroup(getExpandableListPosition(getFirstVisiblePosition()));
            if (group >= 0) {
                // The list gets a cancel instead of the up, so the row under the header does not
                // also take the tap.
                MotionEvent cancel = MotionEvent.obtain(ev);
                cancel.setAction(MotionEvent.ACTION_CANCEL);
                super.dispatchTouchEvent(cancel);
                cancel.recycle();
                // Clicking the group's flat position goes through the usual group click handling,
                // including the wrapper set in setOnGroupClickListener.
                return performItemClick(headerView, getFlatListPosition(getPackedPositionForGroup(group)),
                        getExpandableListAdapter().getGroupId(group));
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    private void refreshHeader() {
        if (headerView == null || headerUpdateListener == null || getExpandableListAdapter() == null) {
            return;
        }
        int group = getPackedPositionGroup(getExpandableListPosition(getFirstVisiblePosition()));
        if (group >= 0 && group < getExpandableListAdapter().getGroupCount()) {
            headerUpdateListener.bindGroupHeader(headerView, group);
            // Exact list width and unconstrained height, then pinned at the top-left corner.
            headerView.measure(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            headerView.layout(0, 0, headerView.getMeasuredWidth(), headerView.getMeasuredHeight());
            invalidate();
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Scroll state changes are only passed on.
        if (scrollListener != null) {
            scrollListener.onScrollStateChanged(view, scrollState);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Skipped for an empty list, where there is no group to bind.
        if (totalItemCount > 0) {
            refreshHeader();
        }
        if (scrollListener != null) {
            scrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
    }
}
