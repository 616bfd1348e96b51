/*
 * Binds the seven required views of WithdrawDoneCashFragment from its inflated root. inject finds
 * each view by id through the finder and casts it to the field's type, and findRequiredView fails
 * with the named field if a view is missing. reset nulls every field when the fragment's view is
 * destroyed. No click handlers are bound here, because the fragment sets the toolbar's handlers
 * itself.
 */
package com.raldenia.tuike.ui.fragments.cash;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.raldenia.tuike.R;

public class WithdrawDoneCashFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final WithdrawDoneCashFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    // A plain Toolbar here, unlike the CenterTitleToolbar the other screens bind.
    target.mToolbar = (Toolbar) view;
    view = finder.findRequiredView(source, R.id.icon, "field 'mIcon'");
    target.mIcon = (ImageView) view;
    view = finder.findRequiredView(source, R.id.title_tv, "field 'mTitleTv'");
    target.mTitleTv = (TextView) view;
    view = finder.findRequiredView(source, R.id.status_textView, "field 'mStatusTextView'");
    target.mStatusTextView = (TextView) view;
    view = finder.findRequiredView(source, R.id.money_textView, "field 'mMoneyTextView'");
    target.mMoneyTextView = (TextView) view;
    view = finder.findRequiredView(source, R.id.card_textView, "field 'mCardTextView'");
    target.mCardTextView = (TextView) view;
    view = finder.findRequiredView(source, R.id.date_textView, "field 'mDateTextView'");
    target.mDateTextView = (TextView) view;
  }

  public static void reset(WithdrawDoneCashFragment target) {
    target.mToolbar = null;
    target.mIcon = null;
    target.mTitleTv = null;
    target.mStatusTextView = null;
    target.mMoneyTextView = null;
    target.mCardTextView = null;
    target.mDateTextView = null;
  }
}
