/*
 * Binds ChangeBankIndexFragment's toolbar, bank name, card number and two layouts to its fields.
 * The card layout calls delBankClick and the add layout calls addBankClick. Each id must be
 * present in source, or ButterKnife raises an error naming the field. reset clears the five fields
 * but leaves the click listeners set.
 */
package com.raldenia.tuike.ui.fragments.myinfo;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.raldenia.tuike.R;

public class ChangeBankIndexFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.raldenia.tuike.ui.fragments.myinfo.ChangeBankIndexFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = (com.raldenia.common.widget.CenterTitleToolbar) view;
    view = finder.findRequiredView(source, R.id.bank_name, "field 'mBankName'");
    target.mBankName = (TextView) view;
    view = finder.findRequiredView(source, R.id.bank_num, "field 'mBankNum'");
    target.mBankNum = (TextView) view;
    view = finder.findRequiredView(source, R.id.bank_info_layout, "field 'mBankInfoLayout' and method 'delBankClick'");
    target.mBankInfoLayout = (RelativeLayout) view;
    // This view is both a field and a click target. Its debounced listener ignores clicks that
    // follow a handled one too closely.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.delBankClick();
      }
    });
    view = finder.findRequiredView(source, R.id.bank_add_layout, "field 'mBankAddLayout' and method 'addBankClick'");
    target.mBankAddLayout = (TextView) view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addBankClick();
      }
    });
  }

  public static void reset(com.raldenia.tuike.ui.fragments.myinfo.ChangeBankIndexFragment target) {
    target.mToolbar = null;
    target.mBankName = null;
    target.mBankNum = null;
    target.mBankInfoLayout = null;
    target.mBankAddLayout = null;
  }
}
