/*
 * Shows a checkout page for one seckill item passed in through the launching Intent, where the
 * user picks a delivery address and a payment method before submitting the order. onCreate reads
 * the extras, binds the views in initViews and then fills the goods row, the totals and the
 * remembered payment mode in initData, so the extras and views must exist before initData runs.
 * The chosen address lives in the address field and is replaced from other screens through
 * onActivityResult. payMode and payModeName are kept in step by the click handlers and stored in
 * preferences. Submitting checks the address and payment mode, then builds the order JSON on a
 * background AsyncTask.
 */
package com.selvivik.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.AsyncTask;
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

import com.selvivik.Huimai365Application;
import com.selvivik.R;
import com.selvivik.compere.bean.UserAddressBean;
import com.selvivik.bean.OrderPayInfo;
import com.selvivik.bean.ShopCartGoodsEntity;
import com.selvivik.bean.annotation.PageDesc;
import com.selvivik.c.EventTracker;
import com.selvivik.f.Constants;
import com.selvivik.f.DensityUtil;
import com.selvivik.f.DeviceUtils;
import com.selvivik.f.ImageDisplayUtil;
import com.selvivik.f.LogUtils;
import com.selvivik.f.OrderNavigator;
import com.selvivik.f.PreferenceUtils;
import com.selvivik.f.StringUtils;
import com.selvivik.f.ViewUtils;
import com.selvivik.widget.MoneyTextView;
import com.selvivik.widget.AdvancedScrollView;
import com.selvivik.widget.AlertDialogs;
import com.selvivik.widget.CenterLineTextView;
import com.selvivik.widget.LoadingDialog;
import com.networkbench.agent.impl.instrumentation.NBSAsyncTaskInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity registers itself as the click listener for every tappable row, so onClick
 * dispatches on view id. The page description annotation carries the same page key for both
 * statistics fields.
 */
@PageDesc(baiduStatsDesc = "seckill_pay_page", umengDesc = "seckill_pay_page")
public class SeckillPayActivity extends BaseActivity implements View.OnClickListener {
    /**
     * The item being bought. It is required: readIntentExtras throws when it is missing, and it is
     * saved and restored under "PAY_GOODS_INFO" across recreation.
     */
    ShopCartGoodsEntity goodsInfo;
    /**
     * Read from the "aid" extra, required to be non-empty, and sent back as the "aid" field of the
     * single body entry in the order JSON.
     */
    String productAid;
    /**
     * Created and shown in initViews, then dismissed when the prefetch task finishes. submitOrder
     * shows it again for the length of the submit task.
     */
    LoadingDialog loadingDialog;
    /**
     * Checked in onResume: when set, it is handed to OrderNavigator.handlePayInfo instead of
     * tracking the page view.
     */
    OrderPayInfo orderPayInfo;
    // address info
    private UserAddressBean address;
    private LinearLayout selectedAddressLayout;  //有默认收货地址的布局显示
    private LinearLayout addAddressLayout;       //没有收货地址的布局显示
    private TextView submitButton;  //提交订单
    private TextView userNameView;  //收货人
    private TextView userMobileView; //收货人电话
    private TextView addressView;  //收货人地址
    private TextView deliverAddressTips;
    private MoneyTextView totalMoneyView;    //合计金额
    private MoneyTextView freightPriceView; //运费
    private MoneyTextView pointPriceView;  //积分抵扣
    private MoneyTextView totalPriceView;  //商品总价
    private MoneyTextView preferentialPriceView;  //优惠金额
    private LinearLayout alipayLayout;  //支付宝
    private LinearLayout wechatLayout;  //微信支付
    private LinearLayout unionpayLayout;  //银联支付
    private ImageView alipayIcon;       //单选图标
    private ImageView wechatIcon;
    private ImageView unionpayIcon;
    private LinearLayout goodsContentLayout;   //商品内容

    private LinearLayout giftAreaLayout;   //赠品区

    private AdvancedScrollView contentScrollView;
    private LinearLayout payContentLayout;

    private final String logTag = "PayActivity";

    /**
     * Both request codes are compile-time constants because onActivityResult uses them as switch
     * case labels. Removing final would stop that switch from compiling.
     */
    private final int addressRequestCode = 3;  //增加收货地址时的请求码

    private final int selectAddressRequestCode = 4;  //选择收货地址时的请求码

    /**
     * -1 means no payment method is chosen. updatePayModeName forces any value other than the
     * three handled modes back to -1.
     */
    private int payMode = -1;

    /**
     * Kept in step with payMode by updatePayModeName and sent as "pay_name" in the order JSON.
     */
    private String payModeName = "";

    String extraSource = "";
    private int pendingFlag = 0;


    /**
     * With an address, the selected-address block is shown and filled. With null, only the
     * add-address block is shown, and the address field keeps its previous value.
     */
    private void showAddress(UserAddressBean addressInfo) {
        if (addressInfo != null) {
            address = addressInfo;
            selectedAddressLayout.setVisibility(View.VISIBLE);
            addAddressLayout.setVisibility(View.GONE);

            fillAddress(address);
        } else {
            selectedAddressLayout.setVisibility(View.GONE);
            addAddressLayout.setVisibility(View.VISIBLE);
        }
    }


    /**
     * 读取Intent extra附加的数据
     */
    private void readIntentExtras() {
        if (getIntent() != null) {
            goodsInfo = (ShopCartGoodsEntity) getIntent().getSerializableExtra(Constants.EXTRA_GOODS_INFO);
            productAid = getIntent().getStringExtra("aid");
            extraSource = getIntent().getStringExtra(Constants.EXTRA_SOURCE);
        }
        // The exception leaves onCreate, so the page never opens without an item and an aid.
        if (goodsInfo == null || TextUtils.isEmpty(productAid)) {
            throw new IllegalArgumentException("商品信息异常");
        }
    }

    /**
     * Called after initViews, because the prefetch task dismisses the loading dialog that
     * initViews creates, and bindGoodsView writes into the bound views.
     */
    private void initData() {
        startPrefetchTask();
        bindGoodsView();
    }

    /**
     * 商品试图数据绑定
     */
    private void bindGoodsView() {
        // The row is inflated without a parent and then added to goodsContentLayout, which
        // stretches vertically and also opens the goods list on tap.
        View goodsItemView = View.inflate(this, R.layout.pay_goods_item_layout, null);
        GoodsItemHolder holder = new GoodsItemHolder(goodsItemView);
        holder.productNameView.setText(goodsInfo.getGoodsName());
        holder.sizeView.setText(goodsInfo.getSize());
        holder.priceView.setText("￥" + goodsInfo.getShowPrice());
        // The struck-through original price is filled only when the show price differs from the
        // shop price, e.g. show 99 against shop 129.
        if (goodsInfo.getShowPrice() != goodsInfo.getShopPrice()) {
            holder.originalPriceView.setText("￥" + goodsInfo.getShopPrice());
        }
        holder.countView.setText("" + goodsInfo.getCount());
        ImageDisplayUtil.loadImage(holder.productImage, goodsInfo.getPicUrl(), R.drawable.product_bg, DensityUtil.dip2px(this, 3f));
        goodsContentLayout.addView(goodsItemView);

        // Prices are ints, so the total is a plain product: a count of 2 at a show price of 99
        // gives "￥198" in both total fields. Points, discount and freight are shown as zero.
        int showPrice = goodsInfo.getCount() * goodsInfo.getShowPrice();
        totalMoneyView.setText("￥" + showPrice);
        pointPriceView.setText("-￥0");
        preferentialPriceView.setText("-￥0");
        freightPriceView.setText("+￥0");
        totalPriceView.setText("￥" + showPrice);
        // Reads the mode saved by the payment-row clicks in onClick under the same preference name
        // and key, with -1 when nothing was saved yet.
        payMode = PreferenceUtils.getValue(this, "operate_record_name", "savePayMode", Integer.class, -1);  //获取上次选择的支付类型
        // The name is updated first because it also clears an unrecognised stored mode to -1. With
        // -1 no icon branch matches, so the icons keep their layout defaults.
        updatePayModeName();
        updatePayModeIcons();
    }


    /**
     * 启动后台任务，结束后显示收货地址
     */
    private void startPrefetchTask() {
        AsyncTask<Void, Void, UserAddressBean> task = new AsyncTask<Void, Void, UserAddressBean>() {
            @Override
            protected UserAddressBean doInBackground(Void... params) {
                return null;
            }

            @Override
            protected void onPostExecute(UserAddressBean addressInfo) {
                loadingDialog.dismissLoading();
                if (addressInfo != null) {
                    showAddress(addressInfo);
                }
            }
        };
        Void[] params = new Void[0];
        // task is declared as an AsyncTask, so the instanceof test is true and execution goes
        // through NBSAsyncTaskInstrumentation.execute.
        if (!(task instanceof AsyncTask)) {
            task.execute(params);
        } else {
            NBSAsyncTaskInstrumentation.execute((AsyncTask) task, params);
        }
    }


    /**
     * 提交订单
     */
    private void submitOrder() {
        // The dialog stays up until onPostExecute runs on the main thread after the JSON is built.
        loadingDialog.showLoading();
        AsyncTask<Void, Void, String> submitTask = new AsyncTask<Void, Void, String>() {
            @Override
            protected String doInBackground(Void... params) {
                String message = null;
                // buildOrderJson runs off the main thread here. A JSONException is turned into a
                // null result, which onPostExecute reports as a failed submission.
                try {
                    message = buildOrderJson();
                } catch (JSONException e) {
                    message = null;
                }
                return message;
            }

            @Override
            protected void onPostExecute(String result) {
                loadingDialog.dismissLoading();
                if (TextUtils.isEmpty(result)) {
                    showToast("订单提交异常");
                }
            }
        };
        Void[] params = new Void[0];
        if (!(submitTask instanceof AsyncTask)) {
            submitTask.execute(params);
        } else {
            NBSAsyncTaskInstrumentation.execute((AsyncTask) submitTask, params);
        }
    }

    /**
     * 验证收货人信息和支付方式
     */
    private boolean validateOrder() {
        // Address is checked before payment mode, so only the first missing item is reported to
        // the user.
        boolean result = false;
        if (address == null) {
            showToast("请填写收货人信息！");
        } else if (payMode == -1) {
            showToast("请选择支付方式");
        } else {
            result = true;
        }
        return result;
    }


    /**
     * 更新支付方式的名称
     */
    private void updatePayModeName() {
        // Only the three handled modes keep their value. Any other value, including one stored
        // earlier, is normalised to -1 with an empty name, and validateOrder then refuses to
        // submit.
        if (payMode == Constants.PAY_MODE_ALIPAY) {
            payModeName = "支付宝支付";
        } else if (payMode == Constants.PAY_MODE_WECHAT) {
            payModeName = "微信支付";
        } else if (payMode == Constants.PAY_MODE_UNIONPAY) {
            payModeName = "银联支付";
        } else {
            payMode = -1;
            payModeName = "";
        }
    }

    /**
     * 更新选中的支付方法icon
     */
    private void updatePayModeIcons() {
        // Exactly one icon is set as selected for a handled mode. For any other value the icons
        // are left as they were.
        if (payMode == Constants.PAY_MODE_ALIPAY) {
            alipayIcon.setImageResource(R.drawable.icon_shopping_cart_item_select);
            wechatIcon.setImageResource(R.drawable.icon_shopping_cart_item_unselect);
            unionpayIcon.setImageResource(R.drawable.icon_shopping_cart_item_unselect);
        } else if (payMode == Constants.PAY_MODE_WECHAT) {
            alipayIcon.setImageResource(R.drawable.icon_shopping_cart_item_unselect);
            wechatIcon.setImageResource(R.drawable.icon_shopping_cart_item_select);
            unionpayIcon.setImageResource(R.drawable.icon_shopping_cart_item_unselect);
        } else if (payMode == Constants.PAY_MODE_UNIONPAY) {
            alipayIcon.setImageResource(R.drawable.icon_shopping_cart_item_unselect);
            wechatIcon.setImageResource(R.drawable.icon_shopping_cart_item_unselect);
            unionpayIcon.setImageResource(R.drawable.icon_shopping_cart_item_select);
        }
    }

    /**
     * Fills the name, phone and full address from the bean, and copies the same address text into
     * the sticky tip that the scroll listener shows. The caller must pass a non-null bean.
     */
    public void fillAddress(UserAddressBean addressInfo) {
        userNameView.setText(addressInfo.consignee);
        userMobileView.setText(addressInfo.mobile);
        // Names of six or more characters switch both name and phone to a size scaled to screen
        // width: 16px per 360px, so a 1080px-wide screen gives 48px.
        if (userNameView.getText().toString().length() >= 6) {
            float density = getResources().getDisplayMetrics().widthPixels * (16f / 360);

            userNameView.setTextSize(TypedValue.COMPLEX_UNIT_PX, density);
            userMobileView.setTextSize(TypedValue.COMPLEX_UNIT_PX, density);
        }
        // The address text joins province, city, county and detail with no separators. The tip
        // uses the same text after the "送至：" prefix.
        addressView.setText(addressInfo.province + addressInfo.city + addressInfo.county
                + addressInfo.getAddress());
        deliverAddressTips.setText("送至："+addressInfo.province + addressInfo.city + addressInfo.county
                + addressInfo.getAddress());
    }

    public void initViews() {
        goodsContentLayout = (LinearLayout) findViewById(R.id.ll_goods_content_id);
        submitButton = (TextView) findViewById(R.id.btn_car_submit_order);
        userNameView = (TextView) findViewById(R.id.tv_user_name);
        userMobileView = (TextView) findViewById(R.id.tv_user_mobile_phone);
        addressView = (TextView) findViewById(R.id.tv_detail_address_id);
        freightPriceView = (MoneyTextView) findViewById(R.id.pay_order_freight_price_id);
        totalPriceView = (MoneyTextView) findViewById(R.id.pay_order_total_price_id);
        pointPriceView = (MoneyTextView) findViewById(R.id.pay_order_point_price_id);
        preferentialPriceView = (MoneyTextView) findViewById(R.id.pay_order_preferential_price_id);
        totalMoneyView = (MoneyTextView) findViewById(R.id.order_total_money_value);
        selectedAddressLayout = (LinearLayout) findViewById(R.id.ll_selected_address_id);
        addAddressLayout = (LinearLayout) findViewById(R.id.ll_add_address_id);
        giftAreaLayout = (LinearLayout) findViewById(R.id.ll_gift_area_id);
        contentScrollView = (AdvancedScrollView) findViewById(R.id.sl_pay_content_id);
        payContentLayout = (LinearLayout) findViewById(R.id.ll_pay_content_id);
        deliverAddressTips = (TextView)findViewById(R.id.tv_pay_order_deliver_address_tips_id);
        // The tip is measured once here. Its height is captured in a final local so the scroll
        // listener can add it to the bottom padding.
        ViewUtils.measureView(deliverAddressTips);
        final int deliverTipsHeight = deliverAddressTips.getMeasuredHeight();

        alipayLayout = (LinearLayout) findViewById(R.id.ll_pay_order_by_alipay_id);
        wechatLayout = (LinearLayout) findViewById(R.id.ll_pay_order_by_wechat_id);
        unionpayLayout = (LinearLayout) findViewById(R.id.ll_pay_order_by_unionpay_id);
        alipayIcon = (ImageView) findViewById(R.id.iv_pay_order_by_alipay_id);
        wechatIcon = (ImageView) findViewById(R.id.iv_pay_order_by_wechat_id);
        unionpayIcon = (ImageView) findViewById(R.id.iv_pay_order_by_unionpay_id);

        LinearLayout payOrderSubmitLayout = (LinearLayout) findViewById(R.id.pay_order_submit_layout_id);
        RelativeLayout.LayoutParams layoutParams2 = (RelativeLayout.LayoutParams) payOrderSubmitLayout.getLayoutParams();
        // Constants.submitLayoutHeight is a shared static cache of the submit bar height. The
        // first page to open measures and stores it. Later pages reuse it and also force the bar
        // to that height. Either way the content gets bottom padding equal to the bar height so
        // the bar does not cover the last rows.
        if (Constants.submitLayoutHeight > 0) {
            payContentLayout.setPadding(payContentLayout.getPaddingLeft(), payContentLayout.getPaddingTop(), payContentLayout.getPaddingRight(), Constants.submitLayoutHeight);
            layoutParams2.height = Constants.submitLayoutHeight;
            payOrderSubmitLayout.setLayoutParams(layoutParams2);
        } else {
            ViewUtils.measureView(payOrderSubmitLayout);
            Constants.submitLayoutHeight = payOrderSubmitLayout.getMeasuredHeight();
            payContentLayout.setPadding(payContentLayout.getPaddingLeft(), payContentLayout.getPaddingTop(), payContentLayout.getPaddingRight(), Constants.submitLayoutHeight);
        }


        // The dialog is shown before any data loads. startPrefetchTask, called later from
        // initData, dismisses it.
        loadingDialog = new LoadingDialog(this);
        loadingDialog.showLoading();
        findViewById(R.id.iv_pay_activity_return).setOnClickListener(this);
        addAddressLayout.setOnClickListener(this);
        selectedAddressLayout.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        alipayLayout.setOnClickListener(this);
        wechatLayout.setOnClickListener(this);
        unionpayLayout.setOnClickListener(this);
        goodsContentLayout.setOnClickListener(this);

        // Once the scroll offset passes the bottom of a visible address block, the address tip is
        // shown and the bottom padding grows by the tip's height. Otherwise the tip is hidden and
        // the padding returns to the bar height.
        contentScrollView.setOnScrollChangedListener(new AdvancedScrollView.OnScrollChangedListener() {
            @Override
            public void onScrollChanged(View who, int l, int t, int oldl, int oldt) {
                if (selectedAddressLayout.getVisibility() == View.VISIBLE && t > selectedAddressLayout.getBottom()) {
                    deliverAddressTips.setVisibility(View.VISIBLE);
                    // The padding is compared before it is set, so repeated scroll events do not
                    // request a relayout on every pixel.
                    if (payContentLayout.getPaddingBottom() != Constants.submitLayoutHeight + deliverTipsHeight) {
                        payContentLayout.setPadding(0, 0, 0, Constants.submitLayoutHeight + deliverTipsHeight);
                    }
                } else {
                    deliverAddressTips.setVisibility(View.GONE);
                    if (payContentLayout.getPaddingBottom() != Constants.submitLayoutHeight) {
                        payContentLayout.setPadding(0, 0, 0, Constants.submitLayoutHeight);
                    }
                }
            }
        });

    }

    /**
     * Runs on the submit task's background thread. It reads the address without a null check, so
     * it must only follow a passing validateOrder. It also reads Huimai365Application.currentUser,
     * which must be set.
     */
    protected String buildOrderJson() throws JSONException {
        JSONObject orderJson = new JSONObject();
        orderJson.put("channel", "102");
        orderJson.put("user_id", Huimai365Application.currentUser.userId);
        orderJson.put("mid", Huimai365Application.currentUser.getMid());
        // A show price of 0 falls back to the shop price for total, cash and other_spec. Otherwise
        // the show price is used and other_spec is empty. Total and cash are for the whole count.
        if (goodsInfo.getShowPrice() == 0) {
            // With a show price of 0, a shop price of 120 and a count of 2, total and cash are
            // both 240 and other_spec is 120.
            orderJson.put("total", goodsInfo.getShopPrice() * goodsInfo.getCount());
            orderJson.put("cash", goodsInfo.getShopPrice() * goodsInfo.getCount());
            orderJson.put("other_spec", goodsInfo.getShopPrice());
        } else {
            orderJson.put("total", goodsInfo.getShowPrice() * goodsInfo.getCount());
            orderJson.put("cash", goodsInfo.getShowPrice() * goodsInfo.getCount());
            orderJson.put("other_spec", "");
        }
        orderJson.put("ord_type", 1);
        orderJson.put("pay_id", payMode);
        orderJson.put("pay_name", payModeName);
        orderJson.put("addr_phone", "");
        orderJson.put("addr_mobile", address.getMobile());
        orderJson.put("addr", address.getAddress());
        orderJson.put("name", address.getConsignee());
        orderJson.put("postal", address.getPostage());
        orderJson.put("county_id", address.getCountyId());
        orderJson.put("local_id", address.getCityId());
        orderJson.put("pvc_id", address.getProvinceId());
        orderJson.put("iname", "0");
        orderJson.put("idescri", "");
        orderJson.put("descri", "");
        orderJson.put("is_trav", 0);
        // The referer joins the Android release and the app's apk version, e.g. "android_" +
        // release + "_" + apkVersion.
        orderJson.put("referer", "android_" + Build.VERSION.RELEASE + "_"
                + Huimai365Application.mobileInfo.apkVersion);
        orderJson.put("inv_type", "");
        orderJson.put("inv_content", "");
        orderJson.put("shipping_fee", "0");
        orderJson.put("shipping_id", "");
        orderJson.put("shipping_name", "");

        // The body always holds exactly one entry, the seckill item. Its price follows the same
        // show-price-or-shop-price choice as the totals.
        JSONArray goodsArray = new JSONArray();
        JSONObject jsonObject1 = new JSONObject();
        jsonObject1.put("product_id", goodsInfo.getProductId());
        jsonObject1.put("goods_id", goodsInfo.getGoodsId());
        jsonObject1.put("goods_name", goodsInfo.getGoodsName());
        if (goodsInfo.getShowPrice() == 0) {
            // In this branch the price is sent as a string. In the other branch it is sent as an
            // int.
            jsonObject1.put("price",""+goodsInfo.getShopPrice());
        } else {
            jsonObject1.put("price", goodsInfo.getShowPrice());
        }
        jsonObject1.put("amt", "" + goodsInfo.getCount());
        jsonObject1.put("buy_type", "1");
        jsonObject1.put("biScanPath", DeviceUtils.getScanPath(this));
        jsonObject1.put("aid", productAid);
        goodsArray.put(jsonObject1);

        orderJson.put("body", goodsArray);

        String orderStr = "";
        // orderJson is always a JSONObject, so the instrumented toString is what produces the
        // string that is logged and returned.
        if (orderJson instanceof JSONObject) {
            orderStr = NBSJSONObjectInstrumentation.toString((JSONObject) orderJson);
        } else {
            orderStr = orderJson.toString();
        }

        LogUtils.info(logTag, orderStr);
        return orderStr;
    }

    /**
     * 显示退出确认对话框
     */
    public void showExitConfirm() {
        // Only the right button finishes the activity. The left button has no override here, so it
        // just leaves the user on the page.
        showConfirmDialog("一江春水向东流，好货一去不回头！", "再想想", "果断返回", new AlertDialogs.DialogButtonListener() {

            @Override
            public void onRightClick(Dialog d, View v) {
                finish();
            }

        });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode is not checked. Only a non-null data Intent changes the address.
        switch (requestCode) {
            case addressRequestCode:
                if (data != null) {
                    // A newly added address comes back under EXTRA_NEW_ADDRESS. showAddress then
                    // swaps the add-address block for the filled block.
                    address = (UserAddressBean) data.getSerializableExtra(Constants.EXTRA_NEW_ADDRESS);
                    showAddress(address);
                }
                break;
            case selectAddressRequestCode:
                if (data != null) {
                    // The selection screen may report that the address was deleted. In that case
                    // the address is cleared and the add-address block returns. Otherwise the
                    // returned address replaces the current one and only the text is refilled,
                    // since the selected block is already visible.
                    boolean isDel = data.getBooleanExtra(Constants.EXTRA_ADDRESS_DELETED, false);
                    if (!isDel) {
                        address = (UserAddressBean) data.getSerializableExtra(Constants.EXTRA_SELECTED_ADDRESS);
                        fillAddress(address);
                    } else {
                        UserAddressBean addressInfo = null;
                        address = addressInfo;
                        showAddress(addressInfo);
                    }
                }
                break;
            default:   // ignore
                break;
        }
    }

    @Override
    public void onClick(View v) {
        NBSEventTrace.onClickEvent(v);
        switch (v.getId()) {
            case R.id.iv_pay_activity_return:  // 返回
                showExitConfirm();
                break;
            case R.id.ll_add_address_id:  // 增加收货人地址
                Intent intent = new Intent();
                intent.setClass(this, UserAccountAddressNew.class);
                startActivityForResult(intent, addressRequestCode);
                break;
            case R.id.ll_selected_address_id:  // 选择地址
                Intent selectAddress = new Intent(this, UserAccountAddressActivity.class);
                // Mode 1 and the current address are passed so the address list can open in its
                // selection mode with the current entry known.
                selectAddress.putExtra(Constants.EXTRA_ADDRESS_MODE, 1);
                selectAddress.putExtra(Constants.EXTRA_ADDRESS_INFO, address);
                startActivityForResult(selectAddress, selectAddressRequestCode);
                break;
            case R.id.ll_goods_content_id:
                if(StringUtils.isEmpty(goodsInfo)){
                    return;
                }
                // The goods screen expects a list under "GOODS_LIST", so the single item is
                // wrapped in a one-element list.
                ArrayList<ShopCartGoodsEntity> allProductList = new ArrayList<ShopCartGoodsEntity>();
                allProductList.add(goodsInfo);
                Intent goodsIntent = new Intent(this, SettlementGoodsActivity.class);
                goodsIntent.putExtra("GOODS_LIST", allProductList);
                startActivity(goodsIntent);
                break;

            case R.id.btn_car_submit_order:  // 提交订单
                // The click is tracked before validation, so it is counted even when submission is
                // refused.
                trackEvent("settlement_page_clicked",
                        "settlement_page_clicked_by_type", "秒杀商品提交订单按钮被点击");
                        if (validateOrder()) {
                            submitOrder();
                        }
                break;
            case R.id.ll_pay_order_by_alipay_id:  // 支付宝支付
                // Each payment row stores its mode under the key that bindGoodsView reads, so the
                // choice comes back on the next visit. The name is then refreshed, followed by the
                // icons.
                payMode = Constants.PAY_MODE_ALIPAY;
                PreferenceUtils.putValue(this, "operate_record_name", "savePayMode", payMode);
                updatePayModeName();
                updatePayModeIcons();
                break;
            case R.id.ll_pay_order_by_wechat_id:  // 微信支付
                payMode = Constants.PAY_MODE_WECHAT;
                PreferenceUtils.putValue(this, "operate_record_name", "savePayMode", payMode);
                updatePayModeName();
                updatePayModeIcons();
                break;
            case R.id.ll_pay_order_by_unionpay_id:  // 银联支付
                payMode = Constants.PAY_MODE_UNIONPAY;
                PreferenceUtils.putValue(this, "operate_record_name", "savePayMode", payMode);
                updatePayModeName();
                updatePayModeIcons();
                break;
            case R.id.ll_pay_order_by_delivery_id:   //货到付款
                payMode = Constants.PAY_MODE_DELIVERY;
                PreferenceUtils.putValue(this, "operate_record_name", "savePayMode", payMode);
                updatePayModeName();
                updatePayModeIcons();
                break;

            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Both tracking events fire before super.onCreate, once for each creation of the activity,
        // including recreation.
        trackEvent("special_settlement_page_clicked",
                "special_settlement_clicked_by_type", "秒杀详情页-立即订购-被点击数");
        trackEvent("settlement_page_scan_record", "settlement_page_scan_record_by_type","秒杀结算页被浏览次数");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.seckill_pay_activity_layout);
        // The order matters: the extras must be read before initViews and initData, and initData
        // needs the views and the loading dialog that initViews sets up.
        readIntentExtras();
        initViews();
        initData();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The first back press, not auto-repeats, asks for confirmation. Every back key event is
        // consumed, so the page is only left through the dialog's right button.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            showExitConfirm();
        }
        return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // This runs after onCreate has already read the item from the Intent, so the saved item
        // replaces it.
        goodsInfo = (ShopCartGoodsEntity) savedInstanceState.getSerializable("PAY_GOODS_INFO");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // orderPayInfo takes priority. The page view is tracked, with the item's product id, only
        // when there is no pay info.
        if (orderPayInfo != null) {
            OrderNavigator.handlePayInfo(this, orderPayInfo);
        } else if (goodsInfo != null) {
            EventTracker.trackPage(this, "order_page", "order_page", null, goodsInfo.getProductId());
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (goodsInfo != null) {
            // Saved under the same key that onRestoreInstanceState reads. Nothing is written when
            // there is no item.
            outState.putSerializable("PAY_GOODS_INFO", goodsInfo);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    /**
     * Holds the views of one inflated goods row. Binding also sizes the product image from the
     * measured text rows.
     */
    class GoodsItemHolder {
        ImageView productImage;
        TextView productNameView;
        TextView sizeView;
        MoneyTextView priceView;
        TextView countView;
        CenterLineTextView originalPriceView;

        public GoodsItemHolder(View itemView) {
            bindViews(itemView);
        }

        public void bindViews(View itemView) {
            this.productImage = (ImageView) itemView.findViewById(R.id.iv_pay_order_item_product_id);
            this.productNameView = (TextView) itemView.findViewById(R.id.tv_pay_order_item_product_name_id);
            this.sizeView = (TextView) itemView.findViewById(R.id.tv_pay_order_item_size_id);
            this.priceView = (MoneyTextView) itemView.findViewById(R.id.tv_pay_order_item_good_price_id);
            this.countView = (TextView) itemView.findViewById(R.id.tv_pay_order_item_count_id);
            this.originalPriceView = (CenterLineTextView) itemView.findViewById(R.id.tv_pay_order_item_good_original_price_id);
            ViewUtils.measureView(this.productNameView);
            ViewUtils.measureView(this.sizeView);
            ViewUtils.measureView(this.countView);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) this.productImage.getLayoutParams();
            // The image is made square with a side equal to the three measured text heights plus
            // 6dp. With heights of 40, 30 and 30 px and 6dp converting to 18 px, the side is 118
            // px.
            int viewHeight = this.productNameView.getMeasuredHeight() + this.sizeView.getMeasuredHeight() + this.countView.getMeasuredHeight() + DensityUtil.dip2px(SeckillPayActivity.this, 6f);
            LogUtils.info(logTag + "图片高度 ：", "" + viewHeight);
            layoutParams.height = viewHeight;
            layoutParams.width = viewHeight;
            this.productImage.setLayoutParams(layoutParams);
        }
    }
}
