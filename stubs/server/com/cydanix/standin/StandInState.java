/*
 * The stand-in server's (StandInServer) state for the services host's accounts and discussions:
 * users, log-in tokens, registration, Facebook links, profile attributes, avatars, threads, posts,
 * votes and moderation. Seeded from standin/discussions.json and changed by the requests.
 */
package com.cydanix.standin;

import com.cydanix.standin.StandInServer.Answer;
import com.cydanix.standin.StandInServer.Req;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.Period;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.regex.Pattern;

import static com.cydanix.standin.StandInServer.obj;
import static com.cydanix.standin.StandInServer.str;

final class StandInState {

    private static final String ACCESS_DENIED = "The resource owner or authorization server denied the request.";
    private static final int MAX_FAILED_LOGINS = 5;
    private static final int MIN_AGE = 13;
    private static final int MAX_LENGTH = 50;
    private static final long LOCKOUT_MS = 60 * 1000;

    private final String mBaseUrl;
    private final Set<String> mForums;
    private final List<JsonObject> mUsers = new ArrayList<>();
    private final List<JsonObject> mThreads = new ArrayList<>();
    private final List<JsonObject> mPosts = new ArrayList<>();
    private final Map<String, String> mTokens = new HashMap<>();
    /** Lower-cased name → {failures in a row, time of the last one}. */
    private final Map<String, long[]> mFailedLogins = new HashMap<>();
    private final Map<String, byte[]> mAvatars = new HashMap<>();
    private final SecureRandom mRandom = new SecureRandom();
    private long mLastCreationDate;
    private long mNextId;

    StandInState(JsonObject seed, Set<String> forums, String baseUrl) {
        mBaseUrl = baseUrl;
        mForums = forums;
        for (JsonElement user : seed.getAsJsonArray("users")) {
            mUsers.add(user.getAsJsonObject());
        }
        for (JsonElement thread : seed.getAsJsonArray("threads")) {
            mThreads.add(thread.getAsJsonObject());
        }
        for (JsonElement post : seed.getAsJsonArray("posts")) {
            mPosts.add(post.getAsJsonObject());
        }
        for (List<JsonObject> items : List.of(mUsers, mThreads, mPosts)) {
            for (JsonObject item : items) {
                mNextId = Math.max(mNextId, Long.parseLong(str(item, "id")) + 1);
            }
        }
    }

    /** A user by id or name (any case), a thread or a post by id; null if there is none. */
    synchronized JsonObject find(String kind, String key) {
        List<JsonObject> items = kind.equals("user") ? mUsers : kind.equals("thread") ? mThreads : mPosts;
        for (JsonObject item : items) {
            if (str(item, "id").equals(key) || kind.equals("user") && str(item, "name").equalsIgnoreCase(key)) {
                return item;
            }
        }
        return null;
    }

    synchronized String issueToken(String username) {
        JsonObject user = find("user", username);
        if (user == null) {
            throw new IllegalArgumentException("no user " + username);
        }
        return newToken(user);
    }

    synchronized byte[] avatarBytes(String path) {
        return mAvatars.get(path);
    }

    // ---- auth

    synchronized Answer auth(Req req, String path) {
        String[] parts = path.substring(1).split("/");
        if (!req.mMethod.equals("POST")) {
            return Answer.error(405, req.mMethod + " " + path);
        }
        switch (path) {
            case "/token":
                return login(req);
            case "/users":
                return register(req, false);
            case "/facebook/token":
                return facebookLogin(req);
            case "/facebook/users":
                return register(req, true);
            case "/facebook/login":
                return linkFacebook(req, find("user", trim(req.param("username"))));
            case "/username/validation":
                JsonArray errors = usernameErrors(trim(req.param("username")), new JsonArray());
                JsonObject answer = obj("errors", errors);
                answer.addProperty("available", errors.size() == 0);
                return Answer.json(errors.size() == 0 ? 200 : 400, answer);
            default:
                break;
        }
        if (parts.length == 4 && parts[0].equals("users") && parts[2].equals("facebook_app_id")) {
            return linkFacebook(req, find("user", parts[1]));
        }
        return Answer.error(404, "no auth route " + path);
    }

    /** Password grant; after five wrong passwords in a row a name answers 429 for a minute. */
    private Answer login(Req req) {
        String name = String.valueOf(req.param("username"));
        long now = System.currentTimeMillis();
        long[] failures = mFailedLogins.computeIfAbsent(name.toLowerCase(Locale.ROOT), key -> new long[2]);
        if (failures[0] >= MAX_FAILED_LOGINS && now - failures[1] < LOCKOUT_MS) {
            return loginError(429, "", "too_many_requests");
        }
        JsonObject user = find("user", name);
        if (!"password".equals(req.param("grant_type")) || user == null
                || !str(user, "password").equals(req.param("password"))) {
            failures[0]++;
            failures[1] = now;
            return loginError(401, "", ACCESS_DENIED);
        }
        failures[0] = 0;
        return session(user, 200);
    }

    /** E-mail sign-up, or Facebook sign-up that also links the Facebook token. */
    private Answer register(Req req, boolean facebook) {
        String email = trim(req.param("email"));
        String username = trim(req.param("username"));
        String password = String.valueOf(req.param("password"));
        String fbToken = trim(req.param("fb_access_token"));
        JsonArray errors = new JsonArray();
        if (email.isEmpty()) {
            error(errors, "email", "email_empty");
        } else if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
            error(errors, "email", "email_invalid");
        } else if (findBy("email", email) != null) {
            error(errors, "email", "email_already_exists");
        }
        usernameErrors(username, errors);
        if (password.isEmpty() || req.param("password") == null) {
            error(errors, "password", "password_empty");
        } else if (password.equalsIgnoreCase(username)) {
            error(errors, "password", "password_equal_name");
        } else if (password.length() > MAX_LENGTH) {
            error(errors, "password", "password_exceeds_max_length");
        }
        try {
            if (Period.between(LocalDate.parse(trim(req.param("birthdate"))), LocalDate.now()).getYears() < MIN_AGE) {
                error(errors, "birthdate", "birthdate_below_min_age");
            }
        } catch (DateTimeParseException e) {
            error(errors, "birthdate", "birthdate_invalid");
        }
        if (facebook && fbToken.isEmpty()) {
            error(errors, "", "fb_access_token_error");
        } else if (facebook && findBy("fbToken", fbToken) != null) {
            error(errors, "", "user_already_linked");
        }
        if (errors.size() > 0) {
            return Answer.json(400, obj("errors", errors));
        }
        JsonObject user = new JsonObject();
        user.addProperty("id", String.valueOf(mNextId++));
        user.addProperty("name", username);
        user.addProperty("password", password);
        user.addProperty("email", email);
        user.addProperty("birthdate", trim(req.param("birthdate")));
        user.addProperty("moderator", false);
        user.addProperty("marketingAllowed", "1".equals(req.param("marketingallowed")));
        user.addProperty("langCode", req.param("langCode"));
        if (facebook) {
            user.addProperty("fbToken", fbToken);
        }
        mUsers.add(user);
        return session(user, 201);
    }

    private Answer facebookLogin(Req req) {
        String fbToken = trim(req.param("fb_access_token"));
        if (fbToken.isEmpty()) {
            return loginError(400, "", "fb_access_token_error");
        }
        JsonObject user = findBy("fbToken", fbToken);
        return user == null ? Answer.json(404, obj("errors", new JsonArray())) : session(user, 200);
    }

    /**
     * Links a Facebook token to a user: allowed with that user's token cookie.
     */
    private Answer linkFacebook(Req req, JsonObject user) {
        if (user == null) {
            return loginError(404, "username", "username_unavailable");
        }
        String fbToken = trim(req.param("fb_access_token"));
        if (caller(req) != user) {
            return loginError(401, "", ACCESS_DENIED);
        } else if (fbToken.isEmpty()) {
            return loginError(400, "", "fb_access_token_error");
        }
        JsonObject linked = findBy("fbToken", fbToken);
        if (linked != null && linked != user) {
            return loginError(409, "", "user_already_linked");
        }
        user.addProperty("fbToken", fbToken);
        JsonObject answer = obj("errors", new JsonArray());
        answer.addProperty("user_id", str(user, "id"));
        return Answer.ok(answer);
    }

    private JsonArray usernameErrors(String username, JsonArray errors) {
        if (username.isEmpty()) {
            error(errors, "username", "username_empty");
        } else if (username.length() > MAX_LENGTH) {
            error(errors, "username", "username_exceeds_max_length");
        } else if (username.matches(".*[#<>\\[\\]|{}/@:+].*")) {
            error(errors, "username", "username_illegal_characters");
        } else if (find("user", username) != null) {
            error(errors, "username", "username_already_exists");
        }
        return errors;
    }

    private Answer session(JsonObject user, int status) {
        String token = newToken(user);
        JsonObject session = new JsonObject();
        session.addProperty("access_token", token);
        session.addProperty("token_type", "Bearer");
        session.addProperty("user_id", str(user, "id"));
        return Answer.json(status, session);
    }

    private String newToken(JsonObject user) {
        byte[] bytes = new byte[16];
        mRandom.nextBytes(bytes);
        StringBuilder token = new StringBuilder();
        for (byte b : bytes) {
            token.append(String.format("%02x", b));
        }
        mTokens.put(token.toString(), str(user, "id"));
        return token.toString();
    }

    private static Answer loginError(int status, String field, String description) {
        return Answer.json(status, obj("errors", error(new JsonArray(), field, description)));
    }

    private static JsonArray error(JsonArray errors, String field, String description) {
        JsonObject error = new JsonObject();
        error.addProperty("field", field);
        error.addProperty("description", description);
        errors.add(error);
        return errors;
    }

    // ---- profile

    /** GET the attributes of any user; PATCH bio and location of the caller's own. */
    synchronized Answer profile(Req req, String userId) {
        JsonObject user = findBy("id", userId);
        if (user == null) {
            return Answer.error(404, "no user " + userId);
        } else if (req.mMethod.equals("PATCH")) {
            if (caller(req) != user) {
                return Answer.error(401, "not this user's token");
            }
            for (String key : new String[]{"bio", "location"}) {
                if (req.param(key) != null) {
                    user.addProperty(key, req.param(key));
                }
            }
        } else if (!req.mMethod.equals("GET")) {
            return Answer.error(405, req.mMethod);
        }
        JsonArray attributes = new JsonArray();
        attribute(attributes, "username", str(user, "name"));
        attribute(attributes, "avatar", abs(str(user, "avatar")));
        attribute(attributes, "bio", str(user, "bio"));
        attribute(attributes, "location", str(user, "location"));
        return Answer.ok(obj("_embedded", obj("properties", attributes)));
    }

    private static void attribute(JsonArray attributes, String name, String value) {
        if (value != null) {
            JsonObject attribute = new JsonObject();
            attribute.addProperty("name", name);
            attribute.addProperty("value", value);
            attributes.add(attribute);
        }
    }

    /** PUT multipart part "file" as the caller's avatar, served from then on under a new /img/avatar/ URL. */
    synchronized Answer avatar(Req req, String userId) {
        JsonObject user = findBy("id", userId);
        if (!req.mMethod.equals("PUT")) {
            return Answer.error(405, req.mMethod);
        } else if (user == null) {
            return Answer.error(404, "no user " + userId);
        } else if (caller(req) != user) {
            return Answer.error(401, "not this user's token");
        }
        byte[] file = multipartFile(req, "file");
        if (file == null) {
            return Answer.error(400, "no part named file");
        }
        String path = "/img/avatar/" + userId + "-" + mNextId++ + ".jpg";
        mAvatars.put(path, file);
        user.addProperty("avatar", path);
        JsonObject data = new JsonObject();
        data.addProperty("url", abs(path));
        return Answer.ok(obj("data", data));
    }

    private static byte[] multipartFile(Req req, String name) {
        String type = String.valueOf(req.header("Content-Type"));
        int at = type.indexOf("boundary=");
        if (at < 0) {
            return null;
        }
        String boundary = "--" + type.substring(at + "boundary=".length()).replace("\"", "");
        String body = new String(req.mBody, StandardCharsets.ISO_8859_1);
        for (String part : body.split(Pattern.quote(boundary))) {
            int headersEnd = part.indexOf("\r\n\r\n");
            if (headersEnd >= 0 && part.substring(0, headersEnd).contains("name=\"" + name + "\"")) {
                String content = part.substring(headersEnd + 4);
                content = content.endsWith("\r\n") ? content.substring(0, content.length() - 2) : content;
                return content.getBytes(StandardCharsets.ISO_8859_1);
            }
        }
        return null;
    }

    // ---- discussions

    /** Routes /{siteId}/... of the discussion service; the main forum's id is the site id. */
    synchronized Answer discussion(Req req, String site, String rest) {
        if (!mForums.contains(site)) {
            return Answer.error(404, "no site " + site);
        }
        JsonObject caller = caller(req);
        String[] parts = rest.split("/");
        String method = req.mMethod;
        if (rest.equals("forums") && method.equals("GET")) {
            return forums(site);
        } else if (parts[0].equals("forums") && parts.length == 2 && method.equals("GET")) {
            return threadList(req, site, parts[1], caller);
        } else if (parts[0].equals("forums") && parts.length == 3 && parts[2].equals("threads") && method.equals("POST")) {
            return newThread(req, site, parts[1], caller);
        } else if (parts[0].equals("threads") && parts.length == 2 && method.equals("GET")) {
            return postList(req, site, parts[1], caller);
        } else if (parts.length == 3 && parts[0].matches("threads|posts") && parts[2].matches("delete|undelete")
                && method.equals("PUT")) {
            return moderate(site, parts[0].equals("threads") ? mThreads : mPosts, parts[1], parts[2].equals("delete"), caller);
        } else if (rest.equals("posts") && method.equals("POST")) {
            return newPost(req, site, caller);
        } else if (parts.length == 3 && parts[0].equals("votes") && parts[1].equals("post")
                && method.matches("POST|DELETE")) {
            return vote(site, parts[2], method.equals("POST"), caller);
        }
        return Answer.error(404, "no discussion route " + method + " " + rest);
    }

    private Answer forums(String site) {
        JsonObject forum = new JsonObject();
        forum.addProperty("id", site);
        forum.addProperty("siteId", site);
        forum.addProperty("name", "General");
        forum.addProperty("threadCount", threadsOf(site, null, true).size());
        JsonArray forums = new JsonArray();
        forums.add(forum);
        return Answer.ok(obj("_embedded", obj("doc:forum", forums)));
    }

    /** sortKey creation_date or trending (first post's votes plus replies), page from 0, limit 20. */
    private Answer threadList(Req req, String site, String forum, JsonObject caller) {
        if (!forum.equals(site)) {
            return Answer.error(404, "no forum " + forum);
        }
        List<JsonObject> threads = threadsOf(site, caller, "true".equals(req.param("viewableOnly")));
        String sortKey = req.param("sortKey") == null ? "creation_date" : req.param("sortKey");
        Comparator<JsonObject> order = Comparator.comparingLong(thread -> thread.get("creationDate").getAsLong());
        if (sortKey.equals("trending")) {
            order = Comparator.comparingInt((JsonObject thread) -> upVotes(firstPost(thread)) + replies(thread, false).size())
                    .thenComparing(order);
        }
        String direction = "ascending".equals(req.param("sortDirection")) ? "ascending" : "descending";
        threads.sort(direction.equals("ascending") ? order : order.reversed());
        int page = Math.max(0, req.intParam("page", 0));
        int limit = Math.max(1, req.intParam("limit", 20));
        JsonArray items = new JsonArray();
        for (int i = page * limit; i < threads.size() && i < (page + 1) * limit; i++) {
            items.add(threadJson(threads.get(i), caller));
        }
        JsonObject answer = obj("_embedded", obj("doc:threads", items));
        if ((page + 1) * limit < threads.size()) {
            answer.add("_links", next("/" + site + "/forums/" + forum + "?page=" + (page + 1) + "&limit=" + limit
                    + "&sortKey=" + sortKey + "&sortDirection=" + direction + "&responseGroup="
                    + (req.param("responseGroup") == null ? "small" : req.param("responseGroup"))));
        }
        return Answer.ok(answer);
    }

    /** The first post on every page and the replies, newest first unless sortDirection=ascending. */
    private Answer postList(Req req, String site, String threadId, JsonObject caller) {
        JsonObject thread = findBy(mThreads, "id", threadId);
        boolean viewableOnly = "true".equals(req.param("viewableOnly"));
        if (thread == null || !str(thread, "forumId").equals(site) || !visible(deleted(thread), caller, viewableOnly)) {
            return Answer.error(404, "no thread " + threadId);
        }
        List<JsonObject> replies = replies(thread, !viewableOnly && isModerator(caller));
        String direction = "ascending".equals(req.param("sortDirection")) ? "ascending" : "descending";
        Comparator<JsonObject> order = Comparator.comparingLong(post -> post.get("creationDate").getAsLong());
        replies.sort(direction.equals("ascending") ? order : order.reversed());
        int page = Math.max(0, req.intParam("page", 0));
        int limit = Math.max(1, req.intParam("limit", 20));
        JsonArray items = new JsonArray();
        for (int i = page * limit; i < replies.size() && i < (page + 1) * limit; i++) {
            items.add(postJson(replies.get(i), caller));
        }
        JsonArray first = new JsonArray();
        first.add(postJson(firstPost(thread), caller));
        JsonObject embedded = obj("firstPost", first);
        embedded.add("doc:posts", items);
        JsonObject answer = threadJson(thread, caller);
        answer.remove("firstPost");
        answer.add("_embedded", embedded);
        if ((page + 1) * limit < replies.size()) {
            answer.add("_links", next("/" + site + "/threads/" + threadId + "?page=" + (page + 1) + "&limit=" + limit
                    + "&responseGroup=full&sortDirection=" + direction));
        }
        return Answer.ok(answer);
    }

    /** Now, but later than anything created before, so that newest-first orders hold no ties. */
    private long nextCreationDate() {
        mLastCreationDate = Math.max(System.currentTimeMillis(), mLastCreationDate + 1);
        return mLastCreationDate;
    }

    private Answer newThread(Req req, String site, String forum, JsonObject caller) {
        if (caller == null) {
            return Answer.json(401, new JsonObject());
        } else if (!forum.equals(site)) {
            return Answer.error(404, "no forum " + forum);
        }
        JsonObject body = req.json();
        String text = trim(str(body, "body"));
        if (text.isEmpty()) {
            return Answer.error(400, "body missing");
        }
        JsonObject thread = new JsonObject();
        thread.addProperty("id", String.valueOf(mNextId++));
        thread.addProperty("forumId", forum);
        thread.addProperty("title", trim(str(body, "title")));
        thread.addProperty("creationDate", nextCreationDate());
        JsonObject post = addPost(str(thread, "id"), caller, text);
        thread.addProperty("firstPostId", str(post, "id"));
        mThreads.add(thread);
        JsonObject answer = threadJson(thread, caller);
        answer.addProperty("creatorId", str(caller, "id"));
        return Answer.json(201, answer);
    }

    private Answer newPost(Req req, String site, JsonObject caller) {
        if (caller == null) {
            return Answer.json(401, new JsonObject());
        }
        JsonObject body = req.json();
        JsonObject thread = findBy(mThreads, "id", String.valueOf(str(body, "threadId")));
        if (thread == null || !str(thread, "forumId").equals(site) || deleted(thread)) {
            return Answer.error(404, "no thread " + str(body, "threadId"));
        }
        String text = trim(str(body, "body"));
        if (text.isEmpty()) {
            return Answer.error(400, "body missing");
        }
        JsonObject answer = postJson(addPost(str(thread, "id"), caller, text), caller);
        answer.addProperty("creatorId", str(caller, "id"));
        return Answer.json(201, answer);
    }

    private JsonObject addPost(String threadId, JsonObject creator, String text) {
        JsonObject post = new JsonObject();
        post.addProperty("id", String.valueOf(mNextId++));
        post.addProperty("threadId", threadId);
        post.addProperty("creatorId", str(creator, "id"));
        post.addProperty("creationDate", nextCreationDate());
        post.add("upvoters", new JsonArray());
        post.addProperty("rawContent", text);
        mPosts.add(post);
        return post;
    }

    private Answer vote(String site, String postId, boolean up, JsonObject caller) {
        JsonObject post = findBy(mPosts, "id", postId);
        if (caller == null) {
            return Answer.json(401, new JsonObject());
        } else if (post == null || !str(findBy(mThreads, "id", str(post, "threadId")), "forumId").equals(site)) {
            return Answer.error(404, "no post " + postId);
        }
        JsonArray upvoters = post.getAsJsonArray("upvoters");
        JsonPrimitive voter = new JsonPrimitive(str(caller, "id"));
        upvoters.remove(voter);
        if (up) {
            upvoters.add(voter);
        }
        return Answer.ok(postJson(post, caller));
    }

    /** Delete or undelete a thread or post: its author or a moderator may. */
    private Answer moderate(String site, List<JsonObject> items, String id, boolean delete, JsonObject caller) {
        JsonObject item = findBy(items, "id", id);
        JsonObject thread = item == null ? null : items == mThreads ? item : findBy(mThreads, "id", str(item, "threadId"));
        if (caller == null) {
            return Answer.json(401, new JsonObject());
        } else if (item == null || !str(thread, "forumId").equals(site)) {
            return Answer.error(404, "no such item " + id);
        } else if (!mayModerate(caller, items == mThreads ? firstPost(item) : item)) {
            return Answer.error(403, "no rights on " + id);
        }
        item.addProperty("deleted", delete);
        JsonObject answer = new JsonObject();
        answer.addProperty("id", id);
        answer.addProperty("deleted", delete);
        return Answer.ok(answer);
    }

    private List<JsonObject> threadsOf(String forum, JsonObject caller, boolean viewableOnly) {
        List<JsonObject> threads = new ArrayList<>();
        for (JsonObject thread : mThreads) {
            if (str(thread, "forumId").equals(forum) && visible(deleted(thread), caller, viewableOnly)) {
                threads.add(thread);
            }
        }
        return threads;
    }

    /** Replies (not the first post) of a thread, the deleted ones too if asked. */
    private List<JsonObject> replies(JsonObject thread, boolean withDeleted) {
        List<JsonObject> replies = new ArrayList<>();
        for (JsonObject post : mPosts) {
            if (str(post, "threadId").equals(str(thread, "id")) && !str(post, "id").equals(str(thread, "firstPostId"))
                    && (withDeleted || !deleted(post))) {
                replies.add(post);
            }
        }
        return replies;
    }

    private JsonObject threadJson(JsonObject thread, JsonObject caller) {
        JsonObject first = firstPost(thread);
        JsonObject json = new JsonObject();
        json.addProperty("id", str(thread, "id"));
        json.addProperty("forumId", str(thread, "forumId"));
        json.addProperty("siteId", str(thread, "forumId"));
        json.addProperty("title", str(thread, "title"));
        json.addProperty("postCount", replies(thread, false).size());
        json.addProperty("upVoteCount", upVotes(first));
        json.addProperty("creationDate", thread.get("creationDate").getAsLong());
        json.addProperty("deleted", deleted(thread));
        json.add("createdBy", creator(first));
        json.add("firstPost", postJson(first, caller));
        return json;
    }

    private JsonObject postJson(JsonObject post, JsonObject caller) {
        JsonObject thread = findBy(mThreads, "id", str(post, "threadId"));
        boolean isFirst = str(post, "id").equals(str(thread, "firstPostId"));
        boolean deleted = deleted(post) || isFirst && deleted(thread);
        boolean rights = mayModerate(caller, post);
        JsonObject json = new JsonObject();
        json.addProperty("id", str(post, "id"));
        json.addProperty("threadId", str(post, "threadId"));
        json.addProperty("forumId", str(thread, "forumId"));
        json.addProperty("isFirstPost", isFirst);
        json.addProperty("title", isFirst ? str(thread, "title") : null);
        json.addProperty("rawContent", str(post, "rawContent"));
        json.addProperty("creationDate", post.get("creationDate").getAsLong());
        json.addProperty("deleted", deleted);
        json.addProperty("upVotes", upVotes(post));
        json.addProperty("upVoted", caller != null && post.getAsJsonArray("upvoters").contains(caller.get("id")));
        json.add("creator", creator(post));
        JsonObject userData = new JsonObject();
        userData.addProperty("canDelete", rights && !deleted);
        userData.addProperty("canUndelete", rights && deleted);
        json.add("userData", userData);
        return json;
    }

    private JsonObject creator(JsonObject post) {
        JsonObject user = findBy("id", str(post, "creatorId"));
        JsonObject creator = new JsonObject();
        creator.addProperty("id", str(post, "creatorId"));
        creator.addProperty("name", user == null ? null : str(user, "name"));
        creator.addProperty("avatarUrl", user == null ? null : abs(str(user, "avatar")));
        return creator;
    }

    private JsonObject firstPost(JsonObject thread) {
        return findBy(mPosts, "id", str(thread, "firstPostId"));
    }

    private static JsonObject next(String path) {
        JsonObject links = new JsonObject();
        links.addProperty("next", path);
        return links;
    }

    private static int upVotes(JsonObject post) {
        return post.getAsJsonArray("upvoters").size();
    }

    private static boolean deleted(JsonObject item) {
        return item.has("deleted") && item.get("deleted").getAsBoolean();
    }

    /** Deleted items show only to moderators, and only when not asked for viewable ones only. */
    private static boolean visible(boolean deleted, JsonObject caller, boolean viewableOnly) {
        return !deleted || !viewableOnly && isModerator(caller);
    }

    private static boolean isModerator(JsonObject caller) {
        return caller != null && caller.get("moderator").getAsBoolean();
    }

    private static boolean mayModerate(JsonObject caller, JsonObject post) {
        return caller != null && (isModerator(caller) || str(caller, "id").equals(str(post, "creatorId")));
    }

    // ---- helpers

    private JsonObject caller(Req req) {
        String userId = mTokens.get(req.token());
        return userId == null ? null : findBy("id", userId);
    }

    private JsonObject findBy(String key, String value) {
        return findBy(mUsers, key, value);
    }

    private static JsonObject findBy(List<JsonObject> items, String key, String value) {
        for (JsonObject item : items) {
            if (value != null && value.equals(str(item, key))) {
                return item;
            }
        }
        return null;
    }

    private String abs(String path) {
        return path != null && path.startsWith("/") ? mBaseUrl + path : path;
    }

    private static String trim(String value) {
        return value == null ? "" : value.trim();
    }
}
