/*
 * POST request to /tuike/report with a customer's name, sex, phone and the house id. sex is an
 * int, while houseId is a String even though ReportHouseBean keeps its id as an int, so the caller
 * has to convert it.
 */
package com.raldenia.tuike.api;

/**
 * 报备客户到楼盘
 */
public class ReportHouseApi extends TuikeApi {

    private String userName;
    private int sex;
    private String phone;
    private String houseId;

    @Override
    protected String getPath() {
        return "/tuike/report";
    }

    @Override
    public Method requestMethod() {
        return Method.POST;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setHouseId(String houseId) {
        this.houseId = houseId;
    }
}
