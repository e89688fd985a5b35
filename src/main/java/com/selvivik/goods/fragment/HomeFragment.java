/*
 * Builds the home screen inside a MainActivity host: a pager of channel tabs loaded from the
 * server, header buttons, a no-network banner, a draggable advert button and dispatch of incoming
 * Intent actions. onCreateView measures header heights onto the activity and, when online, starts
 * the channel request. Its result arrives in onEventMainThread, which falls back to the last
 * cached response on failure. initContent then builds the pager once and lets handleIntent choose
 * the starting tab or open another screen. Page statistics start and stop around resume and pause,
 * coordinated by MainActivity.isAdapterEmpty and actionPending.
 */
package com.selvivik.goods.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.selvivik.R;
import com.selvivik.bean.GoodsSummaryInfo;
import com.selvivik.compere.base.CompereBaseFragment;
import com.selvivik.compere.bean.CatagoryXmlInfoBean;
import com.selvivik.compere.bean.ChannelBean;
import com.selvivik.compere.bean.ChannelListBean;
import com.selvivik.compere.bean.ComprehensiveTvLiveBean;
import com.selvivik.compere.bean.MessageBean;
import com.selvivik.compere.json.JsonParser;
import com.selvivik.compere.request.ChannelRequest;
import com.selvivik.goods.activity.BrandActivity;
import com.selvivik.goods.activity.BrandChannelActivity;
import com.selvivik.goods.activity.BrandGoodsActivity;
import com.selvivik.goods.activity.FlagshipStoreActivity;
import com.selvivik.goods.activity.LocalH5Activity;
import com.selvivik.goods.activity.MainActivity;
import com.selvivik.goods.activity.ProductClassifyActivity;
import com.selvivik.goods.activity.SearchBrandActivity;
import com.selvivik.goods.activity.SearchGoodsActivity;
import com.selvivik.goods.activity.SeckillChannelActivity;
import com.selvivik.goods.activity.SeoWebActivity;
import com.selvivik.goods.activity.TVNewListActivity;
import com.selvivik.goods.adapter.HomePagerAdapter;
import com.selvivik.launch.application.Huimai365Application;
import com.selvivik.live.activity.LiveVideoActivity;
import com.selvivik.message.activity.UgoNotifyMessageDetailActivtiy;
import com.selvivik.message.state.MessageState;
import com.selvivik.player.BPlayerActivity;
import com.selvivik.util.CollectionUtil;
import com.selvivik.util.DensityUtil;
import com.selvivik.util.DynamicPicManager;
import com.selvivik.util.LogUtil;
import com.selvivik.util.NetworkUtil;
import com.selvivik.util.PageJumpUtil;
import com.selvivik.util.PerformanceTracer;
import com.selvivik.util.ScreenUtil;
import com.selvivik.util.SharedPreferencesUtil;
import com.selvivik.util.StatisticsUtil;
import com.selvivik.util.ToastUtil;
import com.selvivik.util.ViewUtil;
import com.selvivik.widget.DragableButton;
import com.selvivik.widget.LoadingView;
import com.selvivik.widget.ViewDecorator;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.umeng.analytics.MobclickAgent;
import com.viewpagerindicator.TabPageIndicator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * home childPage
 *
 */
@NBSInstrumented
public class HomeFragment extends CompereBaseFragment implements View.OnClickListener {
    /**
     * Prefix for log output and for the PerformanceTracer checkpoints recorded in initViews,
     * requestChannelList and initContent.
     */
    private String logTag = "HomeFragment";
    /**
     * 总框架
     */
    private MainActivity activity;
    /**
     * 头
     */
    private RelativeLayout navigationLayout;
    /**
     * 菜单按钮
     */
    private ImageView menuButton;
    /**
     * 搜索按钮
     */
    private ImageView searchButton;
    /**
     * Stays null until the first non-empty channel list arrives; initContent builds it once, and
     * the null checks in onResume, onPause, showCurrentPage and hideCurrentPage rely on that.
     */
    public HomePagerAdapter adapter;
    /**
     * 网络异常布局
     */
    protected LinearLayout networkLayout;
    /**
     * 当前选中的fragment
     */
    public int selectedIndex = 0;
    /**
     * Index of the pager tab to show. It starts from the server's chosen item unless videoList is
     * set, and can be replaced by handleIntent or findChannelPosition; showCurrentPage and
     * hideCurrentPage use it to find the page whose videos to resume or pause.
     */
    public int currentTab = 0;
    private ViewPager viewPager;// 滑动标签页
    public TabPageIndicator tabIndicator;// 可滑动标题
    /**
     * 频道数据
     */
    public List<ChannelListBean> channelList = null;
    /**
     * 是否由Intent指定了频道
     */
    public boolean videoList = false;
    /**
     * 是否是Action
     */
    private boolean actionPending = false;
    /**
     * 头部阴影
     */
    private ImageView shadowImage;
    /**
     * 页面内容布局
     */
    private LinearLayout contentLayout;
    /**
     * 加载loading
     */
    private LoadingView loadingView;
    /**
     * 传过来的小类别
     */
    private int subLocationType;
    /**
     * 装饰器
     */
    public ViewDecorator decorator;

    /**
     * 传过来的Action
     */
    private String action;

    /**
     * Caches the host as MainActivity; the cast fails with a ClassCastException under any other
     * host, and later methods read and write shared fields on it.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (activity == null) {
            activity = (MainActivity) getActivity();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_home, null);
        decorator = new ViewDecorator();
        decorator.attach(activity, view);
        // 设置decorator
        activity.setDecorator(decorator);
        return initViews(view);
    }

    /**
     * Reports a page start for the visible channel only when the pager exists, the static
     * isAdapterEmpty flag is clear and no intent action is pending. A pending action is consumed
     * here instead, so one resume after a channel-selecting action goes unreported. If the pager
     * is not built yet, isAdapterEmpty is raised so initContent reports the first page start
     * itself once the adapter exists.
     */
    @Override
    public void onResume() {
        super.onResume();
        // Cleared on every resume, so a skip of the pause statistics set elsewhere lasts only
        // until the fragment resumes again.
        MessageState.skipPauseStatistics = false;
        /* ********************BI统计 开始*************************/
        if (adapter != null && (!MainActivity.isAdapterEmpty && !actionPending)) {
            adapter.onPageStart(adapter.getCurrentPosition());
            if (channelList != null && channelList.isEmpty() == false) {
                // Reports the channel id at the adapter's current position, which assumes that
                // position indexes channelList, the list the adapter was built from.
                StatisticsUtil.report(activity, 1, channelList.get(adapter.getCurrentPosition()).getId() + "");
            }
        } else {
            actionPending = false;
        }
        LogUtil.debug(logTag, "BI统计isAdapterEmpty=" + MainActivity.isAdapterEmpty + ",isAction=" + actionPending);
        if (adapter == null) {
            MainActivity.isAdapterEmpty = true;
        }
        /* ************ BI统计 结束*************************/
    }

    /**
     * Ends the page statistics for the current pager page unless MessageState.skipPauseStatistics
     * was set since the last resume; the matching start happens in onResume or initContent.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (adapter != null && !MessageState.skipPauseStatistics) {
            adapter.onPageEnd(adapter.getCurrentPosition());
        }
    }

    /**
     * 显示当前所在页
     */
    public void showCurrentPage() {
        // Does nothing before the pager exists. The item at currentTab is cast to
        // HomeBaseFragment, so every page the adapter supplies must be of that type;
        // hideCurrentPage below pauses the same page's videos the same way.
        if (adapter != null) {
            HomeBaseFragment f = (HomeBaseFragment) adapter.getItem(currentTab);
            f.resumeVideos();
        }
    }

    /**
     * 隐藏当前页
     */
    public void hideCurrentPage() {
        if (adapter != null) {
            HomeBaseFragment f = (HomeBaseFragment) adapter.getItem(currentTab);
            f.pauseVideos();
        }
    }

    /**
     * 查找并初始化视图
     *
     * @param view 根视图
     */
    private View initViews(View view) {
        // Finds the header and pager views, sizes the tab indicator and records the navigation
        // height on the activity, then requests channels only if the network is up; otherwise the
        // banner stays visible and its click listener retries.
        PerformanceTracer.getInstance().record(logTag + "findView");
        this.networkLayout = (LinearLayout) view.findViewById(R.id.network_layout_id);
        this.networkLayout.setOnClickListener(networkRetryListener);
        viewPager = (ViewPager) view.findViewById(R.id.viewpager);
        tabIndicator = (TabPageIndicator) view.findViewById(R.id.indicator);
        menuButton = (ImageView) view.findViewById(R.id.iv_menu_btn_id);
        menuButton.setOnClickListener(this);
        searchButton = (ImageView) view.findViewById(R.id.iv_search_btn_id);
        searchButton.setOnClickListener(this);
        view.findViewById(R.id.tv_input_search).setOnClickListener(this);
        this.shadowImage = (ImageView) view.findViewById(R.id.home_fragment_shadow_iv);
        this.contentLayout = (LinearLayout) view.findViewById(R.id.ll_home_content_id);
        // 设置对象高度
        TextView tv = new TextView(this.activity);
        // Tab height is derived rather than fixed: a throwaway TextView with 16sp text and 10dp
        // top and bottom padding is measured, and its measured height becomes
        // activity.indicatorHeight. For example, if the 16sp line measures 60px and 10dp is 30px,
        // the height is 60 + 30 + 30 = 120px. The same value is also sent with the channel
        // request.
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        int dp10 = DensityUtil.dip2px(this.activity, 10);
        tv.setPadding(0, dp10, 0, dp10);
        ViewUtil.measureView(tv);
        activity.indicatorHeight = tv.getMeasuredHeight();
        LogUtil.info(logTag, "mIndicatorHeight : " + activity.indicatorHeight);

        // The cast to LinearLayout.LayoutParams holds only while the indicator's parent in the
        // layout is a LinearLayout.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) tabIndicator.getLayoutParams();
        layoutParams.height = activity.indicatorHeight;
        tabIndicator.setLayoutParams(layoutParams);

        // 设置导航栏高度
        navigationLayout = (RelativeLayout) view.findViewById(R.id.rl_navigation_id);
        // Measured now, before the first layout pass, so activity.navigationHeight is set as soon
        // as the view is created.
        ViewUtil.measureView(navigationLayout);
        activity.navigationHeight = navigationLayout.getMeasuredHeight();

        this.loadingView = new LoadingView(activity); // loading view
        boolean isNetworkEnabled = updateNetworkLayout();
        if (isNetworkEnabled) {
            requestChannelList(); // 查询频道信息
        }

        // 创建广告侧边按钮
        initDragButton();
        return view;
    }

    /**
     * Handles the three header controls registered in initViews; the tracing enter and exit calls
     * bracket every branch, including ids that match no case.
     */
    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        NBSEventTraceEngine.onClickEventEnter(v, this);
        switch (v.getId()) {
            case R.id.iv_menu_btn_id:// 菜单
                openTvNewList();
                StatisticsUtil.reportMenuClick(activity, null);
                break;
            case R.id.iv_search_btn_id:
                trackMenuClick("分类搜索_右上分类搜索");
                Intent intent2 = new Intent();
                intent2.setClass(activity, SearchBrandActivity.class);
                startActivity(intent2);
                break;
            // The text search box opens goods search and logs a MobclickAgent event directly,
            // while the search icon above opens brand search and logs through trackMenuClick.
            case R.id.tv_input_search:
                Intent intent3 = new Intent();
                intent3.setClass(activity, SearchGoodsActivity.class);
                startActivity(intent3);
                HashMap<String, String> map = new HashMap<String, String>();
                map.put("RightCategories_search", "右上分类搜索_搜索");
                MobclickAgent.onEvent(activity, "RightCategories", map);
                break;
            default:
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    /**
     * 获取获取频道列表
     */
    public void requestChannelList() {
        // Shows the loading view, then sends the app's version code and the measured indicator
        // height with the request. The literal tag given to addRequestTag is the one
        // onEventMainThread matches, and that handler processes both success and failure and hides
        // the loading view. Called from initViews and from the network retry listener.
        PerformanceTracer.getInstance().record(logTag + "getChannelList");
        this.loadingView.show();

        ChannelRequest channelRequest = new ChannelRequest();
        HashMap params = new HashMap<String, String>();
        params.put("versionCode", "" + Huimai365Application.mobileInfo.versionCode);
        channelRequest.getChannelList(this.activity, params, addRequestTag("tag_get_channel33"), activity.indicatorHeight);
    }

    /**
     * 设置头部阴影是否显示
     *
     * @param visible 是否显示
     */
    public void setShadowVisible(boolean visible) {
        this.shadowImage.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Handles only messages tagged for the channel request. A successful response is stored raw in
     * shared preferences and its parsed ChannelBean applied; any other status parses the last
     * stored response instead, so the tabs can still appear offline after one earlier successful
     * load. Either way the channel list, custom URLs and selected index are copied out and the
     * activity notified before the pager is built.
     */
    @Override
    protected void onEventMainThread(MessageBean messageBean) {
        if (messageBean != null && "tag_get_channel33".equals(messageBean.getTag())) {
            ChannelBean channelBean = null;
            if (MessageBean.RequestStatus.REQUEST_OK == messageBean.getStatus()) {
                // This raw string is the cache the failure branch parses back with JsonParser, so
                // both must use the same preference file and key.
                SharedPreferencesUtil.save(activity, "operate_record_name",
                        "share_channel_key", messageBean.getInfo());
                channelBean = (ChannelBean) messageBean.getObj();
                if (channelBean != null) {
                    channelList = channelBean.getList();
                    activity.customUrls = channelBean.getCustomUrls();
                    selectedIndex = channelBean.getChooseItem();
                    //更新动态背景图
                    DynamicPicManager.getInstance(activity).load(activity, channelBean.getDynPic());
                    activity.onChannelLoaded(channelBean);
                }
            } else {
                String cacheResult = (String) SharedPreferencesUtil.read(activity, "operate_record_name", "share_channel_key",
                        String.class);
                LogUtil.debug(logTag + "channel cache", cacheResult);
                // With no cache yet, channelBean stays null and channelList keeps any earlier
                // value, so the empty check below decides what is shown.
                if (cacheResult != null) {
                    channelBean = JsonParser.parseObject(cacheResult, ChannelBean.class);
                    if (channelBean != null) {
                        channelList = channelBean.getList();
                        activity.customUrls = channelBean.getCustomUrls();
                        selectedIndex = channelBean.getChooseItem();
                        activity.onChannelLoaded(channelBean);
                    }
                }
            }

            // An intent action that chose a tab sets videoList, so the server's chooseItem must
            // not overwrite currentTab here.
            if (videoList == false && channelBean != null) {
                currentTab = channelBean.getChooseItem();
            }

            //隐藏loading
            if (loadingView != null) {
                loadingView.hide();
            }

            // Example: a failed request with no cache leaves channelList null, so only a toast
            // with the message's error text is shown and the content layout is not revealed.
            if (!CollectionUtil.isEmpty(channelList)) {
                // For the h5 channel action, subLocationType holds a channel id, so the tab is
                // looked up again in the freshly loaded list; an earlier handleIntent call may
                // have run while channelList was still null and found nothing.
                if (action != null && "com.selvivik.MainActivity.h5_action_fragment_page".equals(action)) {
                    findChannelPosition(channelList);
                }
                // initContent returns at once if the pager already exists, so a later reload
                // updates the fields above but does not rebuild the tabs.
                this.initContent();
                this.contentLayout.setVisibility(View.VISIBLE);
            } else {
                ToastUtil.show(activity, messageBean.getErrorMsg());
            }

        }
    }

    /**
     * Builds the pager once from channelList and the current currentTab, using the child fragment
     * manager so the pages belong to this fragment. The offscreen limit equals the page count, so
     * each channel page is kept alive once created. handleIntent then runs on the host's Intent
     * and may change currentTab, which is why the indicator's current item is set only afterwards.
     */
    public void initContent() {
        if (this.adapter == null) {
            PerformanceTracer.getInstance().record(logTag + "initContent");

            FragmentManager fm = getChildFragmentManager();
            this.adapter = new HomePagerAdapter(this, fm, currentTab, channelList);
            adapter.initFragments();
            viewPager.setOffscreenPageLimit(adapter.getCount());
            viewPager.setAdapter(adapter);
            tabIndicator.setViewPager(viewPager);
            tabIndicator.setOnPageChangeListener(adapter.pageChangeListener);
            // 判断是否加载videoList
            handleIntent(activity.getIntent());
            tabIndicator.setCurrentItem(currentTab);
            // If onResume ran while the adapter was still null, it raised isAdapterEmpty and
            // reported nothing; this reports the missed page start once and clears the flag so
            // onResume reports normally afterwards.
            if (MainActivity.isAdapterEmpty) {
                MainActivity.isAdapterEmpty = false;
                adapter.onPageStart(adapter.getCurrentPosition());
            }

        }
    }

    /**
     * 根据传入的小类别查找频道位置
     *
     * @param channelList 频道列表
     */
    private void findChannelPosition(List<ChannelListBean> channelList) {
        // Parses each channel id as an int and compares it with subLocationType; the first match
        // becomes currentTab and ends the search. For ids "3", "7", "9" and subLocationType 7,
        // currentTab becomes 1. With no match, or a null or empty list, currentTab is left
        // unchanged.
        if (channelList != null && !channelList.isEmpty()) {
            for (int i = 0; i < channelList.size(); i++) {
                // The Integer is unboxed because subLocationType is an int, so this compares
                // values, not references.
                if (Integer.valueOf(channelList.get(i).getId()) == subLocationType) {
                    currentTab = i;
                    return;
                }
            }
        }
    }

    /**
     * 处理传过来的Intent和Action
     *
     * @param intent 传入的Intent
     */
    public void handleIntent(Intent intent) {
        // Records the action and the subLocation_type extra, which defaults to 0, then dispatches
        // on the action. The five channel actions set videoList and actionPending and pick a tab;
        // the rest open another screen or switch the activity's tab without touching currentTab. A
        // null Intent changes nothing, and an unknown or null action only updates the two recorded
        // fields.
        if (intent != null) {
            action = intent.getAction();
            subLocationType = intent.getIntExtra("subLocation_type", 0);
            LogUtil.debug(logTag, "subLocation_type:" + subLocationType);
            LogUtil.debug(logTag, "action:" + action);
            // Selecting a channel here only sets currentTab; initContent calls this method before
            // tabIndicator.setCurrentItem, which is where the indicator moves to it.
            if ("com.selvivik.MainActivity.tv_live".equals(action)) {// h5直播页action
                videoList = true;
                actionPending = true;
                currentTab = HomePagerAdapter.LIVE_CHANNEL_INDEX;// 直播频道
            } else if ("com.selvivik.MainActivity.h5_action_fragment_page".equals(action)) {// h5频道页action
                videoList = true;
                actionPending = true;
                // Before the channel list has loaded this finds nothing, which is why
                // onEventMainThread repeats the lookup once the list arrives.
                findChannelPosition(channelList);
            } else if ("com.selvivik.MainActivity.to_comprehensive_page".equals(action)) {// 综合频道页action
                videoList = true;
                actionPending = true;
                currentTab = HomePagerAdapter.COMPREHENSIVE_CHANNEL_INDEX;// 综合频道
            } else if ("com.selvivik.MainActivity.player".equals(action)) {// 播放页action
                videoList = true;
                actionPending = true;
                currentTab = HomePagerAdapter.LIVE_CHANNEL_INDEX;// 直播频道
                // The player opens on top while the home pager is set to the live channel
                // underneath.
                openPlayer(intent);
            } else if ("com.selvivik.MainActivity.tv_live_list_page".equals(action)) {// 直播列表页action
                videoList = true;
                actionPending = true;
                currentTab = HomePagerAdapter.LIVE_CHANNEL_INDEX;// 直播频道
                openTvNewList();
                StatisticsUtil.report(activity, 1, 8001 + "");
            } else if ("com.selvivik.MainActivity.user_center_page".equals(action)) {// 个人中心页action
                // These activity-tab actions move the host to another tab and leave the home pager
                // untouched.
                activity.switchTab(5);
            } else if ("com.selvivik.MainActivity.home_h5_page".equals(action)) {// h5首页action
                activity.switchTab(2);
            } else if ("com.selvivik.MainActivity.product_classify_page".equals(action)) {// 商品分类页action
                // Uses the subLocationType read above, here as a category index rather than a
                // channel id.
                openProductClassify(intent);
                StatisticsUtil.report(activity, 1, 8001 + "");
            } else if ("com.selvivik.MainActivity.product_detail".equals(action)) { // 商品详情页action
                openProductDetail(intent);
                StatisticsUtil.report(activity, 1, 8001 + "");
            } else if ("com.selvivik.MainActivity.brand_detail_page".equals(action)) { // 品牌商品详情页action
                openBrandGoods(intent);
                StatisticsUtil.report(activity, 1, 8001 + "");
            } else if ("com.selvivik.MainActivity.sub_brand_list_page".equals(action)) {// 品牌列表页action
                openBrand(intent);
                StatisticsUtil.report(activity, 1, 8001 + "");
            } else if ("com.selvivik.MainActivity.h5_action_activity_page".equals(action)) {// seoweb页action
                // 打开内部浏览器
                openSeoWeb(intent);
                StatisticsUtil.report(activity, 1, 8001 + "");
            } else if ("com.selvivik.MainActivity.local_h5_page".equals(action)) {// 原生htmlaction
                openLocalH5(intent);// 打开H5界面
                StatisticsUtil.report(activity, 1, 8001 + "");
            } else if ("com.selvivik.MainActivity.ugo_notify".equals(action)) { //优购消息详情界面
                // Unlike most of its neighbours, this branch reports no statistics.
                openUgoNotify(intent);
            } else if ("com.selvivik.MainActivity.seckill_page".equals(action)) { //秒杀频道首页
                openSeckillChannel();
                StatisticsUtil.report(activity, 1, 8001 + "");
            } else if ("com.selvivik.MainActivity.brand_channel_page".equals(action)) { // 品牌频道首页
                openBrandChannel();
                StatisticsUtil.report(activity, 1, 8001 + "");
            } else if ("com.selvivik.MainActivity.home_video_details_page".equals(action)) { //视频详情页
                openVideoDetails(intent);
                StatisticsUtil.report(activity, 1, 8001 + "");
            } else if ("com.selvivik.MainActivity.home_video_great_page".equals(action)) {//好评率
                // Two different actions lead to the same activity tab.
                activity.switchTab(3);
            } else if ("com.selvivik.MainActivity.home_video_hot_page".equals(action)) {//热销
                activity.switchTab(3);
            } else if ("com.selvivik.MainActivity.flagship_store_page".equals(action)) {
                openFlagshipStore(intent);
                StatisticsUtil.report(activity, 1, 8001 + "");
            }
        }
    }

    private void openVideoDetails(Intent intent) {
        // The extra is keyed by LiveVideoActivity's simple class name; without it nothing opens.
        ComprehensiveTvLiveBean tvLiveBean = (ComprehensiveTvLiveBean) intent.getSerializableExtra(LiveVideoActivity.class.getSimpleName());
        if (tvLiveBean != null) {
            PageJumpUtil.openVideoDetail(this.activity, tvLiveBean);
        }
    }

    public void openBrandChannel() {
        Intent intent = new Intent(activity, BrandChannelActivity.class);
        startActivity(intent);
    }

    public void openSeckillChannel() {
        Intent intent = new Intent(activity, SeckillChannelActivity.class);
        startActivity(intent);
    }

    private void openUgoNotify(Intent intent) {
        // The receive time is forwarded under the same key, defaulting to 0 when the incoming
        // Intent lacks it.
        long time = intent.getLongExtra("receive time", 0);
        Intent goIntent = new Intent(activity, UgoNotifyMessageDetailActivtiy.class);
        goIntent.putExtra("receive time", time);
        startActivity(goIntent);
    }

    // 打开播放界面
    private void openPlayer(Intent intent) {
        Intent tvIntent = new Intent();
        tvIntent.setClass(activity, BPlayerActivity.class);
        // Forwards the goodsId extra as is; getStringExtra yields null when it is absent.
        tvIntent.putExtra("goodsId", intent.getStringExtra("goodsId"));
        startActivity(tvIntent);
    }

    private void openTvNewList() { // 打开TV列表
        Intent intent2 = new Intent();
        intent2.setClass(activity, TVNewListActivity.class);
        startActivity(intent2);
    }

    // 打开商品分类
    private void openProductClassify(Intent intent) {
        // Here subLocationType is used as a category index, not a channel id. Index size and
        // higher open nothing; for example, with 5 categories only indices 0 to 4 open a screen.
        int position = subLocationType;
        // Copies the application-wide category list onto the activity before use; if it has not
        // been loaded yet, nothing opens.
        activity.categories = Huimai365Application.categoryList;
        if (activity.categories == null) {
            return;
        }
        if (position < activity.categories.size()) {
            ArrayList<CatagoryXmlInfoBean> catagoryInfoList =
                    activity.categories.get(position).getCats2();
            Intent intent2 = new Intent();
            Bundle bundle = new Bundle();
            bundle.putSerializable("LEVEL3_DATA", catagoryInfoList);
            // The chosen top-level category goes along with its second-level list, and the
            // classify screen starts at item 0.
            bundle.putSerializable("CATAGORY_XML_INFO", activity.categories.get(position));
            bundle.putInt("CURRENT_ITEM", 0);
            intent2.putExtras(bundle);
            intent2.setClass(activity, ProductClassifyActivity.class);
            startActivity(intent2);
        }
    }

    // 打开商品详情页
    private void openProductDetail(Intent intent) {
        GoodsSummaryInfo goodsSummaryInfo;
        // Only the goods id of the summary is passed on; a missing extra opens nothing.
        goodsSummaryInfo = (GoodsSummaryInfo) intent.getSerializableExtra("goodsSummaryInfo");

        if (goodsSummaryInfo != null) {
            PageJumpUtil.openGoodsDetail(activity, goodsSummaryInfo.getGoodsId());
        }
    }

    // 打开旗舰店界面
    private void openFlagshipStore(Intent intent) {
        Intent flagshipIntent = new Intent(activity, FlagshipStoreActivity.class);
        // The flagship id is forwarded as is, null when absent, and the same pattern holds for the
        // url, channelId and brand extras below.
        flagshipIntent.putExtra("flagshipId", intent.getStringExtra("flagshipId"));
        startActivity(flagshipIntent);
    }

    /**
     * 打开网页界面
     *
     * @param intent 传入的Intent
     */
    private void openSeoWeb(Intent intent) {
        Intent seoWebIntent = new Intent(activity, SeoWebActivity.class);
        seoWebIntent.putExtra("url", intent.getStringExtra("url"));
        startActivity(seoWebIntent);
    }

    /**
     * 打开原生html界面
     *
     * @param intent 传入的Intent
     */
    private void openLocalH5(Intent intent) {
        Intent localH5Intent = new Intent(activity, LocalH5Activity.class);
        localH5Intent.putExtra("channelId", intent.getStringExtra("channelId"));
        startActivity(localH5Intent);
    }

    /**
     * 打开品牌列表界面
     *
     * @param intent 传入的Intent
     */
    private void openBrand(Intent intent) {
        Intent ui = new Intent(activity, BrandActivity.class);
        ui.putExtra("brandId", intent.getStringExtra("brandId"));
        ui.putExtra("brandTitle", intent.getStringExtra("brandTitle"));
        startActivity(ui);
    }

    /**
     * 打开品牌商品列表
     *
     * @param intent 传入的Intent
     */
    private void openBrandGoods(Intent intent) {
        Intent ui = new Intent(activity, BrandGoodsActivity.class);
        ui.putExtra("brandId", intent.getStringExtra("brandId"));
        ui.putExtra("brandTitle", intent.getStringExtra("brandTitle"));
        startActivity(ui);
    }

    /**
     * 更新网络未连接布局
     */
    private boolean updateNetworkLayout() {
        // Shows the banner when there is no network and hides it otherwise; the return value lets
        // initViews skip the channel request while offline.
        boolean returnVlaue = false;
        if (NetworkUtil.isNetworkAvailable(activity)) {
            this.networkLayout.setVisibility(View.GONE);
            returnVlaue = true;
        } else {
            this.networkLayout.setVisibility(View.VISIBLE);
            returnVlaue = false;

        }
        return returnVlaue;
    }

    // 无网络连接时点击网络提示重试
    private View.OnClickListener networkRetryListener = new View.OnClickListener() {
        @Override
        @Instrumented
        public void onClick(View v) {
            VdsAgent.onClick(this, v);
            NBSEventTraceEngine.onClickEventEnter(v, this);
            // A tap while still offline does nothing and leaves the banner up; once online it
            // hides the banner and repeats the request, whose response is handled in
            // onEventMainThread.
            if (NetworkUtil.isNetworkAvailable(activity)) {
                networkLayout.setVisibility(View.GONE);
                requestChannelList();
            }
            NBSEventTraceEngine.onClickEventExit();
        }

    };

    /**
     * 创建广告侧边栏
     */
    private void initDragButton() {
        // The button is kept on the activity, so it is created and added to the window once even
        // if this fragment's view is created again.
        if (activity.dragableButton == null) {
            activity.dragableButton = new DragableButton(activity);
            // 创建广告侧边按钮
            ViewGroup contentView = (ViewGroup) activity.getWindow().getDecorView()
                    .findViewById(android.R.id.content);
            // A full-screen LinearLayout is added over the window's content area to host the
            // button, using FrameLayout parameters for that content container.
            LinearLayout rootLayout = new LinearLayout(activity);
            FrameLayout.LayoutParams rootLp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT);
            rootLayout.setLayoutParams(rootLp);
            contentView.addView(rootLayout);

            activity.dragableButton.setBackgroundColor(getResources().getColor(
                    android.R.color.transparent));
            LinearLayout.LayoutParams dragableParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            activity.dragableButton.setLayoutParams(dragableParams);
            rootLayout.addView(activity.dragableButton);

            // Starts hidden; showDragButton makes it visible.
            hideDragButton();
            activity.dragableButton.setOnDragableBtnClickListener(new DragableButton.OnDragableBtnClickListener() {

                @Override
                public void onDragableBtnClick() {
                    // The current channel is reported only when advert data exists; the
                    // advertisement call below runs either way with activity.advertInfo as it is.
                    if (activity.advertInfo != null) {
                        StatisticsUtil.report(activity, 1, channelList.get(viewPager.getCurrentItem()).getId() + "");
                    }
                    AdvertFragment.openAdvertisement(activity, activity.advertInfo);
                }
            });
        }
    }

    /**
     * 隐藏侧边框
     */
    public void hideDragButton() {
        if (activity.dragableButton != null) {
            // Clears any running animation before hiding.
            activity.dragableButton.clearAnimation();
            activity.dragableButton.setVisibility(View.GONE);
        }
    }

    /**
     * 重新显示侧边按钮
     */
    public void showDragButton() {

        if (activity.dragableButton != null) {
            activity.dragableButton.setVisibility(View.VISIBLE);
            // The button snaps to the nearer side by its centre: left margin plus half its width
            // is compared with half the screen width, using integer division. With a 1080px
            // screen, left margin 700 and width 100, 700 + 50 = 750 >= 540, so it snaps right. The
            // two flags are always opposites.
            int screenWidth = ScreenUtil.getScreenWidth(activity);
            boolean snapToRight = ((ViewGroup.MarginLayoutParams) activity.dragableButton.getLayoutParams()).leftMargin
                    + activity.dragableButton.getW() / 2 >= screenWidth / 2;
            boolean snapToLeft = ((ViewGroup.MarginLayoutParams) activity.dragableButton.getLayoutParams()).leftMargin
                    + activity.dragableButton.getW() / 2 < screenWidth / 2;
            activity.dragableButton.snapToSide(snapToRight, snapToLeft);
        }
    }

    /**
     * 分类菜单点击统计
     *
     * @param name 点击位置
     */
    private void trackMenuClick(String name) {
        // Logs one "Menu" event whose single entry records where the click came from.
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("Menu_Categories", name);
        MobclickAgent.onEvent(activity, "Menu", map);
    }
}
