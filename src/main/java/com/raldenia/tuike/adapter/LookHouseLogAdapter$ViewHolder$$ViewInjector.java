/*
 * Finds the seven views of a viewing log row by resource id, casts each to TextView and assigns it
 * to the holder field of the same name, requiring each view to exist; reset sets all seven fields
 * back to null.
 */
package com.raldenia.tuike.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.raldenia.tuike.R;

public class LookHouseLogAdapter$ViewHolder$$ViewInjector {
  /**
   * The quoted field name passed with each id labels the failure when the inflated row lacks that
   * view, so the error points to the field that needed it.
   */
  public static void inject(ButterKnife.Finder finder, final LookHouseLogAdapter.ViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.user_name_tv, "field 'mUserNameTv'");
    target.mUserNameTv = (TextView) view;
    view = finder.findRequiredView(source, R.id.phone_tv, "field 'mPhoneTv'");
    target.mPhoneTv = (TextView) view;
    view = finder.findRequiredView(source, R.id.house_name_tv, "field 'mHouseNameTv'");
    target.mHouseNameTv = (TextView) view;
    view = finder.findRequiredView(source, R.id.status_tv, "field 'mStatusTv'");
    target.mStatusTv = (TextView) view;
    view = finder.findRequiredView(source, R.id.bee_name_tv, "field 'mBeeNameTv'");
    target.mBeeNameTv = (TextView) view;
    view = finder.findRequiredView(source, R.id.look_date_tv, "field 'mLookDateTv'");
    target.mLookDateTv = (TextView) view;
    view = finder.findRequiredView(source, R.id.look_memo_tv, "field 'mLookMemoTv'");
    target.mLookMemoTv = (TextView) view;
  }

  /**
   * Drops every view reference held by the holder; binding again through inject restores them.
   */
  public static void reset(LookHouseLogAdapter.ViewHolder target) {
    target.mUserNameTv = null;
    target.mPhoneTv = null;
    target.mHouseNameTv = null;
    target.mStatusTv = null;
    target.mBeeNameTv = null;
    target.mLookDateTv = null;
    target.mLookMemoTv = null;
  }
}
