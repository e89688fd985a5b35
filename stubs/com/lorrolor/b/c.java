// Stand-in for the chat SDK's entry helper (obfuscated name com.lorrolor.b.c): a(context, userId)
// logs the app's user in to the chat client, a(context) starts the unread-message notice, which
// the SDK sends as the broadcast "com.lorrolor.broadcast" with the extra "total".
package com.lorrolor.b;

import android.content.Context;
import android.content.Intent;

import com.lorrolor.sdk.SdkManager;

public class c {
    public static void a(Context context, String userId) {
        SdkManager.getInstance().init(context);
        SdkManager.getInstance().login(userId);
    }

    public static void a(Context context) {
        SdkManager.getInstance().init(context);
        Intent intent = new Intent("com.lorrolor.broadcast");
        intent.putExtra("total", String.valueOf(SdkManager.getInstance().unreadCount()));
        context.sendBroadcast(intent);
    }
}
