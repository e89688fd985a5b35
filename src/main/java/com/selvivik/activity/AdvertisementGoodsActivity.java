/*
 * Shows a paged list of goods for one advertisement, requested with "getAdvertGoods" by ad id,
 * page number and page size, with an optional header image and a footer that shows loading or the
 * end of the list. onCreate reads the extras and builds the view, and the first page is started
 * through showLoading and reloadGoods. When scrolling stops within two rows of the end,
 * loadMoreGoods requests the next page. The two loaders share loadTask, currentPage, noMoreData
 * and goodsList: starting one cancels the other, and each non-empty page is appended and moves
 * currentPage on. onStop cancels the running load, and onRestart starts a first load again if none
 * ever filled the list.
 */
package com.selvivik.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.selvivik.R;
import com.selvivik.adapter.GoodsAdapter;
import com.selvivik.bean.GoodsSummaryInfo;
import com.selvivik.bean.annotation.PageDesc;
import com.selvivik.util.BaseAsyncTask;
import com.selvivik.util.HttpUtil;
import com.selvivik.util.ImageLoader;
import com.selvivik.util.JsonUtil;
import com.selvivik.util.LogUtil;
import com.selvivik.util.Logger;
import com.selvivik.util.ScreenUtil;
import com.selvivik.widget.PullToRefreshView;
import com.selvivik.widget.ScrollRefreshHelper;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;

/**
 * 广告商品列表
 */
@PageDesc(umengDesc = "advertisement_goods_list_page",
		baiduStatsDesc = "广告商品列表页")
public class AdvertisementGoodsActivity extends BaseActivity {
	private static String TAG = "ActivityGoodActivity";
	/**
	 * 活动id
	 */
	private String advId;
	/**
	 * 头部图片链接地址
	 */
	private String headUrl;
	private ImageView backButton;
	private ProgressBar progressBar;
	/**
	 * Created on the first non-empty page, so null means nothing has been shown yet; onRestart and
	 * the scroll listener depend on that.
	 */
	private GoodsAdapter adapter;
	/**
	 * Backing list shared with the adapter. Pages are appended to it in place, which is why
	 * notifyDataSetChanged is enough.
	 */
	private List<GoodsSummaryInfo> goodsList = new ArrayList<GoodsSummaryInfo>();
	/**
	 * The one load in flight; each new load cancels it before replacing it.
	 */
	private BaseAsyncTask<String, Void, List<GoodsSummaryInfo>> loadTask;
	private ListView listView;
	/**
	 * True while the list is still; it makes scrollRefreshHelper.hide run only on the first state
	 * change out of idle.
	 */
	private boolean isIdle = true;
	private PullToRefreshView refreshView;
	private String activityDesc;
	/**
	 * 请求页面时的页码
	 */
	private int currentPage = 1;
	private TextView titleTextView;
	/**
	 * 判断是否还有更多数据
	 */
	private boolean noMoreData;
	private View footerView;
	private ProgressBar footerProgressBar;
	private TextView footerTextView;
	/**
	 * 每页加载数
	 */
	private int pageSize = 10;

	/**
	 * Shows the page spinner, then starts a first-page load; used at creation and on restart.
	 */
	private void showLoading() {
		progressBar.setVisibility(View.VISIBLE);
		reloadGoods();
	}
	/**
	 * Cancels any running load and resets paging to page 1 and noMoreData to false. goodsList is
	 * not cleared, so the results are appended to what is already there.
	 */
	private void reloadGoods() {
		if (loadTask != null) {
			loadTask.cancel(true);
		}
		noMoreData = false;
		currentPage = 1;
		loadTask = new BaseAsyncTask<String, Void, List<GoodsSummaryInfo>>() {
			@Override
			protected List<GoodsSummaryInfo> doInBackground(String... keys) {
				HashMap<String, String> reasonMap = new HashMap<String, String>();
				reasonMap.put("advId", advId);
				// currentPage is read on the background thread, for example 1 for the first
				// request; only onPostExecute moves it on, after a non-empty page.
				reasonMap.put("page", "" + currentPage);
				reasonMap.put("pageSize", "" + pageSize);
				String values = HttpUtil.requestPost(
						"getAdvertGoods", reasonMap);
				List<GoodsSummaryInfo> list = null;
				if (values == null) { // 数据请求失败
					showError(-1, null);
				} else if (JsonUtil.isError(values)) {// 服务器返回错误信息
					showError(-2, null);
					try {
						String errorMsg = JsonUtil.getString(values, "err_msg");
						Logger.e(TAG, "获取活动商品列表得到error_msg:" + errorMsg);
					} catch (JSONException e) {
						showError(-3, null);
						e.printStackTrace();
					}
				} else {
					try {
						// Only a code of "0" is parsed; info is a JSON string whose "list" member
						// holds the goods array.
						if ("0".equals(JsonUtil.getString(values, "code"))) {
							String listJson = JsonUtil.getString(JsonUtil.getString(values, "info"), "list");
							Type type = new TypeToken<ArrayList<GoodsSummaryInfo>>(){}.getType();
							Gson gson = new Gson();
							list = (List<GoodsSummaryInfo>) (!(gson instanceof Gson) ? gson.fromJson(listJson, type)
									: NBSGsonInstrumentation.fromJson(gson, listJson, type));
						} else {
							LogUtil.w("ProductListView",
									"The request json code equals '0'.");
						}
					} catch (JsonParseException e) {
						e.printStackTrace();
						showError(-3, null);
						list = null;
					} catch (JSONException e) {
						e.printStackTrace();
						showError(-3, null);
						list = null;
					}
				}
				return list;
			}

			@Override
			protected void onPostExecute(List<GoodsSummaryInfo> result) {
				Logger.i(TAG, "onPostExecute得到的结果:" + result);
				progressBar.setVisibility(View.GONE);
				// A cancelled load still hides the spinner but adds nothing.
				if (isCancelled()) {
					return;
				}

				// A null or empty page leaves the list, the page number and the adapter unchanged;
				// this path never sets noMoreData.
				if (null != result && result != null&& result.size() > 0) {
					goodsList.addAll(result);
					currentPage++;
					// The adapter is built on the first non-empty page so that goodsList is
					// attached once; later pages only notify it.
					if (adapter == null) {
						adapter = new GoodsAdapter(AdvertisementGoodsActivity.this,null,goodsList);
						listView.setAdapter(adapter);
					} else {
						adapter.notifyDataSetChanged();
					}
				}
			}

		};
		loadTask.start(new String[0]);
	}
	/**
	 * 添加头部图片
	 */
	private void addHeaderImage() {
		// No header is added when headUrl is null or empty; the item click handler uses the same
		// test to shift positions.
		if (!TextUtils.isEmpty(headUrl)) {
			ImageView imageView = new ImageView(this);
			imageView.setScaleType(ImageView.ScaleType.FIT_XY);
			int screenWidth = ScreenUtil.getScreenWidth(this);
			// The height is the width divided by 2.1 and truncated; for example a 1080 px width
			// gives 514 px.
			imageView.setLayoutParams(new AbsListView.LayoutParams(
					screenWidth, (int) (screenWidth / 2.1)));
			ImageLoader.display(imageView, headUrl,R.color._ffffff);
			// Added before any adapter is set and not selectable, so it takes list position 0.
			listView.addHeaderView(imageView, null, false);
		}
	}
	/**
	 * 添加尾部视图
	 */
	private void addFooterView() {
		// Keeps a second footer from being added if this runs again.
		if(listView.getFooterViewsCount()==0){
			footerView = View.inflate(this, R.layout.listview_footer, null);
			footerProgressBar = (ProgressBar) footerView.findViewById(R.id.pb_footerview);
			footerTextView =(TextView)footerView.findViewById(R.id.tv_footerview);
			listView.addFooterView(footerView, null, false);
		}
	}

	/**
	 * Order matters here: the title needs activityDesc, which onCreate reads first, and
	 * progressBar is looked up before showLoading uses it. The first load then starts before the
	 * view is returned.
	 */
	public View createView(LayoutInflater inflater) {
		Logger.i(TAG, "onCreateView");
		View view = inflater.inflate(R.layout.advertisement_goods, null);
		// 返回按钮
		backButton = (ImageView) view.findViewById(R.id.btn_activity_return);
		backButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				AdvertisementGoodsActivity.this.finish();
			}
		});
		// 标题
		titleTextView = (TextView) view.findViewById(R.id.activity_title);
		titleTextView.setText(activityDesc);

		refreshView = (PullToRefreshView) view
				.findViewById(R.id.product_pull_refresh_view);
		refreshView.hideFooter();

		// Pulling at the footer only closes its indicator; the scroll listener drives paging
		// instead.
		refreshView
				.setOnFooterRefreshListener(new PullToRefreshView.OnFooterRefreshListener() {
					@Override
					public void onFooterRefresh(PullToRefreshView view) {
						view.finishFooterRefresh();
						view.hideFooter();
					}
				});
		// headerRefreshListener only ends the pull and does not reload.
		refreshView.setOnHeaderRefreshListener(headerRefreshListener);
		refreshView.initRefreshState();
		listView = (ListView) view.findViewById(R.id.lv_catagory_product);
		listView.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Logger.i("catagoryProductLv", "onItemClick");
				// With a header image, list positions are one ahead of goodsList; for example,
				// tapping position 3 opens goodsList[2]. Without a header the position is used as
				// it is.
				int newPosition = !TextUtils.isEmpty(headUrl) && position > 0 ? position - 1
						: position;
				String goodsId = goodsList.get(newPosition).getGoodsId();
				adapter.openGoods(goodsId);
			}
		});
		// 添加顶部图片
		addHeaderImage();
		addFooterView();
		listView.setOnScrollListener(scrollListener);
		progressBar = (ProgressBar) view.findViewById(R.id.pb_product);
		showLoading();
		return view;
	}

	/**
	 * 加载更多商品
	 */
	protected void loadMoreGoods(){
		// Cancels whatever load is running, including a first-page load, and requests currentPage
		// without resetting it.
		if (loadTask != null) {
			loadTask.cancel(true);
		}
		loadTask = new BaseAsyncTask<String, Void, List<GoodsSummaryInfo>>() {
			@Override
			protected List<GoodsSummaryInfo> doInBackground(String... keys) {
				HashMap<String, String> reasonMap = new HashMap<String, String>();
				reasonMap.put("advId", advId);
				reasonMap.put("page", "" + currentPage);
				reasonMap.put("pageSize", "" + pageSize);
				String values = HttpUtil.requestPost(
						"getAdvertGoods", reasonMap);
				List<GoodsSummaryInfo> list = null;
				if (values == null) { // 数据请求失败
					showError(-1, null);
				} else if (JsonUtil.isError(values)) {// 服务器返回错误信息
					showError(-2, null);
					try {
						String errorMsg = JsonUtil.getString(values, "err_msg");
						Logger.e(TAG, "获取活动商品列表得到error_msg:" + errorMsg);
					} catch (JSONException e) {
						showError(-3, null);
						e.printStackTrace();
					}
				} else {
					try {
						if ("0".equals(JsonUtil.getString(values, "code"))) {
							String listJson = JsonUtil.getString(JsonUtil.getString(values, "info"), "list");
							Type type = new TypeToken<ArrayList<GoodsSummaryInfo>>(){}.getType();
							Gson gson = new Gson();
							list = (List<GoodsSummaryInfo>) (!(gson instanceof Gson) ? gson.fromJson(listJson, type)
									: NBSGsonInstrumentation.fromJson(gson, listJson, type));
							// 没有取到商品时表示已无更多数据
							if (list == null || list.size() <= 0) {
								noMoreData = true;
								list = null;
							}
						} else {
							LogUtil.w("ProductListView",
									"The request json code equals '0'.");
						}
					} catch (JsonParseException e) {
						e.printStackTrace();
						showError(-3, null);
						list = null;
					} catch (JSONException e) {
						e.printStackTrace();
						showError(-3, null);
						list = null;
					}
				}
				return list;
			}
			@Override
			protected void onPostExecute(List<GoodsSummaryInfo> result) {
				Logger.i(TAG, "onPostExecute得到的结果:" + result);
				// A cancelled or empty result adds nothing, but the footer below is still updated
				// from noMoreData.
				if (!isCancelled() && result != null && result.size() > 0) {
					goodsList.addAll(result);
					currentPage++;
					adapter.notifyDataSetChanged();
				}

				// At the end of the list the footer shows the end text without a spinner.
				// Otherwise the footer is made invisible but keeps its spinner for the next load.
				if(noMoreData){
					if (footerView != null) {
						footerTextView.setText("今天只有这么多了～");
						footerView.setVisibility(View.VISIBLE);
						footerProgressBar.setVisibility(View.GONE);
					}
				} else{
					if (footerView != null) {
						footerTextView.setText("");
						footerView.setVisibility(View.INVISIBLE);
						footerProgressBar.setVisibility(View.VISIBLE);
					}
				}
			}
		};
		loadTask.start(new String[0]);
	}

	private PullToRefreshView.OnHeaderRefreshListener headerRefreshListener = new PullToRefreshView.OnHeaderRefreshListener() {

		@Override
		public void onHeaderRefresh(PullToRefreshView view) {
			refreshView.finishHeaderRefresh();
		}
	};

	protected OnScrollListener scrollListener = new OnScrollListener() {

		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {
			int firstVisibileItem = view.getFirstVisiblePosition();
			// Leaving idle hides the helper once per scroll gesture, tracked by isIdle.
			if (scrollState != OnScrollListener.SCROLL_STATE_IDLE) {
				if (isIdle) {// 仅首次判断
					scrollRefreshHelper.hide(false, false);
				}
				isIdle = false;
			} else {
				isIdle = true;
				// Stopping at the top hides the helper, and stopping anywhere else shows it.
				if (firstVisibileItem == 0) {
					scrollRefreshHelper.hide(true, true);

				} else {
					scrollRefreshHelper.show();

				}
				// 接近列表底部时加载下一页
				if (adapter != null) {
					// Near the end means the last visible position reaches adapter.getCount()
					// minus 2; for example, a count of 10 gives a threshold of 8.
					if (view.getLastVisiblePosition() >= adapter.getCount() - 2) {
						// At the end the footer shows the end text. Otherwise it shows the loading
						// text and spinner and the next page is requested. Each setter is guarded
						// so views already in that state are not touched again.
						if(noMoreData){
							if (footerView != null&&footerView.getVisibility()!=View.VISIBLE) {
								footerView.setVisibility(View.VISIBLE);
							}
							if (footerTextView != null&&!"今天只有这么多了～"
									.equals(footerTextView.getText().toString())) {
								footerTextView.setText("今天只有这么多了～");
							}
							if (footerProgressBar != null&&footerProgressBar.getVisibility()!=View.GONE) {
								footerProgressBar.setVisibility(View.GONE);
							}
						} else{
							if (footerView != null&&footerView.getVisibility()!=View.VISIBLE) {
								footerView.setVisibility(View.VISIBLE);
							}
							if (footerTextView != null&& !"更多商品加载中..."
									.equals(footerTextView.getText()
											.toString())) {
								footerTextView.setText("更多商品加载中...");
							}
							if (footerProgressBar != null&&footerProgressBar.getVisibility()!=View.VISIBLE) {
								footerProgressBar.setVisibility(View.VISIBLE);
							}
							// Called on every idle stop near the bottom. A new call cancels a page
							// still loading and requests the same page again, because currentPage
							// has not moved yet.
							loadMoreGoods();
						}
					} else {
						// Away from the bottom, the footer stays visible only when the end has
						// been reached; otherwise it is made invisible and keeps its space.
						if(noMoreData){
							if (footerView != null&&footerView.getVisibility()!=View.VISIBLE) {
								footerView.setVisibility(View.VISIBLE);
							}
							if (footerTextView != null&&!"今天只有这么多了～"
									.equals(footerTextView.getText().toString())) {
								footerTextView.setText("今天只有这么多了～");
							}
							if (footerProgressBar != null&&footerProgressBar.getVisibility()!=View.GONE) {
								footerProgressBar.setVisibility(View.GONE);
							}
						} else{
							if (footerView != null&&footerView.getVisibility()!=View.INVISIBLE) {
								footerView.setVisibility(View.INVISIBLE);
							}
						}
					}
				}

			}
		}

		@Override
		public void onScroll(AbsListView absListView, int firstVisibleItem,
				int visibleItemCount, int totalItemCount) {
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// The extras are read before createView, which uses activityDesc for the title and headUrl
		// for the header and starts the first load with advId.
		Intent intent = getIntent();
		activityDesc = intent.getStringExtra("activityDesc");
		advId = intent.getStringExtra("advId");
		headUrl = intent.getStringExtra("headUrl");
		setContentView(createView(LayoutInflater.from(getApplicationContext())));
		// The helper is set up after setContentView. When an adapter exists, its refresh callback
		// returns the list to the top and hides the helper.
		scrollRefreshHelper = new ScrollRefreshHelper();
		scrollRefreshHelper.init(this, null, rootView, null);
		scrollRefreshHelper.setCallback(new ScrollRefreshHelper.Callback() {
			@Override
			public void onRefresh() {
				if (null != listView && null != adapter) {
					adapter.notifyDataSetChanged();
					listView.setSelection(0);
					scrollRefreshHelper.hide(true, true);
				}
			}
		});
	}
	@Override
	protected void onStop() {
		// Cancelling here means an unfinished first page leaves adapter null, which onRestart
		// checks for.
		if (loadTask != null) {
			loadTask.cancel(true);
		}
		super.onStop();
	}
	@Override
	protected void onRestart() {
		super.onRestart();
		// A first load cancelled in onStop is started again when the page comes back.
		if (adapter == null && progressBar != null) {
			showLoading();
		}
	}

}
