/*
 * Shows the detail page for one discounted goods item passed in by the launching intent. From it
 * the user picks a color and size, checks stock for a delivery region, adds or removes a favorite,
 * shares, plays a video and goes on to the pay screen. Start-up runs parseIntent, initViews,
 * setClickListeners and setupWebView, then resolves the default region on a background task and
 * only after that requests the goods detail, so region ids exist before any stock or gift request.
 * Every server reply arrives in onEventMainThread and is routed by request tag: the detail reply
 * fills the page and asks for styles and gifts, the style reply builds color/size matrices and
 * sends stock checks, and once those checks are all answered the color and size buttons are built.
 * Shared fields such as selectedStyle, region, inventory, stockLoadFailed and pendingBuy carry
 * state between these steps, and a purchase needs a full color and size choice, a logged-in user
 * and an in-stock inventory record.
 */
package com.selvivik.goods.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.baidu.mobstat.StatService;
import com.selvivik.R;
import com.selvivik.bean.GoodsInfo;
import com.selvivik.bean.GoodsSummaryInfo;
import com.selvivik.bean.RegionEntity;
import com.selvivik.bean.TehuimaiGoodsEntity;
import com.selvivik.bean.annotation.PageDesc;
import com.selvivik.compere.bean.CommentInfoBean;
import com.selvivik.compere.bean.GoodsColorStyleBean;
import com.selvivik.compere.bean.GoodsInfoBean;
import com.selvivik.compere.bean.MessageBean;
import com.selvivik.compere.bean.ProductInventoryBean;
import com.selvivik.compere.bean.ShareEntity;
import com.selvivik.compere.bean.TehuimaiAwardInfo;
import com.selvivik.compere.request.AttentionRequest;
import com.selvivik.compere.request.CommentListRequest;
import com.selvivik.compere.request.GoodsRequest;
import com.selvivik.compere.request.TehuimaiRequest;
import com.selvivik.compere.utils.JsonUtil;
import com.selvivik.goods.adapter.CommentAdapter;
import com.selvivik.goods.adapter.GalleryAdapter;
import com.selvivik.goods.share.BaseShareActivity;
import com.selvivik.launch.application.Huimai365Application;
import com.selvivik.order.activity.TehuimaiPayActivity;
import com.selvivik.order.bean.GoodsType;
import com.selvivik.compere.bean.ShopCartGiftEntity;
import com.selvivik.compere.bean.ShopCartGoodsEntity;
import com.selvivik.player.BPlayerActivity;
import com.selvivik.stats.PageTracker;
import com.selvivik.usercenter.activity.UserLoginActivity;
import com.selvivik.util.AddressProvider;
import com.selvivik.util.AddressStore;
import com.selvivik.util.AppConstants;
import com.selvivik.util.AsyncLoadTask;
import com.selvivik.util.BuyFromUtil;
import com.selvivik.util.CollectionUtil;
import com.selvivik.util.DensityUtil;
import com.selvivik.util.DisplayUtil;
import com.selvivik.util.ImageDisplayUtil;
import com.selvivik.util.LogUtil;
import com.selvivik.util.NetworkUtil;
import com.selvivik.util.PrefsUtil;
import com.selvivik.util.RecentViewUtil;
import com.selvivik.util.RegionDao;
import com.selvivik.util.ScreenUtil;
import com.selvivik.util.StringUtils;
import com.selvivik.util.ToastUtil;
import com.selvivik.widget.AdvGallery;
import com.selvivik.widget.CenterLineTextView;
import com.selvivik.widget.LoadingDialog;
import com.selvivik.widget.ProductDetailPullToRefreshView;
import com.selvivik.widget.ProductDetailScrollView;
import com.maa.android.agent.instrumentation.Instrumented;
import com.mato.sdk.instrumentation.WebviewInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.TreeSet;

import org.json.JSONException;

@Instrumented
@PageDesc(umengDesc = "特惠买详情页面", baiduStatsDesc = "特惠买详情页面")
public class TehuimaiDetailActivity extends BaseShareActivity implements View.OnClickListener {

    /**
     * Holds the description images; the next two views hold the spec and package-list HTML.
     * switchTab keeps exactly one of the three visible.
     */
    private WebView imgWebView;
    private WebView paramsWebView;
    private WebView packageWebView;

    /**
     * The in-page tab row; the fly* views below are a second copy of the same three tabs, and
     * switchTab always updates both rows the same way so they never disagree.
     */
    private TextView tabInfo;
    private TextView tabParameters;
    private TextView tabPackage;
    private TextView flyTabInfo;
    private TextView flyTabParameters;
    private TextView flyTabPackage;
    LinearLayout flyParamsLayout;
    // 尺码颜色区域
    LinearLayout sizeColorLayout;
    private LinearLayout sizeLayout;
    private LinearLayout colorLayout;
    private TextView sizeLabel;
    private LinearLayout sizeContent;
    private LinearLayout colorContent;

    /**
     * Read from the intent in parseIntent and sent as the key of the detail, style and comment
     * requests.
     */
    String goodsId;
    /**
     * Built fresh by parseIntent and holding only goodsId; onNewIntent compares its goodsId with
     * the new intent's to decide whether to reload, and onSaveInstanceState stores it.
     */
    private GoodsSummaryInfo summaryInfo;
    /**
     * Supplied by the launching intent; its goods status decides whether the discount price is
     * shown and whether loadStock sends any request, and its prices go into the order.
     */
    private TehuimaiGoodsEntity goodsEntity;
    /**
     * The server's detail record, set in bindGoodsInfo; it stays null until the detail reply
     * arrives, which is why the click, share and favorite paths test it first.
     */
    GoodsInfoBean goodsInfo;

    private LoadingDialog loadingDialog;
    /**
     * Cancelled and cleared in onStop when it has been set.
     */
    private AsyncLoadTask<String, Void, GoodsInfo> loadTask;

    private ImageView attentionButton;
    private ImageView backButton;

    View toTopButton;
    private View shareLayout;
    private View noNetView;
    private View playButton;

    private TextView addCartButton;

    // 广告轮播页面
    AdvGallery gallery;
    // 广告索引布局
    private LinearLayout imageIndexLayout;
    // 商品名称
    private TextView nameView;
    // 商品市场价
    private CenterLineTextView marketPrice;
    // 商品特惠价格
    TextView ugoPrice;
    // 折扣时间
    TextView discountTime;
    ViewFlipper viewFlipper;
    // 下拉刷新头部
    private TextView headerText;
    private ImageView headerImage;
    // 上拉刷新底部
    TextView footerText;
    ImageView footerImage;

    // 图文详情滚动区域
    ProductDetailScrollView secondScrollView;
    // 商品信息滚动区域
    ProductDetailScrollView firstScrollView;
    // 图文详情刷新区域
    private ProductDetailPullToRefreshView pullRefreshView;

    // 卖点布局
    RelativeLayout maidianLayout;
    // 卖点文字
    TextView sellingPoint;
    // 卖点图标
    ImageView maidianIcon;

    // 税费布局
    private View taxLayout;

    TextView taxBadge;
    TextView taxDetail;
    TextView taxDetailRight;

    private View addressLayout;
    TextView selectedAddress;
    RegionDao regionDao;
    /**
     * Delivery region whose province, city and district ids go into every stock and gift request;
     * replaced by loadDefaultRegion and by the address picker result.
     */
    RegionEntity region = new RegionEntity();

    /**
     * Indexed [color][size] in the order of colorList and sizeList; a cell is 1 when a style
     * exists for that pair, and the stock-check reply sets it back to 0 when that product is out
     * of stock.
     */
    int[][] stockMatrix;
    /**
     * Sizes of colorList and sizeList, fixed in bindStyles and used to size every matrix and array
     * indexed by color or size.
     */
    private int colorCount;
    int sizeCount;
    /**
     * Sorted, duplicate-free color and size names built by bindStyles from the style list.
     */
    private List<String> colorList;
    private List<String> sizeList;

    /**
     * Image URL and goods id per color, indexed like colorList; buildColorButtons reads
     * colorImages by the same index i it uses for colorList.
     */
    private String[] colorImages;
    String[] colorGoodsIds;
    /**
     * The server's style list; while null, loadStyles requests it, and onNewIntent sets it back to
     * null so a different goods item is fetched again.
     */
    private List<GoodsColorStyleBean> styleList;

    /**
     * Buttons currently on screen for colors and sizes; each build call replaces the list, and the
     * click listeners walk it to reset every other button's look.
     */
    List<View> colorViews;

    List<View> sizeViews;
    // 当前选中的颜色或尺码按钮
    View selectedView;
    /**
     * The current color and size choice; syncSelectedStyle swaps it for a clone of the matching
     * style so that the style's productId is available to stock and order requests.
     */
    GoodsColorStyleBean selectedStyle;
    // 服务承诺布局
    View serviceMargin;
    LinearLayout serviceLayout;
    ImageView serviceIcon;
    // 海淘布局和相关内容
    private View overseasLayout;
    private ImageView overseasFlag;
    private TextView overseasDesc;
    private View ugoDiscountLayout;

    private ListView commentList;
    private List<CommentInfoBean> comments = new ArrayList<CommentInfoBean>();
    private CommentAdapter commentAdapter;
    /**
     * Quantity sent in stock requests as part of prod_ids, in the gift request as buyNum and in
     * the order entity; checkBuyLimit compares it with buyLimit.
     */
    private int buyCount = 1;
    /**
     * Upper bound on buyCount, taken from the goods detail, or 6 when the server sends zero or
     * less.
     */
    private int buyLimit = 0;

    /**
     * Index into colorList of the chosen color; set by a style marked as selected or by a color
     * click, and buildColorButtons clicks the button at this index after building.
     */
    private int selectedColorIndex = -1;

    /**
     * Set when buy is pressed after a failed stock load; the next successful stock reply clears it
     * and submits the order without a second tap.
     */
    private boolean pendingBuy;

    /**
     * True after a stock reply that failed or carried no records; onBuyClicked then reloads stock
     * instead of judging the stale inventory.
     */
    private boolean stockLoadFailed = false;

    /**
     * When true, validateSelection rejects every purchase with a no-stock toast.
     */
    boolean outOfStock = false;

    /**
     * Gifts from the last gift reply; submitOrder attaches the ones whose in-stock flag is 1.
     */
    private List<TehuimaiAwardInfo> awardList;
    Context context;
    /**
     * Latest stock record for the chosen product, from either stock reply or markOutOfStock;
     * onBuyClicked submits only when its in-stock flag is 1.
     */
    private ProductInventoryBean inventory;
    private TextView cancelButton;
    private TextView confirmButton;
    private View dialogView;

    private TextView dialogContent;

    private View maskView;

    private View noStockView;
    private View notOnSaleView;
    private TextView stockStatus;

    private TextView promotionInfo;

    private TextView discountText;
    private TextView cartCount;

    private ImageView sizeImage;
    private TextView sizeLookDetail;

    /**
     * Filled in step with stockMatrix by bindStyles, with 1 for every color/size pair that has a
     * style.
     */
    private int[][] selectionMatrix;

    /**
     * Product id per [color][size] cell; the stock-check reply matches it against the returned
     * product id to know which cell to clear.
     */
    private String[][] productIds;

    /**
     * Set when the only size is the shared-size label, in which case the size row is hidden
     * because there is nothing to choose.
     */
    boolean sameSize;

    /**
     * Layout params of the comment block; bindGoodsInfo sets its bottom margin to 10dp, or to 5dp
     * when there is no service icon.
     */
    LinearLayout.LayoutParams bottomLayoutParams;
    private TextView commentNum;
    private ImageView commentArrow;

    private View commentLayout;

    /**
     * Passed as the width MeasureSpec when measuring size buttons; at its default 0 it is
     * UNSPECIFIED mode, so each button measures at its natural text width.
     */
    private int widthMeasure;

    /**
     * Set from the detail's isOnSale flag being "1"; setBuyEnabled never enables the buy button
     * while this is false.
     */
    boolean onSale;

    /**
     * Screen width in pixels; it sizes the gallery and the color squares, is the row budget when
     * wrapping buttons, and decides whether the selling point text fits.
     */
    int contentWidth;

    // 未返回的库存校验请求数
    private int pendingRequests = 0;
    private final int MAX_BUY_COUNT = 10;
    private LinkedHashSet<String> selectedIds = new LinkedHashSet<String>();
    protected boolean firstShow = true;
    /**
     * refreshIfNeeded fires the second pull view's header refresh only while this is true.
     */
    protected boolean refreshPending;

    /**
     * Goods sn copied from the detail; loadAwards sends it and skips the gift request when it is
     * empty.
     */
    protected String goodsCodeView;

    // 滚动状态标记
    boolean scrollEnabled = true;

    /**
     * 选择收货地址请求码
     */
    private final int REQUEST_SELECT_ADDRESS = 1000;

    /**
     * 商品SN
     */
    private String goodsSn = null;
    /**
     * Kept with goodsSn for the page-view event sent by trackPageView.
     */
    private String goodsName = null;

    /**
     * Main-thread handler used for delayed scroll resets and posts, and handed to
     * JsonUtil.checkJsonCode when a reply carries an error message.
     */
    Handler handler = new Handler();

    /**
     * 图文介绍滚动监听
     */
    final void bindScrollListener() {
        // Any scroll of the description area clears scrollEnabled, so the next scheduleScrollReset
        // scrolls the goods-info area back to the top.
        secondScrollView.setOnScrollChangedListener(new ProductDetailScrollView.OnScrollChangedListener() {
            @Override
            public void onScrolled(View whichView, int scrollX, int scrollY, int oldl, int oldt) {
                scrollEnabled = false;
            }
        });
    }

    /**
     * 加载界面数据
     */
    private void loadInitialData() {
        // Created before the task starts because loadDefaultRegion, run in the background, queries
        // provinces, cities and districts through it.
        regionDao = new RegionDao(this);
        // The region lookup runs off the main thread; onPostExecute runs on it, so the detail
        // request (and every later stock request) only starts once region holds its final ids.
        new AsyncLoadTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                loadDefaultRegion();
                return null;
            }

            @Override
            protected void onPostExecute(Void result) {
                loadGoodsDetail();
            }
        }.execute();
    }

    /**
     * 库存查询
     */
    private void requestStockForCheck() {
        // Counted before the request goes out so the matching reply's decrement in
        // onEventMainThread brings the count back; prod_ids is "productId-count", e.g. product
        // 12345 with buyCount 1 gives "12345-1".
        pendingRequests++;
        HashMap<String, String> zoneMap = new HashMap<String, String>();
        zoneMap.put("prod_ids", selectedStyle.productId + "-" + buyCount);
        zoneMap.put("province_id", region.getProvinceId());
        zoneMap.put("city_id", region.getCityId());
        zoneMap.put("county_id", region.getDistrictId());
        LogUtil.debug("getProductStockInfoTaskForBegin", selectedStyle.productId + "..." + region.getProvinceId() + "..." + region.getCityId() + "..." + region.getDistrictId());
        new GoodsRequest().getProductStockInfo(zoneMap, addRequestTag("tag_product_detail_page_get_stockforcheck"));
    }

    /**
     * 根据选择的颜色和尺码同步当前选中款式信息
     *
     * @return 是否同步信息成功
     */
    final boolean syncSelectedStyle() {
        // Walks styleList for an entry equal to the current selectedStyle under the style class's
        // equals; on a hit it swaps in that entry's clone and reports true, and a failed clone
        // leaves selectedStyle as it was but still reports true. A null styleList or no match
        // returns false.
        boolean result = false;
        for (int i = 0; styleList != null && i < styleList.size(); i++) {
            if (styleList.get(i).equals(selectedStyle)) {
                try {
                    selectedStyle = (GoodsColorStyleBean) styleList.get(i)
                            .clone();
                } catch (CloneNotSupportedException ignored) {
                }
                result = true;
                break;
            }
        }
        return result;
    }

    /**
     * 设置Webview的信息
     */
    @SuppressLint("NewApi")
    private void setupWebView() {
        // Only the description-image view gets these settings: JavaScript on, zoom off, cache used
        // before the network, single-column layout and UTF-8 text.
        WebSettings webviewSettings = imgWebView.getSettings();
        webviewSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webviewSettings.setJavaScriptEnabled(true);
        webviewSettings.setSupportZoom(false);
        webviewSettings.setBuiltInZoomControls(false);
        webviewSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);

        // setDisplayZoomControls exists from API 11, hence the version check.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            webviewSettings.setDisplayZoomControls(false);
        }
        webviewSettings.setDefaultTextEncodingName("UTF-8");
        webviewSettings.setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);
        WebViewClient webviewClient = new WebViewClient();
        imgWebView.setWebViewClient(webviewClient);
    }

    /**
     * 加载产品详情
     */
    final void loadGoodsDetail() {
        // A reply or retry can arrive while the activity is closing; nothing is requested then.
        if (isFinishing())
            return;

        // Without a connection the no-network view is shown and the request skipped; tapping that
        // view calls this method again through onClick.
        if (NetworkUtil.isConnected(this)) {
            noNetView.setVisibility(View.GONE);
        } else {
            noNetView.setVisibility(View.VISIBLE);
            return;
        }

        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
        }
        loadingDialog.setMessage("加载中...");
        loadingDialog.show();
        // The buy button stays off until a stock reply or stock-check completion turns it back on.
        setBuyEnabled(false);
        HashMap<String, String> paramsMap = new HashMap<String, String>();
        paramsMap.put("goodsId", goodsId);
        paramsMap.put("type", GoodsType.NORMAL.getType() + "");

        // The user id is sent only for a signed-in user object that has an id.
        if (Huimai365Application.currentUser != null
                && Huimai365Application.currentUser.userId != null) {
            paramsMap.put("userId", Huimai365Application.currentUser.userId);
        }
        new GoodsRequest().getGoodsDetail(paramsMap, addRequestTag("tag_product_detail_page_good_detail"));
    }

    /**
     * 绑定图片轮播监听
     */
    private void setupGalleryListeners() {
        // Keeps the index dots in step with the gallery; the tag holds the picture list set by
        // bindGoodsInfo, and the position is taken modulo its size, so with 3 pictures position 7
        // lights dot 1. Before pictures arrive the tag is null and nothing changes.
        gallery.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view,
                                       int position, long id) {
                @SuppressWarnings("unchecked")
                List<String> advList = (List<String>) gallery.getTag();
                if (null != advList) {
                    position = position % advList.size();
                    switchIndicator(position);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        gallery.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
            }
        });
    }

    /**
     * 设置点击监听器
     */
    private void setClickListeners() {
        // All these views share the activity's onClick, which tells them apart by view id; the
        // floating tab copies route to the same cases as the in-page tabs.
        backButton.setOnClickListener(this);
        toTopButton.setOnClickListener(this);
        noNetView.setOnClickListener(this);
        attentionButton.setOnClickListener(this);
        addCartButton.setOnClickListener(this);
        tabInfo.setOnClickListener(this);
        tabParameters.setOnClickListener(this);
        tabPackage.setOnClickListener(this);

        // 底部浮层按钮监听
        flyTabPackage.setOnClickListener(this);
        flyTabInfo.setOnClickListener(this);
        flyTabParameters.setOnClickListener(this);

        playButton.setOnClickListener(this);
        shareLayout.setOnClickListener(this);

        addressLayout.setOnClickListener(this);

        // 商品评论
        commentLayout.setOnClickListener(this);
    }

    /**
     * 初始化视图
     */
    private void initViews() {

        // Besides finding views, this sizes several of them in pixels from dp and the screen
        // width, so it must run after setContentView and before any data is bound.
        ugoDiscountLayout = findViewById(R.id.ll_ugo_discount);

        // 海淘布局和相关内容
        overseasLayout = findViewById(R.id.ll_overseas_banner_content);
        overseasFlag = (ImageView) findViewById(R.id.iv_overseas_banner);

        // The flag is 14dp tall and 1.5 times as wide: at density 2 that is 28px high and (int)(28
        // * 3 / 2.0) = 42px wide.
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) overseasFlag.getLayoutParams();
        lp.height = DensityUtil.dip2px(context, 14);
        lp.width = (int) (lp.height * 3 / 2.0);
        lp.rightMargin = DensityUtil.dip2px(context, 5);
        lp.topMargin = DensityUtil.dip2px(context, 10);
        lp.bottomMargin = DensityUtil.dip2px(context, 20);

        overseasDesc = (TextView) findViewById(R.id.tv_overseas_banner_desc);

        taxLayout = findViewById(R.id.rl_shuifei);

        taxBadge = (TextView) findViewById(R.id.tv_shuifei);

        RelativeLayout.LayoutParams lp1 = (RelativeLayout.LayoutParams) taxBadge.getLayoutParams();
        lp1.height = DensityUtil.dip2px(context, 25);
        lp1.width = DensityUtil.dip2px(context, 40);

        taxDetail = (TextView) findViewById(R.id.tv_show_tax_detail);
        taxDetailRight = (TextView) findViewById(R.id.tv_show_tax_detail_right);

        // 尺码
        sizeLookDetail = (TextView) findViewById(R.id.tv_size_look_detail);
        sizeLookDetail.setOnClickListener(this);
        sizeImage = (ImageView) findViewById(R.id.iv_size_image);
        sizeImage.setOnClickListener(this);

        // 尺码图标
        RelativeLayout.LayoutParams sizeLayoutParams = (RelativeLayout.LayoutParams) sizeImage.getLayoutParams();
        // The size-chart icon is 12dp high and three times that wide.
        sizeLayoutParams.height = DisplayUtil.toPx(this, 12);
        sizeLayoutParams.width = sizeLayoutParams.height * 3;

        // Stored once here; the gallery, the button rows and the selling-point check all use this
        // value.
        contentWidth = ScreenUtil.getScreenWidth(this);
        serviceIcon = (ImageView) findViewById(R.id.iv_fuwuchengnuo);
        serviceLayout = (LinearLayout) findViewById(R.id.ll_fuwuchengnuo);
        serviceMargin = findViewById(R.id.v_fuwuchengnuo_bottommargin);

        commentList = (ListView) findViewById(R.id.comments_activity_listview_id);

        noNetView = findViewById(R.id.tehuimai_details_no_net_work_view);
        toTopButton = findViewById(R.id.tehuimai_product_details_to_top);

        viewFlipper = (ViewFlipper) findViewById(R.id.viewFlipper1);
        // The first pull view (goods info) gets footer on, header off; the second (description)
        // gets header on, footer off.
        ProductDetailPullToRefreshView headerRefreshViewTemp = (ProductDetailPullToRefreshView) findViewById(R.id.pullToRefreshView1);
        setupHeaderRefresh(headerRefreshViewTemp);
        pullRefreshView = (ProductDetailPullToRefreshView) findViewById(R.id.pullToRefreshView2);
        setupFooterRefresh(pullRefreshView);

        headerText = (TextView) findViewById(R.id.pull_to_refresh_header_text);
        headerImage = (ImageView) findViewById(R.id.pull_to_refresh_header_image);
        footerText = (TextView) findViewById(R.id.pull_to_refresh_foot_text);
        footerImage = (ImageView) findViewById(R.id.pull_to_refresh_foot_image);

        firstScrollView = (ProductDetailScrollView) findViewById(R.id.first_scrollview);
        // 图文介绍滚动
        secondScrollView = (ProductDetailScrollView) findViewById(R.id.second_scrollview);

        promotionInfo = (TextView) findViewById(R.id.tv_promotion_info);
        discountText = (TextView) findViewById(R.id.tv_product_detail_discount);
        // 商品详情遮罩层
        maskView = findViewById(R.id.view_mask);
        stockStatus = (TextView) findViewById(R.id.tv_product_detail_stock_status);

        gallery = (AdvGallery) findViewById(R.id.gallery_product_image_info);
        // The gallery is full width and 70dp shorter than wide; on a 1080px screen at density 3 it
        // becomes 1080 x (1080 - 210) = 1080 x 870.
        FrameLayout.LayoutParams paramsView = (FrameLayout.LayoutParams) gallery.getLayoutParams();
        paramsView.width = contentWidth;
        paramsView.height = contentWidth - DensityUtil.dip2px(this, 70);
        gallery.setLayoutParams(paramsView);
        // 商品图片轮播图
        setupGalleryListeners();
        imageIndexLayout = (LinearLayout) findViewById(R.id.ll_index_content);
        nameView = (TextView) findViewById(R.id.tv_product_detail_name);
        marketPrice = (CenterLineTextView) findViewById(R.id.tv_product_detail_market_price);
        ugoPrice = (TextView) findViewById(R.id.tv_product_detail_ugo_price);

        backButton = (ImageView) findViewById(R.id.iv_product_detail_return);

        // 商品卖点信息
        maidianLayout = (RelativeLayout) findViewById(R.id.rl_maidian);
        sellingPoint = (TextView) findViewById(R.id.tv_maidian);
        maidianIcon = (ImageView) findViewById(R.id.iv_maidian);

        attentionButton = (ImageView) findViewById(R.id.iv_product_detail_attention);

        shareLayout = findViewById(R.id.ll_share_id);

        addCartButton = (TextView) findViewById(R.id.tv_product_detail_add_shoppingcart);

        imgWebView = (WebView) findViewById(R.id.wv_product_detail_img);
        paramsWebView = (WebView) findViewById(R.id.wv_product_detail_params);
        packageWebView = (WebView) findViewById(R.id.wv_product_detail_package);

        tabInfo = (TextView) findViewById(R.id.btn_product_detail_info);
        tabParameters = (TextView) findViewById(R.id.btn_product_detail_parameters);
        tabPackage = (TextView) findViewById(R.id.btn_product_detail_package);
        discountTime = (TextView) findViewById(R.id.tv_product_discount_time);
        flyParamsLayout = (LinearLayout) findViewById(R.id.fly_ll_product_detail_params);
        flyTabPackage = (TextView) findViewById(R.id.fly_btn_product_detail_package);
        flyTabInfo = (TextView) findViewById(R.id.fly_btn_product_detail_info);
        flyTabParameters = (TextView) findViewById(R.id.fly_btn_product_detail_parameters);

        playButton = findViewById(R.id.iv_product_detail_play);

        noStockView = findViewById(R.id.iv_product_detail_no_stock);
        notOnSaleView = findViewById(R.id.iv_product_detail_no_on_sale);

        // 收货地址
        addressLayout = findViewById(R.id.ll_product_detail_select_address);
        selectedAddress = (TextView) findViewById(R.id.tv_product_detail_selected_address);

        sizeColorLayout = (LinearLayout) findViewById(R.id.ll_size_color);
        sizeLayout = (LinearLayout) findViewById(R.id.ll_size);
        sizeContent = (LinearLayout) findViewById(R.id.ll_size_content);
        colorLayout = (LinearLayout) findViewById(R.id.ll_color);
        colorContent = (LinearLayout) findViewById(R.id.ll_color_content);
        sizeLabel = (TextView) findViewById(R.id.tv_size_label);
        cartCount = (TextView) findViewById(R.id.tv_shopping_cart_count_id);
        // 商品评论
        commentLayout = findViewById(R.id.ll_product_detail_comment);
        bottomLayoutParams = (LinearLayout.LayoutParams) commentLayout.getLayoutParams();
        commentNum = (TextView) findViewById(R.id.tv_product_detail_comment_num);
        commentArrow = (ImageView) findViewById(R.id.iv_product_detail_comment_arrow);

        loadingDialog = new LoadingDialog(this);

        // 网络警告提示框
        dialogView = LayoutInflater.from(this).inflate(R.layout.notice_activity_dialog, null);
        dialogView.setId(10087);
        addAlphaAlert(dialogView);

        dialogContent = (TextView) dialogView.findViewById(R.id.tv_content);
        dialogContent.setText("您目前是2G/3G/4G网络，确定要进入观看？");

        cancelButton = (TextView) dialogView.findViewById(R.id.tv_cancel);
        cancelButton.setOnClickListener(this);
        confirmButton = (TextView) dialogView.findViewById(R.id.tv_confirm);
        confirmButton.setOnClickListener(this);
    }

    /**
     * 税费提示
     */
    private void showTaxTip() {
        // A plain thread waits one second and then posts to the UI thread a toast with the tax
        // text bound in bindGoodsInfo.
        new Thread() {
            @Override
            public void run() {
                super.run();
                try {
                    sleep(1000);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            showToast(taxDetail.getText().toString());
                        }
                    });
                } catch (InterruptedException ignored) {
                }
            }
        }.start();
    }

    private boolean checkBuyLimit() {
        // With buyLimit 6, buyCount 1 passes and 7 would be refused with a toast naming the limit.
        if (buyCount > buyLimit) {
            showToast("数量有限，最多只能订购" + buyLimit + "件！");
            return false;
        } else {
            return true;
        }
    }

    /**
     * 登录提示框
     */
    private void showLoginDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // The positive button opens the login screen with this class name as fromActivity; the
        // negative button only closes the dialog.
        builder.setTitle("登录提示").setMessage("提交订单需要登录,请先登录.").setPositiveButton("确定",
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent();
                        intent.setClass(TehuimaiDetailActivity.this, UserLoginActivity.class);
                        intent.putExtra("fromActivity", TehuimaiDetailActivity.class.getName());
                        startActivity(intent);
                    }
                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
            /**
             * 不登录
             */
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.show();
    }

    /**
     * 提交订单
     */
    private void submitOrder() {

        // Builds the single cart line sent to the pay screen. Any exception while filling it, such
        // as a price string that Integer.valueOf cannot parse, shows a toast and returns without
        // opening the pay screen.
        ShopCartGoodsEntity tGoods = new ShopCartGoodsEntity();

        try {
            tGoods.setProductId(selectedStyle.productId);
            tGoods.setCount(buyCount);
            tGoods.setGoodsId(goodsInfo.getGoodsId());
            tGoods.setGoodsName(goodsInfo.getGoodsName());
            tGoods.setPicUrl(goodsInfo.getMainPic());
            tGoods.setSize(selectedStyle.size);
            // Prices come from the intent's goodsEntity, not from the server detail, and must be
            // whole-number strings.
            tGoods.setShopPrice(Integer.valueOf(goodsEntity.getMarketPrice()));
            tGoods.setShowPrice(Integer.valueOf(goodsEntity.getUgoPrice()));

            // 实现赠品数据
            if (!CollectionUtil.isEmpty(awardList)) {
                // Only gifts whose in-stock flag is 1 are attached, each with its own product id,
                // name and amount and an empty goods id.
                for (TehuimaiAwardInfo tehuimaiAwardInfo : awardList) {
                    if (tehuimaiAwardInfo.getInStock() == 1) {
                        ShopCartGiftEntity tAward = new ShopCartGiftEntity();
                        tAward.setProductId(tehuimaiAwardInfo.getAwardPid());
                        tAward.setStock(tehuimaiAwardInfo.getInStock());
                        tAward.setGoodsId("");
                        tAward.setGoodsName(tehuimaiAwardInfo.getAwardName());
                        tAward.setCount(tehuimaiAwardInfo.getAwardAmt());
                        tGoods.getGiftList().add(tAward);
                    }
                }
            }

        } catch (Exception e) {
            showToast("商品异常");
            return;
        }

        // The purchase source is recorded before the pay screen starts.
        BuyFromUtil.saveBuyFrom(context, 3, "4");

        Intent intent = new Intent(this, TehuimaiPayActivity.class);
        // The pay screen receives the cart line and the goodsEntity's program id.
        intent.putExtra(AppConstants.EXTRA_GOODS_ENTITY, tGoods);
        intent.putExtra(AppConstants.EXTRA_PROGRAM_ID, goodsEntity.getProgramId());
        startActivity(intent);

    }

    /**
     * 检查网络并播放
     */
    private void checkNetworkAndPlay() {

        // On a mobile connection the warning dialog opens and the video starts only from its
        // confirm button; an empty type shows a toast; any other type plays at once.
        String netType = NetworkUtil.getNetworkType(getApplicationContext());

        if ("MOBILE".equals(netType)) {

            // 弹出提示框
            showAlert(10087);
        }
        if (TextUtils.isEmpty(netType)) {
            showToast("网络不太顺畅");
        } else if (!"MOBILE".equals(netType)) {
            playVideo();
        }

    }

    /**
     * 主动发起页面访问统计
     */
    private void trackPageView() {
        // Sends nothing until the detail reply has set goodsSn; the sn before the first underscore
        // is sent alongside the full sn, e.g. "A100_2" gives "A100".
        if (goodsSn != null) {

            // 去掉 _XXX后缀的sn
            String sn = goodsSn;

            if (sn.contains("_")) {
                sn = goodsSn.split("_")[0];
            }
            PageTracker.sendPageView(context, "detail_page", "detail_page", goodsName, sn, goodsSn, BuyFromUtil.getBuyFrom(this));
        }
    }

    /**
     * 保存进入页面的浏览记录到本地
     */
    private void saveRecentView() {
        // 数据不完整的情况下不予保存
        if (goodsInfo == null) {
            return;
        }

        // Copies the detail into a summary for the recent-views list; the discount price is used
        // while remaindTime is positive, otherwise the normal price. Runs after each detail reply
        // and again on destroy.
        GoodsSummaryInfo recentViewInfo = new GoodsSummaryInfo();
        recentViewInfo.beginTime = goodsInfo.beginTime;

        if (goodsInfo.remaindTime > 0) {
            recentViewInfo.price = goodsInfo.discountPrice;
        } else {
            recentViewInfo.price = goodsInfo.price;
        }
        recentViewInfo.endTime = goodsInfo.endTime;
        recentViewInfo.goodsId = goodsInfo.goodsId;
        recentViewInfo.goodsDesc = goodsInfo.goodsDesc;
        recentViewInfo.goodsName = goodsInfo.goodsName;

        // 市场价格保存
        recentViewInfo.marketPrice = goodsInfo.maketPrice;
        recentViewInfo.isOverSea = goodsInfo.isOversea;
        // The first picture becomes the thumbnail, so the detail's picture list is expected to
        // hold at least one entry.
        if (recentViewInfo.picUrl == null) {
            recentViewInfo.picUrl = goodsInfo.pics.get(0);
        }
        // The entry is added to the shared in-memory list and the whole list is then written out.
        RecentViewUtil.add(recentViewInfo, Huimai365Application.goodsSummaries);
        RecentViewUtil.save(this, Huimai365Application.goodsSummaries);
    }

    /**
     * 点击任务结束后判断是否需要进行刷新加载
     */
    private void refreshIfNeeded() {

        // 判断当前是否有点击刷新标识
        if (refreshPending) {
            // Calls the description view's header listener directly instead of waiting for a pull;
            // afterwards scheduleScrollReset may snap the info area to the top.
            pullRefreshView.getOnHeaderRefreshListener().onHeaderRefresh(pullRefreshView);
            flyParamsLayout.setVisibility(View.INVISIBLE);
        }
        scheduleScrollReset();
    }

    /**
     * 创建尺码点击监听
     *
     * @param list     列表集合
     * @param views    视图集合
     * @param position 位置
     * @return 点击监听器
     */
    private <T extends String> View.OnClickListener createSizeClickListener(final List<T> list, final List<View> views, final int position) {
        // The click sets the size, then syncs; only when a style exists for the current color plus
        // this size are buttons restyled and stock reloaded. Example: color red chosen, size L
        // tapped, no red/L style: sync fails, the look stays unchanged, but selectedStyle.size is
        // now L.
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedStyle.size = list.get(position);
                selectedView = v;

                // 获取同步当前颜色和尺寸的产品详情
                boolean result = syncSelectedStyle();
                if (result == true) {
                    // 还原其他尺码按钮
                    if (views != null && views.size() > 0) {
                        for (View view : views) {
                            view.setBackgroundResource(R.drawable.border_d8d8d8_slide_00000000_stroke_1dp_corners_2dp);
                            view.findViewById(R.id.iv_triangle).setVisibility(View.GONE);
                        }
                    }
                    selectedView.setBackgroundResource(R.drawable.border_d90505_slide_00000000_stroke_1dp_corners_2dp);
                    // Hides the grey no-stock overlay that updateStock may have shown on this
                    // button earlier.
                    selectedView.findViewById(R.id.iv_size_huidu).setVisibility(View.GONE);
                    selectedView.findViewById(R.id.iv_triangle).setVisibility(View.VISIBLE);
                    loadStock(true);
                }
            }
        };
    }

    /**
     * 最初始的意图传递，最原始的商品SummaryInfo存储在保存实例里面
     */
    private void parseIntent(Intent intent) {
        // A missing intent, entity or goodsId is treated as a programming error and throws, which
        // ends start-up.
        if (intent == null) {
            throw new IllegalStateException("传递到商品详情页的参数为空");
        } else {
            goodsEntity = (TehuimaiGoodsEntity) intent.getSerializableExtra("goodsInfo");
            if (goodsEntity == null) {
                throw new IllegalStateException("传递到特惠买详情页的参数为空");
            }
            goodsId = goodsEntity.getGoodsId();
            if (goodsId == null) {
                throw new IllegalStateException("传递到特惠买详情页的goodsId参数为空");
            }
            // A fresh summary carrying only goodsId, compared by onNewIntent on the next intent.
            summaryInfo = new GoodsSummaryInfo();
            summaryInfo.setGoodsId(goodsId);
        }
    }

    /**
     * 根据商品尺码数量动态布局添加布局
     *
     * @param size_linear 线性布局
     * @param sizeList    尺码集合
     */
    private <T extends String> void buildSizeButtons(LinearLayout size_linear, final List<T> sizeList) {
        // Lays size buttons out in rows, wrapping by width. With contentWidth 1080, a 30px margin
        // and 200px buttons, each costs 230: the budget goes 850, 620, 390, 160, and the fifth
        // would make it -70, so that button is removed and re-created in a new row whose budget
        // starts at 1080 - 230 = 850.
        LinearLayout.LayoutParams textParams;

        if (size_linear.getChildCount() != 0) {
            size_linear.removeAllViews();
        }
        int widthCanUse;
        // 创建View对象集合
        sizeViews = new ArrayList<View>();
        widthCanUse = contentWidth;
        LogUtil.info("setUpSizeContent", "getWidth():" + contentWidth);
        LinearLayout sizeBtnLinearContainer = new LinearLayout(this);
        sizeBtnLinearContainer.setOrientation(LinearLayout.HORIZONTAL);
        sizeBtnLinearContainer.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        size_linear.addView(sizeBtnLinearContainer);

        for (int i = 0; sizeList != null && i < sizeList.size(); i++) {
            View btnSizeContainer = View.inflate(this, R.layout.size_btn, null);
            textParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, DensityUtil.dip2px(getApplicationContext(), 30));
            textParams.gravity = Gravity.CENTER_VERTICAL;
            int marginLeftValue = DensityUtil.dip2px(getApplicationContext(), 10);
            textParams.leftMargin = marginLeftValue;
            btnSizeContainer.setLayoutParams(textParams);
            sizeBtnLinearContainer.addView(btnSizeContainer);
            // 添加尺码控件对象到尺码集合
            sizeViews.add(btnSizeContainer);
            // A single size is chosen automatically; when it is the shared-size label the whole
            // size row is hidden.
            if (sizeList.size() == 1) {
                // 判断selectedStyle是否为空，为空的话赋予实例对象
                if (selectedStyle == null) {
                    selectedStyle = new GoodsColorStyleBean();
                }
                selectedStyle.size = sizeList.get(i);
                // 判断是否同一尺寸
                if (sizeList.get(i).equals("共同")) {
                    sameSize = true;
                    sizeLayout.setVisibility(View.GONE);
                }
            }
            // 添加尺寸监听
            btnSizeContainer.setOnClickListener(createSizeClickListener(sizeList, sizeViews, i));
            TextView sizeNameText = (TextView) btnSizeContainer.findViewById(R.id.tv_color_size_name);
            sizeNameText.setText(sizeList.get(i));
            // Measured before sizing so the button width can be its text width plus 15dp; the grey
            // overlay gets the same width and the row height.
            btnSizeContainer.measure(widthMeasure, View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            ViewGroup.LayoutParams params_image_text_test = btnSizeContainer.getLayoutParams();
            params_image_text_test.width = btnSizeContainer.getMeasuredWidth() + DensityUtil.dip2px(getApplicationContext(), 15);
            int buildAddTextView = params_image_text_test.width;
            LogUtil.info("buildAddTextViewSize", "btnSizeContainer " + "buildAddTextView:" + buildAddTextView);
            // 设置背景
            ImageView iv_size_huidu = (ImageView) btnSizeContainer.findViewById(R.id.iv_size_huidu);
            // 重新设置对应的高度
            ViewGroup.LayoutParams lp = iv_size_huidu.getLayoutParams();
            lp.height = textParams.height;
            lp.width = buildAddTextView;
            iv_size_huidu.setLayoutParams(lp);
            ViewGroup.LayoutParams containerParams = btnSizeContainer.getLayoutParams();
            containerParams.width = buildAddTextView;
            btnSizeContainer.setLayoutParams(containerParams);
            // The budget check runs after the button is added, so a button that would bring the
            // budget to zero or below is taken back out and rebuilt on a new line.
            widthCanUse = widthCanUse - (buildAddTextView + marginLeftValue);
            if (widthCanUse <= 0) {
                sizeBtnLinearContainer.removeView(btnSizeContainer);
                sizeViews.remove(btnSizeContainer);
                int width = contentWidth;
                // 换行
                sizeBtnLinearContainer = new LinearLayout(this);
                sizeBtnLinearContainer.setOrientation(LinearLayout.HORIZONTAL);
                LinearLayout.LayoutParams lineParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                lineParams.topMargin = DensityUtil.dip2px(getApplicationContext(), 5);
                sizeBtnLinearContainer.setLayoutParams(lineParams);
                size_linear.addView(sizeBtnLinearContainer);
                // The moved button is inflated again and reuses the already measured width params,
                // its listener and its label; it is not measured a second time.
                btnSizeContainer = View.inflate(this, R.layout.size_btn, null);
                btnSizeContainer.setLayoutParams(textParams);
                btnSizeContainer.setOnClickListener(createSizeClickListener(sizeList, sizeViews, i));
                TextView tv_color_size_name = (TextView) btnSizeContainer.findViewById(R.id.tv_color_size_name);
                tv_color_size_name.setText(sizeList.get(i));
                ImageView iv_size_background = (ImageView) btnSizeContainer.findViewById(R.id.iv_size_huidu);
                iv_size_background.setLayoutParams(lp);
                btnSizeContainer.setLayoutParams(containerParams);
                sizeBtnLinearContainer.addView(btnSizeContainer);
                sizeViews.add(btnSizeContainer);
                widthCanUse = width - (buildAddTextView + marginLeftValue);
            }
            // Re-highlights the button whose size equals the current choice, but only when
            // building from the field list sizeList.
            if (selectedStyle != null && sizeList == this.sizeList) {
                if (selectedStyle.size != null) {
                    if (selectedStyle.size.equals(sizeList.get(i))) {
                        btnSizeContainer.setBackgroundResource(R.drawable.border_d90505_slide_00000000_stroke_1dp_corners_2dp);
                        btnSizeContainer.findViewById(R.id.iv_triangle).setVisibility(View.VISIBLE);

                    }
                }
            }

        }
    }

    /**
     * 根据商品颜色数量动态布局添加布局
     *
     * @param color_linear 线性布局
     * @param colorList    颜色集合
     * @param colorImages  颜色图片链接
     */
    private <T extends String> void buildColorButtons(LinearLayout color_linear, final List<T> colorList, final String[] colorImages) {
        // Color buttons are fixed squares one sixth of the width with a 1/36 left margin: on
        // 1080px that is 180px plus 30px, leaving 1080 - 5 x 210 = 30 after five, so the sixth
        // wraps and each row holds five.
        LinearLayout.LayoutParams iconParams;

        if (color_linear.getChildCount() != 0) {
            color_linear.removeAllViews();
        }
        // 创建
        colorViews = new ArrayList<View>();
        int widthCanUse = contentWidth;
        LogUtil.info("setUpColorContent", "getWidth():" + contentWidth);
        LinearLayout colorIconLinearContainer = new LinearLayout(this);
        colorIconLinearContainer.setOrientation(LinearLayout.HORIZONTAL);
        colorIconLinearContainer.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        color_linear.addView(colorIconLinearContainer);
        int btnWidth = (int) (contentWidth / (double) 6);
        int marginLeftTemp = (int) (contentWidth / (double) 36);
        iconParams = new LinearLayout.LayoutParams(btnWidth, btnWidth);
        iconParams.gravity = Gravity.CENTER_VERTICAL;
        iconParams.leftMargin = marginLeftTemp;
        for (int i = 0; colorList != null && i < colorList.size(); i++) {
            View btnColorContainer = View.inflate(this, R.layout.color_btn, null);
            btnColorContainer.setLayoutParams(iconParams);
            colorIconLinearContainer.addView(btnColorContainer);
            colorViews.add(btnColorContainer);
            // A single color is chosen automatically and its row is hidden.
            if (colorList.size() == 1) {
                // 判断selectedStyle是否为空，为空的话赋予实例对象
                if (selectedStyle == null) {
                    selectedStyle = new GoodsColorStyleBean();
                }
                colorLayout.setVisibility(View.GONE);
                selectedStyle.color = colorList.get(i);

            }
            btnColorContainer.setOnClickListener(createColorClickListener(colorList, colorViews, i));
            ImageView iv_color = (ImageView) btnColorContainer.findViewById(R.id.iv_color);
            ImageDisplayUtil.display(iv_color, colorImages[i], R.drawable.product_bg);
            LogUtil.info("buildAddTextViewColor", "btnWidth" + btnWidth + "...marginLeft" + marginLeftTemp);
            widthCanUse = widthCanUse - (btnWidth + marginLeftTemp);
            LogUtil.debug("widthCanUse", "widthCanUse" + widthCanUse + "...");
            if (widthCanUse <= 0) {
                colorIconLinearContainer.removeView(btnColorContainer);
                colorViews.remove(btnColorContainer);
                int width = contentWidth;
                // 换行
                colorIconLinearContainer = new LinearLayout(this);
                colorIconLinearContainer.setOrientation(LinearLayout.HORIZONTAL);
                LinearLayout.LayoutParams lineParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                lineParams.topMargin = DensityUtil.dip2px(getApplicationContext(), 5);
                colorIconLinearContainer.setLayoutParams(lineParams);
                color_linear.addView(colorIconLinearContainer);
                btnColorContainer = View.inflate(this, R.layout.color_btn, null);
                btnColorContainer.setLayoutParams(iconParams);
                btnColorContainer.setOnClickListener(createColorClickListener(colorList, colorViews, i));
                iv_color = (ImageView) btnColorContainer.findViewById(R.id.iv_color);
                ImageDisplayUtil.display(iv_color, colorImages[i], R.drawable.product_bg);
                colorIconLinearContainer.addView(btnColorContainer);
                colorViews.add(btnColorContainer);
                widthCanUse = width - (btnWidth + marginLeftTemp);
            }

            // Re-highlights the matching color and shows its name, but only when building from the
            // field list colorList.
            if (selectedStyle != null && colorList == this.colorList) {
                if (selectedStyle.color != null) {
                    if (selectedStyle.color.equals(colorList.get(i))) {
                        btnColorContainer.setBackgroundResource(R.drawable.border_d90505_slide_00000000_stroke_1dp_corners_2dp);
                        TextView textview = (TextView) btnColorContainer.findViewById(R.id.tv_color_size_name);
                        textview.setVisibility(View.VISIBLE);
                        textview.setText(colorList.get(i));
                        btnColorContainer.findViewById(R.id.iv_triangle).setVisibility(View.VISIBLE);
                    }
                }
            }
        }

        // After building, the button at selectedColorIndex is clicked in code so its listener
        // syncs the style and loads stock; scrollEnabled is cleared first so the later reset
        // scrolls the info area to the top.
        if (colorViews.size() > 0) {
            scrollEnabled = false;
            colorViews.get(selectedColorIndex).performClick();
        }
    }

    /**
     * 商品信息绑定
     *
     * @param goodsInfo 商品信息
     */
    private void bindGoodsInfo(GoodsInfoBean goodsInfo) {

        // A null detail leaves the page as it is. Otherwise every optional section is hidden first
        // and then shown only when its data is present, so a second bind does not keep stale
        // sections.
        if (goodsInfo == null) {
            return;
        }

        maidianLayout.setVisibility(View.INVISIBLE);
        maidianIcon.setVisibility(View.GONE);
        ugoDiscountLayout.setVisibility(View.GONE);
        overseasLayout.setVisibility(View.GONE);
        taxLayout.setVisibility(View.GONE);
        serviceLayout.setVisibility(View.GONE);
        serviceMargin.setVisibility(View.GONE);
        bottomLayoutParams.bottomMargin = DensityUtil.dip2px(context, 10);
        scrollEnabled = true;
        if (goodsInfo.isCloting == 1) {
            ugoDiscountLayout.setVisibility(View.VISIBLE);
        }
        // 税费数据
        if (!TextUtils.isEmpty(goodsInfo.getShopTax())) {
            taxLayout.setVisibility(View.VISIBLE);
            taxDetail.setText(goodsInfo.getShopTax());
            taxBadge.setOnClickListener(this);
            taxBadge.setClickable(true);
        }

        // 尺码数据查看
        if (!TextUtils.isEmpty(goodsInfo.getClothSizeFormat()) && goodsInfo.isCloting == 1) {
            sizeLookDetail.setVisibility(View.VISIBLE);
            sizeImage.setVisibility(View.VISIBLE);
        }

        // 隐藏遮罩视图
        maskView.setVisibility(View.GONE);
        // 显示收藏按钮
        attentionButton.setVisibility(View.VISIBLE);
        // Stored only after the null check; later handlers rely on this field being the bound
        // detail.
        this.goodsInfo = goodsInfo;

        // 显示播放按钮
        if (Build.VERSION.SDK_INT > 10 && (this.goodsInfo.isCurrent == 1 || this.goodsInfo.isCurrent == 2)) {
            playButton.setVisibility(View.VISIBLE);
        } else {
            playButton.setVisibility(View.GONE);
        }
        // 判断收藏 用于控制收藏按钮的显示
        if (this.goodsInfo.isCollection) {
            attentionButton.setImageResource(R.drawable.collect_pressed);
        } else {
            attentionButton.setImageResource(R.drawable.collect_normal);
        }

        // A limit of zero or less from the server becomes 6.
        if (this.goodsInfo.getBuyLimit() <= 0) {
            buyLimit = 6;
        } else {
            buyLimit = this.goodsInfo.getBuyLimit();
        }
        LogUtil.debug(tag, "特惠买限制购买数量 buyLimit :" + buyLimit + "  isClotingc?  " + goodsInfo.isCloting);
        // 商品名称
        nameView.setText(goodsInfo.getGoodsName());

        goodsSn = goodsInfo.getGoodSn();
        goodsName = goodsInfo.getGoodsName();

        // 主动发起页面访问统计
        trackPageView();

        sizeLabel.setText(goodsInfo.isCloting == 1 ? "尺码" : "规格");

        // With comments, only the first two are requested (page 1, size 2) under a tag joined with
        // this screen's tag, and the reply sizes the list to fit them.
        if (goodsInfo.commentCount > 0) {
            String commentStr = StringUtils.buildColoredHtml("用户评价 ", "(" + goodsInfo.commentCount + ")", "#666666", "#222222");
            commentNum.setText(Html.fromHtml(commentStr));
            commentArrow.setVisibility(View.VISIBLE);

            // 评论
            CommentListRequest request = new CommentListRequest();
            HashMap<String, String> params = new HashMap<String, String>();
            params.put("goodsId", goodsId);
            params.put("pageIndex", "1");
            params.put("pageSize", "2");
            request.getData(params, "tag_get_comments" + tag);
            commentList.setVisibility(View.VISIBLE);
        } else {
            // 无评价
            String commentStr = StringUtils.buildColoredHtml("", " 暂无评价", "#666666", "#222222");
            commentNum.setText(Html.fromHtml(commentStr));
            commentArrow.setVisibility(View.GONE);
            commentList.setVisibility(View.GONE);
        }

        // 卖点数据
        if (!TextUtils.isEmpty(goodsInfo.sellingPointInfo)) {
            sellingPoint.setText(goodsInfo.sellingPointInfo);
            final String str = sellingPoint.getText().toString();
            // Posted so the text is measured after layout. With a 1080px width at density 3, text
            // up to 870px wide fits: 600px of text gives a 750px wide block (text plus 50dp) with
            // a 30px right margin; wider text hides the block.
            sellingPoint.post(new Runnable() {
                @Override
                public void run() {
                    float textHeight = sellingPoint.getPaint().measureText(str);
                    ViewGroup.MarginLayoutParams linearParams = (ViewGroup.MarginLayoutParams) maidianLayout.getLayoutParams();
                    linearParams.rightMargin = 0;
                    linearParams.width = 0;
                    if (textHeight < contentWidth - DisplayUtil.toPx(context, 70)) {
                        maidianLayout.setVisibility(View.VISIBLE);
                        maidianIcon.setVisibility(View.VISIBLE);
                        linearParams.rightMargin = DensityUtil.dip2px(context, 10);
                        linearParams.width = (int) textHeight + DisplayUtil.toPx(context, 50);
                    } else {
                        maidianLayout.setVisibility(View.GONE);
                    }

                    maidianLayout.setLayoutParams(linearParams);
                }
            });
        } else {
            maidianLayout.setVisibility(View.GONE);
        }

        // 海淘商品显示
        if (goodsInfo.isOversea == 1) {
            // The flag image loads into the banner, and the text is the country name followed by
            // the shipping origin.
            overseasLayout.setVisibility(View.VISIBLE);
            // 图片显示
            ImageDisplayUtil.display(overseasFlag, goodsInfo.nationalFlagPic, R.color.transparent);
            overseasDesc.setText(goodsInfo.fromNationnalName + goodsInfo.getWhereSend());
        } else {
            overseasLayout.setVisibility(View.GONE);
        }

        // 加载服务标志icon
        String servicePromiseIcon = goodsInfo.getServicePromiseIcon();

        LogUtil.debug("aaaaaaaaaaaaaaa", servicePromiseIcon + "////");

        // The service block becomes visible only once its icon has loaded; with no icon URL the
        // comment block's bottom margin drops to 5dp.
        if (!TextUtils.isEmpty(servicePromiseIcon)) {
            ImageDisplayUtil.display(serviceIcon, servicePromiseIcon, R.color.transparent, new SimpleImageLoadingListener() {
                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                    serviceLayout.setVisibility(View.VISIBLE);
                    serviceMargin.setVisibility(View.VISIBLE);
                }
            });
        } else {
            bottomLayoutParams.bottomMargin = DensityUtil.dip2px(context, 5);
        }

        // 图片加载处理
        List<String> pics = goodsInfo.getPics();
        // The picture list is kept as the gallery tag so the selection listener can take positions
        // modulo its size.
        if (null != pics) {
            GalleryAdapter adapter = new GalleryAdapter(this, pics);
            adapter.setData(pics);
            gallery.setAdapter(adapter);
            gallery.setTag(pics);
            buildImageIndicators(pics.size());
            switchIndicator(0);
        }
        // 加载根据商品相关信息初始化图文详情
        loadDescImages(goodsInfo);
        // 商品规格参数初始化
        loadSpecHtml(goodsInfo);
        // 包装清单
        loadPackListHtml(goodsInfo);

        // Opens on the description tab when description pictures exist, otherwise on the spec tab.
        if (goodsInfo.getGoodsDescPics() != null && goodsInfo.getGoodsDescPics().size() > 0) {
            switchTab(0);
        } else {
            switchTab(1);
        }

        marketPrice.setText(AppConstants.PRICE_SYMBOL + goodsEntity.getMarketPrice());
        discountText.setText(goodsEntity.getDiscountNew());

        // 特惠价格
        if (goodsEntity.getGoodsStatus() == 4 || goodsEntity.getGoodsStatus() == 9) {
            ugoPrice.setText(goodsEntity.getDiscountPrice());
            discountText.setVisibility(View.VISIBLE);
        } else {
            ugoPrice.setText("???");
            discountText.setVisibility(View.INVISIBLE);

            // 按钮样式处理即将开始
            addCartButton.setText("即将开始");
            addCartButton.setBackgroundResource(R.color._b3b3b3);
            addCartButton.setOnClickListener(null);
        }

        // Requests styles only while styleList is null, so a repeated bind keeps the current style
        // data.
        loadStyles();

        goodsCodeView = goodsInfo.getGoodSn();
        // 加载多赠品
        loadAwards();
        // Only "1" means on sale; for anything else the not-on-sale image is shown and buy is
        // disabled here, and updateBuyButton keeps it so later.
        if ("1".equals(goodsInfo.getIsOnSale())) {
            onSale = true;
        } else {
            onSale = false;
        }
        if (!onSale) {

            noStockView.setVisibility(View.INVISIBLE);
            notOnSaleView.setVisibility(View.VISIBLE);
            addCartButton.setText("敬请期待");
            addCartButton.setBackgroundResource(R.color._b3b3b3);
            addCartButton.setEnabled(false);
        }

    }

    /**
     * 款式信息绑定
     *
     * @param colorStyleInfo 商品款式信息
     */
    private void bindStyles(ArrayList<GoodsColorStyleBean> colorStyleInfo) {

        // With no styles both rows are hidden and the page is shown as out of stock.
        if (colorStyleInfo == null || colorStyleInfo.isEmpty()) {
            colorLayout.setVisibility(View.GONE);
            sizeLayout.setVisibility(View.GONE);
            updateBuyButton(false);
            return;
        }

        this.styleList = colorStyleInfo;
        // 去重之后的所有颜色和尺码
        TreeSet<String> colorSet = new TreeSet<String>();
        TreeSet<String> sizeSet = new TreeSet<String>();

        // 获取颜色，尺码
        for (int i = 0; i < colorStyleInfo.size(); i++) {
            colorSet.add(colorStyleInfo.get(i).getColor());
            sizeSet.add(colorStyleInfo.get(i).getSize());
        }
        // 海淘商品只取第一种颜色
        if (goodsInfo.isOversea == 1) {
            colorSet.clear();
            colorSet.add(colorStyleInfo.get(0).getColor());
        }

        this.colorList = new ArrayList<String>(colorSet);
        this.sizeList = new ArrayList<String>(sizeSet);

        colorCount = colorList.size();
        sizeCount = sizeList.size();
        colorImages = new String[colorCount];
        colorGoodsIds = new String[colorCount];
        stockMatrix = new int[colorCount][sizeCount];
        selectionMatrix = new int[colorCount][sizeCount];

        productIds = new String[colorCount][sizeCount];

        if (selectedStyle == null) {
            selectedStyle = new GoodsColorStyleBean();
        }

        // 所有的颜色数量
        int allColorCount = colorCount;
        // 遍历一遍款式
        for (int i = 0; i < colorStyleInfo.size(); i++) {
            GoodsColorStyleBean styleInfo = colorStyleInfo.get(i);
            // 库存矩阵填充
            int colorIndex = -1, sizeIndex = -1;
            for (int j = 0; j < colorCount; j++) {
                if (styleInfo.getColor().equals(colorList.get(j))) {
                    colorIndex = j;
                    break;
                }
            }
            for (int k = 0; k < sizeCount; k++) {
                if (styleInfo.getSize().equals(sizeList.get(k))) {
                    sizeIndex = k;
                    break;
                }
            }
            // The first style for a cell wins; a later duplicate for the same color and size is
            // ignored.
            if (colorIndex != -1 && sizeIndex != -1 && stockMatrix[colorIndex][sizeIndex] != 1) {
                stockMatrix[colorIndex][sizeIndex] = 1;
                selectionMatrix[colorIndex][sizeIndex] = 1;
                productIds[colorIndex][sizeIndex] = colorStyleInfo.get(i).getProductId();

                LogUtil.debug("kkkk", "colorAndSizeProductIds[" + colorIndex + "][" + sizeIndex + "]    " + productIds[colorIndex][sizeIndex]);
                // A style the server marks as selected becomes the current choice and gets a stock
                // check; each such style adds one pending check, and the buttons are built only
                // when all have replied.
                if ("1".equals(styleInfo.getSelect())) {
                    selectedColorIndex = colorIndex;
                    selectedStyle.color = colorList.get(colorIndex);
                    selectedStyle.size = sizeList.get(sizeIndex);
                    boolean result = syncSelectedStyle();
                    requestStockForCheck();
                    LogUtil.debug("aaaaaaa", result + "...checkColorStyle" + selectedStyle.color + "///" + selectedStyle.size);
                }
            }

            // 获取颜色图片集合
            for (int k = 0; k < allColorCount; k++) {
                if (colorList.get(k).equals(styleInfo.getColor())) {
                    colorImages[k] = styleInfo.getColorImage();
                    colorGoodsIds[k] = styleInfo.getGoodsId();
                    break;
                }
            }
        }

    }

    /**
     * 创建颜色点击监听
     *
     * @param list     列表集合
     * @param views    视图集合
     * @param position 位置
     * @return 点击监听器
     */
    private <T extends String> View.OnClickListener createColorClickListener(final List<T> list, final List<View> views, final int position) {
        // Works like the size listener, but the color index is recorded before the sync, so it
        // changes even when no style exists for the new color and current size.
        return new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                selectedStyle.color = list.get(position);
                selectedView = v;

                selectedColorIndex = position;
                // 获取同步当前颜色和尺寸的产品详情
                boolean result = syncSelectedStyle();
                if (result == true) {
                    // 还原其他颜色按钮
                    if (views != null && views.size() > 0) {
                        for (View view : views) {
                            view.findViewById(R.id.tv_color_size_name).setVisibility(View.GONE);
                            view.findViewById(R.id.iv_triangle).setVisibility(View.GONE);
                            view.setBackgroundResource(R.drawable.border_d8d8d8_slide_00000000_stroke_1dp_corners_2dp);
                        }
                    }

                    selectedView.setBackgroundResource(R.drawable.border_d90505_slide_00000000_stroke_1dp_corners_2dp);
                    TextView colorNameView = (TextView) selectedView.findViewById(R.id.tv_color_size_name);
                    colorNameView.setVisibility(View.VISIBLE);
                    colorNameView.setText(list.get(position));
                    selectedView.findViewById(R.id.iv_triangle).setVisibility(View.VISIBLE);

                    loadStock(true);
                }
            }

        };
    }

    /**
     * 数据加载包装清单数据
     *
     * @param goodsInfo 商品数据
     */
    private void loadPackListHtml(GoodsInfoBean goodsInfo) {
        // Wraps the supplier line, a bold heading and the server's package-list HTML in one page;
        // the server HTML is inserted as is.
        if (goodsInfo != null) {
            String htmlStr = "<html><body>";
            // 供货商单位信息
            String businessUnits = goodsInfo.businessUnits;
            if (!TextUtils.isEmpty(businessUnits)) {
                htmlStr += "<font size=2 color=#666666>" + businessUnits + "</font><br>";
            }
            htmlStr += "<font size=5><b>包装清单<b></font><hr>";

            String package_list = goodsInfo.getPackList();
            if (!TextUtils.isEmpty(package_list)) {
                htmlStr += package_list;
            }
            htmlStr += "</body></html>";

            if (packageWebView instanceof WebView) {
                WebviewInstrumentation.loadDataWithBaseURL(packageWebView, null, htmlStr, "text/html", "utf-8", null);
            } else {
                packageWebView.loadDataWithBaseURL(null, htmlStr, "text/html", "utf-8", null);
            }

        }
    }

    /**
     * 规格参数数据
     *
     * @param goodsInfo 商品数据
     */
    private void loadSpecHtml(GoodsInfoBean goodsInfo) {
        // Same page shape as the package list: a bold heading then the server's spec HTML.
        if (goodsInfo != null) {
            String htmlStr = "<html><body>";
            htmlStr += "<font size=5><b>规格参数<b></font><hr>";
            String specStr = goodsInfo.getSpec();
            if (!TextUtils.isEmpty(specStr)) {
                htmlStr += specStr;
            }
            htmlStr += "</body></html>";

            if (paramsWebView instanceof WebView) {
                WebviewInstrumentation.loadDataWithBaseURL(paramsWebView, null, htmlStr, "text/html", "utf-8", null);
            } else {
                paramsWebView.loadDataWithBaseURL(null, htmlStr, "text/html", "utf-8", null);
            }
        }
    }

    /**
     * 图文加载处理
     *
     * @param goodsInfo 商品数据
     */
    private void loadDescImages(GoodsInfoBean goodsInfo) {
        // Before API 11 images get a pixel width (the view's width when positive and smaller than
        // the screen, else the screen width); from API 11 on they use 100% width.
        if (goodsInfo != null) {
            int imgWidth = 0;
            if (Build.VERSION.SDK_INT < 11) {
                int webViewWidth = imgWebView.getWidth();
                if (webViewWidth > 0 && webViewWidth < Huimai365Application.mobileInfo.width)
                    imgWidth = webViewWidth;
                else
                    imgWidth = Huimai365Application.mobileInfo.width;
            }

            String htmlStr = "<html><body>";
            for (int i = 0; i < goodsInfo.getGoodsDescPics().size(); i++) {
                if (Build.VERSION.SDK_INT < 11) {
                    htmlStr += "<img width=\"" + imgWidth + "\" src=\"" + goodsInfo.getGoodsDescPics().get(i) + "\" /><br />";
                } else {
                    htmlStr += "<img width=\"" + 100 + "%\" src=\"" + goodsInfo.getGoodsDescPics().get(i) + "\" /><br />";
                }
                LogUtil.info("data", htmlStr);
            }
            htmlStr += "</body></html>";
            if (imgWebView instanceof WebView) {
                WebviewInstrumentation.loadData(imgWebView, htmlStr, "text/html; charset=UTF-8", null);
            } else {
                imgWebView.loadData(htmlStr, "text/html; charset=UTF-8", null);
            }
        }
    }

    /**
     * 加载库存信息
     *
     * @param showProgress 是否显示进度条
     */
    private void loadStock(boolean showProgress) {
        // Stock is queried only for goods statuses 4 and 9; for other statuses no request is sent
        // and the button stays as bindGoodsInfo left it.
        if (goodsEntity.getGoodsStatus() == 4 || goodsEntity.getGoodsStatus() == 9) {
            if (addCartButton.isEnabled())
                setBuyEnabled(false);
            if (showProgress) {
                loadingDialog.setMessage("正在获取库存...");
                loadingDialog.show();
                // 更新中
                updateStock(null, true);
            }
            HashMap<String, String> zoneMap = new HashMap<String, String>();
            zoneMap.put("prod_ids", selectedStyle.productId + "-" + buyCount);
            zoneMap.put("province_id", region.getProvinceId());
            zoneMap.put("city_id", region.getCityId());
            zoneMap.put("county_id", region.getDistrictId());
            // Uses its own tag, so its reply goes to the plain stock branch, which updates the buy
            // button and can submit a pending order, not to the stock-check branch.
            new GoodsRequest().getProductStockInfo(zoneMap, addRequestTag("tag_product_detail_page_get_stock"));
        }
    }

    /**
     * 切换页头选项卡
     *
     * @param tabIndex 标签索引0，1，2
     */
    private void switchTab(int tabIndex) {
        // Each case styles one tab in both rows as selected and unclickable, resets the other two,
        // and shows only the matching web view; other indexes do nothing.
        switch (tabIndex) {
            case 0:
                imgWebView.setVisibility(View.VISIBLE);
                tabInfo.setBackgroundResource(R.drawable.bg_bar_bottom_orange);
                tabInfo.setTextColor(getResources().getColor(R.color._fd5800));
                tabParameters.setBackgroundDrawable(null);
                tabParameters.setTextColor(getResources().getColor(R.color._444444));
                tabPackage.setBackgroundDrawable(null);
                tabPackage.setTextColor(getResources().getColor(R.color._444444));
                tabInfo.setClickable(false);
                tabParameters.setClickable(true);
                tabPackage.setClickable(true);
                // 底部浮层
                flyTabInfo.setBackgroundResource(R.drawable.bg_bar_bottom_orange);
                flyTabInfo.setTextColor(getResources().getColor(R.color._fd5800));
                flyTabParameters.setBackgroundDrawable(null);
                flyTabParameters.setTextColor(getResources().getColor(R.color._444444));
                flyTabPackage.setBackgroundDrawable(null);
                flyTabPackage.setTextColor(getResources().getColor(R.color._444444));
                flyTabInfo.setClickable(false);
                flyTabParameters.setClickable(true);
                flyTabPackage.setClickable(true);

                packageWebView.setVisibility(View.GONE);
                paramsWebView.setVisibility(View.GONE);
                break;
            case 1:
                paramsWebView.setVisibility(View.VISIBLE);
                tabParameters.setBackgroundResource(R.drawable.bg_bar_bottom_orange);
                tabParameters.setTextColor(getResources().getColor(R.color._fd5800));
                tabInfo.setBackgroundDrawable(null);
                tabInfo.setTextColor(getResources().getColor(R.color._444444));
                tabPackage.setBackgroundDrawable(null);
                tabPackage.setTextColor(getResources().getColor(R.color._444444));
                tabParameters.setClickable(false);
                tabInfo.setClickable(true);
                tabPackage.setClickable(true);
                // 底部浮层
                flyTabParameters.setBackgroundResource(R.drawable.bg_bar_bottom_orange);
                flyTabParameters.setTextColor(getResources().getColor(R.color._fd5800));
                flyTabInfo.setBackgroundDrawable(null);
                flyTabInfo.setTextColor(getResources().getColor(R.color._444444));
                flyTabPackage.setBackgroundDrawable(null);
                flyTabPackage.setTextColor(getResources().getColor(R.color._444444));
                flyTabParameters.setClickable(false);
                flyTabInfo.setClickable(true);
                flyTabPackage.setClickable(true);

                packageWebView.setVisibility(View.GONE);
                imgWebView.setVisibility(View.GONE);
                break;
            case 2:
                tabInfo.setClickable(true);
                tabParameters.setClickable(true);
                tabPackage.setClickable(false);
                packageWebView.setVisibility(View.VISIBLE);
                tabPackage.setBackgroundResource(R.drawable.bg_bar_bottom_orange);
                tabPackage.setTextColor(getResources().getColor(R.color._fd5800));
                tabParameters.setBackgroundDrawable(null);
                tabParameters.setTextColor(getResources().getColor(R.color._444444));
                tabInfo.setBackgroundDrawable(null);
                tabInfo.setTextColor(getResources().getColor(R.color._444444));

                packageWebView.setVisibility(View.VISIBLE);
                flyTabInfo.setClickable(true);
                flyTabParameters.setClickable(true);
                flyTabPackage.setClickable(false);
                flyTabPackage.setBackgroundResource(R.drawable.bg_bar_bottom_orange);
                flyTabPackage.setTextColor(getResources().getColor(R.color._fd5800));
                flyTabParameters.setBackgroundDrawable(null);
                flyTabParameters.setTextColor(getResources().getColor(R.color._444444));
                flyTabInfo.setBackgroundDrawable(null);
                flyTabInfo.setTextColor(getResources().getColor(R.color._444444));

                imgWebView.setVisibility(View.GONE);
                paramsWebView.setVisibility(View.GONE);

                break;
            default:
                break;
        }
    }

    /**
     * 加入关注
     *
     * @param goodsId 商品编号
     */
    final void addFavorite(String goodsId) {

        // Reads the current user's name with no null check, so callers must have confirmed a
        // signed-in user; the dialog closes in the reply handler.
        if (loadingDialog != null) {
            loadingDialog.show();
        }

        AttentionRequest request = new AttentionRequest();
        HashMap<String, String> mapParam = new HashMap<String, String>();
        mapParam.put("userName", Huimai365Application.currentUser.userName);
        mapParam.put("goodsId", goodsId);
        request.addFavoriteGoods(mapParam, addRequestTag("tag_product_detail_page_add_favorite"));
    }

    /**
     * 取消关注
     *
     * @param goodsId 商品编号
     */
    private void cancelFavorite(String goodsId) {
        if (loadingDialog != null) {
            loadingDialog.show();
        }
        AttentionRequest request = new AttentionRequest();
        HashMap<String, String> mapParam = new HashMap<String, String>();
        mapParam.put("userName", Huimai365Application.currentUser.userName);
        mapParam.put("goodsId", goodsId);
        request.cancelFavoriteGoods(mapParam, addRequestTag("tag_product_detail_page_cancel_favorite"));
    }

    /**
     * 移除图文介绍滚动监听
     */
    final void unbindScrollListener() {
        secondScrollView.setOnScrollChangedListener(null);
    }

    /**
     * 定时重置页面显示
     */
    private void scheduleScrollReset() {
        // Scrolls the goods-info area to the top 100ms later, but only if something cleared
        // scrollEnabled in the meantime, and then sets it back.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!scrollEnabled) {
                    firstScrollView.scrollTo(0, 0);
                    scrollEnabled = true;
                }
            }

        }, 100);

    }

    /**
     * 根据商品库存更新购买按钮
     *
     * @param inventoryTemp 库存信息
     * @param updating      是否正在更新中
     */
    public void updateStock(ProductInventoryBean inventoryTemp, boolean updating) {

        // A call marked as updating returns at once. Otherwise a null record or an in-stock flag
        // other than 1 means no stock: the buy button goes to sold-out and the selected button is
        // greyed and made unclickable.
        if (updating) {
            return;
        }
        if (inventoryTemp == null || inventoryTemp.getInStock() != 1) {

            updateBuyButton(false);
            stockStatus.setText("无货");

            // 颜色，尺寸图片
            if (selectedView != null) {
                selectedView.setClickable(false);
                selectedView.setBackgroundResource(R.drawable.border_d8d8d8_slide_00000000_stroke_1dp_corners_2dp);
                selectedView.findViewById(R.id.iv_size_huidu).setVisibility(View.VISIBLE);
                selectedView.findViewById(R.id.iv_triangle).setVisibility(View.GONE);
            }
        } else {
            updateBuyButton(true);
            stockStatus.setText("有货");
        }
    }

    /**
     * 设置头部刷新界面
     */
    protected void setupHeaderRefresh(ProductDetailPullToRefreshView mPullRefreshScrollView) {
        // The header listener reloads gifts when the detail is bound; the footer listeners do
        // nothing.
        mPullRefreshScrollView.enableFooter();
        // 设置Footer加载更多的监听器
        mPullRefreshScrollView.setOnFooterRefreshListener(new ProductDetailPullToRefreshView.OnFooterRefreshListener() {
            @Override
            public void onFooterRefresh(ProductDetailPullToRefreshView view) {
            }

        });

        mPullRefreshScrollView.disableHeader();
        mPullRefreshScrollView.setOnHeaderRefreshListener(new ProductDetailPullToRefreshView.OnHeaderRefreshListener() {
            @Override
            public void onHeaderRefresh(ProductDetailPullToRefreshView view) {
                if (goodsInfo != null) {
                    loadAwards();
                }
            }
        });
        mPullRefreshScrollView.setOnFooterRefreshStateListener(new ProductDetailPullToRefreshView.OnFooterRefreshStateListener() {
            @Override
            public void sender() {
            }

            @Override
            public void sendDown() {
            }
        });
    }

    /**
     * 设置底部刷新界面
     */
    protected void setupFooterRefresh(ProductDetailPullToRefreshView mPullRefreshScrollView) {
        // The description view's header and footer listeners are empty, so a pull there only runs
        // the widget's own behavior.
        mPullRefreshScrollView.disableFooter();
        // 设置Footer加载更多的监听器
        mPullRefreshScrollView.setOnFooterRefreshListener(new ProductDetailPullToRefreshView.OnFooterRefreshListener() {
            @Override
            public void onFooterRefresh(ProductDetailPullToRefreshView view) {

            }

        });

        mPullRefreshScrollView.enableHeader();
        mPullRefreshScrollView.setOnHeaderRefreshListener(new ProductDetailPullToRefreshView.OnHeaderRefreshListener() {
            @Override
            public void onHeaderRefresh(ProductDetailPullToRefreshView view) {
            }
        });
    }

    /**
     * 设置购买按钮状态
     *
     * @param buyEnabled 是否可以购买
     */
    public void setBuyEnabled(boolean buyEnabled) {
        // The button is enabled only when both the caller allows it and the goods is on sale.
        if (buyEnabled && onSale) {
            addCartButton.setEnabled(true);
        } else {
            addCartButton.setEnabled(false);
        }
    }

    /**
     * 构建广告栏底部索引标签
     *
     * @param amount 数量
     */
    protected void buildImageIndicators(final int amount) {
        // One empty dot view per picture with 5dp margins; switchIndicator then sets their images.
        if (imageIndexLayout.getChildCount() != 0) {
            imageIndexLayout.removeAllViews();
        }
        for (int i = 0; i < amount; i++) {
            ImageView iv = new ImageView(this);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            int px = DensityUtil.dip2px(this, 5);
            layoutParams.setMargins(px, px, px, px);
            iv.setLayoutParams(layoutParams);
            imageIndexLayout.addView(iv);
        }
    }

    /**
     * 更新购买按钮
     *
     * @param inStock 是否有库存
     */
    public void updateBuyButton(boolean inStock) {

        // Three states in priority order: not on sale, then out of stock, then buyable. The
        // buyable state reads goodsInfo, so it needs the detail to be bound.
        if (!onSale) {
            noStockView.setVisibility(View.INVISIBLE);
            notOnSaleView.setVisibility(View.VISIBLE);
            addCartButton.setText("敬请期待");
            stockStatus.setText("");
            addCartButton.setBackgroundResource(R.color._b3b3b3);
            setBuyEnabled(false);
        } else if (!inStock) {
            noStockView.setVisibility(View.VISIBLE);
            notOnSaleView.setVisibility(View.INVISIBLE);
            // 已售罄不显示播放按钮
            playButton.setVisibility(View.GONE);
            addCartButton.setText("已抢光");
            stockStatus.setText("无货");
            addCartButton.setBackgroundResource(R.color._b3b3b3);
            setBuyEnabled(false);
        } else {
            noStockView.setVisibility(View.GONE);
            notOnSaleView.setVisibility(View.GONE);

            // 非售罄显示播放按钮
            if (Build.VERSION.SDK_INT > 10) {
                if (goodsInfo.isCurrent == 1 || goodsInfo.isCurrent == 2) {
                    playButton.setVisibility(View.VISIBLE);
                }
            }
            addCartButton.setBackgroundResource(R.drawable.solid_f70800_to_c70800_corner_0dp);
            addCartButton.setText("立即订购");
            stockStatus.setText("");
            setBuyEnabled(true);
        }

    }

    /**
     * 切换轮播图标签
     *
     * @param index 索引
     */
    public void switchIndicator(int index) {
        // Marks the dot at index as selected and every other dot as unselected; an index beyond
        // the dots leaves all unselected.
        for (int i = 0; i < imageIndexLayout.getChildCount(); i++) {
            ImageView iv = (ImageView) imageIndexLayout.getChildAt(i);
            if (i == index) {
                iv.setBackgroundResource(R.drawable.icon_product_detail_image_selected);
            } else {
                iv.setBackgroundResource(R.drawable.icon_product_detail_image_unselected);
            }
        }
    }

    /**
     * 加载默认收货地址
     */
    protected void loadDefaultRegion() {
        // A stored default region id means the saved region is loaded. Otherwise the app's current
        // selection is resolved level by level through the DAO; a lookup that fails replaces
        // region with an empty entity, and a missing province skips the city and district steps.
        String code = (String) PrefsUtil.get(TehuimaiDetailActivity.this, "operate_record_name", "default_region_id", String.class);

        if (!TextUtils.isEmpty(code)) {
            region = AddressStore.load(TehuimaiDetailActivity.this);
        } else if (Huimai365Application.addressProvider != null) {
            AddressProvider.RegionSelection selectionTemp = Huimai365Application.addressProvider.getSelection();
            RegionEntity provinceEntity;
            // 省
            if (selectionTemp.provinceId != null) {
                provinceEntity = regionDao.queryProvince(selectionTemp.provinceId);
                if (provinceEntity != null) {
                    region.setProvinceName(provinceEntity.getProvinceName());
                    region.setProvinceId(provinceEntity.getProvinceId());
                } else {
                    region = new RegionEntity();
                }
            } else {
                provinceEntity = null;
            }

            // 市
            RegionEntity cityEntity;
            if (provinceEntity != null && selectionTemp.cityId != null) {
                cityEntity = regionDao.queryCity(selectionTemp.cityId, provinceEntity.getProvinceId());
                if (cityEntity != null) {
                    region.setCityName(cityEntity.getCityName());
                    region.setCityId(cityEntity.getCityId());
                } else {
                    region = new RegionEntity();
                }
            } else {
                cityEntity = null;
            }

            // 区
            if (cityEntity != null && selectionTemp.districtId != null) {
                RegionEntity districtEntity = regionDao.queryDistrict(selectionTemp.districtId, cityEntity.getCityId());
                if (districtEntity != null) {
                    region.setDistrictName(districtEntity.getDistrictName());
                    region.setDistrictId(districtEntity.getDistrictId());
                } else {
                    region = new RegionEntity();
                }
            }

        }
    }

    /**
     * 标记当前所选择的商品无货
     */
    public void markOutOfStock() {
        // Records a zero in-stock flag and applies it, turning the button to sold-out and greying
        // the selected option.
        if (inventory == null)
            inventory = new ProductInventoryBean();
        inventory.setInStock(0);
        updateStock(inventory, false);
    }

    /**
     * Single entry point for submitting, used by both the buy click and the pending-buy path after
     * a stock reply.
     */
    protected void doSubmitOrder() {
        submitOrder();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 10:
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                        }

                    }, 200);
                    break;
                // 收货地址
                case REQUEST_SELECT_ADDRESS:
                    // The returned region replaces the current one for all later stock and gift
                    // requests.
                    if (data != null) {
                        // The chosen region is shown and saved
                        // with AddressStore. It is used for a stock reload only when both color
                        // and size are chosen and the goods is on sale.
                        region = (RegionEntity) data.getSerializableExtra("deliver_address");

                        selectedAddress.setText(region.getProvinceName() + "  " + region.getCityName() + "  "
                                + region.getDistrictName());
                        AddressStore.save(context, region);
                        // 选择了颜色尺码才刷新库存
                        if (selectedStyle != null && selectedStyle.color != null && selectedStyle.size != null && onSale)
                            loadStock(true);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Every exit of this method calls onClickEventExit, including the early return in the
        // share case, so enter and exit stay paired.
        NBSEventTraceEngine.onClickEventEnter(v, this);
        HashMap<String, String> paramMap = new HashMap<String, String>();
        switch (v.getId()) {
            case R.id.iv_product_detail_return:
                finish();

                break;
            case R.id.iv_product_detail_attention:
                toggleFavorite();
                break;
            case R.id.iv_product_detail_play:
                if (Build.VERSION.SDK_INT > 10) {
                    checkNetworkAndPlay();
                }
                break;
            // 税费提示
            case R.id.tv_shuifei:
                showTaxTip();
                break;
            case R.id.iv_size_image:
            case R.id.tv_size_look_detail:
                Intent intent4 = new Intent(this, ProductDetailSizeActivity.class);
                // The size chart screen is passed the detail's size-format text.
                intent4.putExtra("clothSizeFormat", goodsInfo.clothSizeFormat);
                startActivity(intent4);
                break;
            case R.id.ll_product_detail_select_address:
                recordEvent("detail_to_select_address");
                Intent intent = new Intent(this, ChooseDeliverActivity.class);
                intent.putExtra("deliver_address", region);
                startActivityForResult(intent, REQUEST_SELECT_ADDRESS);
                break;
            case R.id.ll_product_detail_comment:
                // Opens the full comment list only when the detail reports at least one comment.
                if (goodsInfo.commentCount > 0) {
                    Intent intentt = new Intent(this, CommentListActivity.class);
                    intentt.putExtra("goodsId", goodsId);
                    intentt.putExtra("commentCount", goodsInfo.commentCount);
                    startActivity(intentt);
                }
                break;
            case R.id.btn_product_detail_info:
            case R.id.fly_btn_product_detail_info:
                switchTab(0);
                scrollToTabs();
                break;
            case R.id.btn_product_detail_parameters:
            case R.id.fly_btn_product_detail_parameters:
                switchTab(1);
                scrollToTabs();
                break;
            case R.id.btn_product_detail_package:
            case R.id.fly_btn_product_detail_package:
                // Unlike the other two tabs, the package tab does not schedule a scroll to the
                // top.
                switchTab(2);
                break;
            case R.id.ll_share_id:
                // Without a bound detail sharing is skipped; otherwise two analytics events are
                // sent and the share entity takes name, main picture, share URL and any custom
                // share content.
                if (goodsInfo != null) {
                    paramMap.clear();
                    paramMap.put("product_id", goodsInfo.goodsId);
                    paramMap.put("product_name", goodsInfo.goodsName);
                    paramMap.put("product_price", goodsInfo.price);
                    MobclickAgent.onEvent(this, "product_detail_page_share_button_clicked", paramMap);

                    StatService.onEvent(getApplicationContext(), "product_detail_page_share_button_clicked",
                            "用户点击了商品详情的分享按钮，productID: " + goodsInfo.goodsId);

                    ShareEntity shareEntity = new ShareEntity();

                    // 设置分享内容
                    if (goodsInfo.getShareContent() != null)
                        shareEntity.setShareContentEntity(goodsInfo.getShareContent());

                    shareEntity.setShareText(goodsInfo.getGoodsName());
                    shareEntity.setShareImgUrl(goodsInfo.getMainPic());
                    shareEntity.setShareUrl(goodsInfo.getShareUrl());

                    share(v, shareEntity);
                } else {
                    NBSEventTraceEngine.onClickEventExit();
                    return;
                }
                break;
            case R.id.tv_product_detail_add_shoppingcart:
                if (goodsInfo != null) {
                    // The buy click is counted before onBuyClicked runs its checks.
                    recordStatEvent("detail_now_buy_clicked", "detail_now_buy_clicked_by_type", "特惠买详情页-立即订购-被点击数");
                    onBuyClicked();
                }
                break;
            case R.id.tehuimai_product_details_to_top:
                secondScrollView.smoothScrollTo(0, 0);
                break;
            // 点击刷新重新加载
            case R.id.tehuimai_details_no_net_work_view:
                // The no-network view doubles as a retry button.
                loadGoodsDetail();
                break;
            // 取消按钮
            case R.id.tv_cancel:
                dismissAlert();
                break;
            // 确定播放按钮
            case R.id.tv_confirm:
                dismissAlert();
                // Confirming the mobile-data warning closes it and plays, the same action
                // checkNetworkAndPlay takes on other networks.
                playVideo();
                break;
            default:
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Restored goodsId and summary are read first, but parseIntent then sets both again from
        // the intent; the order setContentView, initViews, listeners, web view, data load must
        // stay, since each step uses views the one before found.
        recordEvent("special_product_detail_page_scan_record");
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            summaryInfo = (GoodsSummaryInfo) savedInstanceState.getSerializable("goods");
            goodsId = savedInstanceState.getString("goodsId");
        }
        context = this;

        setContentView(R.layout.activity_tehuimai_detail);

        parseIntent(getIntent());

        initViews();

        setClickListeners();

        setupWebView();

        loadInitialData();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the login-then-favorite flag so it does not fire on another screen, and saves the
        // recent view once more.
        Huimai365Application.loginAction = 0;
        saveRecentView();
    }

    @Override
    protected void onEventMainThread(MessageBean status) {

        super.onEventMainThread(status);


        // Replies that arrive while closing are dropped; for any other reply the loading dialog is
        // closed first.
        if (isFinishing()) {
            return;
        }

        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        /**
         * 商品评论
         */
        if (("tag_get_comments" + tag).equals(status.getTag())) {
            List<CommentInfoBean> comments = null;
            if (MessageBean.RequestStatus.REQUEST_OK.equals(status.getStatus())) {
                CommentInfoBean commentInfoBean = (CommentInfoBean) status.getObj();

                if (commentInfoBean != null) {
                    comments = commentInfoBean.getList();
                }
            } else {
                if (!TextUtils.isEmpty(status.getErrorMsg())) {
                    showErrorMessage(status.getErrorMsg());
                }
            }

            if (comments != null && comments.size() > 0) {

                commentList.setVisibility(View.VISIBLE);

                TehuimaiDetailActivity.this.comments.clear();
                TehuimaiDetailActivity.this.comments.addAll(comments);

                commentAdapter = new CommentAdapter(TehuimaiDetailActivity.this, TehuimaiDetailActivity.this.comments, 2);

                commentList.setAdapter(commentAdapter);
                commentList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        Intent intent = new Intent(TehuimaiDetailActivity.this, CommentListActivity.class);
                        intent.putExtra("goodsId", goodsId);
                        intent.putExtra("commentCount", TehuimaiDetailActivity.this.goodsInfo.commentCount);
                        startActivity(intent);
                    }
                });

                ArrayList<CommentInfoBean> arrayList = new ArrayList<CommentInfoBean>(TehuimaiDetailActivity.this.comments);
                commentAdapter.setData(arrayList);
                commentAdapter.notifyDataSetChanged();
                // 获取listView itemView 高度
                View itemView = commentAdapter.getView(0, null, commentList);
                itemView.measure(0, 0); // 计算子view尺寸

                int height = itemView.getMeasuredHeight() - DisplayUtil.toPxRounded(this, 1);
                int height1 = 0;
                if (comments.size() == 2) {
                    View itemView1 = commentAdapter.getView(1, null, commentList);
                    itemView1.measure(0, 0); // 计算子view尺寸
                    height1 = itemView1.getMeasuredHeight() - DisplayUtil.toPxRounded(this, 1);
                }
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) commentList.getLayoutParams();
                layoutParams.height = height + height1;
            } else {
                commentList.setVisibility(View.GONE);
            }

        }

        /**
         * 颜色尺寸
         */
        if ("tag_product_detail_page_good_style".equals(status.getTag())) {
            // On success the style row becomes visible and the matrices are built; on failure the
            // existing buttons become clickable again.
            if (MessageBean.RequestStatus.REQUEST_OK == status.getStatus()) {
                @SuppressWarnings("unchecked")
                ArrayList<GoodsColorStyleBean> colorStyleInfo = (ArrayList<GoodsColorStyleBean>) status.getObj();
                sizeColorLayout.setVisibility(View.VISIBLE);
                bindStyles(colorStyleInfo);

            } else {
                // 颜色，尺寸请求失败，初始化状态
                if (colorViews != null && colorViews.size() > 0) {
                    for (View view : colorViews) { // 颜色
                        view.setClickable(true);
                    }
                }
                if (sizeViews != null && sizeViews.size() > 0) {
                    for (View view : sizeViews) { // 尺寸
                        view.setClickable(true);
                    }
                }
                if (!TextUtils.isEmpty(status.getErrorMsg())) {
                    try {
                        JsonUtil.checkJsonCode(status, handler);
                    } catch (JSONException ignored) {
                    }
                }
            }
        }

        /**
         * 商品详情
         */
        if ("tag_product_detail_page_good_detail".equals(status.getTag())) {
            // On success, pending handler messages with these three what values are dropped before
            // binding, then the recent view is saved.
            if (MessageBean.RequestStatus.REQUEST_OK == status.getStatus()) {
                if (handler != null) {
                    handler.removeMessages(650971);
                    handler.removeMessages(123);
                    handler.removeMessages(321);
                }
                GoodsInfoBean goodsInfo = (GoodsInfoBean) status.getObj();
                bindGoodsInfo(goodsInfo);
                saveRecentView();
            } else {

                // 商品请求失败，初始化状态
                if (colorViews != null && colorViews.size() > 0) {
                    for (View view : colorViews) { // 颜色
                        view.setClickable(true);
                    }
                }

                if (sizeViews != null && sizeViews.size() > 0) {
                    for (View view : sizeViews) { // 尺寸
                        view.setClickable(true);
                    }
                }

                if (!TextUtils.isEmpty(status.getErrorMsg())) {
                    try {
                        JsonUtil.checkJsonCode(status, handler);
                    } catch (JSONException ignored) {
                    }
                } else {
                    // An error without a message shows the error page instead of the JSON error
                    // path.
                    showErrorPage(-3, null);
                }
            }
        }

        /**
         * 颜色尺寸验证库存
         */
        if ("tag_product_detail_page_get_stockforcheck".equals(status.getTag())) {
            // Every stock-check reply, success or failure, lowers the count, so a failed check
            // cannot block the button build.
            pendingRequests--;
            if (MessageBean.RequestStatus.REQUEST_OK == status.getStatus()) {
                @SuppressWarnings("unchecked")
                List<ProductInventoryBean> inventoryList = (List<ProductInventoryBean>) status.getObj();
                if (inventoryList != null && !inventoryList.isEmpty()) {
                    inventory = inventoryList.get(0);
                    // When the first record is out of stock, each cell whose product id matches
                    // that record is set to 0 in stockMatrix.
                    if (inventory != null && inventory.getInStock() != 1) {
                        for (int i = 0; i < stockMatrix.length; i++) {
                            for (int j = 0; j < stockMatrix[i].length; j++) {
                                if (stockMatrix[i][j] == 1 && productIds[i][j] != null && productIds[i][j].equals(inventory.getProdId())) {
                                    stockMatrix[i][j] = 0;
                                    LogUtil.debug("kkkk333", i + "..." + j);
                                }
                            }
                        }
                    }
                }
            } else {
                if (!TextUtils.isEmpty(status.getErrorMsg())) {
                    try {
                        JsonUtil.checkJsonCode(status, handler);
                    } catch (JSONException ignored) {
                    }
                } else {
                    showErrorPage(-3, null);
                }
            }
            // When the last check returns, the choice is cleared so the user must pick again, buy
            // is allowed if on sale, and size then color buttons are built; building colors ends
            // with a coded click that picks a color and reloads stock.
            if (pendingRequests == 0) {
                selectedStyle.color = null;
                selectedStyle.size = null;
                // 设置按钮状态
                setBuyEnabled(true);

                // 设置尺寸颜色
                if (sizeList != null && sizeCount != 0) {
                    sizeLayout.setVisibility(View.VISIBLE);
                    buildSizeButtons(sizeContent, sizeList);

                }
                if (colorList != null && colorCount != 0) {
                    colorLayout.setVisibility(View.VISIBLE);
                    buildColorButtons(colorContent, colorList, colorImages);
                }
                // The choice block gets a 10dp bottom margin only when at least one of its rows is
                // visible.
                if (sizeLayout.getVisibility() == View.VISIBLE || colorLayout.getVisibility() == View.VISIBLE) {
                    LinearLayout.LayoutParams paramsTest = (LinearLayout.LayoutParams) sizeColorLayout.getLayoutParams();
                    paramsTest.bottomMargin = DensityUtil.dip2px(context, 10);
                }
            }
        }

        if ("tag_product_detail_page_get_stock".equals(status.getTag())) {
            if (MessageBean.RequestStatus.REQUEST_OK == status.getStatus()) {
                @SuppressWarnings("unchecked")
                List<ProductInventoryBean> inventoryList = (List<ProductInventoryBean>) status.getObj();
                // A record updates the button, clears the failure flag and submits a pending buy;
                // an empty list or a failed request sets the failure flag and shows the button as
                // buyable so the next tap reloads stock through onBuyClicked.
                if (inventoryList != null && !inventoryList.isEmpty()) {
                    inventory = inventoryList.get(0);
                    updateStock(inventory, false);
                    stockLoadFailed = false;
                    if (pendingBuy) {
                        pendingBuy = false;
                        doSubmitOrder();
                    }
                } else {
                    stockLoadFailed = true;

                    updateBuyButton(true);
                    stockStatus.setText("");
                }
            } else {
                stockLoadFailed = true;
                updateBuyButton(true);
                stockStatus.setText("");
                if (!TextUtils.isEmpty(status.getErrorMsg())) {
                    try {
                        JsonUtil.checkJsonCode(status, handler);
                    } catch (JSONException ignored) {
                    }
                } else {
                    showErrorPage(-3, null);
                }
            }
        }
        /**
         * 添加关注
         */
        if ("tag_product_detail_page_add_favorite".equals(status.getTag())) {
            attentionButton.setVisibility(View.VISIBLE);
            // The reply object is cast to Boolean straight away; true marks the goods as collected
            // and switches the icon.
            boolean isSuccess = (Boolean) status.getObj();
            if (isSuccess) {
                goodsInfo.setCollection(true);
                attentionButton.setImageResource(R.drawable.collect_pressed);
                ToastUtil.show(context, "关注商品成功。");
            } else if (!TextUtils.isEmpty(status.getErrorMsg())) {
                showErrorMessage(status.getErrorMsg());
            }
        }
        /**
         * 取消关注
         */
        if ("tag_product_detail_page_cancel_favorite".equals(status.getTag())) {
            attentionButton.setVisibility(View.VISIBLE);
            // A successful cancel also sets result code 13 for the screen that opened this one.
            if (MessageBean.RequestStatus.REQUEST_OK == status.getStatus()) {
                goodsInfo.setCollection(false);
                attentionButton.setImageResource(R.drawable.collect_normal);
                ToastUtil.show(context, "成功取消商品关注。");
                setResult(13);
            } else {
                if (!TextUtils.isEmpty(status.getErrorMsg())) {
                    showErrorMessage(status.getErrorMsg());
                }
            }
        }

        /**
         * 加载多赠品
         */
        if ("tag_awards_by_goodssns".equals(status.getTag())) {
            @SuppressWarnings("unchecked")
            List<TehuimaiAwardInfo> awards = (List<TehuimaiAwardInfo>) status.getObj();

            // 加载成功
            if (awards != null) {
                // The list is stored for submitOrder, and in-stock gifts are joined into text with
                // an "x" count when more than one.
                awardList = awards;
                String temp = "";
                for (int i = 0; i < awards.size(); i++) {
                    if (awards.get(i).getInStock() == 1) {
                        temp += awards.get(i).getAwardName();
                        if (awards.get(i).getAwardAmt() > 1) {
                            temp += "  x" + awards.get(i).getAwardAmt();
                        }
                        temp += "\n";
                    }
                }
            }
        }

    }

    @Override
    protected void onNewIntent(Intent intent) {
        LogUtil.info("onNewIntent", intent.toString());
        if (intent != null) {
            GoodsSummaryInfo original = summaryInfo;
            parseIntent(intent);
            // 判断当传值之间是不同商品的跳转
            if (original == null || !summaryInfo.goodsId.equals(original.goodsId)) {
                styleList = null;
                loadInitialData();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 登录后加入关注
        if (Huimai365Application.loginAction == 1) {
            // 处理完成之后将标记清空
            Huimai365Application.loginAction = 0;
            if (goodsInfo != null && Huimai365Application.loggedIn && Huimai365Application.currentUser != null
                    && Huimai365Application.currentUser.userName != null) {
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        addFavorite(goodsInfo.getGoodsId());
                    }

                }, 200);

            }
        }

        // A page view is sent on every resume, not only on the first show.
        trackPageView();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved under the same keys onCreate reads back.
        outState.putSerializable("goods", summaryInfo);
        outState.putString("goodsId", goodsId);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();

        if (loadTask != null) {
            loadTask.cancel(true);
            loadTask = null;
        }
    }

    /**
     * 加载商品颜色款式尺码
     */
    public void loadStyles() {

        // Requests styles only when none are held; onNewIntent clears styleList so a new goods
        // item is fetched.
        if (styleList == null) {
            // 加载后台返回的商品款式
            HashMap<String, String> paramsMap = new HashMap<String, String>();
            paramsMap.put("goodsId", goodsId);
            new GoodsRequest().getGoodsStyle(paramsMap, addRequestTag("tag_product_detail_page_good_style"));
        }

    }

    /**
     * 多赠品
     */
    protected void loadAwards() {
        // 加载商品赠品
        if (!TextUtils.isEmpty(goodsCodeView)) {
            // Skipped without a goods sn, and while a request with the same tag is running.
            // The user id is sent only when a user object with an id exists.
            HashMap<String, String> params = new HashMap<String, String>();
            params.put("goodsSns", goodsCodeView);
            params.put("clientType", "1");
            params.put("buyNum", "" + buyCount);// 购买数量
            if (Huimai365Application.currentUser != null
                    && Huimai365Application.currentUser.userId != null) {
                params.put("userId", Huimai365Application.currentUser.userId);
            }
            // Region ids come from the region resolved before the detail request, so gifts follow
            // the current delivery region.
            params.put("proId", region.getProvinceId());// 省编号
            params.put("cityId", region.getCityId());// 市编号
            params.put("countyId", region.getDistrictId());// 区编号

            TehuimaiRequest tehuimaiRequest = new TehuimaiRequest();
            if (!tehuimaiRequest.isRunning("tag_awards_by_goodssns"))
                tehuimaiRequest.getData(params, addRequestTag("tag_awards_by_goodssns"));
        }
    }

    /**
     * 购买事件响应
     */
    public void onBuyClicked() {

        // Checks run in order: a complete color and size choice, the buy limit, a logged-in user,
        // then stock; failing any one stops the purchase with a message.
        if (!validateSelection()) {

            return;
        }

        if (!checkBuyLimit()) {
            return;
        }

        if (Huimai365Application.loggedIn && Huimai365Application.currentUser != null && Huimai365Application.currentUser.userName != null) {// 点击提交订单按钮查看是否登录了

            // After a failed stock load the buy is remembered and stock reloaded (only when on
            // sale); the stock reply then submits.
            if (stockLoadFailed) {
                pendingBuy = true;
                if (onSale)
                    loadStock(true);
            } else if (inventory == null || inventory.getInStock() != 1) {
                showToast("暂无库存");
            } else {
                doSubmitOrder();
            }
        } else {
            showLoginDialog();
        }
    }

    /**
     * 播放事件响应
     */
    public void playVideo() {

        Intent intent = new Intent();
        intent.setClass(this, BPlayerActivity.class);
        // The goods id is passed to the player only when isCurrent is 2.
        if (goodsInfo.getIsCurrent() == 2)
            intent.putExtra("goodsId", goodsInfo.getGoodsId());
        startActivity(intent);

    }

    /**
     * 收藏响应
     */
    public void toggleFavorite() {
        // Signed in with a user name: toggles between cancel and add, sending analytics on add;
        // not signed in: marks loginAction 1 and opens login, and onResume finishes the add
        // afterwards.
        if (Huimai365Application.loggedIn && Huimai365Application.currentUser != null && Huimai365Application.currentUser.userName != null) {
            if (goodsInfo != null) {
                if (goodsInfo.isCollection) {
                    cancelFavorite(goodsInfo.getGoodsId());
                } else {
                    HashMap<String, String> paramMap = new HashMap<String, String>();
                    if (goodsInfo != null) {
                        paramMap.put("product_id", goodsInfo.goodsId);
                        paramMap.put("product_name", goodsInfo.goodsName);
                        paramMap.put("product_price", goodsInfo.price);
                        MobclickAgent.onEvent(this, "BTN_ATTENTION_IN_PRODUCT_DETAIL_PAGE_CLICKED", paramMap);

                        StatService.onEvent(getApplicationContext(), "BTN_ATTENTION_IN_PRODUCT_DETAIL_PAGE_CLICKED",
                                "用户收藏了: " + goodsInfo.goodsName);
                    }
                    addFavorite(goodsInfo.getGoodsId());
                }
            } else {
                ToastUtil.show(context, "未获取到该商品请稍后");
            }
        } else {
            Huimai365Application.loginAction = 1;
            Intent intent = new Intent();
            intent.setClass(this, UserLoginActivity.class);
            intent.putExtra("fromActivity", TehuimaiDetailActivity.class.getName());
            startActivity(intent);
        }
    }

    /**
     * 滚动到选项卡
     */
    public void scrollToTabs() {
        // Waits 100ms so the tab switch has been laid out before the goods-info area scrolls to
        // the top.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                firstScrollView.scrollTo(0, 0);
            }

        }, 100);
    }

    /**
     * 验证颜色与尺寸
     */
    public boolean validateSelection() {
        try {
            if (outOfStock) {
                showToast("暂无库存");
                return false;
            }
            // Messages depend on what is missing: both, only color, or only size, with the size
            // wording chosen by isCloting; each rejection may also trigger the description refresh
            // and scroll reset.
            if (selectedStyle == null || (selectedStyle.color == null && selectedStyle.size == null)) {
                if (goodsInfo.isCloting == 1) {
                    showToast("请选择商品尺码和颜色");
                } else {
                    showToast("请选择商品规格和颜色");
                }
                refreshIfNeeded();
                return false;
            } else if (selectedStyle != null && selectedStyle.color == null && selectedStyle.size != null) {
                showToast("请选择商品颜色");
                refreshIfNeeded();
                return false;
            } else if (selectedStyle != null && selectedStyle.size == null && selectedStyle.color != null) {
                if (goodsInfo.isCloting == 1) {
                    showToast("请选择商品尺码");
                } else {
                    showToast("请选择商品规格");
                }
                refreshIfNeeded();
                return false;
            }
        } catch (Exception ignored) {
        }
        return true;
    }
}
