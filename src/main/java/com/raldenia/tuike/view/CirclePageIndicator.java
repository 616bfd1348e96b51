/*
 * Draws its dots from the pager adapter's count and mCurrentPage. It takes the pager's single
 * listener slot and passes each page event on to an optional listener, so other code that wants
 * page events must register through setOnPageChangeListener here. The auto-scroll runnable is
 * posted on this view, rescheduled after each page selection and each run, and removed on detach,
 * so it runs only while the view is attached, a pager is set and auto scroll is on.
 */
package com.raldenia.tuike.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * A row of dots, one per page of a ViewPager, the current one highlighted. With auto scroll on,
 * it moves the pager to the next page (wrapping to the first) every few seconds while attached.
 */
public class CirclePageIndicator extends View implements PageIndicator {

    /**
     * Milliseconds between automatic page moves.
     */
    private static final long AUTO_SCROLL_DELAY = 4000;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * 3 dp in pixels, for example 9 px at density 3; the dot spacing and the view height are
     * multiples of it.
     */
    private final float mRadius;
    private ViewPager mViewPager;
    private ViewPager.OnPageChangeListener mListener;
    /**
     * The highlighted dot index. It is not checked against the count, so an out-of-range value
     * highlights no dot.
     */
    private int mCurrentPage;
    private boolean mAutoScroll;

    private final Runnable mScrollRunnable = new Runnable() {
        @Override
        public void run() {
            int count = getCount();
            // With 0 or 1 page there is nothing to move to, but the timer keeps rescheduling.
            if (count > 1) {
                // The modulo wraps the last page to the first; with 3 pages, index 2 goes to 0.
                mViewPager.setCurrentItem((mViewPager.getCurrentItem() + 1) % count, true);
            }
            // The runnable reposts itself. onPageSelected also reschedules when the page changes,
            // and the removeCallbacks in scheduleScroll keeps only one run pending.
            scheduleScroll();
        }
    };

    public CirclePageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        mRadius = 3 * getResources().getDisplayMetrics().density;
    }

    @Override
    public void setViewPager(ViewPager viewPager) {
        mViewPager = viewPager;
        // This replaces any listener set on the pager before.
        mViewPager.setOnPageChangeListener(this);
        mCurrentPage = viewPager.getCurrentItem();
        // Starts auto scroll if it was turned on before the pager was set and the view is already
        // attached.
        scheduleScroll();
        invalidate();
    }

    @Override
    public void setViewPager(ViewPager viewPager, int initialPosition) {
        setViewPager(viewPager);
        setCurrentItem(initialPosition);
    }

    @Override
    public void setCurrentItem(int item) {
        if (mViewPager != null) {
            mViewPager.setCurrentItem(item);
        }
        // The index is stored even without a pager, so the right dot is drawn later; with a pager,
        // onPageSelected also sets it when the page actually changes.
        mCurrentPage = item;
        invalidate();
    }

    @Override
    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        mListener = listener;
    }

    @Override
    public void notifyDataSetChanged() {
        invalidate();
    }

    public void setAutoScroll(boolean autoScroll) {
        mAutoScroll = autoScroll;
        scheduleScroll();
    }

    /**
     * Restarts the timer, so a page chosen by hand also stays for the full delay.
     */
    private void scheduleScroll() {
        removeCallbacks(mScrollRunnable);
        // getWindowToken is null while the view is detached, so nothing is posted then;
        // onAttachedToWindow calls this again.
        if (mAutoScroll && mViewPager != null && getWindowToken() != null) {
            postDelayed(mScrollRunnable, AUTO_SCROLL_DELAY);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        scheduleScroll();
    }

    @Override
    protected void onDetachedFromWindow() {
        // The runnable is removed before detaching, so a pending scroll cannot run on a detached
        // view.
        removeCallbacks(mScrollRunnable);
        super.onDetachedFromWindow();
    }

    private int getCount() {
        // No pager or no adapter counts as 0 pages, which draws nothing and stops any page moves.
        PagerAdapter adapter = mViewPager == null ? null : mViewPager.getAdapter();
        return adapter == null ? 0 : adapter.getCount();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The height fits the dot diameter with the same again as margin, plus padding; the width
        // takes what the parent offers.
        int height = (int) (4 * mRadius) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int count = getCount();
        float gap = 4 * mRadius;
        // Centers the row: dots are gap apart, so the row spans (count-1)*gap. For example, width
        // 300, gap 36 and 3 dots give x = (300-72)/2 = 114.
        float x = (getWidth() - (count - 1) * gap) / 2;
        float y = getHeight() / 2f;
        for (int i = 0; i < count; i++) {
            // Opaque orange for the current page and light grey for the others, as ARGB values.
            mPaint.setColor(i == mCurrentPage ? 0xFFFF8C1A : 0xFFCCCCCC);
            canvas.drawCircle(x + i * gap, y, mRadius, mPaint);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Scroll events are only forwarded; the dots change only when a page is selected.
        if (mListener != null) {
            mListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    @Override
    public void onPageSelected(int position) {
        mCurrentPage = position;
        invalidate();
        // A page chosen by hand or by the timer restarts the full delay.
        scheduleScroll();
        if (mListener != null) {
            mListener.onPageSelected(position);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (mListener != null) {
            mListener.onPageScrollStateChanged(state);
        }
    }
}
