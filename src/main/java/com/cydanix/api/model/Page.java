package com.cydanix.api.model;

import com.cydanix.api.response.BaseResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * An article's HTML and the pages related to it.
 */
public class Page extends BaseResponse {

    private String html;
    private List<RelatedPage> relatedPages;

    public String getHtml() {
        return html;
    }

    public List<RelatedPage> getRelatedPages() {
        return relatedPages != null ? relatedPages : new ArrayList<RelatedPage>();
    }
}
