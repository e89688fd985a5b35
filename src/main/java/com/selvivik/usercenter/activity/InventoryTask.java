/*
 * Asks getStock about the selected style in the activity's region and sets the add-to-cart button
 * from the answer. The first entry of the reply's list, or null on any failure, is stored as the
 * activity's inventory. It counts as in stock only when its isExist is 1. salePrompt decides
 * whether an out-of-stock result also calls markOutOfStock.
 */
package com.selvivik.usercenter.activity;

import android.os.AsyncTask;

import com.selvivik.bean.InventoryEntity;
import com.selvivik.util.JsonUtils;
import com.selvivik.util.NetworkUtil;

import java.util.HashMap;
import java.util.List;

/**
 * 查询所选规格在当前配送地区的库存（getStock），没有库存时"加入购物车"按钮变为"已抢光"。
 */
class InventoryTask extends AsyncTask<Void, Void, InventoryEntity> {
    private final AttentionHistoryActivity activity;
    private final boolean salePrompt;

    InventoryTask(AttentionHistoryActivity activity, boolean salePrompt) {
        this.activity = activity;
        this.salePrompt = salePrompt;
    }

    void executeTask(Void... params) {
        execute(params);
    }

    @Override
    protected InventoryEntity doInBackground(Void... params) {
        HashMap<String, String> query = new HashMap<String, String>();
        // prod_ids joins the product id and the quantity with a dash; for example, product 8801
        // with quantity 2 sends "8801-2".
        query.put("prod_ids", activity.selectedStyle.productId + "-" + activity.quantity);
        query.put("province_id", activity.region.getProvinceId());
        query.put("city_id", activity.region.getCityId());
        query.put("county_id", activity.region.getDistrictId());
        String result = NetworkUtil.request("getStock", query);
        try {
            // A null reply, an error reply, an empty list or an exception all end as null, which
            // onPostExecute treats as out of stock.
            if (result == null || JsonUtils.hasError(result)) {
                return null;
            }
            List<InventoryEntity> list = new InventoryEntity().jsonToList(JsonUtils.getString(result, "info"), "list");
            return list.isEmpty() ? null : list.get(0);
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    protected void onPostExecute(InventoryEntity result) {
        activity.inventory = result;
        if (result != null && result.getIsExist() == 1) {
            activity.outOfStock = false;
            activity.setAddButtonState(true);
        } else {
            activity.outOfStock = true;
            activity.setAddButtonState(false);
            if (salePrompt) {
                activity.markOutOfStock();
            }
        }
    }
}
