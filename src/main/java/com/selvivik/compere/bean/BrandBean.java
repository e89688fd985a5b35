package com.selvivik.compere.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 子品牌列表
 */
public class BrandBean implements Serializable {
	private static final long serialVersionUID = 1L;

	private List<BrandBean> list;

	public List<BrandBean> getList() {
		return list;
	}
}
