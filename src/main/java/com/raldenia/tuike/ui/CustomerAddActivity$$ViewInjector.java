/*
 * Binds the customer form's views into CustomerAddActivity's fields by resource id and attaches
 * the listeners that forward user events to the activity's handler methods. inject looks up each
 * view in the source, casts it to the field's declared type and, where needed, registers a
 * debounced click listener, a focus listener or a text watcher. Each of these forwards to a method
 * on the target. reset only nulls the stored field references; the listeners stay attached to the
 * views.
 */
package com.raldenia.tuike.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.raldenia.tuike.R;

public class CustomerAddActivity$$ViewInjector {
  /**
   * Binds views in layout order and attaches each listener right after its field is set. The
   * target is captured by the anonymous listeners, so later events call into the same activity
   * instance that was injected.
   */
  public static void inject(ButterKnife.Finder finder, final CustomerAddActivity target, Object source) {
    View view;
    // The description string names the field and any bound methods; findRequiredView uses it when
    // reporting that the id is missing from the source.
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    // The cast must match the widget actually inflated for this id, or a ClassCastException is
    // thrown here during injection.
    target.toolbar = (com.raldenia.common.widget.CenterTitleToolbar) view;
    view = finder.findRequiredView(source, R.id.customer_intention, "field 'customerIntention'");
    target.customerIntention = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.report_name, "field 'mReportName'");
    target.mReportName = (com.raldenia.common.widget.ClearableEditText) view;
    view = finder.findRequiredView(source, R.id.sex_boy, "field 'mSexBoy'");
    target.mSexBoy = (android.widget.RadioButton) view;
    view = finder.findRequiredView(source, R.id.sex_girl, "field 'mSexGirl'");
    target.mSexGirl = (android.widget.RadioButton) view;
    view = finder.findRequiredView(source, R.id.customer_area, "field 'customerArea'");
    target.customerArea = (com.raldenia.tuike.view.CustomerGridView) view;
    view = finder.findRequiredView(source, R.id.customer_type, "field 'customerType'");
    target.customerType = (com.raldenia.tuike.view.CustomerGridView) view;
    view = finder.findRequiredView(source, R.id.hide_view, "field 'hideView'");
    target.hideView = (android.widget.LinearLayout) view;
    view = finder.findRequiredView(source, R.id.image1, "field 'image1'");
    target.image1 = (android.widget.ImageView) view;
    // Both report_submit and save_tv forward to submitClick. The activity shows only one of them
    // at a time, depending on whether it is adding or editing a customer.
    view = finder.findRequiredView(source, R.id.report_submit, "field 'reportSubmit' and method 'submitClick'");
    target.reportSubmit = (android.widget.TextView) view;
    // DebouncingOnClickListener drops clicks that follow another click too quickly, so a double
    // tap on submit does not send two requests.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.submitClick();
        }
      });
    view = finder.findRequiredView(source, R.id.save_tv, "field 'mSaveTv' and method 'submitClick'");
    target.mSaveTv = (android.widget.TextView) view;
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.submitClick();
        }
      });
    view = finder.findRequiredView(source, R.id.rangeSeekBar, "field 'rangeSeekBar'");
    target.rangeSeekBar = (com.raldenia.tuike.view.RangeSeekBar) view;
    view = finder.findRequiredView(source, R.id.intent_house, "field 'intentHouse'");
    target.intentHouse = (android.widget.TextView) view;
    // The import-contact row is both stored in a field, so edit mode can hide it, and wired to
    // start the contact picker.
    view = finder.findRequiredView(source, R.id.import_contact_View, "field 'importContactView' and method 'tocontentClick'");
    target.importContactView = (android.widget.RelativeLayout) view;
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.tocontentClick();
        }
      });
    view = finder.findRequiredView(source, R.id.progressBar, "field 'progressBar'");
    target.progressBar = (android.widget.ProgressBar) view;
    view = finder.findRequiredView(source, R.id.empty_tv, "field 'emptyTv'");
    target.emptyTv = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.del_customer_tv, "field 'delCustomerTv' and method 'delCustomer'");
    target.delCustomerTv = (android.widget.TextView) view;
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.delCustomer();
        }
      });
    view = finder.findRequiredView(source, R.id.intent_house_layout, "field 'intentHouseLayout' and method 'houseClick'");
    target.intentHouseLayout = (android.widget.LinearLayout) view;
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.houseClick();
        }
      });
    // Only onTextChanged is forwarded, with its four arguments unchanged; beforeTextChanged and
    // afterTextChanged are left empty.
    view = finder.findRequiredView(source, R.id.report_phone1, "field 'mReportPhone1' and method 'onPhone1TextChanged'");
    target.mReportPhone1 = (android.widget.EditText) view;
    ((android.widget.TextView) view).addTextChangedListener(
      new android.text.TextWatcher() {
        @Override public void onTextChanged(
          java.lang.CharSequence p0,
          int p1,
          int p2,
          int p3
        ) {
          target.onPhone1TextChanged(p0, p1, p2, p3);
        }
        @Override public void beforeTextChanged(
          java.lang.CharSequence p0,
          int p1,
          int p2,
          int p3
        ) {
        }
        @Override public void afterTextChanged(
          android.text.Editable p0
        ) {
        }
      });
    // The second phone field gets two listeners: a focus listener and a text watcher, each
    // forwarding to its own activity method.
    view = finder.findRequiredView(source, R.id.report_phone2, "field 'mReportPhone2', method 'onPhone2FocusChange', and method 'onPhone2TextChanged'");
    target.mReportPhone2 = (android.widget.EditText) view;
    view.setOnFocusChangeListener(
      new android.view.View.OnFocusChangeListener() {
        @Override public void onFocusChange(
          android.view.View p0,
          boolean p1
        ) {
          // Only the hasFocus flag is passed on, not the view, because the handler already knows
          // which field it belongs to.
          target.onPhone2FocusChange(p1);
        }
      });
    ((android.widget.TextView) view).addTextChangedListener(
      new android.text.TextWatcher() {
        @Override public void onTextChanged(
          java.lang.CharSequence p0,
          int p1,
          int p2,
          int p3
        ) {
          target.onPhone2TextChanged(p0, p1, p2, p3);
        }
        @Override public void beforeTextChanged(
          java.lang.CharSequence p0,
          int p1,
          int p2,
          int p3
        ) {
        }
        @Override public void afterTextChanged(
          android.text.Editable p0
        ) {
        }
      });
    // The third phone field gets a focus hook only. Its delete-key handling is attached separately
    // by the activity through setOnKeyListener.
    view = finder.findRequiredView(source, R.id.report_phone3, "field 'mReportPhone3' and method 'onPhone3FocusChange'");
    target.mReportPhone3 = (android.widget.EditText) view;
    view.setOnFocusChangeListener(
      new android.view.View.OnFocusChangeListener() {
        @Override public void onFocusChange(
          android.view.View p0,
          boolean p1
        ) {
          target.onPhone3FocusChange(p1);
        }
      });
    view = finder.findRequiredView(source, R.id.report_radiogroup, "field 'mReportRadiogroup'");
    target.mReportRadiogroup = (android.widget.RadioGroup) view;
    // intent_rl has no field; the view is looked up only to attach the click that folds or unfolds
    // the intention panel.
    view = finder.findRequiredView(source, R.id.intent_rl, "method 'hideShow'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.hideShow();
        }
      });
  }
  /**
   * Nulls every field that inject assigned, so the activity stops holding the view references. It
   * does not remove the listeners.
   */
  public static void reset(CustomerAddActivity target) {
    target.toolbar = null;
    target.customerIntention = null;
    target.mReportName = null;
    target.mSexBoy = null;
    target.mSexGirl = null;
    target.customerArea = null;
    target.customerType = null;
    target.hideView = null;
    target.image1 = null;
    target.reportSubmit = null;
    target.mSaveTv = null;
    target.rangeSeekBar = null;
    target.intentHouse = null;
    target.importContactView = null;
    target.progressBar = null;
    target.emptyTv = null;
    target.delCustomerTv = null;
    target.intentHouseLayout = null;
    target.mReportPhone1 = null;
    target.mReportPhone2 = null;
    target.mReportPhone3 = null;
    target.mReportRadiogroup = null;
  }
}
