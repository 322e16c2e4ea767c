/*
 * Builds the Intents the app uses to move between its own screens and to hand work to other apps;
 * it holds no state and each call returns a new Intent for the caller to start. Explicit intents
 * target the library's activities and carry extras under literal keys such as "title", "domain"
 * and "wikiId", which the receiving activities must read with the same strings. Implicit intents
 * cover sharing, opening a browser, web search and image cropping. Article viewing instead uses an
 * action string built from the running package name, and the onboarding intent copies feature
 * flags from an OnboardingDataProvider.
 */
package com.cydanix.library.util;

import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import com.cydanix.api.util.UrlUtil;
import com.cydanix.library.ui.ArticlesGridActivity;
import com.cydanix.library.ui.ImageCropActivity;
import com.cydanix.library.ui.OnboardingActivity;
import com.cydanix.library.ui.SearchActivity;
import com.cydanix.library.ui.VideoActivity;
import com.cydanix.library.ui.WikiMapListActivity;

public final class IntentActions {
    /**
     * Only suffixes: the full action is the caller's package name followed by this text, so the
     * action string differs for each app that embeds this code and resolves only to an activity
     * declaring that full string in its intent filter.
     */
    private static final String ACTION_VIEW_WIKIA_ARTICLE = ".intent.action.ACTION_VIEW_WIKIA_ARTICLE";
    private static final String ACTION_OPEN_LOCAL_NOTIFICATION = ".intent.action.ACTION_OPEN_LOCAL_NOTIFICATION";
    /**
     * Used only by getArticleShareIntent; getArticleBrowserIntent takes the domain as given and
     * adds no scheme.
     */
    private static final String HTTP_SCHEME = "http://";

    private IntentActions() {
    }

    /**
     * The returned action is the one getArticleIntent sets, so both must keep the same suffix.
     */
    public static String viewWikiaArticle(Context context) {
        return context.getPackageName() + ACTION_VIEW_WIKIA_ARTICLE;
    }

    public static String openLocalNotification(Context context) {
        return context.getPackageName() + ACTION_OPEN_LOCAL_NOTIFICATION;
    }

    public static Intent getArticleShareIntent(String domain, String articleTitle) {
        // The whole link, domain included, has every space replaced by an underscore and the title
        // is not URL-encoded, so a title "Main Page" gives a link ending in "/Main_Page".
        final String shareArticleIntentLink = (HTTP_SCHEME + domain + "/" +
                articleTitle).replaceAll(" ", "_");
        Intent share = new Intent(android.content.Intent.ACTION_SEND);
        share.setType("text/plain");
        share.putExtra(Intent.EXTRA_TEXT, shareArticleIntentLink);
        return share;
    }

    /**
     * The "tracking-name-key" extra is set only here among these factories.
     */
    public static Intent getSearchIntent(Context context, String domain, String title, int wikiId, String trackingId) {
        Intent intent = new Intent(context, SearchActivity.class);
        intent.putExtra("domain", domain);
        intent.putExtra("title", title);
        intent.putExtra("wikiId", wikiId);
        intent.putExtra("tracking-name-key", trackingId);
        return intent;
    }

    public static Intent getMapsIntent(Context context, String domain, String title, int wikiId, String lang) {
        final Intent intent = new Intent(context, WikiMapListActivity.class);
        intent.putExtra("domain", domain);
        intent.putExtra("title", title);
        intent.putExtra("wikiId", wikiId);
        intent.putExtra("lang", lang);
        return intent;
    }

    /**
     * Same shape as getArticleShareIntent but shares the caller's text unchanged.
     */
    public static Intent getShareIntentWithText(String text) {
        Intent shareArticleIntent = new Intent(android.content.Intent.ACTION_SEND);
        shareArticleIntent.setType("text/plain");
        shareArticleIntent.putExtra(Intent.EXTRA_TEXT, text);
        return shareArticleIntent;
    }

    public static Intent getArticleBrowserIntent(String domain, String articleTitle) {
        // The domain must already carry a scheme for Uri.parse to give a URI a browser can open,
        // because nothing is added in front of it; only the title is encoded.
        final String intentLink = domain + "/" +
                UrlUtil.encode(articleTitle) + "?useskin=oasis";

        return new Intent(Intent.ACTION_VIEW, Uri.parse(intentLink));
    }

    public static Intent getArticleIntent(Context context, String articleTitle, String title, String domain, String articleLabel) {
        // Implicit intent: the system picks the activity by the package-prefixed action, not by
        // class name.
        final Intent intent = new Intent(viewWikiaArticle(context));
        intent.putExtra("title", title);
        intent.putExtra("articleTitle", articleTitle);
        intent.putExtra("domain", domain);
        // setFlags replaces any earlier flags; SINGLE_TOP makes an instance already on top of the
        // task receive this intent through onNewIntent instead of a new copy being started.
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("article_label", articleLabel);
        return intent;
    }

    public static Intent getCategoryIntent(Context context, String category, String categoryName, String title, String domain) {
        final Intent intent = new Intent(context, ArticlesGridActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("domain", domain);
        intent.putExtra("category", category);
        intent.putExtra("categoryName", categoryName);
        return intent;
    }

    /**
     * Sends the values under "section" and "sectionName", so ArticlesGridActivity gets a section
     * request rather than a category one.
     */
    public static Intent getSectionIntent(Context context, String section, String sectionName, String title, String domain) {
        final Intent intent = new Intent(context, ArticlesGridActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("domain", domain);
        intent.putExtra("section", section);
        intent.putExtra("sectionName", sectionName);
        return intent;
    }

    /**
     * Unlike getSectionIntent, stores the section values under the "category" and "categoryName"
     * keys, so the receiving grid treats them as a category.
     */
    public static Intent getOpenSectionIntent(Context context, String section, String sectionName, String title, String domain) {
        final Intent intent = new Intent(context, ArticlesGridActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("domain", domain);
        intent.putExtra("category", section);
        intent.putExtra("categoryName", sectionName);
        return intent;
    }

    /**
     * The caller chooses the target activity class; the "hotPage" extra is always true here and no
     * other factory sets it.
     */
    public static Intent getHotArticlesGridIntent(Context context, Class<?> cls, String title, String domain,
                                                  int wikiId) {
        final Intent intent = new Intent(context, cls);
        intent.putExtra("title", title);
        intent.putExtra("domain", domain);
        intent.putExtra("wikiId", wikiId);
        intent.putExtra("hotPage", true);
        return intent;
    }

    public static Intent getCuratedContentGridIntent(Context context, String title, String domain, int wikiId) {
        final Intent intent = new Intent(context, ArticlesGridActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("domain", domain);
        intent.putExtra("wikiId", wikiId);
        return intent;
    }

    public static Intent getVideoListActivityIntent(Context context, String title, String domain, int wikiId, String lang) {
        final Intent intent = new Intent(context, VideoActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("domain", domain);
        intent.putExtra("wikiId", wikiId);
        intent.putExtra("lang", lang);
        return intent;
    }

    /**
     * dataProvider must not be null; its flags are read once, when the intent is built, and every
     * one except hasProfile is copied into an extra.
     */
    public static Intent getOnboardingIntent(Context context, int wikiId, OnboardingDataProvider dataProvider) {
        final Intent onboardingIntent = new Intent(context, OnboardingActivity.class);
        onboardingIntent.putExtra("wikiId", wikiId);
        onboardingIntent.putExtra("hasDiscussions", dataProvider.hasDiscussions());
        onboardingIntent.putExtra("hasMaps", dataProvider.hasMaps());
        onboardingIntent.putExtra("hasVideo", dataProvider.hasVideo());
        onboardingIntent.putExtra("hasCommunities", dataProvider.hasCommunities());
        onboardingIntent.putExtra("hasRandom", dataProvider.hasRandom());
        return onboardingIntent;
    }

    public static Intent getWebSearchIntent(String url, String packageName) {
        // Implicit WEB_SEARCH action; the query extra carries the url argument as the search text,
        // and the browser application-id extra passes the given package name to the browser.
        Intent googleSearchIntent = new Intent("android.intent.action.WEB_SEARCH");
        googleSearchIntent.putExtra("new_search", true);
        googleSearchIntent.putExtra(SearchManager.QUERY, url);
        googleSearchIntent.putExtra("com.android.browser.application_id", packageName);
        return googleSearchIntent;
    }

    /**
     * Sends the image by content URI in EXTRA_STREAM and the url as accompanying text; the MIME
     * type is fixed to PNG whatever the URI points at.
     */
    public static Intent getShareImageIntent(Uri uri, String url) {
        Intent share = new Intent();
        share.setAction(Intent.ACTION_SEND);
        share.putExtra(Intent.EXTRA_STREAM, uri);
        share.putExtra(Intent.EXTRA_TEXT, url);
        share.setType("image/png");
        return share;
    }

    public static Intent getImageCropIntent(Uri contentUri, Uri outputFileUri, int size) {
        // Asks an external crop activity for a square result: aspect 1:1 and both output sides
        // equal to size, so size 256 requests 256 by 256 pixels, with the result written to
        // outputFileUri as well as returned in the result data.
        final Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(contentUri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", size);
        intent.putExtra("outputY", size);
        intent.putExtra("return-data", true);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, outputFileUri);
        return intent;
    }

    /**
     * Overload that keeps cropping inside the app: the URI goes in as a string under "inputUri"
     * and data is passed as the output filename.
     */
    public static Intent getImageCropIntent(Context context, Uri outputFileUri, String data) {
        final Intent intent = new Intent(context, ImageCropActivity.class);
        intent.putExtra("inputUri", outputFileUri.toString());
        intent.putExtra("outputFilename", data);
        return intent;
    }
}
