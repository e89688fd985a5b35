/*
 * Lays adapter items out in a grid built from a horizontal LinearLayout per row, stacked inside
 * this vertical-or-default LinearLayout. Column count and divider come from XML attributes or
 * setters and must be set before setAdapter, which builds everything in one pass. Each item is
 * tagged with its position and routed through onClick to the registered item listener.
 */
package com.selvivik.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import com.selvivik.R;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

import java.util.ArrayList;
import java.util.List;

/**
 * @description：自定义GridView，用LinearLayout按行列排布子项
 */
public class CustomGridView extends LinearLayout implements View.OnClickListener {
    /**
     * Items per row. Zero is turned into 2 when setAdapter runs.
     */
    private int column;
    private int divider;
    /**
     * Divider thickness in pixels. It is used as the width of column dividers and the height of
     * row dividers. Zero means no dividers at all.
     */
    private int dividerHeight;
    private OnItemLayoutClickListener itemLayoutClickListener;
    private BaseAdapter adapter;
    /**
     * Item views in position order as built by the last setAdapter call. Items for which the
     * adapter returned null are absent.
     */
    public List<View> childViews = new ArrayList<>();

    public CustomGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Attribute index 0 gives the column count (default 2), index 1 the divider drawable id
        // (default 0) and index 2 the divider size in pixels (default 0).
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.CustomGridView);
        setColumn(ta.getInt(0, 2));
        setDivider(ta.getResourceId(1, 0));
        setDividerHeight(ta.getDimensionPixelSize(2, 0));
        ta.recycle();
    }

    public int getColumn() {
        return column;
    }

    public int getDivider() {
        return divider;
    }

    public int getDividerHeight() {
        return dividerHeight;
    }

    @Override
    public void onClick(View v) {
        NBSEventTrace.onClickEvent(v);
        // The tag is the adapter position stored in setAdapter. Unboxing it fails for a view that
        // was not built there.
        int position = (Integer)v.getTag(R.id.custom_gridview_tag);

        if (null != itemLayoutClickListener) {
            itemLayoutClickListener.onItemClick(v, position);
        }

    }

    public void setAdapter(BaseAdapter adapter) {
        // Old rows and children are dropped before the null check. A null adapter therefore still
        // empties the grid and is stored before the exception is thrown.
        this.removeAllViews();
        childViews.clear();
        this.adapter = adapter;

        if (adapter == null)
            throw new NullPointerException("adapter not null");

        if (this.getColumn() == 0)
            this.setColumn(2);

        int count = adapter.getCount();
        int lineCount;
        // The row count is rounded up: 5 items in 2 columns gives 5 / 2 + 1 = 3 rows, while 4
        // items give 2 rows and 0 items give none.
        if (count % this.getColumn() == 0) {
            lineCount = count / this.getColumn();
        } else {
            lineCount = count / this.getColumn() + 1;
        }

        // Holds the measured width of the most recent real item, so that blank cells in the last
        // row match it.
        int itemWidth = 0;

        for (int i = 0; i < lineCount; i++ ) {
            LinearLayout lineLayout = new LinearLayout(this.getContext());
            lineLayout.setOrientation(LinearLayout.HORIZONTAL);
            lineLayout.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
            lineLayout.setGravity(Gravity.LEFT);
            lineLayout.setWeightSum(this.getColumn());
            for (int j = 0; j < this.getColumn(); j++ ) {
                int position = i * this.getColumn() + j;
                if (position < count) {
                    // A null item adds neither a view nor a divider, so that row ends up shorter.
                    View item = adapter.getView(position, null, lineLayout);
                    if (item != null) {
                        item.measure(0, LayoutParams.WRAP_CONTENT);
                        itemWidth = item.getMeasuredWidth();
                        item.setTag(R.id.custom_gridview_tag, position);
                        item.setOnClickListener(this);
                        // Guards against listing the same view twice if the adapter hands back one
                        // instance for several positions.
                        if (!childViews.contains(item))
                            childViews.add(item);
                        lineLayout.addView(item);
                        // Vertical dividers go only between columns. With 3 columns, cells 0 and 1
                        // get one after them and cell 2 does not.
                        if (this.getDividerHeight() != 0 && j != this.getColumn() - 1) {
                            // 该列不是最后一列时添加竖向分隔线
                            View dividerV = new View(this.getContext());
                            dividerV.setLayoutParams(new LayoutParams(this.getDividerHeight(), LayoutParams.MATCH_PARENT));
                            dividerV.setBackgroundResource(this.getDivider());
                            lineLayout.addView(dividerV);
                        }
                    }
                } else {
                    // Pads the last row when it is short. For example, 5 items in 2 columns leave
                    // position 5 empty, so it gets a blank view as wide as item 4.
                    View item = new View(this.getContext());
                    item.setLayoutParams(new LayoutParams(itemWidth, LayoutParams.WRAP_CONTENT));
                    lineLayout.addView(item);
                    if (this.getDividerHeight() != 0 && j != this.getColumn() - 1) {
                        View dividerV = new View(this.getContext());
                        dividerV.setLayoutParams(new LayoutParams(this.getDividerHeight(), LayoutParams.MATCH_PARENT));
                        dividerV.setBackgroundResource(this.getDivider());
                        lineLayout.addView(dividerV);
                    }
                }
            }
            this.addView(lineLayout);
            // Horizontal dividers go only between rows, never after the last one.
            if (this.getDividerHeight() != 0 && i != lineCount - 1) {
                // 该行不是最后一行时添加横向分隔线
                View dividerH = new View(this.getContext());
                dividerH.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, this.getDividerHeight()));
                dividerH.setBackgroundResource(this.getDivider());
                this.addView(dividerH);
            }
        }

    }

    public void setColumn(int column) {
        this.column = column;
    }

    public void setDivider(int divider) {
        this.divider = divider;
    }

    public void setDividerHeight(int dividerHeight) {
        this.dividerHeight = dividerHeight;
    }

    public void setOnItemLayoutClickListener(OnItemLayoutClickListener listener) {
        this.itemLayoutClickListener = listener;
    }

    /**
     * Receives the clicked item view and its adapter position.
     */
    public interface OnItemLayoutClickListener {
        public void onItemClick(View v, int position);
    }

}
