package com.raldenia.tuike.api;

import android.content.Context;

import com.raldenia.common.api.AbstractApi;
import com.raldenia.common.constants.HttpConstant;
import com.raldenia.tuike.helper.AppConfig;

import java.util.Map;

/**
 * Base of the app's requests: sent to HttpConstant.API_URL, with the login token and user id
 * once the user is logged in.
 */
public abstract class TuikeApi extends AbstractApi {

    @Override
    protected String getHost() {
        return HttpConstant.API_URL;
    }

    /**
     * Adds the login values to the request's params map; logged-out calls such as login and
     * register go without them.
     */
    @Override
    public void handleParams(Context context, Map<String, Object> params) {
        AppConfig appConfig = AppConfig.getAppConfig(context);
        if (appConfig.isLogin()) {
            params.put("token", appConfig.getPrivateToken());
            params.put("userId", appConfig.getId());
        }
    }
}
