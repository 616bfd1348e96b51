/*
 * Shows the detail of one withdrawal given by id. It sends BillInfoApi with type 3 and that id as
 * sid. On success it adds a WithdrawDoneCashFragment, marked as opened from an activity, over the
 * window's content view. No layout is set, so the fragment alone fills the screen. A failed
 * request goes through the default error handling and then closes the screen.
 */
package com.raldenia.tuike.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.android.volley.VolleyError;
import com.raldenia.common.app.RaldeniaActivity;
import com.raldenia.common.helper.BeanRequest;
import com.raldenia.common.helper.HttpClient;
import com.raldenia.tuike.api.BillInfoApi;
import com.raldenia.tuike.bean.WithdrawalBean;
import com.raldenia.tuike.ui.fragments.cash.WithdrawDoneCashFragment;

public class WithdrawDetailActivity extends RaldeniaActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // After recreation a detail already shown is restored by the fragment manager.
        if (getSupportFragmentManager().findFragmentById(android.R.id.content) == null) {
            requestApi();
        }
    }

    private void requestApi() {
        BillInfoApi api = new BillInfoApi();
        api.setType(3);
        // An intent without an "id" extra sends 0.
        api.setSid(getIntent().getIntExtra("id",0));

        HttpClient.newInstance(this)
                .loadingRequest(api,new BeanRequest.SuccessListener<WithdrawalBean>() {
                    @Override
                    public void onResponse(WithdrawalBean response) {
                        // A screen recreated meanwhile sends its own request.
                        if (!isDetached()) {
                            showWithdrawDetailFragment(response);
                        }
                    }
                },new HttpClient.DefaultErrorListener(this){
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        super.onErrorResponse(error);
                        // Without a reply there is nothing to show, so the screen closes once the
                        // default handling has run.
                        finish();
                    }
                });
    }

    private void showWithdrawDetailFragment(WithdrawalBean response) {
        // commitAllowingStateLoss lets the fragment be added even when the reply arrives after the
        // state was saved. Passing true gives the fragment a back arrow that finishes this
        // activity.
        getSupportFragmentManager().beginTransaction().add(android.R.id.content,
                WithdrawDoneCashFragment.newFragment(response,true)).commitAllowingStateLoss();
    }

    public static void startActivity(Context context, int id) {
        Intent intent = new Intent(context, WithdrawDetailActivity.class);
        intent.putExtra("id",id);
        context.startActivity(intent);
    }
}
