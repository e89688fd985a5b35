package com.selvivik.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Stand-in server: the endpoints of the goods area, computed from the {@link Store}. */
final class GoodsHandlers {
    private GoodsHandlers() {
    }

    static void register(ShopServer server) {
        registerGoodsB(server);
    }

    // ---- goods-b: home channels (recommended, TV live), live URL and current live goods, hot and
    // great videos, live rooms (page, follow, host login, comments, chat messages), comment thumbs-up.
    // Goods come from the shared "goods" table; the rest from goods-b's own tables (tvChannels,
    // homeLimitBuy, worthBuy, anchors, videos, videoPrograms, videoComments, liveMessages, hostLogins,
    // anchorFollows, videoSubs, commentThumbs).

    static void registerGoodsB(ShopServer server) {
        server.on("goods/getHomePageInfo", (p, store) -> {
            JsonObject param = GoodsB.param(p);
            JsonObject data = new JsonObject();
            data.add("tvLiveList", GoodsB.tvLiveList(store));
            JsonArray limitBuy = store.table("homeLimitBuy");
            if (limitBuy.size() > 0) {
                data.add("limitBuy", limitBuy.get(0).deepCopy());
            }
            List<JsonObject> goods = GoodsB.allGoods(store);
            data.addProperty("count", String.valueOf(goods.size()));
            data.add("goodsList", GoodsB.holderGoods(GoodsB.page(goods, param, "pageIndex", "pageSize")));
            return Reply.data(data);
        });
        server.on("goods/getTvChannelInfo", (p, store) -> {
            // The TV channel: the live channels, today's worth-buy goods and the anchors' picks
            // (the goods of the live channels), paged.
            JsonObject param = GoodsB.param(p);
            JsonObject data = new JsonObject();
            data.add("tvLiveList", GoodsB.tvLiveList(store));
            data.addProperty("worthBuyTitle", "今日值得买");
            List<JsonObject> worthBuy = new ArrayList<>();
            for (JsonElement e : store.table("worthBuy")) {
                JsonObject g = store.find("goods", "goodsId", GoodsB.str(e.getAsJsonObject(), "goodsId"));
                if (g != null) {
                    worthBuy.add(g);
                }
            }
            data.add("worthBuy", GoodsB.holderGoods(worthBuy));
            List<JsonObject> picks = new ArrayList<>();
            for (JsonElement c : store.table("tvChannels")) {
                for (JsonElement id : c.getAsJsonObject().getAsJsonArray("goodsIds")) {
                    JsonObject g = store.find("goods", "goodsId", id.getAsString());
                    if (g != null && !picks.contains(g)) {
                        picks.add(g);
                    }
                }
            }
            data.addProperty("count", String.valueOf(picks.size()));
            data.add("goodsList", GoodsB.holderGoods(GoodsB.page(picks, param, "pageIndex", "pageSize")));
            return Reply.data(data);
        });
        server.on("getLiveUrl", (p, store) -> {
            // The stream of the channel asked for (channelKey), else of the channel showing the goods,
            // else of the first channel.
            JsonObject channel = GoodsB.channelOf(store, p.get("channelKey"), p.get("goodsId"));
            if (channel == null) {
                return Reply.error(-2, "暂无直播");
            }
            return Reply.info(GoodsB.streamUrl(GoodsB.str(channel, "streamPath")));
        });
        server.on("getCurrentLiveGood", (p, store) -> {
            JsonObject channel = GoodsB.channelOf(store, null, null);
            JsonArray ids = channel == null ? new JsonArray() : channel.getAsJsonArray("goodsIds");
            return Reply.info(ids.size() > 0 ? ids.get(0).getAsString() : "");
        });
        server.on("getHotVideosType", (p, store) -> {
            // "1" opens the hot live page while some programme is live, otherwise the replays.
            return Reply.info(store.where("videos", "state", "0").isEmpty() ? "2" : "1");
        });
        server.on("getHotVideos", (p, store) -> {
            // Live and upcoming programmes grouped by day; a page holds pageSize days.
            Map<String, JsonObject> groups = new LinkedHashMap<>();
            for (JsonObject v : store.where("videos", "videoType", "1")) {
                String day = GoodsB.str(v, "date");
                JsonObject group = groups.get(day);
                if (group == null) {
                    group = new JsonObject();
                    group.addProperty("date", day);
                    group.addProperty("dateSuff", GoodsB.str(v, "dateSuff"));
                    group.add("list", new JsonArray());
                    groups.put(day, group);
                }
                group.getAsJsonArray("list").add(GoodsB.video(store, v, p.get("userId"), p.get("pushId")));
            }
            JsonObject info = new JsonObject();
            info.addProperty("count", String.valueOf(groups.size()));
            info.add("list", GoodsB.toArray(GoodsB.page(new ArrayList<>(groups.values()), GoodsB.plain(p), "pageIndex", "pageSize")));
            return Reply.info(info);
        });
        server.on("getGreatVideoLoopImage", (p, store) -> {
            JsonArray programs = new JsonArray();
            for (JsonElement e : store.table("videoPrograms")) {
                programs.add(e.deepCopy());
            }
            JsonObject info = new JsonObject();
            info.add("liveProgramList", programs);
            return Reply.info(info);
        });
        server.on("getGreatVideos", (p, store) -> {
            // Replays of the chosen programme ("0": all), ten a page; toBottom on the last page.
            JsonObject param = GoodsB.param(p);
            String programKey = param.has("programKey") ? param.get("programKey").getAsString() : "0";
            List<JsonObject> replays = new ArrayList<>();
            for (JsonObject v : store.where("videos", "videoType", "2")) {
                if ("0".equals(programKey) || programKey.equals(GoodsB.str(v, "programKey"))) {
                    replays.add(v);
                }
            }
            int pageNo = Math.max(1, GoodsB.intOf(param, "pageNo", 1));
            JsonArray list = new JsonArray();
            for (int i = (pageNo - 1) * 10; i < Math.min(replays.size(), pageNo * 10); i++) {
                list.add(GoodsB.video(store, replays.get(i), GoodsB.str(param, "userId"), null));
            }
            JsonObject info = new JsonObject();
            info.add("liveBackList", list);
            info.addProperty("toBottom", pageNo * 10 >= replays.size());
            return Reply.info(info);
        });
        server.on("concernVideoOrAnchor", (p, store) -> {
            // With a user: follow ("1") or unfollow ("0") the programme's anchor. Without one: reserve
            // or cancel the upcoming programme for this device (pushId).
            JsonObject video = GoodsB.videoOf(store, Reply.need(p, "videoId"));
            boolean on = "1".equals(Reply.need(p, "concernType"));
            String userId = p.get("userId");
            if (userId != null && !userId.isEmpty()) {
                GoodsB.toggle(store, "anchorFollows", "anchorId", GoodsB.str(video, "anchorId"), "userId", userId, on);
                return Reply.info(on ? "关注成功" : "已取消关注");
            }
            String pushId = p.containsKey("pushId") ? p.get("pushId") : "";
            GoodsB.toggle(store, "videoSubs", "videoId", GoodsB.str(video, "videoId"), "pushId", pushId, on);
            return Reply.info(on ? "预约成功，开播时提醒您" : "已取消预约");
        });
        server.on("getWatchVideoPage", (p, store) -> {
            JsonObject video = GoodsB.videoOf(store, Reply.need(p, "videoId"));
            String userId = p.get("userId");
            JsonObject info = new JsonObject();
            info.addProperty("title", GoodsB.str(video, "title"));
            info.addProperty("videoType", GoodsB.str(video, "videoType"));
            info.addProperty("state", GoodsB.str(video, "state"));
            info.addProperty("playUrl", GoodsB.streamUrl(GoodsB.str(video, "streamPath")));
            info.addProperty("groupRoomId", GoodsB.str(video, "groupRoomId"));
            info.addProperty("avRoomId", GoodsB.str(video, "avRoomId"));
            info.addProperty("watchTotal", GoodsB.str(video, "watchTotal"));
            // A visitor chats as "guest".
            info.addProperty("userId", userId == null || userId.isEmpty() ? "guest" : userId);
            JsonObject anchor = GoodsB.anchor(store, GoodsB.str(video, "anchorId"), userId);
            anchor.addProperty("itemType", "ITEM_TYPE_ANCHOR");
            info.add("anchor", anchor);
            JsonArray admins = new JsonArray();
            admins.add(GoodsB.str(anchor, "anchorUserId"));
            info.add("admins", admins);
            info.add("pageAdvert", new JsonArray());
            info.add("linkGoods", GoodsB.liveGoods(store, video.getAsJsonArray("goodsIds")));
            info.add("moreGoods", GoodsB.liveGoods(store, video.getAsJsonArray("moreGoodsIds")));
            return Reply.info(info);
        });
        server.on("checkHostLoginStatus", (p, store) -> {
            // 0: not signed in on the anchor side, 1: signed in there, 2: broadcasting now.
            JsonObject login = store.find("hostLogins", "userId", Reply.need(p, "userId"));
            JsonObject info = new JsonObject();
            info.addProperty("flag", login == null ? "0" : GoodsB.str(login, "flag"));
            return Reply.info(info);
        });
        server.on("setHostLogOut", (p, store) -> {
            store.delete("hostLogins", "userId", Reply.need(p, "userId"));
            return Reply.info("");
        });
        server.on("getWatchPageComments", (p, store) -> {
            JsonArray comments = new JsonArray();
            for (JsonObject c : store.where("videoComments", "videoId", Reply.need(p, "videoId"))) {
                comments.add(c.deepCopy());
            }
            JsonObject info = new JsonObject();
            info.add("pageComments", comments);
            return Reply.info(info);
        });
        server.on("getShowMsgByPage", (p, store) -> {
            // A room's chat, 20 a page from the newest back, in time order within a page; messages
            // after ctime (the time of the first page) are left out of later pages.
            JsonObject param = GoodsB.param(p);
            long ctime = param.has("ctime") ? param.get("ctime").getAsLong() : 0;
            List<JsonObject> msgs = new ArrayList<>();
            for (JsonObject m : store.where("liveMessages", "groupId", GoodsB.str(param, "groupId"))) {
                if (ctime <= 0 || m.get("time").getAsLong() <= ctime) {
                    msgs.add(m);
                }
            }
            msgs.sort((a, b) -> Long.compare(a.get("time").getAsLong(), b.get("time").getAsLong()));
            int pageNo = Math.max(1, GoodsB.intOf(param, "pageNo", 1));
            int end = msgs.size() - (pageNo - 1) * 20;
            JsonArray list = new JsonArray();
            for (int i = Math.max(0, end - 20); i < end; i++) {
                list.add(msgs.get(i).deepCopy());
            }
            JsonObject info = new JsonObject();
            info.addProperty("timestamp", String.valueOf(ctime > 0 ? ctime : System.currentTimeMillis() / 1000));
            info.add("msgs", list);
            return Reply.info(info);
        });
        server.on("goods/thumbsupComment", (p, store) -> {
            // "Y" likes the comment for this user (or device), "N" takes the like back.
            JsonObject param = GoodsB.param(p);
            String commentId = GoodsB.str(param, "commentId");
            if (store.find("comments", "commentId", commentId) == null) {
                throw new Reply.Failure(Reply.fail("COMMENT_NOT_FOUND", "评论不存在"));
            }
            String user = p.containsKey("userId") ? p.get("userId") : GoodsB.str(param, "deviceId");
            GoodsB.toggle(store, "commentThumbs", "commentId", commentId, "user", user, "Y".equals(GoodsB.str(param, "operateType")));
            JsonObject data = new JsonObject();
            data.addProperty("thumbsupCount", store.where("commentThumbs", "commentId", commentId).size());
            return Reply.data(data);
        });
    }

    /** goods-b's helpers. */
    private static final class GoodsB {
        private GoodsB() {
        }

        static String str(JsonObject o, String field) {
            return o != null && o.has(field) && !o.get(field).isJsonNull() ? o.get(field).getAsString() : "";
        }

        static int intOf(JsonObject o, String field, int fallback) {
            try {
                return Integer.parseInt(str(o, field));
            } catch (NumberFormatException e) {
                return fallback;
            }
        }

        /** The JSON "param" form field, or an empty object. */
        static JsonObject param(Map<String, String> p) {
            String json = p.get("param");
            return json == null || json.isEmpty() ? new JsonObject() : JsonParser.parseString(json).getAsJsonObject();
        }

        static JsonObject plain(Map<String, String> p) {
            JsonObject o = new JsonObject();
            for (Map.Entry<String, String> e : p.entrySet()) {
                o.addProperty(e.getKey(), e.getValue());
            }
            return o;
        }

        /** One page of rows (pages from 1; a missing size shows everything). */
        static <T> List<T> page(List<T> rows, JsonObject param, String indexName, String sizeName) {
            int index = Math.max(1, intOf(param, indexName, 1));
            int size = intOf(param, sizeName, rows.size());
            int from = Math.min(rows.size(), (index - 1) * size);
            return new ArrayList<>(rows.subList(from, Math.min(rows.size(), from + size)));
        }

        static JsonArray toArray(List<JsonObject> rows) {
            JsonArray a = new JsonArray();
            for (JsonObject r : rows) {
                a.add(r);
            }
            return a;
        }

        static List<JsonObject> allGoods(Store store) {
            List<JsonObject> goods = new ArrayList<>();
            for (JsonElement e : store.table("goods")) {
                JsonObject g = e.getAsJsonObject();
                if (!"0".equals(str(g, "price"))) {
                    goods.add(g);
                }
            }
            return goods;
        }

        /** Goods rows as the home lists read them (HolderGoodsBean); status "0" is on sale. */
        static JsonArray holderGoods(List<JsonObject> goods) {
            JsonArray list = new JsonArray();
            for (JsonObject g : goods) {
                JsonObject h = new JsonObject();
                h.addProperty("goodsId", str(g, "goodsId"));
                h.addProperty("goodsName", str(g, "goodsName"));
                h.addProperty("price", str(g, "price"));
                h.addProperty("shopPrice", str(g, "marketPrice"));
                h.addProperty("picUrl", str(g, "mainPic"));
                h.addProperty("mainPicUrl", str(g, "mainPic"));
                h.addProperty("sellinPoint", str(g, "sellingPointInfo"));
                h.addProperty("goodsStatus", "1".equals(str(g, "isOnSale")) ? "0" : "1");
                list.add(h);
            }
            return list;
        }

        /** Goods of a live room (GoodsSummaryInfoBean rows of style 1). */
        static JsonArray liveGoods(Store store, JsonArray ids) {
            JsonArray list = new JsonArray();
            for (int i = 0; ids != null && i < ids.size(); i++) {
                JsonObject g = store.find("goods", "goodsId", ids.get(i).getAsString());
                if (g != null) {
                    JsonObject row = new JsonObject();
                    row.addProperty("goodsId", str(g, "goodsId"));
                    row.addProperty("goodsName", str(g, "goodsName"));
                    row.addProperty("price", str(g, "price"));
                    row.addProperty("marketPrice", str(g, "marketPrice"));
                    row.addProperty("picUrl", str(g, "mainPic"));
                    row.addProperty("goodsStatus", "1".equals(str(g, "isOnSale")) ? 0 : 1);
                    row.addProperty("itemType", "ITEM_TYPE_GOODS_STYLE_1");
                    list.add(row);
                }
            }
            return list;
        }

        /** Each live channel as a list whose first row is the channel with its current goods. */
        static JsonArray tvLiveList(Store store) {
            JsonArray channels = new JsonArray();
            for (JsonElement e : store.table("tvChannels")) {
                JsonObject c = e.getAsJsonObject();
                JsonArray rows = new JsonArray();
                JsonArray ids = c.getAsJsonArray("goodsIds");
                for (int i = 0; i < ids.size(); i++) {
                    JsonObject g = store.find("goods", "goodsId", ids.get(i).getAsString());
                    if (g == null) {
                        continue;
                    }
                    JsonObject row = new JsonObject();
                    row.addProperty("channelKey", str(c, "channelKey"));
                    row.addProperty("channelName", str(c, "channelName"));
                    row.addProperty("ancName", str(c, "ancName"));
                    row.addProperty("ancRcmDesc", str(c, "ancRcmDesc"));
                    row.addProperty("goodsId", str(g, "goodsId"));
                    row.addProperty("goodsName", str(g, "goodsName"));
                    row.addProperty("price", str(g, "price"));
                    row.addProperty("picUrl", str(g, "mainPic"));
                    row.addProperty("isCurrent", rows.size() == 0 ? "1" : "0");
                    row.addProperty("liveFlag", "0");
                    rows.add(row);
                }
                if (rows.size() > 0) {
                    channels.add(rows);
                }
            }
            return channels;
        }

        /** The channel by key, else the one showing the goods, else the first. */
        static JsonObject channelOf(Store store, String channelKey, String goodsId) {
            JsonArray channels = store.table("tvChannels");
            for (JsonElement e : channels) {
                if (channelKey != null && channelKey.equals(str(e.getAsJsonObject(), "channelKey"))) {
                    return e.getAsJsonObject();
                }
            }
            for (JsonElement e : channels) {
                for (JsonElement id : e.getAsJsonObject().getAsJsonArray("goodsIds")) {
                    if (id.getAsString().equals(goodsId)) {
                        return e.getAsJsonObject();
                    }
                }
            }
            return channels.size() > 0 ? channels.get(0).getAsJsonObject() : null;
        }

        /** A stream of this server (the stand-in player loads nothing from it). */
        static String streamUrl(String path) {
            return System.getProperty(ShopServer.URL_PROPERTY, "") + path;
        }

        static JsonObject videoOf(Store store, String videoId) throws Reply.Failure {
            JsonObject video = store.find("videos", "videoId", videoId);
            if (video == null) {
                throw new Reply.Failure(Reply.error(-2, "节目不存在"));
            }
            return video;
        }

        /** An anchor with the user's follow flag ("1" followed) and the follower count. */
        static JsonObject anchor(Store store, String anchorId, String userId) {
            JsonObject a = store.find("anchors", "anchorId", anchorId);
            JsonObject anchor = a == null ? new JsonObject() : a.deepCopy();
            List<JsonObject> follows = store.where("anchorFollows", "anchorId", anchorId);
            boolean followed = false;
            for (JsonObject f : follows) {
                followed |= str(f, "userId").equals(userId);
            }
            anchor.addProperty("favoriteNum", String.valueOf(intOf(anchor, "baseFans", 0) + follows.size()));
            anchor.addProperty("isFavorited", followed ? "1" : "0");
            return anchor;
        }

        /** A programme as the video lists read it (ComprehensiveVideoBean). */
        static JsonObject video(Store store, JsonObject v, String userId, String pushId) {
            JsonObject row = new JsonObject();
            for (String f : new String[]{"videoId", "videoType", "title", "picUrl", "state", "watchTotal", "avRoomId", "groupRoomId"}) {
                row.addProperty(f, str(v, f));
            }
            row.add("frontGoods", v.has("frontGoods") ? v.get("frontGoods").deepCopy() : new JsonArray());
            boolean sub = false;
            for (JsonObject s : store.where("videoSubs", "videoId", str(v, "videoId"))) {
                sub |= str(s, "pushId").equals(pushId);
            }
            row.addProperty("isSub", sub ? "1" : "0");
            row.add("anchor", anchor(store, str(v, "anchorId"), userId));
            return row;
        }

        /** Adds (on) or removes (off) the row pairing the two values. */
        static void toggle(Store store, String table, String keyField, String key, String ownerField, String owner, boolean on) {
            JsonArray rows = store.table(table);
            for (int i = rows.size() - 1; i >= 0; i--) {
                JsonObject r = rows.get(i).getAsJsonObject();
                if (key.equals(str(r, keyField)) && owner.equals(str(r, ownerField))) {
                    rows.remove(i);
                }
            }
            if (on) {
                JsonObject r = new JsonObject();
                r.addProperty(keyField, key);
                r.addProperty(ownerField, owner);
                store.insert(table, r);
            }
        }
    }
}
