/*
 * Base fragment for home tabs that append paged items into itemList, number advertisement rows and
 * goods rows as they arrive, and drive a shared load-more controller from list touch and scroll
 * events. On attach it keeps the MainActivity and builds a message Handler for toasts;
 * onCreateView then fetches the load-more controller, and onViewCreated computes the
 * status-plus-title bar height, installs a spacer header of that height followed by any extra
 * headers, binds the adapter and hooks the pull-down listener. Pulling down swaps the spacer for
 * top padding on the pull-to-refresh view, and an upward touch move swaps it back. Two scroll
 * listeners are offered, a wrapper keyed to advertisement top indexes and a plain one keyed to row
 * positions; each requests pages past the eighth item and switches the footer between loading text
 * and end text. Subclasses supply reloadData and assign the list, adapter and layouts.
 */
package com.selvivik.goods.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.selvivik.R;
import com.selvivik.analytics.AdvertisementJumper;
import com.selvivik.compere.base.CompereBaseFragment;
import com.selvivik.compere.bean.AdvertisementBean;
import com.selvivik.compere.bean.HolderGoodsBean;
import com.selvivik.compere.bean.ItemBaseBean;
import com.selvivik.goods.activity.MainActivity;
import com.selvivik.goods.adapter.holder.VideoHolder;
import com.selvivik.launch.application.Huimai365Application;
import com.selvivik.util.AppConstants;
import com.selvivik.util.EmptyUtils;
import com.selvivik.util.LogUtil;
import com.selvivik.util.NetworkUtil;
import com.selvivik.util.ToastUtil;
import com.selvivik.widget.LoadMoreController;
import com.selvivik.widget.LoopBannerView;
import com.selvivik.widget.PullToRefreshView;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.waynell.videolist.a.a.d_2;
import com.waynell.videolist.a.c.a_2;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 首页 Fragment 基类
 * 包含分页加载数据、刷新数据功能
 */
public abstract class HomeBaseFragment extends CompereBaseFragment {
    /** 加载数据源，页面主要显示数据 **/
    protected ArrayList<ItemBaseBean> itemList = new ArrayList<>();

    /**顶部广告序号累加器(时刻增加)**/
    private int topIndexCounter = 0;

    /** 最后一个视频序号累加器(时刻增加) **/
    private int playIndexCounter = 0;

    /** 最大序号 **/
    protected int maxIndex = 0;

    /**
     * Assigned in onCreateView from the host activity and null before it; most scroll and load
     * paths use it without a null check.
     */
    protected LoadMoreController loadMoreController;

    /**
     * Set in onAttach by casting the host, so the host must be a MainActivity.
     */
    protected MainActivity activity;

    /**
     * Its top padding takes over the header offset while a pull-down is in progress.
     */
    protected PullToRefreshView pullToRefreshView;

    /**
     * Null-checked in most places; while it is null, header setup, adapter binding and
     * position-based loading are skipped.
     */
    protected ListView listView;

    /**
     * When set, the header offset is applied as a top margin on the pull-to-refresh view instead
     * of only as a list header.
     */
    protected WebView webView;

    protected LinearLayout emptyLayout; // 空布局

    protected LinearLayout errorLayout; // 错误布局

    protected LoopBannerView bannerView;

    /**
     * Created in onAttach; both send helpers depend on it.
     */
    protected Handler handler;

    protected View headerLayout;

    /**
     * Only notified from the scroll callbacks, and only while it is non-null and at least one
     * video holder exists.
     */
    protected d_2 videoScrollHelper;

    protected a_2 videoPlayer;

    /**
     * Reset to false in onCreate.
     */
    protected boolean pendingRefresh = false; // 待更新状态

    /** 是否已没有更多数据 **/
    protected boolean isLastPage;

    /** tag **/
    protected final String tag = this.getClass().getSimpleName();

    /** 非滚动状态时为 true **/
    public boolean isIdle = true;

    /** 最后可见的广告序号 **/
    protected int lastTopIndex = 0;

    /** 触摸列表时为 true **/
    public boolean isTouching = false;

    /** 头部高度 **/
    protected int headerHeight = 0;

    /** 头部辅助 View **/
    private View headerView;

    /** ListView的头部扩展 View **/
    protected ArrayList<View> extraHeaderViews = new ArrayList<View>();

    /** 最大的滚动位置 **/
    public int maxScrollCount = 0;

    /** 是否首次上报滚动位置 **/
    protected boolean isFirstScrollReport = true;

    /** 尾部 View **/
    protected View footerView;

    /** 尾部商品文字**/
    protected TextView footerText;

    /** 尾部商品progress **/
    protected ProgressBar footerProgress;

    /** 没有更多数据时,显示的提示信息**/
    protected String footerIdleText = "— 视频优选 · 购物APP —";

    /** ListView 外部包裹的 ScrollView **/
    protected ScrollView scrollView;

    /**
     * In ScrollView layouts its top padding carries the header offset and is swapped with the
     * pull-to-refresh view's padding.
     */
    public ViewGroup scrollContentView;

    /** 列表头部的偏移量 **/
    protected int headerOffset = 0;

    /** 额外偏移量 **/
    protected int extraOffset = 0;

    /** listView 尾部的偏移量**/
    protected int trailingOffset = 0;

    /** 列表模式 **/
    public int listMode;

    /** 列表适配器 **/
    protected BaseAdapter adapter;

    protected int unusedCount = 0;

    /** 总的视频 holder 列表，用于遍历停止逻辑 **/
    protected List<VideoHolder> videoHolders = new ArrayList<>();

    /** 当前滚动状态 **/
    private int scrollState = 0;

    /**
     * Returns true here; subclasses can override it.
     */
    public boolean canAutoPlay() {
        return true;
    }

    /** 分配播放序号 **/
    protected void assignPlayIndexes(final List<ItemBaseBean> list) {
        // Numbering continues from playIndexCounter so successive pages share one sequence: with
        // the counter at 3 and a page holding two goods rows, those rows get play indexes 3 and 4
        // and the counter ends at 5. Rows of any other type get no play index and no holder.
        int index = playIndexCounter;
        for (ItemBaseBean bean : list) {
            if (bean instanceof HolderGoodsBean) {
                HolderGoodsBean goodsBean = (HolderGoodsBean) bean;
                goodsBean.setPlayIndex(index++);
                if (index > playIndexCounter) {
                    playIndexCounter = index;
                }
                // One holder is appended per goods row in play-index order, so after resetData the
                // holder at position n belongs to the row with play index n, as long as holders
                // are only added here. Only goods status "0" or "3" passes the stream URL; any
                // other status gets an empty string.
                VideoHolder videoHolder = new VideoHolder("0".equals(goodsBean.getGoodsStatus()) || "3".equals(goodsBean.getGoodsStatus()) ? goodsBean.getStreaMediaUrl() : "");
                videoHolders.add(videoHolder);
            }
        }
    }

    /**
     * Rows, holders and every counter are cleared together; clearing only some of them would let
     * new play or top indexes continue from old values and misalign holders with play indexes.
     */
    protected void resetData() {
        itemList.clear();
        videoHolders.clear();
        topIndexCounter = 0;
        playIndexCounter = 0;
        maxIndex = 0;
    }

    /**
     * 1.获取依附的activity
     * 2.创建Handler,显示提示消息
     */
    @Override
    public void onAttach(Activity activity) {
        LogUtil.i(tag, "onAttach");
        super.onAttach(activity);
        // Later steps read the load-more controller and the bar heights through this reference, so
        // it has to be set before onCreateView.
        this.activity = (MainActivity) activity;
        // A Handler built without arguments uses the looper of the thread running onAttach;
        // sendMessageWithWhat and sendMessageObject post through it and throw a
        // NullPointerException if called before onAttach.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    // Only this what code shows the fixed network-retry text; every other message
                    // shows msg.obj as text and is dropped when EmptyUtils treats obj as empty.
                    case -10988:
                        ToastUtil.show(HomeBaseFragment.this.activity, "请重新设置网络后重试");
                        break;
                    default:
                        if (!EmptyUtils.isEmpty(msg.obj)) {
                            ToastUtil.show(HomeBaseFragment.this.activity, String.valueOf(msg.obj));
                        }
                }
            }
        };
    }

    /**
     * 返回页面时继续播放视频
     */
    public void resumeVideos() {
        if (videoHolders != null) {
            LogUtil.e("视频", "onFragmentResume");
            // The loop returns after the first active holder, so at most one holder is resumed per
            // call.
            for (VideoHolder videoHolder : videoHolders) {
                if (videoHolder.isActive() ) {
                    videoHolder.play();
                    return;
                }
            }
        }
    }

    /**
     * 暂停页面时暂停视频
     */
    public void pauseVideos() {
        if (videoHolders != null) {
            // As in resumeVideos, only the first active holder is paused.
            for (VideoHolder videoHolder : videoHolders) {
                if (videoHolder.isActive() ) {
                    videoHolder.pause();
                    return;
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Video resume and pause are limited to list mode 1.
        if (listMode == 1) {
            resumeVideos();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (listMode == 1) {
            pauseVideos();
        }
    }

    /** onCreateView onViewCreated两个方法必须都重写**/
    private boolean viewCreated;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // This runs after onAttach, so activity is already set; subclasses must call this through
        // super or the controller stays null.
        loadMoreController = activity.getLoadMoreController();
        // Records that the base onCreateView ran, which onViewCreated checks.
        viewCreated = true;
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    /**
     * 1.计算头部高度
     * 2.初始化头部和Adapter
     * 3.设置下拉监听
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A subclass that overrides onCreateView without calling super leaves the flag false and
        // fails here, before header and adapter setup would run with a null load-more controller.
        if (!viewCreated) {
            throw new IllegalStateException("每个子类必须调用超类的onCreateView方法");
        }

        // Must be computed before refreshHeaderViews, because createHeaderView sizes the spacer
        // from this value.
        headerHeight = activity.getStatusBarHeight() + activity.getTitleBarHeight();

        refreshHeaderViews();
        // The adapter is bound after the headers because ListView on older Android releases throws
        // IllegalStateException when addHeaderView is called after setAdapter.
        bindAdapter();
        // 设置下拉刷新监听
        setupPullDownListener();
    }

    /** 绑定Adapter **/
    protected void bindAdapter() {
        // Does nothing if either the list or the adapter is unset, so subclasses assign both
        // before onViewCreated reaches here or bind them later themselves.
        if (listView != null && adapter != null) {
            listView.setAdapter(adapter);
        }
    }

    public void addHeaderView(View headerView) {
        // Null and repeated views are ignored; a view stored here is only attached to the list on
        // the next refreshHeaderViews call.
        if (headerView != null && !extraHeaderViews.contains(headerView)) {
            extraHeaderViews.add(headerView);
        }
    }

    /** 刷新HeaderViews **/
    public void refreshHeaderViews() {
        if (listView != null) {
            // A new spacer replaces the field on every call, so the pull-down listener always
            // removes the most recently added one.
            headerView = createHeaderView();
            // Extra headers are detached and then re-added so they sit after the new spacer;
            // removal errors are ignored.
            if(listView.getHeaderViewsCount() != 0) {
                for(int i = 0; i < extraHeaderViews.size(); i++) {
                    try {
                        listView.removeHeaderView(extraHeaderViews.get(i));
                    } catch (Exception e) {
                        // nothing
                    }
                }
            }
            // The spacer goes in first and is not selectable, keeping list content below the
            // status and title bars.
            listView.addHeaderView(headerView, null, false);
            // 先移除可能存在的旧的头部View，然后全部添加
            for (int i = 0; i < extraHeaderViews.size(); i++) {
                listView.addHeaderView(extraHeaderViews.get(i), null, false);
            }
        }

        // The header height is added to whatever top margin is already set; the cast requires the
        // view's parent to be a RelativeLayout.
        if (webView != null && pullToRefreshView != null) {
            ((RelativeLayout.LayoutParams) pullToRefreshView.getLayoutParams()).topMargin += headerHeight;
        }
    }

    /** 设置PullToRefreshView的下拉监听 **/
    public void setupPullDownListener() {
        if (pullToRefreshView != null) {
            pullToRefreshView.setOnPullDownChangeListener(new PullToRefreshView.OnPullDownChangeListener() {
                @Override
                public void onPullDownMove(int moveHeight) {
                    // Only a positive move reacts. The spacer counts as attached while the header
                    // count exceeds the extras count, e.g. three headers with two extras; it is
                    // then removed and the same height becomes top padding on the pull-to-refresh
                    // view, so the content does not shift while the pull indicator appears.
                    if (moveHeight > 0) {
                        if(listView != null && listView.getHeaderViewsCount() - extraHeaderViews.size() > 0) {
                            LogUtil.d(tag, "listView move down" + moveHeight);
                            listView.removeHeaderView(headerView);
                            pullToRefreshView.setPadding(0, headerHeight, 0, 0);
                        }
                        if (scrollView != null ) {
                            LogUtil.d(tag, "scrollView move down" +moveHeight);
                            // In ScrollView layouts the offset is moved from the content's top
                            // padding to the pull-to-refresh view; the paddingTop check limits
                            // this to one move per pull.
                            if (scrollContentView != null && scrollContentView.getPaddingTop() != 0) {
                                scrollContentView.setPadding(0, 0, 0, 0);
                                pullToRefreshView.setPadding(0, headerHeight, 0, 0);
                            }
                        }
                    }
                }
            });
        }
    }

    /** 包装滚动监听，按广告序号控制加载，空闲时转发给委托监听 **/
       class HomeScrollWrapper implements AbsListView.OnScrollListener {
           /**
            * Optional listener that receives idle state changes only; the wrapper never passes
            * onScroll calls to it.
            */
           private AbsListView.OnScrollListener delegate;

           public AbsListView.OnScrollListener getDelegate() {
               return delegate;
           }

           public void setDelegate(AbsListView.OnScrollListener delegate) {
               this.delegate = delegate;
           }

        @Override
            public void onScrollStateChanged(AbsListView view, final int scrollState) {
               // Stored because onScroll does not receive the state and passes the last known one
               // on.
               HomeBaseFragment.this.scrollState = scrollState;
                // The video helper is called on idle only while video holders exist.
                if (videoScrollHelper != null && scrollState == SCROLL_STATE_IDLE && !videoHolders.isEmpty()) {
                    videoScrollHelper.a();
                }
                if (scrollState == SCROLL_STATE_IDLE && getDelegate() != null) {
                   getDelegate().onScrollStateChanged(view, scrollState);
                }
            // Any state change ends the initial scroll-position report made in onScroll.
            isFirstScrollReport = false;
            int userCount = view.getLastVisiblePosition() + 1;
            if (listView != null && itemList!= null) {
                // Data rows up to the last visible one: last visible position 12 with 2 headers
                // gives 11, so itemList index 10 is checked; footer positions beyond the list size
                // are skipped.
                userCount = listView.getLastVisiblePosition() + 1 - listView.getHeaderViewsCount();
                // The bound userCount <= size includes the final item, so any visible type 10 or 8
                // row updates lastTopIndex.
                if (userCount > 0 && itemList.size() > 0 && userCount <= itemList.size()) {
                    ItemBaseBean itemBaseBean = itemList.get(userCount - 1);
                    if (10 == itemBaseBean.getHolderType() || 8 == itemBaseBean.getHolderType()) {
                        lastTopIndex = itemBaseBean.getTopIndex();
                    }
                }
            }

            // The controller gets updateState(false, false) once at the first non-idle state after
            // idle; isIdle prevents repeats during the same scroll.
            if (scrollState != SCROLL_STATE_IDLE) {
                if (isIdle) {
                    loadMoreController.updateState(false, false);
                }
                isIdle = false;
            } else {
                LogUtil.e(tag, "scrollState not OnScrollListener.SCROLL_STATE_IDLE:");
                isTouching = false;
                isIdle = true;
                // Once the last seen advertisement has top index 8 or more, idle no longer
                // re-enables loading, and in list mode 1 pending loads are cancelled; the load
                // check stops in either case.
                if (lastTopIndex < 8) {
                    loadMoreController.setLoadingEnabled(true);
                } else {
                    if(listMode == 1){
                        loadMoreController.cancelLoad();
                    }
                }
                loadMoreController.stopLoadCheck();
            }
        }

        @Override
            public void onScroll(AbsListView view, final int firstVisibleItem, final int visibleItemCount, final int totalItemCount) {
            try {
                if (videoScrollHelper != null && !videoHolders.isEmpty()) {
                    // Passes the state stored by onScrollStateChanged.
                    videoScrollHelper.a(scrollState);
                }
                if (listMode == 1) {
                    // Before any touch, list mode 1 writes the visible row count straight into
                    // maxScrollCount, so the first screen is counted without scrolling.
                    if (isFirstScrollReport) {
                        int userCount = firstVisibleItem + visibleItemCount - listView.getHeaderViewsCount();
                        setScrollPosition(userCount);
                    }
                }

                // The rest runs only while isTouching is set; ACTION_DOWN and ACTION_MOVE set it
                // and reaching idle clears it, so a fling after the finger lifts still counts
                // until the list stops.
                if (isTouching) {
                    isFirstScrollReport = false;
                    int userCount = firstVisibleItem + visibleItemCount - listView.getHeaderViewsCount();
                    // Keeps the largest count seen, unlike the overwrite used for the first
                    // report.
                    updateMaxScroll(userCount);
                    int lastVisibleItem = firstVisibleItem + visibleItemCount - listView.getHeaderViewsCount();
                    if (listView != null && itemList != null) {
                        // Converts the count to the last visible data row; a count of 40 checks
                        // itemList index 39, and a count of 0 gives -1, which is skipped.
                        int index = lastVisibleItem - 1;
                        if (index != -1 && itemList.size() > 0 && index < itemList.size()) {
                            ItemBaseBean itemBaseBean = itemList.get(index);
                            if (10 == itemBaseBean.getHolderType() || 8 == itemBaseBean.getHolderType()) {
                                lastTopIndex = itemBaseBean.getTopIndex();
                            }
                        }
                    }

                    // 仅在触摸滚动时检查加载
                    if (lastTopIndex >= 8 && !loadMoreController.isLoading()) {
                        LogUtil.e(tag, "firstVisibleItem:" + firstVisibleItem + "   scrollListener:" + scrollListener);
                        // Loading is keyed to advertisement top indexes rather than row positions:
                        // once an ad with index 8 or more has been seen and no load is running,
                        // the next page is requested with that index and maxIndex.
                        loadMoreController.prepareLoad();
                        loadMoreController.loadPage(lastTopIndex, maxIndex);
                    } else {
                        loadMoreController.stopLoadCheck();
                    }

                    if (adapter != null) {
                        // The footer threshold sits 5 rows before the adapter end, or 20 rows
                        // before it when there are more than 20, after subtracting headerOffset
                        // and trailingOffset; with 50 rows and zero offsets it is row 30, with 15
                        // rows it is row 10.
                        int latestPosition = adapter.getCount() - headerOffset - trailingOffset - 5;
                        if (adapter.getCount() > 20) {
                            latestPosition = adapter.getCount() - headerOffset - trailingOffset - 20;
                        }
                        // Three footer states: more pages and near the end shows loading text with
                        // progress and calls onNearEnd; last page shows the end text without
                        // progress wherever the user is; more pages but not near the end makes the
                        // footer INVISIBLE, which keeps its space in the layout.
                        if (lastVisibleItem >= latestPosition) {
                            if (!isLastPage) {
                                if (footerView != null) {
                                    // Each property is compared before it is set, so the frequent
                                    // scroll callbacks change the footer only when its state
                                    // differs.
                                    if (footerView.getVisibility() != View.VISIBLE) {
                                        footerView.setVisibility(View.VISIBLE);
                                    }
                                }
                                if (footerText != null) {
                                    if (!"更多商品加载中...".equals(footerText.getText().toString())) {
                                        footerText.setText("更多商品加载中...");
                                    }
                                }
                                if (footerProgress != null) {
                                    if (footerProgress.getVisibility() != View.VISIBLE) {
                                        footerProgress.setVisibility(View.VISIBLE);
                                    }
                                }
                                // Called on every touch scroll callback while near the end, so
                                // overrides must tolerate repeated calls.
                                onNearEnd();
                            } else {
                                if (footerView != null) {
                                    if (footerView.getVisibility() != View.VISIBLE) {
                                        footerView.setVisibility(View.VISIBLE);
                                    }
                                }
                                if (footerText != null) {
                                    if (!footerIdleText.equals(footerText.getText().toString())) {
                                        footerText.setText(footerIdleText);
                                    }
                                }
                                if (footerProgress != null) {
                                    if (footerProgress.getVisibility() != View.GONE) {
                                        footerProgress.setVisibility(View.GONE);
                                    }
                                }
                            }
                        } else {
                            if (!isLastPage) {
                                if (footerView != null) {
                                    if (footerView.getVisibility() != View.INVISIBLE) {
                                        footerView.setVisibility(View.INVISIBLE);
                                    }
                                }
                            } else {
                                if (footerView != null) {
                                    if (footerView.getVisibility() != View.VISIBLE) {
                                        footerView.setVisibility(View.VISIBLE);
                                    }
                                }
                                if (footerText != null) {
                                    if (!footerIdleText.equals(footerText.getText().toString())) {
                                        footerText.setText(footerIdleText);
                                    }
                                }
                                if (footerProgress != null) {
                                    if (footerProgress.getVisibility() != View.GONE) {
                                        footerProgress.setVisibility(View.GONE);
                                    }
                                }
                            }
                        }
                        // The subclass hook runs only while touching and only when an adapter is
                        // set.
                        onListScrolled(view, firstVisibleItem, visibleItemCount, totalItemCount);
                    }
                }
            } catch(Exception e) {
                // Exceptions from the scroll logic are logged and not passed on to the list's
                // scroll dispatch.
                LogUtil.e("dev", e.getMessage());
            }

        }

   }

    /**
     * Smaller counts are ignored, so the value only grows until setScrollPosition or a reset.
     */
    protected void updateMaxScroll(final int userPageCount) {
        if (userPageCount > maxScrollCount) {
            maxScrollCount = userPageCount;
        }
    }

   /**
    * Overwrites the value, so unlike updateMaxScroll it can lower it.
    */
   protected void setScrollPosition(int position) {
       maxScrollCount = position;
   }

    /**
     * 触摸监听：记录触摸状态，上滑时恢复头部
     **/
    protected View.OnTouchListener touchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Compared with the pull-to-refresh view's lastY; a difference of zero or less means
            // the finger moved up or held still, the direction that restores the offset a
            // pull-down removed.
            int touchActionPositionY = (int)event.getY();
            // Up and cancel actions are not handled here; isTouching is cleared when the scroll
            // state returns to idle.
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    isTouching = true;
                    break;
                case MotionEvent.ACTION_MOVE:
                    // Requires pullToRefreshView to be set whenever this listener receives a move
                    // event.
                    if(touchActionPositionY - pullToRefreshView.lastY <= 0) {
                        // The spacer is missing when the header count equals the extras count;
                        // refreshHeaderViews re-adds it and the padding is cleared so the offset
                        // is not applied twice.
                        if(listView != null && listView.getHeaderViewsCount() - extraHeaderViews.size() == 0) {
                            LogUtil.d(tag, "---listView的setHeaderView()方法 被执行次数");
                            refreshHeaderViews();
                            pullToRefreshView.setPadding(0, 0, 0, 0);
                        }
                        // The ScrollView counterpart: the offset goes back into the content's top
                        // padding once, guarded by the zero-padding check.
                        if (scrollView != null && scrollContentView != null ) {
                            if (scrollContentView.getPaddingTop() == 0) {
                                LogUtil.d(tag, "---mScrollContentView的paddingTop 被执行次数");
                                scrollContentView.setPadding(0, headerHeight, 0, 0);
                                pullToRefreshView.setPadding(0, 0, 0, 0);
                            }
                        }
                    }

                    isTouching = true;
                    break;
            }
            // Returning false leaves the event to the view's own handling, so scrolling still
            // works.
            return false;
        }
    };

    /**  ListView 方式滚动监听器  */
    protected AbsListView.OnScrollListener scrollListener = new AbsListView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(final AbsListView view, final int scrollState) {
            HomeBaseFragment.this.scrollState = scrollState;
            if (videoScrollHelper != null && scrollState == SCROLL_STATE_IDLE && !videoHolders.isEmpty()) {
                videoScrollHelper.a();
            }
            // Unlike the wrapper, this listener works from row positions, subtracting headerOffset
            // as well as the list's headers.
            int userCount = view.getLastVisiblePosition() + 1 - headerOffset;
            if (listView != null) {
                userCount = listView.getLastVisiblePosition() + 1 - headerOffset - listView.getHeaderViewsCount();
            }
            if (scrollState != SCROLL_STATE_IDLE) {
                if (isIdle) {
                    loadMoreController.updateState(false, false);
                }
                isIdle = false;
            } else {
                LogUtil.e(tag, "scrollState not OnScrollListener.SCROLL_STATE_IDLE:");
                isTouching = false;
                isIdle = true;
                // Idle re-enables loading only while fewer than 8 rows have been reached.
                if (userCount < 8) {
                    loadMoreController.setLoadingEnabled(true);
                } else {
                    if(listMode == 1) {
                        loadMoreController.cancelLoad();
                    }
                }
                loadMoreController.stopLoadCheck();
            }
        }

        @Override
        public void onScroll(AbsListView view, final int firstVisibleItem, final int visibleItemCount, final int totalItemCount) {
            if (videoScrollHelper != null && !videoHolders.isEmpty()) {
                videoScrollHelper.a(scrollState);
            }
            if (listMode == 1) {
                if (isFirstScrollReport) {
                    int userCount = firstVisibleItem + visibleItemCount - listView.getHeaderViewsCount();
                    setScrollPosition(userCount);
                    LogUtil.i("wwww" , "www BI统计 onScroll= " + userCount);
                }
            }

            if (isTouching) {
                isFirstScrollReport = false;
                int userCount = firstVisibleItem + visibleItemCount - listView.getHeaderViewsCount();
                updateMaxScroll(userCount);
                LogUtil.i("wwww" , "www BI统计 onScroll userCount= " + userCount);
                // Also subtracts headerOffset, so with headerOffset 2, first visible 5, 10 visible
                // and 1 header the last visible row is 12.
                int lastVisibleItem = firstVisibleItem + visibleItemCount - headerOffset - listView.getHeaderViewsCount();

                // 仅在触摸滚动时检查加载
                if (lastVisibleItem >= 8 && !loadMoreController.isLoading()) {
                    LogUtil.e(tag, "firstVisibleItem:" + firstVisibleItem + "   scrollListener:" + scrollListener);
                    // Past the eighth row, and only when no load is running, the next page is
                    // prepared here.
                    loadMoreController.prepareLoad();
                    // The position is clamped to maxIndex: last visible row 30 with maxIndex 24
                    // calls loadPage(24, 24).
                    if(lastVisibleItem > maxIndex) {
                        lastVisibleItem = maxIndex;
                    }
                    loadMoreController.loadPage(lastVisibleItem, maxIndex);
                } else {
                    loadMoreController.stopLoadCheck();
                }
                if (adapter != null) {
                    // Here the threshold ignores headerOffset and trailingOffset: with 50 rows the
                    // footer switches at row 30, with 15 rows at row 10.
                    int latestPosition = adapter.getCount() - 5;
                    if (adapter.getCount() > 20) {
                        latestPosition = adapter.getCount() - 20;
                    }
                    // Same three footer states as in the wrapper, each property compared before it
                    // is set.
                    if (lastVisibleItem >= latestPosition) {
                        if (!isLastPage) {
                            if (footerView != null) {
                                if (footerView.getVisibility() != View.VISIBLE) {
                                    footerView.setVisibility(View.VISIBLE);
                                }
                            }
                            if (footerText != null) {
                                if (!"更多商品加载中...".equals(footerText.getText().toString())) {
                                    footerText.setText("更多商品加载中...");
                                }
                            }
                            if (footerProgress != null) {
                                if (footerProgress.getVisibility() != View.VISIBLE) {
                                    footerProgress.setVisibility(View.VISIBLE);
                                }
                            }
                            onNearEnd();
                        } else {
                            if (footerView != null) {
                                if (footerView.getVisibility() != View.VISIBLE) {
                                    footerView.setVisibility(View.VISIBLE);
                                }
                            }
                            if (footerText != null) {
                                if (!footerIdleText.equals(footerText.getText().toString())) {
                                    footerText.setText(footerIdleText);
                                }
                            }
                            if (footerProgress != null) {
                                if (footerProgress.getVisibility() != View.GONE) {
                                    footerProgress.setVisibility(View.GONE);
                                }
                            }
                        }

                    } else {
                        if (!isLastPage) {
                            if (footerView != null) {
                                if (footerView.getVisibility() != View.INVISIBLE) {
                                    footerView.setVisibility(View.INVISIBLE);
                                }
                            }
                        } else {
                            if (footerView != null) {
                                if (footerView.getVisibility() != View.VISIBLE) {
                                    footerView.setVisibility(View.VISIBLE);
                                }
                            }
                            if (footerText != null) {
                                if (!footerIdleText.equals(footerText.getText().toString())) {
                                    footerText.setText(footerIdleText);
                                }
                            }
                            if (footerProgress != null) {
                                if (footerProgress.getVisibility() != View.GONE) {
                                    footerProgress.setVisibility(View.GONE);
                                }
                            }
                        }
                    }
                    // The subclass hook runs only while touching and only when an adapter is set.
                    onListScrolled(view, firstVisibleItem, visibleItemCount, totalItemCount);
                }
            }
        }
    };

    /** 重试点击：网络可用时显示内容并重新加载 **/
    protected View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        @Instrumented
        public void onClick(View view) {
            // The instrumentation enter and exit calls bracket the handler; between them the retry
            // happens only with a network connection, and otherwise the click changes nothing.
            VdsAgent.onClick(this, view);
            NBSEventTraceEngine.onClickEventEnter(view, this);
            if (NetworkUtil.isNetworkAvailable(activity)) {
                showContentView();
                reloadData();
            }
            NBSEventTraceEngine.onClickEventExit();
        }
    };

    /**
     * Created together with the fragment and without a delegate; idle events are forwarded only
     * after setDelegate.
     */
    protected HomeScrollWrapper scrollWrapper = new HomeScrollWrapper();

    // 供子类重写
    public void onListScrolled(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }

    public void showLoadingFooter() {
        if (footerView != null) {
            // Only footerView is checked; footerText and footerProgress are assigned together with
            // it in addFooterView.
            footerText.setText("更多商品加载中...");
            footerView.setVisibility(View.VISIBLE);
            footerProgress.setVisibility(View.VISIBLE);
        }
    }

    public void showIdleFooter() {
        if (footerView != null) {
            footerText.setText(footerIdleText);
            footerView.setVisibility(View.VISIBLE);
            footerProgress.setVisibility(View.GONE);
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // pendingRefresh starts false on each creation.
        pendingRefresh = false;
    }


    // 滚动接近列表末尾时调用
    protected void onNearEnd() {

    }

    protected void onScrollEnd() {

    }

    protected void sendMessageWithWhat(int what, Object obj) {
        // obtainMessage takes a pooled Message already targeted at this handler.
        Message message = handler.obtainMessage();
        message.what = what;
        message.obj = obj;
        handler.sendMessage(message);
    }

    // 消息中传递一个对象
    protected void sendMessageObject(Object msgObj) {
        // what is left at 0, so the handler takes the default branch and shows obj as text.
        Message message = handler.obtainMessage();
        message.obj = msgObj;
        handler.sendMessage(message);
    }

    /**
     * 显示刷新页面，屏蔽异常空布局
     */
    public void showRefreshView() {
        // Both views must exist or nothing changes; errorLayout is left as it is.
        if (emptyLayout != null && pullToRefreshView != null) {
            emptyLayout.setVisibility(View.GONE);
            pullToRefreshView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 显示空布局，屏蔽刷新页面
     */
    public void showEmptyView() {
        if (emptyLayout != null && pullToRefreshView != null) {
            emptyLayout.setVisibility(View.VISIBLE);
            pullToRefreshView.setVisibility(View.GONE);
        }
    }

    /**
     * 内容显示，隐藏空布局和错误布局
     */
    public void showContentView() {
        // All three layouts must exist; if any is null no visibility changes.
        if (emptyLayout != null && pullToRefreshView != null && errorLayout != null) {
            emptyLayout.setVisibility(View.GONE);
            errorLayout.setVisibility(View.GONE);
            pullToRefreshView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 网络错误显示，隐藏空布局和刷新布局
     */
    public void showErrorView() {
        if (emptyLayout != null && pullToRefreshView != null && errorLayout != null) {
            emptyLayout.setVisibility(View.GONE);
            errorLayout.setVisibility(View.VISIBLE);
            pullToRefreshView.setVisibility(View.GONE);
        }
    }

    /**
     * 通过当前的网络状态[AppConstants.NETWORK_STATE]，刷新屏幕内容显示，并返回当前网络连接状态
     */
    public boolean showByNetworkState() {
        // Reads the stored AppConstants.NETWORK_STATE value rather than querying the system, so
        // the result is only as current as that value.
        if (NetworkUtil.isNetworkAvailable(AppConstants.NETWORK_STATE)) {
            showContentView();
            return true;
        } else {
            showErrorView();
            return false;
        }
    }

    // 增加Footer View
    public void addFooterView() {
        // Adds the footer once; if the list already has any footer view the fields stay as they
        // were. listView must be set before this is called.
        if (listView.getFooterViewsCount() == 0) {
            footerView = View.inflate(activity, R.layout.listview_footer, null);
            footerProgress = (ProgressBar) footerView.findViewById(R.id.pb_footerview);
            footerText = (TextView) footerView.findViewById(R.id.tv_footerview);
            listView.addFooterView(footerView, null, false);
        }
    }

    /**
     * 马上加载一页数据
     */
    public void checkLoadMore() {
        if (listView != null ) {
            // Example: last visible position 9, one header and headerOffset 0 give 9; with
            // extraOffset and trailingOffset both 0 the count is at least 0, so one is subtracted
            // to give 8, which cancels loading instead of enabling it.
            int userCount = listView.getLastVisiblePosition() + 1 - listView.getHeaderViewsCount() - headerOffset;
            userCount = userCount >= extraOffset +trailingOffset? userCount - 1 : userCount;
            if (userCount < 8) {
                loadMoreController.updateState(true, true);
            } else {
                loadMoreController.cancelLoad();
            }
            // Clamped so the requested position never exceeds maxIndex.
            if(userCount > maxIndex) {
                userCount = maxIndex;
            }
            // 加载更多
            if (loadMoreController != null) {
                loadMoreController.loadPage(userCount, maxIndex);
            }
        } else if (loadMoreController != null) {
            // 加载更多
            loadMoreController.updateState(true, true);
        }
        // The load check is stopped on both branches.
        if (loadMoreController != null) {
            loadMoreController.stopLoadCheck();
        }
    }

    /**
     * 添加带顶部标识的条目到集合
     * @param appendList 追加的条目
     **/
    protected void addTopIndexedItems(final List<ItemBaseBean> appendList) {
        if (itemList != null) {
            // Ad rows of types 10 and 8 get a top index counted from 1 onward, continuing from
            // topIndexCounter: with the counter at 0, the first two ads in a page get 1 and 2 and
            // the counter becomes 2. The scroll wrapper compares these values against 8; when
            // itemList is null nothing is numbered or appended.
            int advertisementFamilyIndex = topIndexCounter;
            for (ItemBaseBean itemBaseBean : appendList) {
                if (10 == itemBaseBean.getHolderType()
                        || 8 == itemBaseBean.getHolderType()) {
                    itemBaseBean.setTopIndex(++advertisementFamilyIndex);
                    if (advertisementFamilyIndex > topIndexCounter) {
                        topIndexCounter = advertisementFamilyIndex;
                    }
                }

            }
            itemList.addAll(appendList);
        }
    }

    /**
     * 刷新列表
     */
    public void refreshList() {
        // Notifies the adapter, jumps back to the first row and updates the controller with true
        // flags; nothing happens while the list is unset.
        if (listView != null) {
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
            listView.setSelection(0);
            loadMoreController.updateState(true, true);
        }
    }

    // 重新加载数据
    public abstract void reloadData();


    /** 判断是否进入App首页 **/
    public boolean isAppReady() {
        // True only when the static login flag is set and a current user exists.
        return Huimai365Application.loggedIn && Huimai365Application.currentUser != null;
    }


    /** 创建Header View **/
    public View createHeaderView() {
        View headerView = new View(activity);
        headerView.setTag("HeaderView");
        // The divider height is subtracted because by default the list draws a divider after the
        // header, so spacer plus divider equals headerHeight: 200 with a 2-pixel divider gives a
        // 198-pixel spacer.
        int dividerHeight = 0;
        if (listView != null && listView.getDividerHeight() != 0) {
            dividerHeight = listView.getDividerHeight();
        }
        headerView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
                headerHeight - dividerHeight));
        return headerView;
    }


    protected void openAdvertisement(AdvertisementBean bean, String income, String traceTab, String showType) {
        // The new bean carries only six fields of the original; the BI index is appended to the
        // trace tab as text, so "home" with index 3 becomes "home3".
        int topIndex = bean.getItemBIIndex();
        AdvertisementBean newBean = new AdvertisementBean();
        newBean.setMasId(bean.getMasId());
        newBean.setSubId(bean.getSubId());
        newBean.setPicUrl(bean.getPicUrl());
        newBean.setGoodsId(bean.getGoodsId());
        newBean.setBrandType(bean.getBrandType());
        newBean.setH5Url(bean.getH5Url());
        AdvertisementJumper.jump(activity, newBean, income, traceTab + topIndex, showType);
    }
}
