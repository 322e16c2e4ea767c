package com.cydanix.library.util;

import android.content.res.Resources;

import com.cydanix.library.R;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Prepares an article's HTML for the article screen: the hero image, shown above the page, is
 * taken out of the page, and a transparent spacer of the hero's height opens the page so the
 * hero shows through it.
 */
public class HeroHtmlAdapter {
    private static final String SPACER_HTML = "<div style=\"height:%1$dpx\"></div>";
    private static final Pattern BODY_START = Pattern.compile("<body[^>]*>", Pattern.CASE_INSENSITIVE);
    private static final String IMAGE_TAG = "<img[^>]*%1$s[^>]*>";

    private final int mSpacerHeight;
    private boolean mIgnoreSpacer;

    public HeroHtmlAdapter(Resources resources) {
        // CSS pixels of the web view are density-independent pixels.
        mSpacerHeight = Math.round(resources.getDimension(R.dimen.article_top_spacer) / resources.getDisplayMetrics().density);
    }

    public void ignoreHtmlSpacer() {
        mIgnoreSpacer = true;
    }

    public String processHtml(String html, String heroImageFileName, boolean hasHeroImage, String fileDir) {
        if (hasHeroImage && heroImageFileName != null) {
            html = html.replaceFirst(String.format(IMAGE_TAG, Pattern.quote(heroImageFileName)), "");
        }
        if (!mIgnoreSpacer) {
            String spacer = String.format(SPACER_HTML, mSpacerHeight);
            Matcher bodyStart = BODY_START.matcher(html);
            html = bodyStart.find()
                    ? html.substring(0, bodyStart.end()) + spacer + html.substring(bodyStart.end())
                    : spacer + html;
        }
        return html;
    }
}
