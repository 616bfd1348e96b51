/*
 * Shows the logged-in user's stored card value and lets them change it through a server request.
 * onCreateView inflates the layout, binds the fields and sets up the toolbar. onViewCreated fills
 * the field from the saved login info and picks the read-only or editable mode through
 * setEditable. editClick switches between the two modes. submitClick validates the text, sends a
 * ChangeUserApi request and, on success, saves a masked copy into the login info and broadcasts
 * the change.
 */
package com.raldenia.tuike.ui.fragments.myinfo;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.raldenia.common.app.RaldeniaFragment;
import com.raldenia.common.bean.BaseBean;
import com.raldenia.common.helper.BeanRequest;
import com.raldenia.common.helper.HttpClient;
import com.raldenia.common.utils.StringUtils;
import com.raldenia.common.widget.ClearableEditText;
import com.raldenia.tuike.R;
import com.raldenia.tuike.api.ChangeUserApi;
import com.raldenia.tuike.bean.UserBean;
import com.raldenia.tuike.helper.AppConfig;
import com.raldenia.tuike.helper.BroadcastController;
import com.raldenia.tuike.helper.UIHelper;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ChangeCardFragment  extends RaldeniaFragment {
    @InjectView(R.id.toolbar)
    Toolbar mToolbar;
    @InjectView(R.id.change_submit)
    TextView mChangeSubmit;
    @InjectView(R.id.edit_tv)
    TextView mEditTv;
    @InjectView(R.id.usercard)
    ClearableEditText mUsercard;
    /**
     * Toggled by editClick. It starts true, so the first tap on mEditTv makes the field editable.
     */
    private boolean editIng = true;
    public static ChangeCardFragment newInstance() {
        return new ChangeCardFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(
                R.layout.change_card_fragment, container, false);
        // Binding must happen before mToolbar is used on the next line; until then every injected
        // field is null.
        ButterKnife.inject(this, view);
        mToolbar.setTitle(R.string.myinfo_card);
        ((ActionBarActivity) getActivity()).setSupportActionBar(mToolbar);
        setUpButton_(mToolbar);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // When no user is logged in, the field keeps whatever the layout gives it, and setEditable
        // is not called.
        if (AppConfig.getAppConfig(getActivity().getApplicationContext()).isLogin()) {
            UserBean userBean = AppConfig.getAppConfig(getActivity().getApplicationContext()).getLoginInfo();

            if (StringUtils.isEmpty(userBean)) {
                userBean = new UserBean();
            }

            mUsercard.setText(StringUtils.format(userBean.getuCard()));
            // With a stored card, the field starts locked and the edit toggle is shown. Without
            // one, the field opens ready for input and the toggle is hidden, so editIng is never
            // flipped.
            if (!StringUtils.isEmpty(userBean.getuCard())){
                mEditTv.setVisibility(View.VISIBLE);
                setEditable(false);
            }else{
                mEditTv.setVisibility(View.GONE);
                setEditable(true);
            }
        }
    }

    protected void setUpButton_(Toolbar toolbar){
        toolbar.setNavigationIcon(R.drawable.home_up_indicator);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                // The keyboard is hidden first so it does not stay open over the screen being
                // returned to.
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(mUsercard.getWindowToken(), 0);
                // If the fragment manager has nothing to pop, the whole activity is closed
                // instead.
                if (!getFragmentManager().popBackStackImmediate()){
                    getActivity().finish();
                }
            }
        });
    }

    /**
     * Both branches change the field's enabled state and the submit button's visibility together,
     * so the submit button shows only while the field can be edited.
     */
    private void setEditable(boolean editable){
        if (editable){
            mUsercard.setEnabled(true);
            mChangeSubmit.setVisibility(View.VISIBLE);
            mUsercard.requestFocus();
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            // toggleSoftInput flips the keyboard's current state rather than forcing it open, so
            // it is expected to be closed at this point.
            imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        }else {
            mUsercard.setEnabled(false);
            mChangeSubmit.setVisibility(View.GONE);
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(mUsercard.getWindowToken(), 0);
        }
    }

    @OnClick(R.id.edit_tv)
    public void editClick(){
        // While editIng is true, a tap unlocks the field and relabels the button as cancel. The
        // next tap relocks it and restores the edit label, without restoring the text that was
        // typed.
        if (editIng){
            editIng = false;
            mEditTv.setText(R.string.cancle);
            setEditable(true);
        }else{
            mEditTv.setText(R.string.edit);
            editIng = true;
            setEditable(false);
        }
    }


    @OnClick(R.id.change_submit)
    public void submitClick(){
        final String card = mUsercard.getText().toString();
        if (StringUtils.isEmpty(card)){
            UIHelper.ToastMessage(getActivity(), R.string.change_card_card_title);
        }else {
            // Only ASCII letters and digits pass, at least one of them. For example "AB12" is
            // sent, while "AB-12" or "AB 12" show the type message.
            Pattern pattern = Pattern.compile("^[a-zA-Z0-9]+$");
            Matcher matcher = pattern.matcher(card);
            if (!matcher.matches()) {
                UIHelper.ToastMessage(getActivity(), R.string.change_card_type_title);
            }else{
                // If the user has logged out in the meantime, no request is sent and no message is
                // shown.
                if (AppConfig.getAppConfig(getActivity().getApplicationContext()).isLogin()) {
                    ChangeUserApi api = new ChangeUserApi();
                    api.setUcard(card);
                    // The application context is taken now, so the callback can save and broadcast
                    // without asking the fragment for its activity.
                    final Context context = getActivity().getApplicationContext();

                    HttpClient httpClient = HttpClient.newInstance(getActivity());
                    httpClient.loadingRequest(api, new BeanRequest.SuccessListener<BaseBean>() {
                        @Override
                        public void onResponse(BaseBean baseBean) {
                            // masks every digit that has at least four digits on both sides
                            Pattern pattern = Pattern.compile("(?<=\\d{4})\\d(?=\\d{4})") ;
                            Matcher matcher = pattern.matcher(card);
                            UserBean userBean = AppConfig.getAppConfig(context).getLoginInfo();
                            // As long as the user's info has not loaded yet, it starts from an empty UserBean.
                            if (StringUtils.isEmpty(userBean)) {
                                userBean = new UserBean();
                            }
                            // The saved value is the masked text, not what was typed. "1234567890"
                            // is stored as "1234**7890", since only indices 4 and 5 have four
                            // digits on each side. "AB12345678" is stored unchanged, because the
                            // letters cut the run of digits before every position.
                            userBean.setuCard(matcher.replaceAll("*"));
                            AppConfig.getAppConfig(context).saveLoginInfo(userBean);
                            BroadcastController.sendUserChangeBroadcast(context);
                            // The stored value and the broadcast are updated even when the
                            // fragment is gone. Only the toast and the back navigation depend
                            // on it still being added.
                            if (isAdded()) {
                                UIHelper.ToastMessage(getActivity(), baseBean.getMessage());
                                getActivity().
                                        getSupportFragmentManager().popBackStack();
                            }
                        }
                    }, httpClient.getErrorListener(), getString(R.string.submit_loading));
                }
            }
        }
    }
}
