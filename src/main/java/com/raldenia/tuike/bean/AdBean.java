/*
 * Holds one ad read by AdAdapter: imgUrl is loaded into the page, and title becomes its content
 * description. Only a houseId above 0 makes the page open a house detail on click.
 */
package com.raldenia.tuike.bean;

/**
 * 房源列表的广告；houseId 为 0 时不指向楼盘
 */
public class AdBean {

    private String imgUrl;
    private String title;
    private int houseId;

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getHouseId() {
        return houseId;
    }

    public void setHouseId(int houseId) {
        this.houseId = houseId;
    }
}
