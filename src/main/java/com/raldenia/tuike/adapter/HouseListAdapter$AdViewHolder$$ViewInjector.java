/*
 * Binds the ad header holder's pager and circle indicator from its inflated row by resource id,
 * requiring both views to exist, and reset clears both references again.
 */
package com.raldenia.tuike.adapter;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife;

import com.raldenia.tuike.R;
import com.raldenia.tuike.view.CirclePageIndicator;

public class HouseListAdapter$AdViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final HouseListAdapter.AdViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.viewPager, "field 'mViewPager'");
    target.mViewPager = (ViewPager) view;
    view = finder.findRequiredView(source, R.id.indicator, "field 'mIndicator'");
    target.mIndicator = (CirclePageIndicator) view;
  }

  public static void reset(HouseListAdapter.AdViewHolder target) {
    target.mViewPager = null;
    target.mIndicator = null;
  }
}
