/*
 * Holds the result of creating an order in three public strings; toString prints orderFree and
 * orderNumber but not orderDesc.
 */
package com.selvivik.bean;

import java.io.Serializable;

public class CreateOrderInfo implements Serializable {
	public String	orderFree;
	public String	orderNumber;
	/**
	 * orderDesc starts as an empty string, not null.
	 */
	public String	orderDesc	= "";

	@Override
	public String toString() {
		return "CreateOrderInfo [orderFree=" + orderFree + ", orderNumber=" + orderNumber + "]";
	}
}
