/*
 * Shows a pull-to-refresh list of visit log entries, fetched through an unfiltered VisitListApi,
 * under a toolbar used as the activity's action bar. onCreateView inflates the layout, injects the
 * views and prepares the list. onViewCreated then builds an adapter, attaches it to the list, and
 * hands both with the api to a SwipeRefreshController that loads the first page. The adapter
 * reports row clicks back to this fragment: a name opens LookLogSearchFragment for that entry, and
 * the two phone numbers are dialled.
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

/**
 * The adapter is built with this fragment as its click listener, so the three callbacks below
 * receive the clicked row's entry.
 */
public class LookHouseLogFragment extends RaldeniaFragment implements LookHouseLogAdapter.LookHouseItemClick {
  @InjectView(R.id.toolbar)
  Toolbar mToolbar;

  @InjectView(R.id.pull_refresh_rv)
  SmartSwipeRefreshLayout smartSwipeRefreshLayout;

  public static LookHouseLogFragment newInstance() {
    return new LookHouseLogFragment();
  }

  @Override
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                           @Nullable Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.look_house_log_fragment, container, false);
    // Injection must come before the toolbar and list are used, since those fields are null until
    // it runs.
    ButterKnife.inject(this, view);

    mToolbar.setTitle(R.string.look_house_log);
    ((ActionBarActivity) getActivity()).setSupportActionBar(mToolbar);
    setUpButton(mToolbar);

    smartSwipeRefreshLayout.initWithLinearLayout();
    return view;
  }

  @Override
  public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // Runs after onCreateView has returned, so the injected list is already set when the
    // controller is built.
    initController();
  }

  private void initController() {
    VisitListApi api = new VisitListApi();
    LookHouseLogAdapter adapter = new LookHouseLogAdapter(getActivity(), this);
    // The adapter is attached to the list before the controller is created, and the controller is
    // handed the same adapter.
    smartSwipeRefreshLayout.setAdapter(adapter);

    SwipeRefreshController<LookHouseLogListBean> controller =
        new SwipeRefreshController<LookHouseLogListBean>(getActivity(), smartSwipeRefreshLayout, api, adapter) {
        };

    // Only the first page is requested here, and the controller is kept in no field after this
    // method returns.
    controller.loadFirstPage();
  }

  @Override
  public void userNameClick(LookHouseLogBean bean) {
    // Opens a second copy of this list screen, filtered by the clicked entry.
    startFragment(LookLogSearchFragment.newInstance(bean));
  }

  @Override
  public void beePhoneClick(LookHouseLogBean bean) {
    UIHelper.callPhone(getActivity(), bean.getXmfPhone());
  }

  @Override
  public void userPhoneClick(LookHouseLogBean bean) {
    // A number containing '*' is not dialled and nothing is shown. For example, "12**34" is
    // ignored, while "123456" goes to callPhone.
    if(!StringUtils.isContain(bean.getPhone(),"*")) {//判断是否可拨打电话
      UIHelper.callPhone(getActivity(), bean.getPhone());
    }
  }
}
