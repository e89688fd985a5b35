/*
 * Plain holder for one city's id and name. The accessors only store and return values, with no
 * checks.
 */
package com.selvivik.bean;

/**
 * 市（本地地区库）。
 */
public class City {
	private String cityId;
	private String cityName;

	public String getCityId() {
		return cityId;
	}

	public void setCityId(String cityId) {
		this.cityId = cityId;
	}

	public String getCityName() {
		return cityName;
	}

	public void setCityName(String cityName) {
		this.cityName = cityName;
	}
}
