package com.selvivik.server;

/** Stand-in server: the endpoints of the start area, computed from the {@link Store}. */
final class StartHandlers {
    private StartHandlers() {
    }

    static void register(ShopServer server) {
    }
}
