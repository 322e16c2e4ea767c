package com.cydanix.commons.utils;

import android.text.SpannableStringBuilder;

import java.util.Locale;

public final class StringUtils {

    private static final String ELLIPSIS = "\u2026";

    private StringUtils() {
    }

    /**
     * Wiki titles in URLs use underscores for spaces: "Patrick_Star" becomes "Patrick Star".
     */
    public static String replaceUnderscores(String text) {
        return text.replace('_', ' ');
    }

    public static String nullToEmpty(String text) {
        return text == null ? "" : text;
    }

    /**
     * Cuts the text to maxLength characters, keeping its spans, and with addEllipsis ends a cut
     * text with "…". A text within the limit is returned as is.
     */
    public static CharSequence cropText(CharSequence text, int maxLength, boolean addEllipsis) {
        if (text.length() <= maxLength) {
            return text;
        }
        SpannableStringBuilder cropped = new SpannableStringBuilder(text, 0, maxLength);
        if (addEllipsis) {
            cropped.append(ELLIPSIS);
        }
        return cropped;
    }

    /**
     * 999 stays "999", thousands become "1k" to "999k" (rounded down), millions "1.5m".
     */
    public static String humanizeNumber(int value) {
        String result = String.valueOf(value);
        if (value >= 1000000) {
            result = String.format(Locale.US, "%.1fm", value / 1.0e6);
        } else if (value >= 1000) {
            result = value / 1000 + "k";
        }
        return result;
    }

    /**
     * Removes tabs, line breaks and other whitespace, but keeps plain spaces.
     */
    public static String removeWhitespacesButNotSpaces(String text) {
        return text.replaceAll("[\\s&&[^ ]]", "");
    }

    /**
     * indexOf that gives 0 instead of -1 when the part is missing, so it can be used as a span
     * start.
     */
    public static int safeIndexOf(String text, String part) {
        return Math.max(text.indexOf(part), 0);
    }
}
