/*
 * Shows paged goods results for the keyword passed in the "word" intent extra. readKeyword sets
 * the title, checks the keyword and the network, and calls loadGoods. loadGoods starts a
 * SearchGoodsResultActivity$3 task unless one is pending or running, or unless goodsList already
 * holds totalCount items. fetchGoods sends the keyword, pageSize and pageIndex, takes the total
 * count from the first numeric answer, and parses the item list. The scroll listener asks for more
 * once the list stops near its end, and it drives the navigator's back-to-top button and item
 * counter.
 */
package com.selvivik.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.selvivik.R;
import com.selvivik.adapter.GoodsListAdapter;
import com.selvivik.bean.GoodsSummaryInfo;
import com.selvivik.bean.annotation.PageDesc;
import com.selvivik.statistics.EventTracker;
import com.selvivik.util.ApiClient;
import com.selvivik.util.DeviceUtils;
import com.selvivik.util.JsonUtils;
import com.selvivik.util.ListUtil;
import com.selvivik.util.LogUtils;
import com.selvivik.util.StringUtils;
import com.selvivik.util.ToastUtils;
import com.selvivik.widget.CategoryNavigator;
import com.selvivik.widget.LoadingDialog;
import com.networkbench.agent.impl.instrumentation.NBSAsyncTaskInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;

/**
 * @desription 搜索结果界面
 */
@PageDesc(baiduStatsDesc = "搜索结果界面", umengDesc = "search_result_activity_page")
public class SearchGoodsResultActivity extends BaseActivity {
    // 返回Button
    private ImageView returnButton;
    // 搜索词
    private TextView titleText;
    // 搜索结果List
    ListView resultListView;
    //无网络界面
    private View noNetworkView;
    ImageView noDataImage;
    //加载圈圈
    LoadingDialog loadingDialog;
    // 服务端请求参数
    private HashMap<String, String> paramsMap = new HashMap<String, String>();
    //搜索结果Adapter
    GoodsListAdapter resultAdapter;
    /**
     * Sent as pageSize with every request.
     */
    private final int pageSize = 20;
    /**
     * Page number sent in the next request, starting at 1.
     */
    int pageIndex = 1;
    private String keyword;
    private Activity activity;
    List<GoodsSummaryInfo> goodsList = new ArrayList<GoodsSummaryInfo>();
    /**
     * Last load task; loadGoods starts no other while this one is pending or running, so requests
     * never overlap.
     */
    private AsyncTask<Void, Void, List<GoodsSummaryInfo>> loadTask;
    private ProgressBar footerProgress;
    private TextView footerText;
    private View footerView;
    /**
     * Total result count from the server; 0 means not yet known, so loadGoods keeps loading and
     * fetchGoods still accepts a count.
     */
    int totalCount;
    /**
     * Tracks whether the list was idle before, so the navigator state is set only once when a
     * scroll starts.
     */
    private boolean isScrollIdle = true;
    /**
     * When true, onResume sends the search-result event again.
     */
    boolean hasLoaded = false;
    boolean isLoadingMore;

    /**
     * Loads only while more results can exist: with totalCount 45, a list of 40 loads again, while
     * a list of 45 stops. An unknown total of 0 always allows a load.
     */
    private void loadGoods(final boolean isFirstLoad) {
        if (totalCount == 0 || goodsList.size() < totalCount) {
            if (loadTask != null) {
                switch (loadTask.getStatus()) {
                    // A finished task falls through to default, so a new one may start.
                    case PENDING:
                    case RUNNING:
                        return;
                    default:
                        break;
                }
            }

            // The first-load flag is handed to the task.
            loadTask = new SearchGoodsResultActivity$3(this, isFirstLoad);

            NBSAsyncTaskInstrumentation.execute(loadTask, new Void[0]);
        }
    }

    final void trackSearchResult() {
        // totalCount is sent as a string together with the keyword and device info.
        EventTracker.trackEvent(this, "search_result", "search_page", keyword, null, null,
                DeviceUtils.getDeviceInfo(this), totalCount + "");
        LogUtils.info("SearchGoodsResultActivity", "BI统计 dataCount=" + totalCount);
    }

    /**
     * Creates and attaches the navigator. Its back-to-top click refreshes the adapter, jumps to
     * the first row and resets the navigator state.
     */
    private void initPaging() {
        navigator = new CategoryNavigator();
        navigator.init(this, null, navigatorContainer, null);
        navigator.attach();
        navigator.setOnBackTopListener(new CategoryNavigator.LiveClickListener() {

            @Override
            public void onClick() {
                if (resultListView != null && resultAdapter != null) {
                    resultAdapter.notifyDataSetChanged();
                    resultListView.setSelection(0);
                    navigator.setState(true, true);
                }
            }
        });
    }

    private void readKeyword() {
        keyword = getIntent().getStringExtra("word");
        if (TextUtils.isEmpty(keyword)) {
            // With no keyword the title keeps only its fixed prefix and nothing is loaded.
            titleText.setText("\u641C\u7D22");
            ToastUtils.show(activity, "请输入关键词再搜索");
        } else {
            titleText.setText("\u641C\u7D22" + keyword);
            // The network check comes before loadGoods; otherwise the no-network view is shown,
            // and its click calls this method again.
            if (ApiClient.isNetworkAvailable(this)) {
                noNetworkView.setVisibility(View.GONE);
                loadGoods(true);
            } else {
                noNetworkView.setVisibility(View.VISIBLE);
            }
        }

    }

    /**
     * The request returns its body directly, so this method waits for the network. Every failure
     * returns null after handleError: -1 for no response, -2 when JsonUtils reports an error, and
     * -3 when parsing throws.
     */
    final List<GoodsSummaryInfo> fetchGoods() {
        paramsMap.clear();
        paramsMap.put("goods_name", keyword);
        paramsMap.put("pageSize", "" + pageSize);
        paramsMap.put("pageIndex", "" + pageIndex);

        // This local list holds only the current page and shadows the goodsList field.
        List<GoodsSummaryInfo> goodsList = null;
        String responseJson = ApiClient.request("searchGoods", paramsMap);
        LogUtils.info("SearchGoodsResultActivity", responseJson);

        if (responseJson == null) {
            handleError(-1, null);
            return null;
        } else if (JsonUtils.hasError(responseJson)) {
            handleError(-2, null);
            return null;
        } else {
            try {
                String strInfo = JsonUtils.getString(responseJson, "info");
                String strCount = JsonUtils.getString(strInfo, "count");
                // The count is taken only while totalCount is 0. For example, a first answer of
                // "37" sets 37, and later pages leave it unchanged.
                if (totalCount == 0 && StringUtils.isNumeric(strCount)) {
                    totalCount = Integer.parseInt(strCount);
                }
                String strList = JsonUtils.getString(strInfo, "list");
                // An empty list string returns null without calling handleError, so the return
                // value alone cannot tell it apart from a failure.
                if (!TextUtils.isEmpty(strList)) {
                    Gson gson = new Gson();
                    // An anonymous TypeToken keeps the element type, which ArrayList.class would
                    // lose to erasure.
                    Type type = new TypeToken<ArrayList<GoodsSummaryInfo>>() {
                    }.getType();
                    goodsList = NBSGsonInstrumentation.fromJson(gson, strList, type);
                }
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
                handleError(-3, null);
                return null;
            } catch (JSONException e) {
                e.printStackTrace();
                handleError(-3, null);
                return null;
            }
        }
        return goodsList;
    }

    /**
     * 查询商品处理连接断网情况增加当点击界面再次加载
     */
    private void bindListeners() {
        noNetworkView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTrace.onClickEvent(v);
                // Retrying through readKeyword checks the keyword and the network again before
                // loading.
                readKeyword();
            }
        });
        returnButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTrace.onClickEvent(v);
                finish();
            }
        });

        // Records the click before opening the detail page for the tapped item.
        resultAdapter.setOnGoodsClickListener(new GoodsListAdapter.OnGoodsClickListener() {

            @Override
            public void onGoodsClick(View v, GoodsSummaryInfo info) {
                // BI统计
                trackClick("search_result_goods_item_clicked");
                // 进入商品详情
                openDetail(info);
            }
        });

    }

    private void initViews() {
        returnButton = (ImageView) findViewById(R.id.iv_search_result_return);
        noDataImage = (ImageView) findViewById(R.id.search_result_no_data_id);
        titleText = (TextView) findViewById(R.id.tv_search_content);
        resultListView = (ListView) findViewById(R.id.lv_content_result);
        noNetworkView = findViewById(R.id.search_goods_no_net_work_view);
        // The footer is added before setAdapter, which older Android versions require.
        addFooter();
        resultAdapter = new GoodsListAdapter(activity, ListUtil.toAdapterList(goodsList));
        resultListView.setAdapter(resultAdapter);
        // scrollListener is a field initializer, so it already exists when onCreate reaches this
        // line.
        resultListView.setOnScrollListener(scrollListener);
        loadingDialog = new LoadingDialog(activity);
    }

    @Override
    public void addFooter() {
        // The footer-count check means repeated calls attach only one footer.
        if (resultListView.getFooterViewsCount() == 0) {
            footerView = View.inflate(this, R.layout.listview_footer, null);
            // Hidden until showLoadingFooter or showNoMoreFooter makes it visible; added as not
            // selectable.
            footerView.setVisibility(View.GONE);
            footerProgress = (ProgressBar) footerView.findViewById(R.id.pb_footerview);
            footerText = (TextView) footerView.findViewById(R.id.tv_footerview);
            resultListView.addFooterView(footerView, null, false);
        }
    }

    public void showLoadingFooter() {
        // Does nothing until addFooter has created the footer.
        if (footerView != null) {
            footerText.setText("更多商品加载中...");
            footerView.setVisibility(View.VISIBLE);
            footerProgress.setVisibility(View.VISIBLE);
        }
    }

    public void showNoMoreFooter() {
        // Same as the loading footer, except that the spinner is hidden.
        if (footerView != null) {
            footerText.setText("只有这么多了～");
            footerView.setVisibility(View.VISIBLE);
            footerProgress.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The window feature must be requested before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.search_goods_result);
        activity = this;
        // The navigator must exist before scrolling can call it, and readKeyword runs last because
        // it needs titleText, noNetworkView and the adapter.
        initPaging();
        initViews();
        bindListeners();
        readKeyword();
    }

    @Override
    protected void onResume() {
        super.onResume();
        LogUtils.info("SearchGoodsResultActivity", "BI统计 onResume  isLoading=" + hasLoaded);
        // The result event is sent on resume only after a load has set hasLoaded.
        if (hasLoaded) {
            trackSearchResult();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    protected AbsListView.OnScrollListener scrollListener = new AbsListView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            // Adds 1 to turn the last visible index into a row count.
            int lastVisiblePos = view.getLastVisiblePosition() + 1;
            // State 0 is SCROLL_STATE_IDLE.
            if (scrollState == 0) {
                isScrollIdle = true;
                // Back-to-top shows only with at least 8 adapter items and 8 rows reached; for
                // example, a last visible index of 7 gives 8 and shows it.
                if (resultAdapter == null || resultAdapter.getCount() < 8 || lastVisiblePos < 8) {
                    navigator.hideBackTop(true);
                } else {
                    navigator.showBackTop();
                }

                navigator.refresh();

                // Loads the next page when the list stops within two rows of the adapter count;
                // with a count of 20, a last visible position of 18 or more triggers it.
                if (view.getLastVisiblePosition() >= resultAdapter.getCount() - 2
                        && !isLoadingMore) {
                    loadGoods(false);
                }
            } else {
                // On the first non-idle state after idle, the navigator is set once to false,
                // false.
                if (isScrollIdle) {
                    navigator.setState(false, false);
                }
                isScrollIdle = false;
            }


        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int
                totalItemCount) {
            // For example, 10 rows reached doubles to 20; with totalCount 15 the counter shows 15
            // of 15.
            int lastVisibleItemPos = firstVisibleItem + visibleItemCount;
            if ((resultAdapter != null && resultAdapter.getCount() >= 8 && lastVisibleItemPos >= 8)
                    && !navigator.isCounterDisabled()) {
                navigator.showCounter();
                int listViewTotalCount = lastVisibleItemPos * 2;
                if (listViewTotalCount > totalCount) {
                    listViewTotalCount = totalCount;
                }

                navigator.updateCounter(listViewTotalCount, totalCount);
            } else {
                navigator.refresh();
            }
        }
    };

    private void openDetail(GoodsSummaryInfo info) {
        Intent intent = new Intent();
        intent.putExtra("goodsSummaryInfo", info);
        // Items with isOversea equal to 1 open the overseas detail page; everything else,
        // including null, opens ProductDetailActivity.
        if (info != null && info.isOversea == 1) {
            intent.setClass(activity, OverseasProductDetailActivity.class);
        } else {
            intent.setClass(activity, ProductDetailActivity.class);
        }
        activity.startActivity(intent);
    }

}
