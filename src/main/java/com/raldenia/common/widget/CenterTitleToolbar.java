/*
 * Shows the title in a TextView added as a centred child of the toolbar. setTitle and getTitle are
 * redirected to that view and do not call the superclass versions.
 */
package com.raldenia.common.widget;

import android.content.Context;
import android.support.v7.widget.Toolbar;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

/**
 * Toolbar whose title sits in its middle.
 */
public class CenterTitleToolbar extends Toolbar {

    private final TextView titleView;

    public CenterTitleToolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        titleView = new TextView(context);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        titleView.setTextColor(0xFFFFFFFF);
        titleView.setSingleLine();
        // The CENTER gravity in Toolbar.LayoutParams places the view in the middle of the whole
        // toolbar, not after the navigation button.
        addView(titleView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    @Override
    public void setTitle(CharSequence title) {
        // the constructor of the framework Toolbar may set a title before titleView exists
        if (titleView != null) {
            titleView.setText(title);
        }
    }

    @Override
    public CharSequence getTitle() {
        // This mirrors setTitle: during the superclass constructor there is no view yet, so it
        // returns null.
        return titleView == null ? null : titleView.getText();
    }
}
