/*
 * Fetches search suggestions for a query on one domain and wraps each suggested title in an
 * Article with id 0, so callers can handle suggestions like search results. call() runs the
 * suggestion request, appends the converted titles to the list the task holds, and returns that
 * same list, which getSuggestions() also exposes afterwards. A response that fails to parse is
 * logged and call() returns the list as it already stands. The I/O exceptions declared on call()
 * pass out to the caller.
 */
package com.cydanix.library.task;

import android.util.Log;

import com.cydanix.api.exception.ParseResponseException;
import com.cydanix.api.model.Article;
import com.cydanix.api.request.SuggestionListRequest;
import com.cydanix.api.response.SuggestionResponse;

import java.io.EOFException;
import java.io.InterruptedIOException;
import java.io.UnsupportedEncodingException;
import java.net.ProtocolException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public class GetSearchSuggestionsTask implements Callable<List<Article>> {

    private static final String TAG = GetSearchSuggestionsTask.class.getSimpleName();

    private final String query;
    private final String domain;

    /**
     * Results are appended and never cleared, so calling call() twice on one task leaves both
     * batches in this list.
     */
    private List<Article> suggestions;

    public GetSearchSuggestionsTask(String query, String domain) {
        this.query = query;
        this.domain = domain;

        this.suggestions = new ArrayList<>();
    }

    public List<Article> getSuggestions() {
        return suggestions;
    }

    @Override
    public List<Article> call() throws EOFException, InterruptedIOException, UnsupportedEncodingException, ProtocolException {
        SuggestionListRequest suggestionListRequest = new SuggestionListRequest(domain)
                .query(query);

        try {
            final SuggestionResponse suggestionResponse = suggestionListRequest.call();
            final List<String> results = suggestionResponse.getItems();

            suggestions.addAll(getArticlesFrom(results));
        } catch (ParseResponseException e) {
            Log.e(TAG, "Failed to parse suggestion response: ", e);
        }

        return suggestions;
    }

    private List<Article> getArticlesFrom(List<String> suggestionTitles) {
        List<Article> articles = new ArrayList<>();

        for (String title : suggestionTitles) {
            // Id 0 marks an entry built only from a title, with no article id from the server
            // behind it.
            articles.add(new Article(0, title));
        }

        return articles;
    }
}
