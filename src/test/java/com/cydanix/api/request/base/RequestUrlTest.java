/*
 * Requests are built with createRequest and never sent, so the URL string and headers can be
 * compared as built. tearDown clears the token provider that the cookie test sets.
 */
package com.cydanix.api.request.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.cydanix.api.AccessTokenFactory;
import com.cydanix.api.request.SearchListRequest;
import com.cydanix.api.request.VideoListRequest;
import com.cydanix.api.request.discussion.ThreadListRequest;
import com.squareup.okhttp.Request;

import org.junit.After;
import org.junit.Test;

/**
 * The URL and headers that requests are sent with, built by UrlBuilder from each request's base URL
 * and params.
 */
public class RequestUrlTest {

    @After
    public void tearDown() {
        AccessTokenFactory.setProvider(null);
    }

    @Test
    public void paramsFollowTheBaseQueryEncodedAndRepeatable() {
        Request videos = new VideoListRequest("http://w.example", VideoListRequest.SortType.SORT_LATEST).limit(20).createRequest();
        // providers[] repeats once per provider, with the brackets encoded as %5B%5D.
        assertEquals("http://w.example/wikia.php?controller=video_handler&method=get_video_list&format=json"
                + "&providers%5B%5D=ooyala&providers%5B%5D=youtube&detail=1&sort=recent&limit=20", videos.urlString());

        Request search = new SearchListRequest("w.example").query("a b&c").batch(2).createRequest();
        // Inside a value a space becomes + and & becomes %26; the comma between namespaces becomes
        // %2C.
        assertEquals("http://w.example/wikia.php?controller=search&method=list&namespaces=0%2C14&query=a+b%26c&batch=2",
                search.urlString());

        // A next-page link of the server already holds a query.
        Request nextPage = new ThreadListRequest("/1/forums/1?page=1&limit=20").viewableOnly(false).createRequest();
        assertEquals("https://services.cydanix.com/discussion/1/forums/1?page=1&limit=20&viewableOnly=false",
                nextPage.urlString());
        // Without a token provider, no Cookie header is added.
        assertNull(nextPage.header("Cookie"));
    }

    @Test
    public void theLoggedInTokenTravelsAsCookie() {
        AccessTokenFactory.setProvider(new AccessTokenFactory.Provider() {
            @Override
            public String getAccessToken() {
                return "t0k";
            }
        });
        Request request = new ThreadListRequest("1", "1").header("Cookie", "other=1").createRequest();
        // The token cookie replaces the Cookie header set by the caller rather than joining it.
        assertEquals("access_token=t0k", request.header("Cookie"));
    }
}
