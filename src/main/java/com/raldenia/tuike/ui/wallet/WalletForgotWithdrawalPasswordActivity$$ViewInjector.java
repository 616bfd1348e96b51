/*
 * Binds the reset-password screen's views. inject finds the verification-code button, toolbar,
 * phone label, code field, two password fields and OK button in source. It stores the six views on
 * the target activity and attaches click handlers to the code button and the OK button; reset
 * clears the stored references.
 */
package com.raldenia.tuike.ui.wallet;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.raldenia.common.widget.CenterTitleToolbar;
import com.raldenia.common.widget.ClearableEditText;
import com.raldenia.tuike.R;

public class WalletForgotWithdrawalPasswordActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final WalletForgotWithdrawalPasswordActivity target, Object source) {
    View view;
    // This view serves as both a stored field and a click target, so one lookup both assigns it
    // and gets its listener.
    view = finder.findRequiredView(source, R.id.get_verify_code, "field 'mGetVerifyCode' and method 'codeClick'");
    target.mGetVerifyCode = (TextView) view;
    // The listener is debounced, so a quick double tap on the code button calls codeClick once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.codeClick();
        }
      });
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = (CenterTitleToolbar) view;
    view = finder.findRequiredView(source, R.id.phone_textView, "field 'mPhoneTextView'");
    target.mPhoneTextView = (TextView) view;
    view = finder.findRequiredView(source, R.id.code_textView, "field 'mCodeTextView'");
    target.mCodeTextView = (ClearableEditText) view;
    view = finder.findRequiredView(source, R.id.new_pwd_textView, "field 'mNewPwdTextView'");
    target.mNewPwdTextView = (ClearableEditText) view;
    view = finder.findRequiredView(source, R.id.new_pwd_textView2, "field 'mNewPwdTextView2'");
    target.mNewPwdTextView2 = (ClearableEditText) view;
    view = finder.findRequiredView(source, R.id.ok_btn, "method 'onOkButtonClick'");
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
   * All six fields are nulled; the listeners stay on their views.
   */
  public static void reset(WalletForgotWithdrawalPasswordActivity target) {
    target.mGetVerifyCode = null;
    target.mToolbar = null;
    target.mPhoneTextView = null;
    target.mCodeTextView = null;
    target.mNewPwdTextView = null;
    target.mNewPwdTextView2 = null;
  }
}
