/*
 * Binds ForgotPwdActivity's toolbar, phone, code and two password inputs and its get-code label to
 * fields, and sends clicks on the get-code and submit views to getCodeClick and submitClick.
 * inject looks up each view with findRequiredView, so a layout without one of these ids fails with
 * an error naming the field or method from the description string. reset later nulls the stored
 * fields.
 */
package com.raldenia.tuike.ui;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.raldenia.common.widget.ClearableEditText;
import com.raldenia.tuike.R;

public class ForgotPwdActivity$$ViewInjector {
  /**
   * target is final so the anonymous click listeners can call back into the activity.
   */
  public static void inject(ButterKnife.Finder finder, final ForgotPwdActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = (Toolbar) view;
    view = finder.findRequiredView(source, R.id.forgot_phone, "field 'mForgotPhone'");
    target.mForgotPhone = (EditText) view;
    view = finder.findRequiredView(source, R.id.forgot_code, "field 'mForgotCode'");
    target.mForgotCode = (ClearableEditText) view;
    view = finder.findRequiredView(source, R.id.forgot_pwd, "field 'mForgotPwd'");
    target.mForgotPwd = (ClearableEditText) view;
    view = finder.findRequiredView(source, R.id.forgot_pwd_other, "field 'mForgotPwdOther'");
    target.mForgotPwdOther = (ClearableEditText) view;
    view = finder.findRequiredView(source, R.id.forgot_getcode, "field 'mForgotGetcode' and method 'getCodeClick'");
    target.mForgotGetcode = (TextView) view;
    // DebouncingOnClickListener drops clicks that come in rapid succession, so a double tap on the
    // get-code label is not delivered as two calls.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.getCodeClick();
        }
      });
    // The submit view is looked up only to attach its listener, so no field holds it and reset has
    // nothing to clear for it.
    view = finder.findRequiredView(source, R.id.forgot_submit, "method 'submitClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.submitClick();
        }
      });
  }

  public static void reset(ForgotPwdActivity target) {
    target.mToolbar = null;
    target.mForgotPhone = null;
    target.mForgotCode = null;
    target.mForgotPwd = null;
    target.mForgotPwdOther = null;
    target.mForgotGetcode = null;
  }
}
