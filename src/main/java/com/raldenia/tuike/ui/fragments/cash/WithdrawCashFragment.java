/*
 * Lets the user pick bills and withdraw their money to the bound bank card. The view shows the
 * card's name and last four digits from the login info, plus the message from the "bean" argument.
 * It then loads bills into a multiple-choice list, and each tap recomputes the checked total and
 * count. Submit asks for a password through a CashPsdInputView and sends it to WithdrawalApi with
 * the checked item ids. On success the fragment replaces itself with WithdrawDoneCashFragment. The
 * totals, the submit button and the request all read the same checked state of the ListView.
 */
package com.raldenia.tuike.ui.fragments.cash;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.raldenia.common.app.RaldeniaFragment;
import com.raldenia.common.helper.BeanRequest;
import com.raldenia.common.helper.HttpClient;
import com.raldenia.common.widget.CenterTitleToolbar;
import com.raldenia.tuike.R;
import com.raldenia.tuike.adapter.WithdrawalListAdapter;
import com.raldenia.tuike.api.BillListApi;
import com.raldenia.tuike.api.WithdrawalApi;
import com.raldenia.tuike.bean.BillBean;
import com.raldenia.tuike.bean.BillListBean;
import com.raldenia.tuike.bean.UserBean;
import com.raldenia.tuike.bean.WithdrawalBean;
import com.raldenia.tuike.bean.WithdrawalReadyBean;
import com.raldenia.tuike.helper.AppConfig;
import com.raldenia.tuike.view.CashPsdInputView;

import java.util.List;

public class WithdrawCashFragment extends RaldeniaFragment {

    @InjectView(R.id.toolbar)
    CenterTitleToolbar mToolbar;
    @InjectView(R.id.bank_info_textView)
    TextView mBankInfoTextView;
    @InjectView(R.id.message_textView)
    TextView mMessageTextView;
    @InjectView(R.id.money_tv)
    TextView mMoneyTv;
    @InjectView(R.id.checked_textView)
    TextView mCheckedTextView;
    @InjectView(R.id.progress)
    ProgressBar mProgress;
    @InjectView(R.id.listView)
    ListView mListView;
    @InjectView(R.id.submit)
    TextView mSubmit;

    /**
     * Created on the first submit and reused after that, so its password listener is set only
     * once.
     */
    private CashPsdInputView mCashPsdInputView;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.cash_withdraw_view, container, false);
        ButterKnife.inject(this,root);
        initToolbar();
        return root;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        UserBean userBean = AppConfig.getAppConfig(getActivity()).getLoginInfo();
        // The card number needs at least four characters for substring to work; for a card ending
        // in 1234, the text shows 1234.
        mBankInfoTextView.setText(
                getString(R.string.bank_info_x,
                        userBean.getBank().bName,
                        userBean.getBank().bCard
                                .substring(userBean.getBank().bCard.length() - 4)));

        // Required argument, put there by WithdrawCashActivity; without it getMessage fails.
        WithdrawalReadyBean.Data bean = getArguments().getParcelable("bean");
        mMessageTextView.setText(bean.getMessage());
        // The count and the money start at zero until a bill is checked.
        mCheckedTextView.setText(getString(R.string.withdraw_checked,0));
        mMoneyTv.setText(Html.fromHtml(getString(R.string.withdraw_money_x,0f)));

        refreshWithdrawalList();
    }

    private void refreshWithdrawalList() {
        BillListApi api = new BillListApi();
        api.setType(1);
        // One request for at most 100 bills of type 1; no further pages are loaded.
        api.setPageSize(100);
        HttpClient.newInstance(getActivity())
                .request(api, new BeanRequest.SuccessListener<BillListBean>() {
                    @Override
                    public void onResponse(BillListBean response) {
                        // Errors are ignored, so on failure the progress bar stays up and the list
                        // stays hidden. A reply that comes after a turn has taken the view is
                        // dropped; the fragment made after the turn sends its own request.
                        if (getView() != null) {
                            renderListView(response.getDataList());
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                    }
                });
    }

    private void renderListView(final List<BillBean> list) {
        // The progress bar is hidden and the list shown even when there are no bills.
        mProgress.setVisibility(View.GONE);
        mListView.setVisibility(View.VISIBLE);
        // With no bills, no adapter or click listener is set, so nothing can be checked and submit
        // stays a no-op.
        if(list == null || list.size() == 0)
            return;
        WithdrawalListAdapter adapter = new WithdrawalListAdapter(list);
        mListView.setAdapter(adapter);
        // Multiple choice makes each tap toggle that row in the list's checked positions, which
        // the listener below reads after the toggle.
        mListView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                SparseBooleanArray checkedItemPositions = mListView.getCheckedItemPositions();

                float money = 0;
                int checkedCount = 0;
                // The sum is rebuilt over all rows on every tap rather than adjusted by the tapped
                // row, so it always matches the checked set. For example, checked rows with money
                // "12.5" and "7.5" give 20.0 and a count of 2. Each money string must parse as a
                // float, or Float.valueOf throws.
                for(int i = 0, size = list.size(); i < size; i++) {
                    if(checkedItemPositions.get(i)) {
                        money += Float.valueOf(list.get(i).getMoney());
                        checkedCount++;
                    }
                }
                // Submit is enabled only while the checked total is above zero.
                mSubmit.setEnabled(money > 0);
                mMoneyTv.setText(Html.fromHtml(getString(R.string.withdraw_money_x,money)));

                mCheckedTextView.setText(getString(R.string.withdraw_checked,checkedCount));
            }
        });
    }

    @OnClick(R.id.submit)
    public void submit() {
        // The ids come from the adapter's stable ids; when none are checked, the tap does nothing.
        if(mListView.getCheckedItemIds().length == 0)
            return;
        if(mCashPsdInputView == null) {
            mCashPsdInputView = (CashPsdInputView) View.inflate(getActivity(),R.layout.cash_psd_input_view,null);
            mCashPsdInputView.setSubmitClick(new CashPsdInputView.OnSubmitPasswordListener() {
                @Override
                public void submit(String password) {
                    commitWithdrawal(password);
                }
            });
        }
        mCashPsdInputView.show();
    }

    /**
     * The password is sent with the ids checked at this moment. Only a success listener is given
     * here, so failures get HttpClient's own handling.
     */
    private void commitWithdrawal(String password) {
        WithdrawalApi api = new WithdrawalApi();
        api.setPw(password);
        api.setIds(mListView.getCheckedItemIds());
        HttpClient.newInstance(getActivity())
                .loadingRequest(api, new BeanRequest.SuccessListener<WithdrawalBean>() {
                    @Override
                    public void onResponse(WithdrawalBean response) {
                        // After a turn the withdrawal is made, and the new screen lists the bills
                        // that are left.
                        if (!isAdded()) {
                            return;
                        }
                        // This replaces the fragment inside R.id.contentPanel, so it needs the
                        // WithdrawCashActivity container; the screen may be in the background.
                        getFragmentManager()
                                .beginTransaction()
                                .replace(R.id.contentPanel,
                                        WithdrawDoneCashFragment.newFragment(response))
                                .commitAllowingStateLoss();
                    }
                });
    }

    /**
     * The toolbar becomes the action bar only when the host is an AppCompatActivity; otherwise it
     * just keeps its title.
     */
    private void initToolbar() {
        mToolbar.setTitle(R.string.withdraw_cash_title);
        if(getActivity() instanceof AppCompatActivity) {
            AppCompatActivity activity = (AppCompatActivity) getActivity();
            activity.setSupportActionBar(mToolbar);
            activity.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            activity.getSupportActionBar().setHomeAsUpIndicator(R.drawable.home_up_indicator);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound views; the network callbacks above check getView or isAdded before
        // touching them.
        ButterKnife.reset(this);
    }

}
