/*
 * Loads one article into a supplied ArticlePage in two stages. A page request first fills the HTML
 * and related pages. If that HTML contains an article id, a details request then fills the
 * description, deep link and image data. The id is scraped from the HTML with a regex. The image
 * filename is cut from the image URL after the shared Patterns matchers trim it.
 */
package com.cydanix.library.task;

import android.util.Log;

import com.cydanix.api.exception.ParseResponseException;
import com.cydanix.api.model.ArticleDetail;
import com.cydanix.api.model.Page;
import com.cydanix.api.request.ArticleDetailsRequest;
import com.cydanix.api.request.PageRequest;
import com.cydanix.api.response.ArticlesDetailResponse;
import com.cydanix.api.util.StringUtils;
import com.cydanix.api.util.Vignette;
import com.cydanix.library.model.ArticlePage;

import java.io.EOFException;
import java.io.InterruptedIOException;
import java.io.UnsupportedEncodingException;
import java.net.ProtocolException;
import java.util.concurrent.Callable;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ArticleTask implements Callable<ArticlePage> {
    private static final String TAG = ArticleTask.class.getSimpleName();
    /**
     * Captures the shortest non-whitespace run after "wgArticleId=" up to the next comma, so
     * "wgArticleId=123," yields "123".
     */
    private static final Pattern PATTERN_ARTICLE_ID =
            Pattern.compile("wgArticleId=([^\\s]*?),");
    private static final int ID_GROUP = 1;
    private final ArticlePage articlePage;
    private final String articleTitle;
    private final String wikiDomain;

    public ArticleTask(ArticlePage articlePage, String articleTitle, String wikiDomain) {
        this.articlePage = articlePage;
        this.articleTitle = articleTitle;
        this.wikiDomain = wikiDomain;
    }

    @Override
    public ArticlePage call() throws ParseResponseException, EOFException, InterruptedIOException, UnsupportedEncodingException, ProtocolException {
        // Failures of the page request propagate out of call; a failure to parse the details is
        // only logged further down.
        loadArticlePageData(articlePage);

        if (articlePage.hasHtml()) {
            String articleIdText = extractArticleId(articlePage.getHtml());
            if (!StringUtils.isEmpty(articleIdText)) {
                // The captured text must be a plain integer, or parseInt throws out of call.
                int articleId = Integer.parseInt(articleIdText);
                loadArticleDetails(articlePage, articleId);
            }
        }

        return articlePage;
    }

    private void loadArticlePageData(ArticlePage articlePage) throws ParseResponseException, EOFException, InterruptedIOException, UnsupportedEncodingException, ProtocolException {
        Page wikiArticlePage = new PageRequest(wikiDomain).page(articleTitle).call();
        articlePage.setHtml(wikiArticlePage.getHtml());
        articlePage.setRelatedPages(wikiArticlePage.getRelatedPages());
    }

    private void loadArticleDetails(ArticlePage articlePage, int articleId) throws EOFException, InterruptedIOException, UnsupportedEncodingException, ProtocolException {
        ArticleDetail articleDetail = getArticleDetail(articleId);
        // With no matching detail, the description, deep link and image fields stay as they were.
        if (articleDetail != null) {
            loadImageDetails(articlePage, articleDetail);
            articlePage.setDescription(articleDetail.getDescription());
            articlePage.setDeepLink(wikiDomain, articleDetail.getUrl());
        }
    }

    private void loadImageDetails(ArticlePage articlePage, ArticleDetail articleDetail) {
        String imageUrl = articleDetail.getImageUrl();

        // Dimensions, base URL and filename are set only for a non-empty Vignette URL.
        if (!StringUtils.isEmpty(imageUrl) && Vignette.isVignette(imageUrl)) {
            articlePage.setImageDimensions(articleDetail.getWidth(), articleDetail.getHeight());
            setBaseImageUrl(articlePage, imageUrl);
            setImageFilename(articlePage, imageUrl);
        }
    }

    private String extractArticleId(String html) {
        Matcher matcher = PATTERN_ARTICLE_ID.matcher(html);

        // No match yields "", which call treats as no id, and the details request is skipped.
        return matcher.find() ? matcher.group(ID_GROUP) : "";
    }

    private ArticleDetail getArticleDetail(int articleId) throws EOFException, InterruptedIOException, UnsupportedEncodingException, ProtocolException {
        ArticleDetail articleDetail = null;

        try {
            final ArticlesDetailResponse articlesDetailResponse = new ArticleDetailsRequest(wikiDomain).id(articleId).call();
            // The detail is picked from the response items by the same id; a
            // ParseResponseException leaves it null.
            articleDetail = articlesDetailResponse.getItems().get(articleId);
        } catch (ParseResponseException e) {
            Log.e(TAG, "ParseResponseException for " + articleTitle, e);
        }

        return articleDetail;
    }

    private void setBaseImageUrl(ArticlePage articlePage, String imageUrl) {
        articlePage.setImageBaseUrl(imageUrl);
    }

    private void setImageFilename(ArticlePage articlePage, String imageUrl) {
        String imageBaseUrl = extractImageBaseUrl(imageUrl);
        // The text after the last slash is the filename, so ".../ab/File.png" gives "File.png";
        // with no slash, lastIndexOf returns -1 and the whole string is kept.
        int lastSlashIndex = imageBaseUrl.lastIndexOf('/');
        articlePage.setImageFileName(imageBaseUrl.substring(lastSlashIndex + 1, imageBaseUrl.length()));
    }

    private String extractImageBaseUrl(String imageUrl) {
        // The first matcher that finds a match replaces the URL with the matched text; if none
        // matches, the URL is used unchanged.
        for (Matcher matcher : Patterns.getMatchers(imageUrl)) {
            if (matcher.find()) {
                imageUrl = matcher.group();
                break;
            }
        }

        return imageUrl;
    }
}
