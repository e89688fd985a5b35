/*
 * Looks up the user's saved default delivery region id (operate_record_name / default_region_id)
 * through AddressStore.
 */
package com.selvivik.util;

import android.content.Context;

import com.selvivik.bean.RegionEntity;

/**
 * 默认配送地区：用户选过的地区（AddressStore 保存），没有时为空地区。
 */
public class RegionUtil {

    public static RegionEntity getDefaultRegion(Context context) {
        RegionEntity region = AddressStore.getRegion(context,
                (String) PreferenceUtil.get(context, "operate_record_name", "default_region_id", String.class), null, null);
        // Callers never get null here: a region that is not found becomes an empty RegionEntity.
        return region != null ? region : new RegionEntity();
    }
}
