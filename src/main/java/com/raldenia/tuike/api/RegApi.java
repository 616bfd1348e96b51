/*
 * POST request to /tuike/register holding the user's name, phone, password, verification code,
 * city and area as strings. Each setter only stores its value. No field is checked here, and any
 * field left unset stays null.
 */
package com.raldenia.tuike.api;

/**
 * 注册
 */
public class RegApi extends TuikeApi {

    private String userName;
    private String phone;
    private String password;
    private String verificationCode;
    private String city;
    private String area;

    @Override
    protected String getPath() {
        return "/tuike/register";
    }

    @Override
    public Method requestMethod() {
        return Method.POST;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setVerificationCode(String verificationCode) {
        this.verificationCode = verificationCode;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setArea(String area) {
        this.area = area;
    }
}
