/*
 * Wires MyInfoFragment to its layout: inject looks up each required view in source, casts it into
 * the matching fragment field, and attaches click listeners that forward to the fragment's handler
 * methods. reset later clears the view fields. inject must run after the layout exists and before
 * any field is read, and reset undoes only the fields, leaving the listeners on the views.
 */
package com.raldenia.tuike.ui.fragments.myinfo;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.raldenia.tuike.R;
import com.raldenia.tuike.view.CircleImageView;

public class MyInfoFragment$$ViewInjector {
  /**
   * Each findRequiredView call fails, with the quoted field or method name in its message, when
   * the id is absent from source, so every one of these ids must exist in the inflated layout. The
   * casts assume each view's type matches its field's type.
   */
  public static void inject(ButterKnife.Finder finder, final MyInfoFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = (Toolbar) view;
    view = finder.findRequiredView(source, R.id.activity_info_head, "field 'mActivityInfoHead'");
    target.mActivityInfoHead = (CircleImageView) view;
    view = finder.findRequiredView(source, R.id.myinfo_name_text, "field 'mMyinfoNameText'");
    target.mMyinfoNameText = (TextView) view;
    view = finder.findRequiredView(source, R.id.myinfo_phone_text, "field 'mMyinfoPhoneText'");
    target.mMyinfoPhoneText = (TextView) view;
    view = finder.findRequiredView(source, R.id.myinfo_card_text, "field 'mMyinfoCardText'");
    target.mMyinfoCardText = (TextView) view;
    view = finder.findRequiredView(source, R.id.myinfo_bankcard_text, "field 'mMyinfoBankcardText'");
    target.mMyinfoBankcardText = (TextView) view;
    view = finder.findRequiredView(source, R.id.myinfo_city_text, "field 'mMyinfoCityText'");
    target.mMyinfoCityText = (TextView) view;
            // DebouncingOnClickListener drops further clicks that arrive right after one is
            // handled, so a quick double tap calls the handler once. The same pattern repeats for
            // the six views below.
            view = finder.findRequiredView(source, R.id.my_avatar, "method 'avClick'");
            view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.avClick();
      }
    });
        view = finder.findRequiredView(source, R.id.my_name, "method 'nameClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.nameClick();
      }
    });
        view = finder.findRequiredView(source, R.id.my_card, "method 'cardClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.cardClick();
      }
    });
        view = finder.findRequiredView(source, R.id.my_city, "method 'cityClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.cityClick();
      }
    });
        view = finder.findRequiredView(source, R.id.my_bankcard, "method 'bankcardClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.bankcardClick();
      }
    });
        view = finder.findRequiredView(source, R.id.my_pwd, "method 'pwdClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.pwdClick();
      }
    });
        view = finder.findRequiredView(source, R.id.reg_submit, "method 'submit'");
        view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.submit();
      }
    });
        }

  /**
   * Nulls the seven view fields so the fragment holds no views after its layout is gone; inject
   * must run again before any of them is used.
   */
  public static void reset(MyInfoFragment target) {
    target.mToolbar = null;
    target.mActivityInfoHead = null;
    target.mMyinfoNameText = null;
    target.mMyinfoPhoneText = null;
    target.mMyinfoCardText = null;
    target.mMyinfoBankcardText = null;
    target.mMyinfoCityText = null;
  }
}
