/*
 * Finds the report time, status, house name, user name and phone text views of a row by id and
 * stores them in CustomerReportAdapter.ViewHolder, and reset sets all five back to null.
 */
package com.raldenia.tuike.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.raldenia.tuike.R;

public class CustomerReportAdapter$ViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.raldenia.tuike.adapter.CustomerReportAdapter.ViewHolder target, Object source) {
    View view;
    // findRequiredView fails naming the quoted field when an id is absent, so holder creation
    // stops at the first missing view.
    view = finder.findRequiredView(source, R.id.report_time_tv, "field 'mReportTimeTv'");
    target.mReportTimeTv = (TextView) view;
    view = finder.findRequiredView(source, R.id.report_status_tv, "field 'mReportStatusTv'");
    target.mReportStatusTv = (TextView) view;
    view = finder.findRequiredView(source, R.id.house_name_tv, "field 'mHouseNameTv'");
    target.mHouseNameTv = (TextView) view;
    view = finder.findRequiredView(source, R.id.user_name_tv, "field 'mUserNameTv'");
    target.mUserNameTv = (TextView) view;
    view = finder.findRequiredView(source, R.id.phone_tv, "field 'mPhoneTv'");
    target.mPhoneTv = (TextView) view;
  }

  public static void reset(com.raldenia.tuike.adapter.CustomerReportAdapter.ViewHolder target) {
    target.mReportTimeTv = null;
    target.mReportStatusTv = null;
    target.mHouseNameTv = null;
    target.mUserNameTv = null;
    target.mPhoneTv = null;
  }
}
