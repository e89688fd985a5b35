/*
 * Shipping-address record for a user, extending BaseEntity. Its @ServiceField annotations give
 * only a description and no field name or type. Most fields are public and also have a getter and
 * a setter. idCardShow is private but has both, while idCardStatus has only a getter and is never
 * assigned in this class.
 */
package com.selvivik.compere.bean;


public class UserAddressBean extends BaseEntity<UserAddressBean>{
	/** 详细地址 */
	@ServiceField(desc = "详细地址")
	public String address;
	/** 所选地址的ID */
	@ServiceField(desc = "所选地址的ID")
	public String addressId;
	/** 城市名称 */
	@ServiceField(desc = "城市名称")
	public String city;
	/** 城市ID */
	@ServiceField(desc = "城市ID")
	public String cityId;
	/** 收货人 */
	@ServiceField(desc = "收货人")
	public String consignee;
	/** 街区名称 */
	@ServiceField(desc = "街区名称")
	public String county;
	/** 街区ID */
	@ServiceField(desc = "街区ID")
	public String countyId;
	/** 邮箱 */
	@ServiceField(desc = "邮箱")
	public String email;
	/** 加密的身份证号 */
	@ServiceField(desc = "加密的身份证号")
	public String idCard;
	/** 未加密的身份证号 */
	@ServiceField(desc = "未加密的身份证号")
	private String idCardShow;
	/** 是否是默认地址，1为默认地址，0则相反 */
	@ServiceField(desc = "是否是默认地址，1为默认地址，0则相反")
	public String isDefault;
	/** 联系方式 */
	@ServiceField(desc = "联系方式")
	public String mobile;
	/** 邮费 */
	@ServiceField(desc = "邮费")
	public String postage;
	/** 省份名称 */
	@ServiceField(desc = "省份名称")
	public String province;
	/** 省份ID */
	@ServiceField(desc = "省份ID")
	public String provinceId;
	/** 电话 */
	@ServiceField(desc = "电话")
	public String tel;
	/** 用户ID */
	@ServiceField(desc = "用户ID")
	public String userId;
	public String getAddress() {
		return address;
	}
	public String getAddressId() {
		return addressId;
	}
	public String getCity() {
		return city;
	}
	public String getCityId() {
		return cityId;
	}
	public String getConsignee() {
		return consignee;
	}
	public String getCounty() {
		return county;
	}
	public String getCountyId() {
		return countyId;
	}
	public String getEmail() {
		return email;
	}
	/**
	 * Going by the annotations, idCard holds the encrypted ID number and idCardShow the plain one;
	 * both are plain strings here.
	 */
	public String getIdCard() {
		return idCard;
	}
	public String getIdCardShow() {
		return idCardShow;
	}
	/**
	 * The flag is a string, so callers compare it with "1" or "0" rather than with a number.
	 */
	public String getIsDefault() {
		return isDefault;
	}
	public String getMobile() {
		return mobile;
	}
	/**
	 * Postage is kept as text, so callers parse it before doing any arithmetic.
	 */
	public String getPostage() {
		return postage;
	}
	public String getProvince() {
		return province;
	}
	public String getProvinceId() {
		return provinceId;
	}
	public String getTel() {
		return tel;
	}
	public String getUserId() {
		return userId;
	}
	public void setAddress(String address) {
		this.address = address;
	}
	public void setAddressId(String addressId) {
		this.addressId = addressId;
	}
	public void setCity(String city) {
		this.city = city;
	}
	public void setCityId(String cityId) {
		this.cityId = cityId;
	}
	public void setConsignee(String consignee) {
		this.consignee = consignee;
	}
	public void setCounty(String county) {
		this.county = county;
	}
	public void setCountyId(String countyId) {
		this.countyId = countyId;
	}
	public void setEmail(String email) {
		this.email = email;
	}
	public void setIdCard(String idCard) {
		this.idCard = idCard;
	}
	public void setIdCardShow(String idCardShow) {
		this.idCardShow = idCardShow;
	}
	public void setIsDefault(String isDefault) {
		this.isDefault = isDefault;
	}
	public void setMobile(String mobile) {
		this.mobile = mobile;
	}
	public void setPostage(String postage) {
		this.postage = postage;
	}
	public void setProvince(String province) {
		this.province = province;
	}
	public void setProvinceId(String provinceId) {
		this.provinceId = provinceId;
	}
	public void setTel(String tel) {
		this.tel = tel;
	}
	public void setUserId(String userId) {
		this.userId = userId;
	}

	/** 身份证审核状态 (1 已通过, 2 未通过) */
	private int idCardStatus;

	/**
	 * Following its comment, 1 means approved and 2 rejected; the default 0 matches neither.
	 */
	public int getIdCardStatus() {
		return idCardStatus;
	}
}
