/*
 * Looks up the five text views of a customer list row by id and stores them in the matching
 * CustomerAdapter.ViewHolder fields, and reset sets the same fields back to null. The holder's
 * constructor reaches inject through ButterKnife.inject, so every field is filled before the
 * adapter binds data.
 */
package com.raldenia.tuike.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.raldenia.tuike.R;

public class CustomerAdapter$ViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.raldenia.tuike.adapter.CustomerAdapter.ViewHolder target, Object source) {
    View view;
    // findRequiredView fails with the quoted field name in its message when the id is absent from
    // source, so a row layout lacking any of these ids stops holder creation.
    view = finder.findRequiredView(source, R.id.user_name_tv, "field 'userNameTv'");
    target.userNameTv = (TextView) view;
    view = finder.findRequiredView(source, R.id.phone_tv, "field 'phoneTv'");
    target.phoneTv = (TextView) view;
    view = finder.findRequiredView(source, R.id.house_name_tv, "field 'houseNameTv'");
    target.houseNameTv = (TextView) view;
    view = finder.findRequiredView(source, R.id.report_time_tv, "field 'reportTimeTv'");
    target.reportTimeTv = (TextView) view;
    view = finder.findRequiredView(source, R.id.report_status_tv, "field 'reportStatusTv'");
    target.reportStatusTv = (TextView) view;
  }

  public static void reset(com.raldenia.tuike.adapter.CustomerAdapter.ViewHolder target) {
    target.userNameTv = null;
    target.phoneTv = null;
    target.houseNameTv = null;
    target.reportTimeTv = null;
    target.reportStatusTv = null;
  }
}
