/*
 * Looks up the seven views of a house list row by resource id and stores each, cast to its widget
 * type, in the matching field of the item holder; reset nulls the same seven fields.
 */
package com.raldenia.tuike.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.raldenia.tuike.R;

public class HouseListAdapter$ItemViewHolder$$ViewInjector {
  /**
   * Each lookup requires the view to exist in the inflated row, and the quoted field name labels
   * the failure so a missing id can be traced; a view of another class at one of these ids fails
   * at its cast.
   */
  public static void inject(ButterKnife.Finder finder, final HouseListAdapter.ItemViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.image_view, "field 'mImageView'");
    target.mImageView = (ImageView) view;
    view = finder.findRequiredView(source, R.id.house_name_text_view, "field 'mHouseNameTextView'");
    target.mHouseNameTextView = (TextView) view;
    view = finder.findRequiredView(source, R.id.price_text_view, "field 'mPriceTextView'");
    target.mPriceTextView = (TextView) view;
    view = finder.findRequiredView(source, R.id.tui_text_view, "field 'mTuiTextView'");
    target.mTuiTextView = (TextView) view;
    view = finder.findRequiredView(source, R.id.agent_text_view, "field 'mAgentTextView'");
    target.mAgentTextView = (TextView) view;
    view = finder.findRequiredView(source, R.id.client_text_view, "field 'mClientTextView'");
    target.mClientTextView = (TextView) view;
    view = finder.findRequiredView(source, R.id.commission_text_view, "field 'mCommissionTextView'");
    target.mCommissionTextView = (TextView) view;
  }

  /**
   * Nulls every bound field so the holder no longer references its views; calling inject again
   * restores them.
   */
  public static void reset(HouseListAdapter.ItemViewHolder target) {
    target.mImageView = null;
    target.mHouseNameTextView = null;
    target.mPriceTextView = null;
    target.mTuiTextView = null;
    target.mAgentTextView = null;
    target.mClientTextView = null;
    target.mCommissionTextView = null;
  }
}
