/*
 * Finds the selection checkbox, image, title, area and price views and the clickable row layout by
 * id, casting each to its widget type, and stores them in FavHouseAdapter.ViewHolder; reset sets
 * all six fields back to null.
 */
package com.raldenia.tuike.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.raldenia.tuike.R;

public class FavHouseAdapter$ViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.raldenia.tuike.adapter.FavHouseAdapter.ViewHolder target, Object source) {
    View view;
    // findRequiredView fails with the quoted field name when an id is absent, and the cast after
    // it fails when the view at that id is of another widget type.
    view = finder.findRequiredView(source, R.id.icon_selected, "field 'mIconSelected'");
    target.mIconSelected = (CheckBox) view;
    view = finder.findRequiredView(source, R.id.house_image, "field 'mHouseImage'");
    target.mHouseImage = (ImageView) view;
    view = finder.findRequiredView(source, R.id.house_title_tv, "field 'mHouseTitleTv'");
    target.mHouseTitleTv = (TextView) view;
    view = finder.findRequiredView(source, R.id.house_area_tv, "field 'mHouseAreaTv'");
    target.mHouseAreaTv = (TextView) view;
    view = finder.findRequiredView(source, R.id.house_price_tv, "field 'mHousePriceTv'");
    target.mHousePriceTv = (TextView) view;
    view = finder.findRequiredView(source, R.id.fvhouse_item, "field 'mFvhouseItem'");
    target.mFvhouseItem = (LinearLayout) view;
  }

  public static void reset(com.raldenia.tuike.adapter.FavHouseAdapter.ViewHolder target) {
    target.mIconSelected = null;
    target.mHouseImage = null;
    target.mHouseTitleTv = null;
    target.mHouseAreaTv = null;
    target.mHousePriceTv = null;
    target.mFvhouseItem = null;
  }
}
