/*
 * Binds the password-change screen's views. inject looks up the toolbar, the three password fields
 * and the OK button inside source and stores them on the target activity, and reset clears those
 * stored references again.
 */
package com.raldenia.tuike.ui.wallet;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.raldenia.common.widget.CenterTitleToolbar;
import com.raldenia.common.widget.ClearableEditText;
import com.raldenia.tuike.R;

public class WalletEditWithdrawalPasswordActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final WalletEditWithdrawalPasswordActivity target, Object source) {
    View view;
    // findRequiredView throws when the id is absent from source, and the quoted text names the
    // field in that error.
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = (CenterTitleToolbar) view;
    view = finder.findRequiredView(source, R.id.old_pwd_textView, "field 'mOldPwdTextView'");
    target.mOldPwdTextView = (ClearableEditText) view;
    view = finder.findRequiredView(source, R.id.new_pwd_textView, "field 'mNewPwdTextView'");
    target.mNewPwdTextView = (ClearableEditText) view;
    view = finder.findRequiredView(source, R.id.new_pwd_textView2, "field 'mNewPwdTextView2'");
    target.mNewPwdTextView2 = (ClearableEditText) view;
    view = finder.findRequiredView(source, R.id.ok_btn, "method 'onOkButtonClick'");
    // The listener is debounced, so a quick double tap calls onOkButtonClick once, not twice.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onOkButtonClick(p0);
        }
      });
  }

  /**
   * Only the four fields are nulled; the click listener set on the OK button stays attached.
   */
  public static void reset(WalletEditWithdrawalPasswordActivity target) {
    target.mToolbar = null;
    target.mOldPwdTextView = null;
    target.mNewPwdTextView = null;
    target.mNewPwdTextView2 = null;
  }
}
