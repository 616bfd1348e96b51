package com.raldenia.tuike.view;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * The pager of the main tabs: it changes page only through setCurrentItem (the tabs), never by a
 * swipe, so a tab that needs a login cannot be reached around its check.
 */
public class TabViewPager extends ViewPager {

    public TabViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning false from both touch methods means the pager never starts a drag, while its
        // children still get their touches.
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return false;
    }

    /**
     * Creates a tab's fragment only when its page is shown: ViewPager also instantiates the pages
     * next to the current one, and those get a placeholder (their position) instead, so a tab
     * loads nothing before it is opened.
     */
    public static class PagerAdapter extends FragmentPagerAdapter {

        private final List<Fragment> mFragments = new ArrayList<Fragment>();
        private final SparseArray<Object> mShown = new SparseArray<Object>();

        public PagerAdapter(FragmentManager fm) {
            super(fm);
        }

        public void addFragment(Fragment fragment) {
            mFragments.add(fragment);
            // Without this call, ViewPager would not pick up the new count.
            notifyDataSetChanged();
        }

        @Override
        public Fragment getItem(int position) {
            return mFragments.get(position);
        }

        @Override
        public int getCount() {
            return mFragments.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // A page that is not the current one gets its position as its key object, and no
            // fragment is created for it.
            if (position != ((ViewPager) container).getCurrentItem()) {
                return Integer.valueOf(position);
            }
            return show(container, position);
        }

        private Object show(ViewGroup container, int position) {
            Object fragment = super.instantiateItem(container, position);
            // The fragment is kept by position so that later calls holding only the Integer key
            // can find it.
            mShown.put(position, fragment);
            return fragment;
        }

        @Override
        public void setPrimaryItem(ViewGroup container, int position, Object object) {
            // This is the key of a page that instantiateItem skipped. Its fragment is created the
            // first time the page becomes primary.
            if (object instanceof Integer) {
                object = mShown.get(position);
                if (object == null) {
                    object = show(container, position);
                }
            }
            super.setPrimaryItem(container, position, object);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // A page that was only given an Integer has no fragment, so there is nothing to hand
            // to FragmentPagerAdapter.
            Object fragment = mShown.get(position);
            mShown.remove(position);
            if (fragment != null) {
                super.destroyItem(container, position, fragment);
            }
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // An Integer key matches no view until its fragment exists.
            if (object instanceof Integer) {
                object = mShown.get((Integer) object);
            }
            return object != null && super.isViewFromObject(view, object);
        }
    }
}
