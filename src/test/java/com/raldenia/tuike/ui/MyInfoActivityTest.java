package com.raldenia.tuike.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.widget.ImageView;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.raldenia.common.helper.BeanRequest;
import com.raldenia.common.helper.HttpClient;
import com.raldenia.tuike.R;
import com.raldenia.tuike.TestSupport;
import com.raldenia.tuike.api.UserInfoApi;
import com.raldenia.tuike.bean.UserBean;
import com.raldenia.tuike.helper.AppConfig;
import com.raldenia.tuike.view.TabViewPager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job 19: my info (MyInfoActivity and fragments/myinfo), each with a fresh user.
 */
@RunWith(RobolectricTestRunner.class)
public class MyInfoActivityTest {

    private MyInfoActivity info;

    @Before
    public void setUp() {
        TestSupport.reset();
    }

    private String freshLogin() {
        String phone = TestSupport.newUser();
        TestSupport.login(phone, TestSupport.DEMO_PWD);
        info = TestSupport.start(MyInfoActivity.class, null);
        return phone;
    }

    @Test
    public void avatarFromGalleryOrCameraIsCroppedAndUploaded() throws Exception {
        String phone = freshLogin();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        final byte[] png = read(getClass().getResourceAsStream("/stubserver/placeholder.png"));

        // gallery: the picked picture goes to the crop screen, the crop is uploaded
        click(R.id.my_avatar);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        Intent pick = shadowOf(info).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, pick.getAction());
        assertEquals(Intent.ACTION_GET_CONTENT, ((Intent) pick.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
        File picked = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picked.png");
        write(picked, png);
        shadowOf(info).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        Intent crop = shadowOf(info).getNextStartedActivity();
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        assertEquals(Uri.fromFile(picked), crop.getData());
        Uri out = crop.getParcelableExtra("output");
        assertTrue(out.getPath().endsWith(".png"));
        write(new File(out.getPath()), png);
        shadowOf(info).receiveResult(crop, Activity.RESULT_OK, null);
        TestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !AppConfig.getAppConfig(info).getLoginInfo().getAvatar().isEmpty();
            }
        });
        String avatar = AppConfig.getAppConfig(info).getLoginInfo().getAvatar();
        assertTrue(avatar, avatar.startsWith(TestSupport.SERVER.getUrl() + "/img/"));
        assertEquals(avatar, serverUser().getAvatar());
        assertArrayEquals(png, read(new URL(avatar).openStream()));
        // shown: Picasso's drawable of the loaded picture replaces the placeholder
        TestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                Drawable head = ((ImageView) info.findViewById(R.id.activity_info_head)).getDrawable();
                return head != null && head.getClass().getSimpleName().equals("PicassoDrawable");
            }
        });

        // camera, after the session expired: the "404" reply logs out
        TestSupport.SERVER.revokeTokens(phone);
        // the media provider that turns the camera's file Uri into a content Uri
        ProviderInfo media = new ProviderInfo();
        media.authority = MediaStore.AUTHORITY;
        Robolectric.buildContentProvider(MediaScanner.class).create(media);
        click(R.id.my_avatar);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        Intent camera = shadowOf(info).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        assertTrue(camera.hasExtra(MediaStore.EXTRA_OUTPUT));
        shadowOf(info).receiveResult(camera, Activity.RESULT_OK, null);
        crop = shadowOf(info).getNextStartedActivity();
        // the camera's photo file is cropped
        assertTrue(crop.getData().getPath().contains("tuike_camera_"));
        write(new File(crop.getData().getPath()), png);
        write(new File(((Uri) crop.getParcelableExtra("output")).getPath()), png);
        shadowOf(info).receiveResult(crop, Activity.RESULT_OK, null);
        TestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return info.isFinishing();
            }
        });
        assertFalse(AppConfig.getAppConfig(info).isLogin());
        assertEquals(LoginActivity.class, TestSupport.nextStarted());
    }

    @Test
    public void nameIdCardAndBankCard() throws Exception {
        String phone = freshLogin();
        assertEquals("u" + phone, text(R.id.myinfo_name_text));
        assertEquals(phone, text(R.id.myinfo_phone_text));
        assertEquals("未填", text(R.id.myinfo_card_text));
        assertEquals("未绑定", text(R.id.myinfo_bankcard_text));
        assertEquals("广州市天河区", text(R.id.myinfo_city_text));

        String name = "新名" + phone.substring(7);
        click(R.id.my_name);
        type(R.id.username, name);
        click(R.id.change_submit);
        waitForText(R.id.myinfo_name_text, name);
        assertEquals(name, serverUser().getUserName());

        click(R.id.my_card);
        type(R.id.usercard, "440106199001011234");
        click(R.id.change_submit);
        waitForText(R.id.myinfo_card_text, "4401**********1234");
        assertEquals("4401**********1234", serverUser().getuCard());

        // bank card: number grouped by four as typed, bank looked up, back returns to the entry
        click(R.id.my_bankcard);
        assertEquals(View.VISIBLE, info.findViewById(R.id.bank_add_layout).getVisibility());
        click(R.id.bank_add_layout);
        EditText number = (EditText) info.findViewById(R.id.bank_num);
        for (char c : "6222021234567890".toCharArray()) {
            number.append("" + c);
        }
        assertEquals("6222 0212 3456 7890", text(R.id.bank_num));
        type(R.id.bank_user, "张三");
        click(R.id.next_btn);
        waitForText(R.id.bank_name, "工商银行");
        ViewSwitcher step = (ViewSwitcher) info.findViewById(R.id.bank_add_vs);
        assertEquals(1, step.getDisplayedChild());
        pressBack();
        assertEquals(2, info.getSupportFragmentManager().getBackStackEntryCount());
        assertEquals(0, step.getDisplayedChild());
        click(R.id.next_btn);
        waitForText(R.id.bank_name, "工商银行");
        click(R.id.sub_btn);
        waitForText(R.id.bank_num, "6222********7890");
        assertEquals(View.VISIBLE, info.findViewById(R.id.bank_info_layout).getVisibility());
        assertEquals("true", serverUser().getBankStatus());
        assertEquals("张三", serverUser().getBank().bUser);
        pressBack();
        assertEquals("6222********7890", text(R.id.myinfo_bankcard_text));

        // delete after the confirmation
        click(R.id.my_bankcard);
        click(R.id.bank_info_layout);
        assertEquals("张三", text(R.id.bank_user));
        click(R.id.sub_btn);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                View add = info.findViewById(R.id.bank_add_layout);
                return add != null && add.getVisibility() == View.VISIBLE;
            }
        });
        assertEquals("false", serverUser().getBankStatus());
    }

    @Test
    public void changePasswordLogsOut() {
        String phone = freshLogin();
        click(R.id.my_pwd);
        type(R.id.old_pwd, TestSupport.DEMO_PWD);
        type(R.id.new_pwd, "abc12345");
        type(R.id.new_pwd_other, "abc12345");
        click(R.id.change_submit);
        TestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return info.isFinishing();
            }
        });
        assertEquals("密码修改成功，请重新登录", ShadowToast.getTextOfLatestToast());
        assertFalse(AppConfig.getAppConfig(info).isLogin());
        assertEquals(LoginActivity.class, TestSupport.nextStarted());
        TestSupport.login(phone, "abc12345");
    }

    @Test
    public void logoutClearsLoginAndPushCount() throws InterruptedException {
        TestSupport.login(TestSupport.newUser(), TestSupport.DEMO_PWD);
        AppConfig.getAppConfig(RuntimeEnvironment.getApplication()).setPushCount("2");
        MainActivity main = TestSupport.start(MainActivity.class, null);
        Thread.sleep(350);
        main.findViewById(R.id.tab_my_tv).performClick();
        ShadowLooper.idleMainLooper();
        main.findViewById(R.id.mine_head_rl).performClick();
        info = Robolectric.buildActivity(MyInfoActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        Thread.sleep(350);
        click(R.id.reg_submit);
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(info.getString(R.string.app_menu_surelogout), shadowOf(confirm).getMessage().toString());
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(AppConfig.getAppConfig(info).isLogin());
        assertEquals(0, AppConfig.getAppConfig(info).getConfPushCount());
        assertEquals(View.GONE, main.findViewById(R.id.tab_my_badge).getVisibility());
        assertEquals(0, ((TabViewPager) main.findViewById(R.id.viewPager)).getCurrentItem());
        assertTrue(main.findViewById(R.id.tab_house_tv).isSelected());
        assertEquals(LoginActivity.class, TestSupport.nextStarted());
        assertTrue(info.isFinishing());
    }

    public static class MediaScanner extends ContentProvider {
        @Override
        public Bundle call(String method, String arg, Bundle extras) {
            Bundle out = new Bundle();
            out.putParcelable(Intent.EXTRA_STREAM, Uri.parse("content://media/external/images/media/1"));
            return out;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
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

    /** The logged-in user as the server now holds it (/tuike/userDetail). */
    private static UserBean serverUser() {
        final UserBean[] user = new UserBean[1];
        HttpClient.newInstance(RuntimeEnvironment.getApplication()).request(new UserInfoApi(),
                new BeanRequest.SuccessListener<UserBean>() {
                    @Override
                    public void onResponse(UserBean response) {
                        user[0] = response;
                    }
                }, null);
        TestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return user[0] != null;
            }
        });
        return user[0];
    }

    private String text(int id) {
        return ((TextView) info.findViewById(id)).getText().toString();
    }

    private void type(int id, String text) {
        ((EditText) info.findViewById(id)).setText(text);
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

    private void pressBack() {
        info.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        info.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        ShadowLooper.idleMainLooper();
    }

    private void click(int id) {
        ShadowLooper.idleMainLooper();
        info.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
    }

    private static void write(File file, byte[] data) throws Exception {
        file.getParentFile().mkdirs();
        FileOutputStream out = new FileOutputStream(file);
        out.write(data);
        out.close();
    }

    private static byte[] read(InputStream in) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        in.close();
        return out.toByteArray();
    }
}
