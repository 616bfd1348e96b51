/*
 * Binds the eight required views of WithdrawCashFragment from its inflated root and wires the
 * submit view to the fragment's submit method. inject finds each view by id through the finder,
 * casts it to the field's type and stores it. A missing view makes findRequiredView fail with the
 * given field description. reset sets every bound field back to null, so the fragment must not
 * touch them after its view is destroyed.
 */
package com.raldenia.tuike.ui.fragments.cash;

import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.raldenia.common.widget.CenterTitleToolbar;
import com.raldenia.tuike.R;

public class WithdrawCashFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final WithdrawCashFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = (CenterTitleToolbar) view;
    view = finder.findRequiredView(source, R.id.bank_info_textView, "field 'mBankInfoTextView'");
    target.mBankInfoTextView = (TextView) view;
    view = finder.findRequiredView(source, R.id.message_textView, "field 'mMessageTextView'");
    target.mMessageTextView = (TextView) view;
    view = finder.findRequiredView(source, R.id.money_tv, "field 'mMoneyTv'");
    target.mMoneyTv = (TextView) view;
    view = finder.findRequiredView(source, R.id.checked_textView, "field 'mCheckedTextView'");
    target.mCheckedTextView = (TextView) view;
    view = finder.findRequiredView(source, R.id.progress, "field 'mProgress'");
    target.mProgress = (ProgressBar) view;
    view = finder.findRequiredView(source, R.id.listView, "field 'mListView'");
    target.mListView = (ListView) view;
    view = finder.findRequiredView(source, R.id.submit, "field 'mSubmit' and method 'submit'");
    target.mSubmit = (TextView) view;
    // DebouncingOnClickListener drops extra clicks that come in quick succession, so a fast double
    // tap opens the password input only once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.submit();
        }
      });
  }

  /**
   * Only the fields are cleared; the click listener stays on the old view.
   */
  public static void reset(WithdrawCashFragment target) {
    target.mToolbar = null;
    target.mBankInfoTextView = null;
    target.mMessageTextView = null;
    target.mMoneyTv = null;
    target.mCheckedTextView = null;
    target.mProgress = null;
    target.mListView = null;
    target.mSubmit = null;
  }
}
