/*
 * POST request to /tuike/changePwd. A caller sets requestType and then the fields for that type;
 * any string it does not set stays null. The host and the token and userId handling come from
 * TuikeApi.
 */
package com.raldenia.tuike.api;

/**
 * 修改密码（requestType 1，凭原密码）或重置密码（requestType 2，凭短信验证码）
 */
public class ChangePwdApi extends TuikeApi {

    private int requestType;
    private String oldPwd;
    private String newPwd;
    private String phone;
    private String verifyCode;

    @Override
    protected String getPath() {
        return "/tuike/changePwd";
    }

    @Override
    public Method requestMethod() {
        return Method.POST;
    }

    public void setRequestType(int requestType) {
        this.requestType = requestType;
    }

    public void setOldPwd(String oldPwd) {
        this.oldPwd = oldPwd;
    }

    public void setNewPwd(String newPwd) {
        this.newPwd = newPwd;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setVerifyCode(String verifyCode) {
        this.verifyCode = verifyCode;
    }
}
