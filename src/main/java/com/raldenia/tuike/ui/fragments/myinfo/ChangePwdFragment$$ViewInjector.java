/*
 * Binds a ChangePwdFragment's toolbar and its three password fields (old, new and confirmation) by
 * id. It fails through findRequiredView when any of them is absent, and hooks change_submit to
 * submitClick through a debounced listener without storing it. reset nulls the four stored fields
 * and leaves the submit listener in place.
 */
package com.raldenia.tuike.ui.fragments.myinfo;

import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.raldenia.common.widget.ClearableEditText;
import com.raldenia.tuike.R;

public class ChangePwdFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.raldenia.tuike.ui.fragments.myinfo.ChangePwdFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = (Toolbar) view;
    view = finder.findRequiredView(source, R.id.new_pwd_other, "field 'mNewPwdOther'");
    target.mNewPwdOther = (ClearableEditText) view;
    view = finder.findRequiredView(source, R.id.old_pwd, "field 'mOldPwd'");
    target.mOldPwd = (ClearableEditText) view;
    view = finder.findRequiredView(source, R.id.new_pwd, "field 'mNewPwd'");
    target.mNewPwd = (ClearableEditText) view;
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

  public static void reset(com.raldenia.tuike.ui.fragments.myinfo.ChangePwdFragment target) {
    target.mToolbar = null;
    target.mNewPwdOther = null;
    target.mOldPwd = null;
    target.mNewPwd = null;
  }
}
