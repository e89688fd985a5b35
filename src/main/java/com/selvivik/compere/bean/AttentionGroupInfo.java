/*
 * Serializable holder of three strings for a brand attention group, with plain accessors and no
 * checks; each field stays null until set.
 */
package com.selvivik.compere.bean;

import java.io.Serializable;

/**
 * 品牌关注Bean
 */
public class AttentionGroupInfo implements Serializable {

	/**
	 * A fixed serialVersionUID keeps the serialized form readable while the fields stay unchanged.
	 */
	private static final long serialVersionUID = 1721400472397915627L;

	private String title;

	private String brandType;

	private String type;

	public String getBrandType() {
		return brandType;
	}

	public String getTitle() {
		return title;
	}

	public String getType() {
		return type;
	}

	public void setBrandType(String brandType) {
		this.brandType = brandType;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setType(String type) {
		this.type = type;
	}

}
