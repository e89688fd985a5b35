/*
 * Shows a read-only list of goods passed under the "GOODS_LIST" intent extra. onCreate binds the
 * views, wires the back navigation and loads the list. If the extra is missing or empty, no
 * adapter is set and the list stays empty.
 */
package com.selvivik.order.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.selvivik.R;
import com.selvivik.base.activity.BaseActivity;
import com.selvivik.bean.annotation.PageDesc;
import com.selvivik.order.adapter.SettlementGoodsAdapter;
import com.selvivik.util.StringUtil;
import com.selvivik.widget.NavigationLayout;

import java.util.List;

/**
 * 商品列表
 */
@PageDesc(baiduStatsDesc = "settlement_goods_list_page", umengDesc = "settlement_goods_list_page")
public class SettlementGoodsActivity extends BaseActivity {
    /**
     * 商品列表项
     */
    private ListView goodsListView;

    /**
     * 导航栏
     */
    private NavigationLayout navigationLayout;

    /**
     * 商品列表适配器
     */
    private SettlementGoodsAdapter goodsAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.settlement_goods_layout);
        initViews();
        setListeners();
        loadGoods();
    }

    /**
     * @return void 返回类型
     * @description 初始化界面
     */
    private void initViews() {
        goodsListView = (ListView) findViewById(R.id.lv_settlement_goods_id);
        navigationLayout = (NavigationLayout) findViewById(R.id.nv_header_id);
        // A blank header and a blank footer are added as non-selectable rows around the goods.
        goodsListView.addHeaderView(new View(this), null, false);
        goodsListView.addFooterView(new View(this), null, false);
    }

    /**
     * @return void 返回类型
     * @description 设置事件监听
     */
    private void setListeners() {
        // 设置返回事件监听器
        navigationLayout.setOnNavigationClickListener(new NavigationClickListener(this));
    }

    /**
     * @return void 返回类型
     * @description 加载商品
     */
    private void loadGoods() {
        Intent intent = getIntent();
        if (intent != null) {
            // The list is read as a raw List; SeckillPayActivity sends an ArrayList of
            // ShopCartGoodsEntity under this key.
            List goodsList = (List) intent.getSerializableExtra("GOODS_LIST");
            if (!StringUtil.isEmpty(goodsList)) {
                goodsAdapter = new SettlementGoodsAdapter(SettlementGoodsActivity.this, goodsList);
                goodsListView.setAdapter(goodsAdapter);
            }
        }
    }
}
