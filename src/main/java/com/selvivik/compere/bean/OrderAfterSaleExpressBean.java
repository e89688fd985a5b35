/*
 * Declares only a serialization id and carries no data of its own.
 */
package com.selvivik.compere.bean;

import java.io.Serializable;

/**
 * 售后物流信息
 */
public class OrderAfterSaleExpressBean implements Serializable {
	private static final long serialVersionUID = 1L;
}
