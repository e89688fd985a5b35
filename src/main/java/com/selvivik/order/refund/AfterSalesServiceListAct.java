/*
 * Shows the user's after-sales requests as a plain text list and opens the detail page for a
 * tapped row. Every time the page resumes, loadServices fetches the list for the current user on a
 * background task and parses the JSON info into beans. onPostExecute then turns each bean into one
 * multi-line string row for a simple ArrayAdapter. The services field is shared by the load and
 * the click handler, so a row's position picks the bean at the same index. A failed load keeps
 * whatever list was shown before.
 */
package com.selvivik.order.refund;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.google.gson.Gson;
import com.selvivik.R;
import com.selvivik.base.activity.BaseActivity;
import com.selvivik.compere.bean.MessageBean;
import com.selvivik.compere.bean.OrderAfterSaleOrderBean;
import com.selvivik.compere.bean.OrderGoodsInfo;
import com.selvivik.launch.application.Huimai365Application;
import com.selvivik.util.NetworkUtil;
import com.selvivik.widget.NavigationLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 退款/退货：用户的售后申请记录，点击查看售后详情
 */
public class AfterSalesServiceListAct extends BaseActivity {

    private ListView serviceListView;
    private TextView emptyView;
    /**
     * Starts as an empty list rather than null, so the row loop and the isEmpty check work even
     * when the first load fails; it is replaced as a whole on each successful load.
     */
    private List<OrderAfterSaleOrderBean> services = new ArrayList<OrderAfterSaleOrderBean>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.after_sales_service_list_layout);
        NavigationLayout navigationLayout = (NavigationLayout) findViewById(R.id.nv_after_sales_list);
        navigationLayout.setOnNavigationClickListener(new NavigationLayout.NavigationListener() {
            @Override
            public void onBackClick(View backView) {
                finish();
            }

            @Override
            public void onRightClick(View rightView) {
                // This list is closed before the all-orders page is opened by its intent action, so going
                // back from there skips this list.
                finish();
                Intent intent = new Intent();
                intent.setAction("com.selvivik.activity.SubmitOrderActivity.all_arder_page");
                startActivity(intent);
            }
        });
        serviceListView = (ListView) findViewById(R.id.lv_after_sales_list);
        emptyView = (TextView) findViewById(R.id.tv_after_sales_list_empty);
        serviceListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(AfterSalesServiceListAct.this, AfterSalesServiceDetailAct.class);
                // Positions match because the adapter rows are built from this same list in the
                // same order, and the list is only replaced together with a fresh adapter.
                intent.putExtra("afterServiceNo", services.get(position).getAfter_service_no());
                startActivity(intent);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume refreshes the list after coming back from the detail page or
        // from a new request.
        loadServices();
    }

    private void loadServices() {
        showLoadingDialog();
        new AsyncTask<Void, Void, MessageBean>() {
            @Override
            protected MessageBean doInBackground(Void... voids) {
                HashMap<String, String> params = new HashMap<String, String>();
                params.put("userId", Huimai365Application.currentUser.userId);
                MessageBean result = new MessageBean("getAfterSaleServiceList");
                // The info is parsed only when checkResponseCode accepts the response; otherwise
                // obj stays unset and onPostExecute takes the error path.
                if (result.checkResponseCode(NetworkUtil.request("getAfterSaleServiceList", params))) {
                    // The TypeToken keeps the generic element type, so Gson builds a list of
                    // OrderAfterSaleOrderBean instead of a list of plain maps.
                    result.setObj(new Gson().fromJson(result.getInfo(), new TypeToken<List<OrderAfterSaleOrderBean>>() {
                    }.getType()));
                }
                return result;
            }

            @Override
            protected void onPostExecute(MessageBean result) {
                dismissLoadingDialog();
                // A null obj leaves the previous services in place, so the old rows are rebuilt; a
                // toast appears only when the server supplied error text.
                if (result.getObj() != null) {
                    services = (List<OrderAfterSaleOrderBean>) result.getObj();
                } else if (!TextUtils.isEmpty(result.getErrorMsg())) {
                    showToast(result.getErrorMsg());
                }
                List<String> rows = new ArrayList<String>();
                for (OrderAfterSaleOrderBean service : services) {
                    // Example row for a request with one goods item: the refund-number line, then
                    // the status text, then one "name  xN" line, three lines in all.
                    StringBuilder row = new StringBuilder("退款编号：" + service.getAfter_service_no() + "\n" + service.getStatus_disp());
                    if (service.getAfterGoodsInfos() != null) {
                        for (OrderGoodsInfo goods : service.getAfterGoodsInfos()) {
                            row.append("\n").append(goods.goodsName).append("  x").append(goods.buynumber);
                        }
                    }
                    rows.add(row.toString());
                }
                // A new adapter on each load swaps all rows in one step, which keeps row positions
                // in step with services.
                serviceListView.setAdapter(new ArrayAdapter<String>(AfterSalesServiceListAct.this, R.layout.after_sales_text_item_layout, rows));
                // The empty view shows whenever services is empty after this load, including when
                // the first load failed.
                emptyView.setVisibility(services.isEmpty() ? View.VISIBLE : View.GONE);
            }
        }.execute();
    }
}
