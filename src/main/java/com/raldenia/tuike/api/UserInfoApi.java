/*
 * POST request with no fields for the user detail path; only the path and the method are set here.
 */
package com.raldenia.tuike.api;

import com.raldenia.common.api.AbstractApi;

public class UserInfoApi extends TuikeApi {

    @Override
    protected String getPath() {
        return "/tuike/userDetail";
    }

    @Override
    public AbstractApi.Method requestMethod() {
        return AbstractApi.Method.POST;
    }
}
