/*
 * Holds one bill. WithdrawalListAdapter uses id as the stable item id of a checkable row and joins
 * houseName, userName and money into the row text. money is a String, so it is shown exactly as
 * stored, with no number formatting.
 */
package com.raldenia.tuike.bean;

/**
 * 账单；type 3 为提现，date 为毫秒时间
 */
public class BillBean {

    /**
     * An int here, widened to long when used as a list item id.
     */
    private int id;
    private int type;
    private String stats;
    private String bank;
    private String bankCard;
    private String userName;
    private String houseArea;
    private String houseName;
    private long date;
    private String money;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getStats() {
        return stats;
    }

    public void setStats(String stats) {
        this.stats = stats;
    }

    public String getBank() {
        return bank;
    }

    public void setBank(String bank) {
        this.bank = bank;
    }

    public String getBankCard() {
        return bankCard;
    }

    public void setBankCard(String bankCard) {
        this.bankCard = bankCard;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getHouseArea() {
        return houseArea;
    }

    public void setHouseArea(String houseArea) {
        this.houseArea = houseArea;
    }

    public String getHouseName() {
        return houseName;
    }

    public void setHouseName(String houseName) {
        this.houseName = houseName;
    }

    public long getDate() {
        return date;
    }

    public void setDate(long date) {
        this.date = date;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }
}
