package com.selvivik.goods.activity;

import android.animation.Keyframe;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.baidu.mobstat.StatService;
import com.selvivik.bean.ColorStyleInfo;
import com.selvivik.bean.GoodsSummaryInfo;
import com.selvivik.bean.RegionEntity;
import com.selvivik.bean.annotation.PageDesc;
import com.selvivik.compere.bean.CommentInfoBean;
import com.selvivik.compere.bean.GoodsColorStyleBean;
import com.selvivik.compere.bean.GoodsInfoBean;
import com.selvivik.compere.bean.MessageBean;
import com.selvivik.compere.bean.ProductInventoryBean;
import com.selvivik.compere.bean.ShareEntity;
import com.selvivik.compere.request.AttentionRequest;
import com.selvivik.compere.request.CommentListRequest;
import com.selvivik.compere.request.GoodsRequest;
import com.selvivik.compere.utils.JsonUtil;
import com.selvivik.db.ShopCartDao;
import com.selvivik.goods.adapter.CommentAdapter;
import com.selvivik.goods.adapter.GalleryAdapter;
import com.selvivik.goods.share.BaseShareActivity;
import com.selvivik.launch.application.Huimai365Application;
import com.selvivik.order.activity.ShoppingCartActivity;
import com.selvivik.order.bean.GoodsType;
import com.selvivik.compere.bean.ShopCartGoodsEntity;
import com.selvivik.player.BPlayerActivity;
import com.selvivik.stats.PageTracker;
import com.selvivik.usercenter.activity.UserLoginActivity;
import com.selvivik.util.AddressProvider;
import com.selvivik.util.AddressStore;
import com.selvivik.util.AppConstants;
import com.selvivik.util.BrowseHistoryUtil;
import com.selvivik.util.BuyFromUtil;
import com.selvivik.util.DensityUtil;
import com.selvivik.util.ImageDisplayUtil;
import com.selvivik.util.LogUtil;
import com.selvivik.util.NetworkUtil;
import com.selvivik.util.NetworkUtils;
import com.selvivik.util.PrefsUtil;
import com.selvivik.util.RegionDao;
import com.selvivik.util.ScreenUtil;
import com.selvivik.util.StringUtil;
import com.selvivik.util.StringUtils;
import com.selvivik.util.TimeUtils;
import com.selvivik.util.ToastUtil;
import com.selvivik.widget.AdvGallery;
import com.selvivik.widget.CenterLineTextView;
import com.selvivik.widget.LoadingDialog;
import com.selvivik.widget.MoneyTextView;
import com.selvivik.widget.ProductDetailPullToRefreshView;
import com.selvivik.widget.ProductDetailScrollView;
import com.maa.android.agent.instrumentation.Instrumented;
import com.mato.sdk.instrumentation.WebviewInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.umeng.analytics.MobclickAgent;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.TreeSet;

import org.json.JSONException;

/**
 * The activity is its own click listener for every view registered in bindClickListeners, for the
 * size image and link, the tax label and both dialog buttons, so onClick tells them apart purely
 * by view id.
 */
@PageDesc(baiduStatsDesc = "商品详情页面", umengDesc = "product_detail_page")
@Instrumented
public class ProductDetailActivity extends BaseShareActivity implements View.OnClickListener {

    // 保存正在显示商品信息
    private GoodsSummaryInfo summaryInfo;
    /**
     * Detail reply currently on screen, assigned partway through showGoodsInfo; it stays null
     * until the first successful detail reply, which is why the share, add-to-cart and favourite
     * paths check it before use.
     */
    GoodsInfoBean goodsInfo;

    /**
     * Id of the goods on display, taken from the intent (or the summary inside it) and sent with
     * the detail, styles and comment requests; loadStyles throws if it is empty.
     */
    String goodsId;

    /**
     * Request code for the delivery address picker; because it is a final field set to a constant,
     * it can serve as a case label in onActivityResult, which only acts on this code.
     */
    private final int addressRequestCodeValue = 1000;
    /**
     * Set to this activity in onCreate before initViews runs, because initViews converts dp sizes
     * through it; canAddToCart and the toast helpers also rely on it being non-null.
     */
    Context context;

    // 商品详情区域的控件
    TextView selectedAddressText;
    private View shoppingCartLayout;
    /**
     * Cart badge; its text mirrors cartCount and its window position is read as the end point of
     * the fly animation the first time an animated add happens.
     */
    TextView shoppingCartCountText;
    private TextView headerText;
    private ImageView headerImage;
    TextView footText;
    ImageView footImage;
    /**
     * Kept as a field because refreshAfterError calls this view's header refresh listener directly
     * to bring an incomplete selection back into view.
     */
    private ProductDetailPullToRefreshView secondPullRefreshView;
    AdvGallery productGallery;
    /**
     * Row of indicator dots, one plain ImageView per gallery picture, rebuilt by
     * buildImageIndicators and coloured by selectImageIndicator.
     */
    private LinearLayout imgIndexLayout;
    private TextView productNameText;
    RelativeLayout sellingPointLayout;
    TextView sellingPointText;
    ImageView sellingPointIcon;
    private CenterLineTextView marketPriceText;
    TextView ugoPriceText;
    private ImageView returnButton;
    TextView discountText;
    private View ugoDiscountLayout;
    private View giveDiscountContent;
    private View mainContent;
    private View giftPointLayout;
    private LinearLayout cuContent;
    private View taxLayout;
    TextView taxText;
    TextView taxDetailText;
    TextView taxDetailRightText;
    private ImageView attentionButton;
    private TextView stockStatusText;
    private View shareLayout;
    private TextView addToCartButton;
    /**
     * Picture-description WebView; it is the only one of the three detail WebViews that
     * configureWebView sets up with JavaScript, cache-first loading and the custom client.
     */
    private WebView imgWebView;
    private WebView paramsWebView;
    private WebView packageWebView;
    private TextView infoTabButton;
    private TextView parametersTabButton;
    private TextView packageTabButton;
    private View playButton;
    private View noNetworkView;
    private View noStockIcon;
    private View noOnSaleIcon;
    private View selectAddressLayout;

    /**
     * Created in the constructor so it already exists while onCreate runs; it carries the
     * countdown message, the delayed scroll and login-return runnables, and is passed to JsonUtil
     * when a reply carries an error.
     */
    Handler handler;
    private TextView overseasDescText;
    private ImageView overseasFlagImage;
    private View overseasLayout;
    // 底部视频展示时的蒙层
    private View maskView;
    TextView discountTimeText;
    MoneyTextView recoverPriceText;

    TextView discountIcon;
    private TextView commentNumText;
    ViewFlipper imageFlipper;
    private ImageView cuIcon;
    // 免邮图标
    private ImageView freeMailIcon;
    // 减图标
    private ImageView jianIcon;

    private TextView cuText;

    private TextView mianText;

    private TextView jianText;
    private MoneyTextView fewNumText;
    private TextView fewNumSplitText;
    private LinearLayout nyuanLayout;
    private TextView nyuanText;
    private View nyuanSplit;
    // 满赠描述
    private TextView fullGiftText;
    private LinearLayout fullGiftLayout;
    private ImageView fullGiftIcon;

    // 当前是否能购买
    boolean onSale;

    // 限时限量提示icon
    private TextView limitIcon;

    private MoneyTextView singlePriceText;
    private LinearLayout limitLayout;
    private TextView limitSellingText;
    private ImageView limitImage;
    private MoneyTextView limitDescText;

    // 尺码为“共同”时的标记
    boolean sharedSize;

    RegionEntity deliverRegion = new RegionEntity();
    // 保存在右下角购物车中的商品数量
    int cartCount;
    private View dialogView;
    private LoadingDialog loadingDialog;

    // 判断是不是第一次获取动画起点和终点的位置
    private boolean firstLocate = true;
    // 标志当前的库存信息是否需要重新查询
    private boolean outOfStock = false;
    // 标志当前商品是否无货
    boolean soldOut = false;
    // 选择好配送地址后商品的库存情况
    private ProductInventoryBean inventory;
    // 存放和对话框相关的控件
    private TextView dialogContentText, dialogCancelText, dialogConfirmText;
    // 限制商品的购买个数
    private int buyLimit = 0;
    // 回到顶部按钮
    public View toTopView;
    /**
     * Goods serial number from the last detail reply; recordPageStats does nothing while it is
     * null, so page views are only tracked once a detail has loaded.
     */
    private String goodsSn = null;
    /**
     * Goods name copied alongside goodsSn so page tracking can send it even when called from
     * onResume.
     */
    private String goodsNameCache = null;
    /**
     * Reset to true on every detail render; nothing else in this class reads it.
     */
    boolean showDefault = true;
    /**
     * When set, refreshAfterError triggers the second pull view's header refresh and hides the
     * floating tab bar before scheduling the scroll reset.
     */
    protected boolean refreshPending;
    // 正在进行的库存查询请求数量
    private int pendingStockRequests = 0;
    private TextView sizeLookDetailText, sizeLabelText;
    private ImageView sizeImage;

    /**
     * Style entries matched by matchSelectedStyle; applyColorStyles recreates the list for each
     * styles reply and joins its product ids into the stock check request.
     */
    ArrayList<GoodsColorStyleBean> selectedStyles = null;
    /**
     * Current colour/size choice; colour and size are cleared when the stock checks finish and set
     * again by the button listeners or by one-entry lists, and productId is read by every stock
     * request and by the add-to-cart path.
     */
    GoodsColorStyleBean selectedStyle;
    /**
     * Raw styles reply kept so matchSelectedStyle can look up the full entry, including its
     * product id, for a colour and size pair.
     */
    private List<GoodsColorStyleBean> styleList;
    /**
     * Quantity sent with every stock request as "productId-buyCount" and added to the cart when
     * the add button is used; it starts at 1.
     */
    private int buyCount = 1;
    /**
     * Colour buttons in display order across all wrapped rows, so index i matches colorNames index
     * i; buildColorButtons relies on that when it clicks selectedColorIndex.
     */
    List<View> colorViews;
    /**
     * Size buttons in display order across all wrapped rows; the size click listeners receive this
     * same list object.
     */
    List<View> sizeViews;
    /**
     * Size button whose look updateInventory switches between the available red border and the
     * greyed, unclickable state.
     */
    View selectedSizeView;

    /**
     * Wrapper of the size and colour rows, made visible when a styles reply succeeds; its bottom
     * margin becomes 10dp when either row is showing.
     */
    LinearLayout sizeColorLayout;
    private LinearLayout sizeLayout;
    private LinearLayout sizeContentLayout;
    private LinearLayout colorLayout;
    private LinearLayout colorContentLayout;
    /**
     * Distinct colours of the styles reply in TreeSet (natural string) order; the row index of
     * stockMatrix, selectedMatrix and productIdMatrix.
     */
    private List<String> colorNames;
    /**
     * Distinct sizes in natural string order; the column index of the three matrices.
     */
    private List<String> sizeNames;
    /**
     * Image URL per colour, aligned with colorNames; when several styles share a colour, the last
     * one in the reply wins.
     */
    private String[] colorImages;
    /**
     * Goods id per colour, aligned with colorNames and filled the same way as colorImages.
     */
    String[] colorGoodsIds;

    // 选中的颜色对应的索引
    private int selectedColorIndex = -1;

    /**
     * 商品规格和商品颜色库存状态保存的二维数组
     */
    int[][] stockMatrix;
    /**
     * 商品选中状态
     */
    private int[][] selectedMatrix;
    /**
     * 保存商品选中时,对应的商品ID
     */
    private String[][] productIdMatrix;

    /**
     * Number of distinct colours, the first dimension of the three matrices.
     */
    private int colorCount;
    /**
     * Number of distinct sizes; zero keeps the size row from being built when the stock checks
     * finish.
     */
    int sizeCount;

    /**
     * 加入购物车动画的起点和终点
     */
    private int[] cartStartLocation = new int[2];
    /**
     * Window position of the cart badge, read together with the start point only on the first
     * animated add and reused afterwards.
     */
    private int[] cartEndLocation = new int[2];
    // 服务承诺的图标
    ImageView serviceIcon;
    LinearLayout serviceLayout;
    View serviceBottomMargin;

    // 评论布局的布局参数
    LinearLayout.LayoutParams commentLayoutParams;

    private View initLocationView; // 加入购物车动画的起点
    private View commentLayout; // 评论的父容器布局
    private LinearLayout commentListLayout; // 评论List的父容器布局
    private ListView commentListView; // 评论内容ListView控件
    private ImageView commentArrowImage; // 评论右边的箭头
    private TextView packageFlyTab;
    private TextView infoFlyTab;
    private TextView parametersFlyTab;
    /**
     * Floating copy of the three detail tabs; switchDetailTab keeps its state in step with the
     * inline tabs.
     */
    LinearLayout paramsLayout; // 浮动的tab布局
    /**
     * Upper scroll view; kept as a field for the scroll helpers and listeners that receive this
     * activity.
     */
    ProductDetailScrollView firstScrollView;
    ProductDetailScrollView secondScrollView;

    /**
     * Recreated on every comments reply so it always wraps the freshly filled comments list.
     */
    private CommentAdapter commentAdapter;

    // 保存商品的评论信息
    private List<CommentInfoBean> comments = new ArrayList<CommentInfoBean>();

    /**
     * Region lookup helper, created anew in loadRegionAndData and used by loadSelectedRegion to
     * map located names to region ids.
     */
    RegionDao regionService;

    /**
     * Set when an add had to wait for a fresh stock query; the plain stock reply clears it and
     * then adds one item.
     */
    private boolean waitingAddToCart;
    /**
     * Screen width in pixels, read once in initViews and used as the row budget when wrapping size
     * and colour buttons.
     */
    float screenWidth;
    /**
     * Passed as the width MeasureSpec when measuring size buttons; at its default 0 that is an
     * UNSPECIFIED spec, so the width comes from the button text.
     */
    private int viewMeasureWidth;
    // 左上角的图标
    private ImageView leftUpImage;
    // 调价
    private TextView priceAdjustText;

    /**
     * The handler is built in the constructor rather than in onCreate, so it exists before any
     * setup step and holds this activity for the messages and runnables it delivers.
     */
    public ProductDetailActivity() {
        handler = new ProductDetailHandler(this);
    }

    /**
     * Order matters here: views are found in initViews before bindClickListeners and
     * configureWebView dereference them, and loadRegionAndData runs last, once every view field is
     * set. readIntentExtras runs after the saved-state read and assigns summaryInfo and goodsId
     * again from the intent, throwing if the intent carries no id.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        recordEvent("normal_product_detail_page_scan_record");
        super.onCreate(savedInstanceState);

        // 获取上次Activity销毁的时候保存的summaryInfo
        if (savedInstanceState != null) {
            summaryInfo = (GoodsSummaryInfo) savedInstanceState.getSerializable("goods");
            goodsId = savedInstanceState.getString("goodsId");
        }

        context = this;
        setContentView(com.selvivik.R.layout.activity_product_detail);

        Huimai365Application.initContext(this.getApplicationContext());
        readIntentExtras(getIntent());
        initViews();
        bindClickListeners();
        configureWebView();

        // 加载地区信息
        loadRegionAndData();
    }

    /**
     * 保存销毁之前的一些数据，这些数据可以在onCreate()方法中重新获取
     *
     * @param outState
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The keys "goods" and "goodsId" must match the ones read at the top of onCreate.
        outState.putSerializable("goods", summaryInfo);
        outState.putString("goodsId", goodsId);
    }

    /**
     * 读取前一个Activity传递过来的值,并保存到相关变量中
     */
    private void readIntentExtras(Intent intent) {
        // A serialized summary under "goodsSummaryInfo" takes precedence and supplies the id;
        // without it a plain "goodsId" string is used and a new summary is built around it. Either
        // way a null id throws IllegalStateException, so after a normal return both summaryInfo
        // and goodsId are non-null; an empty string id passes here but makes loadStyles throw
        // later.
        if (intent == null) {
            throw new IllegalStateException("传递到商品详情页的参数为空");
        }
        summaryInfo = (GoodsSummaryInfo) intent.getSerializableExtra("goodsSummaryInfo");
        if (summaryInfo != null) {
            goodsId = summaryInfo.getGoodsId();
            if (goodsId == null) {
                throw new IllegalStateException("传递到商品详情页的goodsId参数为空");
            }

        } else {
            goodsId = intent.getStringExtra("goodsId");
            if (goodsId == null) {
                throw new IllegalStateException("传递到商品详情页的goodsId参数为空");
            }
            summaryInfo = new GoodsSummaryInfo();
            summaryInfo.setGoodsId(goodsId);
        }
    }

    /**
     * 设置相关View的监听器
     */
    private void bindClickListeners() {
        // Every view here routes to onClick, which switches on view id; a view added here also
        // needs a case there, or its click falls into the default branch and does nothing.
        noNetworkView.setOnClickListener(this);
        toTopView.setOnClickListener(this);
        returnButton.setOnClickListener(this);
        attentionButton.setOnClickListener(this);
        addToCartButton.setOnClickListener(this);
        infoTabButton.setOnClickListener(this);
        parametersTabButton.setOnClickListener(this);
        packageTabButton.setOnClickListener(this);
        packageFlyTab.setOnClickListener(this);
        infoFlyTab.setOnClickListener(this);
        parametersFlyTab.setOnClickListener(this);
        playButton.setOnClickListener(this);
        shareLayout.setOnClickListener(this);
        shoppingCartLayout.setOnClickListener(this);
        selectAddressLayout.setOnClickListener(this);
        commentLayout.setOnClickListener(this);
        sellingPointIcon.setOnClickListener(this);
        nyuanLayout.setOnClickListener(this);
    }

    /**
     * Lint is silenced because setDisplayZoomControls needs API 11; the SDK_INT check below keeps
     * it from running on older devices.
     */
    @SuppressLint("NewApi")
    private void configureWebView() {
        // Only the picture WebView gets these settings: single-column layout, JavaScript on, zoom
        // off, and LOAD_CACHE_ELSE_NETWORK so cached description pages load without a network hit.
        WebSettings settings = imgWebView.getSettings();
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        settings.setJavaScriptEnabled(true); // 设置支持javascript脚本
        settings.setSupportZoom(false);// 设置是否支持缩放
        settings.setBuiltInZoomControls(false); // 设置是否启用内置缩放装置
        settings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);// 设置缓存模式
        // 以下api仅在3.0以上有
        if (Build.VERSION.SDK_INT >= 11) {
            settings.setDisplayZoomControls(false); // 隐藏原生的缩放控件
        }
        settings.setDefaultTextEncodingName("UTF-8");// 设置编码格式
        settings.setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);// 设置默认缩放级别
        imgWebView.setWebViewClient(new DetailWebViewClient(ProductDetailActivity.this));
    }

    /**
     * Selection and click on the gallery are handled by helper listeners that receive this
     * activity.
     */
    private void setGalleryClickListener() {
        productGallery.setOnItemSelectedListener(new GalleryItemSelectListener(this));
        productGallery.setOnItemClickListener(new GalleryItemClickListener(this));
    }

    /**
     * Looks up every view field and sizes several views from the screen width; it must run before
     * bindClickListeners and configureWebView, which dereference many of these fields.
     */
    private void initViews() {
        priceAdjustText = (TextView) findViewById(com.selvivik.R.id.tv_product_detail_tiaojia);
        leftUpImage = (ImageView) findViewById(com.selvivik.R.id.iv_product_detail_image_left_up);


        screenWidth = ScreenUtil.getScreenWidth(ProductDetailActivity.this);

        LogUtil.debug("ScreenWidth", screenWidth + "...");
        // The top-left logo is sized to 170/680 and 100/680 of the screen width minus 20dp,
        // keeping a 17:10 shape; for a 1080px screen at density 3 that is 1020 * 170 / 680 = 255
        // by 1020 * 100 / 680 = 150 pixels.
        FrameLayout.LayoutParams flp = new FrameLayout.LayoutParams((int) (screenWidth - DensityUtil.dip2px(context, 20.0F)) * 170 / 680,
                (int) (screenWidth - DensityUtil.dip2px(context, 20.0F)) * 100 / 680);
        flp.leftMargin = DensityUtil.dip2px(this, 30.0F);
        leftUpImage.setLayoutParams(flp);
        imageFlipper = (ViewFlipper) findViewById(com.selvivik.R.id.viewFlipper1);
        toTopView = findViewById(com.selvivik.R.id.product_details_to_top);
        // 第一个下拉刷新控件
        ProductDetailPullToRefreshView pullRefreshView = (ProductDetailPullToRefreshView) findViewById(com.selvivik.R.id.pullToRefreshView1);
        setupHeaderRefresh(pullRefreshView);

        // 第二个刷新控件
        secondPullRefreshView = (ProductDetailPullToRefreshView) findViewById(com.selvivik.R.id.pullToRefreshView2);
        setupFooterRefresh(secondPullRefreshView);
        // 刷新头部的文本信息
        headerText = (TextView) findViewById(com.selvivik.R.id.pull_to_refresh_header_text);
        // 刷新头部的图片信息
        headerImage = (ImageView) findViewById(com.selvivik.R.id.pull_to_refresh_header_image);
        // 刷新底部的文本信息
        footText = (TextView) findViewById(com.selvivik.R.id.pull_to_refresh_foot_text);
        // 刷新底部的图片信息
        footImage = (ImageView) findViewById(com.selvivik.R.id.pull_to_refresh_foot_image);
        // 第一个ScrollView
        firstScrollView = (ProductDetailScrollView) findViewById(com.selvivik.R.id.first_scrollview);
        // 第二个ScrollView
        secondScrollView = (ProductDetailScrollView) findViewById(com.selvivik.R.id.second_scrollview);

        shoppingCartLayout = findViewById(com.selvivik.R.id.ll_product_detail_shopping_cart);
        shoppingCartCountText = (TextView) findViewById(com.selvivik.R.id.tv_product_detail_shoppingcart_count);

        ugoDiscountLayout = findViewById(com.selvivik.R.id.ll_ugo_discount);
        discountText = (TextView) findViewById(com.selvivik.R.id.tv_product_detail_discount);
        maskView = findViewById(com.selvivik.R.id.view_mask);

        // 没网络的背景
        noNetworkView = findViewById(com.selvivik.R.id.product_details_no_net_work_view);


        stockStatusText = (TextView) findViewById(com.selvivik.R.id.tv_product_detail_stock_status);
        productGallery = (AdvGallery) findViewById(com.selvivik.R.id.gallery_product_image_info);
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) productGallery.getLayoutParams();
        // The gallery spans the full screen width and is 70dp shorter than it is wide, so a 1080px
        // screen at density 3 gets a 1080 by 870 pixel gallery.
        params.width = ScreenUtil.getScreenWidth(this);
        params.height = params.width - DensityUtil.dip2px(this, 70.0F);
        productGallery.setLayoutParams(params);
        setGalleryClickListener();

        imgIndexLayout = (LinearLayout) findViewById(com.selvivik.R.id.ll_index_content);
        productNameText = (TextView) findViewById(com.selvivik.R.id.tv_product_detail_name);
        // 卖点
        sellingPointLayout = (RelativeLayout) findViewById(com.selvivik.R.id.rl_maidian);
        sellingPointText = (TextView) findViewById(com.selvivik.R.id.tv_maidian);
        sellingPointIcon = (ImageView) findViewById(com.selvivik.R.id.iv_maidian);
        marketPriceText = (CenterLineTextView) findViewById(com.selvivik.R.id.tv_product_detail_market_price);
        ugoPriceText = (TextView) findViewById(com.selvivik.R.id.tv_product_detail_ugo_price);
        returnButton = (ImageView) findViewById(com.selvivik.R.id.iv_product_detail_return);

        giveDiscountContent = findViewById(com.selvivik.R.id.ll_give_discount_content);

        // 免邮布局
        mainContent = findViewById(com.selvivik.R.id.ll_mian_content);

        // 优惠信息的整体布局
        giftPointLayout = findViewById(com.selvivik.R.id.ll_gift_point_discount);

        // 优惠活动布局
        cuContent = (LinearLayout) findViewById(com.selvivik.R.id.ll_cu_content);

        cuIcon = (ImageView) findViewById(com.selvivik.R.id.iv_cu);
        freeMailIcon = (ImageView) findViewById(com.selvivik.R.id.iv_mian);
        jianIcon = (ImageView) findViewById(com.selvivik.R.id.iv_jian);
        cuText = (TextView) findViewById(com.selvivik.R.id.tv_cu);
        mianText = (TextView) findViewById(com.selvivik.R.id.tv_mian);
        jianText = (TextView) findViewById(com.selvivik.R.id.tv_jian);

        // 税费
        taxLayout = findViewById(com.selvivik.R.id.rl_shuifei);
        taxText = (TextView) findViewById(com.selvivik.R.id.tv_shuifei);
        // The tax label's existing layout params are changed in place to 25dp by 40dp; no layout
        // pass has run yet in onCreate, so the first one picks up the new size.
        RelativeLayout.LayoutParams paramsForTaxTextView = (RelativeLayout.LayoutParams) taxText
                .getLayoutParams();
        paramsForTaxTextView.height = DensityUtil.dip2px(context, 25.0F);
        paramsForTaxTextView.width = DensityUtil.dip2px(context, 40.0F);

        taxDetailText = (TextView) findViewById(com.selvivik.R.id.tv_show_tax_detail);
        taxDetailRightText = (TextView) findViewById(com.selvivik.R.id.tv_show_tax_detail_right);
        attentionButton = (ImageView) findViewById(com.selvivik.R.id.iv_product_detail_attention);
        shareLayout = findViewById(com.selvivik.R.id.ll_share_id);
        addToCartButton = (TextView) findViewById(com.selvivik.R.id.tv_product_detail_add_shoppingcart);

        imgWebView = (WebView) findViewById(com.selvivik.R.id.wv_product_detail_img);
        paramsWebView = (WebView) findViewById(com.selvivik.R.id.wv_product_detail_params);
        packageWebView = (WebView) findViewById(com.selvivik.R.id.wv_product_detail_package);
        infoTabButton = (TextView) findViewById(com.selvivik.R.id.btn_product_detail_info);
        parametersTabButton = (TextView) findViewById(com.selvivik.R.id.btn_product_detail_parameters);
        packageTabButton = (TextView) findViewById(com.selvivik.R.id.btn_product_detail_package);
        discountTimeText = (TextView) findViewById(com.selvivik.R.id.tv_product_discount_time);

        recoverPriceText = (MoneyTextView) findViewById(com.selvivik.R.id.tv_product_recover_market_price);

        paramsLayout = (LinearLayout) findViewById(com.selvivik.R.id.fly_ll_product_detail_params);
        packageFlyTab = (TextView) findViewById(com.selvivik.R.id.fly_btn_product_detail_package);
        infoFlyTab = (TextView) findViewById(com.selvivik.R.id.fly_btn_product_detail_info);
        parametersFlyTab = (TextView) findViewById(com.selvivik.R.id.fly_btn_product_detail_parameters);
        playButton = findViewById(com.selvivik.R.id.iv_product_detail_play);
        noStockIcon = findViewById(com.selvivik.R.id.iv_product_detail_no_stock);
        noOnSaleIcon = findViewById(com.selvivik.R.id.iv_product_detail_no_on_sale);
        selectAddressLayout = findViewById(com.selvivik.R.id.ll_product_detail_select_address);
        selectedAddressText = (TextView) findViewById(com.selvivik.R.id.tv_product_detail_selected_address);

        // 尺寸颜色布局
        sizeColorLayout = (LinearLayout) findViewById(com.selvivik.R.id.ll_size_color);
        sizeLayout = (LinearLayout) findViewById(com.selvivik.R.id.ll_size);
        sizeContentLayout = (LinearLayout) findViewById(com.selvivik.R.id.ll_size_content);
        colorLayout = (LinearLayout) findViewById(com.selvivik.R.id.ll_color);
        colorContentLayout = (LinearLayout) findViewById(com.selvivik.R.id.ll_color_content);

        // 尺码
        sizeLabelText = (TextView) findViewById(com.selvivik.R.id.tv_size_label);
        sizeImage = (ImageView) findViewById(com.selvivik.R.id.iv_size_image);
        sizeImage.setOnClickListener(this);
        // The size chart icon is 12dp high and three times as wide.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) sizeImage.getLayoutParams();
        layoutParams.height = NetworkUtils.dip2px(this, 12.0F);
        layoutParams.width = layoutParams.height * 3;
        sizeLookDetailText = (TextView) findViewById(com.selvivik.R.id.tv_size_look_detail);
        sizeLookDetailText.setOnClickListener(this);

        /******* 评论部分的控件 *********/
        commentLayout = findViewById(com.selvivik.R.id.ll_product_detail_comment);
        // Kept so showGoodsInfo can set the comment block's bottom margin to 10dp, or 5dp when
        // there is no service icon.
        commentLayoutParams = (LinearLayout.LayoutParams) commentLayout.getLayoutParams();

        commentNumText = (TextView) findViewById(com.selvivik.R.id.tv_product_detail_comment_num);
        commentArrowImage = (ImageView) findViewById(com.selvivik.R.id.iv_product_detail_comment_arrow);
        commentListLayout = (LinearLayout) findViewById(com.selvivik.R.id.ll_comment_list2);
        commentListView = (ListView) findViewById(com.selvivik.R.id.comments_activity_listview_id);

        // 服务承诺的图标和字等信息
        serviceIcon = (ImageView) findViewById(com.selvivik.R.id.iv_fuwuchengnuo);
        serviceLayout = (LinearLayout) findViewById(com.selvivik.R.id.ll_fuwuchengnuo);
        serviceBottomMargin = findViewById(com.selvivik.R.id.v_fuwuchengnuo_bottommargin);

        // 动画起点和限时活动图标
        initLocationView = findViewById(com.selvivik.R.id.tv_init_move_location);
        discountIcon = (TextView) findViewById(com.selvivik.R.id.tv_product_discount_time_icon);

        // 海外商品的横幅
        overseasLayout = findViewById(com.selvivik.R.id.ll_overseas_banner_content);
        taxDetailText = (TextView) findViewById(com.selvivik.R.id.tv_show_tax_detail);
        overseasDescText = (TextView) findViewById(com.selvivik.R.id.tv_overseas_banner_desc);
        overseasFlagImage = (ImageView) findViewById(com.selvivik.R.id.iv_overseas_banner);
        // The origin flag is 14dp high with a 3:2 shape, so 21dp wide, plus fixed right, top and
        // bottom margins.
        RelativeLayout.LayoutParams oversearsLayout=(RelativeLayout.LayoutParams)overseasFlagImage.getLayoutParams();
        oversearsLayout.height=DensityUtil.dip2px(context, 14.0F);
        oversearsLayout.width=(int)(oversearsLayout.height*3/2.0);
        oversearsLayout.rightMargin=DensityUtil.dip2px(context, 5.0F);
        oversearsLayout.topMargin=DensityUtil.dip2px(context, 10.0F);
        oversearsLayout.bottomMargin=DensityUtil.dip2px(context, 20.0F);

        // 加载框
        loadingDialog = new LoadingDialog(this);
        // 提示对话框
        dialogView = LayoutInflater.from(this).inflate(com.selvivik.R.layout.notice_activity_dialog, null);
        // The same id 10087 is what checkNetworkAndPlay passes to showAlert when the device is on
        // mobile data.
        dialogView.setId(10087);
        addAlphaAlert(dialogView);

        // 对话框
        dialogContentText = (TextView) dialogView.findViewById(com.selvivik.R.id.tv_content);
        // Fixed prompt asking whether to watch over a mobile network; its cancel and confirm
        // buttons both route through onClick.
        dialogContentText.setText("您目前是2G/3G/4G网络，确定要进入观看？");
        dialogCancelText = (TextView) dialogView.findViewById(com.selvivik.R.id.tv_cancel);
        dialogCancelText.setOnClickListener(this);
        dialogConfirmText = (TextView) dialogView.findViewById(com.selvivik.R.id.tv_confirm);

        // 单件价格
        singlePriceText = (MoneyTextView) findViewById(com.selvivik.R.id.tv_product_singlePrice);
        fewNumText = (MoneyTextView) findViewById(com.selvivik.R.id.tv_product_few_num_name);
        fewNumSplitText = (TextView) findViewById(com.selvivik.R.id.tv_product_few_num_name_split);
        nyuanLayout = (LinearLayout) findViewById(com.selvivik.R.id.ll_nyuan_content);
        nyuanText = (TextView) findViewById(com.selvivik.R.id.tv_nyuan);
        nyuanSplit = findViewById(com.selvivik.R.id.v_product_nyuan_split);
        fullGiftLayout = (LinearLayout) findViewById(com.selvivik.R.id.ll_fullgift_content);
        fullGiftIcon = (ImageView) findViewById(com.selvivik.R.id.iv_fullgift);
        fullGiftText = (TextView) findViewById(com.selvivik.R.id.tv_product_fullgift);

        // 确定按钮
        dialogConfirmText.setOnClickListener(this);
        // 限量限购的标识
        limitIcon = (TextView) findViewById(com.selvivik.R.id.tv_product_limit_icon);
        limitDescText = (MoneyTextView) findViewById(com.selvivik.R.id.tv_product_litmit_desc);
        // 限购卖点布局，icon和文字
        limitLayout = (LinearLayout) findViewById(com.selvivik.R.id.ll_limit_content);
        limitImage = (ImageView) findViewById(com.selvivik.R.id.iv_limit);
        limitSellingText = (TextView) findViewById(com.selvivik.R.id.tv_limit_sellin_point);
    }

    /**
     * A new launch intent reuses this instance; the previous summary is kept so that regions and
     * data are reloaded only when the goods id changed, while the same id leaves the page as it
     * is. readIntentExtras throws if the new intent carries no id.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        LogUtil.info("onNewIntent", intent.toString());
        if (intent != null) {
            GoodsSummaryInfo previous = summaryInfo;
            // 更新现在的summaryInfo和goodsid
            readIntentExtras(intent);

            if (previous == null || !summaryInfo.goodsId.equals(previous.goodsId)) {
                loadRegionAndData();
            }
        }
    }

    /**
     * 加载地区数据
     */
    private void loadRegionAndData() {
        // A fresh RegionDao is created before the task starts, since loadSelectedRegion queries
        // it; the same path runs on create and whenever onNewIntent sees a different goods id.
        regionService = new RegionDao(this);
        new LoadRegionDataTask(this).startTask();
    }

    /**
     * 点击税费时启动的线程
     */
    private void startRegionTask() {
        // Reached from the tax label click, which showGoodsInfo only enables when the goods has a
        // shop tax text; each click starts a new thread.
        new RegionLoadThread(this).start();
    }

    /**
     * 在样式列表中查找与当前选择相同的样式
     */
    final boolean matchSelectedStyle() {
        // Stops at the first styleList entry that equals selectedStyle under
        // GoodsColorStyleBean.equals; a mismatch continues, a match breaks. On a match
        // selectedStyle becomes a clone of that entry, so it carries the entry's fields such as
        // productId, and the clone is appended to selectedStyles. Returns true on a match even if
        // clone throws, in which case selectedStyle and selectedStyles stay as they were. Needs
        // selectedStyle and selectedStyles non-null, which applyColorStyles ensures before
        // calling.
        boolean rs = false;
        for (int i = 0; styleList != null && i < styleList.size(); i++) {
            LogUtil.debug("mmmm", styleList.get(i).color + ".." + styleList.get(i).size + "??  " + selectedStyle.color + "..." + selectedStyle.size);
            if (!styleList.get(i).equals(selectedStyle)) {
                continue;
            } else {
                try {
                    selectedStyle = (GoodsColorStyleBean) styleList.get(i).clone();
                    selectedStyles.add(selectedStyle);
                } catch (CloneNotSupportedException e) {
                }
                rs = true;
            }
            break;
        }
        return rs;
    }


    /**
     * With loading true nothing changes, so loadStockInfo's call returns at once. An inventory
     * with getInStock() == 1 enables buying and gives the chosen size button its red border;
     * anything else, including null, greys that button and makes it unclickable. The shown count
     * is read from the inventory field, not the parameter, so both callers here set that field
     * first.
     */
    public void updateInventory(ProductInventoryBean inventoryBean, boolean loading) {
        if (loading) {
            return;
        }
        if (inventoryBean != null && inventoryBean.getInStock() == 1) {
            updateStockState(true);
            if (selectedSizeView != null) {
                selectedSizeView.setClickable(true);
                selectedSizeView.setBackgroundResource(com.selvivik.R.drawable.border_d90505_slide_00000000_stroke_1dp_corners_2dp);
                selectedSizeView.findViewById(com.selvivik.R.id.iv_size_huidu).setVisibility(View.GONE);
                selectedSizeView.findViewById(com.selvivik.R.id.iv_triangle).setVisibility(View.VISIBLE);
            }
            // 处理商品库存显示
            int inventoryNum = Integer.valueOf(StringUtil.isEmpty(inventory.getNumStock()) ? "0" : inventory.getNumStock());
            String inventoryText = "";
            if (inventoryNum > 6) {
                inventoryText = "有货";
            } else {
                inventoryText = "仅剩" + inventoryNum + "件";
            }
            stockStatusText.setText(inventoryText);
        } else {
            updateStockState(false);
            stockStatusText.setText("无货");
            if (selectedSizeView != null) {
                selectedSizeView.setClickable(false);
                selectedSizeView.setBackgroundResource(com.selvivik.R.drawable.border_d8d8d8_slide_00000000_stroke_1dp_corners_2dp);
                selectedSizeView.findViewById(com.selvivik.R.id.iv_size_huidu).setVisibility(View.VISIBLE);
                selectedSizeView.findViewById(com.selvivik.R.id.iv_triangle).setVisibility(View.GONE);

            }
        }
    }


    /**
     * Shows the loading dialog and sends the add request keyed by user name and goods id; the
     * reply under the add_favorite tag closes the dialog and switches the heart icon. Needs a
     * non-null current user, which toggleAttention checks before calling.
     */
    final void addFavorite(String goodsId) {
        if (loadingDialog != null) {
            loadingDialog.show();
        }
        // 请求添加收藏
        AttentionRequest request = new AttentionRequest();
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("userName", Huimai365Application.currentUser.userName);
        params.put("goodsId", goodsId);
        request.addFavoriteGoods(params, addRequestTag("tag_product_detail_page_add_favorite" + this));
    }

    /**
     * Same shape as addFavorite but for removal; its reply is matched under the cancel_favorite
     * tag, switches the icon back and sets result code 13.
     */
    private void cancelFavorite(String goodsId) {
        if (loadingDialog != null) {
            loadingDialog.show();
        }
        // 取消收藏
        AttentionRequest request = new AttentionRequest();
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("userName", Huimai365Application.currentUser.userName);
        params.put("goodsId", goodsId);
        request.cancelFavoriteGoods(params, addRequestTag("tag_product_detail_page_cancel_favorite" + this));
    }

    /**
     * The first pull view gets header and footer listeners plus a footer state listener, each
     * built around this activity; the second view gets the Back listener variants and no state
     * listener.
     */
    protected void setupHeaderRefresh(ProductDetailPullToRefreshView pullRefreshView) {
        pullRefreshView.initHeaderState();
        /******** 初始化上拉刷新接口 *********/
        pullRefreshView.setOnFooterRefreshListener(new FooterRefreshListener(this));
        pullRefreshView.initFooterState();
        // 设置header刷新监听器
        pullRefreshView.setOnHeaderRefreshListener(new HeaderRefreshListener(this));
        // 设置footer刷新状态监听
        pullRefreshView.setOnFooterRefreshStateListener(new FooterRefreshStateListener(this));
    }

    /**
     * 第二个刷新控件的设置
     *
     * @param pullRefreshView
     */
    protected void setupFooterRefresh(final ProductDetailPullToRefreshView pullRefreshView) {
        // The header and footer states are reset before the listeners are attached.
        pullRefreshView.resetHeaderState();
        pullRefreshView.setOnFooterRefreshListener(new FooterRefreshListenerBack(this));
        pullRefreshView.resetFooterState();
        // 设置header刷新监听器
        pullRefreshView.setOnHeaderRefreshListener(new HeaderRefreshListenerBack(this));
    }

    /**
     * 点击加入购物车按钮的处理
     * useCount true时加入选择的数量，false时加入1件
     */
    public void addToCartAction(boolean useCount) {
        // Selection and cart limits are checked first, each showing its own toast. If the last
        // stock lookup failed or came back empty (outOfStock), the add is deferred:
        // waitingAddToCart is set and, for an on-sale goods, a fresh stock query runs whose
        // success reply adds one item. Otherwise an in-stock inventory adds at once, honouring
        // useCount.
        if (validateSelection() && canAddToCart()) {
            if (outOfStock) {// 库存信息未知，需要重新检查商品是否有货
                // 标记这次操作是添加操作
                waitingAddToCart = true;
                if (onSale) {// 只有在售商品才进行库存检查
                    loadStockInfo(true);
                }
            } else if (inventory != null && inventory.getInStock() == 1) {
                addToCart(useCount);
            } else {
                showToast("暂无库存");
            }
        }
    }

    /**
     * 判断选择的商品信息是否合法
     */
    public boolean validateSelection() {
        // Returns false with a toast when the goods is sold out or the colour or size is missing;
        // the size wording depends on isCloting, where 1 picks the size label and anything else
        // the spec label. Any exception raised while checking, for example goodsInfo being null,
        // makes it return true.
        try {
            if (soldOut) {
                showToast("暂无库存");
                return false;
            }
            // No style at all, or neither colour nor size chosen.
            if (selectedStyle == null || (selectedStyle.color == null && selectedStyle.size == null)) {
                if (goodsInfo.isCloting == 1) {
                    showToast("请选择商品尺码和颜色");
                } else {
                    showToast("请选择商品规格和颜色");
                }
                refreshAfterError();
                return false;
            } else if (selectedStyle != null && selectedStyle.color == null && selectedStyle.size != null) {
                showToast("请选择商品颜色");
                refreshAfterError();
                return false;
            } else if (selectedStyle != null && selectedStyle.size == null && selectedStyle.color != null) {
                if (goodsInfo.isCloting == 1) {
                    showToast("请选择商品尺码");
                } else {
                    showToast("请选择商品规格");
                }
                refreshAfterError();
                return false;
            }
        } catch (Exception e) {
            return true;
        }
        return true;
    }

    /**
     * 选择不完整时回到选择区域
     */
    private void refreshAfterError() {
        // Only with refreshPending set is the second pull view's header listener fired and the
        // floating tab bar hidden; the scroll reset is scheduled in every case, 100 ms later.
        if (refreshPending) {
            secondPullRefreshView.getOnHeaderRefreshListener().onHeaderRefresh(secondPullRefreshView);
            paramsLayout.setVisibility(View.INVISIBLE);
        }
        scheduleScrollReset();
    }

    /**
     * 是否能加入购物车
     *
     * @return
     */
    private boolean canAddToCart() {
        // Checks in order: a cart table holding 50 or more goods blocks; a selection without
        // productId counts as no stock; an existing cart row whose count plus buyCount exceeds
        // buyLimit blocks; a cart count already at or above the stock number blocks. Example with
        // buyLimit 6 and 5 already in the cart: buyCount 1 gives 6, which passes, while buyCount 2
        // gives 7 and is refused.
        boolean ret = false;
        // 如果购物车的商品数量达到50，显示不能加入购物车
        if (ShopCartDao.getInstance(context).getGoodsCount() >= 50) {
            showToast("购物车商品数量不能超过50个，请先清理！");
        } else if (selectedStyle.productId != null) {
            // 此商品的库存量
            int purchaseCount = Integer.valueOf(StringUtil.isEmpty(inventory.getNumStock()) ? "0"
                    : inventory.getNumStock());
            ShopCartGoodsEntity sc = new ShopCartGoodsEntity();
            sc.setProductId(selectedStyle.productId);
            ShopCartGoodsEntity sExist = ShopCartDao.getInstance(context).queryGoods(sc);

            // A goods not yet in the cart skips the buyLimit test and only meets the stock test.
            int singleGoodsNum = sExist != null ? sExist.getCount() : 0;
            if (sExist != null && buyCount + singleGoodsNum > buyLimit) {
                showToast("数量有限，购物车最多只能添加" + buyLimit + "件！");
            }
            // 购物车中商品数量不能超过库存
            else if (singleGoodsNum >= purchaseCount) {
                showToast("库存告急，再慢点可就没有哟！");
            } else {
                ret = true;
            }
        } else {
            showToast("暂无库存");
        }
        return ret;
    }

    /**
     * Only an OK result from the address picker is handled: the chosen region replaces
     * deliverRegion, is shown, stored through AddressStore, and the styles are reloaded so the
     * stock checks run again for the new region.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case addressRequestCodeValue:
                    if (data != null) {
                        deliverRegion = (RegionEntity) data.getSerializableExtra("deliver_address");
                        selectedAddressText.setText(deliverRegion.getProvinceName() + "  " + deliverRegion.getCityName() + "  " + deliverRegion.getDistrictName());
                        // 把用户选择的配送地址缓存起来
                        AddressStore.save(context, deliverRegion);
                        loadStyles();
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 加载商品的尺寸和颜色信息
     */
    public void loadStyles() {
        // Requests the colour and size list for goodsId; the good_style reply branch in
        // onEventMainThread shows the size/colour block and hands the list to applyColorStyles. A
        // null or empty goodsId throws here.
        LogUtil.debug("ColorSizeInfo", goodsId);
        if (TextUtils.isEmpty(goodsId)) {
            throw new IllegalStateException("传入的参数为空");
        }
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("goodsId", goodsId);
        GoodsRequest request = new GoodsRequest();
        request.getGoodsStyle(params, addRequestTag("tag_product_detail_page_good_style" + this));
    }


    /**
     * 设置能否加入到购物车
     *
     * @param enabled
     */
    public void setAddEnabled(boolean enabled) {
        // The button is enabled only when the caller asks for it and the goods is on sale, so this
        // method can never enable adding for a goods that is not on sale.
        if (enabled && onSale) {
            addToCartButton.setEnabled(true);
        } else {
            addToCartButton.setEnabled(false);
        }
    }

    /**
     * Rebuilds the dot row from scratch: existing dots are removed, then size plain ImageViews
     * with 5dp margins are added. They get a drawable only in selectImageIndicator, so that call
     * must follow, as showGoodsInfo does with index 0.
     */
    protected void buildImageIndicators(int size) {
        if (imgIndexLayout.getChildCount() != 0) {
            imgIndexLayout.removeAllViews();
            LogUtil.debug("productImgIndexLayout", imgIndexLayout.getChildCount() + "...");
        }
        for (int i = 0; i < size; i++) {
            ImageView img = new ImageView(this);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            int marginPx = DensityUtil.dip2px(this, 5.0F);
            params.setMargins(marginPx, marginPx, marginPx, marginPx);
            img.setLayoutParams(params);
            imgIndexLayout.addView(img);
        }
    }

    /**
     * 设置图片指示点的选中状态
     *
     * @param selected
     */
    public void selectImageIndicator(int selected) {

        // The dot at the selected index gets the selected drawable and all others the unselected
        // one; an out-of-range index leaves every dot unselected.
        for (int i = 0; i < imgIndexLayout.getChildCount(); i++) {
            ImageView img = (ImageView) imgIndexLayout.getChildAt(i);
            if (i == selected) {
                int selectImg = com.selvivik.R.drawable.icon_product_detail_image_point_selected;
                img.setBackgroundResource(selectImg);
            } else {
                int unselectImg = com.selvivik.R.drawable.icon_product_detail_image_point_unselected;
                img.setBackgroundResource(unselectImg);
            }
        }
    }


    /**
     * 获取当前商品的库存信息之后，更新商品的状态信息
     */
    public void updateStockState(boolean inStock) {
        // Three states checked in order, so not being on sale wins over any stock: not on sale, on
        // sale without stock, on sale with stock. Only the last re-shows the play button, under
        // the same SDK and isCurrent 1 or 2 rule as showGoodsInfo, and it reads goodsInfo, which
        // must be set by then.
        if (!onSale) {//商品非在售
            noStockIcon.setVisibility(View.INVISIBLE);
            noOnSaleIcon.setVisibility(View.VISIBLE);
            addToCartButton.setText("敬请期待");
            addToCartButton.setBackgroundResource(com.selvivik.R.color._b3b3b3);
            stockStatusText.setText("");
            setAddEnabled(false);
        } else if (!inStock) {//在售 但没有有效库存
            noStockIcon.setVisibility(View.VISIBLE);
            noOnSaleIcon.setVisibility(View.INVISIBLE);
            playButton.setVisibility(View.GONE);
            addToCartButton.setText("已抢光");
            stockStatusText.setText("无货");
            addToCartButton.setBackgroundResource(com.selvivik.R.color._b3b3b3);
            setAddEnabled(false);
        } else {//在售且有有效库存
            noStockIcon.setVisibility(View.GONE);
            noOnSaleIcon.setVisibility(View.GONE);
            if (Build.VERSION.SDK_INT > 10 && (goodsInfo.isCurrent == 1 || goodsInfo.isCurrent == 2)) {
                playButton.setVisibility(View.VISIBLE);
            }
            addToCartButton.setBackgroundResource(com.selvivik.R.drawable.solid_f70800_to_c70800_corner_0dp);
            addToCartButton.setText("加入购物车");
            stockStatusText.setText("");
            setAddEnabled(true);
        }
    }

    /**
     * 加载上次选择的地址或者定位的地址
     */
    protected void loadSelectedRegion() {
        // 读取上一次选择的地址，如果读到，就使用该地址
        String hasSelectedAddress = (String) PrefsUtil.get(this, "operate_record_name",
                "default_region_id", String.class);
        // A stored "default_region_id" preference means an address was picked before, so the whole
        // region comes from AddressStore. Otherwise the located address from the application's
        // address provider is resolved level by level through RegionDao: the city is only tried
        // after a province match, and the district after a city match. A failed lookup replaces
        // deliverRegion with an empty entity and skips the remaining levels; without a provider
        // deliverRegion stays as it was.
        if (!TextUtils.isEmpty(hasSelectedAddress)) {
            deliverRegion = AddressStore.load(this);
        } else {
            if (Huimai365Application.addressProvider != null) {
                AddressProvider.Address regionSel = Huimai365Application.addressProvider.getAddress();
                RegionEntity mPr = null;
                if (regionSel.province != null) {
                    mPr = regionService.queryProvince(regionSel.province);
                    if (mPr != null) {
                        deliverRegion.setProvinceName(mPr.getProvinceName());
                        deliverRegion.setProvinceId(mPr.getProvinceId());
                    } else {
                        deliverRegion = new RegionEntity();
                    }
                }
                RegionEntity mCt = null;
                if (mPr != null && regionSel.city != null) {
                    mCt = regionService.queryCity(regionSel.city, mPr.getProvinceId());
                    if (mCt != null) {
                        deliverRegion.setCityName(mCt.getCityName());
                        deliverRegion.setCityId(mCt.getCityId());
                    } else {
                        deliverRegion = new RegionEntity();
                    }
                }
                if (mCt != null && regionSel.district != null) {
                    RegionEntity mDt = regionService.queryDistrict(regionSel.district, mCt.getCityId());
                    if (mDt != null) {
                        deliverRegion.setDistrictName(mDt.getDistrictName());
                        deliverRegion.setDistrictId(mDt.getDistrictId());
                    } else {
                        deliverRegion = new RegionEntity();
                    }
                }
            }
        }
    }

    /**
     * 设置商品的数据
     *
     * @param info 商品数据的实体bean类
     */
    private void showGoodsInfo(GoodsInfoBean info) {
        // Main render of a detail reply. It first hides every optional block and resets margins,
        // then shows each block again only when its field is non-empty, so a reload never keeps
        // rows from the previous goods. goodsInfo is assigned partway down, so code above that
        // point reads the parameter. It ends by requesting the styles and applying the on-sale
        // state.
        if (info == null) {
            return;
        }

        sellingPointLayout.setVisibility(View.INVISIBLE);

        sellingPointIcon.setVisibility(View.GONE);
        ugoDiscountLayout.setVisibility(View.GONE);

        discountIcon.setVisibility(View.GONE);
        limitIcon.setVisibility(View.GONE);
        limitDescText.setVisibility(View.GONE);
        overseasLayout.setVisibility(View.GONE);
        taxLayout.setVisibility(View.GONE);
        //优惠信息等布局
        giftPointLayout.setVisibility(View.GONE);
        cuContent.setVisibility(View.GONE);
        limitLayout.setVisibility(View.GONE);
        fullGiftLayout.setVisibility(View.GONE);
        giveDiscountContent.setVisibility(View.GONE);
        mainContent.setVisibility(View.GONE);
        serviceLayout.setVisibility(View.GONE);
        serviceBottomMargin.setVisibility(View.GONE);


        // Default gap under the comment block; cut to 5dp further down when there is no service
        // promise icon.
        commentLayoutParams.bottomMargin = DensityUtil.dip2px(context, 10.0F);

        showDefault = true;
        // The size chart link and icon appear only for clothing with a non-empty size format.
        if (!TextUtils.isEmpty(info.getClothSizeFormat()) && info.isCloting == 1) {
            sizeLookDetailText.setVisibility(View.VISIBLE);
            sizeImage.setVisibility(View.VISIBLE);
        }
        maskView.setVisibility(View.GONE);
        attentionButton.setVisibility(View.VISIBLE);

        goodsInfo = info;

        // 播放按钮
        if (Build.VERSION.SDK_INT > 10 && (goodsInfo.isCurrent == 1 || goodsInfo.isCurrent == 2)) {
            playButton.setVisibility(View.VISIBLE);
        } else {
            playButton.setVisibility(View.GONE);
        }


        if (goodsInfo.isCollection) {
            attentionButton.setImageResource(com.selvivik.R.drawable.collect_pressed);
        } else {
            attentionButton.setImageResource(com.selvivik.R.drawable.collect_normal);
        }

        // A missing or non-positive limit from the server falls back to 6 per product;
        // canAddToCart tests the cart count plus buyCount against it.
        if (goodsInfo.getBuyLimit() <= 0) {
            buyLimit = 6;
        } else {
            buyLimit = goodsInfo.getBuyLimit();
        }
        LogUtil.debug("ProductDetailActivity", "普通商品限制购买数量 buyLimit :" + buyLimit);

        String fewPrice = info.getFewNum();
        if (!TextUtils.isEmpty(fewPrice)) {
            fewNumText.setText(info.getFewNum());
            fewNumText.setVisibility(View.VISIBLE);
            fewNumSplitText.setVisibility(View.VISIBLE);
        } else {
            fewNumText.setVisibility(View.GONE);
            fewNumSplitText.setVisibility(View.GONE);
        }
        productNameText.setText(info.getGoodsName());
        goodsSn = info.getGoodSn();
        goodsNameCache = info.getGoodsName();

        recordPageStats();

        // The market price is shown as a truncated whole number, so "199.9" shows as 199 after the
        // currency symbol; parseDouble throws on a null or non-numeric price.
        marketPriceText.setText("" + AppConstants.CURRENCY_SYMBOL + (int) Double.parseDouble(info.getMarketPrice()));

        LinearLayout.LayoutParams beLayout = (LinearLayout.LayoutParams) discountIcon.getLayoutParams();
        beLayout.bottomMargin = DensityUtil.dip2px(context, 2.0F);

        // 如果后台配置的是显示折扣
        if ("1".equals(info.getShowDiscount())) {
            ugoDiscountLayout.setVisibility(View.VISIBLE);
        }


        if (!TextUtils.isEmpty(info.getSinglePrice())) {
            singlePriceText.setVisibility(View.VISIBLE);
            singlePriceText.setText("单件" + AppConstants.CURRENCY_SYMBOL + info.getSinglePrice());
        } else {
            singlePriceText.setVisibility(View.GONE);
        }

        if ("1".equals(info.getLimitFlag())) {
            limitIcon.setVisibility(View.VISIBLE);
            limitDescText.setVisibility(View.VISIBLE);
            limitDescText.setText(info.getLimitDesc());
        } else {
            limitIcon.setVisibility(View.GONE);
            limitDescText.setVisibility(View.GONE);

        }


        //显示限时限量的文字描述
        if ("1".equals(goodsInfo.getIs_limit())) {
            discountTimeText.setVisibility(View.VISIBLE);
            recoverPriceText.setVisibility(View.VISIBLE);
            discountIcon.setVisibility(View.VISIBLE);
            discountIcon.setText("限时限量");
            discountTimeText.setText("限量" + goodsInfo.getLimit_total_num() + "件，限购" + goodsInfo.getLimit_usr_num() + "件，");
            recoverPriceText.setText("售完恢复" + AppConstants.CURRENCY_SYMBOL + (int) Double.parseDouble(info.getPrice()));
        } else if (goodsInfo.remaindTime > 0 && "0".equals(goodsInfo.getShowRemaindTime())) {
            discountTimeText.setVisibility(View.VISIBLE);
            recoverPriceText.setVisibility(View.VISIBLE);
            discountIcon.setVisibility(View.VISIBLE);
            ugoPriceText.setText((int) Double.parseDouble(info.discountPrice) + "");
            discountText.setText(info.getPromotionDiscount());
            // 倒计时消息
            handler.sendEmptyMessageDelayed(ProductDetailHandler.MSG_COUNTDOWN, 1000L);
            Spanned sp = Html.fromHtml("还剩" + TimeUtils.formatRemainTime(goodsInfo.remaindTime));
            discountTimeText.setText(sp);
            recoverPriceText.setText("恢复" + AppConstants.CURRENCY_SYMBOL + (int) Double.parseDouble(info.getPrice()));
            goodsInfo.remaindTime--;

        } else if ("1".equals(goodsInfo.getShowRemaindTime())) {
            discountTimeText.setVisibility(View.VISIBLE);
            recoverPriceText.setVisibility(View.GONE);
            discountIcon.setVisibility(View.VISIBLE);
            ugoPriceText.setText((int) Double.parseDouble(info.discountPrice) + "");
            discountText.setText(info.getPromotionDiscount());

            discountTimeText.setText(goodsInfo.getRemaindDesc() + AppConstants.CURRENCY_SYMBOL + (int) Double.parseDouble(info.getPrice()));
        } else if (goodsInfo.remaindTime > 0) {
            discountTimeText.setVisibility(View.GONE);
            recoverPriceText.setVisibility(View.GONE);
            discountIcon.setVisibility(View.GONE);
            ugoPriceText.setText((int) Double.parseDouble(info.discountPrice) + "");
        } else {
            discountTimeText.setVisibility(View.GONE);
            recoverPriceText.setVisibility(View.GONE);
            discountIcon.setVisibility(View.GONE);

            ugoPriceText.setText((int) Double.parseDouble(info.getPrice()) + "");
            discountText.setText(info.getNormalDiscount());
        }


        // isCloting 1 labels the size row as sizes; any other value labels it as specs.
        sizeLabelText.setText(info.isCloting == 1 ? "尺码" : "规格");

        // With at least one comment, page 1 with a page size of 2 is requested and the comments
        // reply branch fills and sizes the list; a count of 12 renders as "用户评价 " followed by
        // "(12)" in a second colour.
        if (info.commentCount > 0) {
            String str = StringUtils.toTwoColorHtml("用户评价 ", "(" + info.commentCount + ")", "#666666", "#222222");
            commentNumText.setText(Html.fromHtml(str));
            commentArrowImage.setVisibility(View.VISIBLE);

            // 评论个数大于0时，查看显示两条评论
            CommentListRequest c = new CommentListRequest();
            HashMap<String, String> params = new HashMap<String, String>();
            params.put("goodsId", goodsId);
            params.put("pageIndex", "1");
            params.put("pageSize", "2");
            c.getData(params, "tag_get_commentsProductDetailActivity" + this);
            commentListView.setVisibility(View.VISIBLE);
        } else {
            String str = StringUtils.toTwoColorHtml("", " 暂无评价", "#666666", "#222222");
            commentNumText.setText(Html.fromHtml(str));
            commentArrowImage.setVisibility(View.GONE);
            commentListView.setVisibility(View.GONE);
        }

        // The selling point text is set first and the runnable is posted to the text view with
        // that text, so it runs on a later main-thread pass.
        if (!TextUtils.isEmpty(info.sellingPointInfo)) {
            sellingPointText.setText(info.sellingPointInfo);
            String pointText = sellingPointText.getText().toString();
            sellingPointText.post(new SellingPointPostRunnable(this, pointText));
        } else {
            sellingPointLayout.setVisibility(View.GONE);
        }
        // The tax block appears and the label becomes clickable only when a shop tax text is
        // present; a click starts the region thread.
        if (!TextUtils.isEmpty(info.getShopTax())) {
            taxLayout.setVisibility(View.VISIBLE);
            taxDetailText.setText(info.getShopTax());
            taxText.setOnClickListener(this);
            taxText.setClickable(true);
        }

        // One params object, 28dp by 14dp with a 3dp top margin, is built here and then given to
        // the free mail icon and to the limit, promotion, full gift and message icons as well.
        LinearLayout.LayoutParams freeLayout = (LinearLayout.LayoutParams) freeMailIcon.getLayoutParams();
        freeLayout.width = DensityUtil.dip2px(this, 14.0F) * 2;
        freeLayout.height = DensityUtil.dip2px(this, 14.0F);
        freeLayout.topMargin = DensityUtil.dip2px(this, 3.0F);
        freeMailIcon.setLayoutParams(freeLayout);
        // The shared offers block is shown whenever any one of the free mail, limit selling point,
        // promotion, full gift or message rows is shown.
        if (!TextUtils.isEmpty(info.getFreeMailDetail())) {
            giftPointLayout.setVisibility(View.VISIBLE);
            mainContent.setVisibility(View.VISIBLE);
            mianText.setText(info.getFreeMailDetail());
            if (!TextUtils.isEmpty(info.getFreeMailIcon())) {
                ImageDisplayUtil.display(freeMailIcon, info.getFreeMailIcon(), com.selvivik.R.drawable.product_detail_baoyou);
            }
        }


        // The whole bean is stored as the layout's tag so the click handler can read getNyuanId
        // from it.
        if (!TextUtils.isEmpty(info.getNyuanDesc())) {
            nyuanLayout.setTag(info);
            nyuanLayout.setVisibility(View.VISIBLE);
            nyuanSplit.setVisibility(View.VISIBLE);
            nyuanText.setText(info.getNyuanDesc());
        } else {
            nyuanLayout.setVisibility(View.GONE);
            nyuanSplit.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(info.getLimitSellinPoint())) {
            giftPointLayout.setVisibility(View.VISIBLE);
            limitSellingText.setText(info.getLimitSellinPoint());
            limitLayout.setVisibility(View.VISIBLE);
            limitImage.setLayoutParams(freeLayout);
        }

        if (!TextUtils.isEmpty(info.promotionInfo)) {
            // 优惠活动
            giftPointLayout.setVisibility(View.VISIBLE);
            cuText.setText(info.promotionInfo);
            cuContent.setVisibility(View.VISIBLE);
            cuIcon.setLayoutParams(freeLayout);
        }

        // 满赠活动
        if (!TextUtils.isEmpty(info.getFullGiftsDesc())) {
            giftPointLayout.setVisibility(View.VISIBLE);
            fullGiftLayout.setVisibility(View.VISIBLE);
            fullGiftIcon.setLayoutParams(freeLayout);
            fullGiftText.setText(info.getFullGiftsDesc());
        }
        jianIcon.setLayoutParams(freeLayout);

        // Three cases: an overseas goods shows the national flag with country and shipping text;
        // no origin name hides the banner; otherwise the origin flag is shown with origin and mail
        // text.
        if (info.isOversea == 1) {
            overseasLayout.setVisibility(View.VISIBLE);
            ImageDisplayUtil.display(overseasFlagImage, info.nationalFlagPic, com.selvivik.R.drawable.default_national);
            overseasDescText.setText(info.fromNationnalName + info.getWhereSend());
        } else if (info.fromOriginName == null || "".equals(info.fromOriginName)) {
            overseasLayout.setVisibility(View.GONE);

        } else {
            overseasLayout.setVisibility(View.VISIBLE);
            ImageDisplayUtil.display(overseasFlagImage, info.OriginFlagPic, com.selvivik.R.color.transparent);
            overseasDescText.setText(info.fromOriginName + info.getMailExplain());
        }


        // 优惠信息
        if (info.messageShowFlag == 1 && !TextUtils.isEmpty(info.getMessageShowInfo())) {
            giftPointLayout.setVisibility(View.VISIBLE);
            giveDiscountContent.setVisibility(View.VISIBLE);
            jianText.setText(info.getMessageShowInfo());
        }
        // 更新服务承诺图标以及下方间距
        String icon = info.getServicePromiseIcon();
        LogUtil.debug("aaaaaaaaaaaaaaa", icon + "////");
        // With an icon URL the image is loaded through a callback built around this activity;
        // without one only the comment margin is cut to 5dp, and the service row stays hidden.
        if (!TextUtils.isEmpty(icon)) {
            ImageDisplayUtil.displayWithListener(serviceIcon, icon, com.selvivik.R.color.transparent, new ServiceIconLoadCallback(this));
        } else {
            commentLayoutParams.bottomMargin = DensityUtil.dip2px(context, 5.0F);
        }
        // 更新商品详情中商品图片
        List<String> pics = info.getPics();
        // The picture list is also stored as the gallery's tag for its listeners; dots are rebuilt
        // to match the count and the first one selected.
        if (pics != null) {
            GalleryAdapter picAdapter = new GalleryAdapter(this, pics);
            picAdapter.setPics(pics);
            productGallery.setAdapter(picAdapter);
            productGallery.setTag(pics);
            buildImageIndicators(pics.size());
            selectImageIndicator(0);
        }
        // 加载图文详情到Webview
        showDescImages(info);
        // 设置商品规格参数到WebView
        showSpecs(info);
        // 设置商品包装清单
        showPackList(info);
        // 显示商品图片详情
        if (info.getGoodsDescPics() != null && info.getGoodsDescPics().size() > 0) {
            switchDetailTab(0);
        } else {
            switchDetailTab(1);
        }
        // 加载商品颜色
        loadStyles();
        // 设置成是否在售商品
        if ("1".equals(info.getIsOnSale())) {
            onSale = true;
        } else {
            onSale = false;
        }

        //如果不是在售设置为敬请期待
        if (!onSale) {
            noStockIcon.setVisibility(View.INVISIBLE);
            noOnSaleIcon.setVisibility(View.VISIBLE);
            addToCartButton.setText("敬请期待");
            addToCartButton.setBackgroundResource(com.selvivik.R.color._b3b3b3);
            addToCartButton.setEnabled(false);
        }
    }

    /**
     * 处理服务器返回的商品的颜色尺码信息
     *
     * @param result
     */
    private void applyColorStyles(ArrayList<GoodsColorStyleBean> result) {
        // Turns the styles reply into lookup tables. Distinct colours and sizes are gathered in
        // TreeSets, so rows and columns follow natural string order; each style then marks its
        // cell in stockMatrix and selectedMatrix and stores its product id, and a style flagged
        // select "1" becomes the current choice. One stock check is sent for every matched choice,
        // and the buttons are built only once every pending check has replied. Example: (Red,M),
        // (Blue,M), (Red,L) give colours [Blue, Red] and sizes [L, M], so Red-M sits at [1][1],
        // Blue-M at [0][1], Red-L at [1][0], and Blue-L stays 0.
        if (result == null || result.isEmpty()) {
            colorLayout.setVisibility(View.GONE);
            sizeLayout.setVisibility(View.GONE);
            updateStockState(false);
            return;
        }

        // 如果商品只有一个SKU，并且未被选中，那么商品就是没有货了
        if (result.size() == 1 && "0".equals(result.get(0).select)) {
            updateStockState(false);
        }

        styleList = result;
        TreeSet<String> colorSet = new TreeSet<String>(); // 去重的颜色数据
        TreeSet<String> sizeSet = new TreeSet<String>();  // 去重的尺码数据

        for (int i = 0; i < result.size(); i++) {
            colorSet.add(result.get(i).getColor());
            sizeSet.add(result.get(i).getSize());
        }
        selectedStyles = new ArrayList<GoodsColorStyleBean>();
        colorNames = new ArrayList<String>(colorSet);
        sizeNames = new ArrayList<String>(sizeSet);

        colorCount = colorNames.size();
        sizeCount = sizeNames.size();

        // 每种颜色对应的图片和商品ID
        colorImages = new String[colorCount];
        colorGoodsIds = new String[colorCount];

        // 颜色跟尺码任意组合的库存情况
        stockMatrix = new int[colorCount][sizeCount];

        // 颜色尺码按钮被选择的状态
        selectedMatrix = new int[colorCount][sizeCount];
        productIdMatrix = new String[colorCount][sizeCount];

        // A choice kept from before is reused; the detail reply sets selectedStyle to null before
        // rendering, so a newly loaded goods starts from a fresh bean.
        if (selectedStyle == null) {
            selectedStyle = new GoodsColorStyleBean();
        }

        int n = colorCount;
        for (int i = 0; i < result.size(); i++) {
            GoodsColorStyleBean bean = result.get(i);
            // 颜色在colorNames中的索引，找不到为-1
            int row = -1;
            for (int r = 0; r < colorCount; r++) {
                if (bean.getColor().equals(colorNames.get(r))) {
                    row = r;
                    break;
                }
            }
            // 尺码在sizeNames中的索引，找不到为-1
            int col = -1;
            for (int c = 0; c < sizeCount; c++) {
                if (bean.getSize().equals(sizeNames.get(c))) {
                    col = c;
                    break;
                }
            }
            // A pair seen a second time keeps the first style's product id and selection handling.
            if (row != -1 && col != -1 && stockMatrix[row][col] != 1) {
                stockMatrix[row][col] = 1;
                selectedMatrix[row][col] = 1;
                productIdMatrix[row][col] = result.get(i).getProductId();
                LogUtil.debug("kkkk", "colorAndSizeProductIds[" + row + "][" + col + "]    " + productIdMatrix[row][col]);
                // The colour index is kept so buildColorButtons can click that colour once the
                // buttons exist, and matchSelectedStyle swaps in the full style with its product
                // id.
                if ("1".equals(bean.getSelect())) {
                    // 记录被选中的颜色索引
                    selectedColorIndex = row;
                    selectedStyle.color = colorNames.get(row);
                    selectedStyle.size = sizeNames.get(col);
                    LogUtil.debug("aaaaaaa", matchSelectedStyle() + "...checkColorStyle" + selectedStyle.color + "///" + selectedStyle.size);
                }
                // The "single" check adds one more pending stock request, so the button build
                // waits for this reply as well.
                if (result.size() == 1) {
                    // 只有一个商品，并且未被选中
                    if ("0".equals(result.get(0).select)) {
                        loadStockForCheck("single");
                    }
                }
            }
            // 将颜色所对应的图片保存起来
            for (int j = 0; j < n; j++) {
                if (colorNames.get(j).equals(bean.getColor())) {
                    colorImages[j] = bean.getColorImage();
                    colorGoodsIds[j] = bean.getGoodsId();
                    break;
                }
            }
        }


        // Joins the matched choices as "productId-buyCount" entries separated by commas, for
        // example "p1-1,p2-1"; with no choice the string is empty and the check is still sent.
        StringBuffer productIds = new StringBuffer();
        for (int i = 0; i < selectedStyles.size(); i++) {
            if (i == selectedStyles.size() - 1) {
                productIds.append(selectedStyles.get(i).getProductId() + "-" + buyCount);
            } else {
                productIds.append(selectedStyles.get(i).getProductId() + "-" + buyCount + ",");
            }
        }

        // 获取选中商品的库存情况
        loadStockForCheck(productIds.toString());
    }

    /**
     * Also shows the top-left logo when its URL is non-blank and hides it otherwise. The page is
     * an HTML shell with an optional grey business-units line, a package list heading, and the
     * server's package list HTML inserted as it is.
     */
    private void showPackList(GoodsInfoBean goodsInfo) {
        if(goodsInfo!=null) {
            if(goodsInfo.getLeftUpLogo() != null && !goodsInfo.getLeftUpLogo().trim().isEmpty()) {
                leftUpImage.setVisibility(View.VISIBLE);
                ImageDisplayUtil.display(leftUpImage,goodsInfo.getLeftUpLogo(),com.selvivik.R.color.transparent);
            } else {
                leftUpImage.setVisibility(View.GONE);
            }
            String model = "";
            if (!TextUtils.isEmpty(goodsInfo.businessUnits)) {
                model += "<html><body><font size=2 color=#666666>" + goodsInfo.businessUnits + "</font><br>";
            } else {
                model += "<html><body>";
            }
            model += "<font size=5><b>包装清单<b></font><hr>";
            String packList = goodsInfo.getPackList();
            if (!TextUtils.isEmpty(packList)) {
                model += packList;
            }
            model += "</body></html>";

            if (packageWebView instanceof WebView) {
                WebviewInstrumentation.loadDataWithBaseURL(packageWebView, null, model, "text/html", "utf-8", null);
            } else {
                packageWebView.loadDataWithBaseURL(null, model, "text/html", "utf-8", null);
            }

        }

    }

    /**
     * 展示商品的规格参数
     */
    private void showSpecs(GoodsInfoBean goodsInfo){
        // Same HTML shell as the package list, with a spec heading and the server's spec HTML
        // inserted as it is.
        if (goodsInfo != null) {
            String model = "";
            model += "<html><body>";
            model += "<font size=5><b>规格参数<b></font><hr>";
            String spec = goodsInfo.getSpec();
            if (!TextUtils.isEmpty(spec)) {
                model += spec;
            }
            model += "</body></html>";
            if (paramsWebView instanceof WebView) {
                WebviewInstrumentation.loadDataWithBaseURL(paramsWebView, null, model, "text/html", "utf-8", null);
            } else {
                paramsWebView.loadDataWithBaseURL(null, model, "text/html", "utf-8", null);
            }
        }
    }

    /**
     * 设置WebView 去加载图文详情的数据
     */
    private void showDescImages(GoodsInfoBean info) {

        // Below API 11 each picture gets a fixed pixel width: the view's width when it is laid out
        // and narrower than the device width, otherwise the device width, so an unmeasured view
        // with width 0 uses the device width. From API 11 on, pictures use width 100%. Needs
        // getGoodsDescPics non-null, since the loop calls size on it.
        if (info != null) {
            // 适配屏幕大小
            int wd = 0;
            if ((Build.VERSION.SDK_INT < 11)) {
                int width = imgWebView.getWidth();
                if (width <= 0 || width >= Huimai365Application.mobileInfo.width) {
                    wd = Huimai365Application.mobileInfo.width;
                } else {
                    wd = width;
                }
            }
            String model = "";
            model += "<html><body>";
            for (int i = 0; i < info.getGoodsDescPics().size(); i++) {
                if ((Build.VERSION.SDK_INT < 11)) {
                    model += "<img width=\"" + wd + "\"" + " src=\"" + info.getGoodsDescPics().get(i) + "\" /><br />";
                } else {
                    model += "<img width=\"100%\" src=\"" + info.getGoodsDescPics().get(i) + "\" /><br />";
                }
                LogUtil.info("data", model);
            }
            model += "</body></html>";
            if (imgWebView instanceof WebView) {
                WebviewInstrumentation.loadData(imgWebView, model, "text/html; charset=UTF-8", null);
            } else {
                imgWebView.loadData(model, "text/html; charset=UTF-8", null);
            }
        }
    }

    /**
     * 根据选择的商品明细的TAB显示对应的内容
     */
    private void switchDetailTab(int page) {

        // Keeps the inline and floating tab rows in step: the chosen tab in both rows gets the
        // orange underline and colour and is made unclickable, so tapping the active tab does
        // nothing, while the other two are reset and clickable, and only the matching WebView
        // stays visible. Page 0 shows pictures, 1 specs, 2 the package list; any other value
        // changes nothing.
        switch (page) {
            case 0:
                // 显示商品图文详情
                imgWebView.setVisibility(View.VISIBLE);
                infoTabButton.setBackgroundResource(com.selvivik.R.drawable.bg_bar_bottom_orange);
                infoTabButton.setTextColor(getResources().getColor(com.selvivik.R.color._fd5800));
                parametersTabButton.setBackgroundDrawable(null);
                parametersTabButton.setTextColor(getResources().getColor(com.selvivik.R.color._444444));
                packageTabButton.setBackgroundDrawable(null);
                packageTabButton.setTextColor(getResources().getColor(com.selvivik.R.color._444444));
                infoTabButton.setClickable(false);
                parametersTabButton.setClickable(true);
                packageTabButton.setClickable(true);

                infoFlyTab.setBackgroundResource(com.selvivik.R.drawable.bg_bar_bottom_orange);
                infoFlyTab.setTextColor(getResources().getColor(com.selvivik.R.color._fd5800));
                parametersFlyTab.setBackgroundDrawable(null);
                parametersFlyTab.setTextColor(getResources().getColor(com.selvivik.R.color._444444));
                packageFlyTab.setBackgroundDrawable(null);
                packageFlyTab.setTextColor(getResources().getColor(com.selvivik.R.color._444444));
                infoFlyTab.setClickable(false);
                parametersFlyTab.setClickable(true);
                packageFlyTab.setClickable(true);
                //其他webview不可见
                packageWebView.setVisibility(View.GONE);
                paramsWebView.setVisibility(View.GONE);

                break;
            case 1:
                // 显示商品参数信息
                paramsWebView.setVisibility(View.VISIBLE);
                parametersTabButton.setBackgroundResource(com.selvivik.R.drawable.bg_bar_bottom_orange);
                parametersTabButton.setTextColor(getResources().getColor(com.selvivik.R.color._fd5800));
                infoTabButton.setBackgroundDrawable(null);
                infoTabButton.setTextColor(getResources().getColor(com.selvivik.R.color._444444));
                packageTabButton.setBackgroundDrawable(null);
                packageTabButton.setTextColor(getResources().getColor(com.selvivik.R.color._444444));
                parametersTabButton.setClickable(false);
                infoTabButton.setClickable(true);
                packageTabButton.setClickable(true);

                parametersFlyTab.setBackgroundResource(com.selvivik.R.drawable.bg_bar_bottom_orange);
                parametersFlyTab.setTextColor(getResources().getColor(com.selvivik.R.color._fd5800));
                infoFlyTab.setBackgroundDrawable(null);
                infoFlyTab.setTextColor(getResources().getColor(com.selvivik.R.color._444444));
                packageFlyTab.setBackgroundDrawable(null);
                packageFlyTab.setTextColor(getResources().getColor(com.selvivik.R.color._444444));
                parametersFlyTab.setClickable(false);
                infoFlyTab.setClickable(true);
                packageFlyTab.setClickable(true);

                //其他webview不可见
                packageWebView.setVisibility(View.GONE);
                imgWebView.setVisibility(View.GONE);
                break;
            case 2:
                // 显示包装清单信息
                infoTabButton.setClickable(true);
                parametersTabButton.setClickable(true);
                packageTabButton.setClickable(false);
                packageWebView.setVisibility(View.VISIBLE);
                packageTabButton.setBackgroundResource(com.selvivik.R.drawable.bg_bar_bottom_orange);
                packageTabButton.setTextColor(getResources().getColor(com.selvivik.R.color._fd5800));
                parametersTabButton.setBackgroundDrawable(null);
                parametersTabButton.setTextColor(getResources().getColor(com.selvivik.R.color._444444));
                infoTabButton.setBackgroundDrawable(null);
                infoTabButton.setTextColor(getResources().getColor(com.selvivik.R.color._444444));
                packageWebView.setVisibility(View.VISIBLE);

                infoFlyTab.setClickable(true);
                parametersFlyTab.setClickable(true);
                packageFlyTab.setClickable(false);

                packageFlyTab.setBackgroundResource(com.selvivik.R.drawable.bg_bar_bottom_orange);
                packageFlyTab.setTextColor(getResources().getColor(com.selvivik.R.color._fd5800));
                parametersFlyTab.setBackgroundDrawable(null);
                parametersFlyTab.setTextColor(getResources().getColor(com.selvivik.R.color._444444));
                infoFlyTab.setBackgroundDrawable(null);
                infoFlyTab.setTextColor(getResources().getColor(com.selvivik.R.color._444444));
                //其他webview不可见
                imgWebView.setVisibility(View.GONE);
                paramsWebView.setVisibility(View.GONE);
                break;
            default:
                break;
        }


    }


    /**
     * 进行是否有库存查询
     */
    void loadStockInfo(boolean showLoadDialog) {
        // 查询期间禁用加入购物车按钮
        if (addToCartButton.isEnabled()) {
            setAddEnabled(false);
        }
        // With the dialog shown, the loading call to updateInventory returns at once and changes
        // nothing.
        if (showLoadDialog) {
            loadingDialog.setMessage("正在获取库存...");
            loadingDialog.show();

            // 更新正在加载的标志
            updateInventory(null, true);
        }
        // Asks for stock of the current choice only, as "productId-buyCount" plus the delivery
        // region ids; the reply comes under the plain get_stock tag rather than the "forcheck"
        // tag, so onEventMainThread can tell a purchase check from the initial matrix checks.
        // Needs selectedStyle non-null.
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("prod_ids", selectedStyle.productId + "-" + buyCount);
        params.put("province_id", deliverRegion.getProvinceId()); // 省id
        params.put("city_id", deliverRegion.getCityId()); // 城市id
        params.put("county_id", deliverRegion.getDistrictId()); // 区域id
        GoodsRequest request = new GoodsRequest();
        request.getProductStockInfo(params, addRequestTag("tag_product_detail_page_get_stock" + this));
    }

    /**
     * Copies the choice and current prices into summaryInfo, then into a cart entity. While a
     * countdown runs (remaindTime > 0) the discount price is both the promote and the shown price;
     * otherwise promote is "0" and the shop price is shown. Prices are stored as whole numbers
     * through BigDecimal.intValue, which truncates, so "99.90" becomes 99.
     */
    private void addToCart(boolean showAdd) {
        recordEvent("detail_success_add_shop_cart_clicked");
        // showAdd true adds buyCount, false adds one item; the deferred add from a stock reply
        // passes false.
        int addCount = 1;
        if (showAdd) {
            addCount = buyCount;
        }
        summaryInfo.productId = selectedStyle.productId;
        summaryInfo.beginTime = goodsInfo.beginTime;
        String price;
        if (goodsInfo.remaindTime > 0) {
            summaryInfo.shopPrice = goodsInfo.price;
            summaryInfo.promotePrice = goodsInfo.discountPrice;
            price = goodsInfo.discountPrice;
        } else {
            summaryInfo.shopPrice = goodsInfo.price;
            summaryInfo.promotePrice = "0";
            price = goodsInfo.price;
        }
        PageTracker.trackEvent(context, "detail_page", "addcart", goodsInfo.goodsName, selectedStyle.productId, goodsInfo.goodSn, price);
        summaryInfo.endTime = goodsInfo.endTime;
        summaryInfo.count = addCount;
        summaryInfo.goodsId = goodsInfo.goodsId;
        summaryInfo.goodsDesc = goodsInfo.goodsDesc;
        summaryInfo.goodsName = goodsInfo.goodsName;

        // The market price comes from goodsInfo. When the goods has none, "0" is stored.
        if (!StringUtils.isBlank(goodsInfo.maketPrice)) {
            // intValue drops the fraction, so "129.5" is stored as "129".
            summaryInfo.marketPrice = new BigDecimal(goodsInfo.maketPrice).intValue() + "";
        } else {
            summaryInfo.marketPrice = "0";
        }

        summaryInfo.isMobile = goodsInfo.isMobile;
        ColorStyleInfo colorStyle = new ColorStyleInfo();
        colorStyle.color = selectedStyle.color;
        colorStyle.size = selectedStyle.size;
        summaryInfo.colorSize = colorStyle;
        // 如果缩略图没有保存起来，该处保存一份。
        if (summaryInfo.picUrl == null) {
            // Needs at least one goods picture whenever the summary has no thumbnail yet, since
            // get(0) throws on an empty list.
            summaryInfo.picUrl = goodsInfo.pics.get(0);
        }
        ShopCartDao scs = ShopCartDao.getInstance(getApplicationContext());
        ShopCartGoodsEntity goods = new ShopCartGoodsEntity();
        goods.setGoodsId(summaryInfo.goodsId);
        goods.setPicUrl(summaryInfo.picUrl);
        goods.setGoodsName(summaryInfo.goodsName);
        goods.setShopPrice(new BigDecimal(summaryInfo.shopPrice).intValue());
        goods.setPromotePrice(new BigDecimal(summaryInfo.promotePrice).intValue());
        goods.setMarketPrice(new BigDecimal(summaryInfo.marketPrice).intValue());
        if (goodsInfo.remaindTime > 0) {
            goods.setShowPrice(new BigDecimal(summaryInfo.promotePrice).intValue());
        } else {
            goods.setShowPrice(new BigDecimal(summaryInfo.shopPrice).intValue());
        }
        goods.setCount(addCount);
        goods.setChangeCount(addCount);
        goods.setProductId(summaryInfo.productId);
        goods.setSynchState(0);
        goods.setColor(summaryInfo.colorSize.color);
        goods.setSize(summaryInfo.colorSize.size);
        // ProFlag stores isMobile shifted up by one, so isMobile 0 gives 1.
        goods.setProFlag(summaryInfo.isMobile + 1);
        goods.setIsTravel(goodsInfo.isTravPro);
        goods.setIsOverseas(goodsInfo.isOversea);
        goods.setCheckedState(1);
        goods.setBuyFrom(BuyFromUtil.getBuyFrom(this));

        goods.setLastChangeTime(System.currentTimeMillis() + "");
        // An empty activity id stores 0; a non-numeric one throws NumberFormatException.
        goods.setAct_id(StringUtil.isEmpty(goodsInfo.getNyuanId()) ? 0 : Integer.valueOf(goodsInfo.getNyuanId()).intValue());

        // An existing row is merged: counts are summed, and changeCount restarts at the added
        // amount when a sync record exists, otherwise it accumulates. The sync state is 1 only
        // while querySyncRecord runs and 0 when the row is written. Example: existing count 2 and
        // changeCount 2, adding 1 with no sync record gives 3 and 3; with a sync record, 3 and 1.
        ShopCartGoodsEntity existGoods = scs.queryGoods(goods);
        if (existGoods != null) {
            goods.setCount(existGoods.getCount() + addCount);
            goods.setSynchState(1);
            if (scs.querySyncRecord(goods) != null) {
                goods.setChangeCount(addCount);
            } else {
                goods.setChangeCount(existGoods.getChangeCount() + addCount);
            }
            goods.setSynchState(0);
            scs.updateGoods(goods);
        } else {
            scs.insertGoods(goods);
        }
        // 更新购物车商品数量
        cartCount += addCount;
        if (showAdd && Build.VERSION.SDK_INT > 10) {
            flyCartAnimation();

        } else {
            shoppingCartCountText.setText("" + cartCount);
            shoppingCartCountText.setVisibility(View.VISIBLE);
            ToastUtil.show(context, "成功加入购物车");
        }
    }

    /**
     * 统计商品详情页的浏览
     */
    private void recordPageStats() {
        // A serial with an underscore is tracked by the part before the first underscore plus the
        // full serial, so "A123_02" sends "A123" and "A123_02". Runs after each render and on
        // every onResume.
        if (goodsSn != null) {
            String sn = goodsSn.contains("_") ? goodsSn.split("_")[0] : goodsSn;
            PageTracker.trackPageView(context, "detail_page", "detail_page", goodsNameCache, sn, goodsSn, BuyFromUtil.getPageSource(this));
        }
    }

    /**
     * 把当前商品保存到浏览记录
     */
    private void saveGoodsSummary() {
        // Builds a browse history entry with the current price, the discount price during a
        // countdown, adds it to the application's shared list and saves that list. Runs after each
        // detail reply and again in onDestroy.
        if (goodsInfo != null) {
            GoodsSummaryInfo info = new GoodsSummaryInfo();
            info.beginTime = goodsInfo.beginTime;
            if (goodsInfo.remaindTime > 0) {
                info.price = goodsInfo.discountPrice;
            } else {
                info.price = goodsInfo.price;
            }
            info.endTime = goodsInfo.endTime;
            info.goodsId = goodsInfo.goodsId;
            info.goodsDesc = goodsInfo.goodsDesc;
            info.goodsName = goodsInfo.goodsName;
            info.marketPrice = goodsInfo.maketPrice;
            info.isOverSea = goodsInfo.isOversea;
            if (info.picUrl == null && goodsInfo != null && goodsInfo.pics != null && !goodsInfo.pics.isEmpty()) {
                info.picUrl = goodsInfo.pics.get(0);
            }
            BrowseHistoryUtil.add(info, Huimai365Application.goodsSummaries);
            BrowseHistoryUtil.save(this, Huimai365Application.goodsSummaries);
        }
    }

    /**
     * Rereads the total from the cart table; zero or below hides the badge but keeps its space,
     * since it is set INVISIBLE rather than GONE.
     */
    private void refreshCartBadge() {
        // 初始化购物车数量
        cartCount = ShopCartDao.getInstance(getApplicationContext()).getTotalCount();
        if (cartCount <= 0) {
            shoppingCartCountText.setVisibility(View.INVISIBLE);
        } else {
            shoppingCartCountText.setText("" + cartCount);
            shoppingCartCountText.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Refreshing in onStart updates the badge whenever the screen comes back, for example after
     * the cart screen.
     */
    @Override
    protected void onStart() {
        super.onStart();
        refreshCartBadge();
    }


    @Override
    public void onClick(View v) {
        // Every click is bracketed by the trace engine's enter and exit calls; a branch that
        // returns early must call onClickEventExit first, as the share branch does.
        NBSEventTraceEngine.onClickEventEnter(v, this);
        HashMap<String, String> params = new HashMap<String, String>();
        switch (v.getId()) {
            case com.selvivik.R.id.iv_product_detail_return:
                finish();
                break;
            case com.selvivik.R.id.iv_product_detail_attention:
                toggleAttention();
                break;
            case com.selvivik.R.id.iv_product_detail_play:
                // Playback needs API 11 or above, the same rule that decides whether the play
                // button is shown.
                if (Build.VERSION.SDK_INT > 10) {
                    checkNetworkAndPlay();
                }
                break;
            case com.selvivik.R.id.tv_shuifei:
                startRegionTask();
                break;
            case com.selvivik.R.id.ll_nyuan_content:
                // The tag holds the bean stored by showGoodsInfo, which sets it only when the bean
                // has an activity description, the same condition that makes this layout visible.
                GoodsInfoBean goodInfo = (GoodsInfoBean) nyuanLayout.getTag();
                Intent intent = new Intent(this, FillOrderGoodsActivity.class);
                intent.putExtra("fill_order_active_id", goodInfo.getNyuanId());
                startActivity(intent);
                break;
            case com.selvivik.R.id.iv_size_image:
            case com.selvivik.R.id.tv_size_look_detail:
                // 查看尺码详情
                Intent intent1 = new Intent(this, ProductDetailSizeActivity.class);
                intent1.putExtra("clothSizeFormat", goodsInfo.clothSizeFormat);
                startActivity(intent1);
                break;
            // 弹出选择收货地址
            case com.selvivik.R.id.ll_product_detail_select_address:
                recordEvent("detail_to_select_address");
                Intent intent2 = new Intent(this, ChooseDeliverActivity.class);
                // The picker starts from the current region and returns under
                // addressRequestCodeValue, which onActivityResult handles.
                intent2.putExtra("deliver_address", deliverRegion);
                startActivityForResult(intent2, addressRequestCodeValue);
                break;
            // 进入详细的评论页面
            case com.selvivik.R.id.ll_product_detail_comment:

                // Taps on the comment row do nothing for a goods without comments.
                if (goodsInfo.commentCount > 0) {
                    Intent intent3 = new Intent(this, CommentListActivity.class);
                    intent3.putExtra("goodsId", goodsId);
                    intent3.putExtra("commentCount", goodsInfo.commentCount);
                    startActivity(intent3);
                }
                break;
            // tab 图文详情
            case com.selvivik.R.id.btn_product_detail_info:
            case com.selvivik.R.id.fly_btn_product_detail_info:
                switchDetailTab(0);
                // The picture and spec tabs also scroll to the tab bar after 100 ms; the package
                // tab only switches.
                scrollToDetailTab();
                break;
            // tab 规格参数
            case com.selvivik.R.id.btn_product_detail_parameters:
            case com.selvivik.R.id.fly_btn_product_detail_parameters:
                switchDetailTab(1);
                scrollToDetailTab();
                break;
            // tab 包装清单
            case com.selvivik.R.id.btn_product_detail_package:
            case com.selvivik.R.id.fly_btn_product_detail_package:
                switchDetailTab(2);
                break;

            case com.selvivik.R.id.product_details_to_top:
                secondScrollView.smoothScrollTo(0, 0);
                break;
            // 如果点击分享布局，则弹出分享界面
            case com.selvivik.R.id.ll_share_id:
                // Sharing waits for a loaded detail; both analytics services record the tap before
                // the share window opens.
                if (goodsInfo != null) {
                    // 友盟统计标记
                    params.clear();
                    params.put("product_id", goodsInfo.goodsId);
                    params.put("product_name", goodsInfo.goodsName);
                    params.put("product_price", goodsInfo.price);

                    MobclickAgent.onEvent(this, "product_detail_page_share_button_clicked", params);
                    // 百度统计标志
                    StatService.onEvent(this.getApplicationContext(), "product_detail_page_share_button_clicked", "用户点击了商品详情的分享按钮，productID: " + goodsInfo.goodsId);
                    ShareEntity shareEntity = new ShareEntity();
                    if (goodsInfo.getShareContent() != null) {
                        shareEntity.setShareContentEntity(goodsInfo.getShareContent());

                    }
                    shareEntity.setShareText(goodsInfo.getGoodsName());
                    shareEntity.setShareImgUrl(goodsInfo.getMainPic());
                    shareEntity.setShareUrl(goodsInfo.getShareUrl());
                    showShareWindow(v, shareEntity);
                } else {
                    NBSEventTraceEngine.onClickEventExit();
                    return;
                }
                break;
            // 进入购物车页面
            case com.selvivik.R.id.ll_product_detail_shopping_cart:
                recordEvent("detail_to_shop_cart_clicked");
                Intent shopIntent = new Intent(this, ShoppingCartActivity.class);
                shopIntent.putExtra("deliver_address", deliverRegion);
                startActivity(shopIntent);
                break;
            // 加入购物车
            case com.selvivik.R.id.tv_product_detail_add_shoppingcart:
                if (goodsInfo != null) {
                    // Always passes true, so buyCount is used and the fly animation runs on API 11
                    // and above.
                    addToCartAction(true);
                }
                break;
            case com.selvivik.R.id.product_details_no_net_work_view:
                // Retry from the no-network view goes through the same detail request as the first
                // load.
                loadGoodsDetail();
                break;
            case com.selvivik.R.id.tv_cancel:
                //取消
                dismissAlert();
                break;
            case com.selvivik.R.id.tv_confirm:
                //确定
                dismissAlert();
                openPlayer();
                break;
            default:
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    /**
     * The goods id is passed to the player only when isCurrent is 2; otherwise the player starts
     * without one.
     */
    public void openPlayer() {
        if (goodsInfo != null) {
            Intent intent = new Intent();
            intent.setClass(this, BPlayerActivity.class);

            if ((goodsInfo.getIsCurrent() == 2)) {
                intent.putExtra("goodsId", goodsInfo.getGoodsId());
            }

            startActivity(intent);
        }
    }

    /**
     * Skipped once the activity is finishing. Offline it only shows the no-network view, whose
     * click comes back here; online it shows the loading dialog, disables adding until the reply,
     * and sends goodsId, the NORMAL goods type and, when known, the user id.
     */
    final void loadGoodsDetail() {
        LogUtil.debug("colorGoodsIds???", goodsId + "?????");
        if (isFinishing()) {
            return;
        }

        if (!NetworkUtil.isConnected(this)) {
            noNetworkView.setVisibility(View.VISIBLE);
        } else {
            noNetworkView.setVisibility(View.GONE);
            if (loadingDialog == null) {
                loadingDialog = new LoadingDialog(this);
            }
            loadingDialog.setMessage("加载中...");
            loadingDialog.show();
            // 加载期间禁用加入购物车按钮
            setAddEnabled(false);

            HashMap<String, String> params = new HashMap<String, String>();
            params.put("goodsId", goodsId);
            params.put("type", "" + GoodsType.NORMAL.getType());
            if (Huimai365Application.currentUser != null && Huimai365Application.currentUser.userId != null) {
                params.put("userId", Huimai365Application.currentUser.userId);
            }
            GoodsRequest request = new GoodsRequest();
            request.getGoodsDetail(params, addRequestTag("tag_product_detail_page_good_detail" + this));

        }
    }

    /**
     * A logged-in user with a user name toggles the favourite according to isCollection. Otherwise
     * loginReturnFlag is set to 1 and the login screen opens; on return onResume clears the flag
     * and, if the user is now logged in and the goods is loaded, posts LoginReturnRunnable after
     * 200 ms.
     */
    public void toggleAttention() {

        if (Huimai365Application.loggedIn && (Huimai365Application.currentUser != null && Huimai365Application.currentUser.userName != null)) {
            if (goodsInfo != null) {
                if (goodsInfo.isCollection) {
                    cancelFavorite(goodsInfo.getGoodsId());
                } else {
                    HashMap<String, String> params = new HashMap<String, String>();
                    if (goodsInfo != null) {
                        params.put("product_id", goodsInfo.goodsId);
                        params.put("product_name", goodsInfo.goodsName);
                        params.put("product_price", goodsInfo.price);
                        MobclickAgent.onEvent(ProductDetailActivity.this, "BTN_ATTENTION_IN_PRODUCT_DETAIL_PAGE_CLICKED", params);
                        StatService.onEvent(this.getApplicationContext(), "BTN_ATTENTION_IN_PRODUCT_DETAIL_PAGE_CLICKED", "用户收藏了: " + goodsInfo.goodsName);
                    }
                    addFavorite(goodsInfo.getGoodsId());
                }
            } else {
                ToastUtil.show(context, "未获取到该商品请稍后");
            }
        } else {
            // 标记从登录页面返回
            Huimai365Application.loginReturnFlag = 1;
            Intent intent = new Intent();
            intent.setClass(this, UserLoginActivity.class);
            intent.putExtra("fromActivity", ProductDetailActivity.class.getName());
            startActivity(intent);
        }
    }

    /**
     * 查询商品的库存信息
     *
     * @param productIds 商品ID和数量的组合，"single"表示当前选择的商品
     */
    private void loadStockForCheck(String productIds) {
        // The counter goes up before each check is sent and every forcheck reply brings it down,
        // success or failure, so the buttons are rebuilt once all checks sent so far have replied.
        // "single" means the current choice's product id with buyCount.
        pendingStockRequests++;
        HashMap<String, String> params = new HashMap<String, String>();
        if ("single".equals(productIds)) {
            params.put("prod_ids", selectedStyle.productId + "-" + buyCount);
        } else {
            params.put("prod_ids", productIds);
        }
        params.put("province_id", deliverRegion.getProvinceId()); // 省id
        params.put("city_id", deliverRegion.getCityId()); // 城市id
        params.put("county_id", deliverRegion.getDistrictId()); // 区域id
        LogUtil.debug("getProductStockInfoTaskForBegin", "" + selectedStyle.productId + "..." + deliverRegion.getProvinceId()
                + "..." + deliverRegion.getCityId() + "..." + deliverRegion.getDistrictId());
        GoodsRequest request = new GoodsRequest();
        request.getProductStockInfo(params, addRequestTag("tag_product_detail_page_get_stock" + this + "forcheck"));

    }


    /**
     * 标记该商品为无库存状态
     */
    public void markOutOfStock() {
        // Creates an inventory when none exists and marks it out of stock, so updateInventory
        // greys the chosen size button and disables adding.
        if (inventory == null) {
            inventory = new ProductInventoryBean();
        }
        inventory.setInStock(0);
        updateInventory(inventory, false);
    }

    /**
     * The scroll to the tab bar is delayed by 100 ms on the handler.
     */
    public void scrollToDetailTab() {

        handler.postDelayed(new ScrollToTabRunnable(this), 100L);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Called on every resume, before the login-return check.
        BuyFromUtil.setBuyFrom(this, 3, "0");

        // The flag is cleared first so a later resume does not replay the login-return action.
        if (Huimai365Application.loginReturnFlag == 1) {
            Huimai365Application.loginReturnFlag = 0;
            if (goodsInfo != null && Huimai365Application.loggedIn
                    && Huimai365Application.currentUser != null && Huimai365Application.currentUser.userName != null) {
                handler.postDelayed(new LoginReturnRunnable(this), 200L);
            }
        }
        recordPageStats();
    }

    /**
     * Clears the login flag so another instance does not act on it, saves the browse entry again,
     * and removes pending countdown messages.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        Huimai365Application.loginReturnFlag = 0;
        // 记录商品信息
        saveGoodsSummary();
        if (handler != null) {
            handler.removeMessages(ProductDetailHandler.MSG_COUNTDOWN);
        }
    }

    /**
     * Every reply, whatever its tag, first closes the loading dialog; then each block checks its
     * own tag. The tags carry this instance's toString, as built by the request methods, and the
     * forcheck tag is the plain stock tag plus "forcheck", so the two stock branches never both
     * match.
     */
    @Override
    protected void onEventMainThread(MessageBean event) {

        super.onEventMainThread(event);
        if (isFinishing()) {
            return;
        }

        // 请求返回后关闭加载框
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }

        // 评论
        if (("tag_get_commentsProductDetailActivity" + this).equals(event.getTag())) {
            List<CommentInfoBean> list = null;
            if (MessageBean.RequestStatus.REQUEST_OK.equals(event.getStatus())) {
                CommentInfoBean c = (CommentInfoBean) event.getObj();
                if (c != null) {
                    list = c.getList();
                }
            } else {
                if (!TextUtils.isEmpty(event.getErrorMsg())) {
                    showError(event.getErrorMsg());
                }
            }
            // 如果存在评论，则显示之
            if (list != null && list.size() > 0) {
                commentListLayout.setVisibility(View.VISIBLE);
                // 先清空以前的数据
                comments.clear();
                // 添加评论数据
                comments.addAll(list);
                commentAdapter = new CommentAdapter(this, comments, 2);
                commentListView.setAdapter(commentAdapter);
                commentListView.setOnItemClickListener(new CommentItemClickListener(this));
                commentAdapter.setData(new ArrayList<CommentInfoBean>(comments));
                commentAdapter.notifyDataSetChanged();
                // 测量评论条目的高度
                int height1 = 0;
                int height2 = 0;
                View listItemFirst = commentAdapter.getView(0, null, commentListView);
                listItemFirst.measure(0, 0);
                height1 = listItemFirst.getMeasuredHeight() - NetworkUtils.dip2pxExact(this, 1.0F);
                if (list.size() == 2) {
                    View listItemFirst_2 = commentAdapter.getView(1, null, commentListView);
                    listItemFirst_2.measure(0, 0);
                    height2 = listItemFirst_2.getMeasuredHeight() - NetworkUtils.dip2pxExact(this, 1.0F);
                }
                LinearLayout.LayoutParams layoutPar = (LinearLayout.LayoutParams) commentListView.getLayoutParams();
                layoutPar.height = height2 + height1;
            } else {
                commentListLayout.setVisibility(View.GONE);
            }
        }

        // 获得商品颜色尺码信息，让用户进行选择
        if (("tag_product_detail_page_good_style" + this).equals(event.getTag())) {
            // On success the size/colour block is shown and the list goes to applyColorStyles; on
            // failure any existing buttons are made clickable again and an error message is passed
            // to JsonUtil with the handler.
            if (MessageBean.RequestStatus.REQUEST_OK == event.getStatus()) {
                ArrayList<GoodsColorStyleBean> result = (ArrayList<GoodsColorStyleBean>) event.getObj();
                sizeColorLayout.setVisibility(View.VISIBLE);
                applyColorStyles(result);
            } else {
                if (colorViews != null && colorViews.size() > 0) {
                    for (View v : colorViews) {
                        v.setClickable(true);
                    }
                }
                if (sizeViews != null && sizeViews.size() > 0) {
                    for (View v : sizeViews) {
                        v.setClickable(true);
                    }
                }
                if (!TextUtils.isEmpty(event.getErrorMsg())) {
                    try {
                        JsonUtil.checkJsonCode(event, handler);
                    } catch (JSONException ignored) {

                    }
                }
            }

        }

        if (("tag_product_detail_page_good_detail" + this).equals(event.getTag())) {
            // The old choice is dropped so applyColorStyles starts from a fresh bean, and pending
            // countdown, tax tip and 321 messages are removed before the new render.
            if (MessageBean.RequestStatus.REQUEST_OK == event.getStatus()) {
                if (null != selectedStyle) {
                    LogUtil.debug("TAG_PRODUCT_DETAIL_PAGE_GOOD_DETAIL", selectedStyle.color + "...." + selectedStyle.size);
                    selectedStyle = null;
                }
                if (handler != null) {
                    handler.removeMessages(ProductDetailHandler.MSG_COUNTDOWN);
                    handler.removeMessages(ProductDetailHandler.MSG_TAX_TIP);
                    handler.removeMessages(321);
                }
                showGoodsInfo((GoodsInfoBean) event.getObj());
                // 保存到浏览记录
                saveGoodsSummary();
            } else {
                if (colorViews != null && colorViews.size() > 0) {
                    for (View v : colorViews) {
                        v.setClickable(true);
                    }
                }
                if (sizeViews != null && sizeViews.size() > 0) {
                    for (View v : sizeViews) {
                        v.setClickable(true);
                    }
                }

                if (!TextUtils.isEmpty(event.getErrorMsg())) {
                    try {
                        JsonUtil.checkJsonCode(event, handler);
                    } catch (JSONException ignored) {

                    }
                } else {
                    // A failure with no message shows error page -3.
                    showErrorPage(-3, null);
                }
            }
        }

        // 查看商品组合所对应的库存信息
        if (("tag_product_detail_page_get_stock" + this + "forcheck").equals(event.getTag())) {
            pendingStockRequests--;
            if (MessageBean.RequestStatus.REQUEST_OK == event.getStatus()) {
                List<ProductInventoryBean> inventaryBeans = (List<ProductInventoryBean>) event.getObj();
                if (inventaryBeans != null && !inventaryBeans.isEmpty()) {
                    for (int i = 0; i < inventaryBeans.size(); i++) {
                        inventory = inventaryBeans.get(i);
                        if (inventory != null && inventory.getInStock() != 1) {
                            // 遍历矩阵，标记缺货的商品
                            for (int j = 0; j < stockMatrix.length; j++) {
                                for (int k = 0; k < stockMatrix[j].length; k++) {
                                    if (stockMatrix[j][k] == 1 && productIdMatrix[j][k] != null && productIdMatrix[j][k].equals(inventory.getProdId())) {
                                        stockMatrix[j][k] = 0;
                                        LogUtil.debug("kkkk333", j + "..." + k);
                                    }
                                }
                            }

                        }
                    }
                }
            } else if (!TextUtils.isEmpty(event.getErrorMsg())) {
                try {
                    JsonUtil.checkJsonCode(event, handler);
                } catch (JSONException ignored) {

                }
            } else {
                showErrorPage(-3, null);
            }
            // When the last pending check has replied, colour and size are cleared, adding is
            // enabled, and both rows are rebuilt. Because the choice is cleared first, no button
            // is highlighted from an earlier choice; only one-entry lists set a value in the
            // builders, and the stored colour index is clicked afterwards.
            if (pendingStockRequests == 0) {
                // 重新选择的时候把颜色和尺码设置为空
                selectedStyle.color = null;
                selectedStyle.size = null;
                setAddEnabled(true);
                if (sizeNames != null && sizeCount != 0) {
                    sizeLayout.setVisibility(View.VISIBLE);
                    buildSizeButtons(sizeContentLayout, sizeNames);
                }


                if (colorNames != null && colorCount != 0) {

                    colorLayout.setVisibility(View.VISIBLE);
                    buildColorButtons(colorContentLayout, colorNames, colorImages);
                }
                if (sizeLayout.getVisibility() == View.VISIBLE || colorLayout.getVisibility() == View.VISIBLE) {
                    LinearLayout.LayoutParams pst = (LinearLayout.LayoutParams) sizeColorLayout.getLayoutParams();
                    pst.bottomMargin = DensityUtil.dip2px(context, 10.0F);
                }

            }
        }

        // 查看当前选择商品的库存
        if (("tag_product_detail_page_get_stock" + this).equals(event.getTag())) {
            // A non-empty reply renders its first inventory, clears outOfStock and, if an add was
            // waiting, adds one item. An empty or failed reply sets outOfStock and shows the goods
            // as available with a blank status, so the next add attempt triggers a fresh query.
            if (MessageBean.RequestStatus.REQUEST_OK == event.getStatus()) {
                List<ProductInventoryBean> inventaryBeans = (List<ProductInventoryBean>) event.getObj();
                if (inventaryBeans != null && !inventaryBeans.isEmpty()) {
                    inventory = inventaryBeans.get(0);
                    updateInventory(inventory, false);
                    outOfStock = false;
                    if (waitingAddToCart) {
                        waitingAddToCart = false;
                        addToCart(false);
                    }
                } else {
                    outOfStock = true;
                    updateStockState(true);
                    stockStatusText.setText("");
                }
            } else {
                outOfStock = true;
                updateStockState(true);
                stockStatusText.setText("");
                if (!TextUtils.isEmpty(event.getErrorMsg())) {
                    try {
                        JsonUtil.checkJsonCode(event, handler);
                    } catch (JSONException ignored) {

                    }
                } else {
                    showErrorPage(-3, null);
                }
            }
        }


        // 添加关注
        if (("tag_product_detail_page_add_favorite" + this).equals(event.getTag())) {

            attentionButton.setVisibility(View.VISIBLE);
            // Success is read from the reply object as a Boolean, not from the reply status.
            if ((Boolean) event.getObj()) {
                goodsInfo.setCollection(true);
                attentionButton.setImageResource(com.selvivik.R.drawable.collect_pressed);
                ToastUtil.show(context, "关注商品成功。");
            } else {
                if (!TextUtils.isEmpty(event.getErrorMsg())) {
                    showError(event.getErrorMsg());
                }
            }


        }
        // 取消关注
        if (("tag_product_detail_page_cancel_favorite" + this).equals(event.getTag())) {

            attentionButton.setVisibility(View.VISIBLE);
            if (MessageBean.RequestStatus.REQUEST_OK == event.getStatus()) {
                goodsInfo.setCollection(false);
                attentionButton.setImageResource(com.selvivik.R.drawable.collect_normal);
                ToastUtil.show(context, "成功取消商品关注。");
                // Result code 13 is set for the activity that started this screen.
                setResult(13);
            } else {
                if (!TextUtils.isEmpty(event.getErrorMsg())) {
                    showError(event.getErrorMsg());
                }
            }
        }
    }

    /**
     * A network type of "MOBILE" shows the confirmation dialog with id 10087, an empty type shows
     * a toast, and any other type opens the player directly.
     */
    private void checkNetworkAndPlay() {
        String subId = NetworkUtil.getNetworkTypeName(getApplicationContext());

        // 如果是移动网络，弹出提示框
        if ("MOBILE".equals(subId)) {
            showAlert(10087);
        } else if (TextUtils.isEmpty(subId)) {
            showToast("网络不太顺畅");
        } else {
            openPlayer();
        }
    }

    /**
     * 加入购物车时的飞入动画
     */
    private void flyCartAnimation() {

        // Start and end points are read only on the first animated add and reused afterwards. Each
        // add puts a new ball in a new overlay, placed at the start point through its margins.
        if (firstLocate) {
            initLocationView.getLocationInWindow(cartStartLocation);
            shoppingCartCountText.getLocationInWindow(cartEndLocation);
            firstLocate = false;
        }
        final ImageView ball = new ImageView(this);
        ball.setBackgroundResource(com.selvivik.R.drawable.bg_my_shopping_cart_count);
        ViewGroup viewGroup = createOverlayLayout();
        viewGroup.addView(ball);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.leftMargin = cartStartLocation[0];
        layoutParams.topMargin = cartStartLocation[1];
        ball.setLayoutParams(layoutParams);

        runFlyAnimation(ball);
    }

    /**
     * A new transparent full-size LinearLayout is added to the window's decor view on each call,
     * so the ball can move above all other content.
     */
    private ViewGroup createOverlayLayout() {
        ViewGroup contentLayout = (ViewGroup) getWindow().getDecorView();
        LinearLayout linearLayout = new LinearLayout(this);
        linearLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT));
        linearLayout.setBackgroundResource(android.R.color.transparent);
        contentLayout.addView(linearLayout);
        return linearLayout;
    }

    /**
     * 由三个点确定二次函数，并计算x处的值
     */
    private static float getValue(float[][] p, float x) {
        // Fits y = A*x*x + B*x + C through three points and evaluates it at x; the three x values
        // must differ. With runFlyAnimation's points (d,0), (0,0) and (d/2,d/2) this gives A =
        // -2/d, B = 2 and C = 0, a curve peaking at d/2. Example d = 400: x = 100 gives -0.005 *
        // 10000 + 200 = 150.
        float x1 = p[0][0];
        float y1 = p[0][1];
        float x2 = p[1][0];
        float y2 = p[1][1];
        float x3 = p[2][0];
        float y3 = p[2][1];

        float A = ((x1 - x2) * (y3) + (-x1 + x3) * y2 + (x2 - x3) * (y1)) / ((x3 * x3) * (x1 - x2) + (x1 * x1) * (x2 - x3) + (x2 * x2) * (x3 - x1));
        float B = (y1 - y2) / (x1 - x2) - (x1 + x2) * A;
        float C = y1 - A * x1 * x1 - B * x1;
        return C + A * x * x + B * x;
    }

    /**
     * d is the horizontal pixel distance between start and end; there is one keyframe per pixel,
     * keyframe i sitting at fraction (i+1)/d. X moves left by one pixel per step to -d, and Y is
     * the negated parabola, rising to d/2 above the start and back to 0. Example d = 400: at
     * fraction 0.5 the ball is at x -200 and y -200. The animation runs for 500 ms with a linear
     * interpolator.
     */
    private void runFlyAnimation(View view) {
        int eachDistance = Math.abs(cartEndLocation[0] - cartStartLocation[0]);
        float[][] p = new float[][]{{eachDistance, 0}, {0, 0},
                {eachDistance / 2, eachDistance / 2}};
        // 每个像素一个关键帧
        Keyframe[] keyframesX = new Keyframe[eachDistance];
        float startY = 1.0f / eachDistance;
        for (int i = 0; i < eachDistance; i++) {
            keyframesX[i] = Keyframe.ofFloat(startY, -(i + 1));
            startY += 1.0f / eachDistance;
        }
        PropertyValuesHolder holderX = PropertyValuesHolder.ofKeyframe(
                "translationX", keyframesX);

        Keyframe[] keyframesY = new Keyframe[eachDistance];
        startY = 1.0f / eachDistance;
        for (int i = 0; i < eachDistance; i++) {
            // y坐标按抛物线计算
            keyframesY[i] = Keyframe.ofFloat(startY,
                    -getValue(p, i + 1));
            startY += 1.0f / eachDistance;
        }
        PropertyValuesHolder holderY = PropertyValuesHolder.ofKeyframe(
                "translationY", keyframesY);

        ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(view,
                holderY, holderX).setDuration(500L);
        animator.setInterpolator(new LinearInterpolator());
        animator.addListener(new FlyAnimationListener(this, view));
        animator.start();
    }


    /**
     * Lays size buttons in rows that wrap by screen width. Each button is measured with its text
     * and widened by 15dp, its grey overlay takes the same width and the 30dp height, and each
     * button costs its width plus a 10dp left margin from the row budget. When the budget reaches
     * zero or below, the button just added is removed and a fresh copy becomes the first button of
     * a new row 5dp lower. Example: a 1080px screen at density 3 with 150px buttons costs 180
     * each, so the sixth brings the budget to 0 and wraps.
     */
    private <T extends String> void buildSizeButtons(LinearLayout container, List<T> texts) {
        if (container.getChildCount() != 0) {
            container.removeAllViews();
        }
        sizeViews = new ArrayList<View>();
        LinearLayout linearLayout = null;
        int width = (int) screenWidth;
        LogUtil.info("setUpSizeContent", "getWidth():" + screenWidth);
        // 需要添加一个Linear布局。
        linearLayout = new LinearLayout(this);
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        linearLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        container.addView(linearLayout);
        // 遍历每一个元素
        for (int i = 0; texts != null && i < texts.size(); i++) {
            View v = View.inflate(this, com.selvivik.R.layout.size_btn, null);
            LinearLayout.LayoutParams btnParams=new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,DensityUtil.dip2px(getApplicationContext(), 30.0F));
            btnParams.gravity=Gravity.CENTER_VERTICAL;
            final int margin = DensityUtil.dip2px(getApplicationContext(), 10.0F);
            btnParams.leftMargin = margin;
            v.setLayoutParams(btnParams);
            linearLayout.addView(v);
            sizeViews.add(v);
            // A single size is chosen automatically; if it is "共同", sharedSize is set and the
            // whole size row is hidden.
            if (texts.size() == 1) {
                if (selectedStyle == null) {
                    selectedStyle = new GoodsColorStyleBean();
                }
                selectedStyle.size = texts.get(i);
                if (texts.get(i).equals("共同")) {
                    sharedSize = true;
                    sizeLayout.setVisibility(View.GONE);
                }
            }
            // 每个size添加一个点击事件
            v.setOnClickListener(createSizeClickListener(texts, sizeViews, i));

            // 设置text
            TextView tv = (TextView) v.findViewById(com.selvivik.R.id.tv_color_size_name);
            tv.setText(texts.get(i));
            v.measure(viewMeasureWidth, View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            ViewGroup.LayoutParams sizeComparePo_2 = v.getLayoutParams();
            sizeComparePo_2.width = v.getMeasuredWidth() + DensityUtil.dip2px(getApplicationContext(), 15.0F);
            // height_2 holds the final button width, used for both the button and its grey
            // overlay.
            final int height_2 = sizeComparePo_2.width;
            LogUtil.info("buildAddTextViewSize", "btnSizeContainer buildAddTextView:" + height_2);
            ImageView iv = (ImageView) v.findViewById(com.selvivik.R.id.iv_size_huidu);
            ViewGroup.LayoutParams huiParms = iv.getLayoutParams();
            huiParms.height = btnParams.height;
            huiParms.width = height_2;
            iv.setLayoutParams(huiParms);
            ViewGroup.LayoutParams btnLayoutParams = v.getLayoutParams();
            btnLayoutParams.width = height_2;
            v.setLayoutParams(btnLayoutParams);
            width -= height_2 + margin;
            if (width <= 0) {
                // 当前行放不下，换到新的一行
                linearLayout.removeView(v);
                sizeViews.remove(v);
                width = (int) screenWidth;
                linearLayout = new LinearLayout(this);
                linearLayout.setOrientation(LinearLayout.HORIZONTAL);
                LinearLayout.LayoutParams llparams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                llparams.topMargin = DensityUtil.dip2px(getApplicationContext(), 5.0F);
                linearLayout.setLayoutParams(llparams);
                container.addView(linearLayout);
                v = View.inflate(this, com.selvivik.R.layout.size_btn, null);
                v.setLayoutParams(btnParams);
                // The copy gets a listener with the same index and takes the removed view's place
                // at the end of sizeViews, so list positions still match sizeNames.
                v.setOnClickListener(createSizeClickListener(texts, sizeViews, i));

                TextView tv_2 = (TextView) v.findViewById(com.selvivik.R.id.tv_color_size_name);
                tv_2.setText(texts.get(i));
                ImageView iv_2 = (ImageView) v.findViewById(com.selvivik.R.id.iv_size_huidu);
                iv_2.setLayoutParams(huiParms);
                v.setLayoutParams(btnLayoutParams);

                linearLayout.addView(v);
                sizeViews.add(v);

                width -= height_2 + margin;
            }
            // The reference test means the highlight only applies when building from the sizeNames
            // list itself.
            if ((selectedStyle != null) && texts == sizeNames && selectedStyle.size != null && selectedStyle.size.equals(texts.get(i))) {
                // 如果用户曾经选择过就设置该按钮为选中状态
                v.setBackgroundResource(com.selvivik.R.drawable.border_d90505_slide_00000000_stroke_1dp_corners_2dp);
                v.findViewById(com.selvivik.R.id.iv_triangle).setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * The listener receives sizeViews itself, the same list the builder keeps filling, so it sees
     * every button built after it as well.
     */
    private <T extends String> View.OnClickListener createSizeClickListener(
            List<T> visibleLists,
            List<View> contentList,
            int pos) {
        return new SizeClickListener(ProductDetailActivity.this, contentList, visibleLists, pos);
    }

    /**
     * 构建颜色按钮
     *
     * @param container
     * @param texts
     * @param colorImages
     */
    private <T extends String> void buildColorButtons(LinearLayout container, List<T> texts, String[] colorImages) {
        // Colour buttons are fixed squares of a sixth of the screen width with a left margin of a
        // thirty-sixth; on a 1080px screen that is 180 plus 30, so five fit (30 px left) and the
        // sixth wraps. Each button loads colorImages at the same index, so that array must follow
        // the order of texts.
        if (container.getChildCount() != 0) {
            container.removeAllViews();
        }
        colorViews = new ArrayList<View>();
        LinearLayout linearLayout = null;
        int width = (int) screenWidth;
        LogUtil.info("setUpColorContent", "getWidth():" + screenWidth);
        // 需要添加一个Linear布局。
        linearLayout = new LinearLayout(this);
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        linearLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        container.addView(linearLayout);

        final int btnWidth = (int) (screenWidth / 6.0);
        final int marginLeft = (int) (screenWidth / 36.0);
        LinearLayout.LayoutParams btnParams = new LinearLayout.LayoutParams(btnWidth, btnWidth);
        btnParams.gravity = Gravity.CENTER_VERTICAL;
        btnParams.leftMargin = marginLeft;
        for (int i = 0; texts != null && i < texts.size(); i++) {
            View v = View.inflate(this, com.selvivik.R.layout.color_btn, null);
            v.setLayoutParams(btnParams);

            linearLayout.addView(v);
            colorViews.add(v);
            // A single colour is chosen automatically.
            if (texts.size() == 1) {
                if (selectedStyle == null) {
                    selectedStyle = new GoodsColorStyleBean();
                }
                selectedStyle.color = texts.get(i);
            }

            v.setOnClickListener(createColorClickListener(texts, colorViews, i));


            ImageView iv = (ImageView) v.findViewById(com.selvivik.R.id.iv_color);
            ImageDisplayUtil.display(iv, colorImages[i], com.selvivik.R.drawable.product_bg);

            LogUtil.info("buildAddTextViewColor", "btnWidth" + btnWidth + "...marginLeft" + marginLeft);
            width -= btnWidth + marginLeft;
            LogUtil.debug("widthCanUse", "widthCanUse" + width + "...");
            if (width <= 0) {
                // 当前行放不下，换到新的一行
                linearLayout.removeView(v);
                colorViews.remove(v);
                width = (int) screenWidth;
                linearLayout = new LinearLayout(this);
                linearLayout.setOrientation(LinearLayout.HORIZONTAL);
                LinearLayout.LayoutParams llparams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                llparams.topMargin = DensityUtil.dip2px(getApplicationContext(), 5.0F);
                linearLayout.setLayoutParams(llparams);
                container.addView(linearLayout);
                v = View.inflate(this, com.selvivik.R.layout.color_btn, null);
                v.setLayoutParams(btnParams);
                v.setOnClickListener(createColorClickListener(texts, colorViews, i));

                iv = (ImageView) v.findViewById(com.selvivik.R.id.iv_color);
                ImageDisplayUtil.display(iv, colorImages[i], com.selvivik.R.drawable.product_bg);
                linearLayout.addView(v);
                colorViews.add(v);
                width -= (btnWidth + marginLeft);
            }
            // 如果用户曾经选择过就设置该按钮为选中状态
            if ((selectedStyle != null) && (texts == colorNames) && selectedStyle.color != null && selectedStyle.color.equals(texts.get(i))) {
                v.setBackgroundResource(com.selvivik.R.drawable.border_d90505_slide_00000000_stroke_1dp_corners_2dp);
                TextView tv = (TextView) v.findViewById(com.selvivik.R.id.tv_color_size_name);
                tv.setVisibility(View.VISIBLE);
                tv.setText(texts.get(i));
                v.findViewById(com.selvivik.R.id.iv_triangle).setVisibility(View.VISIBLE);
            }
        }
        // Clicking the stored colour index replays the server's preselected colour through its
        // listener; colorViews holds every colour in colorNames order across all rows, so the
        // index matches.
        if (colorViews.size() > 0 && selectedColorIndex >= 0) {
            // 默认点击选中的颜色
            colorViews.get(selectedColorIndex).performClick();
        }
    }

    /**
     * 颜色按钮的点击事件
     *
     * @param visibleLists
     * @param contentList
     * @param pos
     * @return
     */
    private <T extends String> View.OnClickListener createColorClickListener(
            List<T> visibleLists,
            List<View> contentList,
            int pos) {
        // Like the size listener, it receives colorViews itself, the list that buildColorButtons
        // keeps filling.
        return new ColorClickListener(ProductDetailActivity.this, contentList, visibleLists, pos);
    }

    /**
     * Detaches the second scroll view's listener; enableScrollListener attaches a new one built
     * around this activity.
     */
    final void disableScrollListener() {
        secondScrollView.setOnScrollChangedListener(null);
    }

    /**
     * 延迟重置scroll的位置
     */
    private void scheduleScrollReset() {
        // The reset runs 100 ms later on the handler, not during the current call.
        handler.postDelayed(new ScrollResetRunnable(this), 100L);


    }

    /**
     * A new listener object is created on each call.
     */
    final void enableScrollListener() {
        secondScrollView.setOnScrollChangedListener(new SecondScrollListener(this));

    }
}
