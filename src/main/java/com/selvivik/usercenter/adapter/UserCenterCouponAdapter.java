/*
 * Builds the user's coupon rows: name, amount, a date range formatted from second timestamps, and
 * a state label.
 */
package com.selvivik.usercenter.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selvivik.R;
import com.selvivik.compere.bean.CouponNewBean;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 我的优惠券列表：名称、面额、有效期和状态（type 1 可使用）。
 */
public class UserCenterCouponAdapter extends ItemListAdapter<CouponNewBean> {

    public UserCenterCouponAdapter(Activity activity) {
        super(activity);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView : View.inflate(activity, R.layout.user_center_coupon_item, null);
        CouponNewBean coupon = items.get(position);
        // Stime and etime are in seconds. Multiplying by 1000L keeps the product in long; for
        // example, 1500000000 * 1000 would overflow an int but fits a long.
        SimpleDateFormat format = new SimpleDateFormat("yyyy.MM.dd", Locale.CHINA);
        ((TextView) view.findViewById(R.id.tv_coupon_name)).setText(coupon.getTicket_nm());
        ((TextView) view.findViewById(R.id.tv_coupon_amount)).setText("¥" + coupon.getTotal());
        ((TextView) view.findViewById(R.id.tv_coupon_date)).setText(format.format(new Date(coupon.getStime() * 1000L))
                + " - " + format.format(new Date(coupon.getEtime() * 1000L)));
        ((TextView) view.findViewById(R.id.tv_coupon_state)).setText("1".equals(coupon.getType()) ? "可使用" : "不可用");
        return view;
    }
}
