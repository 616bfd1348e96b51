/*
 * Registration screen: it collects an account name, phone, SMS code, password and a city/area,
 * validates them in `check`, and posts them through `RegApi`. On success it saves the encoded
 * phone and moves to `LoginActivity`. City and area come from a broadcast receiver (registered in
 * `onCreate`, unregistered in `onDestroy`) or from a location lookup that fills them only while
 * both are still empty. The get-code button stays disabled until the phone text matches an
 * 11-digit pattern. `codeClick` then starts a countdown on that button and sends a code request
 * only when no countdown is running. One `HttpClient`, created on first use, serves both requests.
 */
package com.raldenia.tuike.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.Html;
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
import com.raldenia.common.utils.CyptoUtils;
import com.raldenia.common.utils.StringUtils;
import com.raldenia.common.widget.ClearableEditText;
import com.raldenia.tuike.R;
import com.raldenia.tuike.api.GetCodeApi;
import com.raldenia.tuike.api.RegApi;
import com.raldenia.tuike.bean.UserBean;
import com.raldenia.tuike.helper.AppConfig;
import com.raldenia.tuike.helper.BroadcastController;
import com.raldenia.tuike.helper.CountTimerUtil;
import com.raldenia.tuike.helper.UIHelper;
import com.raldenia.tuike.utils.GeoUtil;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RegisActivity extends RaldeniaActivity {
    @InjectView(R.id.toolbar)
    Toolbar mToolbar;
    @InjectView(R.id.reg_getcode)
    TextView mRegGetcode;
    @InjectView(R.id.reg_address_tv)
    TextView mRegAddressTv;
    @InjectView(R.id.user_agree_tv)
    TextView mUserAgreeTv;
    @InjectView(R.id.reg_account)
    ClearableEditText mRegAccount;
    @InjectView(R.id.reg_phone)
    ClearableEditText mRegPhone;
    @InjectView(R.id.reg_code)
    EditText mRegCode;
    @InjectView(R.id.reg_pwd)
    ClearableEditText mRegPwd;
    /**
     * `name`, `pwd`, `phone` and `code` are copies of the field text taken by `check` (and `phone`
     * also by `codeClick`); `submitClick` sends these copies, not the live fields.
     */
    private String name;
    private String pwd;
    private String phone;
    private String code;
    private String gpsAddress = "";
    /**
     * Countdown bound to the get-code button; `codeClick` reads `isRunning` so a second tap during
     * the countdown sends nothing.
     */
    private CountTimerUtil time;
    private HttpClient httpClient;
    /**
     * `city` and `area` stay null until the receiver or the location callback sets them; `check`
     * passes only if at least one of the two is non-empty.
     */
    private String city;
    private String area;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.regis_activity);
        ButterKnife.inject(this);
        // Registering here, with the matching unregister in `onDestroy`, ties the receiver to this
        // activity's lifetime.
        BroadcastController.registerRegAddressReceiver(this, mRegAddressReceiver);
        initView();
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        BroadcastController.unregisterReceiver(this, mRegAddressReceiver);
    }
    private BroadcastReceiver mRegAddressReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Both values are overwritten on every broadcast, and the label shows them joined with
            // no separator, e.g. "A" + "B" gives "AB".
            city = intent.getStringExtra("reg_city");
            area = intent.getStringExtra("reg_area");
            mRegAddressTv.setText(city+area);
        }
    };
    private void initView() {
        mToolbar.setTitle(R.string.login_title);
        setSupportActionBar(mToolbar);// 将Toolbar设置为ActionBar
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);// 设置是否在ToolBar中显示返回按钮
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.home_up_indicator);// 设置返回按钮的图标

        // `Html.fromHtml` renders the markup held in the agreement string, so the text shows its
        // styling rather than raw tags.
        mUserAgreeTv.setText(Html.fromHtml(getString(R.string.reg_user_agreement)));//设置底下条款字体的样式
        mRegGetcode.setBackgroundResource(R.color.mine_grey);
        // The phone field starts empty, so the button starts greyed out and disabled until the
        // watcher below sees a valid number.
        mRegGetcode.setEnabled(false);
        mRegPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The pattern is "1" followed by 10 digits, and `matches` needs the whole text to
                // fit. So "13800138000" (11 digits) enables the button, while a 10- or 12-digit
                // entry disables it.
                Pattern p = Pattern.compile("1[0-9][0-9]{9}");
                Matcher m = p.matcher(s);
                if(!m.matches()){
                    mRegGetcode.setBackgroundResource(R.color.mine_grey);
                    mRegGetcode.setEnabled(false);
                }else{
                    mRegGetcode.setEnabled(true);
                    mRegGetcode.setBackgroundResource(R.drawable.orange_button_selector);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        time = new CountTimerUtil(mRegGetcode,getResources().getColor(R.color.white),getResources().getColor(R.color.white));

        GeoUtil.getCurrentGeoInfo(this, new GeoUtil.LocationListener() {
            @Override
            public void onReceiveLocation(double lat, double lon, String _province, String _city, String _district, String _address) {
                // The location result fills `city`/`area` only while both are still empty, so a
                // choice that came in through the broadcast is kept even if the location arrives
                // later.
                if(StringUtils.isEmpty(city) && StringUtils.isEmpty(area)){
                    city = _city;
                    area = _district;
                    gpsAddress =  city + _district;
                    mRegAddressTv.setText(gpsAddress);
                }
            }
        });
    }

    /**
     * 校验 注册账号信息
     */
    private boolean check() {
        // The checks run in a fixed order; the first one that fails shows its toast and leaves
        // `hasReg` false, so the user sees one message at a time.
        boolean hasReg = false;
        name = mRegAccount.getText().toString();
        pwd = mRegPwd.getText().toString();
        phone = mRegPhone.getText().toString();
        code = mRegCode.getText().toString();
        if (StringUtils.isEmpty(name)) {
            UIHelper.ToastMessage(this, R.string.login_name_empty_message);
        } else if (StringUtils.isEmpty(phone)) {
            UIHelper.ToastMessage(this, R.string.login_phone_empty_message);
        } else if (StringUtils.isEmpty(pwd)) {
            UIHelper.ToastMessage(this, R.string.login_pwd_empty_message);
        } else if (StringUtils.isEmpty(code)){
            UIHelper.ToastMessage(this, R.string.login_code_empty_message);
        }else if (((pwd.trim().length() < 6) || (pwd.trim().length() > 12))) {
            UIHelper.ToastMessage(this, R.string.change_pwd_length_title);
        }else {
            Pattern p = Pattern.compile("^[a-zA-Z0-9\\u4e00-\\u9fa5]+$");
            Matcher m = p.matcher(name);
            if(!m.matches()){
                UIHelper.ToastMessage(this, R.string.change_name_type_title);
            }else if (name.length() <= 0 || name.length() > 20) {
                UIHelper.ToastMessage(this, R.string.change_name_type_title);
            }else {
                // Same 11-digit rule as the watcher that enables the get-code button, so a number
                // that could request a code also passes here.
                p = Pattern.compile("1[0-9][0-9]{9}");
                m = p.matcher(phone);
                if(!m.matches()){
                    UIHelper.ToastMessage(this, R.string.change_phone_type_title);
                }else {
                    // Fails when neither a city nor an area has been picked or located.
                    if(StringUtils.isEmpty(city) && StringUtils.isEmpty(area)){
                        UIHelper.ToastMessage(this, R.string.reg_address_notice);
                    }else{
                        hasReg = true;
                    }
                }
            }
        }
        return hasReg;
    }

    /**
     * 注册的提交click
     */
    @OnClick(R.id.reg_submit)
    public void submitClick(){
        if(check()){
            // Created on first use and kept in the field, so later submits and code requests reuse
            // the same client.
            if (httpClient == null) {
                httpClient = HttpClient.newInstance(RegisActivity.this);
            }
            RegApi api = new RegApi();
            api.setPhone(phone);
            api.setPassword(pwd);
            api.setUserName(name);
            api.setVerificationCode(code);
            api.setCity(city);
            api.setArea(area);
            // `loadingRequest` takes the loading text as its last argument; failures go to the
            // client's own error listener, so only success is handled here.
            httpClient.loadingRequest(api, new BeanRequest.SuccessListener<UserBean>() {
                @Override
                public void onResponse(final UserBean regResponse) {
                    // The phone is stored encoded with `CyptoUtils` under the key "user.account";
                    // the second argument is an empty string.
                    AppConfig.getAppConfig(getApplicationContext()).saveAccountInfo(CyptoUtils.encode("user.account",phone),"");
                    UIHelper.ToastMessage(RegisActivity.this, regResponse.getMessage());
                    startActivity(new Intent(RegisActivity.this, LoginActivity.class));
                    // Finishing removes this screen, so pressing back from the login screen does
                    // not return to the filled-in form.
                    finish(); //注册成功，跳转到Login界面
                }
            }, httpClient.getErrorListener(), getString(R.string.submit_loading));
        }
    }

    /**
     * 发送验证码click
     */
    @OnClick(R.id.reg_getcode)
    public void codeClick(){
        // Only emptiness is checked here; the 11-digit rule is applied by keeping the button
        // disabled until the phone field matches.
        phone = mRegPhone.getText().toString();
        if(StringUtils.isEmpty(phone)){
            UIHelper.ToastMessage(RegisActivity.this, R.string.login_phone_message);
        }else{
            if(!time.isRunning()){
                // The countdown starts before the request is sent, so it runs, and blocks resends,
                // even if the request then fails.
                time.start();
                if (httpClient == null) {
                    httpClient = HttpClient.newInstance(RegisActivity.this);
                }
                GetCodeApi getCodeApi = new GetCodeApi();
                getCodeApi.setPhone(phone);
                getCodeApi.setRequestType(1);
                httpClient.loadingRequest(getCodeApi, new BeanRequest.SuccessListener<BaseBean>() {
                    @Override
                    public void onResponse(final BaseBean codeResponse) {
                        UIHelper.ToastMessage(RegisActivity.this, codeResponse.getMessage());
                    }
                }, httpClient.getErrorListener(), getString(R.string.submit_loading));
            }
        }
    }

    @OnClick(R.id.reg_address_layout)
    public void regAreaClick(){
        RegAreaActivity.startActivityResult(this);
    }

    /**
     * 网页条款的页面
     */
    @OnClick(R.id.user_agree_tv)
    public void onUserAgreeClick(){
        startActivity(new Intent(this,UserAgreementActivity.class));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 取消选择时没有返回数据
        if (data == null || data.getExtras() == null) {
            return;
        }
        String result = data.getExtras().getString("result");
        mRegAddressTv.setText(result);
    }
}
