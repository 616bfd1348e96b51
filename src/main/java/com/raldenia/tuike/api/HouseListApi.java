/*
 * Posts a city name and a screen width to the house-list path; cityName stays null and screenWidth
 * stays 0 unless their setters are called first.
 */
package com.raldenia.tuike.api;

import com.raldenia.common.api.AbstractApi;

/**
 * 楼盘列表
 */
public class HouseListApi extends TuikeApi {

    private String cityName;
    private int screenWidth;

    @Override
    protected String getPath() {
        return "/house/list";
    }

    @Override
    public AbstractApi.Method requestMethod() {
        return AbstractApi.Method.POST;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public void setScreenWidth(int screenWidth) {
        this.screenWidth = screenWidth;
    }
}
