/*
 * Shows a paged, pull-to-refresh list of hot live videos grouped under date titles, with a looping
 * advertisement banner as the list header. createView builds the views and listeners. reloadData,
 * pull-down and onNearEnd start requestLoopImage and requestHotVideos. Replies come back through
 * onEventMainThread(MessageBean), keyed by request tag, which flattens the groups into videoList,
 * updates the banner or applies follow and reservation results. The paging fields pageIndex,
 * requestedPageIndex, totalCount and loadedGroupCount are shared between the request and reply
 * paths, and pendingPosition carries a follow target across a login round trip.
 */
package com.selvivik.goods.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.collection.GrowingIO;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.selvivik.R;
import com.selvivik.analytics.AdvertisementJumper;
import com.selvivik.compere.request.HotVideoRequest;
import com.selvivik.compere.bean.AdvertisementBean;
import com.selvivik.compere.bean.ComprehensiveBaseBean;
import com.selvivik.compere.bean.ComprehensiveTitleBean;
import com.selvivik.compere.bean.ComprehensiveTvLiveBean;
import com.selvivik.compere.bean.ComprehensiveVideoBean;
import com.selvivik.compere.bean.MessageBean;
import com.selvivik.compere.request.ComprehensiveLoopImageRequest;
import com.selvivik.goods.adapter.ComprehensiveAdapter;
import com.selvivik.goods.adapter.ItemClickAdapter;
import com.selvivik.launch.application.Huimai365Application;
import com.selvivik.message.helper.AdvertJumper;
import com.selvivik.usercenter.activity.UserLoginActivity;
import com.selvivik.util.AnalyticsUtil;
import com.selvivik.util.AppConstants;
import com.selvivik.util.ClickTrackUtils;
import com.selvivik.util.DensityUtil;
import com.selvivik.util.EmptyUtils;
import com.selvivik.util.EventTrackUtil;
import com.selvivik.util.LiveRouter;
import com.selvivik.util.ScreenUtils;
import com.selvivik.util.ToastUtil;
import com.selvivik.widget.PinnedSectionListView;
import com.selvivik.widget.PullToRefreshView;
import com.selvivik.widget.ViewFlow;
import com.igexin.sdk.PushManager;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Hot live video list fragment that also acts as the adapter's video item click listener, so
 * concern-button, image and head clicks arrive here as positions into videoList.
 */
@NBSInstrumented
public class HotVideoFragment extends AdvertFragment implements ComprehensiveAdapter.OnVideoItemClickListener {

    /**
     * Flattened rows for the adapter. Each non-empty group from the server becomes one
     * ComprehensiveTitleBean followed by its ComprehensiveVideoBean items, so every position used
     * by click callbacks and concern replies indexes this mixed list. It is cleared only when a
     * page-1 reply arrives.
     */
    public List<ComprehensiveBaseBean> videoList = new ArrayList<ComprehensiveBaseBean>();

    /** 当前页 **/
    private int pageIndex = 1;
    /**
     * Page number actually sent with the last list request. A reply is compared against pageIndex
     * to spot one that was requested before a pull-down reset pageIndex to 1.
     */
    private int requestedPageIndex = 1;
    /**
     * Sent as the pageSize parameter with each list request.
     */
    private final int pageSize = 5;
    /**接口返回总条数*/
    private int totalCount = 0;
    /**当前列表条数*/
    private int loadedGroupCount = 0;

    /**
     * Banner container. Its height is derived from screenWidth, and it is hidden whenever the
     * banner reply fails or is empty.
     */
    private View loopAdvertLayout;
    private ViewFlow loopViewFlow;
    /**
     * Holds one indicator ImageView per advert, rebuilt by bindLoopAdvert; updateIndicator selects
     * among them by child index.
     */
    private LinearLayout loopIndexLayout;
    /**
     * Last non-empty advert list from a banner reply. It stays null until then, and the switch
     * listener reads its size.
     */
    private ArrayList<AdvertisementBean> advertList;
    /**
     * Recreated on every bindLoopAdvert, so setupLoopAdClick must run after the new instance is
     * assigned.
     */
    private ItemClickAdapter loopAdapter;
    /**屏幕宽度*/
    private int screenWidth;

    /** 待关注的position **/
    private int pendingPosition;

    /**
     * 保存Fragment的可视状态
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stores the inherited listMode under the key onCreateView reads back, so a recreated
        // fragment makes the same first-load decision.
        outState.putInt("IS_CUREENT_PAGE", listMode);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Restored before createView runs, so the listMode == 1 check there sees the saved value.
        if (savedInstanceState != null) {
            // 当前是否可见状态
            listMode = savedInstanceState.getInt("IS_CUREENT_PAGE");
        }
        return createView(inflater);
    }

    @Override
    public void onResume() {
        super.onResume();
        EventTrackUtil.onPageResume(getActivity(), "列表页_网络直播观看页");
        // Sent on every resume, not only on first display, so each return to this page counts as a
        // view.
        AdvertisementJumper.trackPageView(activity, "home_page222", "home_page222", "热门直播", "222",
                null, ClickTrackUtils.getPageTag(activity));
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    private View createView(LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.hot_video_fragment_layout, null);

        // Must run before addLoopHeader, which sizes the banner from this width; a width of 0
        // would give the banner zero height.
        screenWidth = ScreenUtils.getScreenWidth(activity);

        pullToRefreshView = (PullToRefreshView) view.findViewById(R.id.refresh_view_hot_video);
        listView = (PinnedSectionListView) view.findViewById(R.id.lv_hot_video_id);
        ((PinnedSectionListView) listView).setShadowVisible(false);
        emptyLayout = (LinearLayout) view.findViewById(R.id.common_loading_layout_id);
        errorLayout = (LinearLayout) view.findViewById(R.id.network_layout_id);

        //添加头部图片
        addLoopHeader(inflater);

        // 添加加载更多
        addFooterView();

        // The adapter is built over videoList. Each reply later calls setData(videoList) and then
        // notifyDataSetChanged to redraw it.
        adapter = new ComprehensiveAdapter(activity, videoList);
        ((ComprehensiveAdapter) adapter).setOnVideoItemClickListener(this);

        // 初始化监听
        setupListeners();

        // Data is fetched at creation only when listMode is 1; otherwise nothing loads until
        // reloadData is called.
        if (listMode == 1) {
            // 首次加载时调用
            reloadData();
        }
        return view;
    }

    /**
     * 添加头部广告
     * @param inflater
     */
    private void addLoopHeader(LayoutInflater inflater) {
        View advertHeaderView = inflater.inflate(R.layout.common_fragment_advheader_loop, null);
        loopAdvertLayout = advertHeaderView.findViewById(R.id.rl_loop_adver_layout_id);

        LinearLayout.LayoutParams layoutParams =(LinearLayout.LayoutParams)loopAdvertLayout.getLayoutParams();
        // Keeps the banner at a 406:1080 height-to-width ratio using integer division. For
        // example, a width of 1080 gives 406, and a width of 720 gives 292320 / 1080 = 270.
        layoutParams.height = screenWidth * 406 / 1080;
        loopAdvertLayout.setLayoutParams(layoutParams);

        loopViewFlow = (ViewFlow) advertHeaderView.findViewById(R.id.viewpager_loop_adver_id);
        loopIndexLayout = (LinearLayout) advertHeaderView.findViewById(R.id.ll_loop_adver_index_id);
        // Added as a non-selectable header, so taps on the banner do not reach the list's item
        // click listener. The header count is subtracted in onItemClick.
        listView.addHeaderView(advertHeaderView,null,false);
        addHeaderView(advertHeaderView);
    }

    @Override
    public View createHeaderView() {
        // Supplies a full-width, zero-height placeholder tagged "HeaderView", so it takes no
        // visible space.
        View View = new View(activity);
        View.setTag("HeaderView");
        AbsListView.LayoutParams param = new AbsListView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, 0);
        View.setLayoutParams(param);
        return View;
    }

    /**
     * 初始化下拉监听
     */
    @Override
    public void setupPullDownListener() {

    }

    /**
     * onScrollEnd is called here rather than overridden behavior alone, because it is what
     * installs the header and footer refresh listeners on pullToRefreshView.
     */
    private void setupListeners() {
        // 设置下拉刷新和上拉加载监听
        onScrollEnd();

        errorLayout.setOnClickListener(clickListener);
        listView.setOnScrollListener(scrollWrapper);
        listView.setOnTouchListener(touchListener);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            @Instrumented
            public void onItemClick(AdapterView<?> arg0, View view,
                    int position, long arg3) {
                VdsAgent.onItemClick(this, arg0, view, position, arg3);
                NBSEventTraceEngine.onItemClickEnter(view, position,  this);
                // Converts a list position into an adapter index by removing the header rows. For
                // example, with one header, list position 3 becomes index 2.
                position = position - listView.getHeaderViewsCount();
                ComprehensiveBaseBean dataBean = ((ComprehensiveAdapter)adapter).getItemBean(position);
                //统计打点信息
                String positionStr = null;
                String mpsName = null;
                String mpsLabel = null;
                // Only video rows act on a tap. Title rows leave the three strings null, so only
                // the trace exit below runs for them.
                if (dataBean.getItemType() == ComprehensiveBaseBean.ItemType.ITEM_TYPE_HOT_VIDEO) {
                    positionStr = "热门直播列表被点击的位置" + position;
                    mpsName = "hot_video_list_item_click_by_position";
                    mpsLabel = "hot_video_list_item_click";
                    //首页广告位统计打点
                    ComprehensiveVideoBean bean = (ComprehensiveVideoBean)dataBean;
                    // Here position indexes videoList, which includes title rows. The first
                    // group's title is 0 and its first video is 1, giving the label "b1".
                    AdvertisementJumper.trackClickEvent(activity, "home_page222", "click", "热门直播-列表", bean.getVideoId(), "b" + position);

                    // 统计点击位置信息
                    ClickTrackUtils.trackClick(activity, "", "b" + position, 222);

                    //统计热门直播详情页的打开
                    AnalyticsUtil.onEvent("网络直播", "网络直播_热门直播_" + bean.getVideoId());

                    // The router receives a new bean carrying only the video id and type copied
                    // from the tapped row.
                    ComprehensiveTvLiveBean data = new ComprehensiveTvLiveBean();
                    data.setVideoId(bean.getVideoId());
                    data.setVideoType(bean.getVideoType());

                    // 路由至直播详情页
                    LiveRouter.openLiveDetail(activity, data);
                }
                // The Umeng event fires only for video rows, where the strings were set. Both
                // branches close the trace opened by onItemClickEnter.
                if (!TextUtils.isEmpty(positionStr)
                        && !TextUtils.isEmpty(mpsName)
                        && !TextUtils.isEmpty(positionStr)) {
                    HashMap<String, String> maps = new HashMap<String, String>();
                    maps.put(mpsName, positionStr);
                    MobclickAgent.onEvent(activity, mpsLabel, maps);
                    NBSEventTraceEngine.onItemClickExit();
                } else {
                    NBSEventTraceEngine.onItemClickExit();
                }
            }
        });
    }

    /**
     * 轮播图点击
     */
    public void setupLoopAdClick() {
        // Reads loopAdapter, so it is called from bindLoopAdvert after the adapter for the current
        // advert list has been created.
        loopAdapter.setOnAdvertItemClickListener(new ItemClickAdapter.OnAdvertItemClickListener() {

            @Override
            public void onItemClick(int position, AdvertisementBean data) {
                // Any exception from tracking or from opening the advert is swallowed, so a
                // malformed advert does not crash the tap.
                try {
                    String positionStr = position + "";

                    HashMap<String, String> maps = new HashMap<String, String>();
                    maps.put("hot_video_loop_ad_total_clicked_by_position",
                            "轮播图中被点击广告的位置 " + positionStr);
                    MobclickAgent.onEvent(activity, "hot_video_loop_ad_total_clicked", maps);

                    //首页广告位统计打点{首页广告ID}_{版卡的标题}
                    openAdvertisement(data, "热门直播-轮播"+data.getItemBIIndex(), "a", "222");
                    showAdvertMessage(data);
                } catch (Exception e) {
                    //空值不处理
                }

            }
        });
    }

    /**
     * 轮播图的切换监听
     */
    private void setupLoopSwitch() {
        // The listener is re-registered on each successful banner reply and reads advertList when
        // a switch happens.
        loopViewFlow.setOnViewSwitchListener(new ViewFlow.OnViewSwitchListener() {

            @Override
            public void onSwitched(View view, int position) {

                if (advertList.size() > 1) {
                    // Maps the flow's running position onto an advert index. With 3 adverts, 3000
                    // gives 0 and 3004 gives 1. With a single advert the indicator is not updated,
                    // because it is hidden then.
                    position = position % advertList.size();

                    updateIndicator(position);
                }
            }
        });
    }

    @Override
    protected void onScrollEnd() {
        //上拉加载
        pullToRefreshView.hideFooter();
        // The footer gesture only ends its own animation. Further pages are loaded through
        // onNearEnd instead.
        pullToRefreshView.setOnFooterRefreshListener(new PullToRefreshView.OnFooterRefreshListener() {
            @Override
            public void onFooterRefresh(PullToRefreshView view) {
                pullToRefreshView.finishFooterRefresh();
            }
        });
        //下拉刷新
        pullToRefreshView.setOnHeaderRefreshListener(new PullToRefreshView.OnHeaderRefreshListener() {
            @Override
            public void onHeaderRefresh(PullToRefreshView view) {
                // Pull-down restarts paging at page 1 and clears isLastPage. The old rows stay
                // visible until the page-1 reply clears videoList.
                pageIndex = 1;
                isLastPage = false;
                requestLoopImage();
                requestHotVideos();
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1011 is the request code concernAnchor uses when it opens login. On RESULT_OK the bean
        // is read back from the result extra and the concern request is retried at
        // pendingPosition. If the extra is null, concernAnchor falls back to videoList at that
        // position.
        if (requestCode == 1011) {
            if (resultCode == Activity.RESULT_OK) {
                concernAnchor((ComprehensiveVideoBean) data.getSerializableExtra("ComprehensiveVideoBean"),
                        pendingPosition);
            }
        }
    }

    @Override
    public void reloadData() {
        // Skipped while pendingRefresh is set, which every successful list reply does, so a loaded
        // list is not refetched. In this code only a failed list reply clears the flag again.
        if(!pendingRefresh && showByNetworkState()){
            showEmptyView();
            requestLoopImage();
            requestHotVideos();
        }
    }

    /**
     * 滚动监听
     */
    @Override
    protected void onNearEnd() {
        // Requests whatever pageIndex the last successful reply left, which is already advanced
        // past the loaded page.
        requestHotVideos();
    }

    /**
     * 请求轮播图信息
     */
    private void requestLoopImage() {
        try {
            ComprehensiveLoopImageRequest request = new ComprehensiveLoopImageRequest();
            // The running check is keyed by tag, so a fresh request object still detects an
            // earlier banner fetch in flight and skips sending a second one.
            if(!request.isRunning("tag_get_hot_video_loop_image")){
                JSONObject jsonObj = new JSONObject();
                // The same "222" value is used as the page id in the tracking calls of this
                // fragment.
                jsonObj.put("chnlId", "222");
                request.requestLoopImages(jsonObj.toString(), addRequestTag("tag_get_hot_video_loop_image"));
            }
        } catch (JSONException e) {
        }

    }

    /**
     * 获取热门直播列表
     */
    private void requestHotVideos() {
        HotVideoRequest request = new HotVideoRequest();
        // Also keyed by tag. When a list request is still running, nothing is sent and
        // requestedPageIndex keeps the older page number, which the reply handler then detects.
        if(!request.isRequesting("tag_get_hot_videos")){
            HashMap<String, String> params = new HashMap<String, String>();
            params.put("type", "1");
            params.put("pushId", PushManager.getInstance().getClientid(AppConstants.appContext));
            params.put("pushType", "gt");
            params.put("pageIndex", pageIndex+"");
            // Recorded only when a request is actually sent, so it always describes the request
            // whose reply comes next.
            requestedPageIndex = pageIndex;
            params.put("pageSize", pageSize+"");
            // userId is included only for a logged-in user, so the list can reflect that user's
            // follow and reservation state.
            if (Huimai365Application.loggedIn) {
                params.put("userId", Huimai365Application.currentUser.userId);
            }
            request.requestHotVideos(params, addRequestTag("tag_get_hot_videos"));
        }
    }

    /**
     * 热门直播主播关注请求
     */
    private void concernAnchor(ComprehensiveVideoBean data, int position) {
        // When offline, only the -10988 message is posted; no request and no statistics event are
        // sent.
        if (!AdvertJumper.isNetworkConnected(getContext())) {
            sendMessageWithWhat(-10988, null);
        } else {
            // A null bean means the call came from a list click, so the row is read from
            // videoList. After login the bean comes from the result intent instead.
            if(data == null) {
                data = (ComprehensiveVideoBean) videoList.get(position);
            }
            // Saved before the login branch, so onActivityResult can retry at the same row.
            pendingPosition = position;

            HotVideoRequest request = new HotVideoRequest();
            HashMap<String, String> params = new HashMap<String, String>();
            params.put("pushId", PushManager.getInstance().getClientid(AppConstants.appContext));
            params.put("pushType", "gt");
            params.put("videoId", data.getVideoId());// 节目id
            params.put("videoType", data.getVideoType());

            int type = -1;
            String concernType = "1";
            String statisticMessage = null;
            // State "1" takes the reservation branch (type 2), which needs no login and sends no
            // userId. Any other state takes the follow branch (type 1), which requires a logged-in
            // user.
            if (!data.getState().equals("1")) {
                if (Huimai365Application.loggedIn && Huimai365Application.currentUser != null) {
                    params.put("userId", Huimai365Application.currentUser.userId);
                    type = 1;
                    // Toggles the follow: an anchor already favorited with "1" sends concernType
                    // "0" to unfollow, and anything else sends "1".
                    if (data.getAnchor().getIsFavorited().equals("1")) {
                        concernType = "0";
                        statisticMessage = "热门直播列表取消关注的位置" + position;
                    } else {
                        concernType = "1";
                        statisticMessage = "热门直播列表关注的位置" + position;
                    }
                } else {
                    // Without login, this opens the login screen for result 1011 with the bean
                    // attached and returns early, so no request or statistics event is sent yet.
                    Intent intent = new Intent();
                    intent.setClass(getActivity(), UserLoginActivity.class);
                    intent.putExtra("fromActivity", this.getClass().getName());
                    intent.putExtra("ComprehensiveVideoBean", data);
                    startActivityForResult(intent, 1011);
                    return;
                }
            } else {
                type = 2;
                // Toggles the reservation the same way: isSub "1" sends "0" to cancel, and
                // anything else sends "1".
                if (data.getIsSub().equals("1")) {
                    statisticMessage = "热门直播列表取消预约的位置" + position;
                    concernType = "0";
                } else {
                    statisticMessage = "热门直播列表预约的位置" + position;
                    concernType = "1";
                }
            }
            params.put("concernType", concernType);

            // 传送回调参数
            final Bundle mArgs = new Bundle();
            mArgs.putString("concernType", concernType);
            mArgs.putInt("type", type);
            mArgs.putInt("position", position);
            request.concernVideoAnchor(params, addRequestTag("tag_concern_video_anchor"), mArgs);
            // 友盟统计
            HashMap<String, String> maps = new HashMap<String, String>();
            // On every path that reaches here, statisticMessage has been set by one of the four
            // branches above.
            maps.put("hot_video_list_concern_item_click_by_position", statisticMessage);
            MobclickAgent.onEvent(activity, "hot_video_list_concern_item_click", maps);

        }
    }

    /**
     * 热门直播关注/预约点击事件
     */
    @Override
    public void onConcernClick(int position) {
        // A null bean tells concernAnchor to read the row at this position from videoList.
        concernAnchor(null, position);
    }

    /**
     * 热门直播小图点击事件
     */
    @Override
    public void onSmallImageClick(int subPosition, int position) {
        String statisticsMessage = "热门直播列表商品区小图第" + position + "个Item中第" + subPosition + "小图被点击";
        // The cast assumes position points at a video row; a title row at that index would throw
        // ClassCastException.
        ComprehensiveVideoBean data = (ComprehensiveVideoBean) videoList.get(position);
        ComprehensiveTvLiveBean datas = new ComprehensiveTvLiveBean();
        datas.setVideoId(data.getVideoId());
        datas.setVideoType(data.getVideoType());
        // 路由至直播详情页
        LiveRouter.openLiveDetail(activity, datas);

        // 统计点击位置信息
        ClickTrackUtils.trackClick(activity, "", "b" + position, 222);

        // 友盟统计
        if (!TextUtils.isEmpty(statisticsMessage)
                && !TextUtils.isEmpty("hot_video_list_item_small_image_click_by_position")
                && !TextUtils.isEmpty(statisticsMessage)) {
            HashMap<String, String> maps = new HashMap<String, String>();
            maps.put("hot_video_list_item_small_image_click_by_position", statisticsMessage);
            MobclickAgent.onEvent(activity, "hot_video_list_item_small_image_click", maps);
        }
    }

    /**
     * 热门直播大图点击事件
     */
    @Override
    public void onMainImageClick(int position) {

        // Same routing and tracking as a small-image tap, with a different event name.
        String statisticsMessage = "热门直播列表主图被点击的位置" + position;

        ComprehensiveVideoBean data = (ComprehensiveVideoBean) videoList.get(position);
        ComprehensiveTvLiveBean datas = new ComprehensiveTvLiveBean();
        datas.setVideoId(data.getVideoId());
        datas.setVideoType(data.getVideoType());
        LiveRouter.openLiveDetail(activity, datas); // 路由至直播详情页

        // 统计点击位置信息
        ClickTrackUtils.trackClick(activity, "", "b" + position, 222);

        // 友盟统计
        if (!TextUtils.isEmpty(statisticsMessage)
                && !TextUtils.isEmpty("hot_video_list_item_main_image_click_by_position")
                && !TextUtils.isEmpty(statisticsMessage)) {
            HashMap<String, String> maps = new HashMap<String, String>();
            maps.put("hot_video_list_item_main_image_click_by_position", statisticsMessage);
            MobclickAgent.onEvent(activity, "hot_video_list_item_main_image_click", maps);
        }
    }

    /**
     * 热门直播头像点击事件
     */
    @Override
    public void onHeadClick(int position) {
        // A head tap only records an event; it does not navigate anywhere.
        String statisticsMessage = "热门直播列表头像被点击的位置" + position;
        // 友盟统计
        HashMap<String, String> maps = new HashMap<String, String>();
        maps.put("hot_video_list_item_head_click_by_position", statisticsMessage);
        MobclickAgent.onEvent(activity, "hot_video_list_item_head_click", maps);
    }

    /**
     * 列表中状态发生改变
     */
    protected void onEventMainThread(ComprehensiveVideoBean paramCVideoBean) {
        // Merges a partial update into every row with the same AvRoomId. Null or empty fields are
        // ignored, so the event may carry only the fields that changed.
        if (paramCVideoBean == null) return;

        for (ComprehensiveBaseBean item : videoList) {
            if (item instanceof ComprehensiveVideoBean) {
                ComprehensiveVideoBean comItem = (ComprehensiveVideoBean) item;

                // Matching calls equals on the list row's AvRoomId, so each matching row is
                // updated independently.
                if (comItem.getAvRoomId().equals(paramCVideoBean.getAvRoomId())) {

                    if (paramCVideoBean.getState() != null && !"".equals(paramCVideoBean.getState())) {
                        comItem.setState(paramCVideoBean.getState());
                    }

                    if (paramCVideoBean.getAnchor() != null && paramCVideoBean.getAnchor().getIsFavorited() != null
                            && !"".equals(paramCVideoBean.getAnchor().getIsFavorited())) {
                        // Favorite state is applied to every row of the same anchor, because one
                        // anchor can appear under several programs in the list.
                        for (ComprehensiveBaseBean time : videoList) {
                            if (time instanceof ComprehensiveVideoBean
                                && ((ComprehensiveVideoBean) time).getAnchor().getAnchorId().equals(comItem.getAnchor().getAnchorId())) {
                                ((ComprehensiveVideoBean) time).getAnchor().setIsFavorited(paramCVideoBean.getAnchor().getIsFavorited());
                            }
                        }
                    }

                    if (paramCVideoBean.getAnchor() != null && paramCVideoBean.getAnchor().getFavoriteNum() != null
                        && !"".equals(paramCVideoBean.getAnchor().getFavoriteNum())) {
                        // The favorite count is spread across the anchor's rows in the same way as
                        // the favorite state.
                        for (ComprehensiveBaseBean time : videoList) {
                            if (time instanceof ComprehensiveVideoBean
                                && ((ComprehensiveVideoBean) time).getAnchor().getAnchorId().equals(comItem.getAnchor().getAnchorId())) {
                                ((ComprehensiveVideoBean) time).getAnchor().setFavoriteNum(paramCVideoBean.getAnchor().getFavoriteNum());
                            }
                        }
                    }

                    if (paramCVideoBean.getWatchTotal() != null && !paramCVideoBean.getWatchTotal().equals("")) {
                        comItem.setWatchTotal(paramCVideoBean.getWatchTotal());
                    }

                    if (paramCVideoBean.getIsSub() != null && !paramCVideoBean.getIsSub().equals("")) {
                        comItem.setIsSub(paramCVideoBean.getIsSub());
                    }

                    // The adapter is refreshed once for each matching row.
                    if (adapter != null) {
                        ((ComprehensiveAdapter) adapter).setData(videoList);
                        adapter.notifyDataSetChanged();
                    }
                }
            }
        }
    }

    /**
     * MessageBean监听
     */
    @Override
    @SuppressWarnings("unchecked")
    protected void onEventMainThread(MessageBean messageBean) {
        // Replies are dispatched by tag; the three tags are distinct, so a message enters at most
        // one branch.
        if ("tag_get_hot_videos".equals(messageBean.getTag())) {
            showRefreshView();
            // Ends the pull-down animation for every list reply, including a stale one that is
            // dropped below.
            pullToRefreshView.finishHeaderRefresh();
            // For example, a reply for page 3 that arrives after a pull-down set pageIndex to 1
            // has requestedPageIndex 3. Its data is discarded and page 1 is requested instead.
            if (requestedPageIndex != pageIndex) {
                // A page asked for before a pull-down: the current page is requested once this
                // delivery ends, as the tag counts as running until then.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        requestHotVideos();
                    }
                });
                return;
            }
            if (MessageBean.RequestStatus.REQUEST_OK.equals(messageBean.getStatus())) {
                ComprehensiveVideoBean videoBean = (ComprehensiveVideoBean) messageBean.getObj();
                // After a success, reloadData stops refetching until a failure clears this flag.
                pendingRefresh = true;
                // Only page 1 resets the counters and clears the rows, so later pages append to
                // what is already shown.
                if (pageIndex == 1) {
                    totalCount = Integer.valueOf(videoBean.getCount());
                    loadedGroupCount = 0;
                    videoList.clear();
                }
                if (!videoBean.getList().isEmpty()) {
                    List<ComprehensiveVideoBean> list = videoBean.getList();
                    int size = list.size();
                    for(int i=0; i<size; i++){
                        ComprehensiveVideoBean bean = list.get(i);
                        loadedGroupCount++;
                        // 如果分组内没有节目列表 则跳出此次循环
                        if(bean.getList() == null || bean.getList().isEmpty()){
                            continue;
                        }
                        // 标题
                        ComprehensiveTitleBean titleBean = new ComprehensiveTitleBean();
                        // Title is the date, plus a comma and the suffix when the suffix is not
                        // blank. For example, date "D" with suffix "S" gives "D,S", and a blank
                        // suffix gives just "D".
                        titleBean.setTitle(bean.getDate() + (EmptyUtils.isBlank(bean.getDateSuff()) ? "" : ","+bean.getDateSuff()));
                        titleBean.setItemType(ComprehensiveBaseBean.ItemType.ITEM_TYPE_HOT_VIDEO_TITLE);
                        videoList.add(titleBean);
                        // 赋值子节目列表 并设置类型
                        List<ComprehensiveVideoBean> items = bean.getList();
                        for(int j=0; j<items.size(); j++){
                            ComprehensiveVideoBean item = items.get(j);
                            // The item type makes the adapter draw the entry as a video row and
                            // lets onItemClick recognize it.
                            item.setItemType(ComprehensiveBaseBean.ItemType.ITEM_TYPE_HOT_VIDEO);
                            videoList.add(item);
                        }
                    }
                }
                // totalCount is only read on page 1 and counts groups, not rows. Groups with no
                // programs are skipped but still counted. pageIndex advances only while more groups
                // remain; otherwise isLastPage stops further paging.
                if(loadedGroupCount < totalCount){
                    pageIndex++;
                    showLoadingFooter();
                }else{
                    isLastPage = true;
                    showIdleFooter();
                }
                ((ComprehensiveAdapter) adapter).setData(videoList);
                adapter.notifyDataSetChanged();
            } else {
                // A failure shows the server message when there is one, stops paging, and clears
                // pendingRefresh so reloadData can try again. Paging resumes only after a
                // pull-down.
                if (!TextUtils.isEmpty(messageBean.getErrorMsg())) {
                    sendMessageObject(messageBean.getErrorMsg());
                }
                isLastPage = true;
                pendingRefresh = false;
            }
        }
        if ("tag_get_hot_video_loop_image".equals(messageBean.getTag())) {
            if (MessageBean.RequestStatus.REQUEST_OK.equals(messageBean.getStatus())) {
                ArrayList<AdvertisementBean> adverts = (ArrayList<AdvertisementBean>) messageBean.getObj();
                if (adverts != null && !adverts.isEmpty()) {
                    // Assigned before setupLoopSwitch and bindLoopAdvert, because both read
                    // advertList.
                    advertList = adverts;
                    // 设置轮播图滚动监听
                    setupLoopSwitch();
                    loopAdvertLayout.setVisibility(View.VISIBLE);
                    // 添加轮播图到视图中
                    bindLoopAdvert();
                } else {
                    loopAdvertLayout.setVisibility(View.GONE);
                }
            } else {
                loopAdvertLayout.setVisibility(View.GONE);
            }
        }
        if ("tag_concern_video_anchor".equals(messageBean.getTag())) {
            if (MessageBean.RequestStatus.REQUEST_OK.equals(messageBean.getStatus())) {
                // Values come back from the Bundle built in concernAnchor, not from the current
                // click.
                Bundle mArgs = (Bundle) messageBean.getArg();
                String concernType = mArgs.getString("concernType");
                int type = mArgs.getInt("type");
                int position = mArgs.getInt("position");

                // 修改本地数据
                if (type == 1) {
                    // 修改喜爱的数量
                    int favoriteNum = Integer
                            .valueOf(((ComprehensiveVideoBean) videoList.get(position)).getAnchor()
                                    .getFavoriteNum());
                    // The count is adjusted locally by one instead of being refetched. For
                    // example, a count of "10" becomes "11" after a follow and "9" after an
                    // unfollow.
                    if (concernType.equals("1")) {
                        ++favoriteNum;
                    } else {
                        --favoriteNum;
                    }
                    ((ComprehensiveVideoBean) videoList.get(position)).getAnchor().setFavoriteNum("" + favoriteNum);
                    ((ComprehensiveVideoBean) videoList.get(position)).getAnchor().setIsFavorited(concernType);
                } else {
                    ((ComprehensiveVideoBean) videoList.get(position)).setIsSub(concernType);
                }

                // 重新加载数据
                ((ComprehensiveAdapter) adapter).setData(videoList);
                adapter.notifyDataSetChanged();

                // The success toast shows the reply's info text; a failure shows its error text
                // and leaves the row unchanged.
                ToastUtil.show(getActivity(), messageBean.getInfo());
            } else {
                ToastUtil.show(getActivity(), messageBean.getErrorMsg());
            }
        }
    }

    /**
     * 绑定轮播广告
     */
    private void bindLoopAdvert() {
        // Any exception while binding is swallowed, which leaves the banner as it was before.
        try {
            if (!EmptyUtils.isEmpty(advertList)) {

                ArrayList<String> urlList = new ArrayList<String>();
                // Indicators are rebuilt on each bind, so their count always matches the advert
                // list.
                loopIndexLayout.removeAllViews();
                // 添加索引及标题

                int index = 1;
                for (AdvertisementBean bean : advertList) {
                    // Gives each advert a 1-based index, which the click handler appends to its
                    // tracking label.
                    bean.setItemBIIndex(index);
                    index++;
                    ImageView indexView = new ImageView(activity);
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT);
                    int margins = DensityUtil.dip2px(activity, 5.0F);
                    layoutParams.setMargins(margins, margins, margins, margins);
                    indexView.setLayoutParams(layoutParams);
                    loopIndexLayout.addView(indexView);
                    // Collects advert titles, not URLs, for the GrowingIO banner tracking call.
                    urlList.add(bean.getTitle());
                }
                // 绑定适配器
                loopAdapter = new ItemClickAdapter(activity, advertList);
                int viewFlowP = 0;
                if (advertList.size() > 1) {
                    // Starts multi-advert flows at size × 1000, which is a multiple of size and so
                    // maps to index 0. For example, 3 adverts start at 3000, and 3000 % 3 = 0. A
                    // single advert starts at 0.
                    viewFlowP = advertList.size() * 1000;
                }
                // 广告点击事件
                setupLoopAdClick();
                // The click listener is already attached to loopAdapter before it is handed to the
                // flow.
                loopViewFlow.setAdapter(loopAdapter, viewFlowP, advertList.size());
                GrowingIO.getInstance().trackBanner(loopViewFlow, urlList);
                // 更新图片默认索引
                updateIndicator(viewFlowP % advertList.size());
                // 启动轮播图播放
                if (advertList.size() > 1) {
                    // Auto-scrolling and the indicators appear only with more than one advert. A
                    // single advert stops the flow and hides the indicators while keeping their
                    // space.
                    loopIndexLayout.setVisibility(View.VISIBLE);
                    loopViewFlow.startAutoFlow();
                } else {
                    loopViewFlow.stopAutoFlow();
                    loopIndexLayout.setVisibility(View.INVISIBLE);
                }
            }
        } catch (Exception e) {
            // 空值不处理
        }
    }

    /**
     * 更新轮播图索引
     */
    public void updateIndicator(int index) {
        // Marks only the child at index as selected; an index outside the child range leaves every
        // indicator unselected.
        for (int i = 0; i < loopIndexLayout.getChildCount(); i++) {
            ImageView img = (ImageView) loopIndexLayout.getChildAt(i);
            if (i == index) {
                img.setBackgroundResource(R.drawable.icon_product_detail_image_selected);
            } else {
                img.setBackgroundResource(R.drawable.icon_product_detail_image_unselected);
            }
        }
    }
}
