/*
 * Binds a LookHouseLogFragment's toolbar and swipe-refresh list from its layout into its fields,
 * and nulls those fields again on reset.
 */
package com.raldenia.tuike.ui.fragments.lookhouse;

import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.ButterKnife;

import com.raldenia.common.widget.SmartSwipeRefreshLayout;
import com.raldenia.tuike.R;

public class LookHouseLogFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, LookHouseLogFragment target, Object source) {
    View view;
    // findRequiredView fails when the id is absent from the layout, and the quoted field name goes
    // into that failure's message.
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = (Toolbar) view;
    view = finder.findRequiredView(source, R.id.pull_refresh_rv, "field 'smartSwipeRefreshLayout'");
    target.smartSwipeRefreshLayout = (SmartSwipeRefreshLayout) view;
  }

  /**
   * Only the two view fields are cleared; nothing else on the target is touched.
   */
  public static void reset(LookHouseLogFragment target) {
    target.mToolbar = null;
    target.smartSwipeRefreshLayout = null;
  }
}
