/*
 * Declares only a serialization id and carries no data of its own.
 */
package com.selvivik.compere.bean;

import java.io.Serializable;

/**
 * 售后原因
 */
public class OrderAfterSaleReasonBean implements Serializable {
	private static final long serialVersionUID = 1L;
}
