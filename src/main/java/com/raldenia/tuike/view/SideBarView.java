/*
 * Draws the LETTERS labels one per equal horizontal slice, top to bottom, and maps a touch's y
 * position to the slice under it. onTouchEvent and onDraw share mChoose: a touch sets it and calls
 * invalidate, and onDraw colours that label. Release or cancel resets mChoose to -1, clears the
 * dimmed background and hides the dialog.
 */
package com.raldenia.tuike.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

/**
 * A vertical letter index ("热门", then A to Z) in equal slices of the view's height. Touching it
 * reports the letter under the finger once per change and shows it in the given TextView, which is
 * hidden again on release.
 */
public class SideBarView extends View {

    private static final String[] LETTERS = {"热门", "A", "B", "C", "D", "E", "F", "G", "H", "I",
            "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"};

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnTouchingLetterChangedListener mListener;
    private TextView mTextDialog;
    /** Index of the letter under the finger, -1 when not touched. */
    private int mChoose = -1;

    public interface OnTouchingLetterChangedListener {
        void onTouchingLetterChanged(String s);
    }

    public SideBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 11sp is turned into pixels for this screen's density once, and onDraw measures and
        // places every label with this size.
        mPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 11,
                getResources().getDisplayMetrics()));
    }

    public void setTextView(TextView dialog) {
        mTextDialog = dialog;
    }

    public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener l) {
        mListener = l;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float slice = getHeight() / (float) LETTERS.length;
        for (int i = 0; i < LETTERS.length; i++) {
            mPaint.setColor(i == mChoose ? 0xFFFF8C1A : 0xFF666666);
            float x = (getWidth() - mPaint.measureText(LETTERS[i])) / 2;
            // The baseline sits half the text size below the slice's middle, so glyphs about that
            // tall are centred; with 20 px slices and 12 px text, label 1 gets baseline 36 and
            // spans about 24 to 36.
            canvas.drawText(LETTERS[i], x, slice * i + (slice + mPaint.getTextSize()) / 2, mPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            mChoose = -1;
            setBackgroundColor(0);
            if (mTextDialog != null) {
                mTextDialog.setVisibility(INVISIBLE);
            }
            invalidate();
            return true;
        }
        setBackgroundColor(0x22000000);
        // Scales y to the 27 slices: on a 540 px tall view, y 100 gives 100 / 540 × 27 = 5, which
        // is label "E". A finger dragged above the view gives -1, and one at or below the bottom
        // gives 27 or more; the range check drops both.
        int index = (int) Math.floor(event.getY() / getHeight() * LETTERS.length);
        if (index != mChoose && index >= 0 && index < LETTERS.length) {
            mChoose = index;
            if (mListener != null) {
                mListener.onTouchingLetterChanged(LETTERS[index]);
            }
            if (mTextDialog != null) {
                mTextDialog.setText(LETTERS[index]);
                mTextDialog.setVisibility(VISIBLE);
            }
            invalidate();
        }
        return true;
    }
}
