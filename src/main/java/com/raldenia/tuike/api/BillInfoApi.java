/*
 * POST request to /tuike/billInfo carrying a type and a sid. The host and the login parameters
 * come from TuikeApi.
 */
package com.raldenia.tuike.api;

/**
 * 账单详情
 */
public class BillInfoApi extends TuikeApi {

    private int type;
    private int sid;

    @Override
    protected String getPath() {
        return "/tuike/billInfo";
    }

    @Override
    public Method requestMethod() {
        return Method.POST;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setSid(int sid) {
        this.sid = sid;
    }
}
