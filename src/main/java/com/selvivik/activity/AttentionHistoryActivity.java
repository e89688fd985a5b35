/*
 * Shows the user's followed goods, followed brands and browsing history in one pinned-header
 * expandable list, lets the user remove entries in edit mode, and lets them put an item into the
 * shopping cart from a bottom popup. The type field selects the tab. loadGoods, loadBrands and
 * loadHistory each fetch data, rebuild the shared groups and children lists and pass them to a new
 * adapter through refreshList, while loadMore appends later goods pages to the first child list.
 * Adding to the cart is a chain of steps: openCart fetches goods details, initStyles fetches color
 * and size combinations, showSelectColorSizePopupWindow opens the popup, and layoutListener fills
 * it once it has been laid out. Color and size clicks resolve a product through switchStyle and
 * loadStock, and confirmAndAdd checks the selection, the cart limits and the stock before
 * addToCart writes to the local cart table.
 */
package com.selvivik.activity;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.selvivik.Huimai365Application;
import com.selvivik.R;
import com.selvivik.adapter.BrandAdapter;
import com.selvivik.adapter.GoodsAdapter;
import com.selvivik.adapter.GroupAdapter;
import com.selvivik.compere.bean.AttentionBrandInfoBean;
import com.selvivik.bean.AttentionGroupInfo;
import com.selvivik.compere.bean.AttentionGoodsBean;
import com.selvivik.bean.ColorStyleInfo;
import com.selvivik.bean.GoodsInfo;
import com.selvivik.bean.GoodsSummaryInfo;
import com.selvivik.bean.InventoryEntity;
import com.selvivik.bean.RegionEntity;
import com.selvivik.bean.ShopCartGoodsEntity;
import com.selvivik.bean.annotation.PageDesc;
import com.selvivik.db.ShopCartDao;
import com.selvivik.share.BaseShareActivity;
import com.selvivik.util.AddressStore;
import com.selvivik.util.ApiClient;
import com.selvivik.util.BaseAsyncTask;
import com.selvivik.util.CacheUtils;
import com.selvivik.util.DensityUtil;
import com.selvivik.util.ErrorLogger;
import com.selvivik.util.ImageDisplayUtil;
import com.selvivik.util.JsonUtils;
import com.selvivik.util.LocationHolder;
import com.selvivik.util.LogUtils;
import com.selvivik.util.PreferenceUtils;
import com.selvivik.util.RegionDao;
import com.selvivik.util.ToastUtils;
import com.selvivik.widget.CategoryNavigator;
import com.selvivik.widget.LoadingDialog;
import com.selvivik.widget.PinnedHeaderExpandableListView;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;
import com.umeng.analytics.MobclickAgent;

import java.lang.reflect.Type;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.TreeSet;

import org.apache.http.util.TextUtils;
import org.json.JSONException;

/**
 * 关注和历史Activity
 */
@PageDesc(baiduStatsDesc = "attention_history_page", umengDesc = "attention_history_page")
public class AttentionHistoryActivity extends BaseShareActivity implements View.OnClickListener,
        ExpandableListView.OnGroupClickListener, PinnedHeaderExpandableListView.OnHeaderUpdateListener {

    /**
     * Modal dialog used for the cart popup's requests (goods details and stock); the full-page
     * loading state of the list uses loadingLayout instead.
     */
    private LoadingDialog loadingDialog;

    // 关注或历史的标签(商品，品牌和最近浏览)
    private String type = "goods";

    // 返回按钮
    private ImageView backButton;

    // 编辑
    private TextView editButton;

    // 商品标签
    private Button goodsTab;

    // 品牌标签
    private Button brandTab;

    // 浏览历史标签
    private Button historyTab;

    // 全屏进度条
    protected LinearLayout loadingLayout;

    // 无网络提示界面
    protected LinearLayout networkLayout;

    /* 可扩展的ListView */
    private PinnedHeaderExpandableListView expandableList;

    // 暂无关注和历史布局
    private RelativeLayout emptyLayout;

    // 去首页按钮
    private TextView gotoHomeText;

    // 空白图片
    private ImageView emptyImage;

    // 关注Group数据
    private ArrayList<AttentionGroupInfo> groups;

    // 关注Child数据
    private ArrayList<List<AttentionGoodsBean>> children;

    // 品牌分组子项为奇数个时该分组结束的行位置列表
    private ArrayList<Integer> oddPositions;

    // 适配器
    private GroupAdapter adapter;

    // 分页数据总数量
    private int totalCount;

    // Activity上下文
    private AttentionHistoryActivity activity;

    // 页面初始化标志,首次获取数据后会给列表View设置监听器,再次获取数据时则不需要设置
    private boolean firstLoad = true;

    // 各标签的编辑状态
    private boolean isBrandEdit = false;

    /**
     * Per-tab edit flags let each tab remember its own edit state; updateEditState copies the
     * current tab's flag into isEditMode when tabs are switched.
     */
    private boolean isGoodsEdit = false;

    private boolean isHistoryEdit = false;

    /**
     * Edit state of the tab that is currently shown; it is handed to each new adapter and toggled
     * by the edit button and the back key.
     */
    private boolean isEditMode = false;

    // 加载更多的异步任务
    private BaseAsyncTask<Void, Void, List<AttentionGoodsBean>> loadMoreTask;

    // 每页数量
    private int pageSize = 10;

    // 加载更多的数据页码
    private int pageIndex = 1;

    // 列表footer
    private View footerView;

    // footer进度条
    private ProgressBar footerProgress;

    // footer文字
    private TextView footerText;

    // 没有更多数据的标志
    protected boolean noMoreData;

    /**
     * Bottom popup for choosing color, size and quantity; initPopup rebuilds it, so references to
     * it and to its child views are replaced whenever initPopup runs again.
     */
    private PopupWindow popupWindow;

    private LinearLayout sizeLayout;

    private LinearLayout sizeContent;

    private LinearLayout colorLayout;

    private LinearLayout colorContent;

    // 数量加减按钮和数量文本框
    private View subButton;

    private View addButton;

    private TextView countText;

    // 取消按钮
    private LinearLayout cancelLayout;

    // 弹出窗口的商品图片
    private ImageView popupImage;

    private TextView popupName;

    private TextView popupPrice;

    /**
     * Confirm button in the popup; loadStock detaches its click listener while a stock request
     * runs and attaches it again when the request returns.
     */
    private TextView addToCartButton;

    // 配送至内容和按钮
    private LinearLayout deliverContent;

    // 购买数量
    private int quantity = 1;

    // 是否无库存
    private boolean noStock = false;

    /**
     * Details of the goods item whose popup is open; set by openCart's task and read by
     * layoutListener, validateSelection and addToCart.
     */
    private GoodsInfo goodsInfo;

    /**
     * Kept so onStop can cancel a details request that is still running.
     */
    private BaseAsyncTask<String, Void, GoodsInfo> goodsDetailTask;

    /**
     * Goods id passed both to the details request in openCart and to the color and style request
     * in initStyles.
     */
    private String selectedGoodsId;

    /**
     * View the popup is anchored to; stored by openCart and used only after the styles request
     * returns.
     */
    private View anchorView;

    /**
     * Color, size and (after switchStyle) product chosen in the popup; cleared on popup dismissal
     * so each opening starts without a choice.
     */
    private ColorStyleInfo selectedStyle;

    /**
     * Every color and size combination of the current goods, as returned by the styles request;
     * switchStyle searches it.
     */
    private List<ColorStyleInfo> styleList;

    /**
     * Distinct colors in sorted order; buildStyleButtons and the click listeners compare a list to
     * this field by reference to tell colors from sizes.
     */
    private List<String> colorList;

    private List<String> sizeList;

    // 当前配送地区
    private RegionEntity region = new RegionEntity();

    /**
     * Stock result for the chosen product; confirmAndAdd only proceeds when it is non-null and its
     * isExist value is 1.
     */
    private InventoryEntity inventory;

    /**
     * Cart item total shown in the navigator badge; reloaded from the cart table on each popup
     * opening and increased by each add.
     */
    private int cartCount;

    // 地区DAO
    private RegionDao regionDao;

    /**
     * Fills the popup after it has been laid out, because buildStyleButtons needs the real width
     * of the button area, which is zero before layout.
     */
    private ViewTreeObserver.OnGlobalLayoutListener layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {

        @Override
        public void onGlobalLayout() {
            @SuppressWarnings("deprecation")
            ViewTreeObserver obs = deliverContent.getViewTreeObserver();
            // Removes itself so it runs once per opening; showSelectColorSizePopupWindow registers
            // it again each time, and leaving it registered would rebuild the buttons on every
            // later layout pass.
            obs.removeGlobalOnLayoutListener(this);
            if (goodsInfo != null) {
                ImageDisplayUtil.display(popupImage, goodsInfo.getMainPic(), R.drawable.product_bg);
                popupName.setText(goodsInfo.getGoodsName());
                // During a running sale (remaindTime above zero) the discount price is shown,
                // otherwise the regular price; the cast truncates, so "59.9" shows as "59".
                if (goodsInfo.remaindTime > 0) {
                    popupPrice.setText(String.valueOf((int) Double.parseDouble(
                            goodsInfo.getDiscountPrice())));
                } else {
                    popupPrice.setText(String.valueOf((int) Double.parseDouble(
                            goodsInfo.getPrice())));
                }
            }
            // Every opening restarts at a quantity of 1, matching the text field and the subtract
            // button's disabled state.
            quantity = 1;
            countText.setText("1");

            // Reads a fresh badge baseline from the cart table so later adds count from the
            // current stored total.
            cartCount = ShopCartDao.getInstance(getApplicationContext()).getTotalCount();

            // 初始化颜色和尺寸
            if (colorList != null && colorList.size() != 0) {
                colorLayout.setVisibility(View.VISIBLE);
                buildStyleButtons(colorContent, colorList, false);
            } else {
                colorLayout.setVisibility(View.GONE);
            }

            if (sizeList != null && sizeList.size() != 0) {
                sizeLayout.setVisibility(View.VISIBLE);
                buildStyleButtons(sizeContent, sizeList, false);
            } else {
                sizeLayout.setVisibility(View.GONE);
            }

        }
    };

    // 是否允许加载更多
    private boolean canLoadMore = true;

    /**
     * Approximate count of items above the viewport, passed with totalCount to the navigator's
     * progress display.
     */
    private int scrollPosition = 0;

    // 列表滚动监听器
    protected AbsListView.OnScrollListener scrollListener = new AbsListView.OnScrollListener() {

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                             int totalItemCount) {
            // Brand rows hold two items each, except the last row of a group with an odd size.
            // Example: groups of 3 and 4 give oddPositions [2]; firstVisibleItem 2 gives 4 minus
            // one match (count 1) = 3, and firstVisibleItem 5 gives 10 minus one smaller odd
            // position = 9.
            if (type.equals("brand") && (oddPositions != null) && !isScrolling) {
                if (firstVisibleItem != 0) {
                    // Starts from two items per row before the odd-row corrections below.
                    scrollPosition = firstVisibleItem * 2;
                    int count = 0;
                    boolean equals = true;
                    // When the first visible row is itself an odd-row position, the correction is
                    // its index in oddPositions plus one, i.e. the odd rows up to and including
                    // it.
                    for (Integer integer : oddPositions) {
                        count++;
                        if (firstVisibleItem == integer) {
                            scrollPosition = scrollPosition - count;
                            equals = false;
                            break;
                        }
                    }
                    // Otherwise subtract one item for every half-empty row above the first visible
                    // row.
                    if (equals) {
                        int lessCount = 0;
                        for (Integer integer : oddPositions) {
                            if (integer < firstVisibleItem) {
                                lessCount++;
                            }
                        }
                        scrollPosition = scrollPosition - lessCount;
                    }
                    LogUtils.d("AttentionHistoryActivity", firstVisibleItem + "====" +
                            scrollPosition);
                }
            } else {
                // Non-brand tabs use the row below the first visible one, two items per row; first
                // row 3 gives 8.
                scrollPosition = (firstVisibleItem + 1) * 2;
            }

            // Beyond row 7 the navigator switches to progress display; the position is capped at
            // totalCount, so 30 with totalCount 25 shows 25.
            if (firstVisibleItem >= 7 && !categoryNavigator.isAnimating() && !isScrolling) {
                categoryNavigator.hideNavigator();
                scrollPosition = scrollPosition > totalCount ? totalCount : scrollPosition;
                categoryNavigator.setProgress(scrollPosition, totalCount);
            } else {
                categoryNavigator.showNavigator();
            }
        }

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            int firstVisiblePosition = view.getFirstVisiblePosition();
            // State 0 is the idle state. isScrolling is set true here when the list comes to rest
            // and false when it starts moving, and onScroll only updates progress while it is
            // false.
            if (scrollState == 0) {
                isScrolling = true;
                if (firstVisiblePosition >= 7) {
                    categoryNavigator.collapseNavigator();
                } else {
                    categoryNavigator.setVisible(true, true);
                }
                categoryNavigator.showNavigator();
                if (adapter == null) {
                    return;
                }
                // Near-end test against half the adapter's getCount(0) minus two; a value of 20
                // makes any last visible position of 8 or more count as near the end.
                if (view.getLastVisiblePosition() >= (adapter.getCount(0) / 2) - 2) {
                    if (!noMoreData) {
                        // Each footer update is guarded by a state check, so repeated idle events
                        // do not reset the same text or visibility again.
                        if ((footerView != null) && (footerView.getVisibility() != View.VISIBLE)) {
                            footerView.setVisibility(View.VISIBLE);
                        }
                        if ((footerText != null) && (!"更多商品加载中...".equals(footerText.getText()
                                .toString()))) {
                            footerText.setText("更多商品加载中...");
                        }
                        if ((footerProgress != null) && (footerProgress.getVisibility() !=
                                View.VISIBLE)) {
                            footerProgress.setVisibility(View.VISIBLE);
                        }
                        // canLoadMore is false while a loadMore task is running, so further idle
                        // events near the end do not start overlapping page requests.
                        if (canLoadMore) {
                            loadMore();
                        }
                    } else {

                        if ((footerView != null) && (footerView.getVisibility() != View.VISIBLE)) {
                            footerView.setVisibility(View.VISIBLE);
                        }
                        if ((footerText != null) && (!"只有这么多了～".equals(footerText.getText()
                                .toString()))) {
                            footerText.setText("只有这么多了～");
                        }
                        if ((footerProgress != null) && (footerProgress.getVisibility() != View
                                .GONE)) {
                            footerProgress.setVisibility(View.GONE);
                        }

                    }
                } else {
                    // Away from the end the footer is hidden with INVISIBLE unless all data is
                    // loaded, in which case the end-of-list message stays visible.
                    if (!noMoreData) {
                        if ((footerView != null) && (footerView.getVisibility() != View.INVISIBLE)) {
                            footerView.setVisibility(View.INVISIBLE);
                        }
                    } else {
                        if ((footerView != null) && (footerView.getVisibility() != View.VISIBLE)) {
                            footerView.setVisibility(View.VISIBLE);
                        }
                        if ((footerText != null) && (!"只有这么多了～".equals(footerText.getText()
                                .toString()))) {
                            footerText.setText("只有这么多了～");
                        }
                        if ((footerProgress != null) && (footerProgress.getVisibility() != View
                                .GONE)) {
                            footerProgress.setVisibility(View.GONE);
                        }
                    }
                }
            } else {
                // 滚动开始时隐藏导航栏
                if (isScrolling) {
                    // Hides the navigator only on the first movement after a rest, since
                    // isScrolling becomes false right after.
                    categoryNavigator.setVisible(false, false);
                }
                isScrolling = false;
            }
        }

    };

    /**
     * 初始化视图
     */
    private void initViews() {
        backButton = (ImageView) findViewById(R.id.attention_back_id);
        backButton.setOnClickListener(this);
        editButton = (TextView) findViewById(R.id.tv_att_eid);
        editButton.setOnClickListener(this);
        goodsTab = (Button) findViewById(R.id.bt_attention_goods);
        goodsTab.setOnClickListener(this);
        brandTab = (Button) findViewById(R.id.bt_attention_prid);
        brandTab.setOnClickListener(this);
        historyTab = (Button) findViewById(R.id.bt_attention_history);
        historyTab.setOnClickListener(this);
        emptyLayout = (RelativeLayout) findViewById(R.id.rl_attention_not_exists);
        gotoHomeText = (TextView) findViewById(R.id.tv_goto_home);
        gotoHomeText.setOnClickListener(this);
        emptyImage = (ImageView) findViewById(R.id.iv_attention_zero);
        // The edit button and tabs stay disabled until a load finishes; hideLoading enables them,
        // and checkNetwork enables the tabs when there is no network.
        editButton.setEnabled(false);
        goodsTab.setEnabled(false);
        brandTab.setEnabled(false);
        historyTab.setEnabled(false);
        loadingLayout = (LinearLayout) findViewById(R.id.common_loading_layout_id);
        networkLayout = (LinearLayout) findViewById(R.id.network_layout_id);
        networkLayout.setOnClickListener(this);
        expandableList = (PinnedHeaderExpandableListView) findViewById(R.id.expandablelist);
        // The navigator is created before any load so onScroll and the load methods can call it.
        categoryNavigator = new CategoryNavigator();
        categoryNavigator.init(this, null, mainHandler, null);
        categoryNavigator.setLiveClickListener(new CategoryNavigator.LiveClickListener() {

            @Override
            public void onLiveClick() {
                // A tap on the navigator before any data has arrived does nothing, since there is
                // no group to jump to.
                if (expandableList == null) {
                    return;
                }
                if (adapter == null) {
                    return;
                }
                // Jumps back to the first group and shows the navigator fully again.
                expandableList.setSelectedGroup(0);
                categoryNavigator.setVisible(true, true);
            }
        });
        expandableList.setOnScrollListener(scrollListener);
        expandableList.setOnGroupClickListener(this);
        // The footer is attached before any adapter is set, as older ListView versions require for
        // footer views.
        addFooter();
        loadingDialog = new LoadingDialog(this);

        // First build of the popup; initRegionDao's task builds it again after the region data is
        // ready.
        initPopup();
    }

    /**
     * 刷新列表数据
     */
    private void refreshList() {
        // Collapses using the row count of the old data, then fills the adapter with the shared
        // groups and children lists.
        int count = expandableList.getCount();
        for (int i = 0; i < count; i++) {
            expandableList.collapseGroup(i);
        }
        adapter.setData(groups, children);
        // The row count is read again after setData so the expand loop follows the new data;
        // indices stop one short of that count.
        int groupCount = expandableList.getCount();
        for (int i = 0; i < groupCount - 1; i++) {
            expandableList.expandGroup(i);
        }
        // The pinned-header listener is attached once, on the first successful load, and kept for
        // later loads.
        if (firstLoad) {
            firstLoad = false;
            expandableList.setOnHeaderUpdateListener(this);
            expandableList.enableHeader(this, false);
        }
        // Ending here re-enables the tabs and the edit button that showLoading disabled.
        hideLoading();
    }

    /**
     * Called after type has changed, so the edit button text and isEditMode match the newly chosen
     * tab's remembered state.
     */
    private void updateEditState() {
        // 根据当前标签恢复编辑状态
        if (type.equals("goods")) {
            isEditMode = isGoodsEdit;
        } else if (type.equals("brand")) {
            isEditMode = isBrandEdit;
        } else if (type.equals("history")) {
            isEditMode = isHistoryEdit;
        }
        if (!isEditMode) {
            editButton.setText("编辑");
        } else {
            editButton.setText("完成");
        }
    }

    /**
     * 加载商品
     */
    private void loadGoods() {
        // checkNetwork returns true when there is no network, so the load only runs when a network
        // is available.
        if (!checkNetwork()) {
            showLoading();
            categoryNavigator.setVisible(true, true);
            // Goods are paged, so the end-of-data flag is cleared here; brand and history loads
            // set it to true because they load everything at once.
            noMoreData = false;
            if ((footerView != null) && (footerView.getVisibility() != View.INVISIBLE)) {
                footerView.setVisibility(View.INVISIBLE);
            }
            new BaseAsyncTask<String, Integer, ArrayList<AttentionGoodsBean>>() {

                @Override
                protected ArrayList<AttentionGoodsBean> doInBackground(String... params) {
                    // Resets paging to the first page inside the task; loadMore increments from
                    // this value.
                    pageIndex = 1;
                    ArrayList<AttentionGoodsBean> items = null;
                    HashMap<String, String> nameValuePairs = new HashMap<String, String>();
                    nameValuePairs.put("userName", Huimai365Application.currentUser.userName);
                    nameValuePairs.put("pageIndex", pageIndex + "");
                    nameValuePairs.put("pageSize", pageSize + "");
                    String result = ApiClient.get("getFavoriteGoods", nameValuePairs);
                    if (result == null) {
                        showError(-1, null);
                    } else {
                        try {
                            if (JsonUtils.isError(result)) {
                                String errMessage = JsonUtils.getString(result, "err_msg");
                                showMessage(errMessage);
                            } else {
                                String code = JsonUtils.getString(result, "code");
                                // Only code "0" is read as success; totalCount keeps its previous
                                // value when "count" is empty.
                                if ("0".equals(code)) {
                                    String info = JsonUtils.getString(result, "info");
                                    String count = JsonUtils.getString(info, "count");
                                    if (!TextUtils.isEmpty(count)) {
                                        totalCount = Integer.parseInt(count);
                                    }
                                    String infoJson = JsonUtils.getString(info, "list");
                                    Type type = new TypeToken<ArrayList<AttentionGoodsBean>>() {
                                    }.getType();
                                    Gson gson = new Gson();
                                    items = gson.fromJson(infoJson, type);
                                } else {
                                    ErrorLogger.log("UpcomingNewFragment", "The request json code " +
                                            "equals '0'.");
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            showError(-3, null);
                        }
                    }
                    return items;
                }

                @Override
                protected void onPostExecute(ArrayList<AttentionGoodsBean> response) {
                    LogUtils.d("AttentionHistoryActivity",
                            "getGoodsData,onPostExecute得到的结果response:" +
                                    response);
                    // A failed request or an empty list both show the empty-goods image and hide
                    // the edit button.
                    if (response == null || response.isEmpty()) {
                        emptyLayout.setVisibility(View.VISIBLE);
                        emptyImage.setImageResource(R.drawable.icon_attention_zero);
                        emptyLayout.setClickable(true);
                        editButton.setVisibility(View.INVISIBLE);
                        editButton.setText("编辑");
                        hideLoading();
                    } else {
                        editButton.setVisibility(View.VISIBLE);
                        emptyLayout.setVisibility(View.GONE);
                        // A new adapter is created on every load with the current edit mode and
                        // tab, replacing any brand or history adapter.
                        adapter = new GoodsAdapter(activity, isEditMode, type);
                        expandableList.setAdapter(adapter);
                        groups = new ArrayList<AttentionGroupInfo>();
                        children = new ArrayList<List<AttentionGoodsBean>>();
                        AttentionGroupInfo group = new AttentionGroupInfo();
                        group.setType(type);
                        // The title contains an HTML font tag, rendered by Html.fromHtml in
                        // bindGroupHeader; totalCount 12 shows the number 12 in the darker color.
                        group.setTitle("您已关注<font color='#222222'  >" + totalCount +
                                "</font>个商品");
                        groups.add(group);
                        children.add(response);
                        refreshList();
                    }
                }

            }.executeTask();
        }

    }

    /**
     * 加载品牌
     */
    private void loadBrands() {

        if (!checkNetwork()) {
            showLoading();
            categoryNavigator.setVisible(true, true);
            // totalCount restarts at zero and is built up from the three section sizes below.
            noMoreData = true;
            totalCount = 0;
            new BaseAsyncTask<String, Integer, ArrayList<List<AttentionGoodsBean>>>() {

                @Override
                protected ArrayList<List<AttentionGoodsBean>> doInBackground(String... params) {
                    ArrayList<List<AttentionGoodsBean>> items = null;
                    HashMap<String, String> nameValuePairs = new HashMap<String, String>();
                    nameValuePairs.put("userId", Huimai365Application.currentUser.userId);
                    String result = ApiClient.get("getFavoriteBrand", nameValuePairs);
                    if (result == null) {
                        showError(-1, null);
                    } else {
                        try {
                            if (JsonUtils.isError(result)) {
                                String errMessage = JsonUtils.getString(result, "err_msg");
                                showMessage(errMessage);
                            } else {
                                String code = JsonUtils.getString(result, "code");
                                if ("0".equals(code)) {
                                    // The shared lists are rebuilt inside the task, and the same
                                    // children list is returned as the result, so onPostExecute's
                                    // parameter refers to the field's list.
                                    groups = new ArrayList<AttentionGroupInfo>();
                                    children = new ArrayList<List<AttentionGoodsBean>>();
                                    String info = JsonUtils.getString(result, "info");
                                    String now = JsonUtils.getString(info, "now");
                                    String next = JsonUtils.getString(info, "next");
                                    String deprecated = JsonUtils.getString(info, "deprecated");
                                    Type infoListType = new TypeToken<ArrayList<AttentionGoodsBean>>() {
                                    }.getType();
                                    Type type2 = new TypeToken<ArrayList<AttentionBrandInfoBean>>() {
                                    }.getType();
                                    Gson gson = new Gson();
                                    // 特卖-进行中
                                    ArrayList<AttentionGoodsBean> nextTimes = gson.fromJson(now, infoListType);
                                    // 即将开始
                                    ArrayList<AttentionBrandInfoBean> futures = gson.fromJson(next,
                                            type2);
                                    // 已结束
                                    ArrayList<AttentionGoodsBean> pasts = gson.fromJson(deprecated, infoListType);
                                    // Running count of rows (two items per row) over the sections
                                    // added so far. Example: sizes 3, 2, 5 give rows 2, 3, 6 and
                                    // oddPositions [2, 6].
                                    double lastOddNum = 0;
                                    oddPositions = new ArrayList<Integer>();
                                    if ((nextTimes != null) && (!nextTimes.isEmpty())) {
                                        AttentionGroupInfo group = new AttentionGroupInfo();
                                        group.setType(type);
                                        group.setBrandType("now");
                                        group.setTitle(
                                                "特卖<font color='#222222' >进行中……</font>");
                                        groups.add(group);
                                        children.add(nextTimes);
                                        int size = nextTimes.size();
                                        totalCount = size;
                                        // Rounds up so an odd section still takes a full row for
                                        // its last item; 3 items give 2 rows.
                                        lastOddNum = Math.ceil((double) size / 2);
                                        if (size % 2 == 1) {
                                            oddPositions.add((int) lastOddNum);
                                        }
                                    }

                                    // A missing "next" array is treated as empty, so only the
                                    // first and last sections are built in that case.
                                    for (AttentionBrandInfoBean futureInfo : futures != null ? futures
                                            : new ArrayList<AttentionBrandInfoBean>()) {
                                        List<AttentionGoodsBean> subItems = futureInfo.getList();
                                        AttentionGroupInfo group = new AttentionGroupInfo();
                                        group.setType(type);
                                        group.setBrandType("next");
                                        // Each upcoming date becomes its own group, titled with
                                        // the date in the darker color followed by its
                                        // description.
                                        group.setTitle("<font color='#222222' >" +
                                                futureInfo.getDate() + "</font>" + futureInfo
                                                .getDesc());
                                        groups.add(group);
                                        children.add(subItems);
                                        int size = subItems.size();
                                        totalCount += size;
                                        lastOddNum += Math.ceil((double) size / 2);
                                        if (size % 2 == 1) {
                                            oddPositions.add((int) lastOddNum);
                                        }
                                    }
                                    if ((pasts != null) && (!pasts.isEmpty())) {
                                        AttentionGroupInfo group = new AttentionGroupInfo();
                                        group.setType(type);
                                        group.setBrandType("deprecated");
                                        group.setTitle(
                                                "特卖<font color='#222222'  >已结束……</font>");
                                        groups.add(group);
                                        children.add(pasts);
                                        int size = pasts.size();
                                        totalCount += size;
                                        lastOddNum += Math.ceil((double) size / 2);
                                        if (size % 2 == 1) {
                                            oddPositions.add((int) lastOddNum);
                                        }
                                    }
                                    // Stays null on any failure path, which onPostExecute treats
                                    // like an empty result.
                                    items = children;
                                } else {
                                    ErrorLogger.log("UpcomingNewFragment", "The request json code " +
                                            "equals '0'.");
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            showError(-3, null);
                        }
                    }
                    return items;
                }

                @Override
                protected void onPostExecute(ArrayList<List<AttentionGoodsBean>> children) {
                    LogUtils.d("AttentionHistoryActivity",
                            "getBrandData,onPostExecute得到的结果response:" +
                                    children);
                    // The list is empty when all three sections were missing or empty, since
                    // groups are only added for non-empty sections except the "next" dates.
                    if (children == null || children.isEmpty()) {
                        emptyLayout.setVisibility(View.VISIBLE);
                        emptyImage.setImageResource(R.drawable.icon_attention_brand_zero);
                        emptyLayout.setClickable(true);
                        editButton.setVisibility(View.INVISIBLE);
                        hideLoading();
                    } else {
                        editButton.setVisibility(View.VISIBLE);
                        emptyLayout.setVisibility(View.GONE);
                        // Brands get their own adapter; groups and children were already filled in
                        // the background step.
                        adapter = new BrandAdapter(activity, isEditMode);
                        expandableList.setAdapter(adapter);
                        refreshList();
                    }
                }

            }.executeTask();
        }
    }

    /**
     * 加载历史
     */
    private void loadHistory() {

        if (!checkNetwork()) {
            showLoading();
            categoryNavigator.setVisible(true, true);
            // History is loaded in one pass from the locally kept summaries, so there are no
            // further pages.
            noMoreData = true;
            final List<AttentionGoodsBean> items = new ArrayList<AttentionGoodsBean>();
            final StringBuilder goodsIds = new StringBuilder();
            ArrayList<GoodsSummaryInfo> goodsSummaries = Huimai365Application.goodsSummaries;
            int summariesSize = goodsSummaries.size();
            totalCount = summariesSize;
            // Copies each locally kept summary into a list row; price and sale state are refreshed
            // from the server below.
            for (int i = 0; i < summariesSize; i++) {
                AttentionGoodsBean attentionInfo = new AttentionGoodsBean();
                GoodsSummaryInfo summaryInfo = goodsSummaries.get(i);
                attentionInfo.setBeginTime(summaryInfo.beginTime);
                attentionInfo.setBrowserDate(summaryInfo.browserDate);
                attentionInfo.setCatalogId(summaryInfo.catalogId);
                attentionInfo.setCatalogName(summaryInfo.catalogName);
                attentionInfo.setCount(summaryInfo.count);
                attentionInfo.setEndTime(summaryInfo.endTime);
                attentionInfo.setGoodsDesc(summaryInfo.goodsDesc);
                attentionInfo.setGoodsId(summaryInfo.goodsId);
                attentionInfo.setGoodsName(summaryInfo.goodsName);
                attentionInfo.setGoodsVideoUrl(summaryInfo.goodsVideoUrl);
                attentionInfo.setMarketPrice(summaryInfo.marketPrice);
                attentionInfo.setPicUrl(summaryInfo.picUrl);
                attentionInfo.setPlayEndTime(summaryInfo.playEndTime);
                attentionInfo.setPlayStartTime(summaryInfo.playStartTime);
                attentionInfo.setPrice(summaryInfo.price);
                attentionInfo.setProductId(summaryInfo.productId);
                attentionInfo.setSalesVolume(summaryInfo.salesVolume);
                attentionInfo.setIsOverSea(summaryInfo.isOverSea);
                goodsIds.append(summaryInfo.goodsId).append("-");
                items.add(attentionInfo);
            }
            // With no local history the empty state is shown and no request is made.
            if (summariesSize == 0) {
                emptyLayout.setVisibility(View.VISIBLE);
                emptyImage.setImageResource(R.drawable.icon_histroy_zero);
                emptyLayout.setClickable(true);
                editButton.setVisibility(View.INVISIBLE);
                hideLoading();
            } else {
                // Ids are joined with "-" and the trailing separator removed: ids 11 and 12 give
                // "11-12-" and then "11-12".
                String goodsIdsStr = goodsIds.length() > 0 ? goodsIds.substring(0, goodsIds
                        .length() -
                        1) : "";
                new BaseAsyncTask<String, Integer, List<AttentionGoodsBean>>() {

                    @Override
                    protected List<AttentionGoodsBean> doInBackground(String... params) {
                        List<AttentionGoodsBean> resultItems = null;
                        HashMap<String, String> nameValuePairs = new HashMap<String, String>();
                        nameValuePairs.put("goods_ids", goodsIdsStr);
                        // Asks the server for current price and sale state of all history ids in
                        // one request.
                        String result = ApiClient.get("getShopCartPrice", nameValuePairs);
                        if (result == null) {
                            showError(-1, null);
                        } else {
                            try {
                                if (JsonUtils.isError(result)) {
                                    String errMessage = JsonUtils.getString(result, "err_msg");
                                    showMessage(errMessage);
                                } else {
                                    String code = JsonUtils.getString(result, "code");
                                    if ("0".equals(code)) {
                                        resultItems = new ArrayList<AttentionGoodsBean>();
                                        String info = JsonUtils.getString(result, "info");
                                        String infoJson = JsonUtils.getString(info, "list");
                                        Type type = new TypeToken<ArrayList<AttentionGoodsBean>>() {
                                        }.getType();
                                        Gson gson = new Gson();
                                        ArrayList<AttentionGoodsBean> responseItems = gson.fromJson
                                                (infoJson, type);
                                        // Keeps local history order; a history entry the server
                                        // did not return is left out of the result list.
                                        for (AttentionGoodsBean attentionInfo : items) {
                                            for (AttentionGoodsBean attentionInfo1 : responseItems) {
                                                if (attentionInfo.getGoodsId().equals
                                                        (attentionInfo1.getGoodsId())) {
                                                    attentionInfo.setIsOnSale(attentionInfo1
                                                            .getIsOnSale());
                                                    attentionInfo.setIsSaleOver(attentionInfo1
                                                            .getIsSaleOver());
                                                    attentionInfo.setPrice(attentionInfo1
                                                            .getPrice());
                                                    attentionInfo.setIsOverSea(attentionInfo1
                                                            .getIsOverSea());
                                                    // Empty prices count as "0"; a market price of zero
                                                    // skips the discount and leaves it unset.
                                                    String price = TextUtils.isEmpty
                                                            (attentionInfo
                                                            .getPrice()) ? "0" : attentionInfo
                                                            .getPrice();
                                                    String marketPrice = TextUtils.isEmpty
                                                            (attentionInfo.getMarketPrice()) ? "0" :
                                                            attentionInfo
                                                            .getMarketPrice();
                                                    BigDecimal bigDecimal = new BigDecimal(Double
                                                            .parseDouble
                                                                    (price));
                                                    BigDecimal bigDecimal1 = new BigDecimal
                                                            (Double.parseDouble
                                                            (marketPrice));
                                                    // Price equal to market price, 100 over 100, gives
                                                    // 1.00, then 10.0, which is cut to "10".
                                                    if ((bigDecimal1.doubleValue() != 0)) {
                                                        // The ratio is rounded half up to two places, then
                                                        // shifted one place. Price 59 over market price 100
                                                        // gives 0.59, then 5.9, which is kept. Price 50 over
                                                        // 100 gives 5.0; because that contains ".0", it is
                                                        // cut at the decimal point, giving "5".
                                                        marketPrice = bigDecimal.divide
                                                                (bigDecimal1, 2,
                                                                        RoundingMode.HALF_UP)
                                                                .movePointRight(1).toString();
                                                        if (marketPrice.contains(".0")) {
                                                            marketPrice = marketPrice.substring
                                                                    (0, marketPrice.indexOf('.'));
                                                        }
                                                        attentionInfo.setDiscount(marketPrice);
                                                    }
                                                    // The discount suffix is set on every matched entry,
                                                    // even when no discount value was computed.
                                                    attentionInfo.setDiscountDesc("折");
                                                    resultItems.add(attentionInfo);
                                                    break;
                                                }
                                            }
                                        }
                                    } else {
                                        ErrorLogger.log("UpcomingNewFragment",
                                                "The request json code " +
                                                        "equals '0'.");
                                    }
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                showError(-3, null);
                            }
                        }
                        return resultItems;
                    }

                    @Override
                    protected void onPostExecute(List<AttentionGoodsBean> response) {
                        LogUtils.d("AttentionHistoryActivity",
                                "getHistoryData,onPostExecute得到的结果response:" +
                                        response);
                        if (response == null || response.isEmpty()) {
                            emptyLayout.setVisibility(View.VISIBLE);
                            emptyImage.setImageResource(R.drawable.icon_histroy_zero);
                            emptyLayout.setClickable(true);
                            editButton.setVisibility(View.INVISIBLE);
                            hideLoading();
                        } else {
                            editButton.setVisibility(View.VISIBLE);
                            emptyLayout.setVisibility(View.GONE);
                            adapter = new GoodsAdapter(activity, isEditMode, type);
                            expandableList.setAdapter(adapter);
                            groups = new ArrayList<AttentionGroupInfo>();
                            children = new ArrayList<List<AttentionGoodsBean>>();
                            AttentionGroupInfo group = new AttentionGroupInfo();
                            group.setType(type);
                            // The count in the title is summariesSize, the number of local history
                            // entries.
                            group.setTitle("您浏览过<font color='#222222'  >" + summariesSize +
                                    "</font>个商品");
                            groups.add(group);
                            children.add(response);
                            refreshList();
                            // Scrolls back to the first group after the rebuild.
                            expandableList.setSelectedGroup(0);
                        }

                    }

                }.executeTask();
            }
        }

    }

    /**
     * All popup controls route to this activity's onClick; they must be bound again whenever
     * initPopup creates new views.
     */
    private void bindPopupListeners() {
        subButton.setOnClickListener(this);
        addButton.setOnClickListener(this);
        cancelLayout.setOnClickListener(this);
        addToCartButton.setOnClickListener(this);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                // Closing the popup drops the chosen color and size, so the next opening starts
                // without a preselection unless a single option is selected automatically.
                if (selectedStyle != null && selectedStyle.color != null) {
                    selectedStyle.color = null;
                }
                if (selectedStyle != null && selectedStyle.size != null) {
                    selectedStyle.size = null;
                }
                // Resets the confirm button to its enabled state, undoing a sold-out display from
                // the previous product.
                updateAddButton(true);
            }
        });
    }

    /**
     * 返回: 购物车是否没限制
     */
    private boolean checkCartLimit() {

        // Two cart limits apply: at most 50 entries in total, and at most 6 of one product
        // including what is already in the cart.
        if (ShopCartDao.getInstance(activity).getGoodsCount() >= 50) {
            showTip("购物车商品数量不能超过50个，请先清理！");
        } else if (selectedStyle.productId != null) {
            ShopCartGoodsEntity shopcart = new ShopCartGoodsEntity();
            shopcart.setProductId(selectedStyle.productId);
            ShopCartGoodsEntity localShopcart = ShopCartDao.getInstance(activity).find(shopcart);
            // Example: 4 already in the cart plus quantity 3 gives 7, above 6, so the add is
            // refused.
            if (localShopcart != null && (localShopcart.getCount() + quantity > 6)) {
                showTip("数量有限，购物车最多只能添加6件！");
            } else {
                return true;
            }
        } else {
            showTip("暂无库存");
        }
        return false;
    }

    private boolean switchStyle() {
        // Finds the style entry equal to the current color and size choice; a null styleList gives
        // no match.
        for (int i = 0; (styleList != null && i < styleList
                .size()); i++) {
            if (styleList.get(i).equals(selectedStyle)) {
                try {
                    // The matched entry's clone replaces selectedStyle, so later steps read the
                    // product id from it; if cloning fails, selectedStyle stays as it was and a
                    // match is still reported.
                    selectedStyle = (ColorStyleInfo) styleList.get(i).clone();
                } catch (CloneNotSupportedException e) {
                    e.printStackTrace();
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Starts the fly-to-cart animation from the popup's product image, then closes the popup.
     */
    private void animateToCart() {
        // 生成商品图片, 执行动画
        final int[] addButtonLocation = new int[2];
        // The start location is read before dismissal, while the popup image is still on screen.
        popupImage.getLocationInWindow(addButtonLocation);

        popupWindow.dismiss();

        // The flying copy is a new 96dp image loaded from the same main picture as the popup.
        final ImageView goods = new ImageView(this);
        goods.setLayoutParams(new LinearLayout.LayoutParams(DensityUtil.dip2px(this, 96), DensityUtil.dip2px
                (this, 96)));
        ImageDisplayUtil.display(goods, goodsInfo.getMainPic(),
                R.drawable.product_bg);
        flyToCart(goods, addButtonLocation);
    }

    private ViewGroup createAnimLayer() {
        // Adds a full-screen transparent layer on the window's decor view, so the flying image can
        // be drawn above all content.
        final ViewGroup rootView = (ViewGroup) getWindow().getDecorView();
        LinearLayout animLayer = new LinearLayout(this);
        LinearLayout.LayoutParams lParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        animLayer.setLayoutParams(lParams);
        animLayer.setId(Integer.MAX_VALUE);
        animLayer.setBackgroundResource(android.R.color.transparent);
        rootView.addView(animLayer);
        return animLayer;
    }

    /**
     * Region data is prepared in the background; only afterwards is the popup rebuilt and the
     * user's region resolved, since loadRegion reads from regionDao.
     */
    private void initRegionDao() {
        regionDao = new RegionDao(this);

        new BaseAsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                regionDao.initData();
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                initPopup();
                loadRegion();
            }
        }.executeTask();
    }

    /**
     * 构造颜色或尺寸按钮的点击事件
     */
    private <T extends String> View.OnClickListener createStyleClickListener(final List<T> contents,
            final List<View> btnContainer, final int position) {
        // All listeners built for one set of buttons share btnContainer, so a click can highlight
        // the clicked button and reset every other button in the same set.
        return new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                NBSEventTrace.onClickEvent(v);
                // The loop visits every button; the clicked one is highlighted and stores its
                // value, others get the plain border.
                for (View view : btnContainer) {
                    if (v == view) {
                        v.setBackgroundResource(R.drawable
                                .border_d90505_slide_00000000_stroke_1dp_corners_2dp);
                        view.findViewById(R.id.iv_triangle).setVisibility(View
                                .VISIBLE);

                        if (selectedStyle == null) {
                            selectedStyle = new ColorStyleInfo();
                        }
                        // Reference comparison with colorList decides whether this set of buttons
                        // holds colors or sizes.
                        if (contents == colorList) {
                            // 保存颜色
                            selectedStyle.color = contents.get(position);
                            // continue, not return, so the loop still resets the remaining buttons
                            // when the size is not chosen yet.
                            if (selectedStyle.size == null) {
                                continue;
                            }
                            // With both chosen, an unmatched combination is marked out of stock
                            // without a request.
                            if (!switchStyle()) {
                                markOutOfStock();
                                noStock = true;
                            } else {
                                // Without a province in the region the stock request is skipped,
                                // since it needs region ids.
                                if (region.getProvinceName() == null) {
                                    continue;
                                }
                                noStock = false;
                                loadStock(true);
                            }
                        } else {
                            // 保存尺寸
                            selectedStyle.size = contents.get(position);
                            // Same steps as the color branch, waiting here for a color before any
                            // stock check.
                            if (selectedStyle.color == null) {
                                continue;
                            }
                            if (!switchStyle()) {
                                markOutOfStock();
                                noStock = true;
                            } else {
                                if (region.getProvinceName() == null) {
                                    continue;
                                }
                                noStock = false;
                                loadStock(true);
                            }
                        }
                    } else {
                        view.setBackgroundResource(R.drawable
                                .border_d8d8d8_slide_00000000_stroke_1dp_corners_2dp);
                        view.findViewById(R.id.iv_triangle).setVisibility(View
                                .INVISIBLE);
                    }
                }
            }
        };
    }

    // 把动画视图放到载体上的指定位置
    private View placeView(ViewGroup mAnimLayer, View view, int[] location) {
        // Places the view at the given window coordinates by using them as left and top margins
        // inside the animation layer.
        int x = location[0];
        int y = location[1];
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        params.leftMargin = x;
        params.topMargin = y;
        view.setLayoutParams(params);
        return view;
    }

    private void flyToCart(final View view, int[] addButtonLocation) {
        // A new layer is created for each animation and the image is placed at the start point
        // before offsets are computed.
        ViewGroup mAnimLayer = createAnimLayer();
        mAnimLayer.addView(view);
        View displayView = placeView(mAnimLayer, view, addButtonLocation);
        int[] cartLocation = new int[2];
        final View cartLayout = categoryNavigator.getCartView();
        cartLayout.getLocationInWindow(cartLocation);

        // 计算到购物车的位移
        int endX = (int) (cartLocation[0] - addButtonLocation[0]);
        // Offsets run from the start point to the cart view, ending one cart height above it.
        // Example: start (100, 800), cart (600, 100), height 50 give endX 500 and endY -750.
        int endY = cartLocation[1] - addButtonLocation[1] - cartLayout.getHeight();

        // 平移、旋转和缩放组合动画
        TranslateAnimation translationX = new TranslateAnimation(0, endX, 0, 0);
        translationX.setInterpolator(new LinearInterpolator());
        translationX.setRepeatCount(0);// 动画重复执行的次数
        translationX.setFillAfter(true);

        TranslateAnimation translationY = new TranslateAnimation(0, 0, 0, endY);
        translationY.setInterpolator(new AccelerateInterpolator());
        translationY.setRepeatCount(0);// 动画重复执行的次数
        translationX.setFillAfter(true);
        RotateAnimation rotate = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, .5f,
                Animation.RELATIVE_TO_SELF, .5f);
        rotate.setRepeatCount(0);
        rotate.setFillAfter(true);
        ScaleAnimation scaleAnimation = new ScaleAnimation(1.0f, 0.2f, 1.0f, 0.2f, Animation
                .RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setRepeatCount(0);
        // false lets each child keep its own interpolator, so linear horizontal and accelerating
        // vertical movement combine into a curved path.
        AnimationSet animationSet = new AnimationSet(false);
        animationSet.setFillAfter(false);
        animationSet.addAnimation(rotate);
        animationSet.addAnimation(scaleAnimation);
        animationSet.addAnimation(translationY);
        animationSet.addAnimation(translationX);

        // The duration on the set applies to all four animations, so they start and end together.
        animationSet.setDuration(1000);// 动画的执行时间
        displayView.startAnimation(animationSet);
        animationSet.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationEnd(Animation animation) {
                view.setVisibility(View.GONE);
                // The badge is updated only when the image reaches the cart; cartCount already
                // includes the new quantity.
                categoryNavigator.setCartCount(cartCount);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationStart(Animation animation) {
                view.setVisibility(View.VISIBLE);
            }

        });
    }

    /**
     * 创建颜色或尺寸按钮，当前行放不下时换到新的一行
     *
     * @param buttonContentLayout 放置按钮的ViewGroup
     * @param contents            添加颜色或尺寸的按钮内容
     * @param isUpdate            是否更新数据
     */
    private <T extends String> void buildStyleButtons(final LinearLayout buttonContentLayout,
                                                      final List<T> contents, boolean isUpdate) {

        // Clears buttons from any earlier opening before rebuilding; the width read below is only
        // meaningful after layout, which is why layoutListener calls this.
        if (buttonContentLayout.getChildCount() != 0) {
            buttonContentLayout.removeAllViews();
        }
        // 放置控件的容器
        List<View> btnContainer = new ArrayList<View>();
        // 总长度
        final int width = buttonContentLayout.getWidth();
        LogUtils.d("setUpColorOrSizeContent", "getWidth():" +
                width);
        // 当前行剩余的长度
        int currentWidth = width;
        // The first row is added up front; rows are horizontal LinearLayouts filled until the
        // remaining width runs out.
        LinearLayout newContainer = new LinearLayout(this);
        newContainer.setOrientation(LinearLayout.HORIZONTAL);
        LinearLayout.LayoutParams containerParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        newContainer.setLayoutParams(containerParams);
        buttonContentLayout.addView(newContainer);
        // A null contents list leaves a single empty row.
        for (int i = 0; (contents != null && i < contents.size()); i++) {
            // 新建颜色或尺寸按钮
            View colorOrSize = View.inflate(this, R.layout.color_size_btn, null);
            LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams
                    .WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // 垂直居中显示
            buttonParams.gravity = Gravity.CENTER_VERTICAL;
            // The 10dp left margin is also subtracted from the remaining width with each button.
            int blackIntervals = DensityUtil.dip2px(getApplicationContext(), 10);
            buttonParams.leftMargin += blackIntervals;
            colorOrSize.setLayoutParams(buttonParams);

            newContainer.addView(colorOrSize);
            btnContainer.add(colorOrSize);

            // selectedStyle is created lazily so single-option lists can store their value.
            if (selectedStyle == null) {
                selectedStyle = new ColorStyleInfo();
            }
            // A list with a single option is selected and highlighted automatically.
            if (contents.size() == 1) {
                colorOrSize.setBackgroundResource(R.drawable
                        .border_d90505_slide_00000000_stroke_1dp_corners_2dp);
                colorOrSize.findViewById(R.id.iv_triangle).setVisibility(View
                        .VISIBLE);
                if (contents == colorList) {
                    selectedStyle.color = contents.get(i);
                } else {
                    selectedStyle.size = contents.get(i);
                }
            }

            // The listener holds the index i, so it stores the value at that position whichever
            // row the button ends in.
            colorOrSize.setOnClickListener(createStyleClickListener(contents, btnContainer, i));
            TextView styleName = (TextView) colorOrSize.findViewById(R.id.tv_color_size_name);
            styleName.setText(contents.get(i));
            // 测量按钮内容长度
            colorOrSize.measure(
                    View.MeasureSpec.makeMeasureSpec(LinearLayout.LayoutParams.WRAP_CONTENT,
                            View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(LinearLayout.LayoutParams.WRAP_CONTENT,
                            View.MeasureSpec.UNSPECIFIED));
            // Measured with unspecified specs to get the button's natural width before it is
            // placed.
            int btnContentWidth = colorOrSize.getMeasuredWidth();
            LogUtils.d("buildAddTextView", "btnContainer buildAddTextView:" +
                    btnContentWidth);
            // Example: width 600, margin 30, buttons 200, 250, 150: 600-230=370, 370-280=90,
            // 90-180=-90, so the third button moves to a new row and the remaining width becomes
            // 600-180=420.
            currentWidth = currentWidth - (btnContentWidth + blackIntervals);
            // 容器已经装载不下该按钮，需要再新建一个新的容器
            if (currentWidth <= 0) {
                // 移除颜色或尺寸按钮
                newContainer.removeView(colorOrSize);
                // 清除button容器内数据
                btnContainer.remove(colorOrSize);
                // The button that did not fit is discarded and a fresh copy is inflated into a new
                // row with a 5dp top gap, reusing the same layout parameters.
                newContainer = new LinearLayout(this);
                newContainer.setOrientation(LinearLayout.HORIZONTAL);
                // 设置container间距
                LinearLayout.LayoutParams newContainerParams = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                newContainerParams.topMargin = DensityUtil.dip2px(getApplicationContext(), 5);
                newContainer.setLayoutParams(newContainerParams);
                buttonContentLayout.addView(newContainer);
                // 重新追加按钮
                final View new1ColorOrSize = View.inflate(this, R.layout.color_size_btn, null);
                new1ColorOrSize.setLayoutParams(buttonParams);
                new1ColorOrSize.setOnClickListener(createStyleClickListener(contents,
                        btnContainer, i));
                TextView styleName2 = (TextView) new1ColorOrSize.findViewById(R.id
                        .tv_color_size_name);
                styleName2.setText(contents.get(i));
                newContainer.addView(new1ColorOrSize);
                btnContainer.add(new1ColorOrSize);
                // Further steps, including the highlight below, apply to the copy that stays on
                // screen.
                colorOrSize = new1ColorOrSize;
                // 重新计算按钮长度
                currentWidth = width - (btnContentWidth + blackIntervals);

            }
            // Restores the highlight for a value already chosen, including one set by the
            // single-option rule above.
            if (selectedStyle != null) {
                if (contents == colorList && selectedStyle.color != null && selectedStyle.color
                        .equals
                                (contents.get(i))) {
                    colorOrSize.setBackgroundResource(R.drawable
                            .border_d90505_slide_00000000_stroke_1dp_corners_2dp);
                    colorOrSize.findViewById(R.id.iv_triangle).setVisibility(View
                            .VISIBLE);
                }
                if (contents == sizeList && selectedStyle.size != null && selectedStyle.size
                        .equals(contents.get(i))) {
                    colorOrSize.setBackgroundResource(R.drawable
                            .border_d90505_slide_00000000_stroke_1dp_corners_2dp);
                    colorOrSize.findViewById(R.id.iv_triangle).setVisibility(View
                            .VISIBLE);
                }
            }
        }
    }

    // 设置加入购物车按钮可点击
    private void setAddEnabled(boolean isEnable) {
        if (isEnable) {
            addToCartButton.setEnabled(true);
        } else {
            addToCartButton.setEnabled(false);
        }
    }

    /**
     * 获取商品库存
     */
    private void loadStock(final boolean showDialog) {
        // Checks stock for the chosen product, quantity and region; the stock-dependent controls
        // are locked for the duration of the request.
        new BaseAsyncTask<Void, Void, List<InventoryEntity>>() {

            @Override
            protected List<InventoryEntity> doInBackground(Void... params) {
                HashMap<String, String> map = new HashMap<String, String>();
                // The product id and quantity are joined with "-"; quantity 2 gives the product id
                // followed by "-2".
                map.put("prod_ids", selectedStyle.productId + "-" + quantity);
                map.put("province_id", region.getProvinceId());
                map.put("city_id", region.getCityId());
                map.put("county_id", region.getDistrictId());
                String result = ApiClient.post("getStock", map);

                LogUtils.d("stock", "result=" + result);
                InventoryEntity inventory = new InventoryEntity();
                // A failed response check gives null, which onPostExecute treats like an empty
                // result.
                if (inventory.checkResponseCode(result)) {
                    String info = inventory.getInfo();
                    List<InventoryEntity> inventories = inventory.jsonToList(info, "list");

                    return inventories;

                } else {
                    return null;
                }
            }

            @Override
            protected void onPostExecute(List<InventoryEntity> inventories) {
                // Results are ignored once the activity is finishing or the task was cancelled.
                if (!(activity.isFinishing()) && !(isCancelled())) {

                    // 重新设置数量按钮和关闭加载框
                    loadingDialog.dismissDialog();
                    addButton.setEnabled(true);
                    // Subtract is only enabled above a quantity of 1.
                    subButton.setEnabled(quantity != 1);
                    addToCartButton.setOnClickListener(AttentionHistoryActivity.this);

                    // Only the first inventory entry counts; isExist 1 enables the confirm button,
                    // any other value shows the sold-out state.
                    if (inventories != null && !inventories.isEmpty()) {
                        inventory = inventories.get(0);
                        if (inventory != null && inventory.getIsExist() == 1) {
                            updateAddButton(true);
                        } else {
                            updateAddButton(false);
                        }
                    } else {
                        // On a failed or empty result the button stays enabled and a toast reports
                        // the failure; confirmAndAdd still refuses when inventory says no stock.
                        updateAddButton(true);
                        ToastUtils.show(activity, "获取库存失败！");
                    }
                }
            }

            @Override
            protected void onPreExecute() {
                // Detaching the confirm button's listener and disabling the quantity buttons
                // prevents taps while stock for the old quantity is being checked.
                addToCartButton.setOnClickListener(null);
                addButton.setEnabled(false);
                subButton.setEnabled(false);
                if (showDialog) {
                    loadingDialog.setMessage("正在获取库存...");
                    loadingDialog.showDialog();
                }
            }
        }.executeTask();
    }

    /**
     * 加入购物车
     */
    private void addToCart(boolean showFlyAnimation) {
        // 购买数量
        int quantity = this.quantity;

        // Collects the goods and selection details first, then copies them into the cart entity.
        GoodsSummaryInfo summaryInfo = new GoodsSummaryInfo();
        summaryInfo.productId = selectedStyle.productId;
        summaryInfo.beginTime = goodsInfo.beginTime;
        // A running sale stores the discount price as promote price; otherwise the promote price
        // is "0".
        if (goodsInfo.remaindTime > 0) {
            summaryInfo.shopPrice = goodsInfo.price;
            summaryInfo.promotePrice = goodsInfo.discountPrice;
        } else {
            summaryInfo.shopPrice = goodsInfo.price;
            summaryInfo.promotePrice = "0";
        }
        summaryInfo.endTime = goodsInfo.endTime;
        summaryInfo.count = quantity;
        summaryInfo.goodsId = goodsInfo.goodsId;
        summaryInfo.goodsDesc = goodsInfo.goodsDesc;
        summaryInfo.goodsName = goodsInfo.goodsName;

        // The market price keeps only its integer part; empty or null becomes "0".
        if (!"".equals(goodsInfo.maketPrice) && goodsInfo.maketPrice != null) {
            summaryInfo.marketPrice = new BigDecimal(goodsInfo.maketPrice).intValue() + "";
        } else {
            summaryInfo.marketPrice = "0";
        }
        // isMobile 0 is stored as 1 and any other value as 2.
        if (goodsInfo.isMobile == 0) {
            summaryInfo.isMobile = 1;
        } else {
            summaryInfo.isMobile = 2;
        }
        ColorStyleInfo colorStyle = new ColorStyleInfo();

        colorStyle.color = selectedStyle.color;
        colorStyle.size = selectedStyle.size;
        summaryInfo.colorSize = colorStyle;
        // Falls back to the first goods picture when the summary has no picture URL.
        if (summaryInfo.picUrl == null) {
            summaryInfo.picUrl = goodsInfo.pics.get(0);
        }

        // 统计事件
        HashMap<String, String> addShoppingCartEvent = new HashMap<String, String>();
        // The analytics price is the promote price during a sale, otherwise the shop price.
        addShoppingCartEvent.put("product_id", selectedStyle.productId);
        addShoppingCartEvent.put("product_name", goodsInfo.goodsName);
        addShoppingCartEvent.put("product_price", goodsInfo.remaindTime > 0 ? summaryInfo
                .promotePrice : summaryInfo.shopPrice);

        MobclickAgent.onEvent(this, "BTN_GOTO_BUY_IN_ATTENTION_PAGE_CLICKED",
                addShoppingCartEvent);
        StatService.onEvent(this, "BTN_GOTO_BUY_IN_ATTENTION_PAGE_CLICKED", "商品名为: " + goodsInfo
                .goodsName);
        // 存入数据库
        ShopCartDao shopCartDao = ShopCartDao.getInstance(this.getApplicationContext());
        // Prices are stored as integers; BigDecimal.intValue drops any fraction.
        ShopCartGoodsEntity block = new ShopCartGoodsEntity();
        block
                .setGoodsId(summaryInfo.goodsId);
        block.setPicUrl(summaryInfo.picUrl);
        block.setGoodsName(summaryInfo.goodsName);
        block.setShopPrice(new BigDecimal(summaryInfo.shopPrice).intValue());
        block.setPromotePrice(new BigDecimal(summaryInfo.promotePrice).intValue());
        block.setMarketPrice(new BigDecimal(summaryInfo.marketPrice).intValue());

        // The shown price follows the same sale rule as the popup price.
        if (goodsInfo.remaindTime > 0) {
            block.setShowPrice(new BigDecimal(summaryInfo.promotePrice).intValue());
        } else {
            block.setShowPrice(new BigDecimal(summaryInfo.shopPrice).intValue());
        }

        block.setCount(quantity);
        block.setChangeCount(quantity);
        block.setProductId(summaryInfo.productId);
        block.setSynchState(0);
        block.setColor(summaryInfo.colorSize.color);
        block.setSize(summaryInfo.colorSize.size);
        block.setProFlag(summaryInfo.isMobile);
        block.setIsTravel(goodsInfo.isTravPro);
        block.setCheckedState(1);

        // The cart is looked up by the built entry; a new product is inserted, a known one merged.
        ShopCartGoodsEntity localBlock = shopCartDao.find(block);
        if (localBlock == null) {
            // 本地未存储该商品
            shopCartDao.insert(block);
        } else {
            // 使用旧有的商品count
            int tempQuantity = localBlock.getCount();
            // Stored count is old count plus this quantity: 2 in the cart plus 3 gives 5.
            block.setCount(tempQuantity + quantity);
            block.setSynchState(1);
            // 若已有变更记录则变更数量为本次数量，否则在原变更数量上累加
            ShopCartGoodsEntity blockForChange = shopCartDao.findChanged(block);
            // With an existing change record the change count becomes just this quantity;
            // otherwise it accumulates, so a change count of 2 plus 3 gives 5.
            if (blockForChange != null) {
                block.setChangeCount(quantity);
            } else {
                int changeCount = localBlock.getChangeCount();
                block.setChangeCount(changeCount + quantity);
            }
            // findChanged is called while the sync state is 1; the state is set back to 0 before
            // the single update.
            block.setSynchState(0);
            // 单次更新
            shopCartDao.update(block);
        }
        // The badge total is raised right away so the animation end or the toast path can show it.
        cartCount += quantity;
        if (showFlyAnimation) {
            // 调用动画方法
            animateToCart();
        } else {
            ToastUtils.show(activity, "商品加入购物车成功");
            // 关闭弹框和更新购物车的商品数量
            popupWindow.dismiss();
            categoryNavigator.setCartCount(cartCount);

        }

    }

    /**
     * 删除关注商品
     */
    private void removeGoods(final String goodsId) {
        MobclickAgent.onEvent(this, "ATTENTION_HISTORY_REMOVE_GOODS_CLICKED");
        StatService.onEvent(this, "ATTENTION_HISTORY_REMOVE_GOODS_CLICKED", "无");

        // Deletes the follow on the server; a successful delete reloads the whole goods list
        // instead of editing it locally.
        new BaseAsyncTask<Void, Void, Boolean>() {

            @Override
            protected Boolean doInBackground(Void... params) {
                boolean isRemove = false;
                HashMap<String, String> nameValuePairs = new HashMap<String, String>();
                nameValuePairs.put("userName", Huimai365Application.currentUser.userName);
                nameValuePairs.put("goodsId", goodsId);
                String result = ApiClient.post("deleteFavorite", nameValuePairs);
                if (result == null) {
                    showError(-1, null);
                } else {

                    LogUtils.d(activity.getClass().getSimpleName(), result);
                    try {
                        if (JsonUtils.isError(result)) {
                            String errMessage = JsonUtils.getString(result, "err_msg");
                            showMessage(errMessage);
                        } else {
                            String code = JsonUtils.getString(result, "code");
                            // Only code "0" counts as removed; other codes report an error.
                            if ("0".equals(code)) {
                                isRemove = true;
                            } else {
                                showError(-3, null);
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        showError(-3, null);
                    }
                }
                return isRemove;
            }

            @Override
            protected void onPostExecute(Boolean isRemove) {
                // Loading is ended in every case, so a failed delete does not leave the screen
                // locked.
                hideLoading();
                if (isRemove) {
                    ToastUtils.show(activity, "删除关注商品成功");
                    isGoodsEdit = false;
                    // Edit mode for goods is cleared before the reload, so the new adapter is
                    // built in normal mode.
                    loadGoods();

                }

            }

            @Override
            protected void onPreExecute() {
            }
        }.executeTask();

    }

    /**
     * 删除关注品牌
     */
    private void removeBrand(final String brandId) {
        MobclickAgent.onEvent(this, "ATTENTION_HISTORY_REMOVE_BRAND_CLICKED");
        StatService.onEvent(this, "ATTENTION_HISTORY_REMOVE_BRAND_CLICKED", "无");
        // Removes the brand on the server, then removes it from the local lists without reloading.
        new BaseAsyncTask<Void, Void, String>() {

            @Override
            protected String doInBackground(Void... params) {
                String getMainResult = null;
                HashMap<String, String> nameValuePairs = new HashMap<String, String>();
                nameValuePairs.put("webUserid", Huimai365Application.currentUser.userId);
                nameValuePairs.put("brandId", brandId);
                String result = ApiClient.post("removeFavoriteBrand", nameValuePairs);
                if (result == null) {
                    showError(-1, null);
                } else {
                    LogUtils.d(activity.getClass().getSimpleName(), result);
                    try {
                        if (JsonUtils.isError(result)) {
                            String errMessage = JsonUtils.getString(result, "err_msg");
                            showMessage(errMessage);
                        } else {
                            String code = JsonUtils.getString(result, "code");
                            if ("0".equals(code)) {
                                // The server's info text is kept as the result and later shown as
                                // a toast; null means the removal failed.
                                getMainResult = JsonUtils.getString(result, "info");
                            } else {
                                showError(-3, null);
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        showError(-3, null);
                    }
                }
                return getMainResult;
            }

            @Override
            protected void onPostExecute(String response) {
                hideLoading();
                resetLoadState();
                LogUtils.d("AttentionHistoryActivity",
                        "cancelFavoriteBrand,onPostExecute得到的结果response:" +
                                response);
                if (response != null) {

                    // Removes only the first item with this brand id across all groups and stops
                    // scanning there.
                    int outerCount = children.size();
                    outer:
                    for (int i = 0; i < outerCount; i++) {
                        List<AttentionGoodsBean> subItems = children.get(i);
                        int innerCount = subItems.size();
                        for (int j = 0; j < innerCount; j++) {
                            AttentionGoodsBean item = subItems.get(j);
                            if (item.getBrandId().equals(brandId)) {
                                subItems.remove(j);
                                // A group left with no items is dropped together with its title,
                                // keeping groups and children in step.
                                if (subItems.size() == 0) {
                                    children.remove(i);
                                    groups.remove(i);
                                }
                                break outer;
                            }
                        }
                    }
                    // Removing the last brand shows the empty state and leaves edit mode for the
                    // brand tab.
                    if (children.size() == 0) {
                        emptyLayout.setVisibility(View.VISIBLE);
                        emptyImage.setImageResource(R.drawable.icon_attention_brand_zero);
                        emptyLayout.setClickable(true);
                        editButton.setVisibility(View.INVISIBLE);
                        editButton.setText("编辑");
                        isBrandEdit = false;
                        hideLoading();
                    } else {
                        editButton.setVisibility(View.VISIBLE);
                        refreshList();
                    }

                    // An empty info text gives no toast.
                    if (!TextUtils.isEmpty(response)) {
                        ToastUtils.show(activity, response);
                    }

                }

            }

            @Override
            protected void onPreExecute() {
            }
        }.executeTask();

    }

    /**
     * 删除浏览历史商品
     */
    private void removeHistory(String goodsId) {
        MobclickAgent.onEvent(this, "ATTENTION_HISTORY_REMOVE_HISTORY_CLICKED");
        StatService.onEvent(this, "ATTENTION_HISTORY_REMOVE_HISTORY_CLICKED", "无");
        // History removal is local only, so loading is shown and hidden within this call.
        showLoading();
        ArrayList<GoodsSummaryInfo> goodsSummaries = Huimai365Application.goodsSummaries;
        int count = goodsSummaries.size();
        // Removes the first matching entry from the app-wide history list and saves the list to
        // the cache, so the removal outlasts the screen.
        for (int i = 0; i < count; i++) {
            GoodsSummaryInfo item = goodsSummaries.get(i);
            if (item.getGoodsId().equals(goodsId)) {
                Huimai365Application.goodsSummaries.remove(i);
                break;
            }
        }
        CacheUtils.save(this, Huimai365Application.goodsSummaries);
        // History always has exactly one group, so the row is removed from the first child list.
        List<AttentionGoodsBean> subItems = children.get(0);
        int itemCount = subItems.size();
        for (int j = 0; j < itemCount; j++) {
            AttentionGoodsBean item1 = subItems.get(j);
            if (item1.getGoodsId().equals(goodsId)) {
                subItems.remove(j);
                break;
            }
        }
        itemCount = subItems.size();
        if (itemCount == 0) {
            emptyLayout.setVisibility(View.VISIBLE);
            emptyImage.setImageResource(R.drawable.icon_histroy_zero);
            emptyLayout.setClickable(true);
            editButton.setVisibility(View.INVISIBLE);
            editButton.setText("编辑");
            isHistoryEdit = false;
            hideLoading();
        } else {
            editButton.setVisibility(View.VISIBLE);

            // The single group is rebuilt so its title shows the new item count.
            children.clear();
            children.add(subItems);
            AttentionGroupInfo group = new AttentionGroupInfo();
            group.setType(type);
            group.setTitle("您浏览过<font color='#222222'  >" +
                    itemCount + "</font>个商品");
            groups.clear();
            groups.add(group);
            refreshList();
            expandableList.setSelectedGroup(0);
        }
        ToastUtils.show(activity, "删除浏览商品成功");
    }

    private void readIntent() {
        // A non-empty "type" extra selects the starting tab; otherwise the goods tab is used.
        Intent intent = getIntent();
        if (intent != null) {
            String intentType = intent.getStringExtra("type");
            if (!TextUtils.isEmpty(intentType)) {
                type = intentType;
            }
        }
        // 标签页背景切换
        selectTabBackground();

    }

    /**
     * Dispatches to the loader for the current tab; an unknown type value loads nothing.
     */
    private void loadCurrent() {
        if (type.equals("goods")) {
            loadGoods();
        } else if (type.equals("brand")) {
            loadBrands();
        } else if (type.equals("history")) {
            loadHistory();
        }
    }

    /**
     * 返回: 是否无网络
     */
    private boolean checkNetwork() {
        // Returns true when there is no network; in that case the network prompt is shown and tabs
        // are enabled so the user can still switch.
        boolean isNetwork = false;
        if (ApiClient.isNetworkAvailable(this)) {
            networkLayout.setVisibility(View.GONE);
        } else {
            networkLayout.setVisibility(View.VISIBLE);
            editButton.setVisibility(View.INVISIBLE);
            goodsTab.setEnabled(true);
            brandTab.setEnabled(true);
            historyTab.setEnabled(true);
            isNetwork = true;
        }
        return isNetwork;
    }

    /**
     * 切换关注或者历史的标签时,要改变标签的选中状态
     */
    private void selectTabBackground() {
        // Only highlights the chosen tab; the other tabs keep their layout defaults, so this suits
        // the first setup, while onClick resets all three.
        if (type.equals("goods")) {
            goodsTab.setBackgroundResource(R.drawable.bg_attention_left_selected);
            goodsTab.setTextColor(getResources().getColor(R.color._ffffff));
        } else if (type.equals("brand")) {
            brandTab.setBackgroundResource(R.drawable.bg_attention_middle_selected);
            brandTab.setTextColor(getResources().getColor(R.color._ffffff));
        } else if (type.equals("history")) {
            historyTab.setBackgroundResource(R.drawable.bg_attention_right_selected);
            historyTab.setTextColor(getResources().getColor(R.color._ffffff));
        }
    }

    @Override
    public void addFooter() {
        // Adds the footer only once, however often this is called.
        if (expandableList.getFooterViewsCount() == 0) {
            // 添加listView的footerView布局
            footerView = View.inflate(this, R.layout.listview_footer, null);
            footerProgress = (ProgressBar) footerView.findViewById(R.id.pb_footerview);
            footerText = (TextView) footerView.findViewById(R.id.tv_footerview);
            footerText.setText("更多商品加载中...");
            footerView.setVisibility(View.INVISIBLE);
            // The footer is added as a non-selectable view and starts invisible until the list
            // nears its end.
            expandableList.addFooterView(footerView, null, false);
        }
    }

    @Override
    public void bindGroupHeader(View headerView, int groupPosition) {
        // Fills the pinned header for a group: its HTML title and an icon chosen by group type.
        AttentionGroupInfo group = (AttentionGroupInfo) adapter.getGroup(groupPosition);
        TextView textView = (TextView) headerView.findViewById(R.id.group_title);
        ImageView imageView = (ImageView) headerView.findViewById(R.id.group_image);
        textView.setText(Html.fromHtml(group.getTitle()));
        if ("goods".equals(group.getType())) {
            imageView.setImageResource(R.drawable.icon_attention_goods);
        } else if ("history".equals(group.getType())) {
            imageView.setImageResource(R.drawable.icon_attention_history);
        } else if ("brand".equals(group.getType())) {
            // Brand groups show the sale icon only for the running-sale section; upcoming and
            // ended sections share the other icon.
            if ("now".equals(group.getBrandType())) {
                imageView.setImageResource(R.drawable.icon_attention_sale);
            } else {
                imageView.setImageResource(R.drawable.icon_attention_sale_not);
            }
        }
    }

    /**
     * 删除列表中的某一项
     *
     * @param id 要删除的项的商品标识(商品,浏览历史)或品牌标识(品牌)
     */
    public void removeItem(String id) {
        // A transparent loading layer lets the list stay visible during removal; hideLoading
        // restores the opaque background.
        loadingLayout.setBackgroundColor(getResources().getColor(R.color.transparent));
        showLoading();
        if (type.equals("goods")) {
            removeGoods(id);
        } else if (type.equals("history")) {
            removeHistory(id);
        } else if (type.equals("brand")) {
            removeBrand(id);
        }
    }

    /**
     * 打开购物车
     */
    public void openCart(String goodsId, View buyButton) {
        // The analytics label depends on the tab; the brand tab keeps the default label.
        String openShoppingCartEvent = "无";
        if (type.equals("goods")) {
            openShoppingCartEvent = "关注商品列表页－打开购物车窗口按钮被点击";
        } else if (type.equals("history")) {
            openShoppingCartEvent = "浏览历史列表页－打开购物车窗口按钮被点击";
        }
        HashMap<String, String> event = new HashMap<String, String>();
        event.put("openShoppingCartEventID", openShoppingCartEvent);
        MobclickAgent.onEvent(this, "OPEN_SHOPPING_CART_CLICKED", event);
        StatService.onEvent(this, "OPEN_SHOPPING_CART_CLICKED", openShoppingCartEvent);
        this.selectedGoodsId = goodsId;
        this.anchorView = buyButton;

        // The dialog is created if missing, so this can be called before or after initViews has
        // set it.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
        }
        // 显示加载动画
        loadingDialog.setMessage("加载中...");
        loadingDialog.showDialog();
        // 禁用加入购物车
        setAddEnabled(false);
        // First step of the popup chain; its result feeds initStyles, which opens the popup.
        goodsDetailTask = new BaseAsyncTask<String, Void, GoodsInfo>() {

            @Override
            protected GoodsInfo doInBackground(String... params) {
                // An empty goods id is rejected with an exception inside the task.
                if (TextUtils.isEmpty(params[0])) {
                    throw new IllegalArgumentException("参数为空");
                }

                // 请求商品详情
                HashMap<String, String> nameValuePairs = new HashMap<String, String>();
                nameValuePairs.put("goodsId", params[0]);

                // The user id is sent only when a user with an id is present.
                if (null != Huimai365Application.currentUser && null != Huimai365Application
                        .currentUser.userId) {
                    nameValuePairs.put("userId", Huimai365Application.currentUser.userId);
                }

                String detailResult = ApiClient.get("getGoodsDetails", nameValuePairs);
                LogUtils.i("goodsDetail", "取到的商品详情结果为:" +
                        detailResult);
                // An empty response is an error; an error body is passed to mainHandler through
                // JsonUtils.sendError.
                if (TextUtils.isEmpty(detailResult)) {
                    showError(-1, null);
                } else if (JsonUtils.isError(detailResult)) {
                    LogUtils.e("AttentionHistoryActivity",
                            "获取商品详情返回结果为error message");
                    try {
                        JsonUtils.sendError(detailResult, mainHandler);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        showError(-3, null);
                    }
                } else {
                    try {
                        String infoStr = JsonUtils.getString(detailResult, "info");
                        // An empty info field gives null, so the popup is not opened.
                        if (TextUtils.isEmpty(infoStr)) {
                            return null;
                        } else {
                            GoodsInfo goodsInfo = JsonUtils.fromJson(infoStr, GoodsInfo.class);
                            LogUtils.d("AttentionHistoryActivity", goodsInfo == null ?
                                    "null" : goodsInfo.toString());
                            return goodsInfo;
                        }
                    } catch (JsonParseException e) {
                        e.printStackTrace();
                        showError(-3, null);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        showError(-3, null);
                    }
                }
                return null;
            }

            @Override
            protected void onPostExecute(GoodsInfo detailInfo) {
                // The dialog is dismissed even on failure, unless the activity is finishing.
                if (loadingDialog != null && !isFinishing()) {
                    loadingDialog.dismissDialog();
                }
                // initStyles runs only when the details arrived and the task was not cancelled.
                if (!isCancelled() && (detailInfo != null)) {
                    goodsInfo = detailInfo;
                    // 初始化颜色和尺码
                    initStyles();
                }
            }

        };
        // 请求详情信息
        goodsDetailTask.executeTask(selectedGoodsId);
    }

    /**
     * 检查用户的输入是否正常，正常则加入购物车
     * showFlyAnimation: true 显示抛物线，加入到购物车中
     * false 不显示抛物线，直接提示加入成功
     */
    public void confirmAndAdd(boolean showFlyAnimation) {
        // 验证产品属性
        if (!validateSelection()) {
            return;
        }
        // 验证购物车数量
        if (!checkCartLimit()) {
            return;
        }

        // 验证库存
        if (inventory == null || inventory.getIsExist() != 1) {
            // Checked last, after selection and cart limits; inventory is set by loadStock or
            // markOutOfStock.
            showTip("暂无库存");
        } else {
            addToCart(showFlyAnimation);
        }
    }

    @Override
    public View createGroupView() {
        // Builds the view used for pinned group headers, with list layout parameters so the list
        // can measure it.
        ViewGroup headerView = (ViewGroup) getLayoutInflater().inflate(R.layout
                .activity_attention_history_group, null);
        AbsListView.LayoutParams params = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
                AbsListView.LayoutParams.WRAP_CONTENT);
        headerView.setLayoutParams(params);
        return headerView;
    }

    /**
     * 根据库存设置【加入购物车】按钮状态
     */
    public void updateAddButton(boolean hasStock) {
        // Switches the confirm button between the sold-out look and the normal look and sets its
        // enabled state to match.
        if (!hasStock) {
            if (addToCartButton != null) {
                addToCartButton.setBackgroundResource(R.drawable.solid_b3b3b3_corners_3dp);
                addToCartButton.setText("已抢光");
            }
            setAddEnabled(false);
        } else {
            if (addToCartButton != null) {
                addToCartButton.setBackgroundResource(R.drawable.solid_f70800_to_c70800_corner_3dp);
                addToCartButton.setText("完成");
            }
            setAddEnabled(true);
        }
    }

    // 初始化配送弹出窗口
    protected void initPopup() {
        // Each call creates a new popup and looks up its child views again, replacing earlier
        // references.
        View popupWindowView = LayoutInflater.from(this).inflate(R.layout
                .deliver_province_popup_layout2, null);
        popupWindow = new PopupWindow(popupWindowView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setContentView(popupWindowView);
        // 设置显示隐藏动画
        popupWindow.setAnimationStyle(R.style.share_popwindow_anim_style);
        // 设置可触摸
        popupWindow.setTouchable(true);
        // Focusable and outside-touchable with a background drawable, so taps outside and the back
        // key dismiss the popup.
        popupWindow.setFocusable(true);
        // 设置外部可点击
        popupWindow.setOutsideTouchable(true);
        // 设置点击外部可关闭
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        // 初始化取消按钮
        cancelLayout = (LinearLayout) popupWindowView.findViewById(R.id
                .ll_cancel_popupwindow);
        // 初始化商品图片
        popupImage = (ImageView) popupWindowView.findViewById(R.id
                .iv_popup_product_image);
        // 初始化商品名
        popupName = (TextView) popupWindowView.findViewById(R.id
                .tv_popup_product_detail_name);
        // 初始化商品价格
        popupPrice = (TextView) popupWindowView.findViewById(R.id
                .tv_popup_product_detail_ugo_price);
        // 初始化尺寸按钮布局
        sizeLayout = (LinearLayout) popupWindowView.findViewById(R.id.popup_ll_size);
        sizeContent = (LinearLayout) popupWindowView.findViewById(R.id
                .popup_ll_size_content);
        // 初始化颜色按钮布局
        colorLayout = (LinearLayout) popupWindowView.findViewById(R.id.popup_ll_color);
        colorContent = (LinearLayout) popupWindowView.findViewById(R.id
                .popup_ll_color_content);

        subButton = popupWindowView.findViewById(R.id.iv_shopping_cart_sub_id);
        // Subtract starts disabled, matching the starting quantity of 1.
        subButton.setEnabled(false);
        addButton = popupWindowView.findViewById(R.id.iv_shopping_cart_add_id);
        addToCartButton = (TextView) popupWindowView.findViewById(R.id
                .tv_popup_product_detail_add_shoppingcart);
        addToCartButton.setText("完成");
        countText = (TextView) popupWindowView.findViewById(R.id
                .tv_shopping_cart_count_id);
        countText.setText(quantity + "");
        // 获取配送布局
        deliverContent = (LinearLayout) popupWindowView.findViewById(R.id
                .deliver_content_id);
        // Listeners must be bound to the newly created views on every rebuild.
        bindPopupListeners();
    }

    /**
     * Second step of the popup chain: loads all color and size combinations, then auto-selects
     * single options and opens the popup.
     */
    public void initStyles() {
        // 获取颜色和尺码
        new BaseAsyncTask<String, Integer, List<ColorStyleInfo>>() {

            @Override
            protected List<ColorStyleInfo> doInBackground(String... params) {
                // An empty goods id is rejected with an exception inside the task.
                if (TextUtils.isEmpty(params[0])) {
                    throw new IllegalStateException("传入的参数为空");
                }
                HashMap<String, String> nameValuePairs = new HashMap<String, String>();
                nameValuePairs.put("goodsId", params[0]);

                String goodsColorSize = ApiClient.get("getColorStyle", nameValuePairs);
                LogUtils.d("colorsize", "取到的颜色样式详情结果为:" +
                        goodsColorSize);
                if (goodsColorSize == null) {
                    showError(-1, null);
                } else if (JsonUtils.isError(goodsColorSize)) {
                    LogUtils.e("AttentionHistoryActivity",
                            "获取颜色样式返回结果为error message");
                    try {
                        JsonUtils.sendError(goodsColorSize, mainHandler);
                    } catch (JSONException e) {
                        showError(-3, null);
                        e.printStackTrace();
                    }
                } else {
                    try {
                        String jsonStr = JsonUtils.getString(goodsColorSize, "info");
                        String infoStr = JsonUtils.getString(jsonStr, "list");
                        if (TextUtils.isEmpty(infoStr)) {
                            return null;
                        } else {
                            Gson gson = new Gson();
                            Type type = new TypeToken<ArrayList<ColorStyleInfo>>() {
                            }.getType();

                            List<ColorStyleInfo> colorSize = (List<ColorStyleInfo>) gson
                                    .fromJson(infoStr, type);

                            if (colorSize != null) {
                                // TreeSets remove duplicates and sort values. Example: (red, M),
                                // (red, L), (blue, M) give colors [blue, red] and sizes [L, M].
                                TreeSet<String> colorSet = new TreeSet<String>();
                                TreeSet<String> sizeSet = new TreeSet<String>();
                                for (int i = 0; i < colorSize.size(); i++) {
                                    colorSet.add(colorSize.get(i).getColor());
                                    sizeSet.add(colorSize.get(i).getSize());
                                }
                                // The color and size lists are replaced here and read later by the
                                // popup.
                                colorList = new ArrayList<String>(colorSet);
                                sizeList = new ArrayList<String>(sizeSet);
                                return colorSize;
                            }
                        }

                    } catch (JsonParseException e) {
                        e.printStackTrace();
                        showError(-3, null);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        showError(-3, null);
                    }
                }
                return null;
            }

            @Override
            protected void onPostExecute(List<ColorStyleInfo> styles) {
                // Nothing is shown when the task was cancelled or returned no styles.
                if (!isCancelled() && (styles != null)) {
                    setAddEnabled(true);

                    // 保存颜色尺寸信息
                    styleList = styles;

                    // 当颜色和尺寸只有一个值时,自动赋值
                    if ((colorList != null) && (colorList.size() == 1) && (sizeList != null) &&
                            (sizeList.size() == 1)) {
                        // With exactly one color and one size both are chosen at once and the
                        // product is resolved.
                        if (selectedStyle == null) {
                            selectedStyle = new ColorStyleInfo();
                        }
                        selectedStyle.color = colorList.get(0);
                        selectedStyle.size = sizeList.get(0);
                        // 替换产品Id
                        if (!switchStyle()) {
                            markOutOfStock();
                            noStock = true;
                        } else {
                            noStock = false;
                            // Stock is checked without the dialog for this automatic choice.
                            loadStock(false);
                        }

                    }
                    // Opens the popup; layoutListener fills it once it has been laid out.
                    showSelectColorSizePopupWindow(anchorView);
                }
            }
        }.executeTask(selectedGoodsId);
    }

    /**
     * Records missing stock so confirmAndAdd refuses, and tells the user.
     */
    public void markOutOfStock() {
        if (inventory == null) {
            inventory = new InventoryEntity();
        }
        inventory.setIsExist(0);
        showTip("暂无库存");
    }

    /**
     * 检查当前是否选中了尺寸和颜色
     */
    public boolean validateSelection() {
        // Out of stock is reported first; otherwise both color and size must be chosen. Only a
        // size asks for a color; only a color, or nothing, asks for a size, worded for clothing
        // when isCloting is 1.
        if (noStock) {
            showTip("暂无库存");
        } else if ((selectedStyle != null) && ((selectedStyle.color != null) || (selectedStyle
                .size != null))) {
            // 选择了颜色或尺码
            if ((selectedStyle != null) && (selectedStyle.color == null) && (selectedStyle.size !=
                    null)) {
                showTip("请先选择颜色");
            } else if ((selectedStyle != null) && (selectedStyle.size == null) && (selectedStyle
                    .color != null)) {
                // 检验是否是服装
                if (goodsInfo.isCloting == 1) {
                    showTip("请选择商品尺码");
                } else {
                    showTip("请选择商品规格");
                }
            } else {
                return true;
            }
        } else {
            // 检验是否是服装
            if (goodsInfo.isCloting == 1) {
                showTip("请选择商品尺码和颜色");
            } else {
                showTip("请选择商品规格和颜色");
            }
        }

        return false;
    }

    // 获取用户所在地区
    protected void loadRegion() {
        // A saved default region takes priority over the location service.
        String provinceCode = (String) PreferenceUtils.get(this, "operate_record_name",
                "default_region_id", String.class);
        if (!TextUtils.isEmpty(provinceCode)) {
            region = AddressStore.load(activity);
        } else if (Huimai365Application.locationService != null) {
            LocationHolder.Address address = Huimai365Application.locationService.getAddress();
            RegionEntity province = null;
            // Each level is looked up only after the level above resolved; a lookup that fails
            // resets region to empty.
            if (address.provinceId != null) {
                province = regionDao.getProvince(address.provinceId);
                if (province != null) {
                    region.setProvinceName(province.getProvinceName());
                    region.setProvinceId(province.getProvinceId());
                } else {
                    region = new RegionEntity();
                }

            }
            RegionEntity city = null;
            // Example: province found but city not gives an empty region, and the district step is
            // skipped because city is null.
            if ((province != null) && (address.cityId != null)) {
                city = regionDao.getCity(address.cityId);
                if (city != null) {
                    region.setCityName(city.getCityName());
                    region.setCityId(city.getCityId());
                } else {
                    region = new RegionEntity();
                }

            }
            if ((city != null) && (address.districtId != null)) {
                RegionEntity district = regionDao.getDistrict(address.districtId);
                if (district != null) {
                    region.setDistrictName(district.getDistrictName());
                    region.setDistrictId(district.getDistrictId());
                } else {
                    region = new RegionEntity();
                }
            }
        }
    }

    /**
     * 加载更多的分页信息
     */
    @Override
    protected void loadMore() {
        // 首先禁止加载更多
        canLoadMore = false;
        // Cancels a page request that is still running before starting the next one.
        if ((loadMoreTask != null) && (loadMoreTask.getStatus() != AsyncTask.Status.FINISHED)) {
            loadMoreTask.cancel(true);
        }
        loadMoreTask = new BaseAsyncTask<Void, Void, List<AttentionGoodsBean>>() {

            @Override
            protected List<AttentionGoodsBean> doInBackground(Void... params) {
                List<AttentionGoodsBean> items = null;
                // The page number advances inside the task, starting from the value loadGoods
                // reset to 1.
                pageIndex++;
                HashMap<String, String> nameValuePairs = new HashMap<String, String>();
                nameValuePairs.put("userName", Huimai365Application.currentUser.userName);
                nameValuePairs.put("pageIndex", pageIndex + "");
                nameValuePairs.put("pageSize", pageSize + "");
                String result = ApiClient.get("getFavoriteGoods", nameValuePairs);
                if (result == null) {
                    showError(-1, null);
                } else {
                    try {
                        if (JsonUtils.isError(result)) {
                            String errMessage = JsonUtils.getString(result, "err_msg");
                            // Unlike the first page, a server error message here goes to
                            // showError.
                            showError(-2, errMessage);
                        } else {
                            String code = JsonUtils.getString(result, "code");
                            if ("0".equals(code)) {
                                String info = JsonUtils.getString(result, "info");
                                String count = JsonUtils.getString(info, "count");
                                if (!TextUtils.isEmpty(count)) {
                                    totalCount = Integer.parseInt(count);
                                }
                                String infoJson = JsonUtils.getString(info, "list");
                                Type type = new TypeToken<ArrayList<AttentionGoodsBean>>() {
                                }.getType();
                                Gson gson = new Gson();
                                items = gson.fromJson(infoJson, type);
                            } else {
                                ErrorLogger.log("UpcomingNewFragment", "The request json code " +
                                        "equals '0'.");
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        showError(-3, null);
                    }
                }
                return items;
            }

            @Override
            protected void onPostExecute(List<AttentionGoodsBean> response) {
                // Allows the next page request, even if this one failed.
                canLoadMore = true;
                // The lists are null after onDestroy, so a late result is dropped.
                if (children == null) {
                    return;
                }
                // An empty or failed page ends paging and shows the end message in the footer.
                if ((response == null) || (response.isEmpty())) {
                    noMoreData = true;
                    footerText.setText("只有这么多了～");
                    footerProgress.setVisibility(View.GONE);
                } else {
                    List<AttentionGoodsBean> subItems = children.get(0);
                    subItems.addAll(response);

                    // Appends to the single goods group and passes the children list to the
                    // adapter.
                    children.clear();
                    children.add(subItems);
                    adapter.setData(children);
                }
            }

        };
        loadMoreTask.executeTask();

    }

    @Override
    public void showLoading() {
        // Shows the loading layer and disables the edit button and tabs, so no switch or edit
        // starts while data loads.
        if (loadingLayout != null) {
            loadingLayout.setVisibility(View.VISIBLE);
        }
        editButton.setEnabled(false);
        goodsTab.setEnabled(false);
        brandTab.setEnabled(false);
        historyTab.setEnabled(false);
    }

    /**
     * Restores the default opaque background as well, undoing the transparent one set by
     * removeItem.
     */
    public void hideLoading() {
        if (loadingLayout != null) {
            loadingLayout.setVisibility(View.GONE);
            loadingLayout.setBackgroundColor(getResources().getColor(R.color._f0f0f0));
        }
        editButton.setEnabled(true);
        goodsTab.setEnabled(true);
        brandTab.setEnabled(true);
        historyTab.setEnabled(true);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only these two request and result pairs cause a reload; any other result leaves the list
        // unchanged.
        if ((requestCode == 11) && (resultCode == 13)) {
            loadGoods();
        }

        if ((requestCode == 12) && (resultCode == 14)) {
            loadBrands();
        }
    }

    @Override
    public void onClick(View v) {
        NBSEventTrace.onClickEvent(v);
        switch (v.getId()) {
            case R.id.attention_back_id:
                finish();
                break;
            case R.id.tv_att_eid:
                // Toggles edit mode on the adapter and stores it under the current tab, so
                // updateEditState can restore it later.
                if (!isEditMode) {
                    editButton.setText("完成");
                    isEditMode = true;
                    adapter.setEditMode(isEditMode);
                } else {
                    editButton.setText("编辑");
                    isEditMode = false;
                    adapter.setEditMode(isEditMode);
                }
                if ("goods".equals(type)) {
                    isGoodsEdit = isEditMode;
                } else if (type.equals("brand")) {
                    isBrandEdit = isEditMode;
                } else if (type.equals("history")) {
                    isHistoryEdit = isEditMode;
                }
                break;
            case R.id.bt_attention_goods:
                // A tap on the tab already shown does nothing; other tabs record analytics,
                // restore their edit state, restyle all three tabs and load.
                if (!"goods".equals(type)) {
                    MobclickAgent.onEvent(this, "ATTENTION_GOODS_CLICKED");
                    StatService.onEvent(this, "ATTENTION_GOODS_CLICKED", "无");
                    type = "goods";
                    // 刷新编辑状态
                    updateEditState();
                    goodsTab.setBackgroundResource(R.drawable.bg_attention_left_selected);
                    goodsTab.setTextColor(getResources().getColor(R.color._ffffff));
                    brandTab.setBackgroundResource(R.drawable.bg_attention_middle);
                    brandTab.setTextColor(getResources().getColor(R.color._222222));
                    historyTab.setBackgroundResource(R.drawable.bg_attention_right);
                    historyTab.setTextColor(getResources().getColor(R.color._222222));

                    loadGoods();
                }
                break;
            case R.id.bt_attention_prid:
                if (!"brand".equals(type)) {
                    MobclickAgent.onEvent(this, "ATTENTION_BRAND_CLICKED");
                    StatService.onEvent(this, "ATTENTION_BRAND_CLICKED", "无");
                    type = "brand";
                    // 刷新编辑状态
                    updateEditState();
                    goodsTab.setBackgroundResource(R.drawable.bg_attention_left);
                    goodsTab.setTextColor(getResources().getColor(R.color._222222));
                    brandTab.setBackgroundResource(R.drawable.bg_attention_middle_selected);
                    brandTab.setTextColor(getResources().getColor(R.color._ffffff));
                    historyTab.setBackgroundResource(R.drawable.bg_attention_right);
                    historyTab.setTextColor(getResources().getColor(R.color._222222));

                    loadBrands();
                }
                break;

            case R.id.bt_attention_history:
                if (!"history".equals(type)) {
                    MobclickAgent.onEvent(this, "ATTENTION_HISTORY_CLICKED");
                    StatService.onEvent(this, "ATTENTION_HISTORY_CLICKED", "无");
                    type = "history";
                    // 刷新编辑状态
                    updateEditState();
                    goodsTab.setBackgroundResource(R.drawable.bg_attention_left);
                    goodsTab.setTextColor(getResources().getColor(R.color._222222));
                    brandTab.setBackgroundResource(R.drawable.bg_attention_middle);
                    brandTab.setTextColor(getResources().getColor(R.color._222222));
                    historyTab.setBackgroundResource(R.drawable.bg_attention_right_selected);
                    historyTab.setTextColor(getResources().getColor(R.color._ffffff));
                    loadHistory();
                }
                break;
            case R.id.tv_goto_home:
                Intent intent = new Intent(this, HomeActivity.class);
                startActivity(intent);
                finish();
                break;
            case R.id.network_layout_id:
                // The network prompt retries the current tab only when a network is now available.
                if (ApiClient.isNetworkAvailable(this)) {
                    loadCurrent();
                }
                break;
            case R.id.iv_shopping_cart_sub_id:
                // Quantity stays at least 1; with color and size chosen each change checks stock
                // again.
                if (quantity > 1) {
                    quantity--;
                    countText.setText(quantity + "");
                    if ((selectedStyle != null) && (selectedStyle.color != null) && (selectedStyle
                            .size != null)) {
                        loadStock(true);
                    }
                    if (quantity == 1) {
                        subButton.setEnabled(false);
                    }
                }
                break;
            case R.id.iv_shopping_cart_add_id:
                // Any tap on add enables subtract, since the quantity will be above 1.
                if (!subButton.isEnabled()) {
                    subButton.setEnabled(true);
                }
                // Quantity is capped at 6; at 6 the add button changes its background, and further
                // taps show a toast.
                if (quantity < 6) {
                    quantity++;
                    countText.setText(quantity + "");
                    if ((selectedStyle != null) && (selectedStyle.color != null) && (selectedStyle
                            .size != null)) {
                        loadStock(true);
                    }
                    if (quantity == 6) {
                        addButton.setBackgroundResource(R.drawable
                                .product_detail_add_num_enable);
                    }
                } else {
                    ToastUtils.show(activity, "数量有限，最多只能订购6件！");
                }
                break;
            case R.id.ll_cancel_popupwindow:
                popupWindow.dismiss();
                break;
            case R.id.tv_popup_product_detail_add_shoppingcart:
                String addShoppingCartEvent = "无";
                if ("goods".equals(type)) {
                    addShoppingCartEvent = "关注商品列表页－加入购物车按钮被点击";
                } else if ("history".equals(type)) {
                    addShoppingCartEvent = "浏览历史列表页－加入购物车按钮被点击";
                }
                HashMap<String, String> addShoppingCartEventId = new HashMap<String, String>();
                addShoppingCartEventId.put("addShoppingCartEventID", addShoppingCartEvent);
                MobclickAgent.onEvent(this, "ADD_SHOPPING_CART_CLICKED");
                StatService.onEvent(this, "ADD_SHOPPING_CART_CLICKED", addShoppingCartEvent);
                // The popup's confirm button adds without the fly animation and shows a toast
                // instead.
                confirmAndAdd(false);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Views are set up before readIntent styles the tabs, and the region and popup work starts
        // before the first load.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_attention_history);
        activity = this;

        initViews();
        readIntent();
        // 初始化地区dao
        initRegionDao();
        loadCurrent();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the list data so late task results see null and return early.
        adapter = null;
        groups = null;
        children = null;
    }

    @Override
    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
        // Returning true consumes group clicks, so groups cannot be collapsed by tapping their
        // headers.
        return true;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // In edit mode back leaves edit mode and stores that for the current tab; returning
            // false leaves the activity open.
            if (isEditMode) {
                editButton.setText("编辑");
                isEditMode = false;
                adapter.setEditMode(isEditMode);
                if ("goods".equals(type)) {
                    isGoodsEdit = isEditMode;
                } else if (type.equals("brand")) {
                    isBrandEdit = isEditMode;
                } else if (type.equals("history")) {
                    isHistoryEdit = isEditMode;
                }
                // The event is reported as not handled and the super call is skipped, so the
                // screen stays.
                return false;
            } else {
                finish();
            }

        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Cancelling makes the detail callback skip storing the result and the styles request.
        if (goodsDetailTask != null) {
            goodsDetailTask.cancel(true);
            goodsDetailTask = null;
        }
    }

    public void showSelectColorSizePopupWindow(View view) {
        // 显示窗口
        deliverContent.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
        popupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
    }
}
