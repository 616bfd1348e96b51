/*
 * POST request to /tuike/login holding a user name and password. While AppConfig reports no login,
 * TuikeApi's handleParams adds no token or userId.
 */
package com.raldenia.tuike.api;

/**
 * 登录
 */
public class LoginApi extends TuikeApi {

    private String userName;
    private String passWord;

    @Override
    protected String getPath() {
        return "/tuike/login";
    }

    @Override
    public Method requestMethod() {
        return Method.POST;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setPassWord(String passWord) {
        this.passWord = passWord;
    }
}
