/*
 * Serializable holder for customer-service contact details: a service time range and a phone
 * number, both plain strings.
 */
package com.selvivik.compere.bean;

import java.io.Serializable;

/**
 * 在线客服实体
 */
public class UserServiceBean implements Serializable {
	private static final long serialVersionUID = 11842L;
	private String timeSection;    //服务时间段
    private String phoneNum;       //客服电话

    public String getTimeSection() {
        return timeSection;
    }

    public void setTimeSection(String timeSection) {
        this.timeSection = timeSection;
    }

    public String getPhoneNum() {
        return phoneNum;
    }

    public void setPhoneNum(String phoneNum) {
        this.phoneNum = phoneNum;
    }
}
