/*
 * Lets the logged-in user change their display name. onCreateView binds the views and sets up the
 * toolbar. onViewCreated fills the field from the saved login info and opens the keyboard on it.
 * submitClick checks the name and sends a ChangeUserApi request. Its success callback writes the
 * new name into the stored login info, broadcasts the user change and, while the fragment is still
 * added, shows the server's message and pops back.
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
import com.raldenia.tuike.api.ChangeUserApi;
import com.raldenia.tuike.bean.UserBean;
import com.raldenia.tuike.helper.AppConfig;
import com.raldenia.tuike.helper.BroadcastController;
import com.raldenia.tuike.helper.UIHelper;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ChangeNameFragment   extends RaldeniaFragment {
    @InjectView(R.id.toolbar)
    Toolbar mToolbar;
    @InjectView(R.id.username)
    ClearableEditText mUsername;

    public static ChangeNameFragment newInstance() {
        return new ChangeNameFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(
                R.layout.change_name_fragment, container, false);
        ButterKnife.inject(this, view);
        mToolbar.setTitle(R.string.change_name_title);
        ((ActionBarActivity) getActivity()).setSupportActionBar(mToolbar);
        setUpButton_(mToolbar);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The field is pre-filled only for a logged-in user; otherwise it keeps the layout's
        // content.
        if (AppConfig.getAppConfig(getActivity().getApplicationContext()).isLogin()) {
            UserBean userBean = AppConfig.getAppConfig(getActivity().getApplicationContext()).getLoginInfo();

            if (StringUtils.isEmpty(userBean)) {
                userBean = new UserBean();
            }

            mUsername.setText(StringUtils.format(userBean.getUserName()));
        }
        // Focus and the keyboard are applied whether or not a user is logged in.
        mUsername.requestFocus();
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }


    protected void setUpButton_(Toolbar toolbar){
        toolbar.setNavigationIcon(R.drawable.home_up_indicator);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                // The field's window token identifies the fragment's window, which is the one
                // whose keyboard gets hidden.
                imm.hideSoftInputFromWindow(mUsername.getWindowToken(), 0);
                if (!getFragmentManager().popBackStackImmediate()){
                    getActivity().finish();
                }
            }
        });
    }

    @OnClick(R.id.change_submit)
    public void submitClick(){
        final String name = mUsername.getText().toString();
        if (StringUtils.isEmpty(name)){
            UIHelper.ToastMessage(getActivity(), R.string.change_name_name_title);
        }else {
            // Allowed characters are ASCII letters, digits and CJK ideographs in the range U+4E00
            // to U+9FA5. A space or any punctuation fails, so "ab c" shows the type message.
            Pattern pattern = Pattern.compile("^[a-zA-Z0-9\\u4e00-\\u9fa5]+$");
            Matcher matcher = pattern.matcher(name);
            if (!matcher.matches()) {
                UIHelper.ToastMessage(getActivity(), R.string.change_name_type_title);
            }else if (name.length() > 20){
                UIHelper.ToastMessage(getActivity(), R.string.change_name_type_title);
            }else{
                // When no user is logged in, the valid name is dropped with no request and no
                // message.
                if (AppConfig.getAppConfig(getActivity().getApplicationContext()).isLogin()) {
                    ChangeUserApi api = new ChangeUserApi();
                    api.setUserName(name);
                    final Context context = getActivity().getApplicationContext();

                    HttpClient httpClient = HttpClient.newInstance(getActivity());
                    httpClient.loadingRequest(api, new BeanRequest.SuccessListener<BaseBean>() {
                        @Override
                        public void onResponse(BaseBean baseBean) {
                            UserBean userBean = AppConfig.getAppConfig(context).getLoginInfo();
                            if (StringUtils.isEmpty(userBean)) {
                                userBean = new UserBean();
                            }
                            // The name is stored exactly as typed, unlike the card screen, which
                            // stores a masked value.
                            userBean.setUserName(name);
                            AppConfig.getAppConfig(context).saveLoginInfo(userBean);
                            BroadcastController.sendUserChangeBroadcast(context);
                            // Saving and broadcasting happen even if the fragment has gone. The
                            // toast and the back navigation need it to still be attached to an
                            // activity.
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
