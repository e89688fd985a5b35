/*
 * Shows the shipping-tracking screen for one order: the header rows come straight from the
 * launching Intent's extras, while the tracking entries are fetched by a tagged network request
 * and shown in a list. onCreate runs initViews before loadExpressInfo, because the request uses
 * the order number read there and the reply handler needs the adapter created there. The reply
 * arrives in onEventMainThread, matched by the same tag string; it hands the list to the adapter
 * and closes the loading dialog that loadExpressInfo opened.
 */
package com.selvivik.order.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.selvivik.R;
import com.selvivik.base.activity.BaseActivity;
import com.selvivik.bean.annotation.PageDesc;
import com.selvivik.compere.bean.ExpressInfoBean;
import com.selvivik.compere.bean.MessageBean;
import com.selvivik.compere.request.UserOrderRequest;
import com.selvivik.order.adapter.ExpressInfoAdapter;
import com.selvivik.util.LogUtil;
import com.selvivik.widget.NavigationLayout;

import java.util.ArrayList;
import java.util.HashMap;

import org.apache.http.util.TextUtils;

@PageDesc(baiduStatsDesc = "new_order_logistics_page", umengDesc = "new_order_logistics_page")
public class UserOrderLogisticsActivity extends BaseActivity implements View.OnClickListener {

    private String orderNumber = "";// 订单编号
    private String erpOrderId = ""; // erp系统 订单编号
    /**
     * Backing list for the adapter; a successful reply replaces it wholesale, and the new list
     * then reaches the adapter through setData.
     */
    private ArrayList<ExpressInfoBean> expressInfos = new ArrayList<ExpressInfoBean>();
    private ExpressInfoAdapter expressAdapter;
    private ListView listView;

    @Override
    protected void onDestroy() {
        // Drops the adapter's reference to this activity before the base teardown runs;
        // expressAdapter is assigned in initViews during onCreate, so it is set here once onCreate
        // has completed.
        expressAdapter.context = null;
        super.onDestroy();
    }

    /**
     * 绑定页面控件对象
     */
    private void initViews() {
        // 定义通用头部导航栏
        NavigationLayout navigationLayout = (NavigationLayout) findViewById(R.id.navigation_order_details_id);
        navigationLayout.setOnNavigationClickListener(new OrderNavigationListener(this));

        // 获取传过来的订单信息
        String expressName = "";
        String expressId = "";
        String paymentMethod = "";
        if (getIntent() != null) {
            // getStringExtra yields null for a missing key, so orderNumber and erpOrderId can
            // become null despite their empty-string defaults.
            orderNumber = getIntent().getStringExtra("ordernumber");
            erpOrderId = getIntent().getStringExtra("erpOrderId");
            expressName = getIntent().getStringExtra("tranname");
            expressId = getIntent().getStringExtra("trannumber");
            paymentMethod = getIntent().getStringExtra("delivery");
        }
        TextView tvOrderId = (TextView) findViewById(R.id.tv_order_id);
        tvOrderId.setText("订单编号：" + erpOrderId);

        TextView tvOrderPayWay = (TextView) findViewById(R.id.tv_order_pay_type);
        tvOrderPayWay.setText("支付方式：" + paymentMethod);

        TextView tvOrderExpressName = (TextView) findViewById(R.id.tv_order_wl_company);
        // The company and tracking-number rows are hidden when their extra is null or empty, while
        // the order-id and payment rows are always shown.
        if (expressName != null && !TextUtils.isEmpty(expressName)) {
            tvOrderExpressName.setVisibility(View.VISIBLE);
            tvOrderExpressName.setText("物流公司：" + expressName);
        } else {
            tvOrderExpressName.setVisibility(View.GONE);
        }

        TextView tvOrderExpressId = (TextView) findViewById(R.id.tv_order_wl_id);
        if (expressId != null && !TextUtils.isEmpty(expressId)) {
            tvOrderExpressId.setVisibility(View.VISIBLE);
            tvOrderExpressId.setText("快递单号：" + expressId);
        } else {
            tvOrderExpressId.setVisibility(View.GONE);
        }

        listView = (ListView) findViewById(R.id.order_wl_listview_id);
        expressAdapter = new ExpressInfoAdapter(this, expressInfos);
        listView.setAdapter(expressAdapter);

        setLoadingEnabled(false);
    }

    /**
     * 获取订单物流信息
     */
    private void loadExpressInfo() {
        showLoadingDialog();
        // 网络请求参数列表
        HashMap<String, String> params = new HashMap<>();
        // The server identifies the order by orderNumber; erpOrderId is only displayed.
        params.put("ordernumber", orderNumber);
        // 获取订单物流信息
        UserOrderRequest request = new UserOrderRequest();
        // This tag must equal the one tested in onEventMainThread, or this screen will not handle
        // the reply.
        request.getExpressInfo(params, addRequestTag("tag_order_expressinfo"));
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_wl_tracking);

        // 绑定页面控件对象
        initViews();
        // 加载订单物流信息
        loadExpressInfo();
    }

    @Override
    protected void onEventMainThread(MessageBean messageBean) {
        super.onEventMainThread(messageBean);

        /*
         * 处理 获取订单物流信息 返回结果
         */
        if (messageBean.getTag().equals("tag_order_expressinfo")) {
            if (messageBean.getStatus() == MessageBean.RequestStatus.REQUEST_OK) {
                // On success the response object becomes the whole new list; on failure the
                // previous list is kept and the server's message, if non-empty, is shown as a
                // toast.
                expressInfos = (ArrayList<ExpressInfoBean>) messageBean.getObj();
            } else {
                if (!android.text.TextUtils.isEmpty(messageBean.getErrorMsg())) {
                    showToast(messageBean.getErrorMsg());
                }
            }
            LogUtil.log(tag, "getOrderLog,onPostExecute得到的结果response:" + expressInfos);
            dismissLoadingDialog();
            // When nothing usable arrived, one placeholder row with a retry message and an empty
            // time is shown instead. For example, a successful reply with zero entries and a
            // failed first load (list still empty) both end as a single placeholder row.
            if (expressInfos == null || (expressInfos.size() == 0)) {
                if (expressInfos == null) {
                    expressInfos = new ArrayList<ExpressInfoBean>();
                }
                ExpressInfoBean bean = new ExpressInfoBean();
                bean.orderStateDesc = "暂未获取到物流信息，请稍后重试";
                bean.time = "";
                expressInfos.add(bean);
            }
            expressAdapter.setData(expressInfos);
        }
    }
}
