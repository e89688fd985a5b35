/*
 * Holds a mobile number, a hidden form of it and an invoice text as three independent strings;
 * mobile_hidden is never derived from mobile here, so both must be set.
 */
package com.selvivik.compere.bean;

/**
 * 增票资质
 */

public class InvoiceBean {
    /**
     * 	手机号码
     */
    private String mobile;
    /**
     * 	手机号码隐藏
     */
    private String mobile_hidden;
    /**
     * 发票资质
     */
    private String invDesc;

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getMobile_hidden() {
        return mobile_hidden;
    }

    public void setMobile_hidden(String mobile_hidden) {
        this.mobile_hidden = mobile_hidden;
    }

    public String getInvDesc() {
        return invDesc;
    }

    public void setInvDesc(String invDesc) {
        this.invDesc = invDesc;
    }
}
