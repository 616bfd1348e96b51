/*
 * Binds MyFragment's view fields and click handlers to the views found in a source by resource id,
 * and clears those fields again. inject looks up each id with findRequiredView, casts the view to
 * the field's widget type and stores it on the target. For seven ids it also attaches a
 * DebouncingOnClickListener that forwards to a no-argument method on the target. reset nulls every
 * field that inject assigned, so inject must run before the target reads any of them.
 */
package com.raldenia.tuike.ui.fragments;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.raldenia.common.widget.CenterTitleToolbar;
import com.raldenia.tuike.R;
import com.raldenia.tuike.view.CircleImageView;

public class MyFragment$$ViewInjector {
  /**
   * Each lookup passes a description of the field or method being bound. findRequiredView is the
   * required form of the lookup, so a layout that lacks one of these ids fails during inject
   * instead of leaving a field null.
   */
  public static void inject(ButterKnife.Finder finder, final com.raldenia.tuike.ui.fragments.MyFragment target, Object source) {
    View view;
    // The cast depends on the layout: the view with this id must really be a CenterTitleToolbar,
    // or the cast throws ClassCastException. The same holds for every cast below.
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = (CenterTitleToolbar) view;
    view = finder.findRequiredView(source, R.id.avatar, "field 'mAvatar'");
    target.mAvatar = (CircleImageView) view;
    view = finder.findRequiredView(source, R.id.name, "field 'mName'");
    target.mName = (TextView) view;
    view = finder.findRequiredView(source, R.id.notice, "field 'mNotice'");
    target.mNotice = (TextView) view;
    view = finder.findRequiredView(source, R.id.price_ing, "field 'mPriceIng'");
    target.mPriceIng = (TextView) view;
    view = finder.findRequiredView(source, R.id.price_ed, "field 'mPriceEd'");
    target.mPriceEd = (TextView) view;
    view = finder.findRequiredView(source, R.id.version_num_tv, "field 'mVersionNumTv'");
    target.mVersionNumTv = (TextView) view;
    view = finder.findRequiredView(source, R.id.swipe_container, "field 'mSwipeContainer'");
    target.mSwipeContainer = (SwipeRefreshLayout) view;
    view = finder.findRequiredView(source, R.id.mine_icon_price_ing, "field 'mMineIconPriceIng'");
    target.mMineIconPriceIng = (ImageView) view;
    view = finder.findRequiredView(source, R.id.mine_icon_price_ed, "field 'mMineIconPriceEd'");
    target.mMineIconPriceEd = (ImageView) view;
    // ringBv is bound twice, as the mRingBv field and as the click source for ringClick, so its
    // description names both.
    view = finder.findRequiredView(source, R.id.ringBv, "field 'mRingBv' and method 'ringClick'");
    target.mRingBv = (ImageView) view;
    // DebouncingOnClickListener filters rapid repeated clicks before it calls doClick. The clicked
    // view, p0, is ignored; the handler calls the target method directly.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.ringClick();
        }
      });
    view = finder.findRequiredView(source, R.id.version_notice_tv, "field 'mVersionNoticeTv'");
    target.mVersionNoticeTv = (TextView) view;
    view = finder.findRequiredView(source, R.id.ring_my_badge, "field 'mRingMyBadge'");
    target.mRingMyBadge = (TextView) view;
    view = finder.findRequiredView(source, R.id.ring_my_badge_fl, "field 'mRingMyBadgeFl'");
    target.mRingMyBadgeFl = (FrameLayout) view;
    // From here on the views are only click sources. No field keeps them, so reset has nothing to
    // clear for them.
    view = finder.findRequiredView(source, R.id.mine_head_rl, "method 'moreClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.moreClick();
        }
      });
    view = finder.findRequiredView(source, R.id.mine_fav_layout, "method 'favClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.favClick();
        }
      });
    view = finder.findRequiredView(source, R.id.price_ing_rl, "method 'onClearingLayoutClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onClearingLayoutClick();
        }
      });
    view = finder.findRequiredView(source, R.id.price_ed_rl, "method 'onClearedLayoutClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onClearedLayoutClick();
        }
      });
    view = finder.findRequiredView(source, R.id.mine_service_num_layout, "method 'customerClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.customerClick();
        }
      });
    view = finder.findRequiredView(source, R.id.mine_version_layout, "method 'checkVersion'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.checkVersion();
        }
      });
  }

  /**
   * Clears all fourteen field references that inject set, so the target no longer points into the
   * view tree. The click listeners attached in inject stay on the views, because reset never
   * touches the views themselves.
   */
  public static void reset(com.raldenia.tuike.ui.fragments.MyFragment target) {
    target.mToolbar = null;
    target.mAvatar = null;
    target.mName = null;
    target.mNotice = null;
    target.mPriceIng = null;
    target.mPriceEd = null;
    target.mVersionNumTv = null;
    target.mSwipeContainer = null;
    target.mMineIconPriceIng = null;
    target.mMineIconPriceEd = null;
    target.mRingBv = null;
    target.mVersionNoticeTv = null;
    target.mRingMyBadge = null;
    target.mRingMyBadgeFl = null;
  }
}
