/*
 * Describes a POST to /expend/info for a withdrawal, holding an array of long ids in sids along
 * with a pw string.
 */
package com.raldenia.tuike.api;

/**
 * 提现
 *
 */
public class WithdrawalApi extends TuikeApi {

    private long[] sids;
    private String pw;

    @Override
    protected String getPath() {
        return "/expend/info";
    }

    @Override
    public Method requestMethod() {
        return Method.POST;
    }

    /**
     * Keeps a reference to the caller's array rather than a copy, so changes the caller makes
     * later also show in sids.
     */
    public void setIds(long[] ids){
        this.sids = ids;
    }

    public void setPw(String pw) {
        this.pw = pw;
    }
}
