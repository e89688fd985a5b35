/*
 * Declares only a serialization id and carries no data of its own.
 */
package com.selvivik.compere.bean;

import java.io.Serializable;

/**
 * 售后类型
 */
public class OrderAfterSaleTypeBean implements Serializable {
	private static final long serialVersionUID = 1L;
}
