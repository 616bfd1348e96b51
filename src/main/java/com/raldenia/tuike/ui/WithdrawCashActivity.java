/*
 * Hosts WithdrawCashFragment in a FrameLayout built in code with the id R.id.contentPanel. The
 * withdrawal data that startActivity takes from WithdrawalReadyBean.getData() is passed on to the
 * fragment as its "bean" argument.
 */
package com.raldenia.tuike.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.FrameLayout;

import com.raldenia.common.app.RaldeniaActivity;
import com.raldenia.tuike.R;
import com.raldenia.tuike.bean.WithdrawalReadyBean;
import com.raldenia.tuike.ui.fragments.cash.WithdrawCashFragment;

public class WithdrawCashActivity extends RaldeniaActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

            FrameLayout frameLayout = new FrameLayout(this);
            // The id lets the fragment manager find the container again after recreation, and lets
            // fragments be added to it or replaced in it.
            frameLayout.setId(R.id.contentPanel);
            setContentView(frameLayout);

            // After recreation the fragment manager restores the fragment itself.
            if (savedInstanceState == null) {
                showWithdrawCashFragment();
            }

    }

    private void showWithdrawCashFragment() {
        WithdrawCashFragment fragment = new WithdrawCashFragment();
        Bundle bundle = new Bundle(1);
        // The fragment reads this back as WithdrawalReadyBean.Data, so the launch intent must
        // carry it under the same "bean" key.
        bundle.putParcelable("bean", getIntent().getParcelableExtra("bean"));
        fragment.setArguments(bundle);
        getSupportFragmentManager().beginTransaction().add(R.id.contentPanel,
                fragment)
                .commit();
    }

    public static void startActivity(Context context, WithdrawalReadyBean readyBean) {
        Intent intent = new Intent(context, WithdrawCashActivity.class);
        intent.putExtra("bean", readyBean.getData());
        context.startActivity(intent);
    }
}
