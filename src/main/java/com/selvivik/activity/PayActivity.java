/*
 * Shows the checkout page for a shopping-cart snapshot and turns the cart, the chosen address, the
 * invoice title and the pay mode into an order JSON. onCreate reads a ShopCartEntity from the
 * intent and binds the views. collectActives then sorts the goods' and the whole order's
 * activities into discount, coupon and merged gift and reduction maps, and refreshOrderSummary
 * draws them with the freight, point deduction and discount totals. Address, invoice and pay mode
 * change through onClick and onActivityResult, which update the address, invoiceFlag and payMode
 * fields. Submitting runs buildOrderJson in a background AsyncTask: it calls checkStock
 * synchronously and, when gifts are out of stock, posts to messageHandler and blocks on waitLock
 * until a dialog button releases it. The JSON it returns holds one order per isFrom partition of
 * the goods, each with goods items, merged single-goods gifts and either local activity gifts or
 * server planning gifts.
 */
package com.selvivik.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selvivik.Huimai365Application;
import com.selvivik.R;
import com.selvivik.bean.ActiveResultEntity;
import com.selvivik.compere.bean.UserAddressBean;
import com.selvivik.bean.CouponInfo;
import com.selvivik.bean.OrderCheckStockResultEntity;
import com.selvivik.bean.OrderPayInfo;
import com.selvivik.bean.PlanningGiftEntity;
import com.selvivik.bean.ShopCartActiveEntity;
import com.selvivik.bean.ShopCartEntity;
import com.selvivik.bean.ShopCartGiftEntity;
import com.selvivik.bean.ShopCartGoodsEntity;
import com.selvivik.bean.annotation.PageDesc;
import com.selvivik.util.ViewUtils;
import com.selvivik.util.OrderNavigator;
import com.selvivik.util.ScreenUtils;
import com.selvivik.util.PreferenceUtils;
import com.selvivik.util.Constants;
import com.selvivik.util.DensityUtil;
import com.selvivik.util.ApiClient;
import com.selvivik.util.ImageDisplayUtil;
import com.selvivik.util.LogUtils;
import com.selvivik.util.StringUtils;
import com.selvivik.stats.EventTracker;
import com.selvivik.widget.MoneyTextView;
import com.selvivik.widget.AdvancedScrollView;
import com.selvivik.widget.AlertDialogs;
import com.selvivik.widget.CenterLineTextView;
import com.selvivik.widget.LoadingDialog;
import com.networkbench.agent.impl.instrumentation.NBSAsyncTaskInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every clickable row and button registers this activity as its listener, so all taps are
 * dispatched by view id in onClick.
 */
@PageDesc(baiduStatsDesc = "normal_pay_page", umengDesc = "normal_pay_page")
public class PayActivity extends BaseActivity implements OnClickListener {

    /** 所有合计金额 */
    private MoneyTextView payableTotalView;

    /** 运费 */
    private MoneyTextView freightPriceView;

    /** 总价 */
    private MoneyTextView totalPriceView;

    /** 积分抵用 */
    private MoneyTextView pointPriceView;

    /** 优惠金额 */
    private MoneyTextView discountPriceView;

    /*** 选中的地址布局界面 */
    private LinearLayout selectedAddressLayout;

    /** 新添加的布局界面 */
    private LinearLayout addAddressLayout;

    /*** 收货人姓名 */
    private TextView userNameView;

    /*** 收货人手机号码 */
    private TextView userMobileView;

    /*** 选中的配送地址 */
    private TextView detailAddressView;

    /** 商品图片区域 */
    private LinearLayout goodsContentLayout;

    /** 赠品布局对象 */
    private LinearLayout giftAreaLayout;

    /** 赠品区域底部间隔线 */
    private View giftBottomLine;

    /** 支付页面内容滚动视图 */
    private AdvancedScrollView contentScrollView;

    /** 支付页面可滚动的内容总布局 */
    private LinearLayout payContentLayout;

    /** 底部配送到固定区域 */
    private TextView deliverAddressTipsView;

    /*** 发票信息 */
    private TextView invoiceView;

    // 支付方式区域
    // 使用支付宝
    private LinearLayout alipayLayout;
    // 使用微信
    private LinearLayout wechatLayout;
    // 使用银联
    private LinearLayout unionpayLayout;
    // 货到付款
    private LinearLayout deliveryLayout;

    // 支付宝支付选中icon
    private ImageView alipayCheckIcon;
    // 微信支付选中icon
    private ImageView wechatCheckIcon;
    // 银联支付选中icon
    private ImageView unionpayCheckIcon;
    // 货到付款选中icon
    private ImageView deliveryCheckIcon;

    /** 本次订单赠送的积分 */
    private int giftPoints;

    /**
     * Cart snapshot being checked out, set from the intent extra or from saved state.
     * readIntentExtras requires it to be non-null, because almost every method here dereferences
     * it without a check.
     */
    ShopCartEntity payGoodsInfo;

    // 选中的地址信息
    UserAddressBean address;

    /** 运费价格 */
    private int freightFee = 0;

    /**
     * Shown in bindViews while the page loads and again on submit. It is dismissed by both
     * AsyncTasks' onPostExecute and by the right button of the stock-out dialog.
     */
    LoadingDialog loadingDialog;

    /**
     * Reused for the stock-out dialog; showStockOutDialog sets its listener, backgrounds and texts
     * again each time it is shown.
     */
    private AlertDialogs.DialogBuilder<String> alertDialogBuilder;

    /**
     * When non-null, onResume hands it to OrderNavigator instead of logging the page event.
     */
    OrderPayInfo orderPayInfo;

    private TextView submitOrderButton;

    /**
     * Log tag used when the checkStock response is dumped.
     */
    private final String TAG = "PayActivity";

    /**
     * Request codes told apart in onActivityResult: invoice chooser, new-address screen and
     * address list.
     */
    private final int REQUEST_CODE_INVOICE = 2;
    private final int REQUEST_CODE_NEW_ADDRESS = 3;
    private final int REQUEST_CODE_SELECT_ADDRESS = 4;

    /**
     * Selected Constants.PAY_MODE_* value, where -1 means none is chosen and validateOrderInput
     * rejects it. refreshOrderSummary seeds it from preferences, or forces offline when the
     * payable total is 0.
     */
    private int payMode = -1;

    /**
     * Display name that updatePayModeName keeps in step with payMode; it is sent as pay_name and
     * stays empty while payMode is -1 or unknown.
     */
    private String payModeName = "";

    /**
     * Freight switch from the intent: 0 makes updateFreightFee charge nothing whatever the goods
     * are. Any other value lets the 168 threshold and the goods' sources decide.
     */
    private int shippingFee = 0;

    /** 商品总数量 */
    private int goodsCount = 0;

    /**
     * Set to 1 when an invoice title is to be sent (from preferences or the chooser) and 0
     * otherwise. It is sent as iname and decides whether idescri carries the invoice text.
     */
    private int invoiceFlag = 0;

    /**
     * Collects goodsId-productId-count, entries for each goods item and each in-stock gift while
     * buildOrderJson walks the partitions.
     */
    StringBuilder goodsKeyBuilder = new StringBuilder();

    /** 互斥活动(打折类) */
    private LinkedHashMap<String, ShopCartActiveEntity> discountActives = new LinkedHashMap<String, ShopCartActiveEntity>();
    /** 互斥活动(赠券) */
    private LinkedHashMap<String, ShopCartActiveEntity> couponActives = new LinkedHashMap<String, ShopCartActiveEntity>();

    /**
     * Results of the discountActives entries other than style 51, cloned and merged by unitSeq. A
     * result that appears under several activities is shown once, with its prodCount summed.
     */
    private LinkedHashMap<String, ActiveResultEntity> reduceResults = new LinkedHashMap<String, ActiveResultEntity>();

    /**
     * Same merge as reduceResults but only for style 51 activities; refreshOrderSummary renders
     * each entry as a gift row.
     */
    private LinkedHashMap<String, ActiveResultEntity> giftResults = new LinkedHashMap<String, ActiveResultEntity>();

    /*** 相同赠品数量合并后的地图 */
    private LinkedHashMap<String, ShopCartGiftEntity> giftMap = new LinkedHashMap<String, ShopCartGiftEntity>();

    /**
     * Server planning gifts from checkStock, keyed by isFrom partition. The map is cleared at the
     * start of each check and read per partition by buildOrderJson when the check did not return
     * IGNORE.
     */
    private LinkedHashMap<Integer, List<PlanningGiftEntity>> planningGiftMap = new LinkedHashMap<Integer, List<PlanningGiftEntity>>();

    /**
     * Out-of-stock gifts parsed from the check response. Their price times amount is taken off the
     * order head's total and cash, after which the list is replaced so the deduction is applied
     * once.
     */
    private List<PlanningGiftEntity> stockOutGifts = new ArrayList<PlanningGiftEntity>();

    /**
     * Names of the out-of-stock gifts joined by newlines. Each checkStock rebuilds it, and
     * messageHandler reads it on the main thread to fill the dialog.
     */
    StringBuilder outOfStockNames = new StringBuilder();

    /**
     * Outcome of checkStock. IGNORE makes buildOrderJson attach gifts from local activity results;
     * SUCCESS and STOCKOUT make it use the server planning gifts, and STOCKOUT also pauses for the
     * user.
     */
    public enum StockCheckResult {
        IGNORE, // 请求接口没有返回，未处理
        SUCCESS, // 有配货方案，并且都有货
        STOCKOUT// 有配货方案，无货
    }

    /**
     * Monitor for the handshake between the background buildOrderJson and the stock-out dialog.
     * The build waits on it after posting the dialog message, and the dialog buttons call
     * notifyAll on it.
     */
    private Object waitLock = new Object();

    /**
     * Set by the stock-out dialog's right button. buildOrderJson checks it after waking and
     * returns null instead of an order when it is set.
     */
    private boolean userCancelled = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // Counts the page view once per onCreate, which also covers recreation after a
        // configuration change.
        recordEvent("settlement_page_scan_record", "settlement_page_scan_record_by_type", "普通商品结算页被浏览次数");

        super.onCreate(savedInstanceState);

        setContentView(R.layout.pay_order_activity_layout);

        // Must run before initData: it fills payGoodsInfo and shippingFee, and it throws
        // IllegalArgumentException when no cart was passed, which ends the launch.
        readIntentExtras();

        // Views and the loading dialog must exist before initData, which writes prices and gift
        // rows into them.
        bindViews();

        initData();

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {

        super.onSaveInstanceState(outState);

        if (payGoodsInfo != null) {

            outState.putSerializable("PAY_GOODS_INFO", payGoodsInfo);

        }

        // Uses the same key readIntentExtras reads from the intent, so a saved bundle and a launch
        // intent carry the value the same way.
        outState.putInt("sheepingFee", shippingFee);

    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {

        super.onRestoreInstanceState(savedInstanceState);

        // Runs after onCreate and onStart have already used the intent, so these values replace
        // the intent's without redrawing the views built from it.
        payGoodsInfo = (ShopCartEntity) savedInstanceState.getSerializable("PAY_GOODS_INFO");

        shippingFee = savedInstanceState.getInt("sheepingFee");

    }

    private void readIntentExtras() {

        if (getIntent() != null) {

            Intent intent = getIntent();

            payGoodsInfo = (ShopCartEntity) intent.getSerializableExtra("PAY_GOODS_INFO");

            shippingFee = intent.getIntExtra("sheepingFee", 0);

        }

        // Fails fast, because without a cart every later step would dereference a null
        // payGoodsInfo.
        if (payGoodsInfo == null) {
            throw new IllegalArgumentException("传入参数不能为null");
        }

    }

    private void initData() {

        loadPayData();

        // collectActives must run before refreshOrderSummary. It fills goodsCount and the coupon,
        // gift and reduction maps that the summary reads to decide visibility and to draw rows.
        collectActives();

        refreshOrderSummary();

        // Runs last, so a stored invoice title overrides the empty field left by bindViews.
        loadInvoiceInfo();

    }

    private void loadInvoiceInfo() {

        // Invoice title stored under invoice_info in the operate_record_name preferences. When
        // present it fills the field and sets invoiceFlag to 1, so buildOrderJson sends it as
        // idescri.
        String invoice = (String) PreferenceUtils.getValue(this, "operate_record_name", "invoice_info",
                String.class);

        if (!TextUtils.isEmpty(invoice)) {

            invoiceFlag = 1;

            invoiceView.setText(invoice);

        }

    }

    private void refreshOrderSummary() {

        // The gift block is hidden only when there is no gift point, no coupon activity, no merged
        // reduction or gift result, and no in-stock single-goods gift.
        if (payGoodsInfo.getShopCartEnterprisePlanActiveEntity().getPoint() == 0 && couponActives.isEmpty()
                && reduceResults.isEmpty() && giftMap.isEmpty() && giftResults.isEmpty()) {
            giftAreaLayout.setVisibility(View.GONE);
            giftBottomLine.setVisibility(View.GONE);
        } else {
            giftAreaLayout.setVisibility(View.VISIBLE);
            giftBottomLine.setVisibility(View.VISIBLE);

        }

        // 显示商品信息，区分单商品和多商品情况
        if (payGoodsInfo.getGoodsList().size() == 1) {

            // One item gets a full row with name, size, price, count and image. Two or more items
            // get the thumbnail strip, and an empty list draws nothing.
            ShopCartGoodsEntity goods = payGoodsInfo.getGoodsList().get(0);
            View goodsItem = View.inflate(this, R.layout.pay_goods_item_layout, null);
            GoodsItemHolder holder = new GoodsItemHolder(goodsItem);
            holder.nameView.setText(goods.getGoodsName());
            holder.sizeView.setText(goods.getSize());
            holder.priceView.setText("￥" + goods.getShowPrice());
            // A second price is shown only when the shown price differs from the shop price; for
            // example, a shown price of 79 against a shop price of 99 also displays ￥99.
            if (goods.getShowPrice()!=goods.getShopPrice()) {
                holder.originalPriceView.setText("￥" + goods.getShopPrice());
                holder.originalPriceView.setVisibility(View.VISIBLE);
            } else {
                holder.originalPriceView.setVisibility(View.GONE);
            }
            holder.countView.setText("" + goods.getCount());
            ImageDisplayUtil.loadImage(holder.imageView, goods.getPicUrl(), R.drawable.product_bg,
                    DensityUtil.dip2px(this, 3));
            goodsContentLayout.addView(goodsItem);


        } else if (payGoodsInfo.getGoodsList().size() > 1) {

            // 多商品显示代码
            showGoodsThumbnails(payGoodsInfo.getGoodsList(), goodsContentLayout);
        }

        // Sets freightFee, which the payable total below and the order JSON both add, so it has to
        // run before those sums.
        updateFreightFee(payGoodsInfo.getTotalMoney());

        // 计算赠送的积分
        int point = payGoodsInfo.getShopCartEnterprisePlanActiveEntity().getPoint();

        // A non-zero point gift from the whole-order activity adds one row and is kept in
        // giftPoints, which the order sends as sum_integral.
        if (point != 0) {

            View activeGift = LayoutInflater.from(this).inflate(R.layout.pay_order_gift_item_layout, null);
            GiftItemHolder holder = new GiftItemHolder(activeGift);
            giftPoints = point;
            holder.labelView.setText("赠送" + giftPoints + "积分");

            giftAreaLayout.addView(activeGift);
        }

        StringBuilder couponUnitBuilder = new StringBuilder("( ");
        int couponEquivalent = 0;

        // 处理整理赠券活动
        for (Map.Entry<String, ShopCartActiveEntity> entry : couponActives.entrySet()) {

            ShopCartActiveEntity active = entry.getValue();

            for (ActiveResultEntity resultEntity : active.getResultList()) {

                // Each coupon result adds its saving times its count to the total. An empty count
                // counts as 0, and non-numeric text throws NumberFormatException. For example,
                // results (10, "2") and (5, "1") give 25.
                int discount = 0;
                if (!StringUtils.isEmpty(resultEntity.getProdCount())) {
                    discount = Integer.valueOf(resultEntity.getProdCount());
                }
                couponUnitBuilder.append(resultEntity.getProdSaveMoney());
                couponUnitBuilder.append(" x ");
                couponUnitBuilder.append(resultEntity.getProdCount());
                couponUnitBuilder.append(",");
                couponEquivalent += resultEntity.getProdSaveMoney() * discount;
            }

        }

        // The builder starts with two characters, so a length above 2 means at least one entry was
        // appended; its trailing comma is then replaced by a closing bracket.
        if (couponUnitBuilder.length() > 2) {
            couponUnitBuilder.deleteCharAt(couponUnitBuilder.length() - 1).append(" )");
        }

        // One summary row covers all coupon activities together, showing the equivalent computed
        // above.
        if (!couponActives.isEmpty()) {
            View couponGift = LayoutInflater.from(this).inflate(R.layout.pay_order_gift_item_layout, null);

            GiftItemHolder holder = new GiftItemHolder(couponGift);
            holder.labelView.setText("赠送" + couponEquivalent + "元优惠券");

            giftAreaLayout.addView(couponGift);
        }

        for (Map.Entry<String, ActiveResultEntity> entry : giftResults.entrySet()) {

            ActiveResultEntity resultEntity = entry.getValue();

            View gift = LayoutInflater.from(this).inflate(R.layout.pay_order_gift_item_layout, null);

            GiftItemHolder itemHolder = new GiftItemHolder(gift);

            // The count is shown only when it is positive: a result named X with prodCount "2"
            // reads "X *2", while an empty or zero count shows just the name.
            int amt = 0;
            if (!StringUtils.isEmpty(resultEntity.getProdCount())) {

                amt = Integer.valueOf(resultEntity.getProdCount());

            }

            if (amt > 0) {
                itemHolder.labelView.setText(resultEntity.getProdName() + " *" + amt);
            } else {
                itemHolder.labelView.setText(resultEntity.getProdName());
            }

            giftAreaLayout.addView(gift);

        }

        // Reduction results are listed in the same gift area as gift results, one row per merged
        // unitSeq.
        for (Map.Entry<String, ActiveResultEntity> entry : reduceResults.entrySet()) {

            ActiveResultEntity resultEntity = entry.getValue();

            View gift = LayoutInflater.from(this).inflate(R.layout.pay_order_gift_item_layout, null);

            GiftItemHolder itemHolder = new GiftItemHolder(gift);

            int amt = 0;

            if (!StringUtils.isEmpty(resultEntity.getProdCount())) {

                amt = Integer.valueOf(resultEntity.getProdCount());

            }

            if (amt > 0) {
                itemHolder.labelView.setText(resultEntity.getProdName() + " *" + resultEntity.getProdCount());
            } else {
                itemHolder.labelView.setText(resultEntity.getProdName());
            }

            giftAreaLayout.addView(gift);

        }

        // 应付款金额
        int totalPrice = payGoodsInfo.getTotalMoney() + freightFee;
        // Payable amount is the cart total plus freight, e.g. 150 + 10 = 160. When it is 0, the
        // online pay modes are locked further down.
        payableTotalView.setText("￥" + totalPrice);

        // 积分抵算
        int pointPrice = payGoodsInfo.getPonitNumber() / 200;
        // Point deduction is the point count divided by 200 with integer truncation: 1000 points
        // give 5 and 399 give 1.
        pointPriceView.setText("-￥" + pointPrice);

        // 优惠总额
        int discountPrice = payGoodsInfo.getShopCartEnterprisePlanActiveEntity().getProductAmount()
                - payGoodsInfo.getTotalMoney() - pointPrice;
        // Discount is what is left of the goods amount after the cart total and the point
        // deduction. Goods 300, cart total 250 and 1000 points give 300 - 250 - 5 = 45.
        discountPriceView.setText("-￥" + discountPrice);

        // 商品总额
        int goodsTotal = payGoodsInfo.getShopCartEnterprisePlanActiveEntity().getProductAmount();
        totalPriceView.setText("￥" + goodsTotal);

        // A zero payable forces cash on delivery and disables the three online rows; the delivery
        // row stays clickable.
        if (totalPrice == 0) {
            payMode = Constants.PAY_MODE_OFFLINE;
            updatePayModeName();
            refreshPayModeIcons();

            disablePayModes();
            showToast("支付金额为0,只限使用货到付款");

        } else {

            // Otherwise restores the last mode that onClick saved, defaulting to -1 so the user
            // has to pick one before submitting.
            payMode = (Integer) PreferenceUtils.getValue(this, "operate_record_name", "savePayMode",
                    Integer.class, -1);

            updatePayModeName();
            refreshPayModeIcons();

        }

    }

    private void loadPayData() {

        // The background step does nothing, so the task's only effect is to dismiss, on the main
        // thread, the loading dialog that bindViews showed.
        AsyncTask<Void, Void, Void> task = new AsyncTask<Void, Void, Void>() {

            @Override
            protected Void doInBackground(Void... params) {
                return null;
            }

            @Override
            protected void onPostExecute(Void result) {
                if (loadingDialog != null) {
                    loadingDialog.dismissLoading();
                }
            }

        };

        Void[] params = new Void[0];
        // The task is always an AsyncTask, so it runs through NBSAsyncTaskInstrumentation.execute
        // with an empty parameter array.
        if (!(task instanceof AsyncTask)) {
            task.execute(params);
        } else {
            NBSAsyncTaskInstrumentation.execute((AsyncTask) task, params);
        }

    }

    /**
     * Fills the address card and the sticky deliver-to bar from the same bean; callers must pass a
     * non-null address.
     */
    public void bindAddress(UserAddressBean address) {

        userNameView.setText(address.consignee);
        userMobileView.setText(address.mobile);

        // Names of six or more characters switch both name and mobile to a pixel size taken from
        // the screen width. On a 1080-pixel-wide display, 1080 x 0.044444446 gives about 48 px.
        if (userNameView.getText().toString().length() >= 6) {
            int width = getResources().getDisplayMetrics().widthPixels;
            float fontSize = (float) width * 0.044444446f;

            userNameView.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize);
            userMobileView.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize);

        }
        // The full address is province, city, county and street joined without separators, and the
        // tips bar below prefixes the same text with 送至：.
        detailAddressView.setText(address.province + address.city + address.county + address.getAddress());

        deliverAddressTipsView.setText("送至：" + address.province + address.city + address.county + address.getAddress());

    }

    /**
     * Swaps between the filled address card and the add-address prompt. A null argument leaves
     * this.address as it is and only changes visibility.
     */
    private void toggleAddressView(UserAddressBean address) {

        if (address != null) {
            this.address = address;
            selectedAddressLayout.setVisibility(View.VISIBLE);
            addAddressLayout.setVisibility(View.GONE);
            bindAddress(this.address);
        } else {

            selectedAddressLayout.setVisibility(View.GONE);
            addAddressLayout.setVisibility(View.VISIBLE);

        }
    }

    /**
     * Looks up all views, pads the content around the submit bar, creates both dialogs and wires
     * the listeners. It also shows the loading dialog that loadPayData later dismisses.
     */
    private void bindViews() {

        goodsContentLayout = (LinearLayout) findViewById(R.id.ll_goods_content_id);

        submitOrderButton = (TextView) findViewById(R.id.btn_car_submit_order);

        userNameView = (TextView) findViewById(R.id.tv_user_name);

        userMobileView = (TextView) findViewById(R.id.tv_user_mobile_phone);

        detailAddressView = (TextView) findViewById(R.id.tv_detail_address_id);

        invoiceView = (TextView) findViewById(R.id.et_invoice);

        freightPriceView = (MoneyTextView) findViewById(R.id.pay_order_freight_price_id);

        totalPriceView = (MoneyTextView) findViewById(R.id.pay_order_total_price_id);

        pointPriceView = (MoneyTextView) findViewById(R.id.pay_order_point_price_id);

        discountPriceView = (MoneyTextView) findViewById(R.id.pay_order_preferential_price_id);

        payableTotalView = (MoneyTextView) findViewById(R.id.order_total_money_value);

        selectedAddressLayout = (LinearLayout) findViewById(R.id.ll_selected_address_id);

        addAddressLayout = (LinearLayout) findViewById(R.id.ll_add_address_id);

        giftAreaLayout = (LinearLayout) findViewById(R.id.ll_gift_area_id);

        giftBottomLine = (View) findViewById(R.id.vv_gift_bottom_line_id);

        contentScrollView = (AdvancedScrollView) findViewById(R.id.sl_pay_content_id);

        payContentLayout = (LinearLayout) findViewById(R.id.ll_pay_content_id);

        deliverAddressTipsView = (TextView) findViewById(R.id.tv_pay_order_deliver_address_tips_id);

        // The tips bar is measured before layout so its height can be added to the bottom padding
        // whenever the bar is shown.
        ViewUtils.measureView(deliverAddressTipsView);

        final int tipsSize = deliverAddressTipsView.getMeasuredHeight();

        // 绑定支付方式

        // 使用支付宝
        alipayLayout = (LinearLayout) findViewById(R.id.ll_pay_order_by_alipay_id);
        // 使用微信
        wechatLayout = (LinearLayout) findViewById(R.id.ll_pay_order_by_wechat_id);
        // 使用银联
        unionpayLayout = (LinearLayout) findViewById(R.id.ll_pay_order_by_unionpay_id);
        // 货到付款
        deliveryLayout = (LinearLayout) findViewById(R.id.ll_pay_order_by_delivery_id);

        // 支付宝支付选中icon
        alipayCheckIcon = (ImageView) findViewById(R.id.iv_pay_order_by_alipay_id);
        // 微信支付选中icon
        wechatCheckIcon = (ImageView) findViewById(R.id.iv_pay_order_by_wechat_id);
        // 银联支付选中icon
        unionpayCheckIcon = (ImageView) findViewById(R.id.iv_pay_order_by_unionpay_id);
        // 货到付款选中icon
        deliveryCheckIcon = (ImageView) findViewById(R.id.iv_pay_order_by_delivery_id);


        // 设置容器底部padding
        LinearLayout submitLayoutView = (LinearLayout) findViewById(R.id.pay_order_submit_layout_id);

        RelativeLayout.LayoutParams submitLayoutParams = (RelativeLayout.LayoutParams) submitLayoutView
                .getLayoutParams();
        // Constants.submitLayoutHeight is a static cache. The first page measures the submit bar
        // and stores its height, and later pages reuse the value and also force the bar to that
        // height.
        if (Constants.submitLayoutHeight > 0) {

            payContentLayout.setPadding(payContentLayout.getPaddingLeft(), payContentLayout.getPaddingTop(),
                    payContentLayout.getPaddingRight(), Constants.submitLayoutHeight);

            submitLayoutParams.height = Constants.submitLayoutHeight;
            submitLayoutView.setLayoutParams(submitLayoutParams);

        } else {
            // 测量当前底部布局高度，用于设置容器底部padding
            ViewUtils.measureView(submitLayoutView);

            Constants.submitLayoutHeight = submitLayoutView.getMeasuredHeight();

            payContentLayout.setPadding(payContentLayout.getPaddingLeft(), payContentLayout.getPaddingTop(),
                    payContentLayout.getPaddingRight(), Constants.submitLayoutHeight);

        }

        // Shown right away; loadPayData's task dismisses it after its empty background step
        // returns.
        loadingDialog = new LoadingDialog(this);

        loadingDialog.showLoading();

        alertDialogBuilder = new AlertDialogs.DialogBuilder<>(this);

        // 绑定内容区域点击事件
        findViewById(R.id.ll_invoice).setOnClickListener(this);

        findViewById(R.id.iv_pay_activity_return).setOnClickListener(this);

        addAddressLayout.setOnClickListener(this);
        selectedAddressLayout.setOnClickListener(this);

        submitOrderButton.setOnClickListener(this);

        alipayLayout.setOnClickListener(this);
        wechatLayout.setOnClickListener(this);
        unionpayLayout.setOnClickListener(this);
        deliveryLayout.setOnClickListener(this);

        goodsContentLayout.setOnClickListener(this);

        // Shows the deliver-to bar once the scroll offset passes the bottom of a visible address
        // card, and hides it otherwise. While the bar is visible, the bottom padding grows by the
        // bar's height. Padding is written only when it differs, and writing it sets left, top and
        // right padding to 0.
        contentScrollView.setOnScrollChangedListener(new AdvancedScrollView.OnScrollChangedListener() {

            @Override
            public void onScrollChanged(View view, int l, int t, int oldl, int oldt) {

                if (selectedAddressLayout.getVisibility() == View.VISIBLE && t > selectedAddressLayout.getBottom()) {

                    deliverAddressTipsView.setVisibility(View.VISIBLE);
                    if (payContentLayout.getPaddingBottom() != Constants.submitLayoutHeight + tipsSize) {
                        payContentLayout.setPadding(0, 0, 0, Constants.submitLayoutHeight + tipsSize);
                    }
                } else {
                    deliverAddressTipsView.setVisibility(View.GONE);
                    if (payContentLayout.getPaddingBottom() != Constants.submitLayoutHeight) {
                        payContentLayout.setPadding(0, 0, 0, Constants.submitLayoutHeight);
                    }

                }

            }

        });

    }

    /***
     * 计算运费
     */
    private void updateFreightFee(double totalPrice) {

        // Rules apply in this order: a shippingFee of 0 or a total of 168 or more means free
        // freight; otherwise 10 is charged only when every goods item has isFrom 1. Total 120 with
        // all items from 1 gives +￥10, and adding one item from 2 gives +￥0.
        if (shippingFee == 0) {
            freightPriceView.setText("+￥0");
            freightFee = 0;

        } else if (totalPrice >= 168.0) {
            freightPriceView.setText("+￥0");
            freightFee = 0;

        } else {
            freightPriceView.setText("+￥10");
            freightFee = 10;

            // 只要有一件商品的来源不是1，免运费
            boolean hasOtherGoods = false;
            // A single item whose source is not 1 makes the whole order free of freight.
            for (ShopCartGoodsEntity goods : payGoodsInfo.getGoodsList()) {
                if (goods.getIsFrom() != 1) {
                    hasOtherGoods = true;
                    break;
                }
            }
            if (hasOtherGoods) {
                freightPriceView.setText("+￥0");
                freightFee = 0;
            } else {
                freightPriceView.setText("+￥10");
                freightFee = 10;
            }

        }

    }

    /**
     * 显示商品缩略图
     * 
     * @param list
     *            商品数据集合
     *
     */
    private void showGoodsThumbnails(List<ShopCartGoodsEntity> list, LinearLayout parentLayout) {

        // Space for the strip is the screen width minus 10 dp on each side.
        final int globalPadding = 10;
        int areaWidth = ScreenUtils.getScreenWidth(this);

        areaWidth -= DensityUtil.dip2px(this, globalPadding) * 2;

        final int imageRadius = DensityUtil.dip2px(this, 3);

        final int selfPadding = DensityUtil.dip2px(this, 5);

        final int thumbnailCount = 3;

        final int ellipsisPadding = DensityUtil.dip2px(this, 15);

        // Clears earlier children, so a second call does not stack another strip.
        parentLayout.removeAllViews();

        // The local goodsCount is the number of thumbnails, capped at 3. The label below uses the
        // field this.goodsCount, the summed item quantity from collectActives: two goods of 2 and
        // 3 pieces show two thumbnails and 共5件.
        int goodsCount = list.size();

        if (goodsCount >= thumbnailCount) {

            goodsCount = 3;

        }

        if (goodsCount > 0) {

            LinearLayout.LayoutParams numberParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                    LayoutParams.WRAP_CONTENT, 1.0f);

            LinearLayout ellipsisLayout = new LinearLayout(this);

            // The ellipsis container gets layout weight 1 and 15 dp side margins, and its icon is
            // right-aligned and vertically centred inside it.
            numberParams.setMargins(ellipsisPadding, 0, ellipsisPadding, 0);

            ellipsisLayout.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);

            ellipsisLayout.setLayoutParams(numberParams);

            LinearLayout.LayoutParams ellipsisParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                    LayoutParams.WRAP_CONTENT);

            ellipsisParams.gravity = Gravity.CENTER_VERTICAL;

            ImageView ellipsisImageView = new ImageView(this);

            ellipsisImageView.setLayoutParams(ellipsisParams);

            ellipsisImageView.setImageResource(R.drawable.icon_order_ellipsis);

            ellipsisLayout.addView(ellipsisImageView);

            // 商品数目
            LinearLayout.LayoutParams countLayoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                    LayoutParams.WRAP_CONTENT);

            countLayoutParams.setMargins(0, 0, selfPadding, 0);

            countLayoutParams.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;

            TextView goodsCountView = new TextView(this);

            goodsCountView.setLayoutParams(countLayoutParams);

            goodsCountView.setTextColor(getResources().getColor(R.color._222222));

            goodsCountView.setTextSize(16.0f);

            goodsCountView.setText("共" + (this.goodsCount) + "件");

            LinearLayout.LayoutParams arrowImageParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                    LayoutParams.WRAP_CONTENT);

            arrowImageParams.setMargins(0, 0, selfPadding, 0);
            arrowImageParams.gravity = Gravity.CENTER_VERTICAL;

            ImageView arrowImage = new ImageView(this);

            arrowImage.setLayoutParams(arrowImageParams);

            arrowImage.setImageResource(R.drawable.common_gray_arrows);

            // The label only groups the three measurements. Their widths are needed before any
            // layout pass, to size the thumbnails.
            nameLabel: {

                ViewUtils.measureView(ellipsisLayout);
                ViewUtils.measureView(goodsCountView);
                ViewUtils.measureView(arrowImage);

            }

            // Each of the 3 slots gets an equal share of what is left after 8 self paddings (two
            // margins per image plus the count and arrow margins), both ellipsis margins and the
            // three measured widths. At 3x density, with widths 30, 120 and 24: 1020 - 120 - 90 -
            // 30 - 120 - 24 = 636, which gives 212 px squares.
            int imageSize = (areaWidth - selfPadding * 8 - ellipsisPadding * 2

                    - ellipsisLayout.getMeasuredWidth() - goodsCountView.getMeasuredWidth() - arrowImage
                    .getMeasuredWidth())
                    / thumbnailCount;

            // 显示缩略图

            for (int i = 0; i < goodsCount; i++) {

                LinearLayout.LayoutParams imageParams = new LinearLayout.LayoutParams(imageSize, imageSize);

                imageParams.setMargins(selfPadding, 0, selfPadding, 0);

                ImageView goodsImageView = new ImageView(this);

                goodsImageView.setLayoutParams(imageParams);

                goodsImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);

                goodsImageView.setBackgroundResource(R.drawable.border_ededed_stroke_1dp_corners_3dp);

                // 加载图片

                ShopCartGoodsEntity goods = list.get(i);

                // A null picture URL is passed as an empty string, with product_bg as the
                // placeholder and a 3 dp corner radius.
                ImageDisplayUtil.loadImage(goodsImageView, goods.getPicUrl() == null ? "" : goods.getPicUrl(),
                        R.drawable.product_bg, imageRadius);

                parentLayout.addView(goodsImageView);

            }

            // With more goods than thumbnails the ellipsis is visible. Otherwise it is INVISIBLE
            // rather than GONE, so it keeps its space and the count and arrow stay in place.
            if (list.size() > thumbnailCount) {
                ellipsisLayout.setVisibility(View.VISIBLE);

            } else {
                ellipsisLayout.setVisibility(View.INVISIBLE);
            }
            parentLayout.addView(ellipsisLayout);

            parentLayout.addView(goodsCountView);

            parentLayout.addView(arrowImage);
        }
    }

    /**
     * 检测库存信息
     * 
     * @param productIdArr
     *            商品来源分区列表
     * @param orderInfo
     *            订单信息字符串
     * @return 返回请求结果
     */
    public StockCheckResult checkStock(List<Integer> productIdArr, String orderInfo) {

        // Per-call state is reset first: the name buffer is replaced and both gift collections are
        // cleared, so results from an earlier submit do not carry over.
        outOfStockNames = new StringBuilder();

        planningGiftMap.clear();
        stockOutGifts.clear();
        HashMap<String, String> httpParams = new HashMap<String, String>();

        // address must be non-null here; validateOrderInput ensures that before submitOrder starts
        // the task.
        httpParams.put("province_id", address.getProvinceId());
        httpParams.put("city_id", address.getCityId());
        httpParams.put("county_id", address.getCountyId());
        httpParams.put("jsonParam", orderInfo);
        // Blocking request that returns the response text, so this method may only run off the
        // main thread, as it does inside submitOrder's doInBackground.
        String response = ApiClient.post("splitGroupByStock", httpParams);
        LogUtils.debug(TAG, response);

        OrderCheckStockResultEntity result = new OrderCheckStockResultEntity();

        StockCheckResult stockStatus = StockCheckResult.IGNORE;
        // Only a response that passes checkResponseCode can give SUCCESS or STOCKOUT. Any failure,
        // including error 513, returns IGNORE and leaves the gift collections empty.
        if (result.checkResponseCode(response)) {

            // The info payload is parsed into the entity before the two fills read its hasStock
            // and stockOut parts.
            result.jsonToEntity(result.getInfo());

            // 填充配货赠品
            fillPlanningGifts(productIdArr, result);

            // 填充可能的无货赠品名
            if (collectStockOutNames(result)) {
                stockStatus = StockCheckResult.STOCKOUT;
            } else {
                stockStatus = StockCheckResult.SUCCESS;
            }

        } else {
            // 未配货

            if (result.getErrorNo() == 513) {
                stockStatus = StockCheckResult.IGNORE;

            } else {
                stockStatus = StockCheckResult.IGNORE;

            }

        }

        return stockStatus;

    }

    /**
     * Created on the main thread without a looper argument, so it binds to the main looper.
     * buildOrderJson posts what = 1 to it from the background thread so the stock-out dialog is
     * built on the UI thread.
     */
    Handler messageHandler = new Handler() {

        @Override
        public void handleMessage(android.os.Message message) {

            switch (message.what) {

            case 1:
                showStockOutDialog(outOfStockNames.toString());
                break;

            }

        };

    };

    /**
     * 构造下单json格式的商品项信息
     * 
     * @param productId
     *            商品ID
     * @param goodsId
     *            商品组合ID
     * @param goodsName
     *            商品名称
     * @param price
     *            商品价格
     * @param buyType
     *            购买类型
     * @param amt
     *            商品数量
     * @param actMsg
     *            活动信息
     */
    public JSONObject buildOrderItem(String productId, String goodsId, String goodsName, String price,
            String buyType, String amt, JSONArray actMsg) throws JSONException {
        // Every value is stored as given, and actMsg is nested as a JSON array under pro_actmsg,
        // which may be empty.
        JSONObject result = new JSONObject();
        result.put("product_id", productId);
        result.put("goods_id", goodsId);
        result.put("goods_name", goodsName);
        result.put("price", price);
        result.put("buy_type", buyType);
        result.put("amt", amt);
        result.put("pro_actmsg", actMsg);
        return result;

    }

    /**
     * 显示库存或配货异常对话框
     * 
     * @param noStockInfo
     *            库存信息
     */
    public void showStockOutDialog(String noStockInfo) {

        // The left button only wakes the waiting order build, which then continues with the
        // planning result. The right button marks the build cancelled, hides the loading dialog,
        // wakes the build and closes the page.
        alertDialogBuilder.setButtonListener(new AlertDialogs.DialogButtonListener() {

            @Override
            public void onLeftClick(Dialog dialog, View view) {

                synchronized (waitLock) {

                    waitLock.notifyAll();
                }

            }

            @Override
            public void onRightClick(Dialog dialog, View view) {

                userCancelled = true;
                if (loadingDialog != null) {
                    loadingDialog.dismissLoading();
                }

                synchronized (waitLock) {

                    waitLock.notifyAll();
                }

                PayActivity.this.finish();
            }
        });
        // Not cancelable, so the only ways out are the two buttons, and both release waitLock.
        alertDialogBuilder.setCancelable(false);

        // API level 11 and below get the low-sdk variants of the corner drawables.
        if (Build.VERSION.SDK_INT <= 11) {
            alertDialogBuilder.setLeftButtonBackground(R.drawable.solid_9e9e9e_corners_buttom_left_5dp_bow_sdk)
                    .setRightButtonBackground(R.drawable.solid_ee3f10_corners_buttom_right_5dp_low_sdk);
        } else {
            alertDialogBuilder.setLeftButtonBackground(R.drawable.solid_9e9e9e_corners_buttom_left_5dp)
                    .setRightButtonBackground(R.drawable.solid_ee3f10_corners_buttom_right_5dp);
        }

        alertDialogBuilder.setMessage(noStockInfo).setLeftButtonText("确定").setRightButtonText("取消").create()
                .show();

    }

    /**
     * 填充配货赠品map
     * 
     * @param productIdArr
     *            商品来源分区列表
     * @param result
     *            检测库存
     */
    public void fillPlanningGifts(List<Integer> productIdArr, OrderCheckStockResultEntity result) {

        // hasStock 规划赠品的json数据
        String hasStockGiftsStr = result.getHasStock();
        // With a non-empty hasStock payload, every partition key gets an entry holding what
        // getPlanningGiftList finds for it; with an empty payload the map stays empty.
        if (!StringUtils.isEmpty(hasStockGiftsStr)) {

            for (Integer productId : productIdArr) {
                List<PlanningGiftEntity> entityList = result.getPlanningGiftList(String.valueOf(productId),
                        result.getHasStock());

                planningGiftMap.put(productId, entityList);

            }

        }

    }

    /**
     * 收集无货商品
     * 
     * @param result
     *            OrderCheckStockResultEntity 检测库存数据对象
     * @return 是否存在无货赠品(规划方案中)
     */
    public boolean collectStockOutNames(OrderCheckStockResultEntity result) {
        // Returns true only when the stockOut payload parses into at least one gift. Their names
        // are appended to outOfStockNames, which checkStock has just replaced.
        boolean outOfStock = false;
        String noStock = result.getStockOut();
        if (!StringUtils.isEmpty(noStock)) {

            stockOutGifts = new PlanningGiftEntity().jsonToList(noStock);

            for (PlanningGiftEntity stockOutGift : stockOutGifts) {
                outOfStockNames.append(stockOutGift.getGoodsName()).append("\n");
            }
            // Trims the last newline, so gifts A and B end up as A and B on two lines with no
            // trailing line break.
            if (outOfStockNames.length() > 0) {
                // 删除尾部换行符
                outOfStockNames.setLength(outOfStockNames.length() - "\n".length());

                outOfStock = true;

            }
        }
        return outOfStock;
    }

    /**
     * 构造下单接口活动信息
     * 
     * @param activeList
     *            活动列表
     * @param productId
     *            商品ID，整单活动时为null
     */
    public JSONArray buildActiveJson(List<ShopCartActiveEntity> activeList, String productId) throws JSONException {

        // Builds either the pro_actmsg array for one goods item, when productId is set, or the
        // ordhead actmsg for the whole order, when productId is null.
        JSONArray actMsg = new JSONArray();
        // 处理商品活动

        // 优惠券类特殊处理
        for (ShopCartActiveEntity active : activeList) {

            // Styles 31, 32 and 51 are skipped in both modes; buildOrderJson sends their results
            // through discountActives as separate gift items instead.
            if ("31".equals(active.getActiveStyle()) || "32".equals(active.getActiveStyle())
                    || "51".equals(active.getActiveStyle())) {

                // 整单活动，由订单统一保存
                continue;
            }

            // Style 71 is handled the same way in both modes: the selected coupons are charged
            // against the first result's saving.
            if ("71".equals(active.getActiveStyle())) {

                if (!active.getResultList().isEmpty()) {
                    // 使用抵值券

                    // 所有满减的等值
                    int couponEquivalent = active.getResultList().get(0).getProdSaveMoney();
                    // Spends the first result's prodSaveMoney over the selected coupons in order.
                    // Each coupon uses its full fee while enough is left, the one that overflows
                    // uses only the remainder, and any later coupon gets 0. A saving of 50 with
                    // coupons of 30, 30 and 30 gives ticket_spec 30, 20 and 0.
                    int usedCoupon = 0;
                    for (int i = 0; i < active.getSelectedCouponList().size(); i++) {
                        // 当前等值券
                        CouponInfo coupon = active.getSelectedCouponList().get(i);

                        JSONObject couponObj = new JSONObject();
                        couponObj.put("act_style",
                                StringUtils.isEmpty(active.getActiveStyle()) ? 0 : active.getActiveStyle());
                        couponObj.put("ticket_id", coupon.getCouponId());
                        couponObj.put("info_id", coupon.getCouponTypeId());

                        if (couponEquivalent - usedCoupon >= coupon.getCouponFee()) {
                            couponObj.put("ticket_spec", coupon.getCouponFee());
                            usedCoupon += coupon.getCouponFee();
                        } else {

                            couponObj.put("ticket_spec", couponEquivalent - usedCoupon);
                            usedCoupon = couponEquivalent;

                        }

                        actMsg.put(couponObj);

                    }

                }

                // Style 71 never falls through to the generic entries below.
                continue;
            }
            // Per-goods entries carry the activity's own discount, style, id and point_times, with
            // empty values replaced by "" or 0.
            if (productId != null) {

                JSONObject activeObj = new JSONObject();

                activeObj.put("product_id", productId);

                activeObj.put("discount", StringUtils.isEmpty(active.getDiscount()) ? "" : active.getDiscount());

                activeObj.put("act_style", StringUtils.isEmpty(active.getActiveStyle()) ? 0 : active.getActiveStyle());

                activeObj.put("act_id", StringUtils.isEmpty(active.getActiveId()) ? 0 : active.getActiveId());

                activeObj.put("point_times", StringUtils.isEmpty(active.getPointTimes()) ? 0 : active
                        .getPointTimes());

                actMsg.put(activeObj);

            } else {
                // 分摊
                if ("53".equals(active.getActiveStyle())) {

                    // 单品活动不需要整合到整单活动上
                    continue;
                }

                // Whole-order entries leave out style 53, which is added per goods below. They
                // emit one object per result with its saving, discount, point, ticket id, count
                // and validity times, and empty strings become 0 or "".
                for (ActiveResultEntity activeResult : active.getResultList()) {

                    JSONObject activeObj = new JSONObject();

                    activeObj.put("act_style", StringUtils.isEmpty(active.getActiveStyle()) ? 0 : active.getActiveStyle());

                    activeObj.put("act_id", StringUtils.isEmpty(active.getActiveId()) ? 0 : active.getActiveId());
                    activeObj.put("bat_id", StringUtils.isEmpty(active.getBatId()) ? 0 : active.getBatId());
                    activeObj.put("info_id", StringUtils.isEmpty(active.getInfoId()) ? 0 : active.getInfoId());

                    activeObj.put("point_times", StringUtils.isEmpty(activeResult.getDoubleCount()) ? 0 : activeResult
                            .getDoubleCount());

                    activeObj.put("reduce_price", activeResult.getProdSaveMoney());
                    activeObj.put("discount",
                            StringUtils.isEmpty(activeResult.getProdDiscount()) ? "" : activeResult.getProdDiscount());
                    activeObj.put("result_id",
                            StringUtils.isEmpty(activeResult.getResultId()) ? "" : activeResult.getResultId());
                    activeObj.put("point",
                            StringUtils.isEmpty(activeResult.getPointNumber()) ? "" : activeResult.getPointNumber());

                    activeObj.put("ticket_id", StringUtils.isEmpty(activeResult.getUnitSeq()) ? 0 : activeResult
                            .getUnitSeq());

                    activeObj.put("ticket_spec", activeResult.getProdSaveMoney());
                    activeObj
                            .put("ticket_amt",
                                    StringUtils.isEmpty(activeResult.getProdCount()) ? 0 : activeResult.getProdCount());
                    activeObj
                            .put("stime",
                                    StringUtils.isEmpty(activeResult.getTickStartTime()) ? "" : activeResult
                                            .getTickStartTime());
                    activeObj
                            .put("etime", StringUtils.isEmpty(activeResult.getTickEndTime()) ? "" : activeResult
                                    .getTickEndTime());

                    actMsg.put(activeObj);
                }

            }

        }

        // In goods mode, every style 53 whole-order activity whose fit list contains this
        // productId adds one entry per result. Such activities are thus attached to each eligible
        // goods item rather than to the order head.
        if (productId != null) {
            // 添加单品买赠信息

            // 所有整单活动中的单品买赠
            for (ShopCartActiveEntity active : payGoodsInfo.getShopCartEnterprisePlanActiveEntity().getActivityList()) {

                if ("53".equals(active.getActiveStyle()) && active.getFitProdsList().contains(productId)) {

                    for (ActiveResultEntity result : active.getResultList()) {

                        JSONObject giftObj = new JSONObject();

                        giftObj.put("product_id", productId);
                        giftObj.put("discount", StringUtils.isEmpty(result.getProdDiscount()) ? "" : result
                                .getProdDiscount());
                        giftObj.put("act_style", StringUtils.isEmpty(active.getActiveStyle()) ? 0 : active
                                .getActiveStyle());
                        giftObj.put("act_id", StringUtils.isEmpty(active.getActiveId()) ? 0 : active.getActiveId());
                        giftObj.put("bat_id", StringUtils.isEmpty(active.getBatId()) ? 0 : active.getBatId());

                        actMsg.put(giftObj);

                    }
                }
            }
        }
        return actMsg;
    }

    /**
     * 构造下单json格式的订单信息，主要包括收货地址和发票信息
     * 
     * @return 订单json，用户取消时为null
     */
    protected String buildOrderJson() throws Exception {
        // 获取合并前活动列表
        LinkedHashMap<String, ShopCartActiveEntity> originActs = new LinkedHashMap<String, ShopCartActiveEntity>(
                discountActives);

        // cash starts as the payable amount and total as the goods amount, both including freight:
        // cart 250, goods 300 and freight 10 give cash 260 and total 310. Stock-out gifts may
        // lower both later. originActs is a copy, so removing processed activities below leaves
        // discountActives intact.
        int cash = payGoodsInfo.getTotalMoney() + freightFee;
        int total = payGoodsInfo.getShopCartEnterprisePlanActiveEntity().getProductAmount()
                + freightFee;
        String actGuid = payGoodsInfo.getShopCartEnterprisePlanActiveEntity().getActUUID();

        JSONObject orderObj = new JSONObject();

        // 订单详细信息
        JSONObject orderHead = new JSONObject();
        // 来源渠道
        orderHead.put("channel", "102");
        // 用户ID
        orderHead.put("user_id", Huimai365Application.currentUser.userId);

        // User id and mid come from Huimai365Application.currentUser. If it is null, the
        // NullPointerException ends the build, and submitOrder's catch turns it into a null
        // result.
        orderHead.put("mid", Huimai365Application.currentUser.getMid());
        // 商品原始总价
        orderHead.put("total", total);
        // 实际支付的金额
        orderHead.put("cash", cash);
        // 付款方式ID
        orderHead.put("pay_id", payMode);
        // 付款方式名
        orderHead.put("pay_name", payModeName);
        // 收货人
        orderHead.put("name", address.getConsignee());

        orderHead.put("postal", address.getPostage());

        // 订单备注
        orderHead.put("note", "");

        // 收货地址区县ID
        orderHead.put("county_id", address.getCountyId());
        // 收货地址地区ID
        orderHead.put("local_id", address.getCityId());
        // 收货地址省份ID
        orderHead.put("pvc_id", address.getProvinceId());

        // 是否需要发票；0=不需要，1=需要
        orderHead.put("iname", invoiceFlag);
        // 发票抬头
        if (invoiceFlag == 1) {
            // The trimmed invoice text is sent only when invoiceFlag is 1; choosing 不开发票 sets the
            // flag to 0, so that label is never sent.
            orderHead.put("idescri", invoiceView.getText() == null ? "" : invoiceView.getText().toString().trim());
        } else {
            orderHead.put("idescri", "");
        }
        orderHead.put("descri", "");
        // 使用积分数量
        orderHead.put("uintegral", payGoodsInfo.getPonitNumber());

        // 赠送积分数量
        orderHead.put("sum_integral", giftPoints);
        // 固定电话
        orderHead.put("addr_phone", address.getTel());

        // 手机号码
        orderHead.put("addr_mobile", address.getMobile());
        // 详细地址
        orderHead.put("addr", address.getAddress());

        orderHead.put("other_spec", payGoodsInfo.getDiscountPrice());
        // 来源
        String referer = "android_" + Build.VERSION.RELEASE + "_" + Huimai365Application.mobileInfo.apkVersion;
        // referer joins the fixed android prefix, Build.VERSION.RELEASE and the apk version with
        // underscores.
        orderHead.put("referer", referer);

        orderHead.put("bonus", "");
        // 发票类型
        orderHead.put("inv_type", "");
        // 发票内容
        orderHead.put("inv_content", "");

        // 邮箱
        orderHead.put("email", "");
        // 最佳配送时间
        orderHead.put("bestTime", "");

        orderHead.put("cps_type_id", "");
        orderHead.put("cps_type_name", "");

        // 活动信息
        orderHead.put("actmsg", buildActiveJson(payGoodsInfo.getShopCartEnterprisePlanActiveEntity().getActivityList(),
                null));

        // A missing activity UUID is sent as an empty string.
        orderHead.put("actUUID", TextUtils.isEmpty(actGuid) ? "" : actGuid);
        orderObj.put("ordhead", orderHead);

        // 按来源对商品进行分区
        LinkedHashMap<Integer, List<ShopCartGoodsEntity>> mainHashMap = new LinkedHashMap<Integer, List<ShopCartGoodsEntity>>();
        // Partitions the goods by isFrom in first-seen order: sources 1, 2, 1 give two partitions,
        // 1 with two items and then 2 with one.
        for (ShopCartGoodsEntity item : payGoodsInfo.getGoodsList()) {
            int from = item.getIsFrom();
            List<ShopCartGoodsEntity> goods = null;

            if (mainHashMap.containsKey(from)) {

                goods = mainHashMap.get(from);

                goods.add(item);

            } else {

                goods = new ArrayList<ShopCartGoodsEntity>();
                goods.add(item);
                mainHashMap.put(item.getIsFrom(), goods);

            }

        }

        JSONObject mainFlag = new JSONObject();
        // 营销活动中的次要商品
        JSONArray otherFlagStr = new JSONArray();
        // other lists every result of the copied discount-style activities for the stock check.
        // buy_type is 1 for style 51 and 3 for 31 and 32, and activities without results are
        // skipped.
        for (Entry<String, ShopCartActiveEntity> entry : originActs.entrySet()) {

            ShopCartActiveEntity active = entry.getValue();

            if (active.getResultList().isEmpty()) {

                continue;
            }

            for (ActiveResultEntity item : active.getResultList()) {

                JSONObject actItem = new JSONObject();
                // 赠品ID
                actItem.put("product_id", item.getUnitSeq());

                actItem.put("goods_id", "");

                // 赠品名称
                actItem.put("goods_name", item.getProdName());

                // 赠品价格
                actItem.put("price", item.getProdPrice());

                // 赠品购买类型
                if ("51".equals(active.getActiveStyle())) {

                    actItem.put("buy_type", 1);

                } else if ("32".equals(active.getActiveStyle())) {

                    actItem.put("buy_type", 3);

                } else if ("31".equals(active.getActiveStyle())) {
                    actItem.put("buy_type", 3);

                }

                // 赠品数量
                actItem.put("amt", item.getProdCount());

                otherFlagStr.put(actItem);

            }

        }

        // productIdArr holds partition keys, not product ids, and fillPlanningGifts uses them to
        // key planningGiftMap.
        List<Integer> productIdArr = new ArrayList<Integer>();

        // 按from字段分区记录商品ID
        for (Entry<Integer, List<ShopCartGoodsEntity>> entry : mainHashMap.entrySet()) {
            StringBuilder builder = new StringBuilder();
            for (ShopCartGoodsEntity entity : entry.getValue()) {
                // 采用_分割
                builder.append(entity.getProductId()).append("-").append(entity.getCount()).append("_");
            }

            // Each partition's main entry is its productId-count pairs joined by underscores, e.g.
            // A x2 and B x1 give "A-2_B-1".
            if (builder.length() > 0) {
                mainFlag.put(entry.getKey() + "", builder.deleteCharAt(builder.length() - 1).toString());
            }

            productIdArr.add(entry.getKey());

        }

        // The stock request body holds main and other; it is always a JSONObject, so it is
        // serialized through NBSJSONObjectInstrumentation.
        JSONObject stockParam = new JSONObject();
        stockParam.put("main", mainFlag);
        stockParam.put("other", otherFlagStr);

        // 配货方案查询是否有商品无货
        StockCheckResult stockStatus = checkStock(productIdArr, !(stockParam instanceof JSONObject) ? stockParam.toString()
        : NBSJSONObjectInstrumentation.toString((JSONObject) stockParam));

        // 无货时提示用户，并等待用户选择
        if (stockStatus == StockCheckResult.STOCKOUT) {

            // On STOCKOUT the dialog is shown on the main thread through messageHandler, while
            // this background thread blocks on waitLock until a button calls notifyAll.
            android.os.Message msg = new android.os.Message();
            msg.what = 1;

            messageHandler.sendMessage(msg);

            // An interrupt is only logged, and the build continues as if the user had confirmed.
            try {
                synchronized (waitLock) {

                    waitLock.wait();
                }

            } catch (InterruptedException e) {
                e.printStackTrace();
            }

        }
        // Cancelling from the dialog makes the build return null instead of an order.
        if (userCancelled) {
            return null;
        }

        JSONArray orderList = new JSONArray();

        // 按分区生成最终订单
        for (Entry<Integer, List<ShopCartGoodsEntity>> entry : mainHashMap.entrySet()) {
            JSONObject orderItem = new JSONObject();
            // Partition key 5 is flagged is_trav 1 and every other key is flagged 0.
            if (entry.getKey() == 5) {
                orderItem.put("is_trav", 1);
            } else {
                orderItem.put("is_trav", 0);
            }

            // shepping_fee is a 0/1 flag derived from freightFee, not the amount itself.
            if (freightFee == 0) {

                orderItem.put("shepping_fee", 0);

            } else {

                orderItem.put("shepping_fee", 1);
            }

            orderItem.put("is_third", 0);

            orderItem.put("shipping_id", 8);
            orderItem.put("shipping_name", "优品惠物流");

            orderItem.put("extension_code", "");

            orderItem.put("extension_id", 0);

            // 用于收集整单中未处理完成的营销活动
            List<ActiveResultEntity> aloneActiveGifts = new ArrayList<ActiveResultEntity>();
            // Filled only on the IGNORE path: style 51 results go to aloneActiveGifts and are sent
            // with buy_type 1, and the other discount styles go to totalActiveGifts with buy_type
            // 3.
            List<ActiveResultEntity> totalActiveGifts = new ArrayList<ActiveResultEntity>();
            List<String> needRemoveActs = new ArrayList<String>();

            JSONArray items = new JSONArray();

            // 合并相同赠品的数量
            LinkedHashMap<String, ShopCartGiftEntity> giftTemp = new LinkedHashMap<String, ShopCartGiftEntity>();

            for (ShopCartGoodsEntity goods : entry.getValue()) {

                // Without a planning result, each activity's gifts attach to the first goods in
                // this partition that is in its fit list. The activity is then removed from
                // originActs, so later goods and later partitions cannot claim it again.
                if (stockStatus == StockCheckResult.IGNORE) {
                    // 根据商品信息，收集商品可参与的活动

                    for (Entry<String, ShopCartActiveEntity> actEntry : originActs.entrySet()) {

                        ShopCartActiveEntity active = actEntry.getValue();

                        if (active.getFitProds() != null && active.getFitProds().contains(goods.getProductId())) {

                            if (active.getResultList().isEmpty()) {
                                continue;
                            }

                            if ("51".equals(active.getActiveStyle())) {
                                aloneActiveGifts.addAll(active.getResultList());
                            } else {
                                totalActiveGifts.addAll(active.getResultList());

                            }
                            needRemoveActs.add(actEntry.getKey());

                        }
                    }

                    // 剔除已处理的活动
                    for (String key : needRemoveActs) {
                        originActs.remove(key);

                    }

                }

                // 处理单品赠
                for (ShopCartGiftEntity gift : goods.getGiftList()) {

                    // Single-goods gifts are merged per partition by productId. The first one is
                    // cloned so the summed count is written to the copy: two goods each with gift
                    // G x1 become one G x2.
                    if (!giftTemp.isEmpty() && giftTemp.containsKey(gift.getProductId())) {

                        ShopCartGiftEntity item = giftTemp.get(gift.getProductId());

                        int amt = item.getCount();

                        item.setCount(amt + gift.getCount());

                    } else {

                        giftTemp.put(gift.getProductId(), gift.clone());

                    }

                }

                // Goods are sent at their activity unit price, with buy_type 1 and their own
                // activity array.
                JSONObject item = buildOrderItem(goods.getProductId(), goods.getGoodsId(), goods.getGoodsName(),
                        String.valueOf(goods.getUseActiveUintPrice()), "1", String.valueOf(goods.getCount()),
                        buildActiveJson(goods.getActiveList(), goods.getProductId()));

                // biScanPath carries the goods' buyFrom value, or an empty string.
                item.put("biScanPath", StringUtils.isEmpty(goods.getBuyFrom()) ? "" : goods.getBuyFrom());

                items.put(item);

                goodsKeyBuilder.append(goods.getGoodsId());
                goodsKeyBuilder.append("-");
                goodsKeyBuilder.append(goods.getProductId());
                goodsKeyBuilder.append("-");
                goodsKeyBuilder.append(goods.getCount());
                goodsKeyBuilder.append(",");

            }

            // 遍历单品赠品
            for (Entry<String, ShopCartGiftEntity> giftEntry : giftTemp.entrySet()) {

                ShopCartGiftEntity gift = giftEntry.getValue();

                // Only merged gifts with non-zero stock become items, sent at price 0 with
                // buy_type 3.
                if (gift.getStock() != 0) {

                    JSONObject giftItem = buildOrderItem(gift.getProductId(), "", gift.getGoodsName(), "0", "3",
                            String.valueOf(gift.getCount()), new JSONArray());

                    items.put(giftItem);

                    goodsKeyBuilder.append(gift.getGoodsId());
                    goodsKeyBuilder.append("-");
                    goodsKeyBuilder.append(gift.getProductId());
                    goodsKeyBuilder.append("-");
                    goodsKeyBuilder.append(gift.getCount());
                    goodsKeyBuilder.append(",");
                }

            }

            if (stockStatus == StockCheckResult.IGNORE) {

                for (ActiveResultEntity result : aloneActiveGifts) {

                    JSONObject giftItem = buildOrderItem(result.getUnitSeq(), "", result.getProdName(), result
                            .getProdPrice(), "1", result.getProdCount(), new JSONArray());

                    items.put(giftItem);

                }

                for (ActiveResultEntity result : totalActiveGifts) {

                    JSONObject giftItem = buildOrderItem(result.getUnitSeq(), "", result.getProdName(), result
                            .getProdPrice(), "3", result.getProdCount(), new JSONArray());

                    items.put(giftItem);

                }
            } else {

                // 添加配货方案赠品
                if (!planningGiftMap.isEmpty()) {
                    // Otherwise this partition's planning gifts from the server are sent with
                    // their own price, buy type and amount.
                    List<PlanningGiftEntity> pgifts = planningGiftMap.get(entry.getKey());

                    if (!StringUtils.isEmpty(pgifts)) {
                        for (PlanningGiftEntity item : pgifts) {

                            JSONObject giftItem = buildOrderItem(item.getProductId(), "", item.getGoodsName(), item
                                    .getPrice(), item.getBuyType(),

                                    item.getAmt(), new JSONArray());

                            items.put(giftItem);

                        }
                    }
                }
                if (!stockOutGifts.isEmpty()) {

                    // 如果有配货方案并且有无货的赠品，则减免对应赠品的价格
                    for (PlanningGiftEntity item : stockOutGifts) {

                        // Gifts without a price change neither total nor cash.
                        if (StringUtils.isEmpty(item.getPrice())) {

                            cash += 0;
                            total += 0;
                            continue;
                        }
                        int price = 0;
                        int gamt = 0;
                        // Price and amount are taken as absolute values, so "-15" and "2" remove
                        // 30 from both total and cash. Non-numeric text throws and ends the build
                        // with a null result.
                        price = Math.abs(Integer.valueOf(item.getPrice()));

                        gamt = Math.abs(Integer.valueOf(item.getAmt()));

                        int pay = price * gamt;
                        total -= pay;
                        cash -= pay;

                    }
                    // Rewrites total and cash on the order head that orderObj already holds, then
                    // empties the list so the deduction is applied once even when there are
                    // several partitions.
                    orderHead.put("total", total);
                    orderHead.put("cash", cash);
                    stockOutGifts = new ArrayList<PlanningGiftEntity>();
                }

            }

            orderItem.put("body", items);

            orderList.put(orderItem);

        }

        orderObj.put("orders", orderList);

        // orderObj is always a JSONObject, so it is serialized through
        // NBSJSONObjectInstrumentation.
        String orderJson = !(orderObj instanceof JSONObject) ? orderObj.toString() : NBSJSONObjectInstrumentation.toString((JSONObject) orderObj);

        return orderJson;

    }

    /**
     * 收集所有整单活动
     */
    public void collectActives() {

        // Runs once from initData; goodsCount is summed from item quantities, so calling it again
        // would double the count and merge the results twice.
        for (int i = 0; i < payGoodsInfo.getGoodsList().size(); i++) {

            ShopCartGoodsEntity goods = payGoodsInfo.getGoodsList().get(i);

            goodsCount += goods.getCount();

            // Each goods item's activities of styles 31, 32, 51 and 72 are keyed by infoId, so an
            // activity seen on several goods is kept once, and the last one seen wins.
            for (ShopCartActiveEntity active : goods.getActiveList()) {

                if ("31".equals(active.getActiveStyle()) || "32".equals(active.getActiveStyle())
                        || "51".equals(active.getActiveStyle())) {

                    discountActives.put(active.getInfoId(), active);
                }

                if ("72".equals(active.getActiveStyle())) {
                    couponActives.put(active.getInfoId(), active);
                }

            }

            for (ShopCartGiftEntity gift : goods.getGiftList()) {

                // Only in-stock gifts are merged into giftMap by productId, summing counts on a
                // clone: gift G x1 on two goods becomes G x2.
                if (gift.getStock() != 0) {

                    if (!giftMap.isEmpty() && giftMap.containsKey(gift.getProductId())) {

                        ShopCartGiftEntity giftEntity = giftMap.get(gift.getProductId());

                        int count = giftEntity.getCount();

                        giftEntity.setCount(count + gift.getCount());

                    } else {

                        giftMap.put(gift.getProductId(), gift.clone());

                    }

                }

            }

        }

        // 收集同类活动
        for (ShopCartActiveEntity active : payGoodsInfo.getShopCartEnterprisePlanActiveEntity().getActivityList()) {

            // Whole-order activities go into the same maps, so a whole-order entry with the same
            // infoId replaces the goods-level one.
            if ("31".equals(active.getActiveStyle()) || "32".equals(active.getActiveStyle())
                    || "51".equals(active.getActiveStyle())) {

                discountActives.put(active.getInfoId(), active);
            }

            if ("72".equals(active.getActiveStyle())) {
                couponActives.put(active.getInfoId(), active);
            }

        }

        // Style 51 results go to giftResults and the others to reduceResults, merged by unitSeq
        // with counts summed through countOf. Counts "1" and "2" for the same unitSeq end as "3",
        // and cloning leaves the activities' own results unchanged.
        for (Entry<String, ShopCartActiveEntity> entry : discountActives.entrySet()) {
            ShopCartActiveEntity active = entry.getValue();

            if ("51".equals(active.getActiveStyle())) {
                for (ActiveResultEntity resultItem : active.getResultList()) {

                    ActiveResultEntity data = resultItem.clone();

                    if (giftResults.containsKey(data.getUnitSeq())) {

                        ActiveResultEntity dataOld = giftResults.get(data.getUnitSeq());

                        dataOld.setProdCount(String.valueOf(countOf(data.getProdCount()) + countOf(dataOld.getProdCount())));

                    } else {

                        giftResults.put(data.getUnitSeq(), data);
                    }

                }

            } else {
                for (ActiveResultEntity resultItem : active.getResultList()) {

                    ActiveResultEntity data = resultItem.clone();

                    if (reduceResults.containsKey(data.getUnitSeq())) {

                        ActiveResultEntity dataOld = reduceResults.get(data.getUnitSeq());

                        dataOld.setProdCount(String.valueOf(countOf(data.getProdCount()) + countOf(dataOld.getProdCount())));

                    } else {

                        reduceResults.put(data.getUnitSeq(), data);
                    }

                }
            }

        }

    }

    /**
     * An empty count reads as 0, and non-numeric text throws NumberFormatException.
     */
    private int countOf(String prodCount) {
        return StringUtils.isEmpty(prodCount) ? 0 : Integer.valueOf(prodCount);
    }

    /**
     * 禁用在线支付方式
     */
    public void disablePayModes() {

        // Only the three online rows lose clickability; the delivery row stays active.
        alipayLayout.setClickable(false);
        wechatLayout.setClickable(false);
        unionpayLayout.setClickable(false);

    }

    /**
     * 刷新支付方式图标
     */
    private void refreshPayModeIcons() {

        // Marks exactly one check icon for a known mode; an unknown payMode such as -1 leaves all
        // icons as they are.
        if (payMode == Constants.PAY_MODE_OFFLINE) {
            // 货到付款

            alipayCheckIcon.setImageResource(R.drawable.icon_shopping_cart_item_unselect);
            wechatCheckIcon.setImageResource(R.drawable.icon_shopping_cart_item_unselect);
            unionpayCheckIcon.setImageResource(R.drawable.icon_shopping_cart_item_unselect);
            deliveryCheckIcon.setImageResource(R.drawable.icon_shopping_cart_item_select);

        } else if (payMode == Constants.PAY_MODE_ALIPAY) {
            // 支付宝支付

            alipayCheckIcon.setImageResource(R.drawable.icon_shopping_cart_item_select);
            wechatCheckIcon.setImageResource(R.drawable.icon_shopping_cart_item_unselect);
            unionpayCheckIcon.setImageResource(R.drawable.icon_shopping_cart_item_unselect);
            deliveryCheckIcon.setImageResource(R.drawable.icon_shopping_cart_item_unselect);
        } else if (payMode == Constants.PAY_MODE_WECHAT) {
            // 微信支付

            alipayCheckIcon.setImageResource(R.drawable.icon_shopping_cart_item_unselect);
            wechatCheckIcon.setImageResource(R.drawable.icon_shopping_cart_item_select);
            unionpayCheckIcon.setImageResource(R.drawable.icon_shopping_cart_item_unselect);
            deliveryCheckIcon.setImageResource(R.drawable.icon_shopping_cart_item_unselect);

        } else if (payMode == Constants.PAY_MODE_BANKPAY) {
            // 银联支付

            alipayCheckIcon.setImageResource(R.drawable.icon_shopping_cart_item_unselect);
            wechatCheckIcon.setImageResource(R.drawable.icon_shopping_cart_item_unselect);
            unionpayCheckIcon.setImageResource(R.drawable.icon_shopping_cart_item_select);
            deliveryCheckIcon.setImageResource(R.drawable.icon_shopping_cart_item_unselect);

        }

    }

    /**
     * 订单提交之前输入检测
     */
    private boolean validateOrderInput() {
        // Checks, in order, the address, an invoice text of at most 100 trimmed characters and the
        // pay mode, and toasts only the first problem found.
        boolean result = false;

        if (address == null) {

            showToast("请填写收货人信息！");

        } else if (invoiceView.getText().toString().trim().length() > 100) {

            showToast("发票信息不能超过100个字符");

        } else if (payMode == -1) {
            showToast("请选择支付方式");
        } else {
            result = true;

        }

        return result;

    }

    /**
     * 提交订单
     */
    private void submitOrder() {

        // The loading dialog stays up while the order is built, including the blocking stock check
        // and any stock-out dialog.
        loadingDialog.showLoading();

        AsyncTask<Void, Void, String> task = new AsyncTask<Void, Void, String>() {

            @Override
            protected String doInBackground(Void... params) {

                try {
                    // Any exception from building the JSON or from the network is printed and
                    // turned into a null result, after which onPostExecute only dismisses the
                    // loading dialog.
                    return buildOrderJson();
                } catch (Exception e) {
                    e.printStackTrace();
                    return null;
                }

            }

            @Override
            protected void onPostExecute(String result) {
                if (loadingDialog != null) {
                    loadingDialog.dismissLoading();
                }
            }

        };

        Void[] params = new Void[0];
        if (!(task instanceof AsyncTask)) {
            task.execute(params);
        } else {
            NBSAsyncTaskInstrumentation.execute((AsyncTask) task, params);
        }

    }

    /**
     * 更新支付方式名称
     */
    private void updatePayModeName() {

        // An unknown mode keeps the previous name.
        if (payMode == Constants.PAY_MODE_OFFLINE) {
            // 货到付款
            payModeName = "货到付款";

        } else if (payMode == Constants.PAY_MODE_ALIPAY) {
            // 支付宝支付

            payModeName = "支付宝支付";

        } else if (payMode == Constants.PAY_MODE_WECHAT) {
            // 微信支付
            payModeName = "微信支付";
        } else if (payMode == Constants.PAY_MODE_BANKPAY) {
            // 银联支付
            payModeName = "银联支付";
        }

    }

    /**
     * 订单生成页面点击处理
     */
    @Override
    public void onClick(View v) {

        // Reports the click to NBSEventTrace before dispatching on the view id.
        NBSEventTrace.onClickEvent(v);

        switch (v.getId()) {
        // 添加收货地址
        case R.id.ll_add_address_id: {

            Intent intent = new Intent();

            intent.setClass(this, UserAccountAddressNew.class);

            startActivityForResult(intent, REQUEST_CODE_NEW_ADDRESS);

        }
            break;

        // 订单提交
        case R.id.btn_car_submit_order:

            recordEvent("settlement_page_clicked", "settlement_page_clicked_by_type", "普通商品提交订单按钮被点击");

            // Submits only after validation passes.
            if (validateOrderInput()) {

                submitOrder();
            }

            break;

        // 左上角返回
        case R.id.iv_pay_activity_return:

            confirmExit();

            break;

        // 地址列表
        case R.id.ll_selected_address_id: {

            Intent intent = new Intent(this, UserAccountAddressActivity.class);
            // 标识正在进行选择地址操作
            intent.putExtra(Constants.ADDR_READY, 1);
            // Passes the current address, which may be null, together with the ADDR_READY flag set
            // to 1.
            intent.putExtra(Constants.ADDR_SELECTED, address);
            startActivityForResult(intent, REQUEST_CODE_SELECT_ADDRESS);

        }

            break;

        // 发票
        case R.id.ll_invoice: {

            Intent invoiceIntent = new Intent(this, ChooseInvoiceActivity.class);

            // headNum tells the chooser the current state: 1 for 个人, 3 for 不开发票, 2 with the
            // company text attached for any other title, and 0 for an empty field.
            int headNum = 1;

            if (("" + invoiceView.getText()).equals("个人")) {

                headNum = 1;
            } else if (("" + invoiceView.getText()).equals("不开发票")) {

                headNum = 3;

            } else if (!TextUtils.isEmpty(invoiceView.getText())) {

                headNum = 2;

                invoiceIntent.putExtra("INVOICE_HEAD_COMPANY", invoiceView.getText());

            } else {

                headNum = 0;

            }

            invoiceIntent.putExtra("INVOICE_HEAD", headNum);

            startActivityForResult(invoiceIntent, REQUEST_CODE_INVOICE);

            break;
        }

        case R.id.ll_pay_order_by_alipay_id:
            payMode = Constants.PAY_MODE_ALIPAY;
            // Each pay choice is saved under savePayMode, so refreshOrderSummary restores it on
            // the next checkout whose total is not zero.
            PreferenceUtils.saveValue(this, "operate_record_name", "savePayMode", payMode);

            updatePayModeName();
            refreshPayModeIcons();
            break;
        case R.id.ll_pay_order_by_wechat_id:

            payMode = Constants.PAY_MODE_WECHAT;
            PreferenceUtils.saveValue(this, "operate_record_name", "savePayMode", payMode);
            updatePayModeName();
            refreshPayModeIcons();
            break;
        case R.id.ll_pay_order_by_unionpay_id:
            payMode = Constants.PAY_MODE_BANKPAY;
            PreferenceUtils.saveValue(this, "operate_record_name", "savePayMode", payMode);
            updatePayModeName();
            refreshPayModeIcons();
            break;
        case R.id.ll_pay_order_by_delivery_id:

            payMode = Constants.PAY_MODE_OFFLINE;
            PreferenceUtils.saveValue(this, "operate_record_name", "savePayMode", payMode);
            updatePayModeName();
            refreshPayModeIcons();

            break;


        // 商品中间容器，去往商品结算清单页面
        case R.id.ll_goods_content_id: {

            // The goods list is copied into an ArrayList so it can travel as a serializable extra.
            if (!StringUtils.isEmpty(payGoodsInfo)) {
                Intent goodsIntent = new Intent(this, SettlementGoodsActivity.class);
                goodsIntent.putExtra("GOODS_LIST", new ArrayList<ShopCartGoodsEntity>(payGoodsInfo.getGoodsList()));
                startActivity(goodsIntent);
            }

        }

            break;

        default:
            break;
        }

    }

    /**
     * 退出确认
     */
    public void confirmExit() {

        // Only the right button finishes the page.
        showConfirmDialog("一江春水向东流，好货一去不回头！", "再想想", "果断返回", new AlertDialogs.DialogButtonListener() {

            @Override
            public void onRightClick(Dialog dialog, View view) {

                PayActivity.this.finish();

            }
        });

    }

    /**
     * 按下物理键返回
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Back goes through the exit confirmation, and repeats of a held key are ignored. The
        // method returns true for back; other keys get the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {

            confirmExit();

        }
        return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
    }

    /**
     * 活动结果回调处理
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {

        // 选择发票信息返回
        case REQUEST_CODE_INVOICE:
            switch (resultCode) {
            // Result codes from the invoice chooser: 10 sets the personal title, 11 takes a
            // non-empty company title from the INVOICE_HEAD extra and 12 turns invoices off. Any
            // other code keeps the current state.
            case 10:
                invoiceFlag = 1;
                invoiceView.setText("个人");
                break;
            case 11:
                if (data != null) {

                    String company = data.getStringExtra("INVOICE_HEAD");

                    if (!TextUtils.isEmpty(company)) {

                        invoiceFlag = 1;
                        invoiceView.setText(company);
                    }
                }
                break;
            case 12:
                invoiceFlag = 0;
                invoiceView.setText("不开发票");
                break;

            }

            break;

        // 添加收货地址返回
        case REQUEST_CODE_NEW_ADDRESS:

            // A new address replaces the current one and shows the card; without data nothing
            // changes.
            if (data != null) {

                address = (UserAddressBean) data.getSerializableExtra(Constants.SEND_TO_OTHER_PAGERS_ADDRESS_INFO);

                toggleAddressView(address);

            }

            break;
        // 选择配送地址

        case REQUEST_CODE_SELECT_ADDRESS:

            if (data != null) {

                // If the current address was deleted in the list, the page falls back to the
                // add-address prompt. Otherwise the returned address is bound to the card, which
                // is already visible because it was the row tapped.
                if (data.getBooleanExtra(Constants.IS_CURRENT_ADDR_DELETED, false)) {
                    // 当前地址已经删除

                    address = null;
                    toggleAddressView(null);

                    break;
                } else {
                    // 获取收货地址
                    address = (UserAddressBean) data.getSerializableExtra(Constants.DELIVER_ADDRESS);

                    bindAddress(address);

                }

            }
            break;

        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // When orderPayInfo is set, the page forwards it to OrderNavigator. Otherwise it logs
        // order_page with comma-joined product ids, e.g. "101,102".
        if (orderPayInfo != null) {

            OrderNavigator.navigate(this, orderPayInfo);
        } else {

            if (payGoodsInfo.getGoodsList() != null && payGoodsInfo.getGoodsList().size() > 0) {

                String goodsIds = "";
                for (int i = 0; i < payGoodsInfo.getGoodsList().size(); i++) {

                    goodsIds = goodsIds + payGoodsInfo.getGoodsList().get(i).getProductId();

                    if (i != payGoodsInfo.getGoodsList().size() - 1) {
                        goodsIds = goodsIds + ",";
                    }

                }

                EventTracker.onEvent(this, "order_page", "order_page", null, goodsIds);

            }

        }

    }

    @Override
    protected void onStart() {
        super.onStart();

        if (payGoodsInfo.getGoodsList() != null && payGoodsInfo.getGoodsList().size() > 0) {

            String goodsIds = "";
            for (int i = 0; i < payGoodsInfo.getGoodsList().size(); i++) {

                goodsIds = goodsIds + payGoodsInfo.getGoodsList().get(i).getGoodsId();

                if (i != payGoodsInfo.getGoodsList().size() - 1) {
                    goodsIds = goodsIds + ",";
                }

            }

        }

    }

    /**
     * 赠品条目视图
     */
    class GiftItemHolder {
        TextView labelView;
        TextView contentView;
        TextView unitView;

        /**
         * Binds the three text views of a pay_order_gift_item_layout row; this activity fills only
         * labelView.
         */
        public GiftItemHolder(View view) {
            findViews(view);
        }

        public void findViews(View view) {
            labelView = (TextView) view.findViewById(R.id.tv_pay_order_gift_item_label_id);
            contentView = (TextView) view.findViewById(R.id.tv_pay_order_gift_item_content_id);
            unitView = (TextView) view.findViewById(R.id.tv_pay_order_gift_item_unit_id);
        }
    }

    /**
     * 单商品条目视图
     */
    class GoodsItemHolder {
        ImageView imageView;
        TextView nameView;
        TextView sizeView;
        TextView countView;
        MoneyTextView priceView;
        CenterLineTextView originalPriceView;

        public GoodsItemHolder(View view) {
            findViews(view);
        }

        public void findViews(View view) {
            imageView = (ImageView) view.findViewById(R.id.iv_pay_order_item_product_id);
            nameView = (TextView) view.findViewById(R.id.tv_pay_order_item_product_name_id);
            sizeView = (TextView) view.findViewById(R.id.tv_pay_order_item_size_id);
            priceView = (MoneyTextView) view.findViewById(R.id.tv_pay_order_item_good_price_id);
            countView = (TextView) view.findViewById(R.id.tv_pay_order_item_count_id);
            originalPriceView = (CenterLineTextView) view.findViewById(R.id.tv_pay_order_item_good_original_price_id);
            // Measured before layout, so their heights are known while the row is still detached.
            ViewUtils.measureView(nameView);
            ViewUtils.measureView(sizeView);
            ViewUtils.measureView(countView);
            // 图片边长与右侧三行文字的总高度一致
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) imageView.getLayoutParams();
            // The image is square, with a side equal to the three measured text heights plus 6 dp,
            // e.g. 40 + 30 + 30 + 18 (6 dp at 3x) = 118 px.
            int imageSize = nameView.getMeasuredHeight() + sizeView.getMeasuredHeight() + countView.getMeasuredHeight()
                    + DensityUtil.dip2px(PayActivity.this, 6.0F);
            LogUtils.debug("PayActivity图片高度 ：", "" + imageSize);
            layoutParams.height = imageSize;
            layoutParams.width = imageSize;
            imageView.setLayoutParams(layoutParams);
        }
    }

}
