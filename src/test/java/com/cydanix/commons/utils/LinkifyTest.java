/*
 * Runs the link helpers on views created in a HostActivity and inspects the resulting URLSpans,
 * their underline and the movement method. It then clicks spans and reads the intent the activity
 * shadow recorded. Covered are addWikiaLinks in its two- and three-argument forms,
 * WebLinkify.addLinks re-run from a text watcher on an EditText, and
 * IntentUtils.startWebViewActivity called from the application and from an activity. The private
 * helpers read spans back from the view's text, which must be a Spanned once links have been
 * added.
 */
package com.cydanix.commons.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.text.Editable;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.ArrowKeyMovementMethod;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.text.util.Linkify;
import android.widget.EditText;
import android.widget.TextView;

import com.cydanix.commons.HostActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/**
 * Links in posts, profiles and the reply box: which text becomes a link, and where a tapped link
 * goes.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class LinkifyTest {

    /**
     * Written without a scheme, so the test can check the scheme the deep-link intent gets.
     */
    private static final String WIKI_PAGE = "spongebob.cydanix.com/wiki/Patrick_Star";
    private static final String OTHER_PAGE = "https://www.example.org/news?id=7";

    private Activity mActivity;

    @Before
    public void setUp() {
        mActivity = Robolectric.buildActivity(HostActivity.class).setup().get();
    }

    @Test
    public void postLinksOpenWikiPagesNativelyAndOthersInTheAppBrowser() {
        TextView content = new TextView(mActivity);
        // Only the two web addresses should become links. "2.5" and the mail address stay plain
        // text.
        content.setText("See " + WIKI_PAGE + " and " + OTHER_PAGE + ", version 2.5, or mail me@example.org.");
        WikiaLinkifyHelper.addWikiaLinks(content, true);

        URLSpan[] links = links(content);
        assertEquals(2, links.length);
        assertEquals(WIKI_PAGE, linkedText(content, links[0]));
        assertEquals(OTHER_PAGE, linkedText(content, links[1]));
        assertTrue(content.getMovementMethod() instanceof LinkMovementMethod);
        assertTrue(underlined(links[0]));

        links[0].onClick(content);
        Intent wiki = shadowOf(mActivity).getNextStartedActivity();
        assertEquals("com.cydanix.singlewikia.ui.DeepLinkLoadActivity", wiki.getComponent().getClassName());
        assertEquals("http://" + WIKI_PAGE, wiki.getDataString());
        // Opened from a post, a wiki main page goes to the home screen.
        assertFalse(wiki.getBooleanExtra("ignoreMainPage", true));

        links[1].onClick(content);
        Intent web = shadowOf(mActivity).getNextStartedActivity();
        // A non-wiki link goes to WebViewActivity with the URL as the "url" extra, not as intent
        // data.
        assertEquals("com.cydanix.library.ui.WebViewActivity", web.getComponent().getClassName());
        assertEquals(OTHER_PAGE, web.getStringExtra("url"));
    }

    @Test
    public void threadCardLinksAreShownButLeaveTapsToTheCard() {
        TextView content = new TextView(mActivity);
        content.setText("Found it on " + OTHER_PAGE);
        // In this form the address is still linked, but it draws without an underline, gets no
        // LinkMovementMethod and the view is not clickable. A tap therefore goes to the enclosing
        // card.
        WikiaLinkifyHelper.addWikiaLinks(content, false, false);

        URLSpan[] links = links(content);
        assertEquals(1, links.length);
        assertEquals(OTHER_PAGE, linkedText(content, links[0]));
        assertFalse(underlined(links[0]));
        assertFalse(content.getMovementMethod() instanceof LinkMovementMethod);
        assertFalse(content.isClickable());
    }

    @Test
    public void replyBoxMarksTypedAddressesAndStaysEditable() {
        final EditText reply = new EditText(mActivity);
        reply.addTextChangedListener(new WikiTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // Re-linking after every edit keeps the spans matched to the current text, so an
                // address that is edited away loses its span.
                WebLinkify.addLinks(reply, Linkify.WEB_URLS);
            }
        });

        reply.setText("look at www.example.org today");
        assertEquals("www.example.org", linkedText(reply, links(reply)[0]));
        assertTrue(reply.getMovementMethod() instanceof ArrowKeyMovementMethod);

        reply.getText().replace(8, 23, "the site");
        assertEquals(0, links(reply).length);
    }

    @Test
    public void webPagesFromOutsideAnActivityGetTheirOwnTaskAndCloseCurrentFinishes() {
        // The application context has no task of its own, so an activity started from it needs
        // FLAG_ACTIVITY_NEW_TASK.
        IntentUtils.startWebViewActivity(mActivity.getApplication(), OTHER_PAGE, false);
        Intent fromPush = shadowOf(mActivity.getApplication()).getNextStartedActivity();
        assertEquals(OTHER_PAGE, fromPush.getStringExtra("url"));
        assertTrue((fromPush.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);

        // Started from an activity, the intent gets no new-task flag, and passing true finishes
        // the calling activity.
        IntentUtils.startWebViewActivity(mActivity, OTHER_PAGE, true);
        assertEquals(0, shadowOf(mActivity).getNextStartedActivity().getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK);
        assertTrue(mActivity.isFinishing());
    }

    private static URLSpan[] links(TextView view) {
        Spanned text = (Spanned) view.getText();
        // Returns the spans over the whole text, or an empty array when nothing was linked.
        return text.getSpans(0, text.length(), URLSpan.class);
    }

    private static String linkedText(TextView view, URLSpan link) {
        Spanned text = (Spanned) view.getText();
        // Returns the substring between the span's start and end offsets.
        return text.subSequence(text.getSpanStart(link), text.getSpanEnd(link)).toString();
    }

    private static boolean underlined(URLSpan link) {
        TextPaint paint = new TextPaint();
        // updateDrawState applies the span's look to a fresh paint, so the paint's underline flag
        // shows how the span will draw.
        link.updateDrawState(paint);
        return paint.isUnderlineText();
    }
}
