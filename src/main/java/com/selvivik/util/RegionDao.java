package com.selvivik.util;

import android.content.Context;

import com.selvivik.R;
import com.selvivik.bean.RegionEntity;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

/**
 * The local region table (res/raw/regions: province, city, district with their ids) behind the
 * delivery-region choice and the stock queries.
 */
public class RegionDao {
    private static List<String[]> rows;
    private final Context context;

    public RegionDao(Context context) {
        this.context = context.getApplicationContext();
    }

    /** Reads the table once per process; later calls return at once. */
    public void loadRegions() {
        synchronized (RegionDao.class) {
            if (rows != null) {
                return;
            }
            List<String[]> read = new ArrayList<String[]>();
            try {
                BufferedReader reader = new BufferedReader(new InputStreamReader(
                        context.getResources().openRawResource(R.raw.regions), "UTF-8"));
                String line;
                while ((line = reader.readLine()) != null) {
                    if (line.length() > 0 && !line.startsWith("#")) {
                        read.add(line.split(","));
                    }
                }
                reader.close();
            } catch (IOException ignored) {
            }
            rows = read;
        }
    }

    /** Province by name, as a location names it; null when unknown or empty. */
    public RegionEntity queryProvince(String name) {
        return entity(row("P", null, null, name));
    }

    /** City by name within the province of provinceId (any province when null). */
    public RegionEntity queryCity(String name, String provinceId) {
        return entity(row("C", null, provinceId, name));
    }

    /** District by name within the city of cityId (any city when null). */
    public RegionEntity queryDistrict(String name, String cityId) {
        return entity(row("D", null, cityId, name));
    }

    /** Province by id; null when unknown. */
    public RegionEntity findProvince(String id) {
        return entity(row("P", id, null, null));
    }

    public RegionEntity findCity(String id) {
        return entity(row("C", id, null, null));
    }

    public RegionEntity findDistrict(String id) {
        return entity(row("D", id, null, null));
    }

    public List<RegionEntity> getProvinces() {
        return children("P", "0");
    }

    public List<RegionEntity> getCities(String provinceId) {
        return children("C", provinceId);
    }

    public List<RegionEntity> getDistricts(String cityId) {
        return children("D", cityId);
    }

    private List<RegionEntity> children(String level, String parentId) {
        loadRegions();
        List<RegionEntity> list = new ArrayList<RegionEntity>();
        for (String[] r : rows) {
            if (r[0].equals(level) && r[2].equals(parentId)) {
                list.add(entity(r));
            }
        }
        return list;
    }

    private String[] row(String level, String id, String parentId, String name) {
        loadRegions();
        for (String[] r : rows) {
            if (r[0].equals(level) && (parentId == null || r[2].equals(parentId)) && (id != null ? r[1].equals(id)
                    : name != null && name.length() > 0 && (r[3].equals(name) || name.startsWith(r[3]) || r[3].startsWith(name)))) {
                return r;
            }
        }
        return null;
    }

    /** The region of a row, with the id and name of its own level set. */
    private static RegionEntity entity(String[] r) {
        if (r == null) {
            return null;
        }
        RegionEntity region = new RegionEntity();
        if ("P".equals(r[0])) {
            region.setProvinceId(r[1]);
            region.setProvinceName(r[3]);
        } else if ("C".equals(r[0])) {
            region.setCityId(r[1]);
            region.setCityName(r[3]);
        } else {
            region.setDistrictId(r[1]);
            region.setDistrictName(r[3]);
        }
        return region;
    }
}
