/*
 * Describes a POST to /tuike/filinghouse that lists the reportable houses of the one city held in
 * the city string.
 */
package com.raldenia.tuike.api;

/**
 * 获取某个城市报备楼盘列表信息
 *
 */
public class ReportHouserListApi extends TuikeApi {

    private String city;

    @Override
    protected String getPath() {
        return "/tuike/filinghouse";
    }

    @Override
    public Method requestMethod() {
        return Method.POST;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }
}
