package com.cydanix.api.response;

import com.cydanix.api.model.CuratedContentItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Curated items of a wiki or of one section; "featured" holds the items for the home carousel.
 */
public class CuratedContentResponse extends BaseListResponse<CuratedContentItem> {

    private List<CuratedContentItem> featured;

    /**
     * At most limit items, in a new list that callers may change.
     */
    public List<CuratedContentItem> getFeaturedItems(int limit) {
        List<CuratedContentItem> items = featured != null ? featured : new ArrayList<CuratedContentItem>();
        return new ArrayList<>(items.subList(0, Math.min(limit, items.size())));
    }
}
