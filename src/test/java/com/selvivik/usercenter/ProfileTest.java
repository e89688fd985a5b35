/*
 * Checks the account page against a fresh store with a logged-in user. Its rows show the user's
 * nickname, phone and birthday, and the nickname row opens ModifyNickNameActivity. The avatar row
 * runs an album-then-crop chain of result requests. Outcomes are read back from the store's users
 * row, and for the avatar by fetching the stored URL. Loading and saving are asynchronous, so
 * checks wait with UserTestSupport.await.
 */
package com.selvivik.usercenter;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;
import android.widget.TextView;

import com.selvivik.R;
import com.selvivik.ShopTestRunner;
import com.selvivik.server.Store;
import com.selvivik.usercenter.activity.ModifyNickNameActivity;
import com.selvivik.usercenter.activity.UserAccountCenterActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;

/** Edit the profile (the nickname and the avatar, from the account page). */
@RunWith(ShopTestRunner.class)
public class ProfileTest {

    private Store store;

    @Before
    public void setUp() throws Exception {
        store = UserTestSupport.freshStore();
        UserTestSupport.logIn();
    }

    /**
     * Waits until the nickname shows 小明 before asserting the phone and birthday rows, so the
     * account has loaded first. It builds the nickname page from the intent the tap started, so
     * that intent's extras carry over.
     */
    private static ModifyNickNameActivity openNicknamePage() throws Exception {
        final UserAccountCenterActivity account = Robolectric.buildActivity(UserAccountCenterActivity.class).setup().get();
        final TextView nick = (TextView) account.findViewById(R.id.tv_nickname);
        UserTestSupport.await(() -> "小明".equals(nick.getText().toString()));
        assertEquals(UserTestSupport.PHONE, ((TextView) account.findViewById(R.id.tv_username)).getText().toString());
        assertEquals("1990-05-01", ((TextView) account.findViewById(R.id.tv_date_of_birth)).getText().toString());

        account.findViewById(R.id.ll_modify_nickname).performClick();
        Intent next = shadowOf(account).getNextStartedActivity();
        return Robolectric.buildActivity(ModifyNickNameActivity.class, next).setup().get();
    }

    @Test
    public void newNicknameIsSavedOnTheServer() throws Exception {
        final ModifyNickNameActivity page = openNicknamePage();
        ((EditText) page.findViewById(R.id.et_nickname)).setText("小明同学abc");
        // Confirm sends the new nickname, and the page finishes once the save answers.
        page.findViewById(R.id.bt_confirm).performClick();
        UserTestSupport.await(() -> page.isFinishing());

        // The store's userNick must hold the mixed Chinese and Latin text unchanged.
        assertEquals("小明同学abc", store.find("users", "userId", UserTestSupport.USER_ID).get("userNick").getAsString());
        // The page closes right after its message, which is still shown.
        UserTestSupport.await(() -> "保存成功".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void birthdayRowWaitsForTheAccountWhenItFailedToLoad() throws Exception {
        // Removing the user row makes the account load fail. Any toast is taken as the sign that
        // the failure was handled.
        store.table("users").remove(store.find("users", "userId", UserTestSupport.USER_ID));
        UserAccountCenterActivity account = Robolectric.buildActivity(UserAccountCenterActivity.class).setup().get();
        UserTestSupport.await(() -> ShadowToast.getTextOfLatestToast() != null);
        account.findViewById(R.id.ll_modify_date_of_birth).performClick();
        // With no account loaded, tapping the birthday row must not open a date picker.
        assertFalse(ShadowDialog.getLatestDialog() instanceof DatePickerDialog);
    }

    @Test
    public void newAvatarIsUploadedAndKeptOnTheServer() throws Exception {
        UserAccountCenterActivity account = Robolectric.buildActivity(UserAccountCenterActivity.class).setup().get();
        // Opens the avatar choice, then picks the album source, which starts an activity for a
        // result.
        account.findViewById(R.id.ll_modify_avatar).performClick();
        account.findViewById(R.id.tv_from_album).performClick();
        ShadowActivity.IntentForResult album = shadowOf(account).getNextStartedActivityForResult();
        // Answers the album request with a content Uri as the picked image; the page then starts
        // the crop request.
        shadowOf(account).receiveResult(album.intent, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://media/external/images/media/7")));
        // The crop app writes the cropped picture to the file the page names.
        ShadowActivity.IntentForResult crop = shadowOf(account).getNextStartedActivityForResult();
        byte[] picture = "cropped avatar".getBytes("UTF-8");
        // The crop intent's output extra is a file Uri. The bytes must be written there before the
        // crop result arrives, because the upload sends that file.
        Files.write(new File(((Uri) crop.intent.getParcelableExtra("output")).getPath()).toPath(), picture);
        shadowOf(account).receiveResult(crop.intent, Activity.RESULT_OK, new Intent());

        // After the success toast, the userPicUrl in the users row must serve exactly the bytes
        // written above.
        UserTestSupport.await(() -> "上传成功".equals(ShadowToast.getTextOfLatestToast()));
        String url = store.find("users", "userId", UserTestSupport.USER_ID).get("userPicUrl").getAsString();
        // readAllBytes needs Java 9 or later.
        try (InputStream in = new URL(url).openStream()) {
            assertArrayEquals(picture, in.readAllBytes());
        }
    }
}
