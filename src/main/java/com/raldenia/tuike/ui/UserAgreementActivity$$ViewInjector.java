/*
 * Binds UserAgreementActivity's toolbar and web view from a view source, failing with the given
 * description when either id is absent; reset sets both fields back to null.
 */
package com.raldenia.tuike.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.raldenia.tuike.R;

public class UserAgreementActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, com.raldenia.tuike.ui.UserAgreementActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = (android.support.v7.widget.Toolbar) view;
    view = finder.findRequiredView(source, R.id.webView, "field 'mWebView'");
    target.mWebView = (android.webkit.WebView) view;
  }

  public static void reset(com.raldenia.tuike.ui.UserAgreementActivity target) {
    target.mToolbar = null;
    target.mWebView = null;
  }
}
