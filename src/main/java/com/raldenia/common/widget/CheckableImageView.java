package com.raldenia.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Base ImageView of the library's image views.
 */
public class CheckableImageView extends ImageView {

    public CheckableImageView(Context context, AttributeSet attrs) {
        // Inflated from layout XML through this two-argument constructor.
        super(context, attrs);
    }
}
