/*
 * The two selected values are kept as ints; getters return Integer objects cast to T, and setters
 * read intValue. A touch picks a thumb on down and drags it through the same setters, so the same
 * clamping applies, and each drag step is reported to the listener; setter calls from code send no
 * notification. valueToX and xToValue map between values and pixels, leaving one thumb radius free
 * at each end.
 */
package com.raldenia.tuike.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A bar with two thumbs that select a range of whole numbers, 0 to 1000 when inflated from XML.
 * The selected minimum never exceeds the selected maximum: a value set or dragged past the other
 * thumb stops at it, and values outside the range stop at its ends.
 */
public class RangeSeekBar<T extends Number> extends View {

    /**
     * The fixed range ends, used by every clamp and every pixel mapping.
     */
    private static final int MIN = 0;
    private static final int MAX = 1000;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * 10 dp in pixels; it is also the inset at each end of the track.
     */
    private final float mThumbRadius;
    private int mSelectedMin = MIN;
    private int mSelectedMax = MAX;
    /** The thumb being dragged: -1 none, 0 minimum, 1 maximum. */
    private int mPressedThumb = -1;
    private OnRangeSeekBarChangeListener<T> mListener;

    public interface OnRangeSeekBarChangeListener<T> {
        void onRangeSeekBarValuesChanged(RangeSeekBar<?> bar, T minValue, T maxValue);
    }

    public RangeSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        mThumbRadius = 10 * getResources().getDisplayMetrics().density;
    }

    @SuppressWarnings("unchecked")
    public T getSelectedMinValue() {
        return (T) Integer.valueOf(mSelectedMin);
    }

    @SuppressWarnings("unchecked")
    public T getSelectedMaxValue() {
        return (T) Integer.valueOf(mSelectedMax);
    }

    public void setSelectedMinValue(T value) {
        // The upper bound is the current maximum, so the minimum never passes it; with max 400,
        // setting 700 gives 400.
        mSelectedMin = clamp(value.intValue(), MIN, mSelectedMax);
        invalidate();
    }

    public void setSelectedMaxValue(T value) {
        // The lower bound is the current minimum; with min 300, setting 100 gives 300 and setting
        // 5000 gives 1000.
        mSelectedMax = clamp(value.intValue(), mSelectedMin, MAX);
        invalidate();
    }

    public void setOnRangeSeekBarChangeListener(OnRangeSeekBarChangeListener<T> l) {
        mListener = l;
    }

    private static int clamp(int value, int low, int high) {
        return Math.max(low, Math.min(high, value));
    }

    private float valueToX(int value) {
        // The track runs from one radius in from the left edge to one radius in from the right;
        // with width 520 and radius 10, value 500 maps to 10 + 500*500/1000 = 260.
        return mThumbRadius + (getWidth() - 2 * mThumbRadius) * (value - MIN) / (MAX - MIN);
    }

    private int xToValue(float x) {
        float width = getWidth() - 2 * mThumbRadius;
        // Inverse of valueToX, rounded. A touch outside the track gives a value beyond the range,
        // for example x = 0 gives -20, which the setters then clamp; a zero or negative track
        // width maps every x to MIN.
        return width <= 0 ? MIN : Math.round(MIN + (x - mThumbRadius) / width * (MAX - MIN));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A disabled bar does not consume touches, so they can go to other views.
        if (!isEnabled()) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                float x = event.getX();
                // the nearer thumb; on a tie the one that can move towards the touch
                float toMin = Math.abs(x - valueToX(mSelectedMin));
                float toMax = Math.abs(x - valueToX(mSelectedMax));
                // When both thumbs sit on the same spot, a touch left of it takes the minimum and
                // a touch at or right of it takes the maximum, so the chosen thumb can follow the
                // finger.
                mPressedThumb = toMin < toMax || (toMin == toMax && x < valueToX(mSelectedMin)) ? 0 : 1;
                // Keeps a scrolling parent from taking over the gesture while a thumb is dragged.
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                // The chosen thumb jumps to the touch point at once.
                drag(x);
                return true;
            case MotionEvent.ACTION_MOVE:
                // Dragging happens only after a down on this view has picked a thumb.
                if (mPressedThumb >= 0) {
                    drag(event.getX());
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Releases the thumb; further moves do nothing until the next down.
                mPressedThumb = -1;
                invalidate();
                return true;
            default:
                // Other actions are consumed too, so the gesture stays with this view.
                return true;
        }
    }

    @SuppressWarnings("unchecked")
    private void drag(float x) {
        if (mPressedThumb == 0) {
            setSelectedMinValue((T) Integer.valueOf(xToValue(x)));
        } else {
            setSelectedMaxValue((T) Integer.valueOf(xToValue(x)));
        }
        // The listener hears every drag step, even when clamping left the values unchanged.
        if (mListener != null) {
            mListener.onRangeSeekBarValuesChanged(this, getSelectedMinValue(), getSelectedMaxValue());
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The height is three radii, a thumb's diameter plus margin; the width fills what the
        // parent allows.
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize((int) (3 * mThumbRadius), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float y = getHeight() / 2f;
        float minX = valueToX(mSelectedMin);
        float maxX = valueToX(mSelectedMax);
        // The track is a third of the thumb radius thick.
        mPaint.setStrokeWidth(mThumbRadius / 3);
        mPaint.setColor(0xFFCCCCCC);
        // Draw order matters: the grey full track first, then the orange selected part and thumbs
        // over it, then the white centers on top.
        canvas.drawLine(mThumbRadius, y, getWidth() - mThumbRadius, y, mPaint);
        mPaint.setColor(0xFFFF8C1A);
        canvas.drawLine(minX, y, maxX, y, mPaint);
        canvas.drawCircle(minX, y, mThumbRadius, mPaint);
        canvas.drawCircle(maxX, y, mThumbRadius, mPaint);
        mPaint.setColor(0xFFFFFFFF);
        // White inner circles at 60% of the radius leave orange rings as thumbs.
        canvas.drawCircle(minX, y, mThumbRadius * 0.6f, mPaint);
        canvas.drawCircle(maxX, y, mThumbRadius * 0.6f, mPaint);
    }
}
