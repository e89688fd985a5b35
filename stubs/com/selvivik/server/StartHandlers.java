package com.selvivik.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;

/**
 * Stand-in server: the endpoints of the start area, computed from the {@link Store}: channels with
 * their dynamic pictures and advert (getChannel33), the pop-up advert (whetherPopWindow), adverts by
 * position or source (getAdvert3Point2), the category tree (generateNewSellerCats31) and patch info
 * (getPatchInfo). They answer in the older envelope ({"info": ...}) that these requests check.
 */
final class StartHandlers {
    private StartHandlers() {
    }

    static void register(ShopServer server) {
        server.on("getChannel33", (params, store) -> {
            JsonObject info = new JsonObject();
            JsonArray list = new JsonArray();
            for (JsonElement channel : store.table("channels")) {
                list.add(channel);
            }
            info.add("list", list);
            JsonArray pics = store.table("dynPic");
            if (pics.size() > 0) {
                info.add("dynPic", pics.get(0));
            }
            JsonObject advert = store.find("adverts", "position", "channel");
            if (advert != null) {
                info.add("advert", advert);
            }
            return Reply.info(info);
        });
        server.on("whetherPopWindow", (params, store) -> {
            // A pop-up advert not yet shown to this user (webUserId, or the push user_id) pops up once.
            String user = first(params, "webUserId", "user_id");
            JsonObject advert = store.find("adverts", "position", "popup");
            JsonObject info = new JsonObject();
            if (advert == null || (!user.isEmpty() && store.find("popupShown", "user", user) != null)) {
                info.addProperty("popUp", "0");
            } else {
                info = advert.deepCopy();
                info.addProperty("popUp", "1");
                if (!user.isEmpty()) {
                    JsonObject shown = new JsonObject();
                    shown.addProperty("user", user);
                    store.insert("popupShown", shown);
                }
            }
            return Reply.info(info);
        });
        server.on("getAdvert3Point2", (params, store) -> {
            String field = params.containsKey("source") ? "source" : "position";
            String value = params.containsKey(field) ? params.get(field) : "home";
            JsonObject info = new JsonObject();
            JsonArray list = new JsonArray();
            for (JsonObject advert : store.where("adverts", field, value)) {
                list.add(advert);
            }
            info.add("list", list);
            return Reply.info(info);
        });
        server.on("generateNewSellerCats31", (params, store) -> {
            // Top categories (no parent) with their children in cats2 and grandchildren in cats3.
            JsonObject info = new JsonObject();
            info.add("categories", children(store, ""));
            return Reply.info(info);
        });
        server.on("getPatchInfo", (params, store) -> {
            JsonObject patch = store.find("patches", "versionCode", first(params, "versionCode"));
            return patch == null ? Reply.error(404, "没有补丁") : Reply.info(patch);
        });
        // Update check (download.task.DownloadTask): the newest package of table "apk", its url
        // pointing at getApk on this server.
        server.on("getApkInfo", (params, store) -> {
            JsonObject newest = null;
            for (JsonElement e : store.table("apk")) {
                JsonObject row = e.getAsJsonObject();
                if (newest == null || row.get("versionCode").getAsLong() > newest.get("versionCode").getAsLong()) {
                    newest = row;
                }
            }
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

    private static JsonArray children(Store store, String parent) {
        JsonArray list = new JsonArray();
        for (JsonObject cat : store.where("categories", "parent", parent)) {
            JsonObject c = cat.deepCopy();
            c.remove("parent");
            JsonArray sub = children(store, c.get("scid").getAsString());
            if (sub.size() > 0) {
                c.add(parent.isEmpty() ? "cats2" : "cats3", sub);
            }
            list.add(c);
        }
        return list;
    }

    static String first(Map<String, String> params, String... names) {
        for (String name : names) {
            String v = params.get(name);
            if (v != null && !v.isEmpty()) {
                return v;
            }
        }
        return "";
    }
}
