/*
 * Feeds every touch to a scale detector and, when no pinch is in progress, to a gesture detector;
 * both change the base class's user scale through zoomTo and panBy. A pinch multiplies the current
 * scale around the focus point, a double tap toggles between 1 and 2, and a one-finger scroll pans
 * only while zoomed in.
 */
package com.selvivik.widget.photoView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

/**
 * Zoomable picture: two fingers zoom, one finger moves a zoomed picture, and a double tap (when
 * enabled) zooms in or back out.
 */
public class ImageViewTouch extends ImageViewTouchBase {
    private boolean doubleTapEnabled = true;
    private final ScaleGestureDetector scaleDetector;
    private final GestureDetector gestureDetector;

    public ImageViewTouch(Context context) {
        this(context, null);
    }

    public ImageViewTouch(Context context, AttributeSet attrs) {
        super(context, attrs);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // zoomTo clamps the result: at scale 1.5, a factor of 0.5 gives 0.75, which is
                // held at 1.
                zoomTo(getScale() * detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                return true;
            }
        });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDoubleTap(MotionEvent e) {
                if (!doubleTapEnabled) {
                    return false;
                }
                // Any scale above 1, even 1.1, goes back to 1; at 1, a double tap zooms to 2
                // around the tapped point.
                zoomTo(getScale() > 1f ? 1f : 2f, e.getX(), e.getY());
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                if (getScale() <= 1f) {
                    return false;
                }
                // Scroll distances are the old position minus the new one, so they are negated to
                // move the picture with the finger.
                panBy(-distanceX, -distanceY);
                return true;
            }
        });
    }

    public void setDoubleTapEnabled(boolean enabled) {
        doubleTapEnabled = enabled;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        if (!scaleDetector.isInProgress()) {
            gestureDetector.onTouchEvent(event);
        }
        // A zoomed picture keeps the gesture so the pager does not turn the page.
        getParent().requestDisallowInterceptTouchEvent(getScale() > 1f || event.getPointerCount() > 1);
        // Always consuming the event lets the detectors see each gesture from its down event.
        return true;
    }
}
