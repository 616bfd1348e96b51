/*
 * POST request to /tuike/settleList with a userId and a type. Both are ints and stay 0 when their
 * setter is not called.
 */
package com.raldenia.tuike.api;

/**
 * 结算列表，type 0 未结算，1 已结算
 */
public class SettleListApi extends TuikeApi {

    private int userId;
    private int type;

    @Override
    protected String getPath() {
        return "/tuike/settleList";
    }

    @Override
    public Method requestMethod() {
        return Method.POST;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public void setType(int type) {
        this.type = type;
    }
}
