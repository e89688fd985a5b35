package com.selvivik.server;

import com.google.gson.JsonObject;

/**
 * Stand-in server: the endpoints of the message area, computed from the {@link Store}.
 * uploadPushState (util.PushRegistrar) registers the device (type 1: one row per Getui client id in
 * "devices", updated on each registration) and records push statistics (types 2 and 3: a row per
 * message and type in "pushStats"). It answers in the older envelope ({"info": ...}).
 */
final class MessageHandlers {
    private MessageHandlers() {
    }

    static void register(ShopServer server) {
        server.on("uploadPushState", (params, store) -> {
            String type = Reply.need(params, "type");
            String client = Reply.need(params, "getui_clientid");
            if ("1".equals(type)) {
                JsonObject device = store.find("devices", "getui_clientid", client);
                if (device == null) {
                    device = store.insert("devices", new JsonObject());
                    device.addProperty("getui_clientid", client);
                }
                for (String key : new String[] {"user_id", "channel_id", "deviceName", "webUserId"}) {
                    device.addProperty(key, params.containsKey(key) ? params.get(key) : "");
                }
                return Reply.info(device);
            }
            if (!"2".equals(type) && !"3".equals(type)) {
                return Reply.error(1, "未知的统计类型 " + type);
            }
            String messageId = params.get("message_id");
            if (messageId == null || messageId.isEmpty()) {
                return Reply.error(2, "缺少消息 id");
            }
            JsonObject stat = new JsonObject();
            stat.addProperty("message_id", messageId);
            stat.addProperty("type", type);
            stat.addProperty("getui_clientid", client);
            return Reply.info(store.insert("pushStats", stat));
        });
    }
}
