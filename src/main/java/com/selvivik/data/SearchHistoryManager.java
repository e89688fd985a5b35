package com.selvivik.data;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;
import java.util.List;

/**
 * The words the user searched for, newest first, kept in the app's preferences.
 */
public class SearchHistoryManager {
    private final SharedPreferences prefs;

    private SearchHistoryManager(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences("search_history", Context.MODE_PRIVATE);
    }

    /** A manager over the preferences of the given context's application. */
    public static SearchHistoryManager getInstance(Context context) {
        return new SearchHistoryManager(context);
    }

    /** The stored words, newest first. */
    public List<String> getKeywords() {
        List<String> words = new ArrayList<String>();
        try {
            JSONArray array = new JSONArray(prefs.getString("keywords", "[]"));
            for (int i = 0; i < array.length(); i++) {
                words.add(array.getString(i));
            }
        } catch (JSONException ignored) {
        }
        return words;
    }

    /** Puts the word first (once) and keeps at most max words. */
    public void saveKeyword(String keyword, int max) {
        List<String> words = getKeywords();
        words.remove(keyword);
        words.add(0, keyword);
        while (words.size() > max) {
            words.remove(words.size() - 1);
        }
        prefs.edit().putString("keywords", new JSONArray(words).toString()).commit();
    }

    public void clearAll() {
        prefs.edit().remove("keywords").commit();
    }
}
