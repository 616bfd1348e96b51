/*
 * Reads the theme's listDivider drawable once. In onDraw, it paints that drawable along the bottom
 * edge inside each child currently attached to the RecyclerView. No item offsets are reserved, so
 * the divider shares space with the row.
 */
package com.raldenia.common.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Draws the theme's list divider under every row.
 */
public class DividerItemDecoration extends RecyclerView.ItemDecoration {

    private final Drawable divider;

    public DividerItemDecoration(Context context) {
        TypedArray a = context.obtainStyledAttributes(new int[]{android.R.attr.listDivider});
        divider = a.getDrawable(0);
        // Recycling hands the TypedArray back to the framework, so it must come after the drawable
        // has been read.
        a.recycle();
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // A theme without listDivider draws nothing.
        if (divider == null) {
            return;
        }
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        // The height is at least 1px, even when the drawable reports no intrinsic height (-1). A
        // 2px drawable covers the bottom 2px of each row.
        int height = Math.max(1, divider.getIntrinsicHeight());
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int top = child.getBottom() - height;
            divider.setBounds(left, top, right, top + height);
            divider.draw(c);
        }
    }
}
