// Stand-in for the Getui push SDK's PushManager: there is no Getui server, so it keeps what the app
// registers (push service, intent service, push on/off, feedback receipts) and makes up a client id
// on initialize. deliverMessage hands a push message to the registered intent service the way the
// SDK does: a GTTransmitMessage passed to onReceiveMessageData.
package com.igexin.sdk;

import android.content.Context;

import com.igexin.sdk.message.GTTransmitMessage;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class PushManager {
    private static final PushManager INSTANCE = new PushManager();

    private String clientId;
    private Class<?> pushServiceClass;
    private Class<? extends GTIntentService> intentServiceClass;
    private boolean pushOn;
    /** Feedback receipts sent, each {taskId, messageId, actionId}. */
    private final List<String[]> feedbacks = new ArrayList<String[]>();

    public static PushManager getInstance() {
        return INSTANCE;
    }

    public void initialize(Context context) {
        if (clientId == null) {
            clientId = UUID.randomUUID().toString().replace("-", "");
        }
        pushOn = true;
    }

    public void initialize(Context context, Class<?> pushService) {
        pushServiceClass = pushService;
        initialize(context);
    }

    public void registerPushIntentService(Context context, Class<? extends GTIntentService> intentService) {
        intentServiceClass = intentService;
    }

    public void turnOnPush(Context context) {
        pushOn = true;
    }

    /** The client id made on initialize, or null before it. */
    public String getClientid(Context context) {
        return clientId;
    }

    /** Records the receipt; false when the SDK was not initialized. */
    public synchronized boolean sendFeedbackMessage(Context context, String taskId, String messageId, int actionId) {
        if (clientId == null) {
            return false;
        }
        feedbacks.add(new String[] {taskId, messageId, String.valueOf(actionId)});
        return true;
    }

    /**
     * Delivers a transmitted (pass-through) message: builds the GTTransmitMessage and calls
     * onReceiveMessageData on a new instance of the registered intent service. Returns false, and
     * delivers nothing, while push is off or no intent service is registered.
     */
    public static boolean deliverMessage(Context context, String taskId, String messageId, byte[] payload) {
        Class<? extends GTIntentService> target = INSTANCE.intentServiceClass;
        if (!INSTANCE.pushOn || target == null) {
            return false;
        }
        GTIntentService service;
        try {
            service = target.newInstance();
        } catch (InstantiationException | IllegalAccessException e) {
            throw new IllegalStateException("cannot create " + target.getName(), e);
        }
        service.onReceiveMessageData(context, new GTTransmitMessage(taskId, messageId, payload));
        return true;
    }
}
