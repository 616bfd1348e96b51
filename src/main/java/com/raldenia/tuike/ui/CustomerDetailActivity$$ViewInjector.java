/*
 * Binds CustomerDetailActivity's views to its eleven fields and wires four views to its click
 * handlers. inject finds each id through the Finder, casts it and stores it on the target. reset
 * clears only the fields.
 */
package com.raldenia.tuike.ui;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.raldenia.tuike.R;
import com.raldenia.tuike.view.CustomerStateView;

public class CustomerDetailActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.raldenia.tuike.ui.CustomerDetailActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = (Toolbar) view;
    view = finder.findRequiredView(source, R.id.user_name_tv, "field 'userNameTv'");
    target.userNameTv = (TextView) view;
    view = finder.findRequiredView(source, R.id.phone_tv, "field 'phoneTv'");
    target.phoneTv = (TextView) view;
    view = finder.findRequiredView(source, R.id.addr_text_view, "field 'addrTextView'");
    target.addrTextView = (TextView) view;
    view = finder.findRequiredView(source, R.id.progressBar, "field 'mProgressBar'");
    target.mProgressBar = (ProgressBar) view;
    // This id is bound both as the orderTv field and as the click source for orderClick, so the
    // description names both.
    view = finder.findRequiredView(source, R.id.order, "field 'orderTv' and method 'orderClick'");
    target.orderTv = (TextView) view;
    // ButterKnife's DebouncingOnClickListener shares one enabled flag across all its instances and
    // re-enables it with a runnable posted to the main thread. A second tap on any bound view
    // before that runnable runs is therefore dropped.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          // The clicked view p0 is ignored; the handler calls a method that takes no arguments.
          target.orderClick();
        }
      });
    view = finder.findRequiredView(source, R.id.tips, "field 'tipsTv'");
    target.tipsTv = (TextView) view;
    view = finder.findRequiredView(source, R.id.error_textView, "field 'mErrorTextView'");
    target.mErrorTextView = (TextView) view;
    view = finder.findRequiredView(source, R.id.state_view, "field 'mStateView'");
    target.mStateView = (CustomerStateView) view;
    view = finder.findRequiredView(source, R.id.errorLayout, "field 'mErrorLayout'");
    target.mErrorLayout = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.bottom_layout, "field 'bottomLayout'");
    target.bottomLayout = (FrameLayout) view;
    // phone_iv, message_iv and tryAgainButton are bound only for clicks and have no field, so
    // reset has nothing to clear for them.
    view = finder.findRequiredView(source, R.id.phone_iv, "method 'phoneClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.phoneClick();
        }
      });
    view = finder.findRequiredView(source, R.id.message_iv, "method 'messageClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.messageClick();
        }
      });
    view = finder.findRequiredView(source, R.id.tryAgainButton, "method 'tryAgainClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.tryAgainClick();
        }
      });
  }

  /**
   * Only the fields are nulled. The click listeners stay on the views and still call into the
   * target.
   */
  public static void reset(com.raldenia.tuike.ui.CustomerDetailActivity target) {
    target.mToolbar = null;
    target.userNameTv = null;
    target.phoneTv = null;
    target.addrTextView = null;
    target.mProgressBar = null;
    target.orderTv = null;
    target.tipsTv = null;
    target.mErrorTextView = null;
    target.mStateView = null;
    target.mErrorLayout = null;
    target.bottomLayout = null;
  }
}
