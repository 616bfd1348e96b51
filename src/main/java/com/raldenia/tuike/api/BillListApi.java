/*
 * Describes a POST to /tuike/billlist for one kind of bill list, carrying an integer type that the
 * caller sets and can read back.
 */
package com.raldenia.tuike.api;

/**
 * 获取某类账单列表信息
 *
 */
public class BillListApi extends TuikeApi {

    private int type;

    @Override
    protected String getPath() {
        return "/tuike/billlist";
    }

    @Override
    public Method requestMethod() {
        return Method.POST;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getType(){
        return this.type;
    }
}
