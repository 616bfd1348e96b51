/*
 * Copies the four child views of a CustomerStateRowView into its package-visible fields. reset
 * sets all four fields back to null.
 */
package com.raldenia.tuike.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.raldenia.tuike.R;

public class CustomerStateRowView$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final CustomerStateRowView target, Object source) {
    View view;
    // Each lookup fails fast when the id is missing. The following cast requires the view to have
    // the field's type.
    view = finder.findRequiredView(source, R.id.progress_iv, "field 'mProgressImageView'");
    target.mProgressImageView = (ImageView) view;
    view = finder.findRequiredView(source, R.id.state_tv, "field 'mStateTv'");
    target.mStateTv = (TextView) view;
    view = finder.findRequiredView(source, R.id.time_tv, "field 'mTimeTv'");
    target.mTimeTv = (TextView) view;
    view = finder.findRequiredView(source, R.id.line_iv, "field 'mLineIv'");
    target.mLineIv = (ImageView) view;
  }

  public static void reset(CustomerStateRowView target) {
    target.mProgressImageView = null;
    target.mStateTv = null;
    target.mTimeTv = null;
    target.mLineIv = null;
  }
}
