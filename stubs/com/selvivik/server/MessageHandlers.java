package com.selvivik.server;

/** Stand-in server: the endpoints of the message area, computed from the {@link Store}. */
final class MessageHandlers {
    private MessageHandlers() {
    }

    static void register(ShopServer server) {
    }
}
