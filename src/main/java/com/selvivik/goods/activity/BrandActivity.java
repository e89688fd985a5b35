/*
 * Shows the sub-brand list for the brand id passed in the launching Intent. onCreate builds the
 * views, reads the Intent, wires the listeners, then starts the load. The request is sent tagged
 * "tag_get_sub_brand", and its result comes back through onEventMainThread, which matches that
 * tag, dismisses the loading dialog and, on success, installs a fresh adapter. onResume reports
 * the page to PageTracker and keeps the buy-from referrer the page first saw.
 */
package com.selvivik.goods.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.selvivik.R;
import com.selvivik.base.activity.BaseActivity;
import com.selvivik.stats.PageTracker;
import com.selvivik.bean.annotation.PageDesc;
import com.selvivik.compere.bean.BrandBean;
import com.selvivik.compere.bean.MessageBean;
import com.selvivik.compere.request.SubBrandRequest;
import com.selvivik.util.BuyFromUtil;
import com.selvivik.util.DensityUtil;
import com.selvivik.util.NetworkUtil;
import com.selvivik.util.StringUtil;
import com.selvivik.goods.adapter.BrandAdapter;
import com.selvivik.widget.CategoryPickerDialog;
import com.selvivik.widget.LoadingDialog;

import java.util.HashMap;
import java.util.List;

@PageDesc(umengDesc = "new_brand_page", baiduStatsDesc = "新版品牌列表页面")
public class BrandActivity extends BaseActivity {
	protected boolean needLoad = true;
	ListView brandList;
	BrandAdapter brandAdapter;
	private String pageRefer;
	/** 品牌id */
	private String brandId;
	/** 数据加载对话框 */
	private LoadingDialog loadingView;
	/** 返回键 */
	private ImageView backButton;
	/** 标题文本 */
	private TextView titleView;
	/** "无网络"占位图 */
	private View noNetView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// readIntent writes into titleView, so initViews must run first, and loadSubBrands needs
		// the brandId that readIntent sets.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_brand_layout);
		initViews();
		readIntent();
		bindListeners();
		loadSubBrands(true);
	}

	/** 初始化视图 */
	private void initViews() {
		noNetView = findViewById(R.id.brand_no_net_work_view);
		brandList = (ListView) findViewById(R.id.lv_brand_list);
		addEndFooter();
		loadingView = new LoadingDialog(BrandActivity.this);
		backButton = (ImageView) findViewById(R.id.iv_sub_brand_return_id);
		titleView = (TextView) findViewById(R.id.tv_brand_title);

		// 分类选择对话框初始化
		this.categoryPickerDialog = new CategoryPickerDialog();
		// The picker dialog is built with a null second argument and gets its listener right after
		// init.
		categoryPickerDialog.init(this, null);
		categoryPickerDialog.setListener(new CategoryPickerListener(this));
	}

	private void bindListeners() {
		noNetView.setOnClickListener(new NoNetClickListener(this));
		brandList.setOnItemClickListener(new ItemClickListener(this));
		backButton.setOnClickListener(new BackClickListener(this));
		brandList.setOnScrollListener(scrollListener);
	}

	@Override
	public void addEndFooter() {
		// The guard keeps repeated calls from stacking footers; the footer is 40 dp tall,
		// converted to pixels, and is not selectable.
		if (brandList.getFooterViewsCount() == 0) {
			TextView view = new TextView(this);
			view.setText("只有这么多了~");
			view.setGravity(Gravity.CENTER);
			view.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, DensityUtil.dp2px(this, 40.0F)));
			brandList.addFooterView(view, null, false);
		}
	}
	/** 加载子品牌列表 */
	void loadSubBrands(boolean isInit) {
		// Connectivity is checked only on the initial load; when offline, the placeholder is shown
		// and no request is sent.
		if (isInit) {
			if (!NetworkUtil.isNetworkAvailable(this)) {
				noNetView.setVisibility(View.VISIBLE);
				loadingView.dismiss();
				return;
			} else {
				noNetView.setVisibility(View.GONE);
			}
		}
		SubBrandRequest req = new SubBrandRequest();
		// 上次的请求仍在进行时不再重复发起
		if (!req.isRunning("tag_get_sub_brand")) {
			// Only the initial load shows the blocking dialog.
			if (isInit) {
				loadingView.show();
			}
			HashMap<String, String> para = new HashMap<String, String>();
			para.put("brandId", brandId);
			// addRequestTag receives the same tag that onEventMainThread filters on.
			req.getData(para, addRequestTag("tag_get_sub_brand"));
		}
	}

	/** 读传过来的参数 */
	private void readIntent() {
		Intent intent = getIntent();
		if (intent != null) {
			// brandId stays null if the extra is missing and is still sent as the request
			// parameter.
			brandId = intent.getStringExtra("brandId");
			String brandTitle = intent.getStringExtra("brandTitle");
			if (!StringUtil.isEmpty(brandTitle)) {
				titleView.setText(brandTitle);
			}
		}
	}

	@Override
	protected void onEventMainThread(MessageBean mb) {
		super.onEventMainThread(mb);

		if ("tag_get_sub_brand".equals(mb.getTag())) {
			// The dialog is dismissed on success and failure alike, but only while the activity is
			// not finishing.
			if (!BrandActivity.this.isFinishing() && loadingView != null) {
				loadingView.dismiss();
			}
			List<BrandBean> brandBeans = null;
			if (MessageBean.RequestStatus.REQUEST_OK.equals(mb.getStatus())) {
				// 网络访问成功
				BrandBean bb = (BrandBean) mb.getObj();
				if (bb != null) {
					brandBeans = bb.getList();
				}
			} else {
				// 网络访问失败
				showMessage(mb.getErrorMsg());
			}

			// On failure or an empty body the current list is left as it is; each success replaces
			// the adapter rather than updating it.
			if (brandBeans != null) {
				brandAdapter = new BrandAdapter(this, brandBeans);
				brandList.setAdapter(brandAdapter);
				brandAdapter.notifyDataSetChanged();
			}
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Tracking uses the title as currently displayed and the buy-from value as it stands
		// before the restore below.
		PageTracker.trackPage(this, "list", "list_page", titleView.getText().toString(), brandId, null, BuyFromUtil.getBuyFrom(this));
		// The first resume records the current buy-from; later resumes write it back, so returning
		// to this page restores that referrer.
		if (this.pageRefer == null || this.pageRefer.equals("")) {
			pageRefer = BuyFromUtil.getBuyFrom(this);
		}else{
			BuyFromUtil.saveBuyFrom(this, 1, pageRefer);
		}
	}
}
