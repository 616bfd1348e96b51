/*
 * A single row in a customer progress timeline. It shows a progress icon, the state text, an
 * optional time and a connector line. The row inflates its layout, binds the children, then reads
 * the level and the label from XML attributes. setState picks the icon by setting the background
 * drawable level, and it picks the text colour group from the same progress value.
 * setTextColorFail overrides both colours and must follow setState, because setState rewrites the
 * state text colour.
 */
package com.raldenia.tuike.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.raldenia.tuike.R;

public class CustomerStateRowView extends FrameLayout {

    @InjectView(R.id.progress_iv)
    ImageView mProgressImageView;
    @InjectView(R.id.state_tv)
    TextView mStateTv;
    @InjectView(R.id.time_tv)
    TextView mTimeTv;
    @InjectView(R.id.line_iv)
    ImageView mLineIv;

    public CustomerStateRowView(Context context) {
        this(context, null);
    }

    public CustomerStateRowView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflation must come before inject, since inject looks up the children this layout adds.
        View.inflate(getContext(), R.layout.customer_states_item_view, this);
        ButterKnife.inject(this, this);

        // index 1: progress level, index 0: state text
        TypedArray tArray = context.obtainStyledAttributes(attrs, R.styleable.CustomerState);
        // With no attribute given, including the one-argument constructor where attrs is null, the
        // row starts as a middle step not yet done.
        int level = tArray.getInt(R.styleable.CustomerState_stateTextLevel, ProgressState.MIDDLE_NOT_DONE);
        setState(level);

        String state = tArray.getString(R.styleable.CustomerState_stateText);
        mStateTv.setText(state);
        tArray.recycle();
    }

    public void setStateText(String state) {
        mStateTv.setText(state);
    }

    /**
     * An empty or null time hides the time view entirely rather than showing a blank line.
     */
    public void setTime(String time) {
        if (TextUtils.isEmpty(time)) {
            mTimeTv.setVisibility(GONE);
        } else {
            mTimeTv.setVisibility(View.VISIBLE);
            mTimeTv.setText(time);
        }
    }

    private void setProgressState(int level) {
        // The background drawable picks its image by level, and the level values are the
        // ProgressState constants 0 to 6.
        mProgressImageView.getBackground().setLevel(level);
    }

    /**
     * For example, MIDDLE_DONE_WITH_NEXT (3) sets drawable level 3 and the DONE text colour. A
     * value outside 0 to 6 changes only the drawable level and leaves the text colour unchanged.
     */
    public void setState(int state) {
        setProgressState(state);
        switch (state) {
            case ProgressState.FIRST_DONE_ONLY:
            case ProgressState.MIDDLE_DONE_WITHOUT_NEXT:
            case ProgressState.LAST_DONE:
                setTextState(TextState.CURRENT);
                break;
            case ProgressState.FIRST_DONE_NOT_ONLY:
            case ProgressState.MIDDLE_DONE_WITH_NEXT:
                setTextState(TextState.DONE);
                break;
            case ProgressState.MIDDLE_NOT_DONE:
            case ProgressState.LAST_NOT_DONE:
                setTextState(TextState.NOT_DONE);
                break;

        }
    }

    public void hideLine(){
        mLineIv.setVisibility(GONE);
    }

    /**
     * Sets the default colour first, then lets the matching case override it. The time colour
     * changes only for CURRENT, so DONE and NOT_DONE leave the time view at its existing colour.
     */
    private void setTextState(int state) {
        mStateTv.setTextColor(getResources().getColor(R.color.state_done_time));
        if (state == TextState.DONE) {
            int color = getResources().getColor(R.color.state_done);
            mStateTv.setTextColor(color);
        }

        if (state == TextState.NOT_DONE) {
            int color = getResources().getColor(R.color.state_not_done);
            mStateTv.setTextColor(color);
        }

        if (state == TextState.CURRENT) {
            int color = getResources().getColor(R.color.state_current);
            mStateTv.setTextColor(color);
            mTimeTv.setTextColor(color);
        }
    }

    public void setTextColorFail() {
        int color = getResources().getColor(R.color.state_report_fail);
        mStateTv.setTextColor(color);
        mTimeTv.setTextColor(color);
    }

    /**
     * Consecutive values 0 to 6 that act both as drawable levels and as keys for the text colour
     * in setState.
     */
    public static class ProgressState {

        public static final int FIRST_DONE_ONLY = 0;
        public static final int FIRST_DONE_NOT_ONLY = FIRST_DONE_ONLY + 1;
        public static final int MIDDLE_DONE_WITHOUT_NEXT = FIRST_DONE_NOT_ONLY + 1;
        public static final int MIDDLE_DONE_WITH_NEXT = MIDDLE_DONE_WITHOUT_NEXT + 1;
        public static final int MIDDLE_NOT_DONE = MIDDLE_DONE_WITH_NEXT + 1;
        public static final int LAST_DONE = MIDDLE_NOT_DONE + 1;
        public static final int LAST_NOT_DONE = LAST_DONE + 1;
    }

    /**
     * Colour groups used only inside setTextState.
     */
    public static class TextState {
        public static final int DONE = 0;
        public static final int CURRENT = DONE + 1;
        public static final int NOT_DONE = CURRENT + 1;
    }
}
