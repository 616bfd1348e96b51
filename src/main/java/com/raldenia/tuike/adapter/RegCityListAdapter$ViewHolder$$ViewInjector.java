/*
 * Binds the two text views of a RegCityListAdapter.ViewHolder, the section letter and the area
 * name, by id through the ButterKnife finder. findRequiredView fails with the quoted field name
 * when an id is missing, and reset nulls both fields.
 */
package com.raldenia.tuike.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.raldenia.tuike.R;

public class RegCityListAdapter$ViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final RegCityListAdapter.ViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.reg_area_code, "field 'mRegAreaCode'");
    target.mRegAreaCode = (TextView) view;
    view = finder.findRequiredView(source, R.id.area_tv, "field 'mAreaTv'");
    target.mAreaTv = (TextView) view;
  }

  public static void reset(RegCityListAdapter.ViewHolder target) {
    target.mRegAreaCode = null;
    target.mAreaTv = null;
  }
}
