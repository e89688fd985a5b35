/*
 * Keeps push statistics in its own push_message.db file, one row per message id, with shown and
 * clicked flags and the message category in status. arrived inserts the row and schedules the
 * report alarm, mark sets a flag, and findRecord and loadAll read rows back for the statistics
 * report.
 */
package com.selvivik.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.SystemClock;
import android.text.TextUtils;

import com.selvivik.message.bean.NotifyInfo;
import com.selvivik.message.util.NotifyNavigator;

import java.util.ArrayList;
import java.util.List;

/**
 * 推送统计的本地记录（push_message 表）：每条推送消息一行，记下是否已显示、是否已点击及其状态，
 * 供 SendPushMessageReceiver 上报推送统计。推送到达时记下（并约定上报的闹钟），显示、点击时更新。
 */
public class PushMessageDb extends SQLiteOpenHelper {

    /**
     * message_id is the primary key, so each message has at most one row.
     */
    static final String TABLE = "push_message";

    /** 一条推送消息的统计状态：shown、clicked 为 0/1，status 为消息类别 msgType（1 为促销） */
    public static class PushMessageRecord {
        /**
         * Matches the message_id column.
         */
        public String messageId;
        public int shown;
        public int clicked;
        /**
         * Holds the msgType recorded when the message arrived.
         */
        public int status;

    }

    /**
     * Held per application context, as in Database.
     */
    private static PushMessageDb instance;
    private final Context appContext;

    private PushMessageDb(Context appContext) {
        super(appContext, "push_message.db", null, 1);
        this.appContext = appContext;
    }

    public static synchronized PushMessageDb getInstance(Context context) {
        Context app = context.getApplicationContext();
        if (instance == null || instance.appContext != app) {
            instance = new PushMessageDb(app);
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The flags default to 0, so a fresh row counts as not shown and not clicked.
        db.execSQL("CREATE TABLE " + TABLE + " (message_id TEXT PRIMARY KEY, shown INTEGER DEFAULT 0,"
                + " clicked INTEGER DEFAULT 0, status INTEGER DEFAULT 0)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /** 推送到达：记下一行（未显示、未点击），在 1 到 16 分钟之间上报它的统计；没有消息 id 的不记 */
    public void arrived(NotifyInfo info) {
        // Messages without an id get neither a row nor an alarm.
        if (TextUtils.isEmpty(info.messageid)) {
            return;
        }
        ContentValues values = new ContentValues();
        values.put("message_id", info.messageid);
        values.put("status", info.msgType);
        // CONFLICT_IGNORE keeps an existing row, and its flags, when the same message arrives
        // again.
        getWritableDatabase().insertWithOnConflict(TABLE, null, values, SQLiteDatabase.CONFLICT_IGNORE);
        // The delay is between 1 and 16 minutes; for example, Math.random() = 0.5 gives 450000 +
        // 60000 = 510000 ms. It is measured on the elapsedRealtime clock and is scheduled again
        // even for a repeated message.
        NotifyNavigator.scheduleAlarm(appContext,
                SystemClock.elapsedRealtime() + (long) (Math.random() * 1000 * 60 * 15 + 60 * 1000), info.messageid);
    }

    /** 推送已显示（column 为 "shown"）或已点击（"clicked"）：把该消息这一列置 1 */
    public void mark(String messageId, String column) {
        if (TextUtils.isEmpty(messageId)) {
            return;
        }
        ContentValues values = new ContentValues();
        // column must name an existing column of the table, otherwise the update throws.
        values.put(column, 1);
        getWritableDatabase().update(TABLE, values, "message_id = ?", new String[]{messageId});
    }

    /** 与 record 同一消息 id 的记录；没有时为 null */
    public PushMessageRecord findRecord(PushMessageRecord record) {
        List<PushMessageRecord> found = query("message_id = ?", new String[]{record.messageId});
        // The primary key allows at most one match.
        return found.isEmpty() ? null : found.get(0);
    }

    /** 全部记录 */
    public List<PushMessageRecord> loadAll() {
        return query(null, null);
    }

    private List<PushMessageRecord> query(String where, String[] args) {
        List<PushMessageRecord> list = new ArrayList<PushMessageRecord>();
        // The index order of the projection must stay in step with the getString and getInt reads
        // below.
        Cursor c = getReadableDatabase().query(TABLE, new String[]{"message_id", "shown", "clicked", "status"},
                where, args, null, null, null);
        try {
            while (c.moveToNext()) {
                PushMessageRecord r = new PushMessageRecord();
                r.messageId = c.getString(0);
                r.shown = c.getInt(1);
                r.clicked = c.getInt(2);
                r.status = c.getInt(3);
                list.add(r);
            }
        } finally {
            c.close();
        }
        return list;
    }
}
