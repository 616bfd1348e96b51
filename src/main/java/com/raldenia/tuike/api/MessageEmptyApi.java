/*
 * POST request to the message-clear path; userType is fixed at "TkAccount" because no setter can
 * change it.
 */
package com.raldenia.tuike.api;

import com.raldenia.common.api.AbstractApi;

public class MessageEmptyApi extends TuikeApi {

    private String userType = "TkAccount";

    @Override
    protected String getPath() {
        return "/tuike/userMessageClear";
    }

    @Override
    public AbstractApi.Method requestMethod() {
        return AbstractApi.Method.POST;
    }
}
