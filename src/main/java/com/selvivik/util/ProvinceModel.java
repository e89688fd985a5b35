package com.selvivik.util;

/**
 * The region where the device was located, by name, for the default delivery region.
 */
public class ProvinceModel {
    private final RegionSelection locatedRegion = new RegionSelection();

    public RegionSelection getLocatedRegion() {
        return locatedRegion;
    }

    /** Province, city and district names; a level not located is null. */
    public static class RegionSelection {
        public String province;
        public String city;
        public String district;
    }
}
