/*
 * Binds the report form's views from a view source into ReportActivity's package-visible fields
 * and wires its listeners, and reset detaches those fields again. inject looks up each id through
 * the finder, casts the view to the field's declared type and stores it. For the three phone
 * boxes, the submit button and the contact import view it also attaches a listener that forwards
 * the event to the matching activity method. Every lookup is required, so inject must run after
 * the layout has been set.
 */
package com.raldenia.tuike.ui;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.raldenia.tuike.R;

public class ReportActivity$$ViewInjector {
  /**
   * target is final so that the anonymous listeners created below can still call back into it
   * after inject returns.
   */
  public static void inject(ButterKnife.Finder finder, final com.raldenia.tuike.ui.ReportActivity target, Object source) {
    View view;
    // findRequiredView fails with the given description when the source lacks the id, so a layout
    // missing any of these views stops injection.
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = (com.raldenia.common.widget.CenterTitleToolbar) view;
    view = finder.findRequiredView(source, R.id.house_image, "field 'mHouseImage'");
    target.mHouseImage = (android.widget.ImageView) view;
    view = finder.findRequiredView(source, R.id.house_name_tv, "field 'mHouseNameTv'");
    target.mHouseNameTv = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.addr_text_view, "field 'mAddrTextView'");
    target.mAddrTextView = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.price_text_view, "field 'mPriceTextView'");
    target.mPriceTextView = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.time_tv, "field 'mTimeTv'");
    target.mTimeTv = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.report_name, "field 'mReportName'");
    target.mReportName = (com.raldenia.common.widget.ClearableEditText) view;
    view = finder.findRequiredView(source, R.id.sex_boy, "field 'mSexBoy'");
    target.mSexBoy = (android.widget.RadioButton) view;
    view = finder.findRequiredView(source, R.id.report_phone1, "field 'mReportPhone1' and method 'onPhone1TextChanged'");
    target.mReportPhone1 = (android.widget.EditText) view;
    ((TextView) view).addTextChangedListener(new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        target.onPhone1TextChanged(s, start, before, count);
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    });
    view = finder.findRequiredView(source, R.id.report_phone2, "field 'mReportPhone2' and method 'onPhone2TextChanged'");
    target.mReportPhone2 = (android.widget.EditText) view;
    ((TextView) view).addTextChangedListener(new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        target.onPhone2TextChanged(s, start, before, count);
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    });
    view = finder.findRequiredView(source, R.id.report_phone3, "field 'mReportPhone3' and method 'onPhone3FocusChange'");
    target.mReportPhone3 = (android.widget.EditText) view;
    // Only the new focus state reaches the activity; the view argument is dropped because the
    // target checks mReportPhone3 itself.
    view.setOnFocusChangeListener(
      new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View p0, boolean p1) {
          target.onPhone3FocusChange(p1);
        }
      });
    view = finder.findRequiredView(source, R.id.report_submit, "method 'submitClick'");
    // DebouncingOnClickListener ignores repeat clicks that arrive in quick succession, so a double
    // tap does not run submitClick twice.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(android.view.View p0) {
          target.submitClick();
        }
      });
    // This view gets a click handler but is not stored in a field.
    view = finder.findRequiredView(source, R.id.import_contact_View, "method 'tocontentClick'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(android.view.View p0) {
          target.tocontentClick();
        }
      });
  }

  /**
   * Clears only the view fields; the listeners attached in inject stay on the views.
   */
  public static void reset(com.raldenia.tuike.ui.ReportActivity target) {
    target.mToolbar = null;
    target.mHouseImage = null;
    target.mHouseNameTv = null;
    target.mAddrTextView = null;
    target.mPriceTextView = null;
    target.mTimeTv = null;
    target.mReportName = null;
    target.mSexBoy = null;
    target.mReportPhone1 = null;
    target.mReportPhone2 = null;
    target.mReportPhone3 = null;
  }
}
