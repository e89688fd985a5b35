/*
 * Shows a checkout screen for one overseas item and builds the order request for it. onCreate
 * takes the goods, price detail, discount and overseas type from the launching Intent, binds the
 * views, then fills in the item row, fees, tax and totals. The address, the chosen pay mode and
 * the ID-card text sit in fields that the click, focus and activity-result handlers change, and
 * that validateInput, updateUserAddress and buildOrderJson read later. Submitting runs
 * validateInput, then updateUserAddress and submitOrder, which builds the order JSON on a
 * background thread. The chosen pay mode is saved to preferences and read back by showGoodsItem
 * the next time the screen opens.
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
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selvivik.launch.application.Huimai365Application;
import com.selvivik.R;
import com.selvivik.order.activity.SettlementGoodsActivity;
import com.selvivik.usercenter.activity.UserAccountAddressActivity;
import com.selvivik.usercenter.activity.UserAccountAddressNew;
import com.selvivik.analytics.EventTracker;
import com.selvivik.compere.bean.UserAddressBean;
import com.selvivik.bean.GoodsInfo;
import com.selvivik.order.bean.OrderPayInfo;
import com.selvivik.compere.bean.ShopCartGoodsEntity;
import com.selvivik.bean.annotation.PageDesc;
import com.selvivik.util.ApiClient;
import com.selvivik.util.BaseAsyncTask;
import com.selvivik.util.Constants;
import com.selvivik.util.DensityUtil;
import com.selvivik.util.BuyFromUtil;
import com.selvivik.util.IdCardUtils;
import com.selvivik.util.ImageDisplayUtil;
import com.selvivik.util.LogUtils;
import com.selvivik.util.OrderNavigator;
import com.selvivik.util.PreferenceUtils;
import com.selvivik.util.StringUtils;
import com.selvivik.util.ViewUtils;
import com.selvivik.widget.MoneyTextView;
import com.selvivik.widget.AdvancedScrollView;
import com.selvivik.widget.AlertDialogs;
import com.selvivik.widget.CenterLineTextView;
import com.selvivik.widget.LoadingDialog;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Class Description. 海外购详情页版的输出订单页面
 */
@PageDesc(umengDesc = "overseas_pay_page", baiduStatsDesc = "overseas_pay_page")
public class OverseasPayActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Log tag for LogUtils calls; it is also used as the prefix of the image-height log line.
     */
    private final String TAG = "PayActivity";
    /**
     * Marks the add-address screen started from onClick; onActivityResult reads the new address
     * from EXTRA_ADDRESS_INFO for this code.
     */
    private final int ADDRESS_REQUEST_CODE = 3;
    /**
     * Marks the address list opened in selection mode; its result may carry EXTRA_ADDRESS_CLEARED
     * instead of an address.
     */
    private final int ADDRESS_SELECT_REQUEST_CODE = 4;
    /**
     * -1 means no pay mode is chosen: validateInput blocks submission while it is -1, and
     * updatePayModeName turns any value other than the three known modes back into -1.
     */
    private int payMode = -1;
    /**
     * Sent as pay_name in the order JSON; empty while no pay mode is chosen.
     */
    private String payModeName = "";
    /**
     * The single item being bought. readIntentExtras requires it, and showGoodsItem and
     * buildOrderJson dereference it.
     */
    ShopCartGoodsEntity goods;
    private GoodsInfo.PriceDetailInfo priceDetail;
    /**
     * Discount as text. It must parse as an integer for the total in showGoodsItem, and it is also
     * sent as other_spec.
     */
    private String subtractPrice;
    /**
     * May be null, because readIntentExtras does not check it.
     */
    private String overseasType;// 海外购类别
    /**
     * Null until the user adds or picks an address. validateInput requires it, and
     * updateUserAddress and buildOrderJson read its fields.
     */
    UserAddressBean address;
    /**
     * When set, onResume hands it to OrderNavigator instead of tracking a page view.
     */
    OrderPayInfo payInfo;
    /**
     * Created and shown in initViews, and shown again by submitOrder.
     */
    LoadingDialog loadingDialog;
    private TextView submitButton;
    private TextView consigneeNameView;
    private TextView mobileView;
    private TextView addressView;
    private MoneyTextView totalPriceView;
    private MoneyTextView inlandFreightView;
    private MoneyTextView overseasFreightView;
    private MoneyTextView personalTaxView;
    private LinearLayout personalTaxLayout;
    private TextView consigneeView;
    /**
     * Holds the raw ID number while focused and the formatted one otherwise, as the focus listener
     * in initViews switches between them.
     */
    private EditText idCardEdit;
    /**
     * Its top edge is the scroll target when the keyboard opens.
     */
    LinearLayout idCardLayout;
    private MoneyTextView preferentialPriceView;
    private MoneyTextView totalMoneyView;
    /**
     * updateAddress shows exactly one of this layout and addAddressLayout at a time.
     */
    private LinearLayout selectedAddressLayout;
    private LinearLayout addAddressLayout;
    private AdvancedScrollView scrollView;
    /**
     * Its bottom padding leaves room for the submit bar, and also for the delivery tips while
     * those are visible.
     */
    private LinearLayout payContentLayout;
    /**
     * Visible only while the address block has scrolled out of view.
     */
    private TextView deliverAddressTips;
    /**
     * Holds the one inflated item row; a tap on it opens the goods list.
     */
    private LinearLayout goodsContainer;
    // 支付方式
    private LinearLayout alipayLayout;
    private LinearLayout wechatLayout;
    private LinearLayout unionpayLayout;
    private ImageView alipayIcon;
    private ImageView wechatIcon;
    private ImageView unionpayIcon;
    /**
     * Keeps the scroll-to-ID-card step from running again on every keyboard-shown callback until
     * the keyboard has been hidden.
     */
    private boolean keyboardShown = false;
    /**
     * ID number of the address last shown; updateUserAddress posts an update only when the
     * address's ID differs from this value.
     */
    private String originalIdCard = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Both page events are recorded on every onCreate, so a recreated activity counts again.
        recordEvent("special_settlement_page_clicked", "special_settlement_clicked_by_type",
                "海外购详情页-立即订购-被点击数");
        recordEvent("settlement_page_scan_record", "settlement_page_scan_record_by_type",
                "海外购结算页被浏览次数");
        super.onCreate(savedInstanceState);
        // The window style is applied before setContentView inflates the layout.
        initWindowStyle();
        setContentView(R.layout.overseas_pay_activity_layout);
        // Must run before loadContent, because showGoodsItem dereferences goods and priceDetail;
        // it throws if they are missing.
        readIntentExtras();
        initViews();
        // Depends on initViews having bound every view that showGoodsItem writes to.
        loadContent();
    }

    /**
     * A null address switches to the add-address layout and restores the consignee hint. A null
     * argument also clears the address field.
     */
    private void updateAddress(UserAddressBean address) {
        if (address != null) {
            this.address = address;
            selectedAddressLayout.setVisibility(View.VISIBLE);
            addAddressLayout.setVisibility(View.GONE);
            // showAddress also fills the ID-card field and disables the consignee text.
            showAddress(this.address);
        } else {
            this.address = null;
            selectedAddressLayout.setVisibility(View.GONE);
            addAddressLayout.setVisibility(View.VISIBLE);
            consigneeView.setText("需与身份证姓名一致");
            // Re-enabled so that tapping the consignee text opens the add-address screen through
            // onClick.
            consigneeView.setClickable(true);
        }
    }

    /**
     * Reads the four order inputs. The fields start null on a fresh instance, so a null Intent
     * ends in the exception below.
     */
    private void readIntentExtras() {
        Intent intent = getIntent();
        if (intent != null) {
            goods = (ShopCartGoodsEntity) intent.getSerializableExtra(Constants.EXTRA_GOODS);
            priceDetail = (GoodsInfo.PriceDetailInfo) intent.getSerializableExtra(Constants.EXTRA_PRICE_DETAIL);
            subtractPrice = intent.getStringExtra(Constants.EXTRA_SUBTRACT_PRICE);
            overseasType = intent.getStringExtra(Constants.EXTRA_OVERSEAS_TYPE);
        }
        // overseasType is not checked. A null value leaves overseas_type out of the order JSON,
        // because org.json's put with a null value removes the key.
        if (goods == null || priceDetail == null || subtractPrice == null) {
            throw new IllegalArgumentException("传入参数不能为null");
        }
    }

    private void loadContent() {
        loadOrderDetail();
        showGoodsItem();
    }

    /**
     * Inflates the single item row, then fills fees, tax and totals, each multiplied by the item
     * count. Any exception in the outer try stops the remaining steps, including restoring the pay
     * mode.
     */
    private void showGoodsItem() {
        // 商品展示列表
        View child = View.inflate(this, R.layout.pay_goods_item_layout, null);
        // The holder sizes the product image as soon as it is built.
        GoodsItemHolder gh = new GoodsItemHolder(child);
        int price;
        int orginalPrice;
        gh.nameView.setText(goods.getGoodsName());
        gh.sizeView.setText(goods.getSize());
        gh.priceView.setText("￥" + goods.getShowPrice());
        // The shop price is shown as an original price only when it differs from the shown price
        // and is not zero. For example, shown 99 and shop 129 display 129; a shop price of 0
        // displays nothing.
        if (goods.getShowPrice() != goods.getShopPrice() && goods.getShopPrice() != 0) {
            gh.originalPriceView.setText("￥" + goods.getShopPrice());
        }
        // Appending "" turns the count into text, so setText(CharSequence) runs rather than
        // setText(int), which would treat the count as a resource id.
        gh.countView.setText(goods.getCount() + "");
        ImageDisplayUtil.display(gh.productImage, goods.getPicUrl(), R.drawable.product_bg,
                DensityUtil.dip2px(this, 3));
        goodsContainer.addView(child);
        try {
            // The tax row is hidden when tax times count is below 50. For example, tax 15 with
            // count 3 gives 45 and hides it, while count 4 gives 60 and shows it. The amount text
            // is set either way.
            if ((priceDetail.getPersonalMailTax() * goods.getCount()) < 50 ) {
                personalTaxLayout.setVisibility(View.GONE);
            } else {
                personalTaxLayout.setVisibility(View.VISIBLE);
            }
            personalTaxView.setText("+￥" + (priceDetail.getPersonalMailTax() * goods.getCount()));
            // 海外购中要用这两个字段
            inlandFreightView.setText("+￥" + Integer.valueOf(priceDetail.getShippingFee()) * goods.getCount());
            overseasFreightView.setText("+￥" + Integer.valueOf(priceDetail.getOverseasShippingFee()) * goods.getCount());
            // If either price fails to parse, both fall back to 0, so the totals still display and
            // are computed from zero prices.
            try {
                // 获取商品的秒杀价格
                price = Integer.valueOf(goods.getPromotePrice());
                orginalPrice = Integer.valueOf(goods.getShowPrice());
            } catch (Exception e) {
                price = 0;
                orginalPrice = 0;
            }
            // 商品超过50元行邮税，商品小计=商品价格+行邮税 如果没有超过50元，则为商品价格
            int productPrice = priceDetail.getPersonalMailTax() * goods.getCount() >= 50 ? price
                    * goods.getCount() + priceDetail.getPersonalMailTax() * goods.getCount()
                    : price * goods.getCount(); // 商品小计
            // The subtotal adds the tax only when the tax for the
            // whole quantity is at least 50. For example, a price of 100, tax 20 and count 3 give
            // 300 + 60 = 360. subtractPrice is then taken off: with a discount of 30 the total
            // shows 330. A non-numeric subtractPrice throws, and the outer catch skips everything
            // after it.
            totalPriceView.setText("￥" + orginalPrice * goods.getCount());
            // The freight amounts shown above do not enter this figure; only the subtotal minus
            // the discount does.
            totalMoneyView.setText("￥" + ((productPrice) - Integer.valueOf(subtractPrice)));
            preferentialPriceView.setText("-￥" + subtractPrice);
            // original pay mode
            payMode = PreferenceUtils.getPreference(this, "operate_record_name", "savePayMode", Integer.class,
                    -1);
            updatePayModeName();
            updatePayModeIcons();
        } catch (Exception e) {
            // Failures are only printed; the screen stays partly filled.
            e.printStackTrace();
        }
    }

    /**
     * Binds the views of one item row and makes the product image a square as tall as the three
     * text lines.
     */
    class GoodsItemHolder {
        ImageView productImage;
        TextView nameView;
        TextView sizeView;
        MoneyTextView priceView;
        TextView countView;
        CenterLineTextView originalPriceView;

        public GoodsItemHolder(View child) {
            bindViews(child);
        }

        @SuppressWarnings("deprecation")
        public void bindViews(View child) {
            productImage = (ImageView) child.findViewById(R.id.iv_pay_order_item_product_id);
            nameView = (TextView) child.findViewById(R.id.tv_pay_order_item_product_name_id);
            sizeView = (TextView) child.findViewById(R.id.tv_pay_order_item_size_id);
            priceView = (MoneyTextView) child.findViewById(R.id.tv_pay_order_item_good_price_id);
            countView = (TextView) child.findViewById(R.id.tv_pay_order_item_count_id);
            originalPriceView =
                    (CenterLineTextView) child.findViewById(R.id.tv_pay_order_item_good_original_price_id);
            // The row is not laid out yet, so each text view is measured by hand before its
            // measured height is read.
            ViewUtils.measureView(nameView);
            ViewUtils.measureView(sizeView);
            ViewUtils.measureView(countView);
            // This cast requires the image's parent in the row layout to be a RelativeLayout.
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) productImage.getLayoutParams();
            // For example, text heights of 40, 30 and 30 px plus 6 dp (18 px at density 3) give a
            // 118 px square.
            int imageHeight =
                    nameView.getMeasuredHeight() + sizeView.getMeasuredHeight() + countView.getMeasuredHeight()
                            + DensityUtil.dip2px(OverseasPayActivity.this, 6);
            LogUtils.info(TAG + "图片高度 ：", imageHeight + "");
            layoutParams.height = imageHeight;
            layoutParams.width = imageHeight;
            productImage.setLayoutParams(layoutParams);
        }

    }

    private void loadOrderDetail() {
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                return null;
            }
        }.execute();
    }

    /**
     * Shows the loading dialog, then calls buildOrderJson on an AsyncTask background thread;
     * exceptions from it are printed.
     */
    private void submitOrder() {
        loadingDialog.showDialog();
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                try {
                    buildOrderJson();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return null;
            }
        }.execute();
    }

    /**
     * Checks in order address, pay mode and ID card. The first failure shows its message and
     * returns false. The ID check looks only for an empty field, not at the format.
     */
    private boolean validateInput() {
        if (address == null) {
            showMessage("请填写收货人信息！");
            return false;
        }
        if (payMode == -1) {
            showMessage("请选择支付方式");
            return false;
        }
        if (TextUtils.isEmpty(idCardEdit.getText())) {
            showMessage("请选输入身份证号");
            return false;
        }
        return true;
    }

    /**
     * Maps the three known modes to their display names; any other value, including a stale
     * preference, resets payMode to -1 with an empty name.
     */
    private void updatePayModeName() {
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
     * Marks the chosen mode's icon and unmarks the other two. For -1 or any unknown mode no icon
     * changes.
     */
    private void updatePayModeIcons() {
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
     * 设置地址信息
     */
    public void showAddress(UserAddressBean defaultAddress) {
        consigneeNameView.setText(defaultAddress.consignee);
        mobileView.setText(defaultAddress.mobile);
        // Names of six or more characters set both name and mobile text to a size proportional to
        // the screen width; for example, a 1080 px wide screen gives 1080 × 0.044444446 = 48 px.
        if (consigneeNameView.getText().toString().length()>= 6){
            float size = getResources().getDisplayMetrics().widthPixels * 0.044444446f;
            consigneeNameView.setTextSize(TypedValue.COMPLEX_UNIT_PX,size);
            mobileView.setTextSize(TypedValue.COMPLEX_UNIT_PX,size);
        }
        // Province, city, county and street are joined with no separator, and the tips line
        // repeats the same text after its prefix.
        addressView.setText(defaultAddress.province + defaultAddress.city + defaultAddress.county
                + defaultAddress.getAddress());
        deliverAddressTips.setText("送至：" + defaultAddress.province + defaultAddress.city
                + defaultAddress.county + defaultAddress.getAddress());
        consigneeView.setText(defaultAddress.getConsignee());
        // The raw ID is kept in originalIdCard for updateUserAddress, while the field shows the
        // formatted form. An address without an ID empties the field.
        if (!TextUtils.isEmpty(defaultAddress.getIdCardShow())) {
            originalIdCard = defaultAddress.getIdCardShow();
            idCardEdit.setText(IdCardUtils.formatIdCard(originalIdCard));
        } else {
            idCardEdit.setText("");
        }
        // Once an address is shown, the consignee text stops opening the add-address screen;
        // updateAddress(null) makes it clickable again.
        consigneeView.setClickable(false);
    }

    /**
     * 界面初始化
     */
    public void initViews() {
        // Binds every view that showGoodsItem, showAddress and the handlers below use, so it must
        // run before loadContent.
        goodsContainer = (LinearLayout) findViewById(R.id.ll_goods_content_id);
        submitButton = (TextView) findViewById(R.id.btn_car_submit_order);
        consigneeNameView = (TextView) findViewById(R.id.tv_user_name);
        mobileView = (TextView) findViewById(R.id.tv_user_mobile_phone);
        addressView = (TextView) findViewById(R.id.tv_detail_address_id);
        overseasFreightView = (MoneyTextView) findViewById(R.id.tv_pay_order_overseas_freight_id);
        inlandFreightView = (MoneyTextView) findViewById(R.id.tv_pay_order_inland_freight_price_id);
        totalPriceView = (MoneyTextView) findViewById(R.id.tv_pay_order_total_price_id);
        personalTaxView = (MoneyTextView) findViewById(R.id.tv_pay_order_person_tax_mail_id);
        personalTaxLayout = (LinearLayout) findViewById(R.id.ll_pay_order_person_tax_mail_id);
        idCardLayout = (LinearLayout) findViewById(R.id.ll_pay_order_idcard_id);
        consigneeView = (TextView) findViewById(R.id.tv_pay_order_consignee_id);
        idCardEdit = (EditText) findViewById(R.id.et_pay_order_identity_card_id);
        preferentialPriceView = (MoneyTextView) findViewById(R.id.tv_pay_order_preferential_price_id);
        totalMoneyView = (MoneyTextView) findViewById(R.id.order_total_money_value);

        selectedAddressLayout = (LinearLayout) findViewById(R.id.ll_selected_address_id);
        addAddressLayout = (LinearLayout) findViewById(R.id.ll_add_address_id);

        scrollView = (AdvancedScrollView) findViewById(R.id.sl_pay_content_id);
        payContentLayout = (LinearLayout) findViewById(R.id.ll_pay_content_id);
        deliverAddressTips = (TextView) findViewById(R.id.tv_pay_order_deliver_address_tips_id);
        // Measured by hand while still hidden, so its height can be added to the bottom padding
        // when the scroll listener shows it.
        ViewUtils.measureView(deliverAddressTips);
        final int deliverTipsHeight = deliverAddressTips.getMeasuredHeight();

        alipayLayout = (LinearLayout) findViewById(R.id.ll_pay_order_by_alipay_id);
        wechatLayout = (LinearLayout) findViewById(R.id.ll_pay_order_by_wechat_id);
        unionpayLayout = (LinearLayout) findViewById(R.id.ll_pay_order_by_unionpay_id);
        alipayIcon = (ImageView) findViewById(R.id.iv_pay_order_by_alipay_id);
        wechatIcon = (ImageView) findViewById(R.id.iv_pay_order_by_wechat_id);
        unionpayIcon = (ImageView) findViewById(R.id.iv_pay_order_by_unionpay_id);

        LinearLayout submitLayout = (LinearLayout) findViewById(R.id.pay_order_submit_layout_id);
        RelativeLayout.LayoutParams submitLayoutParams =
                (RelativeLayout.LayoutParams) submitLayout.getLayoutParams();
        // Constants.SUBMIT_LAYOUT_HEIGHT is a static cache: the first screen measures the submit
        // bar and stores its height, and later screens force the bar to that height. Either way,
        // the content gets bottom padding so its end stays above the bar.
        if (Constants.SUBMIT_LAYOUT_HEIGHT > 0) {
            payContentLayout.setPadding(payContentLayout.getPaddingLeft(), payContentLayout.getPaddingTop(),
                    payContentLayout.getPaddingRight(), Constants.SUBMIT_LAYOUT_HEIGHT);
            submitLayoutParams.height = Constants.SUBMIT_LAYOUT_HEIGHT;
            submitLayout.setLayoutParams(submitLayoutParams);
        } else {
            ViewUtils.measureView(submitLayout);
            Constants.SUBMIT_LAYOUT_HEIGHT = submitLayout.getMeasuredHeight();
            payContentLayout.setPadding(payContentLayout.getPaddingLeft(), payContentLayout.getPaddingTop(),
                    payContentLayout.getPaddingRight(), Constants.SUBMIT_LAYOUT_HEIGHT);
        }
        // Created here so that submitOrder can show the same dialog again.
        loadingDialog = new LoadingDialog(this);
        loadingDialog.showDialog();
        // Every clickable view routes to onClick, which dispatches on the view id.
        findViewById(R.id.iv_pay_activity_return).setOnClickListener(this);
        addAddressLayout.setOnClickListener(this);
        selectedAddressLayout.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        alipayLayout.setOnClickListener(this);
        wechatLayout.setOnClickListener(this);
        unionpayLayout.setOnClickListener(this);
        goodsContainer.setOnClickListener(this);
        consigneeView.setOnClickListener(this);
        // Once the scroll offset passes the bottom of the visible address block, the tips line
        // appears and the padding grows by its height. For example, with the address bottom at
        // 300, scrolling to 350 shows it and scrolling back to 200 hides it. The padding check
        // stops repeated events from setting it again, and setPadding here also zeroes the left,
        // top and right padding.
        scrollView.setOnScrollChangedListener(new AdvancedScrollView.OnScrollChangedListener() {
            @Override
            public void onScrollChanged(View view, int l, int t, int oldl, int oldt) {
                if (selectedAddressLayout.getVisibility() == View.VISIBLE && t > selectedAddressLayout.getBottom()) {
                    if (payContentLayout.getPaddingBottom() != Constants.SUBMIT_LAYOUT_HEIGHT + deliverTipsHeight) {
                        payContentLayout.setPadding(0, 0, 0, Constants.SUBMIT_LAYOUT_HEIGHT + deliverTipsHeight);
                        deliverAddressTips.setVisibility(View.VISIBLE);
                    }
                } else {
                    if (payContentLayout.getPaddingBottom() != Constants.SUBMIT_LAYOUT_HEIGHT) {
                        payContentLayout.setPadding(0, 0, 0, Constants.SUBMIT_LAYOUT_HEIGHT);
                        deliverAddressTips.setVisibility(View.GONE);
                    }
                }
            }
        });
        // Scrolls back to the top and drops focus from the ID field when the keyboard hides, and
        // scrolls the ID-card row into view the first time it appears.
        scrollView.setOnKeyBoardListener(new AdvancedScrollView.OnKeyBoardListener() {
            @Override
            public void onKeyBoardChanged(int keyBoardDirection) {
                // -2: keyboard hidden
                if (keyBoardDirection == -2) {
                    scrollView.smoothScrollTo(0, 0);
                    keyboardShown = false;
                    idCardEdit.clearFocus();
                }

                // -3: keyboard shown
                if (!keyboardShown && keyBoardDirection == -3) {
                    scrollView.smoothScrollTo(0, idCardLayout.getTop());
                    keyboardShown = true;
                }
            }
        });
        // Does nothing without an address. Gaining focus puts the raw ID into the field for
        // editing. Losing focus trims the text, stores it in the address, and shows the formatted
        // form, or the raw text when formatting gives an empty result.
        idCardEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (address == null) {
                    return;
                }
                LogUtils.debug(TAG, "------------是否获取--------hasFocus " + hasFocus);
                if (hasFocus) {
                    String idCard = address.getIdCardShow();
                    if (!TextUtils.isEmpty(idCard)) {
                        idCardEdit.setText(idCard);
                    }
                } else {
                    String idCard = "";
                    if (idCardEdit.getText() != null) {
                        idCard = idCardEdit.getText().toString().trim();
                        // Stored unformatted, so updateUserAddress and buildOrderJson send the
                        // value the user typed.
                        address.setIdCardShow(idCard);
                    }
                    String showIdCard = IdCardUtils.formatIdCard(idCard);
                    if (TextUtils.isEmpty(showIdCard)) {
                        showIdCard = idCard;
                    }
                    idCardEdit.setText(showIdCard);
                }
            }
        });
    }

    /**
     * update something to the address, eg: update identity card
     */
    protected void updateUserAddress() {
        // Posts the address only when its ID differs from the one last shown. The address must be
        // non-null, which validateInput ensures on the submit path. Every address field is sent
        // along with the new ID, and the reply is only logged.
        if (!originalIdCard.equals(address.getIdCardShow())) {
            new BaseAsyncTask<Void, Void, Void>() {
                @Override
                protected Void doInBackground(Void... params) {
                    HashMap<String, String> args = new HashMap<String, String>();
                    args.put("idCard", address.getIdCardShow());
                    // Huimai365Application.currentUser must be set, or this line throws on the
                    // background thread.
                    args.put("userName", Huimai365Application.currentUser.userName);
                    args.put("consignee", address.getConsignee());
                    args.put("provinceId", address.getProvinceId());
                    args.put("cityId", address.getCityId());
                    args.put("countyId", address.getCountyId());
                    args.put("add", address.getAddress());
                    args.put("mobile", address.getMobile());
                    args.put("addressId", address.getAddressId());
                    args.put("isDefault", address.isDefault);
                    String result = ApiClient.post("updateUserAddress", args);
                    LogUtils.info(TAG, result);
                    return null;
                }
            }.executeTask(new Void[0]);
        }
    }

    /**
     * 组装订单信息
     */
    protected String buildOrderJson() throws Exception {
        // Builds the order request as one JSON object: user, pay mode and address fields at the
        // top level, and the item under body.
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("channel", "102");
        jsonObject.put("ord_type", 2);
        jsonObject.put("overseas_type", overseasType);
        jsonObject.put("user_id", Huimai365Application.currentUser.userId);
        jsonObject.put("mid", Huimai365Application.currentUser.getMid());
        jsonObject.put("pay_id", payMode);
        jsonObject.put("pay_name", payModeName);
        jsonObject.put("addr_phone", "");
        jsonObject.put("addr_mobile", address.getMobile());
        jsonObject.put("addr", address.getAddress());
        jsonObject.put("name", address.getConsignee());
        jsonObject.put("postal", address.getPostage());
        jsonObject.put("county_id", address.getCountyId());
        jsonObject.put("local_id", address.getCityId());
        jsonObject.put("pvc_id", address.getProvinceId());
        jsonObject.put("iname", "0");
        jsonObject.put("idescri", "");
        jsonObject.put("note", "");
        jsonObject.put("inv_type", "");
        jsonObject.put("inv_content", "");
        jsonObject.put("descri", "");
        // Carries the discount text, or an empty string when there is none.
        jsonObject.put("other_spec", StringUtils.isEmpty((Object) subtractPrice) ? "" : subtractPrice);
        jsonObject.put("is_trav", 0);

        // Joins the Android release and the app version into the referer value.
        jsonObject.put("referer", "android_" + Build.VERSION.RELEASE + "_"
                + Huimai365Application.mobileInfo.apkVersion);
        // A free flag of 0 charges the fee times the count; any other flag sends 0. For example,
        // fee "10" with count 2 and flag 0 sends 20. The screen shows the fee whatever the flag
        // is.
        if (priceDetail.getShippingFeeFreeFlag() == 0) {
            jsonObject.put("shipping_fee", Integer.valueOf(priceDetail.getShippingFee()) * goods.getCount());
        } else {
            jsonObject.put("shipping_fee", 0);
        }
        if (priceDetail.getOverseasShippingFeeFreeFlag() == 0) {
            jsonObject.put("overseas_shipping", Integer.valueOf(priceDetail.getOverseasShippingFee())
                    * goods.getCount());
        } else {
            jsonObject.put("overseas_shipping", 0);
        }
        // Uses the same threshold as the screen: tax times count below 50 is sent as 0.
        if ((priceDetail.getPersonalMailTax() * goods.getCount()) < 50 ) {
            jsonObject.put("tax_money", 0);
        } else {
            jsonObject.put("tax_money", priceDetail.getPersonalMailTax() * goods.getCount());
        }

        // The ID comes from the address, which the focus listener keeps updated with the
        // unformatted input.
        jsonObject.put("person_id", address.getIdCardShow());
        jsonObject.put("shipping_id", 8);
        jsonObject.put("shipping_name", "优品惠物流");

        // The body array holds one entry, for the single item.
        JSONArray body = new JSONArray();



        JSONObject obj = new JSONObject();
        obj.put("product_id", goods.getProductId());
        obj.put("goods_id", goods.getGoodsId());
        obj.put("goods_name", goods.getGoodsName());
        // The item price sent here is the shown price, not the promotion price used in the
        // on-screen subtotal.
        obj.put("price", goods.getShowPrice());
        obj.put("amt", goods.getCount());
        obj.put("buy_type", "1");
        obj.put("biScanPath", BuyFromUtil.getScanPath(this));
        obj.put("aid", "");
        body.put(obj);

        jsonObject.put("body", body);

        // Logs the finished JSON and returns it as a string.
        LogUtils.info(TAG, jsonObject.toString());
        return jsonObject.toString();
    }

    /**
     * Dispatches clicks by view id to navigation, pay-mode selection or submission.
     */
    @Override
    public void onClick(View btn) {
        Intent intent = null;
        switch (btn.getId()) {
            case R.id.iv_pay_activity_return:
                showExitDialog();
                break;
            // Both the empty-address layout and the consignee text open the add-address screen.
            case R.id.ll_add_address_id:
            case R.id.tv_pay_order_consignee_id:
                // 跳转到地址编辑界面
                intent = new Intent();
                intent.setClass(OverseasPayActivity.this, UserAccountAddressNew.class);
                // 接收地址
                startActivityForResult(intent, ADDRESS_REQUEST_CODE);
                break;
            // Opens the address list in mode 1 with the current address, so onActivityResult gets
            // either a choice or a cleared flag.
            case R.id.ll_selected_address_id:
                intent = new Intent(this, UserAccountAddressActivity.class);
                intent.putExtra(Constants.EXTRA_MODE, 1);
                intent.putExtra(Constants.EXTRA_SELECTED_ADDRESS, address);
                startActivityForResult(intent, ADDRESS_SELECT_REQUEST_CODE);
                break;
            // Each pay choice is saved to preferences before the name and icons are refreshed, so
            // the next checkout starts with it.
            case R.id.ll_pay_order_by_alipay_id:
                payMode = Constants.PAY_MODE_ALIPAY;
                PreferenceUtils.putPreference(this, "operate_record_name", "savePayMode", payMode);
                updatePayModeName();
                updatePayModeIcons();
                break;
            case R.id.ll_pay_order_by_wechat_id:
                payMode = Constants.PAY_MODE_WECHAT;
                PreferenceUtils.putPreference(this, "operate_record_name", "savePayMode", payMode);
                updatePayModeName();
                updatePayModeIcons();
                break;
            case R.id.ll_pay_order_by_unionpay_id:
                payMode = Constants.PAY_MODE_UNIONPAY;
                PreferenceUtils.putPreference(this, "operate_record_name", "savePayMode", payMode);
                updatePayModeName();
                updatePayModeIcons();
                break;
            case R.id.ll_pay_order_by_delivery_id:
                payMode = Constants.PAY_MODE_DELIVERY;
                PreferenceUtils.putPreference(this, "operate_record_name", "savePayMode", payMode);
                updatePayModeName();
                updatePayModeIcons();
                break;
            // validateInput must pass first. updateUserAddress and submitOrder both start
            // background work, so their completion order is not fixed.
            case R.id.btn_car_submit_order:
                recordEvent("settlement_page_clicked", "settlement_page_clicked_by_type",
                        "海外购商品提交订单按钮被点击");
                if (validateInput()) {
                    updateUserAddress();
                    submitOrder();
                }
                break;
            // The single item is wrapped in a list, because the goods screen expects a list under
            // GOODS_LIST.
            case R.id.ll_goods_content_id:
                if (!StringUtils.isEmpty(goods)) {
                    ArrayList<ShopCartGoodsEntity> goodsEntities = new ArrayList<ShopCartGoodsEntity>();
                    goodsEntities.add(goods);
                    Intent intent1 = new Intent(this, SettlementGoodsActivity.class);
                    intent1.putExtra("GOODS_LIST", goodsEntities);
                    startActivity(intent1);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Applies the address returned by the add or select screen; a result without data leaves the
     * current address in place.
     */
    @SuppressWarnings("unused")
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // updateAddress switches the layouts; a result that carries no address switches to the
            // add-address layout.
            case ADDRESS_REQUEST_CODE:
                if (data != null) {
                    UserAddressBean newAddress =
                            (UserAddressBean) data.getSerializableExtra(Constants.EXTRA_ADDRESS_INFO);
                    address = newAddress;
                    updateAddress(address);
                }
                break;
            // A cleared flag resets to the empty-address state. Otherwise the returned address is
            // shown directly, without changing which layout is visible.
            case ADDRESS_SELECT_REQUEST_CODE:
                if (data != null) {
                    boolean addressCleared =
                            data.getBooleanExtra(Constants.EXTRA_ADDRESS_CLEARED, false);
                    if (addressCleared) {
                        updateAddress(null);
                        break;
                    }
                    UserAddressBean newAddress =
                            (UserAddressBean) data.getSerializableExtra(Constants.EXTRA_ADDRESS);
                    address = newAddress;
                    showAddress(newAddress);
                }
                break;
            default:
                break;
        }
    }


    /**
     * Other keys go to the default handling. Back shows the exit dialog only on its first press and
     * ignores held-key repeats.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                if (0 == event.getRepeatCount()) {// 只按一次
                    showExitDialog();
                }
                // Returns true for every Back event, repeats included, so the default Back
                // handling never runs and the screen closes only through the dialog.
                return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Shows a confirmation dialog whose button listener finishes the activity.
     */
    public void showExitDialog() {
        showConfirmDialog("一江春水向东流，好货一去不回头！", "再想想", "果断返回", new AlertDialogs.DialogButtonListener() {
            @Override
            public void onButtonClick(Dialog dialog, View clickedView) {
                OverseasPayActivity.this.finish();
            }
        });
    };

    /**
     * Restores the four values that onSaveInstanceState stored under the same keys. This runs
     * after onCreate, which has already read the Intent and filled the screen.
     */
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        goods = (ShopCartGoodsEntity) savedInstanceState.getSerializable("goodsInfo");
        priceDetail = (GoodsInfo.PriceDetailInfo) savedInstanceState.getSerializable("priceDetailInfo");
        subtractPrice = savedInstanceState.getString("subtractPrice");
        overseasType = savedInstanceState.getString("overseasType");
    }

    /**
     * A set payInfo sends the user on to the pay-info screen; otherwise each resume records an
     * order-page view for the product.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (payInfo != null) {
            OrderNavigator.navigateToPayInfo(this, payInfo);
        } else if (goods != null) {
            EventTracker.trackEvent(this, "order_page", "order_page", null, goods.getProductId());
        }
    }

    /**
     * Saves only non-empty values, so onRestoreInstanceState gets null for any key that was
     * skipped.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (!StringUtils.isEmpty(goods)) {
            outState.putSerializable("goodsInfo", goods);
        }
        if (!StringUtils.isEmpty(priceDetail)) {
            outState.putSerializable("priceDetailInfo", priceDetail);
        }
        if (!StringUtils.isEmpty((Object) subtractPrice)) {
            outState.putString("subtractPrice", subtractPrice);
        }
        if (!StringUtils.isEmpty(overseasType)) {
            outState.putString("overseasType", overseasType);
        }
    }
}
