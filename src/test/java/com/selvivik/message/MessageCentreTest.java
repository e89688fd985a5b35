/*
 * Drives the message centre, its per-type message lists and the reminder settings screen through
 * Robolectric. Every message is seeded by save() into the MessageCountManager singleton that the
 * screens read. Each test stores messages, builds an activity, then checks badges, list rows and
 * read marks against that store, polling with Waits.until where a screen loads after setup.
 * Screens are chained by taking the intent a click started from the current activity's shadow and
 * building the next activity with it. The settings test also checks the operate_record_name
 * preferences and the Database count after clearing.
 */
package com.selvivik.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.selvivik.R;
import com.selvivik.ShopTestRunner;
import com.selvivik.db.Database;
import com.selvivik.db.MessageCountManager;
import com.selvivik.message.activity.DiscountAndUgoNotifyMessageActivity;
import com.selvivik.message.activity.ExpressMessageActivity;
import com.selvivik.message.activity.MessageSettingActivity;
import com.selvivik.usercenter.activity.UserCenterSettingActivity;
import com.selvivik.message.activity.MyMessageActivity;
import com.selvivik.message.activity.UgoNotifyMessageDetailActivtiy;
import com.selvivik.message.bean.NotifyInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** The message centre with its unread badges and lists, and the reminder settings (from 设置's 消息提醒). */
@RunWith(ShopTestRunner.class)
public class MessageCentreTest {

    /**
     * Robolectric application, used as the Context for the manager, the preferences and the
     * intents in every test.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Fills only the type, time and title before saving. The same time is later passed to setRead
     * to mark the message read, so each test keeps the times it uses distinct.
     */
    static NotifyInfo save(Context context, int msgType, long time, String title) {
        NotifyInfo info = new NotifyInfo();
        info.msgType = msgType;
        info.time = time;
        info.title = title;
        MessageCountManager.getInstance(context).saveMessage(info);
        return info;
    }

    @Test
    public void badgesCountUnreadMessagesAndEntriesOpenTheLists() throws Exception {
        save(app, NotifyInfo.MSG_TYPE.MSG_DISCOUNT, 1000L, "满减");
        save(app, NotifyInfo.MSG_TYPE.MSG_DISCOUNT, 2000L, "秒杀");
        save(app, NotifyInfo.MSG_TYPE.MSG_UGO_NOTIFY, 3000L, "公告");
        // Marks the promotion saved at 1000 read. That leaves one unread promotion (2000) and one
        // unread announcement (3000), so both badges read 1, while the logistics badge, with
        // nothing stored, stays GONE.
        MessageCountManager.getInstance(app).setRead(1000L, 1);

        final MyMessageActivity centre = Robolectric.buildActivity(MyMessageActivity.class).setup().get();
        final TextView discount = (TextView) centre.findViewById(R.id.tv_my_message_discount_count);
        // The badge counts arrive after setup returns, so the test waits for the badge to turn
        // visible before reading its text.
        assertTrue(Waits.until(() -> discount.getVisibility() == View.VISIBLE));
        assertEquals("1", discount.getText().toString());
        assertEquals("1", ((TextView) centre.findViewById(R.id.tv_my_message_ugo_notify_count)).getText().toString());
        assertEquals(View.GONE, centre.findViewById(R.id.tv_my_message_express_count).getVisibility());

        centre.findViewById(R.id.my_message_item_discount).performClick();
        // The click only records the started intent. The list activity reads from that intent
        // which type to show, as the hand-made discount and ugo_notify intents in the later tests
        // also show.
        Intent open = shadowOf(centre).getNextStartedActivity();
        final DiscountAndUgoNotifyMessageActivity list = Robolectric.buildActivity(DiscountAndUgoNotifyMessageActivity.class, open).setup().get();
        final ListView rows = (ListView) list.findViewById(R.id.lv_discount_message);
        // Both promotions are listed, the read one included, and the announcement is not.
        assertTrue(Waits.until(() -> rows.getAdapter() != null && rows.getAdapter().getCount() == 2));
        assertEquals("促销信息", ((TextView) list.findViewById(R.id.tv_title)).getText().toString());
        // Row 0 holds the message saved at 2000 rather than the one at 1000, so the list is newest
        // first.
        assertEquals("秒杀", ((NotifyInfo) rows.getAdapter().getItem(0)).title);

        // A new message of the shown type reloads the list.
        save(app, NotifyInfo.MSG_TYPE.MSG_DISCOUNT, 4000L, "新品");
        // sendHandlerMessage is static and reaches the open list without a reference to it. The
        // count goes from 2 to 3 once the looper runs the reload.
        DiscountAndUgoNotifyMessageActivity.sendHandlerMessage(NotifyInfo.MSG_TYPE.MSG_DISCOUNT);
        assertTrue(Waits.until(() -> rows.getAdapter().getCount() == 3));
    }

    @Test
    public void aListPausedAndResumedStillReloadsOnANewMessage() throws Exception {
        save(app, NotifyInfo.MSG_TYPE.MSG_DISCOUNT, 1000L, "满减");
        // Carries the action the list reads to show promotions, so the list starts without going
        // through the centre.
        Intent open = new Intent("com.selvivik.activity.message.DiscountAndUgoNotifyMessageActivity.discount");
        open.setClass(app, DiscountAndUgoNotifyMessageActivity.class);
        ActivityController<DiscountAndUgoNotifyMessageActivity> list =
                Robolectric.buildActivity(DiscountAndUgoNotifyMessageActivity.class, open).setup();
        final ListView rows = (ListView) list.get().findViewById(R.id.lv_discount_message);
        assertTrue(Waits.until(() -> rows.getAdapter() != null && rows.getAdapter().getCount() == 1));

        // Pausing and resuming before the new message checks that the list still answers
        // sendHandlerMessage after leaving and re-entering the foreground.
        list.pause().resume();
        save(app, NotifyInfo.MSG_TYPE.MSG_DISCOUNT, 2000L, "秒杀");
        DiscountAndUgoNotifyMessageActivity.sendHandlerMessage(NotifyInfo.MSG_TYPE.MSG_DISCOUNT);
        assertTrue(Waits.until(() -> rows.getAdapter().getCount() == 2));
    }

    @Test
    public void logisticsMessagesAreListedAndReadOnTap() {
        save(app, NotifyInfo.MSG_TYPE.MSG_EXPRESS, 1000L, "已发货");
        save(app, NotifyInfo.MSG_TYPE.MSG_EXPRESS, 2000L, "已签收");
        MyMessageActivity centre = Robolectric.buildActivity(MyMessageActivity.class).setup().get();
        centre.findViewById(R.id.my_message_item_express).performClick();
        ExpressMessageActivity page = Robolectric.buildActivity(ExpressMessageActivity.class,
                shadowOf(centre).getNextStartedActivity()).setup().get();
        ListView rows = (ListView) page.findViewById(R.id.lv_express_message);
        // No wait is needed here: the logistics list already holds both rows when setup returns.
        assertEquals(2, rows.getAdapter().getCount());
        // getView builds row 0 directly. Its name is the message saved at 2000, so this list is
        // newest first too.
        View first = rows.getAdapter().getView(0, null, rows);
        assertEquals("已签收", ((TextView) first.findViewById(R.id.tv_express_message_name)).getText().toString());

        // Tapping row 0 marks that message read. The unread logistics count drops from 2 to 1, and
        // index 0 of getMessages, the same newest message, carries visited 1.
        rows.performItemClick(first, 0, 0);
        MessageCountManager manager = MessageCountManager.getInstance(app);
        assertEquals(1, manager.getUnreadCount(MessageCountManager.MessageType.of(NotifyInfo.MSG_TYPE.MSG_EXPRESS)));
        assertEquals(1, manager.getMessages(NotifyInfo.MSG_TYPE.MSG_EXPRESS).get(0).visited);
    }

    @Test
    public void anAnnouncementOpensItsDetailAndIsThenRead() throws Exception {
        save(app, NotifyInfo.MSG_TYPE.MSG_UGO_NOTIFY, 5000L, "停机公告");
        // Opens the list for announcements directly through the ugo_notify action.
        Intent open = new Intent("com.selvivik.activity.message.DiscountAndUgoNotifyMessageActivity.ugo_notify");
        open.setClass(app, DiscountAndUgoNotifyMessageActivity.class);
        DiscountAndUgoNotifyMessageActivity list = Robolectric.buildActivity(DiscountAndUgoNotifyMessageActivity.class, open).setup().get();
        final ListView rows = (ListView) list.findViewById(R.id.lv_discount_message);
        assertTrue(Waits.until(() -> rows.getAdapter() != null && rows.getAdapter().getCount() == 1));

        // The tap starts the detail activity, which shows the stored title once built from that
        // intent. Afterwards type 2, the type the push tests count announcements under, has no
        // unread message.
        rows.performItemClick(rows.getAdapter().getView(0, null, rows), 0, 0);
        Intent detail = shadowOf(list).getNextStartedActivity();
        assertEquals(UgoNotifyMessageDetailActivtiy.class.getName(), detail.getComponent().getClassName());
        UgoNotifyMessageDetailActivtiy page = Robolectric.buildActivity(UgoNotifyMessageDetailActivtiy.class, detail).setup().get();
        assertEquals("停机公告", ((TextView) page.findViewById(R.id.tv_ugo_notify_title)).getText().toString());
        assertEquals(0, MessageCountManager.getInstance(app).getUnreadCount(MessageCountManager.MessageType.of(2)));
    }

    @Test
    public void unreadCountsArePerTypeAndFollowReadMarks() {
        MessageCountManager manager = MessageCountManager.getInstance(app);
        save(app, NotifyInfo.MSG_TYPE.MSG_DISCOUNT, 10L, "a");
        save(app, NotifyInfo.MSG_TYPE.MSG_EXPRESS, 20L, "b");
        save(app, NotifyInfo.MSG_TYPE.MSG_EXPRESS, 30L, "c");
        // The default MessageType counts all types together: one promotion plus two logistics
        // messages gives 3.
        assertEquals(3, manager.getUnreadCount(MessageCountManager.MessageType.getDefault()));
        assertEquals(2, manager.getUnreadCount(MessageCountManager.MessageType.of(NotifyInfo.MSG_TYPE.MSG_EXPRESS)));

        // Marks the logistics message saved at 20 read. The one at 30 and the promotion stay
        // unread, so each type reports 1.
        manager.setRead(20L, 1);
        assertEquals(1, manager.getUnreadCount(MessageCountManager.MessageType.of(NotifyInfo.MSG_TYPE.MSG_EXPRESS)));
        assertEquals(1, manager.getUnreadCount(MessageCountManager.MessageType.of(NotifyInfo.MSG_TYPE.MSG_DISCOUNT)));
        // Newest first again: index 0 is the message at 30, and index 1 is the one at 20 that was
        // just marked visited.
        assertEquals("c", manager.getMessages(NotifyInfo.MSG_TYPE.MSG_EXPRESS).get(0).title);
        assertEquals(1, manager.getMessages(NotifyInfo.MSG_TYPE.MSG_EXPRESS).get(1).visited);
    }

    @Test
    public void reminderSettingsAreSavedAndMessagesCanBeCleared() throws Exception {
        save(app, NotifyInfo.MSG_TYPE.MSG_DISCOUNT, 100L, "x");
        UserCenterSettingActivity setting = Robolectric.buildActivity(UserCenterSettingActivity.class).setup().get();
        // The reminder entry of the settings screen starts MessageSettingActivity, which is then
        // built from that intent.
        setting.findViewById(R.id.ll_msg_remind).performClick();
        Intent open = shadowOf(setting).getNextStartedActivity();
        assertEquals(MessageSettingActivity.class.getName(), open.getComponent().getClassName());
        MessageSettingActivity settings = Robolectric.buildActivity(MessageSettingActivity.class, open).setup().get();
        // The promotion switch starts checked while nothing is saved.
        assertTrue(((android.widget.CheckBox) settings.findViewById(R.id.checkbox_promotion)).isChecked());

        // The getBoolean default is true, so reading false proves the click wrote the key rather
        // than leaving it unset.
        settings.findViewById(R.id.checkbox_promotion).performClick();
        assertFalse(app.getSharedPreferences("operate_record_name", Context.MODE_PRIVATE)
                .getBoolean("remind_setting_key_promotion", true));

        // Opens the time panel, whose two seek bars give the start and end hours. The saved values
        // are checked against a default of -1, so they must have been written by the complete
        // button.
        settings.findViewById(R.id.rl_remind_setting_time).performClick();
        ((SeekBar) settings.findViewById(R.id.sb_start_time)).setProgress(9);
        ((SeekBar) settings.findViewById(R.id.sb_end_time)).setProgress(21);
        settings.findViewById(R.id.tv_remind_complete).performClick();
        assertEquals(9, app.getSharedPreferences("operate_record_name", Context.MODE_PRIVATE).getInt("remind_setting_key_start", -1));
        assertEquals(21, app.getSharedPreferences("operate_record_name", Context.MODE_PRIVATE).getInt("remind_setting_key_end", -1));
        String window = ((TextView) settings.findViewById(R.id.tv_remind_time)).getText().toString();
        // Each hour is padded to two digits, and the pattern allows one or more spaces before the
        // end time.
        assertTrue(window, window.matches("从 09:00 至 +21:00"));
        // A newly built settings screen reads the saved start hour back, so its summary includes
        // 09:00.
        setting = Robolectric.buildActivity(UserCenterSettingActivity.class).setup().get();
        assertTrue(((TextView) setting.findViewById(R.id.tv_remind_time)).getText().toString().contains("09:00"));

        // Clearing asks for confirmation in a dialog. The confirm button empties the message
        // table, leaving the count at 0.
        settings.findViewById(R.id.tv_delete_all_message).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        assertEquals(0, Database.getInstance(app).getMessageCount());
    }
}
