/*
 * Request for the address list endpoint. The caller sets a code, a name and an int request type,
 * and the overrides supply the path and the POST method.
 */
package com.raldenia.tuike.api;

import com.raldenia.common.api.AbstractApi;

public class AddressListApi extends TuikeApi {

    private String code;
    private String name;
    private int requestType;

    public void setCode(String code) {
        this.code = code;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setRequestType(int requestType) {
        this.requestType = requestType;
    }

    @Override
    protected String getPath() {
        return "/tuike/addresslist";
    }

    @Override
    public AbstractApi.Method requestMethod() {
        return AbstractApi.Method.POST;
    }
}
