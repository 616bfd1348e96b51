/*
 * Binds the swipe-refresh layout of a customer list page to its holder field by resource id, and
 * reset nulls that field.
 */
package com.raldenia.tuike.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.raldenia.common.widget.SmartSwipeRefreshLayout;
import com.raldenia.tuike.R;

public class CustomerPagerAdapter$ViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.raldenia.tuike.adapter.CustomerPagerAdapter.ViewHolder target, Object source) {
    View view;
    // The view found under pull_refresh_rv is cast to SmartSwipeRefreshLayout, so the layout must
    // declare that type.
    view = finder.findRequiredView(source, R.id.pull_refresh_rv, "field 'mPullRefreshRv'");
    target.mPullRefreshRv = (SmartSwipeRefreshLayout) view;
  }

  public static void reset(com.raldenia.tuike.adapter.CustomerPagerAdapter.ViewHolder target) {
    target.mPullRefreshRv = null;
  }
}
