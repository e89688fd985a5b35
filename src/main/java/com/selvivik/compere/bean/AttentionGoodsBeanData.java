/*
 * Pairs one page of goods with a total kept as text; with no setters, both fields stay null unless
 * written directly.
 */
package com.selvivik.compere.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 关注商品列表 (一页) 及总数
 */
public class AttentionGoodsBeanData implements Serializable {
	private static final long serialVersionUID = 1L;

	private ArrayList<AttentionGoodsBean> list;
	private String count;

	public ArrayList<AttentionGoodsBean> getList() {
		return list;
	}

	public String getCount() {
		return count;
	}
}
