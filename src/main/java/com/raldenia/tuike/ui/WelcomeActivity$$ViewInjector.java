/*
 * Binds the welcome screen's pager and three indicator images from a layout source onto the
 * activity's fields, and clears them again. inject finds each view by id, fails with the quoted
 * field description if the view is absent, and then casts it to the field's type.
 */
package com.raldenia.tuike.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.raldenia.tuike.R;

/**
 * Generated code from Butter Knife. Do not modify!
 */
public class WelcomeActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.raldenia.tuike.ui.WelcomeActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.viewPager, "field 'mViewPager'");
    target.mViewPager = (android.support.v4.view.ViewPager) view;
    view = finder.findRequiredView(source, R.id.index1, "field 'mIndex1View'");
    target.mIndex1View = (android.widget.ImageView) view;
    view = finder.findRequiredView(source, R.id.index2, "field 'mIndex2View'");
    target.mIndex2View = (android.widget.ImageView) view;
    view = finder.findRequiredView(source, R.id.index3, "field 'mIndex3View'");
    target.mIndex3View = (android.widget.ImageView) view;
  }

  /**
   * Clears the same four fields that inject set, so the activity no longer holds the views after
   * unbinding.
   */
  public static void reset(com.raldenia.tuike.ui.WelcomeActivity target) {
    target.mViewPager = null;
    target.mIndex1View = null;
    target.mIndex2View = null;
    target.mIndex3View = null;
  }
}
