/*
 * Holds a name, a code and a pyCode as plain strings. The getters and setters store and return
 * them without change, and each stays null until set.
 */
package com.raldenia.tuike.bean;

/**
 * 城市或区域；pyCode 是名称拼音的首字母，由客户端填写
 */
public class AreaBean {

    private String name;
    private String code;
    private String pyCode;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getPyCode() {
        return pyCode;
    }

    public void setPyCode(String pyCode) {
        this.pyCode = pyCode;
    }
}
