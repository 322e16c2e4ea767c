/*
 * Builds a GET that lists the posts of one thread and parses the reply into a PostListResponse. It
 * works either as a first page built from wiki and thread ids, or by following a next-page link.
 * Optional limit and viewable-only filters are chained onto the same object.
 */
package com.cydanix.api.request.discussion;

import com.cydanix.api.request.base.BaseRequest;
import com.cydanix.api.request.base.GsonGetRequest;
import com.cydanix.api.response.discussion.PostListResponse;
import com.cydanix.api.util.StringUtils;

import java.lang.reflect.Type;

public class PostListRequest extends GsonGetRequest<PostListResponse, PostListRequest> {

    private static final String PARAM_SORT_DIRECTION = "sortDirection";
    private static final String PARAM_RESPONSE_GROUP = "responseGroup";
    private static final String PARAM_LIMIT = "limit";
    private static final String PARAM_VIEWABLE_ONLY = "viewableOnly";

    private static final String VALUE_FULL = "full";
    private static final String SORT_VALUE_DESCENDING = "descending";

    private String wikiId;
    private String threadId;

    /**
     * When set by the one-argument constructor, this link replaces the wiki and thread ids in
     * getBaseUrl.
     */
    private String nextPage;

    public PostListRequest(String wikiId, String threadId) {
        this.wikiId = wikiId;
        this.threadId = threadId;
    }

    public PostListRequest(String nextPage) {
        this.nextPage = nextPage;
    }

    @Override
    protected PostListRequest self() {
        return this;
    }

    public PostListRequest limit(int limit) {
        addParam(PARAM_LIMIT, limit);
        return this;
    }

    public PostListRequest viewableOnly(boolean viewableOnly) {
        addParam(PARAM_VIEWABLE_ONLY, viewableOnly);
        return this;
    }

    @Override
    protected String getBaseUrl() {
        String url;
        // Both a null and an empty nextPage select the first-page URL, and only that URL carries
        // the full response group and descending sort; a next-page URL is passed to the builder
        // unchanged.
        if (StringUtils.isEmpty(nextPage)) {
            url = getUrlBuilder(BaseRequest.Service.DISCUSSION, wikiId + "/threads/" + threadId)
                    .param(PARAM_RESPONSE_GROUP, VALUE_FULL)
                    .param(PARAM_SORT_DIRECTION, SORT_VALUE_DESCENDING)
                    .build();
        } else {
            url = getUrlBuilder(BaseRequest.Service.DISCUSSION, nextPage).build();
        }
        return url;
    }

    @Override
    protected Type getResponseType() {
        return PostListResponse.class;
    }
}
