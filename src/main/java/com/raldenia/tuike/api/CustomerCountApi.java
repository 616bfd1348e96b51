/*
 * Describes a POST with no parameters of its own to /tuike/customersSummary, for customer summary
 * counts.
 */
package com.raldenia.tuike.api;

/**
 * 获取客户统计信息
 *
 */
public class CustomerCountApi extends TuikeApi {

    @Override
    protected String getPath() {
        return "/tuike/customersSummary";
    }

    @Override
    public Method requestMethod() {
        return Method.POST;
    }

}
