/*
 * Lets the user change the withdrawal password by entering the old password and the new one twice.
 * onCreate loads the layout, binds the views and makes the toolbar the action bar. The OK handler
 * checks the three fields in order and sends them in one request only when all pass. When the
 * server answers successfully, it closes the screen.
 */
package com.raldenia.tuike.ui.wallet;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.raldenia.common.app.RaldeniaActivity;
import com.raldenia.common.bean.BaseBean;
import com.raldenia.common.helper.BeanRequest;
import com.raldenia.common.helper.HttpClient;
import com.raldenia.common.widget.CenterTitleToolbar;
import com.raldenia.common.widget.ClearableEditText;
import com.raldenia.tuike.R;
import com.raldenia.tuike.api.EditWithdrawalPasswordApi;
import com.raldenia.tuike.helper.UIHelper;

/**
 * Description:修改提现密码
 */
public class WalletEditWithdrawalPasswordActivity extends RaldeniaActivity {

    @InjectView(R.id.toolbar)
    CenterTitleToolbar mToolbar;
    @InjectView(R.id.old_pwd_textView)
    ClearableEditText mOldPwdTextView;
    @InjectView(R.id.new_pwd_textView)
    ClearableEditText mNewPwdTextView;
    @InjectView(R.id.new_pwd_textView2)
    ClearableEditText mNewPwdTextView2;

    /**
     * Plain launch with no extras and no result expected back.
     */
    public static void startActivity(Context context) {
        Intent it = new Intent(context,WalletEditWithdrawalPasswordActivity.class);
        context.startActivity(it);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wallet_edit_withdrawal_password_activity);
        ButterKnife.inject(this);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setTitle(R.string.edit_withdrawal_pwd);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.home_up_indicator);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(true);
    }
    @OnClick(R.id.ok_btn)
    protected void onOkButtonClick(View view){
        // Input is trimmed first, so surrounding spaces neither count toward the six-character
        // rule nor reach the server.
        String oldPwd=mOldPwdTextView.getText().toString().trim();
        String newPwd=mNewPwdTextView.getText().toString().trim();
        String newPwd2=mNewPwdTextView2.getText().toString().trim();
        // Checks run in order and return at the first failure, so only one field shows an error at
        // a time. For example, an old password of "12345" fails here with length 5, and the
        // new-password fields are never examined.
        if (oldPwd.length()!=6){
            mOldPwdTextView.setError(getString(R.string.password_length_wrong));
            return;
        }
        if (newPwd.length()!=6){
            mNewPwdTextView.setError(getString(R.string.password_length_wrong));
            return;
        }
        if (newPwd2.length()!=6){
            mNewPwdTextView2.setError(getString(R.string.password_length_wrong));
            return;
        }
        if (!newPwd.equals(newPwd2)){
            mNewPwdTextView2.setError(getString(R.string.password_not_match));
            return;
        }
        // Both copies of the new password are sent, along with the old one.
        EditWithdrawalPasswordApi api=new EditWithdrawalPasswordApi();
        api.setPw(oldPwd);
        api.setNpw(newPwd);
        api.setApw(newPwd2);
        // Only a success listener is supplied. On success the server's message is toasted and the
        // activity finishes, returning to the screen that launched it.
        HttpClient.newInstance(this).loadingRequest(api, new BeanRequest.SuccessListener<BaseBean>() {
            @Override
            public void onResponse(BaseBean response) {
                UIHelper.ToastMessage(WalletEditWithdrawalPasswordActivity.this,response.getMessage());
                finish();
            }
        });
    }
}
