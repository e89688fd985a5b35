/*
 * Runs the home shopping screen: a left sliding category menu over a tabbed ViewPager with one
 * page per goods channel. onCreate builds the menu and views, then, when the network is up, sends
 * a channel request tagged "tag_get_channel33". onEventMainThread handles the reply with that tag
 * and falls back to a cached JSON copy when the request failed, then calls initContent to bind the
 * pager and tab indicator. handleIntentAction reads launch actions from initContent and
 * onNewIntent and either picks the starting tab or opens another screen. The fields chooseItem,
 * isFromAction, isActionLaunch and the static isAdapterEmpty carry state between these callbacks
 * and decide which tab shows and when a channel visit is recorded.
 */
package com.selvivik.goods.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.selvivik.R;
import com.selvivik.base.activity.BaseActivity;
import com.selvivik.bean.GoodsSummaryInfo;
import com.selvivik.compere.bean.CatagoryXmlInfoBean;
import com.selvivik.compere.bean.ChannelBean;
import com.selvivik.compere.bean.ChannelListBean;
import com.selvivik.compere.bean.DynPicBean;
import com.selvivik.compere.bean.MessageBean;
import com.selvivik.compere.request.ChannelRequest;
import com.selvivik.compere.utils.AccessValueUtils;
import com.selvivik.compere.utils.JsonUtil;
import com.selvivik.db.Database;
import com.selvivik.goods.adapter.CategoryAdapter;
import com.selvivik.goods.adapter.GoodsPagerAdapter;
import com.selvivik.goods.fragment.CategoryMenuFragment;
import com.selvivik.launch.activity.WelcomeActivity;
import com.selvivik.launch.application.Huimai365Application;
import com.selvivik.message.activity.UgoNotifyMessageDetailActivtiy;
import com.selvivik.message.state.MessageState;
import com.selvivik.player.BPlayerActivity;
import com.selvivik.usercenter.activity.UserCenterActivity;
import com.selvivik.util.BuyFromUtil;
import com.selvivik.util.CrashHandler;
import com.selvivik.util.DensityUtil;
import com.selvivik.util.GoodsNavigator;
import com.selvivik.util.LogUtil;
import com.selvivik.util.NetworkUtil;
import com.selvivik.util.AppUpdateHelper;
import com.selvivik.util.PerformanceTracer;
import com.selvivik.util.SharedPreferencesUtil;
import com.selvivik.util.TimeUtils;
import com.selvivik.util.ToastUtil;
import com.selvivik.util.ViewUtil;
import com.selvivik.widget.LoadingView;
import com.selvivik.widget.LoadingIndicator;
import com.igexin.sdk.PushManager;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.mato.sdk.proxy.Proxy;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.tendcloud.tenddata.TCAgent;
import com.selvivik.stats.PageTracker;
import com.umeng.analytics.MobclickAgent;
import com.viewpagerindicator.TabPageIndicator;

import java.util.ArrayList;
import java.util.List;

/**
 * The three SlidingMenu listeners tie menu events to this screen: opening refreshes the
 * categories, a fully opened menu reports a page view, and closing records the current channel.
 */
public class HomeActivity extends BaseActivity implements
		SlidingMenu.OnClosedListener, SlidingMenu.OnOpenListener, SlidingMenu.OnOpenedListener {
	public String tag = "HomeActivity";
	private ImageView menuButton;// 菜单按钮
	private ImageView searchButton;// 搜索按钮

	private ViewPager viewPager; // 商品列表页面容器
	protected LinearLayout networkLayout; // 无网络
	public LoadingIndicator loadingView; // 加载页面
	public SlidingMenu slidingMenu;

	public TabPageIndicator tabIndicator;
	public GoodsPagerAdapter pagerAdapter; // 商品容器页面适配器
	CategoryMenuFragment menuFragment;

	/**
	 * Index of the tab to select. It comes from saved state, the channel reply or an intent
	 * action, and initContent and onNewIntent apply it.
	 */
	public int chooseItem = 0; // 选中的tab
	/**
	 * Set in findViews from a measured sample tab label and also sent along with the channel
	 * request.
	 */
	private int indicatorHeight = 0; // viewpager indicator的高度
	private int navigationHeight = 0; // 主界面顶部导航的高度
	/**
	 * Static, so it is shared by every instance. onResume sets it while no adapter exists, and
	 * initContent clears it after reapplying the current position.
	 */
	public static boolean isAdapterEmpty = false;

	View guideView;
	private ImageView homePageGuide;
	private ImageView guideConfirm;
	private LinearLayout homeContentLayout;
	private LoadingView channelLoadingView;
	private RelativeLayout navigationLayout;

	/**
	 * Once true, the saved or action-chosen tab is kept, and the default tab in the channel reply
	 * no longer overrides chooseItem.
	 */
	boolean isFromAction = false; // 是否来自Action启动

	private int subLocationType;

	private List<CatagoryXmlInfoBean> categories = new ArrayList<CatagoryXmlInfoBean>();
	private String action;
	List<ChannelListBean> channelList = null;

	/**
	 * Makes the next onResume skip the channel-visit record. That onResume then clears the flag.
	 */
	private boolean isActionLaunch = false;

	/**
	 * Time of the last back press that showed the exit toast, used to detect a second press within
	 * 2000 ms.
	 */
	private long lastBackPressTime = 0L;

	/**
	 * Static reference to the handler of the most recently created instance, assigned in onCreate.
	 */
	public static Handler sHandler;

	public Handler handler = new ChannelHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// 启动HomeActivity的时候关闭图片闪现Activity
		closeWelcomeActivity();
		// A restored instance counts as action-started, so the tab saved in onSaveInstanceState
		// wins over the server's default tab.
		if (savedInstanceState != null) {
			isFromAction = true;
			chooseItem = savedInstanceState.getInt("chooseItem", 0);
			LogUtil.debug(tag, "onCreate->" + " chooseItem:" + chooseItem);
		}
		LogUtil.info(tag, "onCreate");

		setContentView(R.layout.activity_home);

		// An empty category cache starts AppUpdateHelper here. syncCategories later reads the same
		// Huimai365Application.categoryList.
		if (Huimai365Application.categoryList == null || Huimai365Application.categoryList.size() == 0) {
			// 预缓存商品分类
			AppUpdateHelper.getInstance(getApplicationContext()).update();
		}

		initSlidingMenu();
		// findViews must run before the network check, the channel request and bindClickListeners.
		// These use networkLayout, channelLoadingView, indicatorHeight and the button views that
		// it fills in.
		findViews();

		// 检查是否有更新
		checkUpdate();

		// 请求频道列表数据，该方法为异步
		if (checkNetworkVisibility()) {
			requestChannelList();
		}

		// 绑定事件
		bindClickListeners();

		sHandler = handler;

		showLoadingView();

		// 输出个推Clientid
		LogUtil.info(tag, "个推Cliendid：" + PushManager.getInstance().getClientid(this));
		// 设置异常捕捉器
		Thread.setDefaultUncaughtExceptionHandler(CrashHandler.getInstance(this.getApplicationContext()));

	}

	/**
	 * 初始化侧滑菜单
	 */
	private void initSlidingMenu() {
		// The menu attaches to the whole window, and full-screen swiping opens it until
		// initContent switches touch mode to none.
		slidingMenu = new SlidingMenu(this);
		slidingMenu.attachToActivity(this, SlidingMenu.SLIDING_WINDOW);
		menuFragment = new CategoryMenuFragment();
		slidingMenu.setTouchModeAbove(SlidingMenu.TOUCHMODE_FULLSCREEN);
		slidingMenu.setMode(SlidingMenu.LEFT);
		slidingMenu.setBehindOffsetRes(R.dimen.slidingmenu_offset);
		slidingMenu.setFadeDegree(0.0f);
		slidingMenu.setBehindScrollScale(0.25f);
		slidingMenu.setBehindCanvasTransformer(new BehindCanvasTransformer(this));
		slidingMenu.setAboveCanvasTransformer(new AboveCanvasTransformer(this));
		// setMenu installs the front_menu layout, which the following transaction targets by
		// R.id.front_menu to host CategoryMenuFragment.
		slidingMenu.setMenu(R.layout.front_menu);
		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		transaction.replace(R.id.front_menu, menuFragment);
		transaction.commit();
		slidingMenu.setOnOpenedListener(this);
		slidingMenu.setOnOpenListener(this);
		slidingMenu.setOnClosedListener(this);
	}

	private void checkUpdate() {
		PerformanceTracer.getInstance().record(tag + "checkUpdate");
		new UpdateCheckTask(this, this).check();
	}

	private void bindClickListeners() {
		menuButton.setOnClickListener(new MenuButtonClick(this));
		searchButton.setOnClickListener(new SearchButtonClick(this));
		guideView.setOnClickListener(new GuideViewClick(this));
	}

	/**
	 * 更具数据初始化页面。
	 */
	private void initContent() {
		PerformanceTracer.getInstance().record(tag + "initContent");
		
			getSupportFragmentManager();
			// The adapter is built only once. Later calls reuse the one made with the first
			// channelList and only call loadData again.
			if (this.pagerAdapter == null) {
				this.pagerAdapter = new GoodsPagerAdapter(this, channelList);
			}
			this.pagerAdapter.loadData();
			// The offscreen limit equals the page count, so every channel page stays alive when it
			// is off screen.
			viewPager.setOffscreenPageLimit(this.pagerAdapter.getCount());
			viewPager.setAdapter(this.pagerAdapter);
			// After the pager is bound, swipes on the content no longer open the menu, so
			// horizontal drags reach the ViewPager.
			this.slidingMenu.setTouchModeAbove(SlidingMenu.TOUCHMODE_NONE);

			tabIndicator.setBackgroundColor(this.getResources().getColor(R.color.transparent));
			tabIndicator.setViewPager(viewPager);
			tabIndicator.setOnPageChangeListener(this.pagerAdapter.pageChangeListener);

			// 根据启动Action确定选中的频道
			handleIntentAction();
			
			tabIndicator.setCurrentItem(chooseItem);

			// Covers an onResume that ran before any adapter existed: the current position is
			// applied now, once, and the flag is reset.
			if (isAdapterEmpty) {
				isAdapterEmpty = false;
				pagerAdapter.setCurrentPosition(pagerAdapter.getCurrentPosition());
			}
		
	}

	private void syncCategories() {
		// With an empty cache the method returns and leaves categories and the menu unchanged.
		if (Huimai365Application.categoryList == null || Huimai365Application.categoryList.size() == 0) {
			return;
		}
		loadCategories();
	}

	private void updateMenuCategories() {
		// The category adapter is created only while the fragment reports needsSetup. After that
		// only the loading and list visibility change.
		if (menuFragment.needsSetup()) {
			CategoryAdapter adapter = new CategoryAdapter(HomeActivity.this, categories);
			menuFragment.setCategories(this.categories);
			menuFragment.setAdapter(adapter);
		}
		menuFragment.setLoadingVisibility(View.INVISIBLE);
		menuFragment.setListVisibility(View.VISIBLE);
	}

	private void loadCategories() {
		// categories now refers to the shared application list itself, so later changes to that
		// list show up here.
		categories = Huimai365Application.categoryList;
		updateMenuCategories();
		menuFragment.setLoadingVisibility(View.INVISIBLE);
		menuFragment.setListVisibility(View.VISIBLE);
	}

	private void findViews() {
		PerformanceTracer.getInstance().record(tag + "findView");
		networkLayout = (LinearLayout) findViewById(R.id.network_layout_id);
		// 点击重试
		networkLayout.setOnClickListener(this.networkClickListener);
		viewPager = (ViewPager) findViewById(R.id.viewpager);
		tabIndicator = (TabPageIndicator) findViewById(R.id.indicator);

		menuButton = (ImageView) findViewById(R.id.iv_menu_btn_id);
		searchButton = (ImageView) findViewById(R.id.iv_search_btn_id);

		guideView = findViewById(R.id.guide_view_id);
		homePageGuide = (ImageView) findViewById(R.id.home_page_guide_id);
		guideConfirm = (ImageView) findViewById(R.id.guide_confirm_id);
		homeContentLayout = (LinearLayout) findViewById(R.id.ll_home_content_id);

		// The tab height comes from measuring an unattached 16sp label with 10dp top and bottom
		// padding. For example, at density 3.0, p is 30px, so the height is the text line height
		// plus 60px.
		TextView txt = new TextView(HomeActivity.this);
		txt.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
		int p = DensityUtil.dpToPx(HomeActivity.this, 10);
		txt.setPadding(0, p, 0, p);
		ViewUtil.measureView(txt);
		indicatorHeight = txt.getMeasuredHeight();
		LogUtil.debug(tag, "mIndicatorHeight : " + indicatorHeight);
		// The cast requires the indicator's parent to be a LinearLayout, or it throws
		// ClassCastException.
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tabIndicator.getLayoutParams();
		params.height = indicatorHeight;
		tabIndicator.setLayoutParams(params);

		navigationLayout = (RelativeLayout) findViewById(R.id.rl_navigation_id);
		ViewUtil.measureView(navigationLayout);
		navigationHeight = navigationLayout.getMeasuredHeight();

		// This view must exist before requestChannelList, which calls show on it.
		channelLoadingView = new LoadingView(this);

	}

	/**
	 * Returns whether a connection exists and shows the no-network layout only when there is none.
	 */
	private boolean checkNetworkVisibility() {
		boolean isNetworkOk = false;
		if (NetworkUtil.isConnected(HomeActivity.this)) {
			networkLayout.setVisibility(View.GONE);
			isNetworkOk = true;
		} else {
			networkLayout.setVisibility(View.VISIBLE);
		}
		return isNetworkOk;
	}
	

	@Override
	public void hideLoadingView() {
		// Does nothing while loadingView is null.
		if (loadingView != null) {
			loadingView.clearAnimation();
			loadingView.setVisibility(View.GONE);
		}
	}

	public void openSeckill() {
		Intent intent = new Intent(HomeActivity.this, SeckillChannelActivity.class);
		startActivity(intent);
	}

	/**
	 * 关闭闪现页面
	 */
	public void closeWelcomeActivity() {
		try {
			// Finds the welcome screen in the shared activity stack, finishes it and drops it from
			// the stack so the stack no longer holds it.
			if (BaseActivity.activityStack != null) {
				Activity as = HomeActivity.this
						.findActivityByName(WelcomeActivity.class.getName());
				if (as != null) {
					as.finish();
					BaseActivity.activityStack.remove(as);
				}
			}
		} catch (Exception e) {
			// 安全删除活动列表中的welcomeActivity不抛异常
		}
	}

	/**
	 * 执行方法获取频道数据，该方法为异步
	 */
	public void requestChannelList() {
		PerformanceTracer.getInstance().record(tag + "getChannelList");
		channelLoadingView.show();
		ChannelRequest request=new ChannelRequest();
		// indicatorHeight is passed with the request, and the reply is matched in
		// onEventMainThread by the tag "tag_get_channel33".
		request.get33ListInfo( HomeActivity.this,null, addRequestTag("tag_get_channel33"),indicatorHeight);
	}

	/**
	 * Field initializers run before onCreate, so this listener already exists when findViews
	 * attaches it to networkLayout.
	 */
	private View.OnClickListener networkClickListener = new NetworkRetryClick(this);


	@Override
	public void onBackPressed() {
		// Back first closes an open menu. Otherwise two presses within 2000 ms exit: a press at
		// 10000 ms shows the toast, a press at 11500 ms (gap 1500) exits, and one at 12500 ms (gap
		// 2500) only shows the toast again.
		if (this.slidingMenu.isMenuShowing()) {
			this.slidingMenu.toggle();
		} else {
			if (System.currentTimeMillis() - lastBackPressTime > 2000) {
				lastBackPressTime = System.currentTimeMillis();
				ToastUtil.show(this, "再按一次退出乐淘汇");
			} else {
				ToastUtil.cancel();
				exitApp();
				PageTracker.onEvent(this, "close", "close");
			}
		}
	}

	/**
	 * 退出应用程序
	 */
	final void exitApp() {
		// super.onBackPressed finishes this screen. Then the proxy stops and the exit is written
		// to the database.
		super.onBackPressed();
		Proxy.stop();
		(Database.getInstance(getApplicationContext())).markExit(Database.MessageType.exitType());
	}

	@Override
	protected void onEventMainThread(MessageBean messageBean) {
		super.onEventMainThread(messageBean);
		// Replies with other tags pass through to the base class only.
		if ("tag_get_channel33".equals(messageBean.getTag())) {
			ChannelBean channelBean = null;
			if (messageBean.getStatus() == MessageBean.RequestStatus.REQUEST_OK) {
				// 请求成功，则缓存避免下次不能及时获取。
				SharedPreferencesUtil.put(HomeActivity.this, "operate_record_name", "share_channel_key", messageBean.getInfo());
				channelBean = (ChannelBean) messageBean.getObj();
				channelList = channelBean.getList();
				applyFloatWindowInfo(channelBean);
			} else {
				// 判断缓存数据是否存在，存在则使用。
				String cacheChannelJson=(String)SharedPreferencesUtil.get(HomeActivity.this, "operate_record_name", "share_channel_key", String.class);
				LogUtil.info(tag +"channel cache",cacheChannelJson);
				// With no cache, channelBean stays null and channelList keeps its earlier value,
				// which is null on first launch. An empty list then leads to the error toast
				// below.
				if (cacheChannelJson != null) {
					channelBean = JsonUtil.fromJson(cacheChannelJson, ChannelBean.class);
					channelList = channelBean.getList();
					applyFloatWindowInfo(channelBean);
				} else {
					channelBean = null;
				}
			}

			// The server's default tab applies only when neither saved state nor an action has
			// already picked one.
			if (!isFromAction && channelBean != null) {
				chooseItem = channelBean.getChooseItem();
			}

			if(channelLoadingView != null){
				channelLoadingView.hide();
			}
			if (!AccessValueUtils.verifyNullOrEmptyList(channelList)) {
				// action is only assigned in handleIntentAction, so this mapping applies when that
				// method ran earlier, for example from onNewIntent.
				if (this.action != null && "com.selvivik.HomeActivity.h5_action_fragment_page".equals(this.action)) {
					selectChannelPosition(channelList);
				}
				initContent();
				homeContentLayout.setVisibility(View.VISIBLE);
			} else {
				ToastUtil.show(this, messageBean.getErrorMsg());
			}
		}
	}

	private void applyFloatWindowInfo(ChannelBean channelBean) {
		if (channelBean != null) {
			try {
				DynPicBean dynPicBean = channelBean.getDynPic();
				if (dynPicBean != null) {
					SharedPreferences preferences = SharedPreferencesUtil.getPreferences(HomeActivity.this, "float_window_info");

					// Missing URLs are stored as empty strings. The three menu icons go to
					// sp_left_url, sp_center_url and sp_right_url in float_window_info.
					String my_url = dynPicBean.getUnselPic5() != null ? dynPicBean.getUnselPic5() : "";
					String collection_url = dynPicBean.getUnselPic3() != null ? dynPicBean.getUnselPic3() : "";
					String shoppingCar_url = dynPicBean.getUnselPic4() != null ? dynPicBean.getUnselPic4() : "";
					String night_url = dynPicBean.getNightUrl() != null ? dynPicBean.getNightUrl() : "";
					String daytime_url = dynPicBean.getDaytimeUrl() != null ? dynPicBean.getDaytimeUrl() : "";
					loadDayNightImage(daytime_url, night_url);
					// 保存浮层信息
					SharedPreferences.Editor editor = preferences.edit();
					editor.putString("sp_left_url", my_url);
					editor.putString("sp_center_url", collection_url);
					editor.putString("sp_right_url", shoppingCar_url);
					editor.commit();
				}
			} catch (Exception e) {

			}
		}
	}

	private void loadDayNightImage(String dayUrl, String nightUrl) {
		// 判断当前是白天还是夜晚
		if (TimeUtils.isDaytime(System.currentTimeMillis())) {
			// In daytime nightUrl is overwritten with dayUrl, so from here on it holds the URL for
			// the current period.
			nightUrl = dayUrl;
		}
		// A non-empty URL is loaded through ImageLoader. Otherwise the day or night runnable is
		// posted, chosen by the time of day.
		if (nightUrl != null && nightUrl.length() != 0) {
			ImageLoader.getInstance().loadImage(nightUrl, new LaunchImageCallback(this));
		} else if (TimeUtils.isDaytime(System.currentTimeMillis())) {
			handler.post(new DayLaunchRunnable(this));
		} else {
			handler.post(new NightLaunchRunnable(this));
		}
	}

	private void selectChannelPosition(List<ChannelListBean> channels) {
		// Finds the first channel whose id, read as an integer, equals subLocationType. For ids
		// 12, 30, 45 and subLocationType 30, chooseItem becomes 1. With no match chooseItem stays
		// as it was.
		if (channels == null || channels.isEmpty()) {
			return;
		}
		for (int i = 0; i < channels.size(); i++) {
			if (Integer.valueOf(channels.get(i).getId()).intValue() == subLocationType) {
				chooseItem = i;
				return;
			}
		}
	}

	private void handleIntentAction() {
		Intent intent = getIntent();
		if (intent != null) {
			action = intent.getAction();
			// subLocation_type defaults to 0. Depending on the action it is a channel id or a
			// category index.
			subLocationType = intent.getIntExtra("subLocation_type", 0);
			LogUtil.info(tag, "subLocation_type:" + subLocationType);
			LogUtil.info(tag, "action:" + action);

			// Tab actions set chooseItem and both flags. Screen actions start another activity,
			// and most record a visit with BuyFromUtil using 1 and "8001".
			if ("com.selvivik.HomeActivity.tv_live".equals(action)) {
				this.isFromAction = true;
				this.isActionLaunch = true;
				this.chooseItem = GoodsPagerAdapter.TV_LIVE;
			} else if ("com.selvivik.HomeActivity.h5_action_fragment_page".equals(action)) {
				this.isFromAction = true;
				this.isActionLaunch = true;
				// Before the channel list arrives, this mapping is left to onEventMainThread.
				if (channelList != null ) {
					selectChannelPosition(channelList);
				}
			} else if ("com.selvivik.HomeActivity.to_comprehensive_page".equals(action)) {
				// 跳转至综合
				this.isFromAction = true;
				this.isActionLaunch = true;
				this.chooseItem = GoodsPagerAdapter.COMPREHENSIVE;
			} else if ("com.selvivik.HomeActivity.last_crazy_buy_page".equals(action)) {
				// 跳转至疯狂抢购
				this.isFromAction = true;
				this.isActionLaunch = true;
				this.chooseItem = GoodsPagerAdapter.LAST_CRAZY_BUY;
			} else if ("com.selvivik.HomeActivity.coming_sale_page".equals(action)) {
				// 跳转至即将公卖
				this.isFromAction = true;
				this.isActionLaunch = true;
				this.chooseItem = GoodsPagerAdapter.COMING_SALE;
			} else if ("com.selvivik.HomeActivity.today_new_goods_page".equals(action)) {
				// 跳转至今日上新
				this.isFromAction = true;
				this.isActionLaunch = true;
				this.chooseItem = GoodsPagerAdapter.TODAY_NEW_GOODS;
			} else if ("com.selvivik.HomeActivity.free_tax_makeup_page".equals(action)) {
				// 跳转至免税补仓
				this.isFromAction = true;
				this.isActionLaunch = true;
				this.chooseItem = GoodsPagerAdapter.FREE_TAX_MAKEUP;
			} else if ("com.selvivik.HomeActivity.supermarket_page".equals(action)) {
				// 跳转至超市
				this.isFromAction = true;
				this.isActionLaunch = true;
				this.chooseItem = GoodsPagerAdapter.SUPERMARKET;
			} else if ("com.selvivik.HomeActivity.household_page".equals(action)) {
				// 跳转至日用家居
				this.isFromAction = true;
				this.isActionLaunch = true;
				this.chooseItem = GoodsPagerAdapter.HOUSEHOLD;
			} else if ("com.selvivik.HomeActivity.mother_child_page".equals(action)) {
				// 跳转至母婴
				this.isFromAction = true;
				this.isActionLaunch = true;
				this.chooseItem = GoodsPagerAdapter.MOTHER_CHILD;
			} else if ("com.selvivik.HomeActivity.player".equals(action)) {
				// 跳转至TVplayer
				this.isFromAction = true;
				this.isActionLaunch = true;
				this.chooseItem = GoodsPagerAdapter.TV_LIVE;
				// Selects the TV live tab and also starts the player with the incoming goodsId.
				openPlayer(intent);
			} else if ("com.selvivik.HomeActivity.tv_live_list_page".equals(action)) {
				// 跳转至TV Live 列表
				this.isFromAction = true;
				this.isActionLaunch = true;
				this.chooseItem = GoodsPagerAdapter.TV_LIVE;
				openTvLiveList();
				BuyFromUtil.record(this, 1, "8001");
			} else if ("com.selvivik.HomeActivity.user_center_page".equals(action)) {
				// 跳转至用户中心
				openUserCenter();
			} else if ("com.selvivik.HomeActivity.product_classify_page".equals(action)) {
				// 跳转至商品分类
				openProductClassify(intent);
				BuyFromUtil.record(this, 1, "8001");
			} else if ("com.selvivik.HomeActivity.product_detail".equals(action)) {
				// 跳转至商品详情
				openProductDetail(intent);
				BuyFromUtil.record(this, 1, "8001");
			} else if ("com.selvivik.HomeActivity.brand_detail_page".equals(action)) {
				// 跳转至品牌
				openBrandDetail(intent);
				BuyFromUtil.record(this, 1, "8001");
			} else if ("com.selvivik.HomeActivity.sub_brand_list_page".equals(action)) {
				// 跳转至子品牌列表
				openSubBrandList(intent);
				BuyFromUtil.record(this, 1, "8001");
			} else if ("com.selvivik.HomeActivity.h5_action_activity_page".equals(action)) {
				// 活动页，跳转至H5
				openH5Activity(intent);
				BuyFromUtil.record(this, 1, "8001");
			} else if ("com.selvivik.HomeActivity.local_h5_page".equals(action)) {
				openLocalH5(intent);
				BuyFromUtil.record(this, 1, "8001");
			} else if ("com.selvivik.HomeActivity.ugo_notify".equals(action)) {
				openUgoNotify(intent);
			} else if ("com.selvivik.HomeActivity.seckill_page".equals(action)) {
				openSeckill();
				BuyFromUtil.record(this, 1, "8001");
			}

		}
	}

	private void openUgoNotify(Intent intent) {
		// The key contains a space, and a missing value is forwarded as 0.
		long receiveTime = intent.getLongExtra("receive time", 0);

		Intent senderIntent = new Intent(this, UgoNotifyMessageDetailActivtiy.class);
		senderIntent.putExtra("receive time", receiveTime);
		startActivity(senderIntent);
	}

	private void openTvLiveList() {
		Intent Intent = new Intent();
		Intent.setClass(HomeActivity.this, TVListActivity.class);
		startActivity(Intent);
	}

	private void openUserCenter() {
		Intent Intent = new Intent();
		Intent.setClass(HomeActivity.this, UserCenterActivity.class);
		startActivity(Intent);
	}

	private void openProductClassify(Intent intent) {
		// Here subLocationType is used as an index into the category list, not as an id.
		int item = this.subLocationType;
		ArrayList<CatagoryXmlInfoBean> level3Data;
		CatagoryXmlInfoBean catagoryXmlInfoBean;
		categories = Huimai365Application.categoryList;
		// The upper bound includes the last category: with 5 categories, items 0 to 4 open.
		if (null != categories && item < categories.size()) {
			catagoryXmlInfoBean = categories.get(item);
			level3Data = categories.get(item).getCats2();
			Intent Intent = new Intent();
			Bundle bundle = new Bundle();
			bundle.putSerializable("LEVEL3_DATA", level3Data);
			bundle.putSerializable("CATAGORY_XML_INFO", catagoryXmlInfoBean);
			bundle.putInt("CURRENT_ITEM", 0);
			Intent.putExtras(bundle);
			Intent.setClass(HomeActivity.this, ProductClassifyActivity.class);
			startActivity(Intent);
		}
	}

	private void openBrandDetail(Intent intent) {
		Intent Intent = new Intent(HomeActivity.this, BrandGoodsActivity.class);
		Intent.putExtra("brandId", intent.getStringExtra("brandId"));
		Intent.putExtra("brandTitle", intent.getStringExtra("brandTitle"));
		startActivity(Intent);
	}

	private void openSubBrandList(Intent intent) {
		Intent Intent = new Intent(HomeActivity.this, BrandActivity.class);
		Intent.putExtra("brandId", intent.getStringExtra("brandId"));
		Intent.putExtra("brandTitle", intent.getStringExtra("brandTitle"));
		startActivity(Intent);
	}

	private void openProductDetail(Intent intent) {
		// Nothing opens when the extra is missing.
		GoodsSummaryInfo goodsSummaryInfo = (GoodsSummaryInfo) intent.getSerializableExtra("goodsSummaryInfo");
		if (null != goodsSummaryInfo) {
			GoodsNavigator.openGoodsDetail(this, goodsSummaryInfo.getGoodsId());
		}
	}

	private void openH5Activity(Intent intent) {
		Intent Intent = new Intent(HomeActivity.this, SeoWebActivity.class);
		Intent.putExtra("url", intent.getStringExtra("url"));
		startActivity(Intent);
	}

	private void openLocalH5(Intent intent) {
		Intent Intent = new Intent(HomeActivity.this, LocalH5Activity.class);
		Intent.putExtra("channelId", intent.getStringExtra("channelId"));
		startActivity(Intent);
	}

	private void openPlayer(Intent intent) {
		Intent Intent = new Intent();
		Intent.setClass(HomeActivity.this, BPlayerActivity.class);
		Intent.putExtra("goodsId", intent.getStringExtra("goodsId"));
		startActivity(Intent);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		LogUtil.info(tag, "onNewIntent");
		// setIntent is needed because handleIntentAction reads getIntent, which would otherwise
		// still return the launch intent.
		setIntent(intent);

		handleIntentAction();
		if (slidingMenu != null && slidingMenu.isMenuShowing()) {
			// While the menu is open, tab selection is left to the task posted 500 ms later.
			handler.postDelayed(new MenuCloseDelayTask(this), 500);
		} else {
			LogUtil.debug(tag, "onNewIntent chooseItem :" + chooseItem);
			// The tab switches only when an action chose it and channels are loaded. The pager is
			// bound first if initContent has not run yet.
			if (isFromAction && !AccessValueUtils.verifyNullOrEmptyList(channelList)) {
				boolean isBoundViewPager = tabIndicator.isBoundViewPager();
				if (!isBoundViewPager) {
					initContent();
				} 
				tabIndicator.setCurrentItem(chooseItem);
			} 

		}

	}

	@Override
	public void onClosed() {
		try {
			// Records the id of the channel at the current pager position. If channelList or
			// pagerAdapter is still null, the exception is caught and nothing is recorded.
			BuyFromUtil.record(this, 1, channelList.get(pagerAdapter.getCurrentPosition())
					.getId()
					+ "");
		} catch (Exception e) {

		}
	}

	@Override
	public void onOpen() {
		// Reloads categories from the application cache each time the menu starts to open.
		syncCategories();
		menuFragment.setCategories(categories);
	}

	@Override
	public void onOpened() {
		trackPageUmeng("menu_page");
		trackPageBaidu("菜单页面");
	}

	private void trackPageBaidu(String s) {
		// Start and end are sent back to back, so each call logs one page view with no dwell time.
		StatService.onPageStart(this, s);
		StatService.onPageEnd(this, s);
	}

	private void trackPageUmeng(String s) {
		MobclickAgent.onPageStart(s);
		TCAgent.onPageStart(this, s);
		MobclickAgent.onPageEnd(s);
		TCAgent.onPageEnd(this, s);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// While MessageState.skipPauseStatistics is set, the paused position is not recorded; onResume
		// clears the flag again.
		if (pagerAdapter != null && !MessageState.skipPauseStatistics) {
			pagerAdapter.setPausedPosition(pagerAdapter.getCurrentPosition());
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		MessageState.skipPauseStatistics = false;

		// Returning to a ready, non-action screen reapplies the current page and records that
		// channel. Any other case only clears isActionLaunch, so the next resume records again.
		if (pagerAdapter != null && !isAdapterEmpty && !isActionLaunch) {
			// 非第一次进入，且adapter不为空，且非action启动
			pagerAdapter.setCurrentPosition(pagerAdapter.getCurrentPosition());
			// 统计频道点击数
			if (channelList != null && !channelList.isEmpty()) {
				BuyFromUtil.record(this, 1, channelList.get(pagerAdapter.getCurrentPosition()).getId() + "");
			}
		} else {
			isActionLaunch = false;
		}
		LogUtil.info(tag, "BI统计" + "isAdapterEmpty=" + isAdapterEmpty + "," + "isAction=" + isActionLaunch);
		// With no adapter yet, the flag tells initContent to reapply the position once the pager
		// is bound.
		if (pagerAdapter == null) {
			isAdapterEmpty = true;
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		if (pagerAdapter != null) {
			// Saves the visible page, which onCreate reads back as chooseItem after a restore.
			outState.putInt("chooseItem", pagerAdapter.getCurrentPosition());
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		LogUtil.info(tag + "   onStart  方法被执行 ", "");
	}

}
