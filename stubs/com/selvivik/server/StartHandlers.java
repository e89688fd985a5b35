package com.selvivik.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/** Stand-in server: the endpoints of the start area, computed from the {@link Store}. */
final class StartHandlers {
    private StartHandlers() {
    }

    static void register(ShopServer server) {
        // Update check (download.task.DownloadTask): the newest package of table "apk", its url
        // pointing at getApk on this server.
        server.on("getApkInfo", (params, store) -> {
            JsonObject newest = newestApk(store);
            if (newest == null) {
                return Reply.error(1, "没有安装包信息");
            }
            JsonObject info = newest.deepCopy();
            info.addProperty("url", server.url() + "getApk.ugo?versionCode=" + newest.get("versionCode").getAsLong());
            return Reply.info(info);
        });
        // The package file named by getApkInfo (UpdateService downloads it). The stand-in has no
        // real package, so the body is a small text naming the version.
        server.on("getApk", (params, store) -> {
            JsonObject apk = store.find("apk", "versionCode", Reply.need(params, "versionCode"));
            if (apk == null) {
                return Reply.error(1, "没有这个版本");
            }
            return "stand-in package of version " + apk.get("versionName").getAsString();
        });
    }

    private static JsonObject newestApk(Store store) {
        JsonObject newest = null;
        for (JsonElement e : store.table("apk")) {
            JsonObject row = e.getAsJsonObject();
            if (newest == null || row.get("versionCode").getAsLong() > newest.get("versionCode").getAsLong()) {
                newest = row;
            }
        }
        return newest;
    }
}
