/*
 * Mutable holder for one loaded article: its HTML, related pages, description, deep link and hero
 * image data. Setters fill it and has* checks query it. The hero URL is built from the stored base
 * URL, so setImageBaseUrl must run before setHeroImageUrl.
 */
package com.cydanix.library.model;

import android.text.TextUtils;

import com.cydanix.api.model.RelatedPage;
import com.cydanix.api.util.Vignette;

import java.util.ArrayList;
import java.util.List;

public class ArticlePage {
    /**
     * Positional format that joins the domain and the article URL with nothing between them.
     */
    public final static String DEEP_LINK_FORMAT = "%1$s%2$s";
    private String description;
    private String html;
    private String deepLink;
    /**
     * Starts empty so hasRelatedPages works before any setter runs; setRelatedPages replaces the
     * list and can leave it null.
     */
    private List<RelatedPage> relatedPages = new ArrayList<>();
    private String imageBaseUrl;
    private int imageWidth;
    private int imageHeight;
    private String heroImageUrl;
    private String imageFilename;

    public Boolean hasRelatedPages() {
        return !relatedPages.isEmpty();
    }

    public String getHtml() {
        return html;
    }

    public void setHtml(String html) {
        this.html = html;
    }

    public List<RelatedPage> getRelatedPages() {
        return relatedPages;
    }

    public void setRelatedPages(List<RelatedPage> relatedPages) {
        this.relatedPages = relatedPages;
    }

    public void setImageBaseUrl(String imageBaseUrl) {
        this.imageBaseUrl = imageBaseUrl;
    }

    public void setHeroImageUrl(int width, int height) {
        // Only Vignette base URLs are resized; for any other base URL, heroImageUrl keeps its
        // previous value, which may be null.
        if (Vignette.isVignette(imageBaseUrl)) {
            this.heroImageUrl = new Vignette(imageBaseUrl).size(width, height).getUrl();
        }
    }

    public String getHeroImageUrl() {
        return heroImageUrl;
    }

    public String getImageFileName() {
        return imageFilename;
    }

    public void setImageFileName(String imageFilename) {
        this.imageFilename = imageFilename;
    }

    public boolean hasHtml() {
        return !TextUtils.isEmpty(html);
    }

    public boolean hasValidImage() {
        // A zero width or height counts as invalid even when a base URL is present.
        return !TextUtils.isEmpty(imageBaseUrl) && imageWidth != 0 && imageHeight != 0;
    }

    public void setImageDimensions(int width, int height) {
        imageWidth = width;
        imageHeight = height;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getDeepLink() {
        return deepLink;
    }

    public void setDeepLink(String wikiDomain, String articleUrl) {
        // Domain "d" and URL "/u" give "d/u".
        this.deepLink = String.format(DEEP_LINK_FORMAT, wikiDomain, articleUrl);
    }
}
