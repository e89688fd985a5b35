/*
 * Gives an image view rounded corners in three steps: it renders the view into an offscreen
 * bitmap, erases the chosen corners from that bitmap, then draws the result. The radii and which
 * corners to round are read once, at construction. draw then calls one path helper for each
 * enabled corner, and all the helpers share the same erasing paint. Each helper fills the area
 * between the view's corner and a quarter ellipse of radiusX by radiusY.
 */
package com.selvivik.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.selvivik.R;

/**
 * 圆角形式ImageView
 */
public class RoundAngleImageView extends ImageView {
    private Paint maskPaint;
    private Paint bitmapPaint;

    /**
     * Radii are in pixels. The default of 5 is scaled by screen density only when no attributes
     * are given. When attributes are present but a radius is missing, it falls back to a raw 5 px.
     */
    private int radiusX = 5;
    private int radiusY = 5;
    private boolean roundTopLeft = true;
    private boolean roundTopRight = true;
    private boolean roundBottomLeft = true;
    private boolean roundBottomRight = true;

    public RoundAngleImageView(Context context) {
        super(context);
        initFromAttributes(context, null);
    }

    public RoundAngleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initFromAttributes(context, attrs);
    }

    public RoundAngleImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initFromAttributes(context, attrs);
    }

    /**
     * 从xml初始化属性
     */
    private void initFromAttributes(Context context, AttributeSet attrs) {
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RoundAngleImageView, 0, 0);
            radiusX = a.getDimensionPixelSize(0, radiusX);
            radiusY = a.getDimensionPixelSize(1, radiusY);
            roundTopLeft = a.getBoolean(2, roundTopLeft);
            roundTopRight = a.getBoolean(3, roundTopRight);
            roundBottomLeft = a.getBoolean(4, roundBottomLeft);
            roundBottomRight = a.getBoolean(5, roundBottomRight);
            a.recycle();
        } else {
            // For example, a density of 3 turns the default 5 into 15 px; the cast drops any
            // fraction.
            final float density = context.getResources().getDisplayMetrics().density;
            radiusX = (int) (radiusX * density);
            radiusY = (int) (radiusY * density);
        }

        maskPaint = new Paint();
        maskPaint.setColor(0xffffffff);
        maskPaint.setAntiAlias(true);
        // DST_OUT keeps the bitmap only where the drawn shape is transparent. Filling a path with
        // this opaque paint therefore clears those pixels to full transparency, and anti-aliasing
        // softens the arc's edge.
        maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));

        bitmapPaint = new Paint();
        // With no transfer mode, the finished bitmap is drawn normally over what is already on the
        // screen canvas, so the cleared corners show the background.
        bitmapPaint.setXfermode(null);
    }

    /**
     * 划左上角
     */
    private void drawTopLeftCorner(Canvas canvas) {
        Path path = new Path();
        path.moveTo(0, radiusY);
        path.lineTo(0, 0);
        path.lineTo(radiusX, 0);
        // The oval fills the top-left box of twice radiusX by twice radiusY. The arc starts at -90
        // degrees, its top point, which is the current point (radiusX, 0). Sweeping -90 degrees
        // ends it at the left point (0, radiusY), where close joins back to the start.
        path.arcTo(new RectF(0, 0, radiusX * 2, radiusY * 2), -90, -90);
        path.close();

        canvas.drawPath(path, maskPaint);
    }

    /**
     * 划左下角
     */
    private void drawBottomLeftCorner(Canvas canvas) {
        final Path path = new Path();
        path.moveTo(0, getHeight() - radiusY);
        path.lineTo(0, getHeight());
        path.lineTo(radiusX, getHeight());
        path.arcTo(new RectF(0, getHeight() - radiusY * 2, radiusX * 2 + 0, getHeight()), 90, 90);
        path.close();

        canvas.drawPath(path, maskPaint);
    }

    /**
     * 划右下角
     */
    private void drawBottomRightCorner(Canvas canvas) {
        final Path path = new Path();
        path.moveTo(getWidth() - radiusX, getHeight());
        path.lineTo(getWidth(), getHeight());
        path.lineTo(getWidth(), getHeight() - radiusY);
        path.arcTo(new RectF(getWidth() - radiusX * 2, getHeight() - radiusY * 2, getWidth(), getHeight()), 0, 90);
        path.close();

        canvas.drawPath(path, maskPaint);
    }

    /**
     * 划右上角
     */
    private void drawTopRightCorner(Canvas canvas) {
        final Path path = new Path();
        path.moveTo(getWidth(), radiusY);
        path.lineTo(getWidth(), 0);
        path.lineTo(getWidth() - radiusX, 0);
        path.arcTo(new RectF(getWidth() - radiusX * 2, 0, getWidth(), radiusY * 2 + 0), -90, 90);
        path.close();
        canvas.drawPath(path, maskPaint);
    }

    /**
     * 重写draw方法，实现圆角效果
     */
    @Override
    public void draw(Canvas canvas) {
        // Drawing into a separate bitmap lets DST_OUT erase only this view's pixels, not whatever
        // lies beneath. Both sizes must be positive for createBitmap.
        final Bitmap bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);

        final Canvas c = new Canvas(bitmap);
        super.draw(c);
        if (roundTopLeft) {
            drawTopLeftCorner(c);
        }

        if (roundTopRight) {
            drawTopRightCorner(c);
        }

        if (roundBottomLeft) {
            drawBottomLeftCorner(c);
        }

        if (roundBottomRight) {
            drawBottomRightCorner(c);
        }

        canvas.drawBitmap(bitmap, 0, 0, bitmapPaint);
        // A new bitmap is made on every draw. A software canvas draws it at once, so it is released
        // then; a hardware canvas replays it later, so it is left to the garbage collector.
        if (!canvas.isHardwareAccelerated()) {
            bitmap.recycle();
        }
    }
}
