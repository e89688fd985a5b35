/*
 * Declares only a serialization id and carries no data of its own.
 */
package com.selvivik.compere.bean;

import java.io.Serializable;

/**
 * 购物车活动图片
 */
public class ShopCartExtendEntity implements Serializable {
	private static final long serialVersionUID = 1L;
}
