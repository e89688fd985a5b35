/*
 * Shows one product's detail page, where the user picks a color and size, checks stock for a
 * delivery region, adds to the favorites list, shares, and adds items to the local cart. Start-up
 * runs as a chain of background tasks. Region tables load first, then the saved or located region
 * is resolved and the product detail is fetched and drawn. After that the color/size styles are
 * fetched and turned into buttons, and a fully matched color-size pair triggers a stock query for
 * the region and quantity. Failures come back as message codes handled by one main-thread Handler,
 * which also drives a one-second countdown for limited-time prices. A ViewFlipper holds the
 * summary page and the image/spec/package page, and pulling up or down switches between them.
 */
package com.selvivik.activity;

import android.animation.Animator;
import android.animation.Keyframe;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.baidu.mobstat.StatService;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.selvivik.Huimai365Application;
import com.selvivik.R;
import com.selvivik.a.ImagePagerAdapter;
import com.selvivik.bean.ColorStyleInfo;
import com.selvivik.bean.GoodsInfo;
import com.selvivik.bean.GoodsSummaryInfo;
import com.selvivik.bean.GoodsType;
import com.selvivik.bean.InventoryEntity;
import com.selvivik.bean.RegionEntity;
import com.selvivik.compere.bean.ShareEntity;
import com.selvivik.bean.ShopCartGoodsEntity;
import com.selvivik.bean.annotation.PageDesc;
import com.selvivik.c.EventTracker;
import com.selvivik.db.ShopCartDao;
import com.selvivik.f.AddressStore;
import com.selvivik.f.ApiClient;
import com.selvivik.f.BaseAsyncTask;
import com.selvivik.f.CacheUtils;
import com.selvivik.f.DensityUtil;
import com.selvivik.f.DeviceUtils;
import com.selvivik.f.ImageDisplayUtil;
import com.selvivik.f.JsonUtils;
import com.selvivik.f.LocationHolder;
import com.selvivik.f.LogUtils;
import com.selvivik.f.PreferenceUtils;
import com.selvivik.f.RegionDao;
import com.selvivik.f.ScreenUtils;
import com.selvivik.f.StringUtils;
import com.selvivik.f.TimeUtils;
import com.selvivik.f.ToastUtils;
import com.selvivik.player.PlayerActivity;
import com.selvivik.share.BaseShareActivity;
import com.selvivik.widget.AdvGallery;
import com.selvivik.widget.CenterLineTextView;
import com.selvivik.widget.LoadingDialog;
import com.selvivik.widget.ProductDetailPullToRefreshView;
import com.selvivik.widget.ProductDetailScrollView;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.umeng.analytics.MobclickAgent;

import java.lang.reflect.Type;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

import org.json.JSONException;

/**
 * [商品详情页]<br/>
 */
@PageDesc(umengDesc = "product_detail_page", baiduStatsDesc = "商品详情页面")
public class ProductDetailActivity extends BaseShareActivity implements View.OnClickListener {
	private ProductDetailScrollView infoScrollView;
	private ImageView backButton, favoriteButton, leftUpLogo;
	private TextView promotionText, discountText, headerText, footerText, titleText, nameText,
		ugoPriceText, goodsCodeText, giftTextView, packageTab, paramsTab, cartCountText, infoTab, commentCountText,
		discountTimeText, fixedPackageTab, fixedInfoTab, fixedParamsTab, tiaojiaText, stockStatusText,
		sizeLabelText, cartCountInput, selectedAddressText;

	private CenterLineTextView marketPriceText;

	private Context appContext;

	private GoodsSummaryInfo goodsSummary;

	private GoodsInfo goodsInfo;

	private ImageView headerImage, footerImage;

	private WebView imageWebView, paramsWebView, packageWebView;

	public View topButton;

	private View moveLocationView, giftView, noNetView, discountView,

	cartAddView, cartSubView, maskView, playView, cartLayout, addressView,

	commentView, giftPointView, priceLayout, noStockView, discountIcon;

	private LinearLayout imageIndicatorLayout, fixedTabLayout, sizeContent, colorContent, sizeLayout, colorLayout,
		sizeColorLayout;

	private TextView addCartButton;

	private View shareButton;

	private ProductDetailPullToRefreshView pullRefreshView;

	private ProductDetailScrollView firstScrollView;

	private ViewFlipper imageFlipper;

	private AdvGallery imageGallery;

	/**
	 * goodsId comes from the launching intent and keys the detail, style and comment requests.
	 * goodsSn and goodsName are filled from the loaded detail and are read only by
	 * trackDetailPage.
	 */
	private String goodsId, goodsSn, goodsName;

	private LoadingDialog loadingDialog;

	/**
	 * Delivery region used for stock queries and passed to the address picker and cart screens.
	 * loadDefaultRegion may replace it, and a result from the address picker replaces it outright.
	 */
	private RegionEntity region = new RegionEntity();

	/**
	 * Units chosen with the plus and minus buttons, kept between 1 and buyLimit. It is sent with
	 * every stock query, and addToCart adds this many when called with multiple set.
	 */
	private int quantity = 1;

	private float screenWidth;

	/**
	 * Per-order maximum. applyGoodsDetail sets it from the server value, or to 6 when the server
	 * gives zero or less.
	 */
	private int buyLimit = 0;// 购买限制值

	/**
	 * The user's current choice. It is built holding only color and size. Once matchSelectedStyle
	 * finds it in colorStyleList, it is replaced by a clone of that entry, which is where the
	 * productId read by fetchStock, checkCartLimit and addToCart comes from.
	 */
	private ColorStyleInfo selectedStyle;

	/**
	 * True while the flipper shows the image/spec/package page. scrollToStyleSelection reads it to
	 * flip back to the summary before scrolling.
	 */
	protected boolean footerShown;

	/**
	 * Message code for one tick of the limited-time countdown. applyGoodsDetail posts the first
	 * tick, and handleMessage re-posts it each second while time remains.
	 */
	private static final int REMAIND_MES = 650971;

	/***
	 * 选择地址请求码
	 */
	private final int requestAddress = 1000;

	/**
	 * Created on the activity's main thread, so background requests can report through it. It
	 * turns codes into toasts: -1 for a network failure, -2 for server text carried in obj, -3 for
	 * a generic failure, and 20117 for an already-favorited product.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case -1:
				ToastUtils.show(appContext, "网络不太顺畅");
				break;
			case 20117:
				ToastUtils.show(appContext, "您已经收藏过该商品");
				break;
			case -2:
				if (msg.obj != null) {
					ToastUtils.show(appContext, msg.obj.toString());
				} else {
					ToastUtils.show(appContext, "系统错误,请稍后重试");
				}
				break;
			case -3:
				ToastUtils.show(appContext, "系统错误,请稍后重试");
				break;
			// 限时购
			case REMAIND_MES:
				// Each tick shows the current remaining time and then takes one second off.
				// Example: with remaindTime 2, this tick shows 2 and stores 1; the next tick shows
				// 1 and stores 0; the tick after that takes the else branch.
				if (goodsInfo.remaindTime > 0) {
					handler.sendEmptyMessageDelayed(REMAIND_MES, 1000);
					discountTimeText.setText("还剩" + TimeUtils.formatRemainTime(goodsInfo.remaindTime));
					goodsInfo.remaindTime--;
				} else {// 商品限时购倒计时结束
					// When the limited time has run out, the display switches back to the regular
					// price and normal discount. addToCart and onDestroy also test remaindTime >
					// 0, so they switch to the regular price at the same moment.
					discountTimeText.setText("还剩0时0分0秒");

					handler.removeMessages(REMAIND_MES);
					// 隐藏倒计时时间
					discountTimeText.setVisibility(View.GONE);
					// 隐藏倒计时图标
					discountIcon.setVisibility(View.GONE);
					// 更新价格
					ugoPriceText.setText("￥" + (int) Double.parseDouble(goodsInfo.price));
					// 更新折扣
					discountText.setText(goodsInfo.getNormalDiscount() + "折");
				}
				break;
			default:
				break;
			}
		}
	};

	// 获取商品详情的异步请求
	private BaseAsyncTask<String, Void, GoodsInfo> goodsTask;

	/**
	 * All color/size/product combinations from the style request. Null means styles are not loaded
	 * yet, which is the only case in which loadColorStyles fetches them.
	 */
	private List<ColorStyleInfo> colorStyleList;

	/**
	 * Distinct colors and sizes, built in fetchColorStyles. buildStyleButtons and the click
	 * listeners compare a list against these fields by reference to tell whether they are handling
	 * colors or sizes.
	 */
	private List<String> colorList, sizeList;

	/**
	 * Total units in the local cart. refreshCartCount reads it from the database, and addToCart
	 * raises it before the badge is updated.
	 */
	private int cartCount;

	/**
	 * Window positions of the fly-in start marker and of the cart badge. playAddCartAnimation
	 * measures them once, while needLocation is still true, and reuses them afterwards.
	 */
	private int[] cartIconLocation = new int[2];

	private int[] cartCountLocation = new int[2];

	private boolean needLocation = true;

	private RegionDao regionDao;

	/**
	 * Latest stock result for the chosen combination. tryAddToCart adds only when isExist is 1,
	 * and markOutOfStock writes 0 into it without a request.
	 */
	private InventoryEntity inventory;

	/**
	 * Set when an add had to wait for a stock re-query. applyStock replays the add once a
	 * non-empty result arrives.
	 */
	private boolean addCartPending;

	/**
	 * Set by fetchStock when the stock response check fails, and cleared when it passes. While it
	 * is set, tryAddToCart re-queries stock instead of adding.
	 */
	private boolean stockError = false;

	private boolean stockUnavailable = false;

	/**
	 * Set when the detail request starts and cleared only by a non-cancelled result. Together with
	 * a null goodsTask, it tells onStart to restart a request that onStop cancelled.
	 */
	private boolean goodsTaskRunning = false;

	@SuppressLint("NewApi")
	private void initWebView() {
		// Configures only the description-image WebView: single-column layout, JavaScript on, all
		// zoom off, cached content before network, and UTF-8 text. The spec and package views keep
		// their defaults.
		WebSettings settings = imageWebView.getSettings();
		// 设置排版方式
		settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		// 支持js
		settings.setJavaScriptEnabled(true);
		// 屏蔽掉放大缩小的按钮
		settings.setSupportZoom(false);
		settings.setBuiltInZoomControls(false);
		// 设置缓存模式
		settings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
		// setDisplayZoomControls exists only from Honeycomb on, so older systems skip it.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			settings.setDisplayZoomControls(false);
		}
		// UTF-8
		settings.setDefaultTextEncodingName("UTF-8");
		settings.setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);
		// The client only forwards to the default handlers. Having a client set at all keeps
		// navigation inside this WebView instead of handing URLs to another app.
		imageWebView.setWebViewClient(new WebViewClient() {
			@Override
			public void onLoadResource(WebView view, String url) {
				super.onLoadResource(view, url);
			}

			@Override
			public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
				super.onReceivedError(view, errorCode, description, failingUrl);
			}
		});
	}

	// 加载商品详情
	private void loadGoodsDetail() {
		// A finishing activity starts nothing. When offline, only the no-network view is shown,
		// and tapping it calls this method again through onClick.
		if (!isFinishing()) {
			if (!ApiClient.isNetworkAvailable(ProductDetailActivity.this)) {// 网络异常
				noNetView.setVisibility(View.VISIBLE);
			} else {
				noNetView.setVisibility(View.GONE);
				if (loadingDialog == null) {
					loadingDialog = new LoadingDialog(ProductDetailActivity.this);
				}
				// The dialog stays up until applyGoodsDetail dismisses it. Add-to-cart stays
				// disabled until applyColorStyles receives styles or a stock result enables it.
				loadingDialog.showLoading();
				setAddCartEnabled(false);
				goodsTask = new BaseAsyncTask<String, Void, GoodsInfo>() {
					@Override
					protected GoodsInfo doInBackground(String... params) {
						return fetchGoodsDetail(params);
					}

					@Override
					protected void onPostExecute(GoodsInfo result) {
						// The cancelled state is passed on, so a result that arrives after onStop
						// cancelled the task is not drawn.
						applyGoodsDetail(result, isCancelled());
					}
				};

				// Set before starting, so that if onStop cancels the task, onStart still sees the
				// flag and reloads.
				goodsTaskRunning = true;
				goodsTask.start(goodsId);
			}
		}
	}

	// 商品图片画廊的选中与点击监听
	private void initGalleryListeners() {
		// Keeps the dot indicator in step with the gallery. A tap opens the full-screen viewer at
		// that position, using the picture list that applyGoodsDetail stored as the gallery's tag.
		imageGallery.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				selectIndicator(position);
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}
		});
		imageGallery.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(appContext, ImageActivity.class);
				intent.putExtra(ImageActivity.EXTRA_IMAGE_URLS, (ArrayList<String>) imageGallery.getTag());
				intent.putExtra(ImageActivity.EXTRA_IMAGE_INDEX, position);
				appContext.startActivity(intent);
				// 去除activity跳转动画
				overridePendingTransition(0, 0);
			}
		});
	}

	// 点击事件监听
	private void initClickListeners() {
		// Every view registered here is dispatched by id in onClick. Each inline detail tab shares
		// a case with its floating twin.
		noNetView.setOnClickListener(this);
		topButton.setOnClickListener(this);
		backButton.setOnClickListener(this);
		favoriteButton.setOnClickListener(this);
		addCartButton.setOnClickListener(this);
		infoTab.setOnClickListener(this);
		paramsTab.setOnClickListener(this);
		packageTab.setOnClickListener(this);
		fixedPackageTab.setOnClickListener(this);
		fixedInfoTab.setOnClickListener(this);
		fixedParamsTab.setOnClickListener(this);
		playView.setOnClickListener(this);
		shareButton.setOnClickListener(this);
		cartLayout.setOnClickListener(this);
		addressView.setOnClickListener(this);
		cartAddView.setOnClickListener(this);
		cartSubView.setOnClickListener(this);
		commentView.setOnClickListener(this);
	}

	/**
	 * 根据三个点确定的抛物线计算 x 处的 y 值
	 * 
	 * @param points 抛物线上的三个点
	 * @param x 横坐标
	 * @return 纵坐标
	 */
	private static float parabolaY(float[][] points, float x) {
		// Fits y = a2·x² + b2·x + c2 through the three points and evaluates it at x. Example with
		// the points startAddCartAnimation passes for a 100 px gap, (100,0), (0,0) and (50,50): a2
		// = 5000 / -250000 = -0.02, b2 = 0 + 0.02·100 = 2, and c2 = 0 + 200 - 200 = 0. This gives
		// y = -0.02x² + 2x, which is 0 at both ends and 50 at x = 50.
		float a0 = points[0][0], a1 = points[0][1];
		float b0 = points[1][0], b1 = points[1][1];
		float c0 = points[2][0], c1 = points[2][1];
		float a2 = (c1 * (a0 - b0) + ((b0 - c0) * a1 + (c0 - a0) * b1))
			/ (c0 * c0 * (a0 - b0) + (a0 * a0 * (b0 - c0) + b0 * b0 * (c0 - a0)));
		float b2 = (a1 - b1) / (a0 - b0) - a2 * (a0 + b0);
		float c2 = a1 - a0 * a0 * a2 - a0 * b2;
		return (a2 * x * x + b2 * x + c2);
	}

	/**
	 * 颜色尺码按钮的点击监听
	 */
	private <T extends String> View.OnClickListener createStyleClickListener(final List<T> list,
		final List<View> buttonsContainers, final int position) {
		// The listener walks every button in its own value set. The tapped button gets the red
		// border and triangle, and the rest are reset. The tapped value is stored as color or
		// size, and only once both are set is the pair looked up. No match marks the item out of
		// stock. A match starts a stock query with a progress dialog.
		return new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				NBSEventTrace.onClickEvent(v);
				for (View button : buttonsContainers) {
					if (v == button) {
						button.setBackgroundResource(R.drawable.border_d90505_slide_00000000_stroke_1dp_corners_2dp);
						button.findViewById(R.id.iv_triangle).setVisibility(View.VISIBLE);
						if (selectedStyle == null) {
							selectedStyle = new ColorStyleInfo();
						}
						if (list == colorList) {// 选中颜色
							selectedStyle.color = list.get(position);
							if (selectedStyle.size != null) {
								if (!matchSelectedStyle()) {
									markOutOfStock();
									stockUnavailable = true;
								} else {
									// Both the stock query and the clearing of stockUnavailable
									// wait until a province is known. Without one, the earlier
									// flag value is kept and no request is sent.
									if (region.getProvinceName() != null) {
										stockUnavailable = false;
										loadStock(true);
									}
								}
							}
						} else {// 选中尺码
							selectedStyle.size = list.get(position);
							if (selectedStyle.color != null) {
								if (!matchSelectedStyle()) {
									markOutOfStock();
									stockUnavailable = true;
								} else {
									if (region.getProvinceName() != null) {
										stockUnavailable = false;
										loadStock(true);
									}
								}
							}
						}
					} else {
						button.setBackgroundResource(R.drawable.border_d8d8d8_slide_00000000_stroke_1dp_corners_2dp);
						button.findViewById(R.id.iv_triangle).setVisibility(View.INVISIBLE);
					}
				}
			}
		};
	}

	private void parseIntent(Intent data) {
		// Takes the GoodsSummaryInfo stored under "goodsSummaryInfo" and the goodsId inside it. A
		// missing intent, summary or id throws IllegalStateException, so the page never runs
		// without a product id.
		if (data != null) {
			goodsSummary = (GoodsSummaryInfo) data.getSerializableExtra("goodsSummaryInfo");
			if (goodsSummary != null) {
				goodsId = goodsSummary.getGoodsId();
				if (goodsId == null) {
					throw new IllegalStateException("传递到商品详情页的goodsId参数为空");
				}
			} else {
				throw new IllegalStateException("传递到商品详情页的goods为空");
			}
		} else {
			throw new IllegalStateException("传递到商品详情页的参数为空");
		}
	}

	/**
	 * 动态创建颜色/尺码
	 * 
	 * @param layout 布局
	 * @param list 集合数据
	 */
	private <T extends String> void buildStyleButtons(LinearLayout layout, List<T> list) {
		// Lays out one button per value in rows that wrap at the container width. A width budget
		// starts at the container width, and each button uses up its measured width plus a 10dp
		// left margin. Example: width 600, margin 30, buttons 150 wide. The budget goes 420, 240,
		// 60, then -120, so the fourth button moves to row two and the budget restarts at 420.
		if (layout.getChildCount() != 0) {
			layout.removeAllViews();
		}
		// Holds the buttons that every click listener for this value set iterates. A button that
		// wraps is swapped here for its replacement, so the listeners only see views that are on
		// screen.
		List<View> buttonsContainers = new ArrayList<View>();
		int maxWidth = layout.getWidth();
		LogUtils.info("setUpColorOrSizeContent", "getWidth():" + maxWidth);
		LinearLayout tempLayout = new LinearLayout(this);
		tempLayout.setOrientation(LinearLayout.HORIZONTAL);
		LinearLayout.LayoutParams tempParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
			ViewGroup.LayoutParams.WRAP_CONTENT);
		tempLayout.setLayoutParams(tempParams);
		layout.addView(tempLayout);
		int temText = maxWidth;
		for (int i = 0; list != null && i < list.size(); i++) {
			View btnContainer = View.inflate(this, R.layout.color_size_btn, null);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
			params.gravity = Gravity.CENTER_VERTICAL;
			int padding = DensityUtil.dip2px(getApplicationContext(), 10);
			params.leftMargin = padding;
			btnContainer.setLayoutParams(params);
			tempLayout.addView(btnContainer);
			buttonsContainers.add(btnContainer);
			// A single value is picked automatically. A lone color also hides the color row. A
			// lone size is picked, and its row hidden, only when it is the literal "共同". Once both
			// halves are known, the pair is looked up and stock queried without a progress dialog.
			if (list.size() == 1) {
				if (selectedStyle == null) {
					selectedStyle = new ColorStyleInfo();
				}
				if (list == colorList) {
					colorLayout.setVisibility(View.GONE);
					selectedStyle.color = list.get(i);
				} else {
					if (list.get(i).equals("共同")) {
						sizeLayout.setVisibility(View.GONE);
						selectedStyle.size = list.get(i);
					}
				}
				if (selectedStyle.color != null && selectedStyle.size != null) {
					if (!matchSelectedStyle()) {
						markOutOfStock();
						stockUnavailable = true;
					} else {
						stockUnavailable = false;
						loadStock(false);
					}
				}
			}

			btnContainer.setOnClickListener(createStyleClickListener(list, buttonsContainers, i));
			TextView text = ((TextView) btnContainer.findViewById(R.id.tv_color_size_name));
			text.setText(list.get(i));
			// Measured with UNSPECIFIED specs before layout, so the button's natural width can be
			// charged against the row budget.
			btnContainer.measure(View.MeasureSpec.makeMeasureSpec(ViewGroup.LayoutParams.WRAP_CONTENT,
				View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(ViewGroup.LayoutParams.WRAP_CONTENT,
				View.MeasureSpec.UNSPECIFIED));
			int subWidth = btnContainer.getMeasuredWidth();
			LogUtils.info("buildAddTextView", "btnContainer buildAddTextView:" + subWidth);
			// The budget is checked after this button is charged. A button that exactly uses up
			// the remaining space (budget 0) also moves to a new row.
			temText -= (padding + subWidth);
			if (temText <= 0) {
				tempLayout.removeView(btnContainer);
				buttonsContainers.remove(btnContainer);
				tempLayout = new LinearLayout(this);
				tempLayout.setOrientation(LinearLayout.HORIZONTAL);
				LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
				params2.topMargin = DensityUtil.dip2px(getApplicationContext(), 5);
				tempLayout.setLayoutParams(params2);
				layout.addView(tempLayout);
				// The first copy was already removed, so a fresh button with its own listener and
				// text is inflated for the new row, reusing the same margins.
				btnContainer = View.inflate(this, R.layout.color_size_btn, null);
				btnContainer.setLayoutParams(params);
				btnContainer.setOnClickListener(createStyleClickListener(list, buttonsContainers, i));
				TextView textView = ((TextView) btnContainer.findViewById(R.id.tv_color_size_name));
				textView.setText(list.get(i));
				tempLayout.addView(btnContainer);
				buttonsContainers.add(btnContainer);
				temText = maxWidth - (padding + subWidth);
			}
			// Re-marks the value already held in selectedStyle, so rebuilding the rows keeps an
			// earlier choice highlighted.
			if (selectedStyle != null) {
				if (list == colorList && selectedStyle.color != null && selectedStyle.color.equals(list.get(i))) {
					btnContainer.setBackgroundResource(R.drawable.border_d90505_slide_00000000_stroke_1dp_corners_2dp);
					btnContainer.findViewById(R.id.iv_triangle).setVisibility(View.VISIBLE);
				}
				if (list == sizeList && selectedStyle.size != null && selectedStyle.size.equals(list.get(i))) {
					btnContainer.setBackgroundResource(R.drawable.border_d90505_slide_00000000_stroke_1dp_corners_2dp);
					btnContainer.findViewById(R.id.iv_triangle).setVisibility(View.VISIBLE);
				}
			}
		}
	}

	private void startAddCartAnimation(final View target) {
		// Moves the target left by the horizontal gap between the start marker and the cart badge,
		// one keyframe per pixel, while its height follows the negated parabola, so it rises and
		// comes back down. Example: a 100 px gap gives 100 keyframes at fractions 0.01 to 1.00. X
		// runs from -1 to -100, and Y peaks at -50 at the midpoint.
		int instance = Math.abs(cartCountLocation[0] - cartIconLocation[0]);
		float[][] points = { { instance,0 }, { 0,0 }, { instance / 2,instance / 2 } };
		Keyframe[] keyframeProductx = new Keyframe[instance];
		float i = 1;
		float perAdd = (float) 1 / instance;
		float time = perAdd;
		for (i = 0; i < instance; i++) {
			keyframeProductx[(int) i] = Keyframe.ofFloat(time, -(i + 1));
			time += perAdd;
		}
		PropertyValuesHolder porpertyX = PropertyValuesHolder.ofKeyframe("translationX", keyframeProductx);

		Keyframe[] keyframeProducty = new Keyframe[instance];
		i = 1;
		time = perAdd;
		for (i = 0; i < instance; i++) {
			keyframeProducty[(int) i] = Keyframe.ofFloat(time, -parabolaY(points, i + 1));
			time += perAdd;
		}
		PropertyValuesHolder porpertyY = PropertyValuesHolder.ofKeyframe("translationY", keyframeProducty);

		// Runs for 500 ms with a linear interpolator, so the keyframe fractions map straight to
		// time. At the end the target is hidden, the badge shows the new cartCount, and a success
		// toast appears.
		ObjectAnimator addAnimator = ObjectAnimator.ofPropertyValuesHolder(target, porpertyY, porpertyX)
			.setDuration(500);
		addAnimator.setInterpolator(new LinearInterpolator());
		addAnimator.addListener(new Animator.AnimatorListener() {
			@Override
			public void onAnimationStart(Animator animation) {

			}

			@Override
			public void onAnimationRepeat(Animator animation) {

			}

			@Override
			public void onAnimationEnd(Animator animation) {
				target.setVisibility(View.GONE);
				cartCountText.setText(cartCount + "");
				cartCountText.setVisibility(View.VISIBLE);
				ToastUtils.show(appContext, "成功加入购物车");
			}

			@Override
			public void onAnimationCancel(Animator animation) {

			}
		});
		addAnimator.start();
	}

	/**
	 * 修改包装清单
	 */
	private void showPackageList(GoodsInfo goodsInfo) {
		if (goodsInfo != null) {

			// 设置商品左上角icon
			if (goodsInfo.getLeftUpLogo() != null && goodsInfo.getLeftUpLogo().trim().length() > 0) {
				// Besides the package list, this sets the corner logo: it is shown and loaded when
				// its URL is not blank, and hidden otherwise.
				leftUpLogo.setVisibility(View.VISIBLE);
				ImageDisplayUtil.load(leftUpLogo, goodsInfo.getLeftUpLogo(), R.color.transparent);
			} else {
				leftUpLogo.setVisibility(View.GONE);
			}
			// The server's HTML fragment is wrapped under a heading and loaded with a null base
			// URL. An empty list still shows the heading alone.
			String packageData = "<html><body>";
			packageData += "<font size=5><b>包装清单<b></font><hr>";
			String packHtml = goodsInfo.getPackList();
			if (!TextUtils.isEmpty(packHtml)) {
				packageData += packHtml;
			}
			packageData += "</body></html>";
			packageWebView.loadDataWithBaseURL(null, packageData, "text/html", "utf-8", null);
		}
	}

	/**
	 * 修改规格参数
	 */
	private void showSpecParams(GoodsInfo goodsInfo) {
		if (goodsInfo != null) {
			// Same wrapping as the package list. An empty spec loads the heading alone.
			String paramsData = "<html><body>";
			paramsData += "<font size=5><b>规格参数<b></font><hr>";
			String paramsHtml = goodsInfo.getSpec();
			if (!TextUtils.isEmpty(paramsHtml)) {
				paramsData += paramsHtml;
			}
			paramsData += "</body></html>";
			paramsWebView.loadDataWithBaseURL(null, paramsData, "text/html", "utf-8", null);
		}
	}

	private void showDescImages(GoodsInfo goodsInfo) {
		if (goodsInfo != null) {
			// From Honeycomb on, each description picture is drawn 100% wide. On older systems the
			// width is a pixel count: the web view's width when it is above 0 and below the screen
			// width, otherwise the screen width.
			int paddingLeft = 0;
			if (Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.HONEYCOMB) {
				int imageViewWidth = imageWebView.getWidth();
				if (imageViewWidth <= 0 || imageViewWidth >= Huimai365Application.mobileInfo.width) {
					// 宽度无效时，设置为屏幕的宽度
					paddingLeft = Huimai365Application.mobileInfo.width;
				} else {
					paddingLeft = imageViewWidth;
				}
			}
			String imageData = "<html><body>";
			for (int i = 0; i < goodsInfo.getGoodsDescPics().size(); i++) {
				if (Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.HONEYCOMB) {
					imageData += "<img width=\"" + paddingLeft + "\" src=\"" + goodsInfo.getGoodsDescPics().get(i)
						+ "\" /><br />";
				} else {
					imageData += "<img width=\"100%\" src=\"" + goodsInfo.getGoodsDescPics().get(i) + "\" /><br />";
				}
				LogUtils.info("data", imageData);

			}
			imageData += "</body></html>";
			// The charset is given inside the MIME string because loadData takes no separate
			// encoding for it here.
			imageWebView.loadData(imageData, "text/html; charset=UTF-8", null);
		}
	}

	private void switchDetailTab(int index) {
		// Index 0 shows the description images, 1 the spec page and 2 the package list. The chosen
		// tab is highlighted and made unclickable in both the inline and floating rows, the other
		// tabs are reset, and only the matching web view stays visible. Any other index changes
		// nothing.
		switch (index) {
		case 2:
			paramsTab.setClickable(true);
			infoTab.setClickable(true);
			packageTab.setClickable(false);
			packageWebView.setVisibility(View.VISIBLE);
			packageTab.setBackgroundResource(R.drawable.bg_bar_bottom_orange);
			packageTab.setTextColor(getResources().getColor(R.color._fd5800));
			paramsTab.setBackgroundDrawable(null);
			paramsTab.setTextColor(getResources().getColor(R.color._444444));
			infoTab.setBackgroundDrawable(null);
			infoTab.setTextColor(getResources().getColor(R.color._444444));
			packageWebView.setVisibility(View.VISIBLE);
			fixedInfoTab.setClickable(true);
			fixedParamsTab.setClickable(true);
			fixedPackageTab.setClickable(false);
			fixedPackageTab.setBackgroundResource(R.drawable.bg_bar_bottom_orange);
			fixedPackageTab.setTextColor(getResources().getColor(R.color._fd5800));
			fixedParamsTab.setBackgroundDrawable(null);
			fixedParamsTab.setTextColor(getResources().getColor(R.color._444444));
			fixedInfoTab.setBackgroundDrawable(null);
			fixedInfoTab.setTextColor(getResources().getColor(R.color._444444));
			imageWebView.setVisibility(View.GONE);
			paramsWebView.setVisibility(View.GONE);
			break;
		case 1:
			paramsTab.setClickable(false);
			infoTab.setClickable(true);
			packageTab.setClickable(true);
			paramsWebView.setVisibility(View.VISIBLE);
			paramsTab.setBackgroundResource(R.drawable.bg_bar_bottom_orange);
			paramsTab.setTextColor(getResources().getColor(R.color._fd5800));
			infoTab.setBackgroundDrawable(null);
			infoTab.setTextColor(getResources().getColor(R.color._444444));
			packageTab.setBackgroundDrawable(null);
			packageTab.setTextColor(getResources().getColor(R.color._444444));
			fixedParamsTab.setClickable(false);
			fixedInfoTab.setClickable(true);
			fixedPackageTab.setClickable(true);
			fixedParamsTab.setBackgroundResource(R.drawable.bg_bar_bottom_orange);
			fixedParamsTab.setTextColor(getResources().getColor(R.color._fd5800));
			fixedInfoTab.setBackgroundDrawable(null);
			fixedInfoTab.setTextColor(getResources().getColor(R.color._444444));
			fixedPackageTab.setBackgroundDrawable(null);
			fixedPackageTab.setTextColor(getResources().getColor(R.color._444444));
			packageWebView.setVisibility(View.GONE);
			imageWebView.setVisibility(View.GONE);
			break;
		case 0:
			paramsTab.setClickable(true);
			infoTab.setClickable(false);
			packageTab.setClickable(true);
			imageWebView.setVisibility(View.VISIBLE);
			infoTab.setBackgroundResource(R.drawable.bg_bar_bottom_orange);
			infoTab.setTextColor(getResources().getColor(R.color._fd5800));
			paramsTab.setBackgroundDrawable(null);
			paramsTab.setTextColor(getResources().getColor(R.color._444444));
			packageTab.setBackgroundDrawable(null);
			packageTab.setTextColor(getResources().getColor(R.color._444444));
			fixedInfoTab.setClickable(false);
			fixedParamsTab.setClickable(true);
			fixedPackageTab.setClickable(true);
			fixedInfoTab.setBackgroundResource(R.drawable.bg_bar_bottom_orange);
			fixedInfoTab.setTextColor(getResources().getColor(R.color._fd5800));
			fixedParamsTab.setBackgroundDrawable(null);
			fixedParamsTab.setTextColor(getResources().getColor(R.color._444444));
			fixedPackageTab.setBackgroundDrawable(null);
			fixedPackageTab.setTextColor(getResources().getColor(R.color._444444));
			packageWebView.setVisibility(View.GONE);
			paramsWebView.setVisibility(View.GONE);
			break;
		}
	}

	/***
	 * 获取商品库存
	 * 
	 * @param withProgress 显示加载进度
	 */
	private void loadStock(final boolean withProgress) {
		// Disables add-to-cart and both quantity buttons before the request, and applyStock
		// re-enables them when a result arrives. withProgress adds the loading dialog. fetchStock
		// runs in the background and applyStock gets its result.
		new BaseAsyncTask<Void, Void, List<InventoryEntity>>() {

			@Override
			protected List<InventoryEntity> doInBackground(Void... params) {
				return fetchStock(params);
			}

			@Override
			protected void onPostExecute(List<InventoryEntity> result) {
				applyStock(result, isCancelled());
			}

			@Override
			protected void onPreExecute() {
				if (addCartButton.isEnabled()) {
					setAddCartEnabled(false);
				}
				cartAddView.setEnabled(false);
				cartSubView.setEnabled(false);
				if (withProgress) {
					loadingDialog.setLoadingText("正在获取库存...");
					loadingDialog.showLoading();
					showStockStatus(null, true);
				}
			};
		}.start();
	}

	/**
	 * Copies the loaded detail into goodsSummary and a new cart entity, then writes it to the
	 * local cart database. While remaindTime is above zero, the promotional price is the one shown
	 * and tracked; otherwise the regular price is used and promotePrice is "0". Called with
	 * multiple set, it adds quantity units and animates on API 11 and up; otherwise it adds one
	 * unit with only a toast.
	 */
	private void addToCart(boolean multiple) {
		trackEvent("detail_success_add_shop_cart_clicked");
		int count = multiple ? quantity : 1;
		goodsSummary.productId = selectedStyle.productId;
		goodsSummary.beginTime = goodsInfo.beginTime;
		String price = null;
		if (goodsInfo.remaindTime > 0) {
			goodsSummary.shopPrice = goodsInfo.price;

			price = goodsInfo.discountPrice;

			goodsSummary.promotePrice = goodsInfo.discountPrice;
		} else {
			goodsSummary.shopPrice = goodsInfo.price;

			price = goodsInfo.price;

			goodsSummary.promotePrice = "0";
		}
		EventTracker.trackAddCart(appContext, "detail_page", "addcart", goodsInfo.goodsName, selectedStyle.productId,
			goodsInfo.goodSn, price);
		goodsSummary.endTime = goodsInfo.endTime;
		goodsSummary.count = count;
		goodsSummary.goodsId = goodsInfo.goodsId;
		goodsSummary.goodsDesc = goodsInfo.goodsDesc;
		goodsSummary.goodsName = goodsInfo.goodsName;
		// Prices arrive as decimal strings and are cut to whole units with BigDecimal.intValue.
		// For example, "199.90" becomes 199.
		if (!StringUtils.isEmpty(goodsInfo.maketPrice)) {
			goodsSummary.marketPrice = new BigDecimal(goodsInfo.maketPrice).intValue() + "";
		} else {
			goodsSummary.marketPrice = "0";
		}
		// An isMobile of 0 is stored as 1 and any other value as 2. The result ends up in the
		// entity's proFlag.
		if (goodsInfo.isMobile == 0) {
			goodsSummary.isMobile = 1;
		} else {
			goodsSummary.isMobile = 2;
		}
		ColorStyleInfo colorSize = new ColorStyleInfo();
		colorSize.color = selectedStyle.color;
		colorSize.size = selectedStyle.size;
		goodsSummary.colorSize = colorSize;
		// A summary without a picture takes the first gallery picture.
		if (goodsSummary.picUrl == null) {
			goodsSummary.picUrl = goodsInfo.pics.get(0);
		}
		// 加入购物车数据库
		ShopCartDao shopDao = ShopCartDao.getInstance(getApplicationContext());
		ShopCartGoodsEntity entity = new ShopCartGoodsEntity();
		entity.setGoodsId(goodsSummary.goodsId);
		entity.setPicUrl(goodsSummary.picUrl);
		entity.setGoodsName(goodsSummary.goodsName);
		entity.setShopPrice(new BigDecimal(goodsSummary.shopPrice).intValue());
		entity.setPromotePrice(new BigDecimal(goodsSummary.promotePrice).intValue());
		entity.setMarketPrice(new BigDecimal(goodsSummary.marketPrice).intValue());
		if (goodsInfo.remaindTime > 0) {
			entity.setShowPrice(new BigDecimal(goodsSummary.promotePrice).intValue());
		} else {
			entity.setShowPrice(new BigDecimal(goodsSummary.shopPrice).intValue());
		}
		entity.setCount(count);
		entity.setChangeCount(count);
		entity.setProductId(goodsSummary.productId);
		entity.setSynchState(0);
		entity.setColor(goodsSummary.colorSize.color);
		entity.setSize(goodsSummary.colorSize.size);
		entity.setProFlag(goodsSummary.isMobile);
		entity.setIsTravel(goodsInfo.isTravPro);
		// 设置商品选中状态为1
		entity.setCheckedState(1);
		// 设置购买方式
		entity.setBuyFrom(DeviceUtils.getBuyFrom(this));

		// 查询该商品颜色尺寸组合是否已经存在
		ShopCartGoodsEntity querySameEntity = shopDao.findSame(entity);
		// A cart row with the same combination is merged, and its count grows by this add. The
		// sync state is 1 only while findSynced is queried and is written back as 0. If findSynced
		// finds a row, the pending change restarts at this add's count. Example: a row with count
		// 2 and change 2, plus an add of 3, gives count 5 and change 3 or 5.
		if (querySameEntity != null) {
			// 更新商品数量
			entity.setCount(querySameEntity.getCount() + count);
			// 修改商品同步状态
			entity.setSynchState(1);
			if (shopDao.findSynced(entity) != null) {
				entity.setChangeCount(count);
			} else {
				entity.setChangeCount(querySameEntity.getChangeCount() + count);
			}
			entity.setSynchState(0);
			shopDao.update(entity);
		} else {
			// 该商品颜色尺寸不存在,执行添加操作
			shopDao.insert(entity);
		}
		cartCount += count;
		if (multiple && Build.VERSION.SDK_INT > 10) {
			playAddCartAnimation();
		} else {
			cartCountText.setText(cartCount + "");
			cartCountText.setVisibility(View.VISIBLE);
			ToastUtils.show(appContext, "成功加入购物车");
		}
	}

	private void removeScrollListener() {
		infoScrollView.setOnScrollChangedListener(null);
	}

	private void scrollToSizeColor() {
		// 延迟滚动到颜色尺码区域
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				firstScrollView.smoothScrollTo(0, sizeColorLayout.getTop());
			}
		}, 100);
	}

	private void addScrollListener() {
		// The back-to-top button shows once the detail page has scrolled more than its own height;
		// for a 1200 px tall view, that is from offset 1201. The floating tab row shows as soon as
		// the page is scrolled at all.
		infoScrollView.setOnScrollChangedListener(new ProductDetailScrollView.OnScrollChangedListener() {
			@Override
			public void onScrollChanged(View scrollView, int l, int t, int oldl, int oldt) {
				if (t > infoScrollView.getHeight()) {
					topButton.setVisibility(View.VISIBLE);
				} else {
					topButton.setVisibility(View.GONE);
				}
				if (t > 0) {
					fixedTabLayout.setVisibility(View.VISIBLE);
				} else {
					fixedTabLayout.setVisibility(View.INVISIBLE);
				}

			}
		});
	}

	private void initRegion() {
		// First step of start-up. Region tables load off the main thread, and then onRegionReady
		// resolves the region and starts the detail request. The detail is therefore never
		// requested before region data is in place.
		regionDao = new RegionDao(this);
		new BaseAsyncTask<Void, Void, Void>() {
			@Override
			protected Void doInBackground(Void... params) {
				return initRegionData(params);
			}

			@Override
			protected void onPostExecute(Void result) {
				onRegionReady(result);
			}
		}.start();
	}

	// 获取动态配置
	private void loadColorStyles() {
		// Fetches only while colorStyleList is null, so later detail reloads reuse the first
		// result. onNewIntent clears the list when the product changes.
		if (colorStyleList == null) {
			new BaseAsyncTask<String, Void, List<ColorStyleInfo>>() {

				@Override
				protected List<ColorStyleInfo> doInBackground(String... params) {
					return fetchColorStyles(params);
				}

				@Override
				protected void onPostExecute(List<ColorStyleInfo> result) {
					applyColorStyles(result, isCancelled());
				}
			}.start(goodsId);
		}
	}

	public void updateDiscountView(GoodsInfo goodsInfo) {
		if (goodsInfo != null) {
			// Flag 1 shows the discount block and 2 hides it; any other value leaves it as it was.
			switch (goodsInfo.messageShowFlag) {
			case 1:
				discountView.setVisibility(View.VISIBLE);
				break;
			case 2:
				discountView.setVisibility(View.GONE);
				break;
			}
		}
	}

	public void showStockStatus(InventoryEntity inventory, boolean pending) {
		// A pending call changes nothing. Otherwise, only a non-null inventory with isExist 1
		// counts as in stock; anything else shows out of stock and disables add-to-cart through
		// updateStockView.
		if (!pending) {
			if (inventory != null && inventory.getIsExist() == 1) {
				updateStockView(true);
				stockStatusText.setText("有货");
			} else {
				updateStockView(false);
				stockStatusText.setText("无货");
			}
		}
	}

	/**
	 * 详情页面上拉下拉刷新效果
	 */
	protected void initFirstPullView(ProductDetailPullToRefreshView pullRefreshView) {
		// On the summary page only pull-up is active. Releasing flips to the image/spec/package
		// page, scrolls it to the top, attaches its scroll listener and sets footerShown. The
		// state listener swaps the footer arrow and hint text as the pull passes the release
		// point.
		pullRefreshView.enablePullUp();
		pullRefreshView.setOnFooterRefreshListener(new ProductDetailPullToRefreshView.OnFooterRefreshListener() {
			@Override
			public void onFooterRefresh(ProductDetailPullToRefreshView view) {
				view.onFooterRefreshComplete();
				imageFlipper.setInAnimation(appContext, R.anim.down_to_up_in);
				imageFlipper.setOutAnimation(appContext, R.anim.down_to_up_out);
				imageFlipper.showNext();
				// 滑动到顶部，并且刷新下拉滑动监听数据
				scrollDetailToTop();
				addScrollListener();
				footerShown = true;
			}
		});
		pullRefreshView.disablePullDown();
		pullRefreshView.setOnHeaderRefreshListener(new ProductDetailPullToRefreshView.OnHeaderRefreshListener() {
			@Override
			public void onHeaderRefresh(final ProductDetailPullToRefreshView view) {
			}
		});
		pullRefreshView
			.setOnFooterRefreshStateListener(new ProductDetailPullToRefreshView.OnFooterRefreshStateListener() {
				@Override
				public void onReleaseToShow() {
					footerImage.setImageResource(R.drawable.arrow_down);
					footerText.setText("释放即可查看");
				}

				@Override
				public void onPulling() {
					footerImage.setImageResource(R.drawable.arrow_up);
					footerText.setText("上拉查看图文详情");
				}

				@Override
				public void onNormal() {
					footerImage.setImageResource(R.drawable.arrow_up);
					footerText.setText("上拉查看图文详情");
				}
			});
	}

	public void tryAddToCart(boolean multiple) {
		// Needs a complete, matched choice and room in the cart first. After a failed stock query,
		// the add is queued and stock is re-queried; applyStock then replays it as a single-unit
		// add. Otherwise the item is added only if the last stock result says it is in stock.
		if (checkStyleSelected() && checkCartLimit()) {
			if (stockError) {
				addCartPending = true;
				loadStock(true);
			} else {
				if (inventory != null && inventory.getIsExist() == 1) {
					addToCart(multiple);
				} else {
					showToast("暂无库存");
				}
			}
		}
	}

	/**
	 * 初始化配送地区：优先使用已保存的地区，否则按定位信息匹配
	 */
	protected void loadDefaultRegion() {
		// A saved default region id wins, and the stored region is loaded. Otherwise the located
		// province, city and district are looked up in turn, each only after the level above
		// matched. A miss at any level resets region to an empty entity, so a district miss also
		// drops the province and city already matched. With neither a saved region nor a location
		// holder, region stays unchanged.
		if (!TextUtils.isEmpty((String) PreferenceUtils.get(this, "operate_record_name", "default_region_id",
			String.class))) {
			region = AddressStore.load(this);
		} else if (Huimai365Application.locationHolder != null) {
			LocationHolder.Location location = Huimai365Application.locationHolder.getLocation();
			RegionEntity province;
			if (location.province != null) {
				province = regionDao.findProvince(location.province);
				if (province != null) {
					region.setProvinceName(province.getProvinceName());
					region.setProvinceId(province.getProvinceId());
				} else {
					region = new RegionEntity();
				}
			} else {
				province = null;
			}
			RegionEntity city;
			if (province != null && location.city != null) {
				city = regionDao.findCity(location.city);
				if (city != null) {
					region.setCityName(city.getCityName());
					region.setCityId(city.getCityId());
				} else {
					region = new RegionEntity();
				}
			} else {
				city = null;
			}
			if (city != null && location.district != null) {
				RegionEntity district = regionDao.findDistrict(location.district);
				if (district != null) {
					region.setDistrictName(district.getDistrictName());
					region.setDistrictId(district.getDistrictId());
				} else {
					region = new RegionEntity();
				}
			}
		}
	}

	/**
	 * 设置图文详情部分的下拉监听
	 */
	protected void initSecondPullView(ProductDetailPullToRefreshView pullRefreshView) {
		// On the image/spec/package page only pull-down is active. Releasing flips back to the
		// summary, detaches the scroll listener and clears footerShown. scrollToStyleSelection
		// calls this same header listener directly to flip back from code.
		pullRefreshView.disablePullUp();
		pullRefreshView.setOnFooterRefreshListener(new ProductDetailPullToRefreshView.OnFooterRefreshListener() {
			@Override
			public void onFooterRefresh(ProductDetailPullToRefreshView view) {
			}
		});
		pullRefreshView.enablePullDown();
		pullRefreshView.setOnHeaderRefreshListener(new ProductDetailPullToRefreshView.OnHeaderRefreshListener() {
			@Override
			public void onHeaderRefresh(ProductDetailPullToRefreshView view) {
				view.onHeaderRefreshComplete();
				imageFlipper.setInAnimation(appContext, R.anim.up_to_down_in);
				imageFlipper.setOutAnimation(appContext, R.anim.up_to_down_out);
				imageFlipper.showPrevious();
				// 删除图文卷动的滑动监听
				removeScrollListener();
				footerShown = false;

			}
		});
	}

	/**
	 * 设置加入购物车按钮,是否可用
	 * 
	 * @param buttonStatus 按钮是否可用,true:可用 false:不可用
	 */
	public void setAddCartEnabled(boolean buttonStatus) {
		if (buttonStatus) {
			addCartButton.setEnabled(true);
		} else {
			addCartButton.setEnabled(false);
		}
	}

	/**
	 * Forces the out-of-stock display without a request, creating an inventory holder if none
	 * exists. tryAddToCart refuses adds until a later stock result replaces it.
	 */
	public void markOutOfStock() {
		if (inventory == null) {
			inventory = new InventoryEntity();
		}
		inventory.setIsExist(0);
		showStockStatus(inventory, false);
	}

	protected void addIndicators(int length) {
		// Rebuilds one dot per picture with a 5dp margin on every side. The dots get their images
		// only from selectIndicator.
		imageIndicatorLayout.removeAllViews();
		for (int i = 0; i < length; i++) {
			ImageView indexImage = new ImageView(this);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
			int margin = DensityUtil.dip2px(this, 5);
			params.setMargins(margin, margin, margin, margin);
			indexImage.setLayoutParams(params);
			imageIndicatorLayout.addView(indexImage);
		}
	}

	public void startPlayer() {
		if (goodsInfo != null) {
			Intent intent = new Intent();
			intent.setClass(ProductDetailActivity.this, PlayerActivity.class);
			// The goodsId extra is attached only when isCurrent is 2; for any other value the
			// player opens without it.
			if (goodsInfo.getIsCurrent() == 2) {
				intent.putExtra("goodsId", goodsInfo.getGoodsId());
			}
			startActivity(intent);
		}
	}

	public void selectIndicator(int index) {
		// An index outside the dot range leaves every dot unselected.
		for (int i = 0; i < imageIndicatorLayout.getChildCount(); i++) {
			ImageView view = (ImageView) imageIndicatorLayout.getChildAt(i);
			if (i == index) {
				view.setBackgroundResource(R.drawable.icon_product_detail_image_selected);
			} else {
				view.setBackgroundResource(R.drawable.icon_product_detail_image_unselected);
			}
		}
	}

	/**
	 * 根据库存状态更新加入购物车按钮
	 * 
	 * @param stockStatus 是否有货
	 */
	public void updateStockView(boolean stockStatus) {
		// Out of stock shows the no-stock overlay, hides play, and greys and disables add-to-cart.
		// In stock restores the red enabled button. It re-shows play only on API 11 and up with
		// isCurrent 1 or 2, the same rule applyGoodsDetail uses, so this branch needs goodsInfo
		// loaded.
		if (!stockStatus) {
			noStockView.setVisibility(View.VISIBLE);
			playView.setVisibility(View.GONE);
			addCartButton.setText("已抢光");
			addCartButton.setBackgroundResource(R.color._b3b3b3);
			setAddCartEnabled(false);
		} else {
			noStockView.setVisibility(View.GONE);
			if (Build.VERSION.SDK_INT > 10
				&& (goodsInfo.isCurrent == 1 || goodsInfo.isCurrent == 2)) {
				playView.setVisibility(View.VISIBLE);
			}
			addCartButton.setBackgroundResource(R.drawable.solid_f70800_to_c70800_corner_0dp);
			addCartButton.setText("加入购物车");
			setAddCartEnabled(true);
		}
	}

	public void toggleFavorite() {
		// A logged-in user with a user name toggles the favorite state according to isCollection.
		// Anyone else gets counter set to 1 before the login screen opens; onResume reads that
		// value on return and adds the favorite if the login succeeded.
		if (Huimai365Application.loggedIn && Huimai365Application.currentUser != null
			&& Huimai365Application.currentUser.userName != null) {
			if (goodsInfo != null) {
				if (goodsInfo.isCollection) {
					removeFavorite();
				} else {
					HashMap<String,String> bdEventAttr = new HashMap<String, String>();
					if (goodsInfo != null) {
						bdEventAttr.put("product_id", goodsInfo.goodsId);
						bdEventAttr.put("product_name", goodsInfo.goodsName);
						bdEventAttr.put("product_price", goodsInfo.price);
						MobclickAgent.onEvent(this, "BTN_ATTENTION_IN_PRODUCT_DETAIL_PAGE_CLICKED", bdEventAttr);
						StatService.onEvent(getApplicationContext(), "BTN_ATTENTION_IN_PRODUCT_DETAIL_PAGE_CLICKED",
							"用户收藏了: " + goodsInfo.goodsName);
					}
					addFavorite();
				}
			} else {
				ToastUtils.show(appContext, "未获取到该商品请稍后");
			}
		} else {
			// 先登录
			Huimai365Application.counter = 1;
			Intent intent = new Intent();
			intent.setClass(ProductDetailActivity.this, UserLoginActivity.class);
			intent.putExtra("fromActivity", ProductDetailActivity.class.getName());
			startActivity(intent);

		}
	}

	public void scrollDetailToTop() {
		// Posted 100 ms later, like scrollToSizeColor, so it runs after the flip or tab switch
		// that precedes it.
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				infoScrollView.smoothScrollTo(0, 0);
			}
		}, 100);
	}

	public boolean checkStyleSelected() {
		// 点击规则：如果商品详情既有颜色又有尺码，则两者都要拥有；如果商品详情只有颜色，则颜色必须拥有；如果商品详情只有尺码，则尺码必须拥有
		try {
			// Checks run in this order: a known mismatch, nothing chosen, only a size, only a
			// color. Each failure shows a hint worded by isCloting (size or spec) and scrolls to
			// the selection block. Values picked automatically by buildStyleButtons count as
			// chosen.
			if (stockUnavailable) {
				showToast("暂无库存");
				return false;
			}

			if (selectedStyle == null || (selectedStyle.color == null && selectedStyle.size == null)) {
				if (goodsInfo.isCloting == 1) {
					showToast("请选择商品尺码和颜色");
				} else {
					showToast("请选择商品规格和颜色");
				}

				scrollToStyleSelection();
				return false;
			} else if (selectedStyle != null && selectedStyle.color == null && selectedStyle.size != null) {
				showToast("请选择商品颜色");
				scrollToStyleSelection();
				return false;
			} else if (selectedStyle != null && selectedStyle.size == null && selectedStyle.color != null) {
				if (goodsInfo.isCloting == 1) {
					showToast("请选择商品尺码");
				} else {
					showToast("请选择商品规格");
				}
				scrollToStyleSelection();
				return false;
			}
		} catch (Exception e) {
		}
		return true;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only an OK result from the address picker is used. It replaces region, shows and saves
		// it, and re-queries stock when a full color-size pair is already chosen.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case requestAddress:
				if (data != null) {
					region = (RegionEntity) data.getSerializableExtra("deliver_address");
					selectedAddressText.setText(region.getProvinceName() + "  " + region.getCityName() + "  "
						+ region.getDistrictName());
					AddressStore.save(appContext, region);

					if (selectedStyle != null
						&& (selectedStyle.color != null && selectedStyle.size != null)) {
						loadStock(true);
					}
				}
				break;
			default:
				break;
			}
		}
	}

	/**
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public void onClick(View v) {
		NBSEventTrace.onClickEvent(v);
		HashMap<String, String> bdEventAttr = new HashMap<String, String>();
		switch (v.getId()) {
		// 购物车加号事件
		case R.id.iv_shopping_cart_add_id:
			// Plus re-enables minus, raises quantity up to buyLimit, and re-queries stock for the
			// new quantity when a full pair is chosen. Example: with buyLimit 6, quantity 5
			// becomes 6 and plus switches to its limit background. Another tap only shows the
			// limit toast.
			if (!cartSubView.isEnabled()) {
				cartSubView.setEnabled(true);
			}
			if (quantity < buyLimit) {
				quantity++;
				cartCountInput.setText(quantity + "");
				if (selectedStyle != null
					&& (selectedStyle.color != null && selectedStyle.size != null)) {
					loadStock(true);
				}
				// 如果已经达到购买限制的数量就更换“+”按钮背景
				if (quantity == buyLimit) {
					cartAddView.setBackgroundResource(R.drawable.product_detail_add_num_enable);
				}
			} else {
				ToastUtils.show(appContext, "数量有限，最多只能订购" + buyLimit + "件！");
			}
			break;
		// 购物车减号事件
		case R.id.iv_shopping_cart_sub_id:
			// Minus stops at 1 and disables itself there. It always restores plus to its normal
			// background.
			if (quantity > 1) {
				quantity--;
				cartCountInput.setText(quantity + "");
				if (selectedStyle != null
					&& (selectedStyle.color != null && selectedStyle.size != null)) {
					loadStock(true);
				}
				if (quantity == 1) {
					cartSubView.setEnabled(false);
				}
				cartAddView.setBackgroundResource(R.drawable.shopping_cart_add_number_bg);
			}
			break;
		// 产看可选择购货送货地址
		case R.id.ll_product_detail_select_address:
			Intent intent = new Intent(this, ChooseDeliverActivity.class);
			intent.putExtra("deliver_address", region);
			startActivityForResult(intent, requestAddress);
			break;
		case R.id.ll_product_detail_comment:
			// The comment list opens only when there is at least one comment, and it reads
			// goodsInfo, so the detail must already be loaded.
			if (goodsInfo.commentCount > 0) {
				Intent commentIntent = new Intent(this, CommentListActivity.class);
				commentIntent.putExtra("goodsId", goodsId);
				commentIntent.putExtra("commentCount", goodsInfo.commentCount);
				startActivity(commentIntent);
			}
			break;
		case R.id.product_details_no_net_work_view:
			// Retry from the no-network view reruns only the detail request, not the region step.
			loadGoodsDetail();
			break;
		case R.id.btn_product_detail_info:
		case R.id.fly_btn_product_detail_info:
			switchDetailTab(0);
			scrollDetailToTop();
			break;
		case R.id.btn_product_detail_parameters:
		case R.id.fly_btn_product_detail_parameters:
			switchDetailTab(1);
			scrollDetailToTop();
			break;
		case R.id.btn_product_detail_package:
		case R.id.fly_btn_product_detail_package:
			switchDetailTab(2);
			break;
		case R.id.product_details_to_top:
			infoScrollView.smoothScrollTo(0, 0);
			break;
		case R.id.iv_product_detail_return:
			finish();
			break;
		case R.id.iv_product_detail_attention:
			toggleFavorite();
			break;
		case R.id.iv_product_detail_play:
			// Video playback is offered only on API 11 and up, matching the rule for showing the
			// play button.
			if (Build.VERSION.SDK_INT > 10) {
				confirmPlayVideo();
			}
			break;
		// 分享（展示商品数据，便于扩展）
		case R.id.ll_share_id:
			// Nothing is shared before the detail has loaded. The shared text, image and link all
			// come from goodsInfo.
			if (goodsInfo != null) {
				bdEventAttr.clear();
				bdEventAttr.put("product_id", goodsInfo.goodsId);
				bdEventAttr.put("product_name", goodsInfo.goodsName);
				bdEventAttr.put("product_price", goodsInfo.price);
				MobclickAgent.onEvent(this, "product_detail_page_share_button_clicked", bdEventAttr);
				StatService.onEvent(getApplicationContext(), "product_detail_page_share_button_clicked",
					"用户点击了商品详情的分享按钮，productID: " + goodsInfo.goodsId);
				ShareEntity shareEntity = new ShareEntity();
				if (goodsInfo.getShareContent() != null) {
					shareEntity.setShareContentEntity(goodsInfo.getShareContent());
				}
				shareEntity.setShareText(goodsInfo.getGoodsName());
				shareEntity.setShareImgUrl(goodsInfo.getMainPic());
				shareEntity.setShareUrl(goodsInfo.getShareUrl());
				share(v, shareEntity);
			}
			break;
		case R.id.ll_product_detail_shopping_cart:
			// 购物车按钮点击功能
			trackEvent("detail_to_shop_cart_clicked");
			Intent cartIntent = new Intent(this, ShoppingCartActivity.class);
			cartIntent.putExtra("deliver_address", region);
			startActivity(cartIntent);
			break;
		// 加入购物车点击,使用动画效果
		case R.id.tv_product_detail_add_shoppingcart:
			// 调用加入购物车方法
			if (goodsInfo != null) {
				// Always calls with multiple set, so a button tap adds the chosen quantity with
				// the fly-in animation.
				tryAddToCart(true);
			}
			break;
		}
	}

	@Override
	protected void onCreate(Bundle bundle) {
		// Saved state restores goodsSummary and goodsId, but parseIntent then reads the launching
		// intent and sets both again. Views must exist before listeners and web settings are
		// applied. initRegion comes last because its chain ends in loadGoodsDetail, which uses
		// those views.
		trackEvent("normal_product_detail_page_scan_record");
		super.onCreate(bundle);
		if (bundle != null) {
			goodsSummary = (GoodsSummaryInfo) bundle.getSerializable("goods");
			goodsId = bundle.getString("goodsId");
		}
		appContext = this;
		{
			setContentView(R.layout.activity_product_detail);
			Huimai365Application.loadUserInfo(getApplicationContext());
			{
				parseIntent(getIntent());
			}
			// 初始化视图组件
			initViews();
			{
				// 初始化点击事件
				initClickListeners();
			}
			// 设置webView
			initWebView();
			{
				// 初始化城市数据
				initRegion();
			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Clears the login-return counter and removes queued countdown ticks. If a detail was
		// loaded, its current price (the promotional one while remaindTime is above zero) and its
		// other fields are written into goodsSummary. That summary is added to the app-wide list
		// and saved, with isOverSea set to 0.
		Huimai365Application.counter = 0;
		if (goodsInfo != null && goodsSummary != null) {
			GoodsSummaryInfo cacheGoods = goodsSummary;
			cacheGoods.beginTime = goodsInfo.beginTime;
			// 如果还有剩余时间代表在限时购期间
			if (goodsInfo.remaindTime > 0) {
				cacheGoods.price = goodsInfo.discountPrice;
			} else {
				cacheGoods.price = goodsInfo.price;
			}
			cacheGoods.endTime = goodsInfo.endTime;
			cacheGoods.goodsId = goodsInfo.goodsId;
			cacheGoods.goodsDesc = goodsInfo.goodsDesc;
			cacheGoods.goodsName = goodsInfo.goodsName;
			cacheGoods.marketPrice = goodsInfo.maketPrice;
			// 商品是否为全球购类型
			cacheGoods.isOverSea = 0;
			if (cacheGoods.picUrl == null) {
				cacheGoods.picUrl = goodsInfo.pics.get(0);
			}
			CacheUtils.addGoods(cacheGoods, Huimai365Application.goodsSummaries);
			CacheUtils.save(this, Huimai365Application.goodsSummaries);
		}
		if (handler != null) {
			handler.removeMessages(REMAIND_MES);
		}
	}

	@Override
	protected void onNewIntent(Intent intent) {
		LogUtils.info("onNewIntent", intent.toString());
		if (intent != null) {
			// When the new intent names a different goodsId, the cached styles and the selection
			// are dropped and the whole start-up chain reruns from initRegion. The same product
			// keeps the current page as it is.
			GoodsSummaryInfo goodsCopy = goodsSummary;
			parseIntent(intent);
			if (goodsCopy == null
				|| !goodsSummary.goodsId.equals(goodsCopy.goodsId)) {
				// 重新加载地址信息
				colorStyleList = null;
				selectedStyle = null;
				initRegion();
			}
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// A counter of 1 means this page sent the user to log in for a favorite. It is reset, and
		// if the user is now logged in and the detail is loaded, the favorite is added after 200
		// ms. The page view is tracked on every resume once goodsSn is known.
		if (Huimai365Application.counter == 1) {
			Huimai365Application.counter = 0;
			// 添加收藏信息
			if (goodsInfo != null) {
				if (Huimai365Application.loggedIn && Huimai365Application.currentUser != null
					&& Huimai365Application.currentUser.userName != null) {
					handler.postDelayed(new Runnable() {
						@Override
						public void run() {
							addFavorite();
						}
					}, 200);
				}
			}
		}
		trackDetailPage();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putSerializable("goods", goodsSummary);
		outState.putString("goodsId", goodsId);
	}

	@Override
	protected void onStart() {
		super.onStart();
		// 设置底部导航栏购物车显示条数
		refreshCartCount();
		if (goodsTask == null && goodsTaskRunning) {
			loadGoodsDetail();
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Cancelling and dropping the detail task lets onStart decide whether to reload, and keeps
		// a late result from being drawn while stopped.
		if (goodsTask != null) {
			goodsTask.cancel(true);
			goodsTask = null;
		}
	}

	private boolean matchSelectedStyle() {
		boolean colorIsExisit = false;
		// Searches for an entry equal to selectedStyle, as ColorStyleInfo.equals defines it. On a
		// hit, selectedStyle is replaced by that entry's clone, so fields such as productId come
		// along.
		for (int j = 0; colorStyleList != null
			&& j < colorStyleList.size(); j++) {
			if (colorStyleList.get(j).equals(selectedStyle)) {
				colorIsExisit = true;
				try {
					selectedStyle = (ColorStyleInfo) colorStyleList.get(j)
						.clone();
				} catch (CloneNotSupportedException e) {

					e.printStackTrace();
				}
				break;
			}
		}
		return colorIsExisit;
	}

	private ViewGroup createAnimationLayer() {
		// Adds a transparent full-size LinearLayout to the window's decor view, so the flying
		// badge can be placed by window coordinates above the page. Each call adds another layer.
		ViewGroup decors = (ViewGroup) this.getWindow().getDecorView();
		LinearLayout rowContainer = new LinearLayout(this);
		LinearLayout.LayoutParams rowHParams = new LinearLayout.LayoutParams(
			ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		rowContainer.setLayoutParams(rowHParams);
		rowContainer.setId(Integer.MAX_VALUE);
		rowContainer.setBackgroundResource(android.R.color.transparent);
		decors.addView(rowContainer);
		return rowContainer;
	}

	/**
	 * 初始化视图组件
	 */
	private void initViews() {
		tiaojiaText = (TextView) findViewById(R.id.tv_product_detail_tiaojia);
		leftUpLogo = (ImageView) findViewById(R.id.iv_product_detail_image_left_up);
		// 获取屏幕宽度
		screenWidth = ScreenUtils.getScreenWidth(ProductDetailActivity.this);
		// The corner logo is sized from the screen width minus 20dp: 170/680 of it wide and
		// 100/680 of it high. Example: a 1080 px screen at density 3 gives 1020, so the logo is
		// 255 by 150.
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
			(int) (screenWidth - DensityUtil.dip2px(appContext, 20)) * 170 / 680,
			(int) (screenWidth - DensityUtil.dip2px(appContext, 20)) * 100 / 680);
		params.leftMargin = DensityUtil.dip2px(ProductDetailActivity.this, 30);
		leftUpLogo.setLayoutParams(params);

		imageFlipper = (ViewFlipper) findViewById(R.id.viewFlipper1);
		// 到顶部按钮
		topButton = findViewById(R.id.product_details_to_top);
		// 初始化第一个商品属性信息的布局
		initFirstPullView((ProductDetailPullToRefreshView) findViewById(R.id.pullToRefreshView1));
		// 第二个图文详情的布局
		pullRefreshView = (ProductDetailPullToRefreshView) findViewById(R.id.pullToRefreshView2);
		initSecondPullView(pullRefreshView);
		headerText = (TextView) findViewById(R.id.pull_to_refresh_header_text);
		headerImage = (ImageView) findViewById(R.id.pull_to_refresh_header_image);
		footerText = (TextView) findViewById(R.id.pull_to_refresh_foot_text);
		footerImage = (ImageView) findViewById(R.id.pull_to_refresh_foot_image);

		firstScrollView = (ProductDetailScrollView) findViewById(R.id.first_scrollview);
		infoScrollView = (ProductDetailScrollView) findViewById(R.id.second_scrollview);

		// 标题
		titleText = (TextView) findViewById(R.id.tv_product_detail_title);
		// 底部导航栏，购物车相关的组件
		cartLayout = findViewById(R.id.ll_product_detail_shopping_cart);
		cartCountText = (TextView) findViewById(R.id.tv_product_detail_shoppingcart_count);
		// 顶部促销信息
		promotionText = (TextView) findViewById(R.id.tv_promotion_info);
		discountText = (TextView) findViewById(R.id.tv_product_detail_discount);
		maskView = findViewById(R.id.view_mask);

		noNetView = findViewById(R.id.product_details_no_net_work_view);

		stockStatusText = (TextView) findViewById(R.id.tv_product_detail_stock_status);

		// 商品图片展示
		imageGallery = (AdvGallery) findViewById(R.id.gallery_product_image_info);
		FrameLayout.LayoutParams para = (FrameLayout.LayoutParams) imageGallery.getLayoutParams();
		// 设置画廊的宽高
		para.height = para.width = (int) ScreenUtils.getScreenWidth(this);
		para.height -= DensityUtil.dip2px(this, 70);
		imageGallery.setLayoutParams(para);
		initGalleryListeners();
		imageIndicatorLayout = (LinearLayout) findViewById(R.id.ll_index_content);
		// 商品基本信息
		nameText = (TextView) findViewById(R.id.tv_product_detail_name);
		goodsCodeText = (TextView) findViewById(R.id.tv_product_detail_goods_code);
		marketPriceText = (CenterLineTextView) findViewById(R.id.tv_product_detail_market_price);
		ugoPriceText = (TextView) findViewById(R.id.tv_product_detail_ugo_price);
		backButton = (ImageView) findViewById(R.id.iv_product_detail_return);
		// 赠品信息
		giftTextView = (TextView) findViewById(R.id.tv_give_gift);
		giftView = findViewById(R.id.ll_give_gift_content);

		discountView = findViewById(R.id.ll_give_discount_content);

		favoriteButton = (ImageView) findViewById(R.id.iv_product_detail_attention);
		shareButton = findViewById(R.id.ll_share_id);
		addCartButton = (TextView) findViewById(R.id.tv_product_detail_add_shoppingcart);

		// 图文详情
		imageWebView = (WebView) findViewById(R.id.wv_product_detail_img);
		// 规格参数
		paramsWebView = (WebView) findViewById(R.id.wv_product_detail_params);
		// 包装清单
		packageWebView = (WebView) findViewById(R.id.wv_product_detail_package);
		// 详情导航项
		infoTab = (TextView) findViewById(R.id.btn_product_detail_info);
		paramsTab = (TextView) findViewById(R.id.btn_product_detail_parameters);
		packageTab = (TextView) findViewById(R.id.btn_product_detail_package);
		// 促销剩余时间
		discountTimeText = (TextView) findViewById(R.id.tv_product_discount_time);
		// 浮动导航项
		fixedTabLayout = (LinearLayout) findViewById(R.id.fly_ll_product_detail_params);
		fixedPackageTab = (TextView) findViewById(R.id.fly_btn_product_detail_package);
		fixedInfoTab = (TextView) findViewById(R.id.fly_btn_product_detail_info);
		fixedParamsTab = (TextView) findViewById(R.id.fly_btn_product_detail_parameters);
		playView = findViewById(R.id.iv_product_detail_play);
		noStockView = findViewById(R.id.iv_product_detail_no_stock);

		addressView = findViewById(R.id.ll_product_detail_select_address);
		selectedAddressText = (TextView) findViewById(R.id.tv_product_detail_selected_address);

		// 促销价格信息内容
		giftPointView = findViewById(R.id.ll_gift_point_discount);

		priceLayout = findViewById(R.id.ll_product_detail_price_content);
		sizeColorLayout = (LinearLayout) findViewById(R.id.ll_size_color);
		sizeLayout = (LinearLayout) findViewById(R.id.ll_size);
		sizeContent = (LinearLayout) findViewById(R.id.ll_size_content);
		colorLayout = (LinearLayout) findViewById(R.id.ll_color);
		colorContent = (LinearLayout) findViewById(R.id.ll_color_content);
		sizeLabelText = (TextView) findViewById(R.id.tv_size_label);
		cartSubView = findViewById(R.id.iv_shopping_cart_sub_id);
		// Minus starts disabled because quantity starts at 1.
		cartSubView.setEnabled(false);
		cartAddView = findViewById(R.id.iv_shopping_cart_add_id);
		cartCountInput = (TextView) findViewById(R.id.tv_shopping_cart_count_id);
		// 商品评价
		commentView = findViewById(R.id.ll_product_detail_comment);
		commentCountText = (TextView) findViewById(R.id.tv_product_detail_comment_num);
		// 需要动态计算位置偏移量的地方
		moveLocationView = findViewById(R.id.tv_init_move_location);

		discountIcon = findViewById(R.id.tv_product_discount_time_icon);

		loadingDialog = new LoadingDialog(this);
	}

	/**
	 * 判断是否可以继续加入购物车
	 */
	private boolean checkCartLimit() {
		// 购物车里面商品的条数
		if (ShopCartDao.getInstance(appContext).getGoodsCount() >= 50) {
			// The first check refuses any add once getGoodsCount reports 50 or more.
			showToast("购物车商品数量不能超过50个，请先清理！");
			return false;
		}

		ShopCartGoodsEntity buyNum = new ShopCartGoodsEntity();
		// A choice that was never matched has no productId and is treated as having no stock.
		if (selectedStyle.productId == null) {
			showToast("暂无库存");
			return false;
		}
		buyNum.setProductId(selectedStyle.productId);
		ShopCartGoodsEntity shopEntity = ShopCartDao.getInstance(appContext)
			.findSame(buyNum);
		// The units already in the cart for this productId plus quantity must not exceed buyLimit.
		// Example: with buyLimit 6, 4 in the cart and quantity 3 gives 7, so the add is refused.
		if (shopEntity != null
			&& shopEntity.getCount() + quantity > buyLimit) {
			showToast("数量有限，购物车最多只能添加" + buyLimit + "件！");
			return false;
		}
		return true;

	}

	private void confirmPlayVideo() {
		// On a connection reported as MOBILE, the player opens only after the user confirms in a
		// dialog. On any other connection it opens at once.
		if ("MOBILE".equals(ApiClient.getNetworkType(getApplicationContext()))) {// 2G/3G网络
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					startPlayer();
				}
			});
			builder.setNegativeButton("取消", null);
			builder.setTitle("提醒");
			builder.setMessage("您目前是2G/3G网络，确定要进入观看？");
			builder.show();
		} else {
			startPlayer();
		}
	}

	private void removeFavorite() {
		// deleteFavoriteRequest runs in the background and onFavoriteRemoved updates the button.
		// The loading dialog is shown first when one exists.
		new BaseAsyncTask<Void, Void, Boolean>() {

			@Override
			protected Boolean doInBackground(Void... params) {
				return deleteFavoriteRequest(params);
			}

			@Override
			protected void onPostExecute(Boolean result) {
				onFavoriteRemoved(result);
			}

			@Override
			protected void onPreExecute() {
				if (loadingDialog != null) {
					loadingDialog.showLoading();
				}
			};

		}.start();
	}

	private void trackDetailPage() {
		// Nothing is tracked until the detail has set goodsSn. The product code is the part before
		// the first underscore; for example, "A100_2" gives "A100".
		if (goodsSn != null) {
			String goodsCode = goodsSn;
			if (goodsSn.contains("_")) {
				String[] split = goodsSn.split("_");
				goodsCode = split[0];
			}
			EventTracker.trackDetailView(appContext,
				"detail_page", "detail_page", goodsName, goodsCode, goodsSn, DeviceUtils.getSourceTag(this));
		}
	}

	private void addFavorite() {
		// The request's outcome travels through the added field rather than the task result, which
		// is always null.
		new BaseAsyncTask<Void, Void, Void>() {

			@Override
			protected Void doInBackground(Void... params) {
				return addFavoriteRequest(params);
			}

			@Override
			protected void onPostExecute(Void result) {
				onFavoriteAdded(result);
			}

			@Override
			protected void onPreExecute() {
				if (loadingDialog != null) {
					loadingDialog.showLoading();
				}
			}

		}.start();
	}

	private void refreshCartCount() {
		// At zero or below, the badge is hidden but keeps its space. Otherwise it shows the total.
		cartCount = ShopCartDao.getInstance(getApplicationContext()).getTotalCount();
		if (cartCount <= 0) {
			cartCountText.setVisibility(View.INVISIBLE);
		} else {
			cartCountText.setText(cartCount + "");
			cartCountText.setVisibility(View.VISIBLE);
		}
	}

	private void scrollToStyleSelection() {
		// When the image/spec/package page is showing, it is flipped back through the header
		// listener and the floating tabs are hidden before scrolling.
		if (footerShown) {
			// 收起底部的图文内容
			pullRefreshView.getOnHeaderRefreshListener().onHeaderRefresh(pullRefreshView);
			fixedTabLayout.setVisibility(View.INVISIBLE);
		}
		scrollToSizeColor();
	}

	/**
	 * 加入购物车的飞入动画
	 */
	private void playAddCartAnimation() {
		// The start point is the window position of the marker view. The target is placed there by
		// margins inside a new layer and then animated toward the badge.
		if (needLocation) {
			// 获取偏移量
			moveLocationView.getLocationInWindow(cartIconLocation);
			cartCountText.getLocationInWindow(cartCountLocation);
			needLocation = false;
		}
		final ImageView target = new ImageView(this);
		target.setBackgroundResource(R.drawable.bg_my_shopping_cart_count);
		ViewGroup vg = createAnimationLayer();
		vg.addView(target);
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
			ViewGroup.LayoutParams.WRAP_CONTENT);
		layoutParams.leftMargin = cartIconLocation[0];
		layoutParams.topMargin = cartIconLocation[1];
		target.setLayoutParams(layoutParams);
		startAddCartAnimation(target);
	}

	/**
	 * 获取商品详情
	 */
	protected GoodsInfo fetchGoodsDetail(String... params) {
		// Runs in the background. It requests getGoodsDetails with goodsId, the normal goods type
		// and the user id when known, then parses the info member into GoodsInfo. Every failure
		// reports through postMessage or postErrorMessage instead of touching views, and returns
		// null.
		GoodsInfo goodsInfo = null;
		// An empty id throws instead of sending a request. parseIntent already rejects a null id.
		if (TextUtils.isEmpty(params[0])) {
			throw new IllegalArgumentException("参数为空");
		}
		Map<String, String> param = new HashMap<String, String>();
		param.put("goodsId", params[0]);
		param.put("type", GoodsType.NORMAL.getType() + "");
		if (Huimai365Application.currentUser != null && Huimai365Application.currentUser.userId != null) {
			param.put("userId", Huimai365Application.currentUser.userId);
		}
		String result = ApiClient.getFrom(ApiClient.BASE_URL,
			"getGoodsDetails", param);
		LogUtils.debug("goodsDetail", "取到的商品详情结果为:" + result);
		if (TextUtils.isEmpty(result)) {
			postMessage(-1, null);
		} else if (JsonUtils.isError(result)) {
			LogUtils.error("ProductDetailActivity", "获取商品详情返回结果为error message");
			try {
				postErrorMessage(JsonUtils.getErrorMessage(result));
			} catch (JSONException e) {
				e.printStackTrace();
				postMessage(-3, null);
			}
		} else {
			try {
				String infoPair = JsonUtils.getValue(result, "info");
				if (!TextUtils.isEmpty(infoPair)) {
					goodsInfo = JsonUtils.fromJson(infoPair, GoodsInfo.class);
					LogUtils.info("ProductDetailActivity", goodsInfo == null ? "null" : goodsInfo.toString());
				}
			} catch (JsonParseException e) {
				e.printStackTrace();
				postMessage(-3, null);
			} catch (JSONException e) {
				e.printStackTrace();
				postMessage(-3, null);
			}
		}
		return goodsInfo;
	}

	/**
	 * 应用商品信息
	 * 
	 * @param goodsDetail 商品详情
	 * @param cancelled 请求是否已取消
	 */
	protected void applyGoodsDetail(GoodsInfo goodsDetail, boolean cancelled) {
		// Runs on the main thread. The loading dialog closes even for a cancelled result, but only
		// a live, non-null result is drawn. A cancelled one leaves goodsTaskRunning true so
		// onStart can retry.
		if (!cancelled) {
			goodsTaskRunning = false;
		}
		if (loadingDialog != null && !isFinishing()) {
			loadingDialog.dismissLoading();
		}
		if (!cancelled && goodsDetail != null) {
			maskView.setVisibility(View.GONE);
			favoriteButton.setVisibility(View.VISIBLE);
			goodsInfo = goodsDetail;
			if (Build.VERSION.SDK_INT > 10
				&& (goodsInfo.isCurrent == 1 || goodsInfo.isCurrent == 2)) {
				playView.setVisibility(View.VISIBLE);
			} else {
				playView.setVisibility(View.GONE);
			}
			if (goodsInfo.isCollection) {
				favoriteButton.setImageResource(R.drawable.collect_pressed);
			} else {
				favoriteButton.setImageResource(R.drawable.collect_normal);
			}
			if (goodsInfo.getBuyLimit() <= 0) {
				buyLimit = 6;
			} else {
				buyLimit = goodsInfo.getBuyLimit();
			}
			LogUtils.debug("ProductDetailActivity", "普通商品限制购买数量 buyLimit :" + buyLimit);

			// 商品基本信息
			nameText.setText(goodsDetail.getGoodsName());
			titleText.setText(goodsDetail.getGoodsName());
			goodsCodeText.setText("商品货号  " + goodsDetail.getGoodSn());
			goodsSn = goodsDetail.getGoodSn();
			goodsName = goodsDetail.getGoodsName();
			trackDetailPage();
			// Prices are shown as whole numbers by parsing the decimal string and truncating. For
			// example, "299.50" shows as 299.
			marketPriceText.setText("￥" + (int) Double.parseDouble(goodsDetail.getMarketPrice()));

			discountTimeText.setVisibility(View.GONE);
			// Starts the countdown. Any queued tick is removed first so a reload never runs two
			// countdowns at once. The first remaining time is shown now, and one second is taken
			// off before the next tick.
			if (goodsInfo.remaindTime > 0) {
				discountIcon.setVisibility(View.VISIBLE);
				ugoPriceText.setText(((int) Double.parseDouble(goodsDetail.discountPrice)) + "");
				discountText.setText(goodsDetail.getPromotionDiscount() + "折");
				// 更新限时购时间
				handler.removeMessages(REMAIND_MES);
				handler.sendEmptyMessageDelayed(REMAIND_MES, 1000);
				discountTimeText.setText("还剩" + TimeUtils.formatRemainTime(goodsInfo.remaindTime));
				goodsInfo.remaindTime--;
			} else {
				discountIcon.setVisibility(View.GONE);
				ugoPriceText.setText(((int) Double.parseDouble(goodsDetail.getPrice())) + "");
				discountText.setText(goodsDetail.getNormalDiscount() + "折");
			}

			sizeLabelText.setText(goodsDetail.isCloting == 1 ? "尺码" : "规格");
			// 商品评价与商品评论数据
			if (goodsDetail.commentCount > 0) {
				String str = StringUtils.twoColorHtml("商品评价 ", "(" + goodsDetail.commentCount + ")",
					"#666666", "#222222");
				commentCountText.setText(Html.fromHtml(str));
			} else {
				String str = StringUtils.twoColorHtml("商品评价 ", " 暂无评价", "#666666",
					"#222222");
				commentCountText.setText(Html.fromHtml(str));
			}
			if (TextUtils.isEmpty(goodsDetail.content)) {
				giftView.setVisibility(View.GONE);
			} else {
				giftView.setVisibility(View.VISIBLE);
				giftTextView.setText(goodsDetail.content);
			}
			if (TextUtils.isEmpty(goodsDetail.getPromotionInfo())) {
				promotionText.setVisibility(View.GONE);
			} else {
				promotionText.setVisibility(View.VISIBLE);
				promotionText.setText(goodsDetail.getPromotionInfo());
			}
			updateDiscountView(goodsDetail);

			// isShown reflects the visibility just set above, so the padding is trimmed when only
			// the gift row shows. The whole gift/point block collapses when neither row shows.
			if (giftView.isShown() && !discountView.isShown()) {
				giftView.setPadding(0, 0, 0, 0);
			}
			if (!giftView.isShown() && !discountView.isShown()) {
				giftPointView.setVisibility(View.GONE);

				priceLayout.setPadding(0, 0, 0, DensityUtil.dip2px(appContext, 10));

			}

			List<String> pics = goodsDetail.getPics();
			// The picture list is also stored as the gallery's tag, where the click listener reads
			// it for the full-screen viewer.
			if (pics != null) {
				ImagePagerAdapter mAdapter = new ImagePagerAdapter(this, pics);
				mAdapter.setData(pics);
				imageGallery.setAdapter(mAdapter);
				imageGallery.setTag(pics);
				// 设置指示条
				addIndicators(pics.size());
				// 展示图片轮播初始指示条
				selectIndicator(0);
			}
			// 商品详情
			showDescImages(goodsDetail);
			// 规格参数
			showSpecParams(goodsDetail);
			// 包装清单
			showPackageList(goodsDetail);
			// 设置初始底部初始化状态的变换
			if (goodsInfo.getGoodsDescPics() != null && goodsInfo.getGoodsDescPics().size() > 0) {
				// The image tab opens by default only when there are description pictures;
				// otherwise the spec tab opens first.
				switchDetailTab(0);
			} else {
				switchDetailTab(1);
			}
			// 获取到商品详情之后再去请求获取颜色尺码款式的信息
			loadColorStyles();
		}
	}

	/**
	 * 获取到商品的详情之后,取得颜色尺码样式的信息
	 * 
	 * @return List<ColorStyleInfo>
	 */
	protected List<ColorStyleInfo> fetchColorStyles(String... params) {
		// Background step after the detail loads. It requests getColorStyle and parses info.list
		// into entries. It also rebuilds colorList and sizeList from TreeSets, so each holds every
		// distinct value once in natural string order; for example, colors red, blue, red give
		// [blue, red]. Server errors go straight to the handler through JsonUtils.sendError, and
		// other failures post -1 or -3 and return null.
		List<ColorStyleInfo> result = null;
		if (TextUtils.isEmpty(params[0])) {
			throw new IllegalStateException("传入的参数为空");
		}
		Map<String, String> param = new HashMap<String, String>();
		param.put("goodsId", params[0]);
		String resultStr = ApiClient.get("getColorStyle", param);
		LogUtils.info("colorsize", "取到的颜色样式详情结果为:" + resultStr);
		if (resultStr == null) {
			postMessage(-1, null);
		} else if (JsonUtils.isError(resultStr)) {
			LogUtils.error("ProductDetailActivity", "获取颜色样式返回结果为error message");
			try {
				// 进行处理
				JsonUtils.sendError(resultStr, handler);
			} catch (JSONException e) {
				postMessage(-3, null);
				e.printStackTrace();
			}
		} else {
			try {
				String key = JsonUtils.getValue(resultStr, "info");
				String value = JsonUtils.getValue(key, "list");
				if (!TextUtils.isEmpty(value)) {
					Gson gson = new Gson();
					Type type = new TypeToken<ArrayList<ColorStyleInfo>>() {}.getType();
					result = (List<ColorStyleInfo>) NBSGsonInstrumentation.fromJson(gson, value, type);
					if (result != null) {
						TreeSet<String> colorSet = new TreeSet<String>();
						TreeSet<String> sizeSet = new TreeSet<String>();
						for (int i = 0; i < result.size(); i++) {
							colorSet.add(result.get(i).getColor());
							sizeSet.add(result.get(i).getSize());
						}
						colorList = new ArrayList<String>(colorSet);
						sizeList = new ArrayList<String>(sizeSet);
					}
				}
			} catch (JsonParseException e) {
				e.printStackTrace();
				postMessage(-3, null);
				result = null;
			} catch (JSONException e) {
				e.printStackTrace();
				postMessage(-3, null);
				result = null;
			}
		}
		return result;
	}

	protected void applyColorStyles(List<ColorStyleInfo> result, boolean cancelled) {
		// No styles at all hides both rows and shows the item as out of stock. Otherwise
		// add-to-cart is enabled, the list is cached, and each non-empty value list is drawn,
		// sizes before colors. Drawing may auto-select single values and start a stock query.
		if (cancelled) {
			return;
		}
		if (result == null || result.isEmpty()) {
			colorLayout.setVisibility(View.GONE);
			sizeLayout.setVisibility(View.GONE);
			updateStockView(false);
		} else {
			setAddCartEnabled(true);
			colorStyleList = result;
			// 设置尺码
			if (sizeList == null || sizeList.size() == 0) {
				sizeLayout.setVisibility(View.GONE);
			} else {
				buildStyleButtons(sizeContent, sizeList);
			}
			// 设置颜色
			if (colorList == null || colorList.size() == 0) {
				colorLayout.setVisibility(View.GONE);
			} else {
				buildStyleButtons(colorContent, colorList);
			}

		}

	}

	/**
	 * 初始化城市数据
	 */
	protected Void initRegionData(Void... params) {
		// Runs off the main thread, so loading region tables never blocks the UI.
		regionDao.loadRegions();
		return null;
	}

	protected void onRegionReady(Void result) {
		// The address line shows the resolved province, city and district names separated by two
		// spaces, and then the detail request starts.
		loadDefaultRegion();
		selectedAddressText.setText(region.getProvinceName() + "  " + region.getCityName()
			+ "  " + region.getDistrictName());
		loadGoodsDetail();
	}

	/**
	 * 获取商品库存
	 */
	protected List<InventoryEntity> fetchStock(Void... params) {
		// Queries stock for the selected product and quantity in the chosen region. prod_ids joins
		// productId and quantity with a dash; product 12345 with quantity 2 sends "12345-2". A
		// failed response check sets stockError and returns null; success clears it and returns
		// the parsed list.
		List<InventoryEntity> inventoryList = null;
		Map<String, String> map = new HashMap<String, String>();
		map.put("prod_ids", selectedStyle.productId + "-" + quantity);
		map.put("province_id", region.getProvinceId());
		map.put("city_id", region.getCityId());
		map.put("county_id", region.getDistrictId());
		String result = ApiClient.post("getStock", map);
		LogUtils.info("stock", "result=" + result);
		InventoryEntity inventory = new InventoryEntity();
		if (!inventory.checkResponseCode(result)) {
			stockError = true;
			postErrorMessage(inventory.getErrorMsg());
		} else {
			inventoryList = inventory.jsonToList(inventory.getInfo(), "list");
			stockError = false;
		}

		return inventoryList;
	}

	protected void applyStock(List<InventoryEntity> result, boolean cancelled) {
		// Ignored once finishing or cancelled. Otherwise the dialog closes and the quantity
		// buttons come back, minus only above 1. An empty or missing list shows as in stock with a
		// blank status. Otherwise the first entry becomes inventory, and a queued add from
		// tryAddToCart is replayed as a single unit.
		if (isFinishing() || cancelled) {
			return;
		}
		loadingDialog.dismissLoading();
		cartAddView.setEnabled(true);
		cartSubView.setEnabled(quantity != 1);
		if (result == null || result.isEmpty()) {
			updateStockView(true);
			stockStatusText.setText("");
		} else {
			inventory = result.get(0);
			showStockStatus(inventory, false);
			if (addCartPending) {
				addCartPending = false;
				addToCart(false);
			}
		}
	}

	/**
	 * 取消商品收藏功能
	 */
	protected boolean deleteFavoriteRequest(Void... params) {
		// Returns true only for a non-error response whose code is "0". Every other outcome
		// reports -1, -3 or the server's error text and returns false.
		Map<String, String> paramMap = new HashMap<String, String>();
		paramMap.put("userName", Huimai365Application.currentUser.userName);
		paramMap.put("goodsId", goodsInfo.getGoodsId());
		String result = ApiClient.post("deleteFavorite", paramMap);
		if (result == null) {
			postMessage(-1, null);
			return false;
		} else {
			LogUtils.info("ProductDetailActivity", result);
			try {
				if (JsonUtils.isError(result)) {
					postErrorMessage(JsonUtils.getErrorMessage(result));
				} else {
					if ("0".equals(JsonUtils.getValue(result, "code"))) {
						return true;
					} else {
						postMessage(-3, null);
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
				postMessage(-3, null);
			}
			return false;
		}
	}

	/**
	 * 取消商品收藏
	 * 
	 * @param success
	 */
	protected void onFavoriteRemoved(Boolean success) {
		// A finishing page skips all updates. On success the product is marked as no longer
		// favorited, the button icon is reset, and a result is set for the caller.
		if (isFinishing()) {
			return;
		}
		if (loadingDialog != null) {
			loadingDialog.dismissLoading();
		}
		favoriteButton.setVisibility(View.VISIBLE);
		if (success) {
			goodsInfo.setCollection(false);
			favoriteButton.setImageResource(R.drawable.collect_normal);
			ToastUtils.show(appContext, "成功取消商品关注。");
			setResult(13);
		}
	}

	protected Void addFavoriteRequest(Void... params) {
		// Writes its outcome into the added field instead of returning it, and onFavoriteAdded
		// reads that field on the main thread. A code of "0" counts as added. So does err_no
		// "20117", which marks the button favorited without a toast. Any other error posts the
		// server's err_msg.
		added = false;
		Map<String, String> paramMap = new HashMap<String, String>();
		paramMap.put("userName", Huimai365Application.currentUser.userName);
		paramMap.put("goodsId", goodsInfo.getGoodsId());
		String result = ApiClient.post("addFavorite", paramMap);
		LogUtils.info("ProductDetailActivity", "添加商品收藏:response" + result);
		if (result == null) {
			postMessage(-1, null);
			added = false;
		} else {
			if (JsonUtils.isError(result)) {
				// 说明是错误信息
				try {
					String err_no = NBSJSONObjectInstrumentation.init(result).getString("err_no");
					LogUtils.info("ProductDetailActivity", "添加商品收藏:err_no:" + err_no);
					if ("20117".equals(err_no)) {
						// 已经收藏 设置按钮为收藏类型
						added = true;
					} else {
						added = false;
						String errMsg = NBSJSONObjectInstrumentation.init(result)
							.getString("err_msg");
						postErrorMessage(errMsg);
					}
				} catch (JSONException e) {
					e.printStackTrace();
					postMessage(-3, null);
				}
			} else {
				try {
					String code = NBSJSONObjectInstrumentation.init(result).getString("code");
					if ("0".equals(code)) {
						// 收藏成功
						added = true;
					} else {
						added = false;
					}
				} catch (JSONException e) {
					added = false;
					e.printStackTrace();
					postMessage(-3, null);
				}
			}
		}
		return null;
	}

	/**
	 * Outcome of the latest addFavoriteRequest, set in the background and read by onFavoriteAdded.
	 */
	private boolean added;

	protected void onFavoriteAdded(Void result) {
		// A finishing page skips all updates. Only a successful or already-favorited result
		// switches the button to its favorited icon and marks the product as favorited.
		if (isFinishing()) {
			return;
		}
		if (loadingDialog != null) {
			loadingDialog.dismissLoading();
		}
		favoriteButton.setVisibility(View.VISIBLE);
		if (added) {
			goodsInfo.setCollection(added);
			favoriteButton.setImageResource(R.drawable.collect_pressed);
			ToastUtils.show(appContext, "关注商品成功。");
		}
	}
}
