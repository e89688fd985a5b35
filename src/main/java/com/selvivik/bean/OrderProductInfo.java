/*
 * Holds one ordered product's code, SKU and quantity as strings; OrderInfo.getOrderProductInfo
 * joins these three with "-" to form each item of its encoded list.
 */
package com.selvivik.bean;

public class OrderProductInfo {
	public String productCode;
	public String productSKU;
	public String productNum;
	
	public String getProductCode() {
		return productCode;
	}
	public String getProductNum() {
		return productNum;
	}
	public String getProductSKU() {
		return productSKU;
	}
	public void setProductCode(String productCode) {
		this.productCode = productCode;
	}
	public void setProductNum(String productNum) {
		this.productNum = productNum;
	}
	public void setProductSKU(String productSKU) {
		this.productSKU = productSKU;
	}
}
