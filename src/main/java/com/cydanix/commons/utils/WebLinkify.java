package com.cydanix.commons.utils;

import android.text.util.Linkify;
import android.widget.EditText;

/**
 * Linkify for text being typed. Linkify.addLinks(TextView, int) would also give the field a
 * LinkMovementMethod, which takes cursor movement and selection away from an EditText; this only
 * marks the links in the text, removing those the text no longer holds.
 */
public final class WebLinkify {

    private WebLinkify() {
    }

    /**
     * mask is a Linkify mask such as Linkify.WEB_URLS.
     */
    public static void addLinks(EditText editText, int mask) {
        Linkify.addLinks(editText.getText(), mask);
    }
}
