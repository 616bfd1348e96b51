/*
 * Describes a POST to /expend/modifypw carrying three strings, npw, pw and apw, each written
 * through its own setter and none readable back.
 */
package com.raldenia.tuike.api;

public class EditWithdrawalPasswordApi extends TuikeApi {

    private String npw;
    private String pw;
    private String apw;

    @Override
    protected String getPath() {
        return "/expend/modifypw";
    }

    @Override
    public Method requestMethod() {
        return Method.POST;
    }

    public void setNpw(String npw) {
        this.npw = npw;
    }

    public void setPw(String pw) {
        this.pw = pw;
    }

    public void setApw(String apw) {
        this.apw = apw;
    }
}
