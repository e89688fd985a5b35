/*
 * A LinearLayout that adds pull-down refresh and pull-up load-more to a child list or scroll view,
 * and can also slide an advert header and a view pager that the caller supplies. Construction
 * inflates a header hidden by a negative top margin and adds a one-pixel spacer; onFinishInflate
 * then appends a footer and finds the scrollable child. onInterceptTouchEvent takes over a drag
 * once checkPullCondition picks a pull mode. onTouchEvent then changes margins on each move and,
 * on release, either snaps back or starts a refresh and calls the matching listener. Touch stays
 * locked during a refresh until onHeaderRefreshComplete or onFooterRefreshComplete runs.
 */
package com.selvivik.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.selvivik.R;
import com.selvivik.util.LogUtil;

//处理底部有scrollview或者有viewpager的上拉下拉刷新的view
@SuppressLint("NewApi")  
public class UserCenterPullToRefreshView extends LinearLayout {  
    /**
     * Kept so initSpacerView can build the spacer view; it is the same context that is passed to
     * super.
     */
    private Context context;
	public UserCenterPullToRefreshView(Context context) {  
        super(context);  
        this.context=context;
        init();  
    }  

    public UserCenterPullToRefreshView(Context context, AttributeSet attrs) {  
        super(context, attrs);  
        this.context=context;
        init();  
    }  

    public UserCenterPullToRefreshView(Context context, AttributeSet attrs, int defStyle) {  
        super(context, attrs, defStyle);  
        this.context=context;
        init();  
    }  
    
    /**
     * Compared with 1 in onHeaderRefreshComplete; the view pager margin is restored there only
     * when this equals 1.
     */
    private int isCurrentPage=0;
    /**
     * When true, a drag at the very top of the list or scroll view selects PULL_MODE_MOVE_TOP, so
     * the gesture slides the view pager or advert header before the refresh header opens.
     */
    private boolean specialRefresh=false;
    /**
     * indicatorHeight, navigationLayoutHeight and adverViewLayoutHeight are pixel sizes set by the
     * caller and default to 0; they set the clamps and rest positions of the advert and pager
     * margins.
     */
    private int indicatorHeight;
    /**
     * Must be set before any specialRefresh or advert-pushing gesture, because those paths read
     * its LayoutParams as LinearLayout.LayoutParams with no null check.
     */
    private ViewPager viewPagerContent;
    private RelativeLayout adverHeaderView;  
    public void setIsCurrentPage(int isCurrentPage) {
		this.isCurrentPage = isCurrentPage;
	}
    /**
     * Last applied pager and advert top margins, written by moveAdverAndPager, moveViewPager and
     * getViewPagerTopMargin so callers can read them.
     */
    public int viewPagerTopMargin=0;
    public int adverHeaderTopMargin=0;
    public int getIsCurrentPage() {
		return isCurrentPage;
	}
    public void setSpecialRefresh(boolean isSpecialRefresh) {
		this.specialRefresh = isSpecialRefresh;
	}
	public int getIndicatorHeight() {
		return indicatorHeight;
	}
	public void setIndicatorHeight(int indicatorHeight) {
		this.indicatorHeight = indicatorHeight;
	}
	public ViewPager getViewPagerContent() {
		return viewPagerContent;
	}
	public void setViewPagerContent(ViewPager viewPagerContent) {
		this.viewPagerContent = viewPagerContent;
	}
	public RelativeLayout getAdverHeaderView() {
		return adverHeaderView;
	}
	public void setAdverHeaderView(RelativeLayout adverHeaderView) {
		this.adverHeaderView = adverHeaderView;
	}
    public int getAdverViewLayoutHeight() {
		return adverViewLayoutHeight;
	}
	public void setAdverViewLayoutHeight(int adverViewLayoutHeight) {
		this.adverViewLayoutHeight = adverViewLayoutHeight;
	}
	
	public int getNavigationLayoutHeight() {
		return navigationLayoutHeight;
	}
	public void setNavigationLayoutHeight(int navigationLayoutHeight) {
		this.navigationLayoutHeight = navigationLayoutHeight;
	}
	
	private int adverViewLayoutHeight;
	private int navigationLayoutHeight;
	
	public boolean isPushingAdverHeader() {
		return pushingAdverHeader;
	}

	public void setPushingAdverHeaderStatus(boolean pushingAdverHeader) {
		this.pushingAdverHeader = pushingAdverHeader;
	}
	/**
	 * When true, header pulls also shift the view pager, and a pull-up moves the spacer view
	 * instead of the header.
	 */
	private boolean pushingAdverHeader=false;
	
	
    public View getHeaderView() {  
		return headerView;  
	}

	public void setHeaderView(View mHeaderView) {  
		this.headerView = mHeaderView;  
	}

	private View headerView;
    public TextView getHeaderTextView() {
		return headerTextView;
	}

	public void setHeaderTextView(TextView mHeaderTextView) {
		this.headerTextView = mHeaderTextView;
	}

	private TextView headerTextView;
    public int getLabelHeight() {  
		return labelHeight;  
	}

	public void setLabelHeight(int mLabelHeight) {  
		this.labelHeight = mLabelHeight;  
	}

	/**
	 * Sets how much of the header stays hidden above the top during a refresh: startHeaderRefresh
	 * sets the header margin to -labelHeight, so with the default 0 the whole header shows.
	 */
	private int labelHeight;
    public int getHeaderViewHeight() {  
		return headerViewHeight;  
	}

	public void setHeaderViewHeight(int mHeaderHeight) {  
		this.headerViewHeight = mHeaderHeight;  
	}
    
	private int headerViewHeight;// 下拉刷新头部View的高度
    /**
     * Field initializers such as the label fields below run after the LinearLayout constructor and
     * before init, so getResources is already usable there; the setters let a caller replace any
     * of the three status texts.
     */
    public String getRefreshPullLabel() {
		return refreshPullLabel;
	}

	public void setRefreshPullLabel(String refreshPullLabel) {
		this.refreshPullLabel = refreshPullLabel;
	}

	// user's customer label
    private String refreshPullLabel = getResources().getString(  
            R.string.pull_to_refresh_pull_label);// 下拉、下来刷新的状态文本
    
    public String getRefreshRefreshingLabel() {
		return refreshRefreshingLabel;
	}

	public void setRefreshRefreshingLabel(String refreshRefreshingLabel) {
		this.refreshRefreshingLabel = refreshRefreshingLabel;
	}

	private String refreshRefreshingLabel = getResources().getString(  
            R.string.pull_to_refresh_refreshing_label);// 正在刷新状态文本
	
	public String getRefreshReleaseLabel() {
		return refreshReleaseLabel;
	}

	public void setRefreshReleaseLabel(String refreshReleaseLabel) {
		this.refreshReleaseLabel = refreshReleaseLabel;
	}

	private String refreshReleaseLabel = getResources().getString(  
            R.string.pull_to_refresh_release_label);// 释放刷新状态文本  
	
    /**
     * Starts at 0, which matches none of the HEADER_STATE constants, until the first header move
     * or refresh; footerState uses the same constants.
     */
    private int headerState;

    private LayoutInflater layoutInflater;// 生成layout文件中控件的对象
    
    private RotateAnimation flipAnimation; // 由上箭头向下箭头的动画效果

    private RotateAnimation reverseFlipAnimation;// 由向下箭头向上箭头的动画效果

    /**
     * Set by startHeaderRefresh and cleared by onHeaderRefreshComplete, so the pager margin
     * restore there happens once for each refresh that was started.
     */
    private boolean refreshPending = true; // 待下拉刷新状态标志位

    /**
     * Holds the raw Y of the previous event, not of the press, because onTouchEvent overwrites it
     * on every move; each deltaY there is the step since the last move event.
     */
    private int touchDownY; // 上一次记录的触摸Y坐标

    private int touchDownX;

    /**
     * Holds a PULL_MODE constant chosen by checkPullCondition; the field's default value 0 equals
     * PULL_MODE_BOTTOM.
     */
    private int pullMode; // 刷新当前下拉下拉模式变量
    
    private final static int PULL_MODE_TOP = 1;

    private final static int PULL_MODE_BOTTOM = 0;
    
    private final static int PULL_MODE_MOVE_TOP = 5;

    /**
     * While true, a PULL_MODE_MOVE_TOP drag moves the view pager alone; moveViewPager clears it
     * once the pager reaches either end of its range.
     */
    private boolean listViewUpMoveEnabled=false;
    
    /**
     * A one-pixel view with a -1 top margin, so it takes no net height; while the advert header is
     * being pushed, a pull-up moves this view's top margin.
     */
    private View spacerView;

    private View footerView;

    private ImageView arrowImage; // 上拉加载箭头Image

    private ProgressBar footerProgressBar; // 加载更多Progress

    private int footerViewHeight; // 上拉加载更多View的高度

    private TextView footerTextView; // 上啦加载状态显示

    private TextView lastUpdatedTextView; // 上次刷新数据

    private static final int HEADER_STATE_PULL = 2; // 拉动中状态

    private static final int HEADER_STATE_REFRESHING = 4; // 正在刷新状态

    private static final int HEADER_STATE_RELEASE = 3; // 释放刷新状态

    private int footerState;

    /**
     * Found by findChildViews; when both are set, checkPullCondition tests the adapter view first
     * and then the scroll view.
     */
    private AdapterView<?> adapterView; // 可滚动的adapterview未知 listview
    private ScrollView scrollView;
    /**
     * Set when a drag starts during a refresh; while it is set, onTouchEvent consumes every event
     * and moves nothing until a complete method clears it.
     */
    private boolean touchLocked; // 锁定触摸标志位
    
    private HeaderRefreshListener headerRefreshListener; // 下拉刷新接口监听事件

    private FooterRefreshListener footerRefreshListener; // 上啦加载更多监听事件
    
    private HeaderAdverMoveListener headerAdverMoveListener; // 广告头部移动监听事件
    
    private PullDownListener pullDownListener; // 下拉移动监听事件

    private void init() { 
    	// Both arrow animations rotate about the image centre over 250 ms and keep their end
    	// frame, so the arrow stays flipped between moves.
    	flipAnimation = new RotateAnimation(0, -180,  
                RotateAnimation.RELATIVE_TO_SELF, 0.5f,  
                RotateAnimation.RELATIVE_TO_SELF, 0.5f);  
        flipAnimation.setInterpolator(new LinearInterpolator());  
        flipAnimation.setDuration(250);  
        flipAnimation.setFillAfter(true);  
  
        reverseFlipAnimation = new RotateAnimation(-180, 0,  
                RotateAnimation.RELATIVE_TO_SELF, 0.5f,  
                RotateAnimation.RELATIVE_TO_SELF, 0.5f);  
        reverseFlipAnimation.setInterpolator(new LinearInterpolator());  
        reverseFlipAnimation.setDuration(250);  
        reverseFlipAnimation.setFillAfter(true);  
        // Must exist before initHeader, which inflates with it; the header is then added before
        // the spacer, so they become children 0 and 1 ahead of any children declared in XML.
        layoutInflater = LayoutInflater.from(getContext());
        //init the parent layout 
        initHeader();  
        initSpacerView();
    }
    
    private void initSpacerView() {  
		spacerView = new View(context);  //创建view对象
        LayoutParams spacerParams = new LayoutParams(  
                LayoutParams.FILL_PARENT, 1);  
        // The -1 cancels the 1 px height so the content below does not shift;
        // setSecondHeaderTopMargin(-1) puts the spacer back at this rest position.
        spacerParams.topMargin = -1;  
        spacerView.setLayoutParams(spacerParams);  
        addView(spacerView);  
	}

	private void initHeader() {
		//将下拉刷新头部View视图加入到主布局设置中添加
		headerView = layoutInflater.inflate(R.layout.refresh_header, this, false); 
		// 得到headerView对象空间按钮
		headerTextView = (TextView) headerView.findViewById(R.id.pull_to_refresh_text);
		lastUpdatedTextView = (TextView) headerView.findViewById(R.id.pull_to_refresh_updated_at);
		// 设置在屏幕外部获取的宽高
		measureView(headerView);  
		// measureView ran just above, so the height is known before any layout pass has happened.
		headerViewHeight = headerView.getMeasuredHeight(); // 得到该头部View的高度
		// 设置headerView的属性
		LayoutParams headerParams = new LayoutParams(LayoutParams.FILL_PARENT, headerViewHeight); // 设置下拉刷新头部View宽度、高度
		headerParams.topMargin = -headerViewHeight; // 将下拉刷新头部View外边距上面（负值）隐藏起来
		addView(headerView, headerParams); // 将该下拉刷新头部View添加到主布局中
  
    }
	//显示head
	public void showHeaderView() {
		headerView.setVisibility(VISIBLE);
	}
	//隐藏首页head
	public void hideHeaderView(){
		headerView.setVisibility(INVISIBLE);
	}
	
	public void hideFooterView(){
		footerView.setVisibility(INVISIBLE);
	}
  
    /**
     * Unlike the header, the footer gets no negative margin; it sits after the content and comes
     * into view when the header's or spacer's top margin is pulled upward.
     */
    private void initFooter() {  
        // initFooter  
        footerView = layoutInflater.inflate(R.layout.refresh_footer,  
                this, false);  
  
        arrowImage = (ImageView) footerView  
                .findViewById(R.id.pull_to_load_image);  
        footerTextView = (TextView) footerView  
                .findViewById(R.id.pull_to_load_text);  
        footerProgressBar = (ProgressBar) footerView  
                .findViewById(R.id.pull_to_load_progress);  
  
        measureView(footerView);  
  
        footerViewHeight = footerView.getMeasuredHeight();  
        LayoutParams footerParams = new LayoutParams(LayoutParams.FILL_PARENT,  
                footerViewHeight);  
        // Added last, so it is the final child, which is the slot that findChildViews skips.
        addView(footerView, footerParams);  
    }  
  
    @Override  
    protected void onFinishInflate() {  
        super.onFinishInflate();  
        // onFinishInflate runs after the XML children are added, so the footer lands after them;
        // the lookup must follow initFooter because its count check and loop bound assume the
        // footer is present.
        initFooter();  
        findChildViews();  
    }  
  
    private void findChildViews() {
        int childCount = getChildCount();// 包含footRefresh
        // Header, spacer and footer take three of the slots, so fewer than four children means the
        // layout supplied no child of its own.
        if (childCount < 4) {  
            throw new IllegalArgumentException(  
                    "this layout must contain 3 child views,and AdapterView or ScrollView must in the second position!");  
        }  
  
        // Stops before the last child, the footer; if several AdapterViews or ScrollViews appear,
        // the last one of each kind is kept.
        for (int i = 0; i < childCount - 1; ++i) {  
            View view = getChildAt(i);  
            if (view instanceof AdapterView<?>) {  
                adapterView = (AdapterView<?>) view;  
            }  
            if (view instanceof ScrollView) {  
                scrollView = (ScrollView) view;  
            }  
        }  
        if (adapterView == null && scrollView == null) {  
            throw new IllegalArgumentException(  
                    "must contain a AdapterView or ScrollView in this layout!");  
        }  
    }  
  
    /*
     * 测量尚未布局的View，以便获取其高度
     */
    private void measureView(View child) {  
        // Measures a child that has not been laid out yet: width comes from an empty parent spec,
        // and height is exact when the params give a positive pixel height, otherwise unspecified
        // so the child reports its natural height.
        ViewGroup.LayoutParams p = child.getLayoutParams();  
        if (p == null) {  
            p = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,  
                    ViewGroup.LayoutParams.WRAP_CONTENT);  
        }  
        int childWidthSpec = ViewGroup.getChildMeasureSpec(0, 0, p.width);  
        int lpHeight = p.height;  
        int childHeightSpec;  
        if (lpHeight > 0) {  
            childHeightSpec = MeasureSpec.makeMeasureSpec(lpHeight,  
                    MeasureSpec.EXACTLY);  
        } else {  
            childHeightSpec = MeasureSpec.makeMeasureSpec(0,  
                    MeasureSpec.UNSPECIFIED);  
        }  
        child.measure(childWidthSpec, childHeightSpec);  
    }  
    
    //上下滑动超过一定距离时，判断是否需要拦截
    @Override  
    public boolean onInterceptTouchEvent(MotionEvent event) {  
        boolean intercepted = false;  
        // Raw screen coordinates are not affected by the margins this view changes during the
        // drag.
        int moveY = (int) event.getRawY();  
        int moveX = (int) event.getRawX();  
        int action = event.getAction();  
        switch (action) {  
        case MotionEvent.ACTION_DOWN:  
            touchDownY = moveY;  
            touchDownX = moveX;  
            break;  
        case MotionEvent.ACTION_MOVE:  
            // 考虑到手抖动的情况，只有上下拉开至少20个象素点时才由下拉刷新判断是否响应  
            int deltaY = moveY - touchDownY;  
            // A drag under 20 px never reaches checkPullCondition, so small jitter stays with the
            // child; once the drag is intercepted, the rest of the gesture goes to onTouchEvent.
            if (Math.abs(deltaY) >= 20 && checkPullCondition(deltaY)) {  
                intercepted = true;  
            }  
            break;  
        default:  
            break;  
        }  
        return intercepted;  
    }  
  
    @Override  
    public boolean onTouchEvent(MotionEvent event) {  
        if (!touchLocked) {  
            int moveY = (int) event.getRawY();  
            int action=event.getAction();
            switch (action) {  
            case MotionEvent.ACTION_MOVE:  
                int deltaY = moveY - touchDownY;  
                if (pullMode == PULL_MODE_TOP) {  
                    LogUtil.d("PullToRefreshView"," pull down!parent view move!");
                    // 移动头部View并更新状态文本  
                    updateHeaderLabel(deltaY);  
                    LogUtil.d("PullToRefreshView"," pull down!parent view move! " + pullDownListener);
                    // The listener gets the raw step of this move, not a margin, and only for
                    // steps over 5 px.
                    if (pullDownListener != null && Math.abs(deltaY) > 5){   
                       pullDownListener.onPullDown(deltaY, false);   
                    }  

                } else if (pullMode == PULL_MODE_BOTTOM) {  
                    LogUtil.d("PullToRefreshView","pull up!parent view move!");
                    updateFooterLabel(deltaY);  
                }else if (pullMode == PULL_MODE_MOVE_TOP){
                	 LogUtil.d("PullToRefreshView","pull viewpager view move!");
                	 LogUtil.i("PullToRefreshViewMOVE_TOP", "isListViewUpMoveEnable---------->" + listViewUpMoveEnabled);
                	if(listViewUpMoveEnabled && !pushingAdverHeader){
                		moveViewPager(deltaY);
                	}else if(pushingAdverHeader){
                		
                		if(moveAdverAndPager(deltaY)){
                			if(deltaY>0){
                				pullMode = PULL_MODE_TOP;
                			}
                			 
                		}
                	}else{
                		pullMode = PULL_MODE_TOP;
                	}

                }
                touchDownY = moveY;  
                break;  
            case MotionEvent.ACTION_UP:  
            case MotionEvent.ACTION_CANCEL:  
                int topMargin = getHeaderTopMargin();  
                // On release the header margin decides the outcome: at 0 or above the header is
                // fully shown and a refresh starts; otherwise it snaps back to -headerViewHeight.
                if (pullMode == PULL_MODE_TOP ) {  
                    if (topMargin >= 0 ){  
                        // 开始执行下拉刷新接口  
                        startHeaderRefresh();  
                    } else {   
                        setHeaderTopMargin(-headerViewHeight);
                        // Puts the pager back at its rest position below a fully shown advert and
                        // indicator.
                        if(isPushingAdverHeader()){
        					setViewPagerTopMargin(adverViewLayoutHeight+indicatorHeight);
        				}
        				// The (0, true) call tells the listener that the pull ended without a
        				// refresh.
        				if (pullDownListener != null)  
                            pullDownListener.onPullDown(0, true);
                    }  
                } else if (pullMode == PULL_MODE_BOTTOM) {  
                    if(isPushingAdverHeader()){
                    	// In advert mode the pull-up moved the spacer, so the spacer's margin is
                    	// compared with -footerViewHeight instead of the header threshold.
                    	if(getSecondHeaderTopMargin()<=-footerViewHeight){
                    		startFooterLoading(); 
                    	}else{
                    		setSecondHeaderTopMargin(-1); 
                    	}
                    }else{
                        // Example: a header of 150 px and a footer of 100 px give -250, which a
                        // header starting at -150 reaches after about 333 px of upward drag at the
                        // 0.3 factor.
                        int distance = headerViewHeight + footerViewHeight;  
                        if (topMargin <= -distance) {  
                            startFooterLoading();  
                        } else {  
                            setHeaderTopMargin(-headerViewHeight);  
                        }  
                    }
                }  
                break;  
            default:  
                break;  
            }  
            return super.onTouchEvent(event);  
        }  
        // While locked, the event is consumed and nothing moves.
        return true;  
    } 
    
    //判断是否需要拦截touch事件
    private boolean checkPullCondition(int deltaY) {  
    	
        // 当处在下拉刷新状态或上拉加载状态，则锁定其他触摸事件  
        if (headerState == HEADER_STATE_REFRESHING  
                || footerState == HEADER_STATE_REFRESHING) {  
            // Returning true still intercepts, so the children get no drag during a refresh, and
            // the lock makes onTouchEvent ignore it.
            lockTouch();  
            return true;  
        }  
        
        if (adapterView != null) {  
            if (deltaY > 0) {  
                // check add header priority  
                View child = adapterView.getChildAt(0);  
                // A list with no first child does not take a pull down.
                if (child == null) {  
                    return false;  
                }  
                // The special case is tested first because the next branch uses the same
                // top-of-list test without specialRefresh.
                if (adapterView.getFirstVisiblePosition() == 0  
                		&& child.getTop() == 0
                		&& specialRefresh) {
					pullMode = PULL_MODE_MOVE_TOP;
					listViewUpMoveEnabled=true;
					// An advert already partly pushed up (negative margin) turns off the
					// pager-only move, so the drag goes through moveAdverAndPager and brings the
					// advert back down first.
					if(pushingAdverHeader &&  getHeaderAdverTopMargin()<0){
						listViewUpMoveEnabled=false;
					}
					 return true;
					
				}
    			if (adapterView.getFirstVisiblePosition() == 0  
    				&& child.getTop() == 0) {
    				
    				pullMode = PULL_MODE_TOP;
    				return true;
    					
    			}
    			
    		    // A list with top padding still counts as at the top when its first row sits
    		    // within 8 px of that padding.
    		    int top = child.getTop();  
                int padding = adapterView.getPaddingTop();  
                if (adapterView.getFirstVisiblePosition() == 0  
                        && Math.abs(top - padding) <= 8) {  
                    pullMode = PULL_MODE_TOP;  
                    return true;  
                }  
            } else if (deltaY < 0) {  
                // An empty list gives getChildAt(-1), which returns null, so no pull-up is taken.
                View lastChild = adapterView.getChildAt(adapterView  
                        .getChildCount() - 1);  
                if (lastChild == null) {  
                    // 如果mAdapterView中没有数据,不拦截  
                    return false;  
                }  
                View child = adapterView.getChildAt(0);  
                if (child == null) {  
                    return false;  
                }
                LogUtil.d("PullToRefreshView","mAdapterView.getFirstVisiblePosition() :" + adapterView  
                        .getFirstVisiblePosition());
                LogUtil.d("PullToRefreshView","isSpecialRefresh :" + specialRefresh);
                LogUtil.d("PullToRefreshView","child.getTop() \uff1a" + child.getTop()+"");
                if (adapterView.getFirstVisiblePosition() == 0  
	    				&& child.getTop() == 0
	    				&& specialRefresh) {//处理后续列表上划后需要重新显示view

							pullMode = PULL_MODE_MOVE_TOP;
							listViewUpMoveEnabled=true;
							// Pushing up: until the advert reaches its limit of
							// -(adverViewLayoutHeight - navigationLayoutHeight), the pager-only
							// move stays off so the advert moves first.
							if(pushingAdverHeader && getHeaderAdverTopMargin()>-(adverViewLayoutHeight-navigationLayoutHeight)){
								listViewUpMoveEnabled=false;
							}

							// The drag is taken only while the pager still has a positive margin
							// left to push up.
							return getViewPagerTopMargin()>0;
				}
                // The bottom counts as reached when the last row's bottom is inside this view and
                // that row is the adapter's last item.
                if (lastChild.getBottom() <= getHeight()  
                        && adapterView.getLastVisiblePosition() == adapterView  
                                .getCount() - 1) {  
                    pullMode = PULL_MODE_BOTTOM;  
                    return true;  
                }  
            }  
        }
        // This is also reached when the adapter branch returns nothing, so a layout with both
        // kinds of child falls through to the scroll view test.
        if (scrollView != null) {  
            View child = scrollView.getChildAt(0);  
            if (deltaY > 0 && scrollView.getScrollY() == 0) {  
            	if(specialRefresh){
            		pullMode = PULL_MODE_MOVE_TOP;
        			listViewUpMoveEnabled=true;
					if(pushingAdverHeader &&  getHeaderAdverTopMargin()<0){
						listViewUpMoveEnabled=false;
					}
						return true;            		
            	}else{
            		pullMode = PULL_MODE_TOP;
            		return true;
            	}
            		
            } else if (deltaY < 0) {  
                if(scrollView.getScrollY() == 0 && specialRefresh){
                	pullMode = PULL_MODE_MOVE_TOP;
        			listViewUpMoveEnabled=true;
        			if(pushingAdverHeader && getHeaderAdverTopMargin()>-(adverViewLayoutHeight-navigationLayoutHeight)){
						listViewUpMoveEnabled=false;
					}
				// With no pager margin left, this branch does not return, and the method ends by
				// reporting no pull.
				if(getViewPagerTopMargin()>0)	return true;
                }else if (child.getMeasuredHeight() <= getHeight()  
                        + scrollView.getScrollY()) {  
                    // The test above holds when the scroll content's bottom is on screen, that is,
                    // its height is no more than this view's height plus the scroll offset.
                    pullMode = PULL_MODE_BOTTOM;  
                    return true;  
                }  
            }  
        }  

        return false;  
    }  

    private void updateHeaderLabel(int deltaY) {  
        // The release label is set once, on crossing 0. Between 0 and -headerViewHeight the pull
        // label is applied again on each move, and at or below -headerViewHeight nothing changes.
        // Example: a 150 px header needs about 500 px of downward drag at factor 0.3 to reach 0.
        int topMargin = moveHeader(deltaY);  
        if (topMargin >= 0 && headerState != HEADER_STATE_RELEASE) {  
            headerTextView.setText(getRefreshReleaseLabel());  
            headerState = HEADER_STATE_RELEASE;  
        } else if (topMargin < 0 && topMargin > -headerViewHeight) {  
            headerTextView.setText(getRefreshPullLabel());  
            headerState = HEADER_STATE_PULL;  
        }  
    }  
  
    private void updateFooterLabel(int deltaY) {  
    	// The margin tested is the spacer's in advert mode and the header's otherwise, but both
    	// are compared with -(headerViewHeight + footerViewHeight).
    	int topMargin=0;
    	if(isPushingAdverHeader()){
    		topMargin = moveSpacerView(deltaY);
        }else{
        	topMargin = moveHeader(deltaY);
        }  
    	
        if (topMargin <= -(headerViewHeight + footerViewHeight)  
                && footerState != HEADER_STATE_RELEASE) {  
            footerTextView.setText(R.string.pull_to_refresh_footer_release_label);  
            // Clearing first makes the flip restart from its start angle; the reverse flip plays
            // only when leaving the release state, so the arrow is not turned back twice.
            arrowImage.clearAnimation();  
            arrowImage.startAnimation(flipAnimation);  
            footerState = HEADER_STATE_RELEASE;  
        } else if (topMargin > -(headerViewHeight + footerViewHeight)) {  
            if (footerState == HEADER_STATE_RELEASE) {  
                arrowImage.clearAnimation();  
                arrowImage.startAnimation(reverseFlipAnimation);  
            }  
            footerTextView.setText(R.string.pull_to_refresh_footer_pull_label);  
            footerState = HEADER_STATE_PULL;  
        }  
    }  
  
    /*
     * 处理Home页面当上拉时，需要将广告移上去，主要是将header和viewpager距离相应上移
     */
    private boolean moveAdverAndPager(int deltaY){
    	// Both casts need the advert and pager to be children of a LinearLayout, and both views
    	// must have been set by the caller.
    	LinearLayout.LayoutParams adverParams = (LinearLayout.LayoutParams) adverHeaderView.getLayoutParams();
    	LinearLayout.LayoutParams pagerParams = (LinearLayout.LayoutParams) viewPagerContent.getLayoutParams();
    	boolean isMoved=true;
        // 移动系数1.2  
        int topMargin = (int) (deltaY * 1.2);  
        int adverTopMargin = adverParams.topMargin + topMargin;
        // The advert may rise until only navigationLayoutHeight of it remains on screen; for
        // example, an advert of 400 and a navigation bar of 100 give -300.
        int distance = -(adverViewLayoutHeight - navigationLayoutHeight);
        int vpTopmargin = pagerParams.topMargin + topMargin;
        // Past the limit the advert is clamped and made invisible, while the pager keeps moving
        // but never goes below a margin of 0.
        if(adverTopMargin<=distance){//移出屏幕
        	adverParams.topMargin = distance;  
            adverHeaderView.setVisibility(INVISIBLE);
            if(vpTopmargin>0){//上拉ViewPager
            	pagerParams.topMargin =vpTopmargin;				
            }else{//超出AdverHeader
            	pagerParams.topMargin =0;	
            }	            
        }else if(adverTopMargin>=0){//完全显示
        	// Fully down: the advert is at 0 and the pager is reset to sit below the advert plus
        	// the indicator, whatever the step was.
        	adverHeaderView.setVisibility(VISIBLE);	        	
        	adverParams.topMargin = 0;  
        	pagerParams.topMargin =  adverViewLayoutHeight+indicatorHeight;	
        }else{//中间位置 	                    
        	//判断移动ViewPager是否仍在导航栏与指示器高度范围内
        	int vpdistance = navigationLayoutHeight+indicatorHeight;
        	// Example: navigation 100 and indicator 40 give 140; a new pager margin of 90 moves
        	// the pager alone and leaves the advert where it was.
        	if(vpTopmargin>0 && vpTopmargin<vpdistance){        				            			
        		pagerParams.topMargin =vpTopmargin;				
        	}else{
        		adverParams.topMargin = adverTopMargin;	     
            	pagerParams.topMargin =vpTopmargin;	
            	adverHeaderView.setVisibility(VISIBLE);	                        		        			
        	}  			                   
        	// This is the one case that reports false, so onTouchEvent keeps PULL_MODE_MOVE_TOP
        	// while the advert is between its ends.
        	isMoved= false;
        } 
        
        adverHeaderTopMargin=adverParams.topMargin;
        adverHeaderView.setLayoutParams(adverParams);  
        viewPagerContent.setLayoutParams(pagerParams);
        viewPagerTopMargin=pagerParams.topMargin;
        // 同时通知adverview scrollview视图进行移动  
        invalidate();  
        if (headerAdverMoveListener != null) {                 	
        	// The listener receives the clamped advert margin.
        	headerAdverMoveListener.onMove(adverParams.topMargin,isMoved);
        }
        return isMoved;
    } 
    
    /**
     * 按手势距离移动ViewPager，返回是否仍可继续移动
     * @param deltaY 手势在Y轴上的移动距离
     */
    public boolean moveViewPager(int deltaY){
    	LinearLayout.LayoutParams viewPagerParams = (LinearLayout.LayoutParams) viewPagerContent.getLayoutParams();
    	
        // 移动系数1.2  
        int topMargin = (int) (deltaY * 1.2);  
        // Example: navigation 100 and indicator 40 cap the margin at 140; a margin of 120 plus a
        // 30 px step (36 after the factor 1.2) gives 156, which is clamped to 140 and turns off
        // further pager-only moves, as reaching 0 does.
        int distance=viewPagerParams.topMargin + topMargin;
        if(distance<=0){//等于0，隐藏view
        	viewPagerParams.topMargin = 0;
        	listViewUpMoveEnabled=false;
        }else{
        	if(distance >= navigationLayoutHeight + indicatorHeight){
        		viewPagerParams.topMargin = navigationLayoutHeight + indicatorHeight;
        		listViewUpMoveEnabled=false;
        	}else{
        		viewPagerParams.topMargin = distance;
        		listViewUpMoveEnabled=true;
        	}
        	
        }
        viewPagerTopMargin=viewPagerParams.topMargin;
        viewPagerContent.setLayoutParams(viewPagerParams);       	       
        return listViewUpMoveEnabled;
    }
    
    private int moveHeader(int deltaY) {  
    	LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) headerView.getLayoutParams();
        // 移动系数0.3  
        float x = deltaY ;  
        // The 0.3 factor is applied and truncated on each move, so a step of 3 px or less adds
        // nothing (0.3 * 3 = 0.9 becomes 0).
        int topMargin = (int) (0.3f * x);  
          
        if(isPushingAdverHeader()){
        	// In advert mode the pager margin shifts by the same step as the header margin.
        	offsetViewPager(topMargin);
        }
        
        layoutParams.topMargin = layoutParams.topMargin + topMargin;
        headerView.setLayoutParams(layoutParams);  
        
        // 同时通知scrollview视图进行移动  
        invalidate();  
  
        return layoutParams.topMargin;  
    }  
    /**
     * 将ViewPager的上边距偏移指定距离
     * @param gestureDeltaX 偏移距离
     */
    public void offsetViewPager(int gestureDeltaX){
    	LinearLayout.LayoutParams viewPagerParams = (LinearLayout.LayoutParams) viewPagerContent.getLayoutParams();
    	// The offset is not clamped, unlike in moveViewPager.
    	viewPagerParams.topMargin = viewPagerParams.topMargin + gestureDeltaX;
    	viewPagerContent.setLayoutParams(viewPagerParams);       	       
    }
    private int moveSpacerView(int deltaY) {  
            
        LinearLayout.LayoutParams layoutSeparatorParams = (LinearLayout.LayoutParams) spacerView.getLayoutParams();  
        
        // The spacer margin moves at the same 0.3 factor as the header, truncated after the
        // addition.
        layoutSeparatorParams.topMargin = (int) (layoutSeparatorParams.topMargin + deltaY * 0.3f);
        spacerView.setLayoutParams(layoutSeparatorParams);  
        
        // 同时通知adverview scrollview视图进行移动  
        invalidate();  
  
        return layoutSeparatorParams.topMargin;  
    } 
    /**
     * 开始下拉刷新
     */
    public void startHeaderRefresh() {  
        refreshPending = true;  
        headerState = HEADER_STATE_REFRESHING;  
        // Shows the header with labelHeight hidden at its top, and keeps it there until
        // onHeaderRefreshComplete.
        setHeaderTopMargin(-labelHeight);  
        headerTextView.setText(getRefreshRefreshingLabel());  
        if(isPushingAdverHeader()){
  			// The pager is placed below the advert, the indicator and the visible part of the
  			// header; for example, 400 + 40 + 150 - 0 = 590.
  			setViewPagerTopMargin(adverViewLayoutHeight+indicatorHeight+headerViewHeight-labelHeight);
  		  }
        // The state is set before the listener runs, so a listener that completes the refresh at
        // once leaves a reset state.
        if (headerRefreshListener != null) {  
            headerRefreshListener.onRefresh(this);  
        }  
  
    }  
  
    private void startFooterLoading() {  
        // Pins the margin at the release threshold, so the footer stays in place while loading;
        // touch is locked on the next drag by checkPullCondition.
        footerState = HEADER_STATE_REFRESHING;  
        int distance = headerViewHeight + footerViewHeight;  
        if (isPushingAdverHeader()) {  
            setSecondHeaderTopMargin(-footerViewHeight);   
        } else {  
            setHeaderTopMargin(-distance);  
        }       
        arrowImage.setVisibility(View.GONE);  
        arrowImage.clearAnimation();  
        // The drawable is cleared here, so onFooterRefreshComplete sets arrow_up again.
        arrowImage.setImageDrawable(null);  
        footerProgressBar.setVisibility(View.VISIBLE);  
        footerTextView.setText(R.string.pull_to_refresh_footer_refreshing_label);  
        if (footerRefreshListener != null) {  
            footerRefreshListener.onLoad(this);  
        }  
    }  
  
    private void setHeaderTopMargin(int topMargin) {
    	LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) headerView.getLayoutParams();  
        params.topMargin = topMargin;  
        headerView.setLayoutParams(params);  
        invalidate();  
    }  
  
    private void setSecondHeaderTopMargin(int topMargin) {  
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) spacerView.getLayoutParams();    
        params.topMargin = topMargin;  
        spacerView.setLayoutParams(params);  
        invalidate();  
    }  
  
    public void onHeaderRefreshComplete() {  
        // The pager is reset only in advert mode, on page 1, and once per started refresh.
        if(isPushingAdverHeader() && refreshPending && isCurrentPage==1){
        	refreshPending = false;
    		  setViewPagerTopMargin(adverViewLayoutHeight + indicatorHeight);
        }    	
        setHeaderTopMargin(-headerViewHeight);  
        headerTextView.setText(getRefreshPullLabel());  
        headerState = HEADER_STATE_PULL;  
        if (pullDownListener != null)  
            pullDownListener.onPullDown(0, true);
        // Header and footer refreshes share touchLocked, so either complete method unlocks both.
        unlockTouch();  
    }  
    
    public void setViewPagerTopMargin(int topMargin) {  
    	LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) viewPagerContent.getLayoutParams();  
        params.topMargin = topMargin;  
        viewPagerContent.setLayoutParams(params);  
        invalidate();  
    } 
      
  
    public void onFooterRefreshComplete() {  
        if(isPushingAdverHeader()){
        	 // -1 is the spacer's rest margin from initSpacerView.
        	 setSecondHeaderTopMargin(-1);               
        }else{  
        	 setHeaderTopMargin(-headerViewHeight);  
        }         
        arrowImage.setVisibility(View.VISIBLE);  
		arrowImage.setImageResource(R.drawable.arrow_up);
        footerTextView.setText(R.string.pull_to_refresh_footer_pull_label);  
        footerProgressBar.setVisibility(View.GONE);  
        footerState = HEADER_STATE_PULL;  
        unlockTouch();  
    }  
  
    /*
     * 设置上次刷新时间的Label
     */
    public void setLastUpdated(CharSequence lastUpdated) {  
        // With null, the label is set to GONE, so it takes no space in the header.
        if (lastUpdated != null) {  
            lastUpdatedTextView.setVisibility(View.VISIBLE);  
            lastUpdatedTextView.setText(lastUpdated);  
        } else {  
            lastUpdatedTextView.setVisibility(View.GONE);  
        }  
    }  
  
    public int getHeaderTopMargin() {  
    	LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) headerView.getLayoutParams();  
        return params.topMargin;  
    }  
  
    public int getSecondHeaderTopMargin() {  
    	LinearLayout.LayoutParams layoutSeparatorParams = (LinearLayout.LayoutParams) spacerView.getLayoutParams();  
        return layoutSeparatorParams.topMargin;  
    } 
    
    /**
     * Returns 0 when no advert view is set, which checkPullCondition treats as a fully shown
     * advert.
     */
    public int getHeaderAdverTopMargin() { 
    	int topMargin=0;
    	if(adverHeaderView!=null){
    		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) adverHeaderView.getLayoutParams();	
        	topMargin = params.topMargin;	
    	}        
        return topMargin;  
    }
    
    /**
     * Also updates the public viewPagerTopMargin field; returns 0 when no pager is set.
     */
    public int getViewPagerTopMargin() { 
    	int topMargin=0;
    	if(viewPagerContent!=null){
    		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) viewPagerContent.getLayoutParams();	
        	topMargin = params.topMargin;  
        	viewPagerTopMargin = params.topMargin;
    	}          
        return topMargin;  
    }
    
    private void lockTouch() {  
        touchLocked = true;  
    }  
  
    private void unlockTouch() {  
        touchLocked = false;  
    }  
      
    // Pull Down to Refresh  
    public interface HeaderRefreshListener {  
        void onRefresh(UserCenterPullToRefreshView view);  
    }  
    
    //设置头部刷新事件的接口
    public void setOnHeaderRefreshListener(HeaderRefreshListener headerRefreshListener) {  
        this.headerRefreshListener = headerRefreshListener;  
    }  
  
    // Pull Up to Load More  
    public interface FooterRefreshListener {  
        void onLoad(UserCenterPullToRefreshView view);  
    } 
    
    //设置尾部加载事件的接口
    public void setOnFooterRefreshListener(FooterRefreshListener footerRefreshListener) {  
        this.footerRefreshListener = footerRefreshListener;  
    } 
    
    // UserCenterActivity 的叫法：PullToRefreshView 的监听器（它不读参数），登录与否的头部，收起刷新
    public void setOnHeaderRefreshListener(final PullToRefreshView.OnHeaderRefreshListener l) {
        // The adapted listener is called with null in place of this view.
        setOnHeaderRefreshListener((UserCenterPullToRefreshView v) -> l.onHeaderRefresh(null));
    }

    public void setOnFooterRefreshListener(final PullToRefreshView.OnFooterRefreshListener l) {
        setOnFooterRefreshListener((UserCenterPullToRefreshView v) -> l.onFooterRefresh(null));
    }

    /**
     * Logging in or out only changes the header's visibility; its margin and place in the layout
     * stay the same.
     */
    public void setLoggedInHeader() { showHeaderView(); }

    public void setLoggedOutHeader() { hideHeaderView(); }

    /**
     * INVISIBLE keeps the footer's space in the layout.
     */
    public void initFooterView() { hideFooterView(); }

    public void onRefreshComplete() {
        // Runs both resets, so the footer's arrow, text and progress bar are reset, and touch is
        // unlocked whichever refresh was running.
        onHeaderRefreshComplete();
        onFooterRefreshComplete();
    }

    //headeraddver move
    public interface HeaderAdverMoveListener {  
        /**
         * isMoved is true when the advert is at either end of its range and false while it is in
         * between.
         */
        void onMove(int adverTopMargin,boolean isMoved);  
    }  
    
    public void setOnHeaderAdverMoveChangeListener(HeaderAdverMoveListener headerAdverMoveListener) {  
        this.headerAdverMoveListener = headerAdverMoveListener;  
    }  
    // Pull Down Move  
    public interface PullDownListener {  
        /**
         * topMargin receives the drag step of each move during a pull, and 0 with isSetTopMargin
         * true when a pull ends without a refresh or a header refresh completes.
         */
        void onPullDown(int topMargin, boolean isSetTopMargin);    
    }  
    //设置下拉移动事件的接口
    public void setOnPullDownChangeListener(PullDownListener pullDownListener) {  
        this.pullDownListener = pullDownListener;  
    }
}
