package com.raldenia.tuike;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.os.Looper;

import com.raldenia.common.constants.HttpConstant;
import com.raldenia.common.helper.BeanRequest;
import com.raldenia.common.helper.HttpClient;
import com.raldenia.tuike.api.LoginApi;
import com.raldenia.tuike.bean.UserBean;
import com.raldenia.tuike.helper.AppConfig;
import com.raldenia.tuike.ui.WelcomeActivity;
import com.tencent.android.tpush.XGPushManager;
import com.umeng.update.UmengUpdateAgent;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.concurrent.Callable;

import stubserver.StubServer;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * The stand-in server, started once for all tests, and waiting for replies on the paused main
 * looper.
 */
public class TestSupport {

    public static final String DEMO_PHONE = "13800138000";
    public static final String DEMO_PWD = "123456";

    public static final StubServer SERVER = StubServer.start();

    /**
     * Points the app at the server and forgets the previous test's app context.
     */
    public static void reset() {
        HttpConstant.API_URL = SERVER.getUrl();
        ReflectionHelpers.setStaticField(AppConfig.class, "appConfig", null);
        UmengUpdateAgent.setUpdateListener(null);
        UmengUpdateAgent.setAvailableUpdate(null);
        UmengUpdateAgent.setUpdateAutoPopup(true);
        XGPushManager.unregisterPush(null);
    }

    /**
     * A screen as it runs once started, with the welcome screen already seen.
     */
    public static <T extends Activity> T start(Class<T> screen, Intent intent) {
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putBoolean(WelcomeActivity.STARTUP_ONCE_KEY, true).commit();
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /**
     * The class of the screen the app started last, or null.
     */
    public static Class<?> nextStarted() {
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
                shadowOf(Looper.getMainLooper()).idle();
                if (condition.call()) {
                    return;
                }
                if (System.currentTimeMillis() > deadline) {
                    fail("timed out waiting");
                }
                Thread.sleep(10);
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Logs in through LoginApi and stores the token and the user, as the app does.
     */
    public static UserBean login(String account, String password) {
        final Context context = RuntimeEnvironment.getApplication();
        final UserBean[] user = new UserBean[1];
        LoginApi api = new LoginApi();
        api.setUserName(account);
        api.setPassWord(password);
        HttpClient.newInstance(context).request(api, new BeanRequest.SuccessListener<UserBean>() {
            @Override
            public void onResponse(UserBean response) {
                user[0] = response;
            }
        }, null);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return user[0] != null;
            }
        });
        AppConfig.getAppConfig(context).saveTokenId(user[0].getToken(), user[0].getUserId() + "");
        AppConfig.getAppConfig(context).saveLoginInfo(user[0]);
        return user[0];
    }
}
