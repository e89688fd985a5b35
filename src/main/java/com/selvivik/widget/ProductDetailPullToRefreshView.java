/*
 * Intercepts vertical drags at the content's edges and moves itself with scrollTo, at half the
 * finger's distance, to pull a header down or a footer up. The first child that can scroll, or any
 * ScrollView, counts as the content. Each pull tracks a State: RELEASED once past the release
 * distance, REFRESHING while its listener works, and back to RESET when the owner calls the
 * matching complete method, which also scrolls back. Footer changes go through setFooterState,
 * which tells the footer state listeners. Header state is set directly and notifies no one.
 */
package com.selvivik.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

/**
 * Pull container of the detail pages (two pages, the product and its picture-text detail). Its
 * content is the first child that scrolls. Pulling down at the content's top (header pull) or up
 * at its bottom (footer pull) moves the content with the finger; released far enough, the
 * header or footer listener runs. Each pull can be switched on and off; the detail screens name
 * these switches differently, so several names lead to the same two switches.
 */
public class ProductDetailPullToRefreshView extends LinearLayout {

    public interface OnHeaderRefreshListener {
        void onHeaderRefresh(ProductDetailPullToRefreshView view);
    }

    public interface OnFooterRefreshListener {
        void onFooterRefresh(ProductDetailPullToRefreshView view);
    }

    /** Footer pull passed the release distance (sender) or fell back below it (sendDown). */
    public interface OnFooterRefreshStateListener {
        void sender();

        void sendDown();
    }

    /** Any change of the footer pull state. */
    public interface OnRefreshStateListener {
        void onRefreshStateChanged(ProductDetailPullToRefreshView view, State oldState);
    }

    /**
     * RESET at rest, PULL_TO_REFRESH short of the release distance, RELEASED past it, REFRESHING
     * after a release has run the listener.
     */
    public enum State {
        RESET, PULL_TO_REFRESH, RELEASED, REFRESHING
    }

    private boolean headerEnabled = true;
    private boolean footerEnabled = true;
    private OnHeaderRefreshListener headerListener;
    private OnFooterRefreshListener footerListener;
    private OnFooterRefreshStateListener footerStateListener;
    private OnRefreshStateListener refreshStateListener;
    private State headerState = State.RESET;
    private State footerState = State.RESET;
    private final int touchSlop;
    /**
     * Y of the last ACTION_DOWN; every pull distance in the gesture is measured from it.
     */
    private float downY;
    /** 1 pulling the header down, -1 pulling the footer up, 0 none. */
    private int pulling;

    public ProductDetailPullToRefreshView(Context context) {
        this(context, null);
    }

    public ProductDetailPullToRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /** Switches the footer (pull-up) on. */
    public void initHeaderState() {
        footerEnabled = true;
    }

    /** Switches the header (pull-down) off. */
    public void initFooterState() {
        headerEnabled = false;
    }

    /** Switches the footer (pull-up) off. */
    public void resetHeaderState() {
        footerEnabled = false;
    }

    /** Switches the header (pull-down) on. */
    public void resetFooterState() {
        headerEnabled = true;
    }

    public void enableHeader() {
        headerEnabled = true;
    }

    public void disableHeader() {
        headerEnabled = false;
    }

    public void enableFooter() {
        footerEnabled = true;
    }

    public void disableFooter() {
        footerEnabled = false;
    }

    /**
     * Like enableHeader and enableFooter, the prepare and reset methods below only switch their
     * pull on.
     */
    public void prepareHeader() {
        headerEnabled = true;
    }

    public void prepareFooter() {
        footerEnabled = true;
    }

    public void resetHeader() {
        headerEnabled = true;
    }

    public void resetFooter() {
        footerEnabled = true;
    }

    public void setOnHeaderRefreshListener(OnHeaderRefreshListener listener) {
        headerListener = listener;
    }

    public OnHeaderRefreshListener getOnHeaderRefreshListener() {
        return headerListener;
    }

    public void setOnFooterRefreshListener(OnFooterRefreshListener listener) {
        footerListener = listener;
    }

    public void setOnFooterRefreshStateListener(OnFooterRefreshStateListener listener) {
        footerStateListener = listener;
    }

    /**
     * Same name as the overload above, but it takes the general state listener. The two listeners
     * are stored separately, and both can be set.
     */
    public void setOnFooterRefreshStateListener(OnRefreshStateListener listener) {
        refreshStateListener = listener;
    }

    public State getFooterState() {
        return footerState;
    }

    public State getHeaderState() {
        return headerState;
    }

    /**
     * Sets the header state directly, so no state listener hears it, and scrolls the content back
     * into place.
     */
    public void onHeaderRefreshComplete() {
        headerState = State.RESET;
        scrollTo(0, 0);
    }

    public void onFooterRefreshComplete() {
        // Goes through setFooterState so the listeners hear the return to RESET.
        setFooterState(State.RESET);
        scrollTo(0, 0);
    }

    /** The distance a pull must reach to run its listener when released. */
    private int releaseDistance() {
        // For example, 180 pixels at density 3. It is compared with the half-speed offset, so the
        // finger must travel twice as far.
        return (int) (60 * getResources().getDisplayMetrics().density);
    }

    private View content() {
        // Takes the first child that can scroll either way, or any ScrollView even if it cannot
        // scroll yet. Otherwise it takes the first child, and returns null when there are no
        // children.
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.canScrollVertically(1) || child.canScrollVertically(-1)
                    || child instanceof android.widget.ScrollView) {
                return child;
            }
        }
        return getChildCount() > 0 ? getChildAt(0) : null;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                // Each gesture starts with no pull.
                pulling = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = event.getY() - downY;
                View content = content();
                if (content == null) {
                    break;
                }
                // Header pull: the finger moved down more than the touch slop, the header is on,
                // and the content is already at its top. Returning true sends the rest of the
                // gesture to onTouchEvent.
                if (dy > touchSlop && headerEnabled && !content.canScrollVertically(-1)) {
                    pulling = 1;
                    return true;
                }
                // The footer pull mirrors it: the finger moves up past the slop while the content
                // cannot scroll further down.
                if (dy < -touchSlop && footerEnabled && !content.canScrollVertically(1)) {
                    pulling = -1;
                    return true;
                }
                break;
            default:
                break;
        }
        // Otherwise the children keep getting the events.
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // With no pull in progress, ordinary LinearLayout handling applies.
        if (pulling == 0) {
            return super.onTouchEvent(event);
        }
        // Measured from the down point, so the slop distance counts as part of the pull.
        float dy = event.getY() - downY;
        switch (event.getAction()) {
            case MotionEvent.ACTION_MOVE:
                // The content follows the finger at half speed.
                int offset = (int) (dy / 2);
                if (pulling > 0) {
                    // A negative scroll moves the content down, and moving back above the start
                    // clamps to 0. With a 60px release distance, a finger 150px down gives offset
                    // 75 and RELEASED; 100px gives 50 and PULL_TO_REFRESH.
                    scrollTo(0, -Math.max(offset, 0));
                    headerState = Math.max(offset, 0) >= releaseDistance() ? State.RELEASED : State.PULL_TO_REFRESH;
                } else {
                    // Mirror for the footer: a positive scroll moves the content up.
                    scrollTo(0, Math.max(-offset, 0));
                    setFooterState(Math.max(-offset, 0) >= releaseDistance() ? State.RELEASED : State.PULL_TO_REFRESH);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // A cancel never runs a listener; it only resets.
                boolean release = event.getAction() == MotionEvent.ACTION_UP;
                int direction = pulling;
                // Cleared before the listeners run, so the view is no longer pulling by the time
                // they do.
                pulling = 0;
                if (direction > 0) {
                    // Runs only if the last move left the state RELEASED and a listener is set.
                    // The view then stays pulled out until onHeaderRefreshComplete is called.
                    if (release && headerState == State.RELEASED && headerListener != null) {
                        headerState = State.REFRESHING;
                        headerListener.onHeaderRefresh(this);
                    } else {
                        // Short pulls, cancels and missing listeners spring back at once.
                        onHeaderRefreshComplete();
                    }
                } else {
                    if (release && footerState == State.RELEASED && footerListener != null) {
                        setFooterState(State.REFRESHING);
                        footerListener.onFooterRefresh(this);
                    } else {
                        onFooterRefreshComplete();
                    }
                }
                return true;
            default:
                return true;
        }
    }

    private void setFooterState(State state) {
        State old = footerState;
        if (old == state) {
            // Unchanged states are ignored, so repeated moves past the distance do not call a
            // listener twice.
            return;
        }
        footerState = state;
        if (footerStateListener != null) {
            // sender fires on entering RELEASED. sendDown fires on leaving RELEASED for anything
            // but REFRESHING, or on any entry into RESET. For example, RELEASED to PULL_TO_REFRESH
            // gives sendDown, RELEASED to REFRESHING gives neither, and REFRESHING to RESET gives
            // sendDown.
            if (state == State.RELEASED) {
                footerStateListener.sender();
            } else if ((old == State.RELEASED && state != State.REFRESHING) || state == State.RESET) {
                footerStateListener.sendDown();
            }
        }
        if (refreshStateListener != null) {
            // Called on every change with the old state; the new one is available from
            // getFooterState.
            refreshStateListener.onRefreshStateChanged(this, old);
        }
    }
}
