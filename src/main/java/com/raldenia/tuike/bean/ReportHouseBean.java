/*
 * Holds a house that can take a report: an int id with name, area and city. It is Serializable, so
 * it can go whole into an Intent extra. ReportHouseApi takes houseId as a String, so this id must
 * be turned into text before it is set there.
 */
package com.raldenia.tuike.bean;

import java.io.Serializable;

/**
 * 可报备的楼盘
 */
public class ReportHouseBean implements Serializable {

    private int id;
    private String houseName;
    private String houseArea;
    private String city;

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

    public String getHouseArea() {
        return houseArea;
    }

    public void setHouseArea(String houseArea) {
        this.houseArea = houseArea;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }
}
