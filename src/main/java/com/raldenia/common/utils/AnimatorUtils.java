/*
 * Holds one lazily created shared helper for view animations. slideAndFadeIn first measures the
 * view's natural height. A 0-to-1 ValueAnimator then raises the layout height and the alpha
 * together, and the final frame puts back the view's own layout height.
 */
package com.raldenia.common.utils;

import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;

/**
 * View animations.
 */
public class AnimatorUtils {

    private static AnimatorUtils instance;

    public static AnimatorUtils getInstance() {
        if (instance == null) {
            instance = new AnimatorUtils();
        }
        return instance;
    }

    /**
     * Shows a hidden view, growing it from height to its full height while it fades in.
     */
    public void slideAndFadeIn(final View view, int height) {
        // A view that was hidden may not be laid out yet, so the parent's width is used to measure
        // how tall the content wraps.
        int width = view.getWidth() > 0 ? view.getWidth() : ((View) view.getParent()).getWidth();
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        final int fullHeight = view.getMeasuredHeight();
        final ViewGroup.LayoutParams lp = view.getLayoutParams();
        final int originalHeight = lp.height;
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        // The start height is clamped so it never exceeds the full height. Example: with height 40
        // and full height 120, the view is 80 tall at f = 0.5.
        final int from = Math.min(height, fullHeight);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float f = (Float) animation.getAnimatedValue();
                // The last frame restores the original layout height, such as WRAP_CONTENT,
                // instead of leaving a fixed pixel value.
                lp.height = f < 1f ? from + (int) ((fullHeight - from) * f) : originalHeight;
                view.setAlpha(f);
                view.setLayoutParams(lp);
            }
        });
        view.setAlpha(0f);
        view.setVisibility(View.VISIBLE);
        animator.setDuration(300);
        animator.start();
    }
}
