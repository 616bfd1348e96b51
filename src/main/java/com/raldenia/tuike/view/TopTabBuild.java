/*
 * Fluent helper that inflates TextView tabs, styles them and appends them to a TabLayout in call
 * order. The left, middle and right variants differ only in the background drawable. Each call
 * returns the builder so calls can be chained, and tab positions follow the order of the calls.
 */
package com.raldenia.tuike.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.raldenia.tuike.R;

public class TopTabBuild {
    private Context context;
    private TabLayout tabLayout;

    public static TopTabBuild from(Context context, TabLayout tabLayout){
        return new TopTabBuild(context, tabLayout);
    }

    private TopTabBuild(Context context, TabLayout tabLayout) {
        this.context = context;
        this.tabLayout = tabLayout;
    }

    public TopTabBuild addTab(int nameResId, int bgResId){

        // The layout's root view must be a TextView, or this cast throws.
        TextView tv = (TextView) createTabView();
        tv.setText(nameResId);
        // The plain setTextSize overload treats the value as sp, so tabs scale with the user's
        // font setting.
        tv.setTextSize(12);
        tv.setBackgroundResource(bgResId);
        tabLayout.addTab(tv);

        return this;

    }

    public TopTabBuild setLeftTab(int nameResId){
        return addTab(nameResId, R.drawable.top_tab_left);
    }
    public TopTabBuild setRightTab(int nameResId){
        return addTab(nameResId, R.drawable.top_tab_right);

    }
    public TopTabBuild addMiddleTab(int nameResId){

        return addTab(nameResId, R.drawable.top_tab_mid);

    }

    private View createTabView(){
        // With a null root the layout's own root layout params are dropped, and TabLayout.addView
        // supplies default LinearLayout params.
        return LayoutInflater.from(context).inflate(R.layout.tab_textview, null);
    }

}
