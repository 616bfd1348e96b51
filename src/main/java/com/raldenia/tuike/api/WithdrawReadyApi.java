/*
 * Describes a POST with no parameters of its own to /expend/ready, for withdrawal preparation
 * data.
 */
package com.raldenia.tuike.api;

/**
 * 获取提现准备信息
 *
 */
public class WithdrawReadyApi extends TuikeApi {

    @Override
    protected String getPath() {
        return "/expend/ready";
    }

    @Override
    public Method requestMethod() {
        return Method.POST;
    }
}
