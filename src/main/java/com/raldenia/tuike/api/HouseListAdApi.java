/*
 * Request posted to the ads path with the screen width and an int request type. Both are set by
 * the caller and read 0 until then.
 */
package com.raldenia.tuike.api;

import com.raldenia.common.api.AbstractApi;

/**
 * 广告列表
 */
public class HouseListAdApi extends TuikeApi {

    private int screenWidth;
    private int requestType;

    @Override
    protected String getPath() {
        return "/tuike/getAds";
    }

    @Override
    public AbstractApi.Method requestMethod() {
        return AbstractApi.Method.POST;
    }

    public void setRequestType(int requestType) {
        this.requestType = requestType;
    }

    public void setScreenWidth(int screenWidth){
        this.screenWidth = screenWidth;
    }
}
