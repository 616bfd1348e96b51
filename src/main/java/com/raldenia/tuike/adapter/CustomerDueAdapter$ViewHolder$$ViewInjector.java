/*
 * Finds the due time, house name, user name and phone text views of a row by id and stores them in
 * CustomerDueAdapter.ViewHolder, and reset sets the four fields back to null.
 */
package com.raldenia.tuike.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.raldenia.tuike.R;

public class CustomerDueAdapter$ViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.raldenia.tuike.adapter.CustomerDueAdapter.ViewHolder target, Object source) {
    View view;
    // A missing id makes findRequiredView fail with the quoted field name, so the row layout must
    // contain all four ids.
    view = finder.findRequiredView(source, R.id.due_time_tv, "field 'mDueTimeTv'");
    target.mDueTimeTv = (TextView) view;
    view = finder.findRequiredView(source, R.id.house_name_tv, "field 'mHouseNameTv'");
    target.mHouseNameTv = (TextView) view;
    view = finder.findRequiredView(source, R.id.user_name_tv, "field 'mUserNameTv'");
    target.mUserNameTv = (TextView) view;
    view = finder.findRequiredView(source, R.id.phone_tv, "field 'mPhoneTv'");
    target.mPhoneTv = (TextView) view;
  }

  public static void reset(com.raldenia.tuike.adapter.CustomerDueAdapter.ViewHolder target) {
    target.mDueTimeTv = null;
    target.mHouseNameTv = null;
    target.mUserNameTv = null;
    target.mPhoneTv = null;
  }
}
