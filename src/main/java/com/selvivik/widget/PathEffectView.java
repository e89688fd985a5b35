/*
 * Draws one light gray dashed horizontal line along the top edge, as wide as the view. Nothing is
 * drawn until setDashStyle supplies a valid interval array.
 */
package com.selvivik.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.selvivik.util.LogUtils;

public class PathEffectView extends View {

    // 首个值表示实线长度，第二个值表示空白长度
    private float[] dashIntervals;

    public PathEffectView(Context context) {
        super(context);
    }

    public PathEffectView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PathEffectView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * A new Paint is built on every draw, so it picks up the current height and intervals.
     */
    private Paint createPaint() {
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.LTGRAY);
        LogUtils.debug("getMeasuredHeight()", getMeasuredHeight() + "");
        // The stroke is centered on the path at y = 0, so only its lower half, about half the view
        // height, falls inside the view.
        paint.setStrokeWidth(getMeasuredHeight());
        // 设置画笔的路径效果，第一个参数为间隔数组，第二个参数为偏移量
        paint.setPathEffect(new DashPathEffect(dashIntervals, 1.0F));
        return paint;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // This mainly covers the case where no pattern has been set yet, since setDashStyle
        // already rejects empty and odd-length arrays.
        if (dashIntervals == null || dashIntervals.length < 2 || (dashIntervals.length % 2 != 0))
            return;
        Path path = new Path();
        path.moveTo(0, 0);
        path.lineTo(getMeasuredWidth(), 0);
        canvas.drawPath(path, createPaint());
    }

    /**
     * Invalid input is ignored and the previous pattern is kept. The array is stored as passed,
     * and no redraw is requested here.
     */
    public void setDashStyle(float[] dashIntervals) {
        if (dashIntervals == null || dashIntervals.length == 0 || dashIntervals.length % 2 != 0)
            return;
        this.dashIntervals = dashIntervals;
    }

}
