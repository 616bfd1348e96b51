/*
 * Request that posts a single card number, set through setbCard, to the card-info path; bCard is
 * null until set.
 */
package com.raldenia.tuike.api;

import com.raldenia.common.api.AbstractApi;

public class GetBankInfoApi extends TuikeApi {

    private String bCard;

    public void setbCard(String bCard) {
        this.bCard = bCard;
    }

    @Override
    protected String getPath() {
        return "/tuike/getCardInfo";
    }

    @Override
    public AbstractApi.Method requestMethod() {
        return AbstractApi.Method.POST;
    }
}
