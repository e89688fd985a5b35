/*
 * Shows one order's details, fetched by the dmzId extra, and runs the actions that the order's
 * status allows. onResume stores the id in the static orderDmzId and calls loadOrderDetail. The
 * reply comes back through onEventMainThread under the "tag_order_detail" tag, and showOrderDetail
 * renders it: it fills the logistics, address, goods, gift, invoice and price rows and gives three
 * action buttons their text and a string tag. onClick reads those tags to pay, cancel, delete,
 * confirm receipt, open comments or copy goods back into the local cart, and each server call's
 * answer returns through onEventMainThread under its own tag. A separate online-service reply
 * decides whether the chat entry is shown and whether a broadcast receiver is registered, and
 * onDestroy unregisters that receiver.
 */
package com.selvivik.order.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.xiaoneng.coreapi.ChatParamsBody;
import cn.xiaoneng.uiapi.Ntalker;

import com.selvivik.R;
import com.selvivik.base.activity.BaseActivity;
import com.selvivik.bean.ColorStyleInfo;
import com.selvivik.bean.RegionEntity;
import com.selvivik.bean.annotation.PageDesc;
import com.selvivik.compere.bean.MessageBean;
import com.selvivik.compere.bean.OrderDetailInfo;
import com.selvivik.compere.bean.OrderGoodsInfo;
import com.selvivik.compere.request.ServiceRequest;
import com.selvivik.compere.request.UserOrderRequest;
import com.selvivik.db.ShopCartDao;
import com.selvivik.launch.application.Huimai365Application;
import com.selvivik.order.adapter.OrderGoodsAdapter;
import com.selvivik.order.bean.GoodsType;
import com.selvivik.order.bean.OrderPayInfo;
import com.selvivik.compere.bean.ShopCartGoodsEntity;
import com.selvivik.usercenter.activity.UserOrderCommentListActivity;
import com.selvivik.util.AppConstants;
import com.selvivik.util.DensityUtil;
import com.selvivik.util.JsonValueUtil;
import com.selvivik.util.LogUtil;
import com.selvivik.util.NetworkUtil;
import com.selvivik.util.NetworkUtils;
import com.selvivik.util.OrderNavigator;
import com.selvivik.util.ResponseUtil;
import com.selvivik.util.ScreenUtil;
import com.selvivik.widget.MoneyTextView;
import com.selvivik.widget.NavigationLayout;
import com.selvivik.widget.AlertDialogBuilder;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSJSONArrayInstrumentation;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;

/**
 * Activity for the order details page. It acts as the click listener for every view wired with
 * setOnClickListener(this) in initViews and initCancelDialog, while the navigation bar, list items
 * and list footer get their own listener objects.
 */
@PageDesc(umengDesc = "new_order_details_page", baiduStatsDesc = "new_order_details_page")
public class UserOrderDetailsActivity extends BaseActivity implements View.OnClickListener {

    private NavigationLayout navigationLayout;
    private TextView orderNoText;
    private View logisticsLine;
    private ImageView logisticsEndIcon;

    private RelativeLayout logisticsLayout;
    private ImageView logisticsIcon;
    private TextView logisticsTitle;
    private TextView logisticsDate;

    private TextView consigneeName;
    private TextView consigneeMobile;
    private TextView addressText;

    private ListView goodsListView;
    private View footerView;
    TextView footerText;
    OrderGoodsAdapter goodsAdapter;
    private LinearLayout giftLayout;
    private View giftLine;

    LinearLayout xnClientLayout;
    private LinearLayout customerServiceLayout;
    private TextView customerServiceText;
    /**
     * Created by registerChatReceiver only when the service info turns chat on; a null value means
     * nothing was registered, which onDestroy checks before unregistering.
     */
    private ChatMessageReceiver chatReceiver;

    private View cancelDialogView;
    private TextView cancelConfirmButton;
    private TextView cancelCloseButton;
    /**
     * Reason id chosen in the cancel dialog, always one of the keys of cancelReasonButtons;
     * cancelOrder sends it as cancelReasonId.
     */
    private String selectedCancelReason;

    /**
     * Pixel width of one goods image column: a quarter of the screen width after 70dp is taken
     * off. It is set in onCreate and used both by the adapter and for the list height.
     */
    private int itemWidth;
    /**
     * Same object as this, set first in onCreate; the dialog builders and some intents take it as
     * their context.
     */
    private UserOrderDetailsActivity activity;
    /**
     * Delivery region of the current order, rebuilt by each showOrderDetail and handed to the cart
     * page by buyAgain.
     */
    private RegionEntity region;
    /**
     * Built and styled on the first delete click, then reused for later ones.
     */
    private AlertDialogBuilder<Integer> deleteDialog;
    /**
     * Built lazily like deleteDialog, from the same dialog layout.
     */
    private AlertDialogBuilder<Integer> confirmReceiptDialog;
    /**
     * Order type from the detail. A value of 2 hides the invoice rows, 5 and 6 suppress the
     * buy-again button, and onClick passes it to the comment page.
     */
    int orderType;

    /**
     * Last detail rendered. onClick reads it for the logistics, comment and pay extras, so those
     * clicks need a detail to have loaded first.
     */
    private OrderDetailInfo orderDetail;
    private TextView payTypeText;

    private TextView invoiceText;
    private View invoiceLine;
    private RelativeLayout invoiceLayout;
    private RelativeLayout invoiceArrow;
    private LinearLayout invoiceContent;
    private TextView invoiceType;
    private TextView invoiceState;
    private TextView invoiceHead;
    /**
     * Shows the goods subtotal, which is total minus freight, not the amount paid; totalPriceView
     * shows payprice.
     */
    private MoneyTextView payPriceView;
    // 运费行布局
    private RelativeLayout freightLayout;
    private MoneyTextView freightView;
    // 关税行布局
    private RelativeLayout overseasTaxLayout;
    private MoneyTextView overseasTaxView;
    private TextView overseasTaxTitle;
    // 海外运费
    private RelativeLayout overseasFreightLayout;
    private MoneyTextView overseasFreightView;
    // 非海外运费
    private RelativeLayout overseasNFreightLayout;
    private MoneyTextView overseasNFreightView;

    private MoneyTextView preferentialView;
    private MoneyTextView totalPriceView;
    private TextView orderDateText;

    private TextView actionButton1;
    private TextView actionButton2;
    private TextView actionButton3;
    /**
     * Maps each cancel-reason id to its radio button. The ids do not follow button order (the
     * second button is "4", the third is "2"), and onClick passes the same ids to
     * selectCancelReason.
     */
    private HashMap<String, ImageButton> cancelReasonButtons;

    /**
     * Chat group id read from the online-service reply and appended to the chat page title.
     */
    protected String onlineGroupId;

    /**
     * Chat setting id read from the online-service reply and passed to startChat.
     */
    protected String onlineSettingId;

    private int footerHeight = 0;// 列表底部footer高度

    /**
     * 5dp converted to pixels; used as the vertical padding of each gift row.
     */
    public int itemPadding;
    /**
     * Holds the first three normal goods when the order has more than three; the adapter is given
     * this list in that case.
     */
    List<OrderGoodsInfo> topGoods = new ArrayList<OrderGoodsInfo>();
    /**
     * Non-gift goods of the current order. The adapter is constructed on this same list in
     * initViews.
     */
    List<OrderGoodsInfo> normalGoods = new ArrayList<OrderGoodsInfo>();
    /**
     * Sum of buynumber over every good after the third; shown in the footer text.
     */
    int remainingCount = 0;

    /**
     * Static and overwritten by each onCreate and onResume. Every request in this class reads it.
     */
    public static String orderDmzId;

    protected LinearLayout networkLayout;

    /**
     * Encoded user id returned by the "tag_user_encrypt_onlineinfo" request; it stays empty until
     * that reply succeeds.
     */
    private String encodedUserInfo = "";

    /**
     * Back handling. When AppConstants.backToAllOrderPage is set, it starts the all-orders page
     * through an implicit action that carries this order's dmzId; otherwise it only finishes this
     * page.
     */
    final void goBack() {
        if (AppConstants.backToAllOrderPage) {
            Intent i = new Intent("com.selvivik.activity.SubmitOrderActivity.all_arder_page");
            i.putExtra("dmzId", orderDmzId);
            startActivity(i);
        } else {
            finish();
        }
    }

    /**
     * 展示订单数据
     *
     * @param orderDetail
     */
    private void showOrderDetail(OrderDetailInfo orderDetail) {
        // Runs on the main thread after initViews, once per successful detail reply. actionButton1
        // and actionButton2 are only switched to visible here and never hidden again, so on a
        // reload they keep their earlier state when the new status does not touch them.
        this.orderDetail = orderDetail;
        int ordInt = this.orderDetail.getOrdInt();
        String titleTxt = "订单详情";
        // ordInt picks the title: 6 gives the payment-success title, 3 the cancelled title and 5
        // the completed title; any other value keeps the default order-details title.
        if (6 == ordInt) {
            titleTxt = "付款成功";
        } else if (3 == ordInt) {
            titleTxt = "已取消";
        } else if (5 == ordInt) {
            titleTxt = "完成";
        }
        navigationLayout.getTitleView().setText(titleTxt);

        // 获取该订单的收货地址信息
        region = new RegionEntity();
        region.setProvinceId(this.orderDetail.getProvinceId());
        region.setCityId(this.orderDetail.getCityId());
        region.setDistrictId(this.orderDetail.getCountyId());
        // 订单类型
        orderType = this.orderDetail.getOrd_type();
        orderNoText.setText(this.orderDetail.getErp_order_no());
        // 设置物流信息
        if (!TextUtils.isEmpty(orderDetail.lastTrackDesc)) {// 物流信息为空的时候隐藏物流信息
            // The logistics row and its divider appear only when lastTrackDesc is non-empty.
            // Status 5 also shows the end icon.
            logisticsLine.setVisibility(View.VISIBLE);
            logisticsLayout.setVisibility(View.VISIBLE);
            if (5 == ordInt)
                logisticsEndIcon.setVisibility(View.VISIBLE);
            logisticsTitle.setText(this.orderDetail.lastTrackDesc);
            // The date line is shown only when lastTrackTime is non-empty as well; otherwise it
            // keeps its earlier visibility.
            if (!TextUtils.isEmpty(orderDetail.lastTrackTime)) {
                logisticsDate.setVisibility(View.VISIBLE);
                logisticsDate.setText(this.orderDetail.lastTrackTime);
            }
        } else {
            // With no tracking text, every logistics view is hidden, including the date and the
            // end icon.
            logisticsDate.setVisibility(View.GONE);
            logisticsLine.setVisibility(View.GONE);
            logisticsLayout.setVisibility(View.GONE);
            logisticsEndIcon.setVisibility(View.GONE);
        }
        consigneeName.setText(this.orderDetail.getConsignee());
        consigneeMobile.setText(this.orderDetail.getMobile());

        addressText.setText(this.orderDetail.getAdd());

        //获取订单商品集合信息（包括普通商品以及赠品），并筛选
        normalGoods.clear();
        // prods must not be null here because the loop walks it directly. A buy_type of "2" marks
        // a gift; every other value, null included, counts as a normal good.
        ArrayList<OrderGoodsInfo> prods = this.orderDetail.getProds();
        ArrayList<OrderGoodsInfo> giftGoods = new ArrayList<OrderGoodsInfo>();
        for (OrderGoodsInfo orderGoodsInfo : prods) {
            if ("2".equals(orderGoodsInfo.buy_type))
                giftGoods.add(orderGoodsInfo);
            else
                normalGoods.add(orderGoodsInfo);
        }
        // normalGoods is also the list given to the adapter's constructor in initViews. Gifts are
        // drawn separately in giftLayout, not in the list.
        showGoodsList(normalGoods);
        showGiftGoods(giftGoods);

        String kfStr = "<font  color=\"#666666\">联系客服</font><font color=\"#999999\">(在线时间09:00-19:00)</font>";
        customerServiceText.setText(Html.fromHtml(kfStr));
        // The electronic-invoice status is copied from the first product into the detail before
        // the invoice block below reads it through getInv_e_status.
        payTypeText.setText(this.orderDetail.getPay_name());
        // 电子发票状态取第一个商品的
        if (prods != null && prods.size() > 0)
            this.orderDetail.setInv_e_status(prods.get(0).inv_e_status);

        // 订单类型为2时隐藏发票信息一栏
        if (orderType == 2) {
            invoiceLine.setVisibility(View.GONE);
            invoiceLayout.setVisibility(View.GONE);
            invoiceArrow.setVisibility(View.GONE);
            invoiceContent.setVisibility(View.GONE);
        } else {
            invoiceLine.setVisibility(View.VISIBLE);
            invoiceLayout.setVisibility(View.VISIBLE);

            // An inv_need of "0" shows no invoice, and "1" opens the invoice detail with its type
            // and title; any other value leaves the row's previous text. For an electronic invoice
            // (inv_formal "1"), the state line follows inv_e_status "-1", "0" or "1", except when
            // the status is 3.
            if ("0".equals(this.orderDetail.getInv_need())) {
                invoiceText.setText(": 无");
            } else if ("1".equals(this.orderDetail.getInv_need())) {
                invoiceArrow.setVisibility(View.VISIBLE);
                invoiceContent.setVisibility(View.VISIBLE);

                if ("0".equals(this.orderDetail.getInv_formal())) {
                    invoiceType.setText("纸质发票");
                } else if ("1".equals(this.orderDetail.getInv_formal())) {
                    invoiceType.setText("电子发票");
                    if (3 != ordInt) {
                        String electricStatus = this.orderDetail.getInv_e_status();
                        if ("-1".equals(electricStatus)) {
                            invoiceState.setText("【发票已失效】");
                        } else if ("0".equals(electricStatus)) {
                            invoiceState.setText("【发票开具中】");

                        } else if ("1".equals(electricStatus)) {
                            invoiceState.setText("【请到网站下载查看】");
                        }
                    }
                }
                invoiceHead.setText(this.orderDetail.getInv_title());
            }
        }
        // 商品合计 = 总价 - 运费
        int freight = 0;
        // Prices are whole numbers parsed with Integer.parseInt, so text such as "9.5" throws
        // NumberFormatException. Example: a total of "199" with a tranFee of "10" shows a goods
        // subtotal of 189 and a freight line of "+", the currency symbol and 10. An empty tranFee
        // counts as 0.
        if (!TextUtils.isEmpty(orderDetail.getTranFee()))
            freight = Integer.parseInt(orderDetail.getTranFee());
        if (!TextUtils.isEmpty(orderDetail.getTotal())) {
            // 计算商品价格
            int totalPrice = Integer.parseInt(this.orderDetail.getTotal()) - freight;
            payPriceView.setText("" + AppConstants.moneySymbol + totalPrice);
        }
        // 隐藏关税及海外运费行
        overseasTaxLayout.setVisibility(View.GONE);
        // The tax and overseas-freight rows are always hidden and the plain freight row always
        // shown, so the overseas views found in initViews get no text here.
        overseasFreightLayout.setVisibility(View.GONE);
        overseasNFreightLayout.setVisibility(View.GONE);
        freightLayout.setVisibility(View.VISIBLE);
        freightView.setText("+" + AppConstants.moneySymbol + freight);

        preferentialView.setText("-" + AppConstants.moneySymbol + this.orderDetail.getFavourablePrice());
        totalPriceView.setText(AppConstants.moneySymbol + this.orderDetail.getPayprice());

        // 下单时间格式化显示
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // getTime() holds seconds, which are multiplied by 1000 because Date takes milliseconds;
        // 1500000000 becomes 1500000000000. The pattern formats in the device's default time zone,
        // and parseLong throws on non-numeric text.
        orderDateText.setText("下单时间：" + sdf.format(new Date(Long.parseLong((this.orderDetail.getTime()).toString()) * 1000)));

        // 订单下方按钮显示逻辑判断
        if ((2 == ordInt || 1 == ordInt)
                && !this.orderDetail.getPay_name().equals("货到付款")) {
            // Status 1 or 2 gets the pay button (tag "0") unless the payment name is the
            // cash-on-delivery text. Status 4 gets confirm receipt (tag "2"). Any other status
            // hides actionButton3 first, and the blocks below may show it again.
            actionButton3.setVisibility(View.VISIBLE);
            actionButton3.setText("去支付");
            actionButton3.setTag("0");
        } else {
            if (4 == ordInt) {
                actionButton3.setVisibility(View.VISIBLE);
                actionButton3.setText("确认收货");
                actionButton3.setTag("2");
            } else {
                actionButton3.setVisibility(View.GONE);
            }
        }
        // Statuses 1, 2 and 6 offer cancel on actionButton2 (tag "1"), which onClick turns into
        // the cancel dialog.
        if (2 == ordInt || 6 == ordInt || 1 == ordInt) {
            actionButton2.setVisibility(View.VISIBLE);
            actionButton2.setText("取消订单");
            actionButton2.setTag("1");
        }
        // Status 3 offers delete (tag "3") and, except for order types 5 and 6, buy again (tag
        // "4"). The empty tag makes onClick ignore the hidden button.
        if (3 == ordInt) {
            actionButton2.setVisibility(View.VISIBLE);
            actionButton2.setText("删除订单");
            actionButton2.setTag("3");
            // 订单类型为5、6时不显示再次购买
            if (orderType == 5 || orderType == 6) {
                actionButton3.setVisibility(View.GONE);
                actionButton3.setTag("");
            } else {
                actionButton3.setVisibility(View.VISIBLE);
                actionButton3.setText("再次购买");
                actionButton3.setTag("4");
            }
        }
        // is_grade decides the buttons of a completed order. Status 5 with grade 0 sets only
        // comment (tag "5") on actionButton2. Grade 1 also puts delete on actionButton1 and buy
        // again on actionButton3 unless orderType is 5 or 6. Trace: ordInt 5, grade 1 and
        // orderType 1 give delete, comment and buy again.
        int grade = this.orderDetail.getIs_grade();
        if (5 == ordInt && grade == 0) {
            actionButton2.setVisibility(View.VISIBLE);
            actionButton2.setText("评价晒单");
            actionButton2.setTag("5");
        }
        if (5 == ordInt && grade == 1) {
            actionButton1.setVisibility(View.VISIBLE);
            actionButton1.setText("删除订单");
            actionButton1.setTag("3");
            actionButton2.setVisibility(View.VISIBLE);
            actionButton2.setText("评价晒单");
            actionButton2.setTag("5");
            if (orderType == 5 || orderType == 6) {
                actionButton3.setVisibility(View.GONE);
                actionButton3.setTag("");
            } else {
                actionButton3.setVisibility(View.VISIBLE);
                actionButton3.setText("再次购买");
                actionButton3.setTag("4");
            }
        }
        // Closes the spinner that loadOrderDetail opened; on failure, the detail handler in
        // onEventMainThread closes it instead.
        dismissLoading();
    }

    /**
     * Copies one ordered good into the local cart database, merging it with an existing row of the
     * same spec. A null buynumber counts as 0, and non-numeric text throws.
     */
    private void addGoodsToCart(OrderGoodsInfo good) {

        int count = good.buynumber == null ? 0 : Integer.parseInt(good.buynumber);

        ShopCartDao shopCartDao = ShopCartDao.getInstance(AppConstants.appContext);
        ShopCartGoodsEntity cartGoogs = new ShopCartGoodsEntity();

        cartGoogs.setGoodsId(good.goodsId);
        cartGoogs.setPicUrl(good.picUrl);
        cartGoogs.setGoodsName(good.goodsName);
        cartGoogs.setCount(count);
        cartGoogs.setChangeCount(count);
        cartGoogs.setProductId(good.prod_id);
        cartGoogs.setSynchState(0);
        ColorStyleInfo csinfo = new ColorStyleInfo();
        // norm is read as size, then color: "L-Red" gives size "L" and color "Red". Without a
        // hyphen, both keep ColorStyleInfo's defaults.
        if (!TextUtils.isEmpty(good.norm) && good.norm.contains("-")) {
            csinfo.color = good.norm.split("-")[1];
            csinfo.size = good.norm.split("-")[0];
        }
        cartGoogs.setColor(csinfo.color);
        cartGoogs.setSize(csinfo.size);

        cartGoogs.setProFlag(1);
        // A null is_trav_pro is stored as 0.
        cartGoogs.setIsTravel(good.is_trav_pro == null ? 0 : Integer.parseInt(good.is_trav_pro));

        cartGoogs.setCheckedState(1);// 标示是选中状态，用于选中待提交订单的商品

        // 如果同一个规格的商品在购物车存在一条以上的数据，合并为一条
        ShopCartGoodsEntity oldCartGoods = shopCartDao.findSameGoods(cartGoogs);
        // Merge example: an existing row with count 2 and changeCount 1, reordered with 3, is
        // stored with count 5. changeCount becomes 3 when findUnsyncedGoods finds a pending row,
        // and 3 + 1 = 4 otherwise.
        if (oldCartGoods != null) {
            cartGoogs.setCount(oldCartGoods.getCount() + count);
            cartGoogs.setSynchState(1);
            // synchState is 1 only while findUnsyncedGoods is queried with this entity; it is set
            // back to 0 before the row is written.
            ShopCartGoodsEntity oldmsgGoods = shopCartDao.findUnsyncedGoods(cartGoogs);
            if (oldmsgGoods != null) { // 如果存在未完成的同步
                // 记录同步后的数量
                cartGoogs.setChangeCount(count);
            } else {
                // 本地改变的数量
                cartGoogs.setChangeCount(count + oldCartGoods.getChangeCount());
            }

            cartGoogs.setSynchState(0);
            shopCartDao.update(cartGoogs);
        } else {
            shopCartDao.insert(cartGoogs);
        }
    }

    /**
     * Rebuilds the gift area from scratch, one inflated row per gift, reading the gift label
     * followed by name*count. A null or empty list leaves the area empty and does not change its
     * visibility.
     */
    private void showGiftGoods(ArrayList<OrderGoodsInfo> prods) {

        // Any exception while building rows is swallowed, and rows added before it stay in place.
        try {
            giftLayout.removeAllViews();
            if (prods != null && prods.size() > 0) {
                giftLine.setVisibility(View.VISIBLE);
                giftLayout.setVisibility(View.VISIBLE);
                // 循环处理赠品活动
                for (int i = 0; i < prods.size(); i++) {
                    OrderGoodsInfo giftGood = prods.get(i);
                    View acView = LayoutInflater.from(this).inflate(
                            R.layout.shopping_cart_activity_goods_item_active_item_layout, null, false);
                    acView.setBackgroundColor(getResources().getColor(R.color.transparent));
                    TextView titleView = (TextView) acView.findViewById(R.id.shopping_cart_action_title_tv_id);
                    TextView contextView = (TextView) acView.findViewById(R.id.shopping_cart_action_desc_tv_id);
                    TextView valueView = (TextView) acView.findViewById(R.id.shopping_cart_action_subtract_price_id);
                    titleView.setTextSize(13);
                    contextView.setTextSize(13);
                    valueView.setTextSize(13);
                    titleView.setTextColor(getResources().getColor(R.color._f70800));
                    contextView.setTextColor(getResources().getColor(R.color._666666));
                    valueView.setTextColor(getResources().getColor(R.color._666666));
                    // Only the first row gets top padding, so consecutive rows are separated by a
                    // single itemPadding.
                    if (i == 0) {
                        titleView.setPadding(0, itemPadding, 0, itemPadding);
                        contextView.setPadding(0, itemPadding, 0, itemPadding);
                        valueView.setPadding(0, itemPadding, 0, itemPadding);
                    } else {
                        titleView.setPadding(0, 0, 0, itemPadding);
                        contextView.setPadding(0, 0, 0, itemPadding);
                        valueView.setPadding(0, 0, 0, itemPadding);
                    }
                    String context = giftGood.goodsName + "*" + giftGood.buynumber;
                    contextView.setText(context);
                    titleView.setText("【赠品】");
                    giftLayout.addView(acView);
                }
            }
        } catch (Exception e) {

        }
    }

    private void showGoodsList(List<OrderGoodsInfo> orderGoods) {
        // A null or empty list returns at once, keeping the list height and footer from any
        // earlier call.
        if (orderGoods == null || orderGoods.size() == 0) {
            return;
        }
        remainingCount = 0;
        int goodsCount = orderGoods.size();
        // With more than three goods, only the first three are laid out and the rest are counted
        // by quantity. Goods with buynumber 1, 2, 1, 4 and 3 show three rows and a footer reading
        // 还有7件 (4 + 3). topGoods is cleared first so that reloads do not stack rows.
        if (goodsCount > 3) {
            topGoods.clear();
            for (int i = 0; i < goodsCount; i++) {
                OrderGoodsInfo goodsInfo = orderGoods.get(i);
                if (i < 3) {
                    topGoods.add(goodsInfo);
                } else {
                    int count = goodsInfo.buynumber == null ? 0 : Integer.parseInt(goodsInfo.buynumber);
                    remainingCount += count;
                }
            }

            footerView.setVisibility(View.VISIBLE);
            footerText.setText("还有" + remainingCount + "件");
            // footerHeight must be set before layoutGoodsList, which adds it to the list height.
            // It is the text height plus 15dp.
            footerHeight = NetworkUtils.getFontHeight(footerText.getTextSize()) + DensityUtil.dip2px(this, 15f);
            layoutGoodsList(3, topGoods);
        } else {
            // Three or fewer goods are laid out in full; footerHeight keeps its last value, which
            // is 0 before any order with more than three goods.
            layoutGoodsList(goodsCount, orderGoods);
        }
    }

    /**
     * Marks one cancel reason. The confirm button gets its active background and becomes
     * clickable, the matching radio gets the checked icon and all others the default icon, and the
     * id is stored for cancelOrder.
     */
    private void selectCancelReason(String key) {
        cancelConfirmButton.setBackgroundResource(R.drawable.border_cecccd_to_solid_cecccd);
        cancelConfirmButton.setClickable(true);
        if (key.equals(payTypeText))
            return;
        for (Map.Entry<String, ImageButton> entry : cancelReasonButtons.entrySet()) {
            String k = entry.getKey().toString();
            ImageButton button = entry.getValue();
            if (key.equals(k)) {
                button.setImageResource(R.drawable.icon_order_radio);
            } else {
                button.setImageResource(R.drawable.icon_order_radio_default);
            }
        }
        selectedCancelReason = key;
    }

    /**
     * Looks up each view once and wires its listeners. It must run after setContentView and before
     * any reply is rendered, because showOrderDetail writes to these fields.
     */
    private void initViews() {
        // 编辑订单导航栏
        navigationLayout = (NavigationLayout) findViewById(R.id.navigation_order_details_id);
        navigationLayout.setOnNavigationClickListener(new NavigationClickListener(this));

        // 物流信息
        logisticsEndIcon = (ImageView) findViewById(R.id.iv_order_detail_end);
        orderNoText = (TextView) findViewById(R.id.iv_order_id);
        logisticsLine = findViewById(R.id.v_line_wl);
        logisticsLayout = (RelativeLayout) findViewById(R.id.ll_order_wl);
        logisticsLayout.setOnClickListener(this);
        logisticsIcon = (ImageView) findViewById(R.id.iv_order_wl);
        logisticsIcon.setOnClickListener(this);
        logisticsTitle = (TextView) findViewById(R.id.tv_order_wl_title);
        logisticsDate = (TextView) findViewById(R.id.tv_order_wl_date);
        // 收货信息
        consigneeName = (TextView) findViewById(R.id.tv_user_name);
        consigneeMobile = (TextView) findViewById(R.id.tv_user_mobile_phone);
        addressText = (TextView) findViewById(R.id.tv_detail_address_id);
        // 商品信息
        goodsListView = (ListView) findViewById(R.id.order_goods_listview_id);
        goodsListView.setOnItemClickListener(new GoodsItemClickListener(this));
        // The adapter starts on normalGoods, which stays empty until the first detail arrives.
        goodsAdapter = new OrderGoodsAdapter(this, normalGoods);
        // initListFooter runs before setAdapter because older Android versions accept
        // addFooterView only before an adapter is set.
        initListFooter();
        goodsListView.setAdapter(goodsAdapter);

        giftLayout = (LinearLayout) findViewById(R.id.ll_gift_area_id);
        giftLine = findViewById(R.id.v_gift_line);

        xnClientLayout = (LinearLayout) findViewById(R.id.ll_xn_client);
        // 在线客服
        customerServiceLayout = (LinearLayout) findViewById(R.id.ll_order_details_kf);
        // Initial value of the tag that ChatMessageReceiver later replaces with the broadcast's
        // total.
        customerServiceLayout.setTag("0");
        customerServiceLayout.setOnClickListener(this);
        customerServiceText = (TextView) findViewById(R.id.tv_order_details_kf);
        payTypeText = (TextView) findViewById(R.id.tv_order_details_pay_type);
        // 发票信息
        invoiceText = (TextView) findViewById(R.id.tv_order_details_invoice);
        invoiceArrow = (RelativeLayout) findViewById(R.id.iv_invoice_arrow);
        invoiceContent = (LinearLayout) findViewById(R.id.ll_invoice_content);
        invoiceType = (TextView) findViewById(R.id.tv_invoice_type);
        invoiceState = (TextView) findViewById(R.id.tv_invoice_state);
        invoiceHead = (TextView) findViewById(R.id.tv_invoice_head);

        // 订单金额信息
        freightLayout = (RelativeLayout) findViewById(R.id.rl_freight_c);
        overseasTaxLayout = (RelativeLayout) findViewById(R.id.rl_overseas_tax_c);
        overseasFreightLayout = (RelativeLayout) findViewById(R.id.rl_overseas_freight_c);
        overseasNFreightLayout = (RelativeLayout) findViewById(R.id.rl_overseas_n_freight_c);

        invoiceLine = findViewById(R.id.v_fp_line);
        invoiceLayout = (RelativeLayout) findViewById(R.id.rl_fp_content);

        payPriceView = (MoneyTextView) findViewById(R.id.pay_order_price_id);
        freightView = (MoneyTextView) findViewById(R.id.pay_order_freight_id);
        overseasTaxView = (MoneyTextView) findViewById(R.id.pay_overseas_tax);
        overseasTaxTitle = (TextView) findViewById(R.id.tv_overseas_tax_title);
        overseasFreightView = (MoneyTextView) findViewById(R.id.pay_overseas_freight);
        overseasNFreightView = (MoneyTextView) findViewById(R.id.pay_overseas_n_freight);
        preferentialView = (MoneyTextView) findViewById(R.id.pay_order_preferential_id);
        totalPriceView = (MoneyTextView) findViewById(R.id.pay_order_total_price_id);

        // 订单时间以及动作按钮
        orderDateText = (TextView) findViewById(R.id.tv_order_date);
        actionButton1 = (TextView) findViewById(R.id.tv_od_btn1);
        actionButton1.setOnClickListener(this);
        actionButton2 = (TextView) findViewById(R.id.tv_od_btn2);
        actionButton2.setOnClickListener(this);
        actionButton3 = (TextView) findViewById(R.id.tv_od_btn3);
        actionButton3.setOnClickListener(this);

        networkLayout = (LinearLayout) findViewById(R.id.network_layout_id);
        networkLayout.setOnClickListener(this);
        setPageState(true);

        // The cancel dialog is inflated once here and reused by every cancel click.
        initCancelDialog();
    }

    /**
     * The result is inverted: true means there is no network and the retry layout is shown, so
     * callers return early; false hides that layout.
     */
    private boolean checkNetwork() {
        if (NetworkUtil.isNetworkAvailable(this)) {
            networkLayout.setVisibility(View.GONE);
            return false;
        } else {
            networkLayout.setVisibility(View.VISIBLE);
        }
        return true;
    }

    /**
     * Inflates the cancel-order dialog and hands it to addAlphaAlert. onClick later shows it
     * through showAlphaAlert with this view's id and hides it with hideAlphaAlert.
     */
    private void initCancelDialog() {
        cancelDialogView = LayoutInflater.from(this).inflate(R.layout.cancel_order_new_dialog_layout, null);
        addAlphaAlert(cancelDialogView);
        // A clickable root consumes taps on the dialog's blank area, so they do not reach the
        // views behind it.
        cancelDialogView.setClickable(true);
        RelativeLayout layout = (RelativeLayout) cancelDialogView.findViewById(R.id.rl_cancel_content1);
        layout.setOnClickListener(this);
        layout = (RelativeLayout) cancelDialogView.findViewById(R.id.rl_cancel_content2);
        layout.setOnClickListener(this);
        layout = (RelativeLayout) cancelDialogView.findViewById(R.id.rl_cancel_content3);
        layout.setOnClickListener(this);
        layout = (RelativeLayout) cancelDialogView.findViewById(R.id.rl_cancel_content4);
        layout.setOnClickListener(this);
        layout = (RelativeLayout) cancelDialogView.findViewById(R.id.rl_cancel_content5);
        layout.setOnClickListener(this);

        ImageButton button = (ImageButton) cancelDialogView.findViewById(R.id.ib_cancel_1);
        button.setOnClickListener(this);
        ImageButton button2 = (ImageButton) cancelDialogView.findViewById(R.id.ib_cancel_2);
        button2.setOnClickListener(this);
        ImageButton button3 = (ImageButton) cancelDialogView.findViewById(R.id.ib_cancel_3);
        button3.setOnClickListener(this);
        ImageButton button4 = (ImageButton) cancelDialogView.findViewById(R.id.ib_cancel_4);
        button4.setOnClickListener(this);
        ImageButton button5 = (ImageButton) cancelDialogView.findViewById(R.id.ib_cancel_5);
        button5.setOnClickListener(this);

        cancelConfirmButton = (TextView) cancelDialogView.findViewById(R.id.tv_cancle_btn1);
        cancelConfirmButton.setOnClickListener(this);
        // This call follows setOnClickListener because setting a listener makes a view clickable
        // again. Confirm stays disabled until selectCancelReason enables it, so no cancel request
        // goes out without a reason.
        cancelConfirmButton.setClickable(false);
        cancelCloseButton = (TextView) cancelDialogView.findViewById(R.id.tv_cancle_btn2);
        cancelCloseButton.setOnClickListener(this);

        // The keys are the reason ids sent to the server and must match the ids that onClick
        // passes to selectCancelReason.
        cancelReasonButtons = new HashMap<String, ImageButton>();
        cancelReasonButtons.put("1", button);
        cancelReasonButtons.put("4", button2);
        cancelReasonButtons.put("2", button3);
        cancelReasonButtons.put("5", button4);
        cancelReasonButtons.put("6", button5);
    }

    /**
     * 加载订单详情数据
     */
    private void loadOrderDetail() {
        // When offline, it shows the retry layout and sends nothing; tapping that layout reloads
        // once the network is back.
        if (checkNetwork()) return;
        showLoading();
        HashMap<String, String> param = new HashMap<String, String>();
        param.put("dmzId", orderDmzId);
        UserOrderRequest request = new UserOrderRequest();
        // The reply arrives in onEventMainThread under "tag_order_detail".
        request.getGoodsDetail(param, addRequestTag("tag_order_detail"));
    }

    /**
     * Sends the cancel request with the chosen reason and, when a user is logged in, the user id.
     */
    private void cancelOrder() {
        // Disabled for the length of the request so repeated taps send nothing more; the reply
        // handler enables it again on failure.
        cancelConfirmButton.setClickable(false);
        showLoading();
        HashMap<String, String> param = new HashMap<String, String>();
        param.put("dmzId", orderDmzId);
        param.put("cancelReasonId", selectedCancelReason);
        if (Huimai365Application.loggedIn && Huimai365Application.currentUser != null) {
            param.put("userId", Huimai365Application.currentUser.userId);
        }
        UserOrderRequest request = new UserOrderRequest();
        request.cancelGoods(param, addRequestTag("tag_order_cancel"));
    }

    /**
     * Adds every normal good of the order (buy_type "1") to the local cart and opens the cart with
     * this order's region. Gifts are skipped. buy_type must be non-null here, or equals throws.
     */
    private void buyAgain() {
        OrderGoodsInfo good;
        for (int i = 0; i < this.orderDetail.getProds().size(); i++) {
            good = this.orderDetail.getProds().get(i);
            if (good.buy_type.equals("1"))
                addGoodsToCart(good);
        }
        Intent toShoppingCart = new Intent(AppConstants.appContext, ShoppingCartActivity.class);
        toShoppingCart.putExtra("deliver_address", region);
        // FLAG_ACTIVITY_CLEAR_TOP reuses a cart activity already in the task and closes the
        // activities above it.
        toShoppingCart.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(toShoppingCart);
    }

    // 商品列表底部footer
    private void initListFooter() {
        // The count check adds the footer only once. Because it is added as not selectable, the
        // list's item click listener ignores it, and its own FooterClickListener handles taps.
        if (goodsListView.getFooterViewsCount() == 0) {
            footerView = View.inflate(this, R.layout.order_details_listview_footer, null);
            footerText = (TextView) footerView.findViewById(R.id.tv_od_footer);
            ImageView image = (ImageView) footerView.findViewById(R.id.tv_od_images);
            image.setTag("true");
            footerView.setOnClickListener(new FooterClickListener(this, image));
            goodsListView.addFooterView(footerView, null, false);
        }
    }

    private void loadOnlineServiceInfo() {
        new OnlineServiceInfoTask(this).execute();
    }

    /**
     * Needs Huimai365Application.currentUser to be non-null; the only caller checks login and
     * userId first. The encoded value comes back under "tag_user_encrypt_onlineinfo".
     */
    final void encodeUserInfo() {
        HashMap<String, String> param = new HashMap<String, String>();
        param.put("value", Huimai365Application.currentUser.userId);
        ServiceRequest request = new ServiceRequest();
        request.encode_web(param, addRequestTag("tag_user_encrypt_onlineinfo"));
    }

    /**
     * 将商品信息填充到列表中，并按商品数量设置列表高度
     *
     * @param goodsCount
     * @param datas
     */
    public void layoutGoodsList(int goodsCount, List<OrderGoodsInfo> datas) {
        // Each row is itemWidth plus 30dp tall, with 1dp for each gap between rows and
        // footerHeight added last. If dip2px multiplies by 3, an itemWidth of 217 and three rows
        // give (217 + 90) * 3 = 921, plus 6 for two gaps = 927, plus the footer.
        int height = (itemWidth + DensityUtil.dip2px(this, 30f)) * goodsCount;
        height = height + DensityUtil.dip2px(this, goodsCount - 1);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) goodsListView.getLayoutParams();
        params.height = height + footerHeight;
        goodsListView.setLayoutParams(params);
        // The adapter receives the same rows that the height was computed for.
        goodsAdapter.setData(datas, itemWidth);
    }

    @Override
    public void showDeleteDialog(String cid) {
        // Only the message and button texts are set on each show; the builder and its styling are
        // created once.
        if (deleteDialog == null) {
            deleteDialog = new AlertDialogBuilder<Integer>(activity, R.layout.delete_order_ios_dialog);
            deleteDialog.setOnButtonClickListener(new DeleteDialogListener(this));
            deleteDialog.setRightButtonBackground(R.drawable.solid_d8d8d8_corners_3_bright)
                    .setRightButtonTextColor(getResources().getColor(R.color._0a56e1))
                    .setLeftButtonBackground(R.drawable.solid_d8d8d8_corners_3_bleft)
                    .setLeftButtonTextColor(getResources().getColor(R.color._0a56e1));
            deleteDialog.create();
        }
        String hint = "删除订单后，你不能在订单列表中查询该订单。确认删除此订单？";
        deleteDialog.setMessage(hint).setLeftButtonText("取消").setRightButtonText("删除").show();
    }

    /**
     * Sends the delete request with clientType fixed at "1". Its reply under "tag_order_delete"
     * finishes the page on success.
     */
    public void deleteOrder() {
        showLoading();
        HashMap<String, String> param = new HashMap<String, String>();
        param.put("dmzId", orderDmzId);
        param.put("clientType", "1");// 客户端类型
        if (Huimai365Application.loggedIn && Huimai365Application.currentUser != null) {
            param.put("userId", Huimai365Application.currentUser.userId);
        }
        UserOrderRequest request = new UserOrderRequest();
        request.deleteGoods(param, addRequestTag("tag_order_delete"));
    }

    public void showConfirmReceiptDialog() {
        if (confirmReceiptDialog == null) {
            confirmReceiptDialog = new AlertDialogBuilder<Integer>(activity, R.layout.delete_order_ios_dialog);
            confirmReceiptDialog.setOnButtonClickListener(new ConfirmDialogListener(this));
            confirmReceiptDialog.setRightButtonBackground(R.drawable.solid_d8d8d8_corners_3_bright)
                    .setRightButtonTextColor(getResources().getColor(R.color._0a56e1))
                    .setLeftButtonBackground(R.drawable.solid_d8d8d8_corners_3_bleft)
                    .setLeftButtonTextColor(getResources().getColor(R.color._0a56e1));
            confirmReceiptDialog.create();
        }
        String hint = "请您收到商品后，再确认收货！";
        confirmReceiptDialog.setMessage(hint).setLeftButtonText("取消").setRightButtonText("确认收货").show();
    }

    /**
     * Sends the confirm-receipt request. Its reply under "tag_detail_confirm_order" reloads the
     * detail so the buttons follow the new status.
     */
    public void confirmReviveOrder() {
        showLoading();
        HashMap<String, String> param = new HashMap<String, String>();
        param.put("dmzId", orderDmzId);
        param.put("clientType", "1");// 客户端类型
        if (Huimai365Application.loggedIn && Huimai365Application.currentUser != null) {
            param.put("userId", Huimai365Application.currentUser.userId);
        }
        UserOrderRequest request = new UserOrderRequest();
        request.confirmReviveGoods(param, addRequestTag("tag_detail_confirm_order"));
    }

    @Override
    public void onClick(View view) {
        // The trace hooks bracket the whole switch; the exit call runs after every branch because
        // none returns early.
        NBSEventTraceEngine.onClickEventEnter(view, this);
        switch (view.getId()) {
            // Retry layout: reloads only when the network is back; otherwise the layout stays.
            case R.id.network_layout_id:
                if (NetworkUtil.isNetworkAvailable(this)) {
                    loadOrderDetail();
                }
                break;
            // The row and the icon both open the logistics page with the order and carrier fields,
            // so orderDetail must already be loaded.
            case R.id.ll_order_wl:
            case R.id.iv_order_wl:
                trackEvent("order_details_page_tracking_clicked");
                Intent deIntent = new Intent();
                deIntent.setClass(UserOrderDetailsActivity.this, UserOrderLogisticsActivity.class);
                deIntent.putExtra("ordernumber", orderDetail.getOrdernumber());
                deIntent.putExtra("erpOrderId", orderDetail.getErp_order_no());
                deIntent.putExtra("tranname", orderDetail.getTranname());
                deIntent.putExtra("trannumber", orderDetail.getTrannumber());
                deIntent.putExtra("delivery", orderDetail.getDelivery());
                startActivity(deIntent);
                break;
            // Chat opens only when there is a network; otherwise showTip(-1, null) runs.
            case R.id.ll_order_details_kf:
                // 有网络时进入在线客服
                if (NetworkUtil.isNetworkAvailable(activity)) {
                    trackEvent("order_details_page_xnkf_clicked");
                    startOnlineChat();
                } else {
                    showTip(-1, null);
                }
                break;
            // actionButton1 is only ever given the delete text, so it always opens the delete
            // dialog.
            case R.id.tv_od_btn1:
                showDeleteDialog("");
                break;
            case R.id.tv_od_btn2:
                // Reads the tag set by showOrderDetail: "1" opens the cancel dialog, "3" the
                // delete dialog and "5" the comment page; any other tag does nothing. A tag must
                // have been set before this button is tapped.
                String btn2Tag = actionButton2.getTag().toString();
                if ("1".equals(btn2Tag)) {
                    trackEvent("order_details_page_cancel_order_clicked");
                    showAlphaAlert(cancelDialogView.getId());
                } else if ("3".equals(btn2Tag)) {
                    trackEvent("order_details_page_delete_order_clicked");
                    showDeleteDialog("");
                } else if ("5".equals(btn2Tag)) {
                    trackEvent("order_details_page_comments_clicked");
                    Intent it = new Intent(activity, UserOrderCommentListActivity.class);
                    it.putExtra("orderNo", orderDetail.ordernumber);
                    it.putExtra("type", orderType);
                    it.putExtra("dmzId", orderDetail.getDmz_id());
                    it.putExtra("orderFrom", 2);
                    it.putExtra("erpOrderId", orderDetail.getErp_order_no());
                    it.putExtra("time", orderDetail.getTime());
                    activity.startActivity(it);
                }
                break;
            case R.id.tv_od_btn3:
                // Tag "0" goes to payment, "4" buys again and "2" asks to confirm receipt; the
                // empty tag does nothing.
                String btn3Tag = actionButton3.getTag().toString();
                if ("0".equals(btn3Tag)) {
                    trackEvent("order_details_page_to_pay_clicked");
                    OrderPayInfo payinfo = new OrderPayInfo();
                    payinfo.setDmzId(orderDetail.getDmz_id());
                    // Integer.valueOf needs a whole-number payprice; an empty value becomes 0.
                    payinfo.setPayAmountMoney(Integer.valueOf(
                            TextUtils.isEmpty(orderDetail.getPayprice()) ? "0" : orderDetail.getPayprice()));
                    payinfo.setOrderSns(orderDetail.ordernumber);
                    payinfo.setOrderType(orderDetail.getOrd_type());
                    payinfo.setGoodsType(GoodsType.ORDERDETAIL.getType());
                    OrderNavigator.startPay(activity, payinfo);
                } else if ("4".equals(btn3Tag)) {
                    trackEvent("order_details_page_buy_goods_clicked");
                    buyAgain();
                } else if ("2".equals(btn3Tag)) {
                    trackEvent("order_details_page_confirm_clicked");
                    showConfirmReceiptDialog();
                }
                break;
            // Each row and its radio select the same reason id, matching the keys in
            // cancelReasonButtons.
            case R.id.rl_cancel_content1:
            case R.id.ib_cancel_1:
                selectCancelReason("1");
                break;
            case R.id.rl_cancel_content2:
            case R.id.ib_cancel_2:
                selectCancelReason("4");
                break;
            case R.id.rl_cancel_content3:
            case R.id.ib_cancel_3:
                selectCancelReason("2");
                break;
            case R.id.rl_cancel_content4:
            case R.id.ib_cancel_4:
                selectCancelReason("5");
                break;
            case R.id.rl_cancel_content5:
            case R.id.ib_cancel_5:
                selectCancelReason("6");
                break;
            // Confirm is clickable only after a reason is picked, so selectedCancelReason is set
            // by the time this runs.
            case R.id.tv_cancle_btn1:
                cancelOrder();
                break;
            case R.id.tv_cancle_btn2:
                hideAlphaAlert();
                break;
            default:
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        setContentView(R.layout.activity_order_details);
        // Example: a screen 1080px wide at density 3 loses 210px for 70dp, so (1080 - 210) / 4 =
        // 217 after integer division.
        itemWidth = (ScreenUtil.getScreenWidth(this) - DensityUtil.dip2px(this, 70)) / 4;
        itemPadding = DensityUtil.dip2px(this, 5);
        Intent intent = this.getIntent();
        // The detail is not loaded here: onResume, which always follows onCreate, reads the extra
        // again and loads.
        orderDmzId = intent.getStringExtra("dmzId");
        initViews();
        loadOnlineServiceInfo();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The receiver exists only when the service info turned chat on.
        if (chatReceiver != null) {
            unregisterReceiver(chatReceiver);
        }
    }

    /**
     * 消息处理
     *
     * @param messageBean
     */
    @Override
    protected void onEventMainThread(MessageBean messageBean) {
        super.onEventMainThread(messageBean);
        // Each tag is checked in its own if. Every request in this class uses a distinct tag, so
        // at most one block handles a given message, after super has seen it.
        if (messageBean.getTag().equals("tag_order_detail")) {
            OrderDetailInfo orderDetail = null;
            if (messageBean.getStatus() == MessageBean.RequestStatus.REQUEST_OK) {
                orderDetail = (OrderDetailInfo) messageBean.getObj();
            } else {
                if (!TextUtils.isEmpty(messageBean.getErrorMsg())) {
                    showToast(messageBean.getErrorMsg());
                } else {
                    showToast("网络不太顺畅");
                }
            }
            // A failed or empty reply only closes the spinner; the page keeps whatever it showed
            // before.
            if (orderDetail != null) {
                showOrderDetail(orderDetail);
            } else {
                dismissLoading();
            }
        }
        // Success means a non-null message. Empty text skips the popup but still sets the
        // list-refresh flag and finishes the page; on failure the page stays open.
        if (messageBean.getTag().equals("tag_order_delete")) {
            String msg = null;
            if (messageBean.getStatus() == MessageBean.RequestStatus.REQUEST_OK) {
                msg = (String) messageBean.getObj();
            } else {
                if (!TextUtils.isEmpty(messageBean.getErrorMsg())) {
                    showToast(messageBean.getErrorMsg());
                }
            }
            dismissLoading();
            if (msg != null) {
                if (!TextUtils.isEmpty(msg)) {
                    showMessage(msg);
                }
                AppConstants.refreshOrderList = true;// 刷新订单列表
                activity.finish();
            }
        }
        // Cancel counts as successful only when the reply parses as a JSON array whose first
        // element has a "result" of "0". A parse error shows a data-error toast and counts as
        // failure.
        if (messageBean.getTag().equals("tag_order_cancel")) {
            boolean flag = false;
            if (messageBean.getStatus() == MessageBean.RequestStatus.REQUEST_OK) {
                String msg = (String) messageBean.getObj();
                try {
                    String result = ResponseUtil.getString(NBSJSONArrayInstrumentation.init(msg).getString(0), "result");
                    if ("0".equals(result)) {
                        flag = true;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    showToast("数据异常");
                }
            } else {
                if (!TextUtils.isEmpty(messageBean.getErrorMsg())) {
                    showToast(messageBean.getErrorMsg());
                }
            }
            LogUtil.info(tag, "cancelOrder,onPostExecute得到的结果response:" + flag);
            dismissLoading();
            if (flag) {
                //取消成功按钮不能点击，以免点击过快导致页面出现两层提示框
                cancelConfirmButton.setClickable(false);
                hideAlphaAlert();
                showMessage("订单取消成功！");
                AppConstants.refreshOrderList = true;// 刷新订单列表
                activity.finish();
            } else {
                // After a failure, confirm becomes tappable again so the user can retry with the
                // same reason.
                cancelConfirmButton.setClickable(true);
            }
        }

        if (messageBean.getTag().equals("tag_detail_confirm_order")) {// 确认收货接口解析数据，获得响应
            String confirmOrderInfo = null;
            if (messageBean.getStatus() == MessageBean.RequestStatus.REQUEST_OK) {
                confirmOrderInfo = (String) messageBean.getObj();
            } else if (!TextUtils.isEmpty(messageBean.getErrorMsg())) {
                showToast(messageBean.getErrorMsg());
            } else {
                showToast("网络不太顺畅");
            }
            dismissLoading();
            // Any non-null reply counts as success: its text, if any, is toasted, and the detail
            // reloads.
            if (null != confirmOrderInfo) {
                if (!TextUtils.isEmpty(confirmOrderInfo)) {
                    showToast(confirmOrderInfo);
                }
                loadOrderDetail();
            }
        }

        // An "online_customer_ctl_on" value of "1" turns chat on. A failed or unparsable reply
        // leaves status null, which hides the chat entry.
        if (messageBean.getTag().equals("tag_user_onlineserviceinfo")) {
            String status = null;
            if (MessageBean.RequestStatus.REQUEST_OK == messageBean.getStatus()) {
                String str = (String) messageBean.getObj();
                try {
                    status = JsonValueUtil.getString(str, "online_customer_ctl_on");
                    onlineGroupId = JsonValueUtil.getString(str, "online_customer_group_id");
                    onlineSettingId = JsonValueUtil.getString(str, "online_customer_setting_id");
                } catch (JSONException e) {
                    e.printStackTrace();
                    showToast("网络不太顺畅");
                }
            } else {
                if (!org.apache.http.util.TextUtils.isEmpty(messageBean.getErrorMsg())) {
                    showToast(messageBean.getErrorMsg());
                }
            }
            dismissLoading();
            boolean online_flag = "1".equals(status);
            dismissLoading();
            xnClientLayout.setVisibility(online_flag ? View.VISIBLE : View.GONE);
            // Encoding needs a logged-in user with an id, but the chat receiver is registered
            // whenever chat is on, logged in or not.
            if (Huimai365Application.loggedIn && Huimai365Application.currentUser != null && Huimai365Application.currentUser.userId != null) {
                // 在线客服可用的时候加密用户信息
                if (online_flag) {
                    encodeUserInfo();
                }
            }
            if (online_flag) {
                registerChatReceiver();
            }
        }

        // Stores the encoded user info on success; a failure keeps the previous value, which
        // starts empty.
        if (messageBean.getTag().equals("tag_user_encrypt_onlineinfo")) {
            if (MessageBean.RequestStatus.REQUEST_OK == messageBean.getStatus()) {
                String str = (String) messageBean.getObj();
                LogUtil.info(tag, "encodeUserInfo：" + str);
                encodedUserInfo = str;
            } else {
                if (!org.apache.http.util.TextUtils.isEmpty(messageBean.getErrorMsg())) {
                    showToast(messageBean.getErrorMsg());
                }
            }
        }
    }

    /**
     * 重写返回键
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back runs goBack first and then the default handling in super.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            goBack();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reading the extra and reloading on each resume refreshes the page when the user returns
        // from the pay, comment or logistics screens. It also restores the static id if another
        // instance of this page overwrote it.
        orderDmzId = getIntent().getStringExtra("dmzId");
        loadOrderDetail();
    }

    /**
     * Opens the chat screen with the setting id and group id taken from the service reply; both
     * stay null until that reply is parsed.
     */
    protected void startOnlineChat() {
        ChatParamsBody chatParamsBody = new ChatParamsBody();
        chatParamsBody.startPageTitle = "示例商城客服" + onlineGroupId;
        chatParamsBody.erpParam = "";
        chatParamsBody.itemparams.appgoodsinfo_type = 0;
        LogUtil.error(tag, "toClientOnline--" + onlineSettingId);
        Ntalker.getInstance().startChat(getApplicationContext(), onlineSettingId, null, null, null,
                chatParamsBody);
    }

    /**
     * Listens for one broadcast action; onReceive checks the same action string again before
     * reading the extra.
     */
    protected void registerChatReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.lorrolor.broadcast");
        chatReceiver = new ChatMessageReceiver();
        registerReceiver(chatReceiver, intentFilter);
    }

    /**
     * Stores the broadcast's "total" extra as the tag of the customer-service layout, falling back
     * to "0" when the extra is missing, empty or "0".
     */
    private class ChatMessageReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("com.lorrolor.broadcast")) {
                String totalStr = intent.getStringExtra("total");
                if (!TextUtils.isEmpty(totalStr) && !"0".equals(totalStr)) {
                    customerServiceLayout.setTag(totalStr);
                } else {
                    customerServiceLayout.setTag("0");
                }
            }
        }
    }
}
