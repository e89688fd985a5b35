/*
 * Shows one category's third-level subcategories as swipeable fragment pages under a
 * TabPageIndicator, with the category name as the title. onCreate sets the no-title feature before
 * the layout, binds and measures views, creates the loading widget and reads the required extras.
 * Only then does it build the pager, because the adapter needs both the views and the extras. The
 * measured tab text height, the title bar height and the loading widget are exposed through
 * getters. onResume reports the page and keeps the buy-from value stable across visits.
 */
package com.selvivik.goods.activity;

import android.content.Intent;
import android.os.Bundle;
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
import com.selvivik.base.activity.BaseTabActivity;
import com.selvivik.compere.bean.CatagoryXmlInfoBean;
import com.selvivik.goods.adapter.ProductClassifyPagerAdapter;
import com.selvivik.stats.PageTracker;
import com.selvivik.util.BuyFromUtil;
import com.selvivik.util.DensityUtil;
import com.selvivik.util.LogUtil;
import com.selvivik.util.ViewMeasureUtils;
import com.selvivik.widget.CategoryPickerDialog;
import com.selvivik.widget.LoadMoreController;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.viewpagerindicator.TabPageIndicator;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品的分类列表
 */
public class ProductClassifyActivity extends BaseTabActivity implements View.OnClickListener {
    public String tag = "ProductClassifyActivity";
    /**
     * 三级分类的页面数据源
     */
    private List<CatagoryXmlInfoBean> level3Data = new ArrayList<CatagoryXmlInfoBean>();
    /**
     * 商品列表分类的标题
     */
    private TextView categoryNameView;
    /**
     * 返回按钮
     */
    private ImageView returnButton;
    private TabPageIndicator tabIndicator;
    private ViewPager viewPager;
    private ProductClassifyPagerAdapter pagerAdapter;
    private CatagoryXmlInfoBean categoryInfo;
    //当前点中的pageNum
    private int currentItem = 0;
    /**
     * tab文字的高度
     */
    private int textHeight;
    private String statsSession;
    private FrameLayout titleLayout;
    /**
     * 页面标题栏的高度
     */
    private int navigationHeight = 0;

    /**
     * 接收Intent传递过来的参数
     */
    private void readArguments() {
        Intent intent = this.getIntent();
        if (intent == null) {
            throw new IllegalArgumentException("传入的参数为空");
        } else {
            Bundle bundle = intent.getExtras();
            if (bundle == null) {
                throw new IllegalArgumentException("传入的参数为空");
            } else {
                // Unchecked cast: an extra of another type fails with a ClassCastException here
                // rather than later in the adapter.
                level3Data = (List<CatagoryXmlInfoBean>) bundle.getSerializable("LEVEL3_DATA");
                if (level3Data == null) {
                    throw new IllegalArgumentException("传入的参数为空");
                }
                categoryInfo = (CatagoryXmlInfoBean) bundle.getSerializable("CATAGORY_XML_INFO");
                if (categoryInfo == null) {
                    throw new IllegalArgumentException("传入的参数为空");
                }
                // Index of the page to open first, 0 when absent; it goes both to the adapter and
                // to the indicator.
                currentItem = bundle.getInt("CURRENT_ITEM", 0);
            }
        }
    }

    /**
     * 设置视图
     */
    private void bindViews() {
        returnButton = (ImageView) findViewById(R.id.iv_product_classify_return);
        tabIndicator = (TabPageIndicator) findViewById(R.id.indicator_product_classify);
        viewPager = (ViewPager) findViewById(R.id.viewpager_product_classify);
        categoryNameView = (TextView) findViewById(R.id.catagary_name_tv);
        titleLayout = (FrameLayout) findViewById(R.id.product_classify_title);
        returnButton.setOnClickListener(this);
        //测量TabPageIndicator的高度
        TextView tempTextView = new TextView(this);
        // A throwaway TextView styled like a tab, with 16sp text and 10 dip padding top and
        // bottom, is measured off-screen. Its height is the text line height plus twice the
        // padding, e.g. 21 + 2×30 = 81 px when dip2px returns 30.
        tempTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        int padding = DensityUtil.dip2px(this, 10.0F);
        tempTextView.setPadding(0, padding, 0, padding);
        ViewMeasureUtils.measure(tempTextView);
        textHeight = tempTextView.getMeasuredHeight();
        //测量标题栏的高度
        ViewMeasureUtils.measure(titleLayout);
        // getMeasuredHeight is only meaningful because of the measure call just above; this early
        // in onCreate no layout pass has run, so the value would otherwise be 0.
        navigationHeight = titleLayout.getMeasuredHeight();
        LogUtil.debug(tag + " mNavigationHeight :", navigationHeight+"");
    }

    public int getTextHeight() {
        return textHeight;
    }

    /**
     * 初始化ViewPager
     */
    private void setupPager() {
        FragmentManager fm = getSupportFragmentManager();
        pagerAdapter = new ProductClassifyPagerAdapter(this, fm, level3Data, tabIndicator, currentItem);
        tabIndicator.setOnPageChangeListener(pagerAdapter.getOnPageChangeListener());
        viewPager.setAdapter(pagerAdapter);
        // TabPageIndicator.setViewPager requires the pager to already have an adapter, so this
        // must follow setAdapter.
        tabIndicator.setViewPager(viewPager);
        //设置indicator的背景颜色
        tabIndicator.setBackgroundColor(getResources().getColor(R.color.transparent));
        // Selects the page given as CURRENT_ITEM; it runs after binding so that the indicator has
        // a pager to move.
        tabIndicator.setCurrentItem(currentItem);
    }

    /** 悬浮的回到顶部和页数提示 */
    private CategoryPickerDialog loadingWidget;

    /**
     * Returns the field cast to LoadMoreController; it is null until onCreate creates the widget.
     */
    public LoadMoreController getLoadMoreController() {
        return (LoadMoreController) loadingWidget;
    }

    public int getNavigationHeight() {
        return navigationHeight;
    }

    @Override
    public void onClick(View view) {
        // Every click is bracketed by NBSEventTraceEngine enter and exit calls, including clicks
        // on ids that are not handled.
        NBSEventTraceEngine.onClickEventEnter(view, this);
        switch (view.getId()) {
            //返回按钮
            case R.id.iv_product_classify_return:
                ProductClassifyActivity.this.finish();
                break;
            default:
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must come before setContentView; the framework throws once content
        // has been set.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_product_classify);
        //设置视图
        bindViews();
        // The loading widget is created after the views are bound; getLoadMoreController returns it.
        loadingWidget = new LoadMoreController();
        loadingWidget.init(this, null);
        //读取参数
        readArguments();
        // Runs after readArguments so that categoryInfo is set. An empty name falls back to the
        // fixed default title, the same fallback onResume reports.
        categoryNameView.setText((TextUtils.isEmpty(categoryInfo.getName()) ? "优品惠" : categoryInfo.getName()));
        //设置ViewPager
        setupPager();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The page detail carries the category name (or the default), the scid and the buy-from
        // value as it stands before the restore below.
        PageTracker.trackPageDetail(this, "class_page",
                "class_page", (TextUtils.isEmpty(categoryInfo.getName()) ? "优品惠" : categoryInfo.getName()),
                categoryInfo.getScid(), null, BuyFromUtil.getBuyFrom(ProductClassifyActivity.this));
        // The first resume stores the current buy-from value in statsSession, and later resumes
        // write it back with setBuyFrom(this, 1, ...). If it was A and another screen changed it
        // to B, returning here sets it back to A.
        if (statsSession != null && !statsSession.equals("")) {
            BuyFromUtil.setBuyFrom(this, 1, statsSession);
        } else {
            statsSession = BuyFromUtil.getBuyFrom(ProductClassifyActivity.this);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

}
