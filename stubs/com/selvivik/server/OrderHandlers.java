package com.selvivik.server;

/** Stand-in server: the endpoints of the order area, computed from the {@link Store}. */
final class OrderHandlers {
    private OrderHandlers() {
    }

    static void register(ShopServer server) {
    }
}
