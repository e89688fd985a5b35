/*
 * Reads and writes notify_message through the Database singleton for message lists, read state and
 * unread counts. Saving a message also records its push-statistics row in PushMessageDb. A new
 * manager is made per call, but they all share the same helper.
 */
package com.selvivik.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.google.gson.Gson;
import com.selvivik.message.bean.NotifyInfo;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 推送消息的保存、已读状态与未读计数（我的消息角标、用户中心角标），数据在 Database 的 notify_message 表中。
 */
public class MessageCountManager {

    /** 消息类别：getDefault 为全部消息，of 为某一 msgType（NotifyInfo.MSG_TYPE） */
    public static class MessageType extends Database.MessageType {
        MessageType(int msgType) {
            super(msgType);
        }

        public static MessageType of(int msgType) {
            return new MessageType(msgType);
        }
    }

    private final Database database;
    private final Context context;

    private MessageCountManager(Context context) {
        this.database = Database.getInstance(context);
        this.context = context;
    }

    public static MessageCountManager getInstance(Context context) {
        return new MessageCountManager(context);
    }

    /** 保存一条收到的消息（未读），并记下它的推送统计 */
    public long saveMessage(NotifyInfo info) {
        // The statistics row and the alarm come first; arrived skips messages without an id, and
        // the message is saved either way.
        PushMessageDb.getInstance(context).arrived(info);
        return database.save(info);
    }

    /** 把收到时间为 receiveTime 的消息置为 visited（0 未读，1 已读） */
    public int setRead(long receiveTime, int visited) {
        ContentValues values = new ContentValues();
        values.put("visited", visited);
        // Returns the number of rows changed, which is 0 if no message has that time.
        return database.getWritableDatabase().update(Database.TABLE_MESSAGE, values, "time = ?",
                new String[]{String.valueOf(receiveTime)});
    }

    /** 收到时间为 receiveTime 的消息；没有时为 null */
    public NotifyInfo findByReceiveTime(long receiveTime) {
        // Reading through Database.getNotifyInfo also marks the message read.
        return database.getNotifyInfo(receiveTime);
    }

    public int getUnreadCount(Database.MessageType type) {
        return database.getUnreadCount(type);
    }

    /** 某一类别的消息，新的在前；date 为收到的月日 */
    public List<NotifyInfo> getMessages(int msgType) {
        List<NotifyInfo> list = new ArrayList<NotifyInfo>();
        Cursor c = database.getReadableDatabase().rawQuery("SELECT content, visited FROM " + Database.TABLE_MESSAGE
                + " WHERE msg_type = ? ORDER BY time DESC", new String[]{String.valueOf(msgType)});
        try {
            Gson gson = new Gson();
            // Month-day pattern in the default locale, filled from time, which is treated as epoch
            // milliseconds.
            SimpleDateFormat format = new SimpleDateFormat("MM月dd日");
            while (c.moveToNext()) {
                NotifyInfo info = gson.fromJson(c.getString(0), NotifyInfo.class);
                // The column's visited value replaces the one stored in the JSON, which can be
                // stale.
                info.visited = c.getInt(1);
                info.date = format.format(new Date(info.time));
                list.add(info);
            }
        } finally {
            c.close();
        }
        return list;
    }
}
