/*
 * Tests the my-info screen and its form fragments, each test with a fresh user whom setUp creates
 * and logs in. The info field holds the screen under test and is reassigned whenever the screen is
 * recreated, so every helper works on the live instance. What the server stores is checked by
 * logging in again through server(). Several tests hold replies with TestSupport.holdReplies,
 * recreate the screen and then release them, to show that replies arriving after a rotation still
 * update the stored user or log out. The camera path needs the MediaScanner provider registered
 * under the media authority.
 */
package com.raldenia.tuike.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.raldenia.tuike.R;
import com.raldenia.tuike.TestSupport;
import com.raldenia.tuike.bean.UserBean;
import com.raldenia.tuike.helper.AppConfig;
import com.raldenia.tuike.view.TabViewPager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.time.Duration;
import java.util.concurrent.Callable;

import static com.raldenia.tuike.TestHelper.waitForToast;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job 19: my info (MyInfoActivity and fragments/myinfo), each with a fresh user; then the rules of
 * its forms. What the server holds is read back through a new login.
 */
@RunWith(RobolectricTestRunner.class)
public class MyInfoActivityTest {

    /**
     * The screen under test; it is reassigned after each recreate so that the helpers use the live
     * instance.
     */
    private MyInfoActivity info;
    /**
     * Phone of the fresh user that setUp creates and logs in.
     */
    private String phone;

    @Before
    public void setUp() {
        TestSupport.reset();
        phone = TestSupport.newUser();
        TestSupport.login(phone, TestSupport.DEMO_PWD);
    }

    /**
     * Logs in again to read what the server holds for this user instead of the local copy.
     */
    private UserBean server() {
        return TestSupport.login(phone, TestSupport.DEMO_PWD);
    }

    @Test
    public void avatarFromGalleryOrCameraIsCroppedAndUploaded() throws Exception {
        ActivityController<MyInfoActivity> screen = Robolectric.buildActivity(MyInfoActivity.class).setup();
        info = screen.get();
        // Marks external storage as mounted for the gallery, camera and crop paths.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Bytes of a test PNG, used as the picked, the cropped and the uploaded image.
        byte[] png = read(getClass().getResourceAsStream("/stubserver/placeholder.png"));

        click(R.id.my_avatar);
        // Item 0 of the avatar dialog leads to the gallery; item 1, used later, leads to the
        // camera.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        Intent pick = shadowOf(info).getNextStartedActivity();
        // The started intent carries the ACTION_GET_CONTENT intent in its EXTRA_INTENT extra.
        assertEquals(Intent.ACTION_GET_CONTENT, ((Intent) pick.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
        File picked = write(new File(info.getCacheDir(), "picked.png"), png);
        // Returning the picked file starts a crop on that same Uri.
        shadowOf(info).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        Intent crop = shadowOf(info).getNextStartedActivity();
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        assertEquals(Uri.fromFile(picked), crop.getData());
        // Writes the PNG where the crop intent's output extra points, as a crop app would.
        write(new File(((Uri) crop.getParcelableExtra("output")).getPath()), png);
        // Clears the stored user, so the avatar read back later must come from the upload's reply.
        forgetUser();
        // the screen turns before the upload runs
        PausedExecutorService uploads = new PausedExecutorService();
        // Uploads go to a paused executor, so the crop result is delivered and the screen
        // recreated before the upload starts; runAll then runs it, and reset puts the default
        // executor back.
        ShadowPausedAsyncTask.overrideExecutor(uploads);
        shadowOf(info).receiveResult(crop, Activity.RESULT_OK, null);
        info = screen.recreate().get();
        uploads.runAll();
        ShadowPausedAsyncTask.reset();
        TestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Picasso's dispatcher hands results on in batches, 200 ms apart on the fake clock
                ShadowSystemClock.advanceBy(Duration.ofMillis(50));
                Drawable head = ((ImageView) info.findViewById(R.id.activity_info_head)).getDrawable();
                // Done once the head view holds a drawable whose class is PicassoDrawable, that
                // is, once the uploaded avatar has been loaded into it.
                return head != null && head.getClass().getSimpleName().equals("PicassoDrawable");
            }
        });
        String avatar = AppConfig.getAppConfig(info).getLoginInfo().getAvatar();
        // The avatar URL lies under the test server's /img/ path and serves exactly the uploaded
        // bytes.
        assertTrue(avatar, avatar.startsWith(TestSupport.SERVER.getUrl() + "/img/"));
        assertArrayEquals(png, read(new URL(avatar).openStream()));
        assertEquals(avatar, server().getAvatar());

        // camera, after the session expired: the "404" reply logs out
        TestSupport.SERVER.revokeTokens(phone);
        ProviderInfo media = new ProviderInfo();
        media.authority = MediaStore.AUTHORITY;
        // Registers MediaScanner under MediaStore.AUTHORITY, so the camera path's call to the
        // media provider gets an answer.
        Robolectric.buildContentProvider(MediaScanner.class).create(media);
        click(R.id.my_avatar);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        Intent camera = shadowOf(info).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        shadowOf(info).receiveResult(camera, Activity.RESULT_OK, null);
        crop = shadowOf(info).getNextStartedActivity();
        // The crop input is the camera's file, whose path contains tuike_camera_.
        assertTrue(crop.getData().getPath().contains("tuike_camera_"));
        write(new File(((Uri) crop.getParcelableExtra("output")).getPath()), png);
        shadowOf(info).receiveResult(crop, Activity.RESULT_OK, null);
        waitForFinish();
        assertFalse(AppConfig.getAppConfig(info).isLogin());
        assertEquals(LoginActivity.class, TestSupport.nextStarted());
    }

    @Test
    public void nameIdCardAndBankCard() {
        info = TestSupport.start(MyInfoActivity.class, null);
        // A fresh user is named u followed by the phone and has neither an ID card nor a bank card
        // stored.
        assertEquals("u" + phone, text(R.id.myinfo_name_text));
        assertEquals(phone, text(R.id.myinfo_phone_text));
        assertEquals("未填", text(R.id.myinfo_card_text));
        assertEquals("未绑定", text(R.id.myinfo_bankcard_text));
        assertEquals("广州市天河区", text(R.id.myinfo_city_text));

        // Uses the phone from index 7 onward, so an 11-digit phone such as 13800001234 gives the
        // name 新名1234.
        String name = "新名" + phone.substring(7);
        click(R.id.my_name);
        type(R.id.username, name);
        click(R.id.change_submit);
        waitForText(R.id.myinfo_name_text, name);
        // ID card: letters and digits only; stored masked (digits with four digits on each side)
        click(R.id.my_card);
        // A hyphen is not a letter or digit, so the ID is refused with the type message.
        type(R.id.usercard, "4401-0619");
        click(R.id.change_submit);
        assertEquals(info.getString(R.string.change_card_type_title), ShadowToast.getTextOfLatestToast());
        type(R.id.usercard, "44010619900101123X");
        click(R.id.change_submit);
        // The 18 characters typed are shown masked: the first four and the last five stay, with
        // nine asterisks between them.
        waitForText(R.id.myinfo_card_text, "4401*********1123X");
        UserBean held = server();
        assertEquals(name, held.getUserName());
        assertEquals("4401*********1123X", held.getuCard());
        // with a card stored the field opens read-only, and 编辑 makes it editable
        click(R.id.my_card);
        // The enabled state tells a read-only field from an editable one.
        assertFalse(info.findViewById(R.id.usercard).isEnabled());
        click(R.id.edit_tv);
        assertTrue(info.findViewById(R.id.usercard).isEnabled());
        assertEquals(info.getString(R.string.cancle), text(R.id.edit_tv));
        pressBack();

        // bank card: grouped by four as typed, bank looked up, back returns to the entry step
        click(R.id.my_bankcard);
        click(R.id.bank_add_layout);
        EditText number = (EditText) info.findViewById(R.id.bank_num);
        // Appends one character at a time, so the grouping runs after each keystroke as it does
        // while typing.
        for (char c : "6222021234567890".toCharArray()) {
            number.append("" + c);
        }
        assertEquals("6222 0212 3456 7890", text(R.id.bank_num));
        type(R.id.bank_user, "张三");
        click(R.id.next_btn);
        // The lookup fills in the bank name and moves the switcher to the confirm step.
        waitForText(R.id.bank_name, "工商银行");
        ViewSwitcher step = (ViewSwitcher) info.findViewById(R.id.bank_add_vs);
        assertEquals(1, step.getDisplayedChild());
        pressBack();
        // Back from the confirm step stays in the bank fragment: the back stack keeps two entries
        // and the switcher returns to the entry step, child 0.
        assertEquals(2, info.getSupportFragmentManager().getBackStackEntryCount());
        assertEquals(0, step.getDisplayedChild());
        click(R.id.next_btn);
        waitForText(R.id.bank_name, "工商银行");
        click(R.id.sub_btn);
        // After submit the number is shown masked, with its first four and last four digits around
        // eight asterisks.
        waitForText(R.id.bank_num, "6222********7890");
        assertEquals("张三", server().getBank().bUser);
        pressBack();
        assertEquals("6222********7890", text(R.id.myinfo_bankcard_text));

        click(R.id.my_bankcard);
        click(R.id.bank_info_layout);
        assertEquals("张三", text(R.id.bank_user));
        click(R.id.sub_btn);
        // Unbinding asks for confirmation, and the positive button confirms it.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                View add = info.findViewById(R.id.bank_add_layout);
                return add != null && add.getVisibility() == View.VISIBLE;
            }
        });
        // After unbinding, the server reports the bank status as the string false.
        assertEquals("false", server().getBankStatus());
    }

    @Test
    public void repliesAfterATurnAreSaved() {
        ActivityController<MyInfoActivity> screen = Robolectric.buildActivity(MyInfoActivity.class).setup();
        info = screen.get();
        click(R.id.my_name);
        type(R.id.username, "转屏");
        // the user's info loads on the my page after a login; these forms are sent before it
        submitThenTurn(screen, R.id.change_submit, "转屏|null|null");
        pressBack();
        click(R.id.my_card);
        type(R.id.usercard, "44010619900101123X");
        submitThenTurn(screen, R.id.change_submit, "null|4401*********1123X|null");
        pressBack();
        click(R.id.my_bankcard);
        click(R.id.bank_add_layout);
        type(R.id.bank_num, "6222021234567890");
        type(R.id.bank_user, "张三");
        click(R.id.next_btn);
        waitForText(R.id.bank_name, "工商银行");
        submitThenTurn(screen, R.id.sub_btn, "null|null|true");
        pressBack();
        click(R.id.bank_info_layout);
        click(R.id.sub_btn);
        // Replies are held across the confirm click; runOneTask runs a single main-looper task,
        // and the screen is recreated before the held reply is released.
        TestSupport.holdReplies();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).runOneTask();
        info = screen.recreate().get();
        TestSupport.releaseReplies();
        // The expected string is name|ID card|bank status, with null for each field that no reply
        // has set.
        waitForSaved("null|null|false");
    }

    @Test
    public void changePasswordLogsOut() {
        info = TestSupport.start(MyInfoActivity.class, null);
        click(R.id.my_pwd);
        // Old password, new password and its repeat; a matching new password of eight characters
        // is accepted.
        typePasswords(TestSupport.DEMO_PWD, "abc12345", "abc12345");
        waitForFinish();
        assertEquals("密码修改成功，请重新登录", ShadowToast.getTextOfLatestToast());
        assertFalse(AppConfig.getAppConfig(info).isLogin());
        assertEquals(LoginActivity.class, TestSupport.nextStarted());
        // Logging in with the new password shows that the server changed it.
        TestSupport.login(phone, "abc12345");

        // the screen turns before the reply comes: the user is logged out all the same
        ActivityController<MyInfoActivity> screen = Robolectric.buildActivity(MyInfoActivity.class).setup();
        info = screen.get();
        click(R.id.my_pwd);
        TestSupport.holdReplies();
        typePasswords("abc12345", TestSupport.DEMO_PWD, TestSupport.DEMO_PWD);
        info = screen.recreate().get();
        TestSupport.releaseReplies();
        TestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !AppConfig.getAppConfig(info).isLogin();
            }
        });
        assertEquals(LoginActivity.class, TestSupport.nextStarted());
        // The second change set DEMO_PWD again, so logging in with it confirms the change reached
        // the server despite the turn.
        server();
    }

    @Test
    public void logoutClearsLoginAndPushCount() throws InterruptedException {
        AppConfig.getAppConfig(RuntimeEnvironment.getApplication()).setPushCount("2");
        MainActivity main = TestSupport.start(MainActivity.class, null);
        // Sleeps past the tab debounce so the my-tab tap is not dropped.
        Thread.sleep(350);
        main.findViewById(R.id.tab_my_tv).performClick();
        ShadowLooper.idleMainLooper();
        main.findViewById(R.id.mine_head_rl).performClick();
        info = Robolectric.buildActivity(MyInfoActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        Thread.sleep(350);
        // The click asks to confirm logout with the app_menu_surelogout message; the second sleep
        // keeps it clear of the debounce.
        click(R.id.reg_submit);
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(info.getString(R.string.app_menu_surelogout), shadowOf(confirm).getMessage().toString());
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(AppConfig.getAppConfig(info).isLogin());
        // Logout also zeroes the push count, hides the badge and returns the main pager to page 0.
        assertEquals(0, AppConfig.getAppConfig(info).getConfPushCount());
        assertEquals(View.GONE, main.findViewById(R.id.tab_my_badge).getVisibility());
        assertEquals(0, ((TabViewPager) main.findViewById(R.id.viewPager)).getCurrentItem());
        assertEquals(LoginActivity.class, TestSupport.nextStarted());
        assertTrue(info.isFinishing());

        // in a new process, with no main screen, too
        TestSupport.login(phone, TestSupport.DEMO_PWD);
        MainActivity.instance = null;
        info = TestSupport.start(MyInfoActivity.class, null);
        Thread.sleep(350);
        click(R.id.reg_submit);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(AppConfig.getAppConfig(info).isLogin());
        assertTrue(info.isFinishing());
    }

    @Test
    public void cardNumberFormattingAndLookupErrors() {
        info = TestSupport.start(MyInfoActivity.class, null);
        click(R.id.my_bankcard);
        click(R.id.bank_add_layout);
        // A 19-digit number is grouped as four, four, four, four and then three digits.
        type(R.id.bank_num, "6222021234567890123");
        assertEquals("6222 0212 3456 7890 123", text(R.id.bank_num));
        // the prefilled user name is no Chinese name
        click(R.id.next_btn);
        assertEquals(info.getString(R.string.change_bankcard_username_type_title), ShadowToast.getTextOfLatestToast());
        type(R.id.bank_user, "张三");
        // Eight digits form two groups; the lookup refuses the number with a toast, and the
        // switcher stays on the entry step.
        type(R.id.bank_num, "62220212");
        assertEquals("6222 0212", text(R.id.bank_num));
        click(R.id.next_btn);
        waitForToast("银行卡号不正确");
        assertEquals(0, ((ViewSwitcher) info.findViewById(R.id.bank_add_vs)).getDisplayedChild());
    }

    @Test
    public void passwordChangeRefusals() {
        info = TestSupport.start(MyInfoActivity.class, null);
        click(R.id.my_pwd);
        // Even with a wrong old password the mismatch message shows, so this check runs on the
        // form before any reply; three-character passwords are then refused for their length.
        typePasswords("654321", "abc12345", "abc1234");
        assertEquals(info.getString(R.string.change_pwd_newold_title), ShadowToast.getTextOfLatestToast());
        typePasswords(TestSupport.DEMO_PWD, "abc", "abc");
        assertEquals(info.getString(R.string.change_pwd_length_title), ShadowToast.getTextOfLatestToast());
        assertFalse(info.isFinishing());
    }

    /** The media provider of a device, which turns the camera's file Uri into a content Uri. */
    public static class MediaScanner extends ContentProvider {
        @Override
        public Bundle call(String method, String arg, Bundle extras) {
            Bundle out = new Bundle();
            out.putParcelable(Intent.EXTRA_STREAM, Uri.parse("content://media/external/images/media/1"));
            return out;
        }

        @Override
        public boolean onCreate() {
            // Returning true reports the provider as loaded; it keeps no data, so the other
            // methods return null or 0.
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            return null;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    private void typePasswords(String old, String pwd, String again) {
        type(R.id.old_pwd, old);
        type(R.id.new_pwd, pwd);
        type(R.id.new_pwd_other, again);
        click(R.id.change_submit);
    }

    private String text(int id) {
        return ((TextView) info.findViewById(id)).getText().toString();
    }

    private void type(int id, String text) {
        ((EditText) info.findViewById(id)).setText(text);
    }

    /**
     * Idles before and after the click, so both earlier posted work and the work the click posts
     * have run.
     */
    private void click(int id) {
        ShadowLooper.idleMainLooper();
        info.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
    }

    private void pressBack() {
        info.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        info.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        ShadowLooper.idleMainLooper();
    }

    private void waitForText(final int id, final String text) {
        TestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                View view = info.findViewById(id);
                return view != null && text.equals(((TextView) view).getText().toString());
            }
        });
    }

    /** Sends a form before the user's info has loaded, turns the screen before the reply and waits for the saved user. */
    private void submitThenTurn(ActivityController<MyInfoActivity> screen, int submit, String saved) {
        forgetUser();
        TestSupport.holdReplies();
        // The form is sent while replies are held, and the screen is recreated before they arrive.
        info.findViewById(submit).performClick();
        info = screen.recreate().get();
        TestSupport.releaseReplies();
        waitForSaved(saved);
    }

    private void forgetUser() {
        // With the stored user removed, only a reply can set the fields that waitForSaved checks,
        // which is why untouched fields read null.
        AppConfig.getAppConfig(info).removeProperty(AppConfig.PROP_KEY_USER);
    }

    /** Waits until the stored user reads name|ID card|bank status. */
    private void waitForSaved(final String user) {
        TestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                UserBean saved = AppConfig.getAppConfig(info).getLoginInfo();
                // A null stored user means no reply has been saved yet, so polling goes on.
                return saved != null
                        && user.equals(saved.getUserName() + "|" + saved.getuCard() + "|" + saved.getBankStatus());
            }
        });
    }

    private void waitForFinish() {
        TestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return info.isFinishing();
            }
        });
    }

    private static File write(File file, byte[] data) throws Exception {
        // Creates the parent directories first, since the crop output path may not exist yet.
        file.getParentFile().mkdirs();
        FileOutputStream out = new FileOutputStream(file);
        out.write(data);
        out.close();
        return file;
    }

    private static byte[] read(InputStream in) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        // Copies buffer by buffer until read returns -1 at the end of the stream.
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        in.close();
        return out.toByteArray();
    }
}
