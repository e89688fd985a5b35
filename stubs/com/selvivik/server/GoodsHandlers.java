package com.selvivik.server;

/** Stand-in server: the endpoints of the goods area, computed from the {@link Store}. */
final class GoodsHandlers {
    private GoodsHandlers() {
    }

    static void register(ShopServer server) {
    }
}
