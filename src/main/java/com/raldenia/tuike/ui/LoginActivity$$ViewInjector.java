/*
 * Binds LoginActivity's account input, password input and toolbar to fields, and sends clicks on
 * the login, register and forgot-password views to submitClick, regClick and forgotClick. Every
 * lookup uses findRequiredView, so a layout missing any of these ids fails with an error naming
 * the field or method from the description string.
 */
package com.raldenia.tuike.ui;

import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.raldenia.common.widget.CenterTitleToolbar;
import com.raldenia.tuike.R;

public class LoginActivity$$ViewInjector {
  /**
   * target is final so the three anonymous listeners can call back into the activity.
   */
  public static void inject(ButterKnife.Finder finder, final LoginActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.login_account, "field 'mLoginAccount'");
    target.mLoginAccount = (EditText) view;
    view = finder.findRequiredView(source, R.id.login_pwd, "field 'mLoginPwd'");
    target.mLoginPwd = (EditText) view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = (CenterTitleToolbar) view;
    // The three clickable views are not kept in fields. Each is looked up only to attach a
    // debouncing listener that drops rapid repeat taps.
    view = finder.findRequiredView(source, R.id.login_submit, "method 'submitClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.submitClick();
        }
      });
    view = finder.findRequiredView(source, R.id.login_reg, "method 'regClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.regClick();
        }
      });
    view = finder.findRequiredView(source, R.id.login_forgot, "method 'forgotClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.forgotClick();
        }
      });
  }

  /**
   * Only the three stored fields are cleared; the listeners stay on their views.
   */
  public static void reset(LoginActivity target) {
    target.mLoginAccount = null;
    target.mLoginPwd = null;
    target.mToolbar = null;
  }
}
