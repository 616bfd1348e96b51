/*
 * Finds the toolbar, the refresh layout and the empty-state text view of a MessageActivity in the
 * source by id and assigns them, cast, to its fields. reset sets those three fields back to null.
 * findRequiredView requires all three ids.
 */
package com.raldenia.tuike.ui;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.raldenia.common.widget.SmartSwipeRefreshLayout;
import com.raldenia.tuike.R;

public class MessageActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.raldenia.tuike.ui.MessageActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = (Toolbar) view;
    view = finder.findRequiredView(source, R.id.pull_refresh_rv, "field 'smartSwipeRefreshLayout'");
    target.smartSwipeRefreshLayout = (SmartSwipeRefreshLayout) view;
    view = finder.findRequiredView(source, R.id.empty_tv, "field 'mEmptyTv'");
    target.mEmptyTv = (TextView) view;
  }

  public static void reset(com.raldenia.tuike.ui.MessageActivity target) {
    target.mToolbar = null;
    target.smartSwipeRefreshLayout = null;
    target.mEmptyTv = null;
  }
}
