/*
 * Describes a POST to /tuike/client/search for customer contacts, carrying the keyword string the
 * caller sets through its only setter.
 */
package com.raldenia.tuike.api;

/**
 * 根据条件搜索客户联系人
 *
 */
public class CustomerContactApi extends TuikeApi {

    private String keyWord;

    @Override
    protected String getPath() {
        return "/tuike/client/search";
    }

    @Override
    public Method requestMethod() {
        return Method.POST;
    }

    public void setKeyWord(String keyWord) {
        this.keyWord = keyWord;
    }
}
