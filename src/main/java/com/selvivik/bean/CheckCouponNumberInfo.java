package com.selvivik.bean;

/**
 * Not Serializable, unlike the other beans here. All values are public strings with no checks.
 */
public class CheckCouponNumberInfo {

	public String couponState;// 券状态
	public String couponMoney;// 券金额
	public String overtime;// 到期时间
	public String couponStateDesc;// 券状态描述

}
