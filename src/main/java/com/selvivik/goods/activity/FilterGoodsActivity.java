/*
 * Lets the user pick one style from a grid and sends it back to the calling screen. onCreate first
 * finds the grid and sets its spacing. readIntent then takes the style list and the current choice
 * from the Intent, marks the matching style and attaches the adapter. The confirm button returns
 * selectedStyle with RESULT_OK, and the close button finishes without setting a result.
 */
package com.selvivik.goods.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.GridView;

import com.selvivik.R;
import com.selvivik.base.activity.BaseActivity;
import com.selvivik.bean.annotation.PageDesc;
import com.selvivik.compere.bean.FilterStyleBean;
import com.selvivik.goods.adapter.FilterStyleAdapter;
import com.selvivik.util.DensityUtil;
import com.selvivik.util.ScreenUtil;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.List;

/**
 * 品牌商品筛选页面
 */
@PageDesc(baiduStatsDesc = "brand_goods_filter_page", umengDesc = "brand_goods_filter_page")
public class FilterGoodsActivity extends BaseActivity implements View.OnClickListener {

    private GridView gridView;

    private List<FilterStyleBean> styles;

    FilterStyleAdapter styleAdapter;

    FilterStyleBean selectedStyle;

    /**
     * 初始化布局
     */
    private void initViews() {
        gridView = (GridView) findViewById(R.id.ll_filter_goods_category_id);

        this.findViewById(R.id.iv_filter_goods_close_id).setOnClickListener(this);
        this.findViewById(R.id.tv_filter_goods_category_confirg_id).setOnClickListener(this);

        adjustSpacing();

        gridView.setOnItemClickListener(new FilterGoodsItemClickListener(this));
    }

    private void readIntent() {
        try {
            Intent intent = getIntent();
            styles = (List<FilterStyleBean>) intent.getSerializableExtra("filter_style_tag");
            selectedStyle = (FilterStyleBean) intent.getSerializableExtra("filter_category_info");
            // Flags are set before initAdapter, so the adapter sees the selection when it is
            // created.
            selectStyle(selectedStyle);
            initAdapter();
        } catch (Exception e) {
        }
    }

    /**
     * With null, the first style is selected and the others keep their flags. Otherwise every
     * style whose catId equals the target's is selected and all others are cleared.
     */
    public void selectStyle(FilterStyleBean targetStyle) {
        if (targetStyle == null) {
            styles.get(0).setSelect(true);
        } else {
            for (FilterStyleBean style : styles) {
                if (style.getCatId().equals(targetStyle.getCatId())) {
                    style.setSelect(true);
                } else {
                    style.setSelect(false);
                }
            }
        }
    }

    public void initAdapter() {
        styleAdapter = new FilterStyleAdapter(this, styles);
        gridView.setAdapter(styleAdapter);
    }

    /**
     * 调整gridview的行列间距
     */
    public void adjustSpacing() {
        // Example, assuming dip2px gives 3 px per dp on a 1080 px screen: width = 1080 - 60 =
        // 1020, itemWidth = 240 and column = 4. The spacing is then (1020 - 960) / 3 = 20 px,
        // shared between the columns and used for the rows too.
        int width = ScreenUtil.getScreenWidth(this) - DensityUtil.dip2px(this, 10 * 2);
        int itemWidth = DensityUtil.dip2px(this, 80);
        int column = width / itemWidth;
        int spacing = (width - itemWidth * column) / (column - 1);
        gridView.setVerticalSpacing(spacing);
        gridView.setHorizontalSpacing(spacing);
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        switch (v.getId()) {
        case R.id.iv_filter_goods_close_id:
            finish();
            break;
        case R.id.tv_filter_goods_category_confirg_id:
            trackClickEvent("BRAND_GOODS_FILTER_CONFIRM_CLICKED");
            Intent intent = new Intent();
            // Returns selectedStyle as it stands at the moment of the tap.
            intent.putExtra("filter_category_info", selectedStyle);
            setResult(RESULT_OK, intent);
            finish();
            break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.filter_goods_activity_layout);
        // initViews must come first, because readIntent calls initAdapter, which sets the adapter
        // on the gridView found there.
        initViews();
        readIntent();
    }

}
