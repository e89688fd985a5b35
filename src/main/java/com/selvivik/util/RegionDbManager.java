/*
 * Builds a small SQLite table of provinces, cities and districts from the fixed REGIONS rows and
 * looks regions up by name. Each of the three query methods calls query with its level and puts
 * the found id and name into a RegionEntity at that level, or returns null.
 */
package com.selvivik.util;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.selvivik.bean.RegionEntity;

/**
 * 本地地区库（region.db）：省、市、区三级，按名称查出对应的地区编号。
 */
public class RegionDbManager extends SQLiteOpenHelper {
    /** 编号|名称|上级编号|级别(1 省 2 市 3 区) */
    private static final String[] REGIONS = {
            "1|北京|0|1", "101|北京市|1|2", "10101|东城区|101|3", "10102|朝阳区|101|3",
            "2|上海|0|1", "201|上海市|2|2", "20101|黄浦区|201|3", "20102|浦东新区|201|3",
            "3|广东|0|1", "301|广州市|3|2", "30101|天河区|301|3", "302|深圳市|3|2", "30201|南山区|302|3",
            "4|江苏|0|1", "401|南京市|4|2", "40101|玄武区|401|3", "402|苏州市|4|2", "40201|姑苏区|402|3"};

    public RegionDbManager(Context context) {
        // Version 1 with an empty onUpgrade: the table is filled once in onCreate, so changes to
        // REGIONS do not reach an existing region.db.
        super(context, "region.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE region (id TEXT PRIMARY KEY, name TEXT, parent_id TEXT, level INTEGER)");
        for (String row : REGIONS) {
            // The pipe is escaped because split takes a regex; every row needs exactly four
            // fields, or the indexes below fail.
            String[] f = row.split("\\|");
            ContentValues values = new ContentValues();
            values.put("id", f[0]);
            values.put("name", f[1]);
            values.put("parent_id", f[2]);
            values.put("level", Integer.valueOf(f[3]));
            db.insert("region", null, values);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /** 按名称找地区；名称可以只是开头，如 "北京" 匹配 "北京市"；parentId 不为 null 时只在该上级之下找，名称为空时找不到。 */
    private String[] query(String name, String parentId, int level) {
        // The last bound name feeds "? <> ''", so an empty name matches nothing; when parentId is
        // null, parent_id LIKE '%' matches any parent, and a '%' or '_' in the name acts as a
        // wildcard.
        Cursor c = getReadableDatabase().rawQuery(
                "SELECT id, name FROM region WHERE level = ? AND parent_id LIKE ? AND (name = ? OR name LIKE ?) AND ? <> '' ORDER BY length(name) LIMIT 1",
                new String[]{String.valueOf(level), parentId == null ? "%" : parentId, name, name + "%", name});
        try {
            // ORDER BY length(name) picks the shortest match, so queryCity("深圳", "3") finds 302
            // 深圳市; only a stored name may be longer than the query, so "广东省" finds no province.
            return c.moveToFirst() ? new String[]{c.getString(0), c.getString(1)} : null;
        } finally {
            c.close();
        }
    }

    public RegionEntity queryProvince(String name) {
        String[] r = query(name, null, 1);
        if (r == null) {
            return null;
        }
        RegionEntity region = new RegionEntity();
        region.setProvinceId(r[0]);
        region.setProvinceName(r[1]);
        return region;
    }

    public RegionEntity queryCity(String name, String provinceId) {
        String[] r = query(name, provinceId, 2);
        if (r == null) {
            return null;
        }
        RegionEntity region = new RegionEntity();
        region.setCityId(r[0]);
        region.setCityName(r[1]);
        return region;
    }

    public RegionEntity queryDistrict(String name, String cityId) {
        String[] r = query(name, cityId, 3);
        if (r == null) {
            return null;
        }
        RegionEntity region = new RegionEntity();
        region.setDistrictId(r[0]);
        region.setDistrictName(r[1]);
        return region;
    }
}
