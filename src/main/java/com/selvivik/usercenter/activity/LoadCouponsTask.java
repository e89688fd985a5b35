/*
 * Fetches the user's coupons from getNewTicketList and maps each entry to a CouponInfo for the
 * coupon-choosing page. The static loadCoupons does the fetch and conversion, and
 * LoadCouponInfoTask also calls it. This task calls loadCoupons with false and stores the result
 * as the activity's unableCouponList. When first is false and the fetch succeeded, it also shows
 * the list view through the shared adapter and toggles the empty-state layout.
 */
package com.selvivik.usercenter.activity;

import android.os.AsyncTask;
import android.view.View;

import com.google.gson.Gson;
import com.selvivik.compere.bean.CouponInfo;
import com.selvivik.compere.bean.CouponNewBean;
import com.selvivik.compere.bean.UserCouponData;
import com.selvivik.launch.application.Huimai365Application;
import com.selvivik.util.JsonUtil;
import com.selvivik.util.NetworkUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

/**
 * 读取用户的优惠券（getNewTicketList）。usable 为 false 时取本单不可用的券（type 不是 1），
 * 为 true 时取可用的券；结果转换成选券页的 {@link CouponInfo}。
 */
class LoadCouponsTask extends AsyncTask<Void, Void, ArrayList<CouponInfo>> {
    private final ChooseCouponActivity activity;
    /**
     * When true, onPostExecute only stores the list and leaves every view alone.
     */
    private final boolean first;

    LoadCouponsTask(ChooseCouponActivity activity, boolean first) {
        this.activity = activity;
        this.first = first;
    }

    /**
     * Thin wrapper that starts the task through execute with the given parameters.
     */
    AsyncTask<Void, Void, ArrayList<CouponInfo>> start(Void... params) {
        return execute(params);
    }

    /** 取用户的券并转换；usable 为 true 只取可用的券，否则只取不可用的。请求失败时为 null。 */
    static ArrayList<CouponInfo> loadCoupons(boolean usable) {
        HashMap<String, String> query = new HashMap<String, String>();
        // With no logged-in user the request goes out without a userId.
        if (Huimai365Application.currentUser != null) {
            query.put("userId", Huimai365Application.currentUser.getUserId());
        }
        String result = NetworkUtil.request("getNewTicketList", query);
        try {
            // A null response, a server error or any exception while converting all give null,
            // which callers can tell apart from an empty list but not from each other.
            if (result == null || JsonUtil.hasError(result)) {
                return null;
            }
            UserCouponData data = new Gson().fromJson(JsonUtil.getString(result, "info"), UserCouponData.class);
            ArrayList<CouponInfo> coupons = new ArrayList<CouponInfo>();
            List<CouponNewBean> list = data == null ? null : data.getList();
            SimpleDateFormat format = new SimpleDateFormat("yyyy.MM.dd", Locale.CHINA);
            // A null data object or a null list gives an empty, non-null result.
            for (int i = 0; list != null && i < list.size(); i++) {
                CouponNewBean bean = list.get(i);
                // A bean is kept only when "type equals 1" matches usable: with usable true only
                // type "1" passes, and with false every other type passes, including null.
                if ("1".equals(bean.getType()) != usable) {
                    continue;
                }
                CouponInfo info = new CouponInfo();
                info.setCouponId(bean.getId());
                info.setInfoId(bean.getTicket_id());
                info.setCouponDesc(bean.getTicket_nm());
                // Fractions are truncated, so a total of "12.9" becomes 12; a non-numeric total
                // throws, and the whole load returns null.
                info.setCouponFee((int) Double.parseDouble(bean.getTotal()));
                // stime and etime are taken as seconds and multiplied by 1000 to get the
                // milliseconds Date expects.
                info.setStarttime(format.format(new Date(bean.getStime() * 1000L)));
                info.setOvertime(format.format(new Date(bean.getEtime() * 1000L)));
                // State is 1 for usable coupons and 0 for the others.
                info.setCouponState(usable ? 1 : 0);
                coupons.add(info);
            }
            return coupons;
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    protected ArrayList<CouponInfo> doInBackground(Void... params) {
        return loadCoupons(false);
    }

    @Override
    protected void onPostExecute(ArrayList<CouponInfo> coupons) {
        // Assigned even when null, replacing any earlier list.
        activity.unableCouponList = coupons;
        if (first || coupons == null) {
            return;
        }
        activity.couponListView.setVisibility(View.VISIBLE);
        activity.couponAdapter.setCoupons(coupons);
        activity.couponListView.setAdapter(activity.couponAdapter);
        activity.emptyCouponsLayout.setVisibility(coupons.isEmpty() ? View.VISIBLE : View.GONE);
    }
}
