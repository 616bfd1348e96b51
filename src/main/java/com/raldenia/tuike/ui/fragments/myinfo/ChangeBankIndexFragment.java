/*
 * Shows the user's saved bank card, or an entry for adding one, based on the stored login info,
 * and opens the delete or add screen on tap. initView makes that choice. It runs when the view is
 * created and again on every user-change broadcast, such as the one BankCardFragment sends after
 * saving a card.
 */
package com.raldenia.tuike.ui.fragments.myinfo;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.ActionBarActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.raldenia.common.app.RaldeniaFragment;
import com.raldenia.common.utils.StringUtils;
import com.raldenia.common.widget.CenterTitleToolbar;
import com.raldenia.tuike.R;
import com.raldenia.tuike.bean.UserBean;
import com.raldenia.tuike.helper.AppConfig;
import com.raldenia.tuike.helper.BroadcastController;
import com.raldenia.tuike.helper.UIHelper;

public class ChangeBankIndexFragment extends RaldeniaFragment {
    @InjectView(R.id.toolbar)
    CenterTitleToolbar mToolbar;

    @InjectView(R.id.bank_name)
    TextView mBankName;

    @InjectView(R.id.bank_num)
    TextView mBankNum;

    @InjectView(R.id.bank_info_layout)
    RelativeLayout mBankInfoLayout;

    @InjectView(R.id.bank_add_layout)
    TextView mBankAddLayout;

    /**
     * Registered in onCreate and unregistered in onDestroy, so it lives as long as the fragment
     * rather than its view.
     */
    private BroadcastReceiver mUserChangeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A fragment restored under another screen has no view yet; it reads the info when
            // its view is made.
            if (getView() != null) {
                initView();
            }
        }
    };

    public static ChangeBankIndexFragment newInstance() {
        return new ChangeBankIndexFragment();
    }

    public ChangeBankIndexFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BroadcastController.registerUserChangeReceiver(getActivity(), mUserChangeReceiver);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        BroadcastController.unregisterReceiver(getActivity(), mUserChangeReceiver);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.change_bank_index_fragment, container, false);
        ButterKnife.inject(this, view);

        mToolbar.setTitle(R.string.bankcard_title);

        ((ActionBarActivity) getActivity()).setSupportActionBar(mToolbar);
        setUpButton(mToolbar);
        mToolbar.setNavigationIcon(R.drawable.home_up_indicator);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
    }

    /**
     * Does nothing when no one is logged in, so the layouts keep the visibility they were inflated
     * with. A logged-in user whose bank status reads as true sees the stored card number and bank
     * name; any other status shows only the add entry.
     */
    private void initView() {
        if (AppConfig.getAppConfig(getActivity().getApplicationContext()).isLogin()) {
            UserBean userBean = AppConfig.getAppConfig(getActivity().getApplicationContext()).getLoginInfo();
            // Falls back to an empty UserBean so the status and bank reads below have an object to
            // work on.
            if (StringUtils.isEmpty(userBean)) {
                userBean = new UserBean();
            }
            if (StringUtils.toBool(userBean.getBankStatus())) {
                mBankNum.setText(StringUtils.format(userBean.getBank().bCard));
                mBankName.setText(StringUtils.format(userBean.getBank().bName));
                mBankInfoLayout.setVisibility(View.VISIBLE);
                mBankAddLayout.setVisibility(View.GONE);
            } else {
                mBankInfoLayout.setVisibility(View.GONE);
                mBankAddLayout.setVisibility(View.VISIBLE);
            }
        }
    }


    @OnClick(R.id.bank_add_layout)
    public void addBankClick() {
        // Both taps check login again when tapped. A logged-out user gets the login screen instead
        // of the card screens.
        if (AppConfig.getAppConfig(getActivity().getApplicationContext()).isLogin()) {
            startFragment(BankCardFragment.newInstance());
        } else {
            UIHelper.showLogin(getActivity());
        }
    }

    @OnClick(R.id.bank_info_layout)
    public void delBankClick() {
        if (AppConfig.getAppConfig(getActivity().getApplicationContext()).isLogin()) {
            startFragment(BankCardDelFragment.newInstance());
        } else {
            UIHelper.showLogin(getActivity());
        }
    }
}
