/*
 * Runs the goods search entry screen. On create it builds the views, wires the listeners and asks
 * the server for hot words. Each onStart clears the input box and reloads the saved search history
 * in a background task. Server replies come back through onEventMainThread and are routed by the
 * tag passed to addRequestTag: "tag_get_hot_key" fills the hot-word grid in the list header, and
 * "tag_get_rel_hot_word" fills the related-word list. Starting a search saves the keyword to
 * history and opens SearchGoodsResultActivity with the keyword in the "word" extra.
 */
package com.selvivik.goods.activity;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.selvivik.R;
import com.selvivik.base.activity.BaseActivity;
import com.selvivik.bean.annotation.PageDesc;
import com.selvivik.compere.bean.HotWordBean;
import com.selvivik.compere.bean.MessageBean;
import com.selvivik.compere.bean.RelHotWordBean;
import com.selvivik.compere.request.SearchGoodsRequest;
import com.selvivik.data.SearchHistoryManager;
import com.selvivik.goods.adapter.HotWordGridAdapter;
import com.selvivik.goods.adapter.RelatedWordAdapter;
import com.selvivik.goods.adapter.SearchHistoryAdapter;
import com.selvivik.stats.PageTracker;
import com.selvivik.util.BuyFromUtil;
import com.selvivik.util.LogUtil;
import com.selvivik.util.NetworkUtil;
import com.selvivik.widget.LoadingDialog;
import com.selvivik.widget.NoScrollGridView;
import com.networkbench.agent.impl.instrumentation.NBSAsyncTaskInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@PageDesc(umengDesc = "search_hot_word_page", baiduStatsDesc = "search_hot_word_page" )
public class SearchGoodsActivity extends BaseActivity implements View.OnClickListener {

	// 热词
	protected List<HotWordBean> hotWords;
	// 相关搜索结果的适配器
	private RelatedWordAdapter relatedAdapter;

	Context context;
	/**
	 * 相关搜索的关键词listview
	 */
	private ListView relatedListView;
	/**
	 * 取消按钮
	 */
	private View cancelButton;
	/**
	 * 搜索框输入清除按钮
	 */
	View clearInputButton;
	/**
	 * 搜索输入框标题
	 */
	private View searchTitleView;

	/**
	 * 搜索按钮
	 */
	private View searchButton;
	/**
	 * 搜索输入框
	 */
	EditText searchEditText;
	/**
	 * 相关热词的容器
	 */
	RelativeLayout relatedContainer;
	/**
	 * 无网络提示
	 */
	private View noNetworkView;
	private View noHotWordView;
	private LoadingDialog loadingDialog;

	View historyTitleView;
	private NoScrollGridView hotWordGrid;
	/**
	 * 历史搜索词
	 */
	List<String> historyWords = new ArrayList<String>();

	// 相关热词搜索任务
	private AsyncTask<Void, Void, List<HotWordBean>> relatedTask;

	ListView searchListView;

	SearchHistoryAdapter historyAdapter;
	private TextView clearHistoryText;
	private View clearHistoryFooter;

	boolean hasPendingSearch;

	/**
	 * Any unfinished relatedTask is cancelled with interruption before the keyword is sent as
	 * "keywords". The reply is handled in onEventMainThread under "tag_get_rel_hot_word".
	 */
	final void searchRelatedWords(String keyword) {
		if (relatedTask != null && relatedTask.getStatus() != AsyncTask.Status.FINISHED) {
			relatedTask.cancel(true);
		}

		SearchGoodsRequest request = new SearchGoodsRequest();

		HashMap<String, String> param = new HashMap<String, String>();
		param.put("keywords", keyword);
		request.getRelativeHotWordBean(param, this.addRequestTag("tag_get_rel_hot_word"));

	}

	/**
	 * A new task is built on every call because an AsyncTask instance can execute only once. It
	 * runs through the instrumentation wrapper, which also traces it.
	 */
	private void loadHistory() {
		LoadHistoryTask hotTask = new LoadHistoryTask(this);
		NBSAsyncTaskInstrumentation.execute(hotTask);
	}

	/**
	 * When offline, this shows the clickable no-network view and returns without sending a
	 * request. Clicking that view comes back here through onClick.
	 */
	private void loadHotWords() {
		//有网络时请求热词
		if(NetworkUtil.isNetworkAvailable(SearchGoodsActivity.this)){
			noNetworkView.setVisibility(View.GONE);
			searchListView.setVisibility(View.VISIBLE);
			
		}else{
			searchListView.setVisibility(View.GONE);
			noNetworkView.setVisibility(View.VISIBLE);
			return;
		}

		// The dialog stays up until the "tag_get_hot_key" reply is handled in onEventMainThread.
		loadingDialog.show();

		SearchGoodsRequest request = new SearchGoodsRequest();

		HashMap<String, String> param = new HashMap<String, String>();
		param.put("type", "1");
		request.getHotWordBean(param, this.addRequestTag("tag_get_hot_key"));
	}

	/**
	 * Must run after initViews, because every field used here, including hotWordGrid from
	 * initHeader, is set there. The clear-history text gets its listener in initFooter instead.
	 */
	private void bindListeners() {

		cancelButton.setOnClickListener(this);
		searchButton.setOnClickListener(this);
		clearInputButton.setOnClickListener(this);
		noNetworkView.setOnClickListener(this);
		relatedListView.setOnItemClickListener(new RelatedWordClickListener(this));
		searchListView.setOnItemClickListener(new HotWordClickListener(this));
		hotWordGrid.setOnItemClickListener(new HistoryClickListener(this));

		searchEditText.addTextChangedListener(new SearchTextWatcher(this));
		searchEditText.setOnEditorActionListener(new SearchEditorListener(this));

	}

	/**
	 * The order matters here. context must already be set for LoadingDialog. searchListView must
	 * be found before initHeader adds a header to it. The header goes in before setAdapter,
	 * because older Android versions reject addHeaderView once an adapter is set.
	 */
	private void initViews() {

		loadingDialog = new LoadingDialog(context);
		cancelButton = findViewById(R.id.btn_cancel);
		noNetworkView = findViewById(R.id.goods_search_no_net_work_view);
		searchEditText = (EditText) findViewById(R.id.et_search);
		searchEditText.setVisibility(View.VISIBLE);
		searchTitleView = findViewById(R.id.tv_search);
		searchTitleView.setVisibility(View.GONE);
		searchListView = (ListView) findViewById(R.id.lv_search);
		initHeader();
		searchButton = findViewById(R.id.search_fangdajing_id);

		clearInputButton = findViewById(R.id.iv_clear_input);

		relatedListView = (ListView) findViewById(R.id.search_relative_listview_id);
		relatedContainer = (RelativeLayout) findViewById(R.id.search_relative_layout_id);
		relatedAdapter = new RelatedWordAdapter(this);

		historyAdapter = new SearchHistoryAdapter(context, historyWords);
		searchListView.setAdapter(historyAdapter);

	}

	private void initHeader() {
		View headerContainer = View.inflate(context, R.layout.goods_search_heard_item, null);
		hotWordGrid = (NoScrollGridView) headerContainer.findViewById(R.id.gv_hot_word);
		historyTitleView = headerContainer.findViewById(R.id.view_history_title);
		noHotWordView = headerContainer.findViewById(R.id.view_no_HotWordBean);
		// Passing false makes the header unselectable, so taps on it are not reported as list item
		// clicks.
		searchListView.addHeaderView(headerContainer, null, false);
	}

	/**
	 * 执行搜索
	 * 
	 */
	public void startSearch(String keyword) {

		// 保存搜索关键词到本地
		if (keyword != null && !"".equals(keyword)) {
			// Only a non-null, non-empty keyword is saved, with 10 passed to the history manager.
			SearchHistoryManager.getInstance(this).saveKeyword(keyword,10);
		}
		// The result screen is opened even when keyword is null or empty. In that case it shows
		// only a prompt and sends no request.
		Intent intent = new Intent(SearchGoodsActivity.this, SearchGoodsResultActivity.class);
		intent.putExtra("word", keyword);

		// 记录buyFrom
		BuyFromUtil.setBuyFrom(this, 2, keyword);
		startActivity(intent);

	}

	@Override
	public void initFooter() {
		// The footer is added as unselectable, so only the clear-all text inside it reacts,
		// through onClick.
		clearHistoryFooter = View.inflate(context, R.layout.search_clear_history_button, null);
		clearHistoryText = (TextView) clearHistoryFooter.findViewById(R.id.search_history_clear_all_data_id);
		clearHistoryText.setOnClickListener(this);
		searchListView.addFooterView(clearHistoryFooter, null, false);
	}

	/**
	 * Dismiss the Input Board
	 * 
	 * @param v
	 */
	public void hideInput(View v) {
		InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		// The keyboard is hidden only when the input method manager reports it as active, and the
		// window token comes from the view that was passed in.
		if (imm.isActive()) {
			imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
		}
	}

	@Override
	public void onBackPressed() {

		// isShown is true only if the container and all of its ancestors are visible. A first back
		// press swaps back to the history list, and a second one leaves the screen.
		if (relatedContainer.isShown()) {
			searchListView.setVisibility(View.VISIBLE);
			relatedContainer.setVisibility(View.GONE);
		} else {
			super.onBackPressed();
		}

	}

	@Override
	public void onClick(View v) {
		// The trace enter and exit calls bracket the switch, and every case ends in break, so the
		// exit call is always reached.
		NBSEventTraceEngine.onClickEventEnter(v, this);
		switch (v.getId()) {
		case R.id.iv_clear_input:
			// The text is cleared only when there is some, which avoids firing the text watcher
			// for nothing.
			if (!TextUtils.isEmpty(searchEditText.getText().toString())) {
				searchEditText.setText(null);
			}
			break;
		case R.id.goods_search_no_net_work_view:
			loadHotWords();
			break;
		case R.id.search_history_clear_all_data_id:
			// The saved history is wiped and the footer removed, then the history is reloaded so
			// the list shows the now-empty state.
			SearchHistoryManager.getInstance(context).clearAll();
			if (clearHistoryFooter != null) {
				searchListView.removeFooterView(clearHistoryFooter);
			}
			loadHistory();
			break;

		case R.id.btn_cancel:
			finish();
			break;
		case R.id.search_fangdajing_id:
			// The text is trimmed, so input made only of spaces gets the toast instead of a
			// search.
			String keyword = searchEditText.getText().toString().trim();
			if (!TextUtils.isEmpty(keyword)) {
				startSearch(keyword);
			} else {
				Toast.makeText(context, "请输入搜索词", Toast.LENGTH_SHORT).show();
			}
			break;

		default:
			break;
		}

		NBSEventTraceEngine.onClickEventExit();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// context is set first because initViews and initHeader inflate and build views with it.
		context = this;
		//去掉标题栏
		requestWindowFeature( Window.FEATURE_NO_TITLE );
		// requestWindowFeature must be called before setContentView, or Android throws.
		setContentView(R.layout.goods_search_activity);
		initViews();
		bindListeners();
		loadHotWords();

	}

	@Override
	protected void onEventMainThread(MessageBean messageBean) {
		// This is shared by both branches, and it stays null on failure or when the reply holds no
		// list.
		List<HotWordBean> hotWordBeans = null;
		String tag = messageBean.getTag();
		if ("tag_get_hot_key".equals(tag)){
			if(MessageBean.RequestStatus.REQUEST_OK.equals(messageBean.getStatus())){
				HotWordBean hotWordBean = (HotWordBean) messageBean.getObj();
				if (hotWordBean != null){
					hotWordBeans = hotWordBean.getList();
					if(hotWordBeans !=null && hotWordBeans.size() > 0){
						LogUtil.d("HotWordBean", hotWordBeans.toString());
					}
				}
			}else {
				if (!TextUtils.isEmpty(messageBean.getErrorMsg())){
					showToast(messageBean.getErrorMsg());
				}
			}
			// A reply can arrive after the screen has started finishing, so the views are only
			// touched while it is alive.
			if (!isFinishing()){
				if(loadingDialog!=null){
					loadingDialog.dismiss();
				}
				searchListView.setVisibility(View.VISIBLE);
				// A failed or empty reply leaves the grid's adapter unchanged and hides
				// noHotWordView.
				if (hotWordBeans != null && hotWordBeans.isEmpty() == false) {
					hotWords = hotWordBeans;
					HotWordGridAdapter adapter = new HotWordGridAdapter(context, hotWordBeans);
					hotWordGrid.setAdapter(adapter);
				} else {
					noHotWordView.setVisibility(View.GONE);
				}
			}

		}else if ("tag_get_rel_hot_word".equals(tag)){
			if(MessageBean.RequestStatus.REQUEST_OK.equals(messageBean.getStatus())){
				RelHotWordBean relHotWordBean = (RelHotWordBean) messageBean.getObj();
				if (relHotWordBean != null&& relHotWordBean.getList() != null){
					// The related words come as one comma-separated string. For example "a,b,c"
					// becomes three beans. String.split drops trailing empty parts, so "a,b,"
					// gives two.
					String[] split = relHotWordBean.getList().getKeyWord().split("\\,");

					hotWordBeans = new ArrayList<HotWordBean>();
					if(split!= null && split.length>0){
						for (int i = 0;i<split.length;i++){
							HotWordBean hotWordBean = new HotWordBean();
							hotWordBean.setContent(split[i]);
							hotWordBeans.add(hotWordBean);
						}
					}

				}
			}else{
				if (!TextUtils.isEmpty(messageBean.getErrorMsg())){
					showToast(messageBean.getErrorMsg());
				}
			}

			// A successful reply that has a list always reaches this point with a list, even if it
			// is empty. A failure hides the related-word list.
			if (hotWordBeans != null) {
				relatedListView.setVisibility(View.VISIBLE);
				relatedAdapter.setData(hotWordBeans);
				relatedListView.setAdapter(relatedAdapter);

			} else {
				relatedListView.setVisibility(View.GONE);
			}
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// A page view is recorded on every resume, not only the first.
		PageTracker.trackPageView(this, "search2_hword", "search_page");
	}

	@Override
	protected void onStart() {

		// Clearing here and reloading history means that returning from the result screen shows an
		// empty box and the newly saved keyword.
		if(!TextUtils.isEmpty(searchEditText.getText().toString())){
			searchEditText.setText(null);
		}

		loadHistory();

		super.onStart();

	}


}
