/*
 * A consignee for an order, held as thirteen public strings with no methods.
 */
package com.selvivik.bean;

import java.io.Serializable;

public class Consignee implements Serializable {
	public String	consigneeName;
	public String	mobile;
	public String	tel;
	public String	country;
	public String	province;
	public String	city;
	public String	address;
	public String	zipCode;
	public String	note;
	public String	invoice;
	public String	countryId;
	public String	provinceId;
	public String	cityId;
}
