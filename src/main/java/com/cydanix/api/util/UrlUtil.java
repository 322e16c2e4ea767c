package com.cydanix.api.util;

import com.squareup.okhttp.HttpUrl;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;

public class UrlUtil {

    public static final String HTTP_SCHEME = "http://";
    public static final String HTTPS_SCHEME = "https://";
    public static final String WWW = "www.";
    private static final String WIKI_PATH_SCHEME = "/wiki/";
    private static final String DEFAULT_ENCODING = "UTF-8";


    /**
     * The private constructor leaves the class usable only through its static methods.
     */
    private UrlUtil() {};

    public static String encode(String url) {
        try {
            // URLEncoder applies form encoding, so a space becomes "+" rather than "%20".
            return url == null ? null : URLEncoder.encode(url, DEFAULT_ENCODING);
        } catch (UnsupportedEncodingException e) {
            // this should not happen
            throw new AssertionError("UTF-8 is not available");
        }
    }

    public static String decode(String encodedUrl) {
        try {
            return encodedUrl == null ? null
                    : URLDecoder.decode(encodedUrl, DEFAULT_ENCODING);
        } catch (UnsupportedEncodingException e) {
            // this should not happen
            throw new AssertionError("UTF-8 is not available");
        }
    }

    public static String getImageUrl(String basePath, String imagePath) {
        if (basePath == null || imagePath == null) {
            return null;
        }
        // Adds a slash only when one is missing, so "a/img" and "x.png" give "a/img/x.png". A
        // leading slash on imagePath is kept as is.
        if (!basePath.endsWith("/")) {
            basePath += "/";
        }
        return basePath + imagePath;
    }

    public static String getTitleFromUrl(String url) {
        final HttpUrl httpUrl = HttpUrl.parse(url);
        // The "+" is escaped to "%2B" first because URLDecoder would otherwise turn it into a
        // space. So the path "/wiki/C++" decodes back to "/wiki/C++" and yields "C++". An
        // unparsable URL makes HttpUrl.parse return null, and this line throws.
        String urlTitle = decode(httpUrl.encodedPath().replace("+", "%2B"));

        if (StringUtils.isEmpty(urlTitle)) {
            urlTitle = "";
        } else {
            if (urlTitle.startsWith(WIKI_PATH_SCHEME)) {
                urlTitle = urlTitle.substring(WIKI_PATH_SCHEME.length());
            }
            // encodedPath excludes the query, so this only cuts at a "?" decoded from "%3F" in the
            // path. For example, "/wiki/What%3F_x" gives "What".
            if (urlTitle.contains("?")) {
                urlTitle = urlTitle.substring(0, urlTitle.indexOf("?"));
            }
        }

        return urlTitle;
    }

    public static String getDomainWithSchemeFromUrl(final String url) {
        final HttpUrl httpUrl = HttpUrl.parse(url);
        final String host = httpUrl.host();

        final String domain = host.startsWith(WWW) ? host.substring(WWW.length()) : host;
        return httpUrl.scheme() + "://" + domain;
    }

    public static String removeScheme(final String domain) {
        final String schemeLessDomain = domain.replace(HTTP_SCHEME, "").replace(HTTPS_SCHEME, "");
        return schemeLessDomain.startsWith(WWW)
               ? schemeLessDomain.substring(WWW.length())
               : schemeLessDomain;
    }


}
