/*
 * Binds the location text view and the clickable address layout of the house-list header to its
 * holder's fields by resource id. reset nulls both fields again.
 */
package com.raldenia.tuike.adapter;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.raldenia.tuike.R;

public class ReportHouseListAdapter$GpsViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.raldenia.tuike.adapter.ReportHouseListAdapter.GpsViewHolder target, Object source) {
    View view;
    // The gpsAdress id must be a TextView and reg_address_layout a RelativeLayout, matching the
    // casts.
    view = finder.findRequiredView(source, R.id.gpsAdress, "field 'mGpsAdress'");
    target.mGpsAdress = (TextView) view;
    view = finder.findRequiredView(source, R.id.reg_address_layout, "field 'mRegAddressLayout'");
    target.mRegAddressLayout = (RelativeLayout) view;
  }

  public static void reset(com.raldenia.tuike.adapter.ReportHouseListAdapter.GpsViewHolder target) {
    target.mGpsAdress = null;
    target.mRegAddressLayout = null;
  }
}
