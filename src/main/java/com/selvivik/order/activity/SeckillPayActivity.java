/*
 * Runs checkout for one flash-sale item. onCreate reads the goods entity and activity id from the
 * intent, binds the views, starts loading pay modes and the default address, and renders the
 * single goods row with its totals. The default address arrives later in onEventMainThread,
 * matched by request tag; that handler dismisses the loading dialog and shows either the address
 * or the add-address prompt. The address screens report back through onActivityResult, keyed by
 * request codes 3 and 4. Submitting checks the address and then payMode before SubmitOrderTask
 * runs, and buildOrderJson turns goodsEntity, selectedAddress and payMode into the order JSON
 * string.
 */
package com.selvivik.order.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selvivik.R;
import com.selvivik.bean.annotation.PageDesc;
import com.selvivik.compere.bean.MessageBean;
import com.selvivik.compere.bean.UserAddressBean;
import com.selvivik.compere.request.UserAddressRequest;
import com.selvivik.launch.application.Huimai365Application;
import com.selvivik.compere.bean.ShopCartGoodsEntity;
import com.selvivik.stats.PageTracker;
import com.selvivik.usercenter.activity.UserAccountAddressActivity;
import com.selvivik.usercenter.activity.UserAccountAddressNew;
import com.selvivik.util.AppConstants;
import com.selvivik.util.BuyFromUtil;
import com.selvivik.util.DensityUtil;
import com.selvivik.util.ImageDisplayUtil;
import com.selvivik.util.LogUtil;
import com.selvivik.util.StringUtil;
import com.selvivik.util.ViewMeasureUtils;
import com.selvivik.widget.AdvancedScrollView;
import com.selvivik.widget.CenterLineTextView;
import com.selvivik.widget.LoadingDialog;
import com.selvivik.widget.MoneyTextView;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 秒杀商品支付页面
 */
@PageDesc(baiduStatsDesc = "seckill_pay_page", umengDesc = "seckill_pay_page")
public class SeckillPayActivity extends BaseOrderActivity implements View.OnClickListener {

    /**
     * log tag
     */
    private final String logTag = "PayActivity";

    /**
     * Set in readIntent and replaced in onRestoreInstanceState. readIntent throws when it is null,
     * so every later use dereferences it without a check.
     */
    private ShopCartGoodsEntity goodsEntity;
    /**
     * 整体结构
     */
    private LinearLayout payContentLayout;

    /**
     * 商品布局
     */
    private LinearLayout goodsContentLayout;

    /**
     * 提交订单按钮
     */
    private TextView submitButton;

    /**
     * 添加地址的请求码
     */
    private final int addAddressRequestCode = 3;
    /**
     * 选择地址的请求码
     */
    private final int selectAddressRequestCode = 4;

    /**
     * 加载提示
     */
    LoadingDialog loadingDialog;

    /**
     * 用户名字
     */
    private TextView userNameView;
    /**
     * 用户电话
     */
    private TextView userMobileView;
    /**
     * 地址详情
     */
    private TextView detailAddressView;

    /**
     * 运费金额、实付金额、积分金额、优惠金额、商品总金额
     */
    private MoneyTextView freightView, totalPriceView, pointPriceView, preferentialPriceView, totalMoneyView;

    /**
     * 选中的地址布局
     */
    LinearLayout selectedAddressLayout;
    /**
     * 去添加地址布局
     */
    private LinearLayout addAddressLayout;
    /**
     * 赠品布局
     */
    private LinearLayout giftAreaLayout;
    /**
     * 配送地址提示
     */
    TextView deliverAddressView;
    /**
     * scrollview
     */
    private AdvancedScrollView scrollView;
    /**
     * 来自哪个页面
     */
    String fromPage = "";
    /**
     * 显示的地址
     */
    private UserAddressBean selectedAddress;

    private int payStatus = 0;

    /**
     * 活动id
     */
    String activityId;

    /**
     * @return void 返回类型
     * @description 显示或者隐藏待确认地址
     */

    private void showAddress(UserAddressBean userAddressBean) {
        // A non-null address is stored and shown in place of the add-address prompt. A null
        // argument leaves selectedAddress as it was and only swaps the two layouts.
        if (userAddressBean != null) {
            //保存选中的地址
            selectedAddress = userAddressBean;
            //显示选中的地址
            selectedAddressLayout.setVisibility(View.VISIBLE);
            //隐藏添加地址布局
            addAddressLayout.setVisibility(View.GONE);
            //显示地址信息
            fillAddress(selectedAddress);
        } else {
            //隐藏选中的地址布局
            selectedAddressLayout.setVisibility(View.GONE);
            //显示添加地址的布局
            addAddressLayout.setVisibility(View.VISIBLE);
        }

    }

    /**
     * @return void 返回类型
     * @description 获取intent传入的参数
     */
    private void readIntent() {
        // All three values come from the intent; fromPage may stay null if that extra is absent.
        if (getIntent() != null) {
            goodsEntity = (ShopCartGoodsEntity) getIntent().getSerializableExtra(AppConstants.GOODS_ENTITY_KEY);
            activityId = getIntent().getStringExtra("aid");
            fromPage = getIntent().getStringExtra(AppConstants.FROM_PAGE_KEY);
        }
        // Both the goods entity and a non-empty aid are required. The exception leaves onCreate
        // before initViews and initData, so nothing below runs with missing data.
        if (goodsEntity == null || TextUtils.isEmpty(activityId)) {
            throw new IllegalArgumentException("商品信息异常");
        }

    }

    /**
     * @return void 返回类型
     * @description 初始化数据
     */
    private void initData() {
        //初始化支付方式
        loadPayModes(1, "", "");
        //获取默认地址
        requestDefaultAddress();

        // This runs after initViews because it writes into goodsContentLayout and the money views.
        addGoodsItem();
    }

    /**
     * description：添加商品item
     *
     */
    private void addGoodsItem() {
        // The row is inflated without a parent; GoodsItemHolder sizes its image square before the
        // row is added to goodsContentLayout.
        View convertView = View.inflate(SeckillPayActivity.this, R.layout.pay_goods_item_layout, null);
        GoodsItemHolder goodsItemHolder = new GoodsItemHolder(convertView);
        goodsItemHolder.nameView.setText(goodsEntity.getGoodsName());
        goodsItemHolder.sizeView.setText(goodsEntity.getSize());
        goodsItemHolder.priceView.setText("" + AppConstants.MONEY_SYMBOL + goodsEntity.getShowPrice());
        // The struck-through original price is filled in only when the show price differs from the
        // shop price; otherwise that view keeps its layout default.
        if (goodsEntity.getShowPrice() != goodsEntity.getShopPrice()) {
            goodsItemHolder.originalPriceView.setText("" + AppConstants.MONEY_SYMBOL + goodsEntity.getShopPrice());
        }

        goodsItemHolder.countView.setText(goodsEntity.getCount() + "");

        // 获取img 布局对象及宽度
        ImageDisplayUtil.displayImage(goodsItemHolder.productImage, goodsEntity.getPicUrl(), R.drawable.product_bg, DensityUtil.dipToPx(this, 3));

        goodsContentLayout.addView(convertView);
        // The count times the show price gives the goods total, for example 2 × 99 = 198. Points,
        // discount and freight are all shown as 0, so the paid total equals the goods total.
        int totalP = goodsEntity.getCount() * goodsEntity.getShowPrice();
        totalMoneyView.setText("" + AppConstants.MONEY_SYMBOL + totalP);
        pointPriceView.setText("-" + AppConstants.MONEY_SYMBOL + "0");
        preferentialPriceView.setText("-" + AppConstants.MONEY_SYMBOL + "0");
        freightView.setText("+" + AppConstants.MONEY_SYMBOL + "0");
        totalPriceView.setText("" + AppConstants.MONEY_SYMBOL + totalP);
    }

    /**
     * @return void 返回类型
     * @description 提交订单
     */
    private void submitOrder() {
        // The dialog is shown before the task starts so that it covers the whole submit request.
        loadingDialog.showLoading();
        new SubmitOrderTask(SeckillPayActivity.this).execute();
    }

    /**
     * @return boolean 返回类型
     * @description 校验订单
     */
    private boolean validateOrder() {
        // The address is checked before the payment method, so at most one toast shows. A payMode of
        // -1 means no method has been chosen.
        boolean validateStatus = true;
        if (selectedAddress == null) { // 不存在订单收货地址
            validateStatus = false;
            showToast("请填写收货人信息！");
        } else if (payMode == -1) {// 未选择支付方式
            validateStatus = false;
            showToast("请选择支付方式");
        }
        return validateStatus;
    }

    /**
     * @return void 返回类型
     * @description 显示默认地址或查询到的地址
     */
    public void fillAddress(UserAddressBean defaultAddress) {
        userNameView.setText(defaultAddress.consignee);
        userMobileView.setText(defaultAddress.mobile);
        // Names of six or more characters shrink both the name and the mobile text to about 4.44%
        // of the screen width in pixels. On a 1080 px wide screen that is 48 px. Shorter names
        // keep the current size.
        if (userNameView.getText().toString().length() >= 6) {
            float size = getResources().getDisplayMetrics().widthPixels * 0.0444444444f;
            userNameView.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
            userMobileView.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
        }
        // The detail line and the "送至：" tip use the same province + city + county + address
        // concatenation.
        detailAddressView.setText(defaultAddress.province + defaultAddress.city + defaultAddress.county
                + defaultAddress.getAddress());
        deliverAddressView.setText("送至：" + defaultAddress.province + defaultAddress.city + defaultAddress.county
                + defaultAddress.getAddress());
    }

    /**
     * @return void 返回类型
     * @description 初始化界面
     */

    public void initViews() {
        // Every view used by the other methods is bound here, so this must run before initData and
        // before any click or event handler.
        goodsContentLayout = (LinearLayout) findViewById(R.id.ll_goods_content_id);
        submitButton = (TextView) findViewById(R.id.btn_car_submit_order);
        userNameView = (TextView) findViewById(R.id.tv_user_name);
        userMobileView = (TextView) findViewById(R.id.tv_user_mobile_phone);
        detailAddressView = (TextView) findViewById(R.id.tv_detail_address_id);
        freightView = (MoneyTextView) findViewById(R.id.pay_order_freight_price_id);
        totalPriceView = (MoneyTextView) findViewById(R.id.pay_order_total_price_id);
        pointPriceView = (MoneyTextView) findViewById(R.id.pay_order_point_price_id);
        preferentialPriceView = (MoneyTextView) findViewById(R.id.pay_order_preferential_price_id);
        totalMoneyView = (MoneyTextView) findViewById(R.id.order_total_money_value);

        selectedAddressLayout = (LinearLayout) findViewById(R.id.ll_selected_address_id);
        addAddressLayout = (LinearLayout) findViewById(R.id.ll_add_address_id);
        giftAreaLayout = (LinearLayout) findViewById(R.id.ll_gift_area_id);
        scrollView = (AdvancedScrollView) findViewById(R.id.sl_pay_content_id);
        payContentLayout = (LinearLayout) findViewById(R.id.ll_pay_content_id);
        // 配送地址提示
        deliverAddressView = (TextView) findViewById(R.id.tv_pay_order_deliver_address_tips_id);
        // The tip view is measured before layout so its height can be passed to ScrollListener as
        // topH.
        ViewMeasureUtils.measureView(deliverAddressView);
        final int topH = deliverAddressView.getMeasuredHeight();
        payModeLayout = (LinearLayout) findViewById(R.id.ll_pay_mode_content_id);
        LinearLayout submitLayout = (LinearLayout) findViewById(R.id.pay_order_submit_layout_id);
        RelativeLayout.LayoutParams submitLayoutParams = (RelativeLayout.LayoutParams) submitLayout.getLayoutParams();
        // AppConstants.payBottomHeight caches the submit bar height across visits. The first visit
        // measures the bar and stores the value. Later visits force the bar to the cached height.
        // Both paths pad the bottom of the content by that height.
        if (AppConstants.payBottomHeight > 0) {
            payContentLayout.setPadding(payContentLayout.getPaddingLeft(), payContentLayout.getPaddingTop(),
                    payContentLayout.getPaddingRight(), AppConstants.payBottomHeight);
            submitLayoutParams.height = AppConstants.payBottomHeight;
            submitLayout.setLayoutParams(submitLayoutParams);
        } else {
            ViewMeasureUtils.measureView(submitLayout);
            AppConstants.payBottomHeight = submitLayout.getMeasuredHeight();
            payContentLayout.setPadding(payContentLayout.getPaddingLeft(), payContentLayout.getPaddingTop(),
                    payContentLayout.getPaddingRight(), AppConstants.payBottomHeight);
        }

        loadingDialog = new LoadingDialog(this);
        // The dialog stays up until the default-address response arrives; onEventMainThread
        // dismisses it for every outcome.
        loadingDialog.showLoading();
        findViewById(R.id.iv_pay_activity_return).setOnClickListener(this);
        addAddressLayout.setOnClickListener(this);
        selectedAddressLayout.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        // Tapping the goods area opens SettlementGoodsActivity; see onClick.
        goodsContentLayout.setOnClickListener(this);
        scrollView.setOnScrollChangedListener(new ScrollListener(SeckillPayActivity.this, topH));

    }

    /**
     * @return void 返回类型
     * @description 请求默认地址
     */
    protected void requestDefaultAddress() {
        //请求
        HashMap<String, String> params = new HashMap<String, String>();
        // The tag string must match the one checked in onEventMainThread, or the response is
        // ignored. Huimai365Application.currentUser must be set before this runs.
        params.put("userId", Huimai365Application.currentUser.userId);
        new UserAddressRequest().getDefaultAddress(params, addRequestTag("tag_user_pay_seckillpay_getdeafultaddress"));
    }

    /**
     * resultCode is not checked. Any return that carries a data intent updates the address, and a
     * return without one changes nothing.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        switch (requestCode) {
            case addAddressRequestCode:
                if (intent != null) {
                    // If the new-address screen sends no address extra, this is null and
                    // showAddress falls back to the add-address prompt.
                    selectedAddress = (UserAddressBean) intent.getSerializableExtra(AppConstants.NEW_ADDRESS_KEY);
                    showAddress(selectedAddress);
                }
                break;
            case selectAddressRequestCode:
                if (intent != null) {
                    // When the picker reports that an address must be added, the selection is
                    // cleared and the add prompt is shown. Otherwise the picked address is filled
                    // into the layout that is already visible, because this picker is only opened
                    // from that layout.
                    boolean needAdd = intent.getBooleanExtra(AppConstants.NEED_ADD_ADDRESS_KEY, false);
                    if (!needAdd) {
                        selectedAddress = (UserAddressBean) intent.getSerializableExtra(AppConstants.SELECTED_ADDRESS_KEY);
                        fillAddress(selectedAddress);
                    } else {// 需要添加地址
                        selectedAddress = null;
                        showAddress((UserAddressBean) null);
                    }
                }
                break;
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Mode 1 and the current address are passed so the list screen opens for choosing; its
            // answer comes back under selectAddressRequestCode.
            case R.id.ll_selected_address_id:
                Intent intent = new Intent(SeckillPayActivity.this, UserAccountAddressActivity.class);
                intent.putExtra(AppConstants.ADDRESS_MODE_KEY, 1);
                intent.putExtra(AppConstants.CURRENT_ADDRESS_KEY, selectedAddress);
                startActivityForResult(intent, selectAddressRequestCode);
                break;
            case R.id.iv_pay_activity_return:
                confirmExit();
                break;
            // The new-address screen returns its result under addAddressRequestCode, which is
            // handled in onActivityResult.
            case R.id.ll_add_address_id:
                Intent intentAdd = new Intent();
                intentAdd.setClass(SeckillPayActivity.this, UserAccountAddressNew.class);
                startActivityForResult(intentAdd, addAddressRequestCode);
                break;
            case R.id.ll_goods_content_id:
                // 多主商品要展现的页面
                if (StringUtil.isEmpty(goodsEntity)) {
                    return;
                }
                // The single item is wrapped in a list because SettlementGoodsActivity reads a
                // List under "GOODS_LIST".
                ArrayList<ShopCartGoodsEntity> settlementGoodsList = new ArrayList<>();
                settlementGoodsList.add(goodsEntity);
                Intent mainGoodsIntent = new Intent(SeckillPayActivity.this, SettlementGoodsActivity.class);
                mainGoodsIntent.putExtra("GOODS_LIST", settlementGoodsList);
                startActivity(mainGoodsIntent);
                break;
            case R.id.btn_car_submit_order:
                // The click is tracked before validation, so taps that fail validation are counted
                // too.
                trackEvent("settlement_page_clicked", "settlement_page_clicked_by_type", "秒杀商品提交订单按钮被点击");
                // 提交订单
                if (validateOrder()) {
                    submitOrder();
                }

                break;
        }
    }



    /**
     * Both tracking events fire before super.onCreate. The order readIntent, initViews, initData
     * matters: initData needs both goodsEntity and the bound views.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        //统计：秒杀详情页-立即订购-被点击数
        trackEvent("special_settlement_page_clicked", "special_settlement_clicked_by_type", "秒杀详情页-立即订购-被点击数");
        //统计：秒杀结算页被浏览次数
        trackEvent("settlement_page_scan_record", "settlement_page_scan_record_by_type", "秒杀结算页被浏览次数");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.seckill_pay_activity_layout);
        readIntent();
        initViews();
        initData();
    }

    @Override
    protected void onEventMainThread(MessageBean messageBean) {
        super.onEventMainThread(messageBean);
        // Only the default-address response is handled here; other tags just reach the superclass
        // handler.
        if (messageBean.getTag().equals("tag_user_pay_seckillpay_getdeafultaddress")) {
            boolean showAddStatus = false;
            // 显示添加地址页面
            UserAddressBean defaultAddressBean = null;
            // Error number 106 leads to the add-address prompt, with the server message if one is
            // given or a local toast if not. Any other failure calls showError(-2, null) and
            // leaves both address layouts unchanged.
            if (MessageBean.RequestStatus.REQUEST_OK == messageBean.getStatus()) {
                // 请求成功
                defaultAddressBean = (UserAddressBean) messageBean.getObj();
            } else if (messageBean.getErrorNo() == 106) {
                if (!TextUtils.isEmpty(messageBean.getErrorMsg())) {
                    showMessage(messageBean.getErrorMsg());
                    showAddStatus = true;
                } else {
                    showToast("没有发现可用地址，赶紧去填写一个吧");
                    // 没有地址 去添加地址
                    showAddStatus = true;
                }
            } else {
                showError(-2, null);
            }

            loadingDialog.dismissLoading();
            // A returned address wins. Without one, the prompt is shown only in the 106 case.
            if (defaultAddressBean != null) {
                showAddress(defaultAddressBean);
            } else if (showAddStatus) {
                showAddress((UserAddressBean) null);
            }
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // The first back press opens the exit dialog instead of closing the page. Repeated back
        // events from a held key are consumed without effect, because true is returned for every
        // back key.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            confirmExit();
        }
        // Keys other than back keep their default handling.
        if (keyCode != KeyEvent.KEYCODE_BACK) {
            return super.onKeyDown(keyCode, event);
        }

        return true;
    }

    /**
     * This runs after onCreate, so it replaces the entity read from the intent with the copy that
     * onSaveInstanceState stored under the same "PAY_GOODS_INFO" key.
     */
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        goodsEntity = (ShopCartGoodsEntity) savedInstanceState.getSerializable("PAY_GOODS_INFO");
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (goodsEntity != null) {
            // The page is tracked on every resume, keyed by the product id.
            PageTracker.trackPage(this, "order_page", "order_page", null, goodsEntity.getProductId());
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The entity is saved only when present, which matches the null-tolerant restore.
        if (goodsEntity != null) {
            outState.putSerializable("PAY_GOODS_INFO", goodsEntity);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    /**
     * @return String 返回类型
     * @description 构建订单json串
     */
    protected String buildOrderJson() throws JSONException {
        // 构建json串
        JSONObject order = new JSONObject();

        // 渠道
        order.put("channel", "102");
        // 用户id
        order.put("user_id", Huimai365Application.currentUser.userId);
        // mid
        order.put("mid", Huimai365Application.currentUser.getMid());
        // When the show price is 0, the shop price is used for total and cash and is also sent as
        // other_spec. For example, show 0 and shop 199 give total 199. Otherwise the show price is
        // used and other_spec is empty. The order carries the chosen count: total is the unit
        // price times the count and amt is the count. goodsEntity and selectedAddress must be
        // non-null before this is called.
        if (goodsEntity.getShowPrice() == 0) {
            order.put("total", goodsEntity.getShopPrice() * goodsEntity.getCount());
            order.put("cash", goodsEntity.getShopPrice() * goodsEntity.getCount());
            order.put("other_spec", goodsEntity.getShopPrice());
        } else {
            // 支付总金额
            order.put("total", goodsEntity.getShowPrice() * goodsEntity.getCount());
            order.put("cash", goodsEntity.getShowPrice() * goodsEntity.getCount());
            order.put("other_spec", "");
        }
        // 订单类型
        order.put("ord_type", 1);
        // 支付方式
        order.put("pay_id", payMode);
        // 支付名称
        order.put("pay_name", payName);
        // 电话
        order.put("addr_phone", "");
        // 手机
        order.put("addr_mobile", selectedAddress.getMobile());
        // 详细收货地址
        order.put("addr", selectedAddress.getAddress());
        // 收货人
        order.put("name", selectedAddress.getConsignee());
        // 邮政编码
        order.put("postal", selectedAddress.getPostage());
        // 区ID
        order.put("county_id", selectedAddress.getCountyId());
        // 市ID
        order.put("local_id", selectedAddress.getCityId());
        // 省ID
        order.put("pvc_id", selectedAddress.getProvinceId());
        // 发票抬头
        order.put("iname", "0");
        // 发票内容
        order.put("idescri", "");
        // 描述
        order.put("descri", "");
        order.put("is_trav", 0);
        // referer
        order.put("referer", "android_" + Build.VERSION.RELEASE + "_" + Huimai365Application.mobileInfo.apkVersion);
        // 无发票信息
        order.put("inv_type", "");
        // 无发票内容
        order.put("inv_content", "");
        // 无物流费用
        order.put("shipping_fee", "0");
        // 无物流费id
        order.put("shipping_id", "");
        // 无物流费name
        order.put("shipping_name", "");

        // 商品信息
        JSONArray array = new JSONArray();

        // body always holds exactly one item, because this page checks out a single product.
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("product_id", goodsEntity.getProductId());
        jsonObject.put("goods_id", goodsEntity.getGoodsId());
        jsonObject.put("goods_name", goodsEntity.getGoodsName());
        // 商品单价
        if (goodsEntity.getShowPrice() == 0) {
            // This per-item price follows the same rule as total: the shop price when the show
            // price is 0, otherwise the show price.
            jsonObject.put("price", goodsEntity.getShopPrice() + "");
        } else {
            jsonObject.put("price", goodsEntity.getShowPrice());
        }
        // 商品数量
        jsonObject.put("amt", "" + goodsEntity.getCount());
        // 购买类型
        jsonObject.put("buy_type", "1");
        // 购买来源
        jsonObject.put("biScanPath", BuyFromUtil.getScanPath(this));
        // 活动ID
        jsonObject.put("aid", activityId);
        array.put(jsonObject);
        order.put("body", array);

        // The order is serialized twice, once for the log and once for the return value; both
        // strings are identical.
        LogUtil.log(logTag, NBSJSONObjectInstrumentation.toString(order));
        return NBSJSONObjectInstrumentation.toString(order);
    }


    /**
     * @return void 返回类型
     * @description 退出提示对话框
     */
    public void confirmExit() {
        // The title and the two button labels are passed to showConfirmDialog, and
        // ExitDialogListener receives the user's choice.
        String title = "一江春水向东流，好货一去不回头！";
        String soonButton = "再想想";
        String lateButton = "果断返回";
        showConfirmDialog(title, soonButton, lateButton, new ExitDialogListener(this));
    }

    /**
     * Holds the views of one inflated goods row so that addGoodsItem can fill them.
     */
    class GoodsItemHolder {
        ImageView productImage;
        // 商品名称
        TextView nameView;
        // 尺寸
        TextView sizeView;
        // 商品现价
        MoneyTextView priceView;
        // 商品原价
        CenterLineTextView originalPriceView;
        // 件数显示
        TextView countView;

        public GoodsItemHolder(View convertView) {
            bindViews(convertView);
        }

        /**
         * Binds the row's views and then sizes the product image from the measured text rows.
         */
        public void bindViews(View convertView) {
            productImage = (ImageView) convertView.findViewById(R.id.iv_pay_order_item_product_id);
            nameView = (TextView) convertView.findViewById(R.id.tv_pay_order_item_product_name_id);
            sizeView = (TextView) convertView.findViewById(R.id.tv_pay_order_item_size_id);
            priceView = (MoneyTextView) convertView.findViewById(R.id.tv_pay_order_item_good_price_id);
            countView = (TextView) convertView.findViewById(R.id.tv_pay_order_item_count_id);
            originalPriceView = (CenterLineTextView) convertView.findViewById(R.id.tv_pay_order_item_good_original_price_id);
            // The row is not laid out yet, so each text view is measured explicitly to get a
            // usable height.
            ViewMeasureUtils.measureView(nameView);
            ViewMeasureUtils.measureView(sizeView);
            ViewMeasureUtils.measureView(countView);
            RelativeLayout.LayoutParams imgLayoutParams = (RelativeLayout.LayoutParams) productImage.getLayoutParams();
            // The image becomes a square whose side is the three text heights plus 6 dp. For
            // example, 40 + 30 + 30 px with 6 dp = 18 px at density 3 gives a 118 px square.
            int imgH = nameView.getMeasuredHeight() + sizeView.getMeasuredHeight() + countView.getMeasuredHeight()
                    + DensityUtil.dipToPx(SeckillPayActivity.this, 6);
            LogUtil.log("PayActivity图片高度 ：", "" + imgH);
            imgLayoutParams.height = imgH;
            imgLayoutParams.width = imgH;
            productImage.setLayoutParams(imgLayoutParams);
        }
    }
}
