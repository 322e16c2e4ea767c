/*
 * Null-tolerant string helpers in a class that cannot be instantiated.
 */
package com.cydanix.api.util;

public final class StringUtils {

    private StringUtils() {
    }

    /**
     * Null counts as empty, so callers need no separate null check.
     */
    public static boolean isEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }

    public static String nullToEmpty(String text) {
        return text == null ? "" : text;
    }

    /**
     * There is no escaping: a null text gives "null" in quotes, and inner quotes stay as they are.
     */
    public static String surroundWithQuotationMarks(String text) {
        return "\"" + text + "\"";
    }
}
