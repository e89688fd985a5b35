/*
 * An SQLiteOpenHelper singleton over one file that holds notify_message and, by way of
 * ShopCartDao.createTable, shop_cart. A message row keeps time, msg_type and visited as columns
 * for filtering, plus the whole NotifyInfo as Gson JSON. Reads go through the JSON, while the
 * visited column is the source of read state. count is package-private so that ShopCartDao and
 * MessageCountManager share this helper.
 */
package com.selvivik.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.google.gson.Gson;
import com.selvivik.message.bean.NotifyInfo;

/**
 * 应用的本地数据库：推送消息表 notify_message（本类）与本地购物车表 shop_cart（ShopCartDao）。
 * 消息按收到的时间 time 查找，visited 0 为未读、1 为已读，整条消息以 JSON 保存。
 */
public class Database extends SQLiteOpenHelper {

    static final String NAME = "selvivik.db";
    static final String TABLE_MESSAGE = "notify_message";

    /** 消息类别：ALL 表示不分类别 */
    public static class MessageType {
        /**
         * msgType 0 matches every category in getUnreadCount and markExit.
         */
        public static final int ALL = 0;

        final int msgType;

        MessageType(int msgType) {
            this.msgType = msgType;
        }

        /** 统计未读时的类别：全部消息 */
        public static MessageType getDefault() {
            return new MessageType(ALL);
        }

        /** 退出应用时置为已读的类别：全部消息 */
        public static MessageType exitType() {
            return new MessageType(ALL);
        }
    }

    /**
     * Held per application context and replaced when a different one is passed in.
     */
    private static Database instance;
    private final Context appContext;

    private Database(Context appContext) {
        super(appContext, NAME, null, 1);
        this.appContext = appContext;
    }

    public static synchronized Database getInstance(Context context) {
        Context app = context.getApplicationContext();
        // Comparing application contexts makes a new helper only if the application object
        // changes.
        if (instance == null || instance.appContext != app) {
            instance = new Database(app);
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TABLE_MESSAGE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, time INTEGER,"
                + " msg_type INTEGER, visited INTEGER, content TEXT)");
        // shop_cart is created only here, in the same database file, so ShopCartDao depends on
        // this helper.
        ShopCartDao.createTable(db);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /** 保存一条收到的消息 */
    public long save(NotifyInfo info) {
        ContentValues values = new ContentValues();
        values.put("time", info.time);
        values.put("msg_type", info.msgType);
        values.put("visited", info.visited);
        // The JSON copy keeps visited as it was at save time; later read-state changes touch only
        // the column.
        values.put("content", new Gson().toJson(info));
        return getWritableDatabase().insert(TABLE_MESSAGE, null, values);
    }

    /** 按收到的时间取一条消息，并置为已读；没有时返回 null */
    public NotifyInfo getNotifyInfo(long time) {
        String[] args = {String.valueOf(time)};
        // Time is the lookup key; if several rows share it, the first row's content is returned
        // and all of them are marked read.
        Cursor c = getReadableDatabase().rawQuery("SELECT content FROM " + TABLE_MESSAGE + " WHERE time = ?", args);
        try {
            if (!c.moveToFirst()) {
                return null;
            }
            NotifyInfo info = new Gson().fromJson(c.getString(0), NotifyInfo.class);
            // The stale visited value from the JSON is overwritten so the caller sees the state
            // just written.
            info.visited = 1;
            getWritableDatabase().execSQL("UPDATE " + TABLE_MESSAGE + " SET visited = 1 WHERE time = ?", args);
            return info;
        } finally {
            c.close();
        }
    }

    public int getMessageCount() {
        return count("SELECT COUNT(*) FROM " + TABLE_MESSAGE, new String[0]);
    }

    public int getUnreadCount(MessageType type) {
        // ALL skips the msg_type filter.
        if (type.msgType == MessageType.ALL) {
            return count("SELECT COUNT(*) FROM " + TABLE_MESSAGE + " WHERE visited = 0", new String[0]);
        }
        return count("SELECT COUNT(*) FROM " + TABLE_MESSAGE + " WHERE visited = 0 AND msg_type = ?",
                new String[]{String.valueOf(type.msgType)});
    }

    /** 退出应用时把该类别的消息置为已读 */
    public void markExit(MessageType type) {
        ContentValues values = new ContentValues();
        values.put("visited", 1);
        if (type.msgType == MessageType.ALL) {
            getWritableDatabase().update(TABLE_MESSAGE, values, null, null);
        } else {
            getWritableDatabase().update(TABLE_MESSAGE, values, "msg_type = ?", new String[]{String.valueOf(type.msgType)});
        }
    }

    /** 删除全部消息，返回删除的条数 */
    public int deleteAll() {
        // Passing "1" as the where clause makes delete return the number of rows removed.
        return getWritableDatabase().delete(TABLE_MESSAGE, "1", null);
    }

    /**
     * Runs a single-value query and returns 0 when there is no row.
     */
    int count(String sql, String[] args) {
        Cursor c = getReadableDatabase().rawQuery(sql, args);
        try {
            return c.moveToFirst() ? c.getInt(0) : 0;
        } finally {
            c.close();
        }
    }
}
