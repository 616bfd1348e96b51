/*
 * Request for updating the user's profile. Area, city, user name and the ucard value each have a
 * setter and stay null until set. The overrides give the update path and POST.
 */
package com.raldenia.tuike.api;

import com.raldenia.common.api.AbstractApi;

public class ChangeUserApi extends TuikeApi {

    private String area;
    private String city;
    private String userName;
    private String ucard;

    @Override
    public AbstractApi.Method requestMethod() {
        return AbstractApi.Method.POST;
    }

    @Override
    protected String getPath() {
        return "/tuike/updateUser";
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setUcard(String ucard) {
        this.ucard = ucard;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setArea(String area) {
        this.area = area;
    }
}
