/*
 * Contract for a page indicator that follows a ViewPager's page changes and can pass those events
 * on to another listener.
 */
package com.raldenia.tuike.view;

import android.support.v4.view.ViewPager;

public interface PageIndicator extends ViewPager.OnPageChangeListener {

    void setViewPager(ViewPager viewPager);


    void setViewPager(ViewPager viewPager, int initialPosition);


    void setCurrentItem(int item);


    void setOnPageChangeListener(ViewPager.OnPageChangeListener listener);

    void notifyDataSetChanged();
}
