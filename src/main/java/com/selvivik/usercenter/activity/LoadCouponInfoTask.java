/*
 * Reloads the usable coupons off the main thread and merges them into the activity's couponList,
 * adding only coupons whose id is not already present, then refreshes the list.
 */
package com.selvivik.usercenter.activity;

import android.os.AsyncTask;

import com.selvivik.compere.bean.CouponInfo;

import java.util.ArrayList;

/**
 * 激活新券后重新读取可用的券：新出现的券加入可选列表。
 */
class LoadCouponInfoTask extends AsyncTask<Void, Void, ArrayList<CouponInfo>> {
    private final ChooseCouponActivity activity;

    LoadCouponInfoTask(ChooseCouponActivity activity) {
        this.activity = activity;
    }

    @Override
    protected ArrayList<CouponInfo> doInBackground(Void... params) {
        // Passing true keeps only coupons whose type is "1".
        return LoadCouponsTask.loadCoupons(true);
    }

    @Override
    protected void onPostExecute(ArrayList<CouponInfo> coupons) {
        // A failed load leaves the current list untouched and skips the refresh.
        if (coupons == null) {
            return;
        }
        for (CouponInfo coupon : coupons) {
            boolean known = false;
            for (CouponInfo existing : activity.couponList) {
                // Matching is by couponId only; a new coupon with a null id never matches, so it
                // is always appended.
                known |= coupon.getCouponId() != null && coupon.getCouponId().equals(existing.getCouponId());
            }
            if (!known) {
                activity.couponList.add(coupon);
            }
        }
        activity.refreshList();
    }
}
