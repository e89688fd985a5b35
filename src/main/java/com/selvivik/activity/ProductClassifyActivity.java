/*
 * Shows the third-level categories under one parent category as swipeable tabbed pages, with the
 * parent's name in the title bar. onCreate first inflates the layout, binds views and measures the
 * tab strip and title heights. It then starts a CategoryNavigator, reads the category list and
 * parent info from the intent extras, and last wires the ViewPager, its adapter and the tab
 * indicator. Public getters expose the measured heights and the navigator to code holding this
 * activity. Each resume logs a page view keyed by the parent category.
 */
package com.selvivik.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.selvivik.R;
import com.selvivik.adapter.ProductClassifyPagerAdapter;
import com.selvivik.bean.CatagoryXmlInfo;
import com.selvivik.stats.EventTracker;
import com.selvivik.util.DensityUtil;
import com.selvivik.util.DeviceUtils;
import com.selvivik.util.LogUtils;
import com.selvivik.util.ViewUtils;
import com.selvivik.widget.CategoryNavigator;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;
import com.viewpagerindicator.TabPageIndicator;

import java.util.ArrayList;
import java.util.List;

public class ProductClassifyActivity extends ActivityStateHelper implements View.OnClickListener {

    public String tag = "ProductClassifyActivity";
    private ViewPager viewPager;
    private ProductClassifyPagerAdapter pagerAdapter;
    private ImageView returnButton;
    /**
     * Replaced in readArguments by the list from the extras.
     */
    private List<CatagoryXmlInfo> catagoryList = new ArrayList<CatagoryXmlInfo>();
    private Handler handler = new Handler();
    private TabPageIndicator tabIndicator;
    /**
     * Index of the tab to show first; it comes from the extras and defaults to 0.
     */
    private int currentItem = 0;
    /**
     * Estimated height of one tab, measured in bindViews from a TextView that is never attached.
     */
    private int tabStripHeight;
    private FrameLayout titleLayout;
    private int titleHeight = 0;
    private TextView catagoryNameView;
    private CatagoryXmlInfo catagoryInfo;

    /**
     * A missing intent, extras bundle, category list or parent info each throws, so setupPager and
     * the title never see null data; only CURRENT_ITEM is optional.
     */
    private void readArguments() {
        Intent intent = getIntent();
        if (intent == null) {
            throw new IllegalArgumentException("传入的参数为空");
        }

        Bundle bundle = intent.getExtras();
        if (bundle == null) {
            throw new IllegalArgumentException("传入的参数为空");
        }
        catagoryList = (List<CatagoryXmlInfo>) bundle.getSerializable("LEVEL3_DATA");
        if (catagoryList == null) {
            throw new IllegalArgumentException("传入的参数为空");
        }
        catagoryInfo = (CatagoryXmlInfo) bundle.getSerializable("CATAGORY_XML_INFO");
        if (catagoryInfo == null) {
            throw new IllegalArgumentException("传入的参数为空");
        }
        currentItem = bundle.getInt("CURRENT_ITEM", 0);
    }

    private void bindViews() {
        returnButton = (ImageView) findViewById(R.id.iv_product_classify_return);
        tabIndicator = (TabPageIndicator) findViewById(R.id.indicator_product_classify);
        viewPager = (ViewPager) findViewById(R.id.viewpager_product_classify);
        catagoryNameView = (TextView) findViewById(R.id.catagary_name_tv);
        titleLayout = (FrameLayout) findViewById(R.id.product_classify_title);

        returnButton.setOnClickListener(this);

        // This 16sp label with 10dp top and bottom padding stands in for a tab so its measured
        // height can be read; at density 3 the padding alone adds 60px.
        TextView tv = new TextView(this);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);

        int padding10dp = DensityUtil.dip2px(this, 10);
        tv.setPadding(0, padding10dp, 0, padding10dp);
        ViewUtils.measureView(tv);
        tabStripHeight = tv.getMeasuredHeight();
        // The title bar height is measured the same way, right after setContentView, and logged
        // for debugging.
        ViewUtils.measureView(titleLayout);
        titleHeight = titleLayout.getMeasuredHeight();

        LogUtils.debug(tag + " mNavigationHeight :", titleHeight + "");
    }

    private void setupPager() {

        // 创建适配器
        FragmentManager fm = getSupportFragmentManager();
        // The adapter gets the indicator and the starting index. Its page-change listener is set
        // on the indicator rather than the pager, because the indicator becomes the pager's
        // listener in setViewPager and forwards the events.
        pagerAdapter = new ProductClassifyPagerAdapter(this, fm, catagoryList, tabIndicator, currentItem);
        tabIndicator.setOnPageChangeListener(pagerAdapter.getPageChangeListener());
        viewPager.setAdapter(pagerAdapter);
        // A limit equal to the page count keeps every category page alive once it has been
        // created.
        viewPager.setOffscreenPageLimit(pagerAdapter.getCount());
        tabIndicator.setViewPager(viewPager);
        tabIndicator.setBackgroundColor(getResources().getColor(R.color.transparent));
        // Selecting after setViewPager moves both the indicator and the pager to the requested
        // page.
        tabIndicator.setCurrentItem(currentItem);
    }

    public int getTabStripHeight() {
        return tabStripHeight;
    }

    public int getTitleHeight() {
        return titleHeight;
    }

    public CategoryNavigator getNavigator() {
        return navigator;
    }

    @Override
    public void onClick(View v) {
        NBSEventTrace.onClickEvent(v);
        switch (v.getId()) {

            // 返回按钮监听
            case R.id.iv_product_classify_return:
                finish();
                break;

            default:
                break;
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_product_classify);

        bindViews();

        // The navigator is created and started before the extras are read; getNavigator hands this
        // instance to other code.
        navigator = new CategoryNavigator();
        navigator.init(this, null, handler, null);
        navigator.start();

        // This must come before the title text and setupPager, because both use the parsed extras.
        readArguments();
        // 设置分类名，为空时显示默认名
        catagoryNameView.setText(TextUtils.isEmpty(catagoryInfo.name) ? "优品惠" : catagoryInfo.name);
        setupPager();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Uses the same fallback name as the title when the category name is empty, together with
        // the category's scid and the device info.
        EventTracker.trackPageView(ProductClassifyActivity.this, "class_page", "class_page",
                TextUtils.isEmpty(catagoryInfo.name) ? "优品惠" : catagoryInfo.name, catagoryInfo.scid, null,
                DeviceUtils.getDeviceInfo(this));
    }

    @Override
    protected void onStart() {
        super.onStart();
    }
}
