/*
 * Shows one brand's goods as a paged list, with stock, price and discount sort toggles, a category
 * filter picked in another screen, a favourite toggle, sharing and a countdown to the brand's end
 * time. Nearly every user action resets the page index where needed and calls loadBrandGoods. Its
 * result comes back as a tagged MessageBean in onEventMainThread, which merges the page into the
 * shown list, updates paging flags, header, footer, title and collect icon. The sort and filter
 * state lives in fields and in the tags of the filter icons. That state is read again on every
 * request.
 */
package com.selvivik.goods.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.ViewStub;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.selvivik.R;
import com.selvivik.bean.annotation.PageDesc;
import com.selvivik.stats.PageTracker;
import com.selvivik.compere.bean.BrandGoodsBean;
import com.selvivik.compere.bean.BrandInfoBean;
import com.selvivik.compere.bean.FilterStyleBean;
import com.selvivik.compere.bean.MessageBean;
import com.selvivik.compere.bean.ShareContentEntity;
import com.selvivik.compere.bean.ShareEntity;
import com.selvivik.compere.request.BrandGoodsRequest;
import com.selvivik.compere.request.FocusBrandRequest;
import com.selvivik.util.BuyFromUtil;
import com.selvivik.util.GoodsListUtils;
import com.selvivik.util.GoodsNavigator;
import com.selvivik.util.NetworkUtil;
import com.selvivik.util.ScreenUtil;
import com.selvivik.util.StringUtil;
import com.selvivik.util.StringUtils;
import com.selvivik.util.TimeUtils;
import com.selvivik.util.ViewMeasureUtils;
import com.selvivik.goods.adapter.BrandGoodsAdapter;
import com.selvivik.goods.share.BaseShareActivity;
import com.selvivik.launch.application.Huimai365Application;
import com.selvivik.widget.CategoryPickerDialog;
import com.selvivik.widget.LoadingDialog;
import com.selvivik.widget.PullToRefreshView;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 品牌商品列表页
 */
@PageDesc(baiduStatsDesc = "brand_goods_list_page", umengDesc = "brand_goods_list_page")
public class BrandGoodsActivity extends BaseShareActivity implements View.OnClickListener {
    /**
     * 分类刷新码
     */
    private final int filterRequestCode = 1;
    /**
     * 登录刷新码
     */
    private final int loginRequestCode = 2;
    /**
     * 请求列表数据时默认单个页面数据条数
     */
    private final int pageSize = 30;
    /**
     * 请求列表数据时默认页码，应该从1开始
     */
    int pageIndex = 1;
    /**
     * 品牌id，保存在Bundle中
     */
    private String brandId;
    /**
     * 品牌标题，保存在Bundle中
     */
    private String brandTitle;
    /**
     * 是否已经发送统计请求
     */
    private boolean statsSent;
    /**
     * 数据统计用的来源标识
     */
    private String pageStatId;

    /**
     * 已加载的品牌商品列表
     */
    private List<BrandGoodsBean> goodsList = new ArrayList<BrandGoodsBean>();
    /**
     * 商品适配器
     */
    BrandGoodsAdapter goodsAdapter;
    /**
     * 三级分类列表
     */
    private ArrayList<FilterStyleBean> filterStyles = new ArrayList<FilterStyleBean>();
    /**
     * 品牌信息
     */
    private BrandInfoBean brandInfo;
    /**
     * 分享内容
     */
    private ShareContentEntity shareContent;
    /**
     * 排序方式
     */
    private String sortType = "";
    /**
     * 库存筛选标记，作为showFlag参数
     */
    private int stockFlag = 0;

    /**
     * 页面标题
     */
    private TextView titleText;
    /**
     * 广告语
     */
    private TextView promotionSloganText;
    /**
     * 收藏按钮
     */
    private ImageView collectImage;
    /**
     * 显示选择的分类后显示结果（部分分类）
     */
    private LinearLayout filterAfterLabelLayout;
    /**
     * 显示选择的分类后显示结果
     */
    private TextView filterAfterLabelText;
    /**
     * 显示选择的分类后显示结果的图标
     */
    private ImageView filterAfterLabelIcon;
    /**
     * 库存筛选
     */
    private LinearLayout stockFilterLayout;
    /**
     * The tag on this icon holds the current stock flag (0 or 1); toggleStockFilter reads it to
     * decide the next state.
     */
    private ImageView stockFilterIcon;
    private TextView stockFilterText;
    /**
     * 价格排序
     */
    private LinearLayout priceFilterLayout;
    /**
     * The tag on this icon holds the price toggle state 0, 1 or 2; 3 is a one-shot reset value set
     * by onClick before togglePriceFilter.
     */
    private ImageView priceFilterIcon;
    private TextView priceFilterText;
    /**
     * 折扣排序
     */
    private LinearLayout discountFilterLayout;
    /**
     * The tag on this icon follows the same 0, 1, 2 cycle and 3 reset as the price icon, read by
     * toggleDiscountFilter.
     */
    private ImageView discountFilterIcon;
    private TextView discountFilterText;
    /**
     * 分类筛选布局
     */
    private LinearLayout otherFilterLayout;
    /**
     * 筛选标题下的分割线
     */
    private ImageView filterDividerIcon;
    /**
     * 没有网络的时候显示的view
     */
    private View noNetView;
    /**
     * 加载框
     */
    private LoadingDialog loadingDialog;
    /**
     * 商品列表
     */
    ListView listView;
    /**
     * listview的头部View
     */
    private View headerView;

    /**
     * listview的头部：距离品牌标签结束时间的时间布局
     */
    LinearLayout remainTimeLayout;
    /**
     * listview的头部：距离品牌标签结束时间的时间
     */
    TextView remainTimeText;
    /**
     * listview的尾部条目
     */
    View footerView;
    /**
     * listview的尾部条目：显示更多文字
     */
    TextView footerText;
    /**
     * listview的尾部条目：显示更多进度
     */
    ProgressBar footerProgress;

    /**
     * 刷新控件
     */
    private PullToRefreshView refreshView;
    /**
     * 筛选分类对象bean
     */
    private FilterStyleBean filterCategory;
    /**
     * Total goods count for the brand as reported by the last successful list response.
     */
    int totalCount;
    /**
     * 第一次加载
     */
    protected boolean firstLoadFlag = true;
    /**
     * Stub for the empty-result view; setting it VISIBLE inflates it on first use, so it costs
     * nothing until a load returns no goods.
     */
    private ViewStub noDataStub;

    /**
     * 初始化控件
     */
    private void initViews() {
        // All lookups run before any listener or request because loadBrandGoods and the message
        // handler use noNetView, footerText and listView without null checks.
        noDataStub = (ViewStub) findViewById(R.id.search_result_no_data_id);
        noNetView = findViewById(R.id.brand_goods_no_net_work_view);
        refreshView = (PullToRefreshView) findViewById(R.id.brand_goods_refresh_id);
        listView = (ListView) findViewById(R.id.brand_goods_listview_id);
        titleText = (TextView) findViewById(R.id.tv_brand_goods_title_id);
        promotionSloganText = (TextView) findViewById(R.id.tv_brand_goods_promotion_slogan_id);
        promotionSloganText.setVisibility(View.GONE);
        collectImage = (ImageView) findViewById(R.id.iv_brand_goods_collect_id);

        filterAfterLabelLayout = (LinearLayout) findViewById(R.id.ll_brand_goods_filter_after_label_id);
        filterAfterLabelText = (TextView) findViewById(R.id.tv_brand_goods_filter_after_label_id);
        filterAfterLabelIcon = (ImageView) findViewById(R.id.iv_brand_goods_filter_after_label_id);
        stockFilterLayout = (LinearLayout) findViewById(R.id.ll_brand_goods_filter_stock_id);
        stockFilterIcon = (ImageView) findViewById(R.id.iv_brand_goods_filter_stock_id);
        stockFilterText = (TextView) findViewById(R.id.tv_brand_goods_filter_stock_id);

        priceFilterLayout = (LinearLayout) findViewById(R.id.ll_brand_goods_filter_price_id);
        priceFilterIcon = (ImageView) findViewById(R.id.iv_brand_goods_filter_price_id);
        priceFilterText = (TextView) findViewById(R.id.tv_brand_goods_filter_price_id);

        discountFilterLayout = (LinearLayout) findViewById(R.id.ll_brand_goods_filter_discount_id);
        discountFilterIcon = (ImageView) findViewById(R.id.iv_brand_goods_filter_discount_id);
        discountFilterText = (TextView) findViewById(R.id.tv_brand_goods_filter_discount_id);

        otherFilterLayout = (LinearLayout) findViewById(R.id.ll_brand_goods_filter_other_id);
        filterDividerIcon = (ImageView) findViewById(R.id.iv_brand_goods_filter_divider_id);

        // 每个筛选选项的左右填充根据屏幕大小自适应,保证更好效果
        adjustFilterPadding();
        // Every clickable view here routes into the single onClick switch, which dispatches on the
        // view id.
        findViewById(R.id.iv_brand_goods_return_id).setOnClickListener(this);
        findViewById(R.id.iv_brand_goods_share_id).setOnClickListener(this);
        findViewById(R.id.fl_brand_goods_collect_id).setOnClickListener(this);
        stockFilterLayout.setOnClickListener(this);
        priceFilterLayout.setOnClickListener(this);
        discountFilterLayout.setOnClickListener(this);
        otherFilterLayout.setOnClickListener(this);
        filterAfterLabelIcon.setOnClickListener(this);

        // 加载框
        loadingDialog = new LoadingDialog(this);
        // The dialog is shown here and is only dismissed when a list response arrives, when there
        // is no network, or when the intent carries no brandId.
        loadingDialog.showLoading();
        // 初始化头部
        initHeader();
        // 初始化页尾
        initFooter();
        // The adapter starts from the still empty goodsList; header and footer are added before
        // setAdapter so the list wraps them from the start.
        goodsAdapter = new BrandGoodsAdapter(this, GoodsListUtils.convert(goodsList));
        listView.setAdapter(goodsAdapter);
    }

    /**
     * 初始化头部
     */
    private void initHeader() {
        // The header is inflated without a parent and added as a non-selectable row, so taps on
        // the countdown area are not treated as list item clicks.
        headerView = View.inflate(this, R.layout.brand_goods_activity_header_layout, null);
        remainTimeText = (TextView) headerView.findViewById(R.id.tv_brand_goods_header_remain_time_id);
        remainTimeLayout = (LinearLayout) headerView.findViewById(R.id.ll_brand_goods_header_remain_time_layout_id);
        // The countdown row stays hidden until updateCountdown sees a positive remainSeconds.
        remainTimeLayout.setVisibility(View.GONE);
        listView.addHeaderView(headerView, null, false);
    }

    /**
     * 初始化监听器
     */
    private void initListeners() {
        // Tapping the no-network view reloads the current page through the same onClick switch.
        noNetView.setOnClickListener(this);
        /**
         * 上啦刷新
         */
        refreshView.setOnFooterRefreshListener(new NextPageFooterRefreshListener(this));
        /**
         * 下啦刷新
         */
        refreshView.setOnHeaderRefreshListener(new BrandGoodsHeaderRefreshListener(this));
        /**
         * 商品列表点击事件
         */
        goodsAdapter.setOnGoodsClickListener(new GoodsItemClickListener(this));
        // Listeners are set after initViews because goodsAdapter, refreshView and listView must
        // already exist.
        listView.setOnScrollListener(scrollListener);
    }

    /**
     * listview滚动监听器
     */
    private AbsListView.OnScrollListener scrollListener = new BrandGoodsScrollListener(this);

    /**
     * 发送页面统计
     */
    private void trackPageView() {
        // The title is sent as it stands when called; in the response handler the server
        // description replaces brandTitle before the first call, so the first page view carries
        // that description.
        PageTracker.trackPage(BrandGoodsActivity.this, "plist", "plist_page", brandTitle, brandId, null,
                BuyFromUtil.getBuyFrom(this));
    }

    /**
     * 解析从上个页面传入的数据，对界面进行加载
     */
    private void parseIntent() {
        // Reads brandId and brandTitle from the launching intent; onNewIntent calls this again
        // after replacing the intent, which starts a load for the new brand.
        Intent intent = getIntent();
        if (!StringUtil.isEmpty(intent)) {
            brandId = intent.getStringExtra("brandId");
            brandTitle = intent.getStringExtra("brandTitle");
            // Without a brandId no request is sent; the dialog is dismissed and the list stays
            // empty.
            if (StringUtil.isEmpty(brandId)) {
                if (loadingDialog != null)
                    loadingDialog.dismissLoading();
            } else {
                // pageIndex is left as the caller set it: 1 from its initial value or from
                // onNewIntent.
                loadBrandGoods();
            }
        }
    }

    /**
     * ListView适配器是否重置
     */
    private boolean adapterReset = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters: views must exist before parseIntent may start a load, and the category
        // dialog and listeners are wired after the views and adapter are in place.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.brand_goods_activity_layout);
        initViews();
        parseIntent();
        initCategoryDialog();
        initListeners();
    }

    /**
     * 刷新界面视图
     */
    @Override
    protected void onEventMainThread(MessageBean event) {
        // Each tag is tested with its own if, so a single event runs at most the branch whose tag
        // string equals its own.
        super.onEventMainThread(event);
        String tag = event.getTag();

        if ("tag_get_brand_goods_list".equals(tag)) {
            if (loadingDialog != null) {
                loadingDialog.dismissLoading();
            }
            // The dialog is dismissed before this check so it cannot stay on screen while the
            // activity is closing.
            if (isFinishing()) return;
            if (MessageBean.RequestStatus.REQUEST_OK.equals(event.getStatus())) {
                /**
                 * 对应获取品牌商品列表接口的data:<br>
                 * int count: 品牌下商品总数 <br>
                 * list: 品牌商品列表（每页30个） <br>
                 * thirdCatList: 品牌下商品对应的分类列表 <br>
                 * remain: 剩余时间
                 */
                BrandGoodsBean brandGoodsData = (BrandGoodsBean) event.getObj();
                // fetchedList is the page just returned; goodsList holds only the full pages
                // already accepted, and the two are joined below for display.
                List<BrandGoodsBean> fetchedList = brandGoodsData.getList();
                remainSeconds = brandGoodsData.getRemain();
                if (brandGoodsData.getBrandInfo() != null) {
                    this.brandInfo = brandGoodsData.getBrandInfo();
                    // collectStatus is parsed from the string flag so the collect click knows
                    // whether to add or remove the favourite.
                    collectStatus = Integer.valueOf(this.brandInfo.getIsCollection());
                    if (this.brandInfo.getShareContent() != null) {
                        shareContent = this.brandInfo.getShareContent();
                    } else {
                        // When the brand carries no share content, an empty entity is stored so
                        // sharing still has a non-null content object.
                        shareContent = new ShareContentEntity();
                    }
                }
                totalCount = brandGoodsData.getCount();
                // The category list is replaced on every response and handed to
                // FilterGoodsActivity when the category filter is opened.
                filterStyles = brandGoodsData.getThirdCatList();
                // Copy of the accepted pages taken before goodsList changes, so the page is not
                // counted twice in the shown list.
                List<BrandGoodsBean> _tempGoodsList = new ArrayList<BrandGoodsBean>(goodsList);

                // 懒加载是否全部加载完，全部加载完，给用户友好提示
                if (fetchedList.size() == pageSize) {
                    // A full page means there may be more; e.g. page 1 returns 30 items, so
                    // pageIndex becomes 2 and goodsList holds those 30. If page 2 then returns 12,
                    // noMoreData is set, the shown list is 30 + 12 = 42, while goodsList stays at
                    // 30 and pageIndex stays 2.
                    pageIndex++;
                    // 有一页完整的数据，那说明可能还有下一页
                    goodsList.addAll(fetchedList);
                } else {
                    // A short or empty page marks the end; it is shown through _tempGoodsList but
                    // not added to goodsList.
                    noMoreData = true;
                }
                _tempGoodsList.addAll(fetchedList);
                List _goodsList = GoodsListUtils.convert(_tempGoodsList);
                // A non-empty brand description from the server replaces the title passed in the
                // intent and is shown in the title bar.
                if (null != brandInfo && !StringUtils.isEmpty(brandInfo.getDesc())) {
                    brandTitle = brandInfo.getDesc();
                    titleText.setText(brandTitle);
                }
                /**
                 * 发送页面统计
                 */
                if (!statsSent) {
                    // The flag is set before tracking so only the first successful response sends
                    // the page view here; later views are sent from onResume.
                    statsSent = true;
                    trackPageView();
                }
                if (null != _goodsList) {
                    // 最后一页数据请求完成给出友好提示
                    if (noMoreData) {
                        // On the last page the footer switches from the loading text and spinner
                        // to the end message and is made visible.
                        footerText.setText("只有这么多了～");
                        footerProgress.setVisibility(View.GONE);
                        if (footerView.getVisibility() == View.GONE) {
                            footerView.setVisibility(View.VISIBLE);
                        }
                    }
                    /**
                     * 更新倒计时
                     */
                    updateCountdown();
                    goodsAdapter.setData(_goodsList);
                    // adapterReset is cleared by loadBrandGoods; when it is set, the adapter is
                    // attached again rather than only notified.
                    if (adapterReset) {
                        listView.setAdapter(goodsAdapter);
                    } else {
                        goodsAdapter.notifyDataSetChanged();
                    }
                    if (!StringUtil.isEmpty(brandInfo)) {
                        promotionSloganText.setText(brandInfo.getSellinPoint());
                        // The slogan row is shown only when the selling point is non-empty, so an
                        // empty text never leaves a blank row.
                        if (!StringUtil.isEmpty(brandInfo.getSellinPoint())) {
                            promotionSloganText.setVisibility(View.VISIBLE);
                        } else {
                            promotionSloganText.setVisibility(View.GONE);
                        }

                        // Only 0 and 1 change the collect icon; any other value leaves the icon as
                        // it was.
                        switch (Integer.valueOf(brandInfo.getIsCollection())) {
                            case 0:
                                collectImage.setImageResource(R.drawable.collect_normal);
                                break;
                            case 1:
                                collectImage.setImageResource(R.drawable.collect_pressed);
                                break;
                        }
                    } else {
                        promotionSloganText.setVisibility(View.GONE);
                    }
                }
                /**
                 * 处理无数据页面
                 */
                if (null != _goodsList && !_goodsList.isEmpty()) {
                    // The empty view follows the combined shown list, so it appears only when no
                    // page has yielded any goods.
                    noDataStub.setVisibility(View.GONE);
                } else {
                    noDataStub.setVisibility(View.VISIBLE);
                }
            } else {
                // Failures of the list request only report the error; paging state and the shown
                // list are left unchanged.
                showError(event.getErrorMsg());
            }
        }

        if ("tag_add_favorite_brand_in_brand".equals(tag)) {
            if (loadingDialog != null) {
                loadingDialog.dismissLoading();
            }
            if (isFinishing()) return;
            if (MessageBean.RequestStatus.REQUEST_OK.equals(event.getStatus())) {
                // On success both the icon and collectStatus flip, so the next collect click
                // removes the favourite.
                collectImage.setImageResource(R.drawable.collect_pressed);
                collectStatus = 1;
                showToast(event.getInfo());
            } else {
                showToast(event.getErrorMsg());
            }
        }
        if ("tag_remove_favorite_brand_in_brand".equals(tag)) {
            if (loadingDialog != null) {
                loadingDialog.dismissLoading();
            }
            if (isFinishing()) return;
            if (MessageBean.RequestStatus.REQUEST_OK.equals(event.getStatus())) {
                // Clearing the favourite resets the icon and collectStatus so the next click adds
                // it again.
                collectImage.setImageResource(R.drawable.collect_normal);
                collectStatus = 0;
                // Result code 14 is reported to the launching screen when the brand is removed
                // from favourites.
                setResult(14);
                showToast(event.getInfo());
            } else {
                showToast(event.getErrorMsg());
            }
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        if (savedInstanceState != null) {
            // This runs after onCreate, so the load started by parseIntent in onCreate used the
            // intent values; these restored values serve later reloads.
            brandId = savedInstanceState.getString("brandId");
            brandTitle = savedInstanceState.getString("brandTitle");
        }
    }

    /**
     * 商品适配器的对象点击事件的逻辑
     *
     * @param bean 商品实体类
     */
    public void onGoodsClick(BrandGoodsBean bean) {
        // The product id is turned into a string by concatenation before opening the detail page.
        GoodsNavigator.openGoodsDetail(BrandGoodsActivity.this, bean.getProdId() + "");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Once the first response has been tracked, every later resume sends the page view again.
        if (statsSent) {
            // 发送页面统计
            trackPageView();
        }
        // The first resume captures the current buy-from source; later resumes write it back with
        // setBuyFrom so the source survives visits to other pages.
        if (pageStatId != null && !pageStatId.equals("")) {
            BuyFromUtil.setBuyFrom(BrandGoodsActivity.this, 1, pageStatId);
        } else {
            pageStatId = BuyFromUtil.getBuyFrom(BrandGoodsActivity.this);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only non-null values are saved, so a restore after an intent without extras finds no
        // keys and reads null.
        if (brandId != null) {
            outState.putString("brandId", brandId);
        }
        if (brandTitle != null) {
            outState.putString("brandTitle", brandTitle);
        }
    }

    /**
     * 设置页尾
     */
    @Override
    public void initFooter() {
        // The footer is inflated once; the count check stops a second footer being added if this
        // is called again.
        if (listView.getFooterViewsCount() == 0) {
            footerView = View.inflate(this, R.layout.listview_footer, null);
            footerText = (TextView) footerView.findViewById(R.id.tv_footerview);
            footerProgress = (ProgressBar) footerView.findViewById(R.id.pb_footerview);
            listView.addFooterView(footerView, null, false);
            // Hidden until the last page arrives and the response handler makes it visible with
            // the end message.
            footerView.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Without setIntent, parseIntent would still read the extras of the first intent.
        setIntent(intent);
        // A new brand restarts paging from the first page.
        pageIndex = 1;
        parseIntent();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        // The request code fields are final ints set from constants, which lets them serve as case
        // labels.
        switch (requestCode) {
            case filterRequestCode:
                if (resultCode == RESULT_OK) {
                    filterCategory = (FilterStyleBean) data.getSerializableExtra("filter_category_info");
                    // A new category restarts paging at page 1 and shows the loading dialog before
                    // requesting, creating the dialog first if none exists.
                    if (!StringUtil.isEmpty(filterCategory)) {
                        refreshFilterLabel();
                        pageIndex = 1;
                        if (null == loadingDialog)
                            loadingDialog = new LoadingDialog(this);
                        loadingDialog.showLoading();
                        loadBrandGoods();
                    }
                }
                break;
            case loginRequestCode:
                // 登录成功后
                if (isLogin()) {
                    if (collectStatus == 1) {
                        cancelFavorite();
                    } else {
                        addFavorite();
                    }
                }
                break;
        }
    }

    /**
     * 刷新筛选分类后展示在最上面的筛选标签
     */
    public void refreshFilterLabel() {
        // The label row is hidden both for no category and for the category named "全部", since that
        // choice shows every item.
        if (!StringUtil.isEmpty(filterCategory) && !"全部".equals(filterCategory.getCatName())) {
            filterAfterLabelLayout.setVisibility(View.VISIBLE);
            filterAfterLabelText.setText(filterCategory.getCatName());
        } else {
            filterAfterLabelLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 初始化选择分类的对话框 <br>
     * 1、构造分类的对话框对象 <br>
     * 2、构建选择分类的对话框<br>
     * 3、添加分类列表的选择点击事件
     */
    public void initCategoryDialog() {
        // The dialog is built once in onCreate and handed a pick listener that receives this
        // activity.
        categoryPickerDialog = new CategoryPickerDialog();
        categoryPickerDialog.init(this, null);
        categoryPickerDialog.setOnPickListener(new CategoryPickListener(this));
    }

    @Override
    public void onClick(View view) {
        // The trace enter call is paired with onClickEventExit at the end; the share branch calls
        // exit itself before its early return to keep the pair balanced.
        NBSEventTraceEngine.onClickEventEnter(view, this);
        switch (view.getId()) {
            case R.id.iv_brand_goods_return_id:
                finish();
                break;
            case R.id.iv_brand_goods_share_id:
                // 分享事件
                trackEvent("BRAND_SHARE_CLICKED");
                // brandInfo is only set by a successful list response, so sharing before that
                // shows a toast instead.
                if (brandInfo == null) {
                    showToast("获取品牌信息失败");
                    NBSEventTraceEngine.onClickEventExit();
                    return;
                }
                ShareEntity entity = new ShareEntity();
                entity.setShareText(brandInfo.getDesc());
                entity.setShareImgUrl(brandInfo.getPicUrl());
                entity.setShareUrl(brandInfo.getShareUrl());
                entity.setShareContentEntity(shareContent);
                showShare(view, entity);
                break;
            case R.id.fl_brand_goods_collect_id:
                // 品牌的收藏事件
                trackEvent("BRAND_COLLECTION_CLICKED");
                if (isLogin()) {
                    // collectStatus reflects the last known server state; 1 means the brand is
                    // already a favourite, so the click removes it.
                    if (collectStatus == 1) {
                        cancelFavorite();
                    } else {
                        addFavorite();
                    }
                } else {
                    // Not logged in: login is started with loginRequestCode so onActivityResult
                    // can finish the toggle.
                    startLogin(loginRequestCode);
                }
                break;
            case R.id.ll_brand_goods_filter_stock_id:
                trackEventWithParam("BRAND_GOODS_LIST_ALL_CLICKED", "childEventId",
                        "库存筛选按钮被点击");
                // The flag is toggled first because loadBrandGoods sends stockFlag as showFlag.
                toggleStockFilter();
                // 显示加载条，查询数据
                if (null == loadingDialog) {
                    loadingDialog = new LoadingDialog(this);
                }
                loadingDialog.showLoading();
                pageIndex = 1;
                loadBrandGoods();
                break;
            case R.id.ll_brand_goods_filter_price_id:
                trackEventWithParam("BRAND_GOODS_LIST_ALL_CLICKED", "childEventId",
                        "价格筛选按钮被点击");
                // Price sorting sets sortType; the discount icon is then tagged 3 so
                // toggleDiscountFilter only resets its look without overwriting sortType. E.g.
                // price goes 0 to 1, sortType becomes "1", and the discount icon returns to normal
                // with tag 0.
                togglePriceFilter();
                // 恢复初始状态时不触发联动
                discountFilterIcon.setTag(3);
                toggleDiscountFilter();
                // 显示加载条，查询数据
                if (null == loadingDialog) {
                    loadingDialog = new LoadingDialog(this);
                }
                loadingDialog.showLoading();
                pageIndex = 1;
                loadBrandGoods();
                break;
            case R.id.ll_brand_goods_filter_discount_id:
                trackEventWithParam("BRAND_GOODS_LIST_ALL_CLICKED", "childEventId",
                        "折扣筛选按钮被点击");
                // Same scheme the other way round: the discount toggle sets sortType first, then
                // the price icon is reset through tag 3 without touching sortType.
                toggleDiscountFilter();
                priceFilterIcon.setTag(3);
                // 恢复初始状态时不触发联动
                togglePriceFilter();
                // 显示加载条，查询数据
                if (null == loadingDialog) {
                    loadingDialog = new LoadingDialog(this);
                }
                loadingDialog.showLoading();
                pageIndex = 1;
                loadBrandGoods();
                break;
            case R.id.ll_brand_goods_filter_other_id:
                trackEventWithParam("BRAND_GOODS_LIST_ALL_CLICKED", "childEventId",
                        "分类筛选按钮被点击");
                // The current category list and the chosen category go to the filter screen; its
                // result returns through filterRequestCode.
                Intent intent = new Intent(BrandGoodsActivity.this, FilterGoodsActivity.class);
                intent.putExtra("filter_style_tag", filterStyles);
                intent.putExtra("filter_category_info", filterCategory);
                startActivityForResult(intent, filterRequestCode);
                break;
            case R.id.iv_brand_goods_filter_after_label_id:
                trackEventWithParam("BRAND_GOODS_LIST_ALL_CLICKED", "childEventId",
                        "清除分类筛选按钮被点击");
                // Clearing the label also drops filterCategory, so the reload sends an empty
                // thirdCatId.
                filterAfterLabelLayout.setVisibility(View.GONE);
                filterAfterLabelText.setText("");
                filterCategory = null;
                // 显示加载条，查询数据
                if (null == loadingDialog) {
                    loadingDialog = new LoadingDialog(this);
                }
                loadingDialog.showLoading();
                pageIndex = 1;
                loadBrandGoods();
                break;
            case R.id.brand_goods_no_net_work_view:
                // 显示加载条，查询数据
                loadingDialog.showLoading();
                loadBrandGoods();
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    /**
     * 调整每个筛选选项的左右填充根据屏幕大小自适应,保证更好效果
     */
    public void adjustFilterPadding() {
        // The layouts are measured by hand because this runs in onCreate, before any layout pass
        // has set their sizes.
        ViewMeasureUtils.measure(stockFilterLayout);
        ViewMeasureUtils.measure(priceFilterLayout);
        ViewMeasureUtils.measure(discountFilterLayout);
        ViewMeasureUtils.measure(otherFilterLayout);
        ViewMeasureUtils.measure(filterDividerIcon);
        int width1 = stockFilterLayout.getMeasuredWidth();
        int width2 = priceFilterLayout.getMeasuredWidth();
        int width5 = discountFilterLayout.getMeasuredWidth();
        int width3 = otherFilterLayout.getMeasuredWidth();
        int width4 = filterDividerIcon.getMeasuredWidth();
        // Free width is split into 8 equal paddings, left and right for four filters, after the
        // filter widths and three dividers. E.g. a 1080 screen, four 200-wide filters and 2-wide
        // dividers gives (1080 - 800 - 6) / 8 = 34 with integer division.
        int padding = (ScreenUtil.getScreenWidth(this) - (width1 + width2 + width3 + width5) - 3 * width4) / 8;
        stockFilterLayout.setPadding(padding, stockFilterLayout.getPaddingTop(), padding, stockFilterLayout.getPaddingBottom());
        priceFilterLayout.setPadding(padding, priceFilterLayout.getPaddingTop(), padding, priceFilterLayout.getPaddingBottom());
        discountFilterLayout.setPadding(padding, discountFilterLayout.getPaddingTop(), padding, discountFilterLayout.getPaddingBottom());
        otherFilterLayout.setPadding(padding, otherFilterLayout.getPaddingTop(), padding, otherFilterLayout.getPaddingBottom());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes a pending countdown tick so it does not run against a destroyed activity.
        if (null != countdownRunnable) {
            handler.removeCallbacks(countdownRunnable);
        }
    }

    /**
     * 取消品牌收藏
     */
    public void cancelFavorite() {
        // A FocusBrandRequest is created each call; the request is sent only when isRunning
        // reports the remove tag as not running.
        if (loadingDialog != null)
            loadingDialog.showLoading();
        FocusBrandRequest request = new FocusBrandRequest();

        if (!request.isRunning("tag_remove_favorite_brand_in_brand")) {
            HashMap<String, String> signParams = new HashMap<String, String>();
            // Removal sends only the web user id and brand id; the result comes back under the
            // remove tag to onEventMainThread.
            signParams.put("webUserid", Huimai365Application.currentUser.userId);
            signParams.put("brandId", brandId);
            request.removeFocus(signParams, addRequestTag("tag_remove_favorite_brand_in_brand"));
        }
    }

    /**
     * 添加品牌收藏
     */
    public void addFavorite() {
        if (loadingDialog != null)
            loadingDialog.showLoading();
        FocusBrandRequest request = new FocusBrandRequest();
        if (!request.isRunning("tag_add_favorite_brand_in_brand")) {
            HashMap<String, String> signParams = new HashMap<String, String>();
            // Adding also sends the stored push user id and channel id, each defaulting to an
            // empty string when absent.
            signParams.put("userId", Huimai365Application.baiduPrefs.getString("userid", ""));
            signParams.put("chnlId", Huimai365Application.baiduPrefs.getString("channelId", ""));
            signParams.put("webUserid", Huimai365Application.currentUser.userId);
            signParams.put("brandId", brandId);
            request.focus(signParams, addRequestTag("tag_add_favorite_brand_in_brand"));
        }
    }

    /**
     * 加载品牌商品列表
     */
    public void loadBrandGoods() {
        // 判断是否有网络，没网络显示无网络页面
        if (NetworkUtil.isConnected(this)) {
            // A load clears the end-of-list state and puts the footer back to its loading text and
            // spinner.
            noNetView.setVisibility(View.GONE);
            noMoreData = false;
            footerText.setText("更多商品加载中...");
            footerProgress.setVisibility(View.VISIBLE);
            if (pageIndex == 1) {
                // Page 1 means a fresh query, so the accepted pages from the previous sort or
                // filter are dropped; the shown list is only replaced when the response arrives.
                goodsList.clear();
            }
            BrandGoodsRequest request = new BrandGoodsRequest();
            // The request is sent only when isRunning reports the list tag as not running;
            // otherwise the dialog stays up until a response with that tag arrives.
            if (!request.isRunning("tag_get_brand_goods_list")) {
                adapterReset = false;
                HashMap<String, String> signParams = new HashMap<String, String>();
                // Logged-out users send an empty userId rather than omitting the key.
                if (isLogin()) {
                    signParams.put("userId", Huimai365Application.currentUser.getUserId());
                } else {
                    signParams.put("userId", "");
                }
                signParams.put("brandId", brandId);
                signParams.put("pageIndex", pageIndex + "");
                signParams.put("pageSize", pageSize + "");
                // sortType is "" when no sort is active, "1" or "2" from the price toggle, "3" or
                // "4" from the discount toggle.
                signParams.put("sort", sortType);
                // No category or an empty one sends an empty thirdCatId, which is the unfiltered
                // query.
                signParams.put("thirdCatId", StringUtil.isEmpty(filterCategory) ? "" : filterCategory.getCatId());
                signParams.put("showFlag", stockFlag + "");
                request.getData(signParams, addRequestTag("tag_get_brand_goods_list"));
            }
        } else {
            // Without network the no-network view is shown and no request is sent; tapping it
            // calls loadBrandGoods again.
            noNetView.setVisibility(View.VISIBLE);
            loadingDialog.dismissLoading();
        }
    }

    /**
     * 距离品牌标签结束时间
     */
    int remainSeconds = 0;
    /**
     * 没有更多数据
     */
    boolean noMoreData = false;
    /**
     * 品牌收藏状态
     */
    private int collectStatus = 0;
    /**
     * 品牌活动结束倒计时文字信息
     */
    private String countdownHtml = "<font color=#999999>还剩</font><font color=#666666>0</font><font color=#999999>天</font><font color=#666666>0</font><font color=#999999>时</font><font color=#666666>0</font><font color=#999999>分</font><font color=#666666>0</font><font color=#999999>秒</font>";

    /**
     * 更新倒计时
     */
    public void updateCountdown() {
        // Zero or negative remaining time hides the countdown row and schedules nothing.
        if (remainSeconds > 0) {
            remainTimeLayout.setVisibility(View.VISIBLE);
            // The four parts are used in order as days, hours, minutes and seconds by
            // buildCountdownHtml.
            String[] time = TimeUtils.splitSeconds(remainSeconds);
            remainTimeText.setText(Html.fromHtml(buildCountdownHtml(time)));
            // Clearing every pending callback and message on the handler first keeps repeated
            // calls from stacking several one-second ticks.
            handler.removeCallbacksAndMessages(null);
            handler.postDelayed(countdownRunnable, 1000);
        } else {
            remainTimeLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 倒计时任务
     */
    public Runnable countdownRunnable = new BrandGoodsCountdownTask(this);

    /**
     * 创建一个更新剩余时间的Html文本
     *
     * @param time
     * @return
     */
    public String buildCountdownHtml(String... time) {
        // Builds the text from at least four parts and stores it in countdownHtml. E.g.
        // ("1","2","3","4") gives 还剩1天2时3分4秒, with the numbers in one grey and the labels in a
        // lighter grey.
        countdownHtml = "<font color=#999999>还剩</font><font color=#666666>" + time[0]
                + "</font><font color=#999999>天</font><font color=#666666>" + time[1]
                + "</font><font color=#999999>时</font><font color=#666666>" + time[2]
                + "</font><font color=#999999>分</font><font color=#666666>" + time[3]
                + "</font><font color=#999999>秒</font>";
        return countdownHtml;
    }

    /**
     * Flips the stock flag between 0 and 1 using the icon tag as stored state; a missing tag
     * counts as 0.
     */
    public void toggleStockFilter() {
        // 库存筛选
        if (null != stockFilterIcon.getTag()) {
            // Any tag other than 0 or 1 falls to default and leaves stockFlag equal to that tag
            // with the icon unchanged.
            stockFlag = (Integer) stockFilterIcon.getTag();
        } else {
            stockFlag = 0;
        }
        switch (stockFlag) {
            case 0:
                stockFlag = 1;
                stockFilterIcon.setTag(stockFlag);
                stockFilterIcon.setSelected(true);
                stockFilterText.setTextColor(getResources().getColor(R.color._f70800));
                break;
            case 1:
                stockFlag = 0;
                stockFilterIcon.setTag(stockFlag);
                stockFilterIcon.setSelected(false);
                stockFilterText.setTextColor(getResources().getColor(R.color._222222));
                break;
            default:
                break;
        }
    }

    /**
     * Cycles the price state 0 to 1 to 2 to 0, setting sortType "1", "2", then "" with matching
     * icon and text colour; a missing tag counts as 0.
     */
    public void togglePriceFilter() {
        int tag = null != priceFilterIcon.getTag() ? (Integer) priceFilterIcon.getTag() : 0;
        switch (tag) {
            case 0:
                sortType = "1";
                priceFilterIcon.setTag(1);
                priceFilterIcon.setBackgroundResource(R.drawable.icon_filter_price_high_to_low);
                priceFilterText.setTextColor(getResources().getColor(R.color._f70800));
                break;
            case 1:
                sortType = "2";
                priceFilterIcon.setTag(2);
                priceFilterIcon.setBackgroundResource(R.drawable.icon_filter_price_low_to_high);
                priceFilterText.setTextColor(getResources().getColor(R.color._f70800));
                break;
            case 2:
                sortType = "";
                priceFilterIcon.setTag(0);
                priceFilterIcon.setBackgroundResource(R.drawable.icon_filter_price_normal);
                priceFilterText.setTextColor(getResources().getColor(R.color._222222));
                break;
            // State 3 resets the icon to normal and tag 0 but leaves sortType as the other toggle
            // set it.
            case 3:
        	// 恢复默认值并不触发事件
                priceFilterIcon.setTag(0);
                priceFilterIcon.setBackgroundResource(R.drawable.icon_filter_price_normal);
                priceFilterText.setTextColor(getResources().getColor(R.color._222222));
        	break;
        }
    }

    /**
     * Cycles the discount state 0 to 1 to 2 to 0, setting sortType "3", "4", then ""; it reuses
     * the price icons for its arrows.
     */
    public void toggleDiscountFilter() {
        int tag = null != discountFilterIcon.getTag() ? (Integer) discountFilterIcon.getTag() : 0;
        switch (tag) {
            case 0:
                sortType = "3";
                discountFilterIcon.setTag(1);
                discountFilterIcon.setBackgroundResource(R.drawable.icon_filter_price_high_to_low);
                discountFilterText.setTextColor(getResources().getColor(R.color._f70800));
                break;
            case 1:
                sortType = "4";
                discountFilterIcon.setTag(2);
                discountFilterIcon.setBackgroundResource(R.drawable.icon_filter_price_low_to_high);
                discountFilterText.setTextColor(getResources().getColor(R.color._f70800));
                break;
            case 2:
                sortType = "";
                discountFilterIcon.setTag(0);
                discountFilterIcon.setBackgroundResource(R.drawable.icon_filter_price_normal);
                discountFilterText.setTextColor(getResources().getColor(R.color._222222));
                break;
            // As in the price toggle, 3 only resets the look and tag so the sort chosen by the
            // price toggle is kept.
            case 3:
        	// 恢复默认值并不触发事件
                discountFilterIcon.setTag(0);
                discountFilterIcon.setBackgroundResource(R.drawable.icon_filter_price_normal);
                discountFilterText.setTextColor(getResources().getColor(R.color._222222));
        	break;
        }
    }
}
