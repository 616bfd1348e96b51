/*
 * Runs a two-step bank card form. nextClick validates the cardholder name and card number, then
 * asks the server which bank the number belongs to, and subClick saves the card. The ViewSwitcher
 * holds the step: child 0 is the editable form and child 1 is the confirmation, with the bank name
 * shown and the fields locked. Both the toolbar arrow and onBackPressed return from child 1 to
 * child 0 before leaving the screen. isCheck fills the shared num and user fields that both
 * requests send. After a save, the masked card goes into the stored login info and a user-change
 * broadcast is sent.
 */
package com.raldenia.tuike.ui.fragments.myinfo;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.Html;
import android.text.Selection;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.raldenia.common.app.RaldeniaFragment;
import com.raldenia.common.bean.BaseBean;
import com.raldenia.common.helper.BeanRequest;
import com.raldenia.common.helper.HttpClient;
import com.raldenia.common.utils.StringUtils;
import com.raldenia.common.widget.CenterTitleToolbar;
import com.raldenia.common.widget.ClearableEditText;
import com.raldenia.tuike.R;
import com.raldenia.tuike.api.AddBankInfoApi;
import com.raldenia.tuike.api.GetBankInfoApi;
import com.raldenia.tuike.bean.BankBean;
import com.raldenia.tuike.bean.UserBean;
import com.raldenia.tuike.helper.AppConfig;
import com.raldenia.tuike.helper.BroadcastController;
import com.raldenia.tuike.helper.UIHelper;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class BankCardFragment extends RaldeniaFragment {

    @InjectView(R.id.toolbar)
    CenterTitleToolbar mToolbar;

    @InjectView(R.id.bank_company)
    TextView mBankCompany;

    @InjectView(R.id.bank_user)
    ClearableEditText mBankUser;

    @InjectView(R.id.bank_num)
    ClearableEditText mBankNum;

    @InjectView(R.id.bank_add_vs)
    ViewSwitcher mBankAddVs;

    @InjectView(R.id.bank_name)
    ClearableEditText mBankName;

    @InjectView(R.id.bank_company_layout)
    LinearLayout mBankCompanyLayout;

    @InjectView(R.id.bank_top_v)
    TextView mBankTopV;

    /**
     * Set by a successful lookup in nextClick and required by subClick. It is not cleared when
     * setEditable(true) returns to the form.
     */
    private String bankCompany;
    private String num;
    private String user;

    public static BankCardFragment newInstance() {
        return new BankCardFragment();
    }

    public BankCardFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.change_bank_fragment, container, false);
        ButterKnife.inject(this, view);

        mToolbar.setTitle(R.string.bankcard_title);
        mBankCompany.setText(Html.fromHtml(getString(R.string.change_bankcard_company_title)));
        // Installs the watcher that groups the number in fours while typing; isCheck strips those
        // spaces again before the number is used.
        bankCardNumAddSpace(mBankNum);
        UserBean userBean = AppConfig.getAppConfig(getActivity().getApplicationContext()).getLoginInfo();
        if (!StringUtils.isEmpty(userBean)) {
            mBankUser.setText(userBean.getUserName());
        } else {
            mBankUser.setText("");
        }

        ((ActionBarActivity) getActivity()).setSupportActionBar(mToolbar);
        setUpButton_(mToolbar);
        return view;
    }

    protected void setUpButton_(Toolbar toolbar) {
        toolbar.setNavigationIcon(R.drawable.home_up_indicator);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same rule as onBackPressed. On the confirmation step the arrow goes back to the
                // form; otherwise it pops this fragment, and it finishes the activity when the
                // back stack had nothing to pop.
                if (mBankAddVs.getDisplayedChild() == 1) {
                    setEditable(true);
                } else if (!getFragmentManager().popBackStackImmediate()) {
                    getActivity().finish();
                }
            }
        });
    }

    /**
     * true shows child 0 with name and number enabled. false shows child 1 and disables both
     * fields, and focus moves to the switcher so neither disabled field keeps it.
     */
    private void setEditable(boolean editable) {
        if (editable) {
            mBankNum.setEnabled(true);
            mBankUser.setEnabled(true);
            mBankCompany.setVisibility(View.VISIBLE);
            mBankTopV.setVisibility(View.GONE);
            mBankCompanyLayout.setVisibility(View.GONE);
            mBankAddVs.setDisplayedChild(0);
        } else {
            mBankCompany.setVisibility(View.GONE);
            mBankTopV.setVisibility(View.VISIBLE);
            mBankCompanyLayout.setVisibility(View.VISIBLE);
            mBankAddVs.setFocusable(true);
            mBankAddVs.setFocusableInTouchMode(true);
            mBankAddVs.requestFocus();
            mBankNum.setEnabled(false);
            mBankUser.setEnabled(false);
            mBankAddVs.setDisplayedChild(1);
        }
    }

    @OnClick(R.id.next_btn)
    public void nextClick() {
        if (isCheck()) {
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(mBankNum.getWindowToken(), 0);
            GetBankInfoApi api = new GetBankInfoApi();
            api.setbCard(num);
            HttpClient httpClient = HttpClient.newInstance(getActivity());
            httpClient.loadingRequest(api, new BeanRequest.SuccessListener<BankBean>() {
                @Override
                public void onResponse(BankBean bankBean) {
                    // The reply can arrive after the views were released or the fragment was
                    // detached; in either case there is nothing to update.
                    if (mBankName == null || isDetached()) {
                        return;
                    }
                    bankCompany = bankBean.getbName();
                    mBankName.setText(bankCompany);
                    setEditable(false);
                }
            }, httpClient.getErrorListener(), getString(R.string.submit_loading));
        }
    }

    @OnClick(R.id.sub_btn)
    public void subClick() {
        if (isCheck()) {
            // A save needs the bank name from an earlier lookup. Without one, a toast is shown and
            // nothing is sent.
            if (StringUtils.isEmpty(bankCompany)) {
                UIHelper.ToastMessage(getActivity(), R.string.change_bankcard_bankcard_type_title);
                return;
            }
            AddBankInfoApi api = new AddBankInfoApi();
            api.setbCard(num);
            api.setbUser(user);
            api.setRequestType(0);
            // The reply may come after the screen has gone; the card is saved all the same.
            final Context context = getActivity().getApplicationContext();
            HttpClient httpClient = HttpClient.newInstance(getActivity());
            httpClient.loadingRequest(api, new BeanRequest.SuccessListener<BaseBean>() {
                @Override
                public void onResponse(BaseBean baseBean) {
                    UserBean userBean = AppConfig.getAppConfig(context).getLoginInfo();
                    // As long as the user's info has not loaded yet, it starts from an empty UserBean.
                    if (StringUtils.isEmpty(userBean)) {
                        userBean = new UserBean();
                    }
                    // Masks each digit that has four digits on both sides, so only the first and
                    // last four stay: 6222020200112233 becomes 6222********2233.
                    Pattern pattern = Pattern.compile("(?<=\\d{4})\\d(?=\\d{4})");
                    Matcher matcher = pattern.matcher(num);
                    userBean.getBank().bCard = matcher.replaceAll("*");
                    userBean.getBank().bName = StringUtils.isEmpty(bankCompany) ? "" : bankCompany;
                    userBean.getBank().bUser = StringUtils.isEmpty(user) ? "" : user;
                    // ChangeBankIndexFragment shows the stored card only when this status reads as
                    // true.
                    userBean.setBankStatus("true");
                    AppConfig.getAppConfig(context).saveLoginInfo(userBean);
                    BroadcastController.sendUserChangeBroadcast(context);

                    // Only the toast and the pop need an attached fragment. The stored info and
                    // the broadcast above are done either way.
                    if (isAdded()) {
                        UIHelper.ToastMessage(getActivity(), baseBean.getMessage());
                        getActivity().getSupportFragmentManager().popBackStack();
                    }
                }
            }, httpClient.getErrorListener(), getString(R.string.submit_loading));
        }


    }


    private boolean isCheck() {
        boolean isCheck = false;
        num = mBankNum.getText().toString();
        user = mBankUser.getText().toString();
        num = num.replace(" ", "");
        if (StringUtils.isEmpty(user)) {
            UIHelper.ToastMessage(getActivity(), R.string.change_bankcard_username_empty);
        } else if (StringUtils.isEmpty(num)) {
            UIHelper.ToastMessage(getActivity(), R.string.change_bankcard_bankcard_empty);
        } else {
            Pattern pattern = Pattern.compile("^[\\u4e00-\\u9fa5]+$");
            Matcher matcher = pattern.matcher(user);
            if (!matcher.matches()) {
                UIHelper.ToastMessage(getActivity(), R.string.change_bankcard_username_type_title);
            } else if (user.length() > 20) {
                UIHelper.ToastMessage(getActivity(), R.string.change_bankcard_username_type_title);
            } else {
                isCheck = true;
            }
        }
        return isCheck;
    }

    /**
     * Mirrors the toolbar arrow. It overrides nothing shown, so the host must call it for the back
     * key to step back from the confirmation.
     */
    public void onBackPressed() {
        if (mBankAddVs.getDisplayedChild() == 1) {
            setEditable(true);
        } else if (!getFragmentManager().popBackStackImmediate()) {
            getActivity().finish();
        }
    }

    //给银行卡添加空格
    protected void bankCardNumAddSpace(final EditText mEditText) {
        mEditText.addTextChangedListener(new TextWatcher() {

            // State shared by the three callbacks of one edit: lengths before and during the edit,
            // whether to reformat, the cursor to restore, the text being rebuilt, and the space
            // count before the edit.
            int beforeTextLength = 0;
            int onTextLength = 0;
            boolean isChanged = false;

            int location = 0;
            private char[] tempChar;
            private StringBuffer buffer = new StringBuffer();
            int konggeNumberB = 0;

            @Override
            public void beforeTextChanged(
                    CharSequence s, int start,
                    int count, int after) {

                // Counts the spaces before the edit so afterTextChanged can tell how many spaces
                // its rebuild added.
                beforeTextLength = s.length();
                if (buffer.length() > 0) {
                    buffer.delete(0, buffer.length());
                }
                konggeNumberB = 0;
                for (int i = 0; i < s.length(); i++) {
                    if (s.charAt(i) == ' ')
                        konggeNumberB++;
                }
            }

            @Override
            public void onTextChanged(
                    CharSequence s, int start,
                    int before, int count) {
                onTextLength = s.length();
                buffer.append(s.toString());

                // Reformats only when the length changed and the text is longer than three
                // characters. The flag also stops recursion. setText in afterTextChanged runs
                // these callbacks again while the flag is true; this branch resets it to false, so
                // the nested afterTextChanged does nothing.
                if (onTextLength == beforeTextLength || onTextLength <= 3 || isChanged) {
                    isChanged = false;
                } else {
                    isChanged = true;
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (isChanged) {
                    location = mEditText.getSelectionEnd();
                    int index = 0;
                    // Removes every space first, so the grouping is rebuilt from the remaining
                    // characters whatever was typed or deleted.
                    while (index < buffer.length()) {
                        if (buffer.charAt(index) == ' ') {
                            buffer.deleteCharAt(index);
                        } else {
                            index++;
                        }
                    }

                    index = 0;
                    int konggeNumberC = 0;
                    // Inserting lengthens the buffer and the index then steps past the new space,
                    // so 16 digits 6222020200112233 become 6222 0202 0011 2233. A space goes in
                    // only where a character already sits at that index, so 8 digits give 6222
                    // 0202 with no trailing space.
                    while (index < buffer.length()) {
                        if ((index == 4 || index == 9 || index == 14 || index == 19 || index == 23)) {
                            buffer.insert(index, ' ');
                            konggeNumberC++;
                        }
                        index++;
                    }

                    // Typing 5 after 1234 gives 1234 5, which has one space more than before, so
                    // the cursor moves from 5 to 6 and stays after the typed digit. When the space
                    // count drops, the cursor is left where it was.
                    if (konggeNumberC > konggeNumberB) {
                        location += (konggeNumberC - konggeNumberB);
                    }

                    tempChar = new char[buffer.length()];
                    buffer.getChars(0, buffer.length(), tempChar, 0);
                    String str = buffer.toString();
                    // Clamps the cursor into the rebuilt text so setSelection gets a valid index.
                    if (location > str.length()) {
                        location = str.length();
                    } else if (location < 0) {
                        location = 0;
                    }

                    mEditText.setText(str);
                    Editable editable = mEditText.getText();
                    Selection.setSelection(editable, location);
                    isChanged = false;

                }
            }
        });
    }

}
