/*
 * Binds the three text views of a contact row to a holder's fields and clears them again: inject
 * looks up each view by resource id in the source and casts it to TextView, and reset nulls the
 * same three fields.
 */
package com.raldenia.tuike.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.raldenia.tuike.R;

public class CustomerContactsAdapter$ViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.raldenia.tuike.adapter.CustomerContactsAdapter.ViewHolder target, Object source) {
    View view;
    // The quoted field name is what findRequiredView reports if the layout lacks this id. The cast
    // assumes the id belongs to a TextView.
    view = finder.findRequiredView(source, R.id.name_textView, "field 'mNameTextView'");
    target.mNameTextView = (TextView) view;
    view = finder.findRequiredView(source, R.id.house_name_textView, "field 'mHouseNameTextView'");
    target.mHouseNameTextView = (TextView) view;
    view = finder.findRequiredView(source, R.id.mobile_textView, "field 'mMobileTextView'");
    target.mMobileTextView = (TextView) view;
  }

  public static void reset(com.raldenia.tuike.adapter.CustomerContactsAdapter.ViewHolder target) {
    target.mNameTextView = null;
    target.mHouseNameTextView = null;
    target.mMobileTextView = null;
  }
}
