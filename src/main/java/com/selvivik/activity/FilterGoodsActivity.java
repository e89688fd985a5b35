/*
 * Lets the user pick one category from a grid and returns it to the caller. The intent supplies
 * the list of FilterStyleBean entries and the current choice; the choice is marked through each
 * entry's select flag before the adapter is bound. The chosen entry is tracked both in
 * selectedCategory and in those flags, and a tap updates both. Confirm returns selectedCategory as
 * "filter_category_info" with RESULT_OK. Close finishes without setting a result.
 */
package com.selvivik.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.selvivik.R;
import com.selvivik.adapter.FilterGoodsAdapter;
import com.selvivik.compere.bean.FilterStyleBean;
import com.selvivik.bean.annotation.PageDesc;
import com.selvivik.util.DensityUtil;
import com.selvivik.util.ScreenUtils;
import com.selvivik.util.StringUtils;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

import java.util.List;

/**
 * 推广商页面分类筛选界面
 */
@PageDesc(umengDesc = "brand_goods_filter_page",
        baiduStatsDesc = "brand_goods_filter_page")
public class FilterGoodsActivity extends BaseActivity implements View.OnClickListener {

	private GridView categoryGrid;

	private List<FilterStyleBean> filterStyles;
	private FilterGoodsAdapter categoryAdapter;
	private FilterStyleBean selectedCategory;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.filter_goods_activity_layout);

		// initViews must come first, since bindAdapter needs categoryGrid.
		initViews();
		readIntent();
	};

	private void initViews() {

		categoryGrid = (GridView) findViewById(R.id.ll_filter_goods_category_id);
		findViewById(R.id.iv_filter_goods_close_id).setOnClickListener(this);
		findViewById(R.id.tv_filter_goods_category_confirg_id).setOnClickListener(this);
		applyGridSpacing();

		categoryGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				/** 相当于推广商页面：筛选项,子类目的点击事件 */
				recordClickEvent("BRAND_GOODS_FILTER_CATEGORY_CLICKED");
				try {
					// Any exception from the lookup or selection is swallowed, so a bad tap leaves
					// the previous selection.
					selectedCategory = (FilterStyleBean) parent.getAdapter().getItem(position);
					selectCategory(selectedCategory);
					categoryAdapter.notifyDataSetChanged();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

    private void readIntent() {
        try {
            Intent intent = getIntent();
            // If the list is missing, selectCategory throws, the catch below swallows it, and no
            // adapter is ever bound.
            filterStyles = (List<FilterStyleBean>) intent.getSerializableExtra("filter_style_tag");
            selectedCategory = (FilterStyleBean) intent.getSerializableExtra("filter_category_info");
            selectCategory(selectedCategory);
            bindAdapter();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置某类目的选中状态
     * 
     * @param category
     *            需要选中的类目
     */
    public void selectCategory(FilterStyleBean category) {
        // When StringUtils.isEmpty reports the category empty, only the first entry is set
        // selected; the other flags are left as they were. Otherwise every entry is flagged by
        // catId equality.
        if (StringUtils.isEmpty(category)) {
            filterStyles.get(0).setSelect(true);
        } else {
            for (FilterStyleBean tempCategory : filterStyles) {
                if (tempCategory.getCatId().equals(category.getCatId())) {
                    tempCategory.setSelect(true);
                } else {
                    tempCategory.setSelect(false);
                }
            }
        }
    }

	public void bindAdapter() {
		categoryAdapter = new FilterGoodsAdapter(this, filterStyles);
		categoryGrid.setAdapter(categoryAdapter);
	}

	public void applyGridSpacing() {
		int screenWidth = ScreenUtils.getScreenWidth(this);
		int drawViewWidth = screenWidth - DensityUtil.dip2px(this, 20.0F);
		int itemWidth = DensityUtil.dip2px(this, 80.0F);
		int columnNumber = drawViewWidth / itemWidth;
		// For example, with a 1080 px screen and dip2px giving 60 and 240 px, the width is 1020,
		// there are 4 columns, and (1020−960)/3 = 20 px spacing. At least two columns must fit, or
		// this divides by zero.
		int itemSpacing = (drawViewWidth - columnNumber * itemWidth) / (columnNumber - 1);
		categoryGrid.setVerticalSpacing(itemSpacing);
		categoryGrid.setHorizontalSpacing(itemSpacing);
	}

	@Override
	public void onClick(View view) {
	    NBSEventTrace.onClickEvent(view);
		switch (view.getId()) {
			case R.id.iv_filter_goods_close_id:
				finish();
				break;
			// 提交筛选的类目
			case R.id.tv_filter_goods_category_confirg_id:
				/** 相当于推广商页面：筛选项,确定按钮 */
				recordClickEvent("BRAND_GOODS_FILTER_CONFIRM_CLICKED");
				Intent intent = new Intent();
				// Returns the current selection, which is the one passed in if nothing was tapped.
				intent.putExtra("filter_category_info", selectedCategory);
				setResult(RESULT_OK, intent);
				finish();
				break;
			default:
				break;
		}
	}
}
