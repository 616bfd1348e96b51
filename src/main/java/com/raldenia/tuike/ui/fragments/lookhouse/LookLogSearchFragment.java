/*
 * Shows the visit log list for the phone number of one entry passed in through the fragment
 * arguments, reusing the layout, adapter and controller setup of LookHouseLogFragment. newInstance
 * stores the entry, onCreate reads it back, and onCreateView builds the toolbar title from the
 * entry's name. onViewCreated then creates a VisitListApi narrowed with the entry's phone and
 * starts loading the first page. Row clicks dial phones as on the unfiltered screen, but a name
 * click does nothing.
 */
package com.raldenia.tuike.ui.fragments.lookhouse;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.raldenia.common.app.RaldeniaFragment;
import com.raldenia.common.helper.SwipeRefreshController;
import com.raldenia.common.utils.StringUtils;
import com.raldenia.common.widget.SmartSwipeRefreshLayout;
import com.raldenia.tuike.R;
import com.raldenia.tuike.adapter.LookHouseLogAdapter;
import com.raldenia.tuike.api.VisitListApi;
import com.raldenia.tuike.bean.LookHouseLogBean;
import com.raldenia.tuike.bean.LookHouseLogListBean;
import com.raldenia.tuike.helper.UIHelper;

public class LookLogSearchFragment extends RaldeniaFragment implements LookHouseLogAdapter.LookHouseItemClick {
  @InjectView(R.id.toolbar)
  Toolbar mToolbar;

  @InjectView(R.id.pull_refresh_rv)
  SmartSwipeRefreshLayout smartSwipeRefreshLayout;

  /**
   * Null when the fragment has no arguments. initController reads bean.getPhone() without a check,
   * so the fragment must be created through newInstance.
   */
  LookHouseLogBean bean;

  public static LookLogSearchFragment newInstance(LookHouseLogBean bean) {
    LookLogSearchFragment fragment = new LookLogSearchFragment();
    Bundle bundle=new Bundle();
    // The key "LookHouseLogBean" must match the one onCreate reads back. Arguments are kept by the
    // framework when the fragment is recreated.
    bundle.putSerializable("LookHouseLogBean",bean);
    fragment.setArguments(bundle);
    return fragment;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    Bundle arguments=getArguments();
    if(arguments!=null) {
      // Reading the entry in onCreate makes it available before onCreateView needs it for the
      // title.
      bean=(LookHouseLogBean)arguments.get("LookHouseLogBean");
    }
  }

  @Override
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                           @Nullable Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.look_house_log_fragment, container, false);
    ButterKnife.inject(this, view);

    // Falls back to the plain title when the entry or its name is empty. Otherwise the name is
    // formatted into the x_look_house_log string.
    if(StringUtils.isEmpty(bean)||StringUtils.isEmpty(bean.getName())) {
      mToolbar.setTitle(R.string.look_house_log);
    }else {
      mToolbar.setTitle(getString(R.string.x_look_house_log,bean.getName()));
    }
    ((ActionBarActivity) getActivity()).setSupportActionBar(mToolbar);
    setUpButton(mToolbar);

    smartSwipeRefreshLayout.initWithLinearLayout();
    return view;
  }

  @Override
  public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    initController();
  }

  private void initController() {
    VisitListApi api = new VisitListApi();
    // Setting the entry's phone on the api is the only difference from the unfiltered list setup
    // in LookHouseLogFragment.
    api.setMobile(bean.getPhone());
    LookHouseLogAdapter adapter = new LookHouseLogAdapter(getActivity(), this);
    smartSwipeRefreshLayout.setAdapter(adapter);

    SwipeRefreshController<LookHouseLogListBean> controller =
        new SwipeRefreshController<LookHouseLogListBean>(getActivity(), smartSwipeRefreshLayout, api, adapter) {
        };

    controller.loadFirstPage();
  }

  /**
   * Left empty, so a name tap in this filtered list opens no further search screen.
   */
  @Override
  public void userNameClick(LookHouseLogBean bean) {
  }

  @Override
  public void beePhoneClick(LookHouseLogBean bean) {
    UIHelper.callPhone(getActivity(), bean.getXmfPhone());
  }

  @Override
  public void userPhoneClick(LookHouseLogBean bean) {
    // A number containing '*' is skipped silently; only numbers without '*' are dialled.
    if(!StringUtils.isContain(bean.getPhone(),"*")) {//判断是否可拨打电话
      UIHelper.callPhone(getActivity(), bean.getPhone());
    }
  }
}
