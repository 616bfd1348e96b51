/*
 * Holds a house summary on top of BaseBean. Apart from the int id, every field is a String,
 * including rebate, endTime, averagePrice and the counts. They are stored and returned as text, so
 * any arithmetic or date handling on them needs a parse first. The accessors add no checks: an
 * unset field stays null, and an unset id stays 0.
 */
package com.raldenia.tuike.bean;

import com.raldenia.common.bean.BaseBean;

/**
 * 楼盘概要
 */
public class HouseBean extends BaseBean {

    private int id;
    private String title;
    private String imgUrl;
    private String city;
    private String area;
    private String rebate;
    private String endTime;
    private String reportProtectDay;
    private String averagePrice;
    /**
     * Because joinCount and likeCount are text, a count such as "12" must be parsed before it can
     * be increased.
     */
    private String joinCount;
    private String likeCount;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getRebate() {
        return rebate;
    }

    public void setRebate(String rebate) {
        this.rebate = rebate;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getReportProtectDay() {
        return reportProtectDay;
    }

    public void setReportProtectDay(String reportProtectDay) {
        this.reportProtectDay = reportProtectDay;
    }

    public String getAveragePrice() {
        return averagePrice;
    }

    public void setAveragePrice(String averagePrice) {
        this.averagePrice = averagePrice;
    }

    public String getJoinCount() {
        return joinCount;
    }

    public void setJoinCount(String joinCount) {
        this.joinCount = joinCount;
    }

    public String getLikeCount() {
        return likeCount;
    }

    public void setLikeCount(String likeCount) {
        this.likeCount = likeCount;
    }
}
