/*
 * Holds one voucher as fields tagged with @ServiceField, plus flags for whether it is checked or
 * expanded and an infoId that only setInfoId writes. jsonToList reads a response object's "list"
 * array, builds a new instance for each element by calling the inherited jsonToEntity, and returns
 * all of them. equals and hashCode both key on couponId alone, so two instances with the same id
 * count as one voucher in sets, maps and List.contains, whatever their other fields hold.
 */
package com.selvivik.compere.bean;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 代金卷bean
 */
@NBSInstrumented
public class CouponInfo extends BaseEntity<CouponInfo> implements Serializable {

    private static final long serialVersionUID = -6055089416384216910L;

    /**
     * 代金卷ID
     */
    @ServiceField(desc = "代金卷ID", field = "id", type = String.class)
    private String couponId;

    /**
     * 代金卷类型ID
     */
    @ServiceField(desc = "代金卷类型ID", field = "ticket_id", type = int.class)
    private int couponTypeId;

    /**
     * 代金卷类型名称
     */
    @ServiceField(desc = "代金卷类型名称", field = "ticket_nm", type = String.class)
    private String couponDesc;

    /**
     * 代金卷金额(单位：元)
     */
    @ServiceField(desc = "代金卷金额（单位：元）", field = "total", type = int.class)
    private int couponFee;

    /**
     * 开始使用时间(时间戳)
     */
    @ServiceField(desc = "开始使用时间(时间戳)", field = "stime", type = String.class)
    private String starttime;

    /**
     * 结束使用时间(时间戳)
     */
    @ServiceField(desc = "结束使用时间(时间戳)", field = "etime", type = String.class)
    private String overtime;

    /**
     * 有效状态
     */
    public int couponState = 1;

    /**
     * 有效状态文字显示
     */
    public String couponStateDesc;

    @ServiceField
    private String product_limit;
    @ServiceField
    private String amount_limit;
    @ServiceField
    private String use_limit;

    /**
     * 是否被选中过
     */
    private boolean isChecked;

    /**
     * 是否展开
     */
    private boolean expand;

    private String infoId;

    /**
     * couponState starts at 1 and is public, so callers can write it directly as well as through
     * this setter pair.
     */
    public int getCouponState() {
        return couponState;
    }

    public void setCouponState(int couponState) {
        this.couponState = couponState;
    }

    public boolean isExpand() {
        return expand;
    }

    public void setExpand(boolean expand) {
        this.expand = expand;
    }

    public String getProduct_limit() {
        return product_limit;
    }

    public void setProduct_limit(String product_limit) {
        this.product_limit = product_limit;
    }

    public String getAmount_limit() {
        return amount_limit;
    }

    public void setAmount_limit(String amount_limit) {
        this.amount_limit = amount_limit;
    }

    public String getUse_limit() {
        return use_limit;
    }

    public void setUse_limit(String use_limit) {
        this.use_limit = use_limit;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean isChecked) {
        this.isChecked = isChecked;
    }

    public String getCouponId() {
        return couponId;
    }

    public void setCouponId(String couponId) {
        this.couponId = couponId;
    }

    public int getCouponTypeId() {
        return couponTypeId;
    }

    public void setCouponTypeId(int couponTypeId) {
        this.couponTypeId = couponTypeId;
    }

    public String getCouponDesc() {
        return couponDesc;
    }

    public void setCouponDesc(String couponDesc) {
        this.couponDesc = couponDesc;
    }

    public int getCouponFee() {
        return couponFee;
    }

    public void setCouponFee(int couponFee) {
        this.couponFee = couponFee;
    }

    public String getStarttime() {
        return starttime;
    }

    public void setStarttime(String starttime) {
        this.starttime = starttime;
    }

    public String getOvertime() {
        return overtime;
    }

    public void setOvertime(String overtime) {
        this.overtime = overtime;
    }

    public String getCouponStateDesc() {
        return couponStateDesc;
    }

    public void setCouponStateDesc(String couponStateDesc) {
        this.couponStateDesc = couponStateDesc;
    }

    public String getInfoId() {
        return infoId;
    }

    public void setInfoId(String infoId) {
        this.infoId = infoId;
    }

    /**
     * Returns an empty list for a null string. Otherwise the input must be an object with a "list"
     * array: {"list":[a,b]} yields two instances, in array order. Any exception, such as malformed
     * JSON or a missing "list" key, is swallowed. Items added before the failure stay in the
     * result, so a partly parsed list can come back.
     */
    @Override
    public ArrayList<CouponInfo> jsonToList(String jsonString) {
        ArrayList<CouponInfo> couponInfoList = new ArrayList<CouponInfo>();
        if (jsonString != null) {
            try {
                JSONObject jsonObj = NBSJSONObjectInstrumentation.init(jsonString);
                JSONArray jsonArray = jsonObj.getJSONArray("list");
                for (int i = 0; i < jsonArray.length(); i++) {
                    CouponInfo couponInfo = new CouponInfo();
                    // Each element is taken with getString and passed to the fresh instance's
                    // jsonToEntity, so the per-item field rules live in that method.
                    couponInfo.jsonToEntity(jsonArray.getString(i));
                    couponInfoList.add(couponInfo);
                }
            } catch (Exception e) {
            }

        }
        return couponInfoList;
    }

    /**
     * A non-CouponInfo argument throws ClassCastException inside the try and yields false; a null
     * argument fails the null check and yields false. When this instance's couponId is null, the
     * equals call throws NullPointerException, which is caught, so the result is false even when
     * obj is this.
     */
    @Override
    public boolean equals(Object obj) {
        try {
            CouponInfo couponInfo = (CouponInfo) obj;
            if (couponInfo != null && this.getCouponId().equals(couponInfo.getCouponId())) {
                return true;
            }
        } catch (Exception e) {

        }
        return false;
    }

    /**
     * Uses the same key as equals, and a null couponId hashes to 0, so equal vouchers always share
     * a bucket.
     */
    @Override
    public int hashCode() {
        return couponId == null ? 0 : couponId.hashCode();
    }

}
