/*
 * Posts a city name, a keyword and an int request type to the house search path, and each of the
 * three has its own setter.
 */
package com.raldenia.tuike.api;

import com.raldenia.common.api.AbstractApi;

/**
 * 楼盘搜索
 */
public class HouseListSearchApi extends TuikeApi {

    private String cityName;

    private String keyWord;

    /**
     * Explicitly starts at 0, the same value an int field would get anyway.
     */
    private int requestType = 0;

    @Override
    protected String getPath() {
        return "/house/search";
    }

    @Override
    public AbstractApi.Method requestMethod() {
        return AbstractApi.Method.POST;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public void setKeyWord(String keyWord) {
        this.keyWord = keyWord;
    }

    public void setRequestType(int requestType) {
        this.requestType = requestType;
    }
}
