/*
 * Binds SettleListActivity's toolbar, tab layout, total-price text, refresh layout and tab row
 * from a view source into its fields. The finder fails with the given description when any of
 * these ids is absent.
 */
package com.raldenia.tuike.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.raldenia.tuike.R;

public class SettleListActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, com.raldenia.tuike.ui.SettleListActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = (com.raldenia.common.widget.CenterTitleToolbar) view;
    view = finder.findRequiredView(source, R.id.tabLayout, "field 'mTabLayout'");
    target.mTabLayout = (com.raldenia.tuike.view.TabLayout) view;
    view = finder.findRequiredView(source, R.id.totalPrice, "field 'mTotalPrice'");
    target.mTotalPrice = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.pull_refresh_rv, "field 'smartSwipeRefreshLayout'");
    target.smartSwipeRefreshLayout = (com.raldenia.common.widget.SmartSwipeRefreshLayout) view;
    view = finder.findRequiredView(source, R.id.tabRow, "field 'mTabRow'");
    target.mTabRow = (android.widget.FrameLayout) view;
  }

  /**
   * Sets the same five fields back to null; it drops only the references and detaches nothing from
   * the views.
   */
  public static void reset(com.raldenia.tuike.ui.SettleListActivity target) {
    target.mToolbar = null;
    target.mTabLayout = null;
    target.mTotalPrice = null;
    target.smartSwipeRefreshLayout = null;
    target.mTabRow = null;
  }
}
