/*
 * Binds ChangeCityActivity's toolbar and refreshable list views to its fields. inject looks each
 * id up through the Finder and casts it; reset sets both fields back to null.
 */
package com.raldenia.tuike.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.raldenia.common.widget.CenterTitleToolbar;
import com.raldenia.common.widget.SmartSwipeRefreshLayout;
import com.raldenia.tuike.R;

public class ChangeCityActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.raldenia.tuike.ui.ChangeCityActivity target, Object source) {
    View view;
    // ButterKnife uses the description string in its error when the id is missing from the layout.
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = (CenterTitleToolbar) view;
    view = finder.findRequiredView(source, R.id.pull_refresh_rv, "field 'mPullRefreshRv'");
    target.mPullRefreshRv = (SmartSwipeRefreshLayout) view;
  }

  public static void reset(com.raldenia.tuike.ui.ChangeCityActivity target) {
    target.mToolbar = null;
    target.mPullRefreshRv = null;
  }
}
