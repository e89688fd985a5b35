/*
 * Groups everything the order screens need from a filtered cart for submission. It holds the
 * filtered items, the amount and price totals, the settlement mode values stk_model and stk_type,
 * and set-item details for the detail page. res_type classifies the goods against the RES_TYPE_
 * constants. The class holds data only: its accessors store and return values without computing or
 * checking them.
 */
package com.selvivik.order.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * @说明 ：获取商详，提交订单所需参数
 * 
 */
public class ShopCartSubmitFilterListEntity implements Serializable
{

	private static final long serialVersionUID = 1L;

	/**
	 * 购物车商品
	 */
	private ArrayList<ShopCartSubmitFilterGoodsEntity> prods = new ArrayList<ShopCartSubmitFilterGoodsEntity>();

	/**
	 * 商品总金额
	 */
	private String product_amount;

	/**
	 * 总金额
	 */
	private String amount;

	/**
	 * 优惠券总金额
	 */
	private int couponTotalPrice;

    // 商品总价
    private int groupPrice;

    /**
     * 产品结果总价，包含套餐
     */
    private int totalPrice;
    //去结算的时候需要服务器返回的结算模式
    private String stk_model;
    /**
     * 两个仓先后发货逻辑,0回车发法,1拦截发法
     */
    private String stk_type;

    /**套装商品详情，跳转详情页面使用*/
    private List<ShopCartGoodsEntity> groupDetailGoodsList = new ArrayList<ShopCartGoodsEntity>();
    /**
     * 普通商品
     */
    public static final int RES_TYPE_COMMON = 1;

    /**
     * 三方商品
     */
    public static final int RES_TYPE_THREE = 4;

    /**
     * 海外购商品
     */
    public static final int RES_TYPE_OVERSEAS = 6;
    /**
     * 商品类型标识，见 RES_TYPE_*
     */
    private int res_type;

    /**
     * amount and product_amount are kept as strings, while couponTotalPrice, groupPrice and
     * totalPrice are ints.
     */
    public String getAmount()
	{
		return amount;
	}

	/**
	 * Returns the stored list, which starts empty rather than null, so callers can add items to it
	 * in place.
	 */
	public ArrayList<ShopCartSubmitFilterGoodsEntity> getProds()
	{
		return prods;
	}

	public void setProds(ArrayList<ShopCartSubmitFilterGoodsEntity> prods)
	{
		this.prods = prods;
	}

	public String getProduct_amount()
	{
		return product_amount;
	}

	public int getCouponTotalPrice() {
		return couponTotalPrice;
	}

	public void setCouponTotalPrice(int couponTotalPrice) {
		this.couponTotalPrice = couponTotalPrice;
	}

	public int getGroupPrice() {
        return groupPrice;
    }

    public void setGroupPrice(int groupPrice) {
        this.groupPrice = groupPrice;
    }

    public void setProduct_amount(String product_amount)
	{
		this.product_amount = product_amount;
	}

	public void setAmount(String amount)
	{
		this.amount = amount;
	}

	/**
	 * Expected to hold RES_TYPE_COMMON (1), RES_TYPE_THREE (4) or RES_TYPE_OVERSEAS (6); the
	 * default 0 matches none of them.
	 */
	public int getRes_type()
	{
		return res_type;
	}

	public void setRes_type(int res_type)
	{
		this.res_type = res_type;
	}

	public String getStk_model()
	{
		return stk_model;
	}

	public void setStk_model(String stk_model)
	{
		this.stk_model = stk_model;
	}

    /**
     * @return the groupDetailGoodsList
     */
    public List<ShopCartGoodsEntity> getGroupDetailGoodsList()
    {
        return groupDetailGoodsList;
    }

    /**
     * @param groupDetailGoodsList
     *            the groupDetailGoodsList to set
     */
    public void setGroupDetailGoodsList(List<ShopCartGoodsEntity> groupDetailGoodsList)
    {
        this.groupDetailGoodsList = groupDetailGoodsList;
    }

    /**
     * Per the field's doc, "0" and "1" choose between the two ordering strategies for shipping
     * from two warehouses.
     */
    public String getStk_type()
    {
        return stk_type;
    }

    public void setStk_type(String stk_type)
    {
        this.stk_type = stk_type;
    }

	/**
	 * Per its field doc, this total includes set items, unlike groupPrice.
	 */
	public int getTotalPrice() {
		return totalPrice;
	}

	public void setTotalPrice(int totalPrice) {
		this.totalPrice = totalPrice;
	}
}
