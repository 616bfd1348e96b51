/*
 * Binds the icon, name, house, date and money views of a bill row to the holder's fields by
 * resource id, and reset nulls all five fields. The order of lookups matches the order of the
 * fields in the holder.
 */
package com.raldenia.tuike.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.raldenia.tuike.R;

public class ExchangeListAdapter$ItemViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.raldenia.tuike.adapter.ExchangeListAdapter.ItemViewHolder target, Object source) {
    View view;
    // The icon must be an ImageView and the other four views TextViews, or the casts fail at
    // inject time.
    view = finder.findRequiredView(source, R.id.iconImageView, "field 'mIconImageView'");
    target.mIconImageView = (ImageView) view;
    view = finder.findRequiredView(source, R.id.name_textView, "field 'mNameTextView'");
    target.mNameTextView = (TextView) view;
    view = finder.findRequiredView(source, R.id.house_textView, "field 'mHouseTextView'");
    target.mHouseTextView = (TextView) view;
    view = finder.findRequiredView(source, R.id.date_textView, "field 'mDateTextView'");
    target.mDateTextView = (TextView) view;
    view = finder.findRequiredView(source, R.id.money_textView, "field 'mMoneyTextView'");
    // After this line every field is set; a failed lookup earlier stops inject before it gets
    // here.
    target.mMoneyTextView = (TextView) view;
  }

  public static void reset(com.raldenia.tuike.adapter.ExchangeListAdapter.ItemViewHolder target) {
    target.mIconImageView = null;
    target.mNameTextView = null;
    target.mHouseTextView = null;
    target.mDateTextView = null;
    target.mMoneyTextView = null;
  }
}
