/*
 * Wires each of eleven filter buttons in the source view to
 * CustomerFilterTableView.filterBtnClick. For each button id it looks up a required view, then
 * installs a debounced click listener that passes the clicked view, cast to TextView, back to the
 * target. No fields are assigned, so reset has nothing to clear. The set of ids here must stay in
 * step with the ids listed in the target's @OnClick annotation and in its setAllNotSelect array.
 * If they differ, some buttons would stop filtering or would keep a stale highlight.
 */
package com.raldenia.tuike.view;

import android.view.View;

import butterknife.ButterKnife;

import com.raldenia.tuike.R;

public class CustomerFilterTableView$$ViewInjector {
  /**
   * Run once per inflated target, from ButterKnife.inject in onFinishInflate. Every button gets a
   * separate listener instance, but all of them call the same handler.
   */
  public static void inject(ButterKnife.Finder finder, final CustomerFilterTableView target, Object source) {
    View view;
    // The quoted description is what ButterKnife names in its error when the id is absent from the
    // layout, because a required view may not be missing.
    view = finder.findRequiredView(source, R.id.all_btn, "method 'filterBtnClick'");
    // The debouncing listener drops a click that arrives too soon after another, so a quick double
    // tap does not fire two filter searches.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          // The handler takes a TextView, so each bound id must be a TextView in the layout, or
          // the cast throws on click.
          target.filterBtnClick((android.widget.TextView) p0);
        }
      });
    view = finder.findRequiredView(source, R.id.pending_btn, "method 'filterBtnClick'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.filterBtnClick((android.widget.TextView) p0);
        }
      });
    view = finder.findRequiredView(source, R.id.report_ok_btn, "method 'filterBtnClick'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.filterBtnClick((android.widget.TextView) p0);
        }
      });
    view = finder.findRequiredView(source, R.id.report_fail_btn, "method 'filterBtnClick'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.filterBtnClick((android.widget.TextView) p0);
        }
      });
    view = finder.findRequiredView(source, R.id.ordering_btn, "method 'filterBtnClick'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.filterBtnClick((android.widget.TextView) p0);
        }
      });
    view = finder.findRequiredView(source, R.id.ordered_btn, "method 'filterBtnClick'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.filterBtnClick((android.widget.TextView) p0);
        }
      });
    view = finder.findRequiredView(source, R.id.visited_btn, "method 'filterBtnClick'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.filterBtnClick((android.widget.TextView) p0);
        }
      });
    view = finder.findRequiredView(source, R.id.subscribed_btn, "method 'filterBtnClick'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.filterBtnClick((android.widget.TextView) p0);
        }
      });
    view = finder.findRequiredView(source, R.id.commission_paying_btn, "method 'filterBtnClick'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.filterBtnClick((android.widget.TextView) p0);
        }
      });
    view = finder.findRequiredView(source, R.id.commission_payed_btn, "method 'filterBtnClick'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.filterBtnClick((android.widget.TextView) p0);
        }
      });
    view = finder.findRequiredView(source, R.id.expired_btn, "method 'filterBtnClick'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.filterBtnClick((android.widget.TextView) p0);
        }
      });
  }

  /**
   * Empty because inject only attaches listeners and never stores views in the target's fields.
   */
  public static void reset(CustomerFilterTableView target) {
  }
}
