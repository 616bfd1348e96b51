/*
 * Sets a new withdrawal password using an SMS verification code instead of the old password,
 * titled for forgot or set mode according to the launch intent. onCreate shows the logged-in phone
 * number and builds a countdown helper over the code button. codeClick starts that countdown and
 * requests a code for the phone, and the OK handler checks the code and passwords before
 * submitting them. On success, onUpdateOk returns RESULT_OK to the launching activity.
 */
package com.raldenia.tuike.ui.wallet;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.raldenia.common.app.RaldeniaActivity;
import com.raldenia.common.bean.BaseBean;
import com.raldenia.common.helper.BeanRequest;
import com.raldenia.common.helper.HttpClient;
import com.raldenia.common.utils.StringUtils;
import com.raldenia.common.widget.CenterTitleToolbar;
import com.raldenia.common.widget.ClearableEditText;
import com.raldenia.tuike.R;
import com.raldenia.tuike.api.ForgotWithdrawalPasswordApi;
import com.raldenia.tuike.api.GetCodeApi;
import com.raldenia.tuike.helper.AppConfig;
import com.raldenia.tuike.helper.CountTimerUtil;
import com.raldenia.tuike.helper.UIHelper;

/**
 * Description:忘记/设置提现密码
 */
public class WalletForgotWithdrawalPasswordActivity extends RaldeniaActivity {

    /**
     * Request code passed to startActivityForResult, so the caller can match the RESULT_OK set on
     * success.
     */
    public static final int REQUEST_CODE=123;
    @InjectView(R.id.get_verify_code)
    TextView mGetVerifyCode;
    @InjectView(R.id.toolbar)
    CenterTitleToolbar mToolbar;
    @InjectView(R.id.phone_textView)
    TextView mPhoneTextView;
    @InjectView(R.id.code_textView)
    ClearableEditText mCodeTextView;
    @InjectView(R.id.new_pwd_textView)
    ClearableEditText mNewPwdTextView;
    @InjectView(R.id.new_pwd_textView2)
    ClearableEditText mNewPwdTextView2;
    /**
     * Created in onCreate. codeClick needs it to be non-null and uses isRunning to block repeat
     * code requests.
     */
    private CountTimerUtil time;

    /**
     * Needs an Activity rather than any Context, because it launches for a result.
     */
    public static void startActivity(Activity context,boolean forgotMode) {
        Intent it = new Intent(context, WalletForgotWithdrawalPasswordActivity.class);
        it.putExtra("forgotMode",forgotMode);
        context.startActivityForResult(it,REQUEST_CODE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wallet_forgot_withdrawal_password_activity);
        ButterKnife.inject(this);
        // A missing extra falls back to true, so the screen shows the forgot title unless false is
        // passed explicitly.
        boolean forgotMode= getIntent().getBooleanExtra("forgotMode",true);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setTitle(forgotMode?R.string.forgot_withdrawal_pwd:R.string.set_withdrawal_pwd);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.home_up_indicator);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(true);
        // The phone number comes from the stored login info, not from user input, and codeClick
        // reads it back from this label.
        mPhoneTextView.setText(AppConfig.getAppConfig(this).getLoginInfo().getPhone());
        time=new CountTimerUtil(mGetVerifyCode, getResources().getColor(R.color.white),
                getResources().getColor(R.color.white), mPhoneTextView);
    }
    /**
     * 获取短信验证码
     */
    @OnClick(R.id.get_verify_code)
    public void codeClick() {
        String phone = mPhoneTextView.getText().toString();
        if (StringUtils.isEmpty(phone)) {
            UIHelper.ToastMessage(this, R.string.login_phone_message);
        } else if (!time.isRunning()) {
            // The countdown starts before the request is sent, so it runs whether or not the code
            // request succeeds.
            time.start();
            HttpClient httpClient= HttpClient.newInstance(this);
            GetCodeApi api=new GetCodeApi();
            api.setPhone(phone);
            api.setRequestType(2);
            httpClient.loadingRequest(api, new BeanRequest.SuccessListener<BaseBean>() {
                @Override
                public void onResponse(BaseBean baseBean) {
                    UIHelper.ToastMessage(WalletForgotWithdrawalPasswordActivity.this,baseBean.getMessage());
                }
            }, httpClient.getErrorListener(),getString(R.string.submit_loading));
        }

    }
    @OnClick(R.id.ok_btn)
    protected void onOkButtonClick(View view) {
        String code = mCodeTextView.getText().toString().trim();
        String pwd1 = mNewPwdTextView.getText().toString().trim();
        String pwd2 = mNewPwdTextView2.getText().toString().trim();
        // The else-if chain stops at the first bad field. Any code of four or more characters
        // passes, while "123" has length 3 and is rejected here.
        if (code.length() < 4) {
            mCodeTextView.setError(getString(R.string.login_code_empty_message));
        } else if (pwd1.length() != 6) {
            mNewPwdTextView.setError(getString(R.string.password_length_wrong));
        } else if (pwd2.length() !=6) {
            mNewPwdTextView2.setError(getString(R.string.password_length_wrong));
        } else {
            ForgotWithdrawalPasswordApi api=new ForgotWithdrawalPasswordApi();
            api.setNpw(pwd1);
            api.setApw(pwd2);
            api.setVcode(code);
            // On success the server's message is toasted, then onUpdateOk reports the result and
            // closes the screen.
            HttpClient.newInstance(this).loadingRequest(api, new BeanRequest.SuccessListener<BaseBean>() {
                @Override
                public void onResponse(BaseBean response) {
                    UIHelper.ToastMessage(WalletForgotWithdrawalPasswordActivity.this,response.getMessage());
                    onUpdateOk();
                }
            });
        }
    }

    /**
     * RESULT_OK is set before finish so it reaches the activity that started this one with
     * REQUEST_CODE.
     */
    private void onUpdateOk() {
        setResult(RESULT_OK);
        finish();
    }
}
