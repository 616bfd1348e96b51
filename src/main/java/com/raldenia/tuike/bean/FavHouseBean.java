/*
 * Holds one favorite house as an int id and five strings: name, city, area, image URL and money.
 * The accessors only store and return values. money stays a String, so it is shown as received and
 * is not summed or parsed here.
 */
package com.raldenia.tuike.bean;

/**
 * 收藏的楼盘；id 为楼盘 id，money 为佣金
 */
public class FavHouseBean {

    private int id;
    private String houseName;
    private String city;
    private String area;
    private String imgUrl;
    private String money;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getHouseName() {
        return houseName;
    }

    public void setHouseName(String houseName) {
        this.houseName = houseName;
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

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }
}
