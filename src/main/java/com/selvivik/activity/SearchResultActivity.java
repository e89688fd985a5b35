/*
 * Shows paged search results for a keyword passed in the launching intent, in a list or a grid
 * that both display one shared goods list. onCreate builds the views, wires the listeners, reads
 * the keyword and starts the first fetch. Each fetch runs fetchGoods on a background thread and
 * appends its results to goodsList. It then advances pageIndex only when exactly pageSize items
 * came back; otherwise it sets noMoreData. Later pages load when the list stops scrolling near its
 * end or when the grid's pull-up footer fires. Background errors are posted to messageHandler so
 * their toasts appear on the main thread.
 */
package com.selvivik.activity;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.animation.AlphaAnimation;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mobstat.StatService;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.selvivik.launch.application.Huimai365Application;
import com.selvivik.R;
import com.selvivik.adapter.GoodsAdapter;
import com.selvivik.adapter.GoodsGridAdapter;
import com.selvivik.bean.GoodsInfo;
import com.selvivik.bean.annotation.PageDesc;
import com.selvivik.util.BaseAsyncTask;
import com.selvivik.util.HttpUtil;
import com.selvivik.util.JsonUtil;
import com.selvivik.util.Logger;
import com.selvivik.widget.LoadingDialog;
import com.selvivik.widget.PullToRefreshView;
import com.networkbench.agent.impl.instrumentation.NBSAsyncTaskInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.umeng.analytics.MobclickAgent;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;

/**
 * 搜索结果列表
 */
@PageDesc(baiduStatsDesc = "搜索结果界面", umengDesc = "search_result_activity_page")
public class SearchResultActivity extends PageReportBaseActivity implements OnClickListener {
    View contentView;
    GoodsAdapter listAdapter;
    GoodsGridAdapter gridAdapter;

    /**
     * Besides the request size, this is the threshold for paging: a page with exactly this many
     * items is taken to mean more may follow.
     */
    private final int pageSize = 10;// 每页显示多少条
    /**
     * 1-based page number sent with each request; it is advanced only after a full page arrives,
     * so it always names the next page to ask for.
     */
    int pageIndex = 1;// 加载第几页

    String keyword;
    /**
     * Set when a fetch fails, returns nothing, or returns fewer than pageSize items. Nothing in
     * this class resets it, so once set it stops all further loading for this screen.
     */
    boolean noMoreData;

    /**
     * The one fetch task the screen tracks; startSearch and loadNextPage cancel it before
     * replacing it, so a superseded page is not appended.
     */
    private AsyncTask<Void, Void, List<GoodsInfo>> searchTask;

    private ListView listView;
    private GridView gridView;

    private PullToRefreshView listRefreshView;
    private PullToRefreshView gridRefreshView;

    /**
     * Footer attached to the list view only. It shows either loading text with a spinner or the
     * end-of-results text without one.
     */
    View footerView;
    ProgressBar footerProgress;
    TextView footerText;

    private View toTopButton;
    ImageView noDataImage;
    private AlphaAnimation fadeInAnimation;
    private AlphaAnimation fadeOutAnimation;

    /**
     * Both adapters are built on this same list instance, so appending here and notifying both
     * adapters updates whichever view is showing.
     */
    List<GoodsInfo> goodsList = new ArrayList<GoodsInfo>();
    /**
     * Read by initKeyword and by the back-to-top click to decide which view to show or reset.
     */
    private Integer viewMode;// 列表显示方式：0、列表显示 1、宫格显示

    LoadingDialog loadingView;
    private ImageView returnButton;
    private TextView searchContentText;
    /**
     * Request parameters reused by every fetch; fetchGoods clears them first, so values from a
     * previous page never leak into the next.
     */
    private HashMap<String, String> params;
    private Activity activity;

    /**
     * 发送错误信息
     *
     * @param what
     * @param obj
     */
    private void sendMessage(int what, Object obj) {
        Message msg = messageHandler.obtainMessage();
        msg.what = what;
        msg.obj = obj;
        messageHandler.sendMessage(msg);
    }

    /**
     * 用于异步处理的Handler
     */
    private Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            CharSequence msgString = "";
            switch (msg.what) {
                // Sent by fetchGoods when the request returns null or when a server error body
                // cannot be read.
                case -1:
                    // 通讯异常
                    msgString = "网络错误,请检查网络";
                    Toast.makeText(getApplicationContext(), msgString, Toast.LENGTH_SHORT).show();
                    break;
                case -2:
                    // 服务器异常错误
                    if (msg.obj != null) {
                        msgString = msg.obj.toString();
                    }
                    if (msg.obj == null) {
                        msgString = "系统错误,请稍后重试";
                    }
                    Toast.makeText(getApplicationContext(), msgString, Toast.LENGTH_SHORT).show();
                    break;
                case -3:
                    // 解析异常错误
                    msgString = "系统错误,请稍后重试";
                    Toast.makeText(getApplicationContext(), msgString, Toast.LENGTH_SHORT).show();
                    break;
                // Other codes are ignored without a toast.
                default:
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_search_result);
        activity = this;
        params = new HashMap<String, String>();

        // Both fades last 300 ms; fillAfter keeps the final alpha once the animation ends.
        fadeInAnimation = new AlphaAnimation(0.0f, 1.0f);
        fadeInAnimation.setDuration(300);
        fadeInAnimation.setFillEnabled(true);
        fadeInAnimation.setFillAfter(true);

        fadeOutAnimation = new AlphaAnimation(1.0f, 0.0f);
        fadeOutAnimation.setDuration(300);
        fadeOutAnimation.setFillEnabled(true);
        fadeOutAnimation.setFillAfter(true);

        initViews();
        bindListeners();
        initKeyword();

    }

    @Override
    protected void onStart() {
        if (goodsList != null && keyword != null) {
            Huimai365Application.getInstance().trackPage(this, "SearchResultPage", keyword, goodsList.size() + "",
                    pageIndex + "");
        }
        super.onStart();
    }

    /**
     * 初始化搜索关键字 获取intent传递过来的关键字，并展示，如果关键字为空，则显示“搜索”即可
     */
    private void initKeyword() {
        keyword = getIntent().getStringExtra("word");
        if (TextUtils.isEmpty(keyword)) {
            searchContentText.setText("搜索");
            Toast.makeText(activity, "请输入关键词再搜索", Toast.LENGTH_SHORT).show();
        } else {
            searchContentText.setText("搜索" + keyword);
            startSearch();
        }
        // viewMode is assigned 1 right before the check, so the grid container is shown and the
        // list container hidden.
        viewMode = 1;
        if (viewMode == 0) {
            listRefreshView.setVisibility(View.VISIBLE);
            gridRefreshView.setVisibility(View.GONE);
        } else {
            gridRefreshView.setVisibility(View.VISIBLE);
            listRefreshView.setVisibility(View.GONE);
        }
    }

    /**
     * Shared by both scroll listeners so that hideBackToTop(false) runs only on the change from
     * idle to scrolling, not on every later scroll-state change.
     */
    private boolean isScrollIdle = true;

    /**
     * Attached to listView only. When scrolling stops it toggles the back-to-top button and, near
     * the end of the data, either starts the next page or shows the end-of-results footer.
     */
    protected OnScrollListener scrollListener = new OnScrollListener() {

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            int firstVisiblePosition = view.getFirstVisiblePosition();
            if (scrollState == OnScrollListener.SCROLL_STATE_IDLE) {
                isScrollIdle = true;
                if (firstVisiblePosition == 0) {
                    hideBackToTop(true);
                } else {
                    showBackToTop();
                }
                if (listAdapter != null) {
                    // Example: if the adapter reports 10 items, a last visible position of 8 or
                    // more counts as near the end.
                    if (view.getLastVisiblePosition() >= listAdapter.getCount() - 2) {
                        if (!noMoreData) {
                            if (footerView != null
                                    && footerView.getVisibility() != View.VISIBLE) {
                                footerView.setVisibility(View.VISIBLE);
                            }
                            if (footerText != null
                                    && !"更多商品加载中...".equals(footerText.getText()
                                    .toString())) {
                                footerText.setText("更多商品加载中...");
                            }
                            if (footerProgress != null
                                    && footerProgress.getVisibility() != View.VISIBLE) {
                                footerProgress.setVisibility(View.VISIBLE);
                            }
                            // loadNextPage cancels any running fetch, so repeated idle events near
                            // the end restart the request for the same pageIndex instead of
                            // stacking several.
                            loadNextPage();
                        } else {
                            if (footerView != null
                                    && footerView.getVisibility() != View.VISIBLE) {
                                footerView.setVisibility(View.VISIBLE);
                            }
                            if (footerText != null
                                    && !"今天只有这么多了～".equals(footerText.getText()
                                    .toString())) {
                                footerText.setText("今天只有这么多了～");
                            }
                            if (footerProgress != null
                                    && footerProgress.getVisibility() != View.GONE) {
                                footerProgress.setVisibility(View.GONE);
                            }
                        }
                    } else {
                        // Away from the end, the footer is made INVISIBLE, keeping its space,
                        // while more data may come. After the last page the end text stays
                        // visible.
                        if (!noMoreData) {
                            if (footerView != null
                                    && footerView.getVisibility() != View.INVISIBLE) {
                                footerView.setVisibility(View.INVISIBLE);
                            }
                        } else {
                            if (footerView != null
                                    && footerView.getVisibility() != View.VISIBLE) {
                                footerView.setVisibility(View.VISIBLE);
                            }
                            if (footerText != null
                                    && !"今天只有这么多了～".equals(footerText.getText()
                                    .toString())) {
                                footerText.setText("今天只有这么多了～");
                            }
                            if (footerProgress != null
                                    && footerProgress.getVisibility() != View.GONE) {
                                footerProgress.setVisibility(View.GONE);
                            }
                        }
                    }
                }
            } else {
                // A scroll is starting: hide the button at once, without a fade, only on the first
                // non-idle state.
                if (isScrollIdle) {
                    hideBackToTop(false);
                }
                isScrollIdle = false;
            }
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                             int totalItemCount) {
        }
    };

    /**
     * 根据页码查询商品
     *
     * @return 查询到的商品，没有结果或出错时为null
     */
    final List<GoodsInfo> fetchGoods() {
        List<GoodsInfo> goods = null;
        params.clear();
        params.put("goods_name", keyword);
        params.put("pageSize", "" + pageSize);
        params.put("pageIndex", pageIndex + "");
        String jsonString = HttpUtil.request("searchGoods", params);
        Logger.info("search good", jsonString);
        if (jsonString == null) {
            sendMessage(-1, null);
        } else {
            if (JsonUtil.isErrorResponse(jsonString)) {
                try {
                    Logger.error("search good", JsonUtil.getErrorMessage(jsonString));
                    JsonUtil.sendErrorMessage(jsonString, messageHandler);
                } catch (JSONException e) {
                    this.sendMessage(-1, null);
                    e.printStackTrace();
                }
            } else {
                try {
                    String infoJson = JsonUtil.getString(jsonString, "info");
                    String listJson = JsonUtil.getString(infoJson, "list");
                    // A missing or empty list leaves goods null without any toast, so an empty
                    // search ends silently.
                    if (!TextUtils.isEmpty(listJson)) {
                        Gson gson = new Gson();
                        // The anonymous TypeToken subclass keeps the generic element type, so Gson
                        // builds GoodsInfo objects rather than generic maps.
                        Type type = new TypeToken<ArrayList<GoodsInfo>>() {
                        }.getType();
                        goods = NBSGsonInstrumentation.fromJson(gson, listJson, type);
                        // An empty parsed list is turned into null, so there is one "no results"
                        // value.
                        if (goods != null && goods.size() > 0) {
                            Logger.debug("search good", goods.toString());
                        } else {
                            goods = null;
                        }
                    }
                    // 解析异常错误
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                    sendMessage(-3, null);
                } catch (JSONException e) {
                    e.printStackTrace();
                    sendMessage(-3, null);
                }
            }

        }
        return goods;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_search_result_return:
                finish();
                break;
        }
    }

    /**
     * Item clicks index goodsList directly by position. This matches the grid because it has no
     * header rows; the list footer is added as non-selectable, so it does not raise item clicks.
     */
    private void bindListeners() {
        returnButton.setOnClickListener(this);
        gridView.setOnItemClickListener(new OnItemClickListener() {// 传参数过去

            @Override
            public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
                GoodsGridAdapter adapter = (GoodsGridAdapter) gridView.getAdapter();
                // Marks the clicked goods in the grid adapter, then records the browse event and
                // the two analytics click events.
                adapter.setClickedGoodsId(goodsList.get(position).goodsId);
                Huimai365Application.getInstance().trackEvent(SearchResultActivity.this, "DetailPage",
                        "Browse", goodsList.get(position).goodsId, null, null, null, null);
                reportItemClick(goodsList.get(position));
                reportStatClick(goodsList.get(position));
            }
        });
        listView.setOnItemClickListener(new OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {

                GoodsGridAdapter adapter = (GoodsGridAdapter) gridView.getAdapter();
                adapter.setClickedGoodsId(goodsList.get(position).goodsId);
                Huimai365Application.getInstance().trackEvent(SearchResultActivity.this, "DetailPage",
                        "Browse", goodsList.get(position).goodsId, null, null, null, null);
                reportItemClick(goodsList.get(position));
                reportStatClick(goodsList.get(position));
            }
        });
    }

    /**
     * 百度统计
     * @param goodsInfo
     */
    private void reportStatClick(GoodsInfo goodsInfo) {
        StatService.onEvent(this, "ITEM_GOTO_BUY_IN_SEARCH_PAGE_CLICKED", "商品名为:" + goodsInfo.getGoodsName());
    }

    /**
     * Sends the same event id to a second analytics service with name, id and price attached.
     */
    private void reportItemClick(GoodsInfo goodsInfo) {
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("product_name", goodsInfo.getGoodsName());
        map.put("product_id", goodsInfo.getGoodsId());
        map.put("product_price", goodsInfo.price);
        MobclickAgent.onEvent(activity, "ITEM_GOTO_BUY_IN_SEARCH_PAGE_CLICKED",
                map);
    }

    /**
     * Finds the views and wires the back-to-top button. It sets up both pull-to-refresh wrappers,
     * then adds the list footer before the list adapter is set, which older Android versions
     * require for footer views.
     */
    private void initViews() {
        // 返回上个页面
        returnButton = (ImageView) findViewById(R.id.iv_search_result_return);
        // 搜索的商品
        searchContentText = (TextView) findViewById(R.id.tv_search_content);
        // 展示内容
        contentView = findViewById(R.id.content_view);
        // 列表显示
        listView = (ListView) findViewById(R.id.lv_content_result);
        // 宫格显示
        gridView = (GridView) findViewById(R.id.gv_content_result);

        noDataImage = (ImageView) findViewById(R.id.search_result_no_data_id);

        // 返回顶部按钮点击事件
        toTopButton = findViewById(R.id.to_top);
        // In list mode it refreshes the adapter and jumps to position 0. In grid mode it sets the
        // same adapter again, which returns the grid to its top. In both cases the button then
        // fades out.
        toTopButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                MobclickAgent.onEvent(SearchResultActivity.this, "GO_TOP_CLCICKED");
                StatService.onEvent(SearchResultActivity.this, "GO_TOP_CLCICKED", "无");
                if (viewMode == 0) {
                    listAdapter.notifyDataSetChanged();
                    listView.setSelection(0);
                } else {
                    gridView.setAdapter(gridAdapter);
                }
                hideBackToTop(true);
            }
        });

        // 下拉更新初始化
        this.listRefreshView = (PullToRefreshView) this
                .findViewById(R.id.pull_refresh_view_listview);
        // The list wrapper does no pull refreshes: a header pull ends at once, and a footer pull
        // just closes because list paging is driven by scrolling.
        this.listRefreshView.setOnHeaderRefreshListener(new PullToRefreshView.OnHeaderRefreshListener() {
            @Override
            public void onHeaderRefresh(PullToRefreshView view) {
                view.finishHeaderRefresh();

            }
        });
        this.listRefreshView.hideHeader();
        this.listRefreshView.hideFooter();
        this.listRefreshView.setOnFooterRefreshListener(new PullToRefreshView.OnFooterRefreshListener() {
            @Override
            public void onFooterRefresh(PullToRefreshView view) {
                // 不考虑拉取更多，滚动到底部时会自动加载更多
                view.finishFooterRefresh();
                view.hideFooter();
            }
        });

        this.gridRefreshView = (PullToRefreshView) this
                .findViewById(R.id.pull_refresh_view_gridview);
        // The grid, unlike the list, gets pull-up-to-load-more through bindRefreshListeners.
        this.setupRefresh(gridRefreshView);

        this.addFooter();

        listAdapter = new GoodsAdapter(activity, goodsList, null);
        listView.setAdapter(listAdapter);
        listView.setOnScrollListener(scrollListener);

        // The grid listener only toggles the back-to-top button; grid paging comes from the
        // refresh footer instead.
        gridView.setOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                int firstVisiblePosition = view.getFirstVisiblePosition();
                if (scrollState == OnScrollListener.SCROLL_STATE_IDLE) {
                    // 显示或隐藏返回顶部按钮
                    isScrollIdle = true;
                    if (firstVisiblePosition == 0) {
                        hideBackToTop(true);
                    } else {
                        showBackToTop();
                    }
                } else {
                    if (isScrollIdle) {
                        hideBackToTop(false);
                    }
                    isScrollIdle = false;
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                                 int totalItemCount) {
            }
        });

        gridAdapter = new GoodsGridAdapter(activity, goodsList, null);
        gridView.setAdapter(gridAdapter);

        loadingView = new LoadingDialog(activity);
    }

    /**
     * Starts the first fetch. doInBackground sets noMoreData on the background thread when nothing
     * came back. onPostExecute, on the main thread, appends, tracks, advances or ends paging,
     * refreshes both adapters and updates the grid footer and list footer.
     */
    private void startSearch() {
        if (searchTask != null) {
            searchTask.cancel(true);
        }
        searchTask = new AsyncTask<Void, Void, List<GoodsInfo>>() {

            @Override
            protected List<GoodsInfo> doInBackground(Void... params) {
                List<GoodsInfo> goodsList = fetchGoods();
                if (goodsList == null || goodsList.size() <= 0) {
                    // 没有取到结果,不再加载更多
                    noMoreData = true;
                    goodsList = null;
                }
                return goodsList;
            }

            @Override
            protected void onPostExecute(List<GoodsInfo> newList) {
                // A cancelled task changes nothing, so a replaced search cannot overwrite newer
                // state.
                if (!isCancelled()) {
                    if (newList != null && newList.size() > 0) {
                        goodsList.addAll(newList);
                        // 页面数据统计
                        Huimai365Application.getInstance().trackPage(SearchResultActivity.this, "SearchResultPage",
                                keyword, goodsList.size() + "", pageIndex + "");
                        // Example: 10 items with pageSize 10 move pageIndex from 1 to 2; 7 items
                        // set noMoreData and leave pageIndex at 1.
                        if (newList.size() == pageSize) {
                            pageIndex++;
                        } else {
                            noMoreData = true;
                        }
                        listAdapter.notifyDataSetChanged();
                        gridAdapter.notifyDataSetChanged();
                    }
                    // isShown is true only when the grid and all its ancestors are visible, that
                    // is in grid mode, so only then is its loading footer closed.
                    if (gridView.isShown()) {
                        gridRefreshView.hideFooter();
                        gridRefreshView.finishFooterRefresh();

                    }
                    // Keeps the list footer consistent with noMoreData: end text without spinner,
                    // or hidden with the spinner ready for the next load.
                    if (noMoreData) {
                        if (footerView != null) {
                            footerText.setText("今天只有这么多了～");
                            footerView.setVisibility(View.VISIBLE);
                            footerProgress.setVisibility(View.GONE);
                        }
                    } else {
                        if (footerView != null) {
                            footerText.setText("");
                            footerView.setVisibility(View.INVISIBLE);
                            footerProgress.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }

        };
        // The task is started through the instrumentation helper with an empty argument array.
        NBSAsyncTaskInstrumentation.execute(searchTask, new Void[0]);
    }

    /**
     * 根据页码查询下一页商品
     */
    private void loadNextPage() {
        if (searchTask != null) {
            searchTask.cancel(true);
        }
        searchTask = new BaseAsyncTask<Void, Void, List<GoodsInfo>>() {
            @Override
            protected List<GoodsInfo> doInBackground(Void... params) {
                // fetchGoods reads pageIndex at run time; it is only advanced afterwards in
                // onPostExecute, on the main thread.
                List<GoodsInfo> goodsList = fetchGoods();
                if (goodsList == null || goodsList.size() <= 0) {
                    // 没有取到结果,不再加载更多
                    noMoreData = true;
                    goodsList = null;
                }
                return goodsList;
            }

            @Override
            protected void onPostExecute(List<GoodsInfo> newList) {
                if (!isCancelled() && newList != null && newList.size() > 0) {
                    SearchResultActivity.this.goodsList.addAll(newList);
                    Huimai365Application.getInstance().trackPage(SearchResultActivity.this, "SearchResultPage", keyword,
                            SearchResultActivity.this.goodsList.size() + "", pageIndex + "");
                    if (newList.size() == pageSize) {
                        pageIndex++;
                    } else {
                        noMoreData = true;
                    }
                    listAdapter.notifyDataSetChanged();
                    gridAdapter.notifyDataSetChanged();
                }
                if (gridView.isShown()) {
                    gridRefreshView.hideFooter();
                    gridRefreshView.finishFooterRefresh();

                }
                if (noMoreData) {
                    if (footerView != null) {
                        footerText.setText("今天只有这么多了～");
                        footerView.setVisibility(View.VISIBLE);
                        footerProgress.setVisibility(View.GONE);
                    }
                } else {
                    if (footerView != null) {
                        footerText.setText("");
                        footerView.setVisibility(View.INVISIBLE);
                        footerProgress.setVisibility(View.VISIBLE);
                    }
                }
            }
        };
        NBSAsyncTaskInstrumentation.execute(searchTask, new Void[0]);
    }

    /**
     * The footer-count check prevents a second footer if this is ever called again.
     */
    private void addFooter() {
        if (listView.getFooterViewsCount() == 0) {
            footerView = View.inflate(this, R.layout.listview_footer, null);
            footerProgress = (ProgressBar) footerView.findViewById(R.id.pb_footerview);
            footerText = (TextView) footerView.findViewById(R.id.tv_footerview);
            // Null data and isSelectable false make the footer ignore item clicks and selection.
            listView.addFooterView(footerView, null, false);
        }
    }

    /**
     * Hides both loading indicators until the user pulls, then binds the paging listeners.
     */
    private void setupRefresh(PullToRefreshView refreshView) {
        refreshView.hideHeader();
        refreshView.hideFooter();
        this.bindRefreshListeners(refreshView);
    }

    /**
     * A footer pull loads the next page while more may exist; otherwise it closes the footer and
     * tells the user there is nothing more. The footer is closed later, in loadNextPage's
     * onPostExecute.
     */
    private void bindRefreshListeners(PullToRefreshView refreshView) {
        refreshView.setOnFooterRefreshListener(new PullToRefreshView.OnFooterRefreshListener() {

            @Override
            public void onFooterRefresh(PullToRefreshView view) {
                if (!noMoreData) {
                    view.showFooter();
                    loadNextPage();
                } else {
                    view.hideFooter();
                    view.finishFooterRefresh();
                    Toast.makeText(activity, "没有更多搜索结果了！", Toast.LENGTH_SHORT).show();
                }

            }
        });

        // Pull-down refresh is not supported; the header is released immediately.
        refreshView.setOnHeaderRefreshListener(new PullToRefreshView.OnHeaderRefreshListener() {

            @Override
            public void onHeaderRefresh(PullToRefreshView view) {
                view.finishHeaderRefresh();

            }
        });
    }

    /**
     * The isShown check avoids restarting the fade-in while the button is already visible.
     * clearAnimation drops any fade-out still running, and the button becomes clickable again
     * after hideBackToTop disabled it.
     */
    public void showBackToTop() {
        if (!toTopButton.isShown()) {
            toTopButton.clearAnimation();
            toTopButton.setClickable(true);
            toTopButton.startAnimation(fadeInAnimation);
            toTopButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * animate is false when scrolling begins, so the button vanishes at once, and true on reaching
     * the top or after a click. The button is made unclickable so a hidden button cannot take
     * taps.
     */
    public void hideBackToTop(boolean animate) {
        if (toTopButton.isShown()) {
            toTopButton.clearAnimation();
            toTopButton.setClickable(false);
            if (animate) {
                toTopButton.startAnimation(fadeOutAnimation);
            }
            toTopButton.setVisibility(View.GONE);
        }
    }
}
