package com.cydanix.api.response;

/**
 * Titles that start like the query.
 */
public class SuggestionResponse extends BaseListResponse<String> {
}
