/*
 * Signs a user in. initView fills the form from encoded values stored in AppConfig, and
 * submitClick validates the input and sends a LoginApi request. On success it saves the encoded
 * account and any returned token, then opens the main screen. The register and forgot-password
 * buttons open their screens with an upward slide. Pressing Done on the password keyboard submits
 * the form the same way the login button does.
 */
package com.raldenia.tuike.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.raldenia.common.app.RaldeniaActivity;
import com.raldenia.common.helper.BeanRequest;
import com.raldenia.common.helper.HttpClient;
import com.raldenia.common.utils.CyptoUtils;
import com.raldenia.common.utils.StringUtils;
import com.raldenia.common.widget.CenterTitleToolbar;
import com.raldenia.tuike.R;
import com.raldenia.tuike.api.LoginApi;
import com.raldenia.tuike.bean.UserBean;
import com.raldenia.tuike.helper.AppConfig;
import com.raldenia.tuike.helper.UIHelper;

public class LoginActivity extends RaldeniaActivity implements TextView.OnEditorActionListener {

    @InjectView(R.id.login_account)
    EditText mLoginAccount;
    @InjectView(R.id.login_pwd)
    EditText mLoginPwd;
    @InjectView(R.id.toolbar)
    CenterTitleToolbar mToolbar;
    /**
     * Replaced with a new instance on each login attempt that passes validation.
     */
    HttpClient httpClient;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login_activity);
        ButterKnife.inject(this);
        initView();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // When this activity receives a new intent, initView runs again, so the toolbar and both
        // fields are refilled from the stored values.
        super.onNewIntent(intent);
        initView();
    }

    private void initView() {
        mToolbar.setTitle(R.string.login);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.home_up_indicator);
        mLoginPwd.setOnEditorActionListener(this);
        // Each stored property is passed to CyptoUtils.decode with its own property name as the
        // key; submitClick encodes the account under the same name.
        String account = CyptoUtils.decode("user.account", AppConfig.getAppConfig(this).getProperty("user.account"));
        mLoginAccount.setText(account);
        String pwd = CyptoUtils.decode("user.pwd", AppConfig.getAppConfig(this).getProperty("user.pwd"));
        mLoginPwd.setText(pwd);
    }

    /**
     * 登录
     */
    @OnClick(R.id.login_submit)
    public void submitClick() {
        // account is final because the success listener saves it once the response arrives.
        final String account = mLoginAccount.getText().toString();
        String pwd = mLoginPwd.getText().toString();
        if (StringUtils.isEmpty(account)) {
            UIHelper.ToastMessage(this, R.string.reg_account_message);
        } else if (StringUtils.isEmpty(pwd)) {
            UIHelper.ToastMessage(this, R.string.reg_pwd_message);
        } else {
            httpClient = HttpClient.newInstance(this);
            LoginApi api = new LoginApi();
            // Only the copy sent to the server is trimmed; the saved account keeps the text as it
            // was typed.
            api.setUserName(account.trim());
            api.setPassWord(pwd);
            httpClient.loadingRequest(api, new BeanRequest.SuccessListener<UserBean>() {
                @Override
                public void onResponse(UserBean userBean) {
                    AppConfig.getAppConfig(getApplicationContext()).saveAccountInfo(CyptoUtils.encode("user.account", account), "");
                    // The token and user id are saved only when a non-null response carries a
                    // token. The user id is turned into a string by appending it to an empty
                    // string.
                    if (userBean != null && userBean.getToken() != null)
                        AppConfig.getAppConfig(LoginActivity.this.getApplicationContext()).saveTokenId(userBean.getToken(), userBean.getUserId() + "");
                    // The existing main screen is closed and reopened so it rebuilds in the
                    // logged-in state, when one exists.
                    if (MainActivity.instance != null) {
                        MainActivity.instance.finish();
                    }
                    startActivity(new Intent(LoginActivity.this, MainActivity.class));
                    finish();
                }
            }, httpClient.getErrorListener(), getString(R.string.submit_loading));

        }
    }

    /**
     * 注册
     */
    @OnClick(R.id.login_reg)
    public void regClick() {
        Intent intent = new Intent();
        intent.setClass(this, RegisActivity.class);
        startActivity(intent);
        // The upward slide replaces the default transition; forgotClick uses the same animation
        // pair.
        overridePendingTransition(R.anim.push_up_in, R.anim.push_up_out);
    }

    /**
     * 忘记密码
     */
    @OnClick(R.id.login_forgot)
    public void forgotClick() {
        Intent intent = new Intent();
        intent.setClass(this, ForgotPwdActivity.class);
        startActivity(intent);
        overridePendingTransition(R.anim.push_up_in, R.anim.push_up_out);
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        boolean handled = false;
        // Only the Done action submits and returns true to consume the event. Any other action
        // returns false and is left to default handling.
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            submitClick();
            // 隐藏键盘
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(mLoginPwd.getWindowToken(), 0);
            handled = true;
        }
        return handled;

    }
}
