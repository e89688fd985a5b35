/*
 * Shows the signed-in user's followed goods, followed brands and browse history as three tabs of
 * one pinned-header expandable list, and adds goods from the goods and history tabs to the local
 * shopping cart through a popup. `onCreate` wires the views, takes the tab from the intent's
 * "type" extra and starts that tab's load. Every network reply comes back through
 * `onEventMainThread`, which picks a branch by request tag, fills the parallel lists `groupInfos`
 * and `groupChildren`, and calls `refreshList`. The cart popup runs as a chain: `openShoppingCart`
 * asks for goods detail, that reply asks for styles, and the styles reply builds the color and
 * size lists and opens the popup. Its confirm button then checks the selection, the cart limits
 * and stock before writing to the cart DAO. The shared state is `type`, the per-tab edit flags,
 * `selectedStyle` and `quantity`; they tie these steps together.
 */
package com.selvivik.usercenter.activity;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.Html;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.selvivik.R;
import com.selvivik.bean.ColorStyleInfo;
import com.selvivik.bean.GoodsInfo;
import com.selvivik.bean.GoodsSummaryInfo;
import com.selvivik.bean.InventoryEntity;
import com.selvivik.bean.RegionEntity;
import com.selvivik.bean.annotation.PageDesc;
import com.selvivik.compere.bean.AttentionBrandDataBean;
import com.selvivik.compere.bean.AttentionBrandInfoBean;
import com.selvivik.compere.bean.AttentionGoodsBean;
import com.selvivik.compere.bean.AttentionGoodsBeanData;
import com.selvivik.compere.bean.AttentionGroupInfo;
import com.selvivik.compere.bean.GoodsColorStyleBean;
import com.selvivik.compere.bean.GoodsInfoBean;
import com.selvivik.compere.bean.MessageBean;
import com.selvivik.compere.bean.MessageBean.RequestStatus;
import com.selvivik.compere.request.AttentionRequest;
import com.selvivik.compere.request.GoodsRequest;
import com.selvivik.compere.utils.JsonUtil;
import com.selvivik.db.ShopCartDao;
import com.selvivik.goods.share.ShareBaseActivity;
import com.selvivik.launch.application.Huimai365Application;
import com.selvivik.message.bean.NotifyInfo;
import com.selvivik.message.util.NotifyNavigator;
import com.selvivik.compere.bean.ShopCartGoodsEntity;
import com.selvivik.stats.PageStatsHelper;
import com.selvivik.usercenter.adapter.AttentionBaseAdapter;
import com.selvivik.usercenter.adapter.AttentionBrandAdapter;
import com.selvivik.usercenter.adapter.AttentionGoodsAdapter;
import com.selvivik.util.BaseAsyncTask;
import com.selvivik.util.BrowseHistoryUtil;
import com.selvivik.util.DensityUtil;
import com.selvivik.util.ImageLoadUtil;
import com.selvivik.util.AddressProvider;
import com.selvivik.util.LogUtil;
import com.selvivik.util.NetworkUtil;
import com.selvivik.util.PreferenceUtil;
import com.selvivik.util.RegionDbManager;
import com.selvivik.util.RegionUtil;
import com.selvivik.util.ToastUtil;
import com.selvivik.util.WindowUtil;
import com.selvivik.widget.LoadingDialog;
import com.selvivik.widget.PinnedHeaderExpandableListView;
import com.selvivik.widget.TouchActionHelper;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.umeng.analytics.MobclickAgent;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import org.apache.http.util.TextUtils;
import org.json.JSONException;

/**
 * The activity is the click listener for every tab, toolbar and popup control, the group-click
 * listener that stops groups from collapsing, and the header-update listener that binds the pinned
 * group header.
 */
@PageDesc(baiduStatsDesc = "attention_history_page", umengDesc = "attention_history_page")
public class AttentionHistoryActivity extends ShareBaseActivity implements View.OnClickListener, ExpandableListView.OnGroupClickListener,
		PinnedHeaderExpandableListView.OnHeaderUpdateListener {

	/**
	 * Each dispatch point (tab highlight, load, edit-mode lookup, delete) checks only these three
	 * values. Any other string taken from the intent highlights no tab and loads nothing.
	 */
	String type = "goods"; // 解析跳转规则时，type的取值有goods,brand,history,默认为goods
	private ImageView backButton;
	private TextView editText;
	private Button goodsTabButton;
	private Button brandTabButton;
	private Button historyTabButton;
	PinnedHeaderExpandableListView expandableList;
	private RelativeLayout emptyLayout;
	private TextView gotoHomeView;
	private ImageView emptyImage;

	/**
	 * `groupInfos` and `groupChildren` are parallel lists. Entry i of `groupInfos` is the header
	 * for the child list at entry i of `groupChildren`, so any removal must hit the same index in
	 * both.
	 */
	private ArrayList<AttentionGroupInfo> groupInfos;
	private ArrayList<List<AttentionGoodsBean>> groupChildren;
	/**
	 * Filled only by the brand reply. It holds running totals of ceil(count/2) over the groups,
	 * recorded after each group whose brand count is odd. Example: groups of 3, 4 and 1 brands
	 * give totals 2, 4, 5 and the list [2, 5].
	 */
	ArrayList<Integer> oddPositions;

	/**
	 * Replaced on every successful load, with an `AttentionGoodsAdapter` for goods or history and
	 * an `AttentionBrandAdapter` for brands. Null until the first load succeeds.
	 */
	AttentionBaseAdapter adapter;
	// 第一次都有数据的情况下，可以保证只刷新一次list，确保设置list悬浮成功
	private boolean firstLoad = true;

	/**
	 * For the goods tab this is the server's count. For history it is the local list size. For
	 * brands it is the sum of all group sizes.
	 */
	int totalCount; // 关注的商品总数
	/**
	 * Each tab keeps its own edit flag. `editMode` mirrors the flag of the current tab:
	 * `updateEditButton` copies the flag in, and the edit button and back key copy it out.
	 */
	private boolean brandEditMode = false;
	private boolean goodsEditMode = false;
	private boolean historyEditMode = false;
	private boolean editMode = false;

	// 分页
	private int pageSize = 10;
	/**
	 * `loadGoodsAttention` resets it to 1, `loadMoreGoods` raises it before each request, and a
	 * failed more-page reply lowers it again.
	 */
	private int pageIndex = 1;

	// 底部布局
	View footerView;
	/**
	 * Created once by `addFooterView`. The goods loads hide it, and the more-goods reply switches
	 * it to its end-of-list text when a page comes back empty.
	 */
	ProgressBar footerProgress;
	TextView footerText;

	// 通用加载布局和网络异常布局
	protected boolean reachedEnd;
	protected LinearLayout loadingLayout;
	protected LinearLayout networkErrorLayout;

	private LinearLayout cancelLayout;
	/** 加入购物车弹出框 */
	private PopupWindow popupWindow;
	/** 商品图片 */
	ImageView popupImage;
	/** 商品名称 */
	TextView popupNameText;
	/** 商品价格 */
	TextView popupPriceText;
	/** 提交按钮 */
	TextView confirmButton;
	/** 尺码布局 */
	LinearLayout sizeLayout;
	/** 尺码内容布局 */
	LinearLayout sizeContentLayout;
	/** 颜色布局 */
	LinearLayout colorLayout;
	/** 颜色内容布局 */
	LinearLayout colorContentLayout;
	/** 减少 */
	View subButton;
	/** 增加 */
	View addButton;
	/** 尺码或者规格标签 */
	private TextView sizeLabel;
	/** 配送地区 */
	LinearLayout deliverContent;

	/** 数量 */
	TextView countText;

	/** 商品信息 */
	GoodsInfoBean goodsInfo;

	/** 商品信息异步任务 */
	private BaseAsyncTask<String, Void, GoodsInfo> priceTask;
	/** 加载进度 */
	LoadingDialog loadingDialog;
	/**
	 * Set by `openShoppingCart` and read by `loadGoodsStyle` when the detail reply arrives. The
	 * style request therefore always targets the goods whose popup was last opened.
	 */
	private String pendingGoodsId;
	/**
	 * The view passed to `openShoppingCart`, kept so the style reply can anchor the popup to it.
	 */
	private View anchorView;
	/** 所有的商品规格 */
	private List<GoodsColorStyleBean> styleList;

	/**
	 * Holds the chosen color and size. `buildColorSizeButtons` creates it when it is null, and
	 * `selectMatchingStyle` swaps in a clone of the matching server style so it also carries
	 * fields such as `productId`.
	 */
	GoodsColorStyleBean selectedStyle;

	/**
	 * Built from TreeSets in the style reply, so both lists are free of duplicates and sorted.
	 * They are compared by reference in `buildColorSizeButtons` to tell the color row from the
	 * size row.
	 */
	List<String> colorList;
	List<String> sizeList;
	/**
	 * Grows by each quantity written to the cart during this activity's life.
	 */
	int addedCount;// 已经添加到购物车中的数量
	/**
	 * Kept between 1 and 6 by the popup's minus and plus buttons. It is also the amount
	 * `addToCart` writes.
	 */
	int quantity = 1;
	/**
	 * `addToCartAction` writes to the cart only when this is non-null and `getIsExist()` is 1.
	 * `markOutOfStock` forces it to 0.
	 */
	InventoryEntity inventory;
	/**
	 * Set true when the only color/size pair has no matching server style. While it is true,
	 * `validateSelection` rejects every add.
	 */
	boolean outOfStock = false;

	RegionEntity region = new RegionEntity();
	RegionDbManager regionDao;

	AttentionHistoryActivity activity;

	private FrameLayout systemBusyLayout;

	/**
	 * History rows rebuilt from the application-wide browse summaries. The price reply updates
	 * these same objects in place.
	 */
	private List<AttentionGoodsBean> goodsBeans;
	/**
	 * Number of browse summaries when the history tab loaded. The price reply uses it for the
	 * group title, even if the server returned fewer rows.
	 */
	private int historyCount;
	private int measureWidth;
	/**
	 * Kept as an int and compared as a string when the brand-cancel reply searches the groups.
	 */
	private int removedBrandId;

	private ViewTreeObserver.OnGlobalLayoutListener layoutListener = new PopupLayoutListener(this);
	/**
	 * Cleared by `loadMoreGoods` and set again by the more-goods reply, whether it succeeds or
	 * fails.
	 */
	boolean canLoadMore = true;
	int visibleLastIndex = 0;
	protected AbsListView.OnScrollListener scrollListener = new AttentionScrollListener(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The views must exist before `readIntentType` highlights a tab and before
		// `loadCurrentTab` touches the loading and empty layouts.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_attention_history);
		// Stored so helper classes and toasts can reach the activity through a field.
		activity = this;
		initViews();
		readIntentType();
		initRegionHelper();
		loadCurrentTab();
	}

	/**
	 * Finds and wires every toolbar and list view. It leaves the edit button and all three tabs
	 * disabled until the first load finishes, and builds the popup ahead of time so the cart flow
	 * can fill it later.
	 */
	private void initViews() {
		backButton = (ImageView) findViewById(R.id.attention_back_id);
		backButton.setOnClickListener(this);
		editText = (TextView) findViewById(R.id.tv_att_eid);
		editText.setOnClickListener(this);
		goodsTabButton = (Button) findViewById(R.id.bt_attention_goods);
		goodsTabButton.setOnClickListener(this);
		brandTabButton = (Button) findViewById(R.id.bt_attention_prid);
		brandTabButton.setOnClickListener(this);
		historyTabButton = (Button) findViewById(R.id.bt_attention_history);
		historyTabButton.setOnClickListener(this);
		emptyLayout = (RelativeLayout) findViewById(R.id.rl_attention_not_exists);
		gotoHomeView = (TextView) findViewById(R.id.tv_goto_home);
		gotoHomeView.setOnClickListener(this);
        systemBusyLayout=(FrameLayout) findViewById(R.id.fl_attention_system_busy);
		emptyImage = (ImageView) findViewById(R.id.iv_attention_zero);
		// These controls stay disabled until `hideLoading` runs, so no tab switch or edit toggle
		// can start before the first load finishes.
		editText.setEnabled(false);
		goodsTabButton.setEnabled(false);
		brandTabButton.setEnabled(false);
		historyTabButton.setEnabled(false);
		// 通用加载布局
		loadingLayout = (LinearLayout) findViewById(R.id.common_loading_layout_id);
		networkErrorLayout = (LinearLayout) findViewById(R.id.network_layout_id);
		networkErrorLayout.setOnClickListener(this);
		expandableList = (PinnedHeaderExpandableListView) findViewById(R.id.expandablelist);
		touchActionHelper = new TouchActionHelper();
		touchActionHelper.init(this, null);
		// The scroll listener gets the activity itself. The touch helper's state is set to (true,
		// true) at the start of each tab load.
		touchActionHelper.setListener(new TouchActionListener(this));
		expandableList.setOnScrollListener(scrollListener);
		// The footer goes in before any adapter is set. `addFooterView` adds it only when the list
		// has no footer yet.
		addFooterView();
		loadingDialog = new LoadingDialog(this);
		// 初始化加入购物车弹出框
		initPopupWindow();
	}

	private void initRegionHelper() {
		// `regionDao` must exist before `loadDefaultRegion` runs, since that method queries
		// provinces, cities and districts through it.
		regionDao = new RegionDbManager(this);
		new RegionInitTask(this).executeTask();
	}

	/**
	 * Copies a non-empty "type" extra into `type`. A missing intent or an empty extra keeps the
	 * default, and the matching tab is then highlighted.
	 */
	private void readIntentType() {
		Intent intent = getIntent();
		if (intent != null) {
			String t = intent.getStringExtra("type");
			if (!TextUtils.isEmpty(t)) {
				type = t;
			}
		}
		highlightTab();
	}

	/**
	 * 根据type高亮对应的tab
	 */
	private void highlightTab() {
		// Only the selected tab gets the highlighted background and white text. The other two keep
		// the look they have in the layout.
		if ("goods".equals(type)) {
			goodsTabButton.setBackgroundResource(R.drawable.bg_attention_left_selected);
			goodsTabButton.setTextColor(getResources().getColor(R.color._ffffff));
		} else if ("brand".equals(type)) {
			brandTabButton.setBackgroundResource(R.drawable.bg_attention_middle_selected);
			brandTabButton.setTextColor(getResources().getColor(R.color._ffffff));
		} else if ("history".equals(type)) {
			historyTabButton.setBackgroundResource(R.drawable.bg_attention_right_selected);
			historyTabButton.setTextColor(getResources().getColor(R.color._ffffff));
		}
	}

	/**
	 * 根据页面跳转前的type参数确定加载哪一个tab页的数据
	 */
	private void loadCurrentTab() {
		if ("goods".equals(type)) {
			loadGoodsAttention();
		} else if ("brand".equals(type)) {
			loadBrandAttention();
		} else if ("history".equals(type)) {
			loadHistory();
		}
	}

	/**
	 * 检查网络，无网络时显示网络异常布局并返回true
	 */
	private boolean checkNetwork() {
		boolean noNetwork = false;
		if (NetworkUtil.isNetworkAvailable(this)) {
			networkErrorLayout.setVisibility(View.GONE);
		} else {
			networkErrorLayout.setVisibility(View.VISIBLE);
			editText.setVisibility(View.INVISIBLE);
			goodsTabButton.setEnabled(true);
			brandTabButton.setEnabled(true);
			historyTabButton.setEnabled(true);
			noNetwork = true;
		}
		return noNetwork;
	}

	private void showNetworkError() {
		networkErrorLayout.setVisibility(View.VISIBLE);
		editText.setVisibility(View.INVISIBLE);
	}

	/**
	 * 加载关注的商品信息
	 */
	private void loadGoodsAttention() {
		if (checkNetwork())
			return;
		// Loading is shown before the running-request check. If a goods request is already
		// running, this returns early and leaves `pageIndex` as it was.
		showLoading();
		touchActionHelper.setState(true, true);
		reachedEnd = false;
		// 4 is `View.INVISIBLE`, so the footer is hidden again while page one reloads.
		if (footerView != null && footerView.getVisibility() != 4) {
			footerView.setVisibility(4);
		}
		AttentionRequest attentionRequest = new AttentionRequest();
		boolean isRunning = attentionRequest.isRunning("tag_user_attention_goods");
		if (isRunning) {
			return;
		}
		// Set only after the running check, so an ignored reload cannot reset the paging of a
		// request that is still in flight.
		pageIndex = 1;
		HashMap<String, String> param = new HashMap<String, String>();
		param.put("userName", Huimai365Application.currentUser.userName);
		param.put("pageIndex",pageIndex + "");
		param.put("pageSize",pageSize + "");
		attentionRequest.getGoodsData(param,
				addRequestTag("tag_user_attention_goods"));
	}

	/**
	 * 加载品牌关注的信息
	 */
	private void loadBrandAttention() {
		if (checkNetwork())
			return;
		showLoading();
		touchActionHelper.setState(true, true);
		// The brand reply adds each group's size to `totalCount`, so it starts from 0 here.
		reachedEnd = true;
		//初始化关注商品的个数为0个
		totalCount =0;
		AttentionRequest attentionRequest = new AttentionRequest();
		HashMap<String, String> param = new HashMap<String, String>();
		param.put("userId", Huimai365Application.currentUser.userId);
		attentionRequest.getBrandsData(param, addRequestTag("tag_user_attention_brands"));
	}

	/**
	 * 加载浏览历史数据
	 */
	private void loadHistory() {
		// Clears any system-busy layout left by another tab before the network check runs.
		showListState();
		if (checkNetwork())
			return;

		showLoading();
		touchActionHelper.setState(true, true);
		reachedEnd = true;
		// History comes from the in-memory browse summaries rather than a server list. Only the
		// current prices are requested, so the rows can show sale state.
		goodsBeans = new ArrayList<AttentionGoodsBean>();
		StringBuilder goodsBuilder = new StringBuilder();
		ArrayList<GoodsSummaryInfo> goodsList = Huimai365Application.goodsSummaries;
		historyCount =goodsList.size();
		totalCount = goodsList.size();
		for (int i = 0; i < goodsList.size(); i++) {
			AttentionGoodsBean bean = new AttentionGoodsBean();
			GoodsSummaryInfo summaryInfo = goodsList.get(i);
			bean.setBeginTime(summaryInfo.beginTime);
			bean.setBrowserDate(summaryInfo.browserDate);
			bean.setCatalogId(summaryInfo.catalogId);
			bean.setCatalogName(summaryInfo.catalogName);
			bean.setCount(summaryInfo.count);
			bean.setEndTime(summaryInfo.endTime);
			bean.setGoodsDesc(summaryInfo.goodsDesc);
			bean.setGoodsId(summaryInfo.goodsId);
			bean.setGoodsName(summaryInfo.goodsName);
			bean.setGoodsVideoUrl(summaryInfo.goodsVideoUrl);
			bean.setMarketPrice(summaryInfo.marketPrice);
			bean.setPicUrl(summaryInfo.picUrl);
			bean.setPlayEndTime(summaryInfo.playEndTime);
			bean.setPlayStartTime(summaryInfo.playStartTime);
			bean.setPrice(summaryInfo.price);
			bean.setProductId(summaryInfo.productId);
			bean.setSalesVolume(summaryInfo.salesVolume);
			bean.setIsOverSea(summaryInfo.isOverSea);
			// Builds a dash-joined id list. Ids 12 and 34 give "12-34-", and the trailing dash is
			// cut off before the price request.
			goodsBuilder.append(summaryInfo.goodsId).append("-");
			goodsBeans.add(bean);
		}
		// With no browse summaries, the empty history view is shown and no price request goes out.
		if(goodsList.size()==0){
			emptyLayout.setVisibility(View.VISIBLE);
			emptyImage.setImageResource(R.drawable.icon_histroy_zero);
			emptyLayout.setClickable(true);
			editText.setVisibility(View.INVISIBLE);
			hideLoading();
		}else{
			fetchCartPrice(goodsBuilder.length() > 0 ? goodsBuilder.substring(0, goodsBuilder.length() - 1) : "");
		}
	}

	/**
	 * 初始化加入购物车弹出框
	 */
	protected void initPopupWindow() {
		View popupView = LayoutInflater.from(this).inflate(
				R.layout.deliver_province_popup_layout2, null);
		/** 创建弹出框 */
		popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		popupWindow.setContentView(popupView);
		popupWindow.setAnimationStyle(R.style.share_popwindow_anim_style);
		popupWindow.setTouchable(true);
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);
		// A PopupWindow reacts to outside touches and the back key only when it has a background,
		// so an empty drawable is set here.
		popupWindow.setBackgroundDrawable(new BitmapDrawable());

		// 初始化弹出框内部控件
		cancelLayout = (LinearLayout) popupView
				.findViewById(R.id.ll_cancel_popupwindow);
		popupImage = (ImageView) popupView
				.findViewById(R.id.iv_popup_product_image);
		popupNameText = (TextView) popupView
				.findViewById(R.id.tv_popup_product_detail_name);
		popupPriceText = (TextView) popupView
				.findViewById(R.id.tv_popup_product_detail_ugo_price);

		sizeLayout = (LinearLayout) popupView.findViewById(R.id.popup_ll_size);
		sizeContentLayout = (LinearLayout) popupView
				.findViewById(R.id.popup_ll_size_content);
		colorLayout = (LinearLayout) popupView
				.findViewById(R.id.popup_ll_color);
		colorContentLayout = (LinearLayout) popupView
				.findViewById(R.id.popup_ll_color_content);

		subButton = popupView.findViewById(R.id.iv_shopping_cart_sub_id);
		// `quantity` starts at 1, so the minus button starts disabled. The plus handler enables it
		// again.
		subButton.setEnabled(false);
		addButton = popupView.findViewById(R.id.iv_shopping_cart_add_id);
		sizeLabel = (TextView) popupView
				.findViewById(R.id.tv_size_label);
		confirmButton = (TextView) popupView
				.findViewById(R.id.tv_popup_product_detail_add_shoppingcart);
		confirmButton.setText("完成");
		countText = (TextView) popupView
				.findViewById(R.id.tv_shopping_cart_count_id);
		countText.setText("" + quantity);
		deliverContent = (LinearLayout) popupView
				.findViewById(R.id.deliver_content_id);
		// 设置监听事件
		bindPopupListeners();
	}

	/**
	 * 设置监听事件
	 */
	private void bindPopupListeners() {
		subButton.setOnClickListener(this);
		addButton.setOnClickListener(this);
		cancelLayout.setOnClickListener(this);
		confirmButton.setOnClickListener(this);
		popupWindow.setOnDismissListener(new PopupDismissListener(this));
	}

	@Override
	public void showLoading() {
		if (loadingLayout != null) {
			loadingLayout.setVisibility(View.VISIBLE);
		}
		editText.setEnabled(false);
		goodsTabButton.setEnabled(false);
		brandTabButton.setEnabled(false);
		historyTabButton.setEnabled(false);
	}

	public void hideLoading() {
		if (loadingLayout != null) {
			loadingLayout.setVisibility(View.GONE);
			// Restores the opaque background, because `onDeleteItem` makes it transparent so the
			// list stays visible during a delete.
			loadingLayout.setBackgroundColor(getResources().getColor(
					R.color._f0f0f0));
		}
		editText.setEnabled(true);
		goodsTabButton.setEnabled(true);
		brandTabButton.setEnabled(true);
		historyTabButton.setEnabled(true);
	}

	/**
	 * Puts the toolbar back in its list state after an error state from another tab.
	 */
	private void showListState(){
		systemBusyLayout.setVisibility(View.GONE);
		editText.setVisibility(View.VISIBLE);
	}
	private void showErrorState(){
		emptyLayout.setVisibility(View.GONE);
		systemBusyLayout.setVisibility(View.VISIBLE);
		editText.setVisibility(View.INVISIBLE);
	}
	/**
	 * 刷新列表，展开group，悬浮设置等
	 * */
	private void refreshList() {
		int groupCount = expandableList.getCount();
		// 先收起所有的group, 然后设置数据后，再展开
		for (int i = 0; i < groupCount; i++) {
			expandableList.collapseGroup(i);
		}
		adapter.setData(groupInfos, groupChildren);
		// The list carries one footer view, so once the groups are collapsed, getCount() minus one
		// stops the expand loop before the footer row.
		int expandEnd = expandableList.getCount() - 1;
		for (int i = 0; i < expandEnd; i++) {
			expandableList.expandGroup(i);
		}

		// The pinned header and group-click listeners are attached only once, after the first data
		// set, so the pinned header can bind to a real group.
		if (firstLoad) {
			firstLoad = false;
			// 数据设置完成后才悬浮设置，以保证设置成功
			expandableList.setOnHeaderUpdateListener(this);
			expandableList.setOnGroupClickListener(this,false);
		}
		hideLoading();
	}

	/**
	 * 根据type改变编辑按钮，并记录状态，保证在tab页切换时编辑状态被保留
	 */
	private void updateEditButton() {
		if ("goods".equals(type)) {
			editMode = goodsEditMode;
		} else if ("brand".equals(type)) {
			editMode = brandEditMode;
		} else if ("history".equals(type)) {
			editMode = historyEditMode;
		}
		if (!editMode) {
			editText.setText("编辑");
		} else {
			editText.setText("完成");
		
		}
	}

	@Override
	public void bindGroupHeader(View v, int position) {
		AttentionGroupInfo group = (AttentionGroupInfo) adapter.getGroup(position);
		TextView groupTitle = (TextView) v.findViewById(R.id.group_title);
		ImageView groupImage = (ImageView) v.findViewById(R.id.group_image);
		groupTitle.setText(Html.fromHtml(group.getTitle()));
		if ("goods".equals(group.getType())) {
			groupImage.setImageResource(R.drawable.icon_attention_goods);
		} else if ("history".equals(group.getType())) {
			groupImage.setImageResource(R.drawable.icon_attention_history);
		} else if ("brand".equals(group.getType())) {
			if ("now".equals(group.getBrandType())) {
				groupImage.setImageResource(R.drawable.icon_attention_sale);
			} else {
				groupImage.setImageResource(R.drawable.icon_attention_sale_not);
			}
		}
	}

	/**
	 * 点击打开购物车弹出窗，查询商品信息
	 */
	public void openShoppingCart(String goodsId, View anchorView) {
		if (!NetworkUtil.isNetworkAvailable(this)) {
			showToast("网络不太顺畅");
			return;
		}
		String eventID = "无";
		if ("goods".equals(type)) {
			eventID = "关注商品列表页－打开购物车窗口按钮被点击";
		} else if ("history".equals(type)) {
			eventID = "浏览历史列表页－打开购物车窗口按钮被点击";
		}
		HashMap<String, String> map = new HashMap<String, String>();
        map.put("openShoppingCartEventID", eventID);
        MobclickAgent.onEvent(this, "OPEN_SHOPPING_CART_CLICKED", map);
        StatService.onEvent(this,"OPEN_SHOPPING_CART_CLICKED",eventID);
		pendingGoodsId = goodsId;
		this.anchorView = anchorView;
		if (loadingDialog == null) {
			loadingDialog = new LoadingDialog(this);
		}
		loadingDialog.setMessage("加载中...");
		loadingDialog.show();
		setAddButtonEnabled(false);
		// An empty goodsId throws `IllegalArgumentException`, and no request is sent.
		if (TextUtils.isEmpty(goodsId)) {
			throw new IllegalArgumentException("参数异常");
		}
		HashMap<String, String> param = new HashMap<String, String>();
		param.put("goodsId", goodsId);
		// The user id is added only when a current user with an id exists. Otherwise the detail
		// request goes out with the goods id alone.
		if (Huimai365Application.currentUser != null&&Huimai365Application.currentUser.userId!=null) {
			param.put("userId", Huimai365Application.currentUser.userId);
		}
		GoodsRequest request = new GoodsRequest();
		request.getGoodsDetail(param, addRequestTag("tag_user_attention_good_detail"));
	}

	/**
	 * 弹出窗点击加入购物车按钮
	 */
	public void addToCartAction(boolean showPlaneAnim) {
		if(!validateSelection()){
			return;
		}
		if (!checkCartLimit()) {
			return;
		}
		if (inventory != null && inventory.getIsExist() == 1) {
			addToCart(showPlaneAnim);
		} else {
			showToast("暂无库存");
		}
	}

	/**
	 * 检查是否可以将商品添加到购物车
	 */
	private boolean checkCartLimit() {
		ShopCartDao dao = ShopCartDao.getInstance(activity);
		int cartGoodsCount = dao.getGoodsCount();
		if(cartGoodsCount >= 50){
			showToast("购物车商品数量不能超过50个，请先清理！");
			return false;
		}else{
			// A null `productId` means no server style matched the selection, so this is reported
			// as no stock.
			if(selectedStyle.productId != null) {
				ShopCartGoodsEntity entity = new ShopCartGoodsEntity();
				entity.setProductId(selectedStyle.productId);
				entity = dao.findGoods(entity);
				if(entity == null) {
					return true;
				} else {
					int currentCount = entity.getCount();
					int afterAddCount =currentCount + quantity;
					if(afterAddCount > 6) {
						showToast("数量有限，购物车最多只能添加6件！");
						return false;
					} else {
						return true;
					}
				}
			}else{
				showToast("暂无库存");
				return false;
			}

		}
	}

	/**
	 * Searches `styleList` for an entry equal to `selectedStyle` and replaces `selectedStyle` with
	 * a clone of it, so the selection takes the entry's own fields. A failed clone keeps the old
	 * object but still counts as found.
	 */
	final boolean selectMatchingStyle() {
		boolean found = false;
		for (int i = 0; styleList != null && i < styleList.size(); i++) {
			if (styleList.get(i).equals(selectedStyle)) {
				try {
					selectedStyle = (GoodsColorStyleBean) styleList.get(i).clone();
				} catch (CloneNotSupportedException e) {
				}
				found = true;
				break;
			}
		}
		return found;
	}

	/**
	 * 创建尺码点击事件
	 */
	private <T extends String> View.OnClickListener createSizeClickListener(final List<T> sizeTextViewList,
			final List<View> sizes, final int index) {
		return new ColorSizeClickListener(this,sizes,sizeTextViewList,index);
	}

	/**
	 * 播放动画效果
	 */
	private void playFlyAnimation(View view,int[] location) {
	}
	/**
	 * 设置颜色或尺码按钮
	 */
	<T extends String> void buildColorSizeButtons(LinearLayout btnContainer, List<T> sizeTextViewList,
			boolean singleSelectedOnly) {
		if(btnContainer.getChildCount()!=0){
			btnContainer.removeAllViews();
		}

		// 根据是否服装设置尺码或规格标签
		sizeLabel.setText(goodsInfo.isCloting == 1 ? "尺码" : "规格");

        final List<View> views = new ArrayList<View>();
		// The container width drives the wrap. When the container has not been laid out yet, this
		// is 0 and each button ends up on its own row.
		int width = btnContainer.getWidth();
		LogUtil.d("setUpColorOrSizeContent", "getWidth():" + width);
		// 增加一行
		LinearLayout colorSizeLayout = new LinearLayout(AttentionHistoryActivity.this);
		colorSizeLayout.setOrientation(LinearLayout.HORIZONTAL);
		colorSizeLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		btnContainer.addView(colorSizeLayout);

		int remainWidth = width;
		for (int i = 0; sizeTextViewList != null && i < sizeTextViewList.size(); i++) {
			View sizeView = View.inflate(AttentionHistoryActivity.this, R.layout.size_btn, null);
			LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
			textParams.gravity = Gravity.CENTER_VERTICAL;
			textParams.leftMargin = DensityUtil.dip2px(getApplicationContext(), 10);
			sizeView.setLayoutParams(textParams);
			// `textParams2` is the same object as `textParams`, so the width written below also
			// applies to the button re-inflated into a new row.
			final LinearLayout.LayoutParams textParams2 = (LinearLayout.LayoutParams) sizeView.getLayoutParams();
			colorSizeLayout.addView(sizeView);
            views.add(sizeView);
			if (selectedStyle == null) {
				selectedStyle = new GoodsColorStyleBean();
			}
			// With only one choice, that choice is highlighted and stored in `selectedStyle` right
			// away. The reference check against `colorList` decides whether it fills color or
			// size.
			if (sizeTextViewList.size() == 1) {
				sizeView.setBackgroundResource(R.drawable.border_d90505_slide_00000000_stroke_1dp_corners_2dp);
				sizeView.findViewById(R.id.iv_triangle).setVisibility(View.VISIBLE);
				if (sizeTextViewList == colorList) {
                   selectedStyle.color = sizeTextViewList.get(i);
				}else {
					selectedStyle.size = sizeTextViewList.get(i);
				}
			}
			sizeView.setOnClickListener(createSizeClickListener(sizeTextViewList, views, i));
			TextView text = (TextView) sizeView.findViewById(R.id.tv_color_size_name);
			text.setText((CharSequence) sizeTextViewList.get(i));
			sizeView.measure(measureWidth, View.MeasureSpec.makeMeasureSpec(0,
					View.MeasureSpec.UNSPECIFIED));
			// Each button takes its measured width plus 15dp, and the running remainder also takes
			// off the 10dp left margin. Example at density 2: a 100px button costs 130 + 20 =
			// 150px, so four such buttons use up a 600px row.
			int childWidth = (sizeView.getMeasuredWidth() + DensityUtil.dip2px(
					getApplicationContext(), 15));
			textParams2.width = childWidth;
			LogUtil.d("buildAddTextView", "btnContainer buildAddTextView:" + childWidth);
			remainWidth= remainWidth - childWidth - DensityUtil.dip2px(getApplicationContext(), 10);
			// A button that does not fit is taken out of the full row and inflated again into a
			// fresh row with a 5dp top margin. The remainder restarts from the full width minus
			// that button.
			if (remainWidth <= 0) {
				colorSizeLayout.removeView(sizeView);
				views.remove(sizeView);
				// 添加另一行布局
                colorSizeLayout = new LinearLayout(AttentionHistoryActivity.this);
                colorSizeLayout.setOrientation(LinearLayout.HORIZONTAL);
                LinearLayout.LayoutParams newParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
                newParams.topMargin = DensityUtil.dip2px(getApplicationContext(), 5);
                colorSizeLayout.setLayoutParams(newParams);
                btnContainer.addView(colorSizeLayout);
				sizeView = View.inflate(AttentionHistoryActivity.this,R.layout.size_btn, null);
				sizeView.setLayoutParams(textParams);
                sizeView.setOnClickListener(createSizeClickListener(sizeTextViewList, views, i));
				text = (TextView) sizeView.findViewById(R.id.tv_color_size_name);
				text.setText((CharSequence) sizeTextViewList.get(i));
				colorSizeLayout.addView(sizeView);
				views.add(sizeView);
				remainWidth = width - childWidth - DensityUtil.dip2px(getApplicationContext(), 10);
			}
			// Buttons whose value matches the current color or size get the selected background
			// and triangle. The two reference checks need the caller to pass the `colorList` or
			// `sizeList` field itself.
			if (selectedStyle != null) {
				if (sizeTextViewList == colorList) {
					if (selectedStyle.color != null && selectedStyle.color.equals(sizeTextViewList.get(i))) {
						sizeView.setBackgroundResource(R.drawable.border_d90505_slide_00000000_stroke_1dp_corners_2dp);
						sizeView.findViewById(R.id.iv_triangle).setVisibility(View.VISIBLE);
					}
				}
				if (sizeTextViewList == sizeList) {
					if (selectedStyle.size != null && selectedStyle.size.equals(sizeTextViewList.get(i))) {
						sizeView.setBackgroundResource(R.drawable.border_d90505_slide_00000000_stroke_1dp_corners_2dp);
						sizeView.findViewById(R.id.iv_triangle).setVisibility(View.VISIBLE);
					}
				}
			}
		}

	}

	/**
	 * Second step of the cart flow, run from the detail reply. It throws `IllegalStateException`
	 * if no goods id was saved by `openShoppingCart`.
	 */
	public void loadGoodsStyle() {
		if (TextUtils.isEmpty(pendingGoodsId)) {
			throw new IllegalStateException("传入的参数为空");
		}
		HashMap<String, String> param = new HashMap<String, String>();
		param.put("goodsId", pendingGoodsId);
		GoodsRequest request = new GoodsRequest();
		request.getGoodsStyle(param, addRequestTag("tag_user_attention_good_style"));
	}

	/**
	 * 点击加入 购物车
	 */
	private void addToCart(boolean showPlaneAnim) {
		int shoppingCount = quantity;
		GoodsSummaryInfo infoTemp = new GoodsSummaryInfo();

		infoTemp.beginTime = goodsInfo.beginTime;
		// A positive `remaindTime` means a promotion is running. The price and promote price then
		// take the discount, and otherwise the promote price is "0".
		if (goodsInfo.remaindTime > 0) {
			infoTemp.shopPrice = goodsInfo.price;
			infoTemp.promotePrice = goodsInfo.discountPrice;
			infoTemp.price = goodsInfo.discountPrice;
		} else {
			infoTemp.shopPrice = goodsInfo.price;
			infoTemp.promotePrice = "0";
			infoTemp.price = goodsInfo.price;
		}
		infoTemp.endTime = goodsInfo.endTime;
		infoTemp.count = shoppingCount;
		infoTemp.goodsDesc = goodsInfo.goodsDesc;
		infoTemp.goodsName = goodsInfo.goodsName;
		if (!"".equals(goodsInfo.maketPrice) && goodsInfo.maketPrice != null) {
			// `BigDecimal.intValue` drops the fraction, so "199.9" is stored as 199. An empty or
			// null market price becomes 0.
			infoTemp.marketPrice = "" + new BigDecimal(goodsInfo.maketPrice).intValue();
		} else {
			infoTemp.marketPrice = "0";
		}

		// An `isMobile` of 0 becomes 1 and anything else becomes 2. `proFlag` below adds one more,
		// giving 2 or 3.
		if (goodsInfo.isMobile == 0) {
			infoTemp.isMobile = 1;
		} else {
			infoTemp.isMobile = 2;
		}
		// 设置颜色尺寸
		ColorStyleInfo colorSizeInfo = new ColorStyleInfo();
		colorSizeInfo.color = selectedStyle.color;
		colorSizeInfo.size = selectedStyle.size;
		infoTemp.goodsId = selectedStyle.goodsId;
		infoTemp.productId = selectedStyle.productId;
		infoTemp.colorSize = colorSizeInfo;
		// `infoTemp` is a new object, so its `picUrl` is always null here and the first detail
		// picture is used. This needs `pics` to hold at least one entry.
		if (infoTemp.picUrl == null) {
			infoTemp.picUrl = goodsInfo.pics.get(0);
		}

        //友盟统计
        HashMap<String, String> map =new HashMap<String, String>();
        map.put("product_id", selectedStyle.productId);
        map.put("product_name", goodsInfo.goodsName);
        map.put("product_price", infoTemp.price);
        MobclickAgent.onEvent(this, "BTN_GOTO_BUY_IN_ATTENTION_PAGE_CLICKED", map);
        //百度统计
        StatService.onEvent(this,"BTN_GOTO_BUY_IN_ATTENTION_PAGE_CLICKED","商品名为: "+goodsInfo.goodsName);

		ShopCartDao shopCartDao = ShopCartDao.getInstance(getApplicationContext());
		ShopCartGoodsEntity goods = new ShopCartGoodsEntity();
		goods.setGoodsId(infoTemp.goodsId);
		goods.setPicUrl(infoTemp.picUrl);
		goods.setGoodsName(infoTemp.goodsName);
		goods.setShopPrice(new BigDecimal(infoTemp.shopPrice).intValue());
		goods.setPromotePrice(new BigDecimal(infoTemp.promotePrice).intValue());
		goods.setMarketPrice(new BigDecimal(infoTemp.marketPrice).intValue());
		if (goodsInfo.remaindTime > 0) {
			// 设置商品展示价格为促销价格
			goods.setShowPrice(new BigDecimal(infoTemp.promotePrice)
					.intValue());
		} else {
			// 设置商品展示价格为售价
			goods.setShowPrice(new BigDecimal(infoTemp.shopPrice).intValue());
		}
		goods.setCount(shoppingCount);
		goods.setChangeCount(shoppingCount);
		goods.setProductId(infoTemp.productId);
		goods.setSynchState(0);
		goods.setColor(infoTemp.colorSize.color);
		goods.setSize(infoTemp.colorSize.size);
		goods.setProFlag(infoTemp.isMobile + 1);
		goods.setIsTravel(goodsInfo.isTravPro);
		goods.setIsOverseas(goodsInfo.isOversea);
		goods.setCheckedState(1);// 默认选中购物车商品
		ShopCartGoodsEntity dbGoods = shopCartDao.findGoods(goods);
		// Example: a cart row with count 2 and change count 2, adding 3 with no pending-sync
		// record, is updated to count 5 and change count 5. With a pending-sync record the change
		// count is just 3.
		if (dbGoods != null) {
			// 购物车中已存在该种商品，数量值增加
			goods.setCount(dbGoods.getCount() + shoppingCount);
			// `synchState` is 1 while the pending-sync lookup runs and goes back to 0 before the
			// row is updated.
			goods.setSynchState(1);
			// 查找需要同步的记录表
			ShopCartGoodsEntity needSynchEntity = shopCartDao.findSyncGoods(goods);
			if (needSynchEntity != null) {
				// 不进行递增，该商品添加数量已在待同步表中有记录
				goods.setChangeCount(shoppingCount);
			} else {
				// 在待同步表中没有记录，需将其添加到待同步表中，所以数量递增
				goods.setChangeCount(dbGoods.getChangeCount() + shoppingCount);
			}

			// 更新
			goods.setSynchState(0);
			shopCartDao.updateGoods(goods);
		} else {
			// 将商品插入到购物车中
			shopCartDao.insertGoods(goods);
		}
		addedCount=addedCount+shoppingCount;
		// `flyProductToCart` dismisses the popup itself. The plain path shows a success toast and
		// dismisses here.
		if (showPlaneAnim) {
			flyProductToCart();
		} else {
			ToastUtil.show( activity,"商品加入购物车成功");
			popupWindow.dismiss();
		}
	}

	/**
	 * 商品飞向购物车动画
	 */
	private void flyProductToCart() {
			// The picture's window position is read while the popup is still showing, then passed
			// on with a new image view that loads the main picture.
			int[] location = new int[2];
		    popupImage.getLocationInWindow(location);
		    popupWindow.dismiss();
			ImageView mImageView = new ImageView(this);
			mImageView.setLayoutParams(new LinearLayout.LayoutParams(DensityUtil.dip2px(this, 96), DensityUtil.dip2px(this, 96)));
            ImageLoadUtil.display(mImageView,goodsInfo.getMainPic(),R.drawable.product_bg);
			playFlyAnimation(mImageView, location);
	}

	/**
	 * false greys out the confirm button, labels it sold out and disables it. true restores the
	 * red style and the done label and enables it.
	 */
	public void setAddButtonState(boolean setOpen) {
		if (!setOpen) {
			if (confirmButton != null) {
				confirmButton.setBackgroundResource(R.drawable.solid_b3b3b3_corners_3dp);
				confirmButton.setText("已抢光");
			}
			setAddButtonEnabled(false);
		} else {
			if (confirmButton != null) {
				confirmButton.setBackgroundResource(R.drawable.solid_f70800_to_c70800_corner_3dp);
				confirmButton.setText("完成");
			}
			setAddButtonEnabled(true);
		}
	}

	/**
	 * Makes sure `inventory` exists and marks it as not in stock, so `addToCartAction` refuses the
	 * add.
	 */
	public void markOutOfStock() {
		if (inventory == null) {
			inventory = new InventoryEntity();
		}
		inventory.setIsExist(0);
		showToast("暂无库存");
	}

	/**
	 * 设置加入购物车按钮状态
	 */
	private void setAddButtonEnabled(boolean enabled) {
		if (enabled) {
			confirmButton.setEnabled(true);
		} else {
			confirmButton.setEnabled(false);
		}
	}

	/**
	 * 验证选择项，包括颜色和尺码
	 */
	public boolean validateSelection() {
		boolean isValidation = false;
		if(outOfStock){
			showToast("暂无库存");
		}
		else if (selectedStyle == null || (selectedStyle.color == null && selectedStyle.size == null)) {
			if (goodsInfo.isCloting == 1){
				showToast("请选择商品尺码和颜色");
			}else {
				showToast("请选择商品规格和颜色");
			}
		} else if (selectedStyle != null && selectedStyle.color == null && selectedStyle.size != null) {
			showToast("请先选择颜色");
		} else if (selectedStyle != null && selectedStyle.size == null && selectedStyle.color != null) {
			if (goodsInfo.isCloting == 1){
				showToast("请选择商品尺码");
			}else {
				showToast("请选择商品规格");
			}
		} else {
			isValidation = true;
		}
		return isValidation;
	}

	@SuppressWarnings("unchecked")
	@Override
	protected void onEventMainThread(MessageBean message) {
		ArrayList<AttentionGoodsBean> moreData=null;
		super.onEventMainThread(message);
		if ("tag_user_attention_good_style".equals(message.getTag())) {
			// This local list shadows the field. It is copied into the field only when the reply
			// carried styles.
			List<GoodsColorStyleBean> styleList = null;
			if (RequestStatus.REQUEST_OK == message.getStatus()) {
				styleList = (List<GoodsColorStyleBean>) message.getObj();
				if (styleList != null) {
					// 去重
					Set<String> colorSet = new TreeSet<String>();
					Set<String> sizeSet = new TreeSet<String>();
					for (int i = 0; i < styleList.size(); i++) {
						colorSet.add(styleList.get(i).getColor());
						sizeSet.add(styleList.get(i).getSize());
					}
					colorList = new ArrayList<String>(colorSet);
					sizeList = new ArrayList<String>(sizeSet);
				}
			} else if (!TextUtils.isEmpty(message.getErrorMsg())) {
				try {
					JsonUtil.checkJsonCode(message, context);
				} catch (JSONException e) {
				}
			}

			if (styleList != null) {
				setAddButtonEnabled(true);
				this.styleList = styleList;
				// Only when there is exactly one color and one size is the selection made
				// automatically. Stock is then queried if a matching style exists; if not, the
				// goods is marked out of stock.
				if (colorList != null && colorList.size() == 1 && sizeList != null
						&& sizeList.size() == 1) {
					if (selectedStyle == null) {
						selectedStyle = new GoodsColorStyleBean();
					}
					selectedStyle.color = colorList.get(0);
                    selectedStyle.size= sizeList.get(0);
					if (selectMatchingStyle()) {
						outOfStock = false;
						// 查询库存
						loadPrice(false);
					} else {
						markOutOfStock();
						outOfStock = true;
					}
				}
				// The popup opens whenever styles arrived, whether or not a selection was made
				// automatically.
				showSelectColorSizePopupWindow(anchorView);
			}

		}
		if ("tag_user_attention_good_detail".equals(message.getTag())) {
			// The dialog from `openShoppingCart` is dismissed here, unless the activity is
			// finishing.
			if (loadingDialog != null && !isFinishing()) {
				loadingDialog.dismiss();
			}
			GoodsInfoBean goods = null;
			if (RequestStatus.REQUEST_OK == message.getStatus()) {
				goods = (GoodsInfoBean) message.getObj();
				if (goods != null) {
					goodsInfo = goods;
				}
				// On success the style request follows, so the popup opens only after both the
				// detail and style replies.
				loadGoodsStyle();
			} else if (!TextUtils.isEmpty(message.getErrorMsg())) {
				try {
					JsonUtil.checkJsonCode(message, context);
				} catch (JSONException e) {
				}
			}
		}
		if ("tag_user_attention_good_price".equals(message.getTag())) {
			ArrayList<AttentionGoodsBean> goodsList=null;
			if (RequestStatus.REQUEST_OK == message.getStatus()) {
				AttentionGoodsBeanData data=(AttentionGoodsBeanData) message.getObj();
				goodsList=new ArrayList<AttentionGoodsBean>();
				ArrayList<AttentionGoodsBean> goodsData =data.getList();
				// Walks the local history in browse order and, for each bean the server returned,
				// copies the sale flags, price and overseas flag into it. Beans the server left
				// out are dropped from the shown list.
				for(AttentionGoodsBean bean:goodsBeans){
					for(AttentionGoodsBean updateBean:goodsData){
						if(bean.getGoodsId().equals(updateBean.getGoodsId())){
							bean.setIsOnSale(updateBean.getIsOnSale());
							bean.setIsSaleOver(updateBean.getIsSaleOver());
							bean.setPrice(updateBean.getPrice());
							bean.setIsOverSea(updateBean.getIsOverSea());
							goodsList.add(bean);
							break;
						}
					}
				}
			} else if (!TextUtils.isEmpty(message.getErrorMsg())) {
				showErrorMessage(message.getErrorMsg());
			}
			if(goodsList==null||goodsList.isEmpty()){
				emptyLayout.setVisibility(View.VISIBLE);
				emptyImage.setImageResource(R.drawable.icon_histroy_zero);
				emptyLayout.setClickable(true);
				editText.setVisibility(View.INVISIBLE);
				hideLoading();
			}else{
				editText.setVisibility(View.VISIBLE);
				emptyLayout.setVisibility(View.GONE);
                adapter=new AttentionGoodsAdapter(activity,editMode,type);
                expandableList.setAdapter(adapter);
                groupInfos = new ArrayList<AttentionGroupInfo>();
                groupChildren = new ArrayList<List<AttentionGoodsBean>>();
                AttentionGroupInfo browser = new AttentionGroupInfo();
                browser.setType(type);
                // The title counts the browse summaries (`historyCount`), not the number of rows
                // that survived the merge.
                browser.setTitle("您浏览过<font color='#222222'  >" + historyCount + "</font>个商品");
                groupInfos.add(browser);
                groupChildren.add(goodsList);
    			refreshList();
                expandableList.setSelectedGroup(0);
			}
		}
		if ("tag_user_attention_goods".equals(message.getTag())) {
			ArrayList<AttentionGoodsBean> goodsList=null;
			if (RequestStatus.REQUEST_OK == message.getStatus()) {
				showListState();
				AttentionGoodsBeanData data=(AttentionGoodsBeanData) message.getObj();
				// An empty count string leaves `totalCount` as it was.
				if(!TextUtils.isEmpty(data.getCount())){
					totalCount=Integer.parseInt(data.getCount());
				}
				goodsList=data.getList();
			} else {
				if (!TextUtils.isEmpty(message.getErrorMsg())) {
                    showErrorMessage(message.getErrorMsg());
					showErrorState();
				} else {
                    // -1 is passed when the reply has no error text. That branch shows the
                    // network-error layout instead of the system-busy one.
                    showErrorMessage(-1);
					showNetworkError();
				}
				hideLoading();
			}
			// A successful but empty reply shows the goods empty view and resets the edit label. A
			// non-empty reply gets a new adapter and a single group titled with `totalCount`.
			if (RequestStatus.REQUEST_OK == message.getStatus() && (goodsList == null || goodsList.isEmpty())) {
				emptyLayout.setVisibility(View.VISIBLE);
				emptyImage.setImageResource(R.drawable.icon_attention_zero);
				emptyLayout.setClickable(true);
				editText.setVisibility(View.INVISIBLE);
				editText.setText("编辑");
				hideLoading();
			} else if (RequestStatus.REQUEST_OK == message.getStatus()) {
				editText.setVisibility(View.VISIBLE);
				emptyLayout.setVisibility(View.GONE);
                adapter=new AttentionGoodsAdapter(activity,editMode,type);
                expandableList.setAdapter(adapter);
                groupInfos = new ArrayList<AttentionGroupInfo>();
                groupChildren = new ArrayList<List<AttentionGoodsBean>>();
                AttentionGroupInfo browser = new AttentionGroupInfo();
                browser.setType(type);
                browser.setTitle("您已关注<font color='#222222'  >" + totalCount + "</font>个商品");
                groupInfos.add(browser);
                groupChildren.add(goodsList);
				refreshList();
			}
		}
		if ("tag_user_attention_goods_more".equals(message.getTag())) {
			if (RequestStatus.REQUEST_OK == message.getStatus()) {
				if (RequestStatus.REQUEST_OK == message.getStatus()) {
					AttentionGoodsBeanData data=(AttentionGoodsBeanData) message.getObj();
					if(!TextUtils.isEmpty(data.getCount())){
						totalCount=Integer.parseInt(data.getCount());
					}
					moreData=data.getList();
				} else if (!TextUtils.isEmpty(message.getErrorMsg())) {
					showErrorMessage(message.getErrorMsg());
				}
				// Cleared by `loadMoreGoods`, so it is set again on every reply, empty or not.
				canLoadMore = true;
				if (moreData == null || moreData.isEmpty()) {
					reachedEnd = true;
					footerText.setText("只有这么多了～");
					footerProgress.setVisibility(View.GONE);
				} else {
					// New rows are appended to the single goods group's list, and the adapter
					// receives the children again so it shows them.
					List<AttentionGoodsBean> listChildren =groupChildren.get(0);
					listChildren.addAll(moreData);
					groupChildren.clear();
					groupChildren.add(listChildren);
					adapter.setChildren(groupChildren);
				}
			} else {
				if (!TextUtils.isEmpty(message.getErrorMsg())) {
					showErrorMessage(message.getErrorMsg());
				} else {
					showErrorMessage(-1);
				}
				// The page that failed is requested again on the next load.
				pageIndex = pageIndex - 1;
				canLoadMore = true;
			}
		}
		if ("tag_user_attention_brands".equals(message.getTag())) {
			if (RequestStatus.REQUEST_OK == message.getStatus()) {
				showListState();
				AttentionBrandDataBean data=(AttentionBrandDataBean) message.getObj();
                groupInfos = new ArrayList<AttentionGroupInfo>();
                groupChildren = new ArrayList<List<AttentionGoodsBean>>();
                // Up to three kinds of group are built in order: sales in progress, each upcoming
                // date from `nextList`, and ended sales. `totalCount` sums their sizes and
                // `oddPositions` records odd-sized groups.
                ArrayList<AttentionGoodsBean> nowList=data.getNow();
                ArrayList<AttentionBrandInfoBean> nextList=data.getNext();
                ArrayList<AttentionGoodsBean> deprecatedList=data.getDeprecated();
                double end=0;
                oddPositions=new ArrayList<Integer>();
                if(nowList!=null&&!nowList.isEmpty()){
                    AttentionGroupInfo activity=new AttentionGroupInfo();
                    activity.setType(type);
                    activity.setBrandType("now");
                    activity.setTitle("特卖"+"<font color='#222222' >进行中…</font>");
                    groupInfos.add(activity);
                    groupChildren.add(nowList);
                    int count=nowList.size();
                    totalCount=count;
                    // ceil(count/2) gives the rows needed when brands sit two per row. 3 brands
                    // take 2 rows, and the odd count records position 2.
                    end=Math.ceil(count/2.0);
                    if(count%2==1){
                        oddPositions.add((int)end);
                    }
                }
                // A null `nextList` becomes an empty list, so the loop simply runs zero times.
                for(AttentionBrandInfoBean brandInfo:nextList != null ? nextList : new ArrayList<AttentionBrandInfoBean>()){
                	List<AttentionGoodsBean> nextTempList=brandInfo.getList();
                    AttentionGroupInfo activity=new AttentionGroupInfo();
                    activity.setType(type);
                    activity.setBrandType("next");
                    activity.setTitle("<font color='#222222' >"+brandInfo.getDate()+"</font>"+brandInfo.getDesc());
                    groupInfos.add(activity);
                    groupChildren.add(nextTempList);
                    int count=nextTempList.size();
                    totalCount +=count;
                    end =end+ Math.ceil(count/2.0);
                    if(count%2==1){
                        oddPositions.add((int)end);
                    }
                }
                if(deprecatedList!=null&&!deprecatedList.isEmpty()){
                    AttentionGroupInfo activity=new AttentionGroupInfo();
                    activity.setType(type);
                    activity.setBrandType("deprecated");
                    activity.setTitle("特卖"+"<font color='#222222'  >已结束……</font>");
                    groupInfos.add(activity);
                    groupChildren.add(deprecatedList);
                    int count=deprecatedList.size();
                    totalCount +=count;
                    end =end+ Math.ceil(count/2.0);
                    if(count%2==1){
                        oddPositions.add((int)end);
                    }
                }
			} else {
				if (!TextUtils.isEmpty(message.getErrorMsg())) {
                    showErrorMessage( message.getErrorMsg());
					showErrorState();
				} else {
                    showErrorMessage(-1);
					showNetworkError();
				}
				hideLoading();
			}
			// Only the brand groups built above can fill `groupChildren`, so an empty list means
			// the reply had no brands in any group.
			if (RequestStatus.REQUEST_OK == message.getStatus() && (groupChildren == null || groupChildren.isEmpty())) {
				emptyLayout.setVisibility(View.VISIBLE);
				emptyImage.setImageResource(R.drawable.icon_attention_brand_zero);
				emptyLayout.setClickable(true);
				editText.setVisibility(View.INVISIBLE);
				hideLoading();
			} else if (RequestStatus.REQUEST_OK == message.getStatus()) {
				editText.setVisibility(View.VISIBLE);
				emptyLayout.setVisibility(View.GONE);
                adapter=new AttentionBrandAdapter(activity,editMode);
                expandableList.setAdapter(adapter);
				refreshList();
			}
		}
		if ("tag_user_attention_cancel".equals(message.getTag())) {
			hideLoading();
			if (RequestStatus.REQUEST_OK == message.getStatus()) {
					ToastUtil.show( activity,"删除关注商品成功");
                    // The goods tab leaves edit mode after a delete and reloads page one from the
                    // server.
                    goodsEditMode = false;
					loadGoodsAttention();
			} else if (!TextUtils.isEmpty(message.getErrorMsg())) {
                showErrorMessage( message.getErrorMsg());
			}
		}
		if ("tag_user_attention_brand_cancel".equals(message.getTag())) {
			hideLoading();
			onRequestFinished();
			if (RequestStatus.REQUEST_OK == message.getStatus()) {
				// Removes the first brand whose id matches `removedBrandId` and stops searching. A
				// group left empty is removed from both parallel lists at the same index.
				int childrenCount = groupChildren.size();
				// 在各分组中查找被删除的品牌，找到后移除并结束查找
				outer:
				for (int i = 0; i < childrenCount; i++) {
					List<AttentionGoodsBean> secondItems = groupChildren.get(i);
					int secondItemCount = secondItems.size();
					for (int j = 0; j < secondItemCount; j++) {
						if ((secondItems.get(j).getBrandId()).equals(removedBrandId+"")) {
							secondItems.remove(j);
							if (secondItems.size() == 0) {
								groupChildren.remove(i);
								groupInfos.remove(i);
							}
							break outer;
						}
					}
				}
				// With no groups left, the brand empty view is shown and the brand tab leaves edit
				// mode. Otherwise the list is refreshed from the changed lists.
				if (groupChildren.size() == 0) {
					emptyLayout.setVisibility(View.VISIBLE);
					emptyImage.setImageResource(R.drawable.icon_attention_brand_zero);
					emptyLayout.setClickable(true);
					editText.setVisibility(View.INVISIBLE);
					editText.setText("编辑");
					brandEditMode = false;
					hideLoading();
				} else {
					editText.setVisibility(View.VISIBLE);
					refreshList();
				}
				ToastUtil.show( activity,"删除关注品牌成功");
			} else if (!TextUtils.isEmpty(message.getErrorMsg())) {
                showErrorMessage( message.getErrorMsg());
			}
		}

	}


	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request code 11 with result code 13 reloads goods. Request code 12 with result code 14
		// reloads brands.
		if (requestCode == 11 && resultCode == 13) {
			loadGoodsAttention();
		}
		if (requestCode == 12 && resultCode == 14) {
			loadBrandAttention();
		}
	}

	/**
	 * 查询商品的库存信息
	 */
	private void loadPrice(boolean salePrompt) {
		new InventoryTask(this,salePrompt).executeTask();
	}

    /**
	 * 查询商品价格
     */
    private void fetchCartPrice(String goodsIds) {
        AttentionRequest request = new AttentionRequest();
        HashMap<String, String> param = new HashMap<String, String>();
        param.put("goods_ids", goodsIds);
        request.getShopCartPrice(param, addRequestTag("tag_user_attention_good_price"));
	}

	/**
     * 加载默认地区
     */
	protected void loadDefaultRegion() {
        Object obj = PreferenceUtil.get(this, "operate_record_name", "default_region_id", String.class);
        if (TextUtils.isEmpty((String) obj)) {
			if (Huimai365Application.addressProvider != null) {
				AddressProvider.Address address = Huimai365Application.addressProvider.getAddress();
				RegionEntity province = null;
				if (address.province != null) {
					province = regionDao.queryProvince(address.province);
					if (province != null) {
						region.setProvinceName(province.getProvinceName());
						region.setProvinceId(province.getProvinceId());
					} else {
						region = new RegionEntity();
					}
				}
				RegionEntity city = null;
				if (province != null && address.city != null) {
					city = regionDao.queryCity(address.city, province.getProvinceId());
					if (city != null) {
						region.setCityName(city.getCityName());
						region.setCityId(city.getCityId());
					} else {
						region = new RegionEntity();
					}
				}
				if (city != null && address.district != null) {
					RegionEntity district = regionDao.queryDistrict(address.district, city.getCityId());
					if (district != null) {
						region.setDistrictName(district.getDistrictName());
						region.setDistrictId(district.getDistrictId());
					} else {
						region = new RegionEntity();
					}
				}
			}
		}else{
			region=RegionUtil.getDefaultRegion(activity);
		}
    }

	@Override
	public void onClick(View view) {
		// Click tracing is opened here and closed after the switch, so every case, including
		// `break`, passes through both calls.
		NBSEventTraceEngine.onClickEventEnter(view, this);
		switch (view.getId()) {
			case R.id.attention_back_id:
                finish();
                break;
            case R.id.bt_attention_goods:
				// Each tab acts only when it is not already selected. `updateEditButton` runs
				// before the load so the new adapter gets that tab's edit mode.
				if (!"goods".equals(type)) {
                    //友盟统计
                    MobclickAgent.onEvent(this,"ATTENTION_GOODS_CLICKED");
                    //百度统计
                    StatService.onEvent(this,"ATTENTION_GOODS_CLICKED","无");
                    type = "goods";
					updateEditButton();
					goodsTabButton.setBackgroundResource(R.drawable.bg_attention_left_selected);
					goodsTabButton.setTextColor(getResources().getColor(R.color._ffffff));
					brandTabButton.setBackgroundResource(R.drawable.bg_attention_middle);
					brandTabButton.setTextColor(getResources().getColor(R.color._222222));
					historyTabButton.setBackgroundResource(R.drawable.bg_attention_right);
					historyTabButton.setTextColor(getResources().getColor(R.color._222222));
					loadGoodsAttention();
				}
				break;
            case R.id.bt_attention_prid:
                if (!"brand".equals(type)) {
                    //友盟统计
					MobclickAgent.onEvent(this,"ATTENTION_BRAND_CLICKED");
                    //百度统计
					StatService.onEvent(this,"ATTENTION_BRAND_CLICKED","无");
                    type = "brand";
					updateEditButton();
					goodsTabButton.setBackgroundResource(R.drawable.bg_attention_left);
					goodsTabButton.setTextColor(getResources().getColor(R.color._222222));
					brandTabButton.setBackgroundResource(R.drawable.bg_attention_middle_selected);
					brandTabButton.setTextColor(getResources().getColor(R.color._ffffff));
					historyTabButton.setBackgroundResource(R.drawable.bg_attention_right);
					historyTabButton.setTextColor(getResources().getColor(R.color._222222));
					loadBrandAttention();
				}
				break;
            case R.id.bt_attention_history:
                if (!"history".equals(type)) {
                    //友盟统计
					MobclickAgent.onEvent(this,"ATTENTION_HISTORY_CLICKED");
                    //百度统计
					StatService.onEvent(this,"ATTENTION_HISTORY_CLICKED","无");
                    type = "history";
					updateEditButton();
					goodsTabButton.setBackgroundResource(R.drawable.bg_attention_left);
					goodsTabButton.setTextColor(getResources().getColor(R.color._222222));
					brandTabButton.setBackgroundResource(R.drawable.bg_attention_middle);
					brandTabButton.setTextColor(getResources().getColor(R.color._222222));
					historyTabButton.setBackgroundResource(R.drawable.bg_attention_right_selected);
					historyTabButton.setTextColor(getResources().getColor(R.color._ffffff));
					loadHistory();
				}
				break;
            // Toggles edit mode, pushes it to the adapter and saves it under the current tab. This
            // needs an adapter, which exists only after a tab has loaded successfully.
            case R.id.tv_att_eid: {
                // 编辑和完成切换信息
                if (!editMode) {
                    editText.setText("完成");
                    editMode = true;
                    adapter.setEditMode(editMode);
                } else {
                    editText.setText("编辑");
                    editMode = false;
                    adapter.setEditMode(editMode);
                }
                if ("goods".equals(type)) {
                    goodsEditMode = editMode;
                } else if ("brand".equals(type)) {
                    brandEditMode = editMode;
                } else if ("history".equals(type)) {
                    historyEditMode = editMode;
                }
                break;
            }
            // Location type 1 with sub-type 1 is handed to the notify navigator, and this screen
            // then closes.
            case R.id.tv_goto_home: {
                NotifyInfo info=new NotifyInfo();
                info.location_type=1;
                info.subLocation_type=1;
                NotifyNavigator.navigate(this, info);
                finish();
                break;
            }
            case R.id.network_layout_id:
                // The error layout retries the current tab only when the network is back.
                // Otherwise the tap does nothing.
                if(NetworkUtil.isNetworkAvailable(this)){
                    loadCurrentTab();
                }
                break;
			case R.id.tv_popup_product_detail_add_shoppingcart: {
				String eventID = "无";
				if ("goods".equals(type)) {
					eventID = "关注商品列表页－加入购物车按钮被点击";
				} else if ("history".equals(type)) {
					eventID = "浏览历史列表页－加入购物车按钮被点击";
				}
				HashMap<String, String> map = new HashMap<String, String>();
		        map.put("addShoppingCartEventID", eventID);
		        MobclickAgent.onEvent(this, "ADD_SHOPPING_CART_CLICKED");
		        StatService.onEvent(this,"ADD_SHOPPING_CART_CLICKED",eventID);
				addToCartAction(false);
				break;
			}
			case R.id.iv_shopping_cart_sub_id:
				// Quantity cannot go below 1, and the minus button is disabled again at 1. Stock
				// is re-queried only when both color and size are chosen.
				if (quantity > 1) {
					quantity--;
					countText.setText("" + quantity);
					if (selectedStyle != null && selectedStyle.color != null && selectedStyle.size != null) {
						loadPrice(true);
					}
					if (quantity == 1) {
						subButton.setEnabled(false);
					}
				}
				break;
			case R.id.iv_shopping_cart_add_id:
				if (!subButton.isEnabled()) {
					subButton.setEnabled(true);
				}
				// Quantity stops at 6, matching the per-product cart limit in `checkCartLimit`. At
				// 6 the plus button shows its limit background, and further taps only show a
				// toast.
				if (quantity < 6) {
					quantity++;
					countText.setText("" + quantity);
					if (selectedStyle != null && selectedStyle.color != null
							&& selectedStyle.size != null) {
						loadPrice(true);
					} 
					if (quantity == 6) {
						addButton
								.setBackgroundResource(R.drawable.product_detail_add_num_enable);
					} 
				} else {
					ToastUtil.show( activity,"数量有限，最多只能订购6件！");
				}
				break;
			case R.id.ll_cancel_popupwindow:
				popupWindow.dismiss();
				break;
			default:
				break;
		}
		NBSEventTraceEngine.onClickEventExit();
	}

	/**
	 * 添加FooterView
	 */
	@Override
	public void addFooterView() {
		// Adds the footer only once, as a non-selectable row that starts invisible.
		if (expandableList.getFooterViewsCount() == 0) {
			footerView = View.inflate(this, R.layout.listview_footer, null);
			footerProgress = (ProgressBar) footerView.findViewById(R.id.pb_footerview);
			footerText = (TextView) footerView.findViewById(R.id.tv_footerview);
			footerText.setText("更多商品加载中...");
			footerView.setVisibility(View.INVISIBLE);
			expandableList.addFooterView(footerView, null, false);
		}
	}


	@Override
	protected void onStop() {
		super.onStop();
		// Cancels a running price task when the screen stops and drops the reference.
		if (priceTask != null) {
			priceTask.cancel(true);
			priceTask = null;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		adapter = null;
		groupInfos = null;
		groupChildren = null;
		
	}

	@Override
	public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
		return true;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back while editing only leaves edit mode, saves it for the current tab and returns
		// without passing the key to `super`. Outside edit mode the activity finishes.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (editMode) {
				editText.setText("编辑");
				editMode = false;
				adapter.setEditMode(editMode);
				if ("goods".equals(type)) {
					goodsEditMode = editMode;
				} else if ("brand".equals(type)) {
					brandEditMode = editMode;
				} else if ("history".equals(type)) {
					historyEditMode = editMode;
				}
				return false;
			} else {
				finish();
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * The loading overlay is made transparent so the list stays visible during the delete. The id
	 * is sent to the remover for the current tab; for brands it is a brand id.
	 */
	public void onDeleteItem(String goodsId) {

		// 加载布局背景设为透明
		loadingLayout.setBackgroundColor(getResources().getColor(R.color.transparent));
		showLoading();
		if ("goods".equals(type)) {
			removeGoods(goodsId);
		} else if ("history".equals(type)) {
			removeHistory(goodsId);
		} else if ("brand".equals(type)) {
			removeBrand(goodsId);
		}
	}

	/**
	 * 删除关注的品牌
	 */
	private void removeBrand(String goodsId) {
		// The id must be numeric; `parseInt` throws `NumberFormatException` otherwise. It is
		// stored so the cancel reply can find the brand in the groups.
		removedBrandId= Integer.parseInt(goodsId);
        MobclickAgent.onEvent(this,"ATTENTION_HISTORY_REMOVE_BRAND_CLICKED");
        StatService.onEvent(this,"ATTENTION_HISTORY_REMOVE_BRAND_CLICKED","无");
		HashMap<String, String> param = new HashMap<String, String>();
		param.put("webUserid", Huimai365Application.currentUser.userId);
		param.put("brandId", goodsId);
		AttentionRequest request = new AttentionRequest();
		request.cancelFavoriteBrands(param, addRequestTag("tag_user_attention_brand_cancel"));
	}

	/**
	 * 删除关注的商品
	 */
	private void removeGoods(String goodsId) {
        //友盟统计
        MobclickAgent.onEvent(this,"ATTENTION_HISTORY_REMOVE_GOODS_CLICKED");
        //百度统计
        StatService.onEvent(this,"ATTENTION_HISTORY_REMOVE_GOODS_CLICKED","无");

		AttentionRequest request = new AttentionRequest();
		HashMap<String, String> param = new HashMap<String, String>();
		param.put("userName", Huimai365Application.currentUser.userName);
		param.put("goodsId", goodsId);
		request.cancelFavoriteGoods(param, addRequestTag("tag_user_attention_cancel"));
	}

	/**
	 * 删除浏览的商品
	 */
	private void removeHistory(String goodsId) {
        //友盟统计
        MobclickAgent.onEvent(this,"ATTENTION_HISTORY_REMOVE_HISTORY_CLICKED");
        //百度统计
        StatService.onEvent(this,"ATTENTION_HISTORY_REMOVE_HISTORY_CLICKED","无");
		// History deletes are local only. The entry is removed from the application-wide list,
		// which is then saved, and from the shown group, with no network request.
		showLoading();
        ArrayList<GoodsSummaryInfo> goodsList=Huimai365Application.goodsSummaries;
        int size = goodsList.size();
        //先删除历史浏览数据
        for (int i =0;i<size;i++){
            if((goodsList.get(i).getGoodsId()).equals(goodsId)){
            	Huimai365Application.goodsSummaries.remove(i);
				break;
            }
        }
        BrowseHistoryUtil.save(this,Huimai365Application.goodsSummaries);
        //再删除本地的数据
		List<AttentionGoodsBean> secondItems = groupChildren.get(0);
		int itemCount = secondItems.size();
		for (int j = 0; j < itemCount; j++) {
			if ((secondItems.get(j).getGoodsId()).equals(goodsId)) {
				secondItems.remove(j);
				break;
			}
		}
		int secondItemCount = secondItems.size();
		if (secondItemCount == 0) {
			emptyLayout.setVisibility(View.VISIBLE);
			emptyImage.setImageResource(R.drawable.icon_histroy_zero);
			emptyLayout.setClickable(true);
			editText.setVisibility(View.INVISIBLE);
			editText.setText("编辑");
			historyEditMode = false;
			hideLoading();
		} else {
			editText.setVisibility(View.VISIBLE);
			groupChildren.clear();
			groupChildren.add(secondItems);
			AttentionGroupInfo browser = new AttentionGroupInfo();
			browser.setType(type);
			browser.setTitle("您浏览过<font color='#222222'  >" + secondItemCount + "</font>个商品");
			groupInfos.clear();
			groupInfos.add(browser);
			refreshList();
			expandableList.setSelectedGroup(0);
		}
		ToastUtil.show( activity,"删除浏览商品成功");
	}
	
	@Override
	protected void loadMoreGoods() {
		// Cleared before the running check, so an ignored call still blocks further scroll loads
		// until the pending reply sets it again.
		canLoadMore = false;
		AttentionRequest attentionRequest = new AttentionRequest();
		boolean isRunning = attentionRequest.isRunning("tag_user_attention_goods_more");
		if (isRunning) {
			return;
		}
		// The page number rises before the request is sent. A failed reply lowers it so the same
		// page is asked for again.
		pageIndex = pageIndex + 1;
		HashMap<String, String> param = new HashMap<String, String>();
		param.put("userName", Huimai365Application.currentUser.userName);
		param.put("pageIndex",pageIndex + "");
		param.put("pageSize", pageSize+"");
		attentionRequest.getGoodsData(param,addRequestTag("tag_user_attention_goods_more"));
	}

	@Override
	public View createGroupView() {
		ViewGroup root = null;
		LayoutInflater vi = getLayoutInflater();
		root = (ViewGroup) vi.inflate(R.layout.activity_attention_history_group, null);
		AbsListView.LayoutParams testLayout = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
				AbsListView.LayoutParams.WRAP_CONTENT);
		root.setLayoutParams(testLayout);
		return root;
	}

	@Override
	protected void onResume() {
	    super.onResume();
		// Reports a page resume with this screen's stats ids each time it comes to the front.
		PageStatsHelper.onPageResume(this, "plist", "plist_page","我的关注","9001");
	}

	/**
	 * Registers the popup layout listener on the delivery area, dims the activity window to 0.2
	 * alpha, and shows the popup from the bottom, anchored to the view that opened the cart flow.
	 */
	public void showSelectColorSizePopupWindow(View anchorView) {
		ViewTreeObserver vto = deliverContent.getViewTreeObserver();
        vto.addOnGlobalLayoutListener(layoutListener);
        WindowUtil.setBackgroundAlpha( AttentionHistoryActivity.this, 0.2f);
        popupWindow.showAtLocation(anchorView, Gravity.BOTTOM, 0, 0);
	}

}
