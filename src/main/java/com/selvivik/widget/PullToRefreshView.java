/*
 * A vertical LinearLayout that wraps one scrolling content view with a pull-down header and a
 * pull-up footer. The header is added first, with a negative top margin equal to its height, and
 * the footer is appended after the inflated children. Every pull moves only the header's top
 * margin, which shifts the whole column. onInterceptTouchEvent asks checkPullDirection for a
 * direction once the content sits at an edge; onTouchEvent then moves the margin and, on release,
 * either starts a refresh and calls its listener or snaps back. While a refresh runs, touches stay
 * locked until finishHeaderRefresh or finishFooterRefresh is called.
 */
package com.selvivik.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import com.selvivik.R;
import com.selvivik.compere.bean.H5PageJsBean;
import com.selvivik.util.AppConstants;
import com.selvivik.util.LogUtil;
import com.selvivik.util.ScreenUtil;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("NewApi")
public class PullToRefreshView extends LinearLayout {

    /**
     * These are raw screen coordinates. lastX is set on DOWN. lastY is set on DOWN and is also
     * advanced after each MOVE handled in onTouchEvent.
     */
    public int lastY, lastX;
    /**
     * Used as the log tag in onTouchEvent.
     */
    protected final String tag = getClass().getSimpleName();
    // refresh states
    protected static final int PULL_TO_REFRESH = 2;
    protected static final int RELEASE_TO_REFRESH = 3;
    protected static final int REFRESHING = 4;
    // pull states
    protected static final int PULL_UP_STATE = 0;
    protected static final int PULL_DOWN_STATE = 1;
    public interface OnPullDownStateChangeListener {
        void onPullUp();

        void onPullDown();
    }

    public interface OnHeaderRefreshListener {
        public void onHeaderRefresh(PullToRefreshView view);
    }

    public interface OnFooterRefreshListener {
        public void onFooterRefresh(PullToRefreshView view);
    }

    public interface OnPullDownChangeListener {
        void onPullDownMove(int deltaY);
    }

    private View headerView, footerView;
    protected AdapterView<?> adapterView;
    private ScrollView scrollView;
    private WebView webView;
    /**
     * Regions of the web page, in dip from the page top, where a horizontal move stops the parent
     * from intercepting. setH5PageRange and setWebViewImageSize each replace the whole list.
     */
    private List<H5PageJsBean> h5PageBeans = new ArrayList<H5PageJsBean>();

    protected OnHeaderRefreshListener headerRefreshListener;
    protected OnFooterRefreshListener footerRefreshListener;
    protected OnPullDownChangeListener pullDownChangeListener;
    protected OnPullDownStateChangeListener pullDownStateChangeListener;

    private ProgressBar footerProgress;
    private ImageView footerArrow;
    private TextView headerText, footerText, lastUpdatedText;
    private RotateAnimation flipUpAnimation, flipDownAnimation;
    private LayoutInflater inflater;
    private int headerHeight, footerHeight;
    /**
     * Not assigned in this class, so it keeps the default 0. startHeaderRefresh therefore parks
     * the header fully visible.
     */
    private int refreshOffset;

    /**
     * Both states start at 0, which matches none of the three refresh constants until a pull or
     * initRefreshState sets them.
     */
    protected int headerState;
    protected int footerState;
    /**
     * Defaults to 0, which is PULL_UP_STATE, until checkPullDirection sets it.
     */
    protected int pullDirection;
    /**
     * Set while a refresh runs. onTouchEvent then consumes every event without moving anything.
     */
    private boolean touchLocked;

    /**
     * Field initializers run after the LinearLayout constructor, so getResources() is available
     * here.
     */
    private String pullLabel = getResources().getString(R.string.pull_to_refresh_pull_label);
    private String refreshingLabel = getResources().getString(R.string.pull_to_refresh_refreshing_label);
    private String releaseLabel = getResources().getString(R.string.pull_to_refresh_release_label);

    public String getRefreshPullLabel() {
        return pullLabel;
    }

    public void setRefreshPullLabel(String pullLabel) {
        this.pullLabel = pullLabel;
    }

    public String getRefreshRefreshingLabel() {
        return refreshingLabel;
    }

    public void setRefreshRefreshingLabel(String refreshingLabel) {
        this.refreshingLabel = refreshingLabel;
    }

    public String getRefreshReleaseLabel() {
        return releaseLabel;
    }

    public void setRefreshReleaseLabel(String releaseLabel) {
        this.releaseLabel = releaseLabel;
    }

    public PullToRefreshView(Context context) {
        super(context);
        // Each constructor builds the animations and the header. The footer waits for
        // onFinishInflate.
        initAnimations();
    }

    public PullToRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAnimations();
    }

    public PullToRefreshView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initAnimations();
    }

    private void initAnimations() {
        // Turns the footer arrow 180 degrees counter-clockwise about its center over 250 ms and
        // keeps the end pose. flipDownAnimation turns it back.
        flipUpAnimation = new RotateAnimation(0, -180, RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        flipUpAnimation.setInterpolator(new LinearInterpolator());
        flipUpAnimation.setDuration(250);
        flipUpAnimation.setFillAfter(true);
        flipDownAnimation = new RotateAnimation(-180, 0, RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        flipDownAnimation.setInterpolator(new LinearInterpolator());
        flipDownAnimation.setDuration(250);
        flipDownAnimation.setFillAfter(true);

        inflater = LayoutInflater.from(getContext());
        // The header is added here, before any XML children, so it ends up as child 0.
        initHeader();
    }

    private void initHeader() {

        // Inflating with this layout as root, but not attached, gives the view LinearLayout
        // params; the params are replaced below.
        headerView = inflater.inflate(R.layout.refresh_header, this, false);
        headerText = (TextView) headerView.findViewById(R.id.pull_to_refresh_text);
        lastUpdatedText = (TextView) headerView.findViewById(R.id.pull_to_refresh_updated_at);
        // Measuring here, before any layout pass, is what makes the measured height usable in the
        // constructor.
        measureChild(headerView);
        headerHeight = headerView.getMeasuredHeight();
        LayoutParams headerParams = new LayoutParams(LayoutParams.FILL_PARENT, headerHeight);
        // A negative margin equal to the height hides the header above the layout. -headerHeight
        // is the resting value that every snap-back and finish returns to.
        headerParams.topMargin = -headerHeight;
        addView(headerView, headerParams);
    }

    // 隐藏头部
    public void hideHeader() {
        // INVISIBLE keeps the header's space, so the margin arithmetic based on headerHeight is
        // unchanged.
        headerView.setVisibility(View.INVISIBLE);
    }

    // 隐藏尾部
    public void hideFooter() {
        footerView.setVisibility(View.INVISIBLE);
    }

    protected void initFooter() {
        footerView = inflater.inflate(R.layout.refresh_footer, this, false);
        footerArrow = (ImageView) footerView.findViewById(R.id.pull_to_load_image);
        footerText = (TextView) footerView.findViewById(R.id.pull_to_load_text);
        footerProgress = (ProgressBar) footerView.findViewById(R.id.pull_to_load_progress);
        measureChild(footerView);
        footerHeight = footerView.getMeasuredHeight();
        LayoutParams footerParams = new LayoutParams(LayoutParams.FILL_PARENT, footerHeight);
        // Appended after the inflated children, so the footer becomes the last child.
        addView(footerView, footerParams);

    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The footer must exist before findChildViews runs, because findChildViews skips the last
        // child and takes it to be the footer.
        initFooter();
        findChildViews();
    }

    public void findChildViews() {
        int childCount = getChildCount();
        // Header, content and footer make at least three children.
        if (childCount < 3) {
            throw new IllegalArgumentException("this layout must contain 3 child views,and "
                    + "AdapterView or ScrollView must in the second position!");
        }
        View view;
        // The loop stops before the last child, the footer. If several children match one type,
        // the later one wins.
        for (int i = 0; i < childCount - 1; i++) {
            view = getChildAt(i);
            if (view instanceof AdapterView<?>) {
                adapterView = (AdapterView<?>) view;
            }
            if (view instanceof ScrollView) {
                scrollView = (ScrollView) view;
            }
            if (view instanceof WebView) {
                webView = (WebView) view;
            }
        }
        if (adapterView == null && scrollView == null && webView == null) {
            throw new IllegalArgumentException(
                    "must contain a AdapterView or ScrollView or WebView in this layout!");
        }
    }

    private void measureChild(View child) {
        ViewGroup.LayoutParams p = child.getLayoutParams();
        if (p == null) {
            p = new ViewGroup.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
        }
        int childWidthSpec = ViewGroup.getChildMeasureSpec(0, 0, p.width);
        int lpHeight = p.height;
        int childHeightSpec;
        // A fixed positive height is measured exactly. MATCH_PARENT and WRAP_CONTENT are measured
        // unspecified, so the child reports its natural height, which becomes headerHeight or
        // footerHeight.
        if (lpHeight > 0) {
            childHeightSpec = MeasureSpec.makeMeasureSpec(lpHeight, MeasureSpec.EXACTLY);
        } else {
            childHeightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        }
        child.measure(childWidthSpec, childHeightSpec);
    }

    private boolean isInsideH5Page(int y) {
        int[] loca = new int[2];
        // The regions are in dip from the page top. Converting them to px and adding the WebView's
        // screen top minus its scroll gives screen rows that compare with getRawY().
        webView.getLocationOnScreen(loca);
        final int i = loca[1];
        for (final H5PageJsBean h5Page : h5PageBeans) {
            if (h5Page == null) {
                continue;
            }
            int endY = ScreenUtil.dipToPx(AppConstants.context, h5Page.getH())
                    + ScreenUtil.dipToPx(AppConstants.context, h5Page.getY()) + i - webView.getScrollY();
            // Example: WebView top at 200px, scrollY 100, density 2, y = 50dp and h = 100dp give
            // startY = 100 + 200 - 100 = 200 and endY = 400, so raw y 300 is inside. Both bounds
            // are exclusive.
            int startY = ScreenUtil.dipToPx(AppConstants.context, h5Page.getY()) + i - webView.getScrollY();
            if (y < endY && y > startY) {
                return true;
            }
        }
        return false;
    }

    public void setH5PageRange(int tempH5PageY, int h5PageHeight) {
        // Replaces any earlier regions with this single region. The values are dip, as
        // isInsideH5Page expects.
        if (h5PageBeans != null) {
            h5PageBeans.clear();
            H5PageJsBean bean = new H5PageJsBean();
            bean.setY(tempH5PageY);
            bean.setH(h5PageHeight);
            h5PageBeans.add(bean);
        }
    }

    public void setWebViewImageSize(H5PageJsBean images) {
        // A bean with a null list leaves the current regions untouched.
        if (h5PageBeans != null && images.getList() != null) {
            h5PageBeans.clear();
            h5PageBeans.addAll(images.getList());
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Raw coordinates keep lastY comparable while the header margin moves this view on screen.
        int y = (int) event.getRawY();
        int x = (int) event.getRawX();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastY = y;
                lastX = x;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Gives the parent back its right to intercept after a gesture that was claimed
                // for the web page.
                getParent().requestDisallowInterceptTouchEvent(false);
                break;
            case MotionEvent.ACTION_MOVE:
                if (webView != null) {
                    // x - lastX is measured from the DOWN point, so any horizontal drift inside a
                    // region keeps the parent out for the rest of the touch.
                    if (isInsideH5Page(y) && (x - lastX) != 0) {
                        getParent().requestDisallowInterceptTouchEvent(true);
                    }
                }
                // lastY is not advanced here, so deltaY is the total distance since DOWN.
                final int deltaY = y - lastY;
                if (checkPullDirection(deltaY)) {
                    // Claiming the gesture routes the following events to onTouchEvent.
                    return true;
                }
        }
        // DOWN, UP and CANCEL are never intercepted.
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!touchLocked) {
            int eventY = (int) event.getRawY();
            // lastY advances after each MOVE, so deltaY is the step since the previous event. The
            // first MOVE after interception still carries the distance since DOWN.
            int deltaY = eventY - lastY;
            switch (event.getAction()) {
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    int topMargin = getHeaderTopMargin();
                    // The header margin decides both outcomes. A pull-down refreshes once the
                    // header is fully shown, which is margin >= 0.
                    if (pullDirection == PULL_DOWN_STATE) {
                        if (topMargin >= 0) {
                            // 开始刷新
                            startHeaderRefresh();
                        } else {
                            // 还没有执行刷新，恢复topMargin的状态
                            setHeaderTopMargin(-headerHeight);
                        }
                    } else if (pullDirection == PULL_UP_STATE) {
                        // Example: a 60px header and a 50px footer give a threshold of -110. The
                        // content must rise the full footer height past the resting -60 before a
                        // release refreshes.
                        if (topMargin <= -(headerHeight + footerHeight)) {
                            // 开始刷新
                            startFooterRefresh();
                        } else {
                            // 还没有执行刷新，恢复topMargin的状态
                            setHeaderTopMargin(-headerHeight);
                        }
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (pullDirection == PULL_DOWN_STATE) {
                        LogUtil.debug(tag, "--- pull down!parent view move! " + deltaY);
                        // The header moves before the listeners run, so they see the new margin.
                        updateHeaderPull(deltaY);
                        if (pullDownStateChangeListener != null) {
                            pullDownStateChangeListener.onPullDown();
                        }
                        if (pullDownChangeListener != null) {
                            pullDownChangeListener.onPullDownMove(deltaY);
                        }
                    } else if (pullDirection == PULL_UP_STATE) {
                        LogUtil.debug(tag, "pull up!parent view move!");
                        if (pullDownStateChangeListener != null) {
                            pullDownStateChangeListener.onPullUp();
                        }
                        updateFooterPull(deltaY);
                    }
                    lastY = eventY;
                    break;
            }
            // LinearLayout's own handling follows, but the margin work above is done whatever it
            // returns.
            return super.onTouchEvent(event);
        }
        // Consumed while a refresh is running.
        return true;
    }

    public boolean checkPullDirection(int deltaY) {
        boolean isTopEvent = false;
        // During a refresh every move is claimed, and touches stay locked until a finish method
        // unlocks them.
        if (headerState == REFRESHING || footerState == REFRESHING) {
            lockTouch();
            isTopEvent = true;
        } else {
            if (adapterView != null) {
                // A 5px dead zone ignores small vertical jitter for list content.
                if (deltaY > 5) {
                    View child = adapterView.getChildAt(0);
                    if (child == null) {
                        return isTopEvent;
                    }
                    // 是否滑到顶端
                    if (adapterView.getFirstVisiblePosition() == 0 && child.getTop() == 0) {
                        isTopEvent = true;
                        pullDirection = PULL_DOWN_STATE;
                    } else {
                        // Lists with top padding put the first child at the padding. Up to 8px of
                        // difference still counts as the top, e.g. padding 10 and top 16.
                        int top = child.getTop();
                        int padding = adapterView.getPaddingTop();
                        if (adapterView.getFirstVisiblePosition() == 0
                                && Math.abs(top - padding) <= 8) {
                            isTopEvent = true;
                            pullDirection = PULL_DOWN_STATE;
                        }
                    }
                } else if (deltaY < -5) {
                    View child = adapterView.getChildAt(adapterView.getChildCount() - 1);

                    if (adapterView.getChildAt(0) == null) {
                        return isTopEvent;
                    }
                    if (child == null) {
                        return isTopEvent;

                    }
                    // The list is at its bottom when the last child ends within this layout's
                    // height and the adapter's last item is visible.
                    if (child.getBottom() <= getHeight()
                            && adapterView.getLastVisiblePosition() == adapterView.getCount() - 1) {
                        isTopEvent = true;
                        pullDirection = PULL_UP_STATE;
                    }
                }
            }
            if (scrollView != null) {
                View child = scrollView.getChildAt(0);
                // ScrollView content has no dead zone. A pull-up needs the child's measured height
                // to fit within this layout's height plus the scroll offset.
                if (deltaY > 0 && scrollView.getScrollY() == 0) {
                    isTopEvent = true;
                    pullDirection = PULL_DOWN_STATE;
                } else if (deltaY < 0
                        && child.getMeasuredHeight() <= getHeight() + scrollView.getScrollY()) {
                    isTopEvent = true;
                    pullDirection = PULL_UP_STATE;
                }
            }

            if (webView != null) {
                // Web content can only start a pull-down; no pull-up direction is set for it.
                if (deltaY > 0 && webView.getScrollY() == 0) {
                    isTopEvent = true;
                    pullDirection = PULL_DOWN_STATE;
                }
            }
        }
        // When several content types are present, the later checks overwrite pullDirection.
        return isTopEvent;
    }

    private void updateHeaderPull(int deltaY) {
        // 移动头部的margin
        int topMargin = moveHeaderBy(deltaY);

        // 状态改变
        if (topMargin >= 0 && headerState != RELEASE_TO_REFRESH) {
            // The label changes once, on crossing into release. While the margin stays >= 0 the
            // state is not rewritten.
            headerText.setText(getRefreshReleaseLabel());
            headerState = RELEASE_TO_REFRESH;
        } else if (topMargin < 0 && topMargin > -headerHeight) {
            // At a margin of -headerHeight or below, neither branch runs and the label keeps its
            // last text.
            headerText.setText(getRefreshPullLabel());
            headerState = PULL_TO_REFRESH;
        }
    }

    private void updateFooterPull(int deltaY) {
        // 移动头部的margin
        int topMargin = moveHeaderBy(deltaY);

        // 状态改变
        if (topMargin <= -(headerHeight + footerHeight) && footerState != RELEASE_TO_REFRESH) {
            footerText.setText(R.string.pull_to_refresh_footer_release_label);
            footerArrow.clearAnimation();
            // The arrow flips up once, on crossing the threshold, and flips back only when the
            // footer leaves RELEASE_TO_REFRESH.
            footerArrow.startAnimation(flipUpAnimation);
            footerState = RELEASE_TO_REFRESH;
        } else if (topMargin > -(headerHeight + footerHeight)) {
            if (footerState == RELEASE_TO_REFRESH) {
                footerArrow.clearAnimation();
                footerArrow.startAnimation(flipDownAnimation);
            }
            footerText.setText(R.string.pull_to_refresh_footer_pull_label);
            footerState = PULL_TO_REFRESH;
        }
    }

    // 移动头部的margin
    private int moveHeaderBy(int deltaY) {
        // The margin moves 60% of the finger, so a 50px drag adds 30. The int cast truncates, so a
        // 1px step adds 0.
        final float ratio = 0.6f;
        LayoutParams headerLayoutParams = (LayoutParams) headerView.getLayoutParams();
        headerLayoutParams.topMargin = headerLayoutParams.topMargin + (int) (deltaY * ratio);
        headerView.setLayoutParams(headerLayoutParams);
        invalidate();
        // A positive deltaY lowers the header into view. A negative one raises it past
        // -headerHeight, which shifts the content up and uncovers the footer.
        return headerLayoutParams.topMargin;
    }

    public void startHeaderRefresh() {
        // REFRESHING is set first, so checkPullDirection locks touch on the next move.
        headerState = REFRESHING;
        setHeaderTopMargin(-refreshOffset);
        headerText.setText(getRefreshRefreshingLabel());
        if (headerRefreshListener != null) {
            headerRefreshListener.onHeaderRefresh(this);
        }
    }

    private void startFooterRefresh() {
        footerState = REFRESHING;
        // The footer is held fully uncovered while it refreshes.
        setHeaderTopMargin(-(headerHeight + footerHeight));
        footerArrow.setVisibility(View.GONE);
        footerArrow.clearAnimation();
        // The arrow image is dropped while the progress spinner shows; finishFooterRefresh sets it
        // again.
        footerArrow.setImageDrawable(null);
        footerProgress.setVisibility(View.VISIBLE);
        footerText.setText(R.string.pull_to_refresh_footer_refreshing_label);
        if (footerRefreshListener != null) {
            footerRefreshListener.onFooterRefresh(this);
        }
    }

    private void setHeaderTopMargin(int topMargin) {
        LayoutParams params = (LayoutParams) headerView.getLayoutParams();
        params.topMargin = topMargin;
        headerView.setLayoutParams(params);
        invalidate();
    }

    public void finishHeaderRefresh() {

        // Returns the header to its hidden rest position.
        setHeaderTopMargin(-headerHeight);
        headerText.setText(getRefreshPullLabel());
        headerState = PULL_TO_REFRESH;

        // 开解锁，否则View无法响应touch
        unlockTouch();
    }

    public void finishFooterRefresh() {

        // Only the header margin uncovers the footer, so resetting that margin hides the footer
        // again.
        setHeaderTopMargin(-headerHeight);
        footerArrow.setVisibility(View.VISIBLE);
        footerArrow.setImageResource(R.drawable.arrow_up);
        footerText.setText(R.string.pull_to_refresh_footer_pull_label);
        footerProgress.setVisibility(View.GONE);
        footerState = PULL_TO_REFRESH;

        // 开解锁，否则View无法响应touch
        unlockTouch();
    }

    public void setLastUpdated(CharSequence lastUpdated) {
        // A null value hides the line instead of showing empty text.
        if (lastUpdated != null) {
            lastUpdatedText.setVisibility(View.VISIBLE);
            lastUpdatedText.setText(lastUpdated);
        } else {
            lastUpdatedText.setVisibility(View.GONE);
        }
    }

    public int getHeaderTopMargin() {
        LayoutParams params = (LayoutParams) headerView.getLayoutParams();
        return params.topMargin;
    }

    /**
     * Lock current view is lock
     */
    protected void lockTouch() {
        // Called from checkPullDirection when a refresh is already running.
        touchLocked = true;
    }

    /**
     * unlockTouch：Unlock current view that is locked
     */
    private void unlockTouch() {
        touchLocked = false;
    }

    public void setOnHeaderRefreshListener(OnHeaderRefreshListener headerListener) {
        headerRefreshListener = headerListener;
    }

    public void setOnFooterRefreshListener(OnFooterRefreshListener footerListener) {
        footerRefreshListener = footerListener;
    }

    public void setOnPullDownChangeListener(OnPullDownChangeListener pullDownChangeListener) {
        this.pullDownChangeListener = pullDownChangeListener;
    }

    public void setmOnPullDownStateChangeListener(
            OnPullDownStateChangeListener pullDownStateChangeListener) {
        this.pullDownStateChangeListener = pullDownStateChangeListener;
    }

    // members the older screens call (com.selvivik.activity.*)

    /** 显示尾部（hideFooter 之后再次显示） */
    public void showFooter() {
        footerView.setVisibility(View.VISIBLE);
    }

    /** 头部、尾部回到“下拉/上拉刷新”的初始状态 */
    public void initRefreshState() {
        // Resets only the state codes. Margins, labels, the arrow and the touch lock stay as they
        // are.
        headerState = PULL_TO_REFRESH;
        footerState = PULL_TO_REFRESH;
    }
}
