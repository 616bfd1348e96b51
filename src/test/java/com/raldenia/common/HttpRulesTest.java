/*
 * These Robolectric tests run against the test server from TestSupport. They check how api objects
 * turn their fields into request parameters, how handleParams adds the stored login, and how
 * HttpClient hands a reply to the success or error listener. Replies arrive on the paused main
 * looper, so each request is followed by TestSupport.waitFor, which idles the looper until the
 * listener has stored something in a one-element array.
 */
package com.raldenia.common;

import android.content.Context;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.raldenia.common.constants.HttpConstant;
import com.raldenia.common.helper.BeanRequest;
import com.raldenia.common.helper.HttpClient;
import com.raldenia.tuike.TestSupport;
import com.raldenia.tuike.api.HouseListApi;
import com.raldenia.tuike.api.LoginApi;
import com.raldenia.tuike.api.WithdrawalApi;
import com.raldenia.tuike.bean.HouseListBean;
import com.raldenia.tuike.helper.AppConfig;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The rules every request rests on: parameters from the api's fields, the reply parsed into the
 * listener's type, and failures reaching the error listener.
 */
@RunWith(RobolectricTestRunner.class)
public class HttpRulesTest {

    private Context context;

    @Before
    public void setUp() {
        // reset puts API_URL back and drops the AppConfig singleton, so a login or a URL changed
        // by an earlier test does not carry over.
        TestSupport.reset();
        context = RuntimeEnvironment.getApplication();
    }

    @Test
    public void paramsComeFromTheApiFields() {
        HouseListApi api = new HouseListApi();
        Map<String, Object> params = api.getParams();
        // null fields are left out, ints always go, and no paging unless asked for
        assertFalse(params.containsKey("cityName"));
        // screenWidth was never set, so the int default 0 goes out as the string "0".
        assertEquals("0", params.get("screenWidth"));
        assertFalse(params.containsKey("page"));

        api.setCityName("广州市");
        api.setPageSize(4);
        api.setPage(2);
        params = api.getParams();
        assertEquals("广州市", params.get("cityName"));
        assertEquals("2", params.get("page"));
        assertEquals("4", params.get("pageSize"));

        WithdrawalApi withdrawal = new WithdrawalApi();
        withdrawal.setIds(new long[]{31, 32});
        // The long array ids goes out under the key sids as a bracketed list.
        assertEquals("[31,32]", withdrawal.getParams().get("sids"));
    }

    @Test
    public void loginAddsTokenAndUserId() {
        Map<String, Object> params = new HashMap<String, Object>();
        // With nobody logged in, handleParams adds nothing. The same map is reused below, so
        // whatever appears in it was added by the second call.
        new HouseListApi().handleParams(context, params);
        assertTrue(params.isEmpty());

        AppConfig.getAppConfig(context).saveTokenId("t1", "7");
        new HouseListApi().handleParams(context, params);
        assertEquals("t1", params.get("token"));
        assertEquals("7", params.get("userId"));
    }

    @Test
    public void replyIsParsedIntoTheListenerType() {
        HouseListApi api = new HouseListApi();
        api.setCityName("广州市");
        final HouseListBean[] reply = new HouseListBean[1];
        // The success listener's type argument, HouseListBean, is the class the reply is parsed
        // into; the error listener is null here.
        HttpClient.newInstance(context).request(api, new BeanRequest.SuccessListener<HouseListBean>() {
            @Override
            public void onResponse(HouseListBean response) {
                reply[0] = response;
            }
        }, null);
        TestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return reply[0] != null;
            }
        });
        assertTrue(reply[0].getDataList().size() >= 5);
        assertEquals("广州市", reply[0].getDataList().get(0).getCity());
    }

    @Test
    public void failuresReachTheErrorListener() {
        LoginApi api = new LoginApi();
        api.setUserName(TestSupport.DEMO_PHONE);
        api.setPassWord("wrong");
        VolleyError error = requestError(api);
        // The server answers a wrong password with a reply of status "1". That reply reaches the
        // error listener as a UserLevelError carrying the parsed bean and its message.
        assertTrue(error instanceof BeanRequest.UserLevelError);
        BeanRequest.UserLevelError userError = (BeanRequest.UserLevelError) error;
        assertEquals("1", userError.getBaseBean().getStatus());
        assertEquals("账号或密码错误", userError.getBaseBean().getMessage());

        // nothing listens on port 1
        HttpConstant.API_URL = "http://127.0.0.1:1";
        // A refused connection also reaches the error listener, but as a plain VolleyError without
        // a bean; setUp restores API_URL for the next test.
        error = requestError(api);
        assertFalse(error instanceof BeanRequest.UserLevelError);
    }

    private VolleyError requestError(LoginApi api) {
        final VolleyError[] error = new VolleyError[1];
        // The success listener does nothing, since only failing requests are passed in; if no
        // error arrives, waitFor fails after ten seconds.
        HttpClient.newInstance(context).request(api, new BeanRequest.SuccessListener<HouseListBean>() {
            @Override
            public void onResponse(HouseListBean response) {
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError e) {
                error[0] = e;
            }
        });
        TestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return error[0] != null;
            }
        });
        return error[0];
    }
}
