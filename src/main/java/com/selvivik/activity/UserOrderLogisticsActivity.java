/*
 * Shows the shipment tracking history of one order. initViews reads order and carrier details from
 * the launching Intent, fills the header labels and attaches an adapter to the empty expressList.
 * loadExpressInfo then requests getOrderLog by order number. The background step stores either the
 * parsed list or a single error row in the expressList field. onPostExecute hands that field to
 * the adapter, first adding a fallback row when the returned list is null or empty.
 */
package com.selvivik.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.selvivik.R;
import com.selvivik.adapter.ExpressListAdapter;
import com.selvivik.bean.ExpressInfo;
import com.selvivik.bean.annotation.PageDesc;
import com.selvivik.util.ApiClient;
import com.selvivik.util.BaseAsyncTask;
import com.selvivik.util.JsonUtils;
import com.selvivik.util.JsonFieldUtil;
import com.selvivik.util.LogUtils;
import com.selvivik.widget.NavigationLayout;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.util.TextUtils;
import org.json.JSONException;

@PageDesc(baiduStatsDesc = "new_order_logistics_page", umengDesc = "new_order_logistics_page")
public class UserOrderLogisticsActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Both start as empty strings but become null if the Intent lacks the extras, since
     * getStringExtra returns null for a missing key.
     */
    private String orderNumber = "";
    private String erpOrderId = "";

    private ListView logisticsListView; // 物流列表界面ListView
    private ExpressListAdapter logisticsAdapter; // 物流列表界面adapter
    /**
     * Shared between the UI and the background step; the background step may replace it, and
     * onPostExecute always displays it.
     */
    private ArrayList<ExpressInfo> expressList = new ArrayList<>(); // 物流列表集合

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_wl_tracking);
        initViews();
        loadExpressInfo();
    }

    /**
     * Only passes the click to the tracing agent; initViews registers no view with this listener.
     */
    @Override
    public void onClick(View v) {
        NBSEventTrace.onClickEvent(v);
    }

    private void initViews() {
        NavigationLayout titleBar = (NavigationLayout) findViewById(R.id.navigation_order_details_id);
        titleBar.setOnNavigationClickListener(new NavigationLayout.OnNavigationClickListener() {
            @Override
            public void onNavigationClick(View v) {
                finish();
            }
        });

        String traName = ""; // 物流公司名称
        String tranumber = ""; // 物流订单号
        String confname = ""; // 支付方式
        Intent intent = getIntent();
        if (intent != null) {
            orderNumber = intent.getStringExtra("ordernumber");
            erpOrderId = intent.getStringExtra("erpOrderId");
            traName = intent.getStringExtra("tranname");
            tranumber = intent.getStringExtra("trannumber");
            confname = intent.getStringExtra("delivery");
        }
        // 订单编号
        TextView tv = (TextView) findViewById(R.id.tv_order_id);
        // The label shows erpOrderId, while the tracking request uses orderNumber.
        tv.setText("订单编号：" + erpOrderId);
        // 订单支付方式
        TextView tv2 = (TextView) findViewById(R.id.tv_order_pay_type);
        tv2.setText("支付方式：" + confname);
        // 物流公司
        TextView tv3 = (TextView) findViewById(R.id.tv_order_wl_company);
        // The carrier name and tracking number rows are hidden when their extra is null or empty.
        if (traName != null && !TextUtils.isEmpty(traName)) {
            tv3.setVisibility(View.VISIBLE);
            tv3.setText("物流公司：" + traName);
        } else {
            tv3.setVisibility(View.GONE);
        }

        // 快递运单号
        TextView tv4 = (TextView) findViewById(R.id.tv_order_wl_id);
        if (!(tranumber == null || TextUtils.isEmpty(tranumber))) {
            tv4.setVisibility(View.VISIBLE);
            tv4.setText("快递单号：" + tranumber);
        } else {
            tv4.setVisibility(View.GONE);
        }


        logisticsListView = (ListView) findViewById(R.id.order_wl_listview_id);
        logisticsAdapter = new ExpressListAdapter(this, expressList);
        logisticsListView.setAdapter(logisticsAdapter);
        configurePage(false);
    }

    private void loadExpressInfo() {
        showLoading();
        new BaseAsyncTask<String, String, ArrayList<ExpressInfo>>() {
            @Override
            protected ArrayList<ExpressInfo> doInBackground(String... params) {
                // Local result; it stays null unless a branch below sets it, and null makes
                // onPostExecute add the fallback row.
                ArrayList<ExpressInfo> expressList = null;
                Map<String, String> param = new HashMap<>();
                param.put("ordernumber", orderNumber);
                String response = ApiClient.request("getOrderLog", param);
                LogUtils.debug(LOG_TAG, response);
                if (response != null) {
                    try {
                        // 判断是否有错误信息
                        if (JsonUtils.hasError(response)) {
                            String errMsg = JsonUtils.getString(response, "err_msg");
                            if (!TextUtils.isEmpty(errMsg)) {
                                ExpressInfo error = new ExpressInfo();
                                error.orderStateDesc = errMsg;
                                error.time = "";
                                expressList = new ArrayList<>();
                                expressList.add(error);
                                UserOrderLogisticsActivity.this.expressList = expressList;
                            }
                            return expressList;
                        }
                        // Any code other than "0" leaves the local result null.
                        String code = JsonFieldUtil.getString(response, "code");
                        // 0：成功
                        if ("0".equals(code)) {
                            // 得到返回的最外层json字符串
                            String info = JsonFieldUtil.getString(response, "info");
                            // 得到list集合对象
                            String list = JsonUtils.getString(info, "list");
                            // 解析详单列表
                            if (!TextUtils.isEmpty(list)) {
                                // TypeToken keeps the element type, so Gson builds ExpressInfo
                                // objects rather than generic maps.
                                Type type = new TypeToken<ArrayList<ExpressInfo>>() {
                                }.getType();
                                Gson gson = new Gson();
                                // gson is always a Gson here, so the
                                // NBSGsonInstrumentation.fromJson branch is the one taken.
                                UserOrderLogisticsActivity.this.expressList = (ArrayList<ExpressInfo>) (!(gson instanceof Gson)
                                        ? gson.fromJson(list, type)
                                        : NBSGsonInstrumentation.fromJson(gson, list, type));
                            }
                            // When list is empty the field is unchanged, so the result is whatever
                            // the field held, initially the empty list, which leads to the
                            // fallback row.
                            expressList = UserOrderLogisticsActivity.this.expressList;
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        // Bad JSON is reported with -3; the local result is still null, so the
                        // fallback row follows.
                        sendHandlerMessage( -3, null);
                    }
                }
                return expressList;
            }

            @Override
            protected void onPostExecute(ArrayList<ExpressInfo> expressList) {
                LogUtils.debug(LOG_TAG, "getOrderLog,onPostExecute得到的结果response:" + expressList);
                hideLoading();
                // A null or empty result, including error paths without a message, appends one placeholder row
                // with an empty time to the field list. The list therefore always shows at least
                // one row.
                if (expressList == null || expressList.size() == 0) {
                    ExpressInfo express = new ExpressInfo();
                    // 物流信息
                    express.orderStateDesc = "暂未获取到物流信息，请稍后重试";
                    // 物流时间
                    express.time = "";
                    UserOrderLogisticsActivity.this.expressList.add(express);
                }
                // Always displays the field rather than the parameter; on the success and
                // error-message paths both refer to the same list.
                logisticsAdapter.setData(UserOrderLogisticsActivity.this.expressList);
            }
        }.startTask();
    }

    @Override
    protected void onDestroy() {
        // Clears the adapter's context field before the activity is torn down.
        logisticsAdapter.context = null;
        super.onDestroy();
    }

}
