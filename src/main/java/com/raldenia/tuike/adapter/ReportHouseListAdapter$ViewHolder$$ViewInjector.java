/*
 * Binds the single area text view of a project row to its holder field by resource id, and reset
 * clears it.
 */
package com.raldenia.tuike.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.raldenia.tuike.R;

public class ReportHouseListAdapter$ViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.raldenia.tuike.adapter.ReportHouseListAdapter.ViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.area_tv, "field 'mAreaTv'");
    // The view found under area_tv must be a TextView for this cast to succeed.
    target.mAreaTv = (TextView) view;
  }

  public static void reset(com.raldenia.tuike.adapter.ReportHouseListAdapter.ViewHolder target) {
    target.mAreaTv = null;
  }
}
