/*
 * Hosts the video home screen as a ViewPager with a TabPageIndicator over two fixed channels. When
 * the view is created it reads the activity's intent. If "need_to_get_data" is set, it first asks
 * the server which tab to open; otherwise the intent action picks the tab. setupViewPager attaches
 * the pager adapter only once and later just selects currentPage. adapterReady lets parseIntent
 * switch tabs directly once the pager exists.
 */
package com.selvivik.goods.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.selvivik.R;
import com.selvivik.base.fragment.BaseFragment;
import com.selvivik.compere.request.HotVideoRequest;
import com.selvivik.compere.bean.ChannelListBean;
import com.selvivik.compere.bean.MessageBean;
import com.selvivik.goods.activity.MainActivity;
import com.selvivik.goods.adapter.VideoPagerAdapter;
import com.selvivik.util.AnalyticsUtil;
import com.selvivik.util.DensityUtil;
import com.selvivik.util.LogUtil;
import com.selvivik.util.MeasureUtil;
import com.selvivik.util.NetworkUtil;
import com.selvivik.util.ScreenUtils;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.viewpagerindicator.TabPageIndicator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@NBSInstrumented
public class VideoHomeFragment extends BaseFragment implements View.OnClickListener {
    private MainActivity mainActivity;
    private boolean hidden = false;
    public TabPageIndicator tabIndicator;
    private ViewPager viewPager;
    private VideoPagerAdapter pagerAdapter;
    public int unusedIndex = 0;
    private LinearLayout loadingLayout;
    public int currentPage = 0;//默认的页面索引

    /**
     * Set when the intent action names a tab; buildChannelList then keeps that tab.
     */
    public boolean fromShortcut = false;//是否通过指定页面的action进入
    private String action;
    private int subLocationType;
    private boolean adapterReady = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (mainActivity == null) {
            mainActivity = (MainActivity) getActivity();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater,container,savedInstanceState);
        View v = inflater.inflate(R.layout.home_video_fragment_layout, null);
        // 视频直播模块曝光埋点（PV）
        AnalyticsUtil.trackPage(activity, "网络直播");

        return initViews(v);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        handleIntent(mainActivity.getIntent());
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        this.hidden = hidden;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!hidden) {

        }
    }

    /**
     * 初始化
     */
    private View initViews(View view) {
        viewPager = (ViewPager) view.findViewById(R.id.viewpager);
        tabIndicator = (TabPageIndicator) view.findViewById(R.id.indicator);
        // A throwaway 20sp TextView with 8dp vertical padding is measured to size the indicator.
        // Its height is stored on the activity.
        TextView textView = new TextView(mainActivity);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        int padding = DensityUtil.dip2px(mainActivity, 8);
        textView.setPadding(0, padding, 0, padding);
        MeasureUtil.measure(textView);
        mainActivity.indicatorHeight = textView.getMeasuredHeight();
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) tabIndicator.getLayoutParams();
        lp.height = mainActivity.indicatorHeight;
        lp.width = LinearLayout.LayoutParams.WRAP_CONTENT;
        tabIndicator.setLayoutParams(lp);
        tabIndicator.setStretchScreen(false);
        tabIndicator.setTitleTextSizeForSp(19);
        // Tab dividers are one seventh of the screen width wide.
        tabIndicator.setTabDivederWith(ScreenUtils.getScreenWidth(getContext()) / 7);
        loadingLayout = (LinearLayout) view.findViewById(R.id.common_loading_layout_id);
        return view;
    }

    /**
     * Can run again with a new intent; a null intent is ignored. With "need_to_get_data", tab
     * choice waits for the server reply in onEventMainThread.
     */
    public void handleIntent(Intent intent) {
        if (intent != null) {
            boolean needToGetData = intent.getBooleanExtra("need_to_get_data", false);
            if (needToGetData) {
                requestHotVideoType();
            } else {
                parseIntent(intent);
                setupViewPager();
            }
        }
    }

    public void parseIntent(Intent intent) {
        action = intent.getAction();
        subLocationType = intent.getIntExtra("subLocation_type", 0);
        LogUtil.log("VideoHomeFragment", "subLocation_type:" + subLocationType);
        LogUtil.log("VideoHomeFragment", "action:" + action);
        // An action that matches neither tab leaves currentPage and fromShortcut unchanged.
        if ("com.selvivik.MainActivity.home_video_great_page".equals(action)) {
            fromShortcut = true;
            currentPage = VideoPagerAdapter.GREAT_PAGE_INDEX;
        } else if ("com.selvivik.MainActivity.home_video_hot_page".equals(action)) {
            fromShortcut = true;
            currentPage = VideoPagerAdapter.HOT_PAGE_INDEX;
        }
        // Before the pager exists, setupViewPager applies currentPage itself.
        if (adapterReady) {
            tabIndicator.setCurrentItem(currentPage);
        }
    }

    private void setupViewPager() {
        // The adapter is created only on the first call. Later calls only move to currentPage.
        if (viewPager.getAdapter() == null) {
            FragmentManager fm = getChildFragmentManager();
            List<ChannelListBean> channelList = buildChannelList();
            pagerAdapter = new VideoPagerAdapter(this, fm, channelList, currentPage);
            pagerAdapter.initFragments();
            // The page limit equals the page count, so every channel page stays loaded.
            viewPager.setOffscreenPageLimit(pagerAdapter.getCount());
            viewPager.setAdapter(pagerAdapter);
            tabIndicator.setBackgroundColor(getResources().getColor(R.color._ffffff));
            tabIndicator.setViewPager(viewPager);
            tabIndicator.setOnPageChangeListener(pagerAdapter.pageChangeListener);
            adapterReady = true;
        }
        tabIndicator.setCurrentItem(currentPage);
    }

    private List<ChannelListBean> buildChannelList() {
        List<ChannelListBean> vodVideoList = new ArrayList<>();

        ChannelListBean bean1 = new ChannelListBean();
        bean1.setId("100");
        bean1.setTitle("往期回看");
        vodVideoList.add(bean1);

        ChannelListBean bean2 = new ChannelListBean();
        bean2.setId("200");
        bean2.setTitle("热门直播");
        vodVideoList.add(bean2);

        // Resets to the first tab ("往期回看") unless a shortcut action or the server reply chose the
        // tab. The reply path is recognised by the intent's "need_to_get_data" extra, because it
        // does not set fromShortcut.
        if (!fromShortcut && !mainActivity.getIntent().getBooleanExtra("need_to_get_data", false)) {
            currentPage = 0;
        }
        return vodVideoList;
    }

    private void requestHotVideoType() {
        HotVideoRequest request = new HotVideoRequest();
        // Skips the request while one with this tag is running. Otherwise it shows the loading
        // layout and sends an empty parameter map.
        if (!request.isRequesting("tag_get_hot_videos_type")){
            loadingLayout.setVisibility(View.VISIBLE);
            HashMap<String, String> map = new HashMap<>();
            request.request(map, "tag_get_hot_videos_type");
        }
    }

    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        @Instrumented
        public void onClick(View v) {
            VdsAgent.onClick(this, v);
            NBSEventTraceEngine.onClickEventEnter(v, this);
            if (NetworkUtil.isNetworkAvailable(mainActivity)) {
            }
            NBSEventTraceEngine.onClickEventExit();
        }
    };
    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        NBSEventTraceEngine.onClickEventEnter(view, this);
        NBSEventTraceEngine.onClickEventExit();
    }

    @Override
    protected void onEventMainThread(MessageBean msgBean) {
        if ("tag_get_hot_videos_type".equals(msgBean.getTag())) {
            loadingLayout.setVisibility(View.GONE);
            // An info value of "1" opens the hot tab, any other non-null value opens the great
            // tab, and a null value or a failed request falls back to the intent action.
            if (MessageBean.RequestStatus.REQUEST_OK == msgBean.getStatus()) {
                String look_back = msgBean.getInfo();//返回的info字段
                if(look_back == null){
                    parseIntent(mainActivity.getIntent());
                }else if("1".equals(look_back)){
                    currentPage = VideoPagerAdapter.HOT_PAGE_INDEX;
                }else{
                    currentPage = VideoPagerAdapter.GREAT_PAGE_INDEX;
                }
            } else {
                parseIntent(mainActivity.getIntent());
            }
            // The pager is set up whatever the outcome, so the screen never stays on the loading
            // layout.
            setupViewPager();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onStop() {
        super.onStop();
    }
}
