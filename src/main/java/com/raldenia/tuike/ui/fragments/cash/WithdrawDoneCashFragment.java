/*
 * Shows the result of a withdrawal: amount, date, card and status. All four are read as strings
 * from the arguments that newFragment copies out of a WithdrawalBean. The "fromActivity" flag
 * chooses the toolbar's way out: a back arrow when the fragment fills its own activity, a Done
 * menu item otherwise. Both finish the host activity.
 */
package com.raldenia.tuike.ui.fragments.cash;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.raldenia.common.app.RaldeniaFragment;
import com.raldenia.tuike.R;
import com.raldenia.tuike.bean.WithdrawalBean;

public class WithdrawDoneCashFragment extends RaldeniaFragment {
    @InjectView(R.id.toolbar)
    Toolbar mToolbar;
    @InjectView(R.id.icon)
    ImageView mIcon;
    @InjectView(R.id.title_tv)
    TextView mTitleTv;
    @InjectView(R.id.status_textView)
    TextView mStatusTextView;
    @InjectView(R.id.money_textView)
    TextView mMoneyTextView;
    @InjectView(R.id.card_textView)
    TextView mCardTextView;
    @InjectView(R.id.date_textView)
    TextView mDateTextView;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.cash_withdraw_done_view, container, false);
        ButterKnife.inject(this, root);
        initToolbar();
        return root;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        Bundle arg = getArguments();
        // The amount gets a leading minus, so "100.00" is shown as "-100.00".
        mMoneyTextView.setText("-" + arg.getString("money"));
        mDateTextView.setText(arg.getString("date"));
        mCardTextView.setText(arg.getString("card"));
        // A null or empty status falls back to the committed-withdrawal text.
        mStatusTextView.setText(TextUtils.isEmpty(arg.getString("stats"))
                ? getString(R.string.withdraw_commited)
                : arg.getString("stats"));
    }

    private void initToolbar() {
        mToolbar.setTitle(getString(R.string.withdraw_cash_done_title));
        // This runs from onCreateView, so the arguments must already be set; both newFragment
        // overloads set them.
        if(getArguments().getBoolean("fromActivity")) {
            mToolbar.setNavigationIcon(R.drawable.home_up_indicator);
            mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getActivity().finish();
                }
            });
        } else {
            // Menu.FIRST is used as both group and item id; the listener finishes the activity
            // whichever item is clicked.
            MenuItem item = mToolbar.getMenu().add(Menu.FIRST, Menu.FIRST, Menu.NONE, R.string.done);
            MenuItemCompat.setShowAsAction(item, MenuItemCompat.SHOW_AS_ACTION_ALWAYS);
            mToolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem item) {
                    getActivity().finish();
                    return true;
                }
            });
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.reset(this);
    }

    /**
     * Defaults to false, for the screen that replaces WithdrawCashFragment inside its activity.
     */
    public static Fragment newFragment(WithdrawalBean response) {
        return newFragment(response,false);
    }

    public static Fragment newFragment(WithdrawalBean response, boolean fromActivity) {
        WithdrawDoneCashFragment fragment = new WithdrawDoneCashFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("fromActivity",fromActivity);
        // The four display strings are copied out of the bean into arguments, which survive
        // recreation; response.getData() must not be null.
        bundle.putString("date", response.getData().getDate());
        bundle.putString("money", response.getData().getAmount());
        bundle.putString("card", response.getData().getCardInfo());
        bundle.putString("stats", response.getData().getStats());
        fragment.setArguments(bundle);
        return fragment;
    }
}
