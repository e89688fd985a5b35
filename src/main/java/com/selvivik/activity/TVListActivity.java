/*
 * Shows a day-by-day list of TV sale goods, with today's live schedule handled separately:
 * onCreate builds the DateRange day list, wires the views and loads today through loadLiveList.
 * Users move between days with the previous/next buttons, by pulling the PullToRefreshView up or
 * down, or from the calendar grid; each path updates dateRange.currentIndex, the selected flags on
 * the Day entries, the arrow states and the labels, then calls loadDay for a past day or
 * loadLiveList for today. Both loaders run a BaseAsyncTask that fetches and parses JSON off the UI
 * thread and, in onPostExecute, replaces goodsList and rebinds goodsAdapter. Today's list also
 * starts a one-second countdown scheduler, which loadDay, startCountdown and onDestroy shut down.
 * Scroll and touch listeners drive the CategoryNavigator's back-to-top button and page counter.
 */
package com.selvivik.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.selvivik.Huimai365Application;
import com.selvivik.R;
import com.selvivik.a.GoodsListAdapter2;
import com.selvivik.bean.Day;
import com.selvivik.bean.GoodsSummaryInfo;
import com.selvivik.bean.TVListGoodsInfo;
import com.selvivik.bean.annotation.PageDesc;
import com.selvivik.c.EventTracker;
import com.selvivik.f.ApiClient;
import com.selvivik.f.BaseAsyncTask;
import com.selvivik.f.DateRange;
import com.selvivik.f.DensityUtil;
import com.selvivik.f.DeviceUtils;
import com.selvivik.f.JsonUtils;
import com.selvivik.f.LogUtils;
import com.selvivik.f.StringUtils;
import com.selvivik.widget.CategoryNavigator;
import com.selvivik.widget.PullToRefreshView;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;
import com.umeng.analytics.MobclickAgent;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;

/**
 * Screen for the TV live list; the annotation gives the page name that the two analytics services
 * receive.
 */
@PageDesc(baiduStatsDesc = "tv_live_list_page", umengDesc = "tv_live_list_page")
public class TVListActivity extends BaseActivity implements View.OnClickListener  {

    /**
     * Holds this activity and is set first thing in onCreate, so the anonymous tasks and listeners
     * can pass it as a Context.
     */
    private Activity activity;
    /**
     * Single-thread executor that runs the live countdown; it is replaced on each startCountdown
     * and shut down by loadDay and onDestroy, so at most one countdown is active through these
     * paths.
     */
    private ScheduledExecutorService scheduler;
    private ListView listView;
    private TextView topDateText;
    private LinearLayout calendarToggle;
    private TextView dateTitle;
    private ViewGroup calendarLayout;
    private LinearLayout lastDayButton;
    private TextView lastDayText;
    private TextView nextDayText;
    private LinearLayout nextDayButton;
    private ImageView nextDayIcon;
    private ImageView lastDayIcon;
    private CalendarAdapter calendarAdapter;
    private ScaleAnimation showAnimation;
    private ScaleAnimation hideAnimation;

    /**
     * The list now on screen; each loader replaces it on success, and the scroll page counter
     * reads its size, so it must never be null (onCreate makes it an empty list before initViews).
     */
    private ArrayList<TVListGoodsInfo> goodsList;
    private GoodsListAdapter2 goodsAdapter;
    /**
     * Day entry at dateRange.todayIndex, fixed in onCreate; several methods declare a local named
     * today that shadows this field and holds the current day instead.
     */
    private Day today;
    private List<Day> dayList;
    private DateRange dateRange;
    private View footerView;
    /**
     * Reset to 1 by loadDay and incremented after each successful day load.
     */
    private int currentPage = 1;
    private int pageSize = 10;
    private ProgressBar footerProgress;
    private TextView footerText;
    private LinearLayout footerLiveLayout; // 键入可以直播的footer试图
    /**
     * Task for today's live list; loadLiveList refuses to start a second one while this is pending
     * or running, and loadDay cancels and clears it so a later loadLiveList can start again.
     */
    private BaseAsyncTask<Void, Void, List<TVListGoodsInfo>> liveTask;
    private boolean dataLoaded; // 标识所请求的数据是否照常返回
    /**
     * Day tasks keyed by their "yyyy-MM-dd" date string, used to drop repeat taps for one date and
     * to cancel the tasks for other dates.
     */
    private HashMap<String, AsyncTask> taskMap = new HashMap<String, AsyncTask>();

    /**
     * Index of the first live item (isCurrent == 1) in the last live list; the list scrolls here
     * after a live load and when the live button is tapped on today.
     */
    private int selectedIndex = 0;
    protected LinearLayout loadingLayout;
    protected LinearLayout networkLayout;
    private PullToRefreshView refreshView;
    /**
     * Main-thread handler; message code 6542 closes the calendar by simulating a tap on its
     * toggle, which only happens if the calendar is visible (0 is View.VISIBLE).
     */
    public Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 6542: // 通知取消日历显示
                    if (calendarLayout.getVisibility() == 0)
                        calendarToggle.performClick();
                    break;
                default:
                    break;
            }
        }
    };
    /**
     * True while a finger drags the list, so onScroll updates the page counter only for
     * user-driven scrolls; the scroll listener clears it when scrolling stops.
     */
    public boolean isScrolling = false;
    /**
     * Marks the start of a user drag on DOWN and MOVE; returning false lets the ListView still
     * handle the touch itself.
     */
    View.OnTouchListener touchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
                // 开始滑动
                case MotionEvent.ACTION_DOWN:
                    LogUtils.e("TVListActivity", "MotionEvent.ACTION_MOVE");
                    isScrolling = true;
                    break;
                case MotionEvent.ACTION_MOVE:
                    LogUtils.e("TVListActivity", "MotionEvent.ACTION_MOVE");
                    isScrolling = true;
                    break;
                default:
                    break;
            }

            return false;
        }
    };

    /**
     * Switches the CategoryNavigator between its buttons, its back-to-top button and its page
     * counter as the list scrolls and stops.
     */
    AbsListView.OnScrollListener scrollListener = new AbsListView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            // Threshold example: with one header view, a first visible position of 8 or more (1 +
            // 8 - 1) brings up back-to-top when the list stops; below that both normal buttons
            // return.
            int firstIndex = view.getFirstVisiblePosition();

            switch (scrollState) {
                case SCROLL_STATE_IDLE:
                    scrollStateIdle = true;
                    isScrolling = false;
                    if (firstIndex >= listView.getHeaderViewsCount() + 8 - 1) {
                        categoryNavigator.showBackTopButton();
                    } else {
                        categoryNavigator.setButtonsVisible(true, true);
                    }

                    categoryNavigator.hidePageCount();

                    break;

                default:
                    // scrollStateIdle is the transition flag: the buttons are hidden only on the
                    // first non-idle state after idle, not on every fling or touch-scroll
                    // callback. The countdown also reads it to skip list refreshes while the list
                    // moves.
                    if (scrollStateIdle) {
                        categoryNavigator.setButtonsVisible(false, false);
                    }

                    scrollStateIdle = false;
                    break;
            }
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            if (isScrolling) {
                // Counts the rows shown down to the last visible one, minus headers. Example: 1
                // header, first visible 5, 6 visible gives 10; that reaches the threshold of 9 (1
                // + 8), so the counter shows 10 of goodsList.size().
                int lastShownIndex = firstVisibleItem + visibleItemCount - listView.getHeaderViewsCount();
                if (lastShownIndex >= listView.getHeaderViewsCount() + 8 && !categoryNavigator.isAnimating()) {
                    categoryNavigator.showPageCount();
                    int allItemCount = goodsList.size();
                    // The footer row can make the count pass the item total, so it is clamped to
                    // the size of goodsList.
                    if (lastShownIndex > allItemCount)
                        lastShownIndex = allItemCount;

                    categoryNavigator.setPageCount(lastShownIndex, allItemCount);
                } else {
                    categoryNavigator.hidePageCount();
                }
            }

            onListScrolled(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
    };

    /**
     * Cancels every stored task whose date differs from the given one. Passing null cancels them
     * all, since no stored key equals null; loadLiveList relies on that.
     */
    private void cancelOtherTasks(String date) {
        for (Map.Entry<String, AsyncTask> entry : taskMap.entrySet()) {
            AsyncTask task = entry.getValue();
            if (!entry.getKey().equals(date) && task != null) {
                task.cancel(true);
            }
        }

    }

    /**
     * Loads the goods for one past day. It drops a repeat request for a date that is already
     * loading, cancels the other day tasks, the live task and the countdown, then starts a task
     * whose result replaces the list. The caller is expected to have set dateRange.currentIndex
     * and shown the loading layout first.
     */
    private void loadDay(Day day) {
        categoryNavigator.setButtonsVisible(true, true);
        // Day.month is zero-based like the deprecated Date constructor, and the year is offset by
        // 1900 for it, so month 0 formats as "01" in the request date.
        String date = formatDate(new Date(day.year - 1900, day.month, day.dayOfMonth));
        currentPage = 1;
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("hot_sale_date", date);
        //友盟统计查看- 某天的热卖商品
        MobclickAgent.onEvent(activity, "HOT_SALE_PRODUCT_OF_SOME_DAY_CLICKED", map);
        //百度统计查看- 某天的热卖商品
        StatService.onEvent(activity, "HOT_SALE_PRODUCT_OF_SOME_DAY_CLICKED", "查看的日期:" + date);
        // Only one request per date may be in flight. A pending or running task for the same date
        // makes a repeat tap a no-op. A finished or cancelled task is replaced.
        AsyncTask oldTask = taskMap.get(date);
        if (oldTask != null && !oldTask.isCancelled()) {
            AsyncTask.Status status = oldTask.getStatus();
            switch (status) {
                case PENDING:
                case RUNNING:
                    return;
            }

        }

        // 线程任务不在运行才可能执行下面的语句
        if (footerView != null) {
            // The footer is hidden with its spinner shown until the day's data arrives and
            // onPostExecute sets the final footer text.
            footerView.setVisibility(View.INVISIBLE);
            footerText.setText("");
            footerProgress.setVisibility(View.VISIBLE);
        }

        // Cancelling runs only after the same-date check above; a finished task for this date is
        // left alone and then replaced in taskMap below.
        cancelOtherTasks(date);
        // Nulling liveTask after cancel lets the next loadLiveList start without being blocked by
        // the guard on the old task's status.
        if (liveTask != null) {
            liveTask.cancel(true);
            liveTask = null;
        }
        // Today's countdown must not keep ticking or calling loadLiveList while a past day is
        // shown.
        if (scheduler != null) {
            scheduler.shutdownNow();
        }

        dataLoaded = false;//标记数据没有正常返回重新请求


        // The request body runs off the UI thread; failures go to handleError with -1 for no
        // response or an empty list, -2 for an error response, and -3 for a parse exception, and
        // the task then yields null.
        BaseAsyncTask<Void, Void, List<TVListGoodsInfo>> task = new BaseAsyncTask<Void, Void, List<TVListGoodsInfo>>() {
            @Override
            protected List<TVListGoodsInfo> doInBackground(Void... args) {
                List<TVListGoodsInfo> list = null;
                // 请求接口
                Map<String, String> params = new HashMap<String, String>();
                params.put("date", date);
                params.put("page", "1");
                params.put("pageSize", "" + pageSize);
                // Only the first page of pageSize rows is requested for the date.
                String jsonString = ApiClient.request("getHoteSaleByDate", params);
                LogUtils.debug("TVListActivity", "getHotSaleProductInfoListOnDate:" + jsonString);
                LogUtils.debug("TVListActivity", "getHotSaleProductInfoListOnDate,doInBackground,dateString:" + date);
                if (null == jsonString) {
                    handleError(-1, null);
                    return null;
                }
                // The response is first checked as a whole, then its info.list string is checked
                // again below.
                int resultCode = JsonUtils.isErrorResponse(jsonString)?-2:1;
                if (-2 == resultCode) {
                    handleError(resultCode, null);
                    return null;
                }

                try {
                    String infoJson = JsonUtils.getValue(jsonString,"info");
                    String listString = JsonUtils.getValue(infoJson,"list");
                    if (TextUtils.isEmpty(listString)) {
                        handleError(-1, null);
                        return null;
                    }
                    resultCode = JsonUtils.isErrorResponse(listString)?-2:1;
                    if (-2 == resultCode) {
                        handleError(resultCode, null);
                        return null;
                    }
                    Gson gson = new Gson();
                    // The anonymous TypeToken subclass keeps the generic
                    // ArrayList<TVListGoodsInfo> type at runtime so Gson can build list elements
                    // of the right class.
                    Type ts = new TypeToken<ArrayList<TVListGoodsInfo>>() {
                    }.getType();
                    // The parsed result stays local here. onPostExecute puts it in the shared
                    // goodsList field, which the scroll counter and the countdown read.
                    ArrayList<TVListGoodsInfo> parsed = gson.fromJson(listString, ts);
                    // An empty parsed list is treated like no data: list stays null and the screen
                    // keeps its previous goods.
                    if (parsed != null && parsed.size() > 0) {
                        list = parsed;
                    }

                } catch (JsonParseException e) {
                    e.printStackTrace();
                    handleError(-3, null);
                } catch (JSONException e) {
                    e.printStackTrace();
                    handleError(-3, null);
                }

                return list;
            }

            @Override
            protected void onPostExecute(List<TVListGoodsInfo> list) {
                // Only a non-cancelled task with rows updates goodsList, the adapter and the
                // footer; the refresh-complete, scroll-to-top and showList steps below run in
                // every case, so the loading layout is hidden even after a failure.
                if (!isCancelled() && list != null && list.size() > 0) {// 任务取消，不执行以下步骤



                    if (list != null && list.size() > 0) {
                        LogUtils.debug("TVListActivity", "getHotSaleProductInfoListOnDate:" + list);
                        goodsList = (ArrayList<TVListGoodsInfo>) list;
                        // false tells the adapter this is a past day's list, not the live list
                        // that loadLiveList passes with true.
                        goodsAdapter.setData(list, false);
                        // Setting the adapter again resets the ListView to its first row for the
                        // new day.
                        listView.setAdapter(goodsAdapter);
                        goodsAdapter.notifyDataSetChanged();

                        // Index 0 is the oldest day, so the footer says the list ends there; on
                        // any later day it invites pulling up, which onFooterRefresh turns into
                        // goPreviousDay.
                        if (dateRange.currentIndex <= 0) {
                            // 到底，即为第一天
                            footerProgress.setVisibility(View.GONE);
                            footerLiveLayout.setVisibility(View.GONE);
                            footerText.setText("只有这么多了～");
                            footerView.setVisibility(View.VISIBLE);
                        } else {
                            // 没到底
                            footerProgress.setVisibility(View.GONE);
                            footerLiveLayout.setVisibility(View.VISIBLE);
                            footerText.setText("请继续拖动哦");
                            footerView.setVisibility(View.VISIBLE);
                        }
                    }
                    currentPage++;
                }
                refreshView.onHeaderRefreshComplete();
                listView.setSelection(0);
                showList();
            }
        }.start();
        // Stored under its date so a repeat tap finds it through the guard above and other dates
        // can cancel it.
        taskMap.put(date, task);
    }

    /**
     * Finds and wires all views. It must run after dateRange and dayList exist, because
     * updateDayLabels and the footer setup read dateRange.currentIndex.
     */
    private void initViews() {

        // categoryNavigator and mainHandler are inherited from the base activity; the navigator is
        // built and shown before the list exists.
        categoryNavigator = new CategoryNavigator();
        categoryNavigator.init(this, null, mainHandler, null);
        categoryNavigator.initView();
        categoryNavigator.show();
        categoryNavigator.setLiveClickListener(new CategoryNavigator.LiveClickListener() {
            @Override
            public void onLiveClick() {
                //友盟统计 TV直播直播点击量
                MobclickAgent.onEvent(activity, "TV_LIVE_LIST_LIVE_CLICKED");
                //百度统计 TV直播直播点击量
                StatService.onEvent(activity, "TV_LIVE_LIST_LIVE_CLICKED", "无");
                // The live button does nothing until the list and its adapter exist.
                if (listView != null && goodsAdapter != null) {
                    selectToday();
                    categoryNavigator.setButtonsVisible(true, true);
                }
            }
        });

        ImageView backIcon = (ImageView) findViewById(R.id.tv_back_id);
        backIcon.setOnClickListener(this);
        calendarToggle = (LinearLayout) findViewById(R.id.ll_tv_calendar_toggle);
        calendarToggle.setOnClickListener(this);
        dateTitle = (TextView) findViewById(R.id.tv_calendar_title);
        ImageView closeIcon = (ImageView) findViewById(R.id.iv_tv_list_close);

        closeIcon.setOnClickListener(this);

        refreshView = (PullToRefreshView) findViewById(R.id.pv_tv_list_sale);
        initRefresh();

        // Scales only the Y axis from 0 to 1 around the top edge (pivot 0 relative to self), so
        // the calendar unfolds downward over 200 ms; hideAnimation runs the reverse.
        showAnimation = new ScaleAnimation(1.0f, 1.0f, 0.0f, 1.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f);
        showAnimation.setDuration(200);

        hideAnimation = new ScaleAnimation(1.0f, 1.0f, 1.0f, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f);
        hideAnimation.setDuration(200);

        nextDayIcon = (ImageView) findViewById(R.id.iv_next_day);
        nextDayButton = (LinearLayout) findViewById(R.id.btn_next_day);
        nextDayButton.setOnClickListener(this);
        lastDayIcon = (ImageView) findViewById(R.id.iv_last_day);
        lastDayButton = (LinearLayout) findViewById(R.id.btn_last_day);
        lastDayButton.setOnClickListener(this);
        lastDayText = (TextView) findViewById(R.id.tv_before_day);
        topDateText = (TextView) findViewById(R.id.Top_Date);
        nextDayText = (TextView) findViewById(R.id.tv_next_day);

        // Fills the previous, current and next day labels before the list exists; this needs
        // dayList and dateRange.
        updateDayLabels();
        // 正在加载等布局
        loadingLayout = (LinearLayout) findViewById(R.id.common_loading_layout_id);
        // 网络错误显示的布局
        networkLayout = (LinearLayout) findViewById(R.id.network_layout_id);
        networkLayout.setOnClickListener(this);

        calendarLayout = (ViewGroup) findViewById(R.id.ll_calendar);
        GridView gridView = (GridView) findViewById(R.id.calendar_body);
        calendarAdapter = new CalendarAdapter();
        gridView.setAdapter(calendarAdapter);

        listView = (ListView) findViewById(R.id.lv_tv_list_sale);
        // The footer is added before setAdapter below; on older Android versions a ListView
        // accepts footer views only before an adapter is set.
        addFooter();

        listView.setOnScrollListener(scrollListener);
        listView.setOnTouchListener(touchListener);
        // The first footer state depends on whether the starting day is today: today shows the
        // "keep pulling" prompt with the live section, any other day hides the footer behind a
        // spinner.
        if (footerView != null) {
            if (dateRange.currentIndex == dateRange.todayIndex) {
                // 今天
                footerView.setVisibility(View.VISIBLE);
                footerLiveLayout.setVisibility(View.VISIBLE);
                footerText.setText("请继续拖动哦");
                footerProgress.setVisibility(View.GONE);
            } else {
                // 非今天
                footerView.setVisibility(View.INVISIBLE);
                footerLiveLayout.setVisibility(View.GONE);
                footerText.setText("");
                footerProgress.setVisibility(View.VISIBLE);
            }
        }

        // The adapter starts with the empty goodsList from onCreate; the loaders later replace its
        // data.
        goodsAdapter = new GoodsListAdapter2(this, goodsList);
        listView.setAdapter(goodsAdapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int x, long id) {
                // The adapter's item id, not the raw row position, is used as the index passed to
                // goodsAdapter.getGoods.
                int position = (int) parent.getAdapter().getItemId(x);
                TVListGoodsInfo good = goodsAdapter.getGoods(position);
                if (null != good) {
                    String prodId = good.getProdId();
                    HashMap<String, String> umengMap = new HashMap<String, String>();
                    umengMap.put("ItemToDetailEventId", "TV直播列表-商品ID为" + prodId + "的商品跳转详情页点击次数");
                    //友盟统计 TV直播 - 跳转详情页点击次数
                    MobclickAgent.onEvent(activity, "TV_LIVE_LIST_ITEM_CLICK", umengMap);
                    //百度统计 TV直播 - 跳转详情页点击次数
                    StatService.onEvent(activity, "TV_LIVE_LIST_ITEM_CLICK", "TV直播列表-商品ID为" + prodId + "的商品跳转详情页点击次数");

                    GoodsSummaryInfo goodsSummary = new GoodsSummaryInfo();
                    goodsSummary.setGoodsId(prodId);
                    Intent itemIntent = new Intent();
                    itemIntent.putExtra("goodsSummaryInfo", goodsSummary);
                    itemIntent.setClass(activity, ProductDetailActivity.class);
                    // The source is recorded before the detail screen starts, tagged with the
                    // values 2 and "0" as given.
                    DeviceUtils.recordSource(TVListActivity.this, 2, "0");
                    activity.startActivity(itemIntent);
                }

            }
        });
    }

    /**
     * Wires the pull gestures to day navigation: pulling up at the bottom moves to an earlier day,
     * and pulling down at the top reloads today or moves to a later day.
     */
    private void initRefresh() {
        refreshView.enableRefresh();
        refreshView.setOnFooterRefreshListener(new PullToRefreshView.OnFooterRefreshListener() {

            @Override
            public void onFooterRefresh(PullToRefreshView view) {
                // The footer refresh ends at once because the pull only triggers a change of day;
                // at index 0 there is no earlier day and nothing happens.
                refreshView.onFooterRefreshComplete();
                int currentIndex = dateRange.currentIndex;
                // The 200 ms delay on the handler lets the refresh view finish resetting before
                // goPreviousDay swaps the list.
                if (currentIndex > 0) {
                    handler.postDelayed(new Runnable() {
                        public void run() {
                            goPreviousDay();
                        }
                    }, 200);

                }
            }
        });

        refreshView.setOnHeaderRefreshListener(new PullToRefreshView.OnHeaderRefreshListener() {
            @Override
            public void onHeaderRefresh(PullToRefreshView view) {
                // On today a pull down reloads the live list in place; on a past day it moves
                // forward one day instead, matching the labels updateArrowStates sets.
                if (dateRange.currentIndex == dateRange.todayIndex) {
                    loadLiveList(dayList.get(dateRange.currentIndex));
                } else {
                    handler.postDelayed(new Runnable() {
                        public void run() {
                            goNextDay();
                        }
                    }, 200);
                }
            }
        });
    }

    /**
     * Handles the live button: from a past day it jumps to today, updating the arrows, highlight,
     * labels and calendar, and loads the list. When already on today it only scrolls to the first
     * live item at selectedIndex.
     */
    private void selectToday() {
        // A currentIndex after todayIndex matches neither branch, so the tap does nothing.
        if (dateRange.currentIndex < dateRange.todayIndex) {
            dateRange.currentIndex = dateRange.todayIndex;

            HashMap<String, String> map = new HashMap<String, String>();
            map.put("todayLiveClick", "TV直播-今日直播按钮被点击");
            //友盟统计 TV直播 - 今日现在直播点击次数
            MobclickAgent.onEvent(activity, "TV_LIVE_IMG_BUTTON_CLICK", map);
            //百度统计 TV直播 - 今日现在直播点击次数
            StatService.onEvent(activity, "TV_LIVE_IMG_BUTTON_CLICK", "TV直播-今日直播按钮被点击");
            updateArrowStates();
            // 日历颜色高亮
            for (int i = 0; i < dayList.size(); i++) {
                if (dayList.get(i) != null) {
                    dayList.get(i).selected = false;
                }

                if (i == dateRange.currentIndex) {
                    dayList.get(i).selected = true;
                }
            }

            calendarAdapter.notifyDataSetChanged();

            // This local today is the newly current Day; the isToday check picks the loader, so
            // the live list is used only when that Day is flagged as today.
            Day today = dayList.get(dateRange.currentIndex);
            showLoading();

            if (!today.isToday) {
                loadDay(today);
            } else {
                loadLiveList(today);
            }

            if (calendarLayout.getVisibility() == View.VISIBLE) {
                calendarToggle.performClick();
            }

            updateDayLabels();

        } else if (dateRange.currentIndex == dateRange.todayIndex) {
            // 跳转到正在直播的位置
            listView.setSelection(selectedIndex);
        }
    }

    /**
     * Writes the range from the first day to the current day as "MM.DD~MM.DD"; e.g. first entry
     * month 0 day 9 and current month 0 day 16 give "01.09~01.16". onCreate calls it once, while
     * currentIndex is today.
     */
    private void updateDateTitle() {
        int firstMonth = dayList.get(dateRange.firstIndex).month + 1;
        int firstDay = dayList.get(dateRange.firstIndex).dayOfMonth;
        String firstM = firstMonth + "";
        String firstD = firstDay + "";
        // One-digit values get a leading zero, so month index 2 becomes "03" and day 5 becomes
        // "05".
        firstM = firstM.length() == 1 ? "0" + firstM : firstM;
        firstD = firstD.length() == 1 ? "0" + firstD : firstD;
        int lastMonth = dayList.get(dateRange.currentIndex).month + 1;
        int lastDay = dayList.get(dateRange.currentIndex).dayOfMonth;
        String lastM = lastMonth + "";
        String lastD = lastDay + "";
        lastM = lastM.length() == 1 ? "0" + lastM : lastM;
        lastD = lastD.length() == 1 ? "0" + lastD : lastD;
        dateTitle.setText(firstM + "." + firstD + "~" + lastM + "." + lastD);
    }

    /**
     * Sets the three day labels around the current day in "MM.DD" form, using the same zero
     * padding as updateDateTitle.
     */
    private void updateDayLabels() {
        // At index 0 there is no earlier entry in dayList, so the previous label comes from
        // dateRange.previousDay.
        if (dateRange.currentIndex == 0) {
            int lastLastMonth = dateRange.previousDay.month + 1;
            int lastLastDay = dateRange.previousDay.dayOfMonth;
            String n = lastLastMonth + "";
            String m = lastLastDay + "";
            n = n.length() == 1 ? "0" + n : n;
            m = m.length() == 1 ? "0" + m : m;
            lastDayText.setText(n + "." + m);
        } else {
            int lastLastMonth = dayList.get(dateRange.currentIndex - 1).month + 1;
            int lastLastDay = dayList.get(dateRange.currentIndex - 1).dayOfMonth;
            String n = lastLastMonth + "";
            String m = lastLastDay + "";
            n = n.length() == 1 ? "0" + n : n;
            m = m.length() == 1 ? "0" + m : m;
            lastDayText.setText(n + "." + m);
        }

        int topDate = dayList.get(dateRange.currentIndex).month + 1;
        int thisDate = dayList.get(dateRange.currentIndex).dayOfMonth;
        String mTopDate = topDate + "";
        String sThisDate = thisDate + "";
        mTopDate = mTopDate.length() == 1 ? "0" + mTopDate : mTopDate;
        sThisDate = sThisDate.length() == 1 ? "0" + sThisDate : sThisDate;
        topDateText.setText(mTopDate + "." + sThisDate);

        // When the current day is the last entry, the next label is cleared instead of reading
        // past the end of dayList.
        if (dayList.size() > dateRange.currentIndex + 1) {
            int nextDate = dayList.get(dateRange.currentIndex + 1).month + 1;
            int nextDateDay = dayList.get(dateRange.currentIndex + 1).dayOfMonth;
            String nextDate1 = nextDate + "";
            String nextDateDay1 = nextDateDay + "";
            nextDate1 = nextDate1.length() == 1 ? "0" + nextDate1 : nextDate1;
            nextDateDay1 = nextDateDay1.length() == 1 ? "0" + nextDateDay1 : nextDateDay1;
            nextDayText.setText(nextDate1 + "." + nextDateDay1);
        } else {
            nextDayText.setText("");
        }
    }

    /**
     * Enables or disables the day arrows for the current position and sets the pull-down texts to
     * match what a pull down will do there.
     */
    private void updateArrowStates() {
        // At or after today the next arrow is disabled and the pull-down uses the standard refresh
        // texts, since a pull reloads the live list; before today the pull-down texts describe
        // moving on toward today's live list.
        if (dateRange.currentIndex >= dateRange.todayIndex) {
            nextDayIcon.setImageResource(R.drawable.icon_tv_list_next_day_false);
            nextDayButton.setBackgroundResource(R.drawable.border_cacaca_slide_eaeaea_stroke_1dp_corners_3dp);
            nextDayButton.setEnabled(false);
            refreshView.setRefreshPullLabel(getResources().getString(R.string.pull_to_refresh_pull_label));
            refreshView.setRefreshRefreshingLabel(getResources().getString(
                    R.string.pull_to_refresh_refreshing_label));
            refreshView.setRefreshReleaseLabel(getResources().getString(R.string.pull_to_refresh_release_label));
        } else {
            nextDayButton.setBackgroundResource(R.drawable.border_cacaca_slide_d8d8d8_stroke_1dp_corners_3dp);
            nextDayIcon.setImageResource(R.drawable.icon_tv_list_next_day);
            nextDayButton.setEnabled(true);
            refreshView.setRefreshPullLabel(getString(R.string.today_live_pull_label));
            refreshView.setRefreshRefreshingLabel(getString(R.string.today_live_refreshing_label));
            refreshView.setRefreshReleaseLabel(getString(R.string.today_live_refresh_label));
        }

        // The previous arrow is disabled only at firstIndex.
        if (dateRange.currentIndex == dateRange.firstIndex) {
            lastDayIcon.setImageResource(R.drawable.icon_tv_list_before_false);
            lastDayButton.setBackgroundResource(R.drawable.border_cacaca_slide_eaeaea_stroke_1dp_corners_3dp);
            lastDayButton.setEnabled(false);
        } else {
            lastDayButton.setBackgroundResource(R.drawable.border_cacaca_slide_d8d8d8_stroke_1dp_corners_3dp);
            lastDayIcon.setImageResource(R.drawable.icon_tv_list_before);
            lastDayButton.setEnabled(true);
        }
    }

    /**
     * Moves one day forward and loads it, with the same steps as goPreviousDay. It does not check
     * the upper bound itself; callers only call it when currentIndex is not today.
     */
    private void goNextDay() {
        dateRange.currentIndex++;
        updateArrowStates();
        // Local today is the new current Day, not the field of the same name.
        Day today = dayList.get(dateRange.currentIndex);
        // 日历颜色高亮
        for (int i = 0; i < dayList.size(); i++) {
            if (dayList.get(i) != null) {
                dayList.get(i).selected = false;
            }

            if (i == dateRange.currentIndex) {
                dayList.get(i).selected = true;
            }
        }

        calendarAdapter.notifyDataSetChanged();

        // 显示加载布局
        showLoading();
        // Reaching the today entry switches to the live loader, which also starts the countdown.
        if (today.isToday) {
            loadLiveList(today);
        } else {
            loadDay(today);
        }

        updateDayLabels();

        if (calendarLayout.getVisibility() == View.VISIBLE) {
            calendarToggle.performClick();
        }
    }

    /**
     * Builds a new SimpleDateFormat on each call; the "yyyy-MM-dd" output is both the request date
     * and the taskMap key.
     */
    public String formatDate(Date d) {
        return new SimpleDateFormat("yyyy-MM-dd").format(d);
    }

    /**
     * Inflates the footer once and keeps references to its spinner, text and live section for the
     * loaders to update.
     */
    @Override
    public void addFooter() {

        // The footer-count check keeps a second call from adding a duplicate footer.
        if (listView.getFooterViewsCount() == 0) {
            footerView = View.inflate(activity, R.layout.today_live_listview_footer, null);
            footerProgress = (ProgressBar) footerView.findViewById(R.id.pb_footerview);
            footerText = (TextView) footerView.findViewById(R.id.tv_footerview);
            footerLiveLayout = (LinearLayout) footerView.findViewById(R.id.today_footer_live_id);
            // isSelectable is false, so taps on the footer do not reach the item click listener.
            listView.addFooterView(footerView, null, false);

        }
    }

    /**
     * Loads today's live list. It returns at once while a live task is pending or running,
     * otherwise cancels every day task and starts one that fetches the list and the remaining
     * refresh time. On success it marks the live items, rebinds the adapter, starts the countdown
     * and scrolls to the first live item.
     */
    public void loadLiveList(final Day today) {
        categoryNavigator.setButtonsVisible(true, true);

        // This guard is also what absorbs the repeated requests the countdown posts each second
        // once an item's remaining time reaches 0.
        if (liveTask != null) {
            AsyncTask.Status status = liveTask.getStatus();
            switch (status) {
                case PENDING:
                case RUNNING:
                    return;
            }
        }
        // 线程任务不在运行才可能执行下面的语句
        // 对足底显示的提示进行改变
        if (footerView != null) {
            footerView.setVisibility(View.VISIBLE);
            footerText.setText("请继续拖动哦");
            footerProgress.setVisibility(View.GONE);
        }

        // null cancels every date-keyed day task (see cancelOtherTasks), so a late day result
        // cannot overwrite the live list.
        cancelOtherTasks(null);
        dataLoaded = false;
        // refreshRemainTime is set in doInBackground and read in onPostExecute of the same task
        // instance.
        liveTask = new BaseAsyncTask<Void, Void, List<TVListGoodsInfo>>() {
            /** 服务器返回刷新剩余时间 */
            private int refreshRemainTime;

            @Override
            protected List<TVListGoodsInfo> doInBackground(Void... args) {
                List<TVListGoodsInfo> list = null;
                HashMap<String, String> params = new HashMap<String, String>();
                // The stored user id and channel id are sent with the request, with empty strings
                // when the push preferences hold none.
                String userId = Huimai365Application.pushPrefs.getString("userid", "");
                params.put("userId", userId);
                String channelId = Huimai365Application.pushPrefs.getString("channelId", "");
                params.put("chnlId", channelId);
                // 客户端当前的毫秒数
                params.put("for_flush", "" + System.currentTimeMillis());

                // The for_flush value above is the current time in milliseconds, so each request
                // carries a different parameter.
                String jsonString = ApiClient.request("getNewLiveList", params);
                LogUtils.debug("TVListActivity", "getTodayLive,response:" + jsonString);
                if (null == jsonString) {
                    handleError(-1, null);
                    return null;
                }

                int resultCode = JsonUtils.isErrorResponse(jsonString)?-2:1;
                if (-2 == resultCode) {
                    handleError(resultCode, null);
                    return null;
                }

                try {
                    String infoJson = JsonUtils.getValue(jsonString,"info");

                    // An empty info or list returns null without calling handleError, unlike
                    // loadDay; the screen then keeps its old list and only hides the loading
                    // layout.
                    if (TextUtils.isEmpty(infoJson)) {
                        return null;
                    }

                    // A non-numeric value leaves refreshRemainTime at 0.
                    String refreshTime = JsonUtils.getValue(infoJson,"refreshRemainTime");
                    if (StringUtils.isNumeric(refreshTime)) {
                        refreshRemainTime = Integer.parseInt(refreshTime);
                    }

                    String listString = JsonUtils.getValue(infoJson,"list");

                    if (TextUtils.isEmpty(listString)) {
                        return null;
                    }
                    Gson gson = new Gson();
                    Type ts = new TypeToken<ArrayList<TVListGoodsInfo>>() {
                    }.getType();
                    ArrayList<TVListGoodsInfo> parsed = gson.fromJson(listString, ts);

                    if (parsed != null && parsed.size() > 0) {
                        list = parsed;
                    }
                } catch (JsonParseException e) {
                    e.printStackTrace();
                    handleError(-3, null);
                } catch (JSONException e) {
                    e.printStackTrace();
                    handleError(-3, null);
                }

                return list;
            }

            @Override
            protected void onPostExecute(List<TVListGoodsInfo> list) {
                // Only a non-cancelled task with rows changes the data; onHeaderRefreshComplete
                // and showList below run in every case.
                if (!isCancelled() && list != null && list.size() > 0) {// 任务取消，不执行以下步骤

                    if (list != null && list.size() > 0) {
                        int count = list.size();
                        boolean isFirst = true;
                        for (int i = 0; i < count; i++) {
                            TVListGoodsInfo goodsInfo = list.get(i);
                            // Example: if items 2 and 3 have isCurrent 1, selectedIndex becomes 2
                            // and both items get the server's refreshRemainTime.
                            if (goodsInfo.isCurrent == 1) {
                                if (isFirst) {
                                    selectedIndex = i;
                                    isFirst = false;
                                }

                                goodsInfo.setRefreshRemainTime(refreshRemainTime);
                            }
                        }
                        // goodsList and the countdown share these same item objects, so the
                        // countdown's remain updates show up when the adapter redraws.
                        goodsList = (ArrayList<TVListGoodsInfo>) list;
                        // true marks this as the live list for the adapter, unlike loadDay's
                        // false.
                        goodsAdapter.setData(list, true);
                        listView.setAdapter(goodsAdapter);

                        // The countdown starts before the redraw so the adapter shows the current
                        // remaining times at once.
                        startCountdown(goodsList);
                        goodsAdapter.notifyDataSetChanged();
                        listView.setSelection(selectedIndex);
                    }

                }

                refreshView.onHeaderRefreshComplete();
                showList();
            }
        }.start();
    }

    /**
     * Replaces any running countdown with a new scheduler over the given items; with null it only
     * stops the old one. Ticks run off the UI thread, so list refreshes and reloads are posted to
     * mainHandler.
     */
    public void startCountdown(final ArrayList<TVListGoodsInfo> goods) {
        if (scheduler != null) {
            scheduler.shutdownNow();
        }
        if (goods != null) {
            scheduler = Executors.newSingleThreadScheduledExecutor();
            // The first tick runs immediately, then 1000 ms after each tick ends. Each tick lowers
            // remain by one on items whose isCurrent is 1. Once remain reaches 0 it asks, through
            // mainHandler, for a fresh live list on every tick while the network is up and today
            // is shown. Those calls return early while liveTask is pending or running.
            scheduler.scheduleWithFixedDelay(new Runnable() {
                @Override
                public void run() {
                    for (TVListGoodsInfo ti : goods) {
                        if (ti.isCurrent == 1) {
                            int remain = ti.getRemain();
                            if (remain > 0) {
                                ti.setRemain(--remain);
                            } else {
                                if (ApiClient.isNetworkAvailable(TVListActivity.this.activity)) {
                                    mainHandler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (dateRange.currentIndex == dateRange.todayIndex) {
                                                loadLiveList(today);
                                            }
                                        }
                                    });
                                }
                            }
                        }
                    }
                    // Redraws are posted only while the list is idle, so the countdown does not
                    // redraw rows during a scroll.
                    if (scrollStateIdle) {
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                goodsAdapter.notifyDataSetChanged();
                            }
                        });
                    }
                }
            }, 0L, 1000L, TimeUnit.MILLISECONDS);
        }
    }

    /**
     * Moves one day back and loads it. callers must ensure currentIndex is above 0, since index -1
     * would be read from dayList.
     */
    public void goPreviousDay() {
        dateRange.currentIndex--;
        Day today = dayList.get(dateRange.currentIndex);
        // Only a Day with isYes set can be shown; otherwise the index is restored at the bottom
        // and nothing else changes.
        if (today.isYes) {
            updateArrowStates();
            // 日历颜色高亮
            for (int i = 0; i < dayList.size(); i++) {
                if (dayList.get(i) != null) {
                    dayList.get(i).selected = false;
                }

                if (i == dateRange.currentIndex) {
                    dayList.get(i).selected = true;
                }
            }

            calendarAdapter.notifyDataSetChanged();

            showLoading();
            loadDay(today);
            updateDayLabels();

            if (calendarLayout.getVisibility() == View.VISIBLE) {
                calendarToggle.performClick();
            }
        } else {
            // Undoes the decrement at the top so currentIndex keeps pointing at the day still on
            // screen.
            dateRange.currentIndex++;
        }

    }

    /**
     * Called from onScroll after the page-counter logic and left empty here, so a subclass can
     * react to list scrolling.
     */
    public void onListScrolled(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }

    /**
     * Hides the loading layout and shows the list; both loaders call this when their task
     * completes, whether or not data came back.
     */
    public void showList() {
        if (loadingLayout != null && refreshView != null) {
            loadingLayout.setVisibility(View.GONE);
            refreshView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Like showList but also hides the network error layout; used after a connectivity check
     * passes.
     */
    public void showListHideNetwork() {
        if (loadingLayout != null && refreshView != null && networkLayout != null) {
            loadingLayout.setVisibility(View.GONE);
            networkLayout.setVisibility(View.GONE);
            refreshView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Replaces both the loading layout and the list with the network error layout, which a tap can
     * retry.
     */
    public void showNetworkError() {
        if (loadingLayout != null && refreshView != null && networkLayout != null) {
            loadingLayout.setVisibility(View.GONE);
            networkLayout.setVisibility(View.VISIBLE);
            refreshView.setVisibility(View.GONE);
        }
    }

    /**
     * Returns whether the network is up and switches the layout to the list or to the network
     * error view to match.
     */
    public boolean checkNetworkAndLoad() {
        if (ApiClient.isNetworkAvailable(activity)) {

            // 隐藏网络提示布局
            showListHideNetwork();
            return true;
        } else {
            // 显示网络提示布局
            showNetworkError();
            return false;
        }
    }

    /**
     * Shows the loading layout in place of the list; callers run it before starting a load.
     */
    @Override
    public void showLoading() {
        if (loadingLayout != null && refreshView != null) {
            loadingLayout.setVisibility(View.VISIBLE);
            refreshView.setVisibility(View.GONE);
        }
    }

    /**
     * Dispatches taps on the network retry view, back icon, calendar toggle, day arrows and
     * calendar close icon.
     */
    @Override
    public void onClick(View v) {
        NBSEventTrace.onClickEvent(v);
       switch (v.getId()){
            // A retry loads today's live list, whichever day is selected, and only when the
            // network is back.
            case R.id.network_layout_id:
                if (ApiClient.isNetworkAvailable(activity)) {
                    showListHideNetwork();
                    loadLiveList(today);
                }
                break;
            case R.id.tv_back_id:
                finish();
                break;
            case R.id.ll_tv_calendar_toggle:
                // Toggles the calendar; only the opening direction is counted by the analytics
                // services. The handler's close message and the calendar's day taps reuse this
                // path through performClick.
                if (calendarLayout.getVisibility() == View.INVISIBLE) {
                    // 统计点击去往日期列表的按钮的次数
                    //友盟统计 TV直播 - 日期列表
                    MobclickAgent.onEvent(activity, "TV_LIVE_DATE_BUTTON_CLICK");
                    //百度统计 TV直播 - 日期列表
                    StatService.onEvent(activity, "TV_LIVE_DATE_BUTTON_CLICK", "无");
                    calendarLayout.setVisibility(View.VISIBLE);
                    calendarLayout.setClickable(true);
                    calendarLayout.startAnimation(showAnimation);
                } else {
                    // The view is made non-clickable and INVISIBLE right after the hide animation
                    // starts; the animation still plays on the view.
                    calendarLayout.setClickable(false);
                    calendarLayout.startAnimation(hideAnimation);
                    calendarLayout.setVisibility(View.INVISIBLE);
                }
                break;
            case R.id.btn_last_day:
                // Only index 0 is guarded here, while updateArrowStates disables the button at
                // firstIndex.
                if (dateRange.currentIndex > 0) {
                    // 增加统计，点击上一天的次数
                    HashMap<String, String> lastClickUmengMap = new HashMap<String, String>();
                    lastClickUmengMap.put("lastEventID", "TV直播-前一天按钮被点击");
                    //友盟统计 TV直播 - 左右按钮点击次数（前一天）
                    MobclickAgent.onEvent(activity, "TV_LIVE_ARROW_BUTTON_CLICK", lastClickUmengMap);
                    //百度统计 TV直播 - 左右按钮点击次数（前一天）
                    StatService.onEvent(activity, "TV_LIVE_ARROW_BUTTON_CLICK", "TV直播-前一天按钮被点击");

                    goPreviousDay();
                }
                break;
            case R.id.btn_next_day:
                // Next is allowed only before today; goNextDay relies on this check.
                if (dateRange.currentIndex < dateRange.todayIndex) {
                    // 增加统计，点击下一天的次数
                    HashMap<String, String> nextClickUmengMap = new HashMap<String, String>();
                    nextClickUmengMap.put("nextEventID", "TV直播-下一天按钮被点击");
                    //友盟统计 TV直播 - 左右按钮点击次数（下一天）
                   MobclickAgent.onEvent(activity, "TV_LIVE_ARROW_BUTTON_CLICK", nextClickUmengMap);
                    //百度统计 TV直播 - 左右按钮点击次数（下一天）
                    StatService.onEvent(activity, "TV_LIVE_ARROW_BUTTON_CLICK", "TV直播-下一天按钮被点击");

                    goNextDay();
                }
                break;
            // Closes the calendar the same way as the hiding branch of the toggle, without firing
            // analytics.
            case R.id.iv_tv_list_close:
                calendarLayout.setClickable(false);
                calendarLayout.startAnimation(hideAnimation);
                calendarLayout.setVisibility(View.INVISIBLE);
                break;
        }
    }

    /**
     * Sets up the page in order: an empty goodsList, the DateRange days and the today entry, then
     * the views (which read them), the title, and the first live load if the network is up.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tv_list);

        activity = this;
        // goodsList must exist before initViews, which hands it to the adapter and the scroll page
        // counter.
        if (goodsList == null) {
            goodsList = new ArrayList<TVListGoodsInfo>();
        }

        dateRange = new DateRange();
        dayList = dateRange.getDays();
        today = dayList.get(dateRange.todayIndex);
        initViews();
        updateDateTitle();
        // When offline, checkNetworkAndLoad has already shown the network error layout and no load
        // starts; the retry tap loads later.
        if (checkNetworkAndLoad()) {
            showLoading();
            loadLiveList(today);
        }

    }

    /**
     * Stops both countdowns, this activity's scheduler and the adapter's countdownExecutor, so no
     * tick posts work after the activity is gone.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (scheduler != null) {
            scheduler.shutdownNow();
            scheduler = null;
        }

        // goodsAdapter is created in initViews during onCreate, so it is expected to be non-null
        // here.
        if (goodsAdapter.countdownExecutor != null) {
            goodsAdapter.countdownExecutor.shutdownNow();
            goodsAdapter.countdownExecutor = null;
        }

    }

    /**
     * Records a page view on each resume, with the current source from DeviceUtils.
     */
    @Override
    protected void onResume() {
        super.onResume();
        //页面：直播表
        EventTracker.trackPageView(this, "plist", "plist_page",
                "TV直播表", "tv", null, DeviceUtils.getSource(this));
    }

    /**
     * Grid adapter over dayList; positions in the grid are indexes into dayList, which the day-tap
     * handler stores as dateRange.currentIndex.
     */
    class CalendarAdapter extends BaseAdapter {

        public CalendarAdapter() {

        }

        @Override
        public int getCount() {
            // A null entry in dayList is a blank cell; getView leaves it with no text and no
            // listener.
            return dayList.size();
        }

        @Override
        public Object getItem(int position) {
            return dayList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            final Day day = dayList.get(position);
            // A new cell is inflated on every call instead of reusing convertView, so each cell
            // gets fresh listeners. Its first child is sized to one seventh of the width value
            // minus 5 dp: e.g. 1080 / 7 = 154, minus 5 × 3 px at 3 px per dp, gives 139.
            convertView = View.inflate(activity, R.layout.tv_list_calendar_item, null);

            ((ViewGroup) convertView).getChildAt(0).getLayoutParams().height = Huimai365Application.mobileInfo.width / 7
                    - DensityUtil.dip2px(activity, 1.0f) * 5;
            if (day != null) {
                TextView txt = (TextView) convertView.findViewById(R.id.tv_tv_list_calendar_day);
                txt.setText(day.dayOfMonth + "");

                // Only days with isYes are dark and tappable; the others are grey and have no
                // click listener.
                if (day.isYes) {
                    txt.setBackgroundResource(R.drawable.bg_f8f8f8_to_e3e3e3);
                    txt.setTextColor(getResources().getColor(R.color._222222));

                    txt.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            NBSEventTrace.onClickEvent(v);
                            // Tapping the already selected day does nothing; otherwise the old
                            // highlight is cleared, the tapped day becomes current, and the
                            // calendar closes.
                            if (!day.selected) {
                                for (int i = 0; i < dayList.size(); i++) {
                                    if (dayList.get(i) != null) {
                                        dayList.get(i).selected = false;
                                    }
                                }

                                // currentIndex is set before loading and before updateArrowStates
                                // and updateDayLabels run, since all of them read it.
                                dateRange.currentIndex = position;

                                day.selected = true;
                                notifyDataSetChanged();
                                // The calendar is visible when one of its cells is tapped, so this
                                // simulated toggle tap hides it.
                                calendarToggle.performClick();
                                // 显示加载布局
                                showLoading();
                                if (day.isToday) {
                                    loadLiveList(day);
                                } else {
                                    loadDay(day);
                                }
                                updateArrowStates();
                                updateDayLabels();
                            }
                        }
                    });

                } else {
                    txt.setBackgroundResource(R.color._f8f8f8);
                    txt.setTextColor(getResources().getColor(R.color._bfbfbf));
                }

                // The selected color is applied last, so it overrides the isYes styling above.
                if (day.selected) {
                    txt.setBackgroundColor(getResources().getColor(R.color._39c9da));
                    txt.setTextColor(getResources().getColor(R.color._ffffff));
                }
            }
            return convertView;
        }

    }

}
