package com.selvivik.bean;

/**
 * 商品在某省的库存（getProductStock 的 list 项）：num 为库存件数。
 */
public class StockInfo {
	public String num;
}
