/*
 * Holds one settlement record with client name, mobile, area, house name, money and time, all as
 * strings. The accessors only store and return, so money and time are kept as text as received,
 * and any field never set stays null.
 */
package com.raldenia.tuike.bean;

/**
 * 结算记录
 */
public class MySettleBean {

    private String clientName;
    private String mobile;
    private String area;
    private String houseName;
    private String money;
    private String time;

    public String getClientName() {
        return clientName;
    }

    public void setClientName(String clientName) {
        this.clientName = clientName;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getHouseName() {
        return houseName;
    }

    public void setHouseName(String houseName) {
        this.houseName = houseName;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
