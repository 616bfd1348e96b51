/*
 * Binds RegCityActivity's four views by id: the toolbar, the pull-to-refresh list, the letter
 * popup TextView and the side letter bar. inject looks up each view through the ButterKnife finder
 * and casts it to the field's type, and reset sets all four fields back to null.
 */
package com.raldenia.tuike.ui;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.raldenia.common.widget.CenterTitleToolbar;
import com.raldenia.common.widget.SmartSwipeRefreshLayout;
import com.raldenia.tuike.R;
import com.raldenia.tuike.view.SideBarView;

public class RegCityActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final RegCityActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = (CenterTitleToolbar) view;
    view = finder.findRequiredView(source, R.id.pull_refresh_rv, "field 'mPullRefreshRv'");
    target.mPullRefreshRv = (SmartSwipeRefreshLayout) view;
    // The popup and the side bar are wired together later, in RegCityActivity.initView.
    view = finder.findRequiredView(source, R.id.dialog, "field 'mDialog'");
    target.mDialog = (TextView) view;
    view = finder.findRequiredView(source, R.id.rightLetter, "field 'mRightLetter'");
    target.mRightLetter = (SideBarView) view;
  }

  public static void reset(RegCityActivity target) {
    target.mToolbar = null;
    target.mPullRefreshRv = null;
    target.mDialog = null;
    target.mRightLetter = null;
  }
}
