package com.selvivik.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;

/** Stand-in server: the endpoints of the goods area, computed from the {@link Store}. */
final class GoodsHandlers {
    private GoodsHandlers() {
    }

    static void register(ShopServer server) {
        registerGoodsA(server);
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
                JsonObject s = new JsonObject();
                s.addProperty("product_id", parts[0]);
                s.addProperty("stockNum", num);
                s.addProperty("realStockNum", num);
                s.addProperty("allStockNum", num);
                s.addProperty("stockStatus", num >= wanted && num > 0 ? "HAS" : "EMPTY");
                list.add(s);
            }
            return Reply.info(listOf(list));
        });
        server.on("getComments", (p, store) -> {
            List<JsonObject> comments = store.where("comments", "goodsId", Reply.need(p, "goodsId"));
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

    private static String str(JsonObject o, String field) {
        return o.has(field) && !o.get(field).isJsonNull() ? o.get(field).getAsString() : "";
    }

    private static int parseInt(String s, int fallback) {
        try {
            return Integer.parseInt(s.trim());
        } catch (Exception e) {
            return fallback;
        }
    }
    // ---- goods-a end
}
