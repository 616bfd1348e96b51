/*
 * Request that posts a list of house ids, together with a delete flag, to the collect path.
 */
package com.raldenia.tuike.api;

import com.raldenia.common.api.AbstractApi;

import java.util.List;

public class FavHouseApi extends TuikeApi {

    /**
     * Stays false until setDelete is called.
     */
    private boolean delete;
    private List<Integer> houseId;

    @Override
    protected String getPath() {
        return "/tuike/collect";
    }

    @Override
    public AbstractApi.Method requestMethod() {
        return AbstractApi.Method.POST;
    }

    public void setDelete(boolean delete) {
        this.delete = delete;
    }

    /**
     * Keeps the caller's list reference as given.
     */
    public void setHouseId(List<Integer> houseId) {
        this.houseId = houseId;
    }
}
