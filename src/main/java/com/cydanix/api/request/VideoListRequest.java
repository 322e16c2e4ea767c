/*
 * Builds a GET for the video handler's video list on one wiki and has Gson read the reply as
 * VideoResponse. The request asks for JSON output, sets detail to 1, names both providers and
 * gives the chosen sort order. The sort order is fixed at construction, and limit can be added
 * before call.
 */
package com.cydanix.api.request;

import com.cydanix.api.Controller;
import com.cydanix.api.Method;
import com.cydanix.api.UrlBuilder;
import com.cydanix.api.request.base.GsonGetRequest;
import com.cydanix.api.response.VideoResponse;

import java.lang.reflect.Type;

public class VideoListRequest extends GsonGetRequest<VideoResponse, VideoListRequest> {

    private static final String KEY_LIMIT = "limit";
    private static final String KEY_FORMAT = "format";
    private static final String KEY_PROVIDER = "providers[]";
    private static final String KEY_DETAIL = "detail";
    private static final String KEY_SORT = "sort";

    private static final String VALUE_JSON = "json";
    private static final String VALUE_OOYALA = "ooyala";
    private static final String VALUE_YOUTUBE = "youtube";
    private static final int VALUE_DETAIL = 1;
    /**
     * getBaseUrl calls getValue on this field, so a null sort order throws NullPointerException
     * when the request is built for sending.
     */
    private final SortType sortParam;

    private String domain;

    public VideoListRequest(final String url, final SortType sortParam) {
        domain = getUrlForEnvironment(url);
        this.sortParam = sortParam;
    }

    @Override
    protected Type getResponseType() {
        return VideoResponse.class;
    }

    @Override
    protected VideoListRequest self() {
        return this;
    }

    @Override
    protected String getBaseUrl() {
        return new UrlBuilder(domain, "/wikia.php")
            .controller(Controller.VIDEO_HANDLER)
            .method(Method.GET_VIDEO_LIST)
            .param(KEY_FORMAT, VALUE_JSON)
            .param(KEY_PROVIDER, VALUE_OOYALA)
            .param(KEY_PROVIDER, VALUE_YOUTUBE)
            .param(KEY_DETAIL, VALUE_DETAIL)
            .param(KEY_SORT, sortParam.getValue())
            .build();
    }

    public VideoListRequest limit(final int limit) {
        // Any int is added, including zero and negative values, whereas batch in SearchListRequest
        // drops them.
        addParam(KEY_LIMIT, limit);
        return self();
    }

    /**
     * Custom parameter that allows to choose which videos should be fetched to the response.
     */
    public enum SortType {
        /**
         * Each constant carries the literal value that getBaseUrl sends as the sort parameter.
         */
        SORT_TRENDING("trend"),
        SORT_LATEST("recent"),
        SORT_POPULAR("popular");

        private String mValue;

        private SortType(final String value) {
            this.mValue = value;
        }

        public String getValue() {
            return mValue;
        }
    }
}
