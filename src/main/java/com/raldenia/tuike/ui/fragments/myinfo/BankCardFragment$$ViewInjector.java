/*
 * Binds BankCardFragment's views to its fields and its two buttons to its click methods, once the
 * layout has been inflated. inject looks up each id in source through the finder, casts the view
 * to the field's type and stores it. reset clears those same eight fields so the fragment no
 * longer holds the views. The text passed with each id only names the target in the error
 * ButterKnife raises when a required view is missing.
 */
package com.raldenia.tuike.ui.fragments.myinfo;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.raldenia.tuike.R;

public class BankCardFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.raldenia.tuike.ui.fragments.myinfo.BankCardFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = (com.raldenia.common.widget.CenterTitleToolbar) view;
    view = finder.findRequiredView(source, R.id.bank_company, "field 'mBankCompany'");
    target.mBankCompany = (TextView) view;
    view = finder.findRequiredView(source, R.id.bank_user, "field 'mBankUser'");
    target.mBankUser = (com.raldenia.common.widget.ClearableEditText) view;
    view = finder.findRequiredView(source, R.id.bank_num, "field 'mBankNum'");
    target.mBankNum = (com.raldenia.common.widget.ClearableEditText) view;
    view = finder.findRequiredView(source, R.id.bank_add_vs, "field 'mBankAddVs'");
    target.mBankAddVs = (ViewSwitcher) view;
    view = finder.findRequiredView(source, R.id.bank_name, "field 'mBankName'");
    target.mBankName = (com.raldenia.common.widget.ClearableEditText) view;
    view = finder.findRequiredView(source, R.id.bank_company_layout, "field 'mBankCompanyLayout'");
    target.mBankCompanyLayout = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.bank_top_v, "field 'mBankTopV'");
    target.mBankTopV = (TextView) view;
    // next_btn and sub_btn are not kept in fields; they only get a listener.
    // DebouncingOnClickListener drops clicks that follow a handled click too closely.
    view = finder.findRequiredView(source, R.id.next_btn, "method 'nextClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.nextClick();
      }
    });
    view = finder.findRequiredView(source, R.id.sub_btn, "method 'subClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.subClick();
      }
    });
  }

  /**
   * Only the field references are dropped; the click listeners stay on the buttons.
   */
  public static void reset(com.raldenia.tuike.ui.fragments.myinfo.BankCardFragment target) {
    target.mToolbar = null;
    target.mBankCompany = null;
    target.mBankUser = null;
    target.mBankNum = null;
    target.mBankAddVs = null;
    target.mBankName = null;
    target.mBankCompanyLayout = null;
    target.mBankTopV = null;
  }
}
