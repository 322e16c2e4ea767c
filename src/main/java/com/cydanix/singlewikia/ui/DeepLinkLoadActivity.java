/*
 * Routes an incoming link to the matching screen and then finishes. onCreate reads the
 * "internalIntent" extra and, on first creation only, hands the intent's data URL to handleIntent,
 * which tries these in order. A missing, unparseable or root-path URL goes to the home screen, and
 * a URL whose third path segment is "p" goes to a discussions thread. A title matching any
 * configured main page goes to the home screen or a WebView. Anything else triggers a background
 * page-info request, and the returned namespace picks article, category or WebView. Every branch
 * starts another activity and calls finish.
 */
package com.cydanix.singlewikia.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;

import bolts.Continuation;
import bolts.Task;

import com.squareup.okhttp.HttpUrl;
import com.cydanix.api.request.PageInfoRequest;
import com.cydanix.api.response.PageInfoResponse;
import com.cydanix.api.util.UrlUtil;
import com.cydanix.commons.utils.BoltsUtils;
import com.cydanix.commons.utils.IntentUtils;
import com.cydanix.commons.utils.StringUtils;
import com.cydanix.library.tracker.TrackerUtil;
import com.cydanix.library.util.IntentActions;
import com.cydanix.singlewikia.config.WikiConfig;
import com.cydanix.singlewikia.config.WikiPreferences;
import com.cydanix.singlewikia.spongebob.R;

public class DeepLinkLoadActivity extends AppCompatActivity {

    /**
     * Namespace ids compared in handlePageInfo; any other value, including the -1 from
     * getNamespace when the request did not finish, falls to the WebView branch.
     */
    private static final int NAMESPACE_ARTICLE = 0;
    private static final int NAMESPACE_CATEGORY = 14;
    private static final int NAMESPACE_BLOG = 500;
    private static final String CONTEXT_NAME = "DeepLink";
    /**
     * Path layout of a thread link once the scheme is stripped: "host/d/p/abc-42" split on "/"
     * gives ["host","d","p","abc-42"], so index 2 must be "p" and index 3 holds the slug whose
     * last "-" piece, "42", is the thread id.
     */
    private static final String DISCUSSIONS_THREAD_PATH_ITEM = "p";
    private static final int DISCUSSIONS_THREAD_PATH_INDEX = 2;
    private static final int DISCUSSIONS_THREAD_ID_PATH_INDEX = 3;

    private WikiPreferences mWikiPreferences;
    /**
     * Set from the "internalIntent" extra (default false); it decides whether a main page link may
     * go to the WebView and whether thread links get new-task flags.
     */
    private boolean isInternalIntent = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_deeplink_load);
        mWikiPreferences = new WikiPreferences(this);

        isInternalIntent = getIntent().getBooleanExtra("internalIntent", false);

        // Routing only on first creation keeps a recreated activity, such as after rotation, from
        // launching the target screen again.
        if (savedInstanceState == null && getIntent() != null) {
            handleIntent(getIntent());
        }
    }

    private void handleIntent(Intent intent) {
        String urlString = intent.getDataString();
        if (hasEmptyPath(urlString)) {
            openHomeScreen();
        } else if (isDiscussionsDeeplink(urlString)) {
            openDiscussionsThread(urlString);
        } else {
            handleUrl(urlString);
        }
    }

    /**
     * A null string or one that HttpUrl.parse rejects counts as empty, so malformed links fall
     * back to the home screen before any of the parsing below.
     */
    private boolean hasEmptyPath(String urlString) {
        HttpUrl url = urlString != null ? HttpUrl.parse(urlString) : null;
        return url == null || url.encodedPath().equals("/");
    }

    private void handleUrl(String urlString) {
        if (isMainPage(urlString)) {
            handleMainPage(urlString);
        } else {
            loadPageInfo(urlString);
        }
    }

    private void handleMainPage(String urlString) {
        // Main page deeplink which comes from APP has to be opened in WebView.
        if (getIntent().getBooleanExtra("ignoreMainPage", false) && isInternalIntent) {
            boolean shouldCloseCurrent = true;
            IntentUtils.startWebViewActivity(this, urlString, shouldCloseCurrent);
        } else {
            openHomeScreen();
        }
        finish();
    }

    private boolean isDiscussionsDeeplink(String urlString) {
        // The empty check comes first because getDiscussionsThreadId splits the string without a
        // null guard.
        return !TextUtils.isEmpty(urlString) && getDiscussionsThreadId(urlString) != null;
    }

    private String getDiscussionsThreadId(String urlString) {
        urlString = UrlUtil.removeScheme(urlString);
        String[] sections = urlString.split("/");
        if (sections.length >= DISCUSSIONS_THREAD_ID_PATH_INDEX + 1 &&
                DISCUSSIONS_THREAD_PATH_ITEM.equals(sections[DISCUSSIONS_THREAD_PATH_INDEX])) {
            String[] slugParts = sections[DISCUSSIONS_THREAD_ID_PATH_INDEX].split("-");
            // The length check covers slugs such as "-", which String.split turns into an empty
            // array because trailing empty strings are dropped.
            if (slugParts.length > 0) {
                return slugParts[slugParts.length - 1];
            }
        }
        return null;
    }

    private boolean isMainPage(String urlString) {
        String articleTitle = UrlUtil.getTitleFromUrl(urlString);
        // The title is compared against the main page of every stored wiki config, not just the
        // one for this link's host.
        for (WikiConfig wikiConfig : mWikiPreferences.getWikiConfigs()) {
            if (articleTitle.equals(wikiConfig.getMainPageTitle())) {
                return true;
            }
        }
        return false;
    }

    private void loadPageInfo(final String urlString) {
        final String host = UrlUtil.getDomainWithSchemeFromUrl(urlString);
        final String titleFromUrl = UrlUtil.getTitleFromUrl(urlString);

        final PageInfoRequest request = new PageInfoRequest(host, titleFromUrl);
        // The request runs on the background executor and the continuation on the UI thread, since
        // it starts activities; continueWith runs even when the request fails, and getNamespace
        // then yields -1.
        Task.call(request.callable(), Task.BACKGROUND_EXECUTOR)
                .continueWith(new Continuation<PageInfoResponse, Object>() {
                    @Override
                    public Object then(Task<PageInfoResponse> task) throws Exception {
                        // The namespace lookup uses the title with underscores replaced, while the
                        // raw URL title goes on to handlePageInfo.
                        final String title = StringUtils.replaceUnderscores(titleFromUrl);
                        int namespaceId = getNamespace(task, title);
                        handlePageInfo(namespaceId, urlString, host, titleFromUrl);
                        return null;
                    }
                }, Task.UI_THREAD_EXECUTOR);
    }

    final void handlePageInfo(int namespaceId, String urlString, String host, String articleTitle) {
        switch (namespaceId) {
            case NAMESPACE_ARTICLE:
            case NAMESPACE_BLOG: {
                openArticle(host, articleTitle);
                TrackerUtil.articleViewed(host, articleTitle, CONTEXT_NAME, CONTEXT_NAME);
                break;
            }
            case NAMESPACE_CATEGORY: {
                openCategory(host, articleTitle);
                TrackerUtil.categoryViewed(host, articleTitle, CONTEXT_NAME);
                break;
            }
            // Unknown namespaces and failed lookups open the original URL in a WebView and report
            // the namespace id to the tracker.
            default: {
                boolean shouldCloseCurrent = true;
                IntentUtils.startWebViewActivity(this, urlString, shouldCloseCurrent);
                finish();
                TrackerUtil.unknownDeepLinkOpened(host, articleTitle, namespaceId);
            }
        }
    }

    private void openArticle(String host, String articleTitle) {
        Intent intent = IntentActions.getArticleIntent(
                this,
                articleTitle,
                mWikiPreferences.getWikiTitleForDomain(host),
                host,
                StringUtils.replaceUnderscores(articleTitle));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        finish();
    }

    private void openCategory(String host, String articleTitle) {
        String wikiTitle = mWikiPreferences.getWikiTitleForDomain(host);
        articleTitle = removeCategoryPrefix(articleTitle);
        Intent intent = IntentActions.getCategoryIntent(
                this,
                articleTitle,
                StringUtils.replaceUnderscores(articleTitle),
                wikiTitle,
                host);

        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);

        finish();
    }

    private void openHomeScreen() {
        final Intent intent = new Intent(this, HomeWikiActivity.class);
        // CLEAR_TOP removes any screens above an existing home activity in its task.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    private void openDiscussionsThread(String urlString) {
        String host = UrlUtil.getDomainWithSchemeFromUrl(urlString);
        int wikiId = mWikiPreferences.getWikiIdForDomain(host);
        String threadId = getDiscussionsThreadId(urlString);
        Intent intent = DiscussionsActivity.getIndividualDeeplinkThreadIntent(
                this,
                mWikiPreferences.getWikiTitleForDomain(host),
                host,
                wikiId,
                threadId);
        // Links from outside the app start a new task and clear the top; internal ones keep the
        // existing back stack.
        if (!isInternalIntent) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        }
        startActivity(intent);
        finish();
    }

    private String removeCategoryPrefix(String articleTitle) {
        // Only the text after the first colon is kept: "Category:Foo" becomes "Foo",
        // "Category:A:B" becomes "A:B", and a title without a colon is unchanged.
        if (articleTitle.contains(":")) {
            int start = articleTitle.indexOf(":") + 1;
            articleTitle = articleTitle.substring(start);
        }
        return articleTitle;
    }

    /**
     * Returns -1, which matches none of the namespace cases, whenever BoltsUtils.isFinished
     * reports the task as not finished, so getResult is only read for a finished task.
     */
    final int getNamespace(Task<PageInfoResponse> task, String title) {
        return BoltsUtils.isFinished(task) ? task.getResult().getNamespaceForTitle(title) : -1;
    }
}
