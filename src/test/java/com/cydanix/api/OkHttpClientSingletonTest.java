/*
 * mAnswer answers every call itself without passing it on. It records the request it saw and
 * returns BODY with status 200, so no server is needed. One test sets LOCAL_SERVER_PROPERTY and
 * checks that the URL moves to that base, with path and query kept and the original host saved in
 * a header; the other checks that without the property the URL stays as built. tearDown removes
 * the interceptor from the shared client and clears the property, which is global to the JVM.
 */
package com.cydanix.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.cydanix.api.request.discussion.PostListRequest;
import com.cydanix.api.response.discussion.PostListResponse;
import com.squareup.okhttp.Interceptor;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.Protocol;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.squareup.okhttp.ResponseBody;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.io.IOException;

/**
 * A request through the shared client, answered by an interceptor after the local-server rewrite
 * instead of by a server.
 */
public class OkHttpClientSingletonTest {

    /**
     * The posts are listed 92 then 91, so index 1 must be 91.
     */
    private static final String BODY = "{\"postCount\":2,\"_embedded\":{\"firstPost\":[{\"id\":\"90\"}],"
            + "\"doc:posts\":[{\"id\":\"92\"},{\"id\":\"91\"}]},\"_links\":{\"next\":\"/1/threads/9?page=1\"}}";

    private Request mSent;

    private final Interceptor mAnswer = new Interceptor() {
        @Override
        public Response intercept(Chain chain) throws IOException {
            mSent = chain.request();
            return new Response.Builder().request(mSent).protocol(Protocol.HTTP_1_1).code(200)
                    .body(ResponseBody.create(MediaType.parse("application/json"), BODY)).build();
        }
    };

    @Before
    public void setUp() {
        OkHttpClientSingleton.get().interceptors().add(mAnswer);
    }

    @After
    public void tearDown() {
        OkHttpClientSingleton.get().interceptors().remove(mAnswer);
        System.clearProperty(OkHttpClientSingleton.LOCAL_SERVER_PROPERTY);
    }

    @Test
    public void theSettingSendsRequestsToTheLocalServer() throws Exception {
        System.setProperty(OkHttpClientSingleton.LOCAL_SERVER_PROPERTY, "http://127.0.0.1:54321");
        PostListResponse response = new PostListRequest("1", "9").limit(20).call();

        // Only scheme, host and port change; the discussion path and the query built from the
        // request stay.
        assertEquals("http://127.0.0.1:54321/discussion/1/threads/9?responseGroup=full&sortDirection=descending&limit=20",
                mSent.urlString());
        assertEquals("services.cydanix.com", mSent.header("X-Original-Host"));
        // Fields named mPostCount and mFirstPost are read from "postCount" and "firstPost".
        assertEquals(200, response.getStatusCode());
        assertEquals(2, response.getPostCount());
        assertEquals("90", response.getFirstPost().getId());
        assertEquals("91", response.getPostList().get(1).getId());
        assertEquals("/1/threads/9?page=1", response.getNextLink());
    }

    @Test
    public void withoutTheSettingTheCodesHostStands() throws Exception {
        // A relative next link is resolved against the discussion service.
        new PostListRequest("/1/threads/9?page=1").call();

        assertEquals("https://services.cydanix.com/discussion/1/threads/9?page=1", mSent.urlString());
        // The header is added only when the request is rewritten.
        assertNull(mSent.header("X-Original-Host"));
    }
}
