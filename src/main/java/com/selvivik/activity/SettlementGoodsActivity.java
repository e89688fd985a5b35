/*
 * Lists the goods passed in the serializable "GOODS_LIST" extra through a GoodsAdapter in a
 * ListView, framed by empty header and footer rows that cannot be selected. The navigation bar's
 * click closes the screen.
 */
package com.selvivik.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.selvivik.R;
import com.selvivik.a.GoodsAdapter;
import com.selvivik.bean.annotation.PageDesc;
import com.selvivik.f.StringUtils;
import com.selvivik.widget.NavigationLayout;

import java.util.List;

@PageDesc(umengDesc = "settlement_goods_list_page", baiduStatsDesc = "settlement_goods_list_page")
public class SettlementGoodsActivity extends BaseActivity {

    private ListView listView;
    private GoodsAdapter adapter;
    private NavigationLayout navigation;

    /**
     * 绑定页面控件
     */
    private void bindViews() {
        listView = (ListView) findViewById(R.id.lv_settlement_goods_id);
        navigation = (NavigationLayout) findViewById(R.id.nv_header_id);
        // Both rows are added before setAdapter, which older Android versions require for header
        // views. Passing false makes them non-selectable.
        listView.addHeaderView(new View(this), null, false);
        listView.addFooterView(new View(this), null, false);
    }

    /**
     * 设置导航控件监听
     */
    private void setupNavigation() {
        navigation.setOnNavigationClickListener(new NavigationLayout.OnNavigationClickListener() {
            @Override
            public void onNavigationClick(View view) {
                finish();
            }
        });
    }


    @SuppressWarnings("unchecked")
    private void loadGoods() {
        Intent intent = getIntent();
        if (intent != null) {
            List settlementGoodsList = (List) intent
                    .getSerializableExtra("GOODS_LIST");
            // The extra is an unchecked raw List, hence the suppression. When it is null or empty,
            // no adapter is set and the list stays blank.
            if (!StringUtils.isEmpty(settlementGoodsList)) {
                adapter = new GoodsAdapter(this, settlementGoodsList);
                listView.setAdapter(adapter);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.settlement_goods_layout);
        bindViews();
        //绑定本界面监听器
        setupNavigation();
        //加载商品信息
        loadGoods();

    }

}
