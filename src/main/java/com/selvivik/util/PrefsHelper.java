/*
 * Holds one LocationIds whose province, city and district stay null unless a caller sets them.
 */
package com.selvivik.util;

/**
 * 定位得到的所在地区名称。本机没有定位服务，各项为空。
 */
public class PrefsHelper {

    public static class LocationIds {
        public String province;
        public String city;
        public String district;
    }

    private final LocationIds locationIds = new LocationIds();

    public LocationIds getLocationIds() {
        // The same object is returned on every call, so a change one caller makes is seen by the
        // next.
        return locationIds;
    }
}
