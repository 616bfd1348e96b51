/*
 * Request with no parameters for the city list; it only names its path and uses GET.
 */
package com.raldenia.tuike.api;

import com.raldenia.common.api.AbstractApi;

public class CityListApi extends TuikeApi {

    @Override
    public AbstractApi.Method requestMethod() {
        return AbstractApi.Method.GET;
    }

    @Override
    protected String getPath() {
        return "/tuike/citylist";
    }
}
