/*
 * Shows the logged-in user's stored bank card (number, bank name, holder) in three fields and lets
 * the user delete it after a confirmation dialog. initView fills the fields from the login record
 * held by AppConfig. On confirm, delCard sends a request through AddBankInfoApi with a loading
 * message. On success it blanks the card in the login record, saves it, broadcasts a user change,
 * and, if the fragment is still added, shows the server message and pops back. Request failures go
 * to the HttpClient's own error listener, leaving the stored card untouched.
 */
package com.raldenia.tuike.ui.fragments.myinfo;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.ActionBarActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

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
import com.raldenia.tuike.bean.UserBean;
import com.raldenia.tuike.helper.AppConfig;
import com.raldenia.tuike.helper.BroadcastController;
import com.raldenia.tuike.helper.UIHelper;

public class BankCardDelFragment extends RaldeniaFragment {

  @InjectView(R.id.toolbar)
  CenterTitleToolbar mToolbar;

  @InjectView(R.id.bank_user)
  ClearableEditText mBankUser;

  @InjectView(R.id.bank_num)
  ClearableEditText mBankNum;

  @InjectView(R.id.bank_name)
  ClearableEditText mBankName;

  public static BankCardDelFragment newInstance() {
    return new BankCardDelFragment();
  }

  @Override
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                           @Nullable Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.change_bank_del_fragment, container, false);
    ButterKnife.inject(this, view);

    mToolbar.setTitle(R.string.bankcard_title);
    ((ActionBarActivity) getActivity()).setSupportActionBar(mToolbar);
    setUpButton(mToolbar);

    return view;
  }

  @Override
  public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    initView();
  }

  private void initView() {
    // Nothing is filled when no user is logged in.
    if(AppConfig.getAppConfig(getActivity().getApplicationContext()).isLogin()) {
      UserBean userBean=AppConfig.getAppConfig(getActivity().getApplicationContext()).getLoginInfo();

      // A missing login record is replaced by a blank UserBean, so the status check below has an
      // object to read.
      if (StringUtils.isEmpty(userBean)) {
        userBean = new UserBean();
      }

      // The card fields are filled only when the stored bank status converts to true. Otherwise
      // they stay empty.
      if(StringUtils.toBool(userBean.getBankStatus())) {
        mBankNum.setText(StringUtils.format(userBean.getBank().bCard));
        mBankName.setText(StringUtils.format(userBean.getBank().bName));
        mBankUser.setText(StringUtils.format(userBean.getBank().bUser));
      }
    }
  }

  /**
   * Bound to sub_btn both by this annotation and by the view injector's debouncing listener.
   */
  @OnClick(R.id.sub_btn)
  public void delBankClick() {
    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
    builder.setTitle(R.string.app_name);
    builder.setMessage(R.string.change_bankcard_del_title);
    builder.setPositiveButton(R.string.sure, new DialogInterface.OnClickListener() {
      public void onClick(DialogInterface dialog, int which) {
        // The dialog is dismissed before the request starts. The request then shows its own
        // loading indicator.
        dialog.dismiss();
        delCard();
      }
    });
    builder.setNegativeButton(R.string.cancle, new DialogInterface.OnClickListener() {
      public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
      }
    });
    builder.show();
  }

  private void delCard() {
    AddBankInfoApi api = new AddBankInfoApi();
    api.setRequestType(1);
    // The reply may come after the screen has gone; the saved card is cleared all the same.
    final Context context = getActivity().getApplicationContext();
    HttpClient httpClient = HttpClient.newInstance(getActivity());
    // loadingRequest takes the api, the success callback, the client's error listener and the
    // loading message. Only a successful reply reaches onResponse.
    httpClient.loadingRequest(api, new BeanRequest.SuccessListener<BaseBean>() {
      @Override
      public void onResponse(BaseBean response) {
        // The login record is re-read at reply time, not taken from what initView showed. Its
        // three card fields are blanked and the status is stored as the string "false".
        UserBean userBean=AppConfig.getAppConfig(context).getLoginInfo();
        userBean.getBank().bCard="";
        userBean.getBank().bName="";
        userBean.getBank().bUser="";
        userBean.setBankStatus("false");

        // Saving before the broadcast lets any receiver that reloads the login info find the card
        // already cleared.
        AppConfig.getAppConfig(context).saveLoginInfo(userBean);

        BroadcastController.sendUserChangeBroadcast(context);

        // The toast and back navigation run only while the fragment is still added.
        if(isAdded()) {
          UIHelper.ToastMessage(getActivity(), response.getMessage());
          // Pops this fragment off the back stack, returning to the screen that opened it.
          getActivity().getSupportFragmentManager().popBackStack();
        }
      }
    }, httpClient.getErrorListener(), getString(R.string.submit_loading));
  }
}
