// Stand-in for the SlidingMenu library (a fork; not served): a working sliding container. Attached to
// an activity it takes the window's content as the layer above and shows the menu layout behind it,
// on the left. The menu opens by toggle() or by dragging the content to the right (touch mode
// FULLSCREEN, unless a view under the finger scrolls that way), and closes by toggle(), a drag to the
// left or a tap on the visible strip of the content. It snaps open or shut without animation, calling
// OnOpenListener when opening starts, then OnOpenedListener, and OnClosedListener once shut. The canvas
// transformers draw each layer with the fraction opened; the closed menu is invisible.
package com.jeremyfeinstein.slidingmenu.lib;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class SlidingMenu extends FrameLayout {
    /** The whole window (title included) slides. */
    public static final int SLIDING_WINDOW = 0;
    /** The menu is on the left. */
    public static final int LEFT = 0;
    public static final int TOUCHMODE_FULLSCREEN = 1;
    public static final int TOUCHMODE_NONE = 2;

    public interface CanvasTransformer {
        void transformCanvas(Canvas canvas, float percentOpen);
    }

    public interface OnOpenListener {
        void onOpen();
    }

    public interface OnOpenedListener {
        void onOpened();
    }

    public interface OnClosedListener {
        void onClosed();
    }

    private final Layer behind;
    private final Layer above;
    private int behindOffset;
    private float behindScrollScale = 0.33f;
    private float fadeDegree;
    private int touchModeAbove = TOUCHMODE_FULLSCREEN;
    private int mode = LEFT;
    /** 0 shut, 1 open. */
    private float percentOpen;
    private boolean menuShowing;
    private boolean openingStarted;
    private OnOpenListener openListener;
    private OnOpenedListener openedListener;
    private OnClosedListener closedListener;

    private final int touchSlop;
    private final int minFlingVelocity;
    private VelocityTracker velocityTracker;
    private float downX, downY, percentAtDown;
    private boolean dragging;

    public SlidingMenu(Context context) {
        super(context);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        touchSlop = configuration.getScaledTouchSlop();
        minFlingVelocity = configuration.getScaledMinimumFlingVelocity() * 4;
        behind = new Layer(context, true);
        above = new Layer(context, false);
        addView(behind, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(above, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        behind.setVisibility(INVISIBLE);
    }

    /** Moves the activity's window content into the layer above and puts this container in its place. */
    public void attachToActivity(Activity activity, int slideStyle) {
        // slideStyle is ignored in this stub, so the decor view's first child is always moved, as
        // with SLIDING_WINDOW. In the SlidingMenu library, SLIDING_CONTENT instead moves only what
        // sits inside the window's content view.
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        View content = decor.getChildAt(0);
        decor.removeView(content);
        if (content.getBackground() == null) {
            // The content must hide the menu behind it, so it gets the window's background.
            TypedArray a = activity.getTheme().obtainStyledAttributes(new int[] {android.R.attr.windowBackground});
            int background = a.getResourceId(0, 0);
            a.recycle();
            if (background != 0) {
                content.setBackgroundResource(background);
            } else {
                content.setBackgroundColor(Color.WHITE);
            }
        }
        above.addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        decor.addView(this, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setMenu(int layoutRes) {
        behind.removeAllViews();
        LayoutInflater.from(getContext()).inflate(layoutRes, behind, true);
    }

    public void setMode(int mode) {
        // Any value is stored here, whereas the SlidingMenu library throws IllegalStateException
        // for a mode other than LEFT, RIGHT or LEFT_RIGHT. In this stub the menu stays on the left
        // whatever the mode; a mode other than LEFT only stops the menu from opening by drag.
        this.mode = mode;
    }

    public void setTouchModeAbove(int touchMode) {
        touchModeAbove = touchMode;
    }

    /** Width of the content that stays visible when the menu is open. */
    public void setBehindOffsetRes(int dimenRes) {
        behindOffset = getResources().getDimensionPixelSize(dimenRes);
        requestLayout();
    }

    public void setFadeDegree(float degree) {
        fadeDegree = degree;
    }

    /** How far the menu moves per pixel the content moves (parallax), 0..1. */
    public void setBehindScrollScale(float scale) {
        behindScrollScale = scale;
    }

    public void setBehindCanvasTransformer(CanvasTransformer transformer) {
        behind.transformer = transformer;
    }

    public void setAboveCanvasTransformer(CanvasTransformer transformer) {
        above.transformer = transformer;
    }

    public void setOnOpenListener(OnOpenListener listener) {
        openListener = listener;
    }

    public void setOnOpenedListener(OnOpenedListener listener) {
        openedListener = listener;
    }

    public void setOnClosedListener(OnClosedListener listener) {
        closedListener = listener;
    }

    public boolean isMenuShowing() {
        return menuShowing;
    }

    public void toggle() {
        // This stub jumps straight to fully open or shut, whereas the SlidingMenu library's
        // toggle() animates the slide by default.
        settle(!menuShowing);
    }

    private int menuWidth() {
        return Math.max(0, getWidth() - behindOffset);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(width, height);
        above.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        behind.measure(MeasureSpec.makeMeasureSpec(Math.max(0, width - behindOffset), MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        above.layout(0, 0, right - left, bottom - top);
        behind.layout(0, 0, behind.getMeasuredWidth(), bottom - top);
        applyPosition();
    }

    private void setPercentOpen(float percent) {
        percentOpen = Math.max(0f, Math.min(1f, percent));
        applyPosition();
    }

    private void applyPosition() {
        int width = menuWidth();
        above.setTranslationX(percentOpen * width);
        behind.setTranslationX(-(1f - percentOpen) * width * behindScrollScale);
        behind.setVisibility(percentOpen > 0f ? VISIBLE : INVISIBLE);
        behind.invalidate();
        above.invalidate();
    }

    /** Snaps open or shut and tells the listeners. */
    private void settle(boolean open) {
        boolean wasShowing = menuShowing;
        if (open && !openingStarted && !wasShowing) {
            openingStarted = true;
            if (openListener != null) {
                openListener.onOpen();
            }
        }
        setPercentOpen(open ? 1f : 0f);
        menuShowing = open;
        if (open) {
            if (openedListener != null) {
                openedListener.onOpened();
            }
        } else if (wasShowing || openingStarted) {
            if (closedListener != null) {
                closedListener.onClosed();
            }
        }
        openingStarted = false;
    }

    private boolean onContentStrip(float x) {
        return menuShowing && x >= menuWidth();
    }

    /** Whether a horizontal drag of dx may start here: closing when open, opening in FULLSCREEN mode. */
    private boolean dragAllowed(float dx, MotionEvent event) {
        if (menuShowing) {
            return dx < 0;
        }
        return touchModeAbove == TOUCHMODE_FULLSCREEN && mode == LEFT && dx > 0
                && !canScroll(above, (int) dx, (int) event.getX(), (int) event.getY());
    }

    /** True when a view under (x, y) can itself scroll against a drag of dx. */
    private boolean canScroll(View view, int dx, int x, int y) {
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            int scrolledX = x + view.getScrollX();
            int scrolledY = y + view.getScrollY();
            for (int i = group.getChildCount() - 1; i >= 0; i--) {
                View child = group.getChildAt(i);
                if (child.getVisibility() == VISIBLE && scrolledX >= child.getLeft() && scrolledX < child.getRight()
                        && scrolledY >= child.getTop() && scrolledY < child.getBottom()
                        && canScroll(child, dx, scrolledX - child.getLeft(), scrolledY - child.getTop())) {
                    return true;
                }
            }
        }
        return view != above && view.canScrollHorizontally(-dx);
    }

    private boolean startDragIfMoved(MotionEvent event) {
        float dx = event.getX() - downX;
        float dy = event.getY() - downY;
        if (Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(dy) && dragAllowed(dx, event)) {
            dragging = true;
            if (!menuShowing && !openingStarted) {
                openingStarted = true;
                if (openListener != null) {
                    openListener.onOpen();
                }
            }
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        return dragging;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                percentAtDown = percentOpen;
                dragging = false;
                return onContentStrip(downX);
            case MotionEvent.ACTION_MOVE:
                return dragging || startDragIfMoved(event);
            default:
                return dragging;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                percentAtDown = percentOpen;
                dragging = false;
                return menuShowing || touchModeAbove == TOUCHMODE_FULLSCREEN;
            case MotionEvent.ACTION_MOVE:
                if (dragging || startDragIfMoved(event)) {
                    int width = menuWidth();
                    setPercentOpen(width == 0 ? percentAtDown : percentAtDown + (event.getX() - downX) / width);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    velocityTracker.computeCurrentVelocity(1000);
                    float velocity = velocityTracker.getXVelocity();
                    boolean open = velocity > minFlingVelocity || (velocity > -minFlingVelocity && percentOpen > 0.5f);
                    settle(open);
                } else if (event.getActionMasked() == MotionEvent.ACTION_UP && onContentStrip(event.getX())) {
                    settle(false);
                }
                dragging = false;
                velocityTracker.recycle();
                velocityTracker = null;
                return true;
            default:
                return true;
        }
    }

    /** One layer (menu behind or content above), drawn through its canvas transformer. */
    private final class Layer extends FrameLayout {
        private final boolean isBehind;
        CanvasTransformer transformer;

        Layer(Context context, boolean isBehind) {
            super(context);
            this.isBehind = isBehind;
        }

        @Override
        protected void dispatchDraw(Canvas canvas) {
            if (transformer == null) {
                super.dispatchDraw(canvas);
            } else {
                canvas.save();
                transformer.transformCanvas(canvas, percentOpen);
                super.dispatchDraw(canvas);
                canvas.restore();
            }
            if (isBehind && fadeDegree > 0f && percentOpen < 1f) {
                canvas.drawColor(Color.argb((int) (fadeDegree * 255 * (1f - percentOpen)), 0, 0, 0));
            }
        }
    }
}
