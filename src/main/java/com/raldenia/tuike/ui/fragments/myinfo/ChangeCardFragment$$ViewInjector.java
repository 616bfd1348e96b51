/*
 * Binds the views of a ChangeCardFragment layout to the fragment's fields and attaches its two
 * click handlers, and reset clears those fields again. inject looks up each view by id in source
 * through findRequiredView, which fails with the given field description if the id is absent. It
 * then casts each view to the field's type. For change_submit and edit_tv it installs a
 * DebouncingOnClickListener that calls submitClick or editClick on the target.
 */
package com.raldenia.tuike.ui.fragments.myinfo;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.raldenia.common.widget.ClearableEditText;
import com.raldenia.tuike.R;

public class ChangeCardFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.raldenia.tuike.ui.fragments.myinfo.ChangeCardFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = (Toolbar) view;
    view = finder.findRequiredView(source, R.id.change_submit, "field 'mChangeSubmit' and method 'submitClick'");
    target.mChangeSubmit = (TextView) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.submitClick();
        }
      });
    view = finder.findRequiredView(source, R.id.edit_tv, "field 'mEditTv' and method 'editClick'");
    target.mEditTv = (TextView) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.editClick();
        }
      });
    view = finder.findRequiredView(source, R.id.usercard, "field 'mUsercard'");
    target.mUsercard = (ClearableEditText) view;
  }

  /**
   * Only the four fields are set to null; the click listeners attached in inject stay on their
   * views.
   */
  public static void reset(com.raldenia.tuike.ui.fragments.myinfo.ChangeCardFragment target) {
    target.mToolbar = null;
    target.mChangeSubmit = null;
    target.mEditTv = null;
    target.mUsercard = null;
  }
}
