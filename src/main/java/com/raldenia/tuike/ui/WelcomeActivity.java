/*
 * Shows a full-screen, three-page introduction in a pager, with a row of indicator dots that
 * highlights the current page. onCreate binds the views, and then initPage inflates one page per
 * background image, hooks each page's skip text to onClick and hands the pages to a pager adapter.
 * onPageSelected keeps the dots in step and reveals the login and register links on the last page.
 * Reaching that page, or any click, stores a startup flag in the default shared preferences before
 * the main, login or registration screen opens.
 */
package com.raldenia.tuike.ui;

import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.raldenia.common.app.RaldeniaActivity;
import com.raldenia.tuike.R;

import java.util.ArrayList;

public class WelcomeActivity extends RaldeniaActivity implements ViewPager.OnPageChangeListener, View.OnClickListener {

    /**
     * Key of the boolean that markStartupOnce sets to true.
     */
    public static final String STARTUP_ONCE_KEY = "startup_once";

    @InjectView(R.id.viewPager)
    ViewPager mViewPager;

    @InjectView(R.id.index1)
    ImageView mIndex1View;
    @InjectView(R.id.index2)
    ImageView mIndex2View;
    @InjectView(R.id.index3)
    ImageView mIndex3View;

    /**
     * One background per page, in page order, and the length sets the page count. setIndex has
     * exactly three dot views, so more entries would make indexViews[index] go out of bounds.
     */
    final int[] pageImages = {R.drawable.welcome_1, R.drawable.welcome_2, R.drawable.welcome_3};

    /**
     * Pages are inflated once and shared with the adapter, which adds and removes these same
     * instances rather than building new ones.
     */
    private ArrayList<View> views;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.welcome_activity);
        // Injection must follow setContentView so the ids resolve, and must come before initPage,
        // which uses mViewPager.
        ButterKnife.inject(this);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        initPage();
    }

    private void initPage() {
        LayoutInflater inflater = LayoutInflater.from(this);
        views = new ArrayList<>(pageImages.length);
        for (int resId : pageImages) {
            // Inflated without a parent because the adapter attaches each page to the pager when
            // it is shown.
            View view = inflater.inflate(R.layout.welcome_item, null);
            view.setBackgroundResource(resId);
            view.findViewById(R.id.pass_tv).setOnClickListener(this);
            views.add(view);
        }

        WelcomePagerAdapter adapter = new WelcomePagerAdapter(views);
        mViewPager.setAdapter(adapter);
        mViewPager.setOnPageChangeListener(this);
        // The first page is selected without any page change, so its dot is highlighted by hand
        // here.
        setIndex(0);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        setIndex(position);
        // With three images this is position 2. Only the last page shows the login and register
        // links.
        if (position == views.size() - 1) {
            View view = views.get(position);
            View loginTv = view.findViewById(R.id.login_tv);
            loginTv.setVisibility(View.VISIBLE);
            loginTv.setOnClickListener(this);

            View regTv = view.findViewById(R.id.reg_tv);
            regTv.setVisibility(View.VISIBLE);
            regTv.setOnClickListener(this);

            // Reaching the last page sets the flag even if the user never taps anything.
            markStartupOnce();
        }
    }

    /**
     * Turns all dots off and then turns on the one at index, which must be 0, 1 or 2.
     */
    public void setIndex(int index) {
        ImageView[] indexViews = {mIndex1View, mIndex2View, mIndex3View};
        for (ImageView indexView : indexViews) {
            indexView.setImageResource(R.drawable.index_icon);
        }
        indexViews[index].setImageResource(R.drawable.index_icon_on);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onClick(View v) {
        // The flag is stored before routing, so it is set even for an id that matches no case.
        markStartupOnce();
        Intent intent = null;
        switch (v.getId()) {
            case R.id.pass_tv:
                // Only skip closes this screen. Login and register leave it on the back stack.
                finish();
                intent = new Intent(this, MainActivity.class);
                break;
            case R.id.login_tv:
                intent = new Intent(this, LoginActivity.class);
                break;
            case R.id.reg_tv:
                intent = new Intent(this, RegisActivity.class);
                break;
        }
        if (intent != null)
            startActivity(intent);
    }

    private void markStartupOnce() {
        PreferenceManager.getDefaultSharedPreferences(this)
                .edit().putBoolean(STARTUP_ONCE_KEY, true).commit();
    }

    /**
     * Wraps the prebuilt pages. instantiateItem adds the stored view and returns it as the page
     * key, isViewFromObject matches by identity, and destroyItem removes the view so the same
     * instance can be added again.
     */
    private static class WelcomePagerAdapter extends PagerAdapter {

        private final ArrayList<View> data;

        public WelcomePagerAdapter(ArrayList<View> views) {
            this.data = views;
        }

        @Override
        public int getCount() {
            return data.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View view = data.get(position);
            container.addView(view);

            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
