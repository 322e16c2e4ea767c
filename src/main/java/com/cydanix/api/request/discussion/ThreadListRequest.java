/*
 * Builds a GET that lists the threads of one forum and parses the reply into a ThreadListResponse.
 * The request is built either from wiki and forum ids or by following a next-page link. Chained
 * setters add paging, sorting, response-group and viewable-only parameters. The nested enums map
 * each option to the string the service expects, and back.
 */
package com.cydanix.api.request.discussion;

import com.cydanix.api.request.base.BaseRequest;
import com.cydanix.api.request.base.GsonGetRequest;
import com.cydanix.api.response.discussion.ThreadListResponse;
import com.cydanix.api.util.StringUtils;

import java.lang.reflect.Type;

public class ThreadListRequest extends GsonGetRequest<ThreadListResponse, ThreadListRequest> {

    private static final String PARAM_LIMIT = "limit";
    private static final String PARAM_PAGE = "page";
    private static final String PARAM_SORT_KEY = "sortKey";
    private static final String PARAM_SORT_DIRECTION = "sortDirection";
    private static final String PARAM_RESPONSE_GROUP = "responseGroup";
    private static final String PARAM_VIEWABLE_ONLY = "viewableOnly";

    private String wikiId;
    private String forumId;

    /**
     * Set only by the one-argument constructor; when non-empty, it replaces the wiki and forum ids
     * as the path.
     */
    private String nextPage;

    public ThreadListRequest(String wikiId, String forumId) {
        this.wikiId = wikiId;
        this.forumId = forumId;
    }

    public ThreadListRequest(String nextPage) {
        this.nextPage = nextPage;
    }

    @Override
    protected ThreadListRequest self() {
        return this;
    }

    @Override
    protected String getBaseUrl() {
        String url;
        // Unlike the post list, the first-page URL here sets no parameters itself; sorting and
        // response group come only from the setters below.
        if (StringUtils.isEmpty(nextPage)) {
            url = getUrlBuilder(BaseRequest.Service.DISCUSSION, wikiId + "/forums/" + forumId).build();
        } else {
            url = getUrlBuilder(BaseRequest.Service.DISCUSSION, nextPage).build();
        }
        return url;
    }

    /**
     * Every setter returns this same request, whether through self() or this, so calls can be
     * chained in any order.
     */
    public ThreadListRequest limit(int limit) {
        addParam(PARAM_LIMIT, limit);
        return self();
    }

    public ThreadListRequest page(int page) {
        addParam(PARAM_PAGE, page);
        return self();
    }

    /**
     * Sends the enum's wire value, so CREATION_DATE becomes sortKey=creation_date.
     */
    public ThreadListRequest sortType(ThreadListRequest.SortType type) {
        addParam(PARAM_SORT_KEY, type.getValue());
        return self();
    }

    public ThreadListRequest sortDirection(ThreadListRequest.SortDirection sortDirection) {
        addParam(PARAM_SORT_DIRECTION, sortDirection.getValue());
        return self();
    }

    public ThreadListRequest responseGroup(ThreadListRequest.ResponseGroup responseGroup) {
        addParam(PARAM_RESPONSE_GROUP, responseGroup.getValue());
        return self();
    }

    public ThreadListRequest viewableOnly(boolean viewableOnly) {
        addParam(PARAM_VIEWABLE_ONLY, viewableOnly);
        return this;
    }

    @Override
    protected Type getResponseType() {
        return ThreadListResponse.class;
    }

    public enum ResponseGroup {

        SMALL("small"), MEDIUM("medium"), LARGE("large"), FULL("full");
        private String mValue;

        ResponseGroup(String value) {
            this.mValue = value;
        }

        public String getValue() {
            return mValue;
        }

        /**
         * Matching is exact and case-sensitive: "full", "medium" and "large" map to their
         * constants, while anything else, such as "FULL" or "small", gives SMALL. A null argument
         * throws NullPointerException from the string switch.
         */
        public static ResponseGroup getResponseGroup(String responseGroup) {
            ResponseGroup value;

            switch (responseGroup) {
                case "full":
                    value = FULL;
                    break;
                case "medium":
                    value = MEDIUM;
                    break;
                case "large":
                    value = LARGE;
                    break;
                default:
                    value = SMALL;
            }

            return value;
        }
    }

    public enum SortType {

        TRENDING("trending"), CREATION_DATE("creation_date");

        private String mValue;

        SortType(String value) {
            this.mValue = value;
        }

        public String getValue() {
            return mValue;
        }

        /**
         * Returns "latest" for CREATION_DATE and the wire value "trending" for TRENDING.
         */
        public String getTrackerContext() {
            return this == CREATION_DATE ? "latest" : mValue;
        }
    }

    public enum SortDirection {

        DESCENDING("descending"), ASCENDING("ascending");

        private String mValue;

        SortDirection(String value) {
            this.mValue = value;
        }

        public String getValue() {
            return mValue;
        }

        /**
         * Only the exact string "ascending" gives ASCENDING; null, "ASCENDING" or any other value
         * falls back to DESCENDING. Calling equals on the literal keeps a null argument from
         * throwing.
         */
        public static SortDirection getSortDirection(String sortDirection) {
            return "ascending".equals(sortDirection) ? ASCENDING : DESCENDING;
        }
    }
}
