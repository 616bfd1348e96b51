/*
 * Copies the two views RegAreaActivity needs from a layout source into its fields. inject looks up
 * each view by id through the ButterKnife finder and casts it, and reset clears both fields.
 */
package com.raldenia.tuike.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.raldenia.common.widget.CenterTitleToolbar;
import com.raldenia.common.widget.SmartSwipeRefreshLayout;
import com.raldenia.tuike.R;

public class RegAreaActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final RegAreaActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = (CenterTitleToolbar) view;
    view = finder.findRequiredView(source, R.id.pull_refresh_rv, "field 'mPullRefreshRv'");
    target.mPullRefreshRv = (SmartSwipeRefreshLayout) view;
  }

  /**
   * Nulls both fields so that the activity no longer holds the views.
   */
  public static void reset(RegAreaActivity target) {
    target.mToolbar = null;
    target.mPullRefreshRv = null;
  }
}
