/*
 * Copies the tab views and the pager of a MainActivity from the given source into its fields by
 * view id, casting each one to the field's type, and reset sets the same five fields back to null.
 * findRequiredView needs every id to be present in the layout and uses the quoted field
 * description to name the field when one is not.
 */
package com.raldenia.tuike.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.raldenia.tuike.R;
import com.raldenia.tuike.view.TabViewPager;

public class MainActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.raldenia.tuike.ui.MainActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tab_house_tv, "field 'mTabHouseTv'");
    target.mTabHouseTv = (TextView) view;
    view = finder.findRequiredView(source, R.id.tab_customer_tv, "field 'mTabCustomerTv'");
    target.mTabCustomerTv = (TextView) view;
    view = finder.findRequiredView(source, R.id.tab_my_tv, "field 'mTabMyTv'");
    target.mTabMyTv = (TextView) view;
    view = finder.findRequiredView(source, R.id.tab_my_badge, "field 'mTabMyBadge'");
    target.mTabMyBadge = (ImageView) view;
    view = finder.findRequiredView(source, R.id.viewPager, "field 'mViewPager'");
    target.mViewPager = (TabViewPager) view;
  }

  /**
   * Undoes inject so the activity stops holding references to its views.
   */
  public static void reset(com.raldenia.tuike.ui.MainActivity target) {
    target.mTabHouseTv = null;
    target.mTabCustomerTv = null;
    target.mTabMyTv = null;
    target.mTabMyBadge = null;
    target.mViewPager = null;
  }
}
