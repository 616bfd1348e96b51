/*
 * POST request to /tuike/order with a client id and a reserve time given as text. The format of
 * that text is chosen by the caller.
 */
package com.raldenia.tuike.api;

/**
 * 预约看房
 */
public class CustomerOrderApi extends TuikeApi {

    private int clientId;
    private String reserveTime;

    @Override
    protected String getPath() {
        return "/tuike/order";
    }

    @Override
    public Method requestMethod() {
        return Method.POST;
    }

    public void setClientId(int clientId) {
        this.clientId = clientId;
    }

    public void setReserveTime(String reserveTime) {
        this.reserveTime = reserveTime;
    }
}
