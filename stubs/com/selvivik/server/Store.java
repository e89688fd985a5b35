package com.selvivik.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * In-memory store of the stand-in server: named tables of JSON rows, seeded from
 * seed/&lt;area&gt;.json beside this class (each file an object of table name to array of rows).
 * Handlers read and change it under the server's lock.
 */
public class Store {
    private static final String[] AREAS = {"start", "goods", "order", "user", "message", "old"};
    private final Map<String, JsonArray> tables = new LinkedHashMap<>();
    private long nextId = 100000;

    public Store() {
        reset();
    }

    /** Drops every change and loads the seed data again. */
    public synchronized void reset() {
        tables.clear();
        for (String area : AREAS) {
            InputStream in = Store.class.getResourceAsStream("seed/" + area + ".json");
            if (in == null) {
                continue;
            }
            JsonObject seed = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
            for (Map.Entry<String, JsonElement> e : seed.entrySet()) {
                table(e.getKey()).addAll(e.getValue().getAsJsonArray());
            }
        }
    }

    /** The named table, created empty when it does not exist. */
    public synchronized JsonArray table(String name) {
        JsonArray t = tables.get(name);
        if (t == null) {
            t = new JsonArray();
            tables.put(name, t);
        }
        return t;
    }

    /** Rows of the table whose field equals the value (compared as strings). */
    public synchronized List<JsonObject> where(String table, String field, String value) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement e : table(table)) {
            JsonObject row = e.getAsJsonObject();
            if (row.has(field) && !row.get(field).isJsonNull() && row.get(field).getAsString().equals(value)) {
                rows.add(row);
            }
        }
        return rows;
    }

    /** The first row whose field equals the value, or null. */
    public synchronized JsonObject find(String table, String field, String value) {
        List<JsonObject> rows = where(table, field, value);
        return rows.isEmpty() ? null : rows.get(0);
    }

    /** Adds a row and returns it. */
    public synchronized JsonObject insert(String table, JsonObject row) {
        table(table).add(row);
        return row;
    }

    /** Removes the rows whose field equals the value; returns how many went. */
    public synchronized int delete(String table, String field, String value) {
        JsonArray t = table(table);
        int removed = 0;
        for (int i = t.size() - 1; i >= 0; i--) {
            JsonObject row = t.get(i).getAsJsonObject();
            if (row.has(field) && !row.get(field).isJsonNull() && row.get(field).getAsString().equals(value)) {
                t.remove(i);
                removed++;
            }
        }
        return removed;
    }

    /** A new id, unique in this store. */
    public synchronized String newId() {
        return String.valueOf(nextId++);
    }
}
