/*
 * Binds the toolbar, the refresh widget, the state selector and the filter ViewStub into
 * CustomerListFragment's fields, and routes clicks on the state selector to showFilterClick. reset
 * sets each of the four fields to null, but the click listener stays on the view.
 */
package com.raldenia.tuike.ui.fragments.customer;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewStub;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.raldenia.common.widget.SmartSwipeRefreshLayout;
import com.raldenia.tuike.R;

public class CustomerListFragment$$ViewInjector {

  public static void inject(ButterKnife.Finder finder, final CustomerListFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = (Toolbar) view;
    view = finder.findRequiredView(source, R.id.pull_refresh_rv, "field 'smartSwipeRefreshLayout'");
    target.smartSwipeRefreshLayout = (SmartSwipeRefreshLayout) view;
    // The state selector is bound twice: once as the mStateSelectView field and once as the click
    // source for showFilterClick.
    view = finder.findRequiredView(source, R.id.state_select, "field 'mStateSelectView' and method 'showFilterClick'");
    target.mStateSelectView = (TextView) view;
    // ButterKnife's DebouncingOnClickListener drops rapid repeat taps, so a quick double tap does
    // not toggle the filter panel twice.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.showFilterClick();
        }
      });
    view = finder.findRequiredView(source, R.id.filter_view, "field 'filterViewStub'");
    target.filterViewStub = (ViewStub) view;
  }

  /**
   * Only nulls the fields. It does not touch the listener or the views themselves.
   */
  public static void reset(CustomerListFragment target) {
    target.mToolbar = null;
    target.smartSwipeRefreshLayout = null;
    target.mStateSelectView = null;
    target.filterViewStub = null;
  }

}
