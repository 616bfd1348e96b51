/*
 * Describes a POST to /tuike/delcus that deletes a customer; the integer fi is the only value it
 * holds.
 */
package com.raldenia.tuike.api;

/**
 * 删除客户
 *
 */
public class CustomerDelApi extends TuikeApi {

    private int fi;

    @Override
    protected String getPath() {
        return "/tuike/delcus";
    }

    @Override
    public Method requestMethod() {
        return Method.POST;
    }

    public int getFi() {
        return fi;
    }

    public void setFi(int fi) {
        this.fi = fi;
    }
}
