/*
 * A vertical index strip that draws a column of letters and, on touch, scrolls a bound ListView to
 * the section for the letter under the finger. onDraw splits the view's height evenly among the
 * letters and stores that cell height; onTouchEvent divides the touch y by it to find the letter.
 * Before the first touch, the caller must bind the list, the hint TextView and the listener,
 * because onTouchEvent uses all three without checks. The list's adapter must be a SectionIndexer.
 */
package com.selvivik.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.selvivik.util.DensityUtil;

/**
 * 改写联系人A-Z列表右侧View
 */
public class SideBar extends View {
    // A-Z字母列表实体
    private char[] letters = {'#', 'A', 'B', 'C', 'D', 'E', 'F', 'G', 'H', 'I', 'J', 'K', 'L', 'M', 'N', 'O', 'P', 'Q', 'R', 'S', 'T', 'U', 'V', 'W', 'X', 'Y', 'Z'};

    /**
     * 触摸事件
     */
    private OnTouchingLetterChangedListener listener;

    // 列表
    private ListView listView;
    private TextView letterHint;
    private int sectionHeight;//每个部分的高度
    private SectionIndexer sectionIndexer = null;
    private Context context;

    public SideBar(Context context) {
        super(context);
        this.context = context;
        this.init();
    }

    public SideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        this.init();
    }

    public SideBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        this.init();
    }

    private void init() {

    }

    public char[] getLetters() {
        return this.letters;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        //获取画笔
        Paint textPaint = new Paint();
        textPaint.setColor(0xff595c61);
        // 字体大小
        int fontSize = DensityUtil.dipToPx(context, 14);
        // 格子高度
        sectionHeight = (getHeight() / letters.length);
        // 文字水平居中
        textPaint.setTextAlign(Paint.Align.CENTER);
        // 绘制内容
        float posX = getMeasuredWidth() / 2;
        for (int i = 0; i < letters.length; i++) {
            textPaint.setTextSize(fontSize);
            // Each letter's baseline sits at the bottom of its cell, so with 20 px cells '#' is
            // drawn at y=20 and 'Z' at y=540.
            canvas.drawText(String.valueOf(letters[i]), posX, sectionHeight + sectionHeight * i, textPaint);
        }
        super.onDraw(canvas);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        super.onTouchEvent(event);
        // The cast applies to getY alone, then integer division picks the cell: y=105 with 20 px
        // cells gives index 5, which is 'E'. A touch outside the strip is clamped to the first or
        // last letter.
        int index = (int) event.getY() / sectionHeight;
        if (index >= letters.length) {
            index = letters.length - 1;
        } else if (index < 0) {
            index = 0;
        }
        if (event.getAction() == MotionEvent.ACTION_DOWN || event.getAction() == MotionEvent.ACTION_MOVE) {
            letterHint.setVisibility(View.VISIBLE);
            letterHint.setText("" + letters[index]);
            if (sectionIndexer == null)
                sectionIndexer = (SectionIndexer) listView.getAdapter();
            // The adapter receives the letter's char value (65 for 'A'), not a 0-based section
            // number. A result of -1 means no row matches, and then the list and the listener are
            // left alone.
            int section = sectionIndexer.getPositionForSection(letters[index]);
            if (section != -1) {
                listView.setSelection(section);
                listener.onTouchingLetterChanged();
            }
        } else {
            letterHint.setVisibility(View.INVISIBLE);
        }
        // Returning true for every event keeps the MOVE and UP events coming here, so the hint is
        // hidden when the finger lifts or the gesture is cancelled.
        return true;
    }

    /**
     * 保存新的字母列表
     */
    public void setLetters(char[] letters) {
        this.letters = letters;
    }

    public void setListView(ListView _listView) {
        this.listView = _listView;
        sectionIndexer = (SectionIndexer) _listView.getAdapter();
    }

    /**
     * 设置触摸事件
     */
    public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener onTouchingLetterChangedListener) {
        this.listener = onTouchingLetterChangedListener;
    }

    /**
     * 绑定显示当前字母的文本控件
     */
    public void setTextView(TextView textView) {
        this.letterHint = textView;
    }

    public interface OnTouchingLetterChangedListener {
        public void onTouchingLetterChanged();
    }
}
