package com.selvivik.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.UUID;

/**
 * Stand-in server: the endpoints of the user area, computed from the {@link Store}: check codes,
 * register and TV-account activation, login, profile and avatar, password change and reset, phone
 * binding, addresses, coupons (list, activate, red packets), points, invites and awards, feedback,
 * favourites and the user-centre overviews. They answer in the older envelope ({"info": ...} on
 * success, {"err_no", "err_msg"} on failure) that these requests check.
 *
 * A check code is random; it is kept in table "checkCodes" and printed to the server log, never
 * fixed. Passwords are stored as the app sends them (PasswordEncoder: MD5 hex). Tables "addresses",
 * "coupons", "points" and "orders" are shared with the order area and keep its field names.
 */
final class UserHandlers {
    /** A check code lives ten minutes. */
    static final long CODE_LIFETIME_MS = 10 * 60 * 1000L;
    private static final SecureRandom RANDOM = new SecureRandom();

    private UserHandlers() {
    }

    static void register(ShopServer server) {
        // ---- check codes: 1 register, 2 bind phone, 4 reset password ----
        ShopServer.Endpoint issueCode = (params, store) -> {
            String mobile = Reply.need(params, "mobile");
            String type = params.containsKey("checkCodeType") ? params.get("checkCodeType") : "1";
            if (!mobile.matches("1\\d{10}")) {
                return Reply.error(20100, "手机号格式不正确");
            }
            JsonObject user = store.find("users", "mobile", mobile);
            if ("1".equals(type) && user != null) {
                return Reply.error(20101, "该手机号已注册，请直接登录");
            }
            if ("2".equals(type) && user != null) {
                return Reply.error(20102, "该手机号已绑定其他账户");
            }
            if ("4".equals(type) && user == null) {
                return Reply.error(20104, "该手机号尚未注册");
            }
            String code = String.format(Locale.US, "%06d", RANDOM.nextInt(1000000));
            store.delete("checkCodes", "key", mobile + "#" + type);
            JsonObject row = new JsonObject();
            row.addProperty("key", mobile + "#" + type);
            row.addProperty("mobile", mobile);
            row.addProperty("type", type);
            row.addProperty("code", code);
            row.addProperty("time", System.currentTimeMillis());
            store.insert("checkCodes", row);
            System.out.println("[stand-in server] check code for " + mobile + " (type " + type + "): " + code);
            if ("1".equals(type) && store.find("tvCustomers", "mobile", mobile) != null) {
                // A TV-shopping customer without an app account activates instead of registering.
                return Reply.error(-1, "您是电视购物老用户，设置密码即可激活账户");
            }
            JsonObject info = new JsonObject();
            info.addProperty("mobile", mobile);
            return code(Reply.info(info));
        };
        server.on("getCheckCodeNew", issueCode);
        server.on("getCheckCode", issueCode);
        // Phone binding (BindPhoneRequest.bindPhone): a right code of type 2 binds the phone to the user.
        server.on("validateCheckCode", (params, store) -> {
            String mobile = Reply.need(params, "mobile");
            String type = params.getOrDefault("checkCodeType", "2");
            String userId = params.get("userId");
            checkCode(store, mobile, type, params.get("checkCode"), userId != null);
            if (userId != null) {
                JsonObject owner = store.find("users", "mobile", mobile);
                if (owner != null && !userId.equals(str(owner, "userId"))) {
                    return Reply.error(20102, "该手机号已绑定其他账户");
                }
                userById(store, params).addProperty("mobile", mobile);
            }
            return code(Reply.info(new JsonObject()));
        });

        // ---- register, activate, login ----
        server.on("userRegister", (params, store) -> {
            String mobile = first(params, "mobile", "userName");
            checkCode(store, mobile, "1", params.get("checkCode"), true);
            if (store.find("users", "mobile", mobile) != null) {
                return Reply.error(20101, "该手机号已注册，请直接登录");
            }
            createUser(store, mobile, Reply.need(params, "passWord"));
            return code(Reply.info(new JsonObject()));
        });
        server.on("activeTVUser", (params, store) -> {
            String mobile = first(params, "mobile", "userName");
            checkCode(store, mobile, "1", params.get("checkCode"), true);
            if (store.find("tvCustomers", "mobile", mobile) == null) {
                return Reply.error(20105, "没有找到电视购物账户");
            }
            if (store.find("users", "mobile", mobile) == null) {
                createUser(store, mobile, Reply.need(params, "passWord"));
            }
            return code(Reply.info(new JsonObject()));
        });
        server.on("userLogin", (params, store) -> {
            String name = Reply.need(params, "userName");
            JsonObject user = store.find("users", "userName", name);
            if (user == null) {
                user = store.find("users", "mobile", name);
            }
            if (user == null || !str(user, "passWord").equals(params.get("passWord"))) {
                return Reply.error(20103, "用户名或密码错误");
            }
            user.addProperty("accessToken", UUID.randomUUID().toString().replace("-", ""));
            return code(Reply.info(loginInfo(user)));
        });
        server.on("userUpdate", (params, store) -> {
            JsonObject user = userByName(store, params);
            if (!str(user, "passWord").equals(params.get("passWord"))) {
                return Reply.error(20106, "原密码错误");
            }
            user.addProperty("passWord", Reply.need(params, "newPassWord"));
            user.addProperty("accessToken", UUID.randomUUID().toString().replace("-", ""));
            return code(Reply.info(loginInfo(user)));
        });
        server.on("updatePwByCheckCode", (params, store) -> {
            String mobile = first(params, "mobile", "userName");
            checkCode(store, mobile, "4", params.get("checkCode"), true);
            JsonObject user = store.find("users", "mobile", mobile);
            if (user == null) {
                return Reply.error(20104, "该手机号尚未注册");
            }
            user.addProperty("passWord", Reply.need(params, "passWord"));
            return code(Reply.info(new JsonObject()));
        });
        // ---- profile ----
        server.on("getNewUserBaseInfo", (params, store) -> Reply.info(accountInfo(server, store, userByName(store, params))));
        server.on("updateUserInfo", (params, store) -> {
            JsonObject user = userByName(store, params);
            String[][] fields = {{"userNick", "userNick"}, {"email", "userEmail"}, {"birthday", "userBirth"},
                    {"addressId", "cityId"}, {"userGender", "userGender"}};
            for (String[] f : fields) {
                if (params.get(f[0]) != null && !params.get(f[0]).isEmpty()) {
                    user.addProperty(f[1], params.get(f[0]));
                }
            }
            return Reply.info(accountInfo(server, store, user));
        });
        server.on("uploadFileFromClient", (params, store) -> {
            JsonObject user = userById(store, params);
            user.addProperty("userPicUrl", server.url() + "getAvatar.ugo?userId=" + str(user, "userId") + "&t=" + System.currentTimeMillis());
            JsonObject info = new JsonObject();
            info.addProperty("url", str(user, "userPicUrl"));
            return code(Reply.info(info));
        });
        server.on("getUserCenterOverviewData", (params, store) -> {
            String userId = Reply.need(params, "userId");
            JsonObject info = new JsonObject();
            JsonObject points = store.find("points", "user_id", userId);
            info.addProperty("canUseIntegral", points == null ? 0 : num(points, "sum_avail_integral"));
            info.addProperty("frostIntegral", points == null ? 0 : num(points, "sum_frost_integral"));
            info.addProperty("willLoseIntegral", "0");
            info.addProperty("canUseTicketCount", usableCoupons(store, userId));
            JsonObject user = store.find("users", "userId", userId);
            info.addProperty("collectGoodsNum", user == null ? 0 : store.where("favorites", "userName", str(user, "userName")).size());
            return Reply.info(info);
        });
        server.on("getUserOrderOverviewData", (params, store) -> {
            String userId = Reply.need(params, "userId");
            int unpaid = 0;
            int toReceive = 0;
            int toComment = 0;
            for (JsonObject order : store.where("orders", "user_id", userId)) {
                String state = str(order, "state");
                if ("unpaid".equals(state)) {
                    unpaid++;
                } else if ("paid".equals(state) || "shipped".equals(state)) {
                    toReceive++;
                } else if ("received".equals(state) && num(order, "is_grade") == 0) {
                    toComment++;
                }
            }
            int aftering = 0;
            for (JsonObject service : store.where("afterSales", "user_id", userId)) {
                if (!"done".equals(str(service, "state")) && !"closed".equals(str(service, "state"))) {
                    aftering++;
                }
            }
            JsonObject info = new JsonObject();
            info.addProperty("unPaiedCount", unpaid);
            info.addProperty("unGetedCount", toReceive);
            info.addProperty("unCommentedCount", toComment);
            info.addProperty("afteringCount", aftering);
            return Reply.info(info);
        });

        // ---- addresses (table shared with the order area) ----
        server.on("getUserAddress", (params, store) -> {
            JsonArray list = new JsonArray();
            for (JsonObject address : store.where("addresses", "userId", Reply.need(params, "userId"))) {
                list.add(address);
            }
            JsonObject info = new JsonObject();
            info.add("list", list);
            return Reply.info(info);
        });
        server.on("addUserAddress", (params, store) -> {
            JsonObject user = userByName(store, params);
            JsonObject address = new JsonObject();
            address.addProperty("userId", str(user, "userId"));
            address.addProperty("addressId", store.newId());
            fillAddress(store, address, params);
            boolean first = store.where("addresses", "userId", str(user, "userId")).isEmpty();
            store.insert("addresses", address);
            if (first || "1".equals(params.get("isDefault"))) {
                makeDefault(store, str(user, "userId"), str(address, "addressId"));
            }
            Map<String, Object> reply = Reply.info(str(address, "addressId"));
            return code(reply);
        });
        server.on("updateUserAddress", (params, store) -> {
            JsonObject address = store.find("addresses", "addressId", Reply.need(params, "addressId"));
            if (address == null) {
                return Reply.error(20201, "地址不存在");
            }
            fillAddress(store, address, params);
            if ("1".equals(params.get("isDefault"))) {
                makeDefault(store, str(address, "userId"), str(address, "addressId"));
            }
            return code(Reply.info(str(address, "addressId")));
        });
        server.on("setDefaultAddress", (params, store) -> {
            String userId = Reply.need(params, "userId");
            JsonObject address = store.find("addresses", "addressId", Reply.need(params, "addressId"));
            if (address == null || !userId.equals(str(address, "userId"))) {
                return Reply.error(20201, "地址不存在");
            }
            makeDefault(store, userId, str(address, "addressId"));
            return code(Reply.info("设置成功"));
        });
        server.on("deleteUserAddress", (params, store) -> {
            String userId = Reply.need(params, "userId");
            JsonObject address = store.find("addresses", "addressId", Reply.need(params, "addressId"));
            if (address == null || !userId.equals(str(address, "userId"))) {
                return Reply.error(20201, "地址不存在");
            }
            boolean wasDefault = "1".equals(str(address, "isDefault"));
            store.delete("addresses", "addressId", str(address, "addressId"));
            // The earliest remaining address becomes the default when the default one goes.
            if (wasDefault && !store.where("addresses", "userId", userId).isEmpty()) {
                makeDefault(store, userId, str(store.where("addresses", "userId", userId).get(0), "addressId"));
            }
            return code(Reply.info("删除成功"));
        });

        // ---- coupons (table "coupons" shared with the order area) ----
        server.on("getNewTicketList", (params, store) -> {
            String userId = params.getOrDefault("userId", "");
            JsonArray list = new JsonArray();
            int canUse = 0;
            for (JsonObject coupon : store.where("coupons", "user_id", userId)) {
                JsonObject bean = new JsonObject();
                bean.addProperty("id", str(coupon, "id"));
                bean.addProperty("ticket_id", str(coupon, "ticket_id"));
                bean.addProperty("ticket_nm", str(coupon, "ticket_nm"));
                bean.addProperty("total", str(coupon, "total"));
                bean.addProperty("stime", seconds(str(coupon, "stime")));
                bean.addProperty("etime", seconds(str(coupon, "etime")));
                String type = couponState(coupon);
                bean.addProperty("type", type);
                canUse += "1".equals(type) ? 1 : 0;
                list.add(bean);
            }
            JsonObject info = new JsonObject();
            info.add("list", list);
            info.addProperty("canUseCount", String.valueOf(canUse));
            info.addProperty("count", String.valueOf(list.size()));
            return Reply.info(info);
        });
        server.on("activateCouponByType", (params, store) -> {
            String userId = Reply.need(params, "userId");
            JsonObject code = store.find("couponCodes", "code", Reply.need(params, "actKey").toUpperCase(Locale.US));
            if (code == null) {
                return Reply.error(20301, "券编码不存在，请核对后重新输入");
            }
            if (str(code, "usedBy").length() > 0) {
                return Reply.error(20302, "该券编码已被激活");
            }
            code.addProperty("usedBy", userId);
            JsonObject coupon = grantCoupon(store, userId, code);
            return Reply.info("激活成功，" + str(coupon, "ticket_nm") + "已放入您的账户");
        });
        server.on("getCouponTitle", (params, store) -> {
            JsonArray rows = store.table("couponTitle");
            return rows.size() == 0 ? Reply.error(1, "暂无说明") : Reply.info(rows.get(0));
        });
        server.on("getCouponByPassword", (params, store) -> {
            String userId = Reply.need(params, "userId");
            JsonObject packet = store.find("redPackets", "code", Reply.need(params, "code").toUpperCase(Locale.US));
            if (packet == null) {
                return Reply.error(20303, "暗号不正确");
            }
            String key = userId + "#" + str(packet, "code");
            if (store.find("redPacketClaims", "key", key) != null) {
                return Reply.error(20304, "您已经领过这个红包了");
            }
            JsonObject info = new JsonObject();
            if (num(packet, "remain") <= 0) {
                info.addProperty("success", 1);
                return Reply.info(info);
            }
            packet.addProperty("remain", num(packet, "remain") - 1);
            JsonObject claim = new JsonObject();
            claim.addProperty("key", key);
            store.insert("redPacketClaims", claim);
            grantCoupon(store, userId, packet);
            info.addProperty("success", 0);
            return Reply.info(info);
        });

        // ---- points ----
        server.on("getNewUserScoreDtl", (params, store) -> {
            String userId = Reply.need(params, "userId");
            JsonObject points = store.find("points", "user_id", userId);
            long avail = points == null ? 0 : num(points, "sum_avail_integral");
            long frost = points == null ? 0 : num(points, "sum_frost_integral");
            JsonObject info = new JsonObject();
            info.addProperty("canUseIntegral", avail);
            info.addProperty("frostIntegral", frost);
            info.addProperty("totalScore", String.valueOf(points == null ? 0 : num(points, "sum_integral")));
            JsonArray list = new JsonArray();
            for (JsonObject log : store.where("pointLogs", "user_id", userId)) {
                list.add(log);
            }
            info.add("list", list);
            // The request also reads the two balances from the top level of the reply.
            Map<String, Object> reply = Reply.info(info);
            reply.put("canUseIntegral", String.valueOf(avail));
            reply.put("frostIntegral", String.valueOf(frost));
            return reply;
        });

        // ---- invites and awards ----
        server.on("getAward", (params, store) -> {
            JsonObject user = userById(store, params);
            String userId = str(user, "userId");
            JsonObject info = new JsonObject();
            int count = store.where("invites", "inviterId", userId).size();
            info.addProperty("counts", count);
            info.addProperty("coupons", awardTotal(store, userId));
            info.addProperty("userKey", str(user, "key"));
            info.addProperty("amount", "10");
            info.addProperty("own_award", 10);
            info.addProperty("friend_award", 10);
            info.addProperty("code_url", server.url() + "getInviteQrCode.ugo?key=" + str(user, "key"));
            info.addProperty("shareTitle", "送你10元优惠券");
            info.addProperty("shareContent", "注册时输入我的邀请暗号 " + str(user, "key") + "，我们都能拿奖励。");
            info.addProperty("shareUrl", server.url() + "h5/invite.ugo?key=" + str(user, "key"));
            info.addProperty("iconUrl", "");
            return Reply.info(info);
        });
        server.on("getAwardDetail", (params, store) -> {
            String userId = Reply.need(params, "userId");
            int pageIndex = Integer.parseInt(params.getOrDefault("pageIndex", "1"));
            int pageSize = Integer.parseInt(params.getOrDefault("pageSize", "10"));
            JsonArray list = new JsonArray();
            java.util.List<JsonObject> invites = store.where("invites", "inviterId", userId);
            for (int i = (pageIndex - 1) * pageSize; i >= 0 && i < invites.size() && i < pageIndex * pageSize; i++) {
                JsonObject item = new JsonObject();
                item.addProperty("phoneNumber", str(invites.get(i), "phoneNumber"));
                item.addProperty("timestamp", str(invites.get(i), "timestamp"));
                list.add(item);
            }
            JsonObject info = new JsonObject();
            info.addProperty("counts", String.valueOf(invites.size()));
            info.addProperty("coupons", String.valueOf(awardTotal(store, userId)));
            info.add("list", list);
            return Reply.info(info);
        });
        server.on("getAwardByInviteCode", (params, store) -> {
            JsonObject user = userById(store, params);
            JsonObject inviter = store.find("users", "key", Reply.need(params, "inviteCode").toUpperCase(Locale.US));
            if (inviter == null || str(inviter, "userId").equals(str(user, "userId"))) {
                return Reply.error(20401, "暗号不正确");
            }
            if (num(user, "isGet") > 0) {
                return Reply.error(20402, "您已经领取过邀请奖励");
            }
            user.addProperty("isGet", 1);
            JsonObject invite = new JsonObject();
            invite.addProperty("inviterId", str(inviter, "userId"));
            String mobile = str(user, "mobile");
            invite.addProperty("phoneNumber", mobile.length() == 11 ? mobile.substring(0, 3) + "****" + mobile.substring(7) : mobile);
            invite.addProperty("timestamp", new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date()));
            invite.addProperty("award", 10);
            store.insert("invites", invite);
            JsonObject award = new JsonObject();
            award.addProperty("ticket_id", 41);
            award.addProperty("ticket_nm", "邀请奖励10元券");
            award.addProperty("total", 10);
            award.addProperty("days", 30);
            grantCoupon(store, str(user, "userId"), award);
            grantCoupon(store, str(inviter, "userId"), award);
            JsonObject info = new JsonObject();
            info.addProperty("success", 1);
            return Reply.info(info);
        });

        // ---- feedback ----
        server.on("addNewFeedback", (params, store) -> {
            String content = Reply.need(params, "content");
            String type = Reply.need(params, "type");
            if (!type.matches("[1-6]")) {
                return Reply.error(20501, "请选择反馈类型");
            }
            JsonObject row = new JsonObject();
            row.addProperty("id", store.newId());
            row.addProperty("type", type);
            row.addProperty("content", content);
            row.addProperty("contact", params.getOrDefault("contact", ""));
            store.insert("feedbacks", row);
            return Reply.info("感谢您的反馈");
        });

        // ---- favourites ----
        server.on("getFavoriteGoods", (params, store) -> {
            String userName = Reply.need(params, "userName");
            int pageIndex = Integer.parseInt(params.getOrDefault("pageIndex", "1"));
            int pageSize = Integer.parseInt(params.getOrDefault("pageSize", "10"));
            java.util.List<JsonObject> favorites = store.where("favorites", "userName", userName);
            JsonArray list = new JsonArray();
            for (int i = (pageIndex - 1) * pageSize; i >= 0 && i < favorites.size() && i < pageIndex * pageSize; i++) {
                list.add(goodsBean(store, favorites.get(i)));
            }
            JsonObject info = new JsonObject();
            info.add("list", list);
            info.addProperty("count", String.valueOf(favorites.size()));
            return Reply.info(info);
        });
        server.on("addFavorite", (params, store) -> {
            JsonObject user = userByName(store, params);
            String goodsId = Reply.need(params, "goodsId");
            for (JsonObject f : store.where("favorites", "userName", str(user, "userName"))) {
                if (goodsId.equals(str(f, "goodsId"))) {
                    return Reply.error(20601, "您已经关注过该商品");
                }
            }
            JsonObject product = store.find("products", "goods_id", goodsId);
            JsonObject row = new JsonObject();
            row.addProperty("userName", str(user, "userName"));
            row.addProperty("goodsId", goodsId);
            row.addProperty("goodsName", product == null ? params.getOrDefault("goodsName", "") : str(product, "goods_name"));
            row.addProperty("picUrl", product == null ? "" : str(product, "pic"));
            row.addProperty("price", product == null ? "0" : String.valueOf(price(product)));
            row.addProperty("time", String.valueOf(System.currentTimeMillis() / 1000));
            store.insert("favorites", row);
            JsonObject info = new JsonObject();
            info.addProperty("isSuc", "1");
            return Reply.info(info);
        });
        server.on("deleteFavorite", (params, store) -> {
            JsonObject user = userByName(store, params);
            String goodsId = Reply.need(params, "goodsId");
            int removed = 0;
            JsonArray table = store.table("favorites");
            for (int i = table.size() - 1; i >= 0; i--) {
                JsonObject f = table.get(i).getAsJsonObject();
                if (str(f, "userName").equals(str(user, "userName")) && goodsId.equals(str(f, "goodsId"))) {
                    table.remove(i);
                    removed++;
                }
            }
            return removed == 0 ? Reply.error(20602, "没有关注该商品") : Reply.info("取消关注成功");
        });
        server.on("getFavoriteBrand", (params, store) -> {
            String userId = Reply.need(params, "userId");
            JsonArray now = new JsonArray();
            JsonArray deprecated = new JsonArray();
            Map<String, JsonObject> next = new LinkedHashMap<>();
            for (JsonObject brand : store.where("favoriteBrands", "userId", userId)) {
                JsonObject bean = brand.deepCopy();
                bean.addProperty("goodsId", str(brand, "brandId"));
                long status = num(brand, "brandStatus");
                if (status == 1) {
                    now.add(bean);
                } else if (status == 2) {
                    JsonObject group = next.get(str(brand, "date"));
                    if (group == null) {
                        group = new JsonObject();
                        group.addProperty("date", str(brand, "date"));
                        group.addProperty("desc", str(brand, "desc"));
                        group.add("list", new JsonArray());
                        next.put(str(brand, "date"), group);
                    }
                    group.getAsJsonArray("list").add(bean);
                } else {
                    deprecated.add(bean);
                }
            }
            JsonObject info = new JsonObject();
            info.add("now", now);
            JsonArray nextList = new JsonArray();
            for (JsonObject group : next.values()) {
                nextList.add(group);
            }
            info.add("next", nextList);
            info.add("deprecated", deprecated);
            info.addProperty("count", String.valueOf(store.where("favoriteBrands", "userId", userId).size()));
            return Reply.info(info);
        });
        server.on("removeFavoriteBrand", (params, store) -> {
            String userId = Reply.need(params, "webUserid");
            String brandId = Reply.need(params, "brandId");
            JsonArray table = store.table("favoriteBrands");
            int removed = 0;
            for (int i = table.size() - 1; i >= 0; i--) {
                JsonObject b = table.get(i).getAsJsonObject();
                if (userId.equals(str(b, "userId")) && brandId.equals(str(b, "brandId"))) {
                    table.remove(i);
                    removed++;
                }
            }
            return removed == 0 ? Reply.error(20603, "没有关注该品牌") : Reply.info("取消关注成功");
        });
        server.on("getShopCartPrice", (params, store) -> {
            JsonArray list = new JsonArray();
            for (String goodsId : Reply.need(params, "goods_ids").split("-")) {
                JsonObject product = store.find("products", "goods_id", goodsId);
                JsonObject bean = new JsonObject();
                bean.addProperty("goodsId", goodsId);
                if (product != null) {
                    bean.addProperty("price", String.valueOf(price(product)));
                    bean.addProperty("isOnSale", num(product, "on_sale"));
                    bean.addProperty("isSaleOver", num(product, "stock") > 0 ? 0 : 1);
                    list.add(bean);
                }
            }
            JsonObject info = new JsonObject();
            info.add("list", list);
            info.addProperty("count", String.valueOf(list.size()));
            return Reply.info(info);
        });

        // ---- the user centre's banner (AdvertRequest.getCmsCommonAdvert): adverts of table "adverts"
        // with position "cms" and the requested type ----
        server.on("getCmsCommonAdvert", (params, store) -> {
            JsonArray list = new JsonArray();
            for (JsonObject advert : store.where("adverts", "position", "cms")) {
                if (str(advert, "type").equals(params.getOrDefault("type", ""))) {
                    list.add(advert);
                }
            }
            JsonObject info = new JsonObject();
            info.add("list", list);
            return Reply.info(info);
        });

        // ---- web pages of the user centre (agreement, grade, rules, help) ----
        page(server, "getRegistrationAgreement", "示例商城用户服务协议", "注册即表示您同意本协议。");
        page(server, "h5/getUserLevelInfoH5", "会员等级", "会员等级按累计积分计算：普通会员、银卡会员、金卡会员。");
        page(server, "getScoreGuide", "积分介绍", "每消费1元获得1积分，200积分可抵现1元。");
        page(server, "getCouponGuide", "优惠券使用规则", "每单可使用的优惠券金额以结算页为准，过期作废。");
        page(server, "getAppNewHelp", "帮助中心", "常见问题：如何下单、如何退换货、如何使用优惠券。");
    }

    // ---- helpers ----

    private static void page(ShopServer server, String name, String title, String body) {
        server.on(name, (params, store) -> {
            StringBuilder sb = new StringBuilder("<html><head><meta charset=\"utf-8\"><title>").append(title)
                    .append("</title></head><body><h3>").append(title).append("</h3><p>").append(body).append("</p>");
            JsonObject user = params.containsKey("userId") ? store.find("users", "userId", params.get("userId")) : null;
            if (user != null) {
                sb.append("<p>").append(str(user, "userNick")).append("：").append(str(user, "level")).append("</p>");
            }
            return sb.append("</body></html>").toString();
        });
    }

    /** Success replies of the older requests that also read a top-level "code" of "0". */
    private static Map<String, Object> code(Map<String, Object> reply) {
        reply.put("code", "0");
        return reply;
    }

    static String str(JsonObject row, String key) {
        JsonElement e = row == null ? null : row.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    static long num(JsonObject row, String key) {
        String s = str(row, key);
        try {
            return s.isEmpty() ? 0 : (long) Double.parseDouble(s);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static String first(Map<String, String> params, String... names) throws Reply.Failure {
        String value = StartHandlers.first(params, names);
        return value.isEmpty() ? Reply.need(params, names[0]) : value;
    }

    /** Checks (and with consume, uses up) the code issued for this phone and purpose. */
    static void checkCode(Store store, String mobile, String type, String code, boolean consume) throws Reply.Failure {
        JsonObject row = store.find("checkCodes", "key", mobile + "#" + type);
        if (row == null || code == null || !code.trim().equals(str(row, "code"))) {
            throw new Reply.Failure(Reply.error(20109, "验证码错误"));
        }
        if (System.currentTimeMillis() - num(row, "time") > CODE_LIFETIME_MS) {
            throw new Reply.Failure(Reply.error(20110, "验证码已过期，请重新获取"));
        }
        if (consume) {
            store.delete("checkCodes", "key", mobile + "#" + type);
        }
    }

    private static JsonObject createUser(Store store, String mobile, String password) {
        JsonObject user = new JsonObject();
        user.addProperty("userId", store.newId());
        user.addProperty("userName", mobile);
        user.addProperty("mobile", mobile);
        user.addProperty("passWord", password);
        user.addProperty("userNick", "用户" + mobile.substring(mobile.length() - 4));
        user.addProperty("userGender", "保密");
        user.addProperty("userBirth", "0000-0-00 00:00");
        user.addProperty("level", "普通会员");
        user.addProperty("key", Long.toString(Math.abs(RANDOM.nextLong()) % 2176782336L, 36).toUpperCase(Locale.US));
        user.addProperty("isGet", 0);
        store.insert("users", user);
        JsonObject points = new JsonObject();
        points.addProperty("user_id", str(user, "userId"));
        points.addProperty("sum_integral", 0);
        points.addProperty("sum_avail_integral", 0);
        points.addProperty("sum_frost_integral", 0);
        store.insert("points", points);
        return user;
    }

    private static JsonObject loginInfo(JsonObject user) {
        JsonObject info = new JsonObject();
        for (String key : new String[]{"userId", "userName", "userNick", "accessToken"}) {
            info.addProperty(key, str(user, key));
        }
        info.addProperty("mid", str(user, "userId"));
        return info;
    }

    private static JsonObject userByName(Store store, Map<String, String> params) throws Reply.Failure {
        JsonObject user = store.find("users", "userName", Reply.need(params, "userName"));
        if (user == null) {
            throw new Reply.Failure(Reply.error(605, "登录已失效，请重新登录"));
        }
        return user;
    }

    private static JsonObject userById(Store store, Map<String, String> params) throws Reply.Failure {
        JsonObject user = store.find("users", "userId", Reply.need(params, "userId"));
        if (user == null) {
            throw new Reply.Failure(Reply.error(605, "登录已失效，请重新登录"));
        }
        return user;
    }

    private static JsonObject accountInfo(ShopServer server, Store store, JsonObject user) {
        JsonObject info = new JsonObject();
        for (String key : new String[]{"userId", "userNick", "userName", "userEmail", "userGender", "mobile", "userBirth",
                "cityId", "key", "userPicUrl", "level"}) {
            info.addProperty(key, str(user, key));
        }
        String userId = str(user, "userId");
        info.addProperty("isGet", num(user, "isGet"));
        info.addProperty("addressCount", store.where("addresses", "userId", userId).size());
        info.addProperty("coupons", usableCoupons(store, userId));
        info.addProperty("orders", store.where("orders", "user_id", userId).size());
        info.addProperty("url", server.url() + "getAppNewHelp.ugo?userId=" + userId);
        info.addProperty("inviteH5Url", server.url() + "h5/invite.ugo?key=" + str(user, "key"));
        return info;
    }

    private static void fillAddress(Store store, JsonObject address, Map<String, String> params) {
        String[][] fields = {{"consignee", "consignee"}, {"mobile", "mobile"}, {"add", "address"},
                {"provinceId", "provinceId"}, {"cityId", "cityId"}, {"countyId", "countyId"}};
        for (String[] f : fields) {
            if (params.get(f[0]) != null) {
                address.addProperty(f[1], params.get(f[0]));
            }
        }
        if (!address.has("isDefault")) {
            address.addProperty("isDefault", "0");
        }
        if (!address.has("idCardStatus")) {
            address.addProperty("idCardStatus", 0);
        }
    }

    /** Exactly one default address per user. */
    static void makeDefault(Store store, String userId, String addressId) {
        for (JsonObject a : store.where("addresses", "userId", userId)) {
            a.addProperty("isDefault", addressId.equals(str(a, "addressId")) ? "1" : "0");
        }
    }

    private static long seconds(String date) {
        try {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
            format.setTimeZone(TimeZone.getTimeZone("GMT+8"));
            return format.parse(date).getTime() / 1000;
        } catch (Exception e) {
            return 0;
        }
    }

    /** 1 usable, 2 used, 3 expired. */
    private static String couponState(JsonObject coupon) {
        if (num(coupon, "used") != 0) {
            return "2";
        }
        return seconds(str(coupon, "etime")) * 1000 + 86400000L < System.currentTimeMillis() ? "3" : "1";
    }

    private static int usableCoupons(Store store, String userId) {
        int n = 0;
        for (JsonObject coupon : store.where("coupons", "user_id", userId)) {
            n += "1".equals(couponState(coupon)) ? 1 : 0;
        }
        return n;
    }

    private static JsonObject grantCoupon(Store store, String userId, JsonObject kind) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        JsonObject coupon = new JsonObject();
        coupon.addProperty("user_id", userId);
        coupon.addProperty("id", store.newId());
        coupon.addProperty("ticket_id", num(kind, "ticket_id"));
        coupon.addProperty("ticket_nm", str(kind, "ticket_nm"));
        coupon.addProperty("total", num(kind, "total"));
        coupon.addProperty("stime", format.format(new Date()));
        coupon.addProperty("etime", format.format(new Date(System.currentTimeMillis() + num(kind, "days") * 86400000L)));
        coupon.addProperty("used", 0);
        store.insert("coupons", coupon);
        return coupon;
    }

    private static long awardTotal(Store store, String userId) {
        long total = 0;
        for (JsonObject invite : store.where("invites", "inviterId", userId)) {
            total += num(invite, "award");
        }
        return total;
    }

    private static long price(JsonObject product) {
        long promote = num(product, "promote_price");
        return promote > 0 ? promote : num(product, "shop_price");
    }

    private static JsonObject goodsBean(Store store, JsonObject favorite) {
        JsonObject bean = new JsonObject();
        String goodsId = str(favorite, "goodsId");
        JsonObject product = store.find("products", "goods_id", goodsId);
        bean.addProperty("goodsId", goodsId);
        bean.addProperty("goodsName", str(favorite, "goodsName"));
        bean.addProperty("picUrl", str(favorite, "picUrl"));
        bean.addProperty("price", product == null ? str(favorite, "price") : String.valueOf(price(product)));
        bean.addProperty("isOnSale", product == null ? 1 : num(product, "on_sale"));
        bean.addProperty("isSaleOver", product == null || num(product, "stock") > 0 ? 0 : 1);
        bean.addProperty("productId", product == null ? "" : str(product, "product_id"));
        return bean;
    }
}
