package com.selvivik.util;

/**
 * 定位结果：最近一次定位到的省、市、区名称（没有定位时都为 null）。
 */
public class LocationUtil {
    private final Address address = new Address();

    public Address getAddress() {
        return address;
    }

    /** 定位得到的地址。 */
    public static class Address {
        public String province;
        public String city;
        public String district;
    }
}
