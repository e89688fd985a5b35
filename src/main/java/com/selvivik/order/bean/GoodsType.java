/*
 * Enumerates where an order flow came from: each constant pairs an integer code with a description
 * of the page the user returns to, and valuesOf maps a code back to its constant.
 */
package com.selvivik.order.bean;

/**
 * 商品类型枚举类型
 */
public enum GoodsType {
	HOME_NORMAL(0, "普通商品,返回到首页"), NORMAL(1, "普通商品,返回到购物车"), OVERSEA(2, "海外商品,返回到购物车"), SECKILL(3, "秒杀商品,返回到首页"), TEHUIMAI(4, "特惠买商品 ,返回特惠买商品详情页"), ORDERCENTER(5,
			"订单列表，返回订单列表"), ORDERDETAIL(6, "订单详情页，返回订单详情页");

	private int type;
	private String desc;

	GoodsType(int type, String desc) {
		this.type = type;
		this.desc = desc;
	}

	/**
	 * Matches the codes set in the constants; any other code, such as 7 or -1, falls back to
	 * NORMAL instead of throwing.
	 */
	public static GoodsType valuesOf(int type) {
		switch (type) {
		case 0:
			return HOME_NORMAL;
		case 1:
			return NORMAL;
		case 2:
			return OVERSEA;
		case 3:
			return SECKILL;
		case 4:
			return TEHUIMAI;
		case 5:
			return ORDERCENTER;
		case 6:
			return ORDERDETAIL;
		default:
			return GoodsType.NORMAL;
		}
	}

	public int getType() {
		return type;
	}

	public String getDesc() {
		return desc;
	}

}
