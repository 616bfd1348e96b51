/*
 * Holds the logged-in user on top of BaseBean: ids and token, profile strings, bank data and bill
 * values. msgCount is the only public field with no accessor. It is a String, so an unread count
 * must be parsed before any arithmetic.
 */
package com.raldenia.tuike.bean;

import com.raldenia.common.bean.BaseBean;

/**
 * 登录用户；msgCount 为未读消息数
 */
public class UserBean extends BaseBean {

    public String msgCount;
    /**
     * An int that stays 0 when never set.
     */
    private int userId;
    private String token;
    private String userName;
    private String phone;
    private String city;
    private String area;
    private String avatar;
    private String uCard;
    private String bankStatus;
    private BankBean bank = new BankBean(); // never null: the screens read its fields directly
    /**
     * waitBill and alreadyBill are strings kept as received, so any sum across them needs parsing
     * first.
     */
    private String waitBill;
    private String alreadyBill;

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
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

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getuCard() {
        return uCard;
    }

    public void setuCard(String uCard) {
        this.uCard = uCard;
    }

    public String getBankStatus() {
        return bankStatus;
    }

    public void setBankStatus(String bankStatus) {
        this.bankStatus = bankStatus;
    }

    /**
     * Returns the stored BankBean itself, so changes to its fields change this user's bank data.
     */
    public BankBean getBank() {
        return bank;
    }

    public void setBank(BankBean bank) {
        this.bank = bank;
    }

    public String getWaitBill() {
        return waitBill;
    }

    public void setWaitBill(String waitBill) {
        this.waitBill = waitBill;
    }

    public String getAlreadyBill() {
        return alreadyBill;
    }

    public void setAlreadyBill(String alreadyBill) {
        this.alreadyBill = alreadyBill;
    }
}
