/*
 * Serializable record of a shipping region in three levels, province, city and district, each with
 * an id and a name. The accessors store and return values without checks. The six fields only stay
 * consistent if callers set each id together with its matching name, for example a city id with
 * that same city's name.
 */
package com.selvivik.bean;

import java.io.Serializable;

/**
 * 收货地区：省、市、区的 id 与名称。
 */
public class RegionEntity implements Serializable {

    /**
     * A fixed value keeps serialized copies, such as those passed in extras, readable after
     * compatible field changes.
     */
    private static final long serialVersionUID = 1L;

    private String provinceId;
    private String provinceName;
    private String cityId;
    private String cityName;
    private String districtId;
    private String districtName;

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

    public String getDistrictId() {
        return districtId;
    }

    public void setDistrictId(String districtId) {
        this.districtId = districtId;
    }

    public String getDistrictName() {
        return districtName;
    }

    public void setDistrictName(String districtName) {
        this.districtName = districtName;
    }
}
