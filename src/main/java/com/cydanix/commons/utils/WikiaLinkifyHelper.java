package com.cydanix.commons.utils;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.text.util.Linkify;
import android.view.View;
import android.widget.TextView;

/**
 * Turns the web addresses of a text view's text into links that open inside the app: a wiki page
 * natively, anything else in the in-app browser (IntentUtils.startUrlActivity).
 */
public final class WikiaLinkifyHelper {

    private WikiaLinkifyHelper() {
    }

    public static void addWikiaLinks(TextView textView, boolean clickable) {
        addWikiaLinks(textView, clickable, true);
    }

    /**
     * Without clickable the links are only shown, so a tap goes to the row around the text.
     */
    public static void addWikiaLinks(TextView textView, boolean clickable, boolean underlined) {
        SpannableString text = new SpannableString(textView.getText());
        Linkify.addLinks(text, Linkify.WEB_URLS);
        for (URLSpan span : text.getSpans(0, text.length(), URLSpan.class)) {
            int start = text.getSpanStart(span);
            int end = text.getSpanEnd(span);
            text.removeSpan(span);
            text.setSpan(new InAppUrlSpan(span.getURL(), underlined), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        textView.setText(text);
        if (clickable) {
            textView.setMovementMethod(LinkMovementMethod.getInstance());
        }
    }

    private static class InAppUrlSpan extends URLSpan {

        private final boolean mUnderlined;

        InAppUrlSpan(String url, boolean underlined) {
            super(url);
            mUnderlined = underlined;
        }

        @Override
        public void onClick(View widget) {
            IntentUtils.startUrlActivity(widget.getContext(), getURL());
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            ds.setUnderlineText(mUnderlined);
        }
    }
}
