/*
 * POST request for the user's message list, carrying a userType fixed at "TkAccount" with no
 * setter to change it.
 */
package com.raldenia.tuike.api;

import com.raldenia.common.api.AbstractApi;

public class MessageListApi extends TuikeApi {

    private String userType = "TkAccount";

    @Override
    protected String getPath() {
        return "/tuike/userMessage";
    }

    @Override
    public AbstractApi.Method requestMethod() {
        return AbstractApi.Method.POST;
    }
}
