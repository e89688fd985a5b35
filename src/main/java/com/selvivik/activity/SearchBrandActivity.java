/*
 * Search landing page with two tabs: a category list and a brand list with an alphabetical side
 * bar. onCreate binds views, adds a floating letter overlay to the window and wires listeners. It
 * then starts one async task for categories and, only when the network is available, one for
 * brands. Tapping a brand opens BrandGoodsActivity, the search bar opens SearchGoodsActivity, and
 * the no-network view retries the brand load. While the brand list scrolls, a label shows the
 * first letter of the top row until the side bar is used. statsPageName tracks the shown tab for
 * the event logged on each resume, and the overlay is removed in onDestroy.
 */
package com.selvivik.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.selvivik.R;
import com.selvivik.bean.CatagoryXmlInfo;
import com.selvivik.bean.SearchBrandEntity;
import com.selvivik.bean.annotation.PageDesc;
import com.selvivik.stats.EventTracker;
import com.selvivik.util.ApiClient;
import com.selvivik.util.DensityUtil;
import com.selvivik.util.DeviceUtils;
import com.selvivik.util.LogUtils;
import com.selvivik.widget.SideBar;
import com.networkbench.agent.impl.instrumentation.NBSAsyncTaskInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

@PageDesc(baiduStatsDesc = "brand_catagory_page", umengDesc = "brand_catagory_page")
public class SearchBrandActivity extends BaseActivity implements View.OnClickListener {
    private View brandContainer;
    private View catagoryTabView;
    private View brandTabView;
    private ImageView brandIcon;
    private ImageView catagoryIcon;
    private TextView brandLabel;
    /**
     * In-layout label showing the top visible brand's first letter; it is assigned last in
     * bindViews.
     */
    private TextView flyLetterView;
    /**
     * Window-level letter view given to the side bar; it is kept so onDestroy can remove it from
     * the WindowManager.
     */
    private TextView overlayLetterView;
    private TextView catagoryLabel;
    List<CatagoryXmlInfo> catagoryList;

    /**
     * Brand rows in list order; brand list positions index into it directly.
     */
    protected List<SearchBrandEntity> brandEntities;

    ListView categoryListView;
    ListView brandListView;

    SideBar sideBar;

    private View cancelButton;

    Context context;

    /**
     * Cleared when the side bar letter changes and set again on any touch of the brand list, so
     * the scroll label follows only scrolling started on the list.
     */
    protected boolean flyLetterEnabled = true;

    private View noNetworkView;
    View loadingView;

    View brandLayout;

    private View inputView;

    private View searchInput;

    private View searchTextView;

    /**
     * Event name for the tab currently shown, logged again on each resume; it starts as the
     * category tab's name.
     */
    private String statsPageName = "search1_class";

    // 供品牌列表加载任务回调，初始化侧边索引栏
    static void access$3900(SearchBrandActivity activity, List list) {
        activity.initSideBar(list);
    }

    // 根据首字母列表初始化侧边索引栏
    private void initSideBar(List<String> sectionList) {
        // An empty list leaves the side bar unchanged.
        if (sectionList.isEmpty()) {
            return;
        }
        char letters[] = new char[sectionList.size()];
        for (int i = 0; i < sectionList.size(); i++) {
            // Only the first character of each section string is kept; for example, sections "A",
            // "B", "Z" give the letters A, B and Z.
            letters[i] = sectionList.get(i).toCharArray()[0];
        }
        sideBar.setLetters(letters);
        sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {

            @Override
            public void onTouchingLetterChanged() {
                // A side bar jump hides the scroll label and keeps onScroll from showing it again
                // until the list is touched.
                flyLetterEnabled = false;
                flyLetterView.setVisibility(View.GONE);
                LogUtils.debug("SearchBrandActivity", "onTouchingLetterChanged");

            }
        });
        sideBar.invalidate();
    }

    // 有网络时加载品牌列表，否则显示无网络视图
    private void loadBrandList() {
        // Without network, the no-network view stays visible and no task starts; clicking that
        // view calls this method again to retry.
        boolean networkConnected = ApiClient.isNetworkAvailable(this);
        if (networkConnected) {
            noNetworkView.setVisibility(View.GONE);
        } else {
            noNetworkView.setVisibility(View.VISIBLE);
            return;
        }
        SearchBrandActivity$1 task = new SearchBrandActivity$1(this);
        Void[] params = new Void[0];
        // 通过NBS插桩执行异步任务
        if (!(task instanceof AsyncTask)) {
            task.execute(params);
        } else {
            NBSAsyncTaskInstrumentation.execute((AsyncTask) task, params);
        }
    }

    // 加载分类列表
    private void loadCatagoryList() {
        // Unlike loadBrandList, this runs without checking the network.
        SearchBrandActivity$3 task = new SearchBrandActivity$3(this);
        Void[] params = new Void[0];
        if (!(task instanceof AsyncTask)) {
            task.execute(params);
        } else {
            NBSAsyncTaskInstrumentation.execute((AsyncTask) task, params);
        }
    }

    private void bindListeners() {
        inputView.setOnClickListener(this);
        noNetworkView.setOnClickListener(this);
        brandTabView.setOnClickListener(this);
        catagoryTabView.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        brandListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The clicked position indexes brandEntities directly; the brand id and name go to
                // BrandGoodsActivity as extras after the stats call.
                SearchBrandEntity searchBrandEntity = brandEntities.get(position);
                Intent intent = new Intent(context, BrandGoodsActivity.class);
                // u云打点统计
                DeviceUtils.recordStats(context, 2, searchBrandEntity.getBrandId());

                intent.putExtra("brandId", searchBrandEntity.getBrandId()); // 品牌ID
                intent.putExtra("brandTitle", searchBrandEntity.getDesc()); // 品牌名
                startActivity(intent);
            }
        });
        brandListView.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView absListView, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView absListView, int firstListIndex, int arg2, int arg3) {
                // Each scroll callback shows the first letter of the top visible row, unless a
                // side bar jump has turned the label off.
                if (brandEntities != null && !brandEntities.isEmpty()) {
                    SearchBrandEntity searchBrandEntity = brandEntities.get(firstListIndex);
                    if (searchBrandEntity != null && flyLetterEnabled) {
                        flyLetterView.setVisibility(View.VISIBLE);
                        flyLetterView.setText(searchBrandEntity.getFirstLetter());
                    }
                    LogUtils.debug("SearchBrandActivity", searchBrandEntity.getFirstLetter());
                }
            }
        });
        brandListView.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                NBSEventTrace.onTouchEvent(v, event);
                flyLetterEnabled = true;
                // Returning false leaves the touch to the list's own scrolling and item clicks.
                return false;
            }
        });

    }

    private void bindViews() {
        cancelButton = findViewById(R.id.btn_cancel);
        searchInput = findViewById(R.id.et_search);
        // The editable field is hidden and a static text view shown, so this page has no typing;
        // tapping the input container opens SearchGoodsActivity instead.
        searchInput.setVisibility(View.GONE);

        searchTextView = findViewById(R.id.tv_search);
        searchTextView.setVisibility(View.VISIBLE);

        inputView = findViewById(R.id.ll_input_view);
        catagoryTabView = findViewById(R.id.view_show_catagory);
        brandTabView = findViewById(R.id.view_show_brand);

        catagoryLabel = (TextView) findViewById(R.id.tv_catagory_lebal);
        brandLabel = (TextView) findViewById(R.id.tv_brand_lebal);

        catagoryIcon = (ImageView) findViewById(R.id.iv_catagory_icon);
        brandIcon = (ImageView) findViewById(R.id.iv_brand_icon);

        categoryListView = (ListView) findViewById(R.id.lv_category);
        brandListView = (ListView) findViewById(R.id.lv_brand);
        sideBar = (SideBar) findViewById(R.id.sideBar);
        // The side bar is linked to the brand list here, and to the overlay letter view in
        // addFlyLetterView.
        sideBar.setListView(brandListView);
        // This must run after sideBar is bound, since it hands the overlay to the side bar; it
        // also uses context, which onCreate sets before bindViews.
        addFlyLetterView();

        brandContainer = findViewById(R.id.fl_brand);

        brandLayout = findViewById(R.id.ll_brand);
        noNetworkView = findViewById(R.id.brand_search_no_net_work_view);

        loadingView = findViewById(R.id.pb_loading);

        flyLetterView = (TextView) findViewById(R.id.fly_brand_letter);
    }

    /**
     * 添加悬浮查看字母视图
     */
    private void addFlyLetterView() {
        // 添加查看字母视图
        TextView letterView = (TextView) LayoutInflater.from(SearchBrandActivity.this)
                .inflate(R.layout.brand_search_index, null);
        letterView.setVisibility(View.INVISIBLE);
        // A 76dp square window layer that takes no focus and no touches, so it floats over the
        // page without blocking input; the translucent format allows transparent pixels.
        final WindowManager.LayoutParams lp = new WindowManager.LayoutParams(DensityUtil.dip2px(context, 76f),
                DensityUtil.dip2px(context, 76f), WindowManager.LayoutParams.TYPE_APPLICATION,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, PixelFormat.TRANSLUCENT);
        WindowManager windowManager = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);
        // The view is added straight to the window manager, outside the activity's view tree, so
        // it has to be removed explicitly in onDestroy.
        windowManager.addView(letterView, lp);
        overlayLetterView = letterView;
        sideBar.setTextView(letterView);
    }

    @Override
    public void onClick(View v) {
        NBSEventTrace.onClickEvent(v);
        switch (v.getId()) {
            case R.id.btn_cancel:
                finish();
                break;
            case R.id.view_show_catagory:
                // Each tab click records the new page name, logs the event, switches which list is
                // visible, and swaps the red and dark label colors and the pressed and normal
                // icons between the two tabs.
                statsPageName = "search1_class";
                //运营数据打点
                EventTracker.trackEvent(context, "search1_class", "search_page");
                categoryListView.setVisibility(View.VISIBLE);
                brandContainer.setVisibility(View.GONE);
                brandLabel.setTextColor(getResources().getColor(R.color._222222));
                catagoryLabel.setTextColor(getResources().getColor(R.color._f70800));
                brandIcon.setImageResource(R.drawable.brand_search_brand_nor);
                catagoryIcon.setImageResource(R.drawable.brand_search_category_press);
                break;
            case R.id.view_show_brand:
                statsPageName = "search1_brand";
                //运营数据打点
                EventTracker.trackEvent(context, "search1_brand", "search_page");
                categoryListView.setVisibility(View.GONE);
                brandContainer.setVisibility(View.VISIBLE);
                brandLabel.setTextColor(getResources().getColor(R.color._f70800));
                catagoryLabel.setTextColor(getResources().getColor(R.color._222222));
                brandIcon.setImageResource(R.drawable.brand_search_brand_press);
                catagoryIcon.setImageResource(R.drawable.brand_search_category_nor);

                break;
            case R.id.brand_search_no_net_work_view:
                loadBrandList();
                break;
            case R.id.ll_input_view:
                Intent intent = new Intent();
                intent.setClass(context, SearchGoodsActivity.class);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set first, because addFlyLetterView and the listeners read context.
        context = this;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.brand_search_activity);
        bindViews();
        bindListeners();
        // Categories load without a network check; loadBrandList checks the network itself.
        loadCatagoryList();
        loadBrandList();

        // U云统计
        DeviceUtils.recordStats(this, 1, "100000");
    }

    @Override
    protected void onResume() {
        super.onResume();
        //运营数据打点
        EventTracker.trackEvent(context, statsPageName, "search_page");
    }

    @Override
    protected void onDestroy() {
        // removeViewImmediate detaches the overlay synchronously; clearing the field keeps a
        // second call from removing it again.
        if (overlayLetterView != null) {
            WindowManager windowManager = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);
            windowManager.removeViewImmediate(overlayLetterView);
            overlayLetterView = null;
        }
        super.onDestroy();
    }

    /**
     * Orders two SearchBrandEntity objects by their first-letter strings, so "A" comes before "B";
     * any other object type throws ClassCastException.
     */
    class BrandLetterComparator implements Comparator {

        @Override
        public int compare(Object o1, Object o2) {
            SearchBrandEntity e1 = (SearchBrandEntity) o1;
            SearchBrandEntity e2 = (SearchBrandEntity) o2;
            return e1.getFirstLetter().compareTo(e2.getFirstLetter());
        }
    }

    /**
     * Captures the generic type ArrayList<SearchBrandEntity> for Gson, which reads the element
     * type from a TypeToken subclass at runtime; it also keeps the SearchBrandActivity$1 instance
     * passed in.
     */
    static class SearchBrandListTypeToken extends TypeToken<ArrayList<SearchBrandEntity>> {

        SearchBrandListTypeToken(SearchBrandActivity$1 task) {
            super();
            this.outer = task;
        }

        final SearchBrandActivity$1 outer;

    }
}
