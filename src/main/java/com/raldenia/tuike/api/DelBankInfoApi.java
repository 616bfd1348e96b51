/*
 * POST request to the bank-card delete path; it carries no fields of its own.
 */
package com.raldenia.tuike.api;

import com.raldenia.common.api.AbstractApi;

public class DelBankInfoApi extends TuikeApi {

    @Override
    protected String getPath() {
        return "/tkaccount/delBankCard";
    }

    @Override
    public AbstractApi.Method requestMethod() {
        return AbstractApi.Method.POST;
    }
}
