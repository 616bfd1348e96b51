package com.raldenia.tuike.utils;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

public class TextViewUtil {
    public static void setSizeText(TextView tv, int color, String msg, int firstTextSize, int lastTextSize){
        setSizeText(tv, color,msg,firstTextSize, lastTextSize,1);
    }
    /**
     * The last length characters get lastTextSize and the rest get firstTextSize, both in dp. For
     * "12.5万" with length 1, "12.5" is drawn at the first size and "万" at the last. length must
     * not exceed msg.length(), or the span start goes negative.
     */
    public static void setSizeText(TextView tv, int color, String msg, int firstTextSize, int lastTextSize, int length) {
        int size = msg.length();
        SpannableString spannable = new SpannableString(msg);
        // Color covers the whole string, and the two size spans below split it at size - length.
        spannable.setSpan(new ForegroundColorSpan(color), 0, size, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannable.setSpan(new AbsoluteSizeSpan(firstTextSize, true), 0, size - length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannable.setSpan(new AbsoluteSizeSpan(lastTextSize, true), size - length, size, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv.setText(spannable);

    }
}
