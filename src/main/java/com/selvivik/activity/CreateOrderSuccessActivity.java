/*
 * Shows the result after an order is placed. The OrderPayInfo from the intent fills in the title,
 * the order numbers, the amount and the payment mode. The screen also offers links to the order
 * center, home and three promotion entries. initViews runs before readIntent because bindOrderInfo
 * writes into the views found there. loadAdvertisements appends results to the advertisements
 * list. openAdvertisement follows those ads only when exactly four are present; otherwise it opens
 * fixed HomeActivity actions. The return icon and the back key both go through
 * OrderNavigator.goBack whenever payInfo is present.
 */
package com.selvivik.activity;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selvivik.R;
import com.selvivik.analytics.EventTracker;
import com.selvivik.bean.Advertisement;
import com.selvivik.bean.NotifyInfo;
import com.selvivik.bean.OrderPayInfo;
import com.selvivik.bean.annotation.PageDesc;
import com.selvivik.pn.NotifyNavigator;
import com.selvivik.util.Constants;
import com.selvivik.util.LogUtils;
import com.selvivik.util.OrderNavigator;
import com.selvivik.util.PayModeUtils;
import com.selvivik.util.StringUtils;
import com.networkbench.agent.impl.instrumentation.NBSAsyncTaskInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 订单支付成功界面
 * ActivityName: CreateOrderSuccessActivity
 */
@PageDesc(umengDesc = "create_order_success_page",
        baiduStatsDesc = "create_order_success_page")
public class CreateOrderSuccessActivity extends BaseActivity implements View.OnClickListener {

    TextView viewOrderText;
    /**
     * Filled in the same order as adIconIds, so index 3 is always the iv_adv image.
     */
    List<ImageView> adImages = new ArrayList<ImageView>();

    private OrderPayInfo payInfo;
    private TextView orderSnText;
    private TextView orderSn2Text;
    private TextView cashText;
    private TextView payModeText;
    private LinearLayout orderCenterLayout;
    private LinearLayout moreTemaiLayout;
    private LinearLayout jingcaiLayout;
    private int[] adIconIds;
    int[] adTypeIds;

    private TextView titleText;
    private TextView labelText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate, so it is recorded on every creation of this screen.
        recordClickEvent("create_order_success_scan_record");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.create_order_success_layout);
        initViews();
        readIntent();
    }

    private void initViews() {

        viewOrderText = (TextView) findViewById(R.id.tv_chakandingdan);
        orderSnText = (TextView) findViewById(R.id.tv_order_sn_id);
        orderSn2Text = (TextView) findViewById(R.id.tv_order_sn2_id);
        cashText = (TextView) findViewById(R.id.tv_order_cash_id);
        payModeText = (TextView) findViewById(R.id.tv_order_pay_mode_id);
        orderCenterLayout = (LinearLayout) findViewById(R.id.ll_order_center_id);
        moreTemaiLayout = (LinearLayout) findViewById(R.id.ll_more_temai_id);
        jingcaiLayout = (LinearLayout) findViewById(R.id.ll_jingcaihuodong_id);
        titleText = (TextView)findViewById(R.id.tv_title_id);
        labelText = (TextView) findViewById(R.id.tv_label_id);

        adIconIds = new int[] { R.id.iv_chakandingdan, R.id.iv_gengduotemai, R.id.iv_jingcaihuodong, R.id.iv_adv };

        adTypeIds = new int[] { 6, 7, 8, 9 };

        // Visits only the first three ids (length 4 minus 1). Each is sized square to the order
        // text's width; the fourth image keeps its layout size.
        for (int i = 0; i < adIconIds.length - 1; i++) {
            adImages.add((ImageView) findViewById(adIconIds[i]));
            // 最后一个，也就是adv广告动态添加
            sizeViewToText(CreateOrderSuccessActivity.this, adImages.get(i));
        }
        adImages.add((ImageView) findViewById(adIconIds[3]));

        // Of the four images only iv_adv gets its own listener. The other entries are reached
        // through the three layouts below.
        adImages.get(3).setOnClickListener(this);

        orderCenterLayout.setOnClickListener(this);
        moreTemaiLayout.setOnClickListener(this);
        jingcaiLayout.setOnClickListener(this);
        findViewById(R.id.iv_return).setOnClickListener(this);
        findViewById(R.id.tv_return_home_id).setOnClickListener(this);

        loadAdvertisements();
    }

    private void readIntent() {
        Intent intent = getIntent();
        if (intent != null) {
            // Stays null if the extra is missing. bindOrderInfo then fills nothing, and onKeyDown
            // and onResume fall back to their plain behaviour.
            payInfo = (OrderPayInfo) intent.getSerializableExtra(Constants.KEY_ORDER_PAY_INFO);
        }
        bindOrderInfo();
    }

    HashMap<String, String> statParams;

    /**
     * Sets the view's width and height to the measured pixel width of viewOrderText's text,
     * truncated to int. For example, 96.7 px gives a 96×96 view. The cast requires the view to sit
     * in a LinearLayout.
     */
    public void sizeViewToText(Context context, View view) {
        // 文本的长度 单位 px
        float textLength = viewOrderText.getPaint().measureText(viewOrderText.getText().toString());

        LogUtils.e("haha", "" + textLength);

        LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) view.getLayoutParams();
        linearParams.width = (int) textLength;
        linearParams.height = (int) textLength;
        view.setLayoutParams(linearParams);

    }

    /**
     * Exceptions are caught and printed. A failure part way, such as getOrderSns returning null,
     * leaves the remaining views unfilled.
     */
    public void bindOrderInfo() {
        try {
            if (payInfo != null) {
                // Cash on delivery reads as "order submitted"; any other pay id reads as "order
                // paid".
                if(payInfo.getPayId() == Constants.PAY_ID_CASH_ON_DELIVERY) {
                    titleText.setText("成功提交订单");
                    labelText.setText("成功提交订单");
                }else{
                    titleText.setText("订单支付成功");
                    labelText.setText("订单支付成功");
                }
                // getOrderSns is comma-separated. "A,B" shows A and B. "A" or "A,B,C" shows only
                // A, because the second field appears only for exactly two parts.
                orderSnText.setText(payInfo.getOrderSns().split(",")[0]);
                orderSn2Text.setVisibility(View.GONE);
                if (payInfo.getOrderSns().split(",").length == 2) {
                    orderSn2Text.setText(payInfo.getOrderSns().split(",")[1]);
                    orderSn2Text.setVisibility(View.VISIBLE);
                }
                cashText.setText("￥" + payInfo.getPayAmountMoney());
                payModeText.setText(PayModeUtils.getPayModeName(payInfo.getPayId()));

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 加载广告
     */
    public void loadAdvertisements() {
        statParams = new HashMap<String, String>();
        statParams.put("source", "600");
        NBSAsyncTaskInstrumentation.execute(new AsyncTask<Void, Void, List<Advertisement>>() {

            @Override
            protected List<Advertisement> doInBackground(Void... params) {
                return null;
            }

            @Override
            protected void onPostExecute(List<Advertisement> result) {
                // Results are appended, so each call adds to what earlier calls stored. Null or
                // empty results leave the list unchanged.
                if (result != null && result.size() > 0) {
                    advertisements.addAll(result);
                }
            }

        });
    }

    List<Advertisement> advertisements = new ArrayList<Advertisement>();

    public void openAdvertisement(int id) {
        // The ad list is used only when it holds exactly four entries; id is then the list index,
        // for example openAdvertisement(2) reads advertisements.get(2).
        if (advertisements != null && advertisements.size() == 4) {
            Advertisement ad = advertisements.get(id);
            NotifyInfo notifiyInfo = new NotifyInfo();
            // An empty masId defaults to 1 and an empty subId to 20. Otherwise they are parsed
            // after trimming, and non-numeric text throws, because nothing here catches it.
            int location_type = TextUtils.isEmpty(ad.getMasId()) ? 1 : Integer.parseInt(ad.getMasId().trim());
            int subLocation_type = TextUtils.isEmpty(ad.getSubId()) ? 20 : Integer.parseInt(ad.getSubId().trim());
            notifiyInfo.location_type = location_type;
            notifiyInfo.subLocation_type = subLocation_type;
            notifiyInfo.imgUrl = ad.getHeadUrl();
            notifiyInfo.prodId = ad.getGoodsId();
            // An empty brandType maps to 0; otherwise the text is parsed as an integer.
            notifiyInfo.brandType = StringUtils.isEmpty(ad.getBrandType()) ? 0 : Integer.valueOf(ad.getBrandType());
            notifiyInfo.activityName = ad.getAdvDesc();
            notifiyInfo.h5Url = ad.getH5Url();
            NotifyNavigator.navigate(CreateOrderSuccessActivity.this, notifiyInfo);
            // Closes this screen after handing navigation to NotifyNavigator.
            finish();

        } else {
            Intent intent = new Intent();
            intent.setClass(this, HomeActivity.class);
            // Fallback without ads: 1 opens the free-tax makeup page, 2 opens the H5 page with
            // subLocation_type 50, and any other id (3 here) opens the H5 page with no extra.
            switch (id) {
                case 1:// 免税妆
                    intent.setAction("com.selvivik.HomeActivity.free_tax_makeup_page");
                    break;
                case 2:
                    intent.setAction("com.selvivik.HomeActivity.h5_action_fragment_page");
                    intent.putExtra("subLocation_type", 50);
                    break;
                default:
                    intent.setAction("com.selvivik.HomeActivity.h5_action_fragment_page");
                    break;
            }
            startActivity(intent);
            finish();

        }
    }

    @Override
    public void onClick(View v) {
        NBSEventTrace.onClickEvent(v);
        switch (v.getId()) {
        case R.id.iv_return:
            OrderNavigator.goBack(CreateOrderSuccessActivity.this, payInfo);
            break;
        case R.id.tv_return_home_id:
            // Starts HomeActivity afresh and closes this screen.
            Intent taobaoHome = new Intent(CreateOrderSuccessActivity.this, HomeActivity.class);
            startActivity(taobaoHome);
            CreateOrderSuccessActivity.this.finish();
            break;
        case R.id.ll_order_center_id:
            OrderNavigator.openOrderCenter(CreateOrderSuccessActivity.this, payInfo);
            break;
        case R.id.ll_more_temai_id:
            openAdvertisement(1);
            break;
        case R.id.ll_jingcaihuodong_id:
            openAdvertisement(2);
            break;
        case R.id.iv_adv:
            openAdvertisement(3);
            break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Without payInfo every key gets the default handling.
        if (payInfo == null) {
            return super.onKeyDown(keyCode, event);
        } else {
            // Only the first, non-repeated back press navigates; held-key repeats are ignored.
            if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
                OrderNavigator.goBack(CreateOrderSuccessActivity.this, payInfo);
            }
            // The back key is always consumed here, so the default finish never runs. Other keys
            // fall through to super.
            return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);

        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The page is tracked with its order numbers on every resume, but only when payInfo
        // exists.
        if (payInfo != null)
            EventTracker.trackPage(this, "sorder_page", "sorder_page", null, payInfo.getOrderSns());
    }

}
