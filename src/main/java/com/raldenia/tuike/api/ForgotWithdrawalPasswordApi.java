/*
 * Describes a POST to /expend/setpw carrying apw, npw and a vcode string, each write-only through
 * its own setter.
 */
package com.raldenia.tuike.api;

public class ForgotWithdrawalPasswordApi extends TuikeApi {

    private String apw;
    private String npw;
    private String vcode;

    @Override
    protected String getPath() {
        return "/expend/setpw";
    }

    @Override
    public Method requestMethod() {
        return Method.POST;
    }

    public void setApw(String apw) {
        this.apw = apw;
    }

    public void setNpw(String npw) {
        this.npw = npw;
    }

    public void setVcode(String vcode) {
        this.vcode = vcode;
    }
}
