/*
 * Request that posts a client id to the customer-states path; clientId is 0 until setClientId is
 * called.
 */
package com.raldenia.tuike.api;

import com.raldenia.common.api.AbstractApi;

public class GetCustomerStatesApi extends TuikeApi {

    private int clientId;
    private String keyword;

    @Override
    protected String getPath() {
        return "/tuike/customerStates";
    }

    @Override
    public AbstractApi.Method requestMethod() {
        return AbstractApi.Method.POST;
    }

    public void setClientId(int clientId) {
        this.clientId = clientId;
    }
}
