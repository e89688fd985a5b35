/*
 * Shows the goods of a ShopCartSubmitFilterEntity, passed under "INTENT_PAY_GOODS_INFO", in a list
 * whose item clicks go to FilterItemClickListener. onCreate must read the intent before
 * showFilterList runs, because that method dereferences filterEntity. Both the cancel button and
 * the back key close the screen through closeActivity, which suppresses the exit animation. The
 * entity is saved and restored under the same key.
 */
package com.selvivik.order.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;

import com.selvivik.R;
import com.selvivik.base.activity.BaseActivity;
import com.selvivik.launch.application.Huimai365Application;
import com.selvivik.order.adapter.ShopCartSubmitFilterAdapter;
import com.selvivik.order.bean.ShopCartSubmitFilterEntity;
import com.selvivik.compere.bean.ShopCartSubmitFilterListEntity;

import java.util.ArrayList;

public class ShoppingCartSubmitFilterActivity extends BaseActivity {
    ShopCartSubmitFilterEntity filterEntity;

    private ListView orderListView;
    private View cancelFilterButton;

    /**
     * @return void 返回类型
     * @description 展示筛选列表
     */
    private void showFilterList() {
        ArrayList<ShopCartSubmitFilterListEntity> showGoodsList = filterEntity.getShowGoodsList();
        // 展示的商品列表是否多于一项
        Huimai365Application.multipleFilterGoods = (showGoodsList != null && showGoodsList.size() > 1);
        ShopCartSubmitFilterAdapter orderAdapter = new ShopCartSubmitFilterAdapter(ShoppingCartSubmitFilterActivity.this, showGoodsList);
        orderListView.setAdapter(orderAdapter);
        // The item listener is attached after setAdapter.
        orderAdapter.setOnFilterItemClickListener(new FilterItemClickListener(ShoppingCartSubmitFilterActivity.this));
    }

    /**
     * @return void 返回类型
     * @description 读取intent传参
     */
    private void readIntent() {
        if (getIntent() != null) {
            // 传入的产品信息
            filterEntity = (ShopCartSubmitFilterEntity) getIntent().getSerializableExtra(
                    "INTENT_PAY_GOODS_INFO");
        }
        // A missing entity stops onCreate before initViews and showFilterList run.
        if (filterEntity == null) {
            throw new IllegalArgumentException("传入参数不能为null");
        }
    }

    /**
     * @return void 返回类型
     * @description 初始化view
     */
    private void initViews() {
        cancelFilterButton = findViewById(R.id.iv_cancel_filter);
        cancelFilterButton.setOnClickListener(new CancelFilterClickListener(ShoppingCartSubmitFilterActivity.this));
        orderListView = (ListView) findViewById(R.id.lv_order);
    }

    final void closeActivity() {
        finish();
        // Calling this right after finish with zero animations makes the screen close without a
        // transition.
        overridePendingTransition(0, 0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shopping_cart_submit_filter);
        readIntent();
        initViews();
        showFilterList();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean flag = false;
        // Only the first back press closes the screen and returns true. Repeated back events and
        // every other key return false, and super.onKeyDown is never called.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            closeActivity();
            flag = true;
        }

        return flag;
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // This runs after onCreate, so the restored entity does not change the list already built
        // from the intent; it only replaces the stored field.
        filterEntity = (ShopCartSubmitFilterEntity) savedInstanceState
                .getSerializable("INTENT_PAY_GOODS_INFO");
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (filterEntity != null) {
            outState.putSerializable("INTENT_PAY_GOODS_INFO", filterEntity);
        }
    }
}
