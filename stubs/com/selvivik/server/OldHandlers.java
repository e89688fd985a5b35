package com.selvivik.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Stand-in server: the endpoints of the older screens (com.selvivik.activity.**), computed from the
 * {@link Store}: daily sign-in and its coupon ladder, the advert page and its goods, panic-buying
 * goods and stock, paper coupons, help articles, feedback, a seckill order's detail and the special
 * offer program. They answer in the older envelope, with "code" = "0" beside "info" on success,
 * which these screens check. Endpoints of other areas that the older screens also call get that
 * "code" added; getColorStyle is the goods area's getAllColorStyle under its older name. userRegister
 * without a check code and createOrder with "orderinfo" are the panic-buying page's older calls.
 */
final class OldHandlers {
    private OldHandlers() {
    }

    static void register(ShopServer server) {
        for (String name : new String[]{"getUserAddress", "getNewUserBaseInfo", "updateUserInfo", "getDefaultAddress"}) {
            final ShopServer.Endpoint newer = server.on(name, null);
            server.on(name, (params, store) -> withCode(newer.handle(params, store)));
        }
        ShopServer.Endpoint colorStyle = server.on("getAllColorStyle", null);
        server.on("getAllColorStyle", colorStyle);
        server.on("getColorStyle", colorStyle);

        registerSignIn(server);
        registerAdverts(server);
        registerServiceCentre(server);

        server.on("acceptPaperCoupon", (params, store) -> {
            JsonObject card = store.find("couponCodes", "code", Reply.need(params, "cardnum").toUpperCase(Locale.US));
            Map<String, Object> reply = new LinkedHashMap<>();
            if (card == null || !UserHandlers.str(card, "usedBy").isEmpty()) {
                reply.put("code", 1);
                reply.put("err_msg", card == null ? "券编码不存在，请核对后重新输入" : "该券编码已被激活");
                return reply;
            }
            card.addProperty("usedBy", params.getOrDefault("userId", "paper"));
            reply.put("code", 0);
            reply.put("info", UserHandlers.str(card, "ticket_nm"));
            return reply;
        });
        server.on("getChannelOrderDtl", (params, store) -> {
            JsonObject order = store.find("orders", "order_no", Reply.need(params, "ordernumber"));
            if (order == null) {
                return Reply.error(404, "订单不存在");
            }
            JsonObject detail = OrderHandlers.detail(order);
            // A channel (seckill) order names its payment the older way and is its own main order.
            long payId = UserHandlers.num(order, "pay_id");
            detail.addProperty("delivery", payId == OrderHandlers.PAY_COD ? "货到付款" : payId == 3 ? "微信支付" : "支付宝");
            detail.addProperty("orderPrice", UserHandlers.str(detail, "total"));
            detail.addProperty("isMain", "1");
            JsonObject info = new JsonObject();
            JsonArray list = new JsonArray();
            list.add(detail);
            info.add("list", list);
            return code(info);
        });
    }

    // ------------------------------------------------------------------ daily sign-in

    private static void registerSignIn(ShopServer server) {
        server.on("getSignTotal", (params, store) -> {
            String userId = params.getOrDefault("userId", "");
            JsonObject info = new JsonObject();
            info.addProperty("isSign", store.find("signs", "key", userId + "#" + day(0)) != null ? "1" : "0");
            info.addProperty("amountTotal", String.valueOf(signAmount(store, userId)));
            info.addProperty("signTotal", String.valueOf(signers(store)));
            info.addProperty("days", String.valueOf(signDays(store, userId)));
            info.add("list", store.table("signRewards"));
            return code(info);
        });
        server.on("addRegistration", (params, store) -> {
            String userId = Reply.need(params, "userId");
            if (store.find("signs", "key", userId + "#" + day(0)) != null) {
                return Reply.error(30101, "今天已经签过到了");
            }
            JsonObject sign = new JsonObject();
            sign.addProperty("key", userId + "#" + day(0));
            sign.addProperty("userId", userId);
            store.insert("signs", sign);
            int days = signDays(store, userId);
            String tip = "明天继续签到可领更多优惠券";
            for (JsonElement e : store.table("signRewards")) {
                JsonObject reward = e.getAsJsonObject();
                if (UserHandlers.num(reward, "days") == days) {
                    // The reward of a reached step is a coupon in the user's account.
                    JsonObject coupon = new JsonObject();
                    coupon.addProperty("user_id", userId);
                    coupon.addProperty("id", store.newId());
                    coupon.addProperty("ticket_id", 30);
                    coupon.addProperty("ticket_nm", "签到" + UserHandlers.str(reward, "couponAmount") + "元券");
                    coupon.addProperty("total", UserHandlers.num(reward, "couponAmount"));
                    coupon.addProperty("stime", day(0));
                    coupon.addProperty("etime", day(30));
                    coupon.addProperty("used", 0);
                    coupon.addProperty("from", "sign");
                    store.insert("coupons", coupon);
                    tip = "连续签到" + days + "天，获得" + UserHandlers.str(reward, "couponAmount") + "元优惠券";
                }
            }
            Map<String, Object> reply = new LinkedHashMap<>();
            reply.put("succeed", "签到成功，已连续签到" + days + "天");
            reply.put("tip", tip);
            reply.put("amountTotal", String.valueOf(signAmount(store, userId)));
            reply.put("list", store.table("signRewards"));
            return reply;
        });
        server.on("getCouponDesc", (params, store) -> {
            JsonObject info = new JsonObject();
            info.add("list", store.table("signRules"));
            return code(info);
        });
    }

    /** Days signed in a row, up to today (or up to yesterday while today is not signed yet). */
    private static int signDays(Store store, String userId) {
        int offset = store.find("signs", "key", userId + "#" + day(0)) != null ? 0 : -1;
        int days = 0;
        while (store.find("signs", "key", userId + "#" + day(offset - days)) != null) {
            days++;
        }
        return days;
    }

    private static long signAmount(Store store, String userId) {
        long total = 0;
        for (JsonObject coupon : store.where("coupons", "user_id", userId)) {
            if ("sign".equals(UserHandlers.str(coupon, "from"))) {
                total += UserHandlers.num(coupon, "total");
            }
        }
        return total;
    }

    private static int signers(Store store) {
        List<String> users = new ArrayList<>();
        for (JsonElement e : store.table("signs")) {
            String userId = UserHandlers.str(e.getAsJsonObject(), "userId");
            if (!users.contains(userId)) {
                users.add(userId);
            }
        }
        return users.size();
    }

    /** The date offset days from today, as yyyy-MM-dd. */
    private static String day(int offset) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, offset);
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(c.getTime());
    }

    // ---------------------------------------------------------- adverts and panic buying

    private static void registerAdverts(ShopServer server) {
        server.on("getNewAdvert", (params, store) -> {
            JsonArray adverts = store.table("oldAdverts");
            JsonObject advert = params.containsKey("source") ? store.find("oldAdverts", "advId", params.get("source"))
                    : adverts.size() > 0 ? adverts.get(0).getAsJsonObject() : null;
            return code(advert == null ? new JsonObject() : advert);
        });
        server.on("getAdvertGoods", (params, store) ->
                code(goodsPage(store, store.where("advertGoods", "advId", Reply.need(params, "advId")), params)));
        server.on("getActivityGoods", (params, store) ->
                code(goodsPage(store, store.where("activityGoods", "activityId", Reply.need(params, "activityId")), params)));
        server.on("getProductStock", (params, store) -> {
            // goods_ids: "goodsId-productId-count"; the stock is the product's, wherever it ships.
            String[] ids = Reply.need(params, "goods_ids").split("-");
            JsonObject product = ids.length > 1 ? store.find("products", "product_id", ids[1]) : null;
            JsonObject stock = new JsonObject();
            stock.addProperty("num", String.valueOf(UserHandlers.num(product, "stock")));
            JsonArray list = new JsonArray();
            list.add(stock);
            JsonObject info = new JsonObject();
            info.add("list", list);
            return code(info);
        });
        // The panic-buying page registers its buyer (user name the phone, a password it makes, no
        // check code) and orders by "orderinfo" ("goodsId-productId-count" joined by "_"), cash on delivery.
        final ShopServer.Endpoint register = server.on("userRegister", null);
        server.on("userRegister", (params, store) -> {
            if (params.containsKey("checkCode")) {
                return register.handle(params, store);
            }
            String mobile = Reply.need(params, "userName");
            if (store.find("users", "mobile", mobile) != null) {
                return Reply.error(20101, "用户名已经被注册");
            }
            JsonObject info = new JsonObject();
            info.addProperty("userId", UserHandlers.str(UserHandlers.createUser(store, mobile, Reply.need(params, "passWord")), "userId"));
            return code(info);
        });
        final ShopServer.Endpoint newerOrder = server.on("createOrder", null);
        server.on("createOrder", (params, store) -> {
            if (!params.containsKey("orderinfo")) {
                return newerOrder.handle(params, store);
            }
            // A buyer whose phone was already registered orders as that account.
            String userId = params.containsKey("userId") ? params.get("userId")
                    : UserHandlers.str(store.find("users", "mobile", Reply.need(params, "mobile")), "userId");
            JsonObject request = new JsonObject();
            request.addProperty("pay_id", OrderHandlers.PAY_COD);
            String[][] fields = {{"name", "consignee"}, {"addr_mobile", "mobile"}, {"addr", "add"},
                    {"pvc_id", "provinceId"}, {"local_id", "cityId"}, {"county_id", "countyId"}};
            for (String[] f : fields) {
                request.addProperty(f[0], params.getOrDefault(f[1], ""));
            }
            JsonArray body = new JsonArray();
            for (String item : Reply.need(params, "orderinfo").split("_")) {
                String[] ids = item.split("-");
                JsonObject line = new JsonObject();
                line.addProperty("product_id", ids[1]);
                line.addProperty("amt", ids[2]);
                line.addProperty("buy_type", "1");
                line.addProperty("price", OrderHandlers.price(OrderHandlers.product(store, ids[1])));
                body.add(line);
            }
            request.add("body", body);
            JsonArray list = new JsonArray();
            for (JsonElement e : OrderHandlers.createOrder(store, userId, request)) {
                JsonObject row = new JsonObject();
                row.addProperty("orderNumber", UserHandlers.str(e.getAsJsonObject(), "order_no"));
                row.addProperty("orderFree", UserHandlers.str(e.getAsJsonObject(), "cash"));
                list.add(row);
            }
            JsonObject info = new JsonObject();
            info.add("list", list);
            return code(info);
        });
        server.on("getTehuimaiProgram", (params, store) -> {
            JsonArray programs = store.table("tehuimaiPrograms");
            if (programs.size() == 0) {
                return Reply.error(30201, "暂无特惠节目");
            }
            JsonObject program = programs.get(0).getAsJsonObject();
            JsonObject current = new JsonObject();
            current.addProperty("programStatus", UserHandlers.num(program, "programStatus"));
            current.addProperty("season", UserHandlers.str(program, "season"));
            current.addProperty("hour", UserHandlers.str(program, "hour"));
            current.addProperty("remainTime", UserHandlers.num(program, "remainTime"));
            current.addProperty("refreshDataRemainTime", UserHandlers.num(program, "remainTime"));
            current.addProperty("products", ShopServer.GSON.toJson(store.where("tehuimaiGoods", "programId", UserHandlers.str(program, "season"))));
            JsonObject info = new JsonObject();
            info.addProperty("titleName", UserHandlers.str(program, "titleName"));
            info.addProperty("titlePics", ShopServer.GSON.toJson(program.get("pics")));
            info.addProperty("currentPgm", current.toString());
            return code(info);
        });
        server.on("checkTehuimaiGoods", (params, store) -> {
            for (JsonObject goods : store.where("tehuimaiGoods", "goodsId", Reply.need(params, "goodsId"))) {
                if (UserHandlers.str(goods, "programId").equals(params.get("programId"))) {
                    return UserHandlers.num(goods, "goodsStatus") == 1 ? code(goods)
                            : Reply.error(30202, "该商品当前不能购买");
                }
            }
            return Reply.error(404, "商品不存在");
        });
    }

    /** A page (page / pageSize, all when absent) of the listed goods, as GoodsSummaryInfo rows. */
    private static JsonObject goodsPage(Store store, List<JsonObject> links, Map<String, String> params) {
        int page = Integer.parseInt(params.getOrDefault("page", "1"));
        int size = Integer.parseInt(params.getOrDefault("pageSize", String.valueOf(Math.max(1, links.size()))));
        JsonArray list = new JsonArray();
        for (int i = (page - 1) * size; i >= 0 && i < links.size() && i < page * size; i++) {
            JsonObject goods = store.find("goods", "goodsId", UserHandlers.str(links.get(i), "goodsId"));
            if (goods != null) {
                JsonObject row = new JsonObject();
                row.addProperty("goodsId", UserHandlers.str(goods, "goodsId"));
                row.addProperty("goodsName", UserHandlers.str(goods, "goodsName"));
                row.addProperty("price", UserHandlers.str(goods, "price"));
                row.addProperty("marketPrice", UserHandlers.str(goods, "marketPrice"));
                row.addProperty("picUrl", UserHandlers.str(goods, "mainPic"));
                list.add(row);
            }
        }
        JsonObject info = new JsonObject();
        info.add("list", list);
        return info;
    }

    // ------------------------------------------------------------ help and feedback

    private static void registerServiceCentre(ShopServer server) {
        server.on("getNewHelp", (params, store) -> {
            JsonArray list = new JsonArray();
            for (JsonElement e : store.table("helpGroups")) {
                JsonObject group = e.getAsJsonObject();
                JsonObject row = new JsonObject();
                row.addProperty("title", UserHandlers.str(group, "title"));
                JsonArray children = new JsonArray();
                for (JsonObject article : store.where("helpArticles", "groupId", UserHandlers.str(group, "groupId"))) {
                    JsonObject child = new JsonObject();
                    child.addProperty("title", UserHandlers.str(article, "title"));
                    child.addProperty("articleId", UserHandlers.str(article, "articleId"));
                    children.add(child);
                }
                row.add("child", children);
                list.add(row);
            }
            JsonObject info = new JsonObject();
            info.add("list", list);
            return code(info);
        });
        server.on("getNewArticle", (params, store) -> {
            JsonObject article = store.find("helpArticles", "articleId", Reply.need(params, "articleId"));
            if (article == null) {
                return Reply.error(404, "文章不存在");
            }
            return code("<h3>" + UserHandlers.str(article, "title") + "</h3>" + UserHandlers.str(article, "content"));
        });
        server.on("feedbackIdea", (params, store) -> {
            JsonObject row = new JsonObject();
            row.addProperty("id", store.newId());
            row.addProperty("userId", Reply.need(params, "userId"));
            row.addProperty("type", params.getOrDefault("type", "1"));
            row.addProperty("content", Reply.need(params, "content"));
            row.addProperty("ctime", new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US).format(new Date()));
            row.add("replys", new JsonArray());
            store.insert("feedbacks", row);
            return code("感谢您的反馈");
        });
        server.on("getUserFeedBack", (params, store) -> {
            List<JsonObject> mine = store.where("feedbacks", "userId", Reply.need(params, "userId"));
            int page = Integer.parseInt(params.getOrDefault("pageIndex", "1"));
            int size = Integer.parseInt(params.getOrDefault("pageSize", "10"));
            JsonArray list = new JsonArray();
            // Newest first.
            for (int i = mine.size() - 1 - (page - 1) * size; i >= 0 && i > mine.size() - 1 - page * size; i--) {
                list.add(mine.get(i));
            }
            JsonObject info = new JsonObject();
            info.add("list", list);
            return code(info);
        });
    }

    /** Success in the older envelope, with the "code" these screens check. */
    private static Map<String, Object> code(Object info) {
        Map<String, Object> reply = Reply.info(info);
        reply.put("code", "0");
        return reply;
    }

    /** The reply with "code" = "0" added when it is a success without one. */
    @SuppressWarnings("unchecked")
    private static Object withCode(Object reply) {
        if (reply instanceof Map && ((Map<String, Object>) reply).containsKey("info")) {
            ((Map<String, Object>) reply).putIfAbsent("code", "0");
        }
        return reply;
    }
}
