/*
 * Binds the view with id pull_refresh_rv to CustomerDealFragment's smartSwipeRefreshLayout field
 * when inject runs, and sets that field back to null when reset runs.
 */
package com.raldenia.tuike.ui.fragments.customer;

import android.view.View;

import butterknife.ButterKnife;

import com.raldenia.common.widget.SmartSwipeRefreshLayout;
import com.raldenia.tuike.R;

public class CustomerDealFragment$$ViewInjector {

  public static void inject(ButterKnife.Finder finder, CustomerDealFragment target, Object source) {
    View view;
    // findRequiredView throws an error naming the quoted field if the layout has no
    // pull_refresh_rv view, so a renamed id fails at bind time.
    view = finder.findRequiredView(source, R.id.pull_refresh_rv, "field 'smartSwipeRefreshLayout'");
    target.smartSwipeRefreshLayout = (SmartSwipeRefreshLayout) view;
  }

  public static void reset(CustomerDealFragment target) {
    target.smartSwipeRefreshLayout = null;
  }

}
