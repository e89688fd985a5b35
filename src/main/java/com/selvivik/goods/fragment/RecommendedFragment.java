/*
 * Shows the home recommended tab as a list that mixes ads, live holders, a limit-buy block and
 * paged goods, with videos that can auto play. refreshData resets paging and sends the loop-image
 * and home-page requests. Their replies come back through onEventMainThread by tag: page 1
 * rebuilds itemList from the header items, every page appends goods, and a full page moves
 * pageIndex on. A single-thread scheduler counts the limit-buy time down once a second on its own
 * thread. It posts screen updates to handler only while isResumed, inVisibleRange and listMode ==
 * 1 all hold, and reloads the list when the time reaches zero. goodsStartPosition, set by the
 * responses and read in onListScrolled, decides inVisibleRange.
 */
package com.selvivik.goods.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.selvivik.R;
import com.selvivik.compere.bean.AdvertisementBean;
import com.selvivik.compere.bean.HolderTitleBean;
import com.selvivik.compere.bean.HolderUgoLiveBean;
import com.selvivik.compere.bean.MessageBean;
import com.selvivik.compere.bean.RecommendedBean;
import com.selvivik.compere.bean.RecommendedLimitBuyBean;
import com.selvivik.compere.request.ComprehensiveLoopImageRequest;
import com.selvivik.compere.request.HomePageRequest;
import com.selvivik.goods.activity.MainActivity;
import com.selvivik.goods.adapter.ItemClickAdapter;
import com.selvivik.goods.adapter.HomeListAdapter;
import com.selvivik.goods.adapter.holder.TVLivePlayerHelper;
import com.selvivik.launch.application.Huimai365Application;
import com.selvivik.util.EmptyUtils;
import com.selvivik.util.ScreenUtil;
import com.selvivik.util.AnalyticsUtil;
import com.selvivik.widget.LoopBannerView;
import com.selvivik.widget.PullToRefreshView;
import com.waynell.videolist.a.a.d_2;
import com.waynell.videolist.a.c.c_2;

import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 首页推荐Tab界面，列表中的视频可自动播放
 */
public class RecommendedFragment extends HomeBaseFragment {

    /**
     * Only one countdown runs at a time: startCountdown shuts the previous executor down before it
     * makes a new one, and onDestroy shuts down the last one.
     */
    private ScheduledExecutorService scheduler;

    /**特卖专题的开始位置*/
    private int goodsStartPosition = -1;
    /**限购时长布局是否处于可视范围*/
    private boolean inVisibleRange = true;
    /**
     * Set in onResume and cleared in onPause. The countdown task reads it on the scheduler thread
     * to decide whether to post a tick to the main thread.
     */
    private boolean isResumed;

    /**
     * Next page to request, counting from 1. It goes up only when a reply holds a full page, and
     * refreshData sets it back to 1.
     */
    private int pageIndex = 1;
    /**
     * Also the full-page threshold: a reply with fewer goods than this marks the last page.
     */
    private int pageSize = 20;
    /**
     * The pageIndex that was current when the last request actually went out. Example: the page-3
     * request is still running when a pull sets pageIndex to 1, so the new request is skipped by
     * isRunning. When the page-3 reply arrives, 3 != 1, so it is dropped and page 1 is requested.
     */
    private int requestedPageIndex = 1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    /**
     * Restores listMode, builds the views, then wires the refresh listeners and the scroll
     * delegate. Data loads at once only when listMode is 1.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        super.onCreateView(inflater, container, savedInstanceState);

        // Reads the value that onSaveInstanceState stores under the same key.
        if (savedInstanceState != null) {
            listMode = savedInstanceState.getInt("IS_CUREENT_PAGE");
        }

        View view = inflateContentView(inflater);

        // Must run after inflateContentView, because it uses the pullToRefreshView found there.
        onScrollEnd();

        /**添加视频滑动停止监听*/
        scrollWrapper.setDelegate(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // The helper for this class may not exist yet, so every call site checks for null
                // before using it.
                if (TVLivePlayerHelper.getInstance(RecommendedFragment.class) != null) {
                    TVLivePlayerHelper.getInstance(RecommendedFragment.class)
                            .pauseIfHidden(view, scrollState);
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });
        /**添加视频监听滑动*/
        listView.setOnScrollListener(scrollWrapper);
        listView.setOnTouchListener(touchListener);

        // In any other mode nothing is requested here.
        if (listMode == 1) {

            reloadData();
        }
        return view;
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

        super.onViewCreated(view, savedInstanceState);

        // onViewCreated runs after onCreateView, so listView and adapter already exist. The d_2
        // gets the adapter, this c_2, header height plus status bar height, and 0.
        videoPlayer = new c_2(listView);
        /**最小播放高度为头部高度加状态栏高度*/
        videoScrollHelper = new d_2((HomeListAdapter) adapter,
                videoPlayer, headerHeight + ScreenUtil.getStatusBarHeight(getActivity()), 0);
    }


    /**
     * addBannerHeader uses listView, so the views must be looked up first. The header and footer
     * are added before the adapter is built.
     */
    private View inflateContentView(LayoutInflater inflater) {

        View view = inflater.inflate(R.layout.home_fragment_recommended, null);
        listView = (ListView) view.findViewById(R.id.lv_recommended_id);
        pullToRefreshView = (PullToRefreshView) view.findViewById(R.id.refresh_view_id);
        emptyLayout = (LinearLayout) view.findViewById(R.id.common_loading_layout_id);
        errorLayout = (LinearLayout) view.findViewById(R.id.network_layout_id);
        // The base click listener handles taps on the network error layout.
        errorLayout.setOnClickListener(clickListener);
        addBannerHeader();
        addFooterView();
        adapter = new HomeListAdapter(activity, listView, itemList);

        return view;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Restored under the same key in onCreateView, so the tab keeps its mode after recreation.
        outState.putInt("IS_CUREENT_PAGE", listMode);
    }

    @Override
    public void resumeVideos() {
        // The cast means the host activity must be a MainActivity.
        super.resumeVideos();
        ((MainActivity) getActivity()).setTabsVisible(true);

    }

    @Override
    public void pauseVideos() {
        super.pauseVideos();
        // Besides the base pause, the live player is stopped.
        if (TVLivePlayerHelper.getInstance(RecommendedFragment.class) != null) {
            TVLivePlayerHelper.getInstance(RecommendedFragment.class).stopPlayback();
        }
    }


    /**
     * 添加下拉刷新和上拉加载更多的监听
     */
    @Override
    protected void onScrollEnd() {
        // The footer stays hidden and a footer pull only ends itself. Further pages come from
        // onNearEnd, not from pulling up.
        pullToRefreshView.hideFooter();
        pullToRefreshView.setOnHeaderRefreshListener(new PullToRefreshView.OnHeaderRefreshListener() {
            @Override
            public void onHeaderRefresh(PullToRefreshView view) {
                // getActivity can be null once the fragment is detached, so the home refresh is
                // skipped in that case.
                MainActivity activity = (MainActivity) getActivity();
                if (activity != null) {
                    activity.refreshHome();
                }
                refreshData();
            }
        });
        pullToRefreshView.setOnFooterRefreshListener(new PullToRefreshView.OnFooterRefreshListener() {
            @Override
            public void onFooterRefresh(PullToRefreshView view) {
                // Ends the footer state at once, with no request.
                pullToRefreshView.finishFooterRefresh();
            }
        });
    }

    /**
     * 请求推荐页商品信息
     */
    private void requestHomePageInfo() {
        try {
            /**
             * 请求推荐位数据
             */
            HomePageRequest mHomePageRequest = new HomePageRequest();
            // A request with this tag already in flight makes the call do nothing.
            // requestedPageIndex keeps its old value, which lets the reply handler notice the
            // mismatch.
            if (mHomePageRequest.isRunning("goods/getHomePageInfo")) {
                return;
            } else {
                JSONObject object = new JSONObject();
                object.put("pageIndex", pageIndex + "");
                object.put("pageSize", pageSize + "");
                // Recorded only when the request is really sent.
                requestedPageIndex = pageIndex;
                // userId is sent only when the user is logged in and currentUser is present.
                // Otherwise the request carries only the paging fields.
                if (Huimai365Application.loggedIn
                        && Huimai365Application.currentUser != null) {
                    object.put("userId", Huimai365Application.currentUser.userId);
                }
                // If any put throws, the catch below leaves the request unsent and reports
                // nothing.
                mHomePageRequest.send(object.toString(), addRequestTag("goods/getHomePageInfo"));
            }
        } catch (JSONException e) {
        }

    }


    private void requestLoopImage() {
        try {
            /**
             * 请求轮播图数据
             */
            ComprehensiveLoopImageRequest imageRequest = new ComprehensiveLoopImageRequest();
            // Same duplicate guard as the page request, keyed by the loop-image tag.
            if (imageRequest.isRunning("tag_get_comprehensive_loop_image")) {
                return;
            } else {

                JSONObject object = new JSONObject();
                object.put("chnlId", "700");
                imageRequest.send(object.toString(), addRequestTag("tag_get_comprehensive_loop_image"));
            }
        } catch (JSONException e) {
        }
    }

    @Override
    protected void onNearEnd() {

        // Loads the page at the current pageIndex, which the last full reply has already moved on.
        requestHomePageInfo();
    }

    /**
     * 下拉刷新方法
     */
    private void refreshData() {

        // Sets paging back to the first page, clears extraOffset and allows paging again. Both
        // requests below are then sent; their replies are handled separately by tag.
        pageIndex = 1;
        extraOffset=0;
        isLastPage = false;
        requestLoopImage();
        requestHomePageInfo();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Frees the adapter's video helper when the fragment leaves its activity.
        if (adapter != null && ((HomeListAdapter) adapter).getVideoHelper() != null) {
            /**资源释放*/
            ((HomeListAdapter) adapter).getVideoHelper().release();
        }

    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (scheduler != null) {
            // shutdownNow also interrupts a tick that is running.
            scheduler.shutdownNow();
        }

    }


    @Override
    public void onResume() {
        super.onResume();
        // Lets countdown ticks post screen updates again.
        isResumed = true;
        if (TVLivePlayerHelper.getInstance(RecommendedFragment.class) != null
                && TVLivePlayerHelper.getInstance(RecommendedFragment.class).getPlaybackCallback() != null) {
            TVLivePlayerHelper.getInstance(RecommendedFragment.class).getPlaybackCallback().onResume();
        }
    }


    @Override
    public void onPause() {
        super.onPause();
        // Stops countdown screen updates. The count itself keeps going down on the scheduler
        // thread.
        isResumed = false;
        if (TVLivePlayerHelper.getInstance(RecommendedFragment.class) != null) {
            TVLivePlayerHelper.getInstance(RecommendedFragment.class).stopPlayback();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // When shown, the embedded live view is restored; when hidden, playback stops.
        if (TVLivePlayerHelper.getInstance(RecommendedFragment.class) != null) {
            if (isVisibleToUser) {
                TVLivePlayerHelper.getInstance(RecommendedFragment.class).showEmbeddedView();
            } else {
                TVLivePlayerHelper.getInstance(RecommendedFragment.class).stopPlayback();
            }
        }
    }

    @Override
    public void reloadData() {

        // pendingRefresh becomes true after a successful page reply, so a loaded tab is not
        // fetched again. An error reply clears it, which allows a retry.
        if (!pendingRefresh) {
            if (showByNetworkState()) {
                showEmptyView();
                refreshData();
            }
        }
    }


    @Override
    protected void onEventMainThread(MessageBean messageBean) {
        // Handles three tags: page data, loop images, and new-order notices.
        if ("goods/getHomePageInfo".equals(messageBean.getTag())) {

            showRefreshView();
            // Ends the header refresh before any other check, so a stale or failed reply still
            // stops the spinner.
            pullToRefreshView.finishHeaderRefresh();
            // A mismatch means the reply belongs to a page that a refresh has since replaced. It
            // is ignored and the current page is requested after this callback returns.
            if (requestedPageIndex != pageIndex) {
                /**下拉刷新前发出的请求：本次回调结束后再请求当前页*/
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        requestHomePageInfo();
                    }
                });
                return;
            }
            if (MessageBean.RequestStatus.REQUEST_OK.equals(messageBean.getStatus())) {
                RecommendedBean mRecommendedBean = (RecommendedBean) messageBean.getObj();
                // A null bean in an OK reply hides the list.
                pullToRefreshView.setVisibility(mRecommendedBean != null ? View.VISIBLE : View.INVISIBLE);
                pendingRefresh = true;

                // Page 1 rebuilds the list head from resetData. The items are added in order:
                // button ads, advert group, TV live (holder type 1), live holder, and limit-buy.
                if (pageIndex == 1 && mRecommendedBean != null) {
                    resetData();
                    goodsStartPosition = 0;
                    /**加入BIHolder*/
                    AdvertisementBean mAdvertisementBean = mRecommendedBean.getButtonHolderItem();
                    if (mAdvertisementBean != null
                            && mAdvertisementBean.getAdList() != null
                            && !mAdvertisementBean.getAdList().isEmpty()) {
                        /**添加按钮类型广告*/
                        itemList.add(mAdvertisementBean);
                    }
                    if (!EmptyUtils.isEmpty(mRecommendedBean.getAdvertGroup())) {
                        itemList.addAll(mRecommendedBean.getAdvertGroup());
                    }

                    //包装为holderType类型数据
                    if (mRecommendedBean.getTvLive() != null) {
                        mRecommendedBean.getTvLive().setHolderType(1);
                        itemList.add(mRecommendedBean.getTvLive());
                    }

                    HolderUgoLiveBean ugoLiveHolderItem = mRecommendedBean.getUgoLiveHolderItem();
                    if (ugoLiveHolderItem != null
                            && ugoLiveHolderItem.getUgoLive() != null
                            && !ugoLiveHolderItem.getUgoLive().isEmpty()) {
                        itemList.add(ugoLiveHolderItem);
                    }

                    // The limit-buy block and its countdown appear only when neither limitNum nor
                    // reminTime is "0".
                    if (mRecommendedBean.getLimitBuy() != null
                            && !"0".equals(mRecommendedBean.getLimitBuy().getLimitNum())
                            && !"0".equals(mRecommendedBean.getLimitBuy().getReminTime())) {

                        itemList.add(mRecommendedBean.getLimitBuy());
                        startCountdown(mRecommendedBean.getLimitBuy());
                    }

                    // Counts the items placed before the goods title. Example: one button ad, two
                    // advert items, TV live and limit-buy give 5. A later non-empty banner reply
                    // adds 1, making 6.
                    goodsStartPosition += itemList.size();

                    /**特卖专题的标题*/
                    if (!mRecommendedBean.getGoodsOrActList().isEmpty()) {

                        HolderTitleBean mHolderTitleBean = new HolderTitleBean();
                        mHolderTitleBean.setMainTitle("为您优选");
                        mHolderTitleBean.setViceTitle("物超所值的好商品");
                        itemList.add(mHolderTitleBean);
                    }

                    /**获取数据总量*/
                    String count = mRecommendedBean.getCount();
                    // An empty count leaves maxIndex as it was.
                    if (!TextUtils.isEmpty(count)) {

                        maxIndex = Integer.valueOf(count);
                    }
                }

                // Goods are appended for every page, not only page 1.
                if (mRecommendedBean != null && !mRecommendedBean.getGoodsOrActList().isEmpty()) {
                    addTopIndexedItems(mRecommendedBean.getGoodsOrActList());
                    assignPlayIndexes(mRecommendedBean.getGoodsOrActList());
                }

                // Example with pageSize 20: 20 goods move pageIndex from 1 to 2 and show the
                // loading footer. 13 goods set isLastPage and show the idle footer.
                if (mRecommendedBean != null && mRecommendedBean.getGoodsOrActList().size() >= pageSize) {
                    pageIndex++;
                    showLoadingFooter();
                } else {

                    isLastPage = true;
                    showIdleFooter();
                }
                ((HomeListAdapter) adapter).setData(itemList);
                ((HomeListAdapter) adapter).notifyDataSetChanged();
                //底导航标签刷新
                if (pageIndex == 1 || pageIndex - 1 == 1) {
                    // True right after the first page either way. A short first page leaves
                    // pageIndex at 1, and a full one leaves it at 2 (2 - 1 == 1).
                    Activity activity = getActivity();
                    ((MainActivity) activity).refreshTabs();
                }

            } else {

                // On failure the error text is shown if present. Paging stops, and pendingRefresh
                // is cleared so reloadData may try again.
                if (!TextUtils.isEmpty(messageBean.getErrorMsg())) {
                    sendMessageObject(messageBean.getErrorMsg());
                }
                isLastPage = true;
                pendingRefresh = false;
                pullToRefreshView.setVisibility(View.INVISIBLE);
            }
        } else if ("tag_get_comprehensive_loop_image".equals(messageBean.getTag())) {
            if (MessageBean.RequestStatus.REQUEST_OK.equals(messageBean.getStatus())) {
                List<AdvertisementBean> mData = (List<AdvertisementBean>) messageBean.getObj();
                if (mData != null && !mData.isEmpty()) {
                    bannerView.setVisibility(View.VISIBLE);
                    bannerView.setImages(mData);
                    // The banner header row shifts the goods position by one.
                    goodsStartPosition++;

                } else {
                    bannerView.setVisibility(View.GONE);
                }

            } else {

                bannerView.setVisibility(View.GONE);
            }
        }
        // A separate if, so order notices are handled alongside the other tags. They are shown
        // only when no live player exists or it is not playing.
        if ("NEW_ORDER_NOTIFY".equals(messageBean.getTag())) {
            /**订单消息监听器*/
            if (((HomeListAdapter) adapter).getOrderNotifier() != null) {

                /**直播播放时不显示订单消息*/
                if (TVLivePlayerHelper.getInstance(RecommendedFragment.class) == null
                        || !TVLivePlayerHelper.getInstance(RecommendedFragment.class).isPlaying()) {

                    ((HomeListAdapter) adapter).getOrderNotifier().showNewOrder((String) messageBean.getObj());
                }
            }
        }
    }

    /**
     * 添加轮播图的头部
     */
    public void addBannerHeader() {

        // The header is added as not selectable and is also registered with the base class.
        View header = View.inflate(activity, R.layout.recommended_fragment_header_layout, null);
        bannerView = (LoopBannerView) header.findViewById(R.id.convenientBanner);
        bannerView.setAdvertOnItemClickListener(new ItemClickAdapter.OnAdvertItemClickListener() {
            @Override
            public void onItemClick(int position, AdvertisementBean mAdvertisementBean) {

                // The label carries the clicked item's BI index after the fixed prefix.
                openAdvertisement(mAdvertisementBean, "推荐-轮播" + mAdvertisementBean.getItemBIIndex(), "a", "home_page700");

                AnalyticsUtil.trackAdvertClick(mAdvertisementBean, "推荐", "推荐_轮播_" + mAdvertisementBean.getTitle());
            }


        });
        listView.addHeaderView(header, null, false);
        addHeaderView(header);
    }


    /**
     * 利用线程池每秒倒计时
     */
    public void startCountdown(final RecommendedLimitBuyBean limitBuy) {

        // The old countdown is stopped even if the new bean turns out to be unusable below.
        if (scheduler != null) {
            scheduler.shutdownNow();
        }
        if (limitBuy == null || EmptyUtils.isEmpty(limitBuy.getReminTime())) return;
        // Example: reminTime "3" sets pass to 3. The first tick runs with no delay and shows 2,
        // the next shows 1. The third reaches 0, stops the scheduler and refreshes.
        limitBuy.setPass(Integer.valueOf(limitBuy.getReminTime()));
        scheduler = Executors.newSingleThreadScheduledExecutor();
        scheduler.scheduleWithFixedDelay(new Runnable() {
            @Override
            public void run() {

                // The count stops at 0 and never goes negative.
                if (limitBuy.getPass() > 0) {
                    limitBuy.setPass(limitBuy.getPass() - 1);
                }
                // Screen work is posted only while resumed, with the block in view, in list mode
                // 1. If pass reached 0 while hidden, the next tick that passes this check triggers
                // the reload.
                if (isResumed && inVisibleRange && listMode == 1) {

                    RecommendedFragment.this.handler.post(new Runnable() {
                        @Override
                        public void run() {


                            // pass is read again on the main thread, because the scheduler may
                            // have changed it after posting.
                            if (limitBuy.getPass() > 0) {

                                if (adapter != null) {

                                    HomeListAdapter mHomeListAdapter = (HomeListAdapter) adapter;
                                    if (mHomeListAdapter.getCountdownView() != null) {

                                        ((HomeListAdapter) adapter).getCountdownView().updateTime(limitBuy.getPass());
                                    }
                                }
                            } else {

                                // The scheduler is stopped before the reload, so the expired
                                // countdown does not fire again. refreshData then sends fresh
                                // limit-buy data.
                                if (scheduler != null) {

                                    scheduler.shutdownNow();
                                }
                                showEmptyView();
                                refreshData();
                            }
                        }

                    });
                }
            }
        }, 0, 1000, TimeUnit.MILLISECONDS);
    }

    /**
     * Decides inVisibleRange for the countdown. Example: goodsStartPosition 6, first visible 3,
     * last visible 8 gives 2 <= 6 <= 8, so it is true.
     */
    @Override
    public void onListScrolled(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

        /**判断是否商品专题在视图中*/
        if (adapter != null) {
            int lastPosition = view.getLastVisiblePosition();
            // -1 means no page-1 reply has set the position yet, so the countdown does not post.
            if (goodsStartPosition == -1) {

                inVisibleRange = false;
            } else {
                inVisibleRange = (firstVisibleItem - 1 <= goodsStartPosition
                        && goodsStartPosition <= lastPosition ? true : false);
            }
        }
    }

    @Override
    public boolean canAutoPlay() {
        // Lets the base class auto play videos in this list.
        return true;
    }
}
