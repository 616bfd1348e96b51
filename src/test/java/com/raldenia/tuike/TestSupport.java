package com.raldenia.tuike;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.os.Looper;

import com.android.volley.RequestQueue;
import com.raldenia.common.api.AbstractApi;
import com.raldenia.common.bean.BaseBean;
import com.raldenia.common.constants.HttpConstant;
import com.raldenia.common.helper.HttpClient;
import com.raldenia.tuike.api.GetCodeApi;
import com.raldenia.tuike.api.LoginApi;
import com.raldenia.tuike.api.RegApi;
import com.raldenia.tuike.bean.UserBean;
import com.raldenia.tuike.helper.AppConfig;
import com.raldenia.tuike.ui.WelcomeActivity;
import com.tencent.android.tpush.XGPushManager;
import com.umeng.update.UmengUpdateAgent;

import butterknife.internal.DebouncingOnClickListener;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.concurrent.Callable;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * The stand-in server, started once for all tests, and waiting for replies on the paused main
 * looper.
 */
public class TestSupport {

    public static final String DEMO_PHONE = "13800138000";
    public static final String DEMO_PWD = "123456";

    /**
     * The server starts when this class loads and serves every test in the JVM.
     */
    public static final StubServer SERVER = StubServer.start();

    /**
     * Points the app at the server and forgets the previous test's app context.
     */
    public static void reset() {
        HttpConstant.API_URL = SERVER.getUrl();
        // AppConfig keeps a static instance bound to the previous test's application. Clearing it
        // forces a fresh one.
        ReflectionHelpers.setStaticField(AppConfig.class, "appConfig", null);
        // These calls restore the update agent's static settings that a test may have changed.
        UmengUpdateAgent.setUpdateListener(null);
        UmengUpdateAgent.setAvailableUpdate(null);
        UmengUpdateAgent.setUpdateAutoPopup(true);
        XGPushManager.unregisterPush(null);
        // butterknife ignores clicks until a posted runnable re-enables them; a test that ends
        // right after a click leaves them off for the next one
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
    }

    /**
     * A screen as it runs once started, with the welcome screen already seen.
     */
    public static <T extends Activity> T start(Class<T> screen, Intent intent) {
        // commit writes the flag synchronously, before the activity can read it in onCreate.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putBoolean(WelcomeActivity.STARTUP_ONCE_KEY, true).commit();
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /**
     * The class of the screen the app started last, or null.
     */
    public static Class<?> nextStarted() {
        // Each call takes the next recorded start off the queue, so a second call gives the
        // following one or null.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (intent == null || intent.getComponent() == null) {
            return null;
        }
        try {
            return Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Runs the main looper until condition holds; fails after ten seconds.
     */
    public static void waitFor(Callable<Boolean> condition) {
        long deadline = System.currentTimeMillis() + 10000;
        try {
            while (true) {
                // The main looper is paused in these tests. Idling runs whatever was posted,
                // including delivered replies, while the sleep below gives the network threads
                // time.
                shadowOf(Looper.getMainLooper()).idle();
                if (condition.call()) {
                    return;
                }
                if (System.currentTimeMillis() > deadline) {
                    // fail throws an AssertionError, which is not an Exception, so it passes
                    // through the catch unchanged.
                    fail("timed out waiting");
                }
                Thread.sleep(10);
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Holds the requests sent from now on until releaseReplies, so that a screen turned meanwhile
     * meets the replies meant for the screen before.
     */
    public static void holdReplies() {
        // Stopping the queue keeps its dispatchers from taking requests until start is called.
        ReflectionHelpers.<RequestQueue>getStaticField(HttpClient.class, "sQueue").stop();
    }

    public static void releaseReplies() {
        ReflectionHelpers.<RequestQueue>getStaticField(HttpClient.class, "sQueue").start();
    }

    private static int sUserCount;

    /**
     * Registers a new user (password DEMO_PWD, city 广州市) through GetCodeApi and RegApi, for tests
     * that change a user's data; returns its phone.
     */
    public static String newUser() {
        // The count is shared by every test in the JVM, so each call gives a new number. The first
        // is 13900000001.
        final String phone = String.format("1390000%04d", ++sUserCount);
        GetCodeApi code = new GetCodeApi();
        code.setPhone(phone);
        // Request type 1 must match the second argument of getSmsCode below.
        code.setRequestType(1);
        send(code);
        RegApi reg = new RegApi();
        reg.setPhone(phone);
        reg.setUserName("u" + phone);
        reg.setPassword(DEMO_PWD);
        reg.setVerificationCode(SERVER.getSmsCode(phone, 1));
        reg.setCity("广州市");
        reg.setArea("天河区");
        send(reg);
        return phone;
    }

    /**
     * Sends api and waits for a successful reply.
     */
    public static BaseBean send(AbstractApi api) {
        BaseBean reply = TestHelper.call(api, new TestHelper.Reply<BaseBean>() {});
        // The reply's message becomes the failure text when the status is not "0".
        assertEquals(reply.getMessage(), "0", reply.getStatus());
        return reply;
    }

    /**
     * Logs in through LoginApi and stores the token and the user, as the app does.
     */
    public static UserBean login(String account, String password) {
        final Context context = RuntimeEnvironment.getApplication();
        LoginApi api = new LoginApi();
        api.setUserName(account);
        api.setPassWord(password);
        UserBean user = TestHelper.call(api, new TestHelper.Reply<UserBean>() {});
        // The user id is stored as a string.
        AppConfig.getAppConfig(context).saveTokenId(user.getToken(), user.getUserId() + "");
        AppConfig.getAppConfig(context).saveLoginInfo(user);
        return user;
    }
}
