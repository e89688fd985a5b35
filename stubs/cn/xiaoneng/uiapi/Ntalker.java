// Stand-in for the Xiaoneng (Ntalker) customer-service chat SDK: the chat service is not rebuilt.
// It answers the app's calls (initSDK succeeds with 0, login/logout keep the user) and opens no
// chat window.
package cn.xiaoneng.uiapi;

import android.content.Context;
import android.util.Log;

import cn.xiaoneng.coreapi.ChatParamsBody;

public class Ntalker {
    private static final Ntalker INSTANCE = new Ntalker();

    private String siteId;
    private String userId;
    private boolean debug;

    public static Ntalker getInstance() {
        return INSTANCE;
    }

    /** Returns 0 (success). */
    public int initSDK(Context context, String siteId, String sdkKey) {
        this.siteId = siteId;
        return 0;
    }

    public void enableDebug(boolean debug) {
        this.debug = debug;
    }

    public int login(String userId, String userName, int userLevel) {
        this.userId = userId;
        return 0;
    }

    public int logout() {
        userId = null;
        return 0;
    }

    /** Opens nothing: there is no chat service. Returns 0 as the SDK does for an accepted request. */
    public int startChat(Context context, String settingId, String groupName, String kfUid, String kfName,
            ChatParamsBody params) {
        if (debug) {
            Log.d("Ntalker", "chat " + settingId + " on site " + siteId + " for " + userId);
        }
        return 0;
    }
}
