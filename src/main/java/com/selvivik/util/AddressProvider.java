/*
 * Keeps one Address object and hands that same instance out from all three getters, under the
 * Address, selection or region type. Nothing here fills its fields, so each of them reads null
 * until a caller assigns it.
 */
package com.selvivik.util;

/**
 * 定位得到的所在地区（省、市、区县的名称）。本机没有定位服务，地区各项为空。
 */
public class AddressProvider {

    /** 所在地区：province/city/county 与 provinceId/cityId/districtId 是同一组名称 */
    public static class RegionSelection {
        public String province;
        public String city;
        public String county;
        public String provinceId;
        public String cityId;
        public String districtId;
    }

    public static class Address extends RegionSelection {
        public String district;
    }

    /**
     * Shared by all three getters, so a field that a caller writes through one getter is seen
     * through the others.
     */
    private final Address address = new Address();

    public Address getAddress() {
        return address;
    }

    public RegionSelection getSelection() {
        return address;
    }

    public RegionSelection getRegion() {
        return address;
    }
}
