package com.selvivik.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import static com.selvivik.server.UserHandlers.str;

/**
 * Stand-in server: the endpoints of the order area, computed from the {@link Store}: the cart
 * (getCart, addCart, updateCart, getNewPromoteDiscount, splitGoods4Ord), checkout (default address,
 * invoice mobile, coupons and points, gift stock, pay modes, createOrder), the payment gateway
 * (payOrder, getOrderPayStatus), the order centre (list, detail, log, cancel, delete, confirm
 * receipt), comments, after-sales and the online-service switch.
 *
 * The payment gateway here is a stand-in: it records the payment request and never completes
 * it, so orders stay unpaid. Prices are whole yuan; products, coupons, points and activities come
 * from seed/order.json. They answer in the older envelope ({"info": ...} or {"err_msg": ...}).
 */
final class OrderHandlers {
    /** pay_id values (the app's AppConstants): 0 online (at checkout), 1 cash on delivery. */
    static final int PAY_ONLINE = 0;
    static final int PAY_COD = 1;
    /** Order states kept in the store. */
    static final String UNPAID = "unpaid";
    static final String PAID = "paid";
    static final String SHIPPED = "shipped";
    static final String RECEIVED = "received";
    static final String CANCELLED = "cancelled";

    private OrderHandlers() {
    }

    static void register(ShopServer server) {
        registerCart(server);
        registerCheckout(server);
        registerPayment(server);
        registerOrders(server);
        registerAfterSales(server);
    }

    // ------------------------------------------------------------------ cart

    private static void registerCart(ShopServer server) {
        server.on("getCart", (params, store) -> Reply.info(computeCart(store, params)));
        server.on("addCart", (params, store) -> {
            JsonObject param = JsonParser.parseString(Reply.need(params, "param")).getAsJsonObject();
            String userId = str(param, "user_id");
            for (JsonElement e : param.getAsJsonArray("goods")) {
                JsonObject g = e.getAsJsonObject();
                JsonObject product = product(store, str(g, "product_id"));
                if (product == null) {
                    throw new Reply.Failure(Reply.error(301, "商品不存在"));
                }
                JsonObject line = cartLine(store, userId, str(g, "product_id"));
                int count = num(g, "amt") + (line == null ? 0 : num(line, "count"));
                if (line == null) {
                    line = new JsonObject();
                    line.addProperty("user_id", userId);
                    line.addProperty("product_id", str(g, "product_id"));
                    line.addProperty("goods_id", str(product, "goods_id"));
                    store.insert("carts", line);
                }
                line.addProperty("count", count);
            }
            return Reply.info("加入购物车成功");
        });
        server.on("updateCart", (params, store) -> {
            JsonObject param = JsonParser.parseString(Reply.need(params, "param")).getAsJsonObject();
            String userId = str(param, "user_id");
            for (JsonElement e : param.getAsJsonArray("goods")) {
                JsonObject g = e.getAsJsonObject();
                JsonObject line = cartLine(store, userId, str(g, "old_pro_id"));
                if (str(g, "product_id").isEmpty()) {
                    if (line != null) {
                        store.table("carts").remove(line);
                    }
                } else {
                    if (line == null) {
                        line = new JsonObject();
                        line.addProperty("user_id", userId);
                        store.insert("carts", line);
                    }
                    line.addProperty("product_id", str(g, "product_id"));
                    line.addProperty("goods_id", str(g, "goods_id"));
                    line.addProperty("count", num(g, "amt"));
                }
            }
            return Reply.info("更新购物车成功");
        });
        server.on("getNewPromoteDiscount", (params, store) -> {
            // Shipping is charged below the free-shipping line; online payment takes a fixed
            // reduction once the checked goods reach its threshold.
            JsonObject rules = store.table("shipping").get(0).getAsJsonObject();
            int amount = 0;
            for (String[] item : split(params.get("prodIds"), 3)) {
                JsonObject product = product(store, item[1]);
                if (product != null) {
                    amount += price(product) * toInt(item[2]);
                }
            }
            JsonObject info = new JsonObject();
            info.addProperty("discount", 0);
            info.addProperty("sheepingFee", 1);
            info.addProperty("sheepingFeeAmount", num(rules, "free_limit"));
            info.addProperty("sheepingFeeDesc", "满" + num(rules, "free_limit") + "元包邮");
            info.addProperty("onlinePayReduc", amount >= num(rules, "online_reduce_limit") ? num(rules, "online_reduce") : 0);
            info.addProperty("subOrdDesc", "");
            return Reply.info(info);
        });
        server.on("getRecommendGoodsByType", (params, store) -> {
            // "Guess you like": goods on sale and in stock that the user has not ordered yet.
            String bought = "";
            for (JsonObject order : store.where("orders", "user_id", value(params, "userId"))) {
                bought += order.get("goods").toString();
            }
            JsonArray list = new JsonArray();
            for (JsonElement e : store.table("products")) {
                JsonObject product = e.getAsJsonObject();
                if (num(product, "on_sale") == 1 && num(product, "stock") > 0 && price(product) > 0
                        && !bought.contains("\"" + str(product, "product_id") + "\"")) {
                    JsonObject goods = new JsonObject();
                    goods.addProperty("goodsId", str(product, "goods_id"));
                    goods.addProperty("prodId", str(product, "goods_id"));
                    goods.addProperty("productId", str(product, "product_id"));
                    goods.addProperty("goodsName", str(product, "goods_name"));
                    goods.addProperty("picUrl", str(product, "pic"));
                    goods.addProperty("price", String.valueOf(price(product)));
                    goods.addProperty("marketPrice", String.valueOf(num(product, "shop_price")));
                    list.add(goods);
                }
            }
            JsonObject info = new JsonObject();
            info.add("list", list);
            info.addProperty("count", list.size());
            return Reply.info(info);
        });
        server.on("splitGoods4Ord", (params, store) -> {
            // Goods of one warehouse (res_type) go into one window: 1 own stock, 4 package, 6 overseas.
            Map<String, JsonObject> windows = new LinkedHashMap<>();
            for (String[] item : split(params.get("goods"), 3)) {
                JsonObject product = product(store, item[1]);
                if (product == null) {
                    continue;
                }
                String resType = str(product, "res_type");
                JsonObject window = windows.get(resType);
                if (window == null) {
                    window = new JsonObject();
                    window.addProperty("res_type", toInt(resType));
                    window.addProperty("stk_model", str(product, "stk_model"));
                    window.addProperty("stk_type", str(product, "stk_type"));
                    window.addProperty("third_type", "");
                    window.addProperty("amount", "0");
                    window.addProperty("product_amount", "0");
                    window.add("prods", new JsonArray());
                    windows.put(resType, window);
                }
                int qty = toInt(item[2]);
                JsonObject prod = new JsonObject();
                prod.addProperty("prodId", item[1]);
                prod.addProperty("qty", qty);
                prod.addProperty("salePrice", price(product));
                prod.addProperty("picUrl", str(product, "pic"));
                window.getAsJsonArray("prods").add(prod);
                window.addProperty("amount", String.valueOf(toInt(str(window, "amount")) + price(product) * qty));
                window.addProperty("product_amount", String.valueOf(toInt(str(window, "product_amount")) + num(product, "shop_price") * qty));
            }
            JsonArray list = new JsonArray();
            for (JsonObject window : windows.values()) {
                list.add(window);
            }
            return Reply.info(list);
        });
    }

    /**
     * The cart as the app reads it: the goods sent in "goods" (goodsId-productId-count-shopPrice-
     * promotePrice-checked-flag), priced from the store, with the plan-level result in "act"
     * (activities, totals, coupons and points taken off), the display groups and the goods out
     * of stock.
     */
    static JsonObject computeCart(Store store, Map<String, String> params) throws Reply.Failure {
        String userId = value(params, "userId");
        JsonArray goods = new JsonArray();
        JsonArray outStock = new JsonArray();
        JsonArray groupInfo = new JsonArray();
        int productAmount = 0;
        int amount = 0;
        int total = 0;
        List<String> checkedProducts = new ArrayList<>();
        List<String[]> items = split(params.get("goods"), 7);
        for (String[] item : items) {
            JsonObject product = product(store, item[1]);
            if (product == null) {
                continue;
            }
            int count = toInt(item[2]);
            boolean inStock = num(product, "stock") >= count && num(product, "on_sale") == 1;
            boolean checked = "1".equals(item[5]) && inStock;
            JsonObject g = new JsonObject();
            g.addProperty("goods_id", str(product, "goods_id"));
            g.addProperty("product_id", item[1]);
            g.addProperty("goods_name", str(product, "goods_name"));
            g.addProperty("smallImg", str(product, "pic"));
            g.addProperty("final_media_large", str(product, "pic"));
            g.addProperty("shop_price", num(product, "shop_price"));
            g.addProperty("promote_price", num(product, "promote_price"));
            g.addProperty("sale_price", price(product));
            g.addProperty("amt", count);
            g.addProperty("isCheck", checked ? 1 : 0);
            g.addProperty("inStock", inStock ? 1 : 0);
            g.addProperty("is_on_sale", num(product, "on_sale"));
            g.addProperty("numStock", num(product, "stock"));
            g.addProperty("pro_flg", 1);
            g.addProperty("isFrom", num(product, "is_from"));
            g.addProperty("color_desc", str(product, "color"));
            g.addProperty("style_desc", str(product, "size"));
            goods.add(g);
            if (!inStock) {
                outStock.add(item[1]);
            }
            JsonArray sub = new JsonArray();
            sub.add(item[1]);
            groupInfo.add(sub);
            if (checked) {
                productAmount += num(product, "shop_price") * count;
                amount += price(product) * count;
                total += count;
                checkedProducts.add(item[1]);
            }
        }
        // Plan activities: a full-reduction applies when the checked goods it fits reach its
        // threshold; the coupon activity (style 71) carries the coupon types the order may use.
        JsonArray activities = new JsonArray();
        int couponLimit = 0;
        for (JsonElement e : store.table("activities")) {
            JsonObject act = e.getAsJsonObject();
            JsonObject a = new JsonObject();
            for (String key : new String[]{"act_id", "info_id", "act_style", "act_name", "info_name", "desc", "bat_id"}) {
                a.addProperty(key, str(act, key));
            }
            a.addProperty("id", str(act, "act_id"));
            JsonArray fit = new JsonArray();
            int fitAmount = 0;
            for (String productId : checkedProducts) {
                if (act.getAsJsonArray("fit_prods").toString().contains("\"" + productId + "\"")) {
                    fit.add(productId);
                    fitAmount += lineAmount(store, params.get("goods"), productId);
                }
            }
            a.addProperty("fitProds", fit.toString());
            JsonArray results = new JsonArray();
            if ("71".equals(str(act, "act_style"))) {
                if (fit.size() > 0 && !userId.isEmpty()) {
                    couponLimit = Math.min(num(act, "max_coupon"), amount);
                    JsonObject result = new JsonObject();
                    result.addProperty("result_id", str(act, "info_id") + "_1");
                    result.addProperty("prod_spec", couponLimit);
                    result.addProperty("fit_cashtics", act.getAsJsonArray("ticket_ids").toString());
                    results.add(result);
                    a.addProperty("is_selected", 1);
                }
            } else if (fit.size() > 0 && fitAmount >= num(act, "threshold")) {
                JsonObject result = new JsonObject();
                result.addProperty("result_id", str(act, "info_id") + "_1");
                result.addProperty("prod_spec", num(act, "reduce"));
                result.addProperty("prod_disnm", str(act, "act_name"));
                results.add(result);
                a.addProperty("is_selected", 1);
                a.addProperty("reduce_price", String.valueOf(num(act, "reduce")));
                amount -= num(act, "reduce");
            } else if (fit.size() > 0) {
                a.addProperty("is_selected", 0);
                a.addProperty("desc", "再买" + (num(act, "threshold") - fitAmount) + "元可" + str(act, "act_name"));
            }
            a.addProperty("results", results.toString());
            if (fit.size() > 0) {
                activities.add(a);
            }
        }
        // Coupons chosen at checkout ("couponId-typeId-fee"), up to the coupon activity's limit.
        int couponMoney = 0;
        for (String[] coupon : split(params.get("coupons"), 3)) {
            JsonObject row = store.find("coupons", "id", coupon[0]);
            if (row != null && str(row, "user_id").equals(userId) && num(row, "used") == 0) {
                couponMoney += num(row, "total");
            }
        }
        amount -= Math.min(couponMoney, couponLimit);
        // Points used at checkout, in yuan (200 points a yuan), at most what the user holds.
        int useIntegral = toInt(value(params, "useIntegral"));
        JsonObject points = store.find("points", "user_id", userId);
        int maxYuan = points == null ? 0 : num(points, "sum_avail_integral") / 200;
        amount -= Math.max(0, Math.min(Math.min(useIntegral, maxYuan), amount));
        JsonObject plan = new JsonObject();
        plan.addProperty("actUUID", userId + "-" + store.newId());
        plan.addProperty("pre_amount", productAmount);
        plan.addProperty("product_amount", productAmount);
        plan.addProperty("amount", Math.max(amount, 0));
        plan.addProperty("point", Math.max(amount, 0));
        plan.addProperty("total", total);
        plan.addProperty("point_amount", maxYuan);
        plan.addProperty("activities", activities.toString());
        plan.add("goods", goods.deepCopy());

        JsonObject group = new JsonObject();
        JsonObject showGroup = new JsonObject();
        showGroup.addProperty("groupId", "1");
        showGroup.addProperty("groupName", "自营商品");
        showGroup.addProperty("groupType", "YPH_SELF");
        showGroup.add("groupInfo", groupInfo);
        JsonArray showGroups = new JsonArray();
        if (groupInfo.size() > 0) {
            showGroups.add(showGroup);
        }
        group.add("showGroup", showGroups);

        JsonObject info = new JsonObject();
        info.add("act", plan);
        info.add("goods", goods);
        info.add("group", group);
        info.addProperty("outStockGroup", outStock.toString());
        info.addProperty("showMsg", "");
        return info;
    }

    private static int lineAmount(Store store, String goods, String productId) {
        for (String[] item : split(goods, 7)) {
            if (item[1].equals(productId)) {
                JsonObject product = product(store, productId);
                return product == null ? 0 : price(product) * toInt(item[2]);
            }
        }
        return 0;
    }

    // -------------------------------------------------------------- checkout

    private static void registerCheckout(ShopServer server) {
        server.on("getDefaultAddress", (params, store) -> {
            String userId = Reply.need(params, "userId");
            JsonObject chosen = null;
            for (JsonObject address : store.where("addresses", "userId", userId)) {
                if (chosen == null || "1".equals(str(address, "isDefault"))) {
                    chosen = address;
                }
            }
            return chosen == null ? Reply.error(106, "") : Reply.info(chosen);
        });
        server.on("getEleInvMobile", (params, store) -> {
            JsonObject address = store.find("addresses", "addressId", value(params, "addrId"));
            JsonObject info = new JsonObject();
            info.addProperty("mobile", address == null ? "" : str(address, "mobile"));
            return Reply.info(info);
        });
        server.on("getOrderCouponAndPoint", (params, store) -> {
            String userId = Reply.need(params, "userId");
            List<String> types = new ArrayList<>();
            for (String type : value(params, "ticketIds").split(",")) {
                types.add(type);
            }
            String today = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
            JsonArray coupons = new JsonArray();
            for (JsonObject coupon : store.where("coupons", "user_id", userId)) {
                if (num(coupon, "used") == 0 && types.contains(str(coupon, "ticket_id"))
                        && str(coupon, "etime").compareTo(today) >= 0) {
                    coupons.add(coupon);
                }
            }
            JsonObject points = store.find("points", "user_id", userId);
            JsonObject point = new JsonObject();
            point.addProperty("exchange_rate", 200);
            point.addProperty("sum_integral", String.valueOf(points == null ? 0 : num(points, "sum_integral")));
            point.addProperty("sum_avail_integral", String.valueOf(points == null ? 0 : num(points, "sum_avail_integral")));
            point.addProperty("sum_frost_integral", String.valueOf(points == null ? 0 : num(points, "sum_frost_integral")));
            JsonObject couponList = new JsonObject();
            couponList.add("list", coupons);
            JsonObject info = new JsonObject();
            info.addProperty("coupons", couponList.toString());
            info.addProperty("point", point.toString());
            return Reply.info(info);
        });
        server.on("splitGroupByStock", (params, store) -> {
            // The gifts of the order ("other") are sent with the first goods group when the stock
            // holds them, otherwise reported out of stock.
            JsonObject param = JsonParser.parseString(Reply.need(params, "jsonParam")).getAsJsonObject();
            String firstGroup = param.getAsJsonObject("main").keySet().isEmpty() ? "1"
                    : param.getAsJsonObject("main").keySet().iterator().next();
            JsonArray inStock = new JsonArray();
            JsonArray outStock = new JsonArray();
            for (JsonElement e : param.getAsJsonArray("other")) {
                JsonObject gift = e.getAsJsonObject();
                JsonObject product = product(store, str(gift, "product_id"));
                JsonObject line = new JsonObject();
                line.addProperty("product_id", str(gift, "product_id"));
                line.addProperty("goods_id", product == null ? "" : str(product, "goods_id"));
                line.addProperty("goods_name", str(gift, "goods_name"));
                line.addProperty("price", str(gift, "price"));
                line.addProperty("buy_type", str(gift, "buy_type"));
                line.addProperty("amt", str(gift, "amt"));
                if (product != null && num(product, "stock") >= toInt(str(gift, "amt"))) {
                    inStock.add(line);
                } else {
                    outStock.add(line);
                }
            }
            JsonObject groups = new JsonObject();
            groups.add(firstGroup, inStock);
            JsonObject info = new JsonObject();
            info.addProperty("inStock", groups.toString());
            info.addProperty("outStock", outStock.size() == 0 ? "" : outStock.toString());
            return Reply.info(info);
        });
        server.on("getPayModes", (params, store) -> {
            boolean overseas = "2".equals(value(params, "orderType"));
            if (value(params, "orderSns").isEmpty()) {
                // At checkout: pay online, or cash on delivery (not for overseas orders).
                return Reply.info(overseas ? String.valueOf(PAY_ONLINE) : PAY_ONLINE + "," + PAY_COD);
            }
            // At the cashier desk: Alipay app (2) and web (5), WeChat (3), UnionPay (4), Ehking (6).
            return Reply.info(overseas ? "2,5" : "2,3,4,6");
        });
        server.on("createOrder", (params, store) -> Reply.info(createOrder(store, Reply.need(params, "userId"),
                JsonParser.parseString(Reply.need(params, "orderInfo")).getAsJsonObject())));
    }

    /**
     * Creates one order per goods group of the request (the flat seckill/tehuimai form is one
     * order). Stock is taken, the bought goods leave the cart, the coupons and points used are
     * spent. Cash on delivery orders wait for shipping, the others for payment.
     */
    static JsonArray createOrder(Store store, String userId, JsonObject request) throws Reply.Failure {
        JsonObject head = request.has("ordhead") ? request.getAsJsonObject("ordhead") : request;
        List<JsonObject> parts = new ArrayList<>();
        if (request.has("orders")) {
            for (JsonElement e : request.getAsJsonArray("orders")) {
                parts.add(e.getAsJsonObject());
            }
        } else {
            parts.add(request);
        }
        // Every goods line must be in stock before anything is taken.
        for (JsonObject part : parts) {
            for (JsonElement e : part.getAsJsonArray("body")) {
                JsonObject line = e.getAsJsonObject();
                JsonObject product = product(store, str(line, "product_id"));
                if (product == null || num(product, "stock") < toInt(str(line, "amt"))) {
                    throw new Reply.Failure(Reply.error(401, (product == null ? str(line, "goods_name") : str(product, "goods_name")) + "库存不足"));
                }
                if (num(head, "ord_type") == 7 && "1".equals(str(line, "buy_type"))) {
                    // A special offer's goods sell at the offer's price in the store, not at the one sent.
                    JsonObject offer = store.find("tehuimaiGoods", "goodsId", str(line, "goods_id"));
                    if (offer == null) {
                        throw new Reply.Failure(Reply.error(404, "特惠商品不存在"));
                    }
                    line.addProperty("price", str(offer, "discountPrice"));
                }
            }
        }
        int payId = num(head, "pay_id");
        // Each order's goods (buy_type 1) and freight; the amount to pay of the whole request (its
        // "cash", or the goods and freight when it has none) is shared out in that proportion.
        List<Integer> amounts = new ArrayList<>();
        int sum = 0;
        for (JsonObject part : parts) {
            int amount = num(part, "shepping_fee") == 1 ? 10 : 0;
            for (JsonElement e : part.getAsJsonArray("body")) {
                JsonObject line = e.getAsJsonObject();
                if ("1".equals(str(line, "buy_type"))) {
                    amount += toInt(str(line, "price")) * toInt(str(line, "amt"));
                }
            }
            amounts.add(amount);
            sum += amount;
        }
        int toPay = head.has("cash") ? Math.min(num(head, "cash"), sum) : sum;
        String now = String.valueOf(System.currentTimeMillis() / 1000);
        String mainNo = null;
        JsonArray result = new JsonArray();
        for (int index = 0; index < parts.size(); index++) {
            JsonObject part = parts.get(index);
            JsonObject order = new JsonObject();
            String orderNo = "SO" + store.newId();
            mainNo = mainNo == null ? orderNo : mainNo;
            JsonArray goods = new JsonArray();
            int goodsAmount = 0;
            for (JsonElement e : part.getAsJsonArray("body")) {
                JsonObject line = e.getAsJsonObject();
                JsonObject product = product(store, str(line, "product_id"));
                int amt = toInt(str(line, "amt"));
                product.addProperty("stock", num(product, "stock") - amt);
                JsonObject g = new JsonObject();
                g.addProperty("product_id", str(line, "product_id"));
                g.addProperty("goods_id", str(product, "goods_id"));
                g.addProperty("goods_name", str(product, "goods_name"));
                g.addProperty("pic", str(product, "pic"));
                g.addProperty("price", toInt(str(line, "price")));
                g.addProperty("amt", amt);
                // buy_type 1 is bought goods, 3 a gift (shown as gift, buy_type 2, in the detail)
                g.addProperty("buy_type", "1".equals(str(line, "buy_type")) ? 1 : 2);
                g.addProperty("norm", str(product, "size") + "-" + str(product, "color"));
                goods.add(g);
                if ("1".equals(str(line, "buy_type"))) {
                    goodsAmount += toInt(str(line, "price")) * amt;
                }
                JsonObject cartLine = cartLine(store, userId, str(line, "product_id"));
                if (cartLine != null) {
                    store.table("carts").remove(cartLine);
                }
            }
            int orderFreight = num(part, "shepping_fee") == 1 ? 10 : 0;
            int cash = index == parts.size() - 1 ? toPay : (sum == 0 ? 0 : toPay * amounts.get(index) / sum);
            toPay -= cash;
            sum -= amounts.get(index);
            int orderDiscount = goodsAmount + orderFreight - cash;
            order.addProperty("order_no", orderNo);
            order.addProperty("dmz_id", "D" + orderNo);
            order.addProperty("main_no", mainNo);
            order.addProperty("user_id", userId);
            order.addProperty("ord_type", num(head, "ord_type"));
            order.addProperty("pay_id", payId);
            order.addProperty("pay_name", payId == PAY_COD ? "货到付款" : "在线支付");
            order.addProperty("state", payId == PAY_COD ? PAID : UNPAID);
            order.addProperty("goods_amount", goodsAmount);
            order.addProperty("freight", orderFreight);
            order.addProperty("discount", orderDiscount);
            order.addProperty("cash", cash);
            order.addProperty("consignee", str(head, "name"));
            order.addProperty("mobile", str(head, "addr_mobile"));
            order.addProperty("addr", str(head, "addr"));
            order.addProperty("province_id", str(head, "pvc_id"));
            order.addProperty("city_id", str(head, "local_id"));
            order.addProperty("county_id", str(head, "county_id"));
            order.addProperty("inv_need", num(head, "iname") == 1 ? "1" : "0");
            order.addProperty("inv_formal", str(head, "inv_formal"));
            order.addProperty("inv_title", str(head, "idescri"));
            order.addProperty("time", now);
            order.addProperty("is_grade", 0);
            order.addProperty("service_graded", 0);
            order.add("goods", goods);
            JsonArray logs = new JsonArray();
            order.add("logs", logs);
            addLog(order, payId == PAY_COD ? "订单已提交，等待发货" : "订单已提交，等待付款");
            store.insert("orders", order);

            JsonObject r = new JsonObject();
            r.addProperty("order_no", orderNo);
            r.addProperty("order_id", str(order, "dmz_id"));
            r.addProperty("is_main", orderNo.equals(mainNo) ? "1" : "0");
            r.addProperty("shipping_id", String.valueOf(payId));
            r.addProperty("shipping_name", str(order, "pay_name"));
            r.addProperty("total", goodsAmount + orderFreight);
            r.addProperty("cash", cash);
            r.addProperty("haikwan", "0");
            r.addProperty("showMsg", "");
            result.add(r);
        }
        spendCouponsAndPoints(store, userId, head);
        return result;
    }

    private static void spendCouponsAndPoints(Store store, String userId, JsonObject head) {
        if (head.has("actmsg")) {
            for (JsonElement e : head.getAsJsonArray("actmsg")) {
                JsonObject act = e.getAsJsonObject();
                JsonObject coupon = store.find("coupons", "id", str(act, "ticket_id"));
                if ("71".equals(str(act, "act_style")) && coupon != null && str(coupon, "user_id").equals(userId)) {
                    coupon.addProperty("used", 1);
                }
            }
        }
        int usedPoints = num(head, "uintegral");
        JsonObject points = store.find("points", "user_id", userId);
        if (points != null && usedPoints > 0) {
            points.addProperty("sum_avail_integral", num(points, "sum_avail_integral") - usedPoints);
            points.addProperty("sum_integral", num(points, "sum_integral") - usedPoints);
        }
    }

    // --------------------------------------------------------------- payment

    private static void registerPayment(ShopServer server) {
        server.on("payOrder", (params, store) -> {
            // The gateway stand-in: the payment is recorded and handed back unpaid.
            String userId = Reply.need(params, "userId");
            int amount = 0;
            for (String orderNo : Reply.need(params, "orderSns").split(",")) {
                JsonObject order = store.find("orders", "order_no", orderNo);
                if (order == null || !str(order, "user_id").equals(userId)) {
                    throw new Reply.Failure(Reply.error(404, "订单不存在"));
                }
                if (!UNPAID.equals(str(order, "state"))) {
                    throw new Reply.Failure(Reply.error(402, "订单状态已改变，无需支付"));
                }
                amount += num(order, "cash");
            }
            JsonObject payment = new JsonObject();
            payment.addProperty("pay_order_sn", "PAY" + store.newId());
            payment.addProperty("order_sns", params.get("orderSns"));
            payment.addProperty("pay_id", toInt(value(params, "payId")));
            payment.addProperty("order_amount", amount);
            payment.addProperty("status", 0);
            payment.addProperty("wx_response_data", "");
            payment.addProperty("ehking_response_data", "");
            store.insert("payments", payment);
            return Reply.info(payment);
        });
        server.on("getOrderPayStatus", (params, store) -> {
            boolean paid = true;
            for (String orderNo : Reply.need(params, "orderSns").split(",")) {
                JsonObject order = store.find("orders", "order_no", orderNo);
                paid &= order != null && !UNPAID.equals(str(order, "state")) && !CANCELLED.equals(str(order, "state"));
            }
            JsonObject info = new JsonObject();
            info.addProperty("order_sns", params.get("orderSns"));
            info.addProperty("status", paid ? 1 : 0);
            return Reply.info(info);
        });
    }

    // ---------------------------------------------------------- order centre

    private static void registerOrders(ShopServer server) {
        server.on("getUserAllOrderInfo", (params, store) -> {
            String userId = Reply.need(params, "userId");
            String status = value(params, "status");
            String keywords = value(params, "keywords");
            List<JsonObject> matched = new ArrayList<>();
            for (JsonObject order : store.where("orders", "user_id", userId)) {
                // Status 1 (the user centre's 待收货, counted as paid and shipped) lists the shipped orders too.
                int state = listState(order);
                if (!status.isEmpty() && !status.equals(String.valueOf(state == 2 ? 1 : state))) {
                    continue;
                }
                if (!keywords.isEmpty() && !str(order, "order_no").contains(keywords)
                        && !str(order, "dmz_id").equals(keywords) && !order.get("goods").toString().contains(keywords)) {
                    continue;
                }
                matched.add(0, order);
            }
            int pageSize = Math.max(1, toInt(value(params, "pageSize")));
            int pageIndex = Math.max(1, toInt(value(params, "pageIndex")));
            JsonArray list = new JsonArray();
            for (int i = (pageIndex - 1) * pageSize; i < matched.size() && i < pageIndex * pageSize; i++) {
                JsonArray group = new JsonArray();
                group.add(listOrder(matched.get(i)));
                list.add(group);
            }
            JsonObject info = new JsonObject();
            info.add("list", list);
            return Reply.info(info);
        });
        server.on("getNewUserOrderDetail", (params, store) -> Reply.info(detail(order(store, params))));
        server.on("getOrderLog", (params, store) -> {
            JsonObject order = store.find("orders", "order_no", Reply.need(params, "ordernumber"));
            if (order == null) {
                Map<String, Object> reply = Reply.error(404, "订单不存在");
                reply.put("code", "1");
                return reply;
            }
            JsonArray list = new JsonArray();
            for (JsonElement e : order.getAsJsonArray("logs")) {
                list.add(e);
            }
            JsonObject info = new JsonObject();
            info.add("list", list);
            Map<String, Object> reply = Reply.info(info);
            reply.put("code", "0");
            return reply;
        });
        server.on("cancelOrders", (params, store) -> {
            JsonObject order = order(store, params);
            JsonObject result = new JsonObject();
            String state = str(order, "state");
            if (UNPAID.equals(state) || (PAID.equals(state) && num(order, "pay_id") == PAY_COD)) {
                order.addProperty("state", CANCELLED);
                order.addProperty("cancel_reason", value(params, "cancelReasonId"));
                for (JsonElement e : order.getAsJsonArray("goods")) {
                    JsonObject g = e.getAsJsonObject();
                    JsonObject product = product(store, str(g, "product_id"));
                    if (product != null) {
                        product.addProperty("stock", num(product, "stock") + num(g, "amt"));
                    }
                }
                addLog(order, "订单已取消");
                result.addProperty("result", "0");
            } else {
                result.addProperty("result", "1");
            }
            JsonArray info = new JsonArray();
            info.add(result);
            return Reply.info(info);
        });
        server.on("deleteOrder", (params, store) -> {
            JsonObject order = order(store, params);
            String state = str(order, "state");
            if (!CANCELLED.equals(state) && !RECEIVED.equals(state)) {
                throw new Reply.Failure(Reply.error(403, "该订单还未完成，不能删除"));
            }
            store.table("orders").remove(order);
            return Reply.info("订单删除成功");
        });
        server.on("confirmReciveGoods", (params, store) -> {
            JsonObject order = order(store, params);
            if (!SHIPPED.equals(str(order, "state"))) {
                throw new Reply.Failure(Reply.error(403, "订单还未发货，不能确认收货"));
            }
            order.addProperty("state", RECEIVED);
            addLog(order, "您已确认收货，感谢您的购买");
            return Reply.info("确认收货成功");
        });
        server.on("getCommentViewInfo", (params, store) -> {
            JsonObject order = store.find("orders", "order_no", Reply.need(params, "erpOrderId"));
            if (order == null) {
                throw new Reply.Failure(Reply.error(404, "订单不存在"));
            }
            JsonObject info = new JsonObject();
            info.addProperty("erpOrderId", str(order, "order_no"));
            info.addProperty("serviceCommentStatus", num(order, "service_graded"));
            JsonArray goods = new JsonArray();
            for (JsonElement e : order.getAsJsonArray("goods")) {
                JsonObject g = e.getAsJsonObject();
                if (num(g, "buy_type") == 1) {
                    JsonObject c = orderGoods(g);
                    JsonObject comment = store.find("comments", "key", str(order, "order_no") + "/" + str(g, "goods_id"));
                    c.addProperty("commentStatus", comment == null ? 0 : 1);
                    if (comment != null) {
                        c.addProperty("goodsLevel", str(comment, "level"));
                        c.addProperty("content", str(comment, "content"));
                    }
                    goods.add(c);
                }
            }
            info.add("commentArr", goods);
            return Reply.info(info);
        });
        server.on("addServiceAssess", (params, store) -> {
            JsonObject order = store.find("orders", "order_no", Reply.need(params, "erpOrderId"));
            if (order == null) {
                throw new Reply.Failure(Reply.error(404, "订单不存在"));
            }
            order.addProperty("service_graded", 1);
            order.addProperty("service_levels", value(params, "goodsPackLevel") + "," + value(params, "sendSpeedLevel") + "," + value(params, "senderLevel"));
            gradeIfDone(store, order);
            return Reply.info("评价成功");
        });
        server.on("addGoodsReply", (params, store) -> {
            JsonObject order = store.find("orders", "order_no", Reply.need(params, "orderId"));
            if (order == null) {
                throw new Reply.Failure(Reply.error(404, "订单不存在"));
            }
            JsonObject comment = new JsonObject();
            // Kept with the goods' own comments (goods area: commentId, goodsId, nickName, level, content, time).
            comment.addProperty("key", str(order, "order_no") + "/" + Reply.need(params, "goodsId"));
            comment.addProperty("commentId", store.newId());
            comment.addProperty("goodsId", params.get("goodsId"));
            comment.addProperty("nickName", value(params, "userName"));
            comment.addProperty("level", value(params, "level"));
            comment.addProperty("content", value(params, "content"));
            comment.addProperty("time", new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date()));
            // The photos (adImg1, adImg2, ...) arrive as uploads; ShopServer gives their URLs.
            JsonArray pics = new JsonArray();
            for (int i = 1; params.containsKey("adImg" + i); i++) {
                pics.add(params.get("adImg" + i));
            }
            comment.add("picUrl", pics);
            store.delete("comments", "key", str(comment, "key"));
            store.insert("comments", comment);
            gradeIfDone(store, order);
            // The page reads code "0" and info.message.
            JsonObject info = new JsonObject();
            info.addProperty("message", "评价成功");
            Map<String, Object> reply = Reply.info(info);
            reply.put("code", "0");
            return reply;
        });
        server.on("getOnlineCustomerInfo", (params, store) -> {
            JsonObject info = new JsonObject();
            info.addProperty("online_customer_ctl_on", "1");
            info.addProperty("online_customer_group_id", "1");
            info.addProperty("online_customer_setting_id", "kf_9999_online");
            return Reply.info(info);
        });
        server.on("encodeValueByWebHome", (params, store) ->
                Reply.info(java.util.Base64.getEncoder().encodeToString(value(params, "value").getBytes("UTF-8"))));
    }

    /** The order is graded once the service and every bought goods are rated. */
    private static void gradeIfDone(Store store, JsonObject order) {
        boolean done = num(order, "service_graded") == 1;
        for (JsonElement e : order.getAsJsonArray("goods")) {
            JsonObject g = e.getAsJsonObject();
            done &= num(g, "buy_type") != 1 || store.find("comments", "key", str(order, "order_no") + "/" + str(g, "goods_id")) != null;
        }
        if (done) {
            order.addProperty("is_grade", 1);
        }
    }

    /** List state (ordInt): -1 pay failed, 0 to pay, 1 to ship, 2 shipped, 3 to rate, 4 rated, 5 cancelled. */
    static int listState(JsonObject order) {
        switch (str(order, "state")) {
            case UNPAID:
                return 0;
            case PAID:
                return 1;
            case SHIPPED:
                return 2;
            case RECEIVED:
                return num(order, "is_grade") == 1 ? 4 : 3;
            default:
                return 5;
        }
    }

    private static String stateText(JsonObject order) {
        String[] texts = {"待付款", "待发货", "已发货", "待评价", "已完成", "已取消"};
        return texts[listState(order)];
    }

    private static JsonObject listOrder(JsonObject order) {
        JsonObject o = new JsonObject();
        o.addProperty("ordernumber", str(order, "order_no"));
        o.addProperty("erpOrderNumber", str(order, "order_no"));
        o.addProperty("dmz_id", str(order, "dmz_id"));
        o.addProperty("orderSn", str(order, "order_no"));
        o.addProperty("isMain", 1);
        o.addProperty("ord_type", num(order, "ord_type"));
        o.addProperty("ordInt", listState(order));
        o.addProperty("orderState", stateText(order));
        o.addProperty("cPrice", String.valueOf(num(order, "cash")));
        o.addProperty("orderPrice", String.valueOf(num(order, "cash")));
        o.addProperty("tranFee", String.valueOf(num(order, "freight")));
        o.addProperty("createtime", str(order, "time"));
        o.addProperty("payType", num(order, "pay_id") == PAY_COD ? "2" : (UNPAID.equals(str(order, "state")) ? "0" : "1"));
        o.addProperty("payId", num(order, "pay_id"));
        o.addProperty("is_grade", num(order, "is_grade"));
        o.addProperty("exp_name", str(order, "express_com"));
        o.addProperty("inv_no", str(order, "express_no"));
        o.addProperty("channel", 2);
        o.addProperty("showAfter", SHIPPED.equals(str(order, "state")) || RECEIVED.equals(str(order, "state")) ? "1" : "0");
        JsonArray goods = new JsonArray();
        for (JsonElement e : order.getAsJsonArray("goods")) {
            JsonObject g = e.getAsJsonObject();
            JsonObject p = new JsonObject();
            p.addProperty("prod_id", str(g, "product_id"));
            p.addProperty("goods_id", str(g, "goods_id"));
            p.addProperty("prod_nm", str(g, "goods_name"));
            p.addProperty("prod_num", num(g, "amt"));
            p.addProperty("prod_price", num(g, "price"));
            p.addProperty("prod_amount", num(g, "price") * num(g, "amt"));
            p.addProperty("goods_thumb", str(g, "pic"));
            p.addProperty("buy_type", num(g, "buy_type"));
            goods.add(p);
        }
        o.add("prod_data", goods);
        o.addProperty("subOrderCount", 1);
        return o;
    }

    /** Detail state (ordInt): 1 to pay (or cash on delivery to ship), 6 paid, 3 cancelled, 4 shipped, 5 done. */
    static JsonObject detail(JsonObject order) {
        JsonObject d = new JsonObject();
        String state = str(order, "state");
        int ordInt;
        if (UNPAID.equals(state)) {
            ordInt = 1;
        } else if (PAID.equals(state)) {
            ordInt = num(order, "pay_id") == PAY_COD ? 1 : 6;
        } else if (SHIPPED.equals(state)) {
            ordInt = 4;
        } else if (RECEIVED.equals(state)) {
            ordInt = 5;
        } else {
            ordInt = 3;
        }
        d.addProperty("ordInt", ordInt);
        d.addProperty("ordernumber", str(order, "order_no"));
        d.addProperty("erp_order_no", str(order, "order_no"));
        d.addProperty("dmz_id", str(order, "dmz_id"));
        d.addProperty("ord_type", num(order, "ord_type"));
        d.addProperty("is_grade", num(order, "is_grade"));
        d.addProperty("consignee", str(order, "consignee"));
        d.addProperty("mobile", str(order, "mobile"));
        d.addProperty("add", str(order, "addr"));
        d.addProperty("provinceId", str(order, "province_id"));
        d.addProperty("cityId", str(order, "city_id"));
        d.addProperty("countyId", str(order, "county_id"));
        d.addProperty("pay_name", str(order, "pay_name"));
        d.addProperty("delivery", str(order, "pay_name"));
        d.addProperty("total", String.valueOf(num(order, "goods_amount") + num(order, "freight")));
        d.addProperty("tranFee", String.valueOf(num(order, "freight")));
        d.addProperty("favourablePrice", String.valueOf(num(order, "discount")));
        d.addProperty("payprice", String.valueOf(num(order, "cash")));
        d.addProperty("time", str(order, "time"));
        d.addProperty("inv_need", str(order, "inv_need"));
        d.addProperty("inv_formal", str(order, "inv_formal"));
        d.addProperty("inv_title", str(order, "inv_title"));
        d.addProperty("tranname", str(order, "express_com"));
        d.addProperty("trannumber", str(order, "express_no"));
        d.addProperty("showAfter", SHIPPED.equals(state) || RECEIVED.equals(state) ? "1" : "0");
        JsonArray logs = order.getAsJsonArray("logs");
        if (SHIPPED.equals(state) || RECEIVED.equals(state)) {
            JsonObject last = logs.get(0).getAsJsonObject();
            d.addProperty("lastTrackDesc", str(last, "orderStateDesc"));
            d.addProperty("lastTrackTime", str(last, "time"));
        }
        JsonArray prods = new JsonArray();
        for (JsonElement e : order.getAsJsonArray("goods")) {
            prods.add(orderGoods(e.getAsJsonObject()));
        }
        d.add("prods", prods);
        return d;
    }

    private static JsonObject orderGoods(JsonObject g) {
        JsonObject p = new JsonObject();
        p.addProperty("goodsId", str(g, "goods_id"));
        p.addProperty("prod_id", str(g, "product_id"));
        p.addProperty("productId", str(g, "product_id"));
        p.addProperty("goodsName", str(g, "goods_name"));
        p.addProperty("picUrl", str(g, "pic"));
        p.addProperty("buynumber", String.valueOf(num(g, "amt")));
        p.addProperty("unitprice", String.valueOf(num(g, "price")));
        p.addProperty("norm", str(g, "norm"));
        p.addProperty("buy_type", String.valueOf(num(g, "buy_type")));
        p.addProperty("is_trav_pro", "0");
        return p;
    }

    private static void addLog(JsonObject order, String desc) {
        JsonObject log = new JsonObject();
        log.addProperty("orderStateDesc", desc);
        log.addProperty("time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date()));
        JsonArray logs = order.getAsJsonArray("logs");
        JsonArray newest = new JsonArray();
        newest.add(log);
        newest.addAll(logs);
        order.add("logs", newest);
    }

    private static JsonObject order(Store store, Map<String, String> params) throws Reply.Failure {
        JsonObject order = store.find("orders", "dmz_id", Reply.need(params, "dmzId"));
        if (order == null) {
            throw new Reply.Failure(Reply.error(404, "订单不存在"));
        }
        return order;
    }

    // ----------------------------------------------------------- after-sales

    private static void registerAfterSales(ShopServer server) {
        server.on("addAfterSaleService", (params, store) -> {
            JsonObject order = order(store, params);
            String state = str(order, "state");
            if (!SHIPPED.equals(state) && !RECEIVED.equals(state)) {
                throw new Reply.Failure(Reply.error(403, "订单发货后才能申请售后"));
            }
            JsonObject goods = null;
            for (JsonElement e : order.getAsJsonArray("goods")) {
                if (str(e.getAsJsonObject(), "product_id").equals(Reply.need(params, "prodId"))) {
                    goods = e.getAsJsonObject();
                }
            }
            if (goods == null) {
                throw new Reply.Failure(Reply.error(404, "订单中没有该商品"));
            }
            for (JsonObject service : store.where("afterSales", "dmz_id", str(order, "dmz_id"))) {
                if (str(service, "prod_id").equals(str(goods, "product_id"))) {
                    throw new Reply.Failure(Reply.error(405, "该商品已申请售后"));
                }
            }
            JsonObject service = new JsonObject();
            service.addProperty("after_service_no", "AS" + store.newId());
            service.addProperty("user_id", str(order, "user_id"));
            service.addProperty("dmz_id", str(order, "dmz_id"));
            service.addProperty("iv_order_no", str(order, "order_no"));
            service.addProperty("prod_id", str(goods, "product_id"));
            service.addProperty("num", Math.min(Math.max(1, toInt(value(params, "num"))), num(goods, "amt")));
            service.addProperty("after_service_type", "2".equals(value(params, "serviceType")) ? "2" : "1");
            service.addProperty("after_service_desc", value(params, "desc"));
            // Returns and exchanges are approved at once and wait for the goods to be sent back.
            service.addProperty("after_service_status", "2");
            service.addProperty("ctime", String.valueOf(System.currentTimeMillis() / 1000));
            store.insert("afterSales", service);
            return Reply.info(afterSale(store, service));
        });
        server.on("getAfterSaleServiceList", (params, store) -> {
            JsonArray list = new JsonArray();
            for (JsonObject service : store.where("afterSales", "user_id", Reply.need(params, "userId"))) {
                list.add(afterSale(store, service));
            }
            return Reply.info(list);
        });
        server.on("getAfterSaleServiceDetail", (params, store) -> {
            JsonObject service = store.find("afterSales", "after_service_no", Reply.need(params, "afterServiceNo"));
            if (service == null) {
                throw new Reply.Failure(Reply.error(404, "售后申请不存在"));
            }
            return Reply.info(afterSale(store, service));
        });
        server.on("submitAfterSaleExpress", (params, store) -> {
            JsonObject service = store.find("afterSales", "after_service_no", Reply.need(params, "afterServiceNo"));
            if (service == null) {
                throw new Reply.Failure(Reply.error(404, "售后申请不存在"));
            }
            if (!"2".equals(str(service, "after_service_status"))) {
                throw new Reply.Failure(Reply.error(403, "当前状态不能填写退货物流"));
            }
            service.addProperty("rtn_express_com", Reply.need(params, "expressCom"));
            service.addProperty("rtn_express_no", Reply.need(params, "expressNo"));
            service.addProperty("after_service_status", "4");
            return Reply.info("提交成功");
        });
    }

    private static JsonObject afterSale(Store store, JsonObject service) {
        JsonObject s = service.deepCopy();
        s.addProperty("service_type_disp", "2".equals(str(service, "after_service_type")) ? "换货" : "退货");
        String status = str(service, "after_service_status");
        s.addProperty("status_disp", "2".equals(status) ? "审核通过，请寄回商品" : "4".equals(status) ? "商品已寄回，等待处理" : "待审核");
        JsonObject order = store.find("orders", "dmz_id", str(service, "dmz_id"));
        JsonArray goods = new JsonArray();
        if (order != null) {
            for (JsonElement e : order.getAsJsonArray("goods")) {
                JsonObject g = e.getAsJsonObject();
                if (str(g, "product_id").equals(str(service, "prod_id"))) {
                    JsonObject info = orderGoods(g);
                    info.addProperty("buynumber", String.valueOf(num(service, "num")));
                    goods.add(info);
                }
            }
        }
        s.add("afterGoodsInfos", goods);
        return s;
    }

    // --------------------------------------------------------------- helpers

    static JsonObject product(Store store, String productId) {
        return store.find("products", "product_id", productId);
    }

    /** The selling price: the promote price when it is set and lower than the shop price. */
    static int price(JsonObject product) {
        int shop = num(product, "shop_price");
        int promote = num(product, "promote_price");
        return promote > 0 && promote < shop ? promote : shop;
    }

    private static JsonObject cartLine(Store store, String userId, String productId) {
        for (JsonObject line : store.where("carts", "user_id", userId)) {
            if (str(line, "product_id").equals(productId)) {
                return line;
            }
        }
        return null;
    }

    /** Items joined by "_", fields by "-"; items with fewer fields are skipped. */
    static List<String[]> split(String value, int fields) {
        List<String[]> items = new ArrayList<>();
        if (value != null && !value.isEmpty()) {
            for (String item : value.split("_")) {
                String[] parts = item.split("-", -1);
                if (parts.length >= fields) {
                    items.add(parts);
                }
            }
        }
        return items;
    }

    static int num(JsonObject o, String key) {
        return toInt(str(o, key));
    }

    static int toInt(String s) {
        try {
            return (int) Double.parseDouble(s.trim());
        } catch (Exception e) {
            return 0;
        }
    }

    private static String value(Map<String, String> params, String key) {
        return params.containsKey(key) ? params.get(key) : "";
    }
}
