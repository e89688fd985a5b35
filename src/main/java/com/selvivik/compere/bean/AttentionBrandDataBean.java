/*
 * Groups brand entries into three lists: in progress (now), upcoming (next) and ended
 * (deprecated), plus a count. initData stamps status values onto the entries and must run after
 * the lists are filled.
 */
package com.selvivik.compere.bean;

import java.util.ArrayList;

/**
 * AttentionBrandDataBean【描述】:
 * 
 * @Description 品牌数据bean
 * 
 */
public class AttentionBrandDataBean extends ComprehensiveBaseBean {
	// 进行中
	private ArrayList<AttentionGoodsBean> now;
	// 正准备
	private ArrayList<AttentionBrandInfoBean> next;
	// 已结束
	private ArrayList<AttentionGoodsBean> deprecated;

	private String count;

	public ArrayList<AttentionGoodsBean> getDeprecated() {
		return deprecated;
	}

	public void setDeprecated(ArrayList<AttentionGoodsBean> deprecated) {
		this.deprecated = deprecated;
	}

	public ArrayList<AttentionGoodsBean> getNow() {
		return now;
	}

	public void setNow(ArrayList<AttentionGoodsBean> now) {
		this.now = now;
	}

	public ArrayList<AttentionBrandInfoBean> getNext() {
		return next;
	}

	public void setNext(ArrayList<AttentionBrandInfoBean> next) {
		this.next = next;
	}

	public String getCount() {
		return count;
	}

	public void setCount(String count) {
		this.count = count;
	}

	// 初始化一些数据
	public void initData() {
		// Each list is skipped when null. Entries in now get status 1 and entries in deprecated
		// get status 3, while upcoming entries set their own state through their initData.
		if (null != now) {
			for (AttentionGoodsBean bean : now) {
				bean.setBrandStatus(1);

			}
		}
		if (null != next) {
			for (AttentionBrandInfoBean bean : next) {
				bean.initData();
			}
		}
		if (null != deprecated) {
			for (AttentionGoodsBean bean : deprecated) {
				bean.setBrandStatus(3);

			}
		}
	}
}
