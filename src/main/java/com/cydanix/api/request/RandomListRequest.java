/*
 * Reuses the top-articles base request unchanged, including its URL and its setters. It only binds
 * self() and the Gson response type to RandomListResponse.
 */
package com.cydanix.api.request;

import com.cydanix.api.response.RandomListResponse;

import java.lang.reflect.Type;

public class RandomListRequest extends BaseArticleTopRequest<RandomListResponse, RandomListRequest> {
    public RandomListRequest(String domain) {
        super(domain);
    }

    @Override
    protected RandomListRequest self() {
        return this;
    }

    @Override
    protected Type getResponseType() {
        return RandomListResponse.class;
    }
}
