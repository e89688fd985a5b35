/*
 * Holds one coupon ticket as twenty private fields, each with a getter and setter and no other
 * logic. Only stime and etime are long; every other field is a String, including the similarly
 * named itime and utime, so the two kinds of time need different handling. Being Serializable with
 * a fixed serialVersionUID, instances can pass through Java serialization.
 */
package com.selvivik.bean;

import java.io.Serializable;

public class CouponNewBean implements Serializable {
	/**
	 * Java serialization accepts a stored instance only while this number matches, so keep it
	 * unchanged when adding fields; fields added later read back as their defaults.
	 */
	private static final long serialVersionUID = -1284151678140499984L;

	private String ticket_id;
	private String mid;
	private String ticket_nm;
	/**
	 * total is text, not a number; nothing here parses or checks it.
	 */
	private String total;
	private String type;
	private String dtype;
	/**
	 * stime is a primitive long, so an unset value reads 0 rather than null.
	 */
	private long stime;

	/**
	 * etime is also a long defaulting to 0, so stime and etime can be compared directly without
	 * parsing.
	 */
	private long etime;
	private String frost;
	private String onoff;
	private String usid;
	private String order_id;
	private String channel_id;
	private String sys_id;
	private String id;
	private String isid;
	/**
	 * itime, like utime, is kept as a String, unlike stime and etime, and must be parsed before
	 * any comparison.
	 */
	private String itime;
	private String uorder_id;
	private String utime;
	private String usys_id;
	private String uchannel_id;

	public String getChannel_id() {
		return channel_id;
	}

	public String getDtype() {
		return dtype;
	}

	/**
	 * Returns 0 when setEtime was never called.
	 */
	public long getEtime() {
		return etime;
	}

	public String getFrost() {
		return frost;
	}

	public String getId() {
		return id;
	}

	public String getIsid() {
		return isid;
	}

	public String getItime() {
		return itime;
	}

	public String getMid() {
		return mid;
	}

	public String getOnoff() {
		return onoff;
	}

	public String getOrder_id() {
		return order_id;
	}

	public long getStime() {
		return stime;
	}

	public String getSys_id() {
		return sys_id;
	}

	public String getTicket_id() {
		return ticket_id;
	}

	public String getTicket_nm() {
		return ticket_nm;
	}

	public String getTotal() {
		return total;
	}

	public String getType() {
		return type;
	}

	public String getUchannel_id() {
		return uchannel_id;
	}

	public String getUorder_id() {
		return uorder_id;
	}

	public String getUsid() {
		return usid;
	}

	public String getUsys_id() {
		return usys_id;
	}

	public String getUtime() {
		return utime;
	}

	public void setChannel_id(String channel_id) {
		this.channel_id = channel_id;
	}

	public void setDtype(String dtype) {
		this.dtype = dtype;
	}

	public void setEtime(long etime) {
		this.etime = etime;
	}

	public void setFrost(String frost) {
		this.frost = frost;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setIsid(String isid) {
		this.isid = isid;
	}

	public void setItime(String itime) {
		this.itime = itime;
	}

	public void setMid(String mid) {
		this.mid = mid;
	}

	public void setOnoff(String onoff) {
		this.onoff = onoff;
	}

	public void setOrder_id(String order_id) {
		this.order_id = order_id;
	}

	public void setStime(long stime) {
		this.stime = stime;
	}

	public void setSys_id(String sys_id) {
		this.sys_id = sys_id;
	}

	public void setTicket_id(String ticket_id) {
		this.ticket_id = ticket_id;
	}

	public void setTicket_nm(String ticket_nm) {
		this.ticket_nm = ticket_nm;
	}

	public void setTotal(String total) {
		this.total = total;
	}

	public void setType(String type) {
		this.type = type;
	}

	public void setUchannel_id(String uchannel_id) {
		this.uchannel_id = uchannel_id;
	}

	public void setUorder_id(String uorder_id) {
		this.uorder_id = uorder_id;
	}

	public void setUsid(String usid) {
		this.usid = usid;
	}

	public void setUsys_id(String usys_id) {
		this.usys_id = usys_id;
	}

	public void setUtime(String utime) {
		this.utime = utime;
	}



}
