/*
 * Binds the two required views of CustomerHouseReportActivity. inject looks each one up by id in
 * source through the finder, casts it and stores it in the activity's field. reset sets both
 * fields back to null.
 */
package com.raldenia.tuike.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.raldenia.common.widget.CenterTitleToolbar;
import com.raldenia.common.widget.SmartSwipeRefreshLayout;
import com.raldenia.tuike.R;

public class CustomerHouseReportActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final CustomerHouseReportActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = (CenterTitleToolbar) view;
    view = finder.findRequiredView(source, R.id.pull_refresh_rv, "field 'mPullRefreshRv'");
    target.mPullRefreshRv = (SmartSwipeRefreshLayout) view;
  }

  public static void reset(CustomerHouseReportActivity target) {
    target.mToolbar = null;
    target.mPullRefreshRv = null;
  }
}
