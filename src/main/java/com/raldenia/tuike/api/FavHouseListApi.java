/*
 * Request for a user's collected houses, posted with the user id; userId stays 0 if setUserId is
 * never called.
 */
package com.raldenia.tuike.api;

import com.raldenia.common.api.AbstractApi;

public class FavHouseListApi extends TuikeApi {

    private int userId;

    @Override
    protected String getPath() {
        return "/tuike/collectList";
    }

    @Override
    public AbstractApi.Method requestMethod() {
        return AbstractApi.Method.POST;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }
}
