/*
 * Runs the checkout screen for a cart passed in by intent: it shows the consignee, goods, gift
 * rows, coupon and point use, freight and totals, then builds and submits the order. onCreate
 * calls loadIntentData, bindViews and initData in that order, because bindViews reads the parsed
 * online-pay reduction and initData fills the bound views. initData sorts the cart's activities
 * into the maps that the totals and the order JSON read. It also resets planningLoaded and
 * pointLoaded, and canSubmit needs both of them true. buildOrderJson blocks on a stock check and,
 * when gifts are missing, waits on stockLock while stockOutHandler asks the user, then reads
 * orderCancelled.
 */
package com.selvivik.order.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selvivik.R;
import com.selvivik.compere.bean.CouponInfo;
import com.selvivik.bean.CouponTypeBean;
import com.selvivik.bean.annotation.PageDesc;
import com.selvivik.compere.bean.MessageBean;
import com.selvivik.compere.bean.UserAddressBean;
import com.selvivik.compere.request.UserAddressRequest;
import com.selvivik.launch.application.Huimai365Application;
import com.selvivik.compere.bean.ActiveResultEntity;
import com.selvivik.order.bean.OrderCheckStockResultEntity;
import com.selvivik.order.bean.PlanningGiftEntity;
import com.selvivik.order.bean.PointEntity;
import com.selvivik.compere.bean.ShopCartActiveEntity;
import com.selvivik.compere.bean.ShopCartEntity;
import com.selvivik.compere.bean.ShopCartGiftEntity;
import com.selvivik.compere.bean.ShopCartGoodsEntity;
import com.selvivik.stats.PageTracker;
import com.selvivik.usercenter.activity.ChooseCouponActivity;
import com.selvivik.usercenter.activity.UseScoreActivity;
import com.selvivik.usercenter.activity.UserAccountAddressActivity;
import com.selvivik.usercenter.activity.UserAccountAddressNew;
import com.selvivik.util.AppConstants;
import com.selvivik.util.DensityUtil;
import com.selvivik.util.ImageDisplayUtil;
import com.selvivik.util.KeyboardUtil;
import com.selvivik.util.LogUtil;
import com.selvivik.util.MaskUtil;
import com.selvivik.util.NetworkUtil;
import com.selvivik.util.PrefsUtil;
import com.selvivik.util.ResponseUtil;
import com.selvivik.util.ScreenUtil;
import com.selvivik.util.StringUtil;
import com.selvivik.util.ViewMeasureUtils;
import com.selvivik.widget.AdvancedScrollView;
import com.selvivik.widget.AlertDialogs.AlertDialogBuilder;
import com.selvivik.widget.CenterLineTextView;
import com.selvivik.widget.LoadingDialog;
import com.selvivik.widget.MoneyTextView;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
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
 * 提交当前订单的结算页面
 *
 */
@PageDesc(baiduStatsDesc = "normal_pay_page", umengDesc = "normal_pay_page")
public class PayActivity extends BaseOrderActivity implements View.OnClickListener {

    private TextView btnSubmitOrder;// 提交订单按钮

    // 用户选择的收货地址信息
    // 收货人名字，收货人电话,详细地址
    private TextView tvUserName, tvUserMobile, tvDetailAddress;
    private TextView tvInvoice;// 发票信息

    private MoneyTextView tvTotalMoney;// 商品总金额
    private MoneyTextView tvFreightPrice, tvPointPrice, tvTotalPrice, tvPreferentialPrice;// 运费、积分抵现、商品总价、优惠

    LinearLayout layoutSelectedAddress;//选择了收获地址
    private LinearLayout layoutAddAddress;//添加收获地址
    private LinearLayout layoutGoodsContent;//显示商品的父容器
    private LinearLayout layoutGiftArea;//赠送商品，或优惠券，或积分的分组显示的区域
    private View viewGiftBottomLine;//赠送内容分组显示区域的底部分割线
    AdvancedScrollView scrollContent;//整页滚动
    LinearLayout layoutPayContent;//整页滚动、编辑框自动获取焦点后使用的父容器
    TextView tvDeliverTips;//商品配送地址文字描述
    private TextView tvPayModeReduce;//选中在线支付时，优惠几元

    boolean splitOrderWindow = false;

    /**
     * Shown as a gift row and sent as sum_integral. refreshGiftsAndTotals derives it from the
     * plan's point value minus the current pay reduction and clamps it at zero.
     */
    private int giftPoints;//赠送积分
    ShopCartEntity shopCartEntity;//当前订单的购物车信息
    UserAddressBean userAddress;//当前订单的收获地址信息

    /**
     * Order total at or above which updateFreight charges no freight. It comes from the intent and
     * falls back to DEFAULT_SHIPPING_FEE_LIMIT when the extra is absent.
     */
    private int shippingFeeLimit;//默认免邮价格线
    /**
     * Read only as zero or non-zero: zero means updateFreight never charges freight, whatever the
     * total. It is also saved and restored with the instance state.
     */
    private int shippingFee;//是否需要运费
    /**
     * Either 0 or 10 after updateFreight. It is added in calcPayAmount and in the order total, and
     * becomes the shepping_fee flag of each submitted order group.
     */
    private int freightAmount;//运费金额

    /**
     * Shown once in bindViews and again before each long step such as coupon loading, gift refresh
     * and submission; the default-address event dismisses the first showing.
     */
    LoadingDialog loadingDialog;//耗时操作之前显示
    /**
     * Reused for the out-of-stock prompt; showStockOutDialog sets its listener, button
     * backgrounds, texts and message each time before showing it.
     */
    private AlertDialogBuilder<String> dialogBuilder;//有两个按钮的对话框

    private LinearLayout layoutUseCoupon;
    private TextView tvCouponCount;
    private TextView tvModifyCoupon;
    private ImageView ivCouponArrow;

    private LinearLayout layoutUsePoint;
    private TextView tvPointCount;
    private TextView tvModifyPoint;
    private ImageView ivPointArrow;

    /**
     * Holds the first entry of activeList. It is null when that list is empty or the order type is
     * 2 or 5, and the coupon row, the coupon chooser and buildGoodsParams all branch on that null.
     */
    ShopCartActiveEntity selectedCouponActive;//已经设置好优惠券的对象
    /**
     * Its saveMoney is the deduction in yuan at 200 points per yuan. refreshPointText sets the
     * field to null when no points are usable, and then useIntegral is sent as an empty string and
     * uintegral as 0.
     */
    PointEntity pointEntity;//用户的积分对象

    private LinearLayout layoutParentInvoice;//发票布局
    /**
     * restoreInvoice fills these from saved preferences. The invoice chooser receives the one that
     * matches the current label, and buildOrderJson sends the one for the chosen kind.
     */
    private String paperInvoice;//发票头|纸质发票
    private String electronicInvoice;//发票头|电子发票

    LinearLayout layoutIdCard;//身份证布局
    private TextView tvConsignee;//收货人姓名
    EditText etIdCard;//身份证号码
    boolean listenIdCardInput;//为false时表示正在由代码设置身份证号

    //赠品规则和优惠券是否加载完成
    boolean planningLoaded = false;
    /**
     * canSubmit is true only once both flags are true. loadGiftRules clears planningLoaded, and
     * loadActivities either sets pointLoaded at once or clears it before starting its task.
     */
    boolean pointLoaded = false;
    ArrayList<CouponInfo> couponList = new ArrayList<CouponInfo>();//当前订单能使用的优惠券列表
    /**
     * Coupon activities of the cart. They are set to null for order types 2 and 5, and
     * openCouponSelection iterates them only when selectedCouponActive is set, which implies a
     * non-empty list.
     */
    ArrayList<ShopCartActiveEntity> activeList = new ArrayList<ShopCartActiveEntity>();
    // 记录用户使用了哪些活动的ID
    private LinkedHashMap<String, ShopCartActiveEntity> selectedActivityMap = new LinkedHashMap<String, ShopCartActiveEntity>();
    /**
     * Request codes for startActivityForResult. They are all distinct, so onActivityResult can
     * tell which screen returned.
     */
    private final int REQUEST_COUPON = 0x0b;//选择了优惠券
    private final int REQUEST_SCORE = 0x0d;//选择了积分
    String idCardNumber = "";// 身份证号码
    private final int REQUEST_INVOICE = 0x02;//开发票
    private final int REQUEST_ADDRESS_NEW = 0x03;//设置收货人信息
    private final int REQUEST_ADDRESS = 0x04;//选择了收货人
    private final int DEFAULT_SHIPPING_FEE_LIMIT = 168;//默认的包邮价格金额限制
    /**
     * Sum of item quantities, not the number of cart lines, and shown as 共N件 beside the
     * thumbnails. collectActivities adds to it without resetting, so that method runs once per
     * screen.
     */
    private int goodsCount = 0;//商品总个数
    /**
     * 0 means no invoice and 1 means paper or electronic. It is sent as iname, and buildOrderJson
     * looks at the invoice label only when it is 1.
     */
    private int invoiceType = 0;//发票类型

    /**
     * Outcome of checkStock. IGNORE means the stock service answered with an error, so
     * buildOrderJson attaches the cart's own activity gifts. SUCCESS or STOCKOUT means the
     * response parsed, and STOCKOUT also pauses submission for the user's choice.
     */
    public enum StockCheckResult {
        //忽略库存结果、库存充足、赠品缺货
        IGNORE, SUCCESS, STOCKOUT
    }

    /**
     * While buildOrderJson builds the bodies, it appends goodsId-productId-count plus a comma here
     * for every submitted item and every cart gift.
     */
    StringBuilder orderRecord = null; //记录提交订单的商品的信息

    // 活动
    private LinkedHashMap<String, ShopCartActiveEntity> discountActivityMap = new LinkedHashMap<String, ShopCartActiveEntity>();//优化活动列表MAP
    /**
     * discountActivityMap holds activities of styles 31, 32 and 51, and this map holds style 72.
     * Both are keyed by info id, so an activity met on several goods is kept once and the last one
     * seen wins.
     */
    private LinkedHashMap<String, ShopCartActiveEntity> giftActivityMap = new LinkedHashMap<String, ShopCartActiveEntity>();//赠品活动列表MAP
    /**
     * Results of every discount activity except style 51, merged by unit sequence with their
     * counts summed, and rendered as gift rows.
     */
    private LinkedHashMap<String, ActiveResultEntity> giftResultMap = new LinkedHashMap<String, ActiveResultEntity>();//赠品优惠结果MAP
    /**
     * The same merge for the results of style 51 activities; their rows are drawn before those of
     * giftResultMap.
     */
    private LinkedHashMap<String, ActiveResultEntity> couponResultMap = new LinkedHashMap<String, ActiveResultEntity>();//优惠券优惠结果MAP

    // 促销赠送
    private LinkedHashMap<String, List<PlanningGiftEntity>> planningGiftMap = new LinkedHashMap<String, List<PlanningGiftEntity>>();//此处的key为分类ID
    /**
     * planningGiftMap above is keyed by the order group key, which is the isFrom value or the
     * extension code, as in buildOrderJson. checkStock clears that map, this list and the message
     * on every call.
     */
    private List<PlanningGiftEntity> stockOutGiftList = new ArrayList<PlanningGiftEntity>();//促销赠品（没有库存的）
    StringBuilder stockOutMessage = new StringBuilder();// 促销赠品（没有库存的，文字描述）
    /**
     * buildOrderJson waits on this lock after asking stockOutHandler to show the out-of-stock
     * dialog. The wait has no timeout, so the submitting thread resumes only on notify or
     * interrupt, and it then reads orderCancelled to choose between returning null and building
     * the orders.
     */
    Object stockLock = new Object();// 等待用户确认库存不足对话框时使用的锁
    boolean orderCancelled = false;
    boolean submitLocked = false;
    /**
     * Receives a message with what set to 1 from buildOrderJson when the stock check reports
     * missing gifts.
     */
    private Handler stockOutHandler = new StockOutHandler(this);

    /**
     * 读取传入的购物信息
     */
    private void loadIntentData() {
        // The checks below throw to leave the try early, and the empty catch then ends the method.
        // Any later assignment, such as the selected activity map, the pay reduction values or
        // leastPayAmount, therefore keeps its earlier value.
        try {
            Intent intent = getIntent();
            if (intent != null) {

                splitOrderWindow = intent.getBooleanExtra("SHOPPING_CART_SPLIT_ORDER_WINDOW", false);

                //获取传入的商品信息对象
                shopCartEntity = (ShopCartEntity) intent.getSerializableExtra("INTENT_PAY_GOODS_INFO");
                //获取所有商品统一运费信息
                shippingFee = intent.getIntExtra("INTENT_SHEEPING_FEE", 0);
                //获取统一免邮的金额
                shippingFeeLimit = intent.getIntExtra("INTENT_SHEEPING_FEE_UP_LIMIT", DEFAULT_SHIPPING_FEE_LIMIT);
            }

            if (shopCartEntity == null) {
                throw new IllegalArgumentException("传入参数不能为null");
            } else {
                //订单来源
                if (shopCartEntity.getOrderType() == -1) {
                    throw new IllegalArgumentException("orderType 不能为null");
                }
                if (shopCartEntity.getOrderType() == 2
                        && TextUtils.isEmpty(shopCartEntity.getOverseasType())) {
                    throw new IllegalArgumentException("海外购订单 overseasType不能为null");
                }
                //获取用户选中的活动信息
                selectedActivityMap = shopCartEntity.getmActivitySelectedMap();
                //刷新活动信息
                if (shopCartEntity.getOrderType() == 5
                        || shopCartEntity.getOrderType() == 2) {
                    //这两类订单在结算页面不能使用优惠
                    shopCartEntity.setDiscountPrice(0);
                    shopCartEntity.setOnlinePayReducePrice(0);
                    shopCartEntity.setPonitNumber(0);
                    shopCartEntity.getShopCartEnterprisePlanActiveEntity().getActivityList().clear();
                    shopCartEntity.getShopCartEnterprisePlanActiveEntity().setPoint(0);
                    // With activeList null, selectedCouponActive stays null. loadActivities then
                    // marks points as loaded at once, and the coupon row reads 无可用.
                    activeList = null;
                } else {
                    //获取优惠券活动
                    activeList = shopCartEntity.getActive();
                }

                if (activeList != null && activeList.size() > 0) {
                    // Only this first activity is edited through the coupon chooser, but
                    // openCouponSelection sums the budgets of every activity in the list into its
                    // first result.
                    selectedCouponActive = activeList.get(0);
                }
                //判断有在在线支付优惠
                if (shopCartEntity.getOnlinePayReducePrice() > 0) {//在线支付优惠
                    hasOnlinePayReduce = true;
                    onlinePayReducePrice = shopCartEntity.getOnlinePayReducePrice(); // 在线优惠额;
                    // codThreshold equals the reduction, so switchToCodOnShort and
                    // onPayModeChanged force cash on delivery once the amount due drops to the
                    // reduction or below. For example, a 5 yuan reduction with 5 yuan due switches
                    // to COD. Without a reduction the threshold is 0.
                    codThreshold = shopCartEntity.getOnlinePayReducePrice();
                } else {
                    hasOnlinePayReduce = false;
                    codThreshold = 0;
                    onlinePayReducePrice = 0;
                }
                //最低付款金额限制
                if (!TextUtils.isEmpty(shopCartEntity.getLeastPayAmount())) {
                    // A non-numeric value makes parseInt throw NumberFormatException, which the
                    // catch absorbs, leaving leastPayAmount as it was.
                    leastPayAmount = Integer.parseInt(shopCartEntity.getLeastPayAmount());
                }
            }
        } catch (Exception e) {
        }
    }


    /**
     * Runs after bindViews because every step writes into views. updateFreight comes before any
     * total is drawn, since calcPayAmount adds freightAmount. loadGiftRules and loadActivities
     * start the background work that canSubmit depends on.
     */
    private void initData() {
        // 设置默认值
        updateFreight(shopCartEntity.getTotalMoney());// 会根据总额判断是否使用运费
        loadPayModes(shopCartEntity.getOrderType(), "", shopCartEntity.getOverseasStkType()); // 设置商品属性
        loadDefaultAddress();//加载默认地址
        //收集活动：赠品活动，优惠券使用列表
        collectActivities();
        updateInvoiceVisibility(); // 设置发票信息显示
        restoreInvoice();//还原发票信息
        loadGiftRules();// 检索赠品规则
        loadActivities(false);
    }

    /**
     * 还原上次保存的发票信息
     */
    private void restoreInvoice() {
        // updateInvoiceVisibility hides the invoice section for order types 2 and 5, so any saved
        // choice is ignored for them and no invoice is sent.
        if (shopCartEntity.getOrderType() == 2
                || shopCartEntity.getOrderType() == 5) {
            invoiceType = 0;
            return;// 这两类订单不开发票
        }
        String invoiceName = (String) PrefsUtil.get(this, "operate_record_name", "invoice_info", String.class);
        String invoiceHead = (String) PrefsUtil.get(this, "operate_record_name", "invoice_content", String.class);
        // Any non-empty saved name sets invoiceType to 1 and becomes the label. The saved head
        // text is kept only when the name is one of the two invoice kinds; for example, a saved
        // 电子发票 restores electronicInvoice.
        if (!TextUtils.isEmpty(invoiceName)) {
            invoiceType = 1;
            tvInvoice.setText(invoiceName);

            if ("电子发票".equals(invoiceName)) {
                electronicInvoice = invoiceHead;
            } else if ("纸质发票".equals(invoiceName)) {
                paperInvoice = invoiceHead;
            }
        }
    }


    /**
     * Amount due is the cart total plus freight minus the online-pay reduction from the base
     * class, for example 150 + 10 - 5 = 155. It is not clamped, and the COD checks compare it
     * against codThreshold and leastPayAmount.
     */
    private int calcPayAmount() {
        return shopCartEntity.getTotalMoney() + freightAmount - getPayReduce();
    }

    /**
     * 刷新赠品显示文本，活动显示文本，底部合计的金额
     */
    private void refreshGiftsAndTotals() {
        // 更新积分，需要减去在线支付优惠
        giftPoints = (int) shopCartEntity.getShopCartEnterprisePlanActiveEntity().getPoint() - getPayReduce();
        // The clamp means a reduction larger than the plan's points shows no points row; for
        // example, 3 points minus a reduction of 5 gives 0 rather than -2.
        if (giftPoints <= 0) {
            giftPoints = 0;
        }

        // The gift area and its divider are hidden only when there are no gift points and all
        // three gift maps are empty.
        if (giftPoints == 0 && giftActivityMap.isEmpty() && giftResultMap.isEmpty() && couponResultMap.isEmpty()) {
            layoutGiftArea.setVisibility(View.GONE);
            viewGiftBottomLine.setVisibility(View.GONE);
        } else {
            layoutGiftArea.setVisibility(View.VISIBLE);
            viewGiftBottomLine.setVisibility(View.VISIBLE);
        }

        //加载可购买的商品信息
        layoutGoodsContent.removeAllViews();
        // A single item gets the full row with name, size, price and count, and several items get
        // the thumbnail strip. An empty list leaves the container empty after the clear above.
        if (shopCartEntity.getGoodsList().size() == 1) {
            ShopCartGoodsEntity goodsEntity = shopCartEntity.getGoodsList().get(0);
            View contentView = View.inflate(this, R.layout.pay_goods_item_layout, null);
            GoodsItemHolder holder = new GoodsItemHolder(contentView);
            holder.productName.setText(goodsEntity.getGoodsName());
            holder.productSize.setText(goodsEntity.getSize());

            holder.productPrice.setText("" + AppConstants.CURRENCY_SYMBOL + goodsEntity.getShowPrice());
            // The struck-through shop price appears only when the displayed price differs from it.
            if (goodsEntity.getShowPrice() != goodsEntity.getShopPrice()) {
                holder.originalPrice.setText("" + AppConstants.CURRENCY_SYMBOL + goodsEntity.getShopPrice());
                holder.originalPrice.setVisibility(View.VISIBLE);
            } else {
                holder.originalPrice.setVisibility(View.GONE);
            }
            holder.productCount.setText("" + goodsEntity.getCount());
            ImageDisplayUtil.load(holder.productImage, goodsEntity.getPicUrl(), R.drawable.product_bg, DensityUtil.dip2px(this, 3));
            layoutGoodsContent.addView(contentView);
        } else if (shopCartEntity.getGoodsList().size() > 1) {
            showGoodsThumbnails(shopCartEntity.getGoodsList(), layoutGoodsContent);
        }

        // 清空赠品区域
        layoutGiftArea.removeAllViews();
        // 赠送积分
        if (giftPoints != 0) {
            // Rows are added in a fixed order: gift points first, then style 72 coupon-gift
            // activities, then merged style 51 results, then the other merged discount results.
            View giftItemView = LayoutInflater.from(this).inflate(R.layout.pay_order_gift_item_layout, null);
            GiftItemHolder holder = new GiftItemHolder(giftItemView);
            holder.contentView.setText("赠送" + giftPoints + "积分");
            layoutGiftArea.addView(giftItemView);

        }
        // 赠送优惠券活动
        for (Entry<String, ShopCartActiveEntity> entry : giftActivityMap.entrySet()) {
            List<ActiveResultEntity> list = entry.getValue().getResultList();
            for (ActiveResultEntity entity : list) {
                View giftItemView = LayoutInflater.from(this).inflate(R.layout.pay_order_gift_item_layout, null);
                GiftItemHolder holder = new GiftItemHolder(giftItemView);
                // Each result of a style 72 activity becomes its own row, showing the coupon value
                // and the count.
                holder.contentView.setText("赠送" + entity.getProdSaveMoney() + "元优惠券" + " *" + entity.getProdCount());
                layoutGiftArea.addView(giftItemView);
            }
        }
        // 显示优惠券赠送（如果有）
        for (Entry<String, ActiveResultEntity> entry : couponResultMap.entrySet()) {
            ActiveResultEntity activeResultEntity = entry.getValue();
            View giftItemView = LayoutInflater.from(this).inflate(R.layout.pay_order_gift_item_layout, null);
            GiftItemHolder holder = new GiftItemHolder(giftItemView);
            int prodCount = 0;
            // An empty count and a count of 0 both show the gift name without a multiplier.
            if (!StringUtil.isEmpty(activeResultEntity.getProdCount())) {
                prodCount = Integer.valueOf(activeResultEntity.getProdCount());
            }
            if (prodCount > 0) {
                holder.contentView.setText("赠送" + activeResultEntity.getProdName() + " *" + prodCount);
            } else {
                holder.contentView.setText("赠送" + activeResultEntity.getProdName());
            }
            layoutGiftArea.addView(giftItemView);
        }
        // 显示赠品（如果有）
        for (Entry<String, ActiveResultEntity> entry : giftResultMap.entrySet()) {
            ActiveResultEntity activeResultEntity = entry.getValue();
            View giftItemView = LayoutInflater.from(this).inflate(R.layout.pay_order_gift_item_layout, null);
            GiftItemHolder holder = new GiftItemHolder(giftItemView);
            int prodCount = 0;
            if (!StringUtil.isEmpty(activeResultEntity.getProdCount())) {
                prodCount = Integer.valueOf(activeResultEntity.getProdCount());
            }
            if (prodCount > 0) {
                holder.contentView.setText("赠送" + activeResultEntity.getProdName() + " *" + activeResultEntity.getProdCount());
            } else {
                holder.contentView.setText("赠送" + activeResultEntity.getProdName());
            }
            layoutGiftArea.addView(giftItemView);
        }

        // Point deduction in yuan. It is zero when points are unused or when refreshPointText has
        // cleared pointEntity.
        int point = pointEntity != null ? pointEntity.getSaveMoney() : 0;// 抵用积分
        tvTotalMoney.setText("" + AppConstants.CURRENCY_SYMBOL + calcPayAmount());

        tvPointPrice.setText("-" + AppConstants.CURRENCY_SYMBOL + (point));

        // 计算优惠
        int totalPrice = shopCartEntity.getShopCartEnterprisePlanActiveEntity().getProductAmount();
        // The discount shown is the list amount minus the cart total minus the point deduction
        // plus the pay reduction; for example, 200 - 170 - 5 + 3 = 28.
        tvPreferentialPrice.setText("-" + AppConstants.CURRENCY_SYMBOL + (totalPrice - + shopCartEntity.getTotalMoney() - point + getPayReduce()));

        tvTotalPrice.setText("" + AppConstants.CURRENCY_SYMBOL + totalPrice);
    }

    /**
     * Shows the loading dialog first, then starts SubmitOrderTask with this activity.
     */
    private void submitOrder() {
        loadingDialog.show();

        new SubmitOrderTask(this).execute();
    }

    /**
     * Stops at the first failing check and shows one toast for it. The checks run in this order:
     * missing consignee, an invoice label over 100 characters, no pay mode chosen, then an empty
     * ID card on an overseas order of type 2.
     */
    private boolean validateOrderInput() {
        boolean check = true;
        if (userAddress == null) {
            check = false;
            showToast("请填写收货人信息！");
        } else if (tvInvoice.getText().toString().trim().length() > 100) {
            check = false;
            showToast("发票信息不能超过100个字符");
        } else if (payMode == -1) {
            check = false;
            showToast("请选择支付方式");
        } else if (shopCartEntity.getOrderType() == 2
                && TextUtils.isEmpty(etIdCard.getText())) {
            check = false;
            showToast("请输入身份证号");
        }

        return check;
    }

    /**
     * 刷新优惠券的显示方式
     */
    final void refreshCouponText() {
        // States -1 and 0 both read 无可用, but onClick treats them differently: -1 loads the coupons
        // first and 0 opens the chooser directly. A used count of 0 shows 可使用 and hides the modify
        // link.
        if (selectedCouponActive == null
                || selectedCouponActive.getUseableState() == -1 || selectedCouponActive.getUseableState() == 0) {
            tvCouponCount.setText("无可用");
            tvModifyCoupon.setVisibility(View.GONE);
        } else {
            if (selectedCouponActive.getUseCount() == 0) {
                tvCouponCount.setText("可使用");
                tvModifyCoupon.setVisibility(View.GONE);
            } else {
                tvCouponCount.setText(String.format("已使用%s张,%s元",
                        selectedCouponActive.getUseCount(),
                        selectedCouponActive.getSaveMoney()));
                tvModifyCoupon.setVisibility(View.VISIBLE);
            }
        }
    }

    final void refreshPointText() {

        // Order types 2 and 5, and users with no available points, all clear pointEntity, so no
        // point deduction is sent later. Totals are refreshed only in the usable branch.
        if (pointEntity == null
                || pointEntity.getPointAvail() == 0 || 2 == shopCartEntity.getOrderType() || 5 == shopCartEntity.getOrderType()) {

            tvPointCount.setText("无可用");
            tvModifyPoint.setVisibility(View.GONE);
            ivPointArrow.setVisibility(View.GONE);

            pointEntity = null;
        } else {
            ivPointArrow.setVisibility(View.VISIBLE);
            if (pointEntity.getSaveMoney() == 0) {
                // 每200积分抵扣1元
                int usePoint = pointEntity.getPointAvail();
                // Rounds down to a multiple of 200: 450 points becomes 400 and offers 2 yuan.
                // Under 200 points the 0 yuan text is replaced by the 满200可用 hint.
                if (usePoint >= 200) {
                    if (usePoint % 200 != 0) {
                        usePoint = usePoint - usePoint % 200;
                    }
                }
                int usePrice = usePoint / 200;
                String content = String.format("现有积分%s,可抵扣%s%s", pointEntity.getPointAvail(),
                        AppConstants.CURRENCY_SYMBOL, usePrice);
                if (pointEntity.getPointAvail() < 200) {
                    content = String.format("现有积分%s,满200可用", pointEntity.getPointAvail());
                }
                tvPointCount.setText(content);
                tvModifyPoint.setVisibility(View.GONE);
            } else {
                // saveMoney is in yuan, so a deduction of 3 yuan shows as 600 points used.
                String content = "已使用" + pointEntity.getSaveMoney() * 200
                        + "积分，抵现" + pointEntity.getSaveMoney() + "元";
                tvPointCount.setText(content);
                tvModifyPoint.setVisibility(View.VISIBLE);
            }
            refreshGiftsAndTotals();
        }
    }

    final boolean canSubmit() {
        return planningLoaded && pointLoaded;
    }

    /**
     * 根据订单金额计算运费
     */
    private void updateFreight(double c) {
        // Overseas orders of type 2 are skipped entirely, so freightAmount keeps its value and the
        // freight label is not set. Otherwise freight is free when shippingFee is 0 or the total
        // reaches the limit. Below the limit it is 10, unless some item's isFrom is neither 1 nor
        // 5.
        if (shopCartEntity.getOrderType() != 2) {
            if (shippingFee == 0) {// 没有运费
                tvFreightPrice.setText("+" + AppConstants.CURRENCY_SYMBOL + 0);
                freightAmount = 0;
            } else if (c >= shippingFeeLimit) {// 包邮
                tvFreightPrice.setText("+" + AppConstants.CURRENCY_SYMBOL + 0);
                freightAmount = 0;
            } else {
                tvFreightPrice.setText("+" + AppConstants.CURRENCY_SYMBOL + 10);
                freightAmount = 10;

                // One item from another source waives freight for the whole order. For example, a
                // total of 120 under the limit of 168, with items from sources 1 and 3, gives 0.
                for (ShopCartGoodsEntity entity : shopCartEntity.getGoodsList()) {
                    if (entity.getIsFrom() != 1 && entity.getIsFrom() != 5) {
                        tvFreightPrice.setText("+" + AppConstants.CURRENCY_SYMBOL + 0);
                        freightAmount = 0;
                        break;
                    }
                }
            }
        }
    }

    /**
     * 在结算页面显示商品的图片，超过三个，显示三个
     *
     * @param goodsList :所有待购买的商品信息
     * @param view      :父容器
     */
    private void showGoodsThumbnails(List<ShopCartGoodsEntity> goodsList, LinearLayout view) {
        // Width left for thumbnails after the two 10dp page margins, eight 5dp image margins and
        // two 15dp margins around the ellipsis box.
        int layoutWidth = ScreenUtil.getWidth(this) - DensityUtil.dip2px(this, 10) * 2;
        int cornerRadius = DensityUtil.dip2px(this, 3);
        int imgMarginLeft = DensityUtil.dip2px(this, 5);
        int devidWidth = DensityUtil.dip2px(this, 15);
        int availableWidth = layoutWidth - imgMarginLeft * 8 - devidWidth * 2;
        int iconWidth;
        int maxDisplayedIcon = 3;
        int count = goodsList.size();
        // At most three thumbnails are drawn, and fewer when the list is shorter.
        if (count < maxDisplayedIcon) {
            maxDisplayedIcon = count;
        }

        // 清空父容器
        view.removeAllViews();
        if (maxDisplayedIcon > 0) {

            // 省略号,可根据根据商品信息的条数，来设置显示与隐藏
            LinearLayout.LayoutParams ellipseLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f);

            LinearLayout iconLayout = new LinearLayout(this);
            // Weight 1 lets the ellipsis box take the leftover width, which pushes the count text
            // and the arrow to the right edge.
            ellipseLayoutParams.setMargins(devidWidth, 0, devidWidth, 0);
            iconLayout.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);// 右边对齐
            iconLayout.setLayoutParams(ellipseLayoutParams);
            LinearLayout.LayoutParams elliseIconParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            elliseIconParams.gravity = Gravity.CENTER_VERTICAL;
            ImageView ellipseIcon = new ImageView(this);
            ellipseIcon.setLayoutParams(elliseIconParams);
            ellipseIcon.setImageResource(R.drawable.icon_order_ellipsis);

            // 总数量布局
            iconLayout.addView(ellipseIcon);
            LinearLayout.LayoutParams countParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            countParams.setMargins(0, 0, imgMarginLeft, 0);
            countParams.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
            TextView countView = new TextView(this);
            countView.setLayoutParams(countParams);
            countView.setTextColor(getResources().getColor(R.color._222222));
            countView.setTextSize(16);
            countView.setText("共" + goodsCount + "件");

            // 箭头
            LinearLayout.LayoutParams arrowParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            arrowParams.setMargins(0, 0, imgMarginLeft, 0);
            arrowParams.gravity = Gravity.CENTER_VERTICAL;
            ImageView arrowView = new ImageView(this);
            arrowView.setLayoutParams(arrowParams);
            arrowView.setImageResource(R.drawable.common_gray_arrows);

            // 设置缩略图的宽度
            ViewMeasureUtils.measure(iconLayout);
            ViewMeasureUtils.measure(countView);
            ViewMeasureUtils.measure(arrowView);
            // The three views are measured before being added, so their widths come from content
            // alone. The rest is always divided by 3, so one or two thumbnails keep the same size
            // as three. For example, 810 px available minus 210 px for the ellipsis, count and
            // arrow gives 200 px squares.
            iconWidth = (availableWidth - iconLayout.getMeasuredWidth() - countView.getMeasuredWidth() - arrowView
                    .getMeasuredWidth()) / 3;
            for (int i = 0; i < maxDisplayedIcon; i++) {

                // 商品图片布局
                LinearLayout.LayoutParams pictureLayoutParams = new LinearLayout.LayoutParams(iconWidth, iconWidth);
                pictureLayoutParams.setMargins(imgMarginLeft, 0, imgMarginLeft, 0);
                ImageView goodsPic = new ImageView(this);
                goodsPic.setLayoutParams(pictureLayoutParams);
                goodsPic.setScaleType(ImageView.ScaleType.CENTER_CROP);
                goodsPic.setBackgroundResource(R.drawable.border_ededed_stroke_1dp_corners_3dp);

                // 图片地址
                ShopCartGoodsEntity goodsEntity = goodsList.get(i);
                String url = goodsEntity.getPicUrl() == null ? "" : goodsEntity.getPicUrl();
                ImageDisplayUtil.load(goodsPic, url, R.drawable.product_bg, cornerRadius);
                view.addView(goodsPic);
            }

            // INVISIBLE rather than GONE keeps the ellipsis box's weighted space, so the count and
            // arrow stay right-aligned when there are three goods or fewer.
            if (count > 3) {
                iconLayout.setVisibility(View.VISIBLE);
            } else {
                iconLayout.setVisibility(View.INVISIBLE);
            }
            view.addView(iconLayout);
            view.addView(countView);
            view.addView(arrowView);
        }

    }

    /**
     * A null argument shows the add-address panel but leaves this.userAddress untouched. Callers
     * that mean "no address" clear the field themselves, as the address-selection result does.
     */
    private void showAddress(UserAddressBean userAddress) {
        if (userAddress != null) {
            this.userAddress = userAddress;
            layoutSelectedAddress.setVisibility(View.VISIBLE);
            layoutAddAddress.setVisibility(View.GONE); //隐藏添加地址
            fillAddress(this.userAddress);
        } else {
            layoutSelectedAddress.setVisibility(View.GONE);
            layoutAddAddress.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Returns after a synchronous network request, so the calling thread blocks until the stock
     * service answers. It reads userAddress, which validateOrderInput requires before submission.
     * pre_act_msg is the main/other JSON that buildOrderJson builds.
     */
    public StockCheckResult checkStock(List<String> cartSeq, String pre_act_msg) {
        stockOutMessage = new StringBuilder();
        planningGiftMap.clear();
        stockOutGiftList.clear();
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("province_id", userAddress.getProvinceId());
        params.put("city_id", userAddress.getCityId());
        params.put("county_id", userAddress.getCountyId());
        params.put("jsonParam", pre_act_msg);
        //调用验库存的接口
        String info = NetworkUtil.request("splitGroupByStock", params);
        LogUtil.d(tag, info);
        OrderCheckStockResultEntity stockResult = new OrderCheckStockResultEntity();
        // Any response that fails the code check yields IGNORE, including error 513.
        // buildOrderJson then falls back to attaching the cart's own activity gifts.
        if (!stockResult.checkResponseCode(info)) {
            if (stockResult.getErrorNo() == 513)
                return StockCheckResult.IGNORE;
            return StockCheckResult.IGNORE; // 验库存失败时忽略
        } else {
            // On success, the in-stock gifts are grouped per cart key for buildOrderJson, and any
            // out-of-stock gift turns the result into STOCKOUT.
            stockResult.jsonToEntity(stockResult.getInfo());
            recordPlanningGifts(cartSeq, stockResult);
            return hasStockOut(stockResult) ? StockCheckResult.STOCKOUT : StockCheckResult.SUCCESS;
        }
    }

    /**
     * With productId null it builds the order-level act list. With a productId it builds one
     * product's list, starting with the entries already in proActMsg. Styles 31, 32 and 51 are
     * skipped in both modes because buildOrderJson sends their results as separate gift products.
     */
    public JSONArray buildActiveJson(List<ShopCartActiveEntity> activeEntities, String productId,
                                     String proActMsg) throws JSONException {
        JSONArray actmsg = new JSONArray();
        if (productId != null && proActMsg != null) { // 特惠专区
            JSONArray tempArray = new JSONArray(proActMsg);
            for (int i = 0; i < tempArray.length(); i++) {
                actmsg.put(tempArray.get(i));
            }
        }
        for (ShopCartActiveEntity entity : activeEntities) {
            if ("31".equals(entity.getActiveStyle())
                    || "32".equals(entity.getActiveStyle())
                    || "51".equals(entity.getActiveStyle())) {
                continue;
            } else if ("71".equals(entity.getActiveStyle())) {
                //优惠券赠送
                if (!entity.getResultList().isEmpty()) {
                    // Spreads the activity's coupon budget over the selected coupons in order:
                    // each gets its face value while the budget lasts, and the next gets what is
                    // left. For example, a budget of 50 with two 30 yuan coupons gives 30 then 20,
                    // and a third coupon would get 0.
                    int remains = entity.getResultList().get(0).getProdSaveMoney();//赠送优惠券合计面值（包括数量）
                    int used = 0;
                    for (int i = 0; i < entity.getSelectedCouponList().size(); i++) {

                        CouponInfo couponInfo = entity.getSelectedCouponList().get(i);

                        JSONObject couponJson = new JSONObject();
                        // 商品的购买的优惠券
                        couponJson.put("act_style", StringUtil.isEmpty(entity.getActiveStyle()) ? 0 : entity.getActiveStyle());
                        couponJson.put("ticket_id", couponInfo.getCouponId());
                        couponJson.put("info_id", couponInfo.getCouponTypeId());
                        if (remains - used >= couponInfo.getCouponFee()) {
                            couponJson.put("ticket_spec", couponInfo.getCouponFee());
                            used += couponInfo.getCouponFee();
                        } else {
                            couponJson.put("ticket_spec", remains - used);
                            used = remains;
                        }
                        actmsg.put(couponJson);
                    }
                }
                continue;
            } else if (productId != null) {
                JSONObject actObj = new JSONObject();
                // Single-product double-point activity: each result adds an entry with its own
                // discount and point values.
                if ("13".equals(entity.getActiveStyle())) {
                    //单品双积分活动，只返回商品
                    for (ActiveResultEntity ent : entity.getResultList()) {
                        actObj.put("product_id", productId);
                        actObj.put("act_style", StringUtil.isEmpty(entity.getActiveStyle()) ? 0 : entity.getActiveStyle());
                        actObj.put("act_id", StringUtil.isEmpty(entity.getActiveId()) ? 0 : entity.getActiveId());

                        // 商品的优惠额，优惠率，积分数信息
                        actObj.put("discount", StringUtil.isEmpty(ent.getProdDiscount()) ? "" : ent.getProdDiscount());
                        actObj.put("point", StringUtil.isEmpty(ent.getPointNumber()) ? "" : ent.getPointNumber());
                        actmsg.put(actObj);

                    }
                } else {
                    // Any other product activity sends the activity's own discount and point
                    // multiplier as one entry.
                    actObj.put("product_id", productId);
                    actObj.put("discount", StringUtil.isEmpty(entity.getDiscount()) ? "" : entity.getDiscount()); // 可能传“”
                    actObj.put("act_style", StringUtil.isEmpty(entity.getActiveStyle()) ? 0 : entity.getActiveStyle());
                    actObj.put("act_id", StringUtil.isEmpty(entity.getActiveId()) ? 0 : entity.getActiveId());
                    actObj.put("point_times", StringUtil.isEmpty(entity.getPointTimes()) ? 0 : entity.getPointTimes());
                    actmsg.put(actObj);
                }


            } else {
                // Style 53 is not sent at order level; the loop at the end adds it per product
                // instead.
                if ("53".equals(entity.getActiveStyle())) {
                    continue;
                }

                // One order-level entry per result, carrying both the activity ids and the coupon
                // fields. Empty strings become 0 or an empty string depending on the field.
                for (ActiveResultEntity e : entity.getResultList()) {
                    JSONObject activeItem = new JSONObject();

                    //商品的活动信息,包括对应的优惠券
                    activeItem.put("act_style", StringUtil.isEmpty(entity.getActiveStyle()) ? 0 : entity.getActiveStyle());
                    activeItem.put("act_id", StringUtil.isEmpty(entity.getActiveId()) ? 0 : entity.getActiveId());
                    activeItem.put("bat_id", StringUtil.isEmpty(entity.getBatId()) ? 0 : entity.getBatId());
                    activeItem.put("info_id", StringUtil.isEmpty(entity.getInfoId()) ? 0 : entity.getInfoId());
                    activeItem.put("point_times", StringUtil.isEmpty(e.getDoubleCount()) ? 0 : e.getDoubleCount());
                    activeItem.put("reduce_price", e.getProdSaveMoney());
                    activeItem.put("discount", StringUtil.isEmpty(e.getProdDiscount()) ? "" : e.getProdDiscount());
                    activeItem.put("result_id", StringUtil.isEmpty(e.getResultId()) ? "" : e.getResultId());
                    activeItem.put("point", StringUtil.isEmpty(e.getPointNumber()) ? "" : e.getPointNumber());//双积分点数
                    //优惠券信息
                    activeItem.put("ticket_id", StringUtil.isEmpty(e.getUnitSeq()) ? 0 : e.getUnitSeq());  //可能传“”--券代码
                    activeItem.put("ticket_spec", e.getProdSaveMoney());
                    activeItem.put("ticket_amt", StringUtil.isEmpty(e.getProdCount()) ? 0 : e.getProdCount());
                    activeItem.put("stime", StringUtil.isEmpty(e.getTickStartTime()) ? "" : e.getTickStartTime());
                    activeItem.put("etime", StringUtil.isEmpty(e.getTickEndTime()) ? "" : e.getTickEndTime());
                    actmsg.put(activeItem);
                }
            }
        }

        // For a product, each plan-level style 53 activity whose fit list names it adds one entry
        // per result.
        if (productId != null) {
            List<ShopCartActiveEntity> shopCartActiveEntities = shopCartEntity.getShopCartEnterprisePlanActiveEntity().getActivityList();
            for (ShopCartActiveEntity activeEntity : shopCartActiveEntities) {
                if ("53".equals(activeEntity.getActiveStyle())) {
                    if (activeEntity.getFitProdsList().contains(productId)) {
                        for (ActiveResultEntity ent : activeEntity.getResultList()) {
                            JSONObject couGoodsJsonObject = new JSONObject();
                            couGoodsJsonObject.put("product_id", productId);
                            couGoodsJsonObject.put("discount", StringUtil.isEmpty(ent.getProdDiscount()) ? "" : ent.getProdDiscount()); //可能传“”
                            couGoodsJsonObject.put("act_style", StringUtil.isEmpty(activeEntity.getActiveStyle()) ? 0 : activeEntity.getActiveStyle());
                            couGoodsJsonObject.put("act_id", StringUtil.isEmpty(activeEntity.getActiveId()) ? 0 : activeEntity.getActiveId());
                            couGoodsJsonObject.put("bat_id", StringUtil.isEmpty(activeEntity.getBatId()) ? 0 : activeEntity.getBatId());
                            actmsg.put(couGoodsJsonObject);
                        }
                    }
                }
            }
        }

        return actmsg;
    }


    /**
     * Body entry shape shared by main goods (buy_type 1), cart gifts (3) and the gift entries that
     * buildOrderJson derives from activities or from the stock check.
     */
    public JSONObject buildProductJson(String productId, String goodsId, String goodsName,
                                       String goodsPrice, String buyType, String goodsCount, JSONArray actmsg)
            throws JSONException {
        JSONObject json = new JSONObject();
        json.put("product_id", productId);
        json.put("goods_id", goodsId);
        json.put("goods_name", goodsName);
        json.put("price", goodsPrice);
        json.put("buy_type", buyType);
        json.put("amt", goodsCount);
        json.put("pro_actmsg", actmsg);
        return json;
    }

    /**
     * 设置默认的收货信息
     */
    public void fillAddress(UserAddressBean addressEntity) {
        // 改变收货人，收货人电话
        tvUserName.setText(addressEntity.consignee);
        tvUserMobile.setText(addressEntity.mobile);

        // 判断名字是不是大于5个字符，是的话把字体缩小
        if (tvUserName.getText().toString().length() >= 6) {
            // Names of six or more characters shrink both the name and the phone to 0.044444446 of
            // the screen width in pixels; for example, 48 px on a 1080 px wide screen.
            float textSize = getResources().getDisplayMetrics().widthPixels * 0.044444446f;
            tvUserName.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            tvUserMobile.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        }
        // 详细地址
        tvDetailAddress.setText(addressEntity.province + addressEntity.city + addressEntity.county + addressEntity.getAddress());

        // 购买商品配送地址
        tvDeliverTips.setText("送至：" + addressEntity.province + addressEntity.city + addressEntity.county + addressEntity.getAddress());

        tvConsignee.setText(addressEntity.getConsignee());

        // 身份证状态为2时清空身份证信息
        if (addressEntity.getIdCardStatus() == 2) {
            // Status 2 wipes the ID card fields on the address object itself. updateIdCard, like
            // for any status other than 1, then treats the number as changed.
            addressEntity.setIdCardShow("");
            addressEntity.setIdCard("");
        }
        // The field shows a masked form, while idCardNumber keeps the unmasked value that the
        // order and updateIdCard send. setIdCardText clears listenIdCardInput while it writes.
        if (!TextUtils.isEmpty(addressEntity.getIdCardShow())) {
            idCardNumber = addressEntity.getIdCardShow();
            setIdCardText(MaskUtil.mask(idCardNumber));

        } else {
            setIdCardText("");
            idCardNumber = "";
        }
        tvConsignee.setClickable(false);
    }

    public void fetchPlanningGifts(List<ShopCartGoodsEntity> goods) {
        new PlanningGiftTask(this, goods).execute();
    }

    /**
     * Each cart group key gets the gifts that the stock response lists for it. An empty in-stock
     * field leaves the map as checkStock cleared it.
     */
    public void recordPlanningGifts(List<String> proType, OrderCheckStockResultEntity stockResult) {
        // 比较提交订单的商品ID
        if (!StringUtil.isEmpty(stockResult.getHasStock())) {
            for (String cartproStr : proType) {
                List<PlanningGiftEntity> cartpro = stockResult.getPlanningGiftList(cartproStr, stockResult.getHasStock());
                planningGiftMap.put(cartproStr, cartpro);
            }
        }
    }

    /**
     * Before the base class handles the change, any mode other than COD is forced to COD when the
     * amount due is at or below codThreshold, and the choice is saved under savePayMode. Totals
     * are redrawn last because the reduction may have been cleared.
     */
    @Override
    protected void onPayModeChanged(String[] payNames) {
        // 切换为货到付款，同时更新赠送积分，实在付金额的显示
        if (payMode != AppConstants.PAY_ON_DELIVERY) {
            if (calcPayAmount() <= codThreshold) {
                payMode = AppConstants.PAY_ON_DELIVERY;
                if (hasOnlinePayReduce) {
                    clearOnlinePayReduce();
                }
                PrefsUtil.put(context, "operate_record_name",
                        "savePayMode",
                        payMode);
                refreshPayModeView();
                refreshPayModeName();
            }
        }
        super.onPayModeChanged(payNames);
        refreshGiftsAndTotals();
    }


    /**
     * Parses the out-of-stock gifts into stockOutGiftList, which buildOrderJson later subtracts
     * from the totals, and appends one name per line to the message. Returns true only when at
     * least one gift was parsed.
     */
    public boolean hasStockOut(OrderCheckStockResultEntity stockResult) {
        // 比较提交订单的商品ID
        if (!StringUtil.isEmpty(stockResult.getStockOut())) {
            // 有库存不足的赠品
            stockOutGiftList = new PlanningGiftEntity().jsonToList(stockResult.getStockOut());
            for (PlanningGiftEntity entity : stockOutGiftList) {
                stockOutMessage.append(entity.getGoodsName()).append("\n");
            }
            if (stockOutMessage.length() > 0) {
                stockOutMessage.substring(0, stockOutMessage.length() - "\n".length());
                return true;
            }
        }
        return false;
    }

    /**
     * 创建提交订单需要的相关参数
     *
     * @return
     */
    public HashMap<String, String> buildGoodsParams(List<ShopCartGoodsEntity> goodsList) {
        // isOnlyGift stays true when no item is checked. In that case no coupons are sent, even if
        // some were chosen.
        boolean isOnlyGift = true;
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("loginFlag", "1");
        params.put("userId", Huimai365Application.currentUser.userId);
        params.put("proId", "");
        params.put("cityId", ""); // 城市ID
        params.put("countyId", ""); // 县、区ID
        params.put("useIntegral", pointEntity == null ? "" : pointEntity.getSaveMoney() + "");
        StringBuilder cartGoods = new StringBuilder(""); // 商品ID,商品货号,商品数量,商品金额,商品折扣,商品状态,商品类型
        // Each item becomes goodsId-productId-count-shopPrice-promotePrice-checked-flag, and items
        // are joined by underscores with the last one trimmed. For example, goods 11, product 22,
        // 2 pieces at 99, no promotion, checked, flag 0 gives 11-22-2-99--1-0. Travel items send
        // flag 4.
        for (ShopCartGoodsEntity goodsEntity : goodsList) {
            cartGoods.append(goodsEntity.getGoodsId()).append("-");
            cartGoods.append(goodsEntity.getProductId()).append("-");
            cartGoods.append(goodsEntity.getCount()).append("-");
            cartGoods.append(goodsEntity.getShopPrice()).append("-");
            cartGoods.append(goodsEntity.getPromotePrice() != 0 ? goodsEntity.getPromotePrice() : "").append("-");
            if (goodsEntity.getCheckedState() == 1) {
                cartGoods.append(1).append("-");
                isOnlyGift = false;
            } else {
                cartGoods.append(0).append("-");
            }
            if (goodsEntity.getIsTravel() == 1) {
                cartGoods.append(4);
            } else {
                cartGoods.append(goodsEntity.getProFlag());
            }
            cartGoods.append("_");
        }
        if (cartGoods.length() > 0) {
            params.put("goods", cartGoods.substring(0, cartGoods.length() - 1));
        } else {
            params.put("goods", "");
        }

        params.put("coupons", "");
        params.put("acts", "");
        if (selectedCouponActive != null && !isOnlyGift) {
            List<CouponInfo> couponList = selectedCouponActive.getSelectedCouponList();
            // 说明用户选择了优惠券
            if (!couponList.isEmpty()) {
                // Chosen coupons also put their activity into selectedActivityMap under its info
                // id, so that activity appears in acts below.
                selectedActivityMap.put(selectedCouponActive.getInfoId(), selectedCouponActive);

                StringBuilder couponInfo = new StringBuilder(); // 优惠券ID,优惠券类型ID,优惠券面值
                // Coupons are sent as id-typeId-fee, joined by underscores, with the last
                // underscore trimmed.
                for (CouponInfo info : couponList) {
                    couponInfo.append(info.getCouponId()).append("-");
                    couponInfo.append(info.getCouponTypeId()).append("-");
                    couponInfo.append(info.getCouponFee()).append("_");
                }
                if (couponInfo.length() > 0) {
                    params.put("coupons", couponInfo.substring(0, couponInfo.length() - 1));
                }
            }
        }
        if (!selectedActivityMap.isEmpty()) {
            StringBuilder activeInfo = new StringBuilder("");
            // Each activity adds activeId-infoId- followed by an underscore. For styles 31 and 51,
            // the id of the result the user selected is added before the underscore. The final
            // underscore is trimmed.
            for (Entry<String, ShopCartActiveEntity> entry : selectedActivityMap.entrySet()) {
                ShopCartActiveEntity entity = entry.getValue();
                activeInfo.append(entity.getActiveId()).append("-");//活动ID
                activeInfo.append(entity.getInfoId()).append("-");//活动批次ID

                if (entity != null && !entity.getResultList().isEmpty()) {
                    if ("31".equals(entity.getActiveStyle())
                            || "51".equals(entity.getActiveStyle())) {
                        String unitSeq = null;
                        for (ActiveResultEntity result : entity
                                .getResultList()) {
                            if (result.getIsSelect() == 1) {// 用户已经选择
                                unitSeq = result.getResultId();
                                break;
                            }
                        }
                        if (unitSeq != null) {
                            activeInfo.append(unitSeq);
                        }
                    }
                }
                activeInfo.append("_");
            }
            if (activeInfo.length() > 0) {
                params.put("acts", activeInfo.substring(0, activeInfo.length() - 1));
            }
        }

        LogUtil.i(tag, params.toString());
        return params;
    }

    /**加载优惠券信息，配置用户优惠券信息*/
    public void loadActivities(boolean getCouponList) {
        // Without a coupon activity there is nothing to load, so points count as loaded at once
        // and the coupon row is drawn now. Otherwise pointLoaded is cleared before
        // LoadActivitiesTask starts, and the task is told whether the coupon list is wanted.
        if (selectedCouponActive == null) {
            pointLoaded = true;
            refreshCouponText();
            return;
        }
        pointLoaded = false;
        new LoadActivitiesTask(this, getCouponList).execute();
    }

    /**
     * The dialog cannot be dismissed without choosing between 继续下单 and 返回购物车, and both buttons go
     * to ContinueOrderListener. API level 11 and below get separate button backgrounds.
     */
    public void showStockOutDialog(String message) {
        dialogBuilder.setButtonListener(new ContinueOrderListener(this));
        dialogBuilder.setCancelable(false);
        if (Build.VERSION.SDK_INT <= 11) {
            dialogBuilder.setLeftButtonBackground(R.drawable.solid_9e9e9e_corners_buttom_left_5dp_bow_sdk).setRightButtonBackground(
                    R.drawable.solid_ee3f10_corners_buttom_right_5dp_low_sdk);
        } else {
            dialogBuilder.setLeftButtonBackground(R.drawable.solid_9e9e9e_corners_buttom_left_5dp).setRightButtonBackground(R.drawable.solid_ee3f10_corners_buttom_right_5dp);
        }
        dialogBuilder.setMessage("赠送商品无库存：\n" + message).setLeftButtonText("继续下单").setRightButtonText("返回购物车")
                .create().show();
    }

    /**
     * 设置身份证号，设置期间不处理输入监听
     * @param text 需要设置的文本
     */
    public void setIdCardText(String text) {
        // listenIdCardInput is false only for the duration of this setText, so the text watcher
        // can tell updates made by code from typing.
        listenIdCardInput = false;
        etIdCard.setText(text);
        listenIdCardInput = true;
    }


    /**
     * 初始化和绑定页面使用的控件
     */
    public void bindViews() {
        // Runs after loadIntentData, whose hasOnlinePayReduce decides whether the reduction label
        // shows, and before initData, which writes into these views.
        layoutGoodsContent = (LinearLayout) findViewById(R.id.ll_goods_content_id);
        // 提交订单
        btnSubmitOrder = (TextView) findViewById(R.id.btn_car_submit_order);
        // 显示地址
        tvUserName = (TextView) findViewById(R.id.tv_user_name);
        tvUserMobile = (TextView) findViewById(R.id.tv_user_mobile_phone);
        tvDetailAddress = (TextView) findViewById(R.id.tv_detail_address_id);
        tvInvoice = (TextView) findViewById(R.id.et_invoice);
        // 运费、积分抵现、商品总价、优惠
        tvFreightPrice = (MoneyTextView) findViewById(R.id.pay_order_freight_price_id);
        tvTotalPrice = (MoneyTextView) findViewById(R.id.pay_order_total_price_id);
        tvPointPrice = (MoneyTextView) findViewById(R.id.pay_order_point_price_id);
        tvPreferentialPrice = (MoneyTextView) findViewById(R.id.pay_order_preferential_price_id);
        tvTotalMoney = (MoneyTextView) findViewById(R.id.order_total_money_value);
        // 地址显示
        layoutSelectedAddress = (LinearLayout) findViewById(R.id.ll_selected_address_id);
        layoutAddAddress = (LinearLayout) findViewById(R.id.ll_add_address_id);

        // 赠品分组信息
        layoutGiftArea = (LinearLayout) findViewById(R.id.ll_gift_area_id);
        viewGiftBottomLine = findViewById(R.id.vv_gift_bottom_line_id);

        // 赠送优惠券
        layoutUseCoupon = (LinearLayout) findViewById(R.id.ll_pay_use_coupon_id);
        layoutUseCoupon.setOnClickListener(this);
        tvCouponCount = (TextView) findViewById(R.id.tv_pay_use_coupon_count_id);
        tvModifyCoupon = (TextView) findViewById(R.id.tv_pay_modify_use_coupon_id);
        ivCouponArrow = (ImageView) findViewById(R.id.iv_pay_use_coupon_right_arrow_id);

        // 积分信息
        layoutUsePoint = (LinearLayout) findViewById(R.id.ll_pay_use_point_id);
        layoutUsePoint.setOnClickListener(this);
        tvPointCount = (TextView) findViewById(R.id.tv_pay_use_point_count_id);
        tvModifyPoint = (TextView) findViewById(R.id.tv_pay_modify_use_point_id);
        ivPointArrow = (ImageView) findViewById(R.id.iv_pay_use_point_right_arrow_id);

        scrollContent = (AdvancedScrollView) findViewById(R.id.sl_pay_content_id);
        layoutPayContent = (LinearLayout) findViewById(R.id.ll_pay_content_id);
        tvDeliverTips = (TextView) findViewById(R.id.tv_pay_order_deliver_address_tips_id);
        ViewMeasureUtils.measure(tvDeliverTips);
        // Height measured before layout and handed to ScrollChangeListener.
        final int deliverTipsHeight = tvDeliverTips.getMeasuredHeight();

        // 身份证信息
        layoutIdCard = (LinearLayout) findViewById(R.id.ll_pay_order_idcard_id);
        tvConsignee = (TextView) findViewById(R.id.tv_pay_order_consignee_id);
        etIdCard = (EditText) findViewById(R.id.et_pay_order_identity_card_id);
        //支付方式
        payModeLayout = (LinearLayout) findViewById(R.id.ll_pay_mode_content_id);
        tvPayModeReduce = (TextView) findViewById(R.id.iv_pay_mode_reduce);
        //优惠额
        if (hasOnlinePayReduce) {
            tvPayModeReduce.setText(String.format("在线支付,立减%s元", onlinePayReducePrice));
            tvPayModeReduce.setVisibility(View.VISIBLE);
        } else {
            tvPayModeReduce.setVisibility(View.GONE);
        }

        // 提交订单区域对页面高度的影响
        LinearLayout layoutSubmit = (LinearLayout) findViewById(R.id.pay_order_submit_layout_id);
        RelativeLayout.LayoutParams submitParams = (RelativeLayout.LayoutParams) layoutSubmit.getLayoutParams();
        // The submit bar height is cached in AppConstants after the first measurement and reused
        // on later screens. The content gets a bottom padding of that height so its last rows are
        // not covered by the bar.
        if (AppConstants.SUBMIT_LAYOUT_HEIGHT > 0) {
            layoutPayContent.setPadding(layoutPayContent.getPaddingLeft(), layoutPayContent.getPaddingTop(), layoutPayContent.getPaddingRight(),
                    AppConstants.SUBMIT_LAYOUT_HEIGHT);
            submitParams.height = AppConstants.SUBMIT_LAYOUT_HEIGHT;
            layoutSubmit.setLayoutParams(submitParams);
        } else {
            ViewMeasureUtils.measure(layoutSubmit);
            AppConstants.SUBMIT_LAYOUT_HEIGHT = layoutSubmit.getMeasuredHeight();
            layoutPayContent.setPadding(layoutPayContent.getPaddingLeft(), layoutPayContent.getPaddingTop(), layoutPayContent.getPaddingRight(),
                    AppConstants.SUBMIT_LAYOUT_HEIGHT);
        }

        // -----------------------下面是特殊控件的初始化------------------------------------------
        // 显示正在加载
        loadingDialog = new LoadingDialog(this);
        // This dialog is dismissed when the default-address event arrives in onEventMainThread.
        loadingDialog.show();

        // 提示错误信息
        dialogBuilder = new AlertDialogBuilder<String>((this));
        // 发票信息
        layoutParentInvoice = (LinearLayout) findViewById(R.id.ll_parent_invoice);
        findViewById(R.id.ll_invoice).setOnClickListener(this);
        // 返回按钮
        findViewById(R.id.iv_pay_activity_return).setOnClickListener(this);
        layoutAddAddress.setOnClickListener(this);
        layoutSelectedAddress.setOnClickListener(this);
        btnSubmitOrder.setOnClickListener(this);
        layoutGoodsContent.setOnClickListener(this);
        scrollContent.setOnScrollChangedListener(new ScrollChangeListener(this, deliverTipsHeight));
        scrollContent.setOnKeyBoardListener(new KeyBoardListener(this));

        // 身份证号
        etIdCard.setOnFocusChangeListener(new IdCardFocusListener(this));
        etIdCard.addTextChangedListener(new IdCardTextWatcher(this));

    }


    /**
     * 实付金额不足时切换支付方式为货到付款
     */
    public void switchToCodOnShort() {
        // Does nothing when the mode is already COD or the amount due is above codThreshold.
        // Otherwise it forces COD, clears the reduction, tells the user why and saves the mode
        // under savePayMode.
        if (payMode == AppConstants.PAY_ON_DELIVERY || calcPayAmount() > codThreshold) {
            return;
        }
        payMode = AppConstants.PAY_ON_DELIVERY;
        if (hasOnlinePayReduce) {
            clearOnlinePayReduce();
        }
        showToast(String.format("实付金额不足%s元，仅限货到付款", codThreshold));
        PrefsUtil.put(context, "operate_record_name",
                "savePayMode",
                payMode);
        refreshPayModeView();
        refreshPayModeName();
    }

    /**
     * 实付金额低于最低支付金额时切换为货到付款
     */
    @Override
    public void onLeastPayChanged() {
        // Runs the base refresh first, then forces COD whenever the amount due is strictly below
        // leastPayAmount, whatever mode is selected. For example, 9 due with a minimum of 10
        // switches to COD, while 10 does not.
        super.onPayRefresh();
        if (calcPayAmount() < leastPayAmount) {
            payMode = AppConstants.PAY_ON_DELIVERY;
            if (hasOnlinePayReduce) {
                clearOnlinePayReduce();
            }
            showToast(String.format("实付金额不足%s元，仅限货到付款", leastPayAmount));
            PrefsUtil.put(context, "operate_record_name",
                    "savePayMode",
                    payMode);
            refreshPayModeView();
            refreshPayModeName();
        }
    }


    /**
     * 处理选择地址、发票、优惠券、积分的返回结果
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // 选择地址处理
            case REQUEST_ADDRESS_NEW:
                if (data != null) {
                    userAddress = (UserAddressBean) data
                            .getSerializableExtra(AppConstants.EXTRA_ADDRESS);
                    showAddress(userAddress);
                }
                break;
            case REQUEST_ADDRESS:
                if (data != null) {
                    // A normal selection fills the address rows directly. EXTRA_NO_ADDRESS clears
                    // the address and switches to the add-address panel.
                    if (!data.getBooleanExtra(AppConstants.EXTRA_NO_ADDRESS, false)) {
                        userAddress = (UserAddressBean) data.getSerializableExtra(AppConstants.EXTRA_SELECTED_ADDRESS);
                        fillAddress(userAddress);
                    } else {
                        userAddress = null;
                        showAddress(null);
                    }
                }
                break;
            case REQUEST_SCORE:
                if (data != null) {
                    // pointEntity is set here, since the points row opens the score screen only
                    // when points are available. The returned deduction is in yuan, and the
                    // planning gifts are fetched again under the loading dialog.
                    pointEntity.setSaveMoney(data.getIntExtra("USE_SCORE", 0));
                    refreshPointText();
                    loadingDialog.show();

                    fetchPlanningGifts(shopCartEntity.getGoodsList());//检索赠品信息
                }
                break;
            case REQUEST_COUPON:
                // Without a coupon activity there is nothing to put the chosen coupons on.
                if (data != null && selectedCouponActive != null) {

                    ArrayList<CouponInfo> resultList = (ArrayList<CouponInfo>) data
                            .getSerializableExtra("CHOOSE_COUPON_RESULT");

                    // An empty result resets the count and the saving and drops the activity from
                    // selectedActivityMap.
                    if (resultList.isEmpty()) {
                        selectedCouponActive.setUseCount(0);
                        selectedCouponActive.setSaveMoney(0);
                        selectedCouponActive.setSelectedCouponList(resultList);
                        selectedActivityMap.remove(selectedCouponActive.getInfoId());
                    } else {
                        selectedCouponActive.setSelectedCouponList(resultList);
                        // 设置选择的优惠券数目
                        selectedCouponActive.setUseCount(resultList.size());
                        // 选择了优惠券后，要记得添加到选择的活动列表中
                        shopCartEntity.getShopCartEnterprisePlanActiveEntity().addActivityToList(selectedCouponActive);

                        // The saving is the sum of face values, capped by the budget in the first
                        // result; for example, coupons of 20 and 30 against a budget of 40 save
                        // 40.
                        int coupons = 0;
                        for (CouponInfo info : resultList) {
                            coupons = coupons + info.getCouponFee();
                        }
                        if (!selectedCouponActive.getResultList().isEmpty()) {
                            coupons = Math.min(selectedCouponActive.getResultList().get(0).getProdSaveMoney(), coupons);
                            selectedCouponActive.setSaveMoney(coupons);
                        } else {
                            selectedCouponActive.setSaveMoney(coupons);
                        }
                    }

                    refreshCouponText();
                    loadingDialog.show();
                    fetchPlanningGifts(shopCartEntity.getGoodsList());
                }
                break;
            case REQUEST_INVOICE:
                // The invoice screen reports its choice through the result code: 0x0a for none,
                // 0x0b for electronic and 0x0c for paper. An electronic choice without head text
                // changes nothing. A paper choice without text stores an empty head, which the
                // order sends as 个人.
                if (resultCode == 0x0a) {// 不开票
                    invoiceType = 0;
                    tvInvoice.setText("暂不需要");
                } else if (resultCode == 0x0b) {// 电子发票
                    if (data != null) {
                        String content = data.getStringExtra("INVOICE_HEAD_CONTENT");
                        if (!TextUtils.isEmpty(content)) {
                            electronicInvoice = content;
                            invoiceType = 1;
                            tvInvoice.setText("电子发票");
                        }
                    }
                } else if (resultCode == 0x0c) {// 纸质发票
                    if (data != null) {
                        String content = data.getStringExtra("INVOICE_HEAD_CONTENT");
                        if (!TextUtils.isEmpty(content)) {
                            paperInvoice = content;
                        } else {
                            paperInvoice = "";
                        }
                    }
                    invoiceType = 1;
                    tvInvoice.setText("纸质发票");
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // Every path reaches onClickEventExit; the goods case returns early and so calls it
        // itself.
        NBSEventTraceEngine.onClickEventEnter(v, this);
        Intent intent = null;
        switch (v.getId()) {
            case R.id.ll_selected_address_id:// 回 UserAccountAddressActivity
                intent = new Intent(this, UserAccountAddressActivity.class);

                intent.putExtra(AppConstants.EXTRA_ADDRESS_MODE, 1);

                intent.putExtra(AppConstants.EXTRA_CURRENT_ADDRESS, userAddress);
                startActivityForResult(intent, REQUEST_ADDRESS);
                break;
            case R.id.iv_pay_activity_return:// 返回按钮
                showExitDialog();
                break;
            case R.id.ll_add_address_id:// 回 UserAccountAddressNew
                intent = new Intent();
                intent.setClass(this, UserAccountAddressNew.class);
                startActivityForResult(intent, REQUEST_ADDRESS_NEW);
                break;
            case R.id.ll_invoice:
                // 发票类型：1 不开发票，2 电子发票，3 纸质发票
                intent = new Intent(this, ChooseInvoiceActivity.class);
                String title = "" + tvInvoice.getText();

                // The chooser receives 1 for none, 2 for electronic or 3 for paper, picked from
                // the current label, together with the head text stored for that kind.
                int headerType = 3;
                if (title.equals("电子发票")) {
                    intent.putExtra("INVOICE_HEAD_CONTENT", electronicInvoice);
                    headerType = 2;
                } else if (title.equals("纸质发票")) {
                    intent.putExtra("INVOICE_HEAD_CONTENT", paperInvoice);
                } else {
                    headerType = 1;
                }
                intent.putExtra("INVOICE_HEAD", headerType);
                if (userAddress != null) {
                    intent.putExtra("addressId", userAddress.getAddressId());
                }
                startActivityForResult(intent, REQUEST_INVOICE);
                break;

            // 点击商品进入结算商品页
            case R.id.ll_goods_content_id:
                if (StringUtil.isEmpty(shopCartEntity)) {
                    NBSEventTraceEngine.onClickEventExit();
                    return;
                }
                intent = new Intent(this, SettlementGoodsActivity.class);
                intent.putExtra("GOODS_LIST", new ArrayList<ShopCartGoodsEntity>(shopCartEntity.getGoodsList()));
                startActivity(intent);
                break;
            //点击优惠券使用区域
            case R.id.ll_pay_use_coupon_id:
                // 当没有可用优惠券或者是已经使用了优惠券，点击此区域会进入优惠券选择页面
                if (selectedCouponActive == null
                        || selectedCouponActive.getUseableState() == 1
                        || selectedCouponActive.getUseableState() == 0) {
                    // No coupon activity, or state 1 or 0, opens the chooser at once. State -1
                    // first loads the activities with the coupon list requested.
                    openCouponSelection();
                } else if (selectedCouponActive.getUseableState() == -1) {//如果用户还未加载优惠券，则点击当前区域，加载对应的优惠券
                    loadingDialog.show();
                    loadActivities(true);
                }
                break;
            //点击积分使用区域，抵现积分
            case R.id.ll_pay_use_point_id:
                // Overseas orders show a toast, type 5 does nothing, and other types open the
                // chooser only when points are available.
                if (2 == shopCartEntity.getOrderType()) {
                    showToast("跨境商品暂不支持积分抵扣");
                } else if (5 == shopCartEntity.getOrderType()) {
                } else if (!(pointEntity == null || pointEntity.getPointAvail() == 0)) {
                    openScoreSelection();
                }
                break;
            case R.id.btn_car_submit_order:	// 提交订单
                recordPageEvent("settlement_page_clicked", "settlement_page_clicked_by_type",
                        "普通商品提交订单按钮被点击");
                if (validateOrderInput()) {
                    KeyboardUtil.hideKeyboard(this);
                    submitOrder();
                }
                break;
            default:
                break;
        }

        NBSEventTraceEngine.onClickEventExit();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The page-view event is recorded before super.onCreate.
        recordPageEvent("settlement_page_scan_record",
                "settlement_page_scan_record_by_type",
                "普通商品结算页被浏览次数");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pay_order_activity_layout);
        //读取传递的数据
        loadIntentData();
        //初始化控件
        bindViews();

        initData();
    }


    @Override
    protected void onEventMainThread(MessageBean bean) {
        super.onEventMainThread(bean);
        // Success shows the returned address. Error 106 means no address yet, so the add-address
        // panel is shown with the server's message or a default hint. Any other error leaves the
        // panels as they are. The loading dialog from bindViews is dismissed in every case.
        if (bean.getTag().equals("tag_user_pay_getdeafultaddress")) {
            UserAddressBean addr = null;
            boolean refresh = false;
            if (MessageBean.RequestStatus.REQUEST_OK == bean.getStatus()) {
                addr = (UserAddressBean) bean.getObj();
            } else if (bean.getErrorNo() == 106) {
                if (!TextUtils.isEmpty(bean.getErrorMsg())) {

                    refresh = true;
                    showErrorMessage(bean.getErrorMsg());
                } else {
                    refresh = true;
                    showToast("没有发现可用地址，赶紧去填写一个吧");
                }
            } else {
                showRequestError(-2, null);
            }
            loadingDialog.dismiss();
            if (addr != null) {
                showAddress(addr);
            } else if (refresh) {
                showAddress(null);
            }
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed, so it never reaches the default handling; other keys do. A back press
        // that is not a repeat opens the exit dialog.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            showExitDialog();
        }
        return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
    }

    /**
     * 恢复持久保存的数据信息
     */
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        // Runs after onCreate has already built the screen from the intent, so it only replaces
        // the cart and fee fields that later handlers read.
        super.onRestoreInstanceState(savedInstanceState);
        shopCartEntity = (ShopCartEntity) savedInstanceState.getSerializable("INTENT_PAY_GOODS_INFO");
        shippingFee = savedInstanceState.getInt("INTENT_SHEEPING_FEE");
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (shopCartEntity.getGoodsList() != null && shopCartEntity.getGoodsList().size()>0) {
            // Product ids are joined by commas, for example 101,102, and reported for the order
            // page.
            String ids = "";
            for (int i = 0; i < shopCartEntity.getGoodsList().size(); i++) {
                ids = ids + shopCartEntity.getGoodsList().get(i).getProductId();
                if (i != shopCartEntity.getGoodsList().size() - 1) {
                    ids = ids + ",";
                }
            }

            PageTracker.trackPage(this, "order_page", "order_page", null, ids);
        }
    }

    /**
     * 持久保存的数据信息
     */
    @Override
    protected void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        if (shopCartEntity != null)
            savedInstanceState.putSerializable("INTENT_PAY_GOODS_INFO", shopCartEntity);
        savedInstanceState.putInt("INTENT_SHEEPING_FEE", shippingFee);
    }

    @Override
    public void onPayRefresh() {
        // The COD check runs before the base refresh, and the totals are redrawn after it.
        switchToCodOnShort();
        super.onPayRefresh();
        refreshGiftsAndTotals();
    }

    /**
     * 根据订单类型，修改发票或身份证的显示
     */
    public void updateInvoiceVisibility() {
        // Overseas orders (type 2) show the ID card row and no invoice, type 5 shows neither, and
        // all other types show the invoice section.
        switch (shopCartEntity.getOrderType()) {
            case 2:
                layoutIdCard.setVisibility(View.VISIBLE);
                layoutParentInvoice.setVisibility(View.GONE);
                break;
            case 5:
                layoutIdCard.setVisibility(View.GONE);
                layoutParentInvoice.setVisibility(View.GONE);
                break;
            default:
                layoutIdCard.setVisibility(View.GONE);
                layoutParentInvoice.setVisibility(View.VISIBLE);
                break;

        }
    }


    //----------------------------异步任务--------------------------------

    /**
     * 加载默认地址
     */
    protected void loadDefaultAddress() {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("userId", Huimai365Application.currentUser.userId);
        // The tagged response arrives in onEventMainThread.
        new UserAddressRequest().getDefaultAddress(params, addRequestTag("tag_user_pay_getdeafultaddress"));
    }

    /**
     * 更新身份证号
     */
    protected boolean updateIdCard() {
        // 是否修改了身份证号
        boolean isModified = false;
        // Treated as changed unless the address already has status 1 and its shown ID equals the
        // entered number. Only a changed number posts the whole address again with the new ID.
        if (!(userAddress.getIdCardStatus() == 1 && idCardNumber.equals(userAddress.getIdCardShow()))) {
            isModified = true;
        }
        if (isModified) {//如果更新过身份证号,则返回为true
            HashMap<String, String> params = new HashMap<String, String>();
            params.put("idCard", idCardNumber);
            params.put("userName", Huimai365Application.currentUser.userName);
            params.put("consignee", userAddress.getConsignee());
            params.put("provinceId", userAddress.getProvinceId());
            params.put("cityId", userAddress.getCityId());
            params.put("countyId", userAddress.getCountyId());
            params.put("add", userAddress.getAddress());
            params.put("mobile", userAddress.getMobile());
            params.put("addressId", userAddress.getAddressId());
            params.put("isDefault", userAddress.isDefault);
            // Blocking request. The method returns true only when the server accepts it, and the
            // server's message is then shown.
            String result = NetworkUtil.request("updateUserAddress", params);
            LogUtil.d(tag, result);
            if (ResponseUtil.checkResponse(result)) {
                isModified = true;
                //显示返回的提示信息
                showErrorMessage(ResponseUtil.getMessage(result));
            } else {
                //没有修改成功
                isModified = false;
            }
        }
        return isModified;
    }

    /**
     * Blocks its calling thread on the stock check and possibly on stockLock. Returns the order
     * JSON text, or null when the user cancels at the out-of-stock prompt. activityMap is a copy,
     * so removing used activities in the IGNORE path leaves discountActivityMap intact.
     */
    protected String buildOrderJson() throws Exception {
        // 判断库存
        LinkedHashMap<String, ShopCartActiveEntity> activityMap = new LinkedHashMap<String, ShopCartActiveEntity>(discountActivityMap);
        int payAmount = calcPayAmount();
        // total uses the plan's list amount plus freight, while cash is the amount due. Both may
        // be lowered later by out-of-stock gifts.
        int total = shopCartEntity.getShopCartEnterprisePlanActiveEntity().getProductAmount() + freightAmount;

        String cxhdUUID = shopCartEntity.getShopCartEnterprisePlanActiveEntity().getActUUID();
        JSONObject newhead = new JSONObject();
        JSONObject ordhead = new JSONObject();
        ordhead.put("channel", "102"); // 渠道
        ordhead.put("ord_type", shopCartEntity.getOrderType());
        ordhead.put("overseas_type", shopCartEntity.getOverseasType());
        ordhead.put("user_id", Huimai365Application.currentUser.userId);
        ordhead.put("mid", Huimai365Application.currentUser.getMid());
        ordhead.put("total", total);
        ordhead.put("cash", calcPayAmount());
        ordhead.put("pay_id", payMode);
        ordhead.put("pay_name", this.payName);
        ordhead.put("name", userAddress.getConsignee());
        ordhead.put("postal", userAddress.getPostage());
        ordhead.put("note", "");
        ordhead.put("county_id", userAddress.getCountyId());
        ordhead.put("local_id", userAddress.getCityId());
        ordhead.put("pvc_id", userAddress.getProvinceId());

        ordhead.put("iname", invoiceType); // 是否开发票，1：是，0：否
        // Paper invoices send inv_formal 0 with their head, or 个人 when it is empty. Electronic
        // invoices send inv_formal 1 with the stored head text as inv_mobile.
        if (invoiceType == 1) { // 电子/纸质发票
            CharSequence inv = tvInvoice.getText();
            String invoiceName = inv == null ? "" : inv.toString().trim();
            if ("纸质发票".equals(invoiceName)) {// 纸质发票
                ordhead.put("inv_formal", 0);
                ordhead.put("idescri", TextUtils.isEmpty(paperInvoice) ? "个人" : paperInvoice);
                ordhead.put("inv_mobile", "");
            } else if ("电子发票".equals(invoiceName)) {//电子发票
                ordhead.put("inv_formal", 1);
                ordhead.put("inv_mobile", electronicInvoice);
                ordhead.put("idescri", "个人");
            }
        } else {
            ordhead.put("idescri", "");
        }


        ordhead.put("descri", "");
        // Points used, at 200 points per yuan of deduction.
        ordhead.put("uintegral", pointEntity == null ? 0 : pointEntity.getSaveMoney() * 200);
        ordhead.put("sum_integral", giftPoints);

        ordhead.put("addr_phone", userAddress.getTel());
        ordhead.put("addr_mobile", userAddress.getMobile());
        ordhead.put("addr", userAddress.getAddress());
        // Total discount is the cart's discount plus the online-pay reduction.
        ordhead.put("other_spec", shopCartEntity.getDiscountPrice() + getPayReduce());//优惠金额汇总
        ordhead.put("referer", "android_" + Build.VERSION.RELEASE + "_" + Huimai365Application.mobileInfo.apkVersion);
        ordhead.put("bonus", "");
        ordhead.put("inv_type", "");
        ordhead.put("inv_content", "");
        ordhead.put("email", "");

        ordhead.put("bestTime", ""); // 最佳送货时间
        ordhead.put("cps_type_id", ""); // 促销方式
        ordhead.put("cps_type_name", ""); // 促销方式内容
        ordhead.put("person_id", TextUtils.isEmpty(idCardNumber) ? "" : idCardNumber);//身份证号:跨境商品

        ordhead.put("actmsg", buildActiveJson(shopCartEntity.getShopCartEnterprisePlanActiveEntity().getActivityList(), null, null));
        ordhead.put("actUUID", TextUtils.isEmpty(cxhdUUID) ? "" : cxhdUUID);
        newhead.put("ordhead", ordhead);

        //根据商品的来源分类，定义成不同的分组，然后分组提交
        LinkedHashMap<String, List<ShopCartGoodsEntity>> goodsSplitList = new LinkedHashMap<String, List<ShopCartGoodsEntity>>();
        // Goods are grouped by source, and each group becomes its own order. Source 4 groups by
        // extension code instead, and the group order follows first appearance.
        for (ShopCartGoodsEntity goodsEntity : shopCartEntity.getGoodsList()) {
            String goodsKey = goodsEntity.getIsFrom() + "";
            if ("4".equals(goodsKey)) {
                goodsKey = goodsEntity.getExtensionCode();
            }
            if (goodsSplitList.containsKey(goodsKey)) {
                goodsSplitList.get(goodsKey).add(goodsEntity);
            } else {
                List<ShopCartGoodsEntity> simpleGoodsList = new ArrayList<ShopCartGoodsEntity>();
                simpleGoodsList.add(goodsEntity);
                goodsSplitList.put(goodsKey, simpleGoodsList);
            }

        }

        JSONObject main = new JSONObject(); // 记录促销商品
        JSONArray otherArray = new JSONArray(); // 记录赠送商品
        //推送顶层的赠品活动
        for (Entry<String, ShopCartActiveEntity> entry : activityMap.entrySet()) {
            // Results of the copied discount activities go into the "other" list, with buy_type 1
            // for style 51 and 3 for styles 31 and 32.
            ShopCartActiveEntity activeEntity = entry.getValue();
            if (activeEntity.getResultList().isEmpty()) {
                continue;
            }
            for (ActiveResultEntity result : activeEntity.getResultList()) {
                JSONObject json = new JSONObject();
                json.put("product_id", result.getUnitSeq());
                json.put("goods_id", "");
                json.put("goods_name", result.getProdName());
                json.put("price", result.getProdPrice());
                if ("51".equals(activeEntity.getActiveStyle())) {
                    json.put("buy_type", 1);
                } else if ("32".equals(activeEntity.getActiveStyle())) {
                    json.put("buy_type", 3);
                } else if ("31".equals(activeEntity.getActiveStyle())) {
                    json.put("buy_type", 3);
                }
                json.put("amt", result.getProdCount());
                otherArray.put(json);
            }
        }
        List<String> cartSeq = new ArrayList<String>();
        // main maps each group key to productId-count pairs joined by underscores, for example
        // 22-2_23-1. cartSeq keeps the keys in the same order for the stock check.
        for (Entry<String, List<ShopCartGoodsEntity>> mainEntry : goodsSplitList.entrySet()) {
            //product_id1-amt1_product_id2-amt2
            StringBuilder shopStrBuffer = new StringBuilder();
            for (ShopCartGoodsEntity shopCartGoodsEntity : mainEntry.getValue()) {
                shopStrBuffer.append(shopCartGoodsEntity.getProductId()).append("-").append(shopCartGoodsEntity.getCount()).append("_");
            }
            if (shopStrBuffer.length() > 0) {
                main.put(mainEntry.getKey() + "", shopStrBuffer.deleteCharAt(shopStrBuffer.length() - 1).toString());
            }
            cartSeq.add(mainEntry.getKey());
        }


        //用于验库存
        JSONObject json = new JSONObject();
        json.put("main", main);
        json.put("other", otherArray);
        String preAct = !(json instanceof JSONObject) ? json.toString() : NBSJSONObjectInstrumentation.toString(json);
        StockCheckResult result = checkStock(cartSeq, preAct);

        // On STOCKOUT the handler shows the dialog, and this thread waits on stockLock for the
        // user's answer.
        if (result == StockCheckResult.STOCKOUT) { // 库存不足时弹出dialog，等待用户选择
            Message message = new Message();
            message.what = 1;
            stockOutHandler.sendMessage(message);
            try {
                synchronized (stockLock) {
                    stockLock.wait();
                }
            } catch (InterruptedException e) {
            }
        }
        // A cancelled order ends here with null, before any order body is built.
        if (orderCancelled) {
            return null;
        }

        JSONArray orders = new JSONArray(); // 多个订单集合
        //根据上面的分组来构建不同类型的订单的数据结构
        for (Entry<String, List<ShopCartGoodsEntity>> goodsEntry : goodsSplitList.entrySet()) {
            JSONObject order = new JSONObject();
            if ("5".equals(goodsEntry.getKey())) {
                order.put("is_trav", 1); //  旅游
            } else {
                order.put("is_trav", 0);
            }

            // shepping_fee is only a flag: 1 when freight applies.
            if (freightAmount == 0) {
                order.put("shepping_fee", 0);
            } else {
                order.put("shepping_fee", 1);
            }
            order.put("is_third", 0); // 是否是第三方商品
            order.put("shipping_id", 8); // 物流编号
            order.put("shipping_name", "优品惠物流");  // 物流方式
            order.put("extension_code", "");
            order.put("extension_id", 0);

            List<ActiveResultEntity> sameNormal = new ArrayList<ActiveResultEntity>();
            List<ActiveResultEntity> sameResults = new ArrayList<ActiveResultEntity>();
            List<String> actKeys = new ArrayList<String>();

            JSONArray bodyArray = new JSONArray();
            LinkedHashMap<String, ShopCartGiftEntity> giftMap = new LinkedHashMap<String, ShopCartGiftEntity>();
            for (ShopCartGoodsEntity mainGoods : goodsEntry.getValue()) {
                // 各活动优惠结果整合
                if (result == StockCheckResult.IGNORE) {
                    // When the stock check gave no usable result, each activity that lists this
                    // product contributes its results to the group, style 51 as buy_type 1 and the
                    // rest as buy_type 3. The activity is then removed from the copy so later
                    // groups do not add it again.
                    for (Entry<String, ShopCartActiveEntity> actEntry : activityMap.entrySet()) {
                        ShopCartActiveEntity activeEntity = actEntry.getValue();
                        if (activeEntity.getFitProds() == null) {
                            continue;
                        } else if (activeEntity.getFitProds().contains(mainGoods.getProductId())) {
                            if (activeEntity.getResultList().isEmpty()) {
                                continue;
                            } else if ("51".equals(activeEntity.getActiveStyle())) {
                                sameResults.addAll(activeEntity.getResultList());
                            } else {
                                sameNormal.addAll(activeEntity.getResultList());
                            }
                            actKeys.add(actEntry.getKey()); //  缓存所有使用了指定商品的活动
                        }
                    }
                    for (String actKey : actKeys) {
                        activityMap.remove(actKey); // 从所有活动中剔除指定商品使用了的活动
                    }
                }

                // Gifts of the same product within a group are summed on a clone, so the cart's
                // own gift counts stay untouched. For example, gift A given once on two items
                // becomes one entry with count 2.
                for (ShopCartGiftEntity entity : mainGoods.getGiftList()) {
                    if (!giftMap.isEmpty() && giftMap.containsKey(entity.getProductId())) {
                        ShopCartGiftEntity gift = giftMap.get(entity.getProductId());
                        int c = gift.getCount();
                        gift.setCount(entity.getCount() + c);
                    } else {
                        giftMap.put(entity.getProductId(), entity.clone());
                    }
                }
                JSONObject goodsJson = buildProductJson(mainGoods.getProductId(),
                        mainGoods.getGoodsId(), mainGoods.getGoodsName(),
                        String.valueOf(mainGoods.getUseActiveUintPrice()), "1",
                        String.valueOf(mainGoods.getCount()),
                        buildActiveJson(mainGoods.getActiveList(), mainGoods.getProductId(),
                                mainGoods.getPro_actmsg()));
                goodsJson.put("biScanPath", StringUtil.isEmpty(mainGoods.getBuyFrom()) ? "" : mainGoods.getBuyFrom());
                bodyArray.put(goodsJson);
                orderRecord.append(mainGoods.getGoodsId()).append("-").append(mainGoods.getProductId()).append("-").append(mainGoods.getCount()).append(",");
            }
            // 商品赠品，无库存的不提交
            for (Entry<String, ShopCartGiftEntity> giftEntry : giftMap.entrySet()) {
                ShopCartGiftEntity entity = giftEntry.getValue();
                // Gifts with zero stock are left out of the body.
                if (entity.getStock() == 0) {
                    continue;
                }
                bodyArray.put(buildProductJson(entity.getProductId(), "", entity.getGoodsName(), "0", "3", String.valueOf(entity.getCount()),
                        new JSONArray()));
                orderRecord.append(entity.getGoodsId()).append("-").append(entity.getProductId()).append("-").append(entity.getCount()).append(",");
            }

            if (result == StockCheckResult.IGNORE) {
                for (ActiveResultEntity entity : sameResults) {
                    bodyArray.put(buildProductJson(entity.getUnitSeq(), "", entity.getProdName(), entity.getProdPrice(), "1", entity.getProdCount(),
                            new JSONArray()));
                }
                for (ActiveResultEntity entity : sameNormal) {
                    bodyArray.put(buildProductJson(entity.getUnitSeq(), "", entity.getProdName(), entity.getProdPrice(), "3", entity.getProdCount(),
                            new JSONArray()));
                }
            } else {
                // 加入验库存返回的促销赠品
                if (!planningGiftMap.isEmpty()) {
                    // With a stock result, the in-stock planning gifts recorded for this group key
                    // are added instead of the activity results.
                    List<PlanningGiftEntity> cartpro = planningGiftMap.get(goodsEntry.getKey()); // 有则加入
                    if (!StringUtil.isEmpty(cartpro)) {
                        for (PlanningGiftEntity entity : cartpro) {// 放入Body列表(赠品部分)
                            bodyArray.put(buildProductJson(entity.getProductId(), "", entity.getGoodsName(), entity.getPrice(), entity.getBuyType(),
                                    entity.getAmt(), new JSONArray()));
                        }
                    }
                }
                // 从总额和实付金额中扣除无库存赠品的金额
                if (!stockOutGiftList.isEmpty()) {
                    // Out-of-stock gifts lower total and cash by price times amount; for example,
                    // a 30 yuan gift with amount 2 lowers both by 60. The list is then replaced by
                    // an empty one, so only the first group that reaches here subtracts.
                    for (PlanningGiftEntity entity : stockOutGiftList) {
                        if (StringUtil.isEmpty(entity.getPrice())) {
                            payAmount += 0;
                            total += 0;
                        } else {
                            int prize = Math.abs(Integer.valueOf(entity.getPrice()));
                            int countOfGift = Math.abs(Integer.valueOf(entity.getAmt())) * prize;
                            total -= countOfGift;
                            payAmount -= countOfGift;
                        }
                    }
                    ordhead.put("total", total);
                    ordhead.put("cash", payAmount);
                    stockOutGiftList = new ArrayList<PlanningGiftEntity>();
                }
            }

            order.put("body", bodyArray);
            orders.put(order);
        }
        newhead.put("orders", orders);

        return !(newhead instanceof JSONObject) ? newhead.toString() : NBSJSONObjectInstrumentation.toString(newhead);
    }

    /**
     * 在购物车中，统计赠品和优惠券活动
     */
    public void collectActivities() {
        // 归类赠品和优惠,并合并同类项
        for (int i = 0; i < shopCartEntity.getGoodsList().size(); i++) {
            ShopCartGoodsEntity goods = shopCartEntity.getGoodsList().get(i);
            goodsCount += goods.getCount();

            for (ShopCartActiveEntity cartActive : goods.getActiveList()) {
                if ("31".equals(cartActive.getActiveStyle()) ||
                        "32".equals(cartActive.getActiveStyle()) ||
                        "51".equals(cartActive.getActiveStyle())) {
                    discountActivityMap.put(cartActive.getInfoId(), cartActive);
                } else if ("72".equals(cartActive.getActiveStyle())) {
                    giftActivityMap.put(cartActive.getInfoId(), cartActive);
                }
            }
        }

        for (ShopCartActiveEntity planActive : shopCartEntity.getShopCartEnterprisePlanActiveEntity().getActivityList()) {
            if ("31".equals(planActive.getActiveStyle()) ||
                    "32".equals(planActive.getActiveStyle()) ||
                    "51".equals(planActive.getActiveStyle())) {
                discountActivityMap.put(planActive.getInfoId(), planActive);
            } else if ("72".equals(planActive.getActiveStyle())) {
                giftActivityMap.put(planActive.getInfoId(), planActive);
            }
        }

        // 合并优惠结果的数量
        for (Entry<String, ShopCartActiveEntity> entry : discountActivityMap.entrySet()) {
            ShopCartActiveEntity entity = entry.getValue();
            // Results are cloned before merging, so the summed counts do not change the cart's own
            // entities. Results sharing a unit sequence add up; for example, counts 1 and 2 give
            // 3.
            if ("51".equals(entity.getActiveStyle())) {
                for (ActiveResultEntity result : entity.getResultList()) {
                    ActiveResultEntity tempResult = result.clone();
                    if (couponResultMap.containsKey(tempResult.getUnitSeq())) {
                        ActiveResultEntity targetResult = couponResultMap.get(tempResult.getUnitSeq());
                        // 说明已经保存有了该优惠券
                        int orignalCount = 0;
                        int newCount = 0;
                        try {
                            newCount = Integer.valueOf(tempResult.getProdCount());
                            orignalCount = Integer.valueOf(targetResult.getProdCount());
                        } catch (Exception e) {
                        }
                        targetResult.setProdCount((orignalCount + newCount) + "");
                    } else {
                        couponResultMap.put(tempResult.getUnitSeq(), tempResult);
                    }
                }
            } else {

                //赠品添加数量
                for (ActiveResultEntity result : entity.getResultList()) {
                    ActiveResultEntity tempResult = result.clone();
                    if (giftResultMap.containsKey(tempResult.getUnitSeq())) {
                        ActiveResultEntity targetResult = giftResultMap.get(tempResult.getUnitSeq());
                        // 说明已经保存有了该赠品
                        int orignalCount = 0;
                        int newCount = 0;
                        try {
                            newCount = Integer.valueOf(tempResult.getProdCount());
                            orignalCount = Integer.valueOf(targetResult.getProdCount());
                        } catch (Exception e) {
                        }
                        targetResult.setProdCount((orignalCount + newCount) + "");
                    } else {
                        giftResultMap.put(tempResult.getUnitSeq(), tempResult);
                    }
                }
            }
        }
    }


    /**
     * 检索赠品
     */
    public void loadGiftRules() {
        // Cleared before the task starts, so canSubmit stays false while gift rules load.
        planningLoaded = false;
        new LoadGiftRulesTask(this).execute();
    }

    /**
     * 选择积分
     */
    public void openScoreSelection() {
        // Amount offered to the score screen: cart total plus the deduction already chosen minus
        // the pay reduction. leastPayAmount is also subtracted when an online mode is chosen and
        // there is no freight. For example, 100 + 2 - 5 - 1 = 96.
        int submitPrice = shopCartEntity.getTotalMoney() + pointEntity.getSaveMoney() - getPayReduce();
        if (payMode != -1 && payMode != AppConstants.PAY_ON_DELIVERY && freightAmount == 0) {
            submitPrice = submitPrice - leastPayAmount;
        }
        Intent intent = new Intent();
        intent = new Intent(this, UseScoreActivity.class);
        intent.putExtra("POINT_ENTITY", pointEntity);
        intent.putExtra("submitPrice", submitPrice);
        startActivityForResult(intent, REQUEST_SCORE);
    }

    /**
     * 选择优惠券
     */
    public void openCouponSelection() {
        // If anything here throws, the catch ends the method without opening the chooser.
        try {
            Intent intent = new Intent();
            intent.setClass(this, ChooseCouponActivity.class);
            intent.putExtra("COUPON_LIST", couponList);
            if (selectedCouponActive != null) {

                ArrayList<CouponTypeBean> couponTypeList = new ArrayList<CouponTypeBean>();
                int maxMoney = 0;
                //将所有商品的优惠券进行累加，并返回购物信息所使用的优惠券信息
                for (ShopCartActiveEntity activeEntity : activeList) {
                    // Every activity with results adds its usable coupon types, tagged with its
                    // info id, and adds its saving to the budget. For example, two activities
                    // allowing 20 and 30 give a budget of 50. That budget is written into the
                    // selected activity's first result and later caps the saving in
                    // onActivityResult.
                    if (activeEntity.getResultList().isEmpty()) {
                        continue;
                    }
                    for (String couponType : activeEntity.getResultList().get(0).getUseableTickedList()) {
                        CouponTypeBean typeBean = new CouponTypeBean();
                        typeBean.setInfoId(activeEntity.getInfoId());
                        typeBean.setTicketId(couponType);
                        couponTypeList.add(typeBean);
                    }
                    maxMoney = maxMoney + activeEntity.getResultList().get(0).getProdSaveMoney();
                }
                selectedCouponActive.getResultList().get(0).setProdSaveMoney(maxMoney);


                intent.putExtra("USEABLE_COUPON_TYPE", couponTypeList);
                intent.putExtra("COUPON_MAX_MONEY", maxMoney);
                intent.putExtra("USED_COUPON_LIST", selectedCouponActive.getSelectedCouponList());
            }
            // The order amount for the chooser follows the rule in openScoreSelection, without
            // adding back the point deduction.
            int selectCouponOrderMoney = 0;
            selectCouponOrderMoney = shopCartEntity.getTotalMoney() - getPayReduce();
            if (payMode != -1 && payMode != AppConstants.PAY_ON_DELIVERY && freightAmount == 0) {
                selectCouponOrderMoney = selectCouponOrderMoney - leastPayAmount;
            }
            intent.putExtra("ORDER_MONEY", selectCouponOrderMoney);
            startActivityForResult(intent, REQUEST_COUPON);
        } catch (Exception e) {
        }
    }


    public void showExitDialog() {
        // Shown from both the on-screen back button and the hardware back key; ExitDialogListener
        // handles its two buttons.
        showConfirmDialog("一江春水向东流，好货一去不回头！", "再想想", "果断返回", new ExitDialogListener(this));
    }


    //------------------------------------------内部类---------------------------------------

    /**
     * 显示赠品内容的view holder
     */
    class GiftItemHolder {
        TextView labelView;
        TextView contentView;
        TextView unitView;

        public GiftItemHolder(View itemView) {
            bindViews(itemView);
        }

        public void bindViews(View view) {
            labelView = (TextView) view.findViewById(R.id.tv_pay_order_gift_item_label_id);
            contentView = (TextView) view.findViewById(R.id.tv_pay_order_gift_item_content_id);
            unitView = (TextView) view.findViewById(R.id.tv_pay_order_gift_item_unit_id);
        }
    }

    /**
     * 结算界面显示商品的view holder
     */
    class GoodsItemHolder {
        ImageView productImage;
        TextView productName;
        TextView productSize;
        TextView productCount;
        MoneyTextView productPrice;
        CenterLineTextView originalPrice;


        public GoodsItemHolder(View itemView) {
            bindViews(itemView);
        }

        public void bindViews(View view) {
            productImage = (ImageView) view.findViewById(R.id.iv_pay_order_item_product_id);
            productName = (TextView) view.findViewById(R.id.tv_pay_order_item_product_name_id);
            productSize = (TextView) view.findViewById(R.id.tv_pay_order_item_size_id);
            productPrice = (MoneyTextView) view.findViewById(R.id.tv_pay_order_item_good_price_id);
            productCount = (TextView) view.findViewById(R.id.tv_pay_order_item_count_id);
            originalPrice = (CenterLineTextView) view.findViewById(R.id.tv_pay_order_item_good_original_price_id);

            //根据商品名称的长度，来动态调整商品的显示图片的高宽
            ViewMeasureUtils.measure(productName);
            ViewMeasureUtils.measure(productSize);
            ViewMeasureUtils.measure(productCount);

            // The image is made square, with a side equal to the measured heights of name, size
            // and count plus 6dp; for example, 50 + 40 + 40 + 18 = 148 px when 6dp is 18 px.
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) productImage.getLayoutParams();
            int widHei = productName.getMeasuredHeight() + productSize.getMeasuredHeight()
                    + productCount.getMeasuredHeight() + DensityUtil.dip2px(PayActivity.this, 6);
            LogUtil.d(tag+"图片高度 ：", "" + widHei);
            lp.height = widHei;
            lp.width = widHei;
            productImage.setLayoutParams(lp);
        }
    }

}
