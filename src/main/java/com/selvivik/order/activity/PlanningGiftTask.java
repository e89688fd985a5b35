/*
 * Posts the goods parameters built by the activity to getCart in the background and parses the
 * cart's act data into a plan. On the UI thread, it copies the plan's amounts and points into the
 * current plan of the activity's shopCartEntity and then calls onPayRefresh.
 */
package com.selvivik.order.activity;

import android.os.AsyncTask;

import com.selvivik.compere.bean.ShopCartEnterprisePlanActiveEntity;
import com.selvivik.compere.bean.ShopCartEntity;
import com.selvivik.compere.bean.ShopCartGoodsEntity;
import com.selvivik.util.NetworkUtil;
import com.selvivik.util.ToastUtil;

import java.util.List;

/**
 * 按当前选择的优惠券和积分重新检索促销结果（getCart），刷新应付金额与赠送积分
 */
class PlanningGiftTask extends AsyncTask<Void, Void, ShopCartEnterprisePlanActiveEntity> {
    /**
     * Package-private so that subclasses can reach the activity.
     */
    final PayActivity activity;
    private final List<ShopCartGoodsEntity> goods;
    private String errorMessage;

    PlanningGiftTask(PayActivity activity, List<ShopCartGoodsEntity> goods) {
        this.activity = activity;
        this.goods = goods;
    }

    @Override
    protected ShopCartEnterprisePlanActiveEntity doInBackground(Void... voids) {
        String response = NetworkUtil.request("getCart", activity.buildGoodsParams(goods));
        ShopCartEntity cart = new ShopCartEntity();
        if (!cart.checkResponseCode(response)) {
            // Keeps the server message for the UI thread; a null message means no toast is shown.
            errorMessage = cart.getErrorMsg();
            return null;
        }
        cart.jsonToEntity(cart.getInfo());
        ShopCartEnterprisePlanActiveEntity plan = new ShopCartEnterprisePlanActiveEntity();
        plan.jsonToEntity(cart.getAct());
        return plan;
    }

    @Override
    protected void onPostExecute(ShopCartEnterprisePlanActiveEntity plan) {
        // The loading dialog closes whether or not the request succeeded.
        activity.loadingDialog.dismiss();
        if (plan == null) {
            if (errorMessage != null) {
                ToastUtil.show(activity, errorMessage);
            }
            return;
        }
        ShopCartEnterprisePlanActiveEntity current = activity.shopCartEntity.getShopCartEnterprisePlanActiveEntity();
        // The current plan is updated field by field, so its other fields are kept.
        current.setAmount(plan.getAmount());
        current.setProductAmount(plan.getProductAmount());
        current.setPoint(plan.getPoint());
        current.setPointUsedAmount(plan.getPointUsedAmount());
        // Total money follows the new plan amount.
        activity.shopCartEntity.setTotalMoney(plan.getAmount());
        activity.onPayRefresh();
    }
}
