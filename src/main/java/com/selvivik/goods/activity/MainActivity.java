/*
 * Hosts the main screen: a left sliding category menu above a bottom bar of five tabs, each backed
 * by a fragment that is added to one container the first time it is needed and then only hidden or
 * shown. The static currentTab records the active tab and is read by switchTab, the back key, the
 * click handler and onNewIntent; tab 2 has no fragment of its own and reuses the home fragment on
 * its live channel. Bottom-bar icons can be replaced by image URLs kept in the "float_window_info"
 * preferences, which onChannelLoaded writes and loadFloatWindowInfo reads back. onCreate builds
 * the menu, views and icon sizes, then checks for updates and asks whether a pop-up advertisement
 * is due; the answer arrives in onEventMainThread.
 */
package com.selvivik.goods.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.google.gson.Gson;
import com.selvivik.R;
import com.selvivik.base.activity.BaseActivity;
import com.selvivik.base.activity.BaseTabActivity;
import com.selvivik.stats.PageTracker;
import com.selvivik.db.Database;
import com.selvivik.db.ShopCartDao;
import com.selvivik.compere.bean.AdvertisementBean;
import com.selvivik.compere.bean.AdvertisementLaunchBean;
import com.selvivik.compere.bean.CatagoryXmlInfoBean;
import com.selvivik.compere.bean.ChannelBean;
import com.selvivik.compere.bean.DynPicBean;
import com.selvivik.compere.bean.MessageBean;
import com.selvivik.compere.request.AdvertisementRequest;
import com.selvivik.compere.utils.AccessValueUtils;
import com.selvivik.util.AppConstants;
import com.selvivik.util.BuyFromUtil;
import com.selvivik.util.AppUpdateHelper;
import com.selvivik.util.DensityUtil;
import com.selvivik.util.ImageDisplayUtil;
import com.selvivik.util.LogUtil;
import com.selvivik.util.PerformanceTracer;
import com.selvivik.util.PrefsUtil;
import com.selvivik.util.ScreenUtil;
import com.selvivik.util.ScreenUtils;
import com.selvivik.util.TimeUtils;
import com.selvivik.util.ToastUtil;
import com.selvivik.goods.adapter.CategoryMenuAdapter;
import com.selvivik.goods.adapter.HomePagerAdapter;
import com.selvivik.goods.fragment.CategoryMenuFragment;
import com.selvivik.goods.fragment.HomeFragment;
import com.selvivik.goods.dialog.PopAdvertisementDialog;
import com.selvivik.launch.activity.WelcomeActivity;
import com.selvivik.launch.application.Huimai365Application;
import com.selvivik.order.fragment.ShoppingCartFragment;
import com.selvivik.usercenter.activity.UserLoginActivity;
import com.selvivik.usercenter.fragment.AttentionFragment;
import com.selvivik.usercenter.fragment.UserCenterFragment;
import com.selvivik.widget.CategoryPickerDialog;
import com.selvivik.widget.DragableButton;
import com.selvivik.widget.LoadMoreController;
import com.selvivik.widget.ViewDecorator;
import com.selvivik.widget.ProgressDialog;
import com.igexin.sdk.PushManager;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.mato.sdk.proxy.Proxy;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.tendcloud.tenddata.TCAgent;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 首页，当前所在Tab页面见 {@link MainActivity#currentTab}；
 * 
 * 1.侧滑菜单，商品分类列表；
 * 
 * 2.底部菜单栏：1、首页；2、user go；3、我的关注；4、购物车；5、个人中心；
 */
public class MainActivity extends BaseTabActivity implements View.OnClickListener,
	SlidingMenu.OnClosedListener, SlidingMenu.OnOpenListener, SlidingMenu.OnOpenedListener {
    
    /**
     * When true, every switch to tab 1 makes homeFragment request its channel list again; no shown
     * code resets it to false.
     */
    public boolean needRefresh;

    public static boolean sFlag = false;

    /**
     * Static, so the value outlives an instance and is shared by all of them. It is written only
     * by switchTab and setCurrentTab. switchTab reads the old value before it changes it, both to
     * reset the old icon and to decide whether the home page must be hidden.
     */
    public static int currentTab = 1;// 1、首页；2、user go；3、我的关注；4、购物车；5、个人中心；
    
    /**
     * Created in initSlidingMenu and placed in the menu layout; onOpen gives it menuCallback each
     * time the menu opens.
     */
    CategoryMenuFragment menuFragment; // 侧滑菜单

    /**
     * Must be set before initViews runs, because initViews ends with switchTab(1), which begins a
     * transaction from this manager.
     */
    private FragmentManager fragmentManager;

    /**
     * Each tab fragment stays null until its tab is first selected; after that the same instance
     * is kept and only hidden or shown.
     */
    HomeFragment homeFragment;
	private ShoppingCartFragment orderFragment;
	private UserCenterFragment userCenterFragment;
	private AttentionFragment attentionFragment;

    private CategoryPickerDialog floatWindow; // 分类悬浮标
    
    private PopAdvertisementDialog popupDialog;// 弹出窗

    private ImageView homeIcon, ugoIcon, attentionIcon, cartIcon, userIcon;
    
    /**
     * An empty string means the tab uses its built-in drawable; updateBottomMenuIcons swaps
     * drawables only for tabs whose URL is empty, so remote images are never overwritten.
     */
    private String ugoUrl, homeUrl, cartUrl, userUrl; // 底部浮窗图标链接地址
    String attentionUrl;
	private View guideView; //用户新手引导浮层
	private ImageView homeGuideImage; //用户新手引导浮层页面
	private ImageView guideConfirmImage; //解锁按钮状态
    
    private TextView cartCountText; // 购物车商品数量
    
	ImageView activityIcon; //我的关注按钮上方图标
    
    /**
     * Computed once in resizeBottomIcons and applied to all five bottom icons.
     */
    private int itemWidth;
    private int itemHeight;

    public SlidingMenu slidingMenu;  // 菜单

    public ProgressDialog progressDialog;
    public String pushType = null;
    public AdvertisementBean advertisement;

    public List<CatagoryXmlInfoBean> categories = new ArrayList<CatagoryXmlInfoBean>();

    /**
     * Starting at 0 means the first back press on tabs 1 or 2 always shows the toast instead of
     * exiting.
     */
    private long lastBackPressTime = 0;
    public int topOffset = 0; // float window offset

    public int bottomOffset = 0; // float window offset

    public String logTag = "MainActivity";

	/**
	 * Assigned in onCreate to this instance's uiHandler and also stored on the application, so the
	 * most recently created MainActivity wins.
	 */
	public static Handler sMainHandler;
	public Handler uiHandler = new UiHandler(this);

	/**
	 * True while the home page has no pager adapter yet (see HomeFragment.onResume/initContent).
	 */
	public static boolean isAdapterEmpty = false;
	/**
	 * Replaced with a fresh PendingRefreshRunnable on every onStart.
	 */
	Runnable refreshPending;
	/**
	 * Together with navigationHeight, summed by getTitleBarHeight.
	 */
	public int indicatorHeight; // 首页频道标签高度
	public int navigationHeight; // 首页顶部导航高度
	public List<String> customUrls;
	public ViewDecorator decorator;
	public DragableButton dragableButton; // 首页悬浮广告按钮
	public AdvertisementBean advertInfo; // 悬浮广告
	public boolean headerOffset;
	/**
	 * Created lazily by getLoadMoreController so all home channel lists share one instance.
	 */
	private LoadMoreController loadMoreController;
	/**
	 * Found in initViews; setTabsVisible hides it with GONE, and getPopupAnchorView hands it out
	 * as the pop-up anchor.
	 */
	private View bottomMenu;

	/**
	 * 点击侧滑菜单中的分类，进入商品分类页面
	 */
	final CategoryMenuFragment.MenuListener menuCallback = new CategoryMenuFragment.MenuListener() {
		@Override
		public void onCategorySelected(int position) {
			// Ignores a position outside the current list. For example, with 3 categories a
			// position of 3 returns without opening anything.
			if (categories == null || position < 0 || position >= categories.size()) {
				return;
			}
			CatagoryXmlInfoBean category = categories.get(position);
			Intent intent = new Intent(MainActivity.this, ProductClassifyActivity.class);
			Bundle bundle = new Bundle();
			// The new screen gets the category's second-level list, the whole category, and a
			// start index of 0.
			bundle.putSerializable("LEVEL3_DATA", category.getCats2());
			bundle.putSerializable("CATAGORY_XML_INFO", category);
			bundle.putInt("CURRENT_ITEM", 0);
			intent.putExtras(bundle);
			startActivity(intent);
		}
	};
    
    // 软件升级检查
  	private void checkUpdate() {
  		// The trace key is logTag with the method name appended directly, giving
  		// "MainActivitycheckUpdate".
  		PerformanceTracer.getInstance().record(logTag + "checkUpdate");
  		new CheckUpdateTask(this, MainActivity.this).execute();
  	}

    /**
     * Hides every fragment created so far inside the caller's transaction. switchTab then shows
     * one fragment in the same transaction, so after the commit at most one is visible.
     */
    private void hideFragments(FragmentTransaction transaction) {
        if (orderFragment != null) {
            transaction.hide(orderFragment);
        }
        if (homeFragment != null) {
            transaction.hide(homeFragment);
        }
        if (userCenterFragment != null) {
            transaction.hide(userCenterFragment);
        }
		if (attentionFragment != null) {
			transaction.hide(attentionFragment);
		}
    }

    /**
     * 初始化主界面数据
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        
        // Order matters here: fragmentManager must exist before initViews calls switchTab, and
        // resizeBottomIcons must run after initViews, because it reads the layout params of icons
        // that initViews looks up.
        super.onCreate(savedInstanceState);
        
        // Finishes any welcome screen still on the shared activity stack before this screen's
        // content is set.
        finishWelcomeActivities();
        
        setContentView(R.layout.activity_main);
        
        fragmentManager = getSupportFragmentManager();
        
        // When the cached category list is null or empty, asks AppUpdateHelper to fetch it; the
        // sliding menu reads the cached list later, when it opens.
        if (Huimai365Application.categoryList == null || Huimai365Application.categoryList.size() == 0) {
            // 取侧边栏分类列表
			AppUpdateHelper.getInstance(getApplicationContext()).update();
        }
        
        // 初始化侧边栏控件
        initSlidingMenu();
        // 初始化界面显示
        initViews();
        // icon缩放
        resizeBottomIcons();
        
        checkUpdate();
        
        // Publishes this instance's handler both as the static sMainHandler and as the
        // application's mainHandler.
        sMainHandler = Huimai365Application.mainHandler = uiHandler;
        // 程序加载的时候查询是否需要弹出活动推广窗口
        requestPopAdvertisement();
    }
    
    /**
     * 关闭仍存在的欢迎界面
     */
    public void finishWelcomeActivities() {
        // Each pass looks up a welcome activity by class name, then finishes it and removes it
        // from the stack. Any exception is swallowed, so a failure here never stops onCreate.
        try {
            if (BaseActivity.activityStack != null) {
                for (int i = 0; i < BaseActivity.activityStack.size(); i++) {
                    Activity activity = findActivityByName(WelcomeActivity.class.getName());
                    if (activity != null) {
                        activity.finish();
                        BaseActivity.activityStack.remove(activity);
                    }
                }
            }
        } catch (Exception e) {
        }
    }
    
    /**
     * 显示设置的菜单分类
     */
    private void showMenuCategories() {
    	// Builds an adapter only when the fragment reports that it needs setup, so an existing
    	// adapter is kept. The column count of 4 and selection 0 are reapplied on every call.
    	if(menuFragment.needsSetup()){
    		CategoryMenuAdapter catagoryAdapter = new CategoryMenuAdapter(this, categories);
    		menuFragment.setCategories(categories);
    		menuFragment.setAdapter(catagoryAdapter);
    	}
    	menuFragment.setColumnCount(4);
    	menuFragment.setSelection(0);
    }
    
    /**
     * 使用缓存的分类数据刷新侧滑菜单
     */
    private void loadCategoriesAndShow(){
        // Points categories at the application's shared list, so menuCallback indexes the same
        // list the menu adapter shows.
        categories = Huimai365Application.categoryList;
		showMenuCategories();
		menuFragment.setColumnCount(4);
		menuFragment.setSelection(0);
	}
    
    /**
     * 加载白天黑夜首页开屏图片
     * @param brightImageUrl
     * @param darkImageUrl
     */
    private void loadLaunchImage(String brightImageUrl,String darkImageUrl){
		// Picks the day or night URL by the current time. If the chosen URL is null or empty, a
		// day or night runnable is posted instead. Otherwise the image is loaded asynchronously,
		// and LaunchImageCallback receives the result.
		String imageUrl = TimeUtils.isDaytime(System.currentTimeMillis()) ? brightImageUrl: darkImageUrl;
		
		if(imageUrl == null || imageUrl.length() == 0){
			if(TimeUtils.isDaytime(System.currentTimeMillis())){
				uiHandler.post(new DayLaunchRunnable(MainActivity.this));
			}else{
				uiHandler.post(new NightLaunchRunnable(MainActivity.this));
			}
			return;
		}
		
		// 加载背景图
		ImageLoader.getInstance().loadImage(imageUrl, new LaunchImageCallback(MainActivity.this));
    }
    

    /**
     * Runs in two steps. First the icon of the tab in currentTab goes back to its unselected
     * selector, then the icon of switchTo gets its selected drawable; each step applies only when
     * that tab has no custom URL. Example: currentTab 4 and switchTo 1, with cartUrl and homeUrl
     * empty, gives the cart its selector and home its "_s" image. Callers must call this before
     * currentTab changes.
     */
    private void updateBottomMenuIcons(int switchTo) {
        boolean urlExit = !TextUtils.isEmpty(homeUrl);
        int drawableId = R.drawable.selector_bottom_menu_home;
        int drawableIdSlected = R.drawable.icon_bottom_menu_home_s;
        if (MainActivity.currentTab == 1 && !urlExit) {
            homeIcon.setImageResource(drawableId);
        } else if (MainActivity.currentTab == 3 && TextUtils.isEmpty(attentionUrl)) {
            attentionIcon.setImageResource(R.drawable.selector_bottom_menu_attention);
        } else if (MainActivity.currentTab == 4 && TextUtils.isEmpty(cartUrl)) {
            cartIcon.setImageResource(R.drawable.selector_bottom_menu_shopping_cart);
        } else if (MainActivity.currentTab == 5 && TextUtils.isEmpty(userUrl)) {
            userIcon.setImageResource(R.drawable.selector_bottom_menu_user);
        } else if (MainActivity.currentTab == 2 && TextUtils.isEmpty(ugoUrl)) {
            ugoIcon.setImageResource(R.drawable.selector_bottom_menu_ugo);
        }
        if (switchTo == 1 && !urlExit) {
            homeIcon.setImageResource(drawableIdSlected);
        } else if (switchTo == 3 && TextUtils.isEmpty(attentionUrl)) {
            attentionIcon.setImageResource(R.drawable.icon_bottom_menu_attention_s);
        } else if (switchTo == 4 && TextUtils.isEmpty(cartUrl)) {
            cartIcon.setImageResource(R.drawable.icon_bottom_menu_shopping_cart_s);
        } else if (switchTo == 5 && TextUtils.isEmpty(userUrl)) {
            userIcon.setImageResource(R.drawable.icon_bottom_menu_user_s);
        } else if (switchTo == 2 && TextUtils.isEmpty(ugoUrl)) {
            ugoIcon.setImageResource(R.drawable.icon_bottom_menu_ugo_s);
        }
    }
    
    /**
     * Sends a page start and a page end back to back, so the page is logged as one visit with no
     * duration.
     */
    private void statPageBaidu(String statPage){
    	StatService.onPageStart(this, statPage);
		StatService.onPageEnd(this, statPage);
    }
    
    /**
     * Sends the same back-to-back start and end to two other analytics agents.
     */
    private void statPageUmeng(String statPage){
    	MobclickAgent.onPageStart(statPage);
		TCAgent.onPageStart(this, statPage);
		MobclickAgent.onPageEnd(statPage);
		TCAgent.onPageEnd(this, statPage);
    }

	/**
	 * Every bottom icon, the guide overlay and the attention activity icon share this activity as
	 * click listener; onClick tells them apart by view id.
	 */
	private void initViews() {
    	// 新手指导浮层
    	guideView = findViewById(R.id.guide_view_id);
    	guideView.setOnClickListener(this);
    	// 主页新手指导
    	homeGuideImage = (ImageView) findViewById(R.id.home_page_guide_id);
    	// 解锁新手指导浮层
    	guideConfirmImage = (ImageView) findViewById(R.id.guide_confirm_id);
    	
    	// 我的关注上方图标
    	activityIcon = (ImageView) findViewById(R.id.home_activity_icon);
    	activityIcon.setOnClickListener(this);
    	// 首页图标
        homeIcon = (ImageView) findViewById(R.id.iv_home);
        homeIcon.setOnClickListener(this);
        // user go图标
        ugoIcon = (ImageView) findViewById(R.id.iv_ugo);
        ugoIcon.setOnClickListener(this);
     	// 我的关注图标
        attentionIcon = (ImageView) findViewById(R.id.iv_attention);
        attentionIcon.setOnClickListener(this);
        // 购物车图标
        cartIcon = (ImageView) findViewById(R.id.iv_shopping_cart);
        cartIcon.setOnClickListener(this);
        
        // 显示购物车中商品数量
        cartCountText = (TextView) findViewById(R.id.tv_shoppingcart_count);
        bottomMenu = findViewById(R.id.ll_bottom_menu);
        // user center图标
        userIcon = (ImageView) findViewById(R.id.iv_user);
        userIcon.setOnClickListener(this);

        // 设置底部按钮图标
        loadFloatWindowInfo();
        // Runs after loadFloatWindowInfo so the custom URLs are known when updateBottomMenuIcons
        // decides which drawables to replace.
        switchTab(1); // 默认进入首页
    }
    
    /**
     * Each icon gets one fifth of the screen width, with its height at a 117:144 ratio and capped
     * at 50dp; a capped height recomputes the width at the same ratio. Example: on a 1080px screen
     * the width is 216 and the height 216*117/144 = 175. If 50dp is 150px, the height becomes 150
     * and the width 150*144/117 = 184. Integer division truncates.
     */
    private void resizeBottomIcons(){
    	itemWidth = ScreenUtils.getScreenWidth(this); // 整个屏幕宽度
        itemWidth = itemWidth / 5; // 每个项所占屏幕宽度
        itemHeight = itemWidth * 117 / 144; // 项高度
        
        int DPHeight = DensityUtil.dip2px(this, 50.0F); // 项高度上限50dp
        if (itemHeight > DPHeight) {
        	itemHeight = DPHeight;
        	itemWidth = itemHeight * 144 / 117;
        }
        RelativeLayout.LayoutParams params = (android.widget.RelativeLayout.LayoutParams) homeIcon.getLayoutParams();
        params.width = itemWidth;
        params.height = itemHeight;
        homeIcon.setLayoutParams(params);

        RelativeLayout.LayoutParams ugoParams = (android.widget.RelativeLayout.LayoutParams) ugoIcon.getLayoutParams();
        ugoParams.width = itemWidth;
        ugoParams.height = itemHeight;
        ugoIcon.setLayoutParams(ugoParams);

        RelativeLayout.LayoutParams attenParams = (android.widget.RelativeLayout.LayoutParams) attentionIcon.getLayoutParams();
        attenParams.width = itemWidth;
        attenParams.height = itemHeight;
        attentionIcon.setLayoutParams(attenParams);

        // The cart icon sits in a FrameLayout, unlike the others, so its params must be cast to
        // the FrameLayout type or the cast throws.
        FrameLayout.LayoutParams cartParams = (FrameLayout.LayoutParams) cartIcon.getLayoutParams();
        cartParams.width = itemWidth;
        cartParams.height = itemHeight;
        cartIcon.setLayoutParams(cartParams);

        RelativeLayout.LayoutParams userParams = (android.widget.RelativeLayout.LayoutParams) userIcon.getLayoutParams();
        userParams.width = itemWidth;
        userParams.height = itemHeight;
        userIcon.setLayoutParams(userParams);
    }

    /**
     * A missing key reads as an empty string, which selects the built-in drawable. Icons with a
     * URL are loaded through ImageDisplayUtil, with the built-in selector as placeholder.
     */
    private void loadFloatWindowInfo() {
        SharedPreferences reader = PrefsUtil.getPreferences(this, "float_window_info");
        homeUrl = reader.getString("sp_home_url", "");
        ugoUrl = reader.getString("sp_ugo_url", "");
        attentionUrl = reader.getString("sp_attent_url", "");
        cartUrl = reader.getString("sp_shopping_cart_url", "");
        userUrl = reader.getString("sp_user_url", "");
        reader.getString("sp_pic_url", "");
        if (!TextUtils.isEmpty(homeUrl)) {
            ImageDisplayUtil.display(homeIcon, homeUrl, R.drawable.selector_bottom_menu_home);
        } else {
            ImageDisplayUtil.clearImage(homeIcon);
            // Without a custom URL, home starts with its selected image, since tab 1 is the
            // default tab.
            homeIcon.setImageResource(R.drawable.icon_bottom_menu_home_s); // 首次加载图标
        }
        if (!TextUtils.isEmpty(ugoUrl)) {
            ImageDisplayUtil.display(ugoIcon, ugoUrl, R.drawable.selector_bottom_menu_ugo);
        } else {
            ImageDisplayUtil.clearImage(ugoIcon);
            ugoIcon.setImageResource(R.drawable.selector_bottom_menu_ugo);
        }
        // A custom attention URL swaps the normal attention icon for activityIcon. activityIcon is
        // sized at one fifth of the screen width with a 136:144 height ratio, capped at 62dp.
        // Example: 1080px gives 216 and then 204; if 62dp is 186px, the height is 186 and the
        // width 186*144/136 = 196.
        if (!TextUtils.isEmpty(attentionUrl)) {
			activityIcon.setVisibility(View.VISIBLE);
        	attentionIcon.setVisibility(View.GONE);
        	
        	 int itemAttentionWidth = ScreenUtils.getScreenWidth(this); // 整个屏幕宽度
        	int itemAttentionHeight;
            itemAttentionWidth = itemAttentionWidth / 5; // 每个项所占屏幕宽度
            itemAttentionHeight = itemAttentionWidth * 136 / 144; // 项高度
            int dpHeight = DensityUtil.dip2px(this, 62.0F); // 项高度上限62dp
            if (itemAttentionHeight > dpHeight) {
            	itemAttentionHeight = dpHeight;
            	itemAttentionWidth = itemAttentionHeight * 144 / 136;
            }
            FrameLayout.LayoutParams attentionParams = (FrameLayout.LayoutParams) activityIcon.getLayoutParams();
            attentionParams.width = itemAttentionWidth;
            attentionParams.height = itemAttentionHeight;
            activityIcon.setLayoutParams(attentionParams);
            
        	// Work on the activity icon is posted to uiHandler with a 200 ms delay, after its new
        	// size has been applied.
        	uiHandler.postDelayed(new ActivityIconRunnable(this), 200L);
        } else {
        	ImageDisplayUtil.clearImage(activityIcon);
			activityIcon.setVisibility(View.GONE);
			attentionIcon.setVisibility(View.VISIBLE);
			attentionIcon.setImageResource(R.drawable.selector_bottom_menu_attention);
        }
        if (!TextUtils.isEmpty(cartUrl)) {
            ImageDisplayUtil.display(cartIcon, cartUrl, R.drawable.selector_bottom_menu_shopping_cart);
        } else {
            ImageDisplayUtil.clearImage(cartIcon);
            cartIcon.setImageResource(R.drawable.selector_bottom_menu_shopping_cart);
        }
        if (!TextUtils.isEmpty(userUrl)) {
            ImageDisplayUtil.display(userIcon, userUrl, R.drawable.selector_bottom_menu_user);
        } else {
            ImageDisplayUtil.clearImage(userIcon);
            userIcon.setImageResource(R.drawable.selector_bottom_menu_user);
        }
    }

    /**
     * 初始化侧边栏控件
     */
    private void initSlidingMenu(){
    	// The menu attaches to the whole window and opens from the left. It takes touches anywhere
    	// on the screen, has no fade, and scrolls behind at a quarter of the front's speed. Canvas
    	// transformers for both layers are set, the menu layout receives menuFragment through a
    	// replace transaction, and this activity listens for open, opened and closed.
    	slidingMenu = new SlidingMenu(this);
        slidingMenu.attachToActivity(this, SlidingMenu.SLIDING_WINDOW);
        menuFragment = new CategoryMenuFragment();
        slidingMenu.setTouchModeAbove(SlidingMenu.TOUCHMODE_FULLSCREEN);
        slidingMenu.setMode(SlidingMenu.LEFT);
        slidingMenu.setBehindOffsetRes(R.dimen.slidingmenu_offset);
        slidingMenu.setFadeDegree(0);
        slidingMenu.setBehindScrollScale(0.25f);

        
        slidingMenu.setBehindCanvasTransformer(new BehindCanvasTransformer(MainActivity.this));
        slidingMenu.setAboveCanvasTransformer(new AboveCanvasTransformer(MainActivity.this));
        slidingMenu.setMenu(R.layout.front_menu);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.front_menu, menuFragment);
        transaction.commit();
        
        slidingMenu.setOnOpenedListener(this);
        slidingMenu.setOnOpenListener(this);
        slidingMenu.setOnClosedListener(this);
        
    }

    public void setAdvertisement(AdvertisementBean advertisement) {
		this.advertisement = advertisement;
	}
    
    /**
     * 保存频道图标链接和活动广告信息
     */
    public void onChannelLoaded(ChannelBean channel) {
    	// Does nothing when channel or its dynPic is null. Otherwise every key is rewritten, and a
    	// field that is null is stored as an empty string, so older values are cleared rather than
    	// kept. Any exception is swallowed.
    	if (channel != null) {
    		try {
    			DynPicBean dynPic = channel.getDynPic();
    			if (dynPic != null) {
    				SharedPreferences preferences = PrefsUtil.getPreferences(this, "float_window_info");
    				String homeUrl = "";
    				String ugoUrl = "";
    				String attentUrl = "";
    				String cartUrl = "";
    				String userUrl = ""; // 首先置成空字符串，方便后面判断
    				String dayUrl = "";
    				String nightUrl = "";
    				String advertisementpicUrl = ""; // 活动广告的链接地址
    				String masId = "";
    				String goodsId = "";
    				String brandType = "";
    				String h5Url = "";
    				String subId = "";
    				// 保存活动广告信息到SharedPreferences
    				AdvertisementBean advert = channel.getAdvert();
    				if(advert != null){
    					if(advert.getPicUrl() != null)advertisementpicUrl = advert.getPicUrl();
    					if(advert.getMasId() != null)masId = advert.getMasId();
    					if(advert.getSubId() != null)subId = advert.getSubId();
    					if(advert.getGoodsId() != null)goodsId = advert.getGoodsId();
    					if(advert.getH5Url() != null)h5Url = advert.getH5Url();
    					if(advert.getBrandType() != null)brandType = advert.getBrandType();
    				}
    				// The unselected pictures 1 to 5 map to the tabs with the same numbers: 1
    				// home, 2 ugo, 3 attention, 4 cart, 5 user.
    				if (dynPic.getUnselPic5() != null) userUrl = dynPic.getUnselPic5();
    				if (dynPic.getUnselPic3() != null) attentUrl = dynPic.getUnselPic3();
    				if (dynPic.getUnselPic4() != null) cartUrl = dynPic.getUnselPic4();
    				if (dynPic.getUnselPic1() != null) homeUrl = dynPic.getUnselPic1();
    				if (dynPic.getUnselPic2() != null) ugoUrl = dynPic.getUnselPic2();
    				if (dynPic.getNightUrl() != null) nightUrl = dynPic.getNightUrl();
    				if (dynPic.getDaytimeUrl() != null) dayUrl = dynPic.getDaytimeUrl();
    				
    				// 加载首页开屏图片（白天或黑夜）
    				loadLaunchImage(dayUrl, nightUrl);

    				SharedPreferences.Editor editor = preferences.edit();
    				editor.putString("sp_home_url", homeUrl);
    				editor.putString("sp_ugo_url", ugoUrl);
    				editor.putString("sp_attent_url", attentUrl);
    				editor.putString("sp_shopping_cart_url", cartUrl);
    				editor.putString("sp_user_url", userUrl);
    				editor.putString("sp_pic_url", advertisementpicUrl);
    				editor.putString("sp_mas_id", masId);
    				editor.putString("sp_goods_id", goodsId);
    				editor.putString("sp_brand_type", brandType);
    				editor.putString("sp_h5_url", h5Url);
    				editor.putString("sp_sub_id", subId);
    				// commit writes synchronously, so the loadFloatWindowInfo call that follows
    				// reads the values just stored.
    				editor.commit();
    				// 刷新底部菜单图标
    				loadFloatWindowInfo();
    			}
    		} catch (Exception e) {
			}
    	}
    }
    
    public void setFloatWindow(CategoryPickerDialog floatWindow) {
        this.floatWindow = floatWindow;
    }

    /**
     * Everything happens in one transaction: all fragments are hidden, then the target is added or
     * shown, then a single commit. Exceptions are swallowed. A number outside 1 to 5 commits with
     * everything hidden and leaves currentTab as it was.
     */
    public void switchTab(int newTab) {
        try {
        	FragmentTransaction transaction = fragmentManager.beginTransaction();
            // Must come before currentTab is reassigned below, because updateBottomMenuIcons
            // resets the icon of the tab still stored there.
            updateBottomMenuIcons(newTab);// 首先更新用户点击底部导航栏按钮后的UI状态
            hideFragments(transaction);
            if(homeFragment != null){
            	// Leaving tab 1 or 2 hides the home page's current page; this also runs when
            	// moving between tabs 1 and 2.
            	if (currentTab == 1 || currentTab == 2) {
                    homeFragment.hideCurrentPage();
                    
                }
            }
			switch (newTab) {
			case 1:
				// The first visit adds the home fragment; the channel restore below applies only
				// to later visits.
				if (homeFragment == null) {
					homeFragment = new HomeFragment();
					transaction.add(R.id.fragment_content, homeFragment);
				} else {
					transaction.show(homeFragment);
					// videoList means a page was picked elsewhere and currentTab holds it; the
					// flag is cleared once used. Otherwise the last selectedIndex is restored.
					if (!homeFragment.videoList) {
						homeFragment.tabIndicator.setCurrentItem(homeFragment.selectedIndex);

						// Records the shown channel's id as the source; this assumes selectedIndex
						// lies within channelList.
						BuyFromUtil.record(context, 1,
								"" + homeFragment.channelList.get(homeFragment.selectedIndex).getId());
					} else {
						homeFragment.videoList = false;
						BuyFromUtil.record(context, 1,
								"" + homeFragment.channelList.get(homeFragment.currentTab).getId());
					}
				}
				
				// Also runs right after the fragment was first created.
				if(needRefresh){
					homeFragment.requestChannelList();
				}
				
				currentTab = 1;
				break;
			// Tab 2 has no fragment of its own; it shows homeFragment on its live (TV) channel.
			// Without a homeFragment nothing is shown and currentTab stays unchanged.
			case 2:
				if (homeFragment != null) {
					transaction.show(homeFragment);
					homeFragment.currentTab = HomePagerAdapter.LIVE_CHANNEL_INDEX;
					homeFragment.tabIndicator.setCurrentItem(homeFragment.currentTab);
					BuyFromUtil.record(context, 1,
							"" + homeFragment.channelList.get(homeFragment.currentTab).getId());
					currentTab = 2;
				}
				
				break;
			case 3:
				
				if (attentionFragment == null) {
					attentionFragment = new AttentionFragment();
					transaction.add(R.id.fragment_content, attentionFragment);
				} else {
					transaction.show(attentionFragment);
				}
				
				currentTab = 3;
				break;
			case 4:
				
				if (orderFragment == null) {
					orderFragment = new ShoppingCartFragment();
					transaction.add(R.id.fragment_content, orderFragment);
				} else {
					transaction.show(orderFragment);
				}
				
				currentTab = 4;
				break;
			case 5:
				
				if (userCenterFragment == null) {
					userCenterFragment = new UserCenterFragment();
					transaction.add(R.id.fragment_content, userCenterFragment);
				} else {
					transaction.show(userCenterFragment);
				}
				currentTab = 5;
				break;
			default:
				break;
			}
			transaction.commit();
        } catch (Exception e) { 
        }
    }

    /**
     * Skips the switch when newTab is already current. switchTab itself re-runs even for the same
     * tab, as the home icon click does.
     */
    public void selectTab(final int newTab) {
        if (MainActivity.currentTab != newTab) {
        	
        	switchTab(newTab);
        }
    }

    /**
     * Updates the icons but records only tabs 1 and 2. Any other value changes the drawables while
     * currentTab stays the same, and no fragment is shown or hidden.
     */
    public void setCurrentTab(final int newTab) {
        updateBottomMenuIcons(newTab);
        if (1 == newTab) {
            MainActivity.currentTab = 1;
        } else if (2 == newTab) {
            MainActivity.currentTab = 2;
        }
    }
    
    /**
     * 获取浮动窗口的顶部偏移量
     */
    public int getTopOffset() {
        return topOffset;
    }

    /**
     * 获取浮动窗口的底部偏移量
     */
    public int getBottomOffset() {
        return bottomOffset;
    }
    
    public CategoryPickerDialog getFloatWindow() {
        return floatWindow;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        // Request 11 with result 13 reloads the attention page after login; request 12 with result
        // 14 reloads it after an address change.
        if (requestCode == 11 && resultCode == 13) {
            attentionFragment.reloadOnLogin();
        }
        if (requestCode == 12 && resultCode == 14) {
            attentionFragment.reloadOnAddress();
        }
    }

    /**
     * 连续两次按后退按钮退出整个程序
     */
	@Override
    public void onBackPressed() {
    	
        // The checks run in order. An open menu is only closed. Tab 3 hands the key to its
        // fragment, and tabs 4 and 5 return to home. Only tabs 1 and 2 reach the double-press
        // exit. Example: a press at 10000 ms with last 0 shows the toast and stores 10000; a press
        // at 11500 ms is 1500 ms later, at most 2000, so the app exits.
        if (slidingMenu.isMenuShowing()){ // 侧边栏已打开，此时仅关闭侧边栏即可
            slidingMenu.toggle();
        }
        else if(3 == currentTab){ // 我的关注界面交由fragment处理
        	if(attentionFragment != null) attentionFragment.handleBack();
        }
        else if(4 == currentTab) {
        	switchTab(1);
        }else if(5 == currentTab){
			switchTab(1);
		}else{
        	if (System.currentTimeMillis() - this.lastBackPressTime > 2000) {
        		this.lastBackPressTime = System.currentTimeMillis();
        		ToastUtil.show(this, "再按一次退出示例商城");
        	} else {
        		ToastUtil.cancel();
        		this.exitApp();
        		PageTracker.onEvent(this, "close", "close");
        	}
        }
    }

    /**
     * 退出App
     */
    final void exitApp() {
    	// The base back handling finishes the activity, then the proxy is stopped and an exit
    	// record is written to the database.
    	super.onBackPressed();
        Proxy.stop();

        (Database.getInstance(getApplicationContext())).markExit(Database.MessageType.exitType());
    }
    
	@Override
    public void onClick(View v) {
        // Pairs with the exit call at the end, so every branch in between is traced.
        NBSEventTraceEngine.onClickEventEnter(v, this);
        if(v.getId() == R.id.guide_view_id){ // 解锁蒙板
        	// 记录操作，避免下次进入程序重复显示新手指导
        	PrefsUtil.putPreference(this, "operate_record_name", "helpUsed", Boolean.valueOf(true));
        	guideView.setVisibility(View.GONE);
        }else if (v.getId() == R.id.home_activity_icon) {
			// Counts as logged in only when the flag is set, a current user exists, and the user
			// has a name; otherwise the login screen opens with this fragment's class name as the
			// origin.
			if (Huimai365Application.loggedIn && Huimai365Application.currentUser != null
					&& Huimai365Application.currentUser.userName != null) {
				// 切换到我的关注页面
				if (3 != currentTab) {
					BuyFromUtil.record(MainActivity.this, 1, "9001");
					switchTab(3);
				}
			} else {
				
				Intent attentIntent = new Intent();
				attentIntent.setClass(MainActivity.this, UserLoginActivity.class);
    			attentIntent.putExtra("fromActivity", AttentionFragment.class.getName());
				startActivity(attentIntent);
			}
			// Clears the source record after either branch, whether the tab switched or login was
			// started.
			BuyFromUtil.clear(this, null);
		} else if (v.getId() == R.id.iv_home) {
            // Unlike the other icons, this calls switchTab even when tab 1 is already current, so
            // the home channel selection is reapplied.
            MobclickAgent.onEvent(this, "home_nav_one_clicked");
            switchTab(1);
        } else if (v.getId() == R.id.iv_ugo) {
            if (2 != currentTab) {
                MobclickAgent.onEvent(this, "home_nav_two_clicked");
                switchTab(2);
            }
        } else if (v.getId() == R.id.iv_attention) {
            if(Huimai365Application.loggedIn && Huimai365Application.currentUser != null&&Huimai365Application.currentUser.userName!=null){
                if (3 != currentTab) {
                    // 切换到我的关注页面
                    MobclickAgent.onEvent(this, "BTN_ATTENTION_IN_FLOAT_WINDOW_CLICKED");
                    BuyFromUtil.record(MainActivity.this, 1, "9001");
                    switchTab(3);
                }
            }else{
                // 启动登录界面
                MobclickAgent.onEvent(this,"BTN_ATTENTION_IN_FLOAT_WINDOW_CLICKED");
                Intent attentIntent = new Intent();
                attentIntent.setClass(MainActivity.this, UserLoginActivity.class);
    			attentIntent.putExtra("fromActivity", AttentionFragment.class.getName());
                startActivity(attentIntent);
            }
            BuyFromUtil.clear(this, null);
        } else if (v.getId() == R.id.iv_shopping_cart) {
            if (4 != currentTab) {
                // 切换到购物车底部菜单页面
                MobclickAgent.onEvent(this, "BTN_SHOPPING_CART_IN_FLOAT_WINDOW_CLICKED");
                // Records a fixed source code and clears it right away, before the switch.
                BuyFromUtil.record(MainActivity.this, 1, "0");

                BuyFromUtil.clear(this, null);
                switchTab(4);
            }
        } else if (v.getId() == R.id.iv_user) {
            if (5 != currentTab) {
                // 切换到个人中心底部菜单页面
                MobclickAgent.onEvent(this, "BTN_MYUGO_IN_FLOAT_WINDOW_CLICKED");
                BuyFromUtil.record(MainActivity.this, 1, "1000000");

                BuyFromUtil.clear(this, null);
                switchTab(5);
            }
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    /**
     * When the menu closes, records the id of the channel the home adapter currently shows. An
     * exception, such as an out-of-range position, is ignored.
     */
    @Override
    public void onClosed() {
    	try{
    		if(homeFragment != null){
    			BuyFromUtil.record(MainActivity.this, 1, "" + homeFragment.channelList.get(homeFragment.adapter.getCurrentPosition()).getId());
    		}
	    }catch(Exception e){
	    	
	    }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        LogUtil.debug(logTag, "onNewIntent");
        // Stores the new intent so that getIntent returns it; currentIntent below is therefore
        // this same intent.
        setIntent(intent);
        // Nothing is done unless the home fragment exists.
        if (homeFragment != null) {
            Intent currentIntent = getIntent();
            if (currentIntent != null) {
                String action = intent.getAction();
                // Each known action selects its tab and returns early. The attention and user
                // actions first close an open menu, and the attention action also keeps push_type.
                // Only other actions reach the handling below.
                if ("com.selvivik.MainActivity.default_home_page".equals(action)) {
                    switchTab(1);
                    return;
                }
                if ("com.selvivik.MainActivity.tv_live".equals(action)) {
                    switchTab(2);
                    return;
                }
                if ("com.selvivik.MainActivity.home_attention_page".equals(action)) {
                    if (slidingMenu != null && slidingMenu.isMenuShowing()) {
                        slidingMenu.toggle();
                    }
                    pushType = intent.getStringExtra("push_type");
                    switchTab(3);
                    return;
                }
                if ("com.selvivik.MainActivity.home_shopping_cart_page".equals(action)) {
                    switchTab(4);
                    return;
                }
                if ("com.selvivik.MainActivity.home_user_page".equals(action)) {
                    if (slidingMenu != null && slidingMenu.isMenuShowing()) {
                        slidingMenu.toggle();
                    }
                    switchTab(5);
                    return;
                }
                // 购物车可见时交给购物车处理，否则交给首页处理
                if (orderFragment != null && !orderFragment.isHidden()) {
                    orderFragment.handleNewIntent(getIntent());
                } else {
                    homeFragment.handleIntent(currentIntent);
                }
            }
            // With the menu open, follow-up work is posted 500 ms later. Otherwise, if the home
            // page marked a channel choice and has channels, its content is bound when needed, tab
            // 1 is selected, and the channel in homeFragment.currentTab is shown.
            if (slidingMenu != null && slidingMenu.isMenuShowing()) {
                uiHandler.postDelayed(new NewIntentRunnable(this), 500L);
            } else {
                LogUtil.info(logTag, "onNewIntent chooseItem :" + homeFragment.currentTab);
                if (homeFragment.videoList && !AccessValueUtils.verifyNullOrEmptyList(homeFragment.channelList)) {
                    if (!homeFragment.tabIndicator.isBoundViewPager()) {
                        homeFragment.initContent();
                    }
                    selectTab(1);
                    homeFragment.tabIndicator.setCurrentItem(homeFragment.currentTab);
                }
            }
        }
    }

    @Override
    public void onOpen() {
    	// Reloads the menu from the cached categories on every open, then attaches the selection
    	// callback.
    	refreshMenuIfNeeded();
    	menuFragment.setMenuListener(menuCallback);
    }

    @Override
    public void onOpened() {
    	statPageUmeng("menu_page");
    	statPageBaidu("菜单页面");
    }
    
    final void refreshMenuIfNeeded(){
    	// With no cached categories, the menu keeps whatever it showed before.
    	if(Huimai365Application.categoryList != null && Huimai365Application.categoryList.size() != 0){
			loadCategoriesAndShow();
		}
    }
    
    @Override
    protected void onStart() {
        super.onStart();
        LogUtil.debug(logTag + "   onStart  方法被执行 ", "");
        refreshPending = new PendingRefreshRunnable(this);
    }
    
    @Override
    protected void onPostResume() {
        super.onPostResume();
    }

    /**
     * 更新购物车中商品数量
     */
    @Override
    protected void onResume() {
        super.onResume();
        // Refreshes the cart count on every resume, so changes made on other screens appear on
        // return.
        updateCartBadge();
    }

    // 查询购物车中的商品数量，并更新到界面
    public void updateCartBadge() {
        ShopCartDao shopCartDao = ShopCartDao.getInstance(getApplicationContext());
        int count = shopCartDao.getCount();
        // INVISIBLE rather than GONE keeps the badge's space in the layout when the count is 0 or
        // less.
        if (count > 0) {
            cartCountText.setVisibility(View.VISIBLE);
            cartCountText.setText("" + count);
        } else {
            cartCountText.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * 处理弹窗广告查询结果
     */
    @Override
    protected void onEventMainThread(MessageBean message) {
        // Handles only the reply tagged "whetherPopWindow", the tag requestPopAdvertisement
        // passes, and only when its status is REQUEST_OK.
        if ("whetherPopWindow".equals(message.getTag())) {
            if (MessageBean.RequestStatus.REQUEST_OK.equals(message.getStatus())) {
                AdvertisementLaunchBean baiduPnAdvertisementLaunchBean = (AdvertisementLaunchBean) message.getObj();
                //将弹窗相关结果放入sp中,例如是否弹窗等
                SharedPreferences.Editor preferencesEditor = PrefsUtil.getPreferencesEditor(this, "baidu_pn");
                Gson gson = new Gson();
                // Saves the reply as JSON under "showActivityDialog", the same key name that
                // requestPopAdvertisement reads to decide on the next request.
                preferencesEditor.putString("showActivityDialog",
                        !(gson instanceof Gson) ? gson.toJson(baiduPnAdvertisementLaunchBean)
                                : NBSGsonInstrumentation.toJson(gson, baiduPnAdvertisementLaunchBean));
                preferencesEditor.commit();

                //判断是否需要弹窗
                if (AdvertisementRequest.isPopAdvertisement(baiduPnAdvertisementLaunchBean)) {//弹窗
                    // Kept in a field so onDestroy can dismiss it.
                    popupDialog = new PopAdvertisementDialog(this, baiduPnAdvertisementLaunchBean);
                    popupDialog.showDialog();
                }
            }

        }
    }

    @Override
    protected void onDestroy() {
        // Dismisses the pop-up before the activity goes away, so the dialog's window is not left
        // attached.
        if (popupDialog != null) {
            popupDialog.dismissDialog();
        }

        super.onDestroy();
    }

    /**
     * 判断是否需要进行广告查询
     */
    public void requestPopAdvertisement() {
    	//判断是否可以弹窗
        boolean whetherToRequestAdvertisement = AdvertisementRequest.isRequestAdvertisement(Huimai365Application.baiduPrefs.getString("showActivityDialog", ""));
        //查询服务器弹窗内容
        if (whetherToRequestAdvertisement) {
            final String bdUserId = Huimai365Application.baiduPrefs.getString("userid",""); // 百度推送userid
            final String bdChannelId =Huimai365Application.baiduPrefs.getString("channelId",""); // 百度推送channelId

            LogUtil.debug(logTag, "百度UserId："+bdUserId);
            LogUtil.debug(logTag, "百度ChannelId："+bdChannelId);
            //获取个推CliendId
            final String gtCliendid = PushManager.getInstance().getClientid(AppConstants.appContext);

            LogUtil.debug(logTag, "个推CliendId："+gtCliendid);
            HashMap<String,String> parMap = new HashMap<String,String>();
            parMap.put("user_id", bdUserId);
            parMap.put("channel_id", bdChannelId);
            // Without a current user, webUserId is sent as an empty string.
            if(Huimai365Application.currentUser==null){
            	parMap.put("webUserId", "");
            }else{
            	parMap.put("webUserId", Huimai365Application.currentUser.userId);
            }
            new AdvertisementRequest().whetherPopWindow(parMap, "whetherPopWindow");
        }
    }

    public void setDecorator(ViewDecorator decorator) {
        this.decorator = decorator;
    }

    /** 底部导航栏显示或隐藏 */
    public void setTabsVisible(boolean visible) {
        // GONE lets the content above take the freed space.
        bottomMenu.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /** 直播频道播放视频时隐藏底部导航栏 */
    public void setVideoMode(boolean videoMode) {
        // Video mode true hides the tabs; false shows them again.
        setTabsVisible(!videoMode);
    }

    /** 分类页返回首页 */
    public void onCategoryBack() {
        switchTab(1);
    }

    /** 首页下拉刷新时同时刷新购物车数量 */
    public void refreshHome() {
        updateCartBadge();
    }

    /** 重新读取底部导航图标 */
    public void refreshTabs() {
        // Reloads the icon URLs, then passes currentTab as both old and new tab, so its icon is
        // reset and then set to the selected drawable.
        loadFloatWindowInfo();
        updateBottomMenuIcons(currentTab);
    }

    public void setFloatAdvert(AdvertisementBean advertisement) {
        this.advertInfo = advertisement;
    }

    /** 当前频道没有悬浮广告，隐藏悬浮按钮 */
    public void onNoFloatAdvert() {
        // Clears the stored advert and hides the home page's drag button if the home fragment
        // exists.
        this.advertInfo = null;
        if (homeFragment != null) {
            homeFragment.hideDragButton();
        }
    }

    /** 直播商品弹窗的位置：底部导航栏 */
    public View getPopupAnchorView() {
        return bottomMenu;
    }

    /** 直播商品弹窗关闭后（可能已加入购物车）刷新购物车数量 */
    public void onPopupDismiss() {
        updateCartBadge();
    }

    /** 首页各频道列表共用的加载更多控制器 */
    public LoadMoreController getLoadMoreController() {
        // Created on first request; later calls return the same instance.
        if (loadMoreController == null) {
            loadMoreController = new LoadMoreController();
        }
        return loadMoreController;
    }

    public int getStatusBarHeight() {
        return ScreenUtil.getStatusBarHeight(this);
    }

    /** 首页列表头部之上的标题高度：顶部导航加频道标签 */
    public int getTitleBarHeight() {
        // Example: a 96px navigation bar and an 80px channel strip give 176.
        return navigationHeight + indicatorHeight;
    }
}
