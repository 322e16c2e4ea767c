package com.cydanix.api.util;

import com.squareup.okhttp.HttpUrl;

import java.util.Locale;

/**
 * An image of the image service: an http(s) URL whose path ends in an image file name. A size is
 * asked for with the "width" and "height" query parameters.
 */
public class Vignette {

    private static final String[] IMAGE_EXTENSIONS = {".png", ".jpg", ".jpeg", ".gif", ".webp", ".svg"};

    private HttpUrl mUrl;

    public Vignette(String url) {
        mUrl = HttpUrl.parse(url);
    }

    public static boolean isVignette(String url) {
        HttpUrl httpUrl = url == null ? null : HttpUrl.parse(url);
        if (httpUrl == null) {
            return false;
        }
        String path = httpUrl.encodedPath().toLowerCase(Locale.US);
        for (String extension : IMAGE_EXTENSIONS) {
            if (path.endsWith(extension)) {
                return true;
            }
        }
        return false;
    }

    public Vignette size(int width, int height) {
        mUrl = mUrl.newBuilder()
                .setQueryParameter("width", String.valueOf(width))
                .setQueryParameter("height", String.valueOf(height))
                .build();
        return this;
    }

    public String getUrl() {
        return mUrl.toString();
    }
}
