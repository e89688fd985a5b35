/*
 * Turns a tapped split window into a fresh ShopCartEntity for PayActivity. Goods, price, third
 * type and order type come from the window, while plan, group, discounts, description, active flag
 * and activity selections are copied from the activity's filterEntity. The built entity goes into
 * the intent extras together with the shipping fee fields, and the filter screen closes right
 * after the pay screen is started.
 */
package com.selvivik.order.activity;

import android.content.Intent;
import android.text.TextUtils;

import com.selvivik.compere.bean.ShopCartEntity;
import com.selvivik.compere.bean.ShopCartSubmitFilterListEntity;
import com.selvivik.order.adapter.ShopCartSubmitFilterAdapter;
import com.selvivik.order.bean.ShopCartSubmitFilterEntity;

/**
 * 在结算分窗中选择一个分窗，只结算该分窗中的商品
 */
class FilterItemClickListener implements ShopCartSubmitFilterAdapter.OnFilterItemClickListener {
    private final ShoppingCartSubmitFilterActivity activity;

    FilterItemClickListener(ShoppingCartSubmitFilterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFilterItemClick(ShopCartSubmitFilterListEntity window) {
        ShopCartSubmitFilterEntity filter = activity.filterEntity;
        ShopCartEntity order = new ShopCartEntity();
        order.setShopCartEnterprisePlanActiveEntity(filter.getShopCartEnterprisePlanActiveEntity());
        order.setGoodsList(window.getGroupDetailGoodsList());
        // A non-empty amount string overrides the window's total price. For example, a total price
        // of 500 with amount "480" gives 480, and an empty amount keeps 500.
        int total = window.getTotalPrice();
        if (!TextUtils.isEmpty(window.getAmount())) {
            total = Integer.parseInt(window.getAmount());
        }
        order.setTotalMoney(total);
        // Points start at zero for the new order.
        order.setPonitNumber(0);
        order.setThird_type(window.getThird_type());
        // 仓源6为海外购，4为国补（套餐购）
        if (window.getRes_type() == ShopCartSubmitFilterListEntity.RES_TYPE_OVERSEAS) {
            order.setOverseasType(window.getStk_model());
            order.setOverseasStkType(window.getStk_type());
            order.setOrderType(ShopCartEntity.ORDERTYPE_OVERSEAS);
        } else if (window.getRes_type() == ShopCartSubmitFilterListEntity.RES_TYPE_THREE) {
            order.setOrderType(ShopCartEntity.ORDERTYPE_THREE);
        } else {
            order.setOrderType(ShopCartEntity.ORDERTYPE_COMMON);
        }
        order.setGroupEntity(filter.getGroupEntity());
        order.setDiscountPrice(filter.getDiscountPrice());
        order.setOnlinePayReducePrice(filter.getOnlinePayReducePrice());
        order.setSubOrdDesc(filter.getSubOrdDesc());
        order.setActive(filter.getActive());
        order.setmActivitySelectedMap(filter.getmActivitySelectedMap());

        Intent payIntent = new Intent(activity, PayActivity.class);
        payIntent.putExtra("SHOPPING_CART_FROM", activity.getIntent().getStringExtra("SHOPPING_CART_FROM"));
        // Marks the pay screen as opened from a split window and passes on the cart origin that
        // this screen was started with.
        payIntent.putExtra("SHOPPING_CART_SPLIT_ORDER_WINDOW", true);
        payIntent.putExtra("INTENT_PAY_GOODS_INFO", order);
        payIntent.putExtra("INTENT_SHEEPING_FEE", filter.getSheepingFee());
        payIntent.putExtra("INTENT_SHEEPING_FEE_UP_LIMIT", filter.getSheepingFeeAmount());
        activity.startActivity(payIntent);
        activity.closeActivity();
    }
}
