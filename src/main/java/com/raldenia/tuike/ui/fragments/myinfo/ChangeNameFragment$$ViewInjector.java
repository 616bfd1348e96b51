/*
 * Binds a ChangeNameFragment's toolbar and name field by id, failing through findRequiredView when
 * one is missing. It also attaches a debounced click listener on change_submit that calls
 * submitClick. The submit view is not stored in a field, so reset only clears the two fields.
 */
package com.raldenia.tuike.ui.fragments.myinfo;

import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.raldenia.common.widget.ClearableEditText;
import com.raldenia.tuike.R;

public class ChangeNameFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.raldenia.tuike.ui.fragments.myinfo.ChangeNameFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = (Toolbar) view;
    view = finder.findRequiredView(source, R.id.username, "field 'mUsername'");
    target.mUsername = (ClearableEditText) view;
    view = finder.findRequiredView(source, R.id.change_submit, "method 'submitClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.submitClick();
        }
      });
  }

  public static void reset(com.raldenia.tuike.ui.fragments.myinfo.ChangeNameFragment target) {
    target.mToolbar = null;
    target.mUsername = null;
  }
}
