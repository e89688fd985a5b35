/*
 * Shows a paged list of featured videos below a header that holds a loop advert area and a
 * horizontal strip of programs; picking a program reloads the list for that program. Requests go
 * out through HotVideoRequest under two tags, one for the loop images and program list and one for
 * video pages, and onEventMainThread routes each response by its tag. Paging state lives in pageNo
 * together with the inherited isLastPage and pendingRefresh flags. A restart to page one while a
 * page request is still running is handled through reloadPending, which requests again once that
 * response arrives. Tapping a video records analytics events and opens it in the live player
 * through LiveRouter.
 */
package com.selvivik.goods.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.selvivik.R;
import com.selvivik.analytics.AdvertisementJumper;
import com.selvivik.bean.annotation.PageDesc;
import com.selvivik.compere.request.HotVideoRequest;
import com.selvivik.compere.bean.ComprehensiveBaseBean;
import com.selvivik.compere.bean.ComprehensiveTvLiveBean;
import com.selvivik.compere.bean.ComprehensiveVideoBean;
import com.selvivik.compere.bean.HotLiveProgramBean;
import com.selvivik.compere.bean.MessageBean;
import com.selvivik.goods.adapter.ComprehensiveAdapter;
import com.selvivik.goods.adapter.ProgramAdapter;
import com.selvivik.launch.application.Huimai365Application;
import com.selvivik.util.AnalyticsUtil;
import com.selvivik.util.ClickTrackUtils;
import com.selvivik.util.DensityUtil;
import com.selvivik.util.EventTrackUtil;
import com.selvivik.util.LiveRouter;
import com.selvivik.util.ScreenUtils;
import com.selvivik.widget.PullToRefreshView;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 优选视频Fragment
 */
@PageDesc(umengDesc = "Each_page_PV_Order_shopping_cart")
@NBSInstrumented
public class GreatVideoFragment extends AdvertFragment {
    /**
     * Loop advert area in the header; it is made visible only when the program list loads.
     */
    private View loopAdView;
    private RecyclerView headerList;

    private ProgramAdapter programAdapter;
    private List<HotLiveProgramBean> programs = new ArrayList<>();
    /**
     * Program whose videos are listed; null until a tap picks one or the loop-image response
     * defaults it to the first program, and sent as programKey, with 0 while null.
     */
    private HotLiveProgramBean selectedProgram;

    /**
     * Shared with the adapter and cleared on every first-page response; each entry added here is
     * typed as a featured video item.
     */
    public List<ComprehensiveBaseBean> items = new ArrayList<>();

    /**
     * One-based page for the next video request; it advances only when a response says more pages
     * follow.
     */
    private int pageNo = 1;
    private int itemWidth;
    /**
     * Set when a restart to page one happens while a video request is in flight, since
     * requestVideos sends nothing while that tag is loading; the in-flight response is then
     * discarded and page one requested instead.
     */
    private boolean reloadPending;

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves listMode so a recreated fragment knows whether to load at once; onCreateView reads
        // it back under the same key.
        outState.putInt("IS_CUREENT_PAGE", listMode);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        if (savedInstanceState != null) {
            listMode = savedInstanceState.getInt("IS_CUREENT_PAGE");
        }
        return createView(inflater);
    }

    private View createView(LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.great_video_fragment_layout, null);
        itemWidth = ScreenUtils.getScreenWidth(activity);
        pullToRefreshView = (PullToRefreshView) view.findViewById(R.id.refresh_view_great_video);
        listView = (ListView) view.findViewById(R.id.lv_great_video_id);
        emptyLayout = (LinearLayout) view.findViewById(R.id.common_loading_layout_id);
        errorLayout = (LinearLayout) view.findViewById(R.id.network_layout_id);
        initHeader(inflater);

        addFooterView();
        adapter = new ComprehensiveAdapter(activity, items);
        initListeners();
        // Only listMode 1 loads data while the view is created; other values skip the initial load
        // here.
        if (listMode == 1) {
            reloadData();
        }
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        EventTrackUtil.onPageShow(getActivity(),"列表页_视频观看页");
        AdvertisementJumper.trackPageView(activity, "home_page221", "home_page221", "优选视频", "221", null, ClickTrackUtils.getSource(activity));
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    private void initHeader(LayoutInflater inflater) {
        View headerView = inflater.inflate(R.layout.great_video_fragment_header_layout, null);
        loopAdView = headerView.findViewById(R.id.loopAdverContent);
        headerList = (RecyclerView) headerView.findViewById(R.id.horizontalListview);

        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        headerList.setLayoutManager(manager);

        // The cast requires the strip to sit in a RelativeLayout within the header layout; its
        // height is fixed at 80dp converted to pixels.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) headerList.getLayoutParams();
        params.height = DensityUtil.dip2px(getActivity(),80);
        headerList.setLayoutParams(params);

        programAdapter = new ProgramAdapter(getActivity(), programs);
        programAdapter.setOnItemClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                NBSEventTraceEngine.onClickEventEnter(v, this);
                // The chosen program is read from the tapped view's tag and passed to the adapter
                // so it can highlight it.
                selectedProgram = (HotLiveProgramBean) v.getTag();
                programAdapter.setSelectedProgram(selectedProgram);
                programAdapter.notifyDataSetChanged();

                pageNo = 1;
                isLastPage = false;
                // isLoading is checked before requestVideos: if an older page is still loading,
                // requestVideos sends nothing, and reloadPending makes the response handler drop
                // that result and ask for page one of the new program.
                reloadPending = new HotVideoRequest().isLoading("tag_get_great_videos");
                requestVideos();
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        headerList.setAdapter(programAdapter);
        listView.addHeaderView(headerView);
        addHeaderView(headerView);
    }

    @Override
    public View createHeaderView() {
        // Returns a zero-height placeholder tagged HeaderView in place of a visible header view;
        // the real header is added in initHeader.
        View view = new View(activity);
        view.setTag("HeaderView");
        view.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, 0));
        return view;
    }

    @Override
    public void setupPullDownListener() {
    }



    private void initListeners() {
        // onScrollEnd is called here directly to install the pull-to-refresh listeners.
        onScrollEnd();
        errorLayout.setOnClickListener(clickListener);
        listView.setOnScrollListener(scrollWrapper);
        listView.setOnTouchListener(touchListener);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            @Instrumented
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                VdsAgent.onItemClick(this, parent, view, position, id);
                NBSEventTraceEngine.onItemClickEnter(view, position, this);

                // ListView positions include the header views, so the adapter index is the
                // position minus their count: with one header, position 3 maps to item 2.
                int listIndex = position - listView.getHeaderViewsCount();
                Object item = ((ComprehensiveAdapter) adapter).getItemBean(listIndex);
                ComprehensiveBaseBean ajiuBean = (ComprehensiveBaseBean) item;
                String clickByPositionValue = null;
                String clickByPositionKey = null;
                String clickEvent = null;
                // Only featured video items open the player and record click statistics; for other
                // item types the event fields stay null and the final event is skipped.
                if (ajiuBean.getItemType() == ComprehensiveBaseBean.ItemType.ITEM_TYPE_GREAT_VIDEO) {
                    clickByPositionValue = "优选视频列表被点击的位置" + listIndex;
                    clickByPositionKey = "great_video_list_item_click_by_position";
                    clickEvent = "great_video_list_item_click";
                    ComprehensiveVideoBean clickItem = (ComprehensiveVideoBean) ajiuBean;

                    // 数据统计
                    AdvertisementJumper.trackClick(activity, "home_page221", "click", "优选视频-列表", clickItem.getVideoId(), "b" + listIndex);
                    ClickTrackUtils.recordClick(activity, "", "b" + listIndex, 221);
                    AnalyticsUtil.onEvent("网络直播", "网络直播_往期回看_" + clickItem.getVideoId());

                    // A fresh live bean carrying only the video id and type is built for
                    // LiveRouter.
                    ComprehensiveTvLiveBean bean = new ComprehensiveTvLiveBean();
                    bean.setVideoId(clickItem.getVideoId());
                    bean.setVideoType(clickItem.getVideoType());

                    LiveRouter.openLive(activity, bean);
                }

                if (!TextUtils.isEmpty(clickByPositionValue) && !TextUtils.isEmpty(clickByPositionKey) && !TextUtils.isEmpty(clickByPositionValue)) {
                    HashMap<String, String> keyValue = new HashMap<String, String>();
                    keyValue.put(clickByPositionKey, clickByPositionValue);
                    MobclickAgent.onEvent(activity, clickEvent, keyValue);
                }
                NBSEventTraceEngine.onItemClickExit();
            }
        });
    }

    @Override
    protected void onScrollEnd() {
        // The pull-up footer is hidden and closed at once, since paging comes from onNearEnd; a
        // pull-down restarts at page one.
        pullToRefreshView.hideFooter();
        pullToRefreshView.setOnFooterRefreshListener(new PullToRefreshView.OnFooterRefreshListener() {
            @Override
            public void onFooterRefresh(PullToRefreshView view) {
                pullToRefreshView.finishFooterRefresh();
            }
        });
        pullToRefreshView.setOnHeaderRefreshListener(new PullToRefreshView.OnHeaderRefreshListener() {
            @Override
            public void onHeaderRefresh(PullToRefreshView view) {
                pageNo = 1;
                isLastPage = false;
                // Same restart handling as a program tap, plus a reload of the loop images and
                // program list.
                reloadPending = new HotVideoRequest().isLoading("tag_get_great_videos");
                requestLoopImages();
                requestVideos();
            }
        });
    }

    /**
     * 重新加载数据
     */
    @Override
    public void reloadData() {
        // Does nothing while pendingRefresh is set, which every successful page sets, or when
        // showByNetworkState returns false.
        if (!pendingRefresh && showByNetworkState()) {
            showEmptyView();
            requestLoopImages();
            requestVideos();
        }
    }

    @Override
    protected void onNearEnd() {
        // Requests the next page; requestVideos drops the call while a page request is loading.
        requestVideos();
    }

    /**
     * 获取轮播图和节目列表
     */
    private void requestLoopImages() {
        HotVideoRequest request = new HotVideoRequest();
        // Skipped while a request with the same tag is loading.
        if (!request.isLoading("tag_get_great_video_loop_image")) {
            JSONObject paramObject = new JSONObject();
            try {
                // userId is added only when logged in; a JSONException is only printed, leaving
                // the object without that field.
                if (Huimai365Application.loggedIn) {
                    paramObject.put("userId", Huimai365Application.currentUser.userId);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            HashMap<String, String> param = new HashMap<String, String>();
            // The JSON object is sent as a string under the single key param.
            param.put("param", NBSJSONObjectInstrumentation.toString(paramObject));
            request.getLoopImages(param, addRequestTag("tag_get_great_video_loop_image"));
        }
    }

    /**
     * 分页获取优选视频
     */
    private void requestVideos() {
        HotVideoRequest videoRequest = new HotVideoRequest();
        if (!videoRequest.isLoading("tag_get_great_videos")) {
            JSONObject paramObject = new JSONObject();
            try {
                paramObject.put("pageNo", "" + pageNo);
                // programKey 0 is sent while no program is selected, for example when reloadData
                // sends the first video request alongside the program list request.
                if (selectedProgram != null) {
                    paramObject.put("programKey", selectedProgram.getProgramKey());
                } else {
                    paramObject.put("programKey", "0");
                }
                if (Huimai365Application.loggedIn) {
                    paramObject.put("userId", Huimai365Application.currentUser.userId);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            HashMap<String, String> param = new HashMap<String, String>();
            param.put("param", NBSJSONObjectInstrumentation.toString(paramObject));
            videoRequest.getGreatVideos(param, addRequestTag("tag_get_great_videos"));
        }
    }

    @Override
    protected void onEventMainThread(MessageBean messageBean) {
        if ("tag_get_great_videos".equals(messageBean.getTag())) {
            // Runs for every video response, including a discarded one, so the header refresh
            // spinner always closes.
            showRefreshView();
            pullToRefreshView.finishHeaderRefresh();
            if (reloadPending) {
                // The tag counts as running until this delivery ends, so page 1 is requested
                // right after it.
                reloadPending = false;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        requestVideos();
                    }
                });
                return;
            }
            if (MessageBean.RequestStatus.REQUEST_OK.equals(messageBean.getStatus())) {
                ComprehensiveVideoBean liveBean = (ComprehensiveVideoBean) messageBean.getObj();
                // Set on success and cleared on failure; reloadData does nothing while it is set.
                pendingRefresh = true;
                // A first page replaces the list, later pages append to it.
                if (pageNo == 1) {
                    items.clear();
                }

                if (!liveBean.getLiveBackList().isEmpty()) {
                    List<ComprehensiveVideoBean> liveBackList = liveBean.getLiveBackList();
                    int size = liveBackList.size();
                    for (int i = 0; i < size; i++) {
                        ComprehensiveVideoBean bean = liveBackList.get(i);
                        // Each entry is tagged as a featured video, so the click handler opens it
                        // in the player.
                        bean.setItemType(ComprehensiveBaseBean.ItemType.ITEM_TYPE_GREAT_VIDEO);
                        items.add(bean);
                    }
                }

                // isToBottom marks the last page: otherwise pageNo advances and the loading footer
                // shows; on the last page isLastPage is set and the idle footer shown.
                if (!liveBean.isToBottom()) {
                    pageNo++;
                    showLoadingFooter();
                } else {
                    isLastPage = true;
                    showIdleFooter();
                }

                ((ComprehensiveAdapter) adapter).setData(items);
                adapter.notifyDataSetChanged();
            } else {
                if (!TextUtils.isEmpty(messageBean.getErrorMsg())) {
                    sendMessageObject(messageBean.getErrorMsg());
                }
                // A failure also sets isLastPage and clears pendingRefresh, so a later reloadData
                // can try again.
                isLastPage = true;
                pendingRefresh = false;
            }
        }
        // The two tags differ, so at most one of these branches runs for any event.
        if ("tag_get_great_video_loop_image".equals(messageBean.getTag())) {
            if (MessageBean.RequestStatus.REQUEST_OK.equals(messageBean.getStatus())) {
                HotLiveProgramBean programBean = (HotLiveProgramBean) messageBean.getObj();
                if (programBean != null && programBean.getLiveProgramList() != null) {
                    // The first program becomes the default only when none is selected yet, so a
                    // refresh keeps the user's choice.
                    if (selectedProgram == null) {
                        if (programBean.getLiveProgramList().size() > 0) {
                            selectedProgram = programBean.getLiveProgramList().get(0);
                        }
                    }
                    programs.clear();
                    programs.addAll(programBean.getLiveProgramList());
                    programAdapter.setSelectedProgram(selectedProgram);
                    programAdapter.notifyDataSetChanged();

                    // The loop area is shown only when a program list is present; a null list or a
                    // failed request hides it.
                    loopAdView.setVisibility(View.VISIBLE);
                } else {
                    loopAdView.setVisibility(View.GONE);
                }
            } else {
                loopAdView.setVisibility(View.GONE);
            }

        }
    }
}
