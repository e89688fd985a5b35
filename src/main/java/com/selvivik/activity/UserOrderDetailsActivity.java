/*
 * Shows one order's details, fetched from the server by the dmzId intent extra, and offers only
 * the actions the order's state allows. onCreate binds views, builds the cancel-reason dialog and
 * starts the customer-service lookup. onResume re-reads the id and calls loadOrderDetail, whose
 * task result goes to bindOrderDetail. bindOrderDetail fills the views, splits gifts from goods,
 * sizes the goods list and writes a string tag into each action button. onClick dispatches on view
 * id and on those tags to pay, cancel, delete, confirm receipt, buy again (writing to the local
 * cart database) or open the comment page; delete and confirm go through lazily built dialogs.
 */
package com.selvivik.activity;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selvivik.Huimai365Application;
import com.selvivik.R;
import com.selvivik.adapter.OrderGoodsAdapter;
import com.selvivik.bean.ColorStyleInfo;
import com.selvivik.bean.GoodsSummaryInfo;
import com.selvivik.bean.GoodsType;
import com.selvivik.bean.OrderDetailInfo;
import com.selvivik.bean.OrderGoodsInfo;
import com.selvivik.bean.OrderPayInfo;
import com.selvivik.bean.RegionEntity;
import com.selvivik.bean.ShopCartGoodsEntity;
import com.selvivik.bean.annotation.PageDesc;
import com.selvivik.db.ShopCartDao;
import com.selvivik.util.ApiClient;
import com.selvivik.util.BaseAsyncTask;
import com.selvivik.util.Constants;
import com.selvivik.util.DensityUtil;
import com.selvivik.util.ErrorLogger;
import com.selvivik.util.JsonUtils;
import com.selvivik.util.JsonFieldUtil;
import com.selvivik.util.LogUtils;
import com.selvivik.util.OrderNavigator;
import com.selvivik.util.ScreenUtils;
import com.selvivik.util.ScreenUtils2;
import com.selvivik.widget.MoneyTextView;
import com.selvivik.widget.AlertDialogs;
import com.selvivik.widget.NavigationLayout;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;
import com.networkbench.agent.impl.instrumentation.NBSJSONArrayInstrumentation;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;

@PageDesc(baiduStatsDesc = "new_order_details_page", umengDesc = "new_order_details_page")
public class UserOrderDetailsActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Held so anonymous listeners and tasks can start activities and finish this instance without
     * qualifying the outer class.
     */
    private UserOrderDetailsActivity thisActivity;

    /**
     * Extra pixels added to the goods list height for the footer row; stays 0 until showGoodsList
     * meets an order with more than three goods lines.
     */
    private int listExtraHeight = 0;
    private OrderDetailInfo orderDetail;
    /**
     * The first three goods lines, shown while the footer is collapsed; filled only when there are
     * more than three.
     */
    private List<OrderGoodsInfo> firstGoods = new ArrayList<OrderGoodsInfo>();
    /**
     * Non-gift items of the current order, cleared and refilled by every bindOrderDetail; the
     * footer's expand click shows this whole list.
     */
    private List<OrderGoodsInfo> goodsList = new ArrayList<OrderGoodsInfo>();
    /**
     * Sum of the buy quantities of the lines past the third, not the number of hidden lines; shown
     * in the footer text while collapsed.
     */
    private int hiddenGoodsCount = 0;
    /**
     * Province, city and county of the order's delivery address, set in bindOrderDetail and handed
     * to the cart page by buyAgain.
     */
    private RegionEntity deliverRegion;
    /**
     * goodsItemWidth is the pixel width of one goods item, also used as its image height when
     * sizing the list; orderType decides invoice, fee rows, buy-again and which detail page an
     * item opens.
     */
    private int goodsItemWidth, orderType;

    private TextView actionBtn1, actionBtn2, actionBtn3;
    private TextView orderDateView, userNameView, mobileView, addressView;
    private TextView customerServiceText;
    private MoneyTextView payPriceView, freightView, overseasTaxView, overseasFreightView, overseasNFreightView;
    private MoneyTextView preferentialView, totalPriceView;
    private LinearLayout customerServiceLayout, customerServiceBtn, giftContainer;

    private RelativeLayout wlLayout, freightLayout, invoiceLayout, overseasTaxLayout, overseasFreightLayout,
            overseasNFreightLayout;
    private ImageView wlIcon, endIcon;
    private TextView wlTitle, wlDate;
    private TextView payTypeView, invoiceView;
    private TextView overseasTaxTitle;
    private TextView invoiceTopView, invoiceContentView;


    private View wlLine, giftLine, invoiceLine;

    private TextView orderIdView;
    private ListView goodsListView;
    private OrderGoodsAdapter goodsAdapter;
    private View listFooter;
    private TextView footerText;

    /**
     * Built on first use and then reused, so each button listener is attached once.
     */
    private AlertDialogs.DialogBuilder<Integer> deleteDialog, receiveDialog;

    private NavigationLayout navigationLayout;
    /**
     * Reason id chosen in the cancel dialog, one of the keys of cancelButtons; sent with the
     * cancel request.
     */
    private String cancelReasonId;
    /**
     * Maps each reason id to its radio image so selectCancelReason can mark one and clear the
     * rest.
     */
    private HashMap<String, ImageButton> cancelButtons;
    private TextView cancelConfirmBtn, cancelBackBtn;
    private View cancelDialogView;

    /**
     * Static, so every instance of this page shares one value; onResume re-reads the intent so the
     * visible page fetches its own order even if another instance changed it.
     */
    public static String orderDmzId;//订单id, 外界有用到

    /**
     * Vertical padding in pixels for each gift text row.
     */
    public int padding;

    protected LinearLayout networkLayout;

    /**
     * Null until customer service is reported enabled; onDestroy unregisters it only when set.
     */
    private LorrolorReceiver receiver;
    protected String customerGroupId, customerSettingId;
    /**
     * Filled by encodeUserId from the server's encoded form of the user id; stays empty if the
     * user is not logged in or the request fails.
     */
    private String encodedUserId = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        thisActivity = this;
        this.setContentView(R.layout.activity_order_details);
        // Four goods items share the screen width minus 70 dp; e.g. on a 1080-pixel screen where
        // dip2px(70) gives 210, each item is (1080 - 210) / 4 = 217 pixels.
        goodsItemWidth = (ScreenUtils.getScreenWidth(this) - DensityUtil.dip2px(this, 70)) / 4;
        padding = DensityUtil.dip2px(this, 5);
        orderDmzId = getIntent().getStringExtra("dmzId");

        // initViews must run first: loadCustomerService's result writes to customerServiceLayout,
        // which initViews looks up.
        initViews();
        loadCustomerService();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The receiver is registered only when customer service is on, so this check avoids
        // unregistering one that was never registered.
        if (receiver != null) {
            unregisterReceiver(receiver);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // super.onKeyDown still runs afterwards, so the default back handling proceeds as
            // well.
            goBack();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();
        orderDmzId = getIntent().getStringExtra("dmzId");
        // Fetching on every resume refreshes the state and buttons after returning from pay,
        // comment or logistics pages.
        loadOrderDetail();
    }

    /**
     * 退出界面
     */
    private void goBack() {
        // When set, the all-orders page is opened by its action string with this order's id and
        // this page is not finished; otherwise the page just closes.
        if (Constants.backToAllOrders) {
            Intent intent = new Intent("com.selvivik.activity.SubmitOrderActivity.all_arder_page");
            intent.putExtra("dmzId", orderDmzId);
            startActivity(intent);
        } else {
            finish();
        }

    }

    private class LorrolorReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Stores the received total in the customer-service button's tag, using "0" when the
            // extra is missing, empty or "0".
            if (intent.getAction().equals("com.lorrolor.broadcast")) {
                String total = intent.getStringExtra("total");
                if (!TextUtils.isEmpty(total) && !"0".equals(total)) {
                    customerServiceBtn.setTag(total);
                } else {
                    customerServiceBtn.setTag("0");
                }
            }
        }

    }

    /**
     * 获取到最新数据后将数据绑定到页面中
     *
     * @param orderDetail
     */
    private void bindOrderDetail(OrderDetailInfo orderDetail) {
        this.orderDetail = orderDetail;

        // Only states 6, 3 and 5 get their own title; every other state keeps the default title.
        int type = this.orderDetail.getOrdInt();
        String navigationTitle = "我的订单";
        if (6 == type) {
            navigationTitle = "付款成功";
        } else if (3 == type) {
            navigationTitle = "已取消";
        } else if (5 == type) {
            navigationTitle = "完成";
        }
        navigationLayout.getTitleView().setText(navigationTitle);
        // Kept for buyAgain, which passes the region to the cart page.
        deliverRegion = new RegionEntity();
        deliverRegion.setProvinceId(this.orderDetail.getProvinceId());
        deliverRegion.setCityId(this.orderDetail.getCityId());
        deliverRegion.setDistrictId(this.orderDetail.getCountyId());

        orderType = this.orderDetail.getOrd_type();

        orderIdView.setText(this.orderDetail.getErp_order_no());
        // The tracking row shows only when a last tracking description exists; the end icon
        // appears only for state 5, and the date only when a tracking time is present.
        if (!TextUtils.isEmpty(this.orderDetail.lastTrackDesc)) {
            wlLine.setVisibility(View.VISIBLE);
            wlLayout.setVisibility(View.VISIBLE);
            if (5 == type) {
                endIcon.setVisibility(View.VISIBLE);
            }
            wlTitle.setText(this.orderDetail.lastTrackDesc);
            if (!TextUtils.isEmpty(this.orderDetail.lastTrackTime)) {
                wlDate.setVisibility(View.VISIBLE);
                wlDate.setText(this.orderDetail.lastTrackTime);
            }
        } else {
            wlDate.setVisibility(View.GONE);
            wlLine.setVisibility(View.GONE);
            wlLayout.setVisibility(View.GONE);
            endIcon.setVisibility(View.GONE);
        }
        userNameView.setText(this.orderDetail.getConsignee());
        mobileView.setText(this.orderDetail.getMobile());
        addressView.setText(this.orderDetail.getAdd());

        // goodsList is cleared first so a reload after resume or confirm does not append to the
        // previous items.
        goodsList.clear();
        ArrayList<OrderGoodsInfo> prods = this.orderDetail.getProds();
        ArrayList<OrderGoodsInfo> freeGifts = new ArrayList<OrderGoodsInfo>();
        for (OrderGoodsInfo goods : prods) {
            // Lines with buy_type "2" are listed as gifts in text rows; all others go to the goods
            // list, so an order of only gifts leaves the list untouched by showGoodsList.
            if ("2".equals(goods.buy_type)) {
                freeGifts.add(goods);
            } else {
                goodsList.add(goods);
            }
        }
        showGoodsList(this.goodsList);
        showGiftList(freeGifts);

        customerServiceText.setText(Html.fromHtml("<font  color=\"#666666\">联系客服</font>"
                + "<font color=\"#999999\">(在线时间8:00-22:00)</font>"));

        payTypeView.setText(this.orderDetail.getPay_name());
        invoiceView.setText(this.orderDetail.getInvoType());

        // Orders of type 2 show no invoice section; for others the title and content rows hide
        // when no invoice title is set, and content falls back to "明细" when empty.
        if (orderType == 2) {
            invoiceLine.setVisibility(View.GONE);
            invoiceLayout.setVisibility(View.GONE);
            invoiceTopView.setVisibility(View.GONE);
            invoiceContentView.setVisibility(View.GONE);
        } else {
            invoiceLine.setVisibility(View.VISIBLE);
            invoiceLayout.setVisibility(View.VISIBLE);
            invoiceTopView.setVisibility(View.VISIBLE);
            invoiceContentView.setVisibility(View.VISIBLE);
            if (this.orderDetail.getInvoice() != null && !TextUtils.isEmpty(this.orderDetail.getInvoice())) {
                invoiceTopView.setText("发票抬头：" + this.orderDetail.getInvoice());
                String invoContentString = TextUtils.isEmpty(this.orderDetail.getInvoContent()) ? "明细"
                        : this.orderDetail.getInvoContent();
                invoiceContentView.setText("发票内容：" + invoContentString);
            } else {
                invoiceTopView.setVisibility(View.GONE);
                invoiceContentView.setVisibility(View.GONE);
            }
        }

        // Fee fields must be whole-number strings: parseInt throws on values like "12.50"; an
        // empty field counts as 0.
        int tranFee = 0;
        if (!TextUtils.isEmpty(this.orderDetail.getTranFee())) {
            tranFee = Integer.parseInt(this.orderDetail.getTranFee());
        }

        int overseas_shipping = 0;
        if (!TextUtils.isEmpty(this.orderDetail.getOverseas_shipping())) {
            overseas_shipping = Integer.parseInt(this.orderDetail.getOverseas_shipping());
        }

        int tax_money = 0;
        if (!TextUtils.isEmpty(this.orderDetail.getTax_money())) {
            tax_money = Integer.parseInt(this.orderDetail.getTax_money());
        }

        if (!TextUtils.isEmpty(this.orderDetail.getTotal())) {
            // The goods price is the total minus all fees; e.g. total 300, freight 10, overseas
            // shipping 20, tax 15 gives 300 - 10 - 20 - 15 = 255.
            int price = Integer.parseInt(this.orderDetail.getTotal()) - tranFee - overseas_shipping - tax_money;
            payPriceView.setText("" + Constants.currencySymbol + price);
        }

        // Type 2 shows tax, overseas freight and domestic freight rows instead of the single
        // freight row.
        if (2 == orderType) {
            overseasTaxLayout.setVisibility(View.VISIBLE);
            overseasFreightLayout.setVisibility(View.VISIBLE);
            overseasNFreightLayout.setVisibility(View.VISIBLE);
            freightLayout.setVisibility(View.GONE);
            overseasTaxView.setText("+" + Constants.currencySymbol + tax_money);
            // The tax notice appears only above 50; it is never hidden again here, so the layout
            // must start with it hidden.
            if (tax_money > 50) {
                overseasTaxTitle.setVisibility(View.VISIBLE);
                overseasTaxTitle.setText("您本次所选购的商品应缴纳个人行邮税总额已超过50元，不在享受减免政策。");
            }
            overseasFreightView.setText("+" + Constants.currencySymbol + overseas_shipping);
            overseasNFreightView.setText("+" + Constants.currencySymbol + tranFee);
        } else {
            overseasTaxLayout.setVisibility(View.GONE);
            overseasFreightLayout.setVisibility(View.GONE);
            overseasNFreightLayout.setVisibility(View.GONE);
            freightLayout.setVisibility(View.VISIBLE);
            freightView.setText("+" + Constants.currencySymbol + tranFee);
        }

        preferentialView.setText("-" + Constants.currencySymbol + this.orderDetail.getFavourablePrice());
        totalPriceView.setText(Constants.currencySymbol + this.orderDetail.getPayprice());
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // The order time is in seconds, multiplied by 1000 to get the milliseconds Date expects.
        orderDateView.setText("下单时间：" + sdf.format(new Date(Long.parseLong(this.orderDetail.getTime().toString()) * 1000)));
        // 去付款
        if ((2 == type || 1 == type)
                && !this.orderDetail.getPay_name().equals("货到付款")) {
            // Pay is offered for states 1 and 2 unless the pay name is "货到付款"; onClick acts on the
            // tag, not the text, so tag "0" means pay.
            actionBtn3.setVisibility(View.VISIBLE);
            actionBtn3.setText("去支付");
            actionBtn3.setTag("0");
        } else if (4 == type) {
            actionBtn3.setVisibility(View.VISIBLE);
            actionBtn3.setText("确认收货");
            actionBtn3.setTag("2");
        } else {
            actionBtn3.setVisibility(View.GONE);
        }

        // 取消订单
        if (2 == type || 6 == type || 1 == type) {
            // Tag "1" makes onClick open the cancel-reason dialog for states 1, 2 and 6.
            actionBtn2.setVisibility(View.VISIBLE);
            actionBtn2.setText("取消订单");
            actionBtn2.setTag("1");
        }

        // 删除订单
        if (3 == type) {
            // For state 3 the middle button becomes delete (tag "3"); this block runs after the
            // pay block, so it overrides actionBtn3 set above.
            actionBtn2.setVisibility(View.VISIBLE);
            actionBtn2.setText("删除订单");
            actionBtn2.setTag("3");
            // Order types 2, 5 and 6 get no buy-again; clearing the tag keeps onClick from
            // matching any action if the hidden button is tapped.
            if (orderType == 2 || orderType == 5 || orderType == 6) {
                actionBtn3.setVisibility(View.GONE);
                actionBtn3.setTag("");
            } else {
                actionBtn3.setVisibility(View.VISIBLE);
                actionBtn3.setText("再次购买");
                actionBtn3.setTag("4");
            }
        }

        // 晒单评价商品
        int orderIsCommented = this.orderDetail.getIs_grade();
        // A finished order that is not yet commented offers only the comment button (tag "5").
        if (5 == type && orderIsCommented == 0) {
            actionBtn2.setVisibility(View.VISIBLE);
            actionBtn2.setText("评价晒单");
            actionBtn2.setTag("5");
        }

        // 订单完成后已评论
        if (5 == type && orderIsCommented == 1) {
            // A finished, commented order offers delete on the first button, the comment button
            // and, for types other than 2, 5 and 6, buy-again.
            actionBtn1.setVisibility(View.VISIBLE);
            actionBtn1.setText("删除订单");
            actionBtn1.setTag("3");
            actionBtn2.setVisibility(View.VISIBLE);
            actionBtn2.setText("评价晒单");
            actionBtn2.setTag("5");
            if (orderType == 2 || orderType == 5 || orderType == 6) {
                actionBtn3.setVisibility(View.GONE);
                actionBtn3.setTag("");
            } else {
                actionBtn3.setVisibility(View.VISIBLE);
                actionBtn3.setText("再次购买");
                actionBtn3.setTag("4");
            }
        }
        // Ends the loading started by loadOrderDetail; on a failed fetch onDetailResult hides it
        // instead.
        hideLoading();
    }

    /**
     * 将订单商品加入购物车
     *
     * @param orderGoods
     */
    private void addToCart(OrderGoodsInfo orderGoods) {
        // A null quantity counts as 0; a non-numeric one makes parseInt throw.
        int buyNumber = 0;
        if (orderGoods.buynumber != null) {
            buyNumber = Integer.parseInt(orderGoods.buynumber);
        }

        ShopCartDao dbAdapter = ShopCartDao.getInstance(Constants.appContext);
        ShopCartGoodsEntity entity = new ShopCartGoodsEntity();
        entity.setGoodsId(orderGoods.goodsId);
        entity.setPicUrl(orderGoods.picUrl);
        entity.setGoodsName(orderGoods.goodsName);
        entity.setCount(buyNumber);
        entity.setChangeCount(buyNumber);
        entity.setProductId(orderGoods.prod_id);
        entity.setSynchState(0);
        ColorStyleInfo colorStyleInfo = new ColorStyleInfo();
        // norm is read as "size-color": "L-Red" gives size "L" and color "Red"; without a dash
        // both stay at ColorStyleInfo's defaults.
        if (!TextUtils.isEmpty(orderGoods.norm) && orderGoods.norm.contains("-")) {
            colorStyleInfo.color = orderGoods.norm.split("-")[1];
            colorStyleInfo.size = orderGoods.norm.split("-")[0];
        }
        entity.setColor(colorStyleInfo.color); // 颜色分类
        entity.setSize(colorStyleInfo.size); // 尺码分类
        entity.setProFlag(1);
        entity.setIsTravel(orderGoods.is_trav_pro == null ? 0 : Integer.parseInt(orderGoods.is_trav_pro));
        entity.setCheckedState(1);
        // find looks up a stored cart row matching this entity; its result decides update or
        // insert.
        ShopCartGoodsEntity tmpProd = dbAdapter.find(entity);
        if (tmpProd != null) { // 数据库中已有，则刷新
            // Merges into the stored row: the count grows by this order's quantity. The synch
            // state is set to 1 only for the findSynched lookup, then back to 0 before update;
            // e.g. stored count 2 and change count 2 with 3 bought gives count 5, and change count
            // 3 if a synched row exists, else 5.
            entity.setCount(tmpProd.getCount() + buyNumber);
            entity.setSynchState(1);
            if (dbAdapter.findSynched(entity) != null) {
                entity.setChangeCount(buyNumber);
            } else {
                entity.setChangeCount(buyNumber + tmpProd.getChangeCount());
            }
            entity.setSynchState(0);
            dbAdapter.update(entity);
        } else { // 数据库中没有，则插入
            dbAdapter.insert(entity);
        }
    }

    private void selectCancelReason(String reasonId) {
        cancelConfirmBtn.setBackgroundResource(R.drawable.border_cecccd_to_solid_cecccd);
        // Any selection enables the confirm button, which initCancelDialog left unclickable, so
        // cancelOrder always gets a reason id.
        cancelConfirmBtn.setClickable(true);
        if (reasonId.equals(payTypeView)) {
            return;
        }
        // Marks the radio whose key equals reasonId and resets all others, so at most one appears
        // selected.
        for (Map.Entry<String, ImageButton> pair : cancelButtons.entrySet()) {
            String id = pair.getKey().toString();
            ImageButton radio = pair.getValue();
            if (reasonId.equals(id)) {
                radio.setImageResource(R.drawable.icon_order_radio);
            } else {
                radio.setImageResource(R.drawable.icon_order_radio_default);
            }
        }
        cancelReasonId = reasonId;
    }

    /**
     * 显示赠品列表
     *
     * @param freeGifts
     */
    private void showGiftList(ArrayList<OrderGoodsInfo> freeGifts) {
        // Old rows are removed first so a reload shows the gifts only once; with no gifts the
        // container is left empty and its visibility unchanged.
        giftContainer.removeAllViews();
        if (freeGifts != null && freeGifts.size() > 0) {
            giftLine.setVisibility(View.VISIBLE);
            giftContainer.setVisibility(View.VISIBLE);
            for (OrderGoodsInfo gift : freeGifts) {
                LinearLayout.LayoutParams giftTxLayout = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                giftTxLayout.gravity = Gravity.CENTER_VERTICAL | Gravity.LEFT;
                TextView giftText = new TextView(this);
                giftText.setPadding(0, padding, 0, padding);
                giftText.setLayoutParams(giftTxLayout);
                giftText.setTextColor(getResources().getColor(R.color._666666));
                giftText.setTextSize(13f);
                // Each gift row reads as a red tag, the goods name, "*" and the bought quantity.
                giftText.setText(Html.fromHtml("<font  color=\"#f70800\">【赠品】</font>" + gift.goodsName + "*"
                        + gift.buynumber));
                giftContainer.addView(giftText);
            }
        }
    }

    /**
     * 显示订单商品列表，超过3件时只显示前3件
     */
    private void showGoodsList(List<OrderGoodsInfo> goodsList) {
        // Empty or null input leaves the list as it was.
        if (goodsList == null || goodsList.size() == 0) {
            return;
        }
        int goodsCount = goodsList.size();

        // With more than three lines only the first three show and the footer reports the rest;
        // e.g. five lines bought 1, 2, 1, 3, 2 show three and the footer says 3 + 2 = 5 items
        // remain.
        if (goodsCount > 3) {
            this.firstGoods.clear();
            this.hiddenGoodsCount = 0;
            for (int i = 0; i < goodsCount; i++) {
                OrderGoodsInfo goods = goodsList.get(i);
                if (i < 3) {
                    this.firstGoods.add(goods);
                } else {
                    // A null quantity adds nothing to the hidden count.
                    int buyNumber = (goods.buynumber == null) ? 0 : Integer.parseInt(goods.buynumber);
                    this.hiddenGoodsCount += buyNumber;
                }
            }
            this.listFooter.setVisibility(View.VISIBLE);
            this.footerText.setText("还有" + this.hiddenGoodsCount + "件");
            // The footer's height is taken as its text size in pixels plus 15 dp, added to the
            // list height by setGoodsListData.
            this.listExtraHeight = ScreenUtils2.round(this.footerText.getTextSize())
                    + DensityUtil.dip2px(this, 15);
            // The footer starts collapsed, matching the arrow tag "true" set in addGoodsFooter.
            setGoodsListData(3, this.firstGoods);
        } else {
            setGoodsListData(goodsCount, goodsList);
        }
    }

    private void initViews() {
        navigationLayout = (NavigationLayout) findViewById(R.id.navigation_order_details_id);
        navigationLayout.setOnNavigationClickListener(new NavigationLayout.OnNavigationClickListener() {

            @Override
            public void onNavigationClick(View v) {
                goBack();
            }
        });

        // 主布局控件
        endIcon = (ImageView) findViewById(R.id.iv_order_detail_end);
        orderIdView = (TextView) findViewById(R.id.iv_order_id);

        wlLine = findViewById(R.id.v_line_wl);
        wlLayout = (RelativeLayout) findViewById(R.id.ll_order_wl);
        wlLayout.setOnClickListener(this);
        wlIcon = (ImageView) findViewById(R.id.iv_order_wl);
        wlIcon.setOnClickListener(this);
        wlTitle = (TextView) findViewById(R.id.tv_order_wl_title);
        wlDate = (TextView) findViewById(R.id.tv_order_wl_date);

        userNameView = (TextView) findViewById(R.id.tv_user_name);
        mobileView = (TextView) findViewById(R.id.tv_user_mobile_phone);
        addressView = (TextView) findViewById(R.id.tv_detail_address_id);
        goodsListView = (ListView) findViewById(R.id.order_goods_listview_id);
        // The list is sized to show all its rows, so the click listener receives goods rows and
        // the non-selectable footer does not trigger it.
        goodsListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                trackEvent("order_details_page_to_goods_details_clicked");
                // With a footer the list's adapter wraps goodsAdapter; the wrapped adapter's item
                // id is used as the index into goodsAdapter.getGoods.
                id = parent.getAdapter().getItemId(position);
                OrderGoodsInfo orderGoods = goodsAdapter.getGoods((int) id);

                if (orderGoods != null) {
                    // Type 2 opens the overseas detail page, types 5 and 6 open nothing, and any
                    // other type opens the normal product page.
                    if (orderType == 2) {// 跨境

                        openOverseasDetail(orderGoods.goodsId);
                    } else if (orderType != 5 && orderType != 6) {// 正常
                        GoodsSummaryInfo goodsInfo = new GoodsSummaryInfo();
                        goodsInfo.setGoodsId(orderGoods.goodsId);

                        Intent intent = new Intent();
                        intent.putExtra("goodsSummaryInfo", goodsInfo);
                        intent.setClass(thisActivity, ProductDetailActivity.class);
                        thisActivity.startActivity(intent);
                    }
                }
            }
        });

        goodsAdapter = new OrderGoodsAdapter(this, goodsList);
        // The footer is added before setAdapter because older Android versions reject
        // addFooterView once an adapter is set.
        addGoodsFooter();
        goodsListView.setAdapter(goodsAdapter);

        giftContainer = (LinearLayout) findViewById(R.id.ll_gift_area_id);
        giftLine = findViewById(R.id.v_gift_line);

        // 客服
        customerServiceLayout = (LinearLayout) findViewById(R.id.ll_xn_client);
        customerServiceBtn = (LinearLayout) findViewById(R.id.ll_order_details_kf);
        // Starts at "0"; LorrolorReceiver later replaces it with the received total.
        customerServiceBtn.setTag("0");
        customerServiceBtn.setOnClickListener(this);
        customerServiceText = (TextView) findViewById(R.id.tv_order_details_kf);

        payTypeView = (TextView) findViewById(R.id.tv_order_details_pay_type);
        invoiceView = (TextView) findViewById(R.id.tv_order_details_invoice);
        invoiceTopView = (TextView) findViewById(R.id.tv_invoice_top);
        invoiceContentView = (TextView) findViewById(R.id.tv_invoice_content);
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
        orderDateView = (TextView) findViewById(R.id.tv_order_date);

        actionBtn1 = (TextView) findViewById(R.id.tv_od_btn1);
        actionBtn1.setOnClickListener(this);
        actionBtn2 = (TextView) findViewById(R.id.tv_od_btn2);
        actionBtn2.setOnClickListener(this);
        actionBtn3 = (TextView) findViewById(R.id.tv_od_btn3);
        actionBtn3.setOnClickListener(this);

        networkLayout = (LinearLayout) findViewById(R.id.network_layout_id);
        // The no-network panel is clickable so a tap can retry the fetch once the network is back.
        networkLayout.setOnClickListener(this);

        // Enables the loading indicator that later calls to showLoading and hideLoading toggle.
        setLoadingEnabled(true);
        // The cancel dialog is built once here and only shown when the cancel button is tapped.
        initCancelDialog();
    }

    /**
     * Opens the overseas product page with a summary holding only the goods id.
     */
    private void openOverseasDetail(String goodsId) {
        GoodsSummaryInfo goodsSummaryInfo = new GoodsSummaryInfo();
        goodsSummaryInfo.setGoodsId(goodsId);
        Intent intent = new Intent();
        intent.putExtra("goodsSummaryInfo", goodsSummaryInfo);
        intent.setClass(this, OverseasProductDetailActivity.class);
        startActivity(intent);
    }

    /**
     * 检查网络状态设置网络显示布局
     *
     * @return true 无网络 false 有网络
     */
    private boolean updateNetworkView() {
        // Returns true when offline, which callers treat as a reason to stop before any request.
        if (ApiClient.isNetworkAvailable(this)) {
            networkLayout.setVisibility(View.GONE);
            return false;
        } else {
            networkLayout.setVisibility(View.VISIBLE);
            return true;
        }
    }

    /**
     * 初始化取消原因对话框
     */
    private void initCancelDialog() {
        LayoutInflater inflater = LayoutInflater.from(this);
        // Inflated with no parent; addAlphaAlert attaches it, and showAlphaAlert later shows it by
        // its view id.
        cancelDialogView = inflater.inflate(R.layout.cancel_order_new_dialog_layout, null);

        addAlphaAlert(cancelDialogView);

        // A clickable root consumes touches on empty parts of the dialog so they do not reach
        // views beneath it.
        cancelDialogView.setClickable(true);

        RelativeLayout cancelLayout1 = (RelativeLayout) cancelDialogView.findViewById(R.id.rl_cancel_content1);
        cancelLayout1.setOnClickListener(this);
        RelativeLayout cancelLayout2 = (RelativeLayout) cancelDialogView.findViewById(R.id.rl_cancel_content2);
        cancelLayout2.setOnClickListener(this);
        RelativeLayout cancelLayout3 = (RelativeLayout) cancelDialogView.findViewById(R.id.rl_cancel_content3);
        cancelLayout3.setOnClickListener(this);
        RelativeLayout cancelLayout4 = (RelativeLayout) cancelDialogView.findViewById(R.id.rl_cancel_content4);
        cancelLayout4.setOnClickListener(this);
        RelativeLayout cancelLayout5 = (RelativeLayout) cancelDialogView.findViewById(R.id.rl_cancel_content5);
        cancelLayout5.setOnClickListener(this);

        ImageButton cancelBtn1 = (ImageButton) cancelDialogView.findViewById(R.id.ib_cancel_1);
        // Each row and its radio share one listener; onClick maps both to the same reason id.
        cancelBtn1.setOnClickListener(this);
        ImageButton cancelBtn2 = (ImageButton) cancelDialogView.findViewById(R.id.ib_cancel_2);
        cancelBtn2.setOnClickListener(this);
        ImageButton cancelBtn3 = (ImageButton) cancelDialogView.findViewById(R.id.ib_cancel_3);
        cancelBtn3.setOnClickListener(this);
        ImageButton cancelBtn4 = (ImageButton) cancelDialogView.findViewById(R.id.ib_cancel_4);
        cancelBtn4.setOnClickListener(this);
        ImageButton cancelBtn5 = (ImageButton) cancelDialogView.findViewById(R.id.ib_cancel_5);
        cancelBtn5.setOnClickListener(this);
        cancelConfirmBtn = (TextView) cancelDialogView.findViewById(R.id.tv_cancle_btn1);
        cancelConfirmBtn.setOnClickListener(this);
        // Must come after setOnClickListener, because setting a listener makes a view clickable
        // again.
        cancelConfirmBtn.setClickable(false);
        cancelBackBtn = (TextView) cancelDialogView.findViewById(R.id.tv_cancle_btn2);
        cancelBackBtn.setOnClickListener(this);

        // The keys are the reason ids sent to the server, and they do not follow the button order:
        // buttons 1 to 5 carry ids 1, 4, 2, 5, 6.
        cancelButtons = new HashMap<String, ImageButton>();
        cancelButtons.put("1", cancelBtn1);
        cancelButtons.put("4", cancelBtn2);
        cancelButtons.put("2", cancelBtn3);
        cancelButtons.put("5", cancelBtn4);
        cancelButtons.put("6", cancelBtn5);
    }

    /**
     * ------------------------------------------------------------
     * --------------------------------------------------------
     * *********************************************************************
     * ***************************************************************************
     ************* 业务逻辑类
     *********************************************************************** **
     */

    /**
     * 获取订单详情的任务类
     */
    private void loadOrderDetail() {

        // When offline the network panel is shown and no request or loading indicator starts.
        if (updateNetworkView()) {
            return;
        }
        showLoading();
        new BaseAsyncTask() {
            protected OrderDetailInfo fetchDetail(String... params) {
                HashMap<String, String> requestParams = new HashMap<String, String>();
                requestParams.put("dmzId", orderDmzId);
                // The server response is raw JSON text; null means the request itself failed and
                // is reported with message -1.
                String response = ApiClient.request("getNewUserOrderDetail", requestParams);
                LogUtils.debug(logTag, response);
                if (response == null) {
                    sendMessage(-1, null);
                } else {
                    try {
                        // Error responses show the server's err_msg; a code other than "0" or an
                        // empty info shows message -3; all these paths return null.
                        if (JsonUtils.hasError(response)) {
                            String errMsg = JsonUtils.getString(response, "err_msg");
                            showToast(errMsg);
                        } else if ("0".equals(JsonFieldUtil.getString(response, "code"))) {
                            String jsonArray = JsonFieldUtil.getString(response, "info");
                            if (!TextUtils.isEmpty(jsonArray)) {
                                // info holds the order object, parsed straight into
                                // OrderDetailInfo.
                                OrderDetailInfo tmpOrderDetail = JsonFieldUtil
                                        .parseObject(jsonArray, OrderDetailInfo.class);
                                return tmpOrderDetail;
                            } else {
                                showToast(Integer.valueOf(-3));
                            }
                        } else {
                            showToast(Integer.valueOf(-3));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        sendMessage(-3, null);
                    }
                }
                return null;
            }

            protected void onDetailResult(OrderDetailInfo resultDetail) {
                LogUtils.debug(logTag, "getOrderDetails,onPostExecute得到的结果response:" + resultDetail);
                // A null result only hides the loading indicator and leaves the previously shown
                // order in place.
                if (resultDetail != null) {
                    bindOrderDetail(resultDetail);
                } else {
                    hideLoading();
                }
            }

            @Override
            protected Object doInBackground(Object[] params) {
                return fetchDetail((String[]) params);
            }

            @Override
            protected void onPostExecute(Object result) {
                onDetailResult((OrderDetailInfo) result);
            }
        }.start(new String[0]);
    }

    /**
     * 取消订单
     */
    private void cancelOrder() {
        showLoading();
        new BaseAsyncTask() {
            protected Boolean cancelRequest(String... params) {
                HashMap<String, String> requestParams = new HashMap<String, String>();
                requestParams.put("dmzId", orderDmzId);
                // cancelReasonId is always set here, since the confirm button becomes clickable
                // only after selectCancelReason.
                requestParams.put("cancelReasonId", cancelReasonId);
                // The user id is sent only for a logged-in user with a current user object.
                if (Huimai365Application.loggedIn && Huimai365Application.currentUser != null) {
                    requestParams.put("userId", Huimai365Application.currentUser.userId);
                }

                String response = ApiClient.request("cancelOrders", requestParams);
                LogUtils.debug(logTag, response);
                if (response == null) {
                    sendMessage(-1, null);
                } else {
                    try {
                        if (JsonUtils.hasError(response)) {
                            String errMsg = JsonUtils.getString(response, "err_msg");
                            showToast(errMsg);
                        } else if ("0".equals(JsonFieldUtil.getString(response, "code"))) {
                            String jsonArray = JsonFieldUtil.getString(response, "info");
                            // info is a JSON array whose first element is an object; only its
                            // result "0" counts as a cancelled order.
                            String cancelResult = NBSJSONArrayInstrumentation.init(jsonArray).getString(0);
                            if ("0".equals(JsonFieldUtil.getString(cancelResult, "result"))) {
                                return true;
                            }
                        } else {
                            showToast(Integer.valueOf(-3));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        sendMessage(-3, null);
                    }
                }

                return false;
            }

            protected void onCancelResult(Boolean cancelResult) {
                LogUtils.debug(logTag, "cancelOrder,onPostExecute得到的结果response:" + cancelResult);
                hideLoading();
                // On success the order-list flag is raised and the page closes; on failure the
                // cancel dialog stays as it was.
                if (cancelResult) {
                    showToast("订单取消成功！");
                    Constants.orderListChanged = true;
                    thisActivity.finish();
                }
            }

            @Override
            protected Object doInBackground(Object[] params) {
                return cancelRequest((String[]) params);
            }

            @Override
            protected void onPostExecute(Object result) {
                onCancelResult((Boolean) result);
            }

        }.start(new String[0]);
    }

    /**
     * 再次购买
     */
    private void buyAgain() {
        // Only lines with buy_type "1" go to the cart, so gifts (buy_type "2") are not re-added.
        for (OrderGoodsInfo goods : orderDetail.getProds()) {
            if (goods.buy_type.equals("1")) {
                addToCart(goods);
            }
        }
        // deliverRegion comes from the last bindOrderDetail; the buy-again tag is only set there,
        // so it is filled before this runs.
        Intent intent = new Intent(Constants.appContext, ShoppingCartActivity.class);
        intent.putExtra("deliver_address", deliverRegion);
        // CLEAR_TOP lets an existing cart page in the task be reused rather than stacked.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    /**
     * 添加footer代码
     */
    private void addGoodsFooter() {
        // Guards against adding a second footer.
        if (goodsListView.getFooterViewsCount() == 0) {
            listFooter = View.inflate(this, R.layout.order_details_listview_footer, null);
            footerText = (TextView) listFooter.findViewById(R.id.tv_od_footer);
            final ImageView arrowView = (ImageView) listFooter.findViewById(R.id.tv_od_images);
            // Tag "true" means collapsed: the click expands when it reads "true" and collapses
            // otherwise.
            arrowView.setTag("true");
            listFooter.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    NBSEventTrace.onClickEvent(v);
                    if ("true".equals(arrowView.getTag().toString())) {
                        arrowView.setImageResource(R.drawable.icon_up);
                        arrowView.setTag("false");
                        // Expanding sets the height for every goods line and clears the count
                        // text; collapsing restores three lines and the count.
                        setGoodsListData(goodsList.size(), goodsList);
                        footerText.setText("");
                    } else {
                        arrowView.setImageResource(R.drawable.icon_down);
                        arrowView.setTag("true");
                        setGoodsListData(3, firstGoods);
                        footerText.setText("还有" + hiddenGoodsCount + "件");
                    }
                }
            });
            // Added as non-selectable, so it takes its own click listener but never reaches the
            // list's item listener.
            goodsListView.addFooterView(listFooter, null, false);
        }
    }

    /**
     * 加载客服信息
     */
    private void loadCustomerService() {
        new BaseAsyncTask() {
            protected Boolean requestCustomerService(Void... params) {
                HashMap<String, String> requestParams = new HashMap<String, String>();
                String response = ApiClient.request("getOnlineCustomerInfo", requestParams);
                LogUtils.debug(logTag, "response=" + response);
                // Any parse failure or an error response leaves the result false, which hides
                // customer service.
                if (!JsonUtils.hasError(response)) {
                    try {
                        String jsonString = JsonUtils.getString(response, "info");
                        String ctlOn = JsonUtils.getString(jsonString, "online_customer_ctl_on");
                        // The group and setting ids are stored even when the switch is off.
                        customerGroupId = JsonUtils.getString(jsonString, "online_customer_group_id");
                        customerSettingId = JsonUtils.getString(jsonString, "online_customer_setting_id");
                        // Only an online_customer_ctl_on value of "1" enables customer service.
                        if ("1".equals(ctlOn)) {
                            return true;
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                return false;
            }

            protected void onCustomerServiceResult(Boolean result) {
                // The task can finish after the page closes, so views are left alone when
                // finishing.
                if (!isFinishing()) {
                    hideLoading();
                    // 小能
                    customerServiceLayout.setVisibility(result ? View.VISIBLE : View.GONE);
                    // The user id is encoded only when customer service is on and a logged-in user
                    // has an id.
                    if (Huimai365Application.loggedIn && Huimai365Application.currentUser != null
                            && Huimai365Application.currentUser.userId != null && result) {
                        encodeUserId();// 对客户的编号进行加密传输
                    }
                    if (result) {
                        // The broadcast receiver is registered only when customer service is
                        // shown; this method is only run from onCreate, so at most one is
                        // registered.
                        registerLorrolorReceiver();
                    }
                }
            }

            @Override
            protected Object doInBackground(Object[] params) {
                return requestCustomerService((Void[]) params);
            }

            @Override
            protected void onPostExecute(Object result) {
                onCustomerServiceResult((Boolean) result);
            }

            @Override
            protected void onPreExecute() {
                showLoading();
            }
        }.start(new Void[0]);
    }

    private void encodeUserId() {
        new BaseAsyncTask() {
            protected Void encodeRequest(Void... params) {
                HashMap<String, String> requestParams = new HashMap<String, String>();
                // The raw user id is sent; callers check it is non-null before starting this task.
                requestParams.put("value", Huimai365Application.currentUser.userId);
                String response = ApiClient.request("encodeValueByWebHome", requestParams);
                LogUtils.debug(logTag, "encodeUserInfo=" + response);
                if (!JsonUtils.hasError(response)) {
                    try {
                        // encodedUserId keeps its previous value if the response has an error.
                        encodedUserId = JsonUtils.getString(response, "info");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                return null;
            }

            @Override
            protected Object doInBackground(Object[] params) {
                return encodeRequest((Void[]) params);
            }
        }.start(new Void[0]);
    }

    /**
     * 设置商品列表
     */
    public void setGoodsListData(int goodsCount, List<OrderGoodsInfo> goodsList) {
        // Each item is a square image plus 30 dp of text; e.g. three items 217 pixels wide with
        // dip2px(30) = 90 give 3 * (217 + 90) = 921.
        int goodsHeight = goodsCount * (goodsItemWidth + DensityUtil.dip2px(this, 30));
        // One dp of divider for each gap between items, so three items add dip2px(2).
        int dividerTotal = DensityUtil.dip2px(this, (goodsCount - 1));
        int viewHeight = goodsHeight + dividerTotal;

        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) goodsListView.getLayoutParams();
        // The ListView is given its full content height so every row shows without scrolling
        // inside the page.
        layoutParams.height = viewHeight + listExtraHeight;
        goodsListView.setLayoutParams(layoutParams);

        goodsAdapter.setData(goodsList, goodsItemWidth);
    }

    /**
     * 删除订单请求任务
     */
    public void deleteOrder() {
        showLoading();
        // Parameters are built on the calling side and captured as final by the task.
        final HashMap<String, String> requestParams = new HashMap<String, String>();
        requestParams.put("dmzId", orderDmzId);
        requestParams.put("clientType", "1");
        if (Huimai365Application.loggedIn && Huimai365Application.currentUser != null) {
            requestParams.put("userId", Huimai365Application.currentUser.userId);
        }
        new BaseAsyncTask() {
            protected String deleteRequest(String... params) {
                String orderInfo = null;
                String response = ApiClient.request("deleteOrder", requestParams);
                if (response == null) {
                    sendMessage(-1, null);
                } else {
                    try {
                        if (JsonUtils.hasError(response)) {
                            String errMsg = JsonUtils.getString(response, "err_msg");
                            showToast(errMsg);
                        } else if ("0".equals(JsonUtils.getString(response, "code"))) {
                            String jsonArray = JsonFieldUtil.getString(response, "info");
                            orderInfo = jsonArray;
                        } else {
                            ErrorLogger.error("UserOrderDetailsActivity-deleteOrder", "The request json code equals '0'.");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        sendMessage(-3, null);
                    }
                }
                return orderInfo;
            }

            protected void onDeleteResult(String resultInfo) {
                hideLoading();
                // Non-null means the order was deleted: any message is shown, the order list is
                // flagged to refresh and the page closes.
                if (resultInfo != null) {
                    if (!TextUtils.isEmpty(resultInfo)) {
                        showToast(resultInfo);
                    }
                    Constants.orderListChanged = true;
                    thisActivity.finish();
                }
            }

            @Override
            protected Object doInBackground(Object[] params) {
                return deleteRequest((String[]) params);
            }

            @Override
            protected void onPostExecute(Object result) {
                onDeleteResult((String) result);
            }
        }.start(new String[0]);
    }

    public void showReceiveDialog() {// 弹出提出对话框
        // Built and styled once; message and button texts are set again on every show.
        if (null == receiveDialog) {
            // 新建对话框实例
            receiveDialog = new AlertDialogs.DialogBuilder<Integer>(thisActivity, R.layout.delete_order_ios_dialog);
            receiveDialog.setOnButtonClickListener(new AlertDialogs.DialogButtonListener() {

                @Override
                public void onLeftClick(Dialog dialog, View v) {
                    dialog.cancel();// 取消
                }

                @Override
                public void onRightClick(Dialog dialog, View v) {
                    // The request runs first and the dialog closes right after, while the loading
                    // indicator covers the wait.
                    confirmReceive();
                    dialog.cancel();// 取消
                }
            });
            receiveDialog
                    .setRightButtonBackground(R.drawable.solid_d8d8d8_corners_3_bright)
                    .setRightTextColor(getResources().getColor(R.color._0a56e1))
                    .setLeftButtonBackground(R.drawable.solid_d8d8d8_corners_3_bleft)
                    .setLeftTextColor(getResources().getColor(R.color._0a56e1));
            receiveDialog.create();
        }

        receiveDialog.setMessage("请您收到商品后，再确认收货！").setLeftText("取消").setRightText("确认收货").show();

    }

    /**
     * 显示删除订单提示框
     */
    @Override
    public void showDeleteDialog(String message) {
        // Built and styled once, like the receive dialog; the right button starts deleteOrder.
        if (null == deleteDialog) {
            // 新建对话框实例
            deleteDialog = new AlertDialogs.DialogBuilder<Integer>(thisActivity, R.layout.delete_order_ios_dialog);
            deleteDialog.setOnButtonClickListener(new AlertDialogs.DialogButtonListener() {

                public void onLeftClick(Dialog dialog, View v) {
                    dialog.cancel();// 取消
                }

                public void onRightClick(Dialog dialog, View v) {
                    deleteOrder();
                    dialog.cancel();// 取消
                }
            });
            deleteDialog
                    .setRightButtonBackground(R.drawable.solid_d8d8d8_corners_3_bright)
                    .setRightTextColor(getResources().getColor(R.color._0a56e1))
                    .setLeftButtonBackground(R.drawable.solid_d8d8d8_corners_3_bleft)
                    .setLeftTextColor(getResources().getColor(R.color._0a56e1));
            deleteDialog.create();
        }

        // The message shown is always this fixed text.
        deleteDialog.setMessage("删除订单后，你不能在订单列表中查询该订单。确认删除此订单？").setLeftText("取消").setRightText("删除").show();
    }

    /**
     * 确认收货请求任务
     */
    public void confirmReceive() {
        showLoading();
        // Same request shape as deleteOrder: order id, client type "1" and the user id when logged
        // in.
        final HashMap<String, String> requestParams = new HashMap<String, String>();
        requestParams.put("dmzId", orderDmzId);
        requestParams.put("clientType", "1");
        if (Huimai365Application.loggedIn && Huimai365Application.currentUser != null) {
            requestParams.put("userId", Huimai365Application.currentUser.userId);
        }
        new BaseAsyncTask() {

            protected String confirmRequest(String... params) {
                String confirmInfo = null;

                String response = ApiClient.request("confirmReciveGoods", requestParams);

                if (response == null) {
                    sendMessage(-1, null);
                } else {
                    try {
                        if (JsonUtils.hasError(response)) {
                            String errMsg = JsonUtils.getString(response, "err_msg");
                            showToast(errMsg);
                        } else if ("0".equals(JsonUtils.getString(response, "code"))) {
                            String json = JsonFieldUtil.getString(response, "info");
                            confirmInfo = json;
                        } else {
                            ErrorLogger.error("SubmitOrderBaseFragment-ConfirmReciveGoods", "The request json code equals '0'.");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        sendMessage(-3, null);
                    }
                }
                return confirmInfo;
            }

            protected void onConfirmResult(String resultInfo) {
                hideLoading();
                if (resultInfo != null) {
                    if (!TextUtils.isEmpty(resultInfo)) {
                        showToast(resultInfo);
                    }
                    // Reloading refreshes the state, so the buttons change to what the new state
                    // allows.
                    loadOrderDetail();
                }
            }

            @Override
            protected Object doInBackground(Object[] params) {
                return confirmRequest((String[]) params);
            }

            @Override
            protected void onPostExecute(Object result) {
                onConfirmResult((String) result);
            }
        }.start(new String[0]);
    }

    protected void registerLorrolorReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.lorrolor.broadcast");
        // A new receiver object is created on every call, so this must run only once per page.
        receiver = new LorrolorReceiver();
        registerReceiver(receiver, intentFilter);
    }

    /**
     * ------------------------------------------------------------
     * --------------------------------------------------------
     * *********************************************************************
     * ***************************************************************************
     ************* 界面控制类
     *********************************************************************** **
     */
    @Override
    public void onClick(View v) {
        // Reports the click to the tracking library before dispatching on the view id.
        NBSEventTrace.onClickEvent(v);
        Intent intent = null;
        switch (v.getId()) {
            // Retries the detail fetch only when the network is now available.
            case R.id.network_layout_id:
                if (ApiClient.isNetworkAvailable(this)) {
                    loadOrderDetail();
                }
                break;
            case R.id.ll_order_wl:
            case R.id.iv_order_wl:
                trackEvent("order_details_page_tracking_clicked");
                intent = new Intent();
                intent.setClass(this, UserOrderLogisticsActivity.class);
                // Reachable only when the tracking row is visible, which bindOrderDetail allows
                // only after orderDetail is set.
                intent.putExtra("ordernumber", orderDetail.getOrdernumber());
                intent.putExtra("erpOrderId", orderDetail.getErp_order_no());
                intent.putExtra("tranname", orderDetail.getTranname());
                intent.putExtra("trannumber", orderDetail.getTrannumber());
                intent.putExtra("delivery", orderDetail.getDelivery());
                startActivity(intent);
                break;
            case R.id.ll_order_details_kf:
                intent = new Intent(this, LiveChatActivity.class);
                startActivity(intent);
                break;
            // The first button is only ever tagged "3" by bindOrderDetail, so it always asks to
            // delete.
            case R.id.tv_od_btn1:
                this.showDeleteDialog("");
                break;
            case R.id.tv_od_btn2:
                // The middle button's tag decides the action: "1" cancel, "3" delete, "5" comment
                // page.
                String btnFlag = actionBtn2.getTag().toString();
                // 1:取消订单
                if ("1".equals(btnFlag)) {
                    trackEvent("order_details_page_cancel_order_clicked");
                    showAlphaAlert(cancelDialogView.getId());
                } else if ("3".equals(btnFlag)) {
                    // 删除订单
                    trackEvent("order_details_page_delete_order_clicked");
                    this.showDeleteDialog("");
                } else if ("5".equals(btnFlag)) {
                    // 评价晒单
                    trackEvent("order_details_page_comments_clicked");
                    intent = new Intent(thisActivity, UserOrderCommentListActivity.class);
                    intent.putExtra("orderNo", orderDetail.ordernumber);
                    intent.putExtra("type", orderType);
                    intent.putExtra("dmzId", orderDetail.getDmz_id());
                    intent.putExtra("orderFrom", 2);
                    intent.putExtra("erpOrderId", orderDetail.getErp_order_no());
                    intent.putExtra("time", orderDetail.getTime());
                    thisActivity.startActivity(intent);
                }
                break;
            case R.id.tv_od_btn3:
                // The third button's tag decides the action: "0" pay, "4" buy again, "2" confirm
                // receipt; an empty tag does nothing.
                String btn3Flag = actionBtn3.getTag().toString();
                if ("0".equals(btn3Flag)) {
                    trackEvent("order_details_page_to_pay_clicked");
                    OrderPayInfo payInfo = new OrderPayInfo();
                    payInfo.setDmzId(orderDetail.getDmz_id());
                    // An empty pay price is sent as 0; otherwise it must be a whole-number string
                    // or valueOf throws.
                    payInfo.setPayAmountMoney(Integer.valueOf(TextUtils.isEmpty(orderDetail.getPayprice()) ? "0"
                            : orderDetail.getPayprice()));
                    payInfo.setOrderSns(orderDetail.ordernumber);
                    payInfo.setGoodsType(GoodsType.ORDERDETAIL.getType());
                    OrderNavigator.toPay(thisActivity, payInfo);
                } else if ("4".equals(btn3Flag)) {
                    // 再次购买
                    trackEvent("order_details_page_buy_goods_clicked");
                    buyAgain();
                } else if ("2".equals(btn3Flag)) {
                    // 确认收货
                    trackEvent("order_details_page_confirm_clicked");
                    this.showReceiveDialog();
                }
                break;
            // Each reason row and its radio select the same reason id as in cancelButtons.
            case R.id.rl_cancel_content1:
            case R.id.ib_cancel_1:
                this.selectCancelReason("1");
                break;
            case R.id.rl_cancel_content2:
            case R.id.ib_cancel_2:
                this.selectCancelReason("4");
                break;
            case R.id.rl_cancel_content3:
            case R.id.ib_cancel_3:
                this.selectCancelReason("2");
                break;
            case R.id.rl_cancel_content4:
            case R.id.ib_cancel_4:
                this.selectCancelReason("5");
                break;
            case R.id.rl_cancel_content5:
            case R.id.ib_cancel_5:
                this.selectCancelReason("6");
                break;
            // Reachable only after a reason is picked, since the confirm button starts
            // unclickable.
            case R.id.tv_cancle_btn1:
                showLoading();
                cancelOrder();
                break;
            case R.id.tv_cancle_btn2:
                // Closes the cancel dialog without sending anything; the chosen reason stays
                // selected for the next opening.
                hideAlphaAlert();
                break;
            default:
                break;
        }
    }
}
