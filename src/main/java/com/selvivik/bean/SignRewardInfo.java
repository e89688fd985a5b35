/*
 * Describes a sign-in reward: a coupon amount and a day count, exposed both as public fields and
 * through accessors.
 */
package com.selvivik.bean;

/**
 * 签到奖励类
 * 
 */
public class SignRewardInfo {
	//优惠券面额
	public String  couponAmount;
	//签到天数
	public int days;
	public String getCouponAmount() {
		return couponAmount;
	}
	public int getDays() {
		return days;
	}
	public void setCouponAmount(String couponAmount) {
		this.couponAmount = couponAmount;
	}
	public void setDays(int days) {
		this.days = days;
	}
}
