/*
 * An input filter that drops every typed or pasted character whose Unicode script is not Han and
 * keeps the rest in order.
 */
package com.raldenia.tuike.helper;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * 只允许输入汉字
 */
public class ChineseInputFilter implements InputFilter {

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        StringBuilder kept = new StringBuilder();
        for (int i = start; i < end; i++) {
            char c = source.charAt(i);
            if (Character.UnicodeScript.of(c) == Character.UnicodeScript.HAN) {
                kept.append(c);
            }
        }
        // Returning null keeps the input as it is, which also covers empty input; when anything
        // was dropped, for example "a中" becoming "中", the kept text replaces it.
        return kept.length() == end - start ? null : kept;
    }
}
