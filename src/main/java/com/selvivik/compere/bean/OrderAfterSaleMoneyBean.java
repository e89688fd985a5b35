/*
 * Serializable holder for a refund's amount, refund system and transaction serial number, all kept
 * as unparsed strings.
 */
package com.selvivik.compere.bean;

import java.io.Serializable;

public class OrderAfterSaleMoneyBean implements Serializable {

	private static final long serialVersionUID = 5624254921810312474L;
	
	private String rtnAmts; // 退款金额
	private String rtnPns;  // 退款系统
	private String rtnItrcn; // 退款交易流水号
	
	public String getRtnAmts() {
		return rtnAmts;
	}
	public void setRtnAmts(String rtnAmts) {
		this.rtnAmts = rtnAmts;
	}
	public String getRtnPns() {
		return rtnPns;
	}
	public void setRtnPns(String rtnPns) {
		this.rtnPns = rtnPns;
	}
	public String getRtnItrcn() {
		return rtnItrcn;
	}
	public void setRtnItrcn(String rtnItrcn) {
		this.rtnItrcn = rtnItrcn;
	}
	
}
