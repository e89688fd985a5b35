/*
 * Shows the brand channel screen: a header with a rotating ad strip, a three-image and a two-image
 * marketing block, and below it a paged product list in a pull-to-refresh ListView. onCreate calls
 * initView, which builds the header and footer, attaches SupermarketAdapter to goodsList and binds
 * listeners. On page 1 it also calls refreshData, which sends the rotating-ad request and the
 * product request with the same channel id. Both replies arrive in onEventMainThread and are told
 * apart by tag: the product branch fills the marketing images, rebuilds or extends goodsList and
 * moves pageIndex on, while the ad branch stores loopAds and rebuilds the strip. pageIndex, noMore
 * and dataLoaded are the state shared between the request side and the reply side.
 */
package com.selvivik.goods.activity;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selvivik.R;
import com.selvivik.base.activity.BaseActivity;
import com.selvivik.bean.annotation.PageDesc;
import com.selvivik.compere.bean.AdvertisementBean;
import com.selvivik.compere.bean.ComprehensiveAdBean;
import com.selvivik.compere.bean.MessageBean;
import com.selvivik.compere.bean.SupermarketAdBean;
import com.selvivik.compere.bean.SupermarketBaseBean;
import com.selvivik.compere.bean.SupermarketBean;
import com.selvivik.compere.bean.SupermarketDataBean;
import com.selvivik.compere.bean.SupermarketTitleBean;
import com.selvivik.compere.request.ComprehensiveLoopImageRequest;
import com.selvivik.compere.request.SupermarketRequest;
import com.selvivik.goods.adapter.LoopAdAdapter;
import com.selvivik.goods.adapter.SupermarketAdapter;
import com.selvivik.stats.PageTracker;
import com.selvivik.util.BuyFromUtil;
import com.selvivik.util.DensityUtil;
import com.selvivik.util.ImageDisplayUtil;
import com.selvivik.util.NetworkUtil;
import com.selvivik.util.ScreenUtil;
import com.selvivik.util.StringUtil;
import com.selvivik.widget.CategoryPickerDialog;
import com.selvivik.widget.PullToRefreshView;
import com.selvivik.widget.ViewFlow;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 品牌馆页面
 */
@PageDesc(baiduStatsDesc = "brand_channel_page", umengDesc = "brand_channel_page")
public class BrandChannelActivity extends BaseActivity {

    /** 任务句柄 */
    private Handler handler = new Handler();

    /** 循环广告层的广告位页面 */
    private LoopAdAdapter loopAdapter;

    /** 轮播图 */
    private ViewFlow loopViewFlow;
    /** 循环广告层 */
    private View loopAdLayout;

    /** 循环广告指示器 */
    private LinearLayout loopIndicatorLayout;

    /** 三图营销广告 */
    private View marketingAdContent;
    /**
     * Sized in initLoopHeader: the first image fills a half-width column, and the second and third
     * split that column's height. fillAdvert fills them in this order from the first advert list.
     */
    private ImageView marketingAd1;
    private ImageView marketingAd2;
    private ImageView marketingAd3;

    /** 二广告 */
    private View marketingAdContentB;
    /**
     * Filled left then right from the second advert list, and sized in initLoopHeader to equal
     * halves of the screen width minus a 25dp gap.
     */
    private ImageView twoLeftBrandImage;
    private ImageView twoRightBrandImage;

    /** 返回按钮 */
    private View returnView;

    /** 循环广告 */
    ArrayList<ComprehensiveAdBean> loopAds;


    // 当前查询的页码，默认为1
    int pageIndex = 1;
    // 每页数量默认
    private int pageSize = 30;

    /**
     * Rows of the product list in display order, mixing title rows, activity ad rows and products;
     * each row's SuperType tells the adapter how to draw it. A first-page reply clears and
     * rebuilds it, and later pages only append.
     */
    public List<com.selvivik.compere.bean.SupermarketBaseBean> goodsList =
            new ArrayList<com.selvivik.compere.bean.SupermarketBaseBean>();
    /** 活动内容区 - 标题总数量 */
    public int activityTitleCount = 0;
    /** 活动内容区 - 广告总数量 */
    public int activityAdCount = 0;
    /** 新品上架标题数量 */
    public int newSectionIndex = 0;

    /**
     * initView starts refreshData only when this is 1; the page sent with each request comes from
     * pageIndex instead.
     */
    public int page = 1;
    /**
     * A successful product reply sets this true and a failed one sets it false; while it is true,
     * refreshData returns at once, so the initial load is not repeated.
     */
    protected boolean dataLoaded = false;

    public boolean loading = false;

    protected int totalCount = 0;
    public int itemCount = 0;

    protected CategoryPickerDialog loadingHelper;
    protected boolean firstLoad = true;

    /** 商品列表适配器 */
    android.widget.BaseAdapter goodsAdapter;
    /** 列表底部的加载提示 */
    View footerView;
    ProgressBar footerProgress;
    TextView footerText;
    /** 已加载到最后一页 */
    boolean noMore;


    /** 商品加载提示 */
    protected LinearLayout loadingLayout;

    /** 网络异常提示 */
    protected LinearLayout networkErrorLayout;

    protected PullToRefreshView refreshView;

    private int screenWidth;

    /**
     * Header views registered through addHeaderViewToList, without duplicates.
     */
    ArrayList<View> headerViews = new ArrayList<View>();

    /**
     * Called only when both advert lists of the reply are non-null. A block is hidden when its
     * list is too short to fill it (fewer than 3 or fewer than 2 ads), but whatever images there
     * are still get loaded. Each image keeps its AdvertisementBean as its tag and gets a click
     * listener with its 1-based position, so the first ad of a list gets position 1.
     */
    private void fillAdvert(SupermarketDataBean supermarket) {
        ArrayList<AdvertisementBean> advert = supermarket.getAdvertOne();
        ArrayList<AdvertisementBean> advertB = supermarket.getAdvertTwo();

        if (advert.size() < 3) {
            marketingAdContent.setVisibility(View.GONE);
        }

        if (advertB == null || advertB.size() < 2) {
            marketingAdContentB.setVisibility(View.GONE);
        }

        List<ImageView> threeImageviews = new ArrayList<ImageView>();
        threeImageviews.add(marketingAd1);
        threeImageviews.add(marketingAd2);
        threeImageviews.add(marketingAd3);

        // Stops at the shorter of the advert list and the three image slots, so any ads beyond the
        // third are left out.
        for (int i = 0; i < advert.size() && i < threeImageviews.size(); i++) {
            AdvertisementBean ad = advert.get(i);
            ImageView child = threeImageviews.get(i);
            child.setTag(ad);
            // 填充单个品牌的广告图
            ImageDisplayUtil.displayImage(child, ad.getPicUrl(), R.drawable.home_loading);
            // 设置点击
            child.setOnClickListener(new BrandChannelAdClickListener(this, i + 1));
        }

        List<ImageView> twoImageviews = new ArrayList<ImageView>();
        twoImageviews.add(twoLeftBrandImage);
        twoImageviews.add(twoRightBrandImage);

        for (int i = 0; i < advertB.size() && i < twoImageviews.size(); i++) {
            AdvertisementBean ad = advertB.get(i);
            ImageView child = twoImageviews.get(i);
            child.setTag(ad);
            // 填充单个品牌的广告图
            ImageDisplayUtil.displayImage(child, ad.getPicUrl(), R.drawable.home_loading);
            // 设置点击
            child.setOnClickListener(new BrandChannelBrandAdClickListener(this, i + 1));
        }

    }

    /**
     * 初始化轮播图
     */
    private void initLoopHeader(LayoutInflater inflater) {

        View headerView = inflater.inflate(R.layout.common_fragment_advheader_loop, null);
        loopAdLayout = headerView.findViewById(R.id.rl_loop_adver_layout_id);
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) loopAdLayout.getLayoutParams();
        // Keeps the strip at a 1080:406 ratio of the screen width, for example 406 px high on a
        // 1080 px wide screen.
        lp.height = screenWidth * 406 / 1080;
        loopAdLayout.setLayoutParams(lp);
        loopViewFlow = (ViewFlow) headerView.findViewById(R.id.viewpager_loop_adver_id);
        loopIndicatorLayout = (LinearLayout) headerView.findViewById(R.id.ll_loop_adver_index_id);

        marketingAdContent = headerView.findViewById(R.id.ll_marketing_ad_content);
        marketingAd1 = (ImageView) headerView.findViewById(R.id.iv_marketing_ad_1);
        marketingAd2 = (ImageView) headerView.findViewById(R.id.iv_marketing_ad_2);
        marketingAd3 = (ImageView) headerView.findViewById(R.id.iv_marketing_ad_3);

        marketingAdContentB = headerView.findViewById(R.id.ll_marketing_ad_content_b);
        twoLeftBrandImage = (ImageView) headerView.findViewById(R.id.iv_two_left_brand);
        twoRightBrandImage = (ImageView) headerView.findViewById(R.id.iv_two_right_brand);

        // Example, assuming dip2px gives 3 px per dp on a 1080 px screen: w1 = (1080 - 3) / 2 =
        // 538, h1 = 674 * 538 / 539 = 672, and h = (672 - 3) / 2 = 334. The two right images
        // stacked with a 1dp gap then match the left image's height.
        int w1 = (screenWidth - DensityUtil.dip2px(context, 1)) / 2;
        int h1 = 674 * w1 / 539;
        int h = (h1 - DensityUtil.dip2px(context, 1)) / 2;

        // On the same screen, imageWidth2 = (1080 - 75) / 2 = 502 and imageHeight2 = 150 * 502 /
        // 295 = 255, which keeps a 295:150 ratio.
        int imageWidth2 = (screenWidth - DensityUtil.dip2px(context, 25)) / 2;
        int imageHeight2 = 150 * imageWidth2 / 295;

        // Each cast must match the parent layout type of that view in the header layout. Here the
        // first image and the two brand images sit in a LinearLayout and the second and third in a
        // RelativeLayout; any other parent throws a ClassCastException.
        LinearLayout.LayoutParams lp1 = (LinearLayout.LayoutParams) marketingAd1.getLayoutParams();
        lp1.height = h1;
        lp1.width = w1;

        RelativeLayout.LayoutParams lp2 = (RelativeLayout.LayoutParams) marketingAd2.getLayoutParams();
        lp2.height = h;
        lp2.width = w1;

        RelativeLayout.LayoutParams lp3 = (RelativeLayout.LayoutParams) marketingAd3.getLayoutParams();
        lp3.height = h;
        lp3.width = w1;

        LinearLayout.LayoutParams lpleft = (LinearLayout.LayoutParams) twoLeftBrandImage.getLayoutParams();
        lpleft.height = imageHeight2;
        lpleft.width = imageWidth2;

        LinearLayout.LayoutParams lpright = (LinearLayout.LayoutParams) twoRightBrandImage.getLayoutParams();
        lpright.height = imageHeight2;
        lpright.width = imageWidth2;

        // With isSelectable false the header is not a selectable list row.
        listView.addHeaderView(headerView, null, false);
        addHeaderViewToList(headerView);
    }

    /**
     * 绑定事件监听器
     */
    private void bindListeners() {
        // Needs returnView, networkErrorLayout and listView already found by initView. A tap on
        // the network error layout goes to the same retry listener as the footer.
        initRefresh();
        returnView.setOnClickListener(new BrandChannelReturnClickListener(this));
        networkErrorLayout.setOnClickListener(footerClickListener);
        listView.setOnScrollListener(scrollListener);
        listView.setOnTouchListener(touchListener);
        listView.setOnItemClickListener(new BrandChannelItemClickListener(this));
    }

    /**
     * 加载品牌数据
     */
    final void loadBrandList() {

        // 如果正在请求中，则不再请求
        SupermarketRequest request = new SupermarketRequest();
        if (request.isRunning("tag_get_brand_channel")) {
            return;
        }

        // The params use pageIndex as it stands. The reply handler advances it only after a full
        // page arrives, so until then a repeated call asks for the same page again.
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("pageIndex", pageIndex + "");
        params.put("pageSize", pageSize + "");
        params.put("chnlId", "191");
        request.getData(params, addRequestTag("tag_get_brand_channel"));

    }

    /**
     * 绑定循环广告监听器
     */
    private void bindLoopListener() {
        // Called again every time a non-empty ad list arrives.
        loopViewFlow.setOnViewSwitchListener(new BrandChannelViewSwitchListener(this));
    }

    /**
     * 加载循环广告
     */
    final void loadLoopImages() {

        // Same channel id as loadBrandList; the reply is handled in the loop-image branch of
        // onEventMainThread.
        ComprehensiveLoopImageRequest request = new ComprehensiveLoopImageRequest();
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("chnlId", "191");
        request.getData(params, addRequestTag("tag_get_brand_channel_loop_image"));

    }


    /**
     * 显示轮播图
     */
    private void showLoopImages() {
        try {
            // 当轮播图为空时候
            if (StringUtil.isEmpty(loopAds)) {
                return;
            }
            // Clears the old dots so that a rebuilt strip has exactly one dot per ad.
            loopIndicatorLayout.removeAllViews();
            for (ComprehensiveAdBean ad : loopAds) {
                ImageView indicator = new ImageView(context);
                LinearLayout.LayoutParams params =
                        new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT);
                int px = (int) DensityUtil.dip2px(context, 5);
                params.setMargins(px, px, px, px);
                indicator.setLayoutParams(params);
                loopIndicatorLayout.addView(indicator);
            }
            int pos = 0;
            loopAdapter = new LoopAdAdapter(this, loopAds);

            // With several ads the adapter starts at a large multiple of the ad count, so the
            // start still maps to the first ad: 4 ads give pos 4000, and 4000 % 4 = 0 selects the
            // first dot. A single ad starts at 0.
            if (loopAds.size() > 1) {
                pos = loopAds.size() * 1000;
            }
            loopAdapter.setOnAdClickListener(new BrandChannelLoopAdClickListener(this));
            loopViewFlow.setAdapter(loopAdapter, pos);
            updateIndicator(pos % loopAds.size());
            // 轮播图多张的时候
            if (loopAds.size() > 1) {
                loopIndicatorLayout.setVisibility(View.VISIBLE);
                loopViewFlow.startAutoFlow();
            } else {
                // A single ad stops auto-scrolling and hides the dots while keeping their space
                // (INVISIBLE, not GONE).
                loopViewFlow.stopAutoFlow();
                loopIndicatorLayout.setVisibility(View.INVISIBLE);
            }
        } catch (Exception e) {
            // Any exception while building the strip hides the whole strip.
            loopAdLayout.setVisibility(View.GONE);
        }

    }

    /**
     * Header and footer are added before setAdapter, which older Android versions require for
     * addHeaderView and addFooterView.
     */
    public void initView(LayoutInflater inflater) {
        loadingHelper = new CategoryPickerDialog();
        loadingHelper.init(this, null);
        loadingHelper.setListener(new BrandChannelPickerListener(this));
        // Read before initLoopHeader, which sizes every header image from it.
        screenWidth = ScreenUtil.getScreenWidth(context);
        returnView = findViewById(R.id.view_return);
        // 查找到UI控件
        refreshView = (PullToRefreshView) findViewById(R.id.refresh_view_supermarket);
        listView = (ListView) findViewById(R.id.lv_supermarket_id);
        // 商品加载的提示
        loadingLayout = (LinearLayout) findViewById(R.id.common_loading_layout_id);
        networkErrorLayout = (LinearLayout) findViewById(R.id.network_layout_id);

        // 轮播图头部
        initLoopHeader(inflater);
        // listview底部提示语
        addFooter();
        // 商品数据适配器
        goodsAdapter = new SupermarketAdapter(context, goodsList);
        listView.setAdapter(goodsAdapter);
        // 绑定事件监听器
        bindListeners();
        // 初始化商品数据
        if (page == 1) {
            // 初始化商品最新的数据
            refreshData();
        }
    }

    /**
     * Ignores null, and a view already in headerViews is not added again.
     */
    public void addHeaderViewToList(View view) {
        if (view == null) {
            return;
        }
        if (!headerViews.contains(view)) {
            headerViews.add(view);
        }
    }

    protected View.OnTouchListener touchListener = new BrandChannelTouchListener(this);

    protected View.OnClickListener footerClickListener = new BrandChannelRetryClickListener(this);

    protected AbsListView.OnScrollListener scrollListener = new BrandChannelScrollListener(this);

    public void onScrollChanged(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }

    /**
     * Gives dot i the selected drawable and every other dot the unselected one; an i outside
     * 0..count-1 leaves all dots unselected.
     */
    public void updateIndicator(int i) {
        for (int j = 0; j < loopIndicatorLayout.getChildCount(); j++) {
            ImageView view = (ImageView) loopIndicatorLayout.getChildAt(j);
            if (j == i) {
                view.setBackgroundResource(R.drawable.icon_product_detail_image_selected);
            } else {
                view.setBackgroundResource(R.drawable.icon_product_detail_image_unselected);
            }
        }

    }

    /**
     * 关闭当前的Activity
     */
    @Override
    public void finish() {
        super.finish();
    }

    @Override
    public void addFooter() {
        // Returns early when the list already has a footer, so repeated calls add at most one.
        if (listView.getFooterViewsCount() != 0) {
            return;
        }
        footerView = View.inflate(context, R.layout.listview_footer, null);
        footerProgress = (ProgressBar) footerView.findViewById(R.id.pb_footerview);
        footerText = (TextView) footerView.findViewById(R.id.tv_footerview);
        listView.addFooterView(footerView, null, false);
    }

    @Override
    protected void onRefresh() {
        // A pull refresh requests the page at the current pageIndex.
        loadBrandList();
    }

    protected void initRefresh() {
        refreshView.setOnFooterRefreshListener(new BrandChannelFooterRefreshListener(this));
        refreshView.setOnHeaderRefreshListener(new BrandChannelHeaderRefreshListener(this));

    }

    public void refreshData() {
        // Because of short-circuiting, checkNetwork is not called once dataLoaded is true.
        // Otherwise it shows either the content or the network error layout, and a missing network
        // ends the call here.
        if (dataLoaded || !checkNetwork()) {
            return;
        }
        // Shows the loading layout and then sends both requests; hideLoading in the product reply
        // hides it again.
        showLoadingLayout();
        loadLoopImages();
        onDataLoaded();
        loadBrandList();
    }

    public void onDataLoaded() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before initView, which looks up the views by id.
        setContentView(R.layout.activity_brand_channel_layout);
        initView(LayoutInflater.from(this));
    }

    /**
     * 处理异步请求返回的数据
     * **/
    @Override
    public void onEventMainThread(MessageBean event) {
        if ("tag_get_brand_channel".equals(event.getTag())) {// 请求商品数据
            // 隐藏加载提示
            hideLoading();
            // 进行界面刷新
            refreshView.finishHeaderRefresh();
            refreshView.finishFooterRefresh();
            if (MessageBean.RequestStatus.REQUEST_OK.equals(event.getStatus())) {
                SupermarketDataBean bean = (SupermarketDataBean) event.getObj();
                dataLoaded = true;
                // 营销广告位
                if (bean != null && bean.getAdvertOne() != null && bean.getAdvertTwo() != null) {
                    marketingAdContent.setVisibility(View.VISIBLE);
                    marketingAdContentB.setVisibility(View.VISIBLE);
                    fillAdvert(bean);
                } else {
                    marketingAdContent.setVisibility(View.GONE);
                    marketingAdContentB.setVisibility(View.GONE);
                }
                // 总件数
                totalCount = Integer.valueOf(StringUtil.isEmpty((bean.getCount())) ? "0" : bean.getCount());
                ArrayList<SupermarketBean> goods = bean.getList();
                if (pageIndex == 1) {
                    // 活动内容区
                    goodsList.clear();
                    SupermarketTitleBean title = new SupermarketTitleBean();
                    // && binds tighter than ||, so the activity title row is added when there are
                    // at least four fixed ads, or when there is a non-null, non-empty activity ad
                    // list.
                    if ((bean.getFixAdvert() != null && bean.getFixAdvert().size() >= 4)
                            || (bean.getActAdvert() != null) && (bean.getActAdvert().size() > 0)) {
                        activityTitleCount = 1;
                        title.setTitle("活动进行中");
                        title.setDesc("超值精选别错过");
                        title.setIndex(1);
                        title.setType(SupermarketBaseBean.SuperType.ITEM_TYPE_TITLE);
                        goodsList.add(title);
                    }
                    ArrayList<SupermarketAdBean> activityAds = bean.getActAdvert();
                    if (activityAds != null) {
                        for (SupermarketAdBean ad : activityAds) {
                            ad.setType(SupermarketBaseBean.SuperType.ITEM_TYPE_ACTIVITY);
                            goodsList.add(ad);
                        }
                        activityAdCount = activityAds.size();
                    }
                    // The new-arrivals title row is added only when this first page has products,
                    // and newSectionIndex records that it exists.
                    if (goods != null && goods.size() > 0) {
                        title = new SupermarketTitleBean();
                        title.setIndex(2);
                        title.setTitle("今日上新");
                        title.setDesc("每周一、三、五10点上新");
                        title.setType(SupermarketBaseBean.SuperType.ITEM_TYPE_TITLE);
                        goodsList.add(title);
                        newSectionIndex = 1;
                    }
                }
                if (activityAdCount > 0) {
                    totalCount += activityAdCount;
                }

                boolean firstPage = pageIndex == 1;
                // A full page means more may follow. With pageSize 30, a reply of 30 products
                // moves pageIndex on and shows the loading footer, while a reply of 12 marks the
                // end and shows the no-more footer.
                if (goods != null && goods.size() == pageSize) {
                    pageIndex += 1;
                    showLoadingMore();
                } else {
                    noMore = true;
                    showNoMore();
                }

                // 商品列表
                if (goods != null) {
                    int count = goods.size();
                    for (int i = 0; i < count; i++) {
                        com.selvivik.compere.bean.SupermarketBean g = goods.get(i);
                        // Only the first product of the first page gets index 0.
                        if (firstPage && i == 0) {
                            g.setIndex(0);
                        }
                        // isBrand "1" picks the brand row type; any other value, including null,
                        // picks the plain new-goods type.
                        if ("1".equals(g.getIsBrand())) {
                            g.setType(SupermarketBaseBean.SuperType.ITEM_TYPE_NEW_BRAND);
                        } else {
                            g.setType(SupermarketBaseBean.SuperType.ITEM_TYPE_NEW);
                        }
                        goodsList.add(g);
                    }
                }
                ((SupermarketAdapter) goodsAdapter).setData(goodsList);
                goodsAdapter.notifyDataSetChanged();
            } else {
                if (!TextUtils.isEmpty(event.getErrorMsg())) {
                    showToast(event.getErrorMsg());
                }
                // A failed reply ends paging and clears dataLoaded, so refreshData can send the
                // requests again.
                noMore = true;
                dataLoaded = false;
            }
        }

        // Handled independently of the product reply, so the two replies may arrive in either
        // order.
        if ("tag_get_brand_channel_loop_image".equals(event.getTag())) {// 请求轮播图数据
            if (MessageBean.RequestStatus.REQUEST_OK.equals(event.getStatus())) {
                @SuppressWarnings("unchecked")
                ArrayList<ComprehensiveAdBean> newAds = (ArrayList<ComprehensiveAdBean>) event.getObj();
                // An empty or null list hides the strip and keeps the previous loopAds.
                if (newAds != null && !newAds.isEmpty()) {
                    loopAds = newAds;
                } else {
                    loopAdLayout.setVisibility(View.GONE);
                    return;
                }
                bindLoopListener();
                loopAdLayout.setVisibility(View.VISIBLE);
                showLoopImages();
            } else {
                loopAdLayout.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Records a page view on every resume, with the same channel id as the requests.
        PageTracker.trackPage(this, "plist", "plist", "品牌馆",
                "191", null, BuyFromUtil.getBuyFrom(this));
    }

    public void showLoadingMore() {
        // footerView stays null until addFooter runs, so before that this call does nothing.
        if (footerView != null) {
            footerText.setText("更多商品加载中...");
            footerView.setVisibility(View.VISIBLE);
            footerProgress.setVisibility(View.VISIBLE);
        }

    }

    public void showNoMore() {
        if (footerView != null) {
            footerText.setText("只有这么多了～");
            footerView.setVisibility(View.VISIBLE);
            footerProgress.setVisibility(View.GONE);
        }

    }

    /**
     * 显示列表内容
     */
    public void showContent() {
        // Returns early until initView has found these views.
        if (loadingLayout == null || refreshView == null || networkErrorLayout == null) {
            return;
        }
        loadingLayout.setVisibility(View.GONE);
        networkErrorLayout.setVisibility(View.GONE);
        refreshView.setVisibility(View.VISIBLE);
    }

    /**
     * 隐藏加载提示
     */
    public void hideLoading() {
        if (loadingLayout == null || refreshView == null) {
            return;
        }
        // Unlike showContent, leaves the network error layout as it is.
        loadingLayout.setVisibility(View.GONE);
        refreshView.setVisibility(View.VISIBLE);
    }

    /**
     * 判断当前的网络是否可用，如果不可用，显示网络异常提示层
     * 
     * @return 当网络可用时候，返回为true，否则，false
     */
    public boolean checkNetwork() {
        boolean netAvailable = true;
        netAvailable = NetworkUtil.isNetworkAvailable(context);
        if (netAvailable) {
            showContent();
        } else {
            showNetworkError();
        }
        return netAvailable;
    }

    /**
     * 显示网络异常提示
     */
    public void showNetworkError() {
        if (loadingLayout == null || refreshView == null || networkErrorLayout == null) {
            return;
        }
        loadingLayout.setVisibility(View.GONE);
        networkErrorLayout.setVisibility(View.VISIBLE);
        refreshView.setVisibility(View.GONE);
    }

}
