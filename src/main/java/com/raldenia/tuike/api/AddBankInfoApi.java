/*
 * Request for adding a bank card. The caller sets the card, the user and the request type through
 * setters, and the overrides give the endpoint path and fix the HTTP method as POST.
 */
package com.raldenia.tuike.api;

import com.raldenia.common.api.AbstractApi;

public class AddBankInfoApi extends TuikeApi {

    private String bCard;
    private String bUser;
    private int requestType;

    public void setbUser(String bUser) {
        this.bUser = bUser;
    }

    public void setbCard(String bCard) {
        this.bCard = bCard;
    }

    public void setRequestType(int requestType) {
        this.requestType = requestType;
    }

    @Override
    protected String getPath() {
        return "/tuike/addCard";
    }

    @Override
    public AbstractApi.Method requestMethod() {
        return AbstractApi.Method.POST;
    }
}
