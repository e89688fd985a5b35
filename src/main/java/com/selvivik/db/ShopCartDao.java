/*
 * The shop_cart table, with one row per productId, stored in Database's file and reached through a
 * per-Database singleton. Entities map to and from rows through toValues and fromCursor, which
 * must list the same columns as createTable. Only insert enforces the MAX_GOODS limit. Many public
 * methods are aliases that delegate unchanged to queryGoods, querySyncRecord, insert, update,
 * deleteAll, getGoodsCount or getTotalCount.
 */
package com.selvivik.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.selvivik.compere.bean.ShopCartGoodsEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 本地购物车（表 shop_cart，每个 productId 一行）：未登录时加入的商品及尚未同步到服务端的数量变化（changeCount，
 * synchState 0 为未同步、1 为已同步）。购物车最多放 MAX_GOODS 种商品，满了 insert 不再加入。
 */
public class ShopCartDao {

    /** 购物车最多可放的商品种数 */
    public static final int MAX_GOODS = 50;

    /**
     * Also created by Database.onCreate through createTable.
     */
    static final String TABLE = "shop_cart";

    private static ShopCartDao instance;
    /**
     * Shared with Database, and count comes from there.
     */
    private final Database database;

    private ShopCartDao(Database database) {
        this.database = database;
    }

    public static synchronized ShopCartDao getInstance(Context context) {
        Database db = Database.getInstance(context);
        // Follows the Database singleton, so a new application context also gives a new DAO.
        if (instance == null || instance.database != db) {
            instance = new ShopCartDao(db);
        }
        return instance;
    }

    /**
     * Runs only inside Database.onCreate, so the table exists only if the database file is created
     * fresh.
     */
    static void createTable(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TABLE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, product_id TEXT, goods_id TEXT, goods_name TEXT, pic_url TEXT, shop_price INTEGER, promote_price INTEGER, market_price INTEGER, show_price INTEGER, count INTEGER, change_count INTEGER, synch_state INTEGER, color TEXT, size TEXT, pro_flag INTEGER, is_travel INTEGER, is_overseas INTEGER, checked_state INTEGER, buy_from TEXT, last_change_time TEXT, act_id INTEGER, act_style INTEGER)");
    }

    /** 加入一种商品；购物车已有 MAX_GOODS 种时不加入，返回 false */
    public synchronized boolean insert(ShopCartGoodsEntity goods) {
        // Counting and inserting under this object's lock stops two threads from both passing the
        // check at 49 rows through this instance.
        if (getGoodsCount() >= MAX_GOODS) {
            return false;
        }
        // SQLiteDatabase.insert returns -1 on failure, which shows up here as false.
        return database.getWritableDatabase().insert(TABLE, null, toValues(goods)) != -1;
    }

    public boolean insertGoods(ShopCartGoodsEntity goods) {
        return insert(goods);
    }

    /** 按 productId 更新该商品的一行 */
    public int update(ShopCartGoodsEntity goods) {
        // Every column is rewritten from goods; when no row has this productId, nothing is
        // inserted and 0 is returned.
        return database.getWritableDatabase().update(TABLE, toValues(goods), "product_id = ?",
                new String[]{goods.getProductId()});
    }

    public int updateGoods(ShopCartGoodsEntity goods) {
        return update(goods);
    }

    public int delete(ShopCartGoodsEntity goods) {
        return database.getWritableDatabase().delete(TABLE, "product_id = ?", new String[]{goods.getProductId()});
    }

    public int deleteAll() {
        // "1" makes delete report how many rows went.
        return database.getWritableDatabase().delete(TABLE, "1", null);
    }

    public int clearAll() {
        return deleteAll();
    }

    /** 与 goods 同一 productId 的那一行，没有时为 null */
    public ShopCartGoodsEntity queryGoods(ShopCartGoodsEntity goods) {
        // With duplicate productIds, the row with the lowest _id is taken.
        return first(query("product_id = ?", new String[]{goods.getProductId()}));
    }

    public ShopCartGoodsEntity find(ShopCartGoodsEntity goods) {
        return queryGoods(goods);
    }

    public ShopCartGoodsEntity findGoods(ShopCartGoodsEntity goods) {
        return queryGoods(goods);
    }

    public ShopCartGoodsEntity findSameGoods(ShopCartGoodsEntity goods) {
        return queryGoods(goods);
    }

    /** 与 goods 同一 productId 且同步状态等于 goods.synchState 的那一行，没有时为 null */
    public ShopCartGoodsEntity querySyncRecord(ShopCartGoodsEntity goods) {
        // The state compared is whatever goods carries, so the alias findUnsyncedGoods finds
        // unsynced rows only if goods has state 0.
        return first(query("product_id = ? AND synch_state = ?",
                new String[]{goods.getProductId(), String.valueOf(goods.getSynchState())}));
    }

    public ShopCartGoodsEntity queryBySynchState(ShopCartGoodsEntity goods) {
        return querySyncRecord(goods);
    }

    public ShopCartGoodsEntity findSyncGoods(ShopCartGoodsEntity goods) {
        return querySyncRecord(goods);
    }

    public ShopCartGoodsEntity findUnsyncedGoods(ShopCartGoodsEntity goods) {
        return querySyncRecord(goods);
    }

    /** 同步状态等于 goods.synchState 的全部商品（如 0 为尚未同步到服务端的） */
    public List<ShopCartGoodsEntity> query(ShopCartGoodsEntity goods) {
        return query("synch_state = ?", new String[]{String.valueOf(goods.getSynchState())});
    }

    public List<ShopCartGoodsEntity> queryAll() {
        return query(null, null);
    }

    /** 商品种数（行数） */
    public int getGoodsCount() {
        // Counts kinds of goods, which is what the MAX_GOODS check uses.
        return database.count("SELECT COUNT(*) FROM " + TABLE, new String[0]);
    }

    public int count() {
        return getGoodsCount();
    }

    /** 商品件数（各行数量之和），用于角标 */
    public int getTotalCount() {
        // SUM over no rows is NULL, so IFNULL returns 0 for an empty cart; rows with counts 2 and
        // 3 give 5.
        return database.count("SELECT IFNULL(SUM(count), 0) FROM " + TABLE, new String[0]);
    }

    public int getCount() {
        return getTotalCount();
    }

    private List<ShopCartGoodsEntity> query(String where, String[] args) {
        List<ShopCartGoodsEntity> list = new ArrayList<ShopCartGoodsEntity>();
        // The null projection reads every column, ordered by _id, which is insertion order.
        Cursor c = database.getReadableDatabase().query(TABLE, null, where, args, null, null, "_id");
        try {
            while (c.moveToNext()) {
                list.add(fromCursor(c));
            }
        } finally {
            c.close();
        }
        return list;
    }

    private static ShopCartGoodsEntity first(List<ShopCartGoodsEntity> list) {
        return list.isEmpty() ? null : list.get(0);
    }

    /**
     * Each field is written, so update replaces the whole row rather than merging.
     */
    private static ContentValues toValues(ShopCartGoodsEntity goods) {
        ContentValues values = new ContentValues();
        values.put("product_id", goods.getProductId());
        values.put("goods_id", goods.getGoodsId());
        values.put("goods_name", goods.getGoodsName());
        values.put("pic_url", goods.getPicUrl());
        values.put("shop_price", goods.getShopPrice());
        values.put("promote_price", goods.getPromotePrice());
        values.put("market_price", goods.getMarketPrice());
        values.put("show_price", goods.getShowPrice());
        values.put("count", goods.getCount());
        values.put("change_count", goods.getChangeCount());
        values.put("synch_state", goods.getSynchState());
        values.put("color", goods.getColor());
        values.put("size", goods.getSize());
        values.put("pro_flag", goods.getProFlag());
        values.put("is_travel", goods.getIsTravel());
        values.put("is_overseas", goods.getIsOverseas());
        values.put("checked_state", goods.getCheckedState());
        values.put("buy_from", goods.getBuyFrom());
        values.put("last_change_time", goods.getLastChangeTime());
        values.put("act_id", goods.getAct_id());
        values.put("act_style", goods.getAct_style());
        return values;
    }

    /**
     * getColumnIndexOrThrow fails on a missing column, and getInt reads a NULL value as 0.
     */
    private static ShopCartGoodsEntity fromCursor(Cursor c) {
        ShopCartGoodsEntity goods = new ShopCartGoodsEntity();
        goods.setProductId(c.getString(c.getColumnIndexOrThrow("product_id")));
        goods.setGoodsId(c.getString(c.getColumnIndexOrThrow("goods_id")));
        goods.setGoodsName(c.getString(c.getColumnIndexOrThrow("goods_name")));
        goods.setPicUrl(c.getString(c.getColumnIndexOrThrow("pic_url")));
        goods.setShopPrice(c.getInt(c.getColumnIndexOrThrow("shop_price")));
        goods.setPromotePrice(c.getInt(c.getColumnIndexOrThrow("promote_price")));
        goods.setMarketPrice(c.getInt(c.getColumnIndexOrThrow("market_price")));
        goods.setShowPrice(c.getInt(c.getColumnIndexOrThrow("show_price")));
        goods.setCount(c.getInt(c.getColumnIndexOrThrow("count")));
        goods.setChangeCount(c.getInt(c.getColumnIndexOrThrow("change_count")));
        goods.setSynchState(c.getInt(c.getColumnIndexOrThrow("synch_state")));
        goods.setColor(c.getString(c.getColumnIndexOrThrow("color")));
        goods.setSize(c.getString(c.getColumnIndexOrThrow("size")));
        goods.setProFlag(c.getInt(c.getColumnIndexOrThrow("pro_flag")));
        goods.setIsTravel(c.getInt(c.getColumnIndexOrThrow("is_travel")));
        goods.setIsOverseas(c.getInt(c.getColumnIndexOrThrow("is_overseas")));
        goods.setCheckedState(c.getInt(c.getColumnIndexOrThrow("checked_state")));
        goods.setBuyFrom(c.getString(c.getColumnIndexOrThrow("buy_from")));
        goods.setLastChangeTime(c.getString(c.getColumnIndexOrThrow("last_change_time")));
        goods.setAct_id(c.getInt(c.getColumnIndexOrThrow("act_id")));
        goods.setAct_style(c.getInt(c.getColumnIndexOrThrow("act_style")));
        return goods;
    }
}
