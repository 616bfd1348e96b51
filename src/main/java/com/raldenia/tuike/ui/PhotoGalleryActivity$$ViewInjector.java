/*
 * Binds the toolbar, image pager, counter text and description text of a PhotoGalleryActivity from
 * the source by view id, casting each to its field type, and reset clears the four fields to null.
 * findRequiredView needs each id to be present and names the field by its quoted description when
 * one is not.
 */
package com.raldenia.tuike.ui;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.raldenia.common.widget.CenterTitleToolbar;
import com.raldenia.tuike.R;

public class PhotoGalleryActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.raldenia.tuike.ui.PhotoGalleryActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = (CenterTitleToolbar) view;
    view = finder.findRequiredView(source, R.id.viewPager, "field 'mViewPager'");
    target.mViewPager = (ViewPager) view;
    view = finder.findRequiredView(source, R.id.count_textView, "field 'mCountTextView'");
    target.mCountTextView = (TextView) view;
    view = finder.findRequiredView(source, R.id.desc_textView, "field 'mDescTextView'");
    target.mDescTextView = (TextView) view;
  }

  public static void reset(com.raldenia.tuike.ui.PhotoGalleryActivity target) {
    target.mToolbar = null;
    target.mViewPager = null;
    target.mCountTextView = null;
    target.mDescTextView = null;
  }
}
