/*
 * Holds one coupon record as plain text fields, each reachable both as a public field and through
 * a getter and setter pair. Nothing is parsed, validated or converted. Because every field is a
 * String, status codes, amounts and times all arrive and leave as text, and Serializable lets a
 * whole record go through Java serialization.
 */
package com.selvivik.bean;

import java.io.Serializable;

/**
 * 卡券
 */
public class Ticket implements Serializable {
	/**
	 * Fixed version id: serialized forms stay readable across changes to the class only while this
	 * value is left unchanged and the fields stay compatible.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * 卡券code、面额、描述
	 */
	public String id;
	public String ticket_id;
	public String ticket_nm;
	public String total;
	public String descr;

	/**
	 * 卡券状态 0：正常 1：已使用 4：已过期 6：已冻结
	 */
	public String frost;

	/**
	 * 使用卡券的订单号，卡券未被使用前，order_id为空
	 */
	public String order_id;

	/**
	 * 分配卡券时的订单号
	 */
	public String uorder_id;

	/**
	 * 分配卡券至用户的时间
	 */
	public String utime;

	/**
	 * 发放渠道，如天猫等
	 */
	public String channel_id;

	/**
	 * 发放渠道响应的sys_id，如淘宝店铺ID
	 */
	public String sys_id;

	/**
	 * 分配和使用信息表（即分配卡券至用户时的发放渠道信息）
	 */
	public String uchannel_id;

	/**
	 * 分配卡券至用户时，渠道对应的sys_id
	 */
	public String usys_id;

	/**
	 * 卡号卡密
	 */
	public String dtype;

	/**
	 * 线上 or 线下 he 线上线下
	 */
	public String onoff;

	/**
	 * 导入批次，划分正式版和测试版
	 */
	public String isid;

	/**
	 * 批次任务ID
	 */
	public String mid;

	/**
	 * 开始时间
	 */
	public String stime;

	/**
	 * 结束时间
	 */
	public String etime;

	/**
	 * 导入时间
	 */
	public String itime;

	public String getChannel_id() {
		return channel_id;
	}

	public String getDescr() {
		return descr;
	}

	public String getDtype() {
		return dtype;
	}

	public String getEtime() {
		return etime;
	}

	/**
	 * Returns the status code as text, so checks must compare strings, for example
	 * "1".equals(getFrost()), not numbers.
	 */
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

	public String getStime() {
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

	/**
	 * The face value is kept as a String, so any arithmetic needs a numeric parse, which throws on
	 * empty or non-numeric text.
	 */
	public String getTotal() {
		return total;
	}

	public String getUchannel_id() {
		return uchannel_id;
	}

	public String getUorder_id() {
		return uorder_id;
	}

	/**
	 * Reads usid, which is declared after the setters at the end of the class. It has no
	 * initializer, so its position changes nothing.
	 */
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

	public void setDescr(String descr) {
		this.descr = descr;
	}

	public void setDtype(String dtype) {
		this.dtype = dtype;
	}

	public void setEtime(String etime) {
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

	public void setStime(String stime) {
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

	/**
	 * 卡券使用的用户
	 */
	public String usid;

}
