/*
 * Request for one house's detail, posted with the house id and the screen width; both ints default
 * to 0 when their setters are not called.
 */
package com.raldenia.tuike.api;

import com.raldenia.common.api.AbstractApi;

public class HouseDetailApi extends TuikeApi {

    private int houseId;
    private int screenWidth;

    @Override
    protected String getPath() {
        return "/house/detail";
    }

    @Override
    public AbstractApi.Method requestMethod() {
        return AbstractApi.Method.POST;
    }

    public void setHouseId(int houseId) {
        this.houseId = houseId;
    }

    public void setScreenWidth(int screenWidth) {
        this.screenWidth = screenWidth;
    }
}
