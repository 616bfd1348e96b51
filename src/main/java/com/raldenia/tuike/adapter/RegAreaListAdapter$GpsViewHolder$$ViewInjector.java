/*
 * Fills and clears the three view fields of RegAreaListAdapter.GpsViewHolder. inject looks up each
 * id under the source through the ButterKnife finder and casts the result to the field's widget
 * type, and reset nulls the same fields. findRequiredView fails, naming the quoted field, when an
 * id is absent from the layout.
 */
package com.raldenia.tuike.adapter;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.raldenia.tuike.R;

public class RegAreaListAdapter$GpsViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final RegAreaListAdapter.GpsViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.gpsAdress, "field 'mGpsAdress'");
    target.mGpsAdress = (TextView) view;
    view = finder.findRequiredView(source, R.id.reg_address_layout, "field 'mRegAddressLayout'");
    target.mRegAddressLayout = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.gps_title, "field 'mGpsTitle'");
    target.mGpsTitle = (TextView) view;
  }

  public static void reset(RegAreaListAdapter.GpsViewHolder target) {
    target.mGpsAdress = null;
    target.mRegAddressLayout = null;
    target.mGpsTitle = null;
  }
}
