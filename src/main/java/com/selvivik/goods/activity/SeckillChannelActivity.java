/*
 * Fetches a product list over the network, shows it in a pull-to-refresh list, runs a per-second
 * countdown over the products and sets alarms that reload the list when they fire. onCreate builds
 * the views and listeners, registers the alarm receiver and starts the request. The result comes
 * back through onEventMainThread under the tag "tag_get_seckill_data", which fills the adapter,
 * sets one alarm per qualifying product and restarts the countdown. Each alarm broadcasts
 * "SECKILL_CLOCK" to ClockReceiver, which calls loadSeckillList again and so closes the loop. The
 * methods share hostContext, the scheduler and pendingAlarms.
 */
package com.selvivik.goods.activity;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.View;
import android.widget.ListView;

import com.selvivik.R;
import com.selvivik.bean.annotation.PageDesc;
import com.selvivik.base.activity.BaseActivity;
import com.selvivik.stats.PageTracker;
import com.selvivik.compere.bean.MessageBean;
import com.selvivik.compere.bean.SecKillProductEntity;
import com.selvivik.compere.request.SeckillChannelRequest;
import com.selvivik.util.Analytics;
import com.selvivik.util.BuyFromUtil;
import com.selvivik.util.GoodsNavigator;
import com.selvivik.util.LogUtil;
import com.selvivik.util.NetworkUtil;
import com.selvivik.goods.adapter.SeckillAdapter;
import com.selvivik.launch.application.Huimai365Application;
import com.selvivik.widget.CategoryPickerDialog;
import com.selvivik.widget.LoadingDialog;
import com.selvivik.widget.PullToRefreshView;
import com.selvivik.widget.AlertDialogBuilder;
import com.networkbench.agent.impl.instrumentation.NBSAsyncTaskInstrumentation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * 新版秒杀页面（掌上秒杀）.
 */

@PageDesc(umengDesc = "new_seckill_page", baiduStatsDesc = "新版秒杀页面")
public class SeckillChannelActivity extends BaseActivity {

    /**
     * Set to this activity in initViews, so any method that uses it, such as scheduleClock or
     * registerClockReceiver, must run after initViews.
     */
    Context hostContext;

    private View returnView; // 返回按钮

    private View noNetworkView;

    private PullToRefreshView refreshView;

    ListView listView;

    SeckillAdapter adapter;

    AlertDialogBuilder<SecKillProductEntity> buyDialog;

    LoadingDialog loadingView;

    boolean refreshing = false;

    protected boolean showBackground = true;

    /**
     * 初始化整体UI效果
     */
    private void initViews() {
        categoryPickerDialog = new CategoryPickerDialog();
        categoryPickerDialog.init(this, null);
        categoryPickerDialog.setListener(new TitleBarListener(this));
        Analytics.getInstance().track(tag + "initView");

        hostContext = this;
        returnView = findViewById(R.id.view_return);
        noNetworkView = findViewById(R.id.seckill_channel_no_net_work_view);
        refreshView = (PullToRefreshView) findViewById(R.id.pull_refresh_view_seckill_id);
        listView = (ListView) findViewById(R.id.seckill_channel_listview_id);

        // 使用refresh用来在listview底部加loding的图片
        initRefresh();

        // 使用listview显示秒杀商品
        adapter = new SeckillAdapter(hostContext, new ArrayList<SecKillProductEntity>());
        listView.setAdapter(adapter);

        // The dialog is built once here, and onActivityResult later reads its data list to reset
        // alarms.
        buyDialog =
                new AlertDialogBuilder<SecKillProductEntity>(hostContext, R.layout.seckill_channel_dialog_layout,
                        new DialogListener(this));
        // Devices at API level 11 or lower get the "low_sdk" variants of both button backgrounds;
        // all others get the standard drawables.
        if (Build.VERSION.SDK_INT <= 11) {
            buyDialog.setLeftBackground(R.drawable.solid_cccccc_corners_buttom_left_5dp_bow_sdk).setRightBackground(
                    R.drawable.solid_ff0000_corners_buttom_right_5dp_low_sdk);
        } else {
            buyDialog.setLeftBackground(R.drawable.solid_cccccc_corners_buttom_left_5dp).setRightBackground(
                    R.drawable.solid_ff0000_corners_buttom_right_5dp);
        }
        buyDialog.create();

        loadingView = new LoadingDialog(hostContext);
        // The loading dialog is shown here and again by loadSeckillList; it is dismissed only when
        // the list arrives or the network check fails.
        loadingView.show();
    }

    private void initRefresh() {
        refreshView.setOnFooterRefreshListener(new SeckillChannelFooterRefreshListener(this));
    }

    /**
     * Holds the single countdown executor; startCountdown replaces it on each successful load.
     */
    ScheduledExecutorService scheduler;

    /**
     * 设置秒杀闹钟
     * 
     * @param id 闹钟的请求码
     * @param delay 延迟的秒数
     */
    public void scheduleClock(int id, long delay) {
        // 设置闹钟
        AlarmManager alarmManager = (AlarmManager) hostContext.getSystemService(Context.ALARM_SERVICE);
        // The action must match the IntentFilter in registerClockReceiver, or fired alarms will
        // not reach ClockReceiver.
        Intent intent = new Intent("SECKILL_CLOCK");
        // Alarms for the same id resolve to the same PendingIntent, so setting one again replaces
        // the earlier alarm for that id instead of adding another.
        PendingIntent pendingIntent =
                PendingIntent.getBroadcast(hostContext, id, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        if (pendingAlarms != null) {
            pendingAlarms.add(pendingIntent);
        }
        // ELAPSED_REALTIME does not wake the device, and delay is in seconds. For example, a delay
        // of 30 fires 30000 ms after now.
        alarmManager.set(AlarmManager.ELAPSED_REALTIME, SystemClock.elapsedRealtime() + delay * 1000, pendingIntent);
    }

    public void requestSeckill(SecKillProductEntity spEntity) {
        // The loading dialog is shown before the task starts; the task runs with an empty
        // parameter array either directly or through NBSAsyncTaskInstrumentation.
        loadingView.show();
        BuySeckillTask task = new BuySeckillTask(this, spEntity);
        Void[] params = new Void[0];
        if (!(task instanceof AsyncTask)) {
            task.execute(params);
        } else {
            NBSAsyncTaskInstrumentation.execute((AsyncTask) task, params);
        }
    }

    /**
     * Collects every PendingIntent passed to the alarm manager by scheduleClock.
     */
    List<PendingIntent> pendingAlarms = new ArrayList<PendingIntent>();

    public void scheduleClocks(List<SecKillProductEntity> productList) {
        for (SecKillProductEntity spEntity : productList) {
            // The sign of the remaining time is dropped. For example, -45 and 45 both give a
            // 45-second alarm, while 0 sets no alarm.
            int delay = spEntity.getRemainTime();
            delay = Math.abs(delay);
            if (spEntity.getType() >= 0 && delay > 0) {
                // The goods id doubles as the alarm request code, so it must parse as an int;
                // otherwise Integer.valueOf throws NumberFormatException.
                scheduleClock(Integer.valueOf(spEntity.getGoodsId()), delay);
            }
        }
    }

    public void openGoodsDetail(SecKillProductEntity product) {
        GoodsNavigator.openGoodsDetail(hostContext, product.getGoodsId());
    }

    public void startCountdown(List<SecKillProductEntity> productList) {
        // Stops any earlier countdown so only one task ticks over the current list.
        if (null != scheduler) {
            scheduler.shutdownNow();
        }
        scheduler = Executors.newSingleThreadScheduledExecutor();
        // Runs the first tick at once, then waits 1000 ms after each tick ends before the next one
        // starts.
        scheduler.scheduleWithFixedDelay(new SeckillChannelCountdownTask(this, productList), 0, 1000, TimeUnit.MILLISECONDS);
    }


    /**
     * 初始化事件监听
     */
    public void initListeners() {
        Analytics.getInstance().track(tag + "initListener");
        // UI用户交互监听
        returnView.setOnClickListener(new SeckillChannelReturnClickListener(this));

        // Tapping the no-network view retries the load.
        noNetworkView.setOnClickListener(new NoNetworkClickListener(this));// 点击刷新

        listView.setOnScrollListener(scrollListener);
        refreshView.setOnHeaderRefreshListener(new SeckillChannelHeaderRefreshListener(this));// 下拉刷新监听

        // The adapter's click and select listeners need the adapter that initViews creates, so
        // this method must run after initViews.
        adapter.setOnItemClickListener(new ItemClickListener(this));
        adapter.setOnItemSelectListener(new ItemSelectListener(this));

    }

    /**
     * 获取秒杀商品列表，有网络时发起网络请求.
     */
    public void loadSeckillList() {
        Analytics.getInstance().track(tag + "getSeckillList");

        if (NetworkUtil.isNetworkAvailable(this)) {
            noNetworkView.setVisibility(View.GONE);
            loadingView.show();
            SeckillChannelRequest request = new SeckillChannelRequest();

            // Skips sending a second request while one with the same tag is still in flight,
            // although the loading dialog has already been shown above.
            if (!request.isRunning("tag_get_seckill_data")) {

                Map<String, String> params = new HashMap<String, String>();

                // Missing preferences are sent as empty strings rather than left out.
                params.put("userId", Huimai365Application.baiduPrefs.getString("userid", ""));
                String channelId = Huimai365Application.baiduPrefs.getString("channelId", "");
                params.put("chnlId", channelId);
                request.getData(params, addRequestTag("tag_get_seckill_data"));
            }

        } else {
            noNetworkView.setVisibility(View.VISIBLE);
            loadingView.dismiss();
        }
    }

    /**
     * 注册秒杀时钟广播，闹钟触发时重新加载秒杀列表
     */
    public void registerClockReceiver() {
        Analytics.getInstance().track(tag + "registBrocast");
        clockReceiver = new ClockReceiver();
        IntentFilter intentFilter = new IntentFilter("SECKILL_CLOCK");
        hostContext.registerReceiver(clockReceiver, intentFilter);
    }

    public class ClockReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Reloads only for the alarm action and only while the activity is not finishing.
            if (intent.getAction().equals("SECKILL_CLOCK") && !isFinishing()) {
                loadSeckillList();
            }
        }
    }

    private ClockReceiver clockReceiver;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code OK for request 100 resets the alarms, using the products the buy dialog
        // holds.
        if (resultCode == Activity.RESULT_OK && requestCode == 100) {
            // 重设闹钟
            scheduleClocks(buyDialog.getDataList());
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtil.debug(tag, " Seckill Activity BroadCast was created");
        setContentView(R.layout.activity_seckill_channel_layout);
        // initViews must come first because the listener setup and the receiver registration use
        // the views, the adapter and hostContext that it sets.
        initViews(); // 初始化控件
        initListeners(); // 初始化监听
        registerClockReceiver(); // 注册秒杀闹钟广播

        loadSeckillList(); // 异步加载秒杀数据
        BuyFromUtil.setBuyFrom(hostContext, 2, "0");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LogUtil.debug(tag, " Seckill Activity BroadCast was killed");
        // Unregisters the receiver registered in onCreate or onResume so alarms that fire after
        // destruction are not delivered here.
        hostContext.unregisterReceiver(clockReceiver); // 解除注册
        // Any exception from posting to the handler is swallowed.
        postToHandler();
    }

    // 更新UI线程
    public void postToHandler() {
        try {
            handler.post(new UiUpdateRunnable(this));
        } catch (Exception e) {
            // 忽略异常
        }
    }

    @Override
    protected void onEventMainThread(final MessageBean bean) {
        super.onEventMainThread(bean);
        if (bean == null) {
            return;
        }
        // 获取商品列表成功,显示相关布局
        if ("tag_get_seckill_data".equals(bean.getTag())) {

            // The cast is unchecked and assumes the event carrying this tag holds a product list.
            List<SecKillProductEntity> productList = (List<SecKillProductEntity>) bean.getObj();

            // The dialog is not dismissed once the activity is finishing.
            if (null != loadingView && !isFinishing()) {
                loadingView.dismiss();
            }
            refreshView.finishHeaderRefresh();
            // An empty list only ends the header refresh; it changes no other views, starts no
            // countdown and sets no alarms.
            if (!productList.isEmpty()) {
                // 显示下拉加载的视图
                refreshView.setVisibility(View.VISIBLE);
                // Alarms are set before the list is shown. Products with a negative type or a zero
                // remaining time get no alarm.
                scheduleClocks(productList);

                adapter.setData(productList);
                // Setting the adapter again makes the list rebuild from the new data.
                listView.setAdapter(adapter);
                // 定位到第一个 type >= 0 的商品，没有则定位到第一个
                int position = 0;
                // For example, types -1, -1, 0, 2 give position 2; if every type is negative,
                // position stays 0.
                for (int i = 0; i < productList.size(); i++) {
                    if (productList.get(i).getType() >= 0) {
                        position = i;
                        break;
                    }
                }
                listView.setSelection(position);
                // Restarts the countdown over this new list and discards the task that used the
                // previous list.
                startCountdown(productList);
            }
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        LogUtil.debug(tag, " Seckill Activity BroadCast was onNewIntent");
        // Shows loading, then refetches the list, so each new intent starts a fresh load.
        if (null != loadingView) {
            loadingView.show();
        }
        loadSeckillList();
    }

    @Override
    public void onResume() {
        super.onResume();
        PageTracker.trackPage(this, "plist", "plist_page", "掌上秒杀", "ms", null, BuyFromUtil.getBuyFrom(this));
        // onCreate already sets clockReceiver, so this registers again only while the field is
        // still null.
        if (clockReceiver == null) {
            registerClockReceiver();
        }
    }
}
