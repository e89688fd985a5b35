/*
 * Writes a chosen RegionEntity into the operate_record_name preferences and rebuilds one from
 * them. save stores one summary id plus an id and a name for each of the three levels, and it
 * commits before returning. load reads only the six per-level keys and leaves missing ones null.
 * The other save and load methods pass straight through. getRegion builds an entity from the ids
 * it is given and never touches preferences.
 */
package com.selvivik.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.selvivik.bean.RegionEntity;

/**
 * 用户选定的默认收货地区，保存在 operate_record_name 中：default_region_id 为最末一级的 id（有它即表示已选定），
 * 各级的 id 与名称存在 default_region_ 开头的键下。
 */
public class AddressStore {

    static final String PREFS = "operate_record_name";
    static final String KEY_REGION_ID = "default_region_id";
    private static final String PREFIX = "default_region_";

    public static void save(Context context, RegionEntity region) {
        // The deepest id that is not null wins. With district null and city "C2", the stored id is
        // "C2". When all three ids are null, putString gets null, which SharedPreferences treats
        // as removing the key.
        String id = region.getDistrictId() != null ? region.getDistrictId()
                : region.getCityId() != null ? region.getCityId() : region.getProvinceId();
        // commit() writes synchronously, so a load() right after this call already sees the new
        // values. Each null field removes its key instead of storing a value.
        PrefsUtil.getPreferencesEditor(context, PREFS)
                .putString(KEY_REGION_ID, id)
                .putString(PREFIX + "province_id", region.getProvinceId())
                .putString(PREFIX + "province_name", region.getProvinceName())
                .putString(PREFIX + "city_id", region.getCityId())
                .putString(PREFIX + "city_name", region.getCityName())
                .putString(PREFIX + "district_id", region.getDistrictId())
                .putString(PREFIX + "district_name", region.getDistrictName())
                .commit();
    }

    public static void saveAddress(Context context, RegionEntity region) {
        save(context, region);
    }

    public static void saveRegion(Context context, RegionEntity region) {
        save(context, region);
    }

    /** 保存的默认地区；没有保存过时各项为空 */
    public static RegionEntity load(Context context) {
        // default_region_id is not read here, so the returned entity carries only the per-level
        // ids and names.
        SharedPreferences sp = PrefsUtil.getPreferences(context, PREFS);
        RegionEntity region = new RegionEntity();
        region.setProvinceId(sp.getString(PREFIX + "province_id", null));
        region.setProvinceName(sp.getString(PREFIX + "province_name", null));
        region.setCityId(sp.getString(PREFIX + "city_id", null));
        region.setCityName(sp.getString(PREFIX + "city_name", null));
        region.setDistrictId(sp.getString(PREFIX + "district_id", null));
        region.setDistrictName(sp.getString(PREFIX + "district_name", null));
        return region;
    }

    public static RegionEntity loadAddress(Context context) {
        return load(context);
    }

    public static RegionEntity getDefaultRegion(Context context) {
        return load(context);
    }

    /** 由地址中的省、市、区县 id 组成的地区（不带名称） */
    public static RegionEntity getRegion(Context context, String provinceId, String cityId, String districtId) {
        // The context is unused and preferences are neither read nor written, so the names stay
        // unset.
        RegionEntity region = new RegionEntity();
        region.setProvinceId(provinceId);
        region.setCityId(cityId);
        region.setDistrictId(districtId);
        return region;
    }
}
