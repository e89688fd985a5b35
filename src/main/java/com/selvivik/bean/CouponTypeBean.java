/*
 * Serializable holder pairing an infoId with a ticketId through plain getters and setters; both
 * start null.
 */
package com.selvivik.bean;

import java.io.Serializable;

public class CouponTypeBean implements Serializable {
	private String infoId;
	private String ticketId;

	public String getInfoId() {
		return infoId;
	}

	public void setInfoId(String infoId) {
		this.infoId = infoId;
	}

	public String getTicketId() {
		return ticketId;
	}

	public void setTicketId(String ticketId) {
		this.ticketId = ticketId;
	}
}
