/*
 * Binds CustomerBeforeDetailActivity's views and click handlers when ButterKnife.inject runs in
 * onCreate, and releases them again. inject looks up each id with findRequiredView and casts the
 * view into the matching activity field. For clickable ids it wraps the activity's handler in a
 * DebouncingOnClickListener, so repeated quick taps do not fire it twice. reset clears only the
 * view fields and leaves the listeners where they are.
 */
package com.raldenia.tuike.ui;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.raldenia.common.widget.CenterTitleToolbar;
import com.raldenia.tuike.R;

/**
 * This class is generated code from Butter Knife. Do not modify!
 */
public class CustomerBeforeDetailActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.raldenia.tuike.ui.CustomerBeforeDetailActivity target, Object source) {
    View view;
    // The description string names the field or method that ButterKnife reports in its error if
    // the id is missing from the inflated layout.
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = (CenterTitleToolbar) view;
    view = finder.findRequiredView(source, R.id.user_name_tv, "field 'userNameTv'");
    target.userNameTv = (TextView) view;
    view = finder.findRequiredView(source, R.id.user_phone_tv, "field 'userPhoneTv'");
    target.userPhoneTv = (TextView) view;
    view = finder.findRequiredView(source, R.id.customer_total_money, "field 'customerTotalMoney'");
    target.customerTotalMoney = (TextView) view;
    view = finder.findRequiredView(source, R.id.customer_area, "field 'customerArea'");
    target.customerArea = (TextView) view;
    view = finder.findRequiredView(source, R.id.customer_type, "field 'customerType'");
    target.customerType = (TextView) view;
    view = finder.findRequiredView(source, R.id.customer_intent_houseinfo, "field 'customerIntentHouseinfo'");
    target.customerIntentHouseinfo = (TextView) view;
    // This id fills a field and also gets a click handler, so one lookup serves both.
    view = finder.findRequiredView(source, R.id.customer_intent_house, "field 'customerIntentHouseLayout' and method 'houseClick'");
    target.customerIntentHouseLayout = (RelativeLayout) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.houseClick();
        }
      });
    view = finder.findRequiredView(source, R.id.report_submit, "field 'mSubmitTV' and method 'report_submit'");
    target.mSubmitTV = (TextView) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.report_submit();
        }
      });
    // phone_iv and message_iv are bound only for clicks; the activity has no field for them, so
    // reset has nothing to clear for these ids.
    view = finder.findRequiredView(source, R.id.phone_iv, "method 'phoneClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.phoneClick();
        }
      });
    view = finder.findRequiredView(source, R.id.message_iv, "method 'messageClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.messageClick();
        }
      });
  }

  /**
   * Sets each injected field back to null so the activity stops referencing its views; the click
   * listeners stay attached to the views themselves.
   */
  public static void reset(com.raldenia.tuike.ui.CustomerBeforeDetailActivity target) {
    target.mToolbar = null;
    target.userNameTv = null;
    target.userPhoneTv = null;
    target.customerTotalMoney = null;
    target.customerArea = null;
    target.customerType = null;
    target.customerIntentHouseinfo = null;
    target.customerIntentHouseLayout = null;
    target.mSubmitTV = null;
  }
}
