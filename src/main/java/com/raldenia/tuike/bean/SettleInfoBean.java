/*
 * Plain record for one settlement entry, each value with a getter and setter. It holds an id, a
 * phone, house and buyer details, several time strings, price and area strings, and int status
 * codes. No method computes or checks anything, so every value reads back exactly as it was set.
 */
package com.raldenia.tuike.bean;

/**
 * 结算记录 Bean
 */
public class SettleInfoBean {

    /**
     * Ints default to 0 when never set, so an unset id reads 0.
     */
    private int id;
    private String phone;
    private String houseName;
    /**
     * dealTime, filingTime, dueTime and clearingTime are all Strings, so comparing or sorting them
     * needs parsing, since no date type is used here.
     */
    private String dealTime;
    private String filingTime;
    private String dueTime;
    private String clearingTime;
    private String userCard;
    private String userName;
    private String buildFloorRoom;
    /**
     * Price and area are Strings too, so arithmetic on them requires a conversion first.
     */
    private String totalPrice;
    private String houseArea;

    /**
     * dealStatus and dealReason sit side by side, but nothing here ties a reason to a given
     * status.
     */
    private int dealStatus;
    private String dealReason;

    /**
     * timeleft, filingstatus, checkstatus and filingType are plain ints with no range checks or
     * named constants in this class.
     */
    private int timeleft;
    private int filingstatus;
    private int checkstatus;
    private int filingType;

    public int getFilingType() {
        return filingType;
    }

    public void setFilingType(int filingType) {
        this.filingType = filingType;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getHouseName() {
        return houseName;
    }

    public void setHouseName(String houseName) {
        this.houseName = houseName;
    }

    public String getDealTime() {
        return dealTime;
    }

    public void setDealTime(String dealTime) {
        this.dealTime = dealTime;
    }

    public String getFilingTime() {
        return filingTime;
    }

    public void setFilingTime(String filingTime) {
        this.filingTime = filingTime;
    }

    public String getDueTime() {
        return dueTime;
    }

    public void setDueTime(String dueTime) {
        this.dueTime = dueTime;
    }

    public String getClearingTime() {
        return clearingTime;
    }

    public void setClearingTime(String clearingTime) {
        this.clearingTime = clearingTime;
    }

    public String getUserCard() {
        return userCard;
    }

    public void setUserCard(String userCard) {
        this.userCard = userCard;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getBuildFloorRoom() {
        return buildFloorRoom;
    }

    public void setBuildFloorRoom(String buildFloorRoom) {
        this.buildFloorRoom = buildFloorRoom;
    }

    public String getTotalPrice() {
        return totalPrice;
    }

    public void setTotalPrice(String totalPrice) {
        this.totalPrice = totalPrice;
    }

    public String getHouseArea() {
        return houseArea;
    }

    public void setHouseArea(String houseArea) {
        this.houseArea = houseArea;
    }

    public int getDealStatus() {
        return dealStatus;
    }

    public void setDealStatus(int dealStatus) {
        this.dealStatus = dealStatus;
    }

    public String getDealReason() {
        return dealReason;
    }

    public void setDealReason(String dealReason) {
        this.dealReason = dealReason;
    }

    /**
     * Declared among the methods rather than with the other fields, yet still an ordinary String
     * field that is null until setCommission is called.
     */
    private String commission;

    public String getCommission() {
        return commission;
    }

    public void setCommission(String commission) {
        this.commission = commission;
    }

    /**
     * Accessor names follow the lower-case field names, so getTimeleft and getFilingstatus keep
     * the field spelling.
     */
    public int getTimeleft() {
        return timeleft;
    }

    public void setTimeleft(int timeleft) {
        this.timeleft = timeleft;
    }

    public int getFilingstatus() {
        return filingstatus;
    }

    public void setFilingstatus(int filingstatus) {
        this.filingstatus = filingstatus;
    }

    public int getCheckstatus() {
        return checkstatus;
    }

    public void setCheckstatus(int checkstatus) {
        this.checkstatus = checkstatus;
    }
}
