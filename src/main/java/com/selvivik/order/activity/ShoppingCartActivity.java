/*
 * Hosts ShoppingCartFragment in R.id.fragment_content and forwards each new intent to it.
 */
package com.selvivik.order.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.selvivik.R;
import com.selvivik.base.activity.BaseActivity;
import com.selvivik.bean.annotation.PageDesc;
import com.selvivik.order.fragment.ShoppingCartFragment;

/**
 * 购物车主页面
 */

@PageDesc(baiduStatsDesc = "购物车页面", umengDesc = "shopping_car_page")
public class ShoppingCartActivity extends BaseActivity {

    private ShoppingCartFragment cartFragment;
    private FragmentManager fragmentManager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.shopping_cart_activity_layout);
        fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // After recreation the fragment manager already holds the fragment, so it is reused
        // instead of adding a second copy.
        cartFragment = (ShoppingCartFragment) fragmentManager.findFragmentById(R.id.fragment_content);
        if (cartFragment == null) {
            cartFragment = new ShoppingCartFragment();
            transaction.add(R.id.fragment_content, cartFragment);
        } else {
            transaction.show(cartFragment);
        }
        transaction.commit();

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // This relies on cartFragment having been set in onCreate.
        cartFragment.handleNewIntent(intent);
    }

}
