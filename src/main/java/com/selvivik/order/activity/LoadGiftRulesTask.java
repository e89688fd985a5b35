/*
 * Runs the PlanningGiftTask request for the full goods list of the activity's shopCartEntity.
 */
package com.selvivik.order.activity;

import com.selvivik.compere.bean.ShopCartEnterprisePlanActiveEntity;

/**
 * 进入结算页时检索赠品规则与促销结果，完成后才允许提交订单
 */
class LoadGiftRulesTask extends PlanningGiftTask {

    LoadGiftRulesTask(PayActivity activity) {
        super(activity, activity.shopCartEntity.getGoodsList());
    }

    @Override
    protected void onPostExecute(ShopCartEnterprisePlanActiveEntity plan) {
        // Set before super so it is true even when the request fails and super returns early.
        activity.planningLoaded = true;
        super.onPostExecute(plan);
    }
}
