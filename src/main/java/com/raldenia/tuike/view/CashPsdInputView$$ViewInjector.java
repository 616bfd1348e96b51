/*
 * Copies the cancel view, the OK view and the grid password view from a source view tree into a
 * CashPsdInputView's fields, and clears those fields again.
 */
package com.raldenia.tuike.view;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.raldenia.tuike.R;
import com.raldenia.tuike.view.gridpasswordview.GridPasswordView;

public class CashPsdInputView$$ViewInjector {
    /**
     * Each lookup uses findRequiredView, which fails with the given field description when the id
     * is not found. The result is then cast to the field's type.
     */
    public static void inject(ButterKnife.Finder finder, final com.raldenia.tuike.view.CashPsdInputView target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.cancel, "field 'mCancelView'");
        target.mCancelView = (TextView) view;
        view = finder.findRequiredView(source, R.id.ok, "field 'mOkView'");
        target.mOkView = (TextView) view;
        view = finder.findRequiredView(source, R.id.pswView, "field 'mGridPasswordView'");
        target.mGridPasswordView = (GridPasswordView) view;
    }

    /**
     * Drops all three view references. Any later use of them before another inject sees null.
     */
    public static void reset(com.raldenia.tuike.view.CashPsdInputView target) {
        target.mCancelView = null;
        target.mOkView = null;
        target.mGridPasswordView = null;
    }
}
