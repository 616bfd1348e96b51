/*
 * Shows wallet settings with two withdrawal-password entries. Neither click opens a screen
 * directly. Each sends a WithdrawReadyApi request, and the success callback picks the next screen
 * from the isWithdraw flag in the reply. A fresh request is made on every click, so the choice
 * follows the server's current answer.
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
import com.raldenia.common.helper.BeanRequest;
import com.raldenia.common.helper.HttpClient;
import com.raldenia.common.widget.CenterTitleToolbar;
import com.raldenia.tuike.R;
import com.raldenia.tuike.api.WithdrawReadyApi;
import com.raldenia.tuike.bean.WithdrawalReadyBean;

/**
 * Description:设置界面
 */
public class WalletSettingActivity extends RaldeniaActivity {

    @InjectView(R.id.toolbar)
    CenterTitleToolbar mToolbar;


    /**
     * Plain launch with no extras.
     */
    public static void startActivity(Context context) {
        Intent it = new Intent(context, WalletSettingActivity.class);
        context.startActivity(it);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wallet_setting_activity);
        ButterKnife.inject(this);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setTitle(R.string.setting);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.home_up_indicator);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(true);
    }

    @OnClick(R.id.edit_pwd_textView)
    protected void onEditPwdClick(View view) {
        HttpClient.newInstance(this).loadingRequest(new WithdrawReadyApi(), new BeanRequest.SuccessListener<WithdrawalReadyBean>() {
            @Override
            public void onResponse(WithdrawalReadyBean response) {
                // true opens the change screen, which asks for the old password. false opens the
                // code-based screen in set mode, titled for setting a password.
                if (response.getData().isWithdraw()){
                    WalletEditWithdrawalPasswordActivity.startActivity(WalletSettingActivity.this);
                }else{
                    WalletForgotWithdrawalPasswordActivity.startActivity(WalletSettingActivity.this,false);
                }
            }
        });
    }

    @OnClick(R.id.forgot_pwd_textView)
    protected void onForgotPwdClick(View view) {
        HttpClient.newInstance(this).loadingRequest(new WithdrawReadyApi(), new BeanRequest.SuccessListener<WithdrawalReadyBean>() {
            @Override
            public void onResponse(WithdrawalReadyBean response) {
                // true opens the code-based screen in forgot mode, and false opens the same screen
                // in set mode. When the flag is false, both entries therefore lead to set mode.
                if (response.getData().isWithdraw()){
                    WalletForgotWithdrawalPasswordActivity.startActivity(WalletSettingActivity.this,true);
                }else{
                    WalletForgotWithdrawalPasswordActivity.startActivity(WalletSettingActivity.this,false);
                }
            }
        });
    }
}
