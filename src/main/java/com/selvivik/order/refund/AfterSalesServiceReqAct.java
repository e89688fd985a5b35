/*
 * Collects an after-sales request for one goods item of an order and submits it. onCreate reads
 * the order id and the serialized goods from the intent, shows the goods line, and points the
 * navigation bar's right button at the request list. submit checks the reason and maps the checked
 * radio button to a service type. It then disables the button and sends the request on a
 * background task. On success it opens the detail page for the returned service number and closes
 * itself; on failure it re-enables the button and shows a toast.
 */
package com.selvivik.order.refund;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.selvivik.R;
import com.selvivik.base.activity.BaseActivity;
import com.selvivik.compere.bean.MessageBean;
import com.selvivik.compere.bean.OrderAfterSaleOrderBean;
import com.selvivik.compere.bean.OrderGoodsInfo;
import com.selvivik.launch.application.Huimai365Application;
import com.selvivik.util.GoodsNavigator;
import com.selvivik.util.JsonUtil;
import com.selvivik.util.NetworkUtil;
import com.selvivik.widget.NavigationLayout;

import java.util.HashMap;

/**
 * 售后申请：选择售后类型（退货或换货），填写原因后提交
 */
public class AfterSalesServiceReqAct extends BaseActivity {

    /** 导航栏右侧按钮打开的页面（售后记录）及其参数 */
    String navigateTarget;
    /**
     * Passed as the extra to GoodsNavigator.navigate together with navigateTarget; set from dmzId
     * in onCreate.
     */
    String navigateExtra;

    /**
     * Order id taken from the intent extra "dmzId"; it is sent with the request and used as the
     * navigation extra.
     */
    private String dmzId;
    private OrderGoodsInfo goods;
    private RadioGroup typeGroup;
    private EditText descInput;
    private View submitButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.after_sales_service_req_layout);
        dmzId = getIntent().getStringExtra("dmzId");
        // The goods must be present, since its name is shown and its prod_id and buynumber are
        // sent with the request.
        goods = (OrderGoodsInfo) getIntent().getSerializableExtra("goods");
        navigateTarget = AfterSalesServiceListAct.class.getName();
        navigateExtra = dmzId;
        NavigationLayout navigationLayout = (NavigationLayout) findViewById(R.id.nv_after_sales_req);
        navigationLayout.setOnNavigationClickListener(new NavigationLayout.NavigationListener() {
            @Override
            public void onBackClick(View backView) {
                finish();
            }

            @Override
            public void onRightClick(View rightView) {
                // Opens the page named by navigateTarget and navigateExtra. The host stays open
                // underneath, unlike on back.
                GoodsNavigator.navigate(AfterSalesServiceReqAct.this, navigateTarget, navigateExtra);
            }
        });
        ((TextView) findViewById(R.id.tv_after_sales_req_goods)).setText(goods.goodsName + "  x" + goods.buynumber);
        typeGroup = (RadioGroup) findViewById(R.id.rg_after_sales_req_type);
        descInput = (EditText) findViewById(R.id.et_after_sales_req_desc);
        submitButton = findViewById(R.id.tv_after_sales_req_submit);
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
    }

    private void submit() {
        // Trimmed, so a reason made only of spaces counts as empty and is rejected before any
        // request is sent.
        final String desc = descInput.getText().toString().trim();
        if (TextUtils.isEmpty(desc)) {
            showToast("请填写申请售后的原因");
            return;
        }
        // The exchange button maps to "2"; any other checked state, including none checked, sends
        // "1".
        final String type = typeGroup.getCheckedRadioButtonId() == R.id.rb_after_sales_req_exchange ? "2" : "1";
        // The button stays disabled until the response arrives, so repeated taps can't send the
        // same request twice.
        submitButton.setEnabled(false);
        showLoadingDialog();
        new AsyncTask<Void, Void, MessageBean>() {
            @Override
            protected MessageBean doInBackground(Void... voids) {
                HashMap<String, String> params = new HashMap<String, String>();
                params.put("userId", Huimai365Application.currentUser.userId);
                params.put("dmzId", dmzId);
                params.put("prodId", goods.prod_id);
                // Sends the whole bought quantity; the form has no field for choosing fewer.
                params.put("num", goods.buynumber);
                params.put("serviceType", type);
                params.put("desc", desc);
                MessageBean result = new MessageBean("addAfterSaleService");
                if (result.checkResponseCode(NetworkUtil.request("addAfterSaleService", params))) {
                    // Parses a single bean; its after_service_no is what the detail page is opened
                    // with.
                    result.setObj(JsonUtil.fromJson(result.getInfo(), OrderAfterSaleOrderBean.class));
                }
                return result;
            }

            @Override
            protected void onPostExecute(MessageBean result) {
                dismissLoadingDialog();
                // Re-enabled on both outcomes; on success the page finishes right afterwards
                // anyway.
                submitButton.setEnabled(true);
                if (result.getObj() == null) {
                    // Falls back to a generic retry message when the server gave no error text.
                    showToast(TextUtils.isEmpty(result.getErrorMsg()) ? "提交失败，请稍后重试" : result.getErrorMsg());
                    return;
                }
                OrderAfterSaleOrderBean service = (OrderAfterSaleOrderBean) result.getObj();
                showToast("售后申请已提交");
                Intent intent = new Intent(AfterSalesServiceReqAct.this, AfterSalesServiceDetailAct.class);
                intent.putExtra("afterServiceNo", service.getAfter_service_no());
                startActivity(intent);
                // Finishing after starting the detail page means going back from the detail skips
                // this form.
                finish();
            }
        }.execute();
    }
}
