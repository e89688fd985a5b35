/*
 * Holds one province's id and name. toString returns the name, so a list or spinner showing these
 * objects displays the name.
 */
package com.selvivik.bean;

/**
 * 省（本地地区库）。toString 为省名，供下拉列表显示。
 */
public class Province {
	private String provinceId;
	private String provinceName;

	public String getProvinceId() {
		return provinceId;
	}

	public void setProvinceId(String provinceId) {
		this.provinceId = provinceId;
	}

	public String getProvinceName() {
		return provinceName;
	}

	public void setProvinceName(String provinceName) {
		this.provinceName = provinceName;
	}

	@Override
	public String toString() {
		return provinceName;
	}
}
