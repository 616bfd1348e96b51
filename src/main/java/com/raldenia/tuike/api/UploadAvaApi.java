/*
 * POST request naming the avatar update path and declaring no fields of its own.
 */
package com.raldenia.tuike.api;

import com.raldenia.common.api.AbstractApi;

public class UploadAvaApi extends TuikeApi{

    @Override
    protected String getPath() {
        return "/tuike/updateAvatar";
    }

    @Override
    public AbstractApi.Method requestMethod() {
        return AbstractApi.Method.POST;
    }
}
