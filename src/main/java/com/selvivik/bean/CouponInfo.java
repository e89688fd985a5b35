/*
 * Models one coupon. @ServiceField annotations give each service key and type, and the UI-side
 * state (couponState, isChecked, expand, infoId, couponStateDesc) has no annotation and is set
 * through setters. jsonToList reads the "list" array of a JSON object and fills one CouponInfo per
 * element through the inherited jsonToEntity. equals and hashCode both depend only on couponId, so
 * sets and list lookups treat coupons with the same ID as one item.
 */
package com.selvivik.bean;

import com.selvivik.compere.bean.BaseEntity;
import com.selvivik.compere.bean.ServiceField;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;

/**
 * 功 能: 代金券实体
 */
public class CouponInfo extends BaseEntity<CouponInfo> implements Serializable {
	private static final long serialVersionUID = -6055089416384216910L;
	/**
	 * 代金券ID
	 */
	@ServiceField(desc = "代金卷ID", field = "id", type = String.class)
	private String couponId;

	/**
	 * 代金券类型ID
	 */
	@ServiceField(desc = "代金卷类型ID", field = "ticket_id", type = int.class)
	private int couponTypeId;

	/**
	 * 代金券金额（单位：元）
	 */
	@ServiceField(desc = "代金卷金额（单位：元）", field = "total", type = int.class)
	private int couponFee;

	/**
	 * 代金券类型名称
	 */
	@ServiceField(desc = "代金卷类型名称", field = "ticket_nm", type = String.class)
	private String couponDesc;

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

	@ServiceField
	private String amount_limit;

	@ServiceField
	private String product_limit;
	@ServiceField
	private String use_limit;

	/**
	 * Public and starting at 1 for every new instance, so it can be read or written directly as
	 * well as through getCouponState and setCouponState.
	 */
	public int couponState  = 1;

	/**
	 * 是否选中
	 */
	private boolean isChecked;

	/**
	 * 标识
	 */
	private String infoId;

	private boolean expand;

	public String couponStateDesc;

	public CouponInfo() {
	}

	@Override
	public boolean equals(Object o) {
		// Any exception is swallowed and gives false: a ClassCastException when o is not a
		// CouponInfo, or a NullPointerException when this coupon's ID is null.
		try {
			CouponInfo other = (CouponInfo) o;
			if (null != other) {
				if (getCouponId().equals(other.getCouponId())) {
					return true;
				}
			}
		} catch (Exception e) {
		}
		return false;
	}

	@Override
	public int hashCode() {
		// Hashes couponId alone to stay consistent with equals; a null ID hashes to 0.
		return null == getCouponId() ? 0 : getCouponId().hashCode();
	}

	public String getAmount_limit() {
		return amount_limit;
	}

	public String getCouponDesc() {
		return couponDesc;
	}

	public int getCouponFee() {
		return couponFee;
	}

	public String getCouponId() {
		return couponId;
	}

	public int getCouponState() {
		return couponState;
	}

	public String getCouponStateDesc() {
		return couponStateDesc;
	}

	public int getCouponTypeId() {
		return couponTypeId;
	}

	public String getInfoId() {
		return infoId;
	}

	public String getOvertime() {
		return overtime;
	}

	public String getProduct_limit() {
		return product_limit;
	}

	public String getStarttime() {
		return starttime;
	}

	public String getUse_limit() {
		return use_limit;
	}

	public boolean isChecked() {
		return isChecked;
	}

	public boolean isExpand() {
		return expand;
	}

	/**
	 * 将json数据转成代金券集合
	 */
	@Override
	public ArrayList<CouponInfo> jsonToList(String json) {
		ArrayList<CouponInfo> list = new ArrayList<CouponInfo>();
		try {
			// A null string returns the empty list without any parsing.
			if (null == json) {
				return list;
			}
			// Expects a JSON object holding a "list" array; malformed JSON or a missing key
			// throws, is caught below, and leaves the list empty.
			JSONArray array = NBSJSONObjectInstrumentation.init(json).getJSONArray("list");
			CouponInfo couponInfo;
			for (int i = 0; i < array.length(); i++) {
				couponInfo = new CouponInfo();
				// Each element is passed back as string text to jsonToEntity, so per-item parsing
				// is left to the inherited mapping; if getString or jsonToEntity throws on element
				// 3, elements 0 to 2 stay in the returned list.
				couponInfo.jsonToEntity(array.getString(i));
				list.add(couponInfo);
			}
		} catch (Exception e) {
		}
		return list;
	}

	public void setAmount_limit(String amount_limit) {
		this.amount_limit = amount_limit;
	}

	public void setChecked(boolean isChecked) {
		this.isChecked = isChecked;
	}

	public void setCouponDesc(String couponDesc) {
		this.couponDesc = couponDesc;
	}

	public void setCouponFee(int couponFee) {
		this.couponFee = couponFee;
	}

	public void setCouponId(String couponId) {
		this.couponId = couponId;
	}

	public void setCouponState(int couponState) {
		this.couponState = couponState;
	}

	public void setCouponStateDesc(String couponStateDesc) {
		this.couponStateDesc = couponStateDesc;
	}

	public void setCouponTypeId(int couponTypeId) {
		this.couponTypeId = couponTypeId;
	}

	public void setExpand(boolean expand) {
		this.expand = expand;
	}

	public void setInfoId(String infoId) {
		this.infoId = infoId;
	}

	public void setOvertime(String overtime) {
		this.overtime = overtime;
	}

	public void setProduct_limit(String product_limit) {
		this.product_limit = product_limit;
	}

	public void setStarttime(String starttime) {
		this.starttime = starttime;
	}

	public void setUse_limit(String use_limit) {
		this.use_limit = use_limit;
	}

}
