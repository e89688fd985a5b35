/*
 * Declares only a serialization id and carries no data of its own.
 */
package com.selvivik.compere.bean;

import java.io.Serializable;

/**
 * 商品视频
 */
public class GoodsVideoBean implements Serializable {
	private static final long serialVersionUID = 1L;
}
