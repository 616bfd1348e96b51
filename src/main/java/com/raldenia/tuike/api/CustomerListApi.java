/*
 * Request for the customer list, sent by POST with a keyword and an int type set by the caller.
 */
package com.raldenia.tuike.api;

import com.raldenia.common.api.AbstractApi;

public class CustomerListApi extends TuikeApi {

    private String keyWord;
    private int type;

    @Override
    protected String getPath() {
        return "/tuike/customers";
    }

    @Override
    public AbstractApi.Method requestMethod() {
        return AbstractApi.Method.POST;
    }

    /**
     * Stores into keyWord, though the setter itself is spelled setKeyword.
     */
    public void setKeyword(String keyword) {
        this.keyWord = keyword;
    }

    public void setType(int type) {
        this.type = type;
    }
}
