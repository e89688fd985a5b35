/*
 * Shows the brands for the brand id passed in the intent, grouped into categories with a category
 * navigator, and opens a brand when its row is tapped. onCreate must call initViews before
 * readIntent, because readIntent writes the title into a view that initViews looks up; listeners
 * are bound next, then the first load runs. loadBrands runs a single background task at a time and
 * shows the loading dialog only on the first attempt. A failed load shows the no-network view, and
 * tapping it retries the load. Each row tap is logged to two analytics services and then handed to
 * NotifyNavigator with location type 70.
 */
package com.selvivik.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.selvivik.R;
import com.selvivik.adapter.BrandAdapter;
import com.selvivik.bean.BrandEntity;
import com.selvivik.bean.NotifyInfo;
import com.selvivik.bean.annotation.PageDesc;
import com.selvivik.pn.NotifyNavigator;
import com.selvivik.stats.EventTracker;
import com.selvivik.util.ApiClient;
import com.selvivik.util.DensityUtil;
import com.selvivik.util.DeviceUtils;
import com.selvivik.util.StringUtils;
import com.selvivik.widget.CategoryNavigator;
import com.selvivik.widget.LoadingDialog;
import com.networkbench.agent.impl.instrumentation.NBSAsyncTaskInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 新版品牌列表页面
 */

@PageDesc(umengDesc = "new_brand_page", baiduStatsDesc = "新版品牌列表页面")
public class BrandActivity extends BaseActivity {
    /**
     * Holds the latest load so loadBrands can refuse to start another while this one is pending or
     * running.
     */
    private AsyncTask<Void, Void, List<BrandEntity>> loadTask;
    LoadingDialog loadingDialog;
    BrandAdapter adapter;
    /**
     * Stays true until the first onPostExecute, so the loading dialog is shown and dismissed only
     * around the first load.
     */
    protected boolean firstLoad = true;
    ListView brandList;
    // 网络不可用的时候提示
    private View noNetworkView;
    /**
     * Read from the "brandId" extra and used both for the brand request and for page-view
     * tracking; it is null when the extra is absent.
     */
    String brandId;
    private ImageView returnButton;
    private TextView titleView;

    /**
     * Both onCreate and the no-network retry pass refresh as true, so the network check below runs
     * before every load started in this class.
     */
    private void loadBrands(boolean refresh) {
        // Repeated taps on the no-network view while a request is in flight are ignored here
        // rather than starting parallel requests.
        if (loadTask != null && loadTask.getStatus() != AsyncTask.Status.FINISHED) {
            return;
        }
        // 如果是刷新，要判断网络
        if (refresh) {
            // When offline, the dialog is dismissed and the method returns before any task is
            // created, so firstLoad stays true and the next attempt shows the dialog again.
            if (!ApiClient.isNetworkAvailable(this)) {
                noNetworkView.setVisibility(View.VISIBLE);
                loadingDialog.dismiss();
                return;
            } else {
                noNetworkView.setVisibility(View.GONE);
            }
        }

        loadTask = new AsyncTask<Void, Void, List<BrandEntity>>() {
            private boolean failed;

            @Override
            protected void onPreExecute() {
                // Later loads run without the dialog; only the no-network view or the new list
                // shows their outcome.
                if (!firstLoad) {
                    return;
                }
                loadingDialog.show();
            }

            @Override
            protected List<BrandEntity> doInBackground(Void... params) {
                List<BrandEntity> brands = null;
                try {
                    // Any error yields null and is recorded, so onPostExecute shows the
                    // no-network view.
                    brands = ApiClient.getBrandList(BrandActivity.this, brandId);
                } catch (Exception e) {
                    failed = true;
                }
                return brands;
            }

            @Override
            protected void onPostExecute(List<BrandEntity> result) {
                // The dialog is dismissed before the failure check so that it closes on errors
                // too.
                if (firstLoad) {
                    firstLoad = false;
                    loadingDialog.dismiss();
                }
                if (failed) {
                    noNetworkView.setVisibility(View.VISIBLE);
                    return;
                }
                // A null or empty list keeps whatever adapter the list already has and shows no
                // message.
                if (result == null || result.size() <= 0) {
                    return;
                }
                // The adapter and the navigator get the same grouped map, so navigator categories
                // line up with the list sections.
                Map<String, List<BrandEntity>> mapResult = ApiClient.groupByCategory(result);
                adapter = new BrandAdapter(BrandActivity.this, mapResult);
                brandList.setAdapter(adapter);
                if (mapResult != null && mapResult.size() > 0) {
                    categoryNavigator.setCategories(mapResult.keySet(), adapter);
                }
            };
        };
        // The task runs through the instrumentation wrapper instead of calling loadTask.execute
        // directly.
        NBSAsyncTaskInstrumentation.execute(loadTask, new Void[0]);

    }

    private void readIntent() {
        Intent intent = getIntent();
        if (intent != null) {
            brandId = intent.getStringExtra("brandId");
            String brandTitle = intent.getStringExtra("brandTitle");
            if (!StringUtils.isEmpty(brandTitle)) {
                titleView.setText(brandTitle);
            }
        }
    }

    private void initViews() {
        noNetworkView = findViewById(R.id.brand_no_net_work_view);
        brandList = (ListView) findViewById(R.id.lv_brand_list);
        // The footer is added right after the list is found and before any adapter is set.
        addEmptyFooter();
        loadingDialog = new LoadingDialog(this);
        returnButton = (ImageView) findViewById(R.id.iv_sub_brand_return_id);
        titleView = (TextView) findViewById(R.id.tv_brand_title);
        categoryNavigator = new CategoryNavigator();
        categoryNavigator.init(this, null, navigatorContainer, null);
        categoryNavigator.setup();
        categoryNavigator.setLiveClickListener(new CategoryNavigator.LiveClickListener() {
            @Override
            public void onClick() {
                // Before the first successful load the adapter is null, so this tap does nothing;
                // afterwards it refreshes the list, scrolls to the top and updates the navigator
                // state.
                if (brandList != null && adapter != null) {
                    adapter.notifyDataSetChanged();
                    brandList.setSelection(0);
                    categoryNavigator.updateState(true, true);
                }

            }
        });
    }

    private void bindListeners() {
        noNetworkView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTrace.onClickEvent(v);
                loadBrands(true);
            }
        });
        brandList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @SuppressWarnings("rawtypes")
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                try {
                    // Any exception in this handler, including a lookup failure, is caught below
                    // and only printed, so a bad row never reaches navigation.
                    BrandEntity brandEntity = adapter.getBrand(position);
                    HashMap map = new HashMap();
                    map.put("ItemEventId", "子品牌BrandId：" + brandEntity.getBrandId() + "被点击次数");
                    // UMENG　统计 itemclick事件
                    MobclickAgent.onEvent(BrandActivity.this, "sub_band_page_item_clicked", map);
                    // 百度统计 itemclick事件
                    StatService.onEvent(BrandActivity.this, "sub_band_page_item_clicked", "子品牌BrandId："
                            + brandEntity.getBrandId() + "被点击次数");

                    NotifyInfo notify = new NotifyInfo();
                    notify.location_type = 70;
                    // A non-numeric brand id makes Integer.valueOf throw, so nothing opens,
                    // although both analytics events have already been sent by then.
                    notify.subLocation_type = Integer.valueOf(brandEntity.getBrandId());
                    notify.h5Url = brandEntity.getUrl();
                    notify.activityName = brandEntity.getDesc();
                    notify.brandType = brandEntity.getType();
                    NotifyNavigator.navigate(BrandActivity.this, notify);

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
        returnButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTrace.onClickEvent(v);
                finish();

            }
        });
        brandList.setOnScrollListener(this.scrollListener);
    }

    @Override
    public void addEmptyFooter() {
        // Checking the footer count means repeated calls add only one footer; passing false makes
        // it unselectable.
        if (this.brandList.getFooterViewsCount() == 0) {
            TextView footerTv = new TextView(this);
            footerTv.setText("只有这么多了~");
            footerTv.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
            // The footer is 40dp tall, converted to pixels for the current screen density.
            footerTv.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil
                    .dip2px(this, 40f)));
            this.brandList.addFooterView(footerTv, null, false);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_brand_layout);
        initViews();
        readIntent();
        bindListeners();
        loadBrands(true);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The page view carries the current title text, which is the intent title or the layout
        // default when that extra was empty.
        EventTracker.trackPageView(this, "list", "list_page", titleView.getText().toString(), brandId, null, DeviceUtils.getDeviceInfo(this));
    }
}
