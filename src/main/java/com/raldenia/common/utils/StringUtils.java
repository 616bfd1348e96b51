/*
 * Null-tolerant helpers for text: emptiness checks across several kinds of object, null-safe
 * equality and containment, default values, and parsing that gives false or 0 instead of throwing.
 */
package com.raldenia.common.utils;

import java.lang.reflect.Array;
import java.util.Collection;
import java.util.List;
import java.util.Map;

public class StringUtils {

    /**
     * True for null, blank text, and empty collections, maps and arrays.
     */
    public static boolean isEmpty(Object o) {
        if (o == null) {
            return true;
        }
        if (o instanceof CharSequence) {
            // trim drops leading and trailing whitespace, so text such as "  " counts as empty.
            return o.toString().trim().length() == 0;
        }
        if (o instanceof Collection) {
            return ((Collection<?>) o).isEmpty();
        }
        if (o instanceof Map) {
            return ((Map<?, ?>) o).isEmpty();
        }
        if (o.getClass().isArray()) {
            return Array.getLength(o) == 0;
        }
        // Any other object counts as not empty, numbers included, even 0.
        return false;
    }

    public static boolean isSame(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }

    public static boolean isContain(String str, String sub) {
        return str != null && sub != null && str.contains(sub);
    }

    public static boolean isContain(List<?> list, Object item) {
        return list != null && list.contains(item);
    }

    /**
     * null becomes "".
     */
    public static String format(String s) {
        return s == null ? "" : s;
    }

    /**
     * Empty text becomes defaultValue.
     */
    public static String format(String s, String defaultValue) {
        return isEmpty(s) ? defaultValue : s;
    }

    public static boolean toBool(String s) {
        // parseBoolean ignores case, so " TRUE " gives true and any other text gives false.
        return s != null && Boolean.parseBoolean(s.trim());
    }

    /**
     * 0 when s is not a number.
     */
    public static int toInt(String s) {
        return parseInt(s);
    }

    /**
     * 0 when s is not a number.
     */
    public static int parseInt(String s) {
        try {
            // This catch covers NumberFormatException and the NullPointerException that s.trim()
            // throws on null. Example: " 42 " gives 42, while "4.2" and null give 0.
            return Integer.parseInt(s.trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }
}
