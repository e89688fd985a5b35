/*
 * Coupon list for choosing a coupon at checkout, built on ItemListAdapter. Each row shows amount,
 * description and validity, with a check box taken from the coupon's checked flag. Rows are
 * disabled and drawn at half alpha when the list is read-only or the coupon's state is 0.
 */
package com.selvivik.usercenter.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.selvivik.R;
import com.selvivik.compere.bean.CouponInfo;

import java.util.List;

/**
 * 下单时选择优惠券的列表：面额、说明、有效期；可选列表显示勾选框，不可用的券置灰。
 */
public class CouponAdapter extends ItemListAdapter<CouponInfo> {
    /** true 表示列出的是不可用的券，不显示勾选框。 */
    private boolean readOnly;

    public CouponAdapter(Activity activity) {
        super(activity);
    }

    public void setCoupons(List<CouponInfo> list) {
        setData(list);
    }

    /**
     * Passing true stores readOnly = true: every check box is hidden and every row is greyed and
     * disabled.
     */
    public void setCheckable(boolean readOnly) {
        this.readOnly = readOnly;
        notifyDataSetChanged();
    }

    public CouponInfo getCoupon(int position) {
        // Reads the inherited items list, so position must be in range.
        return items.get(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView : View.inflate(activity, R.layout.choose_coupon_item, null);
        CouponInfo coupon = items.get(position);
        ((TextView) view.findViewById(R.id.tv_coupon_amount)).setText("¥" + coupon.getCouponFee());
        ((TextView) view.findViewById(R.id.tv_coupon_name)).setText(coupon.getCouponDesc());
        ((TextView) view.findViewById(R.id.tv_coupon_date)).setText(coupon.getStarttime() + " - " + coupon.getOvertime());
        CheckBox check = (CheckBox) view.findViewById(R.id.cb_coupon_check);
        check.setVisibility(readOnly ? View.GONE : View.VISIBLE);
        // The check state comes from the bean, so changing a selection means updating the bean and
        // refreshing.
        check.setChecked(coupon.isChecked());
        // A row is enabled only if the list is not read-only and the state is not 0. For example,
        // state 0 in a checkable list gives a disabled row at alpha 0.5.
        view.setEnabled(!readOnly && coupon.getCouponState() != 0);
        view.setAlpha(readOnly || coupon.getCouponState() == 0 ? 0.5f : 1f);
        return view;
    }
}
