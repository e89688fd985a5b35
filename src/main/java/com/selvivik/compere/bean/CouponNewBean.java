/*
 * Stores a voucher record as plain fields with a getter and setter for each, and does no parsing,
 * validation or copying. Most values are Strings, including the amount in total. stime and etime
 * are longs and read as 0 until set. Unlike CouponInfo, this class has no equals or hashCode
 * override, so two beans with the same id are still different objects in collections. Besides the
 * record fields, it carries an AdvertisementBean jump target, a showJumpLink string and an expand
 * flag for the screen.
 */
package com.selvivik.compere.bean;

import java.io.Serializable;

public class CouponNewBean implements Serializable {
    private static final long serialVersionUID = -1284151678140499984L;
    /**
     * ticket_id is a String here, while CouponInfo maps its "ticket_id" key to an int
     * couponTypeId, so moving a value between the two beans needs an explicit parse.
     */
    private String ticket_id;
    private String ticket_nm;
    private String dtype;
    private String channel_id;
    private String sys_id;
    private String uchannel_id;
    private String usys_id;
    private String order_id;
    private String uorder_id;
    private String itime;
    private String isid;
    private String utime;
    private String usid;
    private String type;
    /**
     * The voucher's own id; CouponInfo keeps the equivalent value in couponId, tagged with the key
     * "id".
     */
    private String id;
    private String mid;
    /**
     * The amount is kept as text; CouponInfo maps "total" to an int, so code that needs a number
     * must parse this and handle non-numeric or null text itself.
     */
    private String total;
    private String onoff;
    private String frost;
    /**
     * stime and etime are primitive longs, so an unset time reads as 0 rather than null, whereas
     * CouponInfo keeps its stime and etime as Strings.
     */
    private long stime;
    private long etime;
    /**
     * Same three limit names as in CouponInfo, and held as Strings in both beans.
     */
    private String product_limit;
    private String amount_limit;
    private String use_limit;
    /**
     * The setter stores the given AdvertisementBean reference as is, so changes made through that
     * object show up here; it is null until set.
     */
    private AdvertisementBean jumpInfo;
    private String showJumpLink;

    /**
     * 是否展开
     */
    private boolean expand;

    /**
     * Screen-only expand state, false by default and not tied to any record field.
     */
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

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getMid() {
        return mid;
    }

    public void setMid(String mid) {
        this.mid = mid;
    }

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public String getOnoff() {
        return onoff;
    }

    public void setOnoff(String onoff) {
        this.onoff = onoff;
    }

    public String getFrost() {
        return frost;
    }

    public void setFrost(String frost) {
        this.frost = frost;
    }

    public long getStime() {
        return stime;
    }

    public void setStime(long stime) {
        this.stime = stime;
    }

    public long getEtime() {
        return etime;
    }

    public void setEtime(long etime) {
        this.etime = etime;
    }

    public String getTicket_id() {
        return ticket_id;
    }

    public void setTicket_id(String ticket_id) {
        this.ticket_id = ticket_id;
    }

    public String getTicket_nm() {
        return ticket_nm;
    }

    public void setTicket_nm(String ticket_nm) {
        this.ticket_nm = ticket_nm;
    }

    public String getDtype() {
        return dtype;
    }

    public void setDtype(String dtype) {
        this.dtype = dtype;
    }

    public String getChannel_id() {
        return channel_id;
    }

    public void setChannel_id(String channel_id) {
        this.channel_id = channel_id;
    }

    public String getSys_id() {
        return sys_id;
    }

    public void setSys_id(String sys_id) {
        this.sys_id = sys_id;
    }

    public String getUchannel_id() {
        return uchannel_id;
    }

    public void setUchannel_id(String uchannel_id) {
        this.uchannel_id = uchannel_id;
    }

    public String getUsys_id() {
        return usys_id;
    }

    public void setUsys_id(String usys_id) {
        this.usys_id = usys_id;
    }

    public String getOrder_id() {
        return order_id;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public String getUorder_id() {
        return uorder_id;
    }

    public void setUorder_id(String uorder_id) {
        this.uorder_id = uorder_id;
    }

    public String getItime() {
        return itime;
    }

    public void setItime(String itime) {
        this.itime = itime;
    }

    public String getIsid() {
        return isid;
    }

    public void setIsid(String isid) {
        this.isid = isid;
    }

    public String getUtime() {
        return utime;
    }

    public void setUtime(String utime) {
        this.utime = utime;
    }

    public String getUsid() {
        return usid;
    }

    public void setUsid(String usid) {
        this.usid = usid;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public AdvertisementBean getJumpInfo() {
        return jumpInfo;
    }

    public void setJumpInfo(AdvertisementBean jumpInfo) {
        this.jumpInfo = jumpInfo;
    }

    public String getShowJumpLink() {
        return showJumpLink;
    }

    public void setShowJumpLink(String showJumpLink) {
        this.showJumpLink = showJumpLink;
    }
}
