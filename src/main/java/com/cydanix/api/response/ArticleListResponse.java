/*
 * A list response whose items are Article objects, with no fields of its own.
 */
package com.cydanix.api.response;

import com.cydanix.api.model.Article;

public class ArticleListResponse extends BaseListResponse<Article> {
}
