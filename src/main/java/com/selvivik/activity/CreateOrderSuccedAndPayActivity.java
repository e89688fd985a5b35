/*
 * Shows the page reached after an order is submitted, and starts payment from it. The order data
 * comes in one of two ways: ordinary orders arrive in the intent, and seckill orders are fetched
 * by order number. onCreate only finds views and builds the reload dialog. Loading happens in
 * loadIntentData, which onResume calls until pay is pressed and onNewIntent calls after that.
 * loadIntentData does one of four things: it sends a returning payment straight to the order list,
 * fetches channel order details for bindOrderDetails, binds cash-on-delivery orders through
 * bindPayInfo, or calls loadLikeGoods. Both bind methods share the order-number text, the views
 * and the paid flag, and route every button through one listener keyed on view id.
 */
package com.selvivik.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Gallery;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selvivik.launch.application.Huimai365Application;
import com.selvivik.R;
import com.selvivik.goods.activity.HomeActivity;
import com.selvivik.compere.bean.OrderDetailInfo;
import com.selvivik.compere.bean.OrderGoodsInfo;
import com.selvivik.order.bean.OrderPayInfo;
import com.selvivik.order.bean.OrderResultEntity;
import com.selvivik.bean.PayInfoEntity;
import com.selvivik.bean.annotation.PageDesc;
import com.selvivik.pay.PaymentLauncher;
import com.selvivik.unionpay.UnionPayactivity;
import com.selvivik.util.BaseAsyncTask;
import com.selvivik.util.HttpUtil;
import com.selvivik.util.JsonValueUtil;
import com.selvivik.util.Logger;
import com.selvivik.util.PayChannel;
import com.selvivik.util.PayModeUtil;
import com.selvivik.view.ActivityUtils;
import com.selvivik.widget.LoadingDialog;
import com.selvivik.widget.dialog.BaseDialog;
import com.selvivik.widget.dialog.DialogClickListener;
import com.selvivik.wxapi.WXPayEntryActivity;
import com.selvivik.wxapi.WxPayLauncher;
import com.networkbench.agent.impl.instrumentation.NBSAsyncTaskInstrumentation;

import java.util.HashMap;
import java.util.List;

/**
 * 提交订单成功之后，进入的页面.<br>
 * 跳转到该页面有两种情况:<br>
 * 一、还需要支付的商品.需要查询支付信息<br>
 * 二、货到付款的商品.不需要查询支付信息<br>
 */
@PageDesc(baiduStatsDesc = "提交订单成功跳转页", umengDesc = "create_order_success_activity")
public class CreateOrderSuccedAndPayActivity extends BaseActivity {
    /** 用于显示提示信息 */
    private TextView hintText;
    /** 用于显示订单号容器 */
    private LinearLayout orderNumberContainer;
    /** 用于显示订单的实际支付价格 */
    private TextView priceText;
    /** 用于显示优惠价格 */
    private TextView couponText;
    /** 用于显示支付方式 */
    private TextView paymentMethodText;
    /** 提交订单并立即支付的按钮的布局 */
    private View payOrderLayout;
    /** 进入订单列表页的布局 */
    private View seeOrderLayout;
    /** 立即支付的按钮 */
    private View payNowButton;
    /** 继续购物的按钮 */
    private View shoppingButton;
    /** 查看订单信息的按钮 */
    private View showOrderButton;
    /** 猜你喜欢的商品列表 */
    private Gallery likeGoodsGallery;
    /** 所有的订单号 */
    private String orderNumbers;

    /** 普通(非秒杀)订单的提交结果列表 */
    List<OrderResultEntity> orderInfoList;
    /** 渠道(秒杀)订单详情列表 */
    List<OrderDetailInfo> orderDetails;

    /**
     * Created anew each time fetchChannelOrderDetail starts a request, and dismissed in that
     * task's onPostExecute.
     */
    LoadingDialog loadingDialog;
    /** 支付方式ID */
    private int payMode;
    /** 渠道(秒杀)使用;订单号 */
    private String orderNumber;
    /** 渠道(秒杀)使用;主商品ID */
    private String goodsId;
    /** 获取订单信息失败时的对话框 */
    private BaseDialog<String> confirmDialog;
    /** 用户是否已经点击了支付 */
    private boolean paid = false;

    /**
     * 用于填充控件
     */
    private void bindPayInfo(final OrderPayInfo orderInfo) {
        // Runs first so orderNumbers holds the comma-joined list before any click sends it to
        // trackEvent.
        joinOrderNumbers();

        // 该页面所有操作的的监听器
        View.OnClickListener listener = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // One listener serves every button on this page, and the clicked view's id picks
                // the action, so a button only acts if it was given this listener below.
                switch (v.getId()) {
                // 继续支付
                    case R.id.tv_pay_immaditely:
                        Huimai365Application
                                .getInstance()
                                .trackEvent(CreateOrderSuccedAndPayActivity.this, "MyOrderPage",
                                        "pay", orderNumbers, null,
                                        null, null, null);
                        // Payment starts only when the pay info reports status 1; with any other
                        // status the pay button only records the event.
                        if (orderInfo.getPayStatus() == 1) {
                            /** 标记已发起支付，onResume时不再重新加载 */
                            paid = true;

                            // Money, description and pay order number come from the pay info,
                            // while the order count is the number of submitted ordinary orders,
                            // e.g. 2 when the submission produced two orders.
                            PayInfoEntity payInfo = new PayInfoEntity();
                            payInfo.setPayMoney(orderInfo.getPayAmountMoney());
                            payInfo.setPayDesc(orderInfo.getGoodsName());
                            payInfo.setPayOrderBumber(orderInfo
                                    .getPayOrderNumber());
                            payInfo.setPayOrderCount(orderInfoList.size());

                            // 支付宝客户端支付
                            if (orderInfo.getPayId() == PayChannel.ALIPAY) {

                                // PaymentLauncher reports back through the callback: on success
                                // the order list opens under its action string with isFrom set to
                                // this class and this page finishes; on failure nothing is done
                                // here.
                                PaymentLauncher pl = new PaymentLauncher(CreateOrderSuccedAndPayActivity.this, payInfo, handler);
                                pl.pay(new PaymentLauncher.PaymentCallback() {
				                	@Override
				                    public void onPaySuccess(String resultStatus) {
                                        //支付成功之后，进入订单列表查看订单详情
                                        Huimai365Application.getInstance().trackPage(CreateOrderSuccedAndPayActivity.this, "MyOrderPage", null, null,null);
                                        Intent intent = new Intent("com.selvivik.activity.SubmitOrderActivity.all_arder_page");
                                		intent.putExtra("isFrom", CreateOrderSuccedAndPayActivity.class.getName());
                                		startActivity(intent);
                                		finish();
				                    }
				                	
				                    @Override
				                    public void onPayFailure(String resultStatus) {
				                    
				                    }
				                });

                                // 微信支付
                            } else if (orderInfo.getPayId() == PayChannel.WECHAT_PAY) {
                                // No callback is given for the WECHAT_PAY channel; instead,
                                // loadIntentData sends the user to the order list when the page is
                                // started with WXPayEntryActivity.EXTRA_PAY_FINISHED set.
                                WxPayLauncher wxPayUtil = new WxPayLauncher(CreateOrderSuccedAndPayActivity.this, handler, payInfo);
                                wxPayUtil.pay();

                                // 银联支付
                            } else if (orderInfo.getPayId() == PayChannel.UNION_PAY) {
                                // The UNION_PAY channel opens UnionPayactivity with the pay order
                                // number under the extra name tn, and this page stays open.
                                Intent intent = new Intent(CreateOrderSuccedAndPayActivity.this, UnionPayactivity.class);
                                intent.putExtra("tn", orderInfo.getPayOrderNumber());
                                startActivity(intent);
                            }
                        }
                        break;
                    // Opens the home page but, unlike the return icon, does not finish this page.
                    case R.id.tv_goto_shopping:
                        // 返回首页
                        Intent intent = new Intent(CreateOrderSuccedAndPayActivity.this, HomeActivity.class);
                        startActivity(intent);
                        break;
                    // The return icon goes home and also finishes this page.
                    case R.id.iv_return:
                        // 返回首页
                        Intent returnIntent = new Intent(CreateOrderSuccedAndPayActivity.this, HomeActivity.class);
                        startActivity(returnIntent);
                        finish();
                        break;
                    // 查看订单
                    case R.id.tv_show_order:
                        Intent orderIntent = new Intent(
                                "com.selvivik.activity.SubmitOrderActivity.all_arder_page");
                        orderIntent.putExtra("isFrom",
                                CreateOrderSuccedAndPayActivity.this
                                        .getClass().getName());
                        startActivity(orderIntent);
                        // finish is posted on a new Handler 100 ms later instead of being called
                        // at once, so this page closes shortly after the order list has been
                        // started.
                        new Handler().postDelayed(new Runnable() {

                            @Override
                            public void run() {
                                finish();
                            }
                        }, 100);
                        break;
                }
            }
        };

        // The return icon gets the listener whatever the pay channel is.
        findViewById(R.id.iv_return).setOnClickListener(listener);

        // Online channels show the 24-hour payment hint and the pay layout, and cash on delivery
        // shows the order and shopping buttons instead. Any other pay id only sets the hint,
        // leaving both layouts as the layout file has them and their buttons without listeners.
        if (orderInfo.getPayId() == PayChannel.ALIPAY
                || orderInfo.getPayId() == PayChannel.WECHAT_PAY
                || orderInfo.getPayId() == PayChannel.UNION_PAY) {
            hintText.setText("请在24小时内完成支付，过时订单将会被自动取消！");
            payOrderLayout.setVisibility(View.VISIBLE);
            seeOrderLayout.setVisibility(View.INVISIBLE);
            payNowButton.setOnClickListener(listener);
        } else if (orderInfo.getPayId() == PayChannel.CASH_ON_DELIVERY){
            hintText.setText("成功接受您的订单，我们会尽快处理！");
            payOrderLayout.setVisibility(View.INVISIBLE);
            seeOrderLayout.setVisibility(View.VISIBLE);
            showOrderButton.setOnClickListener(listener);
            shoppingButton.setOnClickListener(listener);
        } else {
            hintText.setText("成功接受您的订单，我们会尽快处理！");
        }

        // 添加订单信息
        orderNumberContainer.removeAllViews();
        // One plain TextView per order number; the container is emptied first, so binding again
        // does not add duplicates.
        for (int i = 0; i < orderInfoList.size(); i++) {
            TextView view = new TextView(this);
            view.setText(orderInfoList.get(i).getOrderNumber());
            orderNumberContainer.addView(view);
        }

        // 计算订单优惠前价格和优惠价格
        int price = 0;
        int payPrice = 0;
        int coupon = 0;
        // price sums each order's total and payPrice sums each order's cash; e.g. totals 100 and
        // 80 with cash 90 and 70 give 180 and 160.
        for (OrderResultEntity order : orderInfoList) {
            price += order.getTotal();
            payPrice += order.getCash();
        }
		//微信支付、支付宝支付、银联支付等以返回的实际总价格为准
        if(orderInfo.getPayId() != PayChannel.CASH_ON_DELIVERY){
            // For online channels the server's pay amount replaces the summed cash, so with the
            // numbers above and a pay amount of 150 the coupon shown is 180 - 150 = 30. For cash
            // on delivery it stays 180 - 160 = 20.
            payPrice = orderInfo.getPayAmountMoney();
            coupon = price - payPrice;
        }else{
        	coupon = price - payPrice;
        }
        couponText.setText("￥" + coupon);
        priceText.setText("￥" + payPrice);
        // The method name is looked up in PayModeUtil by pay id.
        paymentMethodText.setText(PayModeUtil.getPayModeName(orderInfo.getPayId()));
    }

    /** 拼接订单列表中的订单号 */
    private void joinOrderNumbers() {
        // With a null or empty list, orderNumbers keeps its previous value and no page is tracked.
        // Otherwise orders A1 and B2 give "A1,B2", which is then reported as PayPage.
        if (orderInfoList != null && orderInfoList.size() > 0) {
            orderNumbers = "";
            for (int i = 0; i < orderInfoList.size(); i++) {
                orderNumbers += orderInfoList.get(i).getOrderNumber();
                if (i != orderInfoList.size() - 1) {
                    orderNumbers += ",";
                }
            }
            Huimai365Application.getInstance().trackPage(this, "PayPage", orderNumbers , null, null);
        }
    }

    /** 拼接渠道(秒杀)订单列表中的订单号 */
    private void joinChannelOrderNumbers() {
        // Same joining and tracking as joinOrderNumbers, over the seckill order details.
        if (orderDetails != null && orderDetails.size() > 0) {
            orderNumbers = "";
            for (int i = 0; i < orderDetails.size(); i++) {
                orderNumbers += orderDetails.get(i).getOrdernumber();
                if (i != orderDetails.size() - 1) {
                    orderNumbers += ",";
                }
            }
            Huimai365Application.getInstance().trackPage(this, "PayPage", orderNumbers , null, null);
        }
    }

    /** 解析启动该页面时传来的参数 */
    @SuppressWarnings("unchecked")
    private void loadIntentData() {
        if (getIntent() != null) {
            // Both flags default to false, so only an intent that sets one of them takes the early
            // exit to the order list, skipping all loading.
            boolean isFromWxPay = getIntent().getBooleanExtra(WXPayEntryActivity.EXTRA_PAY_FINISHED, false);
            boolean isFromUnionPay = getIntent().getBooleanExtra(UnionPayactivity.EXTRA_PAY_FINISHED, false);
            
            // 微信支付或者银联支付，直接进入订单列表
            if (isFromWxPay || isFromUnionPay) {
                Huimai365Application.getInstance().trackPage(this, "MyOrderPage", null, null,null);

                Intent intent = new Intent("com.selvivik.activity.SubmitOrderActivity.all_arder_page");
                intent.putExtra("isFrom", CreateOrderSuccedAndPayActivity.class.getName());
                startActivity(intent);

                finish();
                return;
            }

            // The seckill extra picks the source: seckill orders are fetched by orderNumber and
            // goodsId, while ordinary ones arrive as a serialized list under orderInfo, with
            // payMode defaulting to -1.
            if (getIntent().getBooleanExtra("seckill", false)) {
                // 渠道(秒杀)
                orderNumber = getIntent().getStringExtra("orderNumber");
                goodsId = getIntent().getStringExtra("goodsId");
                Logger.debug("CreateOrderSuccedAndPayActivity", "mainGoodsId = " + goodsId);
                fetchChannelOrderDetail();
            } else {
                // 普通(非秒杀)
                orderInfoList = (List<OrderResultEntity>) getIntent().getSerializableExtra("orderInfo");
                payMode = getIntent().getIntExtra("payMode", -1);

                // A missing orderInfo list fails at once with IllegalArgumentException.
                if (orderInfoList == null) {
                    throw new IllegalArgumentException("传递 SubmittedOrderListActivity的参数不能为null");
                }
                // Cash on delivery needs no pay info, so an OrderPayInfo holding only the pay id
                // is bound directly; every other pay mode goes to loadLikeGoods.
                if (payMode ==  PayChannel.CASH_ON_DELIVERY) {
                    OrderPayInfo orderInfo = new OrderPayInfo();
                    orderInfo.setPayId(payMode);
                    bindPayInfo(orderInfo);
                } else {
                    loadLikeGoods();
                }
            }
        }
    }

    /** 渠道(秒杀)使用;加载订单信息 */
    private void fetchChannelOrderDetail() {
        // Runs only when both orderNumber and goodsId are non-empty; otherwise no loading dialog
        // appears and nothing is bound.
        if (!TextUtils.isEmpty(orderNumber) && !TextUtils.isEmpty(goodsId)) {
            loadingDialog = new LoadingDialog(this);
            loadingDialog.showLoading();

            new BaseAsyncTask<Void, Void, List<OrderDetailInfo>>() {
                /** 后台线程 */
                @Override
                protected List<OrderDetailInfo> doInBackground(Void... arg0) {
                    List<OrderDetailInfo> detailList = null;

                    HashMap<String, String> map = new HashMap<String, String>();
                    map.put("ordernumber", orderNumber);
                    // Only the order number is sent with the getChannelOrderDtl request.
                    String json = HttpUtil.request("getChannelOrderDtl", map);
                    // A null response is reported with code -1, and a response flagged by
                    // JsonValueUtil.hasError with code 898 and its err_msg. A response whose code
                    // is not "0" leaves the result null without any report.
                    if (json == null) {
                        CreateOrderSuccedAndPayActivity.this.handleRequestError(-1, null);
                    } else {
                        Logger.debug("CreateOrderSuccedAndPayActivity", json);
                        if (JsonValueUtil.hasError(json)) {
                            String err_msg = JsonValueUtil.getValue(json, "err_msg");
                            CreateOrderSuccedAndPayActivity.this.handleRequestError(898, err_msg);
                        } else {
                            String infoJson = null;
                            if ("0".equals(JsonValueUtil.getValue(json, "code"))) {
                                // The detail list is read from info.list of the response JSON.
                                infoJson = JsonValueUtil.getValue(json, "info");
                                infoJson = JsonValueUtil.getValue(infoJson, "list");
                                detailList = JsonValueUtil.parseOrderDetails(infoJson);
                            }
                        }
                    }
                    return detailList;
                }

                /** 主线程 */
                @Override
                protected void onPostExecute(List<OrderDetailInfo> orderDetails) {
                    // The dialog is dismissed and bindOrderDetails is called whatever the result;
                    // the field is replaced only by a non-empty list.
                    loadingDialog.dismissLoading();
                    if (orderDetails != null && orderDetails.size() > 0) {
                        CreateOrderSuccedAndPayActivity.this.orderDetails = orderDetails;
                        // 将主订单移到列表首位
                        int index = 0;
                        // Finds the first detail whose isMain is "1" and moves it to the front,
                        // e.g. flags 0, 0, 1 give the order third, first, second. With no main
                        // detail, index stays 0 and the list is unchanged.
                        for (int i = 0; i < CreateOrderSuccedAndPayActivity.this.orderDetails
                                .size(); i++) {
                            if ("1".equals(CreateOrderSuccedAndPayActivity.this.orderDetails
                                    .get(i).isMain)) {
                                index = i;
                                break;
                            }
                        }
                        if (index > 0) {
                            OrderDetailInfo orderDetailInfo = CreateOrderSuccedAndPayActivity.this.orderDetails
                                    .get(index);
                            CreateOrderSuccedAndPayActivity.this.orderDetails
                                    .remove(index);
                            CreateOrderSuccedAndPayActivity.this.orderDetails
                                    .add(0, orderDetailInfo);
                        }
                    }
                    bindOrderDetails();
                }
            }.executeTask();
        }
    }

    /** 用于bind渠道(秒杀)订单详情信息 */
    private void bindOrderDetails() {
        joinChannelOrderNumbers();
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    // 继续支付
                    case R.id.tv_pay_immaditely:
                    	// Paying needs at least one detail, and the first must be the main one as
                    	// arranged in onPostExecute; otherwise IllegalStateException is thrown.
                    	if(orderDetails == null || orderDetails.size() == 0){
                    		return ;
                    	}
                        OrderDetailInfo orderDetail = orderDetails.get(0);
                        if (!"1".equals(orderDetail.isMain)) {
                            throw new IllegalStateException("该订单不存在主订单，即isMain不存在等于1的对象");
                        }
                        /** 标记已发起支付，onResume时不再重新加载 */
                        paid = true;

                        PayInfoEntity payInfo = new PayInfoEntity();
                        // An empty payprice counts as 0; other text is parsed with
                        // Integer.valueOf, so non-numeric text throws NumberFormatException.
                        payInfo.setPayMoney("".equals(orderDetail.payprice) ? 0 : Integer.valueOf(orderDetail.payprice));
                        payInfo.setPayOrderBumber(orderDetail.ordernumber);
                        // The order count is the number of products in the main order, and the
                        // description is the first product's name.
                        payInfo.setPayOrderCount(orderDetail.prods.size());
                        List<OrderGoodsInfo> prodList = orderDetail.prods;
                        if (prodList != null && !prodList.isEmpty()) {
                            payInfo.setPayDesc(prodList.get(0).goodsName);
                        }

                        // 支付宝
                        String deliveryType = orderDetails.get(0).delivery != null ? orderDetails.get(0).delivery.trim()
                                                                                   : orderDetails.get(0).delivery;
                        // The channel is chosen by matching the main order's trimmed delivery text
                        // against fixed labels. A null delivery matches none, so the button then
                        // does nothing beyond setting paid.
                        if ("支付宝".equals(deliveryType)) {
                        	 // Same success handling as the ordinary-order path: the order list
                        	 // opens and this page finishes.
                        	 PaymentLauncher pl = new PaymentLauncher(CreateOrderSuccedAndPayActivity.this, payInfo,handler);
                             pl.pay(new PaymentLauncher.PaymentCallback() {
 				            	@Override
 			                    public void onPaySuccess(String resultStatus) {
                                    //支付成功之后，进入订单列表查看订单详情
                                    Huimai365Application.getInstance().trackPage(CreateOrderSuccedAndPayActivity.this, "MyOrderPage", null, null,null);
                                    Intent intent = new Intent("com.selvivik.activity.SubmitOrderActivity.all_arder_page");
                            		intent.putExtra("isFrom", CreateOrderSuccedAndPayActivity.class.getName());
                            		startActivity(intent);
                            		finish();
 			                    }
 			                	
 			                    @Override
 			                    public void onPayFailure(String resultStatus) {
 			                    
 			                    }
 			                });

                        // 微信支付
                        } else if ("微信支付".equals(deliveryType)) {
                        	WxPayLauncher wxPayLauncher = new WxPayLauncher(CreateOrderSuccedAndPayActivity.this, handler, payInfo);
                        	wxPayLauncher.pay();
                        }
                        break;
                    case R.id.tv_goto_shopping:
                        // 继续购物
                        Intent intent = new Intent(CreateOrderSuccedAndPayActivity.this, HomeActivity.class);
                        startActivity(intent);
                        break;
                    // Unlike the ordinary-order path, the return icon here only finishes, without
                    // opening the home page.
                    case R.id.iv_return:
                        // 关闭当前页面
                        CreateOrderSuccedAndPayActivity.this.finish();
                        break;
                    // 查看订单
                    case R.id.tv_show_order:
                        Intent orderIntent = new Intent("com.selvivik.activity.SubmitOrderActivity.all_arder_page");
                        orderIntent.putExtra("isFrom",
                                CreateOrderSuccedAndPayActivity.class.getName());
                        startActivity(orderIntent);
                        new Handler().postDelayed(new Runnable() {

                            @Override
                            public void run() {
                                finish();
                            }
                        }, 100);
                        break;
                }
            }
        };

        findViewById(R.id.iv_return).setOnClickListener(listener);

        // With no details, the like-goods gallery is hidden and nothing else is bound, though the
        // return icon already has its listener.
        if (orderDetails == null || orderDetails.size() == 0) {
        	likeGoodsGallery.setVisibility(View.INVISIBLE);
            return ;
        }
        String deliveryType = orderDetails.get(0).delivery != null ? orderDetails.get(0).delivery.trim()
                                                                   : orderDetails.get(0).delivery;
        // The same trimmed label picks the layout: the two online labels show the pay layout, the
        // cash-on-delivery label shows the order and shopping buttons, and anything else only sets
        // the hint.
        if ("支付宝".equals(deliveryType)) {
            hintText.setText("请在24小时内完成支付，过时订单将会被自动取消！");
            payOrderLayout.setVisibility(View.VISIBLE);
            seeOrderLayout.setVisibility(View.INVISIBLE);
            payNowButton.setOnClickListener(listener);
        } else if ("微信支付".equals(deliveryType)) {
            hintText.setText("请在24小时内完成支付，过时订单将会被自动取消！");
            payOrderLayout.setVisibility(View.VISIBLE);
            seeOrderLayout.setVisibility(View.INVISIBLE);
            payNowButton.setOnClickListener(listener);
        } else if ("货到付款".equals(deliveryType)) {
            hintText.setText("成功接受您的订单，我们会尽快处理！");
            payOrderLayout.setVisibility(View.INVISIBLE);
            seeOrderLayout.setVisibility(View.VISIBLE);
            showOrderButton.setOnClickListener(listener);
            shoppingButton.setOnClickListener(listener);
        } else {
            hintText.setText("成功接受您的订单，我们会尽快处理！");
        }

        // 添加订单信息
        orderNumberContainer.removeAllViews();
        for (int i = 0; i < orderDetails.size(); i++) {
            TextView view = new TextView(this);
            view.setText(orderDetails.get(i).ordernumber);
            orderNumberContainer.addView(view);
        }

        // 显示订单价格、优惠价格和支付方式
        priceText.setText("￥" + orderDetails.get(0).orderPrice);
        // Prices and payment method come only from the first (main) detail and are shown as
        // received; delivery is shown untrimmed.
        couponText.setText("￥" + orderDetails.get(0).favourablePrice);
        paymentMethodText.setText(orderDetails.get(0).delivery);
    }

    /** 获取控件 */
    private void initViews() {
        // Must run after setContentView in onCreate, because every lookup searches the inflated
        // layout.
        hintText = (TextView) findViewById(R.id.tv_create_order_hint);
        orderNumberContainer = (LinearLayout) findViewById(R.id.ll_order_number);
        priceText = (TextView) findViewById(R.id.tv_order_price);
        couponText = (TextView) findViewById(R.id.tv_order_coupon);
        paymentMethodText = (TextView) findViewById(R.id.tv_payment_method);

        payOrderLayout = findViewById(R.id.ll_pay_order);
        seeOrderLayout = findViewById(R.id.ll_goto_see_order);
        payNowButton = findViewById(R.id.tv_pay_immaditely);
        shoppingButton = findViewById(R.id.tv_goto_shopping);
        showOrderButton = findViewById(R.id.tv_show_order);
        likeGoodsGallery = (Gallery)findViewById(R.id.gallery_like_goods);
        
        // The reload dialog is built once here and shown by showLoadError. Its negative button
        // dismisses the dialog and finishes the page; its positive button dismisses it and calls
        // loadLikeGoods again.
        confirmDialog = new BaseDialog<String>(this, R.layout.quit_application_dialog_layout, new DialogClickListener() {

            @Override
            public void onNegativeClick(Dialog d, View v) {
                d.dismiss();
                finish();
            }

            @Override
            public void onPositiveClick(Dialog d, View v) {
                d.dismiss();
                loadLikeGoods();
            }
        });
    }
    
    /**
     * 获取订单支付信息
     * */
    protected void loadLikeGoods() {
    	AsyncTask<Void, Void, Void> task = new AsyncTask<Void, Void, Void>() {
			protected Void doInBackground(Void... params) {
				return null;
			};
			protected void onPostExecute(Void result) {
			};
		};
		Void[] params = new Void[0];
		// task is declared as an AsyncTask, so this test is false and the else branch runs.
		if (!(task instanceof AsyncTask)) {
			task.execute(params);
		} else {
			NBSAsyncTaskInstrumentation.execute(task, params);
		}
	}

    public void showLoadError() {
        // API level 11 and below get the low-SDK button backgrounds; later levels get the regular
        // ones.
        if (Build.VERSION.SDK_INT<=11) {
            confirmDialog.setNegativeButtonBackground(R.drawable.solid_9e9e9e_corners_buttom_left_5dp_bow_sdk).setPositiveButtonBackground(R.drawable.solid_ee3f10_corners_buttom_right_5dp_low_sdk);
        } else {
            confirmDialog.setNegativeButtonBackground(R.drawable.solid_9e9e9e_corners_buttom_left_5dp).setPositiveButtonBackground(R.drawable.solid_ee3f10_corners_buttom_right_5dp);
        }
        // Content and button texts are set before build, and then the dialog is shown.
        confirmDialog.setContent("获取订单信息失败").setPositiveText("重新获取").setNegativeText("查看我的订单").build().showDialog();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityUtils.init(getApplicationContext());
        // requestWindowFeature must come before setContentView, since Android throws if the
        // content is already set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.create_order_succed_and_pay);

        // No order data is loaded here; the first load happens in onResume.
        initViews();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back event (repeat count 0) opens home and finishes, and the event still
        // goes to the superclass afterwards.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            startActivity(new Intent(this,HomeActivity.class));
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes the later getIntent calls in loadIntentData read the new extras.
        setIntent(intent);

        // 按新的启动参数重新加载(未发起支付时由随后的onResume加载)
        if (paid) {
            // Before payment, the following onResume loads anyway, so loading here too would run
            // it twice. After payment onResume no longer loads, so this is the only path, such as
            // for an intent carrying a pay-finished flag.
            loadIntentData();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on every resume until pay is pressed, so returning from a payment screen does
        // not refetch or rebind.
        if (!paid) {
            loadIntentData();
        }
    }
}
