/*
 * An Article list response with nothing beyond its inherited items.
 */
package com.cydanix.api.response;

import com.cydanix.api.model.Article;

public class RandomListResponse extends BaseListResponse<Article> {
}
