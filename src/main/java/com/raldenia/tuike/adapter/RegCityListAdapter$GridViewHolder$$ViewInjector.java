/*
 * Binds RegCityListAdapter.GridViewHolder's header views in inject: the located-city text, its
 * clickable layout and the CustomerGridView of top cities, each found by id and cast to its field
 * type. findRequiredView fails with the quoted field name if one is missing, and reset sets all
 * three fields back to null.
 */
package com.raldenia.tuike.adapter;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.raldenia.tuike.R;
import com.raldenia.tuike.view.CustomerGridView;

public class RegCityListAdapter$GridViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final RegCityListAdapter.GridViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.gpsAdress, "field 'mGpsAdress'");
    target.mGpsAdress = (TextView) view;
    view = finder.findRequiredView(source, R.id.reg_address_layout, "field 'mRegAddressLayout'");
    target.mRegAddressLayout = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.top_city_gv, "field 'mTopCityGv'");
    target.mTopCityGv = (CustomerGridView) view;
  }

  public static void reset(RegCityListAdapter.GridViewHolder target) {
    target.mGpsAdress = null;
    target.mRegAddressLayout = null;
    target.mTopCityGv = null;
  }
}
