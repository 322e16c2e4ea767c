package com.cydanix.api.response;

import com.cydanix.api.model.Article;
import com.cydanix.api.util.StringUtils;

/**
 * One page of a category's articles; "offset" names the next page and is absent on the last.
 */
public class ArticlesResponse extends BaseListResponse<Article> {

    private String offset;

    public boolean hasOffset() {
        return !StringUtils.isEmpty(offset);
    }

    public String getOffset() {
        return offset;
    }
}
