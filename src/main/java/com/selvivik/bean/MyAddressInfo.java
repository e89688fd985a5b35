/*
 * A saved delivery address as fourteen public strings with no methods; each is null until
 * assigned.
 */
package com.selvivik.bean;

public class MyAddressInfo {
	public String	address;
	public String	addressId;
	public String	city;
	public String	cityId;
	public String	consignee;
	public String	county;
	public String	countyId;
	public String	email;
	public String	mobile;
	public String	postage;
	public String	province;
	public String	provinceId;
	public String	tel;
	public String	userId;
}
