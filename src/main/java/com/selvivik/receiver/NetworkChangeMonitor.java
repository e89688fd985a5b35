/*
 * Turns system connectivity-change broadcasts into connected or disconnected callbacks on a single
 * listener. The constructor registers the receiver at once on the given context, so each instance
 * needs one matching unregister call on that same context. onReceive asks NetworkUtil for the
 * current state instead of reading the broadcast intent.
 */
package com.selvivik.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import com.selvivik.util.NetworkUtil;

/**
 * 监听网络连接的变化（创建时即注册，unregister 解除），连上、断开时通知 listener。
 */
public class NetworkChangeMonitor extends BroadcastReceiver {

    public interface NetworkChangeListener {
        void onDisconnected();

        void onConnected();
    }

    private final Context context;
    private NetworkChangeListener listener;

    public NetworkChangeMonitor(Context context) {
        this.context = context;
        // Registration happens before any listener exists, so a broadcast delivered first is
        // simply ignored by onReceive.
        context.registerReceiver(this, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    public void setListener(NetworkChangeListener listener) {
        this.listener = listener;
    }

    public void unregister() {
        context.unregisterReceiver(this);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (listener == null) {
            return;
        }
        if (NetworkUtil.isConnected(context)) {
            listener.onConnected();
        } else {
            listener.onDisconnected();
        }
    }
}
