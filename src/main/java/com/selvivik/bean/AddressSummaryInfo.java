package com.selvivik.bean;

/**
 * 
 * 功能描述:收货人的简单地址信息
 * 
 */
public class AddressSummaryInfo {

	/** 收货人姓名 */
	public String name;
	/** 手机 */
	public String mobile;
	/** 收货地址 */
	public String address;
	/** 邮政编码 */
	public String postCode;
}
