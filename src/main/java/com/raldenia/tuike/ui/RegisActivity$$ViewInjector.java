/*
 * Binds RegisActivity's views and click handlers. `inject` looks up each view by id from `source`
 * through the finder and casts it into the matching target field. For the clickable views it also
 * attaches a listener that calls the matching activity method. `reset` sets the eight view fields
 * back to null. Every lookup is required, so `inject` can only run once the layout holding all
 * these ids is in place.
 */
package com.raldenia.tuike.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.raldenia.tuike.R;

public class RegisActivity$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final com.raldenia.tuike.ui.RegisActivity target, Object source) {
        View view;
        // The description string is what `findRequiredView` puts in its error when the id is not
        // found, so it names both the field and the method that depend on the view.
        view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
        target.mToolbar = (android.support.v7.widget.Toolbar) view;
        view = finder.findRequiredView(source, R.id.reg_getcode, "field 'mRegGetcode' and method 'codeClick'");
        target.mRegGetcode = (android.widget.TextView) view;
        // The debouncing listener drops a repeat click that arrives before the previous one has
        // been handled, so a double tap calls `codeClick` once.
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override public void doClick(View v) {
                        target.codeClick();
                    }
                });
        view = finder.findRequiredView(source, R.id.reg_address_tv, "field 'mRegAddressTv'");
        target.mRegAddressTv = (android.widget.TextView) view;
        view = finder.findRequiredView(source, R.id.user_agree_tv, "field 'mUserAgreeTv' and method 'onUserAgreeClick'");
        target.mUserAgreeTv = (android.widget.TextView) view;
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override public void doClick(View v) {
                        target.onUserAgreeClick();
                    }
                });
        view = finder.findRequiredView(source, R.id.reg_account, "field 'mRegAccount'");
        target.mRegAccount = (com.raldenia.common.widget.ClearableEditText) view;
        view = finder.findRequiredView(source, R.id.reg_phone, "field 'mRegPhone'");
        target.mRegPhone = (com.raldenia.common.widget.ClearableEditText) view;
        view = finder.findRequiredView(source, R.id.reg_code, "field 'mRegCode'");
        target.mRegCode = (android.widget.EditText) view;
        view = finder.findRequiredView(source, R.id.reg_pwd, "field 'mRegPwd'");
        target.mRegPwd = (com.raldenia.common.widget.ClearableEditText) view;
        // The submit button and the address row are bound only for clicks; no field holds them, so
        // `reset` has nothing to clear for them.
        view = finder.findRequiredView(source, R.id.reg_submit, "method 'submitClick'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override public void doClick(View v) {
                        target.submitClick();
                    }
                });
        view = finder.findRequiredView(source, R.id.reg_address_layout, "method 'regAreaClick'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override public void doClick(View v) {
                        target.regAreaClick();
                    }
                });
    }

    /**
     * Only the field references are cleared; the click listeners set in `inject` stay attached to
     * their views.
     */
    public static void reset(com.raldenia.tuike.ui.RegisActivity target) {
        target.mToolbar = null;
        target.mRegGetcode = null;
        target.mRegAddressTv = null;
        target.mUserAgreeTv = null;
        target.mRegAccount = null;
        target.mRegPhone = null;
        target.mRegCode = null;
        target.mRegPwd = null;
    }
}
