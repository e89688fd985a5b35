/*
 * Runs the launch flow. onCreate makes the window full screen and reads the "helpUsed" flag and
 * the launch intent. It then starts the monitoring, push and proxy SDKs, builds the views, starts
 * a looping loading animation, prepares the databases and config, and runs the upgrade migration.
 * A FileUtils check follows. When it passes, StartAdvertisementTask runs with the flow's start
 * time, and if the guides were never finished, showGuidesTask is posted to fill the remainder of
 * 1500 ms. The guide, advert and home Runnables all run through the shared main handler. The back
 * key, advert skipping and onDestroy remove them so the flow stops. The advertisement field is
 * read by the last guide page, loadAdImage and openAdOrHome.
 */
package com.selvivik.launch.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.provider.Settings;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selvivik.R;
import com.selvivik.base.activity.BaseActivity;
import com.selvivik.compere.bean.AdvertisementBean;
import com.selvivik.db.Database;
import com.selvivik.goods.activity.MainActivity;
import com.selvivik.message.bean.NotifyInfo;
import com.selvivik.util.AppConfig;
import com.selvivik.util.BackgroundTask;
import com.selvivik.util.AppUpdateHelper;
import com.selvivik.util.DensityUtil;
import com.selvivik.util.FileUtils;
import com.selvivik.util.ImageDisplayUtil;
import com.selvivik.util.LogUtils;
import com.selvivik.util.RegionDbHelper;
import com.selvivik.util.ScreenUtils;
import com.selvivik.util.SharedPreferencesUtil;
import com.selvivik.util.StringUtils;
import com.selvivik.util.UpgradeResetUtil;
import com.selvivik.util.VersionUpgradeUtil;
import com.selvivik.message.util.NotifyNavigator;
import com.mato.sdk.proxy.Proxy;
import com.networkbench.agent.impl.NBSAppAgent;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Launch screen: a loading animation, one-time guide pages, an optional splash ad with a skip
 * countdown, then the main screen (MainActivity).
 */
public class WelcomeActivity extends BaseActivity implements ViewPager.OnPageChangeListener, View.OnClickListener, View.OnTouchListener {
	private final String logTag = "WelcomeActivity";
	private ViewPager guidePager;
	private View loadingIndexView;
	private LinearLayout guideIndicatorLayout;
	private View contentView;

	// 引导页面图片资源
	private int[] guideImages = new int[] { R.drawable.help1, R.drawable.help2, R.drawable.help3, R.drawable.help4 };
	/**
	 * Read in initAnalytics from preference file "operate_record_name". It becomes true when the
	 * last guide page is tapped. While it is false, onCheckPassed schedules the guide pages.
	 */
	boolean helpUsed;

	// 开始广告
	AdvertisementBean advertisement;
	private ImageView adImageView;
	private RelativeLayout closeAdLayout;
	private TextView countDownText;

	private View adContainer;
	private View loadingBackground;
	/**
	 * Set to getIntent() in initAnalytics, so goToHome normally retargets the launch intent rather
	 * than creating a new one.
	 */
	private Intent launchIntent;

	/**
	 * Must be assigned before prepareDatabase, which calls needsCopy and copyDatabase on it.
	 * onCreate keeps that order.
	 */
	private RegionDbHelper cacheDatabase;
	/**
	 * Recorded on ACTION_DOWN in raw screen coordinates and compared against the release position
	 * in onTouch.
	 */
	private int touchDownX;
	private int touchDownY;

	/**
	 * 闪屏时间
	 */
	final long splashDurationMs = 1500;
	/**
	 * Created only after the advert image finishes loading, so each cancel site checks it for null
	 * first.
	 */
	private SkipCountDownTimer countDownTimer;

	/** The base activity's main-thread handler, which also runs the guide and advert tasks. */
	final Handler mainHandler = handler;

	/**
	 * Builds a JSON string with "mac" and "device_id". device_id uses the telephony id, falls back
	 * to the MAC when that is empty, and falls back to ANDROID_ID when both are empty. Any
	 * exception, such as a missing permission, makes it return null. onCreate only logs the
	 * result.
	 */
	public static String buildDeviceInfo(Context context) {
		try {
			JSONObject deviceJsonObject = new JSONObject();
			String deviceId = "";
			String macAddress = "";
			deviceId = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
			macAddress = ((WifiManager) context.getSystemService(Context.WIFI_SERVICE)).getConnectionInfo()
					.getMacAddress();
			deviceJsonObject.put("mac", macAddress);
			deviceJsonObject.put("device_id", TextUtils.isEmpty(deviceId) ? TextUtils.isEmpty(macAddress) ? Settings.Secure
					.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID) : macAddress : deviceId);
			return deviceJsonObject.toString();
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	class SkipCountDownTimer extends CountDownTimer {

		public SkipCountDownTimer(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish() {
			goToHome();
		}

		@Override
		public void onTick(long millisUntilFinished) {
			// Integer division shows whole seconds. For example, 5999 ms left displays as "5".
			countDownText.setText(millisUntilFinished / 1000 + "");
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		updateGuideIndicator(position);
	}

	/**
	 * 全屏、无标题
	 */
	private void initWindow() {
		// requestWindowFeature must run before setContentView, which is why onCreate calls
		// initWindow first.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
	}

	/**
	 * 设置欢迎页面的xml文件
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The order matters. initAnalytics sets helpUsed and launchIntent, which onCheckPassed and
		// goToHome read. cacheDatabase is assigned before prepareDatabase uses it. initViews runs
		// before the animation and padding code touch the views.
		super.onCreate(savedInstanceState);
		initWindow();
		setContentView(R.layout.activity_welcome);

		// init analytics
		initAnalytics();

		initViews();

		// 动画
		startLoadingAnimation();

		cacheDatabase = RegionDbHelper.getInstance(this);

		// 准备数据库
		prepareDatabase();

		// 初始化配置
		initAppConfig();

		// 准备数据库
		initDatabase();

		// 迁移数据
		VersionUpgradeUtil.onUpgrade(this);

		//加载启动数据
		startSplashFlow();

		LogUtils.info(logTag, buildDeviceInfo(this));

	}

	/**
	 * onDestroy: 清空handler的消息队列
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		LogUtils.debug(logTag, "onDestroy---------------->>");
		// Clears every pending callback and message on the shared handler, so no delayed guide,
		// advert or home task fires after the activity is gone.
		if (null != showGuidesTask || null != showAdTask || null != goHomeTask) {
			mainHandler.removeCallbacksAndMessages(null);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// On the first back press only (repeat count 0), the countdown and the three pending tasks
		// are stopped, so the flow does not open the main screen after the user leaves. Default
		// back handling then proceeds.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			if (countDownTimer != null) {
				countDownTimer.cancel();
			}
			mainHandler.removeCallbacks(goHomeTask);
			mainHandler.removeCallbacks(showGuidesTask);
			mainHandler.removeCallbacks(showAdTask);
		}
		return super.onKeyDown(keyCode, event);
	}

	private void initViews() {
		// 内容区
		contentView = findViewById(R.id.ll_mian_content);

		// 加载动画
		loadingBackground = findViewById(R.id.welcome_loading_bg_id);
		loadingIndexView = findViewById(R.id.welcome_loading_index_id);

		// 引导页面
		guidePager = (ViewPager) findViewById(R.id.guide_viewpager_id);
		guideIndicatorLayout = (LinearLayout) findViewById(R.id.guide_content_id);

		// 广告相关变量
		adContainer = findViewById(R.id.view_ad);
		adImageView = (ImageView) findViewById(R.id.iv_big_adver_id);
		closeAdLayout = (RelativeLayout) findViewById(R.id.rl_close_adver_now_id);
		closeAdLayout.setOnClickListener(this);
		// Page changes drive the indicator dots, and touches on the advert container feed onTouch.
		guidePager.setOnPageChangeListener(this);
		adContainer.setOnTouchListener(this);
		countDownText = (TextView) findViewById(R.id.tv_down_count);

		// 调整顶部间距
		adjustTopPadding();
	}

	/**
	 * 调整顶部间距
	 */
	private void adjustTopPadding() {
		int height = ScreenUtils.getScreenHeight(this);
		// The top padding is 400/1280 of the screen height. Multiplying first keeps integer
		// precision. For example, a 1920 px screen gives 1920 * 400 / 1280 = 600 px.
		int top = height * 400 / 1280;
		contentView.setPadding(0, top, 0, 0);
	}

	/**
	 * 滑动动画
	 */
	private void startLoadingAnimation() {
		// View positions are zero until the first layout pass, so the distance is computed in this
		// callback. The listener removes itself so that the animation starts only once.
		contentView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

			@Override
			public void onGlobalLayout() {
				// 移除监听
				contentView.getViewTreeObserver().removeGlobalOnLayoutListener(this);

				// 移动距离
				int distance = loadingBackground.getRight() - loadingIndexView.getRight()
						- DensityUtil.dpToPx(WelcomeActivity.this, 30);
				// 动画效果
				TranslateAnimation animation = new TranslateAnimation(DensityUtil.dpToPx(WelcomeActivity.this, 30),
						distance, 0, 0);
				animation.setInterpolator(new LinearInterpolator());
				// 1000 repeats of one second each keep the animation looping well past the 1500 ms
				// splash.
				animation.setRepeatCount(1000);
				animation.setFillAfter(false);
				animation.setDuration(1000);
				loadingIndexView.startAnimation(animation);
			}
		});
	}

	/**
	 * startTime is taken before the check, so the guide delay later subtracts the time the check
	 * itself took. Only onExit (finish) and onCheckPassed act; the other callbacks are empty.
	 */
	private void startSplashFlow() {
		final long startTime = System.currentTimeMillis();
		new FileUtils(WelcomeActivity.this) {

			@Override
			protected void onExit() {
				finish();
			}

			@Override
			protected void onCheckRetry() {
			}

			@Override
			protected void onCheckWarning() {
			}

			@Override
			protected void onCheckFailed() {
			}

			@Override
			protected void onCheckPassed() {
				startSplashWait(startTime);
				// 如果不需要展示引导页,则不需要显示引导页动画
				if (!helpUsed) {
					// The guides wait out the remaining splash time. For example, a 400 ms check
					// gives 1500 - 400 = 1100 ms. A check longer than 1500 ms gives a negative
					// value, so the guides post at 0.
					final long remainingTime = splashDurationMs - (System.currentTimeMillis() - startTime);
					// handler is the same object as mainHandler, so the removals in onKeyDown and
					// onDestroy also cancel this post.
					handler.postDelayed(showGuidesTask, remainingTime > 0 ? remainingTime : 0);
				}
			}

			@Override
			protected void onCheckStart() {
			}
		}.startCheck();
	}

	/**
	 * Creating the adapter also adds one indicator dot per guide image to guideIndicatorLayout.
	 * Because of that, updateGuideIndicator(0) has dots to highlight right after.
	 */
	public Runnable showGuidesTask = new Runnable() {

		@Override
		public void run() {
			guidePager.setAdapter(new GuideAdapter(WelcomeActivity.this, guideImages));
			guidePager.setCurrentItem(0);
			updateGuideIndicator(0);
		}
	};

	private void initAppConfig() {
		AppConfig.init(getApplicationContext());
	}

	private void initDatabase() {
		Database.getInstance(getApplicationContext());
	}

	private void prepareDatabase() {

		// When a copy is needed, it runs in the background. Its result (null counts as false) is
		// stored as "copyDB", and UpgradeResetUtil.reset runs only on success. Otherwise reset
		// runs at once. The update check below starts without waiting for the copy.
		if (cacheDatabase.needsCopy()) {
			new BackgroundTask<Void, Void, Boolean>() {

				@Override
				protected Boolean doInBackground(Void... params) {
					long start = System.currentTimeMillis();
					boolean isSuccess = cacheDatabase.copyDatabase();
					LogUtils.info("Huimai365Application_cah", "数据库插入花了" + (System.currentTimeMillis() - start) + "毫秒");
					return isSuccess;
				}

				@Override
				protected void onPostExecute(Boolean result) {
					SharedPreferences sp = getSharedPreferences("operate_record_name", Context.MODE_PRIVATE);
					sp.edit().putBoolean("copyDB", result == null ? false : result).commit();
					if (null != result && result) {
						UpgradeResetUtil.reset(getApplicationContext());
					}
				}
			}.execute();
		} else {
			UpgradeResetUtil.reset(getApplicationContext());
		}

		AppUpdateHelper.getInstance(getApplicationContext()).update();
	}

	/**
	 * Hands this activity and the flow's start time to StartAdvertisementTask and runs it.
	 */
	public void startSplashWait(final long start) {
		StartAdvertisementTask task = new StartAdvertisementTask(this, start);
		task.execute();
	}

	/**
	 * 前往主页
	 */
	public Runnable goHomeTask = new Runnable() {

		@Override
		public void run() {
			goToHome();
		}
	};

	/**
	 * Reached from the countdown's end, goHomeTask, an advert image that fails to load, and a
	 * skip. finish() removes this screen, so back from the main screen does not return here.
	 */
	public void goToHome() {
		if (null != launchIntent) {
			// Reuses the launch intent so its extras reach MainActivity; only the target class
			// changes.
			launchIntent.setClassName("com.selvivik", "com.selvivik.goods.activity.MainActivity");
		} else {
			launchIntent = new Intent(this, MainActivity.class);
		}
		startActivity(launchIntent);
		finish();
	}

	public void initAnalytics() {
		// The flag must be read here, before startSplashFlow, because onCheckPassed decides from
		// it whether to show the guides.
		helpUsed = (Boolean) SharedPreferencesUtil.get(this, "operate_record_name", "helpUsed", Boolean.class);

		launchIntent = getIntent();

		// 开启网络监听诊断
		NBSAppAgent.setLicenseKey(AppConfig.getLicenseKey(getApplicationContext())).withLocationServiceEnabled(true).start(this);

		//推送初始化
		NotifyNavigator.init(getApplicationContext());

		// 开启 maa
		int ret = Proxy.start(this);
		// A return of 0 from Proxy.start is treated as success; any other value is logged as
		// failure.
		if (ret == 0) {
			LogUtils.info("maa", "开启 maa成功");
		} else {
			LogUtils.info("maa", "开启 maa失败");
		}
	}

	/**
	 * 更新指示器显示
	 */
	public void updateGuideIndicator(int position) {
		// Marks the dot at position as selected and all others as unselected. For example,
		// position 2 with four dots highlights the third.
		for (int i = 0; i < guideIndicatorLayout.getChildCount(); i++) {
			ImageView childImageView = (ImageView) guideIndicatorLayout.getChildAt(i);

			if (i == position) {
				childImageView.setBackgroundResource(R.drawable.guide_point_select_bg);
			} else {
				childImageView.setBackgroundResource(R.drawable.guide_point_unselect_bg);
			}
		}
	}

	/**
	 * Builds one full-screen ImageView per resource and keeps them in pageViews for reuse, so
	 * pages are added and removed rather than recreated. The constructor also fills the outer
	 * activity's indicator layout, one dot per page.
	 */
	public class GuideAdapter extends PagerAdapter {
		private List<ImageView> pageViews = new ArrayList<ImageView>();

		/**
		 * @param mContext
		 * @param res
		 *            引导页面图片资源
		 */
		public GuideAdapter(Context mContext, int ...res) {
			// 5dp of margin on every side of each indicator dot.
			int margin = DensityUtil.dpToPx(mContext, 5);
			for (int i = 0; i < res.length; i++) {
				// 引导图片
				ImageView pageView = new ImageView(mContext);
				pageView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
				pageView.setBackgroundResource(res[i]);
				pageViews.add(pageView);
				// 给最后一张添加点击进入的事件
				if (i == res.length - 1) {
					pageView.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							NBSEventTrace.onClickEvent(v);// 增加自定义跟踪事件
							// 记录已经打开过应用
							SharedPreferencesUtil.put(WelcomeActivity.this, "operate_record_name", "helpUsed", true);
							if (null != advertisement && !TextUtils.isEmpty(advertisement.getPicUrl())) {
								LogUtils.error(logTag, advertisement.getPicUrl());
								loadAdImage();
							} else {
								Intent intent = new Intent(WelcomeActivity.this, MainActivity.class);
								startActivity(intent);
								finish();
							}
						}
					});
				}

				// 引导项目指示器
				ImageView indicatorImageView = new ImageView(mContext);
				LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
				layoutParams.setMargins(margin, margin, margin, margin);
				indicatorImageView.setLayoutParams(layoutParams);
				guideIndicatorLayout.addView(indicatorImageView);
			}
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			((ViewPager) container).removeView(pageViews.get(position));
		}

		@Override
		public int getCount() {
			return pageViews.size();
		}

		/**
		 * The returned page is the view itself, so isViewFromObject can compare by identity.
		 */
		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			((ViewPager) container).addView(pageViews.get(position));
			return pageViews.get(position);
		}

		@Override
		public boolean isViewFromObject(View moveView, Object targetObject) {
			return moveView == targetObject;
		}
	}

	public Runnable showAdTask = new Runnable() {

		@Override
		public void run() {
			loadAdImage();
		}
	};

	/**
	 * Reads advertisement.getPicUrl() without a null check. When loading completes, it shows the
	 * advert and starts a six-second countdown with one-second ticks that ends in goToHome. A
	 * failure goes home at once. A cancellation only logs.
	 */
	public void loadAdImage() {
		ImageDisplayUtil.displayImage(adImageView, advertisement.getPicUrl(), R.color.transparent, new ImageLoadingListener() {
			@Override
			public void onLoadingStarted(String s, View view) {
				LogUtils.debug(logTag, "-------------------图片加载开始");
			}

			@Override
			public void onLoadingFailed(String s, View view, FailReason failReason) {
				LogUtils.debug(logTag, "-------------------图片加载失败");
				goToHome();
			}

			@Override
			public void onLoadingComplete(String s, View view, Bitmap bitmap) {
				adContainer.setVisibility(View.VISIBLE);
				countDownTimer = new SkipCountDownTimer(6000, 1000);
				countDownTimer.start();
				LogUtils.debug(logTag, "-------------------图片加载完毕");
			}

			@Override
			public void onLoadingCancelled(String s, View view) {
				LogUtils.debug(logTag, "-------------------图片加载被关闭");
			}
		});
	}

	@Override
	public void onClick(View v) {
		NBSEventTrace.onClickEvent(v);// 增加自定义跟踪事件
		switch (v.getId()) {
		// 关闭广告
		case R.id.rl_close_adver_now_id:
			openAdOrHome(true);
			break;
		default:
			break;
		}
	}

	/**
	 * Consumes every touch by returning true. The down position uses raw screen coordinates, and
	 * the release uses coordinates relative to the view.
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		NBSEventTrace.onTouchEvent(v, event);// 增加自定义跟踪事件
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			touchDownX = (int) event.getRawX();
			touchDownY = (int) event.getRawY();
			break;
		case MotionEvent.ACTION_UP:
			int upX = (int) event.getX();
			int upY = (int) event.getY();
			// A release more than 50 px left of the press skips to home. For example, pressing at
			// x 300 and releasing at x 200 gives 100 > 50.
			if (touchDownX - upX > 50) {// 向左
				openAdOrHome(true);
			} else if (touchDownX - upX < 50 || touchDownY - upY < 50 || upX - touchDownX < 50 || upY - touchDownY < 50) {// 点击
				openAdOrHome(false);
			}
			break;
		}

		return true;
	}

	/**
	 * Stops the countdown and any pending goHomeTask first, so the timer cannot also open the main
	 * screen. Without an advertisement, or when home is requested, it calls goToHome. Otherwise it
	 * builds a NotifyInfo for NotifyNavigator and does not finish this activity itself.
	 */
	private void openAdOrHome(boolean isOpenHome) {
		if (null != countDownTimer) {
			countDownTimer.cancel();
		}
		mainHandler.removeCallbacks(goHomeTask);
		if (null == advertisement || isOpenHome) {
			goToHome();
		} else {
			NotifyInfo notifyInfo = new NotifyInfo();
			// Defaults of location type 1 and sub type 20 apply when the advert supplies no ids.
			int locationTypeId = 1;
			int subLocationTypeId = 20;

			// The ids are trimmed before parsing, so for example " 3 " becomes 3. The value must
			// be an integer string.
			if (!TextUtils.isEmpty(advertisement.getMasId())) {
				locationTypeId = Integer.parseInt(advertisement.getMasId().trim());
			}
			if (!TextUtils.isEmpty(advertisement.getSubId())) {
				subLocationTypeId = Integer.parseInt(advertisement.getSubId().trim());
			}
			notifyInfo.location_type = locationTypeId;
			notifyInfo.subLocation_type = subLocationTypeId;
			notifyInfo.imgUrl = advertisement.getHeadUrl();
			notifyInfo.prodId = advertisement.getGoodsId();
			// An empty brand type maps to 0; otherwise the string is parsed as an integer.
			notifyInfo.brandType = StringUtils.isEmpty(advertisement.getBrandType()) ? 0 : Integer
					.valueOf(advertisement.getBrandType());
			notifyInfo.activityName = advertisement.getAdvDesc();
			notifyInfo.h5Url = advertisement.getH5Url();
			NotifyNavigator.navigate(this, notifyInfo);
		}
	}
}
