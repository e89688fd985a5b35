/*
 * Shows one after-sales service: its number, type, status, reason, goods and return shipping, all
 * as a single block of text. It reloads on every resume, using a background task that requests the
 * detail and parses the JSON. The button for entering return shipping opens the input page for the
 * same service number. It is visible only when the service is in status AFTER_SERVICE_STATUS_2 and
 * has no return tracking number yet.
 */
package com.selvivik.order.refund;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.selvivik.R;
import com.selvivik.base.activity.BaseActivity;
import com.selvivik.compere.bean.MessageBean;
import com.selvivik.compere.bean.OrderAfterSaleOrderBean;
import com.selvivik.compere.bean.OrderGoodsInfo;
import com.selvivik.util.JsonUtil;
import com.selvivik.util.NetworkUtil;
import com.selvivik.widget.NavigationLayout;

import java.util.HashMap;

/**
 * 售后详情：编号、类型、状态、原因、商品和退货物流；审核通过后可填写退货物流单号
 */
public class AfterSalesServiceDetailAct extends BaseActivity {

    private String afterServiceNo;
    private TextView infoText;
    private View inputExpressButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.after_sales_service_detail_layout);
        // The service number comes from the "afterServiceNo" extra. It is used both for the
        // request and when opening the shipping input page.
        afterServiceNo = getIntent().getStringExtra("afterServiceNo");
        NavigationLayout navigationLayout = (NavigationLayout) findViewById(R.id.nv_after_sales_detail);
        navigationLayout.setOnNavigationClickListener(new NavigationLayout.NavigationListener() {
            @Override
            public void onBackClick(View backView) {
                // Back only closes the host activity. No right-button action is handled here.
                finish();
            }

        });
        infoText = (TextView) findViewById(R.id.tv_after_sales_detail_info);
        inputExpressButton = findViewById(R.id.tv_after_sales_detail_express);
        inputExpressButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(AfterSalesServiceDetailAct.this, AfterSalesServiceInputExpressAct.class);
                intent.putExtra("afterServiceNo", afterServiceNo);
                startActivity(intent);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The detail reloads on every resume, so coming back from the shipping input page
        // refreshes the text and hides the button once a number is saved.
        loadDetail();
    }

    private void loadDetail() {
        showLoadingDialog();
        // The request and JSON parsing run off the main thread. The result is shown in
        // onPostExecute on the main thread.
        new AsyncTask<Void, Void, MessageBean>() {
            @Override
            protected MessageBean doInBackground(Void... voids) {
                HashMap<String, String> params = new HashMap<String, String>();
                params.put("afterServiceNo", afterServiceNo);
                MessageBean result = new MessageBean("getAfterSaleServiceDetail");
                // obj is set only when the response check passes. Otherwise it stays null, and
                // onPostExecute treats that as a failure.
                if (result.checkResponseCode(NetworkUtil.request("getAfterSaleServiceDetail", params))) {
                    result.setObj(JsonUtil.fromJson(result.getInfo(), OrderAfterSaleOrderBean.class));
                }
                return result;
            }

            @Override
            protected void onPostExecute(MessageBean result) {
                dismissLoadingDialog();
                // A null object means either the request failed or parsing returned nothing. The
                // error text is shown, or a default message when it is empty.
                if (result.getObj() == null) {
                    showToast(TextUtils.isEmpty(result.getErrorMsg()) ? "网络不太顺畅" : result.getErrorMsg());
                    return;
                }
                showDetail((OrderAfterSaleOrderBean) result.getObj());
            }
        }.execute();
    }

    private void showDetail(OrderAfterSaleOrderBean service) {
        StringBuilder info = new StringBuilder();
        // Example: a number of R1, a type of 退货, a status of 审核中 and a reason of 尺码不合 give four
        // lines, one per label, before any goods lines.
        info.append("退款编号：").append(service.getAfter_service_no());
        info.append("\n售后类型：").append(service.getService_type_disp());
        info.append("\n售后状态：").append(service.getStatus_disp());
        info.append("\n申请原因：").append(service.getAfter_service_desc());
        // A null goods list adds no goods lines. Each item adds a name and quantity line.
        if (service.getAfterGoodsInfos() != null) {
            for (OrderGoodsInfo goods : service.getAfterGoodsInfos()) {
                info.append("\n商品：").append(goods.goodsName).append("  x").append(goods.buynumber);
            }
        }
        // The carrier is shown only together with a non-empty tracking number.
        if (!TextUtils.isEmpty(service.getRtn_express_no())) {
            info.append("\n退货物流：").append(service.getRtn_express_com()).append(" ").append(service.getRtn_express_no());
        }
        infoText.setText(info.toString());
        // 审核通过、还未填写退货物流时可以填写物流单号
        boolean needExpress = OrderAfterSaleOrderBean.AFTER_SERVICE_STATUS_2.equals(service.getAfter_service_status())
                && TextUtils.isEmpty(service.getRtn_express_no());
        // The button is hidden in every other state, for example when the status matches but a
        // tracking number already exists.
        inputExpressButton.setVisibility(needExpress ? View.VISIBLE : View.GONE);
    }
}
