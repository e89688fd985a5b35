/*
 * Shows a list of TV-sale goods for one day at a time, chosen from a calendar grid, previous/next
 * buttons or a jump to today. A CalendarDays object built in onCreate holds the day list and the
 * current, first and today indices. Each path that changes the day clears the selected flag on all
 * days, marks the current one, refreshes the grid, loads goods and refreshes the date labels.
 * Today's goods come from one tracked task (loadLiveGoods), and past days come from tasks tracked
 * per date string (loadDay), so switching days cancels the other loads. A one-second scheduled
 * countdown runs over a loaded list and is stopped when a past day loads and in onDestroy.
 */
package com.selvivik.goods.activity;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.selvivik.R;
import com.selvivik.stats.PageTracker;
import com.selvivik.base.activity.BaseActivity;
import com.selvivik.bean.Day;
import com.selvivik.bean.TVListGoodsInfo;
import com.selvivik.bean.annotation.PageDesc;
import com.selvivik.goods.adapter.GoodsListAdapter;
import com.selvivik.launch.application.Huimai365Application;
import com.selvivik.util.AsyncLoadTask;
import com.selvivik.util.BuyFromUtil;
import com.selvivik.util.CalendarDays;
import com.selvivik.util.DensityUtil;
import com.selvivik.util.NetworkUtil;
import com.selvivik.widget.CategoryPickerDialog;
import com.selvivik.widget.PullToRefreshView;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.umeng.analytics.MobclickAgent;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * TV直播商品列表
 */
@PageDesc(baiduStatsDesc = "tv_live_list_page", umengDesc = "tv_live_list_page")
public class TVListActivity extends BaseActivity implements View.OnClickListener

{

    ListView listView;

    GoodsListAdapter listAdapter;

    /**
     * Backing list handed to GoodsListAdapter in initViews; onCreate creates it before initViews
     * runs, so the adapter is built over a real list.
     */
    ArrayList<TVListGoodsInfo> goodsList;

    LinearLayout calendarToggle;

    ViewGroup calendarLayout;

    private DayAdapter calendarAdapter;

    List<Day> days;

    /**
     * Day indices: currentIndex is the day shown, todayIndex the live day, and firstIndex the
     * start of the title range and the point where the previous button is disabled.
     */
    CalendarDays calendarState;

    private TextView calendarTitle;

    /**
     * Built in initViews; the 200 ms drop-down and roll-up effects for the calendar panel.
     */
    private ScaleAnimation showAnimation;

    private ScaleAnimation hideAnimation;

    PullToRefreshView refreshView;

    View footerView;

    TextView footerText;

    ProgressBar footerProgress;

    LinearLayout footerLive;

    /**
     * Cleared each time loadDay or loadLiveGoods starts a task.
     */
    private boolean reloadRequired;

    private TextView topDateView;

    private TextView beforeDayView;

    private TextView nextDayView;

    private LinearLayout nextDayButton;

    private ImageView nextDayIcon;

    private LinearLayout lastDayButton;

    private ImageView lastDayIcon;

    Activity activity;

    /**
     * Today's entry, taken at todayIndex in onCreate; the network-retry tap reloads live goods for
     * it.
     */
    Day currentDay;

    /**
     * Runs the per-second countdown; startCountdown replaces it and onDestroy shuts it down.
     */
    private ScheduledExecutorService scheduler;

    /**
     * Buy-from value captured on the first resume and written back on later resumes.
     */
    private String trackingId;

    /**
     * True between onResume and onPause.
     */
    boolean resumed;

    /**
     * Set by updateSelectedVisible to whether the adapter's selected row is on screen.
     */
    boolean selectedVisible;

    /**
     * Today's load, kept so loadLiveGoods can refuse to start a second one while it is pending or
     * running; loadDay cancels it and sets it to null.
     */
    private AsyncLoadTask<Void, Void, List<TVListGoodsInfo>> goodsLoadTask;

    protected LinearLayout loadingLayout;

    protected LinearLayout networkLayout;

    /**
     * Reset to 1 whenever loadDay starts a day.
     */
    int pageNo = 1;// 页数，起始值为1

    int pageSize = 10;// 每页条数，默认10条

    /**
     * Past-day loads keyed by their yyyy-MM-dd string; entries stay after they finish or are
     * cancelled, and are overwritten when that day loads again.
     */
    private HashMap<String, AsyncTask> loadTasks = new HashMap<String, AsyncTask>();

    /**
     * Row that selectToday scrolls back to when today is already shown.
     */
    int scrollPosition = 0;

    public Handler handler = new UiHandler(this);

    public boolean isLoading = false;

    /**
     * Built at field initialisation around this activity and attached to the list in initViews,
     * like scrollListener below.
     */
    View.OnTouchListener touchListener = new ListTouchListener(this);

    AbsListView.OnScrollListener scrollListener = new ListScrollListener(this);

    /**
     * 加载当天之前的TV直播商品列表
     * 
     * @param day
     */
    private void loadDay(Day day) {
        // Category picker is refreshed before the guard below, so it updates even when a load for
        // this day is already running.
        categoryPicker.update(true, true);
        // The deprecated Date(int,int,int) constructor takes the year minus 1900 and a zero-based
        // month; the resulting yyyy-MM-dd string is also the key in loadTasks.
        String daystr = formatDate(new Date(day.year - 1900, day.month, day.dayOfMonth));
        pageNo = 1;

        // 友盟统计，历史天直播商品数据加载
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("hot_sale_date", daystr);
        MobclickAgent.onEvent(activity, "HOT_SALE_PRODUCT_OF_SOME_DAY_CLICKED", map);
        // 百度统计
        StatService.onEvent(activity, "HOT_SALE_PRODUCT_OF_SOME_DAY_CLICKED",
                "查看的日期:" + daystr);

        // A load for this same day that is still pending or running is left alone and no new task
        // starts; a finished or cancelled one is replaced. The analytics events above have already
        // been sent either way.
        AsyncTask previousTask = loadTasks.get(daystr);
        if (previousTask != null && !previousTask.isCancelled()) {
            switch (previousTask.getStatus()) {
            case PENDING:
            case RUNNING:
                return;
            default:
                break;
            }
        }
        // While a past day loads, the footer is hidden and its spinner is set visible.
        if (footerView != null) {
            footerView.setVisibility(View.INVISIBLE);
            footerText.setText("");
            footerProgress.setVisibility(View.VISIBLE);
        }
        // 在加载之前禁掉非当前的AsyncTask
        this.cancelOtherLoads(daystr);
        // Today's load and countdown stop too, so neither a late live answer nor the countdown's
        // reload replaces the day's list.
        if (goodsLoadTask != null) {
            // AsyncTask keeps reporting RUNNING after cancel until it winds down, so the field is
            // set to null; otherwise loadLiveGoods would see today's task as busy and refuse to
            // reload.
            goodsLoadTask.cancel(true);
            goodsLoadTask = null;
        }
        // With null, the current countdown is only shut down and no new one is scheduled.
        startCountdown(null);
        reloadRequired = false;

        // Registered under its date, so a repeat request for the same day hits the guard above and
        // a switch to another day cancels it.
        AsyncLoadTask<Void, Void, List<TVListGoodsInfo>> task = new DayGoodsLoadTask(this, daystr)
                .start();
        loadTasks.put(daystr, task);
    }

    /**
     * Cancels, with interruption, each tracked task whose key differs from daystr; cancel on a
     * finished task has no effect. Entries are not removed from the map.
     */
    private void cancelOtherLoads(String daystr) {
        Set<Map.Entry<String, AsyncTask>> entries = loadTasks.entrySet();
        for (Map.Entry<String, AsyncTask> entry : entries) {
            AsyncTask task = entry.getValue();
            if (!entry.getKey().equals(daystr) && task != null) {
                task.cancel(true);
            }
        }
    }

    /** 初始化UI */
    private void initViews() {
        // The picker is built first because loadDay and loadLiveGoods call update on it before
        // loading.
        categoryPicker = new CategoryPickerDialog();
        categoryPicker.attach(this, null);
        categoryPicker.build();
        categoryPicker.setListener(new LoadingListener(this));

        ImageView bkButton = (ImageView) findViewById(R.id.tv_back_id);
        bkButton.setOnClickListener(this);

        calendarToggle = (LinearLayout) findViewById(R.id.ll_tv_calendar_toggle);
        calendarToggle.setOnClickListener(this);

        calendarTitle = (TextView) findViewById(R.id.tv_calendar_title);

        ImageView calendarClose = (ImageView) findViewById(R.id.iv_tv_list_close);
        calendarClose.setOnClickListener(this);

        refreshView = (PullToRefreshView) findViewById(R.id.pv_tv_list_sale);
        // Needs refreshView assigned on the line above.
        initRefresh();

        // Keeps the width and scales the height from 0 to full with the pivot at the top-left, so
        // the calendar grows down from its top edge; hideAnimation is the reverse.
        showAnimation = new ScaleAnimation(1.0f, 1.0f, 0.0f, 1.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f);
        showAnimation.setDuration(200);

        hideAnimation = new ScaleAnimation(1.0f, 1.0f, 1.0f, 0.0f, Animation.RELATIVE_TO_SELF,
                0.0f, Animation.RELATIVE_TO_SELF, 0.0f);
        hideAnimation.setDuration(200);

        nextDayIcon = (ImageView) findViewById(R.id.iv_next_day);
        nextDayButton = (LinearLayout) findViewById(R.id.btn_next_day);
        nextDayButton.setOnClickListener(this);

        lastDayIcon = (ImageView) findViewById(R.id.iv_last_day);
        lastDayButton = (LinearLayout) findViewById(R.id.btn_last_day);
        lastDayButton.setOnClickListener(this);

        beforeDayView = (TextView) findViewById(R.id.tv_before_day);
        topDateView = (TextView) findViewById(R.id.Top_Date);
        nextDayView = (TextView) findViewById(R.id.tv_next_day);

        // Reads only calendarState and days, which onCreate has already built.
        updateDateLabels();

        loadingLayout = (LinearLayout) findViewById(R.id.common_loading_layout_id);
        networkLayout = (LinearLayout) findViewById(R.id.network_layout_id);
        networkLayout.setOnClickListener(this);

        calendarLayout = (ViewGroup) findViewById(R.id.ll_calendar);
        GridView gridView;
        gridView = (GridView) findViewById(R.id.calendar_body);
        // The grid adapter reads the activity's days list directly, so notifyDataSetChanged after
        // changing selected flags redraws the cells.
        calendarAdapter = new DayAdapter();
        gridView.setAdapter(calendarAdapter);

        listView = (ListView) findViewById(R.id.lv_tv_list_sale);

        // The footer is added before setAdapter, which older ListView versions require, and before
        // the footer state below is set.
        addListFooter();

        listView.setOnScrollListener(scrollListener);
        listView.setOnTouchListener(touchListener);

        if (footerView != null) {
            // On today, the footer shows the live prompt without a spinner; on a past day, it is
            // hidden and the live section is gone.
            if (calendarState.currentIndex == calendarState.todayIndex) {
                footerView.setVisibility(View.VISIBLE);
                footerLive.setVisibility(View.VISIBLE);
                footerText.setText("请继续拖动哦");
                footerProgress.setVisibility(View.GONE);
            } else {
                footerView.setVisibility(View.INVISIBLE);
                footerLive.setVisibility(View.GONE);
                footerText.setText("");
                footerProgress.setVisibility(View.VISIBLE);
            }

        }

        listAdapter = new GoodsListAdapter(this, goodsList);
        listView.setAdapter(listAdapter);
        // Row taps are handled by TVListItemClickListener, which receives this activity.
        listView.setOnItemClickListener(new TVListItemClickListener(this));
    }

    private void initRefresh() {
        // Pull-up and pull-down gestures go to separate listeners that each receive this activity.
        refreshView.setOnFooterRefreshListener(new TVListFooterRefreshListener(this));
        refreshView.setOnHeaderRefreshListener(new TVListHeaderRefreshListener(this));
    }

    /** 选择今天时调用 */
    final void selectToday() {

        // Jumps only when a past day is shown. When today is already shown, it just scrolls back
        // to scrollPosition, and past today nothing happens.
        if (calendarState.currentIndex < calendarState.todayIndex) {
            calendarState.currentIndex = calendarState.todayIndex;

            // 友盟统计，今日直播按扭被点击
            HashMap<String, String> map = new HashMap<String, String>();
            map.put("todayLiveClick", "TV直播-今日直播按钮被点击");
            MobclickAgent.onEvent(activity, "TV_LIVE_IMG_BUTTON_CLICK", map);
            // 百度统计
            StatService.onEvent(activity, "TV_LIVE_IMG_BUTTON_CLICK",
                    "TV直播-今日直播按钮被点击");

            updateNavButtons();

            // Exactly one day, the one at currentIndex, ends up selected; the grid then redraws
            // from these flags.
            for (int i = 0; i < days.size(); i++) {
                if (days.get(i) != null) {
                    days.get(i).selected = false;
                }
                if (i == calendarState.currentIndex) {
                    days.get(i).selected = true;
                }
            }

            calendarAdapter.notifyDataSetChanged();

            Day selectedDay = days.get(calendarState.currentIndex);

            showLoading();
            // Chooses the live load or the past-day load from the Day's own isToday flag.
            if (!selectedDay.isToday) {
                loadDay(selectedDay);
            } else {
                loadLiveGoods(selectedDay);
            }

            // The toggle's click handler hides the layout when it is not INVISIBLE, so this
            // performClick closes the open calendar with its animation.
            if (calendarLayout.getVisibility() == View.VISIBLE) {
                calendarToggle.performClick();
            }
            updateDateLabels();
        } else {
            if (calendarState.currentIndex == calendarState.todayIndex) {
                // 已在今天时，滚动到记录的位置
                listView.setSelection(scrollPosition);
            }
        }
    }

    /**
     * Builds the range title from the day at firstIndex to the day at currentIndex, with months
     * shifted from zero-based and both parts padded to two digits. For example, month 0 day 5 and
     * month 1 day 12 give 01.05~02.12.
     */
    private void updateTitle() {
        int monFirst = days.get(calendarState.firstIndex).month + 1;
        int dfirst = days.get(calendarState.firstIndex).dayOfMonth;
        String strMonFirst = "" + monFirst;
        String strDFirst = "" + dfirst;
        if (strMonFirst.length() == 1) {
            strMonFirst = "0" + strMonFirst;
        }
        if (strDFirst.length() == 1) {
            strDFirst = "0" + strDFirst;
        }
        int monCurrent = days.get(calendarState.currentIndex).month + 1;
        int dcurrent = days.get(calendarState.currentIndex).dayOfMonth;
        String strMonCurrent = "" + monCurrent;
        String strDCurrent = "" + dcurrent;
        if (strMonCurrent.length() == 1) {
            strMonCurrent = "0" + strMonCurrent;
        }
        if (strDCurrent.length() == 1) {
            strDCurrent = "0" + strDCurrent;
        }
        calendarTitle.setText(strMonFirst + "." + strDFirst + "~" + strMonCurrent + "."
                + strDCurrent);
    }

    /**
     * Fills three labels: the previous, current and next day, each as MM.dd.
     */
    final void updateDateLabels() {
        int mon;
        int dmonth;
        String strMon;
        String strHead;
        // At index 0 there is no earlier entry in days, so calendarState.firstDay supplies the
        // previous-day label.
        if (calendarState.currentIndex == 0) {
            mon = calendarState.firstDay.month + 1;
            dmonth = calendarState.firstDay.dayOfMonth;
            strMon = "" + mon;
            strHead = "" + dmonth;
            if (strMon.length() == 1) {
                strMon = "0" + strMon;
            }
            if (strHead.length() == 1) {
                strHead = "0" + strHead;
            }
            beforeDayView.setText(strMon + "." + strHead);
        } else {
            mon = days.get(calendarState.currentIndex - 1).month + 1;
            dmonth = days.get(calendarState.currentIndex - 1).dayOfMonth;
            strMon = "" + mon;
            strHead = "" + dmonth;
            if (strMon.length() == 1) {
                strMon = "0" + strMon;
            }
            if (strHead.length() == 1) {
                strHead = "0" + strHead;
            }
            beforeDayView.setText(strMon + "." + strHead);
        }

        int monthToday = days.get(calendarState.currentIndex).month + 1;
        int dmonthToday = days.get(calendarState.currentIndex).dayOfMonth;
        String strMonToday = "" + monthToday;
        String strHeadToday = "" + dmonthToday;
        if (strMonToday.length() == 1) {
            strMonToday = "0" + strMonToday;
        }
        if (strHeadToday.length() == 1) {
            strHeadToday = "0" + strHeadToday;
        }
        topDateView.setText(strMonToday + "." + strHeadToday);

        // Past the last entry in days, the next-day label is blank.
        if (days.size() > calendarState.currentIndex + 1) {
            int monthToday1 = days.get(calendarState.currentIndex + 1).month + 1;
            int monthToday2 = days.get(calendarState.currentIndex + 1).dayOfMonth;
            String strMonToday1 = "" + monthToday1;
            String strHeadToday2 = "" + monthToday2;
            if (strMonToday1.length() == 1) {
                strMonToday1 = "0" + strMonToday1;
            }
            if (strHeadToday2.length() == 1) {
                strHeadToday2 = "0" + strHeadToday2;
            }
            nextDayView.setText(strMonToday1 + "." + strHeadToday2);
        } else {
            nextDayView.setText("");
        }
    }

    /**
     * Enables or disables the previous and next buttons from currentIndex, and swaps the
     * pull-refresh texts between today's set and the past-day set.
     */
    final void updateNavButtons() {

        // At or beyond today, the next button is greyed out and disabled.
        if (calendarState.currentIndex >= calendarState.todayIndex) {
            nextDayIcon.setImageResource(R.drawable.icon_tv_list_next_day_false);
            nextDayButton.setBackgroundResource(R.drawable.border_cacaca_slide_eaeaea_stroke_1dp_corners_3dp);
            nextDayButton.setEnabled(false);
            // 今天直播刷新标签
            refreshView.setRefreshPullLabel(getResources().getString(
                    R.string.pull_to_refresh_pull_label));
            refreshView.setRefreshRefreshingLabel(getResources().getString(
                    R.string.pull_to_refresh_refreshing_label));
            refreshView.setRefreshReleaseLabel(getResources().getString(
                    R.string.pull_to_refresh_release_label));
        } else {
            nextDayButton.setBackgroundResource(R.drawable.border_cacaca_slide_d8d8d8_stroke_1dp_corners_3dp);
            nextDayIcon.setImageResource(R.drawable.icon_tv_list_next_day);
            nextDayButton.setEnabled(true);
            // 历史直播商品刷新标签
            refreshView.setRefreshPullLabel(getString(R.string.today_live_pull_label));
            refreshView.setRefreshRefreshingLabel(getString(R.string.today_live_refreshing_label));
            refreshView.setRefreshReleaseLabel(getString(R.string.today_live_refresh_label));
        }

        // At firstIndex, the previous button is greyed out and disabled.
        if (calendarState.currentIndex == calendarState.firstIndex) {
            lastDayIcon.setImageResource(R.drawable.icon_tv_list_before_false);
            lastDayButton.setBackgroundResource(R.drawable.border_cacaca_slide_eaeaea_stroke_1dp_corners_3dp);
            lastDayButton.setEnabled(false);
        } else {
            lastDayButton.setBackgroundResource(R.drawable.border_cacaca_slide_d8d8d8_stroke_1dp_corners_3dp);
            lastDayIcon.setImageResource(R.drawable.icon_tv_list_before);
            lastDayButton.setEnabled(true);
        }
    }

    /** 加载后一天的直播商品 */
    final void selectNextDay() {
        // No bound check here; onClick calls this only while currentIndex is below todayIndex, and
        // updateNavButtons must run after the increment to reflect the new day.
        calendarState.currentIndex++;
        updateNavButtons();
        Day selectedDay = days.get(calendarState.currentIndex);
        for (int i = 0; i < days.size(); i++) {
            if (days.get(i) != null) {
                days.get(i).selected = false;
            }
            if (i == calendarState.currentIndex) {
                days.get(i).selected = true;
            }
        }
        calendarAdapter.notifyDataSetChanged();

        showLoading();
        if (selectedDay.isToday) {
            loadLiveGoods(selectedDay);
        } else {
            loadDay(selectedDay);
        }
        updateDateLabels();

        if (calendarLayout.getVisibility() == View.VISIBLE) {
            calendarToggle.performClick();
        }
    }

    public String formatDate(Date date) {

        // Creates a new formatter on each call, using the default locale and time zone.
        SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM-dd");
        return fmt.format(date);
    }

    /**
     * 获取当前日期的直播商品信息
     * 
     * @param day 日期
     */
    public void loadLiveGoods(Day day) {
        categoryPicker.update(true, true);
        // A today load that is still pending or running makes this a no-op, so repeated taps or
        // retries do not stack requests.
        if (goodsLoadTask != null) {
            switch (goodsLoadTask.getStatus()) {
            case PENDING:
            case RUNNING:
                return;
            default:
                break;
            }
        }

        // On today, the footer shows the keep-dragging prompt instead of a spinner.
        if (footerView != null) {
            footerView.setVisibility(View.VISIBLE);
            footerText.setText("请继续拖动哦");
            footerProgress.setVisibility(View.GONE);
        }

        reloadRequired = false;
        goodsLoadTask = new LiveGoodsLoadTask(this).start();
    }

    // 启动定时的倒计时
    public void startCountdown(ArrayList<TVListGoodsInfo> goodsList) {
        // Any running countdown is stopped first, so at most one schedule exists; shutdownNow
        // interrupts a tick in progress.
        if (scheduler != null) {
            scheduler.shutdownNow();
        }

        if (goodsList != null) {
            // Each list gets a fresh executor, because one that has been shut down cannot take new
            // work.
            scheduler = Executors.newSingleThreadScheduledExecutor();
            // The first tick runs at once, then each next one starts one second after the previous
            // one ends, so a slow tick delays the ones after it.
            scheduler.scheduleWithFixedDelay(new TVListCountdownTask(this, goodsList), 0, 1000,
                    TimeUnit.MILLISECONDS);
        }
    }

    /**
     * Example: first visible row 3, last visible row 8 and selected row 5 give true; selected row
     * 9 gives false. The value stays unchanged while listAdapter is null.
     */
    public void updateSelectedVisible(AbsListView view, int firstVisibleItem, int visibleItemCount,
            int totalItemCount) {
        if (listAdapter != null) {
            int selectedPosition = listAdapter.selectedPosition;
            int lastVisibleItem = view.getLastVisiblePosition();

            selectedVisible = firstVisibleItem <= selectedPosition
                    && selectedPosition <= lastVisibleItem;
        }

    }

    @Override
    public void showLoading() {
        // Swaps the content for the loading layout; does nothing until both views exist.
        if (loadingLayout != null && refreshView != null) {
            loadingLayout.setVisibility(View.VISIBLE);
            refreshView.setVisibility(View.GONE);
        }
    }

    @Override
    public void addListFooter() {

        // Inflates and adds the footer only when the list has none yet, so repeated calls keep a
        // single footer.
        if (listView.getFooterViewsCount() == 0) {
            footerView = View.inflate(activity, R.layout.today_live_listview_footer, null);
            footerProgress = (ProgressBar) footerView.findViewById(R.id.pb_footerview);
            footerText = (TextView) footerView.findViewById(R.id.tv_footerview);
            footerLive = (LinearLayout) footerView.findViewById(R.id.today_footer_live_id);
            // The false flag makes the footer row unselectable.
            listView.addFooterView(footerView, null, false);
        }
    }

    public void selectPreviousDay() {
        // The index is moved first so the earlier day can be checked; if that day is not isYes,
        // the step is undone and nothing else changes.
        calendarState.currentIndex--;
        Day selectedDay = days.get(calendarState.currentIndex);
        if (selectedDay.isYes) {
            updateNavButtons();
            for (int i = 0; i < days.size(); i++) {
                if (days.get(i) != null) {
                    days.get(i).selected = false;
                }
                if (i == calendarState.currentIndex) {
                    days.get(i).selected = true;
                }
            }
            calendarAdapter.notifyDataSetChanged();

            showLoading();
            loadDay(selectedDay);
            updateDateLabels();

            if (calendarLayout.getVisibility() == View.VISIBLE) {
                calendarToggle.performClick();
            }
        } else {
            calendarState.currentIndex++;
        }
    }

    public void hideLoading() {
        if (loadingLayout != null && refreshView != null) {
            loadingLayout.setVisibility(View.GONE);
            refreshView.setVisibility(View.VISIBLE);
        }
    }

    public void showContent() {
        // Unlike hideLoading, this also hides the network-error layout.
        if (loadingLayout != null && refreshView != null && networkLayout != null) {
            loadingLayout.setVisibility(View.GONE);
            networkLayout.setVisibility(View.GONE);
            refreshView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        // Each exit from this method, including the early returns, calls onClickEventExit to pair
        // with this call.
        NBSEventTraceEngine.onClickEventEnter(v, this);
        switch (v.getId()) {
        case R.id.iv_tv_list_close:
            // Turning clickable off stops the hidden panel from taking taps.
            calendarLayout.setClickable(false);
            calendarLayout.startAnimation(hideAnimation);
            calendarLayout.setVisibility(View.INVISIBLE);
            break;
        case R.id.btn_next_day:

            // Mirrors the disabled next button: no move past today.
            if (calendarState.currentIndex >= calendarState.todayIndex) {
                NBSEventTraceEngine.onClickEventExit();
                return;
            } else {

                // 友盟统计，下一天按扭被点击
                HashMap<String, String> map = new HashMap<String, String>();
                map.put("nextEventID", "TV直播-下一天按钮被点击");
                MobclickAgent.onEvent(activity, "TV_LIVE_ARROW_BUTTON_CLICK", map);
                // 百度统计
                StatService.onEvent(activity, "TV_LIVE_ARROW_BUTTON_CLICK",
                        "TV直播-下一天按钮被点击");

                selectNextDay();

            }
            break;
        case R.id.btn_last_day:
            // Index 0 is the lower bound here; selectPreviousDay then checks that the earlier day
            // is isYes.
            if (calendarState.currentIndex <= 0) {
                NBSEventTraceEngine.onClickEventExit();
                return;
            } else {
                // 友盟统计，上一天按扭被点击
                HashMap<String, String> map = new HashMap<String, String>();
                map.put("lastEventID", "TV直播-前一天按钮被点击");
                MobclickAgent.onEvent(activity, "TV_LIVE_ARROW_BUTTON_CLICK", map);
                // 百度统计
                StatService.onEvent(activity, "TV_LIVE_ARROW_BUTTON_CLICK",
                        "TV直播-前一天按钮被点击");
                selectPreviousDay();

            }
            break;
        case R.id.ll_tv_calendar_toggle:
            // Any visibility other than INVISIBLE, GONE included, counts as open and is hidden;
            // opening also sends the date-button analytics events.
            if (calendarLayout.getVisibility() != View.INVISIBLE) {
                calendarLayout.setClickable(false);
                calendarLayout.startAnimation(hideAnimation);
                calendarLayout.setVisibility(View.INVISIBLE);
            } else {
                // 友盟统计，日历按扭被点击
                MobclickAgent.onEvent(activity, "TV_LIVE_DATE_BUTTON_CLICK");
                // 百度统计
                StatService.onEvent(activity, "TV_LIVE_DATE_BUTTON_CLICK", "无");
                calendarLayout.setVisibility(View.VISIBLE);
                calendarLayout.setClickable(true);
                calendarLayout.startAnimation(showAnimation);
            }
            break;
        case R.id.tv_back_id:
            finish();
            break;
        case R.id.network_layout_id:
            // Retries only when a connection is present, and always reloads today's goods.
            if (NetworkUtil.isConnected(activity)) {
                showContent();
                loadLiveGoods(currentDay);
            }
            break;
        default:
            break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tv_list);

        // Must be set before initViews, because the footer and grid cells inflate with activity.
        activity = this;

        if (goodsList == null) {
            goodsList = new ArrayList<TVListGoodsInfo>();
        }
        // The calendar state and days must exist before currentDay, initViews and updateTitle,
        // which all index into them.
        calendarState = new CalendarDays();
        days = calendarState.buildDays();
        currentDay = days.get(calendarState.todayIndex);
        initViews();
        updateTitle();
        // Offline, loadIfOnline has already shown the error layout, and nothing loads until the
        // retry tap.
        if (loadIfOnline()) {
            showLoading();
            loadLiveGoods(currentDay);
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Stops the countdown and then the adapter's executor, so no background work outlives the
        // activity.
        if (scheduler != null) {
            scheduler.shutdownNow();
            scheduler = null;
        }

        if (listAdapter.executor != null) {
            listAdapter.executor.shutdownNow();
            listAdapter.executor = null;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Cleared here and set again at the end of onResume.
        resumed = false;
    }

    @Override
    protected void onResume() {
        super.onResume();

        // The page view is tracked with the buy-from value as it stands before the restore below.
        PageTracker.trackPage(this, "plist", "plist_page", "TV直播表", "tv",
                null, BuyFromUtil.getBuyFrom(this));
        // The first resume stores the current buy-from value. Later resumes write it back with
        // type 1, so returning to this page restores the source it was first shown with.
        if (trackingId != null && !trackingId.equals("")) {
            BuyFromUtil.setBuyFrom(this, 1, trackingId);
        } else {
            trackingId = BuyFromUtil.getBuyFrom(this);
        }

        resumed = true;
    }

    public void showNetworkError() {
        if (loadingLayout != null && refreshView != null && networkLayout != null) {
            loadingLayout.setVisibility(View.GONE);
            networkLayout.setVisibility(View.VISIBLE);
            refreshView.setVisibility(View.GONE);
        }
    }

    /**
     * Returns whether a connection is present, showing the content on true and the network-error
     * layout on false.
     */
    public boolean loadIfOnline() {
        if (NetworkUtil.isConnected(activity)) {
            showContent();

            return true;
        } else {
            showNetworkError();

            return false;
        }
    }

    /**
     * Calendar grid with one cell per entry in days; a null entry gives an empty cell.
     */
    class DayAdapter extends BaseAdapter {

        public DayAdapter() {
        }

        @Override
        public int getCount() {
            return days.size();
        }

        @Override
        public Object getItem(int position) {
            return days.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            Day tmp = days.get(position);

            // A new cell is inflated on each call, so styles and listeners from an earlier day
            // never carry over.
            convertView = View.inflate(activity, R.layout.tv_list_calendar_item, null);
            ViewGroup dayCell = (ViewGroup) convertView;
            // Cell height is mobileInfo.width divided by 7 minus five 1 dp gaps in pixels. For
            // example, width 1080 at 3 px per dp gives 154 - 15 = 139.
            dayCell.getChildAt(0).getLayoutParams().height = Huimai365Application.mobileInfo.width / 7
                    - DensityUtil.dip2px(activity, 1.0f) * 5;
            if (tmp != null) {
                TextView dayText = (TextView) convertView.findViewById(R.id.tv_tv_list_calendar_day);
                dayText.setText("" + tmp.dayOfMonth);
                // Only isYes days get a click listener and dark text; the others are greyed out
                // and do nothing on tap.
                if (tmp.isYes) {
                    dayText.setBackgroundResource(R.drawable.bg_f8f8f8_to_e3e3e3);
                    dayText.setTextColor(getResources().getColor(R.color._222222));
                    dayText.setOnClickListener(new DayClickListener(this, tmp, position));

                } else {
                    dayText.setBackgroundResource(R.color._f8f8f8);
                    dayText.setTextColor(getResources().getColor(R.color._bfbfbf));

                }
                // The selected style is applied last, so it overrides the isYes or greyed style.
                if (tmp.selected) {
                    dayText.setBackgroundColor(getResources().getColor(R.color._39c9da));
                    dayText.setTextColor(getResources().getColor(R.color._ffffff));

                }
            }
            return convertView;
        }

        /**
         * Handles a tap on one calendar cell; it remembers the tapped day and its grid position.
         */
        class DayClickListener implements View.OnClickListener {
            Day day;

            int position;

            public DayClickListener(DayAdapter dayAdapter, Day day, int position) {
                this.day = day;
                this.position = position;
            }

            @Override
            public void onClick(View view) {
                // A tap on the day already shown does nothing, and the calendar stays open.
                if (calendarState.currentIndex == position) {
                    return;
                }

                // The switch waits for the close animation to end. The listener sits on the shared
                // hideAnimation, so it is removed at the end to keep later closes from re-running
                // this load.
                hideAnimation.setAnimationListener(new Animation.AnimationListener() {

                    @Override
                    public void onAnimationStart(Animation animation) {
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        // The tapped position becomes currentIndex before the buttons, selection
                        // flags and labels are refreshed from it.
                        calendarState.currentIndex = position;
                        updateNavButtons();
                        for (int i = 0; i < days.size(); i++) {
                            if (days.get(i) != null) {
                                days.get(i).selected = false;
                            }
                            if (i == calendarState.currentIndex) {
                                days.get(i).selected = true;
                            }
                        }
                        calendarAdapter.notifyDataSetChanged();
                        if (day.isToday) {
                            showLoading();
                            loadLiveGoods(day);
                        } else {
                            loadDay(day);
                        }
                        updateDateLabels();
                        hideAnimation.setAnimationListener(null);
                        // The scale animation does not persist its end state, so the panel must be
                        // set invisible here or it would reappear at full size.
                        calendarLayout.setVisibility(View.INVISIBLE);
                        calendarLayout.setClickable(false);
                    }
                });
                calendarLayout.startAnimation(hideAnimation);

            }
        }
    }
}
