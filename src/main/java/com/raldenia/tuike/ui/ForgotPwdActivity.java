/*
 * Runs the password-reset form. The user enters a phone, requests a verification code, and then
 * submits the code with a new password typed twice. A text watcher enables the get-code label only
 * while the phone text matches a fixed pattern. getCodeClick starts a CountTimerUtil countdown on
 * that label and sends nothing while the countdown runs. submitClick validates the fields in a
 * fixed order, then sends a ChangePwdApi request and moves to the login screen when it succeeds.
 * Both handlers share one HttpClient, created on first use.
 */
package com.raldenia.tuike.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.raldenia.common.app.RaldeniaActivity;
import com.raldenia.common.bean.BaseBean;
import com.raldenia.common.helper.BeanRequest;
import com.raldenia.common.helper.HttpClient;
import com.raldenia.common.utils.StringUtils;
import com.raldenia.common.widget.ClearableEditText;
import com.raldenia.tuike.R;
import com.raldenia.tuike.api.ChangePwdApi;
import com.raldenia.tuike.api.GetCodeApi;
import com.raldenia.tuike.helper.CountTimerUtil;
import com.raldenia.tuike.helper.UIHelper;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ForgotPwdActivity extends RaldeniaActivity {

    /**
     * Created by whichever handler sends the first request, then reused for every later one.
     */
    HttpClient httpClient;
    @InjectView(R.id.toolbar)
    Toolbar mToolbar;
    @InjectView(R.id.forgot_phone)
    EditText mForgotPhone;
    @InjectView(R.id.forgot_code)
    ClearableEditText mForgotCode;
    @InjectView(R.id.forgot_pwd)
    ClearableEditText mForgotPwd;
    @InjectView(R.id.forgot_pwd_other)
    ClearableEditText mForgotPwdOther;
    @InjectView(R.id.forgot_getcode)
    TextView mForgotGetcode;
    /**
     * Countdown tied to the get-code label; while isRunning() is true, getCodeClick sends no
     * request.
     */
    private CountTimerUtil time;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.forgot_pwd_activity);
        ButterKnife.inject(this);
        initView();
    }

    private void initView() {
        mToolbar.setTitle(R.string.forgot_pwd_title);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.home_up_indicator);
        // The label starts grey and disabled, the same state the watcher sets for non-matching
        // text, until a matching phone is typed.
        mForgotGetcode.setBackgroundResource(R.color.mine_grey);
        mForgotGetcode.setEnabled(false);
        mForgotPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // matches() requires the whole text to fit: a 1 followed by ten digits, 11
                // characters in all. Ten or twelve digits, or any extra character, leave the label
                // disabled. The pattern is compiled again on every change.
                Pattern pattern = Pattern.compile("1[0-9][0-9]{9}");
                Matcher matcher = pattern.matcher(s);
                if (!matcher.matches()) {
                    mForgotGetcode.setBackgroundResource(R.color.mine_grey);
                    mForgotGetcode.setEnabled(false);
                } else {
                    mForgotGetcode.setEnabled(true);
                    mForgotGetcode.setBackgroundResource(R.drawable.orange_button_selector);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        time = new CountTimerUtil(mForgotGetcode, getResources().getColor(R.color.white), getResources().getColor(R.color.white));
    }

    /**
     * 提交请求
     */
    @OnClick(R.id.forgot_submit)
    public void submitClick() {
        String phone = mForgotPhone.getText().toString();
        String code = mForgotCode.getText().toString();
        String pwd = mForgotPwd.getText().toString();
        String pwdOther = mForgotPwdOther.getText().toString();
        // The checks run in order and stop at the first failure with one toast: empty phone, empty
        // code, empty password, empty confirmation, then a mismatch between the two passwords.
        if (StringUtils.isEmpty(phone)) {
            UIHelper.ToastMessage(this, R.string.forgot_phone_empty);
        } else if (StringUtils.isEmpty(code)) {
            UIHelper.ToastMessage(this, R.string.forgot_code_empty);
        } else if (StringUtils.isEmpty(pwd)) {
            UIHelper.ToastMessage(this, R.string.forgot_pwd_empty);
        } else if (StringUtils.isEmpty(pwdOther)) {
            UIHelper.ToastMessage(this, R.string.forgot_pwd_other_empty);
        } else if (!StringUtils.isSame(pwd, pwdOther)) {
            UIHelper.ToastMessage(this, R.string.forgot_pwd_no_same);
        } else {
            if (httpClient == null) {
                httpClient = HttpClient.newInstance(this);
            }
            ChangePwdApi api = new ChangePwdApi();
            api.setVerifyCode(code);
            api.setPhone(phone);
            // Once the isSame check above has passed, the confirmation field's value is sent as
            // the new password.
            api.setNewPwd(pwdOther);
            api.setRequestType(2);
            httpClient.loadingRequest(api, new BeanRequest.SuccessListener<BaseBean>() {
                @Override
                public void onResponse(BaseBean baseBean) {
                    // The response is ignored when isDetached() reports the screen gone. Otherwise
                    // the server's message is shown and the login screen replaces this one.
                    if (isDetached()) return;
                    UIHelper.ToastMessage(ForgotPwdActivity.this, baseBean.getMessage());
                    startActivity(new Intent(ForgotPwdActivity.this, LoginActivity.class));
                    ForgotPwdActivity.this.finish();
                }
            }, httpClient.getErrorListener(), getString(R.string.submit_loading));

        }
    }

    /**
     * 获取验证码
     */
    @OnClick(R.id.forgot_getcode)
    public void getCodeClick() {
        String phone = mForgotPhone.getText().toString();
        // Only emptiness is checked here, because the label is enabled, and so clickable, only
        // while the watcher's pattern matches.
        if (StringUtils.isEmpty(phone)) {
            UIHelper.ToastMessage(this, R.string.forgot_phone_empty);
        } else if (!time.isRunning()) {
            // The countdown starts before the request is sent, so further taps are refused from
            // this point until it finishes.
            time.start();
            if (httpClient == null) {
                httpClient = HttpClient.newInstance(this);
            }
            GetCodeApi api = new GetCodeApi();
            api.setPhone(phone);
            api.setRequestType(2);
            httpClient.loadingRequest(api, new BeanRequest.SuccessListener<BaseBean>() {
                @Override
                public void onResponse(BaseBean baseBean) {
                    if (isDetached()) return;
                    UIHelper.ToastMessage(ForgotPwdActivity.this, baseBean.getMessage());
                }
            }, httpClient.getErrorListener(), getString(R.string.submit_loading));

        }
    }
}
