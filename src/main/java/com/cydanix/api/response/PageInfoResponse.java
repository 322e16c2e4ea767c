/*
 * Holds a page-info query result and looks up a page's namespace by exact title.
 */
package com.cydanix.api.response;

import com.cydanix.api.model.Query;

import java.io.Serializable;

public class PageInfoResponse extends BaseResponse implements Serializable {
    public static final int INVALID_NAMESPACE = -1;
    public Query query;

    /**
     * Scans the values of query.pages and returns the namespace of the first page whose title
     * matches. It returns INVALID_NAMESPACE (-1) when no page matches, and throws if query or
     * title is null.
     */
    public int getNamespaceForTitle(String title) {
        for (Query.PageInfo pageInfo : query.pages.values()) {
            if (title.equals(pageInfo.getTitle())) {
                return pageInfo.getNamespace();
            }
        }
        return INVALID_NAMESPACE;
    }
}
