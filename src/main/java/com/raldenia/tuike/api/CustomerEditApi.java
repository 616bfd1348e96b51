/*
 * Describes a POST to /tuike/editCustomer that saves a customer's details, kept in plain fields
 * with one setter and one getter each. In this document CustomerBeforeDetailActivity.report fills
 * it from the customer bean and the chosen house, then passes it to HttpClient.loadingRequest. Any
 * field that is not set keeps its Java default, zero for the integers and null for the strings.
 */
package com.raldenia.tuike.api;

/**
 * 编辑客户信息
 *
 */
public class CustomerEditApi extends TuikeApi {

    private int id;
    private String cname;
    private String cmobile;
    private int sex;
    private int hid;
    private String ht;
    private String st;
    private String area;
    /**
     * pmax and pmin come straight from the customer bean's getpMax and getpMIn, and the detail
     * screen treats a pmax of -1 as having no upper bound.
     */
    private int pmax;
    private int pmin;
    private String city;

    @Override
    protected String getPath() {
        return "/tuike/editCustomer";
    }

    @Override
    public Method requestMethod() {
        return Method.POST;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setCname(String cname) {
        this.cname = cname;
    }

    public void setCmobile(String cmobile) {
        this.cmobile = cmobile;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public void setHid(int hid) {
        this.hid = hid;
    }

    public void setHt(String ht) {
        this.ht = ht;
    }

    public void setSt(String st) {
        this.st = st;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public void setPmax(int pmax) {
        this.pmax = pmax;
    }

    public void setPmin(int pmin) {
        this.pmin = pmin;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public int getId() {
        return id;
    }

    public String getCname() {
        return cname;
    }

    public String getCmobile() {
        return cmobile;
    }

    public int getSex() {
        return sex;
    }

    public int getHid() {
        return hid;
    }

    public String getHt() {
        return ht;
    }

    public String getSt() {
        return st;
    }

    public String getArea() {
        return area;
    }

    public int getPmax() {
        return pmax;
    }

    public int getPmin() {
        return pmin;
    }

    public String getCity() {
        return city;
    }
}
