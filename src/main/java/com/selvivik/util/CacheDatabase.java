/*
 * Reads provinces, cities and county-level areas from the region table of RegionDbManager. Rows
 * are filtered by level, where 1 is province, 2 is city and 3 is area, and children are matched by
 * parent_id. The singleton is rebuilt when the application context changes. needCopy reads the
 * copyDB flag, and copyData reports whether province rows can be read. Each list method turns
 * two-column rows into beans in id order.
 */
package com.selvivik.util;

import android.content.Context;
import android.database.Cursor;

import com.selvivik.bean.City;
import com.selvivik.bean.Country;
import com.selvivik.bean.Province;

import java.util.ArrayList;
import java.util.List;

/**
 * 旧版页面读取省、市、区县：本地地区库（RegionDbManager 的 region 表）。
 * 地区库在第一次打开时建好；是否已建好记在 operate_record_name 的 copyDB 中。
 */
public class CacheDatabase {

    private static CacheDatabase instance;
    private final Context context;
    private final RegionDbManager regionDb;

    private CacheDatabase(Context context) {
        this.context = context.getApplicationContext();
        regionDb = new RegionDbManager(this.context);
    }

    public static synchronized CacheDatabase getInstance(Context context) {
        // Compared with the application context, so calls from different Activities of one app
        // share the instance.
        if (instance == null || instance.context != context.getApplicationContext()) {
            instance = new CacheDatabase(context);
        }
        return instance;
    }

    /** 地区库是否还要建 */
    public boolean needCopy() {
        // copyDB defaults to false, so a fresh install reports that the database still has to be
        // set up. Nothing in this class writes copyDB.
        return !PreferenceUtils.getValue(context, "operate_record_name", "copyDB", Boolean.class, false);
    }

    /** 建好地区库，有数据时返回 true */
    public boolean copyData() {
        // Returns true when at least one province row (level 1) can be read.
        return !query("SELECT id, name FROM region WHERE level = ?", "1").isEmpty();
    }

    public List<Province> getProvinces() {
        List<Province> provinces = new ArrayList<Province>();
        for (String[] row : query("SELECT id, name FROM region WHERE level = ? ORDER BY id", "1")) {
            Province province = new Province();
            province.setProvinceId(row[0]);
            province.setProvinceName(row[1]);
            provinces.add(province);
        }
        return provinces;
    }

    public List<City> getCities(String provinceId) {
        List<City> cities = new ArrayList<City>();
        // Android's rawQuery rejects a null bind value, so provinceId must be non-null. An unknown
        // id gives an empty list.
        for (String[] row : query("SELECT id, name FROM region WHERE level = ? AND parent_id = ? ORDER BY id", "2", provinceId)) {
            City city = new City();
            city.setCityId(row[0]);
            city.setCityName(row[1]);
            cities.add(city);
        }
        return cities;
    }

    public List<Country> getCountries(String cityId) {
        List<Country> countries = new ArrayList<Country>();
        // The same rule holds for cityId: it must be non-null, and an unknown id gives an empty
        // list.
        for (String[] row : query("SELECT id, name FROM region WHERE level = ? AND parent_id = ? ORDER BY id", "3", cityId)) {
            Country country = new Country();
            country.setCounryId(row[0]);
            country.setCountryName(row[1]);
            countries.add(country);
        }
        return countries;
    }

    /** 市的名称，没有该市时为 null */
    public String getCityName(String cityId) {
        List<String[]> rows = query("SELECT id, name FROM region WHERE level = ? AND id = ?", "2", cityId);
        // Uses the first matching row's name column.
        return rows.isEmpty() ? null : rows.get(0)[1];
    }

    /**
     * Every row becomes a two-element array of the first two selected columns. The cursor is
     * closed even when reading throws.
     */
    private List<String[]> query(String sql, String... args) {
        List<String[]> rows = new ArrayList<String[]>();
        Cursor c = regionDb.getReadableDatabase().rawQuery(sql, args);
        try {
            while (c.moveToNext()) {
                rows.add(new String[]{c.getString(0), c.getString(1)});
            }
        } finally {
            c.close();
        }
        return rows;
    }
}
