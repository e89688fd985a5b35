/*
 * On a background thread, collects the coupon types allowed by the activity's activeList and sends
 * them with the user id to getOrderCouponAndPoint. It keeps only the returned coupons of those
 * types, plus the point data. Back on the UI thread, it stores the results in PayActivity and
 * refreshes the coupon and point texts. When asked to, it also closes the loading dialog and opens
 * coupon selection.
 */
package com.selvivik.order.activity;

import android.os.AsyncTask;

import com.selvivik.compere.bean.CouponInfo;
import com.selvivik.compere.bean.ShopCartActiveEntity;
import com.selvivik.launch.application.Huimai365Application;
import com.selvivik.order.bean.PointEntity;
import com.selvivik.util.NetworkUtil;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 加载本单可用的优惠券和用户积分（getOrderCouponAndPoint）；
 * getCouponList 为 true 时加载完成后打开优惠券选择页
 */
class LoadActivitiesTask extends AsyncTask<Void, Void, Boolean> {
    private final PayActivity activity;
    private final boolean getCouponList;
    private final ArrayList<CouponInfo> coupons = new ArrayList<CouponInfo>();
    private PointEntity point;

    LoadActivitiesTask(PayActivity activity, boolean getCouponList) {
        this.activity = activity;
        this.getCouponList = getCouponList;
    }

    @Override
    protected Boolean doInBackground(Void... voids) {
        // 本单活动可用的优惠券类型
        ArrayList<String> useableTypes = new ArrayList<String>();
        if (activity.activeList != null) {
            for (ShopCartActiveEntity active : activity.activeList) {
                // Only the first result of each active contributes its usable ticket list; actives
                // with empty results add nothing.
                if (!active.getResultList().isEmpty()) {
                    useableTypes.addAll(active.getResultList().get(0).getUseableTickedList());
                }
            }
        }
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("userId", Huimai365Application.currentUser.userId);
        // Types are joined with commas, so ["3", "7"] becomes "3,7"; an empty list sends an empty
        // string.
        params.put("ticketIds", android.text.TextUtils.join(",", useableTypes));
        String response = NetworkUtil.request("getOrderCouponAndPoint", params);
        PointEntity entity = new PointEntity();
        if (!entity.checkResponseCode(response)) {
            return false;
        }
        try {
            JSONObject info = new JSONObject(entity.getInfo());
            List<CouponInfo> list = new CouponInfo().jsonToList(info.optString("coupons"));
            for (CouponInfo coupon : list) {
                // Coupons are matched by type id as a string. For example, with types 3 and 7, a
                // coupon of type 9 is dropped.
                if (useableTypes.contains(String.valueOf(coupon.getCouponTypeId()))) {
                    coupons.add(coupon);
                }
            }
            point = new PointEntity();
            point.jsonToEntity(info.optString("point"));
            point.toDouble();
        } catch (Exception e) {
            return false;
        }
        return true;
    }

    @Override
    protected void onPostExecute(Boolean ok) {
        // Marks the point load as done whether or not it succeeded.
        activity.pointLoaded = true;
        if (ok) {
            activity.couponList = coupons;
            if (activity.selectedCouponActive != null) {
                activity.selectedCouponActive.setUseableState(coupons.isEmpty() ? 0 : 1);
            }
            // An existing point entity that already saves money is kept; only a missing one, or
            // one saving zero, is replaced.
            if (activity.pointEntity == null || activity.pointEntity.getSaveMoney() == 0) {
                activity.pointEntity = point;
            }
        }
        activity.refreshCouponText();
        activity.refreshPointText();
        if (getCouponList) {
            activity.loadingDialog.dismiss();
            if (ok) {
                activity.openCouponSelection();
            }
        }
    }
}
