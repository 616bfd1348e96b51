/*
 * Resolves the five text views of a message row by resource id, requiring each to be present, and
 * assigns them to the holder's fields; reset nulls the same five fields.
 */
package com.raldenia.tuike.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.raldenia.tuike.R;

public class MessageListAdapter$ViewHolder$$ViewInjector {
  /**
   * Each found view is cast to TextView, so a layout that puts another widget class at one of
   * these ids fails here.
   */
  public static void inject(ButterKnife.Finder finder, final MessageListAdapter.ViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.time_tv, "field 'mTimeTv'");
    target.mTimeTv = (TextView) view;
    view = finder.findRequiredView(source, R.id.title_tv, "field 'mTitleTv'");
    target.mTitleTv = (TextView) view;
    view = finder.findRequiredView(source, R.id.unread_tv, "field 'mUnreadTv'");
    target.mUnreadTv = (TextView) view;
    view = finder.findRequiredView(source, R.id.content_tv, "field 'mContentTv'");
    target.mContentTv = (TextView) view;
    view = finder.findRequiredView(source, R.id.subtitle_tv, "field 'mSubtitleTv'");
    target.mSubtitleTv = (TextView) view;
  }

  public static void reset(MessageListAdapter.ViewHolder target) {
    target.mTimeTv = null;
    target.mTitleTv = null;
    target.mUnreadTv = null;
    target.mContentTv = null;
    target.mSubtitleTv = null;
  }
}
