/*
 * Collects the parameters of one order submission: payable and goods totals kept as strings, int
 * price fields, delivery fields, the submitted goods lines and the goods of a set. It has no logic
 * beyond accessors. Per their comment, tempGoodsHashMap and tempCouponList sit beside the
 * submitted data for local use only. Every collection field starts as an empty, non-null instance.
 */
package com.selvivik.compere.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * 递交订单的参数
 * 
 */
public class ShopCartSubmitFilterListEntity implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Named values for res_type. res_type itself starts at 0, which is none of them, and nothing
	 * here restricts it to these three.
	 */
	public static final int RES_TYPE_COMMON = 1;
	public static final int RES_TYPE_THREE = 4;
	public static final int RES_TYPE_OVERSEAS = 6;

	/**
	 * couponTotalPrice is an int that defaults to 0; its getter sits above the field and its
	 * setter near the end of the class.
	 */
	public int getCouponTotalPrice() {
		return couponTotalPrice;
	}
	/**
	 * app实际支付总价 ,这里包含实际商品，优惠券等很多种因素
	 */
	private String amount;
	private int couponTotalPrice;
	/**
	 * 商品总价
	 */
	private String product_amount;
	/** 快递方式 */
	private String stk_model;
	/** 配送方式 */
	private String stk_type;
	/**
	 * prods starts empty, and getProds returns the list itself, so adding to it changes this
	 * entity's goods lines directly.
	 */
	private ArrayList<ShopCartSubmitFilterGoodsEntity> prods = new ArrayList<ShopCartSubmitFilterGoodsEntity>(); // 商品列表

	/** 套系商品列表 */
	private List<ShopCartGoodsEntity> groupDetailGoodsList = new ArrayList<ShopCartGoodsEntity>();
	/** 套系价格 */
	private int groupPrice;
	/**
	 * 总价
	 **/
	private int totalPrice;
	private int res_type;// 仓源标记
	/**
	 * third_type has no default and stays null until setThird_type is called.
	 */
	private String third_type;

	public String getThird_type() {
		return third_type;
	}

	public void setThird_type(String third_type) {
		this.third_type = third_type;
	}

	/**
	 * @return the amount
	 */
	public String getAmount() {
		// amount and product_amount are strings, while totalPrice, groupPrice and couponTotalPrice
		// are ints. This class converts between none of them, so callers must keep them
		// consistent.
		return amount;
	}

	/**
	 * @param amount
	 *            the amount to set
	 */
	public void setAmount(String amount) {
		this.amount = amount;
	}

	public String getProduct_amount() {
		return product_amount;
	}

	public void setProduct_amount(String product_amount) {
		this.product_amount = product_amount;
	}

	/**
	 * @return the stk_model
	 */
	public String getStk_model() {
		return stk_model;
	}

	/**
	 * @param stk_model
	 *            the stk_model to set
	 */
	public void setStk_model(String stk_model) {
		this.stk_model = stk_model;
	}

	/**
	 * @return the stk_type
	 */
	public String getStk_type() {
		return stk_type;
	}

	/**
	 * @param stk_type
	 *            the stk_type to set
	 */
	public void setStk_type(String stk_type) {
		this.stk_type = stk_type;
	}

	/**
	 * @return the prods
	 */
	public ArrayList<ShopCartSubmitFilterGoodsEntity> getProds() {
		return prods;
	}

	/**
	 * @param prods
	 *            the prods to set
	 */
	public void setProds(ArrayList<ShopCartSubmitFilterGoodsEntity> prods) {
		this.prods = prods;
	}

	/**
	 * Returns the list itself; it holds ShopCartGoodsEntity beans for a set, kept apart from the
	 * prods list.
	 */
	public List<ShopCartGoodsEntity> getGroupDetailGoodsList() {
		return groupDetailGoodsList;
	}

	public void setGroupDetailGoodsList(
			List<ShopCartGoodsEntity> groupDetailGoodsList) {
		this.groupDetailGoodsList = groupDetailGoodsList;
	}

	public int getGroupPrice() {
		return groupPrice;
	}

	public void setGroupPrice(int groupPrice) {
		this.groupPrice = groupPrice;
	}

	/**
	 * @return the totalPrice
	 */
	public int getTotalPrice() {
		return totalPrice;
	}

	/**
	 * @param totalPrice
	 *            the totalPrice to set
	 */
	public void setTotalPrice(int totalPrice) {
		this.totalPrice = totalPrice;
	}

	public int getRes_type() {
		return res_type;
	}

	public void setRes_type(int res_type) {
		this.res_type = res_type;
	}

	public void setCouponTotalPrice(int couponTotalPrice) {
		this.couponTotalPrice = couponTotalPrice;
	}

	/**
	 * Returns the live map, which starts empty and becomes null only after
	 * setTempGoodsHashMap(null).
	 */
	public LinkedHashMap<String, ShopCartActiveEntity> getTempGoodsHashMap() {
		return tempGoodsHashMap;
	}

	public void setTempGoodsHashMap(
			LinkedHashMap<String, ShopCartActiveEntity> tempGoodsHashMap) {
		this.tempGoodsHashMap = tempGoodsHashMap;
	}

	/**
	 * Returns the live list, which starts empty and becomes null only after
	 * setTempCouponList(null).
	 */
	public ArrayList<ShopCartActiveEntity> getTempCouponList() {
		return tempCouponList;
	}

	public void setTempCouponList(
			ArrayList<ShopCartActiveEntity> tempCouponList) {
		this.tempCouponList = tempCouponList;
	}

	/** 本地存储的，并不是提交使用的 */
	private LinkedHashMap<String, ShopCartActiveEntity> tempGoodsHashMap = new LinkedHashMap<String, ShopCartActiveEntity>();
	/** 临时存储 */
	private ArrayList<ShopCartActiveEntity> tempCouponList = new ArrayList<ShopCartActiveEntity>();
}
