/*
 * Binds the house list fragment's toolbar, refresh layout and city label from the inflated root
 * onto its fields. The city label also gets a listener that calls cityClick. Butter Knife's
 * DebouncingOnClickListener ignores further clicks that arrive right after one is handled, so a
 * quick double tap opens one city screen.
 */
package com.raldenia.tuike.ui.fragments;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.raldenia.tuike.R;

/**
 * Generated code from Butter Knife. Do not modify!
 */
public class HouseListFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.raldenia.tuike.ui.fragments.HouseListFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = (android.support.v7.widget.Toolbar) view;
    view = finder.findRequiredView(source, R.id.pull_refresh_rv, "field 'smartSwipeRefreshLayout'");
    target.smartSwipeRefreshLayout = (com.raldenia.common.widget.SmartSwipeRefreshLayout) view;
    view = finder.findRequiredView(source, R.id.location_city, "field 'mLocationCity' and method 'cityClick'");
    target.mLocationCity = (android.widget.TextView) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.cityClick();
        }
      });
  }

  /**
   * Only the three fields are cleared; the click listener set in inject stays on the view.
   */
  public static void reset(com.raldenia.tuike.ui.fragments.HouseListFragment target) {
    target.mToolbar = null;
    target.smartSwipeRefreshLayout = null;
    target.mLocationCity = null;
  }
}
