/*
 * Binds RegAreaListAdapter.ViewHolder's single area text view by id through the ButterKnife finder
 * in inject. reset sets that field back to null so the holder drops the view.
 */
package com.raldenia.tuike.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.raldenia.tuike.R;

public class RegAreaListAdapter$ViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final RegAreaListAdapter.ViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.area_tv, "field 'mAreaTv'");
    target.mAreaTv = (TextView) view;
  }

  public static void reset(RegAreaListAdapter.ViewHolder target) {
    target.mAreaTv = null;
  }
}
