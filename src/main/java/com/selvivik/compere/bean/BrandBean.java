/*
 * Describes one brand by id, name and picture, and can carry a nested list of sub-brands of the
 * same type; there are no setters.
 */
package com.selvivik.compere.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 子品牌列表
 */
public class BrandBean implements Serializable {
	private static final long serialVersionUID = 1L;

	private String brandId; // 品牌ID
	private String desc; // 品牌名称
	private String picUrl; // 品牌图片地址
	private List<BrandBean> list;

	public String getBrandId() {
		return brandId;
	}

	public String getDesc() {
		return desc;
	}

	public String getPicUrl() {
		return picUrl;
	}

	public List<BrandBean> getList() {
		return list;
	}
}
