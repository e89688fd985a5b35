/*
 * Shows one brand's goods as a paged, sortable and filterable list, along with a sale countdown
 * and a favourite toggle for the brand. The brand id arrives in the launching intent. Goods pages
 * come from a background task that appends each result to goodsList and rebuilds the adapter rows,
 * and reaching the list's end while idle requests the next page. Each successful page also starts
 * a separate background task for the brand summary, which sets the favourite icon and supplies the
 * share data. The summary and favourite tasks share one task field, so only one of them runs at a
 * time. The sort tabs, the category filter and clearing that filter each reset pageNo and reload
 * from the first page.
 */
package com.selvivik.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.selvivik.R;
import com.selvivik.adapter.GoodsListAdapter3;
import com.selvivik.analytics.EventTracker;
import com.selvivik.bean.BrandEntity;
import com.selvivik.bean.BrandGoodsEntity;
import com.selvivik.compere.bean.FilterStyleBean;
import com.selvivik.bean.GoodsSummaryInfo;
import com.selvivik.bean.ShareContentEntity;
import com.selvivik.compere.bean.ShareEntity;
import com.selvivik.bean.annotation.PageDesc;
import com.selvivik.share.BaseShareActivity;
import com.selvivik.util.ApiClient;
import com.selvivik.util.DeviceUtils;
import com.selvivik.util.JsonFieldUtil;
import com.selvivik.util.ListUtil;
import com.selvivik.util.LogUtils;
import com.selvivik.util.ScreenUtils;
import com.selvivik.util.StringUtils;
import com.selvivik.util.TimeUtils;
import com.selvivik.util.ViewUtils;
import com.selvivik.widget.CategoryNavigator;
import com.selvivik.widget.LoadingDialog;
import com.selvivik.widget.PullToRefreshView;
import com.networkbench.agent.impl.instrumentation.NBSAsyncTaskInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

import java.util.ArrayList;
import java.util.List;

/**
 * Screen activity. The page-description annotation supplies the names reported for page analytics,
 * and the share flow comes from the superclass.
 */
@PageDesc(umengDesc = "brand_goods_list_page", baiduStatsDesc = "brand_goods_list_page")
public class BrandGoodsActivity extends BaseShareActivity implements View.OnClickListener {
    ImageView collectIcon;
    private LinearLayout filterLabelLayout;
    private TextView filterLabelText;
    private ImageView filterLabelIcon;
    private LinearLayout stockFilterLayout;
    private ImageView stockFilterIcon;
    private TextView stockFilterText;
    private LinearLayout priceFilterLayout;
    private ImageView priceFilterIcon;
    private TextView priceFilterText;
    private LinearLayout discountFilterLayout;
    private ImageView discountFilterIcon;
    private TextView discountFilterText;
    private LinearLayout otherFilterLayout;
    private ImageView filterDividerIcon;
    private View headerView;
    private TextView remainTimeText;
    private LinearLayout remainTimeLayout;
    private View noNetworkView;
    /**
     * The running goods page task. loadGoodsPage returns early while it is pending or running, so
     * at most one page request is in flight.
     */
    private AsyncTask<Void, Void, List<BrandGoodsEntity[]>> goodsTask;
    /**
     * Used by both startSummaryTask and startCollectTask, so a favourite toggle cannot start while
     * a summary load is pending or running, and the reverse holds too.
     */
    private AsyncTask<Void, Void, Object> summaryTask;
    /**
     * pageNo is reset to this value to restart paging, and loadGoodsPage clears goodsList when it
     * sees it.
     */
    private final int firstPageNo = 1;
    private final int pageIncrement = 2;
    /**
     * Items requested per page. A page that returns fewer items than this sets noMoreData.
     */
    private final int pageSize = 30;
    /**
     * Page number for the next request. It is incremented only after a page returns goods, so a
     * failed or empty page is requested again on the next attempt.
     */
    int pageNo = firstPageNo;
    /**
     * Total item count from the last goods request, read by ApiClient under the tag
     * "brandTotalCount". The scroll progress is capped at this value.
     */
    int totalCount;
    ArrayList<FilterStyleBean> filterStyles = new ArrayList<FilterStyleBean>();
    /**
     * Seconds left on the brand countdown, taken from the first item of each loaded page.
     * countdownRunnable decrements it once a second, and the countdown bar is shown only while it
     * is above zero.
     */
    private int remainSeconds = 0;
    /**
     * True once the last page is known to be loaded. While it is set, reaching the list end shows
     * the end-of-list footer text and loads nothing.
     */
    boolean noMoreData = false;

    private PullToRefreshView refreshView;
    ListView listView;
    GoodsListAdapter3 goodsAdapter;
    RelativeLayout emptyView;
    TextView titleText;
    TextView promotionSloganText;
    LoadingDialog loadingView;
    TextView footerText;
    View footerView;
    ProgressBar footerProgress;
    BrandEntity brandEntity;
    /**
     * Every goods item loaded for the current filter and sort, in page order. The adapter never
     * holds this list directly; it is regrouped into rows with ListUtil.toRows each time it
     * changes.
     */
    List<BrandGoodsEntity> goodsList = new ArrayList<BrandGoodsEntity>();
    String brandId;
    String brandTitle;
    /**
     * Category chosen on the filter screen. A null value or the "全部" category means no filter: the
     * request sends an empty category id and the filter label is hidden.
     */
    FilterStyleBean filterCategory;
    /**
     * Sort code sent with each goods request: "" for none, "1" or "2" from the price tab, "3" or
     * "4" from the discount tab. Only one tab's code is active at a time.
     */
    String sortOrder = "";
    /**
     * Stock sort flag sent as a string with each request. toggleStockSort flips it between 0 and
     * 1.
     */
    int stockSortState = 0;
    ShareContentEntity shareContent;
    protected boolean isIdle = true;
    /**
     * Chooses the action taken after login and on a favourite click: 1 reloads the brand summary,
     * and any other value toggles the favourite.
     */
    int pendingAction = 0;

    /**
     * Countdown markup with grey labels and darker numbers. It starts at all zeros and
     * buildCountdownHtml replaces it on each tick.
     */
    private String countdownHtml =
            "<font color=#999999>还剩</font><font color=#666666>0</font><font color=#999999>天</font><font color=#666666>0</font><font color=#999999>时</font><font color=#666666>0</font><font color=#999999>分</font><font color=#666666>0</font><font color=#999999>秒</font>";
    /**
     * When true, onResume reports a page view.
     */
    boolean needRefresh = false;


    /**
     * Reads brandId and brandTitle from the current intent and loads the first page. Without a
     * brand id it only closes the loading dialog, so the screen stays empty. Callers must set
     * pageNo to firstPageNo first if the list should restart.
     */
    private void readIntent() {
        Intent intent = getIntent();
        if (StringUtils.isEmpty(intent))
            return;
        brandId = intent.getStringExtra("brandId");
        brandTitle = intent.getStringExtra("brandTitle");
        if (StringUtils.isEmpty(brandId)) {
            if (null != loadingView) {
                loadingView.dismiss();
            }
            return;
        } else {
            loadGoodsPage();
        }
    }


    /**
     * Finds every view, wires the click targets, shows the loading dialog and attaches an adapter.
     * It must run before readIntent, because loadGoodsPage uses the footer views, the no-network
     * view and the loading dialog created here.
     */
    private void bindViews() {
        emptyView = (RelativeLayout) findViewById(R.id.search_result_no_data_id);
        noNetworkView = findViewById(R.id.brand_goods_no_net_work_view);
        refreshView = (PullToRefreshView) findViewById(R.id.brand_goods_refresh_id);
        listView = (ListView) findViewById(R.id.brand_goods_listview_id);
        titleText = (TextView) findViewById(R.id.tv_brand_goods_title_id);

        promotionSloganText = (TextView) findViewById(R.id.tv_brand_goods_promotion_slogan_id);
        promotionSloganText.setVisibility(View.GONE);
        collectIcon = (ImageView) findViewById(R.id.iv_brand_goods_collect_id);
        filterLabelLayout = (LinearLayout) findViewById(R.id.ll_brand_goods_filter_after_label_id);
        filterLabelText = (TextView) findViewById(R.id.tv_brand_goods_filter_after_label_id);
        filterLabelIcon = (ImageView) findViewById(R.id.iv_brand_goods_filter_after_label_id);
        stockFilterLayout = (LinearLayout) findViewById(R.id.ll_brand_goods_filter_stock_id);
        stockFilterIcon = (ImageView) findViewById(R.id.iv_brand_goods_filter_stock_id);
        stockFilterText = (TextView) findViewById(R.id.tv_brand_goods_filter_stock_id);
        priceFilterLayout = (LinearLayout) findViewById(R.id.ll_brand_goods_filter_price_id);
        priceFilterIcon = (ImageView) findViewById(R.id.iv_brand_goods_filter_price_id);
        priceFilterText = (TextView) findViewById(R.id.tv_brand_goods_filter_price_id);
        discountFilterLayout =
                (LinearLayout) findViewById(R.id.ll_brand_goods_filter_discount_id);
        discountFilterIcon = (ImageView) findViewById(R.id.iv_brand_goods_filter_discount_id);
        discountFilterText = (TextView) findViewById(R.id.tv_brand_goods_filter_discount_id);
        otherFilterLayout = (LinearLayout) findViewById(R.id.ll_brand_goods_filter_other_id);
        filterDividerIcon = (ImageView) findViewById(R.id.iv_brand_goods_filter_divider_id);
        // Runs after all the tab views are found, because it measures each of them.
        adjustFilterPadding();
        findViewById(R.id.iv_brand_goods_return_id).setOnClickListener(this);
        findViewById(R.id.iv_brand_goods_share_id).setOnClickListener(this);
        findViewById(R.id.fl_brand_goods_collect_id).setOnClickListener(this);
        stockFilterLayout.setOnClickListener(this);
        priceFilterLayout.setOnClickListener(this);
        discountFilterLayout.setOnClickListener(this);
        otherFilterLayout.setOnClickListener(this);
        filterLabelIcon.setOnClickListener(this);
        // Stays visible until the first goods request returns, or until readIntent finds no brand
        // id.
        loadingView = new LoadingDialog(this);
        loadingView.show();

        addHeaderView();
        addFooterView();

        // The adapter starts with the rows of the still-empty goodsList. Later pages replace its
        // data through replaceData.
        goodsAdapter = new GoodsListAdapter3(BrandGoodsActivity.this, ListUtil.toRows(goodsList));
        listView.setAdapter(goodsAdapter);
    }

    /**
     * Adds the countdown bar as a list header, hidden until startCountdown finds remaining time.
     */
    private void addHeaderView() {
        headerView = View.inflate(this, R.layout.brand_goods_activity_header_layout, null);
        remainTimeText = (TextView) headerView.findViewById(R.id.tv_brand_goods_header_remain_time_id);
        remainTimeLayout = (LinearLayout) headerView.findViewById(R.id.ll_brand_goods_header_remain_time_layout_id);
        remainTimeLayout.setVisibility(View.GONE);
        // Passing false makes the header unselectable. Because of this header, the scroll code
        // subtracts getHeaderViewsCount from list positions.
        listView.addHeaderView(headerView, null, false);
    }

    /**
     * Wires pull-to-refresh, item clicks and scrolling. It must follow bindViews and
     * initRefreshHelper, because it uses goodsAdapter here and the scroll listener uses
     * categoryNavigator.
     */
    private void bindListeners() {
        noNetworkView.setOnClickListener(this);
        refreshView.initFooter();
        refreshView.setOnFooterRefreshListener(new PullToRefreshView.OnFooterRefreshListener() {

            @Override
            public void onFooterRefresh(PullToRefreshView view) {
                view.loadMore();
            }
        });

        refreshView.initHeader();
        refreshView.setOnHeaderRefreshListener(new PullToRefreshView.OnHeaderRefreshListener() {

            @Override
            public void onHeaderRefresh(PullToRefreshView view) {
                view.refresh();
            }
        });

        goodsAdapter.setOnGoodsClickListener(new GoodsListAdapter3.OnGoodsClickListener() {

            @Override
            public void onGoodsClick(View view, BrandGoodsEntity goods) {
                trackEvent("BRAND_GOODS_LIST_ALL_CLICKED", "childEventId",
                        "商品被点击总数");
                openGoodsDetail(goods);
            }
        });
        // Paging is driven by this listener: reaching the end while idle loads the next page.
        listView.setOnScrollListener(scrollListener);
    }

    /**
     * 更新上报
     */
    final void reportPageView() {
        // Sends the page-view event with the brand title and id, the device id, and a null value
        // in the fifth position.
        EventTracker.trackPage(this, "plist",
                "plist_page",
                brandTitle, brandId, null,
                DeviceUtils.getDeviceId(this));
    }


    /**
     * Rebuilds countdownHtml from four strings read by position as days, hours, minutes and
     * seconds. For example, {"1","2","3","4"} renders as 还剩1天2时3分4秒, and fewer than four values
     * throws an index exception.
     */
    public String buildCountdownHtml(String... timeTvList) {
        countdownHtml =
                "<font color=#999999>还剩</font><font color=#666666>" + timeTvList[0]
                        + "</font><font color=#999999>天</font><font color=#666666>" + timeTvList[1]
                        + "</font><font color=#999999>时</font><font color=#666666>" + timeTvList[2]
                        + "</font><font color=#999999>分</font><font color=#666666>" + timeTvList[3]
                        + "</font><font color=#999999>秒</font>";
        return countdownHtml;
    }


    /**
     * Adds the footer only once, because the list's footer count is checked first. The footer
     * starts hidden and the scroll listener reveals it at the list end.
     */
    @Override
    public void addFooterView() {
        if (listView.getFooterViewsCount() == 0) {
            footerView = View.inflate(this, R.layout.listview_footer, null);
            footerText = (TextView) footerView.findViewById(R.id.tv_footerview);
            footerProgress = (ProgressBar) footerView.findViewById(R.id.pb_footerview);
            listView.addFooterView(footerView, null, false);
            footerView.setVisibility(View.GONE);
        }
    }


    /**
     * Opens the detail screen for one item, passing only its goods id inside a GoodsSummaryInfo.
     * An isOverSea value of 0 opens the domestic detail screen and 1 opens the overseas one.
     */
    public void openGoodsDetail(BrandGoodsEntity goods) {
        GoodsSummaryInfo goodsSummaryInfo = new GoodsSummaryInfo();
        goodsSummaryInfo.goodsId = goods.getGoodsId();
        Intent intent = null;
        switch (goods.getIsOverSea()) {
            case 0:
                intent = new Intent(this, ProductDetailActivity.class);
                break;
            case 1:
                intent = new Intent(this, OverseasProductDetailActivity.class);
                break;
            default:
                break;
        }
        intent.putExtra("goodsSummaryInfo", goodsSummaryInfo);
        startActivity(intent);
    }


    /**
     * Shows the chosen category's name above the list, or hides the label when there is no filter
     * or the category is "全部".
     */
    public void updateFilterLabel() {
        if (StringUtils.isEmpty(filterCategory) || "全部".equals(filterCategory.getCatName())) {
            filterLabelLayout.setVisibility(View.GONE);
        } else {
            filterLabelLayout.setVisibility(View.VISIBLE);
            filterLabelText.setText(filterCategory.getCatName());
        }
    }


    /**
     * Reads the "remain" field from the item's info JSON into remainSeconds. A parse failure is
     * printed and ignored, and an empty value leaves the previous count.
     */
    public void parseRemainSeconds(BrandGoodsEntity goods) {
        try {
            String remain = JsonFieldUtil.getString(goods.getInfo(), "remain");
            if (!StringUtils.isEmpty(remain)) {
                remainSeconds = Integer.valueOf(remain);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Creates the category navigator with the inherited handler. Its live-click callback refreshes
     * the adapter, scrolls back to the top and shows the navigator hint.
     */
    public void initRefreshHelper() {
        categoryNavigator = new CategoryNavigator();
        categoryNavigator.init(this, null, handler, null);
        categoryNavigator.setOnLiveClickListener(new CategoryNavigator.LiveClickListener() {

            @Override
            public void onLiveClick() {
                if (null != listView && null != goodsAdapter) {
                    goodsAdapter.notifyDataSetChanged();
                    listView.setSelection(0);
                    categoryNavigator.setHintVisible(true, true);
                }

            }
        });
    }


    /**
     * Spreads the four filter tabs evenly over the screen width.
     */
    public void adjustFilterPadding() {
        ViewUtils.measure(stockFilterLayout);
        ViewUtils.measure(priceFilterLayout);
        ViewUtils.measure(discountFilterLayout);
        ViewUtils.measure(otherFilterLayout);
        ViewUtils.measure(filterDividerIcon);
        int stockFilterWidth = stockFilterLayout.getMeasuredWidth();
        int priceFilterWidth = priceFilterLayout.getMeasuredWidth();
        int discountFilterWidth = discountFilterLayout.getMeasuredWidth();
        int otherFilterWidth = otherFilterLayout.getMeasuredWidth();
        int dividerWidth = filterDividerIcon.getMeasuredWidth();
        final int screenWidth = ScreenUtils.getScreenWidth(this);
        // Four tabs each padded on both sides give eight paddings, which share the width left
        // after the tabs and three dividers. For example, a 1080px screen with 150px tabs and 2px
        // dividers gives (1080 - 600 - 6) / 8 = 59px, with integer division dropping the
        // remainder.
        int padding =
                (screenWidth
                        - stockFilterWidth
                        - priceFilterWidth
                        - otherFilterWidth
                        - discountFilterWidth
                        - dividerWidth * 3) / 8;
        stockFilterLayout.setPadding(padding, stockFilterLayout.getPaddingTop(), padding,
                stockFilterLayout.getPaddingBottom());
        priceFilterLayout.setPadding(padding, priceFilterLayout.getPaddingTop(), padding,
                priceFilterLayout.getPaddingBottom());
        discountFilterLayout.setPadding(padding, discountFilterLayout.getPaddingTop(), padding,
                discountFilterLayout.getPaddingBottom());
        otherFilterLayout.setPadding(padding, otherFilterLayout.getPaddingTop(), padding,
                otherFilterLayout.getPaddingBottom());
    }

    /**
     * Loads the brand summary in the background unless the shared task is pending or running. On
     * success it stores brandEntity, which later drives the favourite icon and sharing. A failure
     * shows the not-connected toast.
     */
    public void startSummaryTask() {
        if (null != summaryTask) {
            switch (summaryTask.getStatus()) {
                case PENDING:
                case RUNNING:
                    return;
                case FINISHED:
                default:
                    break;
            }
        }

        summaryTask = new AsyncTask<Void, Void, Object>() {

            @Override
            protected Object doInBackground(Void... params) {
                Object modeObj;
                try {
                    modeObj = ApiClient.getBrandSummaryInfo(BrandGoodsActivity.this, brandId);
                } catch (Exception e) {
                    e.printStackTrace();
                    return null;
                }
                if (modeObj instanceof BrandEntity) {
                    brandEntity = (BrandEntity) modeObj;
                    return brandEntity;
                }
                return null;
            }

            @Override
            protected void onPostExecute(Object t) {
                // Reads the brandEntity field rather than the result, so a summary loaded earlier
                // still sets the icon even if this request failed.
                if (null != brandEntity) {
                    if (brandEntity.getState() == 1) {
                        collectIcon.setImageResource(R.drawable.icon_brand_collect_added);
                    } else {
                        collectIcon.setImageResource(R.drawable.icon_brand_collect_add);
                    }
                } else {
                    Toast.makeText(BrandGoodsActivity.this, R.string.network_not_connected,
                            Toast.LENGTH_SHORT).show();
                }
            }

        };
        summaryTask = NBSAsyncTaskInstrumentation.execute(summaryTask, new Void[0]);

    }

    /**
     * Toggles the favourite on the server with the current brandEntity state. On "success" it
     * flips that state between 0 and 1 locally, then updates the icon and toasts. Any other status
     * shows the failure message, and an exception shows the not-connected message.
     */
    public void startCollectTask() {
        if (null != summaryTask) {
            switch (summaryTask.getStatus()) {
                case PENDING:
                case RUNNING:
                    return;
                case FINISHED:
                default:
                    break;
            }
        }

        summaryTask = new AsyncTask<Void, Void, Object>() {
            String msg;

            @Override
            protected Object doInBackground(Void... params) {
                Object modeObj;
                try {
                    modeObj =
                            ApiClient.collectBrand(BrandGoodsActivity.this, brandId,
                                    brandEntity.getState());
                } catch (Exception e) {
                    msg = getString(R.string.network_not_connected);
                    e.printStackTrace();
                    return null;
                }
                if (modeObj instanceof String) {
                    String statusCode = (String) modeObj;
                    // The server is sent the state from before the flip, and the local copy
                    // changes only after a "success" reply.
                    if (statusCode.equals("success")) {
                        switch (brandEntity.getState()) {
                            case 0:
                                brandEntity.setState(1);
                                break;
                            case 1:
                                brandEntity.setState(0);
                                break;
                            default:
                                break;
                        }

                        return brandEntity;
                    } else {
                        msg = "收藏失败";
                        return null;
                    }
                }
                return null;
            }

            @Override
            protected void onPostExecute(Object t) {
                if (null != t) {
                    if (brandEntity.getState() == 1) {
                        collectIcon.setImageResource(R.drawable.icon_brand_collect_added);
                        Toast.makeText(BrandGoodsActivity.this, "收藏成功", Toast.LENGTH_SHORT).show();
                    } else {
                        collectIcon.setImageResource(R.drawable.icon_brand_collect_add);
                        Toast.makeText(BrandGoodsActivity.this, "收藏已取消", Toast.LENGTH_SHORT).show();
                    }
                } else if (!StringUtils.isEmpty(msg)) {
                    Toast.makeText(BrandGoodsActivity.this, msg, Toast.LENGTH_SHORT).show();
                }
            }

        };
        summaryTask = NBSAsyncTaskInstrumentation.execute(summaryTask, new Void[0]);


    }

    /**
     * Fetches the page pageNo with the current category, stock flag and sort code, and appends the
     * result. It returns early while a page task is pending or running. Without a network it shows
     * the no-network view and loads nothing.
     */
    public void loadGoodsPage() {
        if (null != goodsTask) {
            switch (goodsTask.getStatus()) {
                case PENDING:
                case RUNNING:
                    return;
                case FINISHED:
                default:
                    break;
            }
        }
        if (ApiClient.isNetworkAvailable(this)) {
            noNetworkView.setVisibility(View.GONE);
            noMoreData = false;
            footerText.setText("更多商品加载中...");
            footerProgress.setVisibility(View.VISIBLE);

            // A request for the first page starts a fresh list, which lets filter and sort changes
            // replace the shown goods instead of adding to them.
            if (pageNo == firstPageNo) {
                goodsList.clear();
            }
            goodsTask = new AsyncTask<Void, Void, List<BrandGoodsEntity[]>>() {
                String msg;
                List<BrandGoodsEntity> loadedGoods;

                @Override
                protected List<BrandGoodsEntity[]> doInBackground(Void... params) {
                    try {
                        String newStockSortState = String.valueOf(stockSortState);
                        String categoryId =
                                StringUtils.isEmpty(filterCategory) ? ""
                                        : filterCategory.getCatId();
                        loadedGoods =
                                ApiClient.getBrandGoodsList(BrandGoodsActivity.this, brandId,
                                        categoryId, newStockSortState, sortOrder, pageNo, pageSize);
                        // Read right after the list call, so it reflects that call's total.
                        totalCount = ApiClient.getTotalCountWithTag("brandTotalCount");
                        if (null != loadedGoods && loadedGoods.size() > 0) {
                            // The rows returned only signal success. onPostExecute appends the
                            // flat loadedGoods list and regroups the whole list.
                            return ListUtil.toRows(loadedGoods);
                        }
                    } catch (Exception e) {
                        msg = getString(R.string.network_not_connected);
                        e.printStackTrace();
                    }
                    return null;
                }

                @Override
                protected void onPostExecute(List<BrandGoodsEntity[]> goods) {
                    loadingView.dismiss();
                    if (null != goods && goods.size() > 0) {
                        emptyView.setVisibility(View.GONE);
                        goodsList.addAll(loadedGoods);
                        goodsAdapter.replaceData(ListUtil.toRows(goodsList));
                        goodsAdapter.notifyDataSetChanged();
                        // The page number advances only on a non-empty page. After the summary
                        // reload, the countdown and the filter label are refreshed from this page.
                        pageNo++;
                        startSummaryTask();
                        // The countdown comes from the "remain" value of the first item of the
                        // page just loaded. A missing or unparsable value leaves the previous
                        // remainSeconds in place.
                        parseRemainSeconds(loadedGoods.get(0));
                        updateFilterLabel();
                        startCountdown();
                    } else {
                        // With no filter, or the "全部" category, an empty result with no goods
                        // loaded shows both the empty view and the no-network view. Otherwise the
                        // current list is kept and the user only gets a toast.
                        if (goodsList.isEmpty() && (StringUtils.isEmpty(filterCategory)
                                || "全部".equals(filterCategory.getCatName()))) {
                            emptyView.setVisibility(View.VISIBLE);
                            startSummaryTask();
                            noNetworkView.setVisibility(View.VISIBLE);
                        } else {
                            Toast.makeText(BrandGoodsActivity.this, R.string.no_more_goods,
                                    Toast.LENGTH_SHORT).show();
                            noMoreData = true;
                            updateFilterLabel();
                            startCountdown();
                        }
                        // The countdown bar is hidden whenever no goods came back, even if
                        // startCountdown just showed it.
                        remainTimeLayout.setVisibility(View.GONE);
                    }
                    if (!StringUtils.isEmpty(msg)) {
                        Toast.makeText(BrandGoodsActivity.this, msg, Toast.LENGTH_SHORT).show();
                    }
                    // A full page of 30 leaves paging open, while 12 items or a failed request
                    // (counted as 0) sets noMoreData.
                    int goodSize = null == loadedGoods ? 0 : loadedGoods.size();
                    if (goodSize < pageSize) {
                        noMoreData = true;
                    }
                }

            };
            goodsTask = NBSAsyncTaskInstrumentation.execute(goodsTask, new Void[0]);
        } else {
            // No request is made. A click on the no-network view calls loadGoodsPage again.
            noNetworkView.setVisibility(View.VISIBLE);
            loadingView.dismiss();
        }
    }

    /**
     * Shows the current remaining time and schedules the first tick one second later, or hides the
     * bar when no time is left.
     */
    public void startCountdown() {
        if (remainSeconds > 0) {
            remainTimeLayout.setVisibility(View.VISIBLE);
            String[] timeTvList = TimeUtils.splitSeconds(remainSeconds);
            remainTimeText.setText(Html.fromHtml(buildCountdownHtml(timeTvList)));
            // Clearing every callback and message on the handler first keeps a single tick chain
            // running when a new page restarts the countdown.
            handler.removeCallbacksAndMessages(null);
            handler.postDelayed(countdownRunnable, 1000);
        } else {
            remainTimeLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Request code 1 returns from the category filter screen, and request code 2 returns from the
     * login flow started by a favourite click.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 1:
                if (resultCode == RESULT_OK) {
                    // A returned category replaces the filter and restarts paging from the first
                    // page. A missing category leaves the list as it is.
                    filterCategory = (FilterStyleBean) data.getSerializableExtra("filter_category_info");
                    if (!StringUtils.isEmpty(filterCategory)) {
                        updateFilterLabel();
                        pageNo = firstPageNo;
                        if (null == loadingView) {
                            loadingView = new LoadingDialog(BrandGoodsActivity.this);
                        }
                        loadingView.show();
                        loadGoodsPage();
                    }
                }
                break;

            case 2:
                // After a login, the favourite action that was requested is run again. Without a
                // login nothing happens.
                if (isLoggedIn())
                    switch (pendingAction) {
                        case 1:
                            startSummaryTask();
                            break;
                        default:
                            startCollectTask();
                    }
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View view) {
        NBSEventTrace.onClickEvent(view);
        switch (view.getId()) {
            case R.id.iv_brand_goods_return_id:
                finish();
                break;
            case R.id.iv_brand_goods_share_id:
                trackEvent("BRAND_SHARE_CLICKED");
                // Sharing needs the brand summary, which is loaded only after a goods page, so
                // until then only a toast is shown.
                if (null == brandEntity) {
                    showToast("获取品牌信息失败");
                } else {
                    ShareEntity share = new ShareEntity();
                    share.setShareText(brandEntity.getDesc());
                    share.setShareImgUrl(brandEntity.getPicUrl());
                    share.setShareUrl(brandEntity.getShareUrl());
                    share.setShareContentEntity(shareContent);
                    share(view, share);
                }
                break;
            case R.id.fl_brand_goods_collect_id:
                trackEvent("BRAND_COLLECTION_CLICKED");
                if (isLoggedIn()) {
                    switch (pendingAction) {
                        case 1:
                            startSummaryTask();
                            break;
                        default:
                            startCollectTask();
                    }
                } else {
                    // Request code 2 is matched in onActivityResult, which repeats the favourite
                    // action once the login succeeds.
                    startLoginForResult(2);
                }
                break;
            case R.id.ll_brand_goods_filter_stock_id:
                trackEvent("BRAND_GOODS_LIST_ALL_CLICKED", "childEventId",
                        "库存筛选按钮被点击");
                toggleStockSort();
                if (null == loadingView) {
                    loadingView = new LoadingDialog(this);
                }
                loadingView.show();
                pageNo = firstPageNo;
                loadGoodsPage();
                break;
            case R.id.ll_brand_goods_filter_price_id:
                trackEvent("BRAND_GOODS_LIST_ALL_CLICKED", "childEventId",
                        "价格筛选按钮被点击");
                togglePriceSort();
                // Tag 3 makes toggleDiscountSort reset only the discount tab's look to neutral
                // without touching sortOrder, so the price sort chosen above stays the active one.
                discountFilterIcon.setTag(Integer.valueOf(3));
                toggleDiscountSort();
                if (null == loadingView) {
                    loadingView = new LoadingDialog(this);
                }
                loadingView.show();
                pageNo = firstPageNo;
                loadGoodsPage();
                break;
            case R.id.ll_brand_goods_filter_discount_id:
                trackEvent("BRAND_GOODS_LIST_ALL_CLICKED", "childEventId",
                        "折扣筛选按钮被点击");
                toggleDiscountSort();
                // Same reset as the price case, in reverse: togglePriceSort with tag 3 clears the
                // price tab's look and keeps the discount code.
                priceFilterIcon.setTag(Integer.valueOf(3));
                togglePriceSort();
                if (null == loadingView) {
                    loadingView = new LoadingDialog(this);
                }
                loadingView.show();
                pageNo = firstPageNo;
                loadGoodsPage();
                break;
            case R.id.ll_brand_goods_filter_other_id:
                trackEvent("BRAND_GOODS_LIST_ALL_CLICKED", "childEventId",
                        "分类筛选按钮被点击");
                Intent intent = new Intent(this, FilterGoodsActivity.class);
                intent.putExtra("filter_style_tag", filterStyles);
                intent.putExtra("filter_category_info", filterCategory);
                // The current category and style list go to the filter screen. Its choice comes
                // back through request code 1.
                startActivityForResult(intent, 1);
                break;
            case R.id.iv_brand_goods_filter_after_label_id:
                trackEvent("BRAND_GOODS_LIST_ALL_CLICKED", "childEventId",
                        "清除分类筛选按钮被点击");
                filterLabelLayout.setVisibility(View.GONE);
                filterLabelText.setText("");
                // Clearing the category means the next request sends an empty category id, and the
                // reload below starts from the first page.
                filterCategory = null;
                if (null == loadingView) {
                    loadingView = new LoadingDialog(this);
                }
                loadingView.show();
                pageNo = firstPageNo;
                loadGoodsPage();
                break;
            case R.id.brand_goods_no_net_work_view:
                // Retries the current page without resetting pageNo.
                loadingView.show();
                loadGoodsPage();
                break;

        }
    }

    /**
     * Runs once a second on the handler. Each run decrements remainSeconds, redraws the text and
     * posts itself again. At zero it stops posting and hides the bar.
     */
    public Runnable countdownRunnable = new Runnable() {

        @Override
        public void run() {
            try {
                if (remainSeconds > 0) {
                    remainSeconds--;
                    String[] timeTvList = TimeUtils.splitSeconds(remainSeconds);
                    remainTimeText.setText(Html.fromHtml(buildCountdownHtml(timeTvList)));
                    handler.postDelayed(this, 1000);
                } else {
                    handler.removeCallbacksAndMessages(null);
                    handler.removeCallbacks(this);
                    remainTimeLayout.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Drives the navigator's progress while scrolling and loads the next page once scrolling stops
     * near the end.
     */
    private OnScrollListener scrollListener = new OnScrollListener() {

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                             int itemCount) {
            // Last visible position counted without the header. For example, with first 0, 10
            // visible and 1 header, it gives 9.
            int lastPosition = firstVisibleItem + visibleItemCount - listView.getHeaderViewsCount();
            LogUtils.e(logTag, goodsAdapter.getCount() + "lastPosition:" + lastPosition + "="
                    + firstVisibleItem + "+" + visibleItemCount + "-"
                    + listView.getHeaderViewsCount());

            // Progress is shown only once the adapter has 8 or more rows and the view is at least
            // 8 rows down. Otherwise, or while the navigator is already loading, loading is
            // stopped.
            if (null == goodsAdapter || goodsAdapter.getCount() < 8 || lastPosition < 8
                    || categoryNavigator.isLoading()) {
                categoryNavigator.stopLoading();
                return;
            }

            categoryNavigator.startLoading();
            // The row position is doubled and capped at totalCount. For example, 9 becomes 18, and
            // with totalCount 15 the progress is 15 of 15.
            lastPosition *= 2;
            if (lastPosition > totalCount) {
                lastPosition = totalCount;
            }
            categoryNavigator.setProgress(lastPosition, totalCount);
        }

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            // Falls back to the scrolled view's position, but listView is normally set, so the
            // header is subtracted from its position.
            int lastPosition = view.getLastVisiblePosition() + 1;
            if (null != listView) {
                lastPosition = listView.getLastVisiblePosition() + 1 - listView.getHeaderViewsCount();
            }

            switch (scrollState) {
                case OnScrollListener.SCROLL_STATE_FLING:
                case OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
                    // The hint is hidden only on the move from idle into scrolling, not on every
                    // scroll event.
                    if (isIdle)
                        categoryNavigator.setHintVisible(false, false);
                    isIdle = false;
                    return;

                case OnScrollListener.SCROLL_STATE_IDLE: {
                    isIdle = true;

                    if (null != goodsAdapter && goodsAdapter.getCount() >= 8 && lastPosition >= 8) {
                        categoryNavigator.showFooterHint();
                    } else {
                        categoryNavigator.setFooterEnabled(true);
                    }
                    categoryNavigator.stopLoading();

                    // Triggers near the end. With 15 adapter rows, a last visible position of 13
                    // or more either loads the next page or shows the end-of-list text.
                    if (view.getLastVisiblePosition() >= goodsAdapter.getCount() - 2) {
                        if (!noMoreData) {
                            if (footerView.getVisibility() == View.GONE) {
                                footerView.setVisibility(View.VISIBLE);
                            }
                            footerText.setText("更多商品加载中...");
                            footerProgress.setVisibility(View.VISIBLE);
                            loadGoodsPage();
                        } else {
                            footerText.setText("只有这么多了～");
                            footerProgress.setVisibility(View.GONE);
                            if (footerView.getVisibility() == View.GONE) {
                                footerView.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                    break;
                }

                default:
                    break;
            }
        }
    };


    /**
     * when be created
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters: the views and the adapter must exist before readIntent starts loading,
        // and the navigator must exist before the scroll listener can call it.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.brand_goods_activity_layout);
        bindViews();
        readIntent();
        initRefreshHelper();
        bindListeners();

    }

    /**
     * get Param
     */
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        // Restores the brand id and title saved below. It does not reload the goods.
        super.onRestoreInstanceState(savedInstanceState);
        if (null == savedInstanceState)
            return;
        brandId = savedInstanceState.getString("brandId");
        brandTitle = savedInstanceState.getString("brandTitle");
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only non-null values are saved, so a restore of a missing key reads null.
        if (null != brandId) {
            outState.putString("brandId", brandId);
        }
        if (null != brandTitle) {
            outState.putString("brandTitle", brandTitle);
        }
    }

    /**
     * when be destroyed
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the countdown chain so it does not keep posting to the handler after the screen is
        // gone.
        if (null != countdownRunnable) {
            handler.removeCallbacks(countdownRunnable);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        // A new brand intent restarts paging, so readIntent's load clears the old brand's goods.
        pageNo = firstPageNo;
        readIntent();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The page view is reported on resume only when needRefresh is set.
        if (needRefresh) {
            reportPageView();
        }
    }


    /**
     * Reads the current stock flag from the icon's tag, with no tag meaning 0, and flips it. 1
     * selects the icon and turns the text red, and 0 restores the default look. The caller then
     * reloads from the first page.
     */
    public void toggleStockSort() {
        if (null != stockFilterIcon.getTag()) {
            stockSortState = (Integer) stockFilterIcon.getTag();
        } else {
            stockSortState = 0;
        }
        switch (stockSortState) {
            case 0:
                stockSortState = 1;
                stockFilterIcon.setTag(stockSortState);
                stockFilterIcon.setSelected(true);
                stockFilterText.setTextColor(getResources().getColor(R.color._f70800));
                break;

            case 1:
                stockSortState = 0;
                stockFilterIcon.setTag(stockSortState);
                stockFilterIcon.setSelected(false);
                stockFilterText.setTextColor(getResources().getColor(R.color._222222));
                break;
        }
    }

    /**
     * Cycles the price tab through tags 0 → 1 (code "1", high to low icon) → 2 (code "2", low to
     * high icon) → 0 (code "", neutral). Each step overwrites sortOrder, which replaces any
     * discount sort.
     */
    public void togglePriceSort() {
        // priceSort 1降序 2升序
        int priceSortState = 0;
        if (null != priceFilterIcon.getTag()) {
            priceSortState = (Integer) priceFilterIcon.getTag();
        }
        switch (priceSortState) {
            case 0:
                sortOrder = "1";
                priceFilterIcon.setTag(1);
                priceFilterIcon.setBackgroundResource(R.drawable.icon_filter_price_high_to_low);
                priceFilterText.setTextColor(getResources().getColor(R.color._f70800));
                break;

            case 1:
                sortOrder = "2";
                priceFilterIcon.setTag(2);
                priceFilterIcon.setBackgroundResource(R.drawable.icon_filter_price_low_to_high);
                priceFilterText.setTextColor(getResources().getColor(R.color._f70800));
                break;
            case 2:
                sortOrder = "";
                priceFilterIcon.setTag(0);
                priceFilterIcon.setBackgroundResource(R.drawable.icon_filter_price_normal);
                priceFilterText.setTextColor(getResources().getColor(R.color._222222));
                break;
            // Tag 3 is set by a discount click. It returns the tab to tag 0 and the neutral look
            // while leaving sortOrder unchanged.
            case 3:
                priceFilterIcon.setTag(0);
                priceFilterIcon.setBackgroundResource(R.drawable.icon_filter_price_normal);
                priceFilterText.setTextColor(getResources().getColor(R.color._222222));
                break;
            default:
                break;
        }

    }

    /**
     * Cycles the discount tab through tags 0 → 1 (code "3") → 2 (code "4") → 0 (code ""), reusing
     * the price tab's icons. Setting sortOrder here replaces any price sort.
     */
    public void toggleDiscountSort() {
        // discountSort 3价格折扣降序 4价格折扣升序
        int discountSortState = 0;
        if (null != discountFilterIcon.getTag()) {
            discountSortState = (Integer) discountFilterIcon.getTag();
        }
        switch (discountSortState) {
            case 0:
                sortOrder = "3";
                discountFilterIcon.setTag(1);
                discountFilterIcon.setBackgroundResource(R.drawable.icon_filter_price_high_to_low);
                discountFilterText.setTextColor(getResources().getColor(R.color._f70800));
                break;
            case 1:
                sortOrder = "4";
                discountFilterIcon.setTag(2);
                discountFilterIcon.setBackgroundResource(R.drawable.icon_filter_price_low_to_high);
                discountFilterText.setTextColor(getResources().getColor(R.color._f70800));
                break;
            case 2:
                sortOrder = "";
                discountFilterIcon.setTag(0);
                discountFilterIcon.setBackgroundResource(R.drawable.icon_filter_price_normal);
                discountFilterText.setTextColor(getResources().getColor(R.color._222222));
                break;
            // Tag 3 is set by a price click. It resets only the look and tag of this tab, so the
            // price code in sortOrder stays.
            case 3:
                discountFilterIcon.setTag(0);
                discountFilterIcon.setBackgroundResource(R.drawable.icon_filter_price_normal);
                discountFilterText.setTextColor(getResources().getColor(R.color._222222));
                break;
            default:
                break;
        }
    }
}
