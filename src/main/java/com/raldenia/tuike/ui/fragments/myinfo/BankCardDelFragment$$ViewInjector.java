/*
 * Binds the toolbar and the three bank card text fields of a BankCardDelFragment, and routes taps
 * on its submit button to delBankClick. reset nulls the four view fields.
 */
package com.raldenia.tuike.ui.fragments.myinfo;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.raldenia.common.widget.CenterTitleToolbar;
import com.raldenia.common.widget.ClearableEditText;
import com.raldenia.tuike.R;

public class BankCardDelFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final BankCardDelFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = (CenterTitleToolbar) view;
    view = finder.findRequiredView(source, R.id.bank_user, "field 'mBankUser'");
    target.mBankUser = (ClearableEditText) view;
    view = finder.findRequiredView(source, R.id.bank_num, "field 'mBankNum'");
    target.mBankNum = (ClearableEditText) view;
    view = finder.findRequiredView(source, R.id.bank_name, "field 'mBankName'");
    target.mBankName = (ClearableEditText) view;
    // The button is looked up only to attach a listener. No field holds it, so reset has nothing
    // to clear for it.
    view = finder.findRequiredView(source, R.id.sub_btn, "method 'delBankClick'");
    // DebouncingOnClickListener drops clicks that follow an accepted one too closely, so a fast
    // double tap opens a single confirmation dialog.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.delBankClick();
        }
      });
  }

  /**
   * The click listener stays on the button; only the field references are dropped.
   */
  public static void reset(BankCardDelFragment target) {
    target.mToolbar = null;
    target.mBankUser = null;
    target.mBankNum = null;
    target.mBankName = null;
  }
}
