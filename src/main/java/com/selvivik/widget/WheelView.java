/*
 * Draws the adapter's items as centred text in a column five rows high, with the current item on
 * the centre row between two lines. Dragging adds the finger's vertical movement to offset, which
 * shifts every row. On release the offset is rounded to whole rows, the current item moves by that
 * many rows and is clamped to the list, and the offset returns to zero. Scroll listeners are
 * called on the down event and on release.
 */
package com.selvivik.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Adapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 滚轮选择器：竖直排列 adapter 的各项（取 getItem(i) 的文字），中间一行为当前项。上下拖动滚动，
 * 松手停到最近的一项，并通知滚动监听。
 */
public class WheelView extends View {

    private static final int VISIBLE_ITEMS = 5;

    private Adapter adapter;
    private int currentItem;
    private float offset;
    private float lastY;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Listeners are called in the order they were added, and one added twice is called twice.
     */
    private final List<OnWheelScrollListener> listeners = new ArrayList<OnWheelScrollListener>();

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(16 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void setAdapter(Adapter adapter) {
        this.adapter = adapter;
        currentItem = 0;
        invalidate();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setCurrentItem(int index) {
        // With no adapter or an empty one, the index is ignored. Otherwise it is clamped, so -3
        // becomes 0 and 12 becomes count - 1.
        int count = adapter == null ? 0 : adapter.getCount();
        if (count > 0) {
            currentItem = Math.max(0, Math.min(index, count - 1));
            invalidate();
        }
    }

    public void addScrollingListener(OnWheelScrollListener listener) {
        listeners.add(listener);
    }

    public void addScrollListener(OnWheelScrollListener listener) {
        addScrollingListener(listener);
    }

    private float itemHeight() {
        // Each row is a fifth of the view's height once the view is laid out, and twice the text
        // size before that.
        return getHeight() > 0 ? getHeight() / (float) VISIBLE_ITEMS : paint.getTextSize() * 2;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The view asks for five rows, each twice the text size; resolveSize lets an exact or
        // at-most parent spec replace or cap this height.
        int height = (int) (paint.getTextSize() * 2 * VISIBLE_ITEMS);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (adapter == null) {
            return;
        }
        float h = itemHeight();
        float centerY = getHeight() / 2f;
        canvas.drawLine(0, centerY - h / 2, getWidth(), centerY - h / 2, paint);
        canvas.drawLine(0, centerY + h / 2, getWidth(), centerY + h / 2, paint);
        for (int i = 0; i < adapter.getCount(); i++) {
            // Row i sits (i - currentItem) rows from the centre, plus the drag offset. For
            // example, with h = 40, currentItem 2 and offset 15, item 3 is drawn 55 px below the
            // centre.
            float y = centerY + (i - currentItem) * h + offset;
            // Rows lying more than one row height outside the view are not drawn.
            if (y < -h || y > getHeight() + h) {
                continue;
            }
            // Only the centre item at rest is dark; during a drag every row is grey.
            paint.setColor(i == currentItem && offset == 0 ? Color.parseColor("#333333") : Color.parseColor("#AAAAAA"));
            canvas.drawText(String.valueOf(adapter.getItem(i)), getWidth() / 2f,
                    y - (paint.descent() + paint.ascent()) / 2, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (adapter == null || adapter.getCount() == 0) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastY = event.getY();
                for (OnWheelScrollListener l : listeners) {
                    l.onScrollingStarted(this);
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                offset += event.getY() - lastY;
                lastY = event.getY();
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // A downward drag gives a positive offset and moves to earlier items. For example,
                // with h = 40 and offset 90, moved is 2 (2.25 rounded), so currentItem 5 becomes
                // 3.
                int moved = Math.round(offset / itemHeight());
                offset = 0;
                setCurrentItem(currentItem - moved);
                for (OnWheelScrollListener l : listeners) {
                    l.onScrollingFinished(this);
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
