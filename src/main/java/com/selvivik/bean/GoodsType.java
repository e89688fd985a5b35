/*
 * Enumerates six kinds of goods or order page, each with a numeric code from 1 to 6 and a
 * description; valuesOf maps a code back to its constant.
 */
package com.selvivik.bean;

public enum GoodsType {
	
	NORMAL(1,"普通商品,返回到购物车"), OVERSEA(2,"海外商品,返回到海外购商品详情页"), SECKILL(3,"秒杀商品,返回到首页"),TEHUIMAI(4,"特惠买商品 ,返回特惠买商品详情页"), ORDERCENTER(5,"订单列表，返回订单列表"), ORDERDETAIL(6,"订单详情页，返回订单详情页") ;
	
	private String desc ;
	/**
	 * The initial 1 is always overwritten by the constructor.
	 */
	private int type =1 ;
	
	private GoodsType(int type,String desc) {
		this.type = type;
		this.desc = desc;
	}
	
	/**
	 * Codes outside 1–6, for example 0 or 7, fall to NORMAL, so this never returns null.
	 */
	public static GoodsType valuesOf(int type){
		GoodsType t ;
		switch (type) {
		case 1:
			t = NORMAL ;
			break;
		case 2 :
			t = OVERSEA ;
			break;
		case 3 :
			t = SECKILL ;
			break;
		case 4 :
			t = TEHUIMAI ;
			break;
		case 5 :
			t = ORDERCENTER;
			break ;
		case 6 :
			t = ORDERDETAIL ;
			break ;
		default:
			t = NORMAL ;
			break;
		}
		return t ;
	}
	
	public String getDesc() {
		return desc;
	}
	
	public int getType() {
		return type;
	}
}
