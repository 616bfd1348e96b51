/*
 * Binds the settings screen. inject stores the toolbar on the target and wires the edit-password
 * and forgot-password rows to their debounced click handlers; reset clears the toolbar reference.
 */
package com.raldenia.tuike.ui.wallet;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.raldenia.common.widget.CenterTitleToolbar;
import com.raldenia.tuike.R;

public class WalletSettingActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final WalletSettingActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = (CenterTitleToolbar) view;
    // These two rows are bound only as click targets, so the activity holds no field for them.
    view = finder.findRequiredView(source, R.id.edit_pwd_textView, "method 'onEditPwdClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onEditPwdClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.forgot_pwd_textView, "method 'onForgotPwdClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onForgotPwdClick(p0);
        }
      });
  }

  /**
   * mToolbar is the only stored field, so it is the only reference cleared.
   */
  public static void reset(WalletSettingActivity target) {
    target.mToolbar = null;
  }
}
