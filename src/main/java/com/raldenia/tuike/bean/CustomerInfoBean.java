/*
 * Holds one customer's contact data, price range, status and enrolled projects. It is Serializable
 * and has only String, int and String[] fields, so it can travel whole as an Intent or Bundle
 * extra. No serialVersionUID is declared, so Java derives one from the class shape, and changing
 * the fields changes it.
 */
package com.raldenia.tuike.bean;

import java.io.Serializable;

/**
 * 客户信息；type 为客户状态，pMIn/pMax 为价格区间（万），pMax -1 为不限
 */
public class CustomerInfoBean implements Serializable {

    private int id;
    private String userName;
    private String phone;
    private int sex;
    private String city;
    /**
     * For example, pMIn 100 with pMax -1 means from 100 up with no ceiling, and pMIn 100 with pMax
     * 200 means 100 to 200.
     */
    private int pMIn;
    private int pMax;
    private String iArea;
    private String iHouseType;
    private String house;
    private String area;
    private String time;
    /**
     * type and typeDes are set separately, so nothing here keeps them in step.
     */
    private int type;
    private String typeDes;
    private String[] enrollProjectArray;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public int getpMIn() {
        return pMIn;
    }

    public void setpMIn(int pMIn) {
        this.pMIn = pMIn;
    }

    public int getpMax() {
        return pMax;
    }

    public void setpMax(int pMax) {
        this.pMax = pMax;
    }

    public String getiArea() {
        return iArea;
    }

    public void setiArea(String iArea) {
        this.iArea = iArea;
    }

    public String getiHouseType() {
        return iHouseType;
    }

    public void setiHouseType(String iHouseType) {
        this.iHouseType = iHouseType;
    }

    public String getHouse() {
        return house;
    }

    public void setHouse(String house) {
        this.house = house;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getTypeDes() {
        return typeDes;
    }

    public void setTypeDes(String typeDes) {
        this.typeDes = typeDes;
    }

    /**
     * Returns the array itself, so changes made by the caller change this bean too.
     */
    public String[] getEnrollProjectArray() {
        return enrollProjectArray;
    }

    public void setEnrollProjectArray(String[] enrollProjectArray) {
        this.enrollProjectArray = enrollProjectArray;
    }
}
