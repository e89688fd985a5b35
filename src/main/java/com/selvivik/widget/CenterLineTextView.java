/*
 * Draws a horizontal line across the full width of the view, just below its vertical middle, over
 * the text the parent class draws. The line's colour and thickness come from XML attributes in the
 * constructor. Each setter stores its value and then pushes it into the shared paint through
 * refreshPaint.
 */
package com.selvivik.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.selvivik.R;

/**
 * 文字中间划横线
 */

public class CenterLineTextView extends MoneyTextView {
    //默认颜色
    private int defaultLineColor = Color.BLACK;
    //画线的画笔
    private Paint linePaint;
    //线的颜色
    private int lineColor;
    //线的高度
    private int lineHeight;

    //线的颜色或高度更改时，更新画笔
    public void refreshPaint() {
        // The constructor calls the setters before linePaint exists, so this check skips them
        // then. The constructor applies both values itself once the paint is built.
        if (linePaint != null) {
            linePaint.setStrokeWidth(lineHeight);
            linePaint.setColor(getLineColor());
        }
    }


    public CenterLineTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.CenterLineTextView);
        this.setLineColor(ta.getColor(0, defaultLineColor));
        this.setLineHeight(ta.getDimensionPixelSize(1, 1));
        ta.recycle();

        // 初始化画笔
        linePaint = new Paint();
        linePaint.setAntiAlias(true);
        linePaint.setDither(true);
        linePaint.setStrokeWidth(lineHeight);
        linePaint.setColor(getLineColor());
    }


    public int getLineColor() {
        return lineColor;
    }

    @Override
    public int getLineHeight() {
        return super.getLineHeight();
    }
    
    public void setLineColor(int lineColor) {
        this.lineColor = lineColor;
        refreshPaint();
    }

    @Override
    public void setLineHeight(int lineHeight) {
        this.lineHeight = lineHeight;
        refreshPaint();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (getText() != null && getWidth() != 0 && getHeight() != 0) {
            // This is integer arithmetic. With a height of 40 and a line height of 3, the line
            // sits at 20 + 0 = 20; with a line height of 8 it sits at 22.
            int baseY = getHeight() / 2 + lineHeight / 4;
            canvas.drawLine(0, baseY, getWidth(), baseY, linePaint);
        }
    }
}
