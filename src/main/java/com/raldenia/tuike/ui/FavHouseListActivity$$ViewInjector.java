/*
 * Binds the favourites screen's views to FavHouseListActivity fields and sends clicks on the edit,
 * delete and select-all views to its handlers. inject runs when the activity is bound, and reset
 * drops the stored field references afterwards. Each lookup goes through findRequiredView, whose
 * description string names the field and handler in the error raised when that id is missing from
 * the layout.
 */
package com.raldenia.tuike.ui;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.raldenia.common.widget.CenterTitleToolbar;
import com.raldenia.common.widget.SmartSwipeRefreshLayout;
import com.raldenia.tuike.R;

public class FavHouseListActivity$$ViewInjector {
  /**
   * target is final because the three anonymous click listeners capture it and call back into the
   * activity on each click.
   */
  public static void inject(ButterKnife.Finder finder, final FavHouseListActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = (CenterTitleToolbar) view;
    view = finder.findRequiredView(source, R.id.pull_refresh_rv, "field 'mPullRefreshRv'");
    target.mPullRefreshRv = (SmartSwipeRefreshLayout) view;
    view = finder.findRequiredView(source, R.id.edit_tv, "field 'mEditTv' and method 'editClick'");
    target.mEditTv = (TextView) view;
    // ButterKnife's DebouncingOnClickListener filters clicks that arrive in rapid succession, so a
    // quick double tap does not reach editClick as two toggles.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.editClick();
        }
      });
    view = finder.findRequiredView(source, R.id.del_btn, "field 'mDelBtn' and method 'delClick'");
    target.mDelBtn = (TextView) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.delClick();
        }
      });
    view = finder.findRequiredView(source, R.id.all_tv, "field 'mAllTv' and method 'allSelectClick'");
    target.mAllTv = (TextView) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.allSelectClick();
        }
      });
  }

  /**
   * Only the five stored fields are cleared; the click listeners attached in inject stay on their
   * views.
   */
  public static void reset(FavHouseListActivity target) {
    target.mToolbar = null;
    target.mPullRefreshRv = null;
    target.mEditTv = null;
    target.mDelBtn = null;
    target.mAllTv = null;
  }
}
