/*
 * GET request for the visit list, carrying a mobile number set by the caller; its path sits under
 * afiling rather than tuike.
 */
package com.raldenia.tuike.api;

import com.raldenia.common.api.AbstractApi;

public class VisitListApi extends TuikeApi {

    private String mobile;

    @Override
    protected String getPath() {
        return "/afiling/visitList";
    }

    @Override
    public AbstractApi.Method requestMethod() {
        return AbstractApi.Method.GET;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }
}
