/*
 * Unlike most requests here, this one uses GET. It carries a phone number and an int request type,
 * both set by the caller, and requestType stays 0 if never set.
 */
package com.raldenia.tuike.api;

import com.raldenia.common.api.AbstractApi;

/**
 * 获取验证码
 */
public class GetCodeApi extends TuikeApi{

    private String phone;
    private int requestType;

    @Override
    protected String getPath() {
        return "/tuike/getVcode";
    }

    @Override
    public AbstractApi.Method requestMethod() {
        return AbstractApi.Method.GET;
    }

    /** 设置手机号 */
    public void setPhone(String phone){
        this.phone = phone;
    }

    /** 设置请求类型 */
    public void setRequestType(int type){
        this.requestType = type;
    }

}
