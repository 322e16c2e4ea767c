/*
 * Each test sends real request objects through the shared OkHttp client to the local test server
 * and checks the answers against its seed data. mRecorder, added before every test, notes the
 * original host and path of each request, and the host test compares these in call order. tearDown
 * undoes every change a test makes to shared state: it removes the interceptor, clears the token
 * provider set by the login test and resets the environment switched by the host test. Later tests
 * therefore start from plain hosts and no token.
 */
package com.cydanix.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.cydanix.api.exception.ParseResponseException;
import com.cydanix.api.model.Article;
import com.cydanix.api.model.AuthSession;
import com.cydanix.api.model.GeoIp;
import com.cydanix.api.model.discussion.NewThread;
import com.cydanix.api.model.discussion.Post;
import com.cydanix.api.model.discussion.Thread;
import com.cydanix.api.model.profile.UserAttribute;
import com.cydanix.api.request.ArticleListRequest;
import com.cydanix.api.request.AssetRequest;
import com.cydanix.api.request.CommunityRequest;
import com.cydanix.api.request.FandomRequest;
import com.cydanix.api.request.GeoIpRequest;
import com.cydanix.api.request.LoginRequest;
import com.cydanix.api.request.MapListRequest;
import com.cydanix.api.request.SearchListRequest;
import com.cydanix.api.request.WikiDetailsRequest;
import com.cydanix.api.request.discussion.NewThreadRequest;
import com.cydanix.api.request.discussion.PostListRequest;
import com.cydanix.api.request.discussion.ThreadListRequest;
import com.cydanix.api.request.discussion.UndoUpVoteRequest;
import com.cydanix.api.request.discussion.UpVoteRequest;
import com.cydanix.api.request.profile.AttributePatchRequest;
import com.cydanix.api.request.profile.UserAttributesRequest;
import com.cydanix.api.response.ArticlesResponse;
import com.cydanix.api.response.SearchListResponse;
import com.cydanix.api.response.discussion.PostListResponse;
import com.cydanix.standin.StandInTestBase;
import com.squareup.okhttp.Interceptor;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * The request classes against the stand-in server: what they read from the seed data, what the
 * logged-in token lets them change, the answers callers treat as errors, and the host each goes to.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ApiAgainstStandInTest extends StandInTestBase {

    /**
     * The same site appears as the string SITE in discussion requests and map keys, and as the
     * number 1234 where a request takes an int.
     */
    private static final String WIKI = "spongebob.cydanix.com";
    private static final String SITE = "1234";

    /** "host path" of every request as sent, after the local-server rewrite. */
    private final List<String> mSent = new ArrayList<>();

    private final Interceptor mRecorder = new Interceptor() {
        @Override
        public Response intercept(Chain chain) throws IOException {
            Request request = chain.request();
            // Reading the original-host header rather than the URL host records where the code
            // meant to send the request.
            mSent.add(request.header(OkHttpClientSingleton.HEADER_ORIGINAL_HOST) + " " + request.httpUrl().encodedPath());
            // The request goes on unchanged, so recording does not alter the answers.
            return chain.proceed(request);
        }
    };

    @Before
    public void setUp() {
        // The client is shared across tests, so tearDown must remove the interceptor again, or it
        // would keep recording into an old list.
        OkHttpClientSingleton.get().interceptors().add(mRecorder);
    }

    @After
    public void tearDown() {
        OkHttpClientSingleton.get().interceptors().remove(mRecorder);
        AccessTokenFactory.setProvider(null);
        WikiaApi.switchEnvironment("");
    }

    @Test
    public void readsTheSeedDataPagedByOffsetBatchAndNextLink() throws Exception {
        // The details map is keyed by the site id as a string.
        assertEquals(8, new WikiDetailsRequest().id(1234).call().getItems().get(SITE).getArticlesNumber());

        // All pages and categories, a page at a time; each offset is the first title of the next page.
        List<String> titles = new ArrayList<>();
        String offset = null;
        // The first page always runs with a null offset. After that the loop stops when no offset
        // comes back, and the cap of 10 pages keeps a server that never stops from hanging the
        // test.
        for (int page = 0; page < 10 && (page == 0 || offset != null); page++) {
            ArticlesResponse list = new ArticleListRequest(WIKI).offset(offset).call();
            for (Article article : list.getItems()) {
                titles.add(article.getTitle());
            }
            offset = list.hasOffset() ? list.getOffset() : null;
        }
        assertEquals(19, titles.size());
        // Nineteen distinct titles out of nineteen shows that no page repeats the title given as
        // the next offset.
        assertEquals(19, titles.stream().distinct().count());
        assertEquals("Bikini Bottom", titles.get(0));

        SearchListResponse first = new SearchListRequest(WIKI).query("krab").call();
        assertTrue(first.hasMore());
        assertEquals("Krusty Krab", first.getItems().get(0).getTitle());
        // Batch 2 is the last batch of this query, so hasMore turns false.
        SearchListResponse second = new SearchListRequest(WIKI).query("krab").batch(2).call();
        assertEquals(2, second.getCurrentBatch());
        assertFalse(second.hasMore());

        // With limit 1 each page carries one post. The next link of the first answer is fed
        // straight to the link constructor, and the last page has none.
        PostListResponse thread = new PostListRequest(SITE, "4001").limit(1).call();
        assertEquals("Best episode ever?", thread.getFirstPost().getTitle());
        assertEquals(2, thread.getPostCount());
        assertEquals("5003", thread.getPostList().get(0).getId());
        PostListResponse next = new PostListRequest(thread.getNextLink()).call();
        assertEquals("5001", next.getFirstPost().getId());
        assertEquals("The one with the jellyfish!", next.getPostList().get(0).getRawContent());
        assertNull(next.getNextLink());
    }

    @Test
    public void theLoginTokenLetsChangesThroughAndTheNextReadSeesThem() throws Exception {
        // The provider returns this session's token to every later request until tearDown clears
        // it.
        final AuthSession session = new LoginRequest("SpongeBob", "jellyfish1").call();
        assertEquals("3002", session.getUserId());
        AccessTokenFactory.setProvider(new AccessTokenFactory.Provider() {
            @Override
            public String getAccessToken() {
                return session.getAccessToken();
            }
        });

        // 201 means the thread was created.
        assertEquals(201, new NewThreadRequest(new NewThread(SITE, SITE, "Pineapple for sale", "Barely used.", "3002"))
                .call().getStatusCode());
        // Index 0 is expected to be the thread just created, so the list must come newest first.
        Thread newest = new ThreadListRequest(SITE, SITE).call().getThreadList().get(0);
        assertEquals("Pineapple for sale", newest.getTitle());
        assertEquals("SpongeBob", newest.getFirstPost().getCreator().getName());
        // The logged-in user created the thread, so its user data allows deleting it.
        assertTrue(newest.getFirstPost().getUserData().canDelete());

        assertTrue(new UpVoteRequest(SITE, "5005").call().isSuccess());
        Post voted = new PostListRequest(SITE, "4002").call().getPostList().get(0);
        assertEquals("5005", voted.getId());
        assertTrue(voted.isUpVoted());
        // The count goes from 0 to 1 with the vote and back to 0 with the undo, so the post is
        // expected to start without votes.
        assertEquals(1, voted.getUpVotes());
        assertTrue(new UndoUpVoteRequest(SITE, "5005").call().isSuccess());
        assertEquals(0, new PostListRequest(SITE, "4002").call().getPostList().get(0).getUpVotes());

        assertTrue(new AttributePatchRequest("3002", Collections.singletonMap("bio", "Employee of the month"))
                .call().isSuccess());
        List<String> attributes = new ArrayList<>();
        // Attributes are gathered as name=value strings so that a failed assertion prints all of
        // them.
        for (UserAttribute attribute : new UserAttributesRequest("3002").call().getUserAttributeList()) {
            attributes.add(attribute.getName() + "=" + attribute.getValue());
        }
        assertTrue(attributes.toString(), attributes.contains("bio=Employee of the month"));
    }

    @Test
    public void errorAnswersComeBackWithTheirStatusAndBadBodiesAsParseResponseException() throws Exception {
        // Without a token.
        assertEquals(401, new UpVoteRequest(SITE, "5002").call().getStatusCode());
        // Error statuses come back inside the response objects rather than as exceptions;
        // isUnauthorized and hasErrors read them from there.
        assertTrue(new UndoUpVoteRequest(SITE, "5002").call().isUnauthorized());
        assertTrue(new LoginRequest("SpongeBob", "wrong").call().hasErrors());
        // A deleted thread is missing for all but moderators.
        assertEquals(404, new PostListRequest(SITE, "4004").call().getStatusCode());

        assertEquals(200, new GeoIpRequest().call().getStatusCode());
        // The anonymous subclass keeps the geoip service but swaps the path for one the server
        // does not know, which gives 404.
        GeoIp missing = new GeoIpRequest() {
            @Override
            protected String getBaseUrl() {
                return getUrlBuilder(Service.GEOIP, "/no-such-path").build();
            }
        }.call();
        assertEquals(404, missing.getStatusCode());

        try {
            // An image body cannot be parsed as JSON, so call throws ParseResponseException.
            new AssetRequest("/img/spongebob/images/SpongeBob.png").call();
            fail("an image is no JSON");
        } catch (ParseResponseException expected) {
            // The caller's catch.
        }
    }

    @Test
    public void eachHostGetsItsRequestsAndTheEnvironmentPrefixOnlyWikiHosts() throws Exception {
        // The server answers from the edition the original host names.
        assertEquals(22, new SearchListRequest("de." + WIKI).query("star").call().getItems().get(0).getId());
        assertEquals(12, new MapListRequest(1234).call().getTotal());
        assertEquals(2, new FandomRequest().call().getItemsForApp("spongebob", "en").size());
        // These answers are not checked; the calls are here only for the host each one goes to.
        new CommunityRequest().call();
        new GeoIpRequest().call();
        new WikiDetailsRequest().call();
        // A plain environment name is put in front of the wiki hosts, including the one for wiki
        // details, while the geoip and map services keep their hosts.
        WikiaApi.switchEnvironment("sandbox");
        new SearchListRequest(WIKI).query("star").call();
        new WikiDetailsRequest().call();
        new GeoIpRequest().call();
        new MapListRequest(1234).call();
        // A dev- environment moves the search request to the dev domain, while the wiki details
        // request goes back to its plain host.
        WikiaApi.switchEnvironment("dev-joe");
        new SearchListRequest(WIKI).query("star").call();
        new WikiDetailsRequest().call();

        // The expected list follows the twelve calls in order: six with no environment, four under
        // sandbox and two under the dev environment.
        assertEquals(Arrays.asList(
                "de.spongebob.cydanix.com /wikia.php",
                "maps.wikia-services.com /api/v1/map",
                "mobile-apps-fandom-feed.nocookie.net /mobile-apps-fandom-feed/fandom-android.json",
                "services.cydanix.com /mobile-applications/platform/android",
                "services.cydanix.com /geoip/location",
                "www.cydanix.com /wikia.php",
                "sandbox.spongebob.cydanix.com /wikia.php",
                "sandbox.www.cydanix.com /wikia.php",
                "services.cydanix.com /geoip/location",
                "maps.wikia-services.com /api/v1/map",
                "spongebob.joe.wikia-dev.com /wikia.php",
                "www.cydanix.com /wikia.php"), mSent);
    }
}
