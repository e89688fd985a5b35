/*
 * Serializable record of an order awaiting review: the order id, a service review status and the
 * goods to review, each behind a plain getter and setter.
 */
package com.selvivik.compere.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 用户订单待评价信息类.
 */
public class UserOrderCommentInfo implements Serializable {

    /**
     * Fixed version id keeps data serialized earlier readable while it stays unchanged.
     */
    private static final long serialVersionUID = -907499038066420349L;
    private String erpOrderId;
    private int serviceCommentStatus; // 0-未评价 1-已评价
    /**
     * Serializing this object also serializes each UserOrderGoodsInfo in the list, so that class
     * must be Serializable too, or writing fails with NotSerializableException.
     */
    private ArrayList<UserOrderGoodsInfo> commentArr;

    public UserOrderCommentInfo() {
        super();
    }

    public String getErpOrderId() {
        return erpOrderId;
    }

    public void setErpOrderId(String erpOrderId) {
        this.erpOrderId = erpOrderId;
    }

    public int getServiceCommentStatus() {
        return serviceCommentStatus;
    }

    public void setServiceCommentStatus(int serviceCommentStatus) {
        this.serviceCommentStatus = serviceCommentStatus;
    }

    public ArrayList<UserOrderGoodsInfo> getCommentArr() {
        return commentArr;
    }

    public void setCommentArr(ArrayList<UserOrderGoodsInfo> commentArr) {
        this.commentArr = commentArr;
    }
}
