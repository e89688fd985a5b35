package com.selvivik.server;

/** Stand-in server: the endpoints of the user area, computed from the {@link Store}. */
final class UserHandlers {
    private UserHandlers() {
    }

    static void register(ShopServer server) {
    }
}
