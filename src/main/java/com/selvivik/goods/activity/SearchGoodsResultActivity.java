/*
 * Shows paged search results for the keyword in the "word" intent extra. initKeyword requests the
 * first page when online, and the scroll listener asks for later pages through loadData once the
 * last row is visible. Replies tagged "tag_search_goods" arrive in onEventMainThread, which
 * appends them to goodsList, advances pageIndex or sets reachedEnd, and updates the footer.
 * totalCount, pageIndex, reachedEnd and goodsList are shared between these paths. Stats go out
 * through logStats after the first page and again on each resume once data has arrived.
 */
package com.selvivik.goods.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.selvivik.R;
import com.selvivik.base.activity.BaseActivity;
import com.selvivik.bean.annotation.PageDesc;
import com.selvivik.compere.bean.GoodsSummaryInfoBean;
import com.selvivik.compere.bean.MessageBean;
import com.selvivik.compere.request.SearchGoodsResultRequest;
import com.selvivik.goods.adapter.SearchResultAdapter;
import com.selvivik.stats.PageTracker;
import com.selvivik.util.BuyFromUtil;
import com.selvivik.util.GoodsListUtils;
import com.selvivik.util.LogUtil;
import com.selvivik.util.NetworkUtil;
import com.selvivik.util.ToastUtil;
import com.selvivik.widget.CategoryPickerDialog;
import com.selvivik.widget.LoadingDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@PageDesc(umengDesc = "search_result_activity_page" , baiduStatsDesc="搜索结果界面")
public class SearchGoodsResultActivity extends BaseActivity {

	/**
	 * Once set, this is never reset, so every later resume logs stats again.
	 */
	private boolean isLoading = false; // 首次数据返回后为true，onResume时据此统计
	/**
	 * A reply with exactly this many items is taken as a sign that more pages may follow.
	 */
	private final int pageSize = 20;
	/**
	 * 搜索关键词
	 */
	private String keyword;
	/**
	 * This is 1-based and advances only after a full page that has not reached totalCount.
	 */
	private int pageIndex = 1;
	private List<GoodsSummaryInfoBean> goodsList = new ArrayList<GoodsSummaryInfoBean>();

	/**
	 * 返回箭头
	 */
	private ImageView returnButton;
	/**
	 * 搜索关键词
	 */
	private TextView titleText;

	ListView resultListView;

	SearchResultAdapter resultAdapter;

	Activity activity;
	/**
	 * ListView Footer
	 */
	private View footerView;
	private ProgressBar footerProgress;
	private TextView footerText;

	private AsyncTask<Void, Void, List<GoodsSummaryInfoBean>> searchTask;

	/**
	 * Once true, the scroll listener stops asking for more pages.
	 */
	boolean reachedEnd;
	private View noNetworkView;

	boolean firstPage = true;

	private LoadingDialog loadingDialog;
	/**
	 * This one map is reused and cleared before each request.
	 */
	private HashMap<String, String> requestParams = new HashMap<String, String>();

	/**
	 * 搜索数量
	 */
	int totalCount;

	/**
	 * totalCount of 0 means no count has arrived yet. For example, with totalCount 45, a list of
	 * 40 still loads and a list of 45 stops. A request already running under the tag, or a pending
	 * or running searchTask, also blocks a duplicate.
	 */
	void loadData(boolean showLoading) {
		if (totalCount == 0 || goodsList.size() < totalCount) {
			if (new SearchGoodsResultRequest().isRunning("tag_search_goods")) {
				return;
			}
			if (searchTask != null) {
				switch (searchTask.getStatus()) {
				case PENDING:
				case RUNNING:
					return;
				default:
					break;
				}
			}
			if (showLoading) {
				loadingDialog.show();
			}

			requestSearch();

		}
	}

	private String buyFrom;
	private ViewStub noDataStub;

	/**
	 * 统计日志
	 */
	private void logStats() {
		// The event carries the keyword, the current buyFrom value and totalCount as a string.
		PageTracker.trackEvent(this, "search_result", "search_page", keyword, null,
				null, BuyFromUtil.getBuyFrom(this), totalCount + "");
		LogUtil.i("SearchGoodsResultActivity", "BI统计 dataCount=" + totalCount);
	}

	private void initRefresh() {
		// This runs before initViews in onCreate and gives the picker dialog a ResultCallback
		// listener.
		categoryPicker = new CategoryPickerDialog();
		categoryPicker.init(this, null);
		categoryPicker.setListener(new ResultCallback(this));
	}

	/**
	 * Must run after initViews, because it uses titleText and noNetworkView. An empty keyword gets
	 * only a toast and no request.
	 */
	final void initKeyword() {
		Intent intent = getIntent();
		keyword = intent.getStringExtra("word");
		if (TextUtils.isEmpty(keyword)) {
			titleText.setText("搜索");
			ToastUtil.show(activity, "请输入关键词再搜索");
		} else {
			titleText.setText("搜索" + keyword);
			if (NetworkUtil.isNetworkAvailable(this)) {
				noNetworkView.setVisibility(View.GONE);
				loadData(true);
			}else{
				noNetworkView.setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * Each request sends the current page. For example, the third page goes out with pageIndex "3"
	 * and pageSize "20".
	 */
	private void requestSearch() {
		SearchGoodsResultRequest request = new SearchGoodsResultRequest();
		requestParams.clear();
		requestParams.put("goods_name" ,keyword);
		requestParams.put("pageSize", "" + pageSize);
		requestParams.put("pageIndex", "" + pageIndex);
		request.getData(requestParams,this.addRequestTag("tag_search_goods"));
	}

	private void bindListeners() {
		noNetworkView.setOnClickListener(new SearchGoodsResultRetryClickListener(this));
		returnButton.setOnClickListener(new SearchGoodsResultReturnClickListener(this));
		resultAdapter.setListener(new NextPageFooterRefreshListener(this));
	}

	private void initViews() {
		returnButton = (ImageView) findViewById(R.id.iv_search_result_return);
		titleText = (TextView)findViewById(R.id.tv_search_content);
		resultListView = (ListView) findViewById(R.id.lv_content_result);
		noNetworkView = findViewById(R.id.search_goods_no_net_work_view);
		noDataStub = (ViewStub) findViewById(R.id.search_result_no_data_id);
		initFooter();

		// initFooter runs before setAdapter, since older Android versions reject addFooterView
		// once an adapter is set.
		resultAdapter = new SearchResultAdapter(activity, GoodsListUtils.separateList(goodsList)	);
		resultListView.setAdapter(resultAdapter);
		resultListView.setOnScrollListener(scrollListener);
		loadingDialog = new LoadingDialog(activity);
	}

	@Override
	public void initFooter() {
		// The count check keeps repeat calls from stacking a second footer. The footer stays
		// hidden until the first reply.
		if (resultListView.getFooterViewsCount() == 0) {
			footerView = View.inflate(this, R.layout.listview_footer, null);
			footerView.setVisibility(View.GONE);
			footerProgress = (ProgressBar) footerView.findViewById(R.id.pb_footerview);
			footerText = (TextView) footerView.findViewById(R.id.tv_footerview);
			resultListView.addFooterView(footerView, null, false);
		}
	}

	public void showFooterLoading() {
		if (footerView != null) {
			footerText.setText("更多商品加载中...");
			footerView.setVisibility(View.VISIBLE);
			footerProgress.setVisibility(View.VISIBLE);
		}
	}

	public void showFooterEnd() {
		if (footerView != null) {
			footerText.setText("只有这么多了～");
			footerView.setVisibility(View.VISIBLE);
			footerProgress.setVisibility(View.GONE);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		//去掉标题栏
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.search_goods_result);
		activity = this;
		initRefresh();
		initViews();
		bindListeners();

		initKeyword();
	}

	/**
	 * This is a field initializer, so it already exists when initViews attaches it during
	 * onCreate.
	 */
	protected AbsListView.OnScrollListener scrollListener = new AbsListView.OnScrollListener() {
		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {
		}

		@Override
		public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
			if (!reachedEnd) {
				// Rows are counted with the footer included. A list too short to scroll also meets
				// this test, so it can load at once.
				if ((firstVisibleItem + visibleItemCount) != totalItemCount) {
					return;
				}
				if (TextUtils.isEmpty(keyword) || !NetworkUtil.isNetworkAvailable(SearchGoodsResultActivity.this)) {
					return;
				}

				loadData(false);
			}
		}
	};

	@Override
	protected void onEventMainThread(MessageBean messageBean) {
		String tag = messageBean.getTag();
		if ("tag_search_goods".equals(tag)){
			List<GoodsSummaryInfoBean> goodsSummaryInfoBeanList = null;
			if(MessageBean.RequestStatus.REQUEST_OK.equals(messageBean.getStatus())){
				GoodsSummaryInfoBean bean = (GoodsSummaryInfoBean) messageBean.getObj();
				if (bean!= null){
					// The count is taken from the first reply that carries a nonzero value, and
					// later pages keep it.
					if(totalCount == 0){
						totalCount = bean.getCount();
					}
					goodsSummaryInfoBeanList = bean.getList();
				}
			}else{
				if (!TextUtils.isEmpty(messageBean.getErrorMsg())){
					showToast(messageBean.getErrorMsg());
				}
			}
			if (!isFinishing()){
				isLoading = true;
				loadingDialog.dismiss();
				if (goodsSummaryInfoBeanList != null) {
					resultListView.setVisibility(View.VISIBLE);
					noDataStub.setVisibility(View.GONE);
					goodsList.addAll(goodsSummaryInfoBeanList);
					// 统计
					if (pageIndex == 1) {
						// pageIndex is still 1 while the first page is handled, because it
						// advances only after this check.
						logStats();
					}
					// With totalCount 45: page 1 gives 20 items, pageIndex goes to 2; page 2
					// brings the list to 40, pageIndex goes to 3; page 3 gives 5, which ends the
					// list. With totalCount 40, page 2 already ends it.
					if (goodsSummaryInfoBeanList.size() == pageSize && goodsList.size() < totalCount) { // 表示数据还没有加载到末尾。
						pageIndex++;
						showFooterLoading();
					} else {
						reachedEnd = true; // 表示数据已经加载到末尾。
						showFooterEnd();
					}
					// The adapter is rebuilt from the whole accumulated list each time.
					resultAdapter.setData(GoodsListUtils.separateList(goodsList));
					resultAdapter.notifyDataSetChanged();
				} else { // 无数据
					// A failure or a null bean lands here. reachedEnd is left unchanged, so
					// scrolling can try again.
					logStats();
				}
				// 无数据的布局
				if (goodsList.isEmpty()) {
					// The no-data view also shows when the first request fails and nothing has
					// loaded.
					resultListView.setVisibility(View.GONE);
					noDataStub.setVisibility(View.VISIBLE);
				}
			}

		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		LogUtil.i("SearchGoodsResultActivity", "BI统计 onResume  isLoading=" + isLoading);
		if (isLoading) {
			logStats();
		}
		// The first resume records the current buyFrom, and later resumes restore it with type 1.
		if (buyFrom != null && !buyFrom.equals("")) {
			BuyFromUtil.setBuyFrom(this, 1, buyFrom);
		} else {
			buyFrom = BuyFromUtil.getBuyFrom(this);
		}
	}

	@Override
	protected void onStart() {

		super.onStart();
	}

}
