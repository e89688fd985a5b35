/*
 * Serializable line-item record for an order, with every field, including counts and unit price,
 * held as a public string.
 */
package com.selvivik.bean;

import java.io.Serializable;

public class OrderGoodsInfo implements Serializable {

	private static final long serialVersionUID = 1L;
	public String prod_id;
	public String buy_type;
	public String comments_count;
	public String norm;
	public String goodsName;
	public String goodsId;
	public String buynumber;
	public String is_grade;
	public String is_trav_pro; 
	public String unitprice;
	public String picUrl;
}
