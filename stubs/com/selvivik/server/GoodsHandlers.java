package com.selvivik.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;

import static com.selvivik.server.UserHandlers.str;

/** Stand-in server: the endpoints of the goods area, computed from the {@link Store}. */
final class GoodsHandlers {
    private GoodsHandlers() {
    }

    static void register(ShopServer server) {
        registerGoodsA(server);
        registerGoodsB(server);
    }

    // ---- goods-a: goods screens (detail, style, stock, comments, brand follows, search, brands, seckill,
    // Tehuimai awards, N-yuan goods, brand hall, category goods, TV list, flagship store, H5 share).
    // Answers use the older envelope ({"info": ...} / {"err_no", "err_msg"}) these requests check.

    /** Base time of the seckill offsets (seconds relative to the server's start). */
    private static final long START = System.currentTimeMillis() / 1000;

    private static void registerGoodsA(ShopServer server) {
        server.on("getGoodsDetails", (p, store) -> {
            JsonObject goods = goods(store, Reply.need(p, "goodsId"));
            JsonObject info = goods.deepCopy();
            info.addProperty("maketPrice", str(goods, "marketPrice"));
            info.add("pics", strings(str(goods, "mainPic")));
            info.add("goodsDescPics", strings(str(goods, "mainPic")));
            info.addProperty("commentCount", store.where("comments", "goodsId", str(goods, "goodsId")).size());
            info.addProperty("isCollection", isFavorite(store, userName(store, p), str(goods, "goodsId")));
            info.addProperty("shareUrl", "h5/goods.ugo?goodsId=" + str(goods, "goodsId"));
            info.addProperty("normalDiscount", discount(goods));
            nyuanOf(store, str(goods, "goodsId"), info);
            return Reply.info(info);
        });
        server.on("getAllColorStyle", (p, store) -> {
            String goodsId = Reply.need(p, "goodsId");
            goods(store, goodsId);
            JsonArray list = new JsonArray();
            // One style per SKU of the goods; an empty colour or size is the shared one ("共同"). The
            // first SKU in stock is preselected.
            boolean selected = false;
            List<JsonObject> products = store.where("products", "goods_id", goodsId);
            products.sort((x, y) -> str(x, "product_id").compareTo(str(y, "product_id")));
            for (JsonObject product : products) {
                JsonObject s = new JsonObject();
                s.addProperty("goodsId", goodsId);
                s.addProperty("productId", str(product, "product_id"));
                s.addProperty("color", str(product, "color").isEmpty() ? "共同" : str(product, "color"));
                s.addProperty("size", str(product, "size").isEmpty() ? "共同" : str(product, "size"));
                s.addProperty("colorImage", str(product, "pic"));
                boolean select = !selected && stockOf(store, str(product, "product_id")) > 0;
                selected |= select;
                s.addProperty("select", select ? "1" : "0");
                list.add(s);
            }
            return Reply.info(listOf(list));
        });
        server.on("getStock", (p, store) -> {
            // prod_ids: "productId-count" pairs joined by commas.
            JsonArray list = new JsonArray();
            for (String pair : Reply.need(p, "prod_ids").split(",")) {
                String[] parts = pair.split("-");
                if (parts.length == 0 || parts[0].isEmpty() || "null".equals(parts[0])) {
                    continue;
                }
                int wanted = parts.length > 1 ? parseInt(parts[1], 1) : 1;
                int num = stockOf(store, parts[0]);
                boolean has = num >= wanted && num > 0;
                JsonObject s = new JsonObject();
                s.addProperty("product_id", parts[0]);
                s.addProperty("stockNum", num);
                s.addProperty("realStockNum", num);
                s.addProperty("allStockNum", num);
                s.addProperty("stockStatus", has ? "HAS" : "EMPTY");
                // The same answer as the favourites' stock check reads it (InventoryEntity).
                s.addProperty("prodId", parts[0]);
                s.addProperty("inStock", has ? 1 : 0);
                list.add(s);
            }
            return Reply.info(listOf(list));
        });
        server.on("getComments", (p, store) -> {
            // Each comment carries its likes (commentThumbs, see goods/thumbsupComment) and whether the
            // asker liked it; likes sent without a user or device id count as the asker's.
            String user = p.containsKey("userId") ? p.get("userId") : String.valueOf(p.get("deviceId"));
            List<JsonObject> comments = new ArrayList<>();
            for (JsonObject c : store.where("comments", "goodsId", Reply.need(p, "goodsId"))) {
                JsonObject copy = c.deepCopy();
                List<JsonObject> thumbs = store.where("commentThumbs", "commentId", str(c, "commentId"));
                copy.addProperty("thumbsupCount", thumbs.size());
                copy.addProperty("thumbsup", thumbs.stream().anyMatch(t -> str(t, "user").isEmpty() || str(t, "user").equals(user)));
                comments.add(copy);
            }
            JsonObject info = listOf(page(comments, p, "pageIndex", "pageSize"));
            info.addProperty("count", comments.size());
            return Reply.info(info);
        });
        server.on("getHotKey", (p, store) -> {
            String type = p.containsKey("type") ? p.get("type") : "1";
            JsonArray list = new JsonArray();
            for (JsonObject word : store.where("hotWords", "type", type)) {
                list.add(word.deepCopy());
            }
            return Reply.info(listOf(list));
        });
        server.on("getRelHotWord", (p, store) -> {
            // Goods names and hot words that contain the typed text, as one comma-separated string.
            String key = Reply.need(p, "keywords").trim();
            List<String> words = new ArrayList<>();
            for (JsonElement e : store.table("hotWords")) {
                addMatch(words, str(e.getAsJsonObject(), "content"), key);
            }
            for (JsonElement e : store.table("goods")) {
                addMatch(words, str(e.getAsJsonObject(), "goodsName"), key);
            }
            JsonObject rel = new JsonObject();
            rel.addProperty("keyWord", String.join(",", words));
            JsonObject info = new JsonObject();
            info.add("list", rel);
            return Reply.info(info);
        });
        server.on("searchGoods", (p, store) -> {
            String key = Reply.need(p, "goods_name").trim();
            List<JsonObject> found = new ArrayList<>();
            for (JsonElement e : store.table("goods")) {
                JsonObject g = e.getAsJsonObject();
                String brand = brandName(store, str(g, "brandId"));
                if (str(g, "goodsName").contains(key) || brand.contains(key)) {
                    found.add(summary(g));
                }
            }
            JsonObject info = listOf(page(found, p, "pageIndex", "pageSize"));
            info.addProperty("count", found.size());
            return Reply.info(info);
        });
        server.on("getAllBrandByNewAndLast", (p, store) -> {
            JsonArray list = new JsonArray();
            for (JsonObject brand : store.where("brands", "parentId", "")) {
                list.add(brand.deepCopy());
            }
            return Reply.info(listOf(list));
        });
        server.on("getSubBrand", (p, store) -> {
            JsonArray list = new JsonArray();
            for (JsonObject brand : store.where("brands", "parentId", Reply.need(p, "brandId"))) {
                list.add(brand.deepCopy());
            }
            return Reply.info(listOf(list));
        });
        server.on("getBrandList", (p, store) -> {
            String brandId = Reply.need(p, "brandId");
            JsonObject brand = store.find("brands", "brandId", brandId);
            if (brand == null) {
                return Reply.error(404, "品牌不存在");
            }
            List<JsonObject> goods = new ArrayList<>();
            List<String> cats = new ArrayList<>();
            String catFilter = p.containsKey("thirdCatId") ? p.get("thirdCatId") : "";
            boolean inStockOnly = "1".equals(p.get("showFlag"));
            for (JsonObject g : brandGoods(store, brandId)) {
                if (!cats.contains(str(g, "catalogId"))) {
                    cats.add(str(g, "catalogId"));
                }
                if (!catFilter.isEmpty() && !catFilter.equals(str(g, "catalogId"))) {
                    continue;
                }
                if (inStockOnly && goodsStock(store, str(g, "goodsId")) == 0) {
                    continue;
                }
                goods.add(brandGoodsRow(g));
            }
            sortGoods(goods, p.get("sort"));
            JsonObject info = listOf(page(goods, p, "pageIndex", "pageSize"));
            info.addProperty("count", goods.size());
            info.addProperty("remain", 0);
            JsonObject brandInfo = new JsonObject();
            brandInfo.addProperty("brandId", parseInt(brandId, 0));
            brandInfo.addProperty("desc", str(brand, "desc"));
            brandInfo.addProperty("sellinPoint", str(brand, "sellinPoint"));
            brandInfo.addProperty("picUrl", str(brand, "picUrl"));
            brandInfo.addProperty("shareUrl", "h5/brand.ugo?brandId=" + brandId);
            String userId = p.containsKey("userId") ? p.get("userId") : "";
            brandInfo.addProperty("isCollection", isFavoriteBrand(store, userId, brandId) ? "1" : "0");
            info.add("brandInfo", brandInfo);
            JsonArray thirdCats = new JsonArray();
            JsonObject all = new JsonObject();
            all.addProperty("catId", "");
            all.addProperty("catName", "全部");
            thirdCats.add(all);
            for (String cat : cats) {
                JsonObject c = new JsonObject();
                c.addProperty("catId", cat);
                JsonObject named = store.find("catalogNames", "catId", cat);
                c.addProperty("catName", named == null ? cat : str(named, "catName"));
                thirdCats.add(c);
            }
            info.add("thirdCatList", thirdCats);
            return Reply.info(info);
        });
        server.on("addFavoriteBrand", (p, store) -> {
            // Kept in favoriteBrands by user id, as the user centre's favourites list reads them.
            String userId = Reply.need(p, "webUserid");
            String brandId = Reply.need(p, "brandId");
            JsonObject brand = store.find("brands", "brandId", brandId);
            if (brand == null) {
                return Reply.error(404, "品牌不存在");
            }
            if (!isFavoriteBrand(store, userId, brandId)) {
                JsonObject row = new JsonObject();
                row.addProperty("userId", userId);
                row.addProperty("brandId", brandId);
                row.addProperty("goodsName", str(brand, "desc"));
                row.addProperty("goodsDesc", str(brand, "sellinPoint"));
                row.addProperty("picUrl", str(brand, "picUrl"));
                row.addProperty("brandStatus", 1);
                row.addProperty("date", "");
                row.addProperty("desc", "");
                store.insert("favoriteBrands", row);
            }
            return Reply.info("关注成功");
        });
        server.on("getSecondKillSince3Point1", (p, store) -> {
            // type: 1 not started (remainTime to the start), 0 on sale (remainTime to the end), -1 over.
            long now = System.currentTimeMillis() / 1000;
            JsonArray list = new JsonArray();
            for (JsonElement e : store.table("seckill")) {
                JsonObject s = e.getAsJsonObject();
                long begin = START + s.get("beginOffset").getAsLong();
                long end = START + s.get("endOffset").getAsLong();
                JsonObject row = new JsonObject();
                for (String f : new String[]{"aid", "goodsId", "title", "desc", "ugoPrice", "discountPrice", "discount", "limit"}) {
                    row.addProperty(f, str(s, f));
                }
                JsonObject g = store.find("goods", "goodsId", str(s, "goodsId"));
                row.addProperty("mainPic", g == null ? "" : str(g, "mainPic"));
                row.addProperty("type", now < begin ? 1 : now < end ? 0 : -1);
                row.addProperty("remainTime", (int) (now < begin ? begin - now : now < end ? end - now : 0));
                row.add("relGoods", new JsonArray());
                list.add(row);
            }
            return Reply.info(listOf(list));
        });
        server.on("getAwardsByGoodsSns", (p, store) -> {
            // Gifts of each goods sn; a gift out of stock, or short of the bought number, is flagged.
            int buyNum = parseInt(p.get("buyNum"), 1);
            JsonObject info = new JsonObject();
            for (String sn : Reply.need(p, "goodsSns").split(",")) {
                JsonArray awards = new JsonArray();
                for (JsonObject a : store.where("awards", "goodsSn", sn)) {
                    JsonObject award = new JsonObject();
                    award.addProperty("awardPid", str(a, "awardPid"));
                    award.addProperty("awardAmt", a.get("awardAmt").getAsInt() * buyNum);
                    award.addProperty("awardName", str(a, "awardName"));
                    award.addProperty("awardGoodsSn", str(a, "awardGoodsSn"));
                    award.addProperty("inStock", stockOf(store, str(a, "awardPid")) >= a.get("awardAmt").getAsInt() * buyNum ? 1 : 0);
                    awards.add(award);
                }
                info.add(sn, awards);
            }
            return Reply.info(info);
        });
        server.on("getNyuanGoodsList", (p, store) -> {
            JsonObject nyuan = store.find("nyuan", "nyuanId", Reply.need(p, "nyuanId"));
            JsonObject active = store.find("activities", "act_id", p.get("nyuanId"));
            if (nyuan == null && active != null) {
                // A cart promotion (去凑单 from the cart, e.g. 满300减30): the goods it fits, under its name.
                LinkedHashSet<String> goodsIds = new LinkedHashSet<>();
                for (JsonElement e : active.getAsJsonArray("fit_prods")) {
                    goodsIds.add(str(store.find("products", "product_id", e.getAsString()), "goods_id"));
                }
                nyuan = new JsonObject();
                nyuan.addProperty("nyuanId", str(active, "act_id"));
                nyuan.addProperty("nyuanName", str(active, "act_name"));
                nyuan.addProperty("nyuanDesc", str(active, "desc"));
                nyuan.addProperty("goodsIds", String.join(",", goodsIds));
            }
            if (nyuan == null) {
                return Reply.error(404, "活动不存在");
            }
            List<JsonObject> goods = new ArrayList<>();
            for (String id : str(nyuan, "goodsIds").split(",")) {
                JsonObject g = store.find("goods", "goodsId", id);
                if (g != null) {
                    goods.add(summary(g));
                }
            }
            JsonObject info = listOf(page(goods, p, "pageIndex", "pageSize"));
            info.addProperty("count", goods.size());
            JsonObject nyuanInfo = nyuan.deepCopy();
            nyuanInfo.remove("goodsIds");
            nyuanInfo.addProperty("shareUrl", "h5/nyuan.ugo?nyuanId=" + str(nyuan, "nyuanId"));
            info.add("nyuanInfo", nyuanInfo);
            return Reply.info(info);
        });
        server.on("getFlagshipStore", (p, store) -> {
            String id = Reply.need(p, "flagshipId");
            JsonObject shop = store.find("flagshipStores", "flagshipId", id);
            if (shop == null) {
                return Reply.error(404, "店铺不存在");
            }
            JsonArray list = new JsonArray();
            for (JsonObject g : store.where("goods", "flagshipId", id)) {
                list.add(summary(g));
            }
            JsonObject info = listOf(list);
            info.addProperty("storeName", str(shop, "storeName"));
            info.addProperty("count", list.size());
            return Reply.info(info);
        });
        server.on("getTopLoopImage", (p, store) -> {
            JsonArray list = new JsonArray();
            // chnlId as a plain field, or in the JSON "param" some screens send.
            for (JsonObject img : store.where("loopImages", "chnlId", str(catalogOptions(p), "chnlId"))) {
                list.add(img.deepCopy());
            }
            return Reply.info(listOf(list));
        });
        server.on("getChannelDataByIdNew", (p, store) -> {
            // A goods channel (the brand hall is 191): its new goods and brands, paged.
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject c : store.where("channelGoods", "chnlId", Reply.need(p, "chnlId"))) {
                JsonObject row = new JsonObject();
                if ("1".equals(str(c, "isBrand"))) {
                    JsonObject brand = store.find("brands", "brandId", str(c, "brandId"));
                    row.addProperty("isBrand", "1");
                    row.addProperty("brandId", str(c, "brandId"));
                    row.addProperty("desc", brand == null ? "" : str(brand, "desc"));
                    row.addProperty("picUrl", brand == null ? "" : str(brand, "picUrl"));
                } else {
                    JsonObject g = store.find("goods", "goodsId", str(c, "goodsId"));
                    if (g == null) {
                        continue;
                    }
                    row = brandGoodsRow(g);
                    row.addProperty("prodId", str(g, "goodsId"));
                    row.addProperty("isBrand", "0");
                }
                rows.add(row);
            }
            JsonObject info = listOf(page(rows, p, "pageIndex", "pageSize"));
            info.addProperty("count", String.valueOf(rows.size()));
            return Reply.info(info);
        });
        server.on("getGoodsByCatalogId", (p, store) -> {
            // The category page sends its options as JSON ({"paramOptions": {pageNo, categoryId,
            // sortList, brandList, selectList, ...}}), in whichever form field; plain fields work too.
            JsonObject opts = catalogOptions(p);
            String categoryId = str(opts, "categoryId");
            int pageNo = Math.max(1, parseInt(str(opts, "pageNo"), 1));
            List<String> brands = optionValues(opts, "brandList");
            boolean inStockOnly = !optionValues(opts, "selectList").isEmpty();
            List<JsonObject> goods = new ArrayList<>();
            List<String> brandIds = new ArrayList<>();
            for (JsonElement e : store.table("goods")) {
                JsonObject g = e.getAsJsonObject();
                if (!categoryId.equals(str(g, "catalogId"))) {
                    continue;
                }
                if (!brandIds.contains(str(g, "brandId"))) {
                    brandIds.add(str(g, "brandId"));
                }
                if ((!brands.isEmpty() && !brands.contains(str(g, "brandId")))
                        || (inStockOnly && goodsStock(store, str(g, "goodsId")) == 0)) {
                    continue;
                }
                goods.add(summary(g));
            }
            List<String> sort = optionValues(opts, "sortList");
            if (!sort.isEmpty() && sort.get(0).startsWith("price")) {
                final int sign = sort.get(0).endsWith("desc") ? -1 : 1;
                goods.sort((a, b) -> sign * Double.compare(Double.parseDouble(str(a, "price")), Double.parseDouble(str(b, "price"))));
            }
            int pageSize = 20;
            JsonObject info = new JsonObject();
            info.add("goodsOrActList", page(goods, java.util.Collections.singletonMap("i", String.valueOf(pageNo)), "i", "size"));
            info.addProperty("count", goods.size());
            info.addProperty("toBottom", pageNo * pageSize >= goods.size());
            JsonObject options = new JsonObject();
            options.addProperty("showSelectFlag", true);
            options.add("sortList", options(new String[][]{{"salenum|desc", "销量"}, {"price|asc", "价格从低到高"}, {"price|desc", "价格从高到低"}}));
            List<String[]> brandOptions = new ArrayList<>();
            for (String id : brandIds) {
                brandOptions.add(new String[]{id, brandName(store, id)});
            }
            options.add("brandList", options(brandOptions.toArray(new String[0][])));
            options.add("categoryList", new JsonArray());
            options.add("selectList", options(new String[][]{{"inStock", "仅看有货"}}));
            info.add("resultOptions", options);
            return Reply.info(info);
        });
        server.on("getHoteSaleByDate", (p, store) -> {
            // Goods sold on TV that day (yyyy-MM-dd, today or a day before).
            int offset = dayOffset(Reply.need(p, "date"));
            return Reply.info(listOf(page(tvGoods(store, offset), p, "page", "pageSize")));
        });
        server.on("getNewLiveList", (p, store) -> {
            JsonObject info = listOf(page(tvGoods(store, 0), p, "page", "pageSize"));
            info.addProperty("refreshRemainTime", 0);
            return Reply.info(info);
        });
        server.on("getH5SharingInfo", (p, store) -> {
            JsonObject page = h5Page(store, p.get("url"));
            if (page == null) {
                return Reply.error(404, "该页面不能分享");
            }
            JsonObject info = page.deepCopy();
            info.remove("url");
            return Reply.info(info);
        });
        server.on("h5SharingSuccess", (p, store) -> {
            JsonObject page = h5Page(store, p.get("url"));
            JsonObject share = new JsonObject();
            share.addProperty("url", p.get("url"));
            store.insert("h5Shares", share);
            JsonObject info = new JsonObject();
            if (page == null) {
                info.addProperty("type", "2");
                info.addProperty("msg", "分享成功");
            } else {
                info.addProperty("type", "1");
                info.addProperty("msg", "分享成功，登录后可领取奖励");
            }
            return Reply.info(info);
        });
    }

    private static JsonObject goods(Store store, String goodsId) throws Reply.Failure {
        JsonObject goods = store.find("goods", "goodsId", goodsId);
        if (goods == null) {
            throw new Reply.Failure(Reply.error(404, "商品不存在"));
        }
        return goods;
    }

    /** The goods as list rows read them (GoodsSummaryInfoBean). */
    private static JsonObject summary(JsonObject g) {
        JsonObject s = new JsonObject();
        s.addProperty("goodsId", str(g, "goodsId"));
        s.addProperty("goodsName", str(g, "goodsName"));
        s.addProperty("picUrl", str(g, "mainPic"));
        s.addProperty("price", str(g, "price"));
        s.addProperty("marketPrice", str(g, "marketPrice"));
        s.addProperty("catalogId", str(g, "catalogId"));
        s.addProperty("isClothing", String.valueOf(g.get("isCloting").getAsInt()));
        return s;
    }

    /** The goods as the brand lists read them (BrandGoodsBean, SupermarketBean). */
    private static JsonObject brandGoodsRow(JsonObject g) {
        JsonObject r = new JsonObject();
        r.addProperty("prodId", parseInt(str(g, "goodsId"), 0));
        r.addProperty("goodsSn", str(g, "goodSn"));
        r.addProperty("desc", str(g, "goodsName"));
        r.addProperty("picUrl", str(g, "mainPic"));
        r.addProperty("ugoPrice", str(g, "price"));
        r.addProperty("marketPrice", str(g, "marketPrice"));
        r.addProperty("discount", discount(g));
        r.addProperty("sellinPoint", str(g, "sellingPointInfo"));
        r.addProperty("isClothing", String.valueOf(g.get("isCloting").getAsInt()));
        return r;
    }

    private static List<JsonObject> brandGoods(Store store, String brandId) {
        List<JsonObject> list = new ArrayList<>(store.where("goods", "brandId", brandId));
        for (JsonObject sub : store.where("brands", "parentId", brandId)) {
            list.addAll(store.where("goods", "brandId", str(sub, "brandId")));
        }
        return list;
    }

    /** sort: 1 price high to low, 2 low to high, 3 discount high to low, 4 low to high. */
    private static void sortGoods(List<JsonObject> goods, String sort) {
        if (sort == null || sort.isEmpty()) {
            return;
        }
        final String field = "1".equals(sort) || "2".equals(sort) ? "ugoPrice" : "discount";
        final int sign = "1".equals(sort) || "3".equals(sort) ? -1 : 1;
        goods.sort((a, b) -> sign * Double.compare(Double.parseDouble(str(a, field)), Double.parseDouble(str(b, field))));
    }

    private static String discount(JsonObject g) {
        double price = Double.parseDouble(str(g, "price"));
        double market = Double.parseDouble(str(g, "marketPrice"));
        return String.valueOf(Math.round(price * 100 / market) / 10.0);
    }

    /** Stock of a SKU (the products table the cart and orders share); an unknown or off-sale SKU has none. */
    private static int stockOf(Store store, String productId) {
        JsonObject p = store.find("products", "product_id", productId);
        return p == null || p.get("on_sale").getAsInt() != 1 ? 0 : p.get("stock").getAsInt();
    }

    private static int goodsStock(Store store, String goodsId) {
        int sum = 0;
        for (JsonObject product : store.where("products", "goods_id", goodsId)) {
            sum += stockOf(store, str(product, "product_id"));
        }
        return sum;
    }

    /** The N-yuan offer the goods belongs to, if any, into the detail. */
    private static void nyuanOf(Store store, String goodsId, JsonObject info) {
        for (JsonElement e : store.table("nyuan")) {
            JsonObject n = e.getAsJsonObject();
            for (String id : str(n, "goodsIds").split(",")) {
                if (id.equals(goodsId)) {
                    info.addProperty("nyuanId", str(n, "nyuanId"));
                    info.addProperty("nyuanDesc", str(n, "nyuanDesc"));
                    return;
                }
            }
        }
    }

    /** TV goods of a day (0 today, -1 yesterday, ...); today's first programme is the one on air. */
    private static List<JsonObject> tvGoods(Store store, int dayOffset) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : store.table("goods")) {
            JsonObject g = e.getAsJsonObject();
            if (!g.has("tvDays")) {
                continue;
            }
            for (String d : str(g, "tvDays").split(",")) {
                if (parseInt(d, 1) == dayOffset) {
                    JsonObject t = new JsonObject();
                    t.addProperty("goodsId", str(g, "goodsId"));
                    t.addProperty("prodId", str(g, "goodsId"));
                    t.addProperty("desc", str(g, "goodsName"));
                    t.addProperty("picUrl", str(g, "mainPic"));
                    t.addProperty("ugoPrice", str(g, "price"));
                    t.addProperty("marketPrice", str(g, "marketPrice"));
                    t.addProperty("discount", discount(g));
                    t.addProperty("sellinPoint", str(g, "sellingPointInfo"));
                    boolean onAir = dayOffset == 0 && list.isEmpty();
                    t.addProperty("isCurrent", onAir ? 1 : 0);
                    t.addProperty("remain", onAir ? 1800 : 0);
                    list.add(t);
                }
            }
        }
        return list;
    }

    /** The options of a category request: a JSON object in a form field (paramOptions inside) or the plain fields. */
    private static JsonObject catalogOptions(Map<String, String> p) {
        for (String value : p.values()) {
            if (value != null && value.trim().startsWith("{")) {
                try {
                    JsonObject o = com.google.gson.JsonParser.parseString(value).getAsJsonObject();
                    return o.has("paramOptions") ? o.getAsJsonObject("paramOptions") : o;
                } catch (Exception ignored) {
                }
            }
        }
        JsonObject o = new JsonObject();
        for (Map.Entry<String, String> e : p.entrySet()) {
            o.addProperty(e.getKey(), e.getValue());
        }
        return o;
    }

    /** The keys chosen under an option list of the category request. */
    private static List<String> optionValues(JsonObject opts, String name) {
        List<String> values = new ArrayList<>();
        if (opts.has(name) && opts.get(name).isJsonArray()) {
            for (JsonElement e : opts.getAsJsonArray(name)) {
                values.add(str(e.getAsJsonObject(), "key"));
            }
        }
        return values;
    }

    private static JsonArray options(String[][] keyValues) {
        JsonArray list = new JsonArray();
        for (String[] kv : keyValues) {
            JsonObject o = new JsonObject();
            o.addProperty("key", kv[0]);
            o.addProperty("value", kv[1]);
            list.add(o);
        }
        return list;
    }

    private static int dayOffset(String date) throws Reply.Failure {
        try {
            SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM-dd");
            Date day = fmt.parse(date);
            Date today = fmt.parse(fmt.format(Calendar.getInstance().getTime()));
            return (int) Math.round((day.getTime() - today.getTime()) / 86400000.0);
        } catch (Exception e) {
            throw new Reply.Failure(Reply.error(400, "日期错误"));
        }
    }

    private static JsonObject h5Page(Store store, String url) {
        if (url == null) {
            return null;
        }
        for (JsonElement e : store.table("h5Pages")) {
            JsonObject page = e.getAsJsonObject();
            if (url.contains(str(page, "url"))) {
                return page;
            }
        }
        return null;
    }

    /** The name of the user whose id the request sent (the user centre keeps goods favourites by name). */
    private static String userName(Store store, Map<String, String> p) {
        String id = p.get("userId");
        JsonObject user = id == null || id.isEmpty() ? null : store.find("users", "userId", id);
        return user == null ? "" : str(user, "userName");
    }

    private static boolean isFavorite(Store store, String userName, String goodsId) {
        for (JsonObject f : store.where("favorites", "userName", userName)) {
            if (goodsId.equals(str(f, "goodsId"))) {
                return true;
            }
        }
        return false;
    }

    private static boolean isFavoriteBrand(Store store, String userId, String brandId) {
        for (JsonObject f : store.where("favoriteBrands", "userId", userId)) {
            if (brandId.equals(str(f, "brandId"))) {
                return true;
            }
        }
        return false;
    }

    private static String brandName(Store store, String brandId) {
        JsonObject brand = store.find("brands", "brandId", brandId);
        return brand == null ? "" : str(brand, "desc");
    }

    private static void addMatch(List<String> words, String word, String key) {
        if (!key.isEmpty() && word.contains(key) && !words.contains(word)) {
            words.add(word);
        }
    }

    /** One page (1-based) of the rows, as a JSON array. */
    private static JsonArray page(List<JsonObject> rows, Map<String, String> p, String indexName, String sizeName) {
        int index = Math.max(1, parseInt(p.get(indexName), 1));
        int size = Math.max(1, parseInt(p.get(sizeName), 20));
        JsonArray list = new JsonArray();
        for (int i = (index - 1) * size; i < rows.size() && i < index * size; i++) {
            list.add(rows.get(i));
        }
        return list;
    }

    private static JsonObject listOf(JsonArray list) {
        JsonObject info = new JsonObject();
        info.add("list", list);
        return info;
    }

    private static JsonArray strings(String... values) {
        JsonArray array = new JsonArray();
        for (String v : values) {
            array.add(v);
        }
        return array;
    }

    private static int parseInt(String s, int fallback) {
        try {
            return Integer.parseInt(s.trim());
        } catch (Exception e) {
            return fallback;
        }
    }
    // ---- goods-a end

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
                JsonObject g = store.find("goods", "goodsId", str(e.getAsJsonObject(), "goodsId"));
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
            return Reply.info(GoodsB.streamUrl(str(channel, "streamPath")));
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
                String day = str(v, "date");
                JsonObject group = groups.get(day);
                if (group == null) {
                    group = new JsonObject();
                    group.addProperty("date", day);
                    group.addProperty("dateSuff", str(v, "dateSuff"));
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
                if ("0".equals(programKey) || programKey.equals(str(v, "programKey"))) {
                    replays.add(v);
                }
            }
            int pageNo = Math.max(1, GoodsB.intOf(param, "pageNo", 1));
            JsonArray list = new JsonArray();
            for (int i = (pageNo - 1) * 10; i < Math.min(replays.size(), pageNo * 10); i++) {
                list.add(GoodsB.video(store, replays.get(i), str(param, "userId"), null));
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
                GoodsB.toggle(store, "anchorFollows", "anchorId", str(video, "anchorId"), "userId", userId, on);
                return Reply.info(on ? "关注成功" : "已取消关注");
            }
            String pushId = p.containsKey("pushId") ? p.get("pushId") : "";
            GoodsB.toggle(store, "videoSubs", "videoId", str(video, "videoId"), "pushId", pushId, on);
            return Reply.info(on ? "预约成功，开播时提醒您" : "已取消预约");
        });
        server.on("getWatchVideoPage", (p, store) -> {
            JsonObject video = GoodsB.videoOf(store, Reply.need(p, "videoId"));
            String userId = p.get("userId");
            JsonObject info = new JsonObject();
            info.addProperty("title", str(video, "title"));
            info.addProperty("videoType", str(video, "videoType"));
            info.addProperty("state", str(video, "state"));
            info.addProperty("playUrl", GoodsB.streamUrl(str(video, "streamPath")));
            info.addProperty("groupRoomId", str(video, "groupRoomId"));
            info.addProperty("avRoomId", str(video, "avRoomId"));
            info.addProperty("watchTotal", str(video, "watchTotal"));
            // A visitor chats as "guest".
            info.addProperty("userId", userId == null || userId.isEmpty() ? "guest" : userId);
            JsonObject anchor = GoodsB.anchor(store, str(video, "anchorId"), userId);
            anchor.addProperty("itemType", "ITEM_TYPE_ANCHOR");
            info.add("anchor", anchor);
            JsonArray admins = new JsonArray();
            admins.add(str(anchor, "anchorUserId"));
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
            info.addProperty("flag", login == null ? "0" : str(login, "flag"));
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
            for (JsonObject m : store.where("liveMessages", "groupId", str(param, "groupId"))) {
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
            String commentId = str(param, "commentId");
            if (store.find("comments", "commentId", commentId) == null) {
                throw new Reply.Failure(Reply.fail("COMMENT_NOT_FOUND", "评论不存在"));
            }
            String user = p.containsKey("userId") ? p.get("userId") : str(param, "deviceId");
            GoodsB.toggle(store, "commentThumbs", "commentId", commentId, "user", user, "Y".equals(str(param, "operateType")));
            JsonObject data = new JsonObject();
            data.addProperty("thumbsupCount", store.where("commentThumbs", "commentId", commentId).size());
            return Reply.data(data);
        });
        server.on("h5/globalBuy", (p, store) -> {
            // The H5 channel page: the goods on sale, each opening its detail through the app's bridge.
            StringBuilder html = new StringBuilder("<html><head><meta charset=\"utf-8\"><title>全球购</title></head><body>");
            for (JsonObject g : GoodsB.allGoods(store)) {
                if ("1".equals(str(g, "isOnSale"))) {
                    html.append("<p><a href=\"javascript:android.toProdDetail('").append(str(g, "goodsId")).append("')\">")
                            .append(str(g, "goodsName")).append(" ￥").append(str(g, "price")).append("</a></p>");
                }
            }
            return html.append("</body></html>").toString();
        });
    }

    /** goods-b's helpers. */
    private static final class GoodsB {
        private GoodsB() {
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
