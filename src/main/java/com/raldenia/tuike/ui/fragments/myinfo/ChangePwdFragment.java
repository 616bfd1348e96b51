/*
 * Lets the logged-in user change their password. onCreateView binds the views, sets up the
 * toolbar, focuses the old-password field and toggles the keyboard. submitClick validates the
 * three inputs and sends a ChangePwdApi request. On success it shows the server's message, clears
 * the stored login, broadcasts the change, opens the login screen, and finishes the activity if
 * the fragment is still added.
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
import com.raldenia.tuike.api.ChangePwdApi;
import com.raldenia.tuike.helper.AppConfig;
import com.raldenia.tuike.helper.BroadcastController;
import com.raldenia.tuike.helper.UIHelper;

public class ChangePwdFragment extends RaldeniaFragment {
    @InjectView(R.id.toolbar)
    Toolbar mToolbar;
    @InjectView(R.id.new_pwd_other)
    ClearableEditText mNewPwdOther;
    @InjectView(R.id.old_pwd)
    ClearableEditText mOldPwd;
    @InjectView(R.id.new_pwd)
    ClearableEditText mNewPwd;

    public static ChangePwdFragment newInstance() {
        return new ChangePwdFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(
                R.layout.change_pwd_fragment, container, false);
        ButterKnife.inject(this, view);
        mToolbar.setTitle(R.string.change_pwd_title);
        ((ActionBarActivity) getActivity()).setSupportActionBar(mToolbar);
        setUpButton_(mToolbar);
        // Focus and the keyboard toggle happen here, before the view is returned and attached,
        // rather than in onViewCreated as on the other screens.
        mOldPwd.requestFocus();
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        return view;
    }

    protected void setUpButton_(Toolbar toolbar){
        toolbar.setNavigationIcon(R.drawable.home_up_indicator);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                // mOldPwd is used only for its window token, which belongs to the window all three
                // fields share.
                imm.hideSoftInputFromWindow(mOldPwd.getWindowToken() ,0);
                if (!getFragmentManager().popBackStackImmediate()){
                    getActivity().finish();
                }
            }
        });
    }

    @OnClick(R.id.change_submit)
    public void submitClick() {
        String oldPwd = mOldPwd.getText().toString();
        String newPwd = mNewPwd.getText().toString();
        String otherPwd = mNewPwdOther.getText().toString();

        // The checks run in a fixed order and only the first failing one is shown. The order is:
        // old empty, new empty, confirmation empty, new length, then mismatch.
        if (StringUtils.isEmpty(oldPwd)) {
            UIHelper.ToastMessage(getActivity(), R.string.change_pwd_old_title);
        } else {
            if (StringUtils.isEmpty(newPwd)) {
                UIHelper.ToastMessage(getActivity(), R.string.change_pwd_new_title);
            } else if (StringUtils.isEmpty(otherPwd)) {
                UIHelper.ToastMessage(getActivity(), R.string.change_pwd_new_other_notice);
            } else if (newPwd.trim().length() < 6 || newPwd.trim().length() > 12) {
                UIHelper.ToastMessage(getActivity(), R.string.change_pwd_length_title);
            } else if (!StringUtils.isSame(newPwd, otherPwd)) {
                UIHelper.ToastMessage(getActivity(), R.string.change_pwd_newold_title);
            } else {
                // When no user is logged in, a valid form does nothing and shows no message.
                if (AppConfig.getAppConfig(getActivity().getApplicationContext()).isLogin()) {
                    ChangePwdApi api = new ChangePwdApi();
                        api.setOldPwd(oldPwd);
                        api.setNewPwd(newPwd);
                        api.setRequestType(1);

                    // The reply may come after the screen has gone; the user is logged out all the same.
                    final Context context = getActivity().getApplicationContext();
                    HttpClient httpClient = HttpClient.newInstance(getActivity());
                    httpClient.loadingRequest(api, new BeanRequest.SuccessListener<BaseBean>() {
                        @Override
                        public void onResponse(BaseBean baseBean) {
                            // The toast uses the application context, so it can show even when the
                            // fragment has already left its activity.
                            UIHelper.ToastMessage(context, baseBean.getMessage());
                            // Clearing the login before the broadcast and the login screen means
                            // any listener reading the login info sees the user as logged out.
                            AppConfig.getAppConfig(context).cleanLoginInfo();
                            BroadcastController.sendUserChangeBroadcast(context);
                            UIHelper.showLogin(context);
                            // Without this check a detached fragment would have no activity to
                            // finish. In that case only the logout and the login screen take
                            // effect.
                            if (isAdded()) {
                                getActivity().finish();
                            }
                        }
                    }, httpClient.getErrorListener(), getString(R.string.submit_loading));
                }
            }
        }
    }
}
