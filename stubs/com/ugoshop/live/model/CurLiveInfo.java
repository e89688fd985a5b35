// Stand-in for the live-streaming module's current-room info (a sibling module not in this tree):
// no live room is entered here, so there is no chat room id (null).
package com.ugoshop.live.model;

public class CurLiveInfo {
    public static String getChatRoomId() {
        return null;
    }
}
