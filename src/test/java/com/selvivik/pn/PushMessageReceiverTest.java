/*
 * Hands a push broadcast straight to PushMessageReceiver.onReceive, with the JSON message in the
 * message_string extra. It then polls the message count manager until the discount list has an
 * entry, because storing may finish after onReceive returns.
 */
package com.selvivik.pn;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Intent;

import com.selvivik.ShopTestRunner;
import com.selvivik.activity.OldScreens;
import com.selvivik.db.MessageCountManager;
import com.selvivik.message.bean.NotifyInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

/** A message handed over as the Frontia push SDK does is stored for the message centre. */
@RunWith(ShopTestRunner.class)
public class PushMessageReceiverTest {

    @Test
    public void pushedMessageIsStored() throws Exception {
        final Application app = RuntimeEnvironment.getApplication();
        new PushMessageReceiver().onReceive(app, new Intent("com.baidu.android.pushservice.action.MESSAGE")
                .putExtra("message_string", "{\"msgType\":1,\"location_type\":80,\"subLocation_type\":0,\"title\":\"夏季特卖\",\"description\":\"全场五折\"}"));
        // A payload with msgType 1 is expected to land under MSG_DISCOUNT. The wait ends once that
        // list is non-empty.
        OldScreens.await(() -> !MessageCountManager.getInstance(app).getMessages(NotifyInfo.MSG_TYPE.MSG_DISCOUNT).isEmpty());

        assertEquals("夏季特卖", MessageCountManager.getInstance(app).getMessages(NotifyInfo.MSG_TYPE.MSG_DISCOUNT).get(0).title);
    }
}
