/*
 * Builds a vertical timeline of CustomerStateRowView rows from a bean's path labels and path
 * times. Each label gets one row, and its time is taken from the same index. The index compared
 * with the number of non-empty labels and times decides the row's progress state. invalidate only
 * appends rows, so callers run clear first to rebuild the list.
 */
package com.raldenia.tuike.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.raldenia.tuike.bean.CustomerStateBean;

public class CustomerStateView extends LinearLayout {

    /**
     * The bean's current-state value that marks a failed report and turns the last timed row to
     * the fail colour.
     */
    private static final int TYPE_REPORT_FAIL = 3;

    public CustomerStateView(Context context, AttributeSet attrs){
        super(context, attrs);
        ButterKnife.inject(this, this);
    }

    public void clear(){
        removeAllViews();

    }
    /**
     * Returns true only when at least one row was added. A null bean or no non-empty labels adds
     * nothing and returns false.
     */
    public boolean invalidate(CustomerStateBean customerStateBean){
        boolean hasChildView = false;
        if(customerStateBean != null) {
            String[] states = customerStateBean.getPath();
            String[] times = customerStateBean.getPathTime();
            // Counts only the non-empty entries but then indexes from 0, so the non-empty labels
            // and times are expected to come first in their arrays.
            int stateSize = getTrimSize(states);

            if(stateSize != 0) {
                int timeSize = getTrimSize(times);
                for (int i = 0; i < stateSize; i++) {
                    String state = states[i];
                    String time = null;
                    // Rows past the number of non-empty times get a null time, which hides the
                    // time and marks the row not done.
                    if (times != null && timeSize > i) {
                        time = times[i];
                    }
                    View rowView = getRowView(state, time, i, stateSize, timeSize, customerStateBean.getCurState());

                    addView(rowView);

                }
                hasChildView = true;
            }
        }
        return hasChildView;
    }

    private int getTrimSize(String[] strs){
        int size = 0;
        if(strs == null)
            return 0;

        for (String str : strs){
            if(!TextUtils.isEmpty(str))
                size ++;
        }
        return size;
    }

    /**
     * Example with four labels and two times: row 0 is FIRST_DONE_NOT_ONLY, row 1 is
     * MIDDLE_DONE_WITHOUT_NEXT (1 is not less than 2-1), row 2 has no time so MIDDLE_NOT_DONE, and
     * row 3 is LAST_NOT_DONE.
     */
    private View getRowView(String state, String time, int position, int stateSize, int timeSize, int curState){
        CustomerStateRowView view = new CustomerStateRowView(getContext());
        view.setStateText(state);
        view.setTime(time);
        if(position == 0) {
            view.setState(timeSize == 1? CustomerStateRowView.ProgressState.FIRST_DONE_ONLY: CustomerStateRowView.ProgressState.FIRST_DONE_NOT_ONLY);
            // The first row has no connector line above it.
            view.hideLine();
        } else {
            if(position < stateSize -1) {
                if(TextUtils.isEmpty(time)){
                    view.setState(CustomerStateRowView.ProgressState.MIDDLE_NOT_DONE);
                } else {
                    view.setState(position < timeSize-1? CustomerStateRowView.ProgressState.MIDDLE_DONE_WITH_NEXT: CustomerStateRowView.ProgressState.MIDDLE_DONE_WITHOUT_NEXT);
                }
            }
            // The last row's check runs after the middle check, and only one of the two applies,
            // because the middle branch needs position below stateSize-1.
            if(position == stateSize-1)
                view.setState( TextUtils.isEmpty(time) ? CustomerStateRowView.ProgressState.LAST_NOT_DONE : CustomerStateRowView.ProgressState.LAST_DONE);
            // The fail colour goes on the row at index timeSize-1, the last row that has a time.
            // Because this check sits in the else branch, row 0 never gets it.
            if(curState == TYPE_REPORT_FAIL && position == timeSize -1){
                view.setTextColorFail();
            }
        }
        return view;
    }
}
