/*
 * Holds one message: creation date, title, subtitle and body as strings, plus a status string and
 * an int type. createDate is kept as text with no parsing. Every accessor only stores and returns
 * its value, so unset strings stay null and type stays 0.
 */
package com.raldenia.tuike.bean;

/**
 * 消息；status "N" 为未读
 */
public class MessageBean {

    private String createDate;
    private String messageTitle;
    private String subTitle;
    private String message;
    private String status;
    private int type;

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public String getMessageTitle() {
        return messageTitle;
    }

    public void setMessageTitle(String messageTitle) {
        this.messageTitle = messageTitle;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
