/*
 * Shows a product detail page whose goods id, two price strings, activity id and optional title
 * come from the launching intent. On start, a background task resolves a default delivery region,
 * and then the goods detail and the goods style list are requested. Their replies, along with
 * stock and favorite replies, come back through onEventMainThread, where the request tag picks the
 * block that fills the views. The detail fills the name, gallery, prices and three HTML tabs; the
 * style list becomes wrapping rows of color and size buttons, and a full pick is matched against
 * that list. Buying checks the selection, a cap of six items and login, then opens the pay page
 * with an entity built from the chosen style and the two intent prices. Content sits on two pages
 * of a view flipper that pull gestures switch between, with a floating copy of the tab bar kept in
 * step with the inline one.
 */
package com.selvivik.goods.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.baidu.mobstat.StatService;
import com.selvivik.R;
import com.selvivik.bean.GoodsInfo;
import com.selvivik.bean.GoodsSummaryInfo;
import com.selvivik.bean.RegionEntity;
import com.selvivik.bean.annotation.PageDesc;
import com.selvivik.compere.bean.GoodsColorStyleBean;
import com.selvivik.compere.bean.GoodsInfoBean;
import com.selvivik.compere.bean.MessageBean;
import com.selvivik.compere.bean.ProductInventoryBean;
import com.selvivik.compere.bean.ShareEntity;
import com.selvivik.compere.request.AttentionRequest;
import com.selvivik.compere.request.GoodsRequest;
import com.selvivik.compere.utils.JsonUtil;
import com.selvivik.util.AddressProvider.RegionSelection;
import com.selvivik.util.AddressStore;
import com.selvivik.util.AppConstants;
import com.selvivik.util.AsyncLoadTask;
import com.selvivik.util.BuyFromUtil;
import com.selvivik.util.DensityUtil;
import com.selvivik.util.FavoriteManager;
import com.selvivik.util.LogUtil;
import com.selvivik.util.NetworkUtil;
import com.selvivik.util.PrefsUtil;
import com.selvivik.util.RegionDao;
import com.selvivik.util.ScreenUtil;
import com.selvivik.util.StringUtils;
import com.selvivik.util.ToastUtil;
import com.selvivik.goods.adapter.GalleryAdapter;
import com.selvivik.goods.share.BaseShareActivity;
import com.selvivik.launch.application.Huimai365Application;
import com.selvivik.stats.PageTracker;
import com.selvivik.order.activity.SeckillPayActivity;
import com.selvivik.order.bean.GoodsType;
import com.selvivik.compere.bean.ShopCartGoodsEntity;
import com.selvivik.player.BPlayerActivity;
import com.selvivik.usercenter.activity.UserLoginActivity;
import com.selvivik.widget.AdvGallery;
import com.selvivik.widget.CenterLineTextView;
import com.selvivik.widget.LoadingDialog;
import com.selvivik.widget.ProductDetailPullToRefreshView;
import com.selvivik.widget.ProductDetailScrollView;
import com.maa.android.agent.instrumentation.Instrumented;
import com.mato.sdk.instrumentation.WebviewInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

import org.json.JSONException;

@PageDesc(umengDesc = "seckill_detail_page", baiduStatsDesc = "新秒杀商品详情页面")
@Instrumented
public class SeckillDetailActivity extends BaseShareActivity implements View.OnClickListener {

    private TextView headerTextView;
    private ImageView headerImageView;
    TextView footTextView;
    ImageView footImageView;
    ProductDetailScrollView firstScrollView;
    ProductDetailScrollView secondScrollView;
    AdvGallery goodsGallery;
    private LinearLayout imageIndexLayout;
    private TextView nameView;
    private TextView titleView;
    /** 商品促销信息 */
    private TextView promotionView;
    private TextView discountView;
    private TextView goodsCodeView;
    private TextView stockStatusView;
    TextView ugoPriceView;
    /** 限时优惠剩余时间 */
    TextView discountTimeView;
    /** 市场价格 */
    private CenterLineTextView marketPriceView;
    private TextView parametersTabButton;
    private TextView infoTabButton;
    private TextView packageTabButton;
    private WebView imgWebView;
    private WebView paramsWebView;
    private WebView packageWebView;
    private View shareView;
    private TextView addToCartView;
    private ImageView attentionImage;
    private ImageView backButton;
    /** 赠送积分 */
    private TextView giftTextView;
    /**
     * Floating copy of the tab bar. scrollToTab and the scroll listener lift it by its own height
     * through a negative top padding, and the first page's header pull shows it.
     */
    LinearLayout flyParamsLayout;
    private TextView flyPackageTabButton;
    private TextView flyInfoTabButton;
    private TextView flyParametersTabButton;
    private View playView;
    private View noStockView;
    /** 选择收货地址 */
    private View selectAddressView;
    TextView selectedAddressView;
    /** 赠送赠品积分等布局 */
    private View giftPointLayout;
    /** 赠送积分布局 */
    private View giftContentView;
    /** 限时优惠布局 */
    private View discountContentView;
    private View priceContentView;
    /** 尺寸，颜色布局 */
    LinearLayout sizeColorLayout;
    /** 尺码父类容器 */
    private LinearLayout sizeLayout;
    /** 尺码子类容器 */
    private LinearLayout sizeContentLayout;
    private LinearLayout colorLayout;
    /** 颜色子类容器 */
    private LinearLayout colorContentLayout;
    /** 尺码名字 */
    private TextView sizeLabelView;
    private View cartSubView;
    private View cartAddView;
    private TextView cartCountView;
    /** 评论数量 */
    private TextView commentCountView;
    /**
     * Visible only when the goods has at least one comment, which is also the only case where
     * tapping the comment row opens the list.
     */
    private ImageView commentArrowView;
    private View commentLayout;
    View toTopView;

    /**
     * Two-page flipper. ViewFlipper wraps around, so with two children either showNext or
     * showPrevious toggles between the pages.
     */
    ViewFlipper pageFlipper;
    /**
     * Pull view bound by bindRefreshViewAlt; resetRefreshState fires its header listener directly
     * to flip pages from code.
     */
    private ProductDetailPullToRefreshView refreshView;
    /**
     * Created in findViews and shown while detail or favorite requests run. Any reply handled by
     * onEventMainThread hides it, and so does the image tab finishing a page load.
     */
    private LoadingDialog loadingDialog;
    /**
     * Covers the page until a non-null goods detail is bound.
     */
    private View maskView;
    /**
     * Optional title extra; when it is non-empty it replaces the goods name in the title bar.
     */
    private String pageTitle;
    /**
     * Restored from the "goods" key of saved state and written back there. onNewIntent compares
     * its goodsId with the new intent's goodsId to decide whether to reload.
     */
    private GoodsSummaryInfo goodsSummary;
    /**
     * Cancelled with interruption and cleared in onStop whenever it is set.
     */
    private AsyncLoadTask<String, Void, GoodsInfo> detailTask;

    /** 秒杀价格 */
    private String seckillPrice = "";
    /** 乌购价格 */
    private String ugoPrice = "";
    /** 活动ID */
    private String aid = "";

    /**
     * Key for every goods request on this page. readIntent sets it, and requestGoodsStyle throws
     * IllegalStateException when it is empty.
     */
    private String goodsId;
    /**
     * Null until a detail reply binds it. Handlers for share, comments and buy check it for null
     * before reading it.
     */
    GoodsInfoBean goodsInfo;
    /**
     * Distinct sizes in ascending string order, built by bindStyles. buildColorOrSizeContent tells
     * it apart from colorList by reference identity, not by contents.
     */
    private List<String> sizeList;
    /**
     * Distinct colors in ascending string order. Click listeners and the button builder compare a
     * list against this field with == to decide whether a tap sets color or size, so it must stay
     * a separate instance from sizeList.
     */
    List<String> colorList;
    /**
     * The current pick. Color and size are filled in separately by taps or by auto-selection. Once
     * the pair matches styleList, it is replaced by a clone of the matching entry, and
     * goToSeckillPay later reads its productId.
     */
    GoodsColorStyleBean selectedStyle;
    /**
     * Raw style list from the last non-empty style reply; selectMatchingStyle searches it, and it
     * stays null until that reply arrives.
     */
    private List<GoodsColorStyleBean> styleList;

    /**
     * The activity itself, used as the context for toasts and the address store.
     */
    Context context;

    private final int maxQuantityLimit = 10;
    /** 购买数量 */
    private int quantity = 1;

    /**
     * Created on the main path in loadRegionAndStyles before the task that calls
     * loadDefaultRegion, which reads it.
     */
    RegionDao regionDao;
    /** 选取的收货地址 */
    RegionEntity deliverRegion = new RegionEntity();

    protected boolean firstLoadFlag = true;
    private boolean stockLoadFailed = false;
    /**
     * True while the chosen color and size form a pair that is absent from styleList. Taps and
     * single-value auto-selection both set and clear it.
     */
    boolean stylesIncomplete = false;
    /**
     * Request code 1000 for the delivery chooser. onActivityResult uses it as a case label, so it
     * must remain a final field with a constant initializer.
     */
    private final int requestCodeAddress = 1000;

    /**
     * Width spec for measuring each style button. At its default of 0, MeasureSpec reads it as
     * UNSPECIFIED mode, so each button measures at its natural width.
     */
    private int measureWidthSpec;
    /**
     * Latest stock record: either the first item of a stock reply or an instance that
     * showOutOfStock creates and marks with zero stock.
     */
    private ProductInventoryBean inventoryBean;
    /**
     * If this is true when a stock reply with items arrives, the handler clears it and submits the
     * order right after showing the stock state.
     */
    private boolean pendingStockLoad;

    /**
     * Created with the activity on the main thread, so every delayed runnable posted here runs on
     * the UI thread. It is also handed to JsonUtil.checkJsonCode for error replies.
     */
    Handler uiHandler = new Handler();

    /**
     * Leaves reportBrowseStat returning early until bindGoodsInfo supplies a goods number and
     * name.
     */
    public SeckillDetailActivity() {
        goodsSn = null;
        goodsName = null;
    }

    /**
     * Records the page event before super.onCreate, restores state, binds the layout and finally
     * starts loading, so that every reply finds its views already in place.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        recordEvent("special_product_detail_page_scan_record");
        super.onCreate(savedInstanceState);
        // The goodsId restored here is overwritten right after by readIntent, which reads the
        // intent extra again. The restored summary stays in place for the comparison in
        // onNewIntent.
        if (savedInstanceState != null) {
            goodsSummary = (GoodsSummaryInfo) savedInstanceState.getSerializable("goods");
            goodsId = savedInstanceState.getString("goodsId");
        }
        context = this;

        // setContentView must come before findViews, and findViews must come before
        // bindClickListeners and initWebSettings, because both dereference the view fields.
        setContentView(R.layout.seckill_detail_activity_layout);
        readIntent(getIntent());
        findViews();
        bindClickListeners();

        // 设置webView的设置
        initWebSettings();
        // Loading comes last, after the views exist and after readIntent has set goodsId, which
        // the requests send.
        loadRegionAndStyles();
    }

    /**
     * Configures only the image tab's web view: JavaScript on, zoom off, single-column layout, and
     * cached content preferred over the network even when stale. setDisplayZoomControls exists
     * from API 11, hence the version check and the NewApi suppression. The client hides the
     * loading dialog whenever a page finishes, so the image tab's load also clears the spinner.
     */
    @SuppressLint("NewApi")
    private void initWebSettings() {
        WebSettings webSettings = imgWebView.getSettings();
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setSupportZoom(false);
        webSettings.setBuiltInZoomControls(false);
        webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);

        if (Build.VERSION.SDK_INT >= 11) {
            webSettings.setDisplayZoomControls(false);
        }
        webSettings.setDefaultTextEncodingName("UTF-8");
        webSettings.setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);
        imgWebView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                if (loadingDialog != null) {
                    loadingDialog.hideLoading();
                }
            }

        });

    }

    /**
     * Returns silently, with no dialog or message, while the activity is finishing or no network
     * is available. Otherwise it shows the loading dialog and disables buying until bindStyles or
     * showBuyButton turns it back on. userId is sent only when a current user with an id exists.
     * The reply comes back to onEventMainThread under the good_detail tag.
     */
    final void requestGoodsDetail() {
        if (isFinishing() || !NetworkUtil.isNetworkAvailable(this)) {
            return;
        }
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
        }
        loadingDialog.showLoading();
        setBuyEnabled(false);
        Map<String, String> params = new HashMap<String, String>();
        params.put("goodsId", goodsId);
        params.put("type", "" + GoodsType.NORMAL.getType());
        if (Huimai365Application.currentUser != null && Huimai365Application.currentUser.userId != null) {
            params.put("userId", Huimai365Application.currentUser.userId);
        }
        GoodsRequest request = new GoodsRequest();
        request.getGoodsDetail(params, addRequestTag("tag_product_detail_page_good_detail"));
    }

    private void bindGalleryListeners() {
        goodsGallery.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        goodsGallery.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            }
        });
    }


    /**
     * Every listener is this activity, so onClick's switch on the view id is the single dispatch
     * point. A view added here needs a matching case there, or its taps fall through to default.
     */
    private void bindClickListeners() {
        backButton.setOnClickListener(this);
        toTopView.setOnClickListener(this);
        attentionImage.setOnClickListener(this);
        addToCartView.setOnClickListener(this);
        infoTabButton.setOnClickListener(this);
        parametersTabButton.setOnClickListener(this);
        packageTabButton.setOnClickListener(this);
        flyPackageTabButton.setOnClickListener(this);
        flyInfoTabButton.setOnClickListener(this);
        flyParametersTabButton.setOnClickListener(this);
        playView.setOnClickListener(this);
        shareView.setOnClickListener(this);
        selectAddressView.setOnClickListener(this);

        cartAddView.setOnClickListener(this);
        cartSubView.setOnClickListener(this);
        commentLayout.setOnClickListener(this);
    }

    /**
     * Must run after setContentView and before any listener or loader touches a view field.
     * Besides the lookups, it sizes the gallery, binds both pull views, disables the quantity
     * buttons and creates the loading dialog.
     */
    private void findViews() {
        pageFlipper = (ViewFlipper) findViewById(R.id.viewFlipper1);
        /** 返回顶部按钮 */
        toTopView = findViewById(R.id.seckill_product_details_to_top);
        // 初始化上一页下拉刷新控件
        ProductDetailPullToRefreshView upRefreshView =
                (ProductDetailPullToRefreshView) findViewById(R.id.pullToRefreshView1);
        // The upper pull view is bound only through this local variable. Only the second pull view
        // is kept in a field, so that resetRefreshState can reach it.
        bindRefreshView(upRefreshView);

        // 初始化详情页下拉刷新控件
        refreshView = (ProductDetailPullToRefreshView) findViewById(R.id.pullToRefreshView2);
        bindRefreshViewAlt(refreshView);
        headerTextView = (TextView) findViewById(R.id.pull_to_refresh_header_text);
        headerImageView = (ImageView) findViewById(R.id.pull_to_refresh_header_image);
        footTextView = (TextView) findViewById(R.id.pull_to_refresh_foot_text);
        footImageView = (ImageView) findViewById(R.id.pull_to_refresh_foot_image);

        firstScrollView = (ProductDetailScrollView) findViewById(R.id.first_scrollview);
        secondScrollView = (ProductDetailScrollView) findViewById(R.id.second_scrollview);


        titleView = (TextView) findViewById(R.id.tv_product_detail_title);
        promotionView = (TextView) findViewById(R.id.tv_promotion_info);

        /** 限时优惠 */
        discountTimeView = (TextView) findViewById(R.id.tv_product_discount_time);
        discountView = (TextView) findViewById(R.id.tv_product_detail_discount);
        maskView = findViewById(R.id.view_mask);
        /** 是否有货的状态 */
        stockStatusView = (TextView) findViewById(R.id.tv_product_detail_stock_status);
        goodsGallery = (AdvGallery) findViewById(R.id.gallery_product_image_info);
        FrameLayout.LayoutParams galleryLayoutParams =
                (android.widget.FrameLayout.LayoutParams) goodsGallery.getLayoutParams();
        galleryLayoutParams.width = ScreenUtil.getScreenWidth(this);
        // Height is the screen width minus 70 dp in pixels. For example, a 1080 px screen where 70
        // dp is 210 px gives a gallery 1080 px wide and 870 px tall.
        galleryLayoutParams.height = galleryLayoutParams.width - DensityUtil.dipToPx(this, 70.0F);
        goodsGallery.setLayoutParams(galleryLayoutParams);

        bindGalleryListeners();
        imageIndexLayout = (LinearLayout) findViewById(R.id.ll_index_content);

        nameView = (TextView) findViewById(R.id.tv_product_detail_name);
        goodsCodeView = (TextView) findViewById(R.id.tv_product_detail_goods_code);
        marketPriceView = (CenterLineTextView) findViewById(R.id.tv_product_detail_market_price);
        ugoPriceView = (TextView) findViewById(R.id.tv_product_detail_ugo_price);

        backButton = (ImageView) findViewById(R.id.iv_product_detail_return);
        giftTextView = (TextView) findViewById(R.id.tv_give_gift);
        giftContentView = findViewById(R.id.ll_give_gift_content);
        discountContentView = findViewById(R.id.ll_give_discount_content);

        attentionImage = (ImageView) findViewById(R.id.iv_product_detail_attention);
        shareView = findViewById(R.id.ll_share_id);
        addToCartView = (TextView) findViewById(R.id.tv_product_detail_add_shoppingcart);

        imgWebView = (WebView) findViewById(R.id.wv_product_detail_img);
        paramsWebView = (WebView) findViewById(R.id.wv_product_detail_params);
        packageWebView = (WebView) findViewById(R.id.wv_product_detail_package);

        infoTabButton = (TextView) findViewById(R.id.btn_product_detail_info);
        parametersTabButton = (TextView) findViewById(R.id.btn_product_detail_parameters);
        packageTabButton = (TextView) findViewById(R.id.btn_product_detail_package);

        flyParamsLayout = (LinearLayout) findViewById(R.id.fly_ll_product_detail_params);
        flyPackageTabButton = (TextView) findViewById(R.id.fly_btn_product_detail_package);
        flyInfoTabButton = (TextView) findViewById(R.id.fly_btn_product_detail_info);
        flyParametersTabButton = (TextView) findViewById(R.id.fly_btn_product_detail_parameters);

        playView = findViewById(R.id.iv_product_detail_play);
        noStockView = findViewById(R.id.iv_product_detail_no_stock);
        selectAddressView = findViewById(R.id.ll_product_detail_select_address);
        selectedAddressView = (TextView) findViewById(R.id.tv_product_detail_selected_address);
        giftPointLayout = findViewById(R.id.ll_gift_point_discount);
        giftPointLayout.setVisibility(View.GONE);
        priceContentView = findViewById(R.id.ll_product_detail_price_content);

        sizeColorLayout = (LinearLayout) findViewById(R.id.ll_size_color);
        sizeLayout = (LinearLayout) findViewById(R.id.ll_size);
        sizeContentLayout = (LinearLayout) findViewById(R.id.ll_size_content);
        colorLayout = (LinearLayout) findViewById(R.id.ll_color);
        colorContentLayout = (LinearLayout) findViewById(R.id.ll_color_content);
        sizeLabelView = (TextView) findViewById(R.id.tv_size_label);
        /** 减号 */
        cartSubView = findViewById(R.id.iv_shopping_cart_sub_id);
        // Both quantity buttons start disabled and non-clickable; the plus handler re-enables
        // minus on each tap.
        cartSubView.setEnabled(false);
        cartSubView.setClickable(false);
        /** 加号 */
        cartAddView = findViewById(R.id.iv_shopping_cart_add_id);
        cartAddView.setEnabled(false);
        cartAddView.setClickable(false);
        cartCountView = (TextView) findViewById(R.id.tv_shopping_cart_count_id);

        /** 评论按钮 */
        commentLayout = findViewById(R.id.ll_product_detail_comment);
        commentCountView = (TextView) findViewById(R.id.tv_product_detail_comment_num);
        commentArrowView = (ImageView) findViewById(R.id.iv_product_detail_comment_arrow);

        // Created here, so later null checks on loadingDialog only matter for a request made
        // before findViews runs.
        loadingDialog = new LoadingDialog(SeckillDetailActivity.this);
    }

    /**
     * 点击事件处理
     */
    @Override
    public void onClick(View v) {
        // Every path must pair the trace engine's enter call with onClickEventExit; that is why
        // the share case calls exit itself before its early return. The params map is filled only
        // by the share case.
        NBSEventTraceEngine.onClickEventEnter(v, this);
        Map<String, String> params = new HashMap<String, String>();
        switch (v.getId()) {
            case R.id.iv_product_detail_return: // 返回
                finish();
                break;
            case R.id.iv_product_detail_attention: // 加入关注
                onAttentionClicked();
                break;
            case R.id.iv_product_detail_play:// 视频播放
                // Video plays only on API 11 and above and only when isCurrent is 1. This is the
                // same condition under which bindGoodsInfo shows the play icon.
                if (android.os.Build.VERSION.SDK_INT > 10) {
                    if (goodsInfo.isCurrent == 1) {
                        playVideo();
                    }
                }
                break;
            case R.id.ll_product_detail_select_address: // 选择自提点
                recordEvent("detail_to_select_address");
                // The current region goes out as "deliver_address". onActivityResult handles the
                // reply under requestCodeAddress, storing and displaying the chosen region.
                Intent addressIntent = new Intent(this, ChooseDeliverActivity.class);
                addressIntent.putExtra("deliver_address", this.deliverRegion);
                startActivityForResult(addressIntent, requestCodeAddress);
                break;
            case R.id.ll_product_detail_comment:
                // Opens the list only once detail has loaded with at least one comment; with zero
                // comments the tap does nothing, matching the hidden arrow.
                if (goodsInfo != null && goodsInfo.commentCount > 0) {
                    Intent intent = new Intent(this, CommentListActivity.class);
                    intent.putExtra("goodsId", goodsId);
                    intent.putExtra("commentCount", goodsInfo.commentCount);
                    startActivity(intent);
                }
                break;

            case R.id.btn_product_detail_info: // 图文详情
            case R.id.fly_btn_product_detail_info: // 浮动图文详情
                // The image and spec tabs also lift the floating tab bar through scrollToTab; the
                // package tab below only switches.
                switchTab(0);
                scrollToTab();
                break;
            case R.id.btn_product_detail_parameters: // 规格参数
            case R.id.fly_btn_product_detail_parameters: // 浮动规格参数
                switchTab(1);
                scrollToTab();
                break;
            case R.id.btn_product_detail_package: // 包装参数
            case R.id.fly_btn_product_detail_package: // 浮动包装参数
                switchTab(2);
                break;
            case R.id.ll_share_id: // 分享
                // Without loaded detail there is nothing to share; the exit trace call keeps the
                // enter and exit pair balanced on this early return.
                if (goodsInfo == null) {
                    NBSEventTraceEngine.onClickEventExit();
                    return;
                }
                params.clear();
                params.put("product_id", goodsInfo.goodsId);
                params.put("product_name", goodsInfo.goodsName);
                params.put("product_price", goodsInfo.price);
                MobclickAgent.onEvent(this, "product_detail_page_share_button_clicked", params);
                StatService.onEvent(getApplicationContext(), "product_detail_page_share_button_clicked",
                        "用户点击了商品详情的分享按钮，productID: " + goodsInfo.goodsId);
                // Share content from the detail is optional; the text, image and link come from
                // the goods fields in every case.
                ShareEntity entity = new ShareEntity();
                if (goodsInfo.getShareContent() != null) {
                    entity.setShareContentEntity(goodsInfo.getShareContent());
                }
                entity.setShareText(goodsInfo.getGoodsName());
                entity.setShareImgUrl(goodsInfo.getMainPic());
                entity.setShareUrl(goodsInfo.getShareUrl());
                showShare(v, entity);
                break;
            case R.id.tv_product_detail_add_shoppingcart: // 购物车按钮
                if (goodsInfo != null) {
                    // Buying needs loaded detail; onBuyClicked then checks selection, quantity and
                    // login, in that order.
                    recordClickEvent("detail_now_buy_clicked", "detail_now_buy_clicked_by_type", "秒杀详情页-立即订购-被点击数");
                    onBuyClicked();

                }

                break;
            case R.id.iv_shopping_cart_sub_id: // 数量减1
                // Quantity never drops below 1. Reaching 1 disables minus, and any decrement
                // restores the plus button's normal background after the limit look set at 6.
                if (quantity > 1) {
                    quantity--;
                    cartCountView.setText("" + quantity);
                    if (selectedStyle != null && selectedStyle.color != null && selectedStyle.size != null) {
                        refreshBuyState(true);
                    }

                    if (quantity == 1) {
                        cartSubView.setEnabled(false);
                    }
                    // 点击减号加号恢复可点击状态
                    cartAddView.setBackgroundResource(R.drawable.shopping_cart_add_number_bg);
                }
                break;
            case R.id.iv_shopping_cart_add_id: // 数量增1
                // Each plus tap re-enables minus first. The cap is 6: from 5, a tap gives 6 and
                // switches the plus background to its limit look, and the next tap keeps 6 and
                // shows the limit toast.
                if (!cartSubView.isEnabled()) {
                    cartSubView.setEnabled(true);
                }

                if (quantity < 6) {
                    quantity++;
                    cartCountView.setText("" + quantity);
                    if (selectedStyle != null && selectedStyle.color != null && selectedStyle.size != null) {
                        refreshBuyState(true);
                    }
                    if (quantity == 6) {
                        cartAddView.setBackgroundResource(R.drawable.product_detail_add_num_enable);
                    }
                } else {
                    String confirmString = "数量有限，最多只能订购6件！";
                    ToastUtil.show(context, confirmString);
                }
                break;
            case R.id.seckill_product_details_to_top: // 返回顶部
                // Smoothly scrolls the second scroll view back to its top.
                secondScrollView.smoothScrollTo(0, 0);
                break;
            default:
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }



    /**
     * 检查购买数量限制
     */
    private boolean checkQuantityLimit() {
        // Repeats the cap of six on the buy path, after selection validation. Quantity 6 passes,
        // while 7 shows the toast and stops the purchase.
        if (quantity > 6) {
            String confirmString = "数量有限，最多只能订购6件！";
            showToast(confirmString);
            return false;
        } else {
            return true;
        }
    }

    /**
     * 显示未登录对话框
     */
    private void showLoginDialog() {
        // The positive button opens login for a result with request code 10, naming this class as
        // the origin. On RESULT_OK, onActivityResult posts submitOrder 200 ms later. The negative
        // button only dismisses the dialog.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("登录提示").setMessage("提交订单需要登录,请先登录.")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(SeckillDetailActivity.this, UserLoginActivity.class);
                        intent.putExtra("fromActivity", SeckillDetailActivity.class.getName());
                        startActivityForResult(intent, 10);
                    }
                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
        builder.show();
    }

    /**
     * 跳转到秒杀订单支付页
     */
    private void goToSeckillPay() {
        // Everything that can throw sits inside the try: a null selection or detail, or a price
        // string that Integer.valueOf rejects. For example, ugoPrice "199" becomes 199, but
        // "199.00" throws NumberFormatException, shows the error toast and returns without opening
        // the pay page. Both prices come from the intent extras read by readIntent, not from the
        // detail reply.
        ShopCartGoodsEntity goodsEntity = new ShopCartGoodsEntity();
        try {
            // productId comes from selectedStyle, which after a successful match is the clone of a
            // styleList entry.
            goodsEntity.setProductId(selectedStyle.productId);
            goodsEntity.setCount(quantity);
            goodsEntity.setGoodsId(goodsInfo.getGoodsId());
            goodsEntity.setGoodsName(goodsInfo.getGoodsName());
            goodsEntity.setPicUrl(goodsInfo.getMainPic());

            // ugoPrice is stored as the shop price and seckillPrice as the show price, each parsed
            // as a whole number.
            goodsEntity.setSize(selectedStyle.size);
            // 乌购价格
            goodsEntity.setShopPrice(Integer.valueOf(ugoPrice));
            // 秒杀价格
            goodsEntity.setShowPrice(Integer.valueOf(seckillPrice));

        } catch (Exception e) {
            showToast("商品异常");
            return;
        }

        // The buy source is recorded before the pay page starts. The intent carries the entity,
        // the activity id and an empty from-page value.
        BuyFromUtil.trackBuyFrom(context, 3, "3");
        Intent intent = new Intent(this, SeckillPayActivity.class);
        intent.putExtra(AppConstants.shopCartGoodsExtra, goodsEntity);
        intent.putExtra("aid", aid);
        intent.putExtra(AppConstants.fromPageExtra, "");
        startActivity(intent);

    }

    /**
     * 播放视频
     */
    private void playVideo() {
        // On a network reported as "MOBILE", the player opens only after the user confirms in a
        // dialog. Any other type, including an unknown one, opens it directly. The player intent
        // carries no extras.
        if ("MOBILE".equals(NetworkUtil.getNetworkType(getApplicationContext()))) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    Intent intent = new Intent();
                    intent.setClass(SeckillDetailActivity.this, BPlayerActivity.class);
                    startActivity(intent);
                }
            });
            builder.setNegativeButton("取消", null);
            builder.setTitle("提醒");
            builder.setMessage("您目前是2G/3G网络，确定要进入观看？");
            builder.show();
        } else {
            Intent intent = new Intent();
            intent.setClass(SeckillDetailActivity.this, BPlayerActivity.class);
            startActivity(intent);
        }
    }

    /**
     * Filled by bindGoodsInfo. While goodsSn is null, reportBrowseStat does nothing, which covers
     * a resume before the detail arrives.
     */
    private String goodsSn = null;
    private String goodsName = null;

    /**
     * 上报页面浏览信息
     */
    private void reportBrowseStat() {
        // Only the part before the first underscore is sent as the goods number, alongside the
        // full value. For example, "A100_02" reports "A100" and "A100_02", and a value with no
        // underscore fills both slots unchanged. It runs from bindGoodsInfo and on every onResume,
        // so each resume after loading reports another view.
        if (goodsSn == null) {
            return;
        }
        // 货号只取第一个下划线之前的部分
        String goodsNumStr = goodsSn;
        if (goodsNumStr.contains("_")) {
            goodsNumStr = goodsNumStr.split("_")[0];
        }
        // 上报页面浏览信息
        PageTracker.trackPage(context, "detail_page", "detail_page", goodsName, goodsNumStr,
                goodsSn, BuyFromUtil.getBuyFrom(this));

    }

    /**
     * Writes a summary of the loaded goods into the application-wide summary collection and syncs
     * it; this happens on every detail reply and again on destroy. The price is the discount price
     * while remaindTime is positive, otherwise the regular price. A fresh summary has no picUrl,
     * so the first picture is taken whenever the picture list is non-empty.
     */
    private void saveSummaryInfo() {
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
            if (info.picUrl == null && goodsInfo.pics != null && !goodsInfo.pics.isEmpty()) {
                info.picUrl = goodsInfo.pics.get(0);
            }
            FavoriteManager.saveGoodsSummary(info, Huimai365Application.goodsSummaries);
            FavoriteManager.syncFavorites(this, Huimai365Application.goodsSummaries);
        }
    }

    /**
     * When refreshPending is set, fires the second pull view's header listener directly, which
     * scrolls to the top and flips to the next page, and then hides the floating tab bar. In every
     * case it posts a scroll to the top 100 ms later. It runs after a footer pull on the second
     * page and after each failed selection check.
     */
    private void resetRefreshState() {
        if (refreshPending) {
            refreshView.getOnHeaderRefreshListener().onHeaderRefresh(refreshView);
            flyParamsLayout.setVisibility(View.INVISIBLE);
        }
        postScrollReset();
    }

    @Override
    protected void onDestroy() {
        // loginSource is a static application field. Resetting it here keeps a value of 1 set by
        // onAttentionClicked from outliving this page. The summary is saved once more as the page
        // goes away.
        super.onDestroy();
        Huimai365Application.loginSource = 0;
        saveSummaryInfo();
    }

    /**
     * Handles only RESULT_OK replies. Code 10 is the login started by showLoginDialog, and
     * submitOrder is posted 200 ms later through uiHandler. For the delivery chooser, the returned
     * region replaces deliverRegion, is shown as province, city and district separated by two
     * spaces, and is stored through AddressStore. A null data intent leaves everything unchanged.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 10:
                    uiHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            submitOrder();
                        }
                    }, 200);
                    break;
                case requestCodeAddress:
                    if (data != null) {
                        deliverRegion = (RegionEntity) data.getSerializableExtra("deliver_address");
                        selectedAddressView.setText(deliverRegion.getProvinceName() + "  "
                                + deliverRegion.getCityName() + "  " + deliverRegion.getDistrictName());
                        AddressStore.saveAddress(context, deliverRegion);
                        if (selectedStyle != null && selectedStyle.color != null && selectedStyle.size != null) {
                            refreshBuyState(true);
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    protected void onEventMainThread(MessageBean msg) {
        super.onEventMainThread(msg);
        // The finishing check comes first; the loading dialog is then hidden for every reply,
        // whatever its tag. Each block below tests its own tag literal, so at most one block
        // handles a given message.
        if (isFinishing()) {
            return;
        }
        if (loadingDialog != null) {
            loadingDialog.hideLoading();
        }
        // On OK the list goes to bindStyles. A failure carrying an error message is passed to
        // JsonUtil.checkJsonCode, and a JSONException from it is dropped. A failure without a
        // message is ignored.
        if ("tag_product_detail_page_good_style".equals(msg.getTag())) {
            if (MessageBean.RequestStatus.REQUEST_OK == msg.getStatus()) {
                @SuppressWarnings("unchecked")
                ArrayList<GoodsColorStyleBean> styles = (ArrayList<GoodsColorStyleBean>) msg.getObj();
                bindStyles(styles);
            } else if (!TextUtils.isEmpty(msg.getErrorMsg())) {
                try {
                    JsonUtil.checkJsonCode(msg, uiHandler);
                } catch (JSONException e) {
                }
            }

        }
        if ("tag_product_detail_page_good_detail".equals(msg.getTag())) {
            // On OK the detail is bound and the summary saved. A failure with a message goes to
            // checkJsonCode; a failure without one goes to handleError with -3.
            if (MessageBean.RequestStatus.REQUEST_OK == msg.getStatus()) {
                GoodsInfoBean goodsInfoBean = (GoodsInfoBean) msg.getObj();
                bindGoodsInfo(goodsInfoBean);
                saveSummaryInfo();
            } else if (!TextUtils.isEmpty(msg.getErrorMsg())) {
                try {
                    JsonUtil.checkJsonCode(msg, uiHandler);
                } catch (JSONException e) {
                }
            } else {
                handleError(-3, null);
            }
        }
        // 库存信息返回处理逻辑
        if ("tag_product_detail_page_get_stock".equals(msg.getTag())) {
            // An OK stock reply first disables both quantity buttons. A non-empty list uses only
            // its first record to set the in-stock or sold-out state. An empty list resets the buy
            // button and clears the stock text.
            if (MessageBean.RequestStatus.REQUEST_OK == msg.getStatus()) {
                @SuppressWarnings("unchecked")
                List<ProductInventoryBean> inventoryList = (List<ProductInventoryBean>) msg.getObj();
                // 接口返回后，加减号不可点击
                cartAddView.setEnabled(false);
                cartSubView.setEnabled(false);
                if (inventoryList != null && !inventoryList.isEmpty()) {
                    inventoryBean = inventoryList.get(0);
                    showInStock(inventoryBean, false);
                    // Clearing the flag before submitOrder means a deferred purchase is submitted
                    // once, not again on a later stock reply.
                    if (pendingStockLoad) {
                        pendingStockLoad = false;
                        submitOrder();
                    }

                } else {
                    showBuyButton(true);
                    stockStatusView.setText("");
                }
            } else {
                // A failed stock reply leaves the page buyable with empty stock text, then routes
                // the error the same way as a failed detail reply.
                stockLoadFailed = true;
                showBuyButton(true);
                stockStatusView.setText("");
                if (!TextUtils.isEmpty(msg.getErrorMsg())) {
                    try {
                        JsonUtil.checkJsonCode(msg, uiHandler);
                    } catch (JSONException e) {
                    }
                } else {
                    handleError(-3, null);
                }
            }
        }

        // 加入关注返回处理逻辑
        if ("tag_product_detail_page_add_favorite".equals(msg.getTag())) {
            // The reply object is read as a Boolean. True marks the goods as collected, shows the
            // pressed icon and a toast. Otherwise the error message is shown if there is one.
            attentionImage.setVisibility(View.VISIBLE);
            if ((Boolean) msg.getObj()) {
                this.goodsInfo.setCollection(true);
                attentionImage.setImageResource(R.drawable.collect_pressed);
                ToastUtil.show(context, "关注商品成功。");
            } else if (!TextUtils.isEmpty(msg.getErrorMsg())) {
                showErrorMessage(msg.getErrorMsg());
            }

        }

        // 取消关注返回处理逻辑
        if ("tag_product_detail_page_cancel_favorite".equals(msg.getTag())) {
            // An OK cancel marks the goods as not collected, restores the normal icon, and sets
            // result code 13, which the opener receives when this page finishes.
            attentionImage.setVisibility(View.VISIBLE);
            if (MessageBean.RequestStatus.REQUEST_OK == msg.getStatus()) {
                this.goodsInfo.setCollection(false);
                attentionImage.setImageResource(R.drawable.collect_normal);
                ToastUtil.show(context, "成功取消商品关注。");
                this.setResult(13);

            } else if (!TextUtils.isEmpty(msg.getErrorMsg())) {
                showErrorMessage(msg.getErrorMsg());
            }

        }
    }

    /**
     * Scans styleList for the first entry equal to selectedStyle under GoodsColorStyleBean's
     * equals, and returns whether one was found. On a hit, selectedStyle becomes that entry's
     * clone. If cloning throws, the selection is kept as it is and the result is still true. A
     * null styleList returns false.
     */
    final boolean selectMatchingStyle() {
        boolean matchFlg = false;
        for (int i = 0; styleList != null && i < styleList.size(); i++) {
            if (styleList.get(i).equals(selectedStyle)) {
                try {
                    selectedStyle = (GoodsColorStyleBean) styleList.get(i).clone();
                } catch (CloneNotSupportedException e) {
                }
                matchFlg = true;
                break;
            }
        }
        return matchFlg;
    }

    /**
     * Fills the page from a detail reply. With a null bean nothing is drawn, but requestGoodsStyle
     * still runs at the end, in addition to the style request from loadRegionAndStyles. The price
     * views take their text from the intent strings: the market view shows the price symbol plus
     * ugoPrice, and the main price view shows seckillPrice. The discount text is set on a view
     * that is left invisible.
     */
    private void bindGoodsInfo(GoodsInfoBean bean) {
        if (bean != null) {
            maskView.setVisibility(View.GONE);
            attentionImage.setVisibility(View.VISIBLE);
            goodsInfo = bean;

            // The play icon shows only on API 11 and above with isCurrent equal to 1; the onClick
            // play case applies the same rule.
            if (android.os.Build.VERSION.SDK_INT > 10) {
                if (goodsInfo.isCurrent == 1) {
                    playView.setVisibility(View.VISIBLE);
                } else {
                    playView.setVisibility(View.GONE);
                }
            } else {
                playView.setVisibility(View.GONE);
            }
            // 是否收藏
            if (goodsInfo.isCollection) {
                attentionImage.setImageResource(R.drawable.collect_pressed);
            } else {
                attentionImage.setImageResource(R.drawable.collect_normal);
            }
            nameView.setText(bean.getGoodsName());
            // A non-empty title from the intent takes priority over the goods name for the title
            // bar.
            if (android.text.TextUtils.isEmpty(pageTitle)) {
                titleView.setText(bean.getGoodsName());
            } else {
                titleView.setText(pageTitle);
            }
            goodsCodeView.setText("商品货号  " + bean.getGoodSn());
            // Both fields are set before reportBrowseStat, so this call is the first one that
            // reports anything.
            goodsSn = bean.getGoodSn();
            goodsName = bean.getGoodsName();
            reportBrowseStat();
            // isCloting 1 labels the size group for clothing; any other value uses the
            // specification label.
            if (bean.isCloting == 1) {
                sizeLabelView.setText("尺码");
            } else {
                sizeLabelView.setText("规格");
            }

            // Html.fromHtml renders the colored spans from buildColorText. A positive count is
            // shown in parentheses, and zero shows the no-comments text with the arrow hidden.
            if (bean.commentCount > 0) {
                String commentCountText =
                        StringUtils.buildColorText("商品评价 ", "(" + bean.commentCount + ")", "#666666", "#222222");
                commentCountView.setText(Html.fromHtml(commentCountText));
                commentArrowView.setVisibility(View.VISIBLE);
            } else {
                String commentCountText =
                        StringUtils.buildColorText("商品评价 ", " 暂无评价", "#666666", "#222222");
                commentCountView.setText(Html.fromHtml(commentCountText));
                commentArrowView.setVisibility(View.GONE);
            }

            // 促销信息
            if (TextUtils.isEmpty(bean.getPromotionInfo())) {
                promotionView.setVisibility(View.GONE);
            } else {
                promotionView.setVisibility(View.VISIBLE);
                promotionView.setText(bean.getPromotionInfo());
            }

            // 处理积分等的显示与隐藏逻辑
            updateMessageFlag(bean);

            List<String> itemList = bean.getPics();
            // The picture list goes to the adapter, is kept as the gallery's tag, and gets one
            // indicator per picture appended to imageIndexLayout; the first indicator is then
            // marked.
            if (itemList != null) {
                GalleryAdapter imageAdapter = new GalleryAdapter(this, itemList);
                imageAdapter.setItems(itemList);
                goodsGallery.setAdapter(imageAdapter);
                goodsGallery.setTag(itemList);
                buildImageIndicators(itemList.size());
                // 选中第一张图
                selectImageIndicator(0);
            }
            loadDescWeb(bean);
            loadSpecWeb(bean);
            loadPackageWeb(bean);

            // Opens on the image tab only when there are description pictures; otherwise it opens
            // on the spec tab.
            if (bean.getGoodsDescPics() != null && bean.getGoodsDescPics().size() > 0) {
                switchTab(0);
            } else {
                switchTab(1);
            }
            //市场价格
            marketPriceView.setText(AppConstants.priceSymbol + ugoPrice);
            //秒杀商品价
            ugoPriceView.setText(seckillPrice);
            //优惠折扣
            discountView.setVisibility(View.INVISIBLE);
            // Text is set on a view made invisible just above, so the discount is not displayed.
            discountView.setText(goodsInfo.getDiscount() + "折");
        }

        requestGoodsStyle();
    }

    /**
     * Builds a small HTML page: an optional gray business-unit line, a bold heading, then the
     * package list appended verbatim as HTML. For a non-null view the instanceof test holds, so
     * the instrumentation wrapper performs the load with a null base URL.
     */
    private void loadPackageWeb(GoodsInfoBean bean) {
        if (bean != null) {
            String html = "<html><body>";
            if (!TextUtils.isEmpty(bean.businessUnits)) {
                html += "<font size=2 color=#666666>" + bean.businessUnits + "</font><br>";
            }
            html += "<font size=5><b>包装清单<b></font><hr>";

            String packData = bean.getPackList();
            if (!TextUtils.isEmpty(packData)) {
                html += packData;
            }
            html += "</body></html>";


            if (packageWebView instanceof WebView) {
                WebviewInstrumentation.loadDataWithBaseURL(packageWebView, null, html, "text/html", "utf-8",
                        null);
            } else {
                packageWebView.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
            }
        }
    }

    /**
     * Same shape as loadPackageWeb: a bold heading followed by the spec string appended verbatim
     * as HTML, loaded through the instrumentation wrapper for a non-null view.
     */
    private void loadSpecWeb(GoodsInfoBean bean) {

        if (bean != null) {
            String html = "<html><body>";
            html += "<font size=5><b>规格参数<b></font><hr>";

            String specData = bean.getSpec();

            if (!TextUtils.isEmpty(specData)) {
                html += specData;
            }
            html += "</body></html>";

            if (paramsWebView instanceof WebView) {
                WebviewInstrumentation.loadDataWithBaseURL(paramsWebView, null, html, "text/html", "utf-8",
                        null);
            } else {
                paramsWebView.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
            }
        }
    }

    private void refreshBuyState(boolean stockOk) {

    }

    /**
     * Shows one of three web views and styles the matching button in both the inline and floating
     * bars. The active button gets the orange bar and text, and the others turn plain gray. The
     * active buttons become non-clickable, so tapping the current tab does nothing. Positions
     * other than 0, 1 and 2 change nothing; case 2 falls into default, which only breaks.
     */
    private void switchTab(int position) {
        switch (position) {
            case 0:
                imgWebView.setVisibility(View.VISIBLE);
                infoTabButton.setBackgroundResource(R.drawable.bg_bar_bottom_orange);
                infoTabButton.setTextColor(getResources().getColor(R.color._fd5800));
                parametersTabButton.setBackgroundDrawable(null);
                parametersTabButton.setTextColor(getResources().getColor(R.color._444444));
                packageTabButton.setBackgroundDrawable(null);
                packageTabButton.setTextColor(getResources().getColor(R.color._444444));
                infoTabButton.setClickable(false);
                parametersTabButton.setClickable(true);
                packageTabButton.setClickable(true);
                flyInfoTabButton.setBackgroundResource(R.drawable.bg_bar_bottom_orange);
                flyInfoTabButton.setTextColor(getResources().getColor(R.color._fd5800));
                flyParametersTabButton.setBackgroundDrawable(null);
                flyParametersTabButton.setTextColor(getResources().getColor(R.color._444444));
                flyPackageTabButton.setBackgroundDrawable(null);
                flyPackageTabButton.setTextColor(getResources().getColor(R.color._444444));
                flyInfoTabButton.setClickable(false);
                flyParametersTabButton.setClickable(true);
                flyPackageTabButton.setClickable(true);
                packageWebView.setVisibility(View.GONE);
                paramsWebView.setVisibility(View.GONE);
                break;
            case 1:
                paramsWebView.setVisibility(View.VISIBLE);
                parametersTabButton.setBackgroundResource(R.drawable.bg_bar_bottom_orange);
                parametersTabButton.setTextColor(getResources().getColor(R.color._fd5800));
                infoTabButton.setBackgroundDrawable(null);
                infoTabButton.setTextColor(getResources().getColor(R.color._444444));
                packageTabButton.setBackgroundDrawable(null);
                packageTabButton.setTextColor(getResources().getColor(R.color._444444));
                parametersTabButton.setClickable(false);
                infoTabButton.setClickable(true);
                packageTabButton.setClickable(true);
                flyParametersTabButton.setBackgroundResource(R.drawable.bg_bar_bottom_orange);
                flyParametersTabButton.setTextColor(getResources().getColor(R.color._fd5800));
                flyInfoTabButton.setBackgroundDrawable(null);
                flyInfoTabButton.setTextColor(getResources().getColor(R.color._444444));
                flyPackageTabButton.setBackgroundDrawable(null);
                flyPackageTabButton.setTextColor(getResources().getColor(R.color._444444));
                flyParametersTabButton.setClickable(false);
                flyInfoTabButton.setClickable(true);
                flyPackageTabButton.setClickable(true);
                packageWebView.setVisibility(View.GONE);
                imgWebView.setVisibility(View.GONE);
                break;
            case 2:
                infoTabButton.setClickable(true);
                parametersTabButton.setClickable(true);
                packageTabButton.setClickable(false);
                packageWebView.setVisibility(View.VISIBLE);
                packageTabButton.setBackgroundResource(R.drawable.bg_bar_bottom_orange);
                packageTabButton.setTextColor(getResources().getColor(R.color._fd5800));
                parametersTabButton.setBackgroundDrawable(null);
                parametersTabButton.setTextColor(getResources().getColor(R.color._444444));
                infoTabButton.setBackgroundDrawable(null);
                infoTabButton.setTextColor(getResources().getColor(R.color._444444));
                packageWebView.setVisibility(View.VISIBLE);
                flyInfoTabButton.setClickable(true);
                flyParametersTabButton.setClickable(true);
                flyPackageTabButton.setClickable(false);
                flyPackageTabButton.setBackgroundResource(R.drawable.bg_bar_bottom_orange);
                flyPackageTabButton.setTextColor(getResources().getColor(R.color._fd5800));
                flyParametersTabButton.setBackgroundDrawable(null);
                flyParametersTabButton.setTextColor(getResources().getColor(R.color._444444));
                flyInfoTabButton.setBackgroundDrawable(null);
                flyInfoTabButton.setTextColor(getResources().getColor(R.color._444444));
                imgWebView.setVisibility(View.GONE);
                paramsWebView.setVisibility(View.GONE);
            default:
                break;
        }
    }

    /**
     * Builds one img tag per description picture. On API 11 and above each image is 100% wide.
     * Below that, a pixel width is used: the web view's width if it lies strictly between 0 and
     * the screen width, else the screen width. For example, a view not yet laid out reports 0, so
     * on a 480 px screen the width is 480. Unlike the other tabs, this one loads with loadData and
     * an inline UTF-8 charset.
     */
    private void loadDescWeb(GoodsInfoBean bean) {
        if (bean != null) {
            String html = "<html><body>";
            int imgWidth = 0;
            if (android.os.Build.VERSION.SDK_INT < 11) {
                imgWidth = imgWebView.getWidth(); // 取商品详情WebView的宽度
                // 判断获取的宽度是否有效，要是有效就用，要是无效就用手机的屏幕宽度
                imgWidth = 0 < imgWidth && imgWidth < Huimai365Application.mobileInfo.width ? imgWidth : Huimai365Application.mobileInfo.width;
            }
            for (int i = 0; bean.getGoodsDescPics() != null && i < bean.getGoodsDescPics().size(); i++) {
                if (android.os.Build.VERSION.SDK_INT < 11) {
                    html = html + "<img width=\"" + imgWidth + "\" src=\"" + bean.getGoodsDescPics().get(i) + "\" /><br />";
                } else {
                    html =
                            html + "<img width=\"100%\" src=\"" + bean.getGoodsDescPics().get(i) + "\" /><br />";
                }

                // Logs the growing page after each picture, so the last log line holds everything
                // except the closing tags.
                LogUtil.debug("data", html);
            }
            html += "</body></html>";

            if (imgWebView instanceof WebView) {
                WebviewInstrumentation.loadData(imgWebView, html, "text/html; charset=UTF-8", null);
            } else {
                imgWebView.loadData(html, "text/html; charset=UTF-8", null);
            }
        }
    }

    /**
     * Reads the current user's name, so it needs a logged-in user; onAttentionClicked and onResume
     * check that before calling. The reply comes back under the add_favorite tag.
     */
    final void addFavorite(String goodsId) {
        if (loadingDialog != null) {
            loadingDialog.showLoading();
        }
        AttentionRequest request = new AttentionRequest();
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("userName", Huimai365Application.currentUser.userName);
        params.put("goodsId", goodsId);
        request.addFavoriteGoods(params, addRequestTag("tag_product_detail_page_add_favorite"));
    }

    /**
     * Mirror of addFavorite, with the reply returned under the cancel_favorite tag.
     */
    private void cancelFavorite(String goodsId) {
        if (loadingDialog != null) {
            loadingDialog.showLoading();
        }
        AttentionRequest request = new AttentionRequest();
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("userName", Huimai365Application.currentUser.userName);
        params.put("goodsId", goodsId);
        request.cancelFavoriteGoods(params, addRequestTag("tag_product_detail_page_cancel_favorite"));
    }

    /**
     * 不带测量效用的item点击事件，仅有尺码和颜色的切换
     *
     * @param styles
     * @param colorBtnList
     */
    private <T extends String> View.OnClickListener createItemClickListener(final List<T> styles, final List<View> colorBtnList, final int index) {
        // Each button in a group gets its own listener. It resets every view in colorBtnList to
        // the unselected look and then marks the tapped view. colorBtnList is the group's shared
        // list, so buttons added after this listener was built are reset too. The index is fixed
        // when the listener is built, and the value stored is styles.get(index).
        return new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                for (int j = 0; j < colorBtnList.size(); j++) {
                    colorBtnList.get(j).findViewById(R.id.iv_triangle).setVisibility(View.INVISIBLE);
                    colorBtnList.get(j).findViewById(R.id.tv_color_size_name).setBackgroundColor(getResources().getColor(R.color.transparent));
                    colorBtnList.get(j).findViewById(R.id.tv_color_size_name).setBackgroundResource(R.drawable.border_e5e5e5_slide_00000000_stroke_1dp_corners_2dp);
                    colorBtnList.get(j).findViewById(R.id.message_type_root).setBackgroundResource(R.drawable.size_btn_bg);
                    ((TextView) colorBtnList.get(j).findViewById(R.id.tv_color_size_name)).setTextColor(getResources().getColor(R.color._444444));
                }

                v.findViewById(R.id.iv_triangle).setVisibility(View.VISIBLE);
                v.setBackgroundResource(R.drawable.size_button_bg_selected);
                ((TextView) v.findViewById(R.id.tv_color_size_name)).setTextColor(getResources().getColor(R.color._d90505));
                // A tap can arrive before any selection exists; the new selection then holds only
                // the tapped value.
                if (selectedStyle == null) {
                    selectedStyle = new GoodsColorStyleBean();
                }

                // 点中颜色列表
                if (styles == colorList) {
                    // Decided by reference identity with colorList; any other list is treated as
                    // the size list.
                    selectedStyle.setColor(styles.get(index));
                } else {// 点中尺码列表
                    selectedStyle.setSize(styles.get(index));
                }

                // A match against styleList is tried only once both color and size are chosen.
                // With no match, the page shows the out-of-stock state and stylesIncomplete stays
                // true until a valid pair is picked, which makes the buy button usable again.
                if (selectedStyle.color != null && selectedStyle.size != null) {
                    if (!selectMatchingStyle()) {
                        showOutOfStock();
                        stylesIncomplete = true;
                    } else {
                        stylesIncomplete = false;
                        showBuyButton(true);
                        stockStatusView.setText("");
                        refreshBuyState(false);
                    }
                }


            }
        };
    }

    /**
     * <p>
     * Description: 绑定尺码和颜色
     * </p>
     *
     * @param list
     */
    private void bindStyles(ArrayList<GoodsColorStyleBean> list) {
        // A null or empty reply hides both groups and calls showBuyButton, which enables the buy
        // button whatever its argument.
        if (list == null || list.isEmpty()) {
            colorLayout.setVisibility(View.GONE);
            sizeLayout.setVisibility(View.GONE);
            showBuyButton(false);
            return;
        }
        // TreeSets drop duplicates and sort in string order; styles with sizes M, L, M and XL give
        // sizeList [L, M, XL]. Colors and sizes are collected independently, so a pair offered as
        // buttons may not exist in styleList, which is what selectMatchingStyle checks.
        TreeSet<String> colors = new TreeSet<String>();
        TreeSet<String> sizes = new TreeSet<String>();
        for (int i = 0; i < list.size(); i++) {
            colors.add(list.get(i).getColor());
            sizes.add(list.get(i).getSize());
        }
        colorList = new ArrayList<String>(colors);
        sizeList = new ArrayList<String>(sizes);

        // styleList, colorList and sizeList are all assigned before any button is built, because
        // single-value groups auto-select during building and then call selectMatchingStyle, which
        // reads styleList.
        setBuyEnabled(true);
        styleList = list;

        // 绑定尺码
        if (sizeList == null || sizeList.size() == 0) {
            sizeLayout.setVisibility(View.GONE);
        } else {
            // Sizes are built before colors. With one size and one color, the pair becomes
            // complete, and is matched, while the color group is being built.
            buildColorOrSizeContent(sizeContentLayout, sizeList);
        }
        // 绑定颜色
        if (colorList == null || colorList.size() == 0) {
            colorLayout.setVisibility(View.GONE);
        } else {
            buildColorOrSizeContent(colorContentLayout, colorList);
        }
    }

    /**
     * <p>
     * Description: 填充数据
     * </p>
     *
     * @param parent
     * @param datas
     */
    @SuppressWarnings("deprecation")
    private <T extends String> void buildColorOrSizeContent(LinearLayout parent, List<T> datas) {
        // Lays buttons into horizontal rows inside parent and starts a new row when the remaining
        // width runs out. Any existing buttons are removed first, so a rebind starts from an empty
        // container.
        if (parent.getChildCount() != 0) {
            parent.removeAllViews();
        }
        List<View> colorBtnList = new ArrayList<View>();
        // The width comes from the parent's last measure pass. Before any measure it reads 0, so
        // every button wraps onto a row of its own and the first row stays empty.
        int measuredWidth = parent.getMeasuredWidth();
        LogUtil.debug("setUpColorOrSizeContent", "getWidth():" + measuredWidth);
        LinearLayout btnContainer = new LinearLayout(SeckillDetailActivity.this);
        btnContainer.setOrientation(LinearLayout.HORIZONTAL);
        LinearLayout.LayoutParams layoutParams =
                new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        btnContainer.setLayoutParams(layoutParams);
        parent.addView(btnContainer);
        int parentWidth = measuredWidth;
        for (int i = 0; datas != null && i < datas.size(); i++) {
            View colorSizeContentView =
                    View.inflate(SeckillDetailActivity.this, R.layout.size_btn, null);
            LinearLayout.LayoutParams params =
                    new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            params.gravity = Gravity.CENTER_VERTICAL;
            params.leftMargin = DensityUtil.dipToPx(getApplicationContext(), 10.0F);
            colorSizeContentView.setLayoutParams(params);
            btnContainer.addView(colorSizeContentView);
            colorBtnList.add(colorSizeContentView);

            // A group with one value is chosen automatically. A single color hides the color row
            // and sets the color. A single size does the same only when it equals the literal
            // compared below; otherwise the size row stays for the user to tap.
            if (datas.size() == 1) {
                if (selectedStyle == null) {
                    selectedStyle = new GoodsColorStyleBean();
                }
                // 颜色
                if (datas == colorList) {
                    colorLayout.setVisibility(View.GONE);
                    selectedStyle.color = datas.get(i);
                } else {
                    if (datas.get(i).equals("共同")) {
                        sizeLayout.setVisibility(View.GONE);
                        selectedStyle.size = datas.get(i);
                    }
                }

                // Same matching step as the tap listener, applied when auto-selection completes
                // the pair.
                if (selectedStyle.color != null && selectedStyle.size != null) {
                    if (!selectMatchingStyle()) {
                        showOutOfStock();
                        stylesIncomplete = true;
                    } else {
                        stylesIncomplete = false;
                        showBuyButton(true);
                        stockStatusView.setText("");
                        refreshBuyState(false);
                    }
                }
            }
            // 设置选择点中项样式
            colorSizeContentView.setOnClickListener(createItemClickListener(datas, colorBtnList, i));
            TextView nameTextView =
                    (TextView) colorSizeContentView.findViewById(R.id.tv_color_size_name);
            nameTextView.setText(datas.get(i));

            // A button's width is its measured width plus 15 dp, and each button also takes a 10
            // dp left margin.
            colorSizeContentView.measure(measureWidthSpec, View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            int childViewWidth =
                    colorSizeContentView.getMeasuredWidth() + DensityUtil.dipToPx(getApplicationContext(), 15.0F);
            params.width = childViewWidth;
            LogUtil.debug("buildAddTextView", "btnContainer buildAddTextView:" + childViewWidth);
            // Example: a 700 px parent, a 30 px margin and 165 px buttons leave 505, 310, 115 and
            // then -80 px. The fourth button therefore moves to a new row, and the remaining width
            // restarts at 700 - 195 = 505.
            parentWidth -= (childViewWidth + params.leftMargin);
            // 当前行放不下时换行
            if (parentWidth <= 0) {
                // The view already added is discarded, and a fresh one is inflated into the new
                // row with the same params and a listener for the same index. colorBtnList swaps
                // the old view for the new one, so resets still reach it.
                btnContainer.removeView(colorSizeContentView);
                colorBtnList.remove(colorSizeContentView);
                btnContainer = new LinearLayout(SeckillDetailActivity.this);
                btnContainer.setOrientation(LinearLayout.HORIZONTAL);
                LinearLayout.LayoutParams layoutParams1 =
                        new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                layoutParams1.topMargin = DensityUtil.dipToPx(getApplicationContext(), 5.0F);
                btnContainer.setLayoutParams(layoutParams1);
                parent.addView(btnContainer);
                colorSizeContentView =
                        View.inflate(SeckillDetailActivity.this, R.layout.size_btn, null);
                colorSizeContentView.setLayoutParams(params);
                // 设置选择点中项样式
                colorSizeContentView.setOnClickListener(createItemClickListener(datas, colorBtnList, i));
                nameTextView = (TextView) colorSizeContentView.findViewById(R.id.tv_color_size_name);
                nameTextView.setText(datas.get(i));
                btnContainer.addView(colorSizeContentView);
                colorBtnList.add(colorSizeContentView);
                parentWidth = measuredWidth - (childViewWidth + params.leftMargin);
            }
            // Buttons whose value equals the current selection are drawn selected, which restores
            // the highlight when the groups are rebuilt.
            if (selectedStyle != null) {
                if (colorList == datas && selectedStyle.color != null && selectedStyle.color.equals(datas.get(i))) {
                    colorSizeContentView.setBackgroundResource(R.drawable.border_d90505_slide_00000000_stroke_1dp_corners_2dp);
                    colorSizeContentView.findViewById(R.id.iv_triangle).setVisibility(View.VISIBLE);
                }
                if (sizeList == datas && selectedStyle.size != null && selectedStyle.size.equals(datas.get(i))) {
                    colorSizeContentView.setBackgroundResource(R.drawable.border_d90505_slide_00000000_stroke_1dp_corners_2dp);
                    colorSizeContentView.findViewById(R.id.iv_triangle).setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * <p>
     * Description: 根据 messageShowFlag 显示或隐藏优惠布局
     * </p>
     *
     * @param goodsInfo
     */
    public void updateMessageFlag(GoodsInfoBean goodsInfo) {
        // A messageShowFlag of 1 shows the discount row and 2 hides it; any other value leaves the
        // row as it is.
        if (goodsInfo != null) {
            switch (goodsInfo.messageShowFlag) {
                case 1:
                    discountContentView.setVisibility(View.VISIBLE);
                    break;
                case 2:
                    discountContentView.setVisibility(View.GONE);
                    break;
                default:
                    break;
            }

        }
    }

    /**
     * @Description: 按库存设置有货，或无货（已抢光，购买按钮不可点）
     * @param inventoryBean_
     * @param useOversea
     */
    public void showInStock(ProductInventoryBean inventoryBean_, boolean useOversea) {
        // First resets to the buyable state with in-stock text. A record with zero stock then
        // overrides this with the sold-out overlay, label and gray background, no-stock text and a
        // disabled button.
        showBuyButton(true);
        stockStatusView.setText("有货");
        if (inventoryBean_.getInStock() == 0) {
            noStockView.setVisibility(View.VISIBLE);
            addToCartView.setText("已抢光");
            addToCartView.setBackgroundResource(R.color._b3b3b3);
            stockStatusView.setText("无货");
            setBuyEnabled(false);
        }
    }

    /**
     * @Description: 购买点击事件
     */
    public void onBuyClicked() {

        // Checks run in order: selection, quantity, then login. A logged-out user gets the login
        // dialog, and the purchase resumes from onActivityResult after a successful login.
        if (!validateSelection()) {
            return;
        }
        // 检查购买数量限制
        if (!checkQuantityLimit()) {
            return;
        }
        // 是否登录
        if (Huimai365Application.loggedIn && Huimai365Application.currentUser != null
                && Huimai365Application.currentUser.userName != null) {
            submitOrder();
        } else {
            // 未登录
            showLoginDialog();
        }
    }

    /**
     * @Description: 关注点击事件
     */
    public void onAttentionClicked() {
        // 是否登录
        if (Huimai365Application.loggedIn && Huimai365Application.currentUser != null
                && Huimai365Application.currentUser.userName != null) {
            // A logged-in user toggles the favorite state by isCollection: cancel when collected,
            // otherwise send analytics and then add. Without loaded detail, only a toast is shown.
            if (goodsInfo != null) {
                if (goodsInfo.isCollection) {
                    cancelFavorite(goodsInfo.getGoodsId());
                } else {
                    Map<String, String> eventParams = new HashMap<String, String>();
                    if (goodsInfo != null) {
                        eventParams.put("product_id", goodsInfo.goodsId);
                        eventParams.put("product_name", goodsInfo.goodsName);
                        eventParams.put("product_price", goodsInfo.price);
                        MobclickAgent.onEvent(this,
                                "BTN_ATTENTION_IN_PRODUCT_DETAIL_PAGE_CLICKED", eventParams);
                        StatService.onEvent(getApplicationContext(),
                                "BTN_ATTENTION_IN_PRODUCT_DETAIL_PAGE_CLICKED",
                                "用户收藏了: " + goodsInfo.goodsName);
                    }
                    addFavorite(goodsInfo.getGoodsId());
                }
            } else {
                ToastUtil.show(context, "未获取到该商品请稍后");
            }

            // 未登录
        } else {
            // Login opens without a result code. onResume later finds loginSource at 1, resets it
            // to 0 and, if the user is now logged in and detail is loaded, adds the favorite 200
            // ms later.
            Huimai365Application.loginSource = 1;
            Intent intent = new Intent();
            intent.setClass(this, UserLoginActivity.class);
            intent.putExtra("fromActivity", SeckillDetailActivity.class.getName());
            startActivity(intent);
        }
    }

    /**
     * After 100 ms, lifts the floating bar by its own height through a negative top padding and
     * shows it; a bar 96 px tall gets a top padding of -96. Posting the work reads the height on a
     * later UI pass than the click that switched tabs.
     */
    public void scrollToTab() {
        uiHandler.postDelayed(new Runnable() {

            @Override
            public void run() {
                flyParamsLayout.setPadding(0, -flyParamsLayout.getHeight(), 0, 0);
                flyParamsLayout.setVisibility(View.VISIBLE);
            }
        }, 100);
    }

    /**
     * On the first page a footer pull does nothing. A header pull sets refreshPending, shows the
     * header image and the floating bar, and scrolls secondScrollView to its bottom. The footer
     * state listener shows the foot image in the released and pull states, and leaves it alone in
     * the others.
     */
    protected void bindRefreshView(ProductDetailPullToRefreshView refreshView) {
        refreshView.prepareFooter();
        refreshView.setOnFooterRefreshListener(new ProductDetailPullToRefreshView.OnFooterRefreshListener() {

            @Override
            public void onFooterRefresh(ProductDetailPullToRefreshView view) {
            }
        });
        refreshView.prepareHeader();
        refreshView.setOnHeaderRefreshListener(new ProductDetailPullToRefreshView.OnHeaderRefreshListener() {

            @Override
            public void onHeaderRefresh(ProductDetailPullToRefreshView view) {
                refreshPending = true;

                headerImageView.setVisibility(View.VISIBLE);
                flyParamsLayout.setVisibility(View.VISIBLE);
                secondScrollView.fullScroll(ScrollView.FOCUS_DOWN);
            }
        });

        refreshView.setOnFooterRefreshStateListener(new ProductDetailPullToRefreshView.OnRefreshStateListener() {

            @Override
            public void onRefreshStateChanged(ProductDetailPullToRefreshView ptrsv, ProductDetailPullToRefreshView.State oldState) {
                if (ptrsv.getFooterState() == ProductDetailPullToRefreshView.State.RELEASED) {
                    footImageView.setVisibility(View.VISIBLE);
                } else if (ptrsv.getFooterState() == ProductDetailPullToRefreshView.State.PULL_TO_REFRESH) {
                    footImageView.setVisibility(View.VISIBLE);
                }
            }
        });

    }

    /**
     * On the second page a footer pull goes back with showPrevious and then runs
     * resetRefreshState. If refreshPending is set, that fires this view's header listener, which
     * scrolls to the top and calls showNext right after. A plain header pull scrolls to the top
     * and flips forward.
     */
    protected void bindRefreshViewAlt(ProductDetailPullToRefreshView refreshView) {
        refreshView.resetFooter();
        refreshView.setOnFooterRefreshListener(new ProductDetailPullToRefreshView.OnFooterRefreshListener() {

            @Override
            public void onFooterRefresh(ProductDetailPullToRefreshView view) {
                pageFlipper.showPrevious();
                resetRefreshState();

            }
        });
        refreshView.resetHeader();
        refreshView.setOnHeaderRefreshListener(new ProductDetailPullToRefreshView.OnHeaderRefreshListener() {

            @Override
            public void onHeaderRefresh(ProductDetailPullToRefreshView view) {
                secondScrollView.scrollTo(0, 0);
                pageFlipper.showNext();
            }
        });
    }

    /**
     * Only toggles the enabled state; the text and background come from showBuyButton and
     * showInStock.
     */
    public void setBuyEnabled(boolean enable) {
        if (enable) {
            addToCartView.setEnabled(true);
        } else {
            addToCartView.setEnabled(false);
        }
    }

    /**
     * Appends one image per picture with 5 dp margins on each side. Existing children stay, and
     * the images have no background until selectImageIndicator runs.
     */
    protected void buildImageIndicators(int size) {
        for (int i = 0; i < size; i++) {
            ImageView img = new ImageView(this);
            LinearLayout.LayoutParams layoutParams =
                    new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            int margin = DensityUtil.dipToPx(this, 5.0F);
            layoutParams.setMargins(margin, margin, margin, margin);
            img.setLayoutParams(layoutParams);
            imageIndexLayout.addView(img);
        }
    }

    /**
     * The play button is shown for isCurrent 1 or 2; other values, or no goods detail yet, leave it
     * unchanged.
     */
    public void showBuyButton(boolean negative) {
        // The argument does not change the outcome: the sold-out overlay is hidden, the order
        // label and red background are restored, and the button is enabled.
        noStockView.setVisibility(View.GONE);

        if (android.os.Build.VERSION.SDK_INT > 10 && goodsInfo != null) {
            if (goodsInfo.isCurrent == 1) {
                playView.setVisibility(View.VISIBLE);
            } else if (goodsInfo.isCurrent == 2) {
                playView.setVisibility(View.VISIBLE);
            }
        }
        addToCartView.setBackgroundResource(R.drawable.solid_f70800_to_c70800_corner_0dp);
        addToCartView.setText("立即订购");
        setBuyEnabled(true);
    }

    /**
     * Marks the indicator at position as selected and every other one as unselected. A position
     * outside the child range leaves all of them unselected.
     */
    public void selectImageIndicator(int position) {
        for (int i = 0; i < imageIndexLayout.getChildCount(); i++) {
            ImageView img = (ImageView) imageIndexLayout.getChildAt(i);
            if (i == position) {
                img.setBackgroundResource(R.drawable.icon_product_detail_image_selected);
            } else {
                img.setBackgroundResource(R.drawable.icon_product_detail_image_unselected);
            }
        }
    }

    /**
     * @Description: 读取默认收货地址
     */
    protected void loadDefaultRegion() {
        // Called from the task's doAsyncTask in loadRegionAndStyles. A stored default region id
        // loads the saved address whole. Otherwise the provider's selection is resolved level by
        // level through regionDao, and each level is read only if the one above was found. A
        // lookup miss replaces deliverRegion with an empty entity and stops the deeper levels.
        // With no stored id and no provider, deliverRegion stays as it was.
        String defRegionId =
                (String) PrefsUtil.get(this, "operate_record_name", "default_region_id", String.class);
        // 已填写永久性默认收货地址信息
        if (!TextUtils.isEmpty(defRegionId)) {
            deliverRegion = AddressStore.loadAddress(this);
        } else if (Huimai365Application.addressProvider != null) { // 从地址库中读取默认地址
            RegionSelection rg = Huimai365Application.addressProvider.getSelection();
            RegionEntity province;
            if (rg.provinceId != null) {
                province = regionDao.findProvince(rg.provinceId);
                if (province != null) {
                    deliverRegion.setProvinceName(province.getProvinceName());
                    deliverRegion.setProvinceId(province.getProvinceId());
                } else {
                    deliverRegion = new RegionEntity();
                }
            } else {
                province = null;
            }

            RegionEntity city;
            // Example: province found but city missing resets deliverRegion to empty, leaves city
            // null, and so skips the district lookup below.
            if (province != null && rg.cityId != null) {
                city = regionDao.findCity(rg.cityId);
                if (city != null) {
                    deliverRegion.setCityName(city.getCityName());
                    deliverRegion.setCityId(city.getCityId());
                } else {
                    deliverRegion = new RegionEntity();
                }
            } else {
                city = null;
            }
            if (city != null && rg.districtId != null) {
                RegionEntity district = regionDao.findDistrict(rg.districtId);
                if (district != null) {
                    deliverRegion.setDistrictName(district.getDistrictName());
                    deliverRegion.setDistrictId(district.getDistrictId());
                } else {
                    deliverRegion = new RegionEntity();
                }
            }
        }
    }

    /**
     * 读取默认收货地址后请求商品数据
     */
    private void loadRegionAndStyles() {
        // Detail and style requests are sent from onPostExecute, so they go out only after
        // loadDefaultRegion has returned. The task's result is null and only orders the calls.
        // RegionDao is created first because loadDefaultRegion reads it.
        regionDao = new RegionDao(this);
        new AsyncLoadTask<Void, Void, List<GoodsColorStyleBean>>(new AsyncLoadTask.TaskContext<Void, Void, List<GoodsColorStyleBean>>() {

            @Override
            public List<GoodsColorStyleBean> doAsyncTask(Void... args) {
                loadDefaultRegion();
                return null;
            }

            @Override
            public void onPostExecute(List<GoodsColorStyleBean> result) {
                requestGoodsDetail();

                requestGoodsStyle();

            }

            @Override
            public void onPreExecute() {
            }
        }).start();
    }

    /**
     * Reuses the stored stock record or creates one, forces its stock to zero, and lets
     * showInStock draw the sold-out state. A later real stock reply replaces this record.
     */
    public void showOutOfStock() {
        if (inventoryBean == null) {
            inventoryBean = new ProductInventoryBean();
        }
        inventoryBean.setInStock(0);
        showInStock(inventoryBean, false);
    }

    /**
     * Single path to the pay page, used by the buy tap, the login result and a deferred stock
     * reply.
     */
    protected void submitOrder() {
        goToSeckillPay();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        LogUtil.debug("onNewIntent", intent.toString());
        if (intent != null) {
            // onCreate reads getIntent when the page is recreated, so the new intent replaces the first one.
            setIntent(intent);
            // While goodsSummary is null, the comparison below reloads on every new intent. The
            // same goods id keeps the page and its selection, but still takes the new prices,
            // activity id and title from readIntent.
            GoodsSummaryInfo lastGoodsSum = goodsSummary;

            readIntent(intent);

            // The new extras are read before deciding whether to reload: a goodsId other than the
            // summary's reloads the page.
            if (lastGoodsSum == null || !lastGoodsSum.goodsId.equals(goodsId)) {
                // 上一个商品选中的款式不属于新商品
                selectedStyle = null;
                // A reload repeats the region lookup and both goods requests for the new id.
                loadRegionAndStyles();
            }
        }
    }

    /**
     * Reads all five extras each time, and any missing one becomes null. If any of the four
     * required extras is empty, the error toast shows but the method continues, so later requests
     * use whatever goodsId now holds. A null intent shows the toast and keeps the previous values.
     */
    private void readIntent(Intent intent) {
        if (intent == null) {
            showToast("商品信息获取异常");
        } else {
            goodsId = intent.getStringExtra("goodsId");
            seckillPrice = intent.getStringExtra("seckillPrice");
            ugoPrice = intent.getStringExtra("ugoPrice");
            aid = intent.getStringExtra("aid");
            pageTitle = intent.getStringExtra("title");
            if (TextUtils.isEmpty(goodsId) || TextUtils.isEmpty(seckillPrice) || TextUtils.isEmpty(ugoPrice) || TextUtils.isEmpty(aid)) {
                showToast("商品信息获取异常");
            } else {
                LogUtil.debug("PayActivity", "goodsId = " + goodsId + "\nseckillPrice = " + seckillPrice);
            }
        }

    }

    /**
     * Removes the listener that bindScrollListener installs on secondScrollView.
     */
    final void unbindScrollListener() {
        secondScrollView.setOnScrollChangedListener(null);
    }

    /**
     * Scrolls secondScrollView back to the top 100 ms later, on the UI thread through uiHandler.
     */
    private void postScrollReset() {
        uiHandler.postDelayed(new Runnable() {

            @Override
            public void run() {
                secondScrollView.scrollTo(0, 0);
            }
        }, 100);
    }

    /**
     * Ignores y equal to 0. It flips to the next page when y plus oldy equals the scrollable range
     * and oldy is positive: content 3000 px tall in a 1000 px view gives a range of 2000, so a
     * move from 800 to 1200 flips. Every other change lifts the floating bar by its height and
     * shows it.
     */
    final void bindScrollListener() {
        secondScrollView.setOnScrollChangedListener(new ProductDetailScrollView.OnScrollChangedListener() {

            @Override
            public void onScrolled(View whichView, int x, int y, int oldx, int oldy) {
                ScrollView scrollView = (ScrollView) whichView;
                int scrollable = scrollView.getChildAt(0).getHeight() - scrollView.getHeight();
                if (y == 0) {
                    return;
                }
                if (y == scrollable - oldy && oldy > 0) {
                    pageFlipper.showNext();
                } else {
                    flyParamsLayout.setPadding(0, -flyParamsLayout.getHeight(), 0, 0);
                    flyParamsLayout.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * Throws IllegalStateException for an empty goodsId, and neither onPostExecute nor
     * bindGoodsInfo catches it. The reply comes back under the good_style tag.
     */
    public void requestGoodsStyle() {
        if (TextUtils.isEmpty(goodsId)) {
            throw new IllegalStateException("传入的参数为空");
        }
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("goodsId", goodsId);
        GoodsRequest request = new GoodsRequest();
        request.getGoodsStyle(params, addRequestTag("tag_product_detail_page_good_style"));
    }

    @Override
    protected void onResume() {
        super.onResume();

        // loginSource 1 means onAttentionClicked sent the user to log in. It is reset before the
        // check so the favorite is added at most once, and only if detail is loaded and the user
        // is now logged in. The browse report below runs on every resume.
        if (Huimai365Application.loginSource == 1) {
            Huimai365Application.loginSource = 0;
            if (goodsInfo != null && Huimai365Application.loggedIn && Huimai365Application.currentUser != null
                    && Huimai365Application.currentUser.userName != null) {
                uiHandler.postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        addFavorite(goodsInfo.goodsId);
                    }
                }, 200);

            }
        }

        reportBrowseStat();
    }

    /**
     * Saves the summary and goodsId under the keys that onCreate restores.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable("goods", goodsSummary);
        outState.putString("goodsId", goodsId);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    /**
     * Stops a running detail task with interruption and drops the reference.
     */
    @Override
    protected void onStop() {
        super.onStop();

        if (detailTask != null) {
            detailTask.cancel(true);
            detailTask = null;
        }
    }

    /**
     * Set by the first page's header pull and read by resetRefreshState to decide whether to flip
     * pages.
     */
    protected boolean refreshPending;

    /**
     * 通过判断商品的颜色和尺寸验证用户对商品的选择
     */
    public boolean validateSelection() {
        // The first test reads as "selectedStyle is null, or both color and size are null",
        // because && binds tighter than ||. A missing color asks for the color. A missing size
        // asks for the size or the specification depending on isCloting. Each failure shows a
        // toast and runs resetRefreshState before returning false.
        try {
            // 未选择规格
            if (selectedStyle == null || selectedStyle.color == null && selectedStyle.size == null) {
                // 衣服
                if (goodsInfo.isCloting == 1) {
                    showToast("请选择商品尺码和颜色");
                } else {
                    showToast("请选择商品规格和颜色");
                }
                resetRefreshState();
                return false;
            }
            // 只选择了尺寸
            if (selectedStyle != null && selectedStyle.color == null && selectedStyle.size != null) {
                showToast("请选择商品颜色");
                resetRefreshState();
                return false;
            }
            // 只选择了颜色
            if (selectedStyle != null && selectedStyle.size == null && selectedStyle.color != null) {
                // 衣服
                if (goodsInfo.isCloting == 1) {
                    showToast("请选择商品尺码");
                } else {
                    showToast("请选择商品规格");
                }
                resetRefreshState();
                return false;
            }
        } catch (Exception e) {
        }
        return true;
    }
}
