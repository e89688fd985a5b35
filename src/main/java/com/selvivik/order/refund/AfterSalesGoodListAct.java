/*
 * Lists the goods of one order that can get after-sales service. Tapping a row opens the service
 * request page for that item. onCreate reads the order id, wires the navigation bar and the row
 * clicks, and starts one tagged goods request. onEventMainThread handles the reply with that tag:
 * it keeps every non-gift item, builds the text rows, and shows the empty view when nothing is
 * left.
 */
package com.selvivik.order.refund;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.selvivik.R;
import com.selvivik.base.activity.BaseActivity;
import com.selvivik.compere.bean.MessageBean;
import com.selvivik.compere.bean.OrderDetailInfo;
import com.selvivik.compere.bean.OrderGoodsInfo;
import com.selvivik.compere.request.UserOrderRequest;
import com.selvivik.util.GoodsNavigator;
import com.selvivik.widget.NavigationLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 申请售后：列出订单中可以申请售后的商品，选择一件商品填写售后申请
 */
public class AfterSalesGoodListAct extends BaseActivity {

    /** 导航栏右侧按钮打开的页面（售后记录）及其参数 */
    String navigateTarget;
    String navigateExtra;

    private String dmzId;
    private ListView goodsListView;
    private TextView emptyView;
    private final List<OrderGoodsInfo> goodsList = new ArrayList<OrderGoodsInfo>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.after_sales_goods_list_layout);
        // The order id is read from an extra whose key is this class's simple name, so callers
        // must put it under that key.
        dmzId = getIntent().getStringExtra(AfterSalesGoodListAct.class.getSimpleName());
        // The right navigation button opens the after-sales record list with the same order id as
        // its argument.
        navigateTarget = AfterSalesServiceListAct.class.getName();
        navigateExtra = dmzId;
        NavigationLayout navigationLayout = (NavigationLayout) findViewById(R.id.nv_after_sales_goods);
        /**
         * Both buttons act on the host activity: back closes it, and the right button opens the page named
         * by navigateTarget and navigateExtra.
         */
        navigationLayout.setOnNavigationClickListener(new NavigationLayout.NavigationListener() {
            @Override
            public void onBackClick(View backView) {
                finish();
            }

            @Override
            public void onRightClick(View rightView) {
                GoodsNavigator.navigate(AfterSalesGoodListAct.this, navigateTarget, navigateExtra);
            }
        });
        goodsListView = (ListView) findViewById(R.id.lv_after_sales_goods);
        emptyView = (TextView) findViewById(R.id.tv_after_sales_goods_empty);
        // The row position indexes goodsList directly. This works because the adapter rows are
        // built from goodsList in the same order.
        goodsListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                OrderGoodsInfo goods = goodsList.get(position);
                Intent intent = new Intent(AfterSalesGoodListAct.this, AfterSalesServiceReqAct.class);
                // The goods object is passed as an extra, so it must be Serializable or Parcelable
                // for putExtra to accept it.
                intent.putExtra("dmzId", dmzId);
                intent.putExtra("goods", goods);
                startActivity(intent);
            }
        });
        loadGoods();
    }

    private void loadGoods() {
        showLoadingDialog();
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("dmzId", dmzId);
        // The reply is not returned here. It arrives later through onEventMainThread and is
        // matched by this tag.
        new UserOrderRequest().getGoodsDetail(params, addRequestTag("tag_after_sales_goods"));
    }

    @Override
    protected void onEventMainThread(MessageBean messageBean) {
        super.onEventMainThread(messageBean);
        if ("tag_after_sales_goods".equals(messageBean.getTag())) {
            dismissLoadingDialog();
            // The list is cleared before the status check, so a failed request leaves it empty and
            // the empty view is shown.
            goodsList.clear();
            if (messageBean.getStatus() == MessageBean.RequestStatus.REQUEST_OK) {
                OrderDetailInfo detail = (OrderDetailInfo) messageBean.getObj();
                // getProds must not be null on a successful reply, or this loop throws.
                for (OrderGoodsInfo goods : detail.getProds()) {
                    // 赠品不单独申请售后
                    if (!"2".equals(goods.buy_type)) {
                        goodsList.add(goods);
                    }
                }
            } else if (!TextUtils.isEmpty(messageBean.getErrorMsg())) {
                showToast(messageBean.getErrorMsg());
            }
            List<String> rows = new ArrayList<String>();
            for (OrderGoodsInfo goods : goodsList) {
                // Example row: a name of Shirt with a buynumber of 2 gives "Shirt  x2".
                rows.add(goods.goodsName + "  x" + goods.buynumber);
            }
            // A new adapter is set on each reply, which replaces any rows from an earlier load.
            goodsListView.setAdapter(new ArrayAdapter<String>(this, R.layout.after_sales_text_item_layout, rows));
            emptyView.setVisibility(goodsList.isEmpty() ? View.VISIBLE : View.GONE);
        }
    }
}
