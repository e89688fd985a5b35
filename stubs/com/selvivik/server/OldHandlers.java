package com.selvivik.server;

/** Stand-in server: the endpoints of the old area, computed from the {@link Store}. */
final class OldHandlers {
    private OldHandlers() {
    }

    static void register(ShopServer server) {
    }
}
