/*
 * Horizontal row of tab views where exactly one child is marked selected. Each tab added through
 * addTab gets a click listener that selects its own index. setCurrentTab updates the selected
 * flags and calls the shared tab listener with the chosen view. The index is stored even when it
 * matches no child. In that case no tab is selected and no callback runs.
 */
package com.raldenia.tuike.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

public class TabLayout extends LinearLayout {

    private View.OnClickListener tabClickListener;

    private boolean mAttached;
    /**
     * Stays -1 until a tab is selected, by a click or by a direct setCurrentTab call.
     */
    private int currentIndex = -1;

    public TabLayout(Context context){
        super(context);
        init();
    }

    public TabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init(){
        setOrientation(HORIZONTAL);
    }

    public void addTab(View view){
        // The index is captured when the tab is added, so removing or reordering children would
        // make clicks select the wrong position.
        final int position = getChildCount();
        addView(view);
        view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setCurrentTab(position);
            }
        });
    }

    public void setCurrentTab(int position) {
        currentIndex =  position;
        int size = getChildCount();
        for (int index=0; index < size; index++){
            View view = getChildAt(index);

            if(index == position){
                view.setSelected(true);
                // Fires for programmatic selection as well as for clicks, and it receives the
                // selected child view.
                if(tabClickListener != null)
                    tabClickListener.onClick(view);
            }else {
                view.setSelected(false);
            }
        }
    }

    public int getCurrentTab(){
        return currentIndex;
    }

    public void setTabClickListener(View.OnClickListener tabClickListener){
        this.tabClickListener = tabClickListener;
    }
}
