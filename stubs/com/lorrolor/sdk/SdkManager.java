// Stand-in for the customer-service chat SDK's client (com.lorrolor.sdk.SdkManager): no chat
// server is reached and no screen of the SDK is opened. It keeps, in memory, the user the app
// logged in, the sessions the chat screen opened (setting id + user id) and their messages, and
// answers the history and unread-count questions from them.
package com.lorrolor.sdk;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class SdkManager {
    /** Messages a history page holds. */
    public static final int PAGE_SIZE = 20;

    private static SdkManager instance;
    private Context context;
    private String userId;
    private final Map<String, List<String>> sessions = new LinkedHashMap<>();

    public static synchronized SdkManager getInstance() {
        if (instance == null) {
            instance = new SdkManager();
        }
        return instance;
    }

    public synchronized void init(Context context) {
        this.context = context.getApplicationContext();
    }

    /** The app's user for the chat (an empty id for a guest). */
    public synchronized void login(String userId) {
        this.userId = userId == null ? "" : userId;
    }

    /** Opens (or reopens) the session of settingId and userId; page 0 is the newest page. */
    public synchronized void request(String settingId, String userId, int page) {
        String key = key(settingId, userId);
        if (!sessions.containsKey(key)) {
            sessions.put(key, new ArrayList<String>());
        }
    }

    /** A page of the session's messages, oldest first; page 1 is the newest page. */
    public synchronized List<String> history(String settingId, String userId, int page) {
        List<String> all = sessions.get(key(settingId, userId));
        if (all == null || page < 1) {
            return Collections.emptyList();
        }
        int end = all.size() - (page - 1) * PAGE_SIZE;
        int start = Math.max(0, end - PAGE_SIZE);
        return end <= 0 ? Collections.<String>emptyList() : new ArrayList<>(all.subList(start, end));
    }

    /** The sessions the given user opened, as "settingId" strings. */
    public synchronized List<String> sessionsOf(String userId) {
        List<String> list = new ArrayList<>();
        for (String key : sessions.keySet()) {
            if (key.endsWith("#" + userId)) {
                list.add(key.substring(0, key.lastIndexOf('#')));
            }
        }
        return list;
    }

    /** Messages not yet read: none arrive without a chat server. */
    public synchronized int unreadCount() {
        return 0;
    }

    private static String key(String settingId, String userId) {
        return settingId + "#" + userId;
    }
}
