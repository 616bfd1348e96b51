package com.readystatesoftware.viewbadger;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * Stand-in for the ViewBadger library: a small red label over a corner of its target view. The
 * target is wrapped in a frame that also holds the badge.
 */
public class BadgeView extends TextView {

    /**
     * Starts at 0 px, where the library's default margin is 5 dp.
     */
    private int badgeMargin;
    private int badgePosition = 2;

    public BadgeView(Context context, View target) {
        super(context);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.RED);
        background.setCornerRadius(20 * getResources().getDisplayMetrics().density);
        setBackground(background);
        setTextColor(Color.WHITE);
        setTextSize(10);
        int pad = (int) (4 * getResources().getDisplayMetrics().density);
        setPadding(pad, 0, pad, 0);
        setVisibility(GONE);

        ViewGroup parent = (ViewGroup) target.getParent();
        int index = parent.indexOfChild(target);
        ViewGroup.LayoutParams lp = target.getLayoutParams();
        parent.removeView(target);
        FrameLayout frame = new FrameLayout(context);
        parent.addView(frame, index, lp);
        frame.addView(target, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));
        frame.addView(this);
        applyPosition();
    }

    public void setBadgeMargin(int badgeMargin) {
        this.badgeMargin = badgeMargin;
        applyPosition();
    }

    /**
     * 1 top left, 2 top right, 3 bottom left, 4 bottom right, 5 centre.
     */
    public void setBadgePosition(int layoutPosition) {
        this.badgePosition = layoutPosition;
        applyPosition();
    }

    private void applyPosition() {
        int gravity;
        switch (badgePosition) {
            case 1:
                gravity = Gravity.LEFT | Gravity.TOP;
                break;
            case 3:
                gravity = Gravity.LEFT | Gravity.BOTTOM;
                break;
            case 4:
                gravity = Gravity.RIGHT | Gravity.BOTTOM;
                break;
            case 5:
                gravity = Gravity.CENTER;
                break;
            default:
                gravity = Gravity.RIGHT | Gravity.TOP;
        }
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, gravity);
        lp.setMargins(badgeMargin, badgeMargin, badgeMargin, badgeMargin);
        setLayoutParams(lp);
    }

    public void show() {
        setVisibility(VISIBLE);
    }

    public void hide() {
        setVisibility(GONE);
    }
}
