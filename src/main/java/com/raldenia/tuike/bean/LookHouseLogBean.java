/*
 * Holds one viewing record: names, phones, house, show type, visit time and remark as strings,
 * plus an int order. It is Serializable with such fields, so it can be passed whole as an Intent
 * or Bundle extra. No serialVersionUID is declared, so Java derives one from the class shape.
 */
package com.raldenia.tuike.bean;

import java.io.Serializable;

/**
 * 看房记录；order 为看房印象的序号
 */
public class LookHouseLogBean implements Serializable {

    private String name;
    private String phone;
    private String houseName;
    private String showtype;
    private String xmfPhone;
    private String visitTime;
    private String remark;
    /**
     * A plain int, so a value that was never set reads as 0, the same as an explicit 0.
     */
    private int order;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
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

    public String getShowtype() {
        return showtype;
    }

    public void setShowtype(String showtype) {
        this.showtype = showtype;
    }

    public String getXmfPhone() {
        return xmfPhone;
    }

    public void setXmfPhone(String xmfPhone) {
        this.xmfPhone = xmfPhone;
    }

    public String getVisitTime() {
        return visitTime;
    }

    public void setVisitTime(String visitTime) {
        this.visitTime = visitTime;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public int getOrder() {
        return order;
    }

    public void setOrder(int order) {
        this.order = order;
    }
}
