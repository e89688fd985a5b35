/*
 * Groups one order's comment data: the order id, a service comment status and the list of goods in
 * the order, each entry a UserOrderGoodsInfo.
 */
package com.selvivik.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class UserOrderCommentInfo implements Serializable {

	private static final long serialVersionUID = -907499038066420349L;

	private String erpOrderId; // 订单id
	/**
	 * The documented states are 1 and -1; an instance never given a status keeps the int default
	 * 0, which matches neither.
	 */
	private int serviceCommentStatus; // 服务评价状态（1.已评价；-1.未评价）
	/**
	 * The list is stored and returned by reference, and stays null until setCommentArr is called.
	 */
	private ArrayList<UserOrderGoodsInfo> commentArr; // 订单商品列表

	/**
	 * 订单商品列表
	 */
	public ArrayList<UserOrderGoodsInfo> getCommentArr() {
		return commentArr;
	}

	/**
	 * 订单id
	 */
	public String getErpOrderId() {
		return erpOrderId;
	}

	/**
	 * 服务评价状态
	 */
	public int getServiceCommentStatus() {
		return serviceCommentStatus;
	}

	/**
	 * 设置订单商品列表
	 */
	public void setCommentArr(ArrayList<UserOrderGoodsInfo> commentArr) {
		this.commentArr = commentArr;
	}

	/**
	 * 设置订单id
	 */
	public void setErpOrderId(String erpOrderId) {
		this.erpOrderId = erpOrderId;
	}

	/**
	 * 设置服务评价状态
	 */
	public void setServiceCommentStatus(int serviceCommentStatus) {
		this.serviceCommentStatus = serviceCommentStatus;
	}
}
