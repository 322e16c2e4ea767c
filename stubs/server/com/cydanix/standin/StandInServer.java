/*
 * Stands in for every server the app talks to (shared/API.md section B): the services host (auth,
 * discussion, mobile configurations and applications, geoip, user attributes and avatars,
 * clickstream events), each wiki edition's wikia.php and api.php, the wiki-details, maps and
 * fandom-feed hosts, the tracker, and the images they all name. It runs on 127.0.0.1 with the
 * JDK's HttpServer; the app reaches it through the system property wikia.api.server. Content is
 * seeded from standin/*.json and every answer is computed from that state and the request.
 */
package com.cydanix.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

/**
 * Each request is parsed into a Req, which holds the query and any url-encoded form body. The
 * request is then recorded in mReceived, under its path, for received() to filter, and route()
 * sends it by path to a handler that builds an Answer. For wikia.php, the handler is picked from
 * the controller and method names lower-cased and stripped by name(). The edition comes from the
 * X-Original-Host header, or is the first configured edition when the header matches none. Auth,
 * profile, avatar and discussion paths go to StandInState, which holds the state that changes. A
 * RuntimeException thrown while routing becomes a 500 JSON error.
 */
public class StandInServer {

    /** The app tag that ConfigurationRequest derives from com.cydanix.singlewikia.spongebob. */
    private static final String APP_TAG = "spongebob";
    private static final int LIST_PAGE_SIZE = 4;
    private static final int SEARCH_BATCH_SIZE = 4;
    private static final int IMAGE_WIDTH = 320;
    private static final int IMAGE_HEIGHT = 180;
    private static final Pattern DISCUSSION_PATH = Pattern.compile("/(\\d+)/(.+)");
    private static final Pattern PROFILE_PATH = Pattern.compile("/user/([^/]+)(/avatar)?");

    private final HttpServer mServer;
    private final ExecutorService mExecutor;
    private final String mBaseUrl;
    private final JsonObject mConfig;
    private final JsonObject mCommunity;
    private final Map<String, Edition> mEditions = new LinkedHashMap<>();
    private final StandInState mState;
    private final List<String[]> mReceived = new ArrayList<>();

    private StandInServer(HttpServer server, ExecutorService executor) {
        mServer = server;
        mExecutor = executor;
        mBaseUrl = "http://127.0.0.1:" + server.getAddress().getPort();
        mConfig = load("config.json");
        mCommunity = load("community.json");
        JsonObject wiki = load("wiki.json");
        for (JsonElement language : mConfig.getAsJsonArray("languages")) {
            Edition edition = new Edition(language.getAsJsonObject(), wiki);
            mEditions.put(edition.mId, edition);
        }
        mState = new StandInState(load("discussions.json"), mEditions.keySet(), mBaseUrl);
    }

    public static StandInServer start() {
        return start(0);
    }

    public static StandInServer start(int port) {
        try {
            HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
            ExecutorService executor = Executors.newCachedThreadPool(runnable -> {
                Thread thread = new Thread(runnable, "stand-in-server");
                thread.setDaemon(true);
                return thread;
            });
            server.setExecutor(executor);
            StandInServer standIn = new StandInServer(server, executor);
            server.createContext("/", standIn::handle);
            server.start();
            return standIn;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public static void main(String[] args) throws InterruptedException {
        StandInServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println(server.baseUrl());
        Thread.currentThread().join();
    }

    public int port() {
        return mServer.getAddress().getPort();
    }

    public String baseUrl() {
        return mBaseUrl;
    }

    public void stop() {
        mServer.stop(0);
        mExecutor.shutdownNow();
    }

    /**
     * Every request received whose path starts with pathPrefix, oldest first, each written as
     * "METHOD path?query", a newline and the request body.
     */
    public List<String> received(String pathPrefix) {
        List<String> hits = new ArrayList<>();
        synchronized (mReceived) {
            for (String[] hit : mReceived) {
                if (hit[0].startsWith(pathPrefix)) {
                    hits.add(hit[1]);
                }
            }
        }
        return hits;
    }

    /** The live state of a thread, a post or a user (by id or name), or null. */
    public JsonObject thread(String id) {
        return mState.find("thread", id);
    }

    public JsonObject post(String id) {
        return mState.find("post", id);
    }

    public JsonObject user(String idOrName) {
        return mState.find("user", idOrName);
    }

    /** Issues a token for a seeded or registered user, as a log-in would. */
    public String issueToken(String username) {
        return mState.issueToken(username);
    }

    private void handle(HttpExchange exchange) throws IOException {
        Req req = new Req(exchange);
        synchronized (mReceived) {
            String query = req.mRawQuery == null ? "" : "?" + req.mRawQuery;
            mReceived.add(new String[]{req.mPath, req.mMethod + " " + req.mPath + query + "\n" + req.text()});
        }
        Answer answer;
        try {
            answer = route(req);
        } catch (RuntimeException e) {
            answer = Answer.error(500, e.toString());
        }
        byte[] bytes = answer.mBytes != null ? answer.mBytes : answer.mJson.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", answer.mType);
        exchange.sendResponseHeaders(answer.mStatus, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private Answer route(Req req) {
        String path = req.mPath;
        if (path.startsWith("/img/")) {
            return image(path);
        } else if (path.equals("/wikia.php")) {
            return wikiaPhp(req);
        } else if (path.equals("/api.php")) {
            return pageInfo(req);
        } else if (path.equals("/api/v1/map")) {
            return maps(req);
        } else if (path.endsWith("/fandom-android.json")) {
            return fandom();
        } else if (path.startsWith("/track")) {
            return Answer.ok(new JsonObject());
        } else if (path.startsWith("/auth/")) {
            return mState.auth(req, path.substring("/auth".length()));
        }
        // Services host: /<service path>/<local path>; the service path itself is not needed.
        int slash = path.indexOf('/', 1);
        String local = slash < 0 ? "" : path.substring(slash);
        Matcher profile = PROFILE_PATH.matcher(local);
        Matcher discussion = DISCUSSION_PATH.matcher(local);
        if (local.startsWith("/platform/android/app/")) {
            String tag = local.substring("/platform/android/app/".length());
            return APP_TAG.equals(tag) ? Answer.ok(mConfig) : Answer.error(404, "no app " + tag);
        } else if (local.equals("/platform/android")) {
            return communityApps();
        } else if (local.equals("/location")) {
            return Answer.ok(mCommunity.getAsJsonObject("location"));
        } else if (local.equals("/events/mobile_apps")) {
            return Answer.ok(new JsonObject());
        } else if (profile.matches()) {
            return profile.group(2) == null ? mState.profile(req, profile.group(1))
                    : mState.avatar(req, profile.group(1));
        } else if (discussion.matches()) {
            return mState.discussion(req, discussion.group(1), discussion.group(2));
        }
        return Answer.error(404, "no route for " + req.mMethod + " " + path);
    }

    // ---- wikia.php

    private Answer wikiaPhp(Req req) {
        String controller = name(req.param("controller", "c"));
        String method = name(req.param("method", "m"));
        Edition edition = edition(req.header("X-Original-Host"));
        switch (controller + "/" + method) {
            case "wikis/details":
                return wikiDetails(req);
            case "articles/details":
                return articleDetails(edition, req);
            case "articles/list":
                return articleList(edition, req);
            case "articles/top":
                return articleTop(edition, req);
            case "curatedcontent/list":
                return curatedList(edition, req);
            case "curatedcontent/page":
                return page(edition, req);
            case "search/list":
                return search(edition, req);
            case "searchsuggestions/list":
                return suggestions(edition, req);
            case "videohandler/videolist":
                return videos(edition, req);
            case "gameguides/resources":
                return resources();
            default:
                return Answer.error(404, "no controller/method " + controller + "/" + method);
        }
    }

    /** "ArticlesApi", "CURATED_CONTENT", "getVideoList" → "articles", "curatedcontent", "videolist". */
    private static String name(String value) {
        String name = value == null ? "" : value.toLowerCase(Locale.ROOT).replaceAll("[^a-z]", "");
        name = name.replaceAll("(controller|api)$", "");
        return name.startsWith("get") ? name.substring(3) : name;
    }

    private Answer wikiDetails(Req req) {
        JsonObject items = new JsonObject();
        for (String id : split(req.param("ids"))) {
            Edition edition = mEditions.get(id);
            if (edition != null) {
                JsonObject details = edition.mData.getAsJsonObject("details");
                JsonObject wiki = new JsonObject();
                wiki.addProperty("id", Integer.parseInt(id));
                wiki.addProperty("lang", edition.mLang);
                wiki.addProperty("url", edition.mDomain);
                wiki.addProperty("imageUrl", abs(str(details, "image")));
                wiki.addProperty("description", str(details, "description"));
                wiki.addProperty("articlesNumber", edition.pages(0).size());
                wiki.addProperty("imagesNumber", edition.imageCount());
                wiki.addProperty("videosNumber", edition.mData.getAsJsonArray("videos").size());
                items.add(id, wiki);
            }
        }
        return Answer.ok(obj("items", items));
    }

    private Answer articleDetails(Edition edition, Req req) {
        JsonObject items = new JsonObject();
        for (String id : split(req.param("ids"))) {
            JsonObject page = edition.pageById(id);
            if (page != null) {
                JsonObject detail = article(edition, page, req);
                detail.addProperty("width", req.intParam("width", IMAGE_WIDTH));
                detail.addProperty("height", req.intParam("height", IMAGE_HEIGHT));
                detail.addProperty("description", abstractOf(page, req));
                items.add(id, detail);
            }
        }
        return Answer.ok(obj("items", items));
    }

    /** Members of a category (or all pages), by title, LIST_PAGE_SIZE a page; offset = first title of the page. */
    private Answer articleList(Edition edition, Req req) {
        String category = req.param("category");
        List<JsonObject> pages = new ArrayList<>();
        for (JsonObject page : edition.pages(namespaces(req))) {
            if (category == null || edition.inCategory(page, category)) {
                pages.add(page);
            }
        }
        pages.sort(Comparator.comparing(page -> str(page, "title")));
        String offset = req.param("offset");
        int from = 0;
        while (offset != null && from < pages.size() && str(pages.get(from), "title").compareTo(offset) < 0) {
            from++;
        }
        int to = Math.min(pages.size(), from + req.intParam("limit", LIST_PAGE_SIZE));
        JsonArray items = new JsonArray();
        for (JsonObject page : pages.subList(from, to)) {
            items.add(article(edition, page, req));
        }
        JsonObject answer = obj("items", items);
        if (to < pages.size()) {
            answer.addProperty("offset", str(pages.get(to), "title"));
        }
        return Answer.ok(answer);
    }

    /** Most viewed pages first. */
    private Answer articleTop(Edition edition, Req req) {
        String category = req.param("category");
        List<JsonObject> pages = new ArrayList<>();
        for (JsonObject page : edition.pages(namespaces(req))) {
            if (category == null || edition.inCategory(page, category)) {
                pages.add(page);
            }
        }
        pages.sort(Comparator.comparingInt((JsonObject page) -> page.get("views").getAsInt()).reversed());
        JsonArray items = new JsonArray();
        for (JsonObject page : pages.subList(0, Math.min(pages.size(), req.intParam("limit", 10)))) {
            items.add(article(edition, page, req));
        }
        return Answer.ok(obj("items", items));
    }

    /** Without a section: the sections, then the loose items, plus the featured items; with one: its items. */
    private Answer curatedList(Edition edition, Req req) {
        JsonObject curated = edition.mData.getAsJsonObject("curated");
        String section = req.param("section");
        JsonArray items = new JsonArray();
        JsonObject answer = obj("items", items);
        for (JsonElement element : curated.getAsJsonArray("sections")) {
            JsonObject sectionItem = element.getAsJsonObject();
            if (section == null) {
                JsonObject item = new JsonObject();
                item.addProperty("type", "section");
                item.addProperty("title", str(sectionItem, "title"));
                item.addProperty("label", str(sectionItem, "label"));
                item.addProperty("imageUrl", abs(str(sectionItem, "image")));
                items.add(item);
            } else if (section.equals(str(sectionItem, "title"))) {
                for (JsonElement child : sectionItem.getAsJsonArray("items")) {
                    items.add(curatedItem(edition, child.getAsJsonObject()));
                }
                return Answer.ok(answer);
            }
        }
        if (section != null) {
            return Answer.error(404, "no section " + section);
        }
        for (JsonElement element : curated.getAsJsonArray("items")) {
            items.add(curatedItem(edition, element.getAsJsonObject()));
        }
        JsonArray featured = new JsonArray();
        for (JsonElement element : curated.getAsJsonArray("featured")) {
            featured.add(curatedItem(edition, element.getAsJsonObject()));
        }
        answer.add("featured", featured);
        return Answer.ok(answer);
    }

    /** A seeded curated item, with id, label and image taken from the page it names where it leaves them out. */
    private JsonObject curatedItem(Edition edition, JsonObject seed) {
        JsonObject item = new JsonObject();
        JsonObject page = edition.pageByTitle(str(seed, "title"));
        item.addProperty("type", str(seed, "type"));
        item.addProperty("title", str(seed, "title"));
        item.addProperty("label", seed.has("label") ? str(seed, "label") : page != null ? edition.label(page) : str(seed, "title"));
        if (page != null) {
            item.addProperty("id", page.get("id").getAsInt());
        }
        String image = seed.has("image") ? str(seed, "image") : page != null ? edition.imageOf(page) : null;
        item.addProperty("imageUrl", abs(image));
        if (seed.has("url")) {
            item.addProperty("url", str(seed, "url"));
        }
        if (seed.has("videoInfo")) {
            item.add("videoInfo", seed.get("videoInfo"));
        }
        return item;
    }

    /** Page HTML and up to five related pages: those sharing a category first, then the most viewed. */
    private Answer page(Edition edition, Req req) {
        JsonObject page = edition.pageByTitle(req.param("page"));
        if (page == null || !page.has("html")) {
            return Answer.error(404, "no page " + req.param("page"));
        }
        List<JsonObject> others = new ArrayList<>(edition.pages(0));
        others.remove(page);
        others.sort(Comparator.comparingInt((JsonObject other) -> sharesCategory(page, other) ? 1 : 0)
                .thenComparingInt(other -> other.get("views").getAsInt()).reversed());
        JsonArray related = new JsonArray();
        for (JsonObject other : others.subList(0, Math.min(5, others.size()))) {
            JsonObject relatedPage = new JsonObject();
            relatedPage.addProperty("id", other.get("id").getAsInt());
            relatedPage.addProperty("title", str(other, "title"));
            relatedPage.addProperty("url", wikiUrl(other));
            relatedPage.addProperty("imgUrl", abs(edition.imageOf(other)));
            related.add(relatedPage);
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("id", page.get("id").getAsInt());
        answer.addProperty("title", str(page, "title"));
        answer.addProperty("html", str(page, "html"));
        answer.add("relatedPages", related);
        return Answer.ok(answer);
    }

    /** Pages whose title (first) or abstract holds the query, SEARCH_BATCH_SIZE a batch, batches counted from 1. */
    private Answer search(Edition edition, Req req) {
        String query = req.param("query");
        if (query == null || query.trim().isEmpty()) {
            return Answer.error(400, "query missing");
        }
        String needle = query.trim().toLowerCase(Locale.ROOT);
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject page : edition.pages(namespaces(req))) {
            String title = str(page, "title").toLowerCase(Locale.ROOT);
            String text = String.valueOf(str(page, "abstract")).toLowerCase(Locale.ROOT);
            if (title.contains(needle) || text.contains(needle)) {
                found.add(page);
            }
        }
        found.sort(Comparator.comparingInt((JsonObject page) -> str(page, "title").toLowerCase(Locale.ROOT).contains(needle) ? 1 : 0)
                .thenComparingInt(page -> page.get("views").getAsInt()).reversed());
        int batches = (found.size() + SEARCH_BATCH_SIZE - 1) / SEARCH_BATCH_SIZE;
        int batch = Math.max(1, req.intParam("batch", 1));
        JsonArray items = new JsonArray();
        int from = Math.min(found.size(), (batch - 1) * SEARCH_BATCH_SIZE);
        for (JsonObject page : found.subList(from, Math.min(found.size(), from + SEARCH_BATCH_SIZE))) {
            items.add(article(edition, page, req));
        }
        JsonObject answer = obj("items", items);
        answer.addProperty("total", found.size());
        answer.addProperty("batches", batches);
        answer.addProperty("currentBatch", batch);
        answer.addProperty("hasMore", batch < batches);
        return Answer.ok(answer);
    }

    /** Titles starting with the query, then titles with a word starting with it; at most ten. */
    private Answer suggestions(Edition edition, Req req) {
        String query = req.param("query");
        String needle = query == null ? "" : query.trim().toLowerCase(Locale.ROOT);
        List<String> starts = new ArrayList<>();
        List<String> words = new ArrayList<>();
        for (JsonObject page : edition.pages(-1)) {
            String title = str(page, "title");
            String lower = title.toLowerCase(Locale.ROOT);
            if (needle.isEmpty()) {
                continue;
            } else if (lower.startsWith(needle)) {
                starts.add(title);
            } else if (lower.contains(" " + needle) || lower.contains(":" + needle)) {
                words.add(title);
            }
        }
        Collections.sort(starts);
        Collections.sort(words);
        starts.addAll(words);
        JsonArray items = new JsonArray();
        for (String title : starts.subList(0, Math.min(10, starts.size()))) {
            items.add(title);
        }
        return Answer.ok(obj("items", items));
    }

    /** Videos of the asked providers, sorted by sort=recent (newest), popular (views) or trend. */
    private Answer videos(Edition edition, Req req) {
        List<String> providers = req.params("providers[]");
        List<JsonObject> videos = new ArrayList<>();
        long newest = 0;
        for (JsonElement element : edition.mData.getAsJsonArray("videos")) {
            JsonObject video = element.getAsJsonObject();
            newest = Math.max(newest, time(str(video, "timestamp")));
            if (providers.isEmpty() || providers.contains(str(video, "provider"))) {
                videos.add(video);
            }
        }
        final long now = newest;
        String sort = String.valueOf(req.param("sort"));
        Comparator<JsonObject> order;
        if (sort.equals("recent")) {
            order = Comparator.comparingLong(video -> time(str(video, "timestamp")));
        } else if (sort.equals("popular")) {
            order = Comparator.comparingLong(video -> Long.parseLong(str(video, "views")));
        } else {
            // Views weighed by age in months, counted back from the newest video.
            order = Comparator.comparingDouble(video -> Long.parseLong(str(video, "views"))
                    / (1.0 + (now - time(str(video, "timestamp"))) / (30 * 86400000.0)));
        }
        videos.sort(order.reversed());
        JsonArray items = new JsonArray();
        JsonArray seeds = new JsonArray();
        for (JsonObject video : videos.subList(0, Math.min(videos.size(), req.intParam("limit", 20)))) {
            seeds.add(video);
        }
        return Answer.ok(obj("videos", withAbsolute(seeds, "image", "imageUrl")));
    }

    /** The editions this host knows, one resource each. */
    private Answer resources() {
        JsonArray items = new JsonArray();
        for (Edition edition : mEditions.values()) {
            JsonObject item = new JsonObject();
            item.addProperty("id", Integer.parseInt(edition.mId));
            item.addProperty("lang", edition.mLang);
            item.addProperty("url", edition.mDomain);
            items.add(item);
        }
        return Answer.ok(obj("items", items));
    }

    // ---- api.php, maps, community, fandom

    /** action=query&prop=info: each title with its id and namespace, or a negative key and "missing". */
    private Answer pageInfo(Req req) {
        if (!"query".equals(req.param("action"))) {
            return Answer.error(400, "unknown action " + req.param("action"));
        }
        Edition edition = edition(req.header("X-Original-Host"));
        JsonObject pages = new JsonObject();
        int missing = 0;
        for (String title : String.valueOf(req.param("titles")).split("\\|")) {
            JsonObject page = edition.pageByTitle(title);
            JsonObject info = new JsonObject();
            String normalized = normalize(title);
            info.addProperty("title", page != null ? str(page, "title") : normalized);
            info.addProperty("ns", page != null ? page.get("ns").getAsInt() : namespaceOf(normalized));
            if (page != null) {
                info.addProperty("pageid", page.get("id").getAsInt());
                pages.add(page.get("id").getAsString(), info);
            } else {
                info.addProperty("missing", "");
                pages.add(String.valueOf(--missing), info);
            }
        }
        return Answer.ok(obj("query", obj("pages", pages)));
    }

    private Answer maps(Req req) {
        Edition edition = mEditions.get(req.param("city_id"));
        JsonArray all = edition == null ? new JsonArray() : edition.mData.getAsJsonArray("maps");
        int offset = Math.max(0, req.intParam("offset", 0));
        int limit = req.intParam("limit", 10);
        JsonArray items = new JsonArray();
        for (int i = offset; i < all.size() && i < offset + limit; i++) {
            JsonObject seed = all.get(i).getAsJsonObject();
            JsonObject map = new JsonObject();
            map.addProperty("id", seed.get("id").getAsInt());
            map.addProperty("title", str(seed, "title"));
            map.addProperty("image", abs(str(seed, "image")));
            items.add(map);
        }
        JsonObject answer = obj("items", items);
        answer.addProperty("total", all.size());
        return Answer.ok(answer);
    }

    private Answer communityApps() {
        return Answer.ok(obj("items", withAbsolute(mCommunity.getAsJsonArray("apps"), "imageUrl", "imageUrl")));
    }

    private Answer fandom() {
        return Answer.ok(obj("items", withAbsolute(mCommunity.getAsJsonArray("fandom"), "image", "image")));
    }

    /** Copies of the seeds with the image path under seedKey made absolute under answerKey. */
    private JsonArray withAbsolute(JsonArray seeds, String seedKey, String answerKey) {
        JsonArray items = new JsonArray();
        for (JsonElement element : seeds) {
            JsonObject item = new JsonObject();
            for (Map.Entry<String, JsonElement> entry : element.getAsJsonObject().entrySet()) {
                item.add(entry.getKey(), entry.getValue());
            }
            item.remove(seedKey);
            item.addProperty(answerKey, abs(str(element.getAsJsonObject(), seedKey)));
            items.add(item);
        }
        return items;
    }

    // ---- images

    /** A stored avatar, or a PNG in a colour of its own for each path, whatever the query asks. */
    private Answer image(String path) {
        byte[] avatar = mState.avatarBytes(path);
        if (avatar != null) {
            return new Answer(200, "image/jpeg", null, avatar);
        }
        int rgb = path.hashCode() & 0xffffff;
        BufferedImage image = new BufferedImage(IMAGE_WIDTH, IMAGE_HEIGHT, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < IMAGE_HEIGHT; y++) {
            for (int x = 0; x < IMAGE_WIDTH; x++) {
                image.setRGB(x, y, y < IMAGE_HEIGHT * 3 / 4 ? rgb : ~rgb & 0xffffff);
            }
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", png);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return new Answer(200, "image/png", null, png.toByteArray());
    }

    // ---- helpers

    private Edition edition(String host) {
        if (host != null) {
            String bare = host.replaceFirst(":\\d+$", "");
            for (Edition edition : mEditions.values()) {
                if (edition.mDomain.replaceFirst("^[a-z]+://", "").equals(bare)) {
                    return edition;
                }
            }
        }
        return mEditions.values().iterator().next();
    }

    private JsonObject article(Edition edition, JsonObject page, Req req) {
        JsonObject article = new JsonObject();
        int ns = page.get("ns").getAsInt();
        article.addProperty("id", page.get("id").getAsInt());
        article.addProperty("title", str(page, "title"));
        article.addProperty("ns", ns);
        article.addProperty("category", ns == 14);
        article.addProperty("label", edition.label(page));
        article.addProperty("url", wikiUrl(page));
        String image = edition.imageOf(page);
        if (image != null) {
            String size = req.param("width") == null ? ""
                    : "?width=" + req.param("width") + "&height=" + req.param("height", "width");
            article.addProperty("imageUrl", abs(image) + size);
        }
        return article;
    }

    private static String abstractOf(JsonObject page, Req req) {
        String text = page.has("abstract") ? str(page, "abstract") : "";
        int length = req.intParam("abstract", text.length());
        return text.substring(0, Math.min(length, text.length()));
    }

    private static int namespaces(Req req) {
        String namespaces = req.param("namespaces");
        return namespaces == null || namespaces.contains(",") ? -1 : Integer.parseInt(namespaces);
    }

    private static boolean sharesCategory(JsonObject page, JsonObject other) {
        for (JsonElement category : page.getAsJsonArray("categories")) {
            if (other.getAsJsonArray("categories").contains(category)) {
                return true;
            }
        }
        return false;
    }

    private static String wikiUrl(JsonObject page) {
        return "/wiki/" + str(page, "title").replace(' ', '_');
    }

    /** "bikini_Bottom" → "Bikini Bottom", the way the wiki stores titles. */
    static String normalize(String title) {
        String spaced = title == null ? "" : title.replace('_', ' ').trim();
        return spaced.isEmpty() ? spaced : Character.toUpperCase(spaced.charAt(0)) + spaced.substring(1);
    }

    private static int namespaceOf(String title) {
        String prefix = title.contains(":") ? title.substring(0, title.indexOf(':')) : "";
        switch (prefix) {
            case "Category":
            case "Kategorie":
                return 14;
            case "File":
            case "Datei":
                return 6;
            case "User":
            case "Benutzer":
                return 2;
            case "User blog":
                return 500;
            case "Special":
            case "Spezial":
                return -1;
            default:
                return 0;
        }
    }

    private static long time(String timestamp) {
        try {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
            return format.parse(timestamp).getTime();
        } catch (ParseException e) {
            return 0;
        }
    }

    private static List<String> split(String list) {
        List<String> items = new ArrayList<>();
        for (String item : String.valueOf(list).split(",")) {
            if (!item.trim().isEmpty() && !item.equals("null")) {
                items.add(item.trim());
            }
        }
        return items;
    }

    /** Seed paths like "/img/..." and "{base}/..." become URLs on this server. */
    String abs(String url) {
        if (url == null) {
            return null;
        }
        return url.startsWith("/") ? mBaseUrl + url : url.replace("{base}", mBaseUrl);
    }

    static String str(JsonObject object, String key) {
        JsonElement value = object.get(key);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }

    static JsonObject obj(String key, JsonElement value) {
        JsonObject object = new JsonObject();
        object.add(key, value);
        return object;
    }

    private static JsonObject load(String name) {
        try (InputStream in = StandInServer.class.getResourceAsStream("/standin/" + name)) {
            if (in == null) {
                throw new IllegalStateException("standin/" + name + " is not on the class path");
            }
            return new JsonParser().parse(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** One language edition of the wiki: its config entry and its seeded content. */
    private static final class Edition {
        final String mId;
        final String mDomain;
        final String mLang;
        final JsonObject mData;

        Edition(JsonObject language, JsonObject wiki) {
            mId = language.get("id").getAsString();
            mDomain = str(language, "domain");
            mLang = str(language, "langCode");
            mData = wiki.getAsJsonObject(mId);
        }

        /** Pages of one namespace, or of all for -1. */
        List<JsonObject> pages(int ns) {
            List<JsonObject> pages = new ArrayList<>();
            for (JsonElement element : mData.getAsJsonArray("pages")) {
                if (ns < 0 || element.getAsJsonObject().get("ns").getAsInt() == ns) {
                    pages.add(element.getAsJsonObject());
                }
            }
            return pages;
        }

        JsonObject pageById(String id) {
            for (JsonObject page : pages(-1)) {
                if (page.get("id").getAsString().equals(id)) {
                    return page;
                }
            }
            return null;
        }

        JsonObject pageByTitle(String title) {
            String wanted = normalize(title);
            for (JsonObject page : pages(-1)) {
                if (str(page, "title").equals(wanted)) {
                    return page;
                }
            }
            return null;
        }

        /** The title without its namespace prefix, e.g. "Main characters" for "Category:Main characters". */
        String label(JsonObject page) {
            String title = str(page, "title");
            return page.get("ns").getAsInt() == 14 ? title.substring(title.indexOf(':') + 1) : title;
        }

        /** Whether a page is filed in the category named with or without its prefix. */
        boolean inCategory(JsonObject page, String category) {
            String name = normalize(category);
            name = namespaceOf(name) == 14 ? name.substring(name.indexOf(':') + 1) : name;
            for (JsonElement element : page.getAsJsonArray("categories")) {
                if (element.getAsString().equals(name)) {
                    return true;
                }
            }
            return false;
        }

        /** The page's own image; a category without one shows its first member's. */
        String imageOf(JsonObject page) {
            if (page.has("image") || page.get("ns").getAsInt() != 14) {
                return str(page, "image");
            }
            for (JsonObject member : pages(-1)) {
                if (member != page && inCategory(member, str(page, "title")) && imageOf(member) != null) {
                    return imageOf(member);
                }
            }
            return null;
        }

        int imageCount() {
            Set<String> images = new HashSet<>();
            for (JsonObject page : pages(-1)) {
                if (page.has("image")) {
                    images.add(str(page, "image"));
                }
            }
            for (JsonElement video : mData.getAsJsonArray("videos")) {
                images.add(str(video.getAsJsonObject(), "image"));
            }
            return images.size();
        }
    }

    /** A parsed request: query and form parameters, headers, body. */
    static final class Req {
        final String mMethod;
        final String mPath;
        final String mRawQuery;
        final byte[] mBody;
        private final HttpExchange mExchange;
        private final Map<String, List<String>> mParams = new LinkedHashMap<>();

        Req(HttpExchange exchange) throws IOException {
            mExchange = exchange;
            mMethod = exchange.getRequestMethod();
            mPath = exchange.getRequestURI().getPath();
            mRawQuery = exchange.getRequestURI().getRawQuery();
            try (InputStream in = exchange.getRequestBody()) {
                mBody = in.readAllBytes();
            }
            parse(mRawQuery);
            String type = header("Content-Type");
            if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
                parse(text());
            }
        }

        private void parse(String encoded) {
            if (encoded == null || encoded.isEmpty()) {
                return;
            }
            for (String pair : encoded.split("&")) {
                int equals = pair.indexOf('=');
                String key = decode(equals < 0 ? pair : pair.substring(0, equals));
                String value = equals < 0 ? "" : decode(pair.substring(equals + 1));
                mParams.computeIfAbsent(key, k -> new ArrayList<>()).add(value);
            }
        }

        private static String decode(String text) {
            return URLDecoder.decode(text, StandardCharsets.UTF_8);
        }

        /** The first value of the first of the keys that is present. */
        String param(String... keys) {
            for (String key : keys) {
                List<String> values = mParams.get(key);
                if (values != null && !values.isEmpty()) {
                    return values.get(0);
                }
            }
            return null;
        }

        List<String> params(String key) {
            return mParams.getOrDefault(key, Collections.<String>emptyList());
        }

        int intParam(String key, int fallback) {
            String value = param(key);
            try {
                return value == null ? fallback : Integer.parseInt(value.trim());
            } catch (NumberFormatException e) {
                return fallback;
            }
        }

        String header(String name) {
            return mExchange.getRequestHeaders().getFirst(name);
        }

        /** The access_token cookie, or null. */
        String token() {
            String cookies = header("Cookie");
            if (cookies != null) {
                for (String cookie : cookies.split(";")) {
                    String trimmed = cookie.trim();
                    if (trimmed.startsWith("access_token=")) {
                        return trimmed.substring("access_token=".length());
                    }
                }
            }
            return null;
        }

        String text() {
            return new String(mBody, StandardCharsets.UTF_8);
        }

        JsonObject json() {
            try {
                JsonElement element = new JsonParser().parse(text());
                return element.isJsonObject() ? element.getAsJsonObject() : new JsonObject();
            } catch (RuntimeException e) {
                return new JsonObject();
            }
        }
    }

    /** A status with a JSON object, or with the bytes of an image. */
    static final class Answer {
        final int mStatus;
        final String mType;
        final JsonObject mJson;
        final byte[] mBytes;

        Answer(int status, String type, JsonObject json, byte[] bytes) {
            mStatus = status;
            mType = type;
            mJson = json;
            mBytes = bytes;
        }

        static Answer json(int status, JsonObject json) {
            return new Answer(status, "application/json; charset=utf-8", json, null);
        }

        static Answer ok(JsonObject json) {
            return json(200, json);
        }

        static Answer error(int status, String message) {
            JsonObject json = new JsonObject();
            json.addProperty("status", status);
            json.addProperty("error", message);
            return json(status, json);
        }
    }
}
