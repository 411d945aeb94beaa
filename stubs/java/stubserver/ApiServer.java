/*
 * Serves each connection on a daemon pool thread: serve reads the header block up to the blank
 * line, then exactly Content-Length bytes of body, and hands a Req to handle. handle is
 * synchronized, so every route reads and changes the shared maps, counters and User objects one
 * request at a time. Routes signal a refusal by throwing Fail, which handle turns into a JSON body
 * {"meta":{"message":...}} with Fail's code; any other exception becomes a 500. load fills these
 * maps from the seed before the socket opens, so no request sees them half-built.
 */
package stubserver;

import java.io.*;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.*;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.RejectedExecutionException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the app's own server, for runs and tests: the API under /api/v1 that ApiRequests
 * and UserSession call, the site pages (/about, /terms, ...) and small /media files. State lives in
 * memory, seeded from /stubserver/seed.json on the class path; sign-in, follows, bookmarks,
 * replies, lesson hits, heartbeats, orders and payments change it.
 * <p>
 * It speaks HTTP/1.1 on a plain ServerSocket bound to 127.0.0.1, one request per connection. The
 * JDK's com.sun.net.httpserver does not fit this app: it writes header names as "X-total-pages"
 * while Pagination reads "X-Total-Pages" from a case-sensitive map, and it answers 400 to the raw
 * brackets of the app's "category_ids[]=3" query.
 * <p>
 * Rules: the first lesson of every course is free to signed-in users; a user with
 * the plan owns every course; a heartbeat completes its lesson when resume_at >= duration -
 * end_credits; a course whose lessons are all complete gives a certificate; heartbeats for two
 * lessons of one account that interleave within device_window_seconds answer "error" to the
 * lesson that played first (the other device took over); a course seeded with "trailer": false has
 * no trailer.
 */
public class ApiServer {
    private static final String DATE = "yyyy-MM-dd HH:mm:ss Z";
    private static final byte[] PNG = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAQAAAC1HAwCAAAAC0lEQVR42mNkYAAAAAYAAjCB0C8AAAAASUVORK5CYII=");

    private final ServerSocket server;
    private final ExecutorService pool = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "stand-in-server");
        t.setDaemon(true);
        return t;
    });
    private final String base;
    private final SecureRandom random = new SecureRandom();

    private JSONObject seed;
    private final Map<Integer, JSONObject> courses = new LinkedHashMap<>();
    private final Map<Integer, JSONObject> lessons = new HashMap<>();
    private final Map<Integer, JSONObject> lessonCourse = new HashMap<>();
    private final Map<Integer, JSONObject> authors = new LinkedHashMap<>();
    private final Map<Integer, String> categories = new LinkedHashMap<>();
    private final Map<Integer, JSONObject> discussions = new HashMap<>();
    private final Map<Integer, Integer> hits = new HashMap<>();
    private final List<User> users = new ArrayList<>();
    private final Map<String, User> tokens = new HashMap<>();
    private final Map<String, Order> orders = new HashMap<>();
    private int nextUser, nextReply, nextBeat, nextCert, nextOrder;

    static final class User {
        int id;
        String provider, uid, name, email, image, tagLine, firebaseToken;
        boolean subscribed;
        final Set<Integer> courses = new TreeSet<>(), categories = new TreeSet<>();
        final Set<Integer> authors = new LinkedHashSet<>(), bookmarks = new LinkedHashSet<>();
        final Map<Integer, Beat> beats = new HashMap<>();
        /** lesson id to the time of its last accepted heartbeat */
        final Map<Integer, Long> lastBeat = new HashMap<>();
        /** course id to its certificate */
        final Map<Integer, Cert> certs = new LinkedHashMap<>();
    }

    static final class Beat {
        int id;
        long resumeAt, duration, endCredits;
        boolean complete;
    }

    static final class Cert {
        int id;
        String completedOn;
    }

    static final class Order {
        int id, contentId;
        String planId, planContent, razorpayId, paymentId;
        User user;
    }

    static final class Fail extends Exception {
        private static final long serialVersionUID = 1L;
        final int code;

        Fail(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    static final class Req {
        final String method, path, body;
        final Map<String, List<String>> q = new HashMap<>();

        Req(String method, String target, String body) {
            int i = target.indexOf('?');
            String p = i < 0 ? target : target.substring(0, i);
            this.method = method;
            this.path = p.length() > 1 && p.endsWith("/") ? p.substring(0, p.length() - 1) : p;
            this.body = body;
            if (i >= 0) {
                for (String pair : target.substring(i + 1).split("&")) {
                    if (pair.isEmpty()) continue;
                    int e = pair.indexOf('=');
                    String k = decode(e < 0 ? pair : pair.substring(0, e));
                    q.computeIfAbsent(k, x -> new ArrayList<>()).add(e < 0 ? "" : decode(pair.substring(e + 1)));
                }
            }
        }

        /** The first value, or null when absent, empty or "null" (the app formats a null as "null"). */
        String p(String k) {
            List<String> v = q.get(k);
            String s = v == null ? null : v.get(0).trim();
            return s == null || s.isEmpty() || s.equals("null") ? null : s;
        }

        List<String> all(String k) {
            return q.getOrDefault(k, new ArrayList<>());
        }

        private static String decode(String s) {
            try {
                return URLDecoder.decode(s, StandardCharsets.UTF_8);
            } catch (IllegalArgumentException e) {
                return s;
            }
        }
    }

    static final class Res {
        final int code;
        final String type;
        final byte[] body;
        final Map<String, String> headers = new LinkedHashMap<>();

        Res(int code, String type, byte[] body) {
            this.code = code;
            this.type = type;
            this.body = body;
        }
    }

    private ApiServer(int port) throws IOException {
        load();
        server = new ServerSocket(port, 50, InetAddress.getByName("127.0.0.1"));
        base = "http://127.0.0.1:" + server.getLocalPort();
        pool.execute(this::acceptLoop);
    }

    /** Starts the server on 127.0.0.1; port 0 picks a free one. */
    public static ApiServer start(int port) throws IOException {
        return new ApiServer(port);
    }

    /** For example http://127.0.0.1:8080, the value for the gdm.baseUrl property. */
    public String baseUrl() {
        return base;
    }

    public void stop() {
        try {
            server.close();
        } catch (IOException ignored) {
        }
        pool.shutdownNow();
    }

    /** Optional argument: the port (default 0, a free one). Runs until killed. */
    public static void main(String[] args) throws Exception {
        ApiServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("stand-in server at " + s.baseUrl());
        Thread.currentThread().join();
    }

    // ---- HTTP ----

    private void acceptLoop() {
        while (!server.isClosed()) {
            try {
                Socket s = server.accept();
                try {
                    pool.execute(() -> serve(s));
                } catch (RejectedExecutionException e) {
                    s.close();
                }
            } catch (IOException e) {
                // closed by stop()
            }
        }
    }

    private void serve(Socket socket) {
        try (Socket s = socket) {
            s.setSoTimeout(15000);
            InputStream in = new BufferedInputStream(s.getInputStream());
            ByteArrayOutputStream head = new ByteArrayOutputStream();
            int c, last = 0;
            while (last != 0x0d0a0d0a && (c = in.read()) != -1) {
                head.write(c);
                last = (last << 8) | c;
            }
            if (last != 0x0d0a0d0a) return;
            String[] lines = head.toString(StandardCharsets.ISO_8859_1).split("\r\n");
            String[] first = lines[0].split(" ");
            int length = 0;
            for (int i = 1; i < lines.length; i++) {
                int colon = lines[i].indexOf(':');
                if (colon > 0 && lines[i].substring(0, colon).trim().equalsIgnoreCase("Content-Length")) {
                    length = Integer.parseInt(lines[i].substring(colon + 1).trim());
                }
            }
            String body = new String(in.readNBytes(length), StandardCharsets.UTF_8);
            Res r = first.length < 3 ? error(400, "Bad request line")
                    : handle(new Req(first[0].toUpperCase(Locale.US), first[1], body));
            StringBuilder h = new StringBuilder("HTTP/1.1 ").append(r.code).append(' ').append(reason(r.code)).append("\r\n");
            for (Map.Entry<String, String> e : r.headers.entrySet()) {
                h.append(e.getKey()).append(": ").append(e.getValue()).append("\r\n");
            }
            h.append("Content-Type: ").append(r.type).append("\r\nContent-Length: ").append(r.body.length)
                    .append("\r\nConnection: close\r\n\r\n");
            OutputStream out = s.getOutputStream();
            out.write(h.toString().getBytes(StandardCharsets.ISO_8859_1));
            out.write(r.body);
            out.flush();
        } catch (IOException | RuntimeException e) {
            // the client went away or sent garbage; nothing to answer
        }
    }

    private static String reason(int code) {
        String[] r = {"200 OK", "400 Bad Request", "401 Unauthorized", "403 Forbidden", "404 Not Found",
                "405 Method Not Allowed", "422 Unprocessable Entity"};
        for (String x : r) if (x.startsWith(code + " ")) return x.substring(4);
        return "Internal Server Error";
    }

    private synchronized Res handle(Req r) {
        try {
            if (r.path.startsWith("/api/v1/")) return api(r, r.path.substring(7));
            if (r.path.startsWith("/media/")) return media(r);
            return page(r);
        } catch (Fail f) {
            return error(f.code, f.getMessage());
        } catch (Exception e) {
            e.printStackTrace();
            return error(500, String.valueOf(e));
        }
    }

    private static Res json(int code, JSONObject o) {
        return new Res(code, "application/json; charset=utf-8", o.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static Res error(int code, String message) {
        try {
            return json(code, new JSONObject().put("meta", new JSONObject().put("message", message)));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Res data(Object data) throws JSONException {
        return json(200, new JSONObject().put("data", data));
    }

    private static void method(Req r, String... allowed) throws Fail {
        for (String m : allowed) {
            if (m.equals(r.method)) return;
        }
        throw new Fail(405, r.method + " is not allowed here");
    }

    private static String[] match(String path, String regex) {
        Matcher m = Pattern.compile(regex).matcher(path);
        if (!m.matches()) return null;
        String[] g = new String[m.groupCount()];
        for (int i = 0; i < g.length; i++) g[i] = m.group(i + 1);
        return g;
    }

    // ---- routes ----

    private Res api(Req r, String p) throws Exception {
        String[] g;
        switch (p) {
            case "/versions": return versions(r);
            case "/users/omniauth": return signIn(r);
            case "/users/logout": return signOut(r);
            case "/users/firebase_token": return firebaseToken(r);
            case "/users/followed_categories":
                method(r, "GET");
                return data(categories(user(r), true));
            case "/users/followed_authors": return userList(r, true);
            case "/users/bookmarked_contents": return userList(r, false);
            case "/users/certificates": return certificates(r);
            case "/categories":
                method(r, "GET");
                return data(categories(viewer(r), false));
            case "/categories/category_form": return categoryForm(r);
            case "/contents":
            case "/search": return contents(r, p.equals("/search"));
            case "/contents/reply/new": return postReply(r);
            case "/heartbeats/hits": return hit(r);
            case "/heartbeats": return heartbeat(r);
            case "/coupons": return coupon(r);
            case "/subscriptions/plan": return plan(r);
            case "/orders":
            case "/subscriptions": return createOrder(r, p.equals("/subscriptions"));
            case "/orders/transactions":
            case "/subscriptions/transactions": return verify(r, p.startsWith("/subscriptions"));
            default: break;
        }
        if ((g = match(p, "/(categories|authors)/(\\d+)/(follow|unfollow)")) != null) return follow(r, g);
        if ((g = match(p, "/contents/lessons/(\\d+)/video")) != null) return lessonVideos(r, g[0]);
        if ((g = match(p, "/contents/discussion/(\\d+)/reply")) != null) return replies(r, g[0]);
        if ((g = match(p, "/contents/([^/]+)")) != null) {
            method(r, "GET");
            return data(courseJson(course(g[0]), viewer(r)));
        }
        if ((g = match(p, "/contents/([^/]+)/lessons")) != null) return lessonList(r, g[0]);
        if ((g = match(p, "/contents/([^/]+)/(add_bookmark|remove_bookmark)")) != null) return bookmark(r, g);
        throw new Fail(404, "Not found: " + r.path);
    }

    /** The caller of an endpoint that also serves guests: null for a missing or "null" token. */
    private User viewer(Req r) throws Fail {
        String t = r.p("authentication_token");
        if (t == null) return null;
        User u = tokens.get(t);
        if (u == null) throw new Fail(401, "Invalid token");
        return u;
    }

    private User user(Req r) throws Fail {
        User u = viewer(r);
        if (u == null) throw new Fail(401, "Please sign in");
        return u;
    }

    private Res versions(Req r) throws Exception {
        method(r, "GET");
        JSONObject v = seed.getJSONObject("versions");
        String platform = r.p("platform");
        if (platform == null || !v.has(platform)) throw new Fail(404, "Unknown platform");
        return json(200, new JSONObject().put("version", v.getString(platform)));
    }

    private Res signIn(Req r) throws Exception {
        method(r, "POST");
        JSONObject b;
        try {
            b = new JSONObject(r.body.trim().isEmpty() ? "{}" : r.body);
        } catch (JSONException e) {
            throw new Fail(422, "The body must be a JSON object");
        }
        String provider = text(b, "provider"), uid = text(b, "uid");
        if (provider == null || uid == null) throw new Fail(422, "provider and uid are required");
        User u = null;
        for (User x : users) {
            if (x.provider.equals(provider) && x.uid.equals(uid)) u = x;
        }
        if (u == null) {
            u = new User();
            u.id = ++nextUser;
            u.provider = provider;
            u.uid = uid;
            u.tagLine = "Learner";
            users.add(u);
        }
        if (text(b, "name") != null) u.name = text(b, "name");
        if (text(b, "email") != null) u.email = text(b, "email");
        String image = text(b, "image");
        if (image != null && !image.equals("nil")) u.image = image;
        if (u.name == null) u.name = u.email != null ? u.email : "Learner " + u.id;
        String token = hex(24);
        tokens.put(token, u);
        // an unknown email or image is left out (put drops a null), so optString reads "" for it
        return data(new JSONObject().put("id", u.id).put("name", u.name).put("email", u.email)
                .put("image", u.image).put("tag_line", u.tagLine).put("authentication_token", token));
    }

    private Res signOut(Req r) throws Exception {
        method(r, "DELETE", "GET", "POST");
        String t = r.p("authentication_token");
        if (t == null || tokens.remove(t) == null) throw new Fail(401, "Invalid token");
        return data(new JSONObject().put("status", "ok"));
    }

    private Res firebaseToken(Req r) throws Exception {
        method(r, "POST");
        User u = user(r);
        String t = r.p("firebase_token");
        if (t == null) throw new Fail(422, "firebase_token is required");
        u.firebaseToken = t;
        return data(new JSONObject().put("firebase_token", t).put("status", "ok"));
    }

    private JSONArray categories(User u, boolean followedOnly) throws JSONException {
        JSONArray a = new JSONArray();
        for (Map.Entry<Integer, String> c : categories.entrySet()) {
            boolean followed = u != null && u.categories.contains(c.getKey());
            if (!followedOnly || followed) {
                a.put(new JSONObject().put("id", c.getKey()).put("name", c.getValue()).put("followed", followed));
            }
        }
        return a;
    }

    /** Replaces the followed topics with the category_ids[] sent (none: follows nothing). */
    private Res categoryForm(Req r) throws Exception {
        method(r, "POST");
        User u = user(r);
        List<String> ids = new ArrayList<>(r.all("category_ids[]"));
        ids.addAll(r.all("category_ids"));
        Set<Integer> chosen = new TreeSet<>();
        for (String id : ids) {
            if (!categories.containsKey(id(id.trim()))) throw new Fail(404, "Category " + id + " not found");
            chosen.add(id(id.trim()));
        }
        u.categories.clear();
        u.categories.addAll(chosen);
        return data(categories(u, false));
    }

    private Res follow(Req r, String[] g) throws Exception {
        boolean on = g[2].equals("follow");
        method(r, on ? "POST" : "DELETE");
        User u = user(r);
        int id = Integer.parseInt(g[1]);
        boolean category = g[0].equals("categories");
        if (category ? !categories.containsKey(id) : !authors.containsKey(id)) {
            throw new Fail(404, (category ? "Category" : "Author") + " not found");
        }
        Set<Integer> set = category ? u.categories : u.authors;
        if (on) set.add(id);
        else set.remove(id);
        return data(new JSONObject().put("status", on ? "followed" : "unfollowed"));
    }

    /** The followed authors or the bookmarked courses, in the order they were added. */
    private Res userList(Req r, boolean followedAuthors) throws Exception {
        method(r, "GET");
        User u = user(r);
        JSONArray a = new JSONArray();
        for (int id : followedAuthors ? u.authors : u.bookmarks) {
            a.put(followedAuthors ? authorJson(authors.get(id), u) : courseJson(courses.get(id), u));
        }
        return data(a);
    }

    private Res bookmark(Req r, String[] g) throws Exception {
        method(r, "POST");
        User u = user(r);
        int id = course(g[0]).getInt("id");
        boolean add = g[1].equals("add_bookmark");
        if (add) u.bookmarks.add(id);
        else u.bookmarks.remove(id);
        return data(new JSONObject().put("status", add ? "bookmarked" : "unbookmarked"));
    }

    private Res certificates(Req r) throws Exception {
        method(r, "GET");
        User u = user(r);
        JSONArray a = new JSONArray();
        for (Map.Entry<Integer, Cert> e : u.certs.entrySet()) {
            JSONObject c = courses.get(e.getKey()), au = authors.get(c.getInt("author_id"));
            Cert cert = e.getValue();
            a.put(new JSONObject().put("id", cert.id).put("course_name", c.getString("name"))
                    .put("author_name", au.getString("name")).put("author_tagline", au.getString("tag_line"))
                    .put("image_url", media("certificates/" + cert.id + ".png")).put("completed_on", cert.completedOn)
                    .put("download_url", media("certificates/" + cert.id + ".pdf")));
        }
        return data(a);
    }

    /**
     * /contents (query) and /search (keyword), both with the filters category or category_id, and
     * author or author_name or author_id. Every word of the text must occur in the course, author
     * or topic names or the description. Paged; /search pages by search_per_page, since the app
     * reads only its first page.
     */
    private Res contents(Req r, boolean search) throws Exception {
        method(r, "GET");
        User u = viewer(r);
        String words = r.p(search ? "keyword" : "query");
        String category = r.p("category"), categoryId = r.p("category_id"), authorId = r.p("author_id");
        String author = r.p("author") != null ? r.p("author") : r.p("author_name");
        List<Object> found = new ArrayList<>();
        for (JSONObject c : courses.values()) {
            JSONObject a = authors.get(c.getInt("author_id"));
            StringBuilder hay = new StringBuilder(c.getString("name")).append(' ').append(a.getString("name"))
                    .append(' ').append(c.optString("description"));
            boolean inCategory = category == null && categoryId == null;
            JSONArray ids = c.getJSONArray("category_ids");
            for (int i = 0; i < ids.length(); i++) {
                String name = categories.get(ids.getInt(i));
                hay.append(' ').append(name);
                if (name.equalsIgnoreCase(category) || String.valueOf(ids.getInt(i)).equals(categoryId)) inCategory = true;
            }
            if (!inCategory) continue;
            if (author != null && !a.getString("name").equalsIgnoreCase(author)) continue;
            if (authorId != null && !authorId.equals(a.getString("id"))) continue;
            boolean all = true;
            if (words != null) {
                String h = hay.toString().toLowerCase(Locale.ROOT);
                for (String w : words.toLowerCase(Locale.ROOT).split("\\s+")) all &= h.contains(w);
            }
            if (all) found.add(courseJson(c, u));
        }
        return paged(r, found, seed.getInt(search ? "search_per_page" : "per_page"));
    }

    /** Pages a list by page (from 1) and per_page, with the X-Total, X-Total-Pages, X-Page and X-Next-Page headers. */
    private Res paged(Req r, List<Object> items, int perPage) throws Exception {
        int per = (int) number(r, "per_page", perPage), page = (int) number(r, "page", 1);
        if (per < 1 || page < 1) throw new Fail(422, "page and per_page must be 1 or more");
        int total = items.size(), pages = Math.max(1, (total + per - 1) / per);
        JSONArray a = new JSONArray();
        for (long i = (long) (page - 1) * per; i < Math.min(total, (long) page * per); i++) a.put(items.get((int) i));
        Res res = data(a);
        res.headers.put("X-Total", String.valueOf(total));
        res.headers.put("X-Total-Pages", String.valueOf(pages));
        res.headers.put("X-Per-Page", String.valueOf(per));
        res.headers.put("X-Page", String.valueOf(page));
        res.headers.put("X-Next-Page", page < pages ? String.valueOf(page + 1) : "");
        return res;
    }

    private Res lessonList(Req r, String key) throws Exception {
        method(r, "GET");
        User u = viewer(r);
        JSONArray ls = course(key).getJSONArray("lessons");
        List<Object> out = new ArrayList<>();
        for (int i = 0; i < ls.length(); i++) {
            JSONObject l = ls.getJSONObject(i);
            int id = l.getInt("id");
            Beat b = u == null ? null : u.beats.get(id);
            out.add(new JSONObject().put("id", id).put("name", l.getString("name")).put("synopsis", l.getString("synopsis"))
                    .put("duration", l.getInt("duration")).put("end_credits", l.getInt("end_credits"))
                    .put("purchased", canWatch(u, id)).put("total_views", hits.getOrDefault(id, 0))
                    .put("heartbeat", b == null ? JSONObject.NULL : beatJson(b)));
        }
        // lessons come per_page (seed) to a page, whatever per_page the app asks for
        r.q.remove("per_page");
        return paged(r, out, seed.getInt("per_page"));
    }

    private Res lessonVideos(Req r, String lessonId) throws Exception {
        method(r, "GET");
        User u = viewer(r);
        JSONObject l = watchable(u, lessonId);
        JSONArray labels = seed.getJSONArray("video_labels"), a = new JSONArray();
        for (int i = 0; i < labels.length(); i++) {
            String id = l.getString("id");
            a.put(new JSONObject().put("label", labels.getString(i))
                    .put("url", media("videos/" + id + "-" + labels.getString(i) + ".mp4"))
                    .put("subtitle_url", media("videos/" + id + ".vtt")).put("end_credits", l.getInt("end_credits")));
        }
        return data(a);
    }

    private Res hit(Req r) throws Exception {
        method(r, "POST");
        JSONObject l = watchable(viewer(r), r.p("lesson_id"));
        hits.merge(l.getInt("id"), 1, Integer::sum);
        return json(200, new JSONObject().put("status", "ok"));
    }

    private Res heartbeat(Req r) throws Exception {
        method(r, "POST");
        User u = user(r);
        JSONObject l = watchable(u, r.p("lesson_id"));
        int id = l.getInt("id");
        if (r.p("resume_at") == null) throw new Fail(422, "resume_at is required");
        long resumeAt = number(r, "resume_at", -1), duration = number(r, "duration", 0), credits = number(r, "end_credits", -1);
        if (resumeAt < 0) throw new Fail(422, "resume_at must be a number of seconds");
        if (duration <= 0) duration = l.getInt("duration");
        if (credits < 0) credits = l.getInt("end_credits");
        long now = System.currentTimeMillis(), window = seed.getInt("device_window_seconds") * 1000L;
        Long mine = u.lastBeat.get(id);
        if (mine != null && now - mine < window) {
            for (Map.Entry<Integer, Long> e : u.lastBeat.entrySet()) {
                if (e.getKey() != id && e.getValue() > mine && now - e.getValue() < window) {
                    return json(200, new JSONObject().put("error", "This account is playing another lesson on another device"));
                }
            }
        }
        u.lastBeat.put(id, now);
        Beat b = beat(u, id);
        b.resumeAt = resumeAt;
        b.duration = duration;
        b.endCredits = credits;
        b.complete |= resumeAt >= duration - credits;
        JSONObject c = lessonCourse.get(id);
        completeCourse(u, c, now);
        return json(200, beatJson(b).put("lesson_id", id).put("is_course_completed", u.certs.containsKey(c.getInt("id"))));
    }

    private Beat beat(User u, int lessonId) {
        return u.beats.computeIfAbsent(lessonId, k -> {
            Beat b = new Beat();
            b.id = ++nextBeat;
            return b;
        });
    }

    private static long number(Req r, String k, long fallback) {
        try {
            return r.p(k) == null ? fallback : Math.round(Double.parseDouble(r.p(k)));
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    private void completeCourse(User u, JSONObject c, long now) throws JSONException {
        int courseId = c.getInt("id");
        JSONArray ls = c.getJSONArray("lessons");
        for (int i = 0; i < ls.length(); i++) {
            Beat b = u.beats.get(ls.getJSONObject(i).getInt("id"));
            if (b == null || !b.complete) return;
        }
        if (!u.certs.containsKey(courseId)) {
            Cert cert = new Cert();
            cert.id = ++nextCert;
            cert.completedOn = date(now);
            u.certs.put(courseId, cert);
        }
    }

    private Res replies(Req r, String discussionId) throws Exception {
        method(r, "GET");
        viewer(r);
        JSONArray a = discussion(discussionId).getJSONArray("replies");
        List<Object> out = new ArrayList<>();
        for (int i = 0; i < a.length(); i++) out.add(a.get(i));
        return paged(r, out, seed.getInt("per_page"));
    }

    private Res postReply(Req r) throws Exception {
        method(r, "POST");
        User u = user(r);
        JSONObject d = discussion(r.p("discussion_id"));
        String message = null;
        try {
            if (!r.body.trim().isEmpty()) message = text(new JSONObject(r.body), "message");
        } catch (JSONException e) {
            throw new Fail(422, "The body must be a JSON object");
        }
        if (message == null) throw new Fail(422, "Message can't be blank");
        JSONObject reply = new JSONObject().put("id", ++nextReply).put("message", message).put("user_name", u.name)
                .put("user_image", opt(u.image)).put("created_at", date(System.currentTimeMillis())).put("by_author", false);
        d.getJSONArray("replies").put(reply);
        return data(d);
    }

    private Res coupon(Req r) throws Exception {
        method(r, "GET", "POST");
        user(r);
        JSONObject c = coupon(r.p("coupon_code"), r.p("coupon_type"));
        if (c == null) throw new Fail(404, "Invalid coupon");
        return data(new JSONObject().put("coupon_code", c.getString("code")).put("percentage", c.getInt("percentage"))
                .put("coupon_type", c.getString("type")));
    }

    private JSONObject coupon(String code, String type) throws JSONException {
        JSONArray a = seed.getJSONArray("coupons");
        for (int i = 0; code != null && i < a.length(); i++) {
            JSONObject c = a.getJSONObject(i);
            if (c.getString("code").equalsIgnoreCase(code) && (type == null || c.getString("type").equals(type))) return c;
        }
        return null;
    }

    private Res plan(Req r) throws Exception {
        method(r, "GET");
        User u = viewer(r);
        return data(new JSONObject(seed.getJSONObject("plan").toString()).put("subscribed", u != null && u.subscribed));
    }

    /**
     * /orders (content_id) or /subscriptions (plan_id, optional content_id), optional coupon_code:
     * an order whose amount is in paise, after the coupon, with a Razorpay order id.
     */
    private Res createOrder(Req r, boolean subscription) throws Exception {
        method(r, "GET", "POST");
        User u = user(r);
        Order o = new Order();
        o.user = u;
        double price;
        if (subscription) {
            JSONObject plan = seed.getJSONObject("plan");
            if (!plan.getString("id").equals(r.p("plan_id"))) throw new Fail(404, "Plan not found");
            if (u.subscribed) throw new Fail(422, "You already have the plan");
            o.planId = plan.getString("id");
            o.planContent = r.p("content_id");
            price = plan.getDouble("price");
        } else {
            JSONObject c = course(r.p("content_id"));
            o.contentId = c.getInt("id");
            if (owns(u, o.contentId)) throw new Fail(422, "You already own this course");
            price = c.getDouble("price");
        }
        int percentage = 0;
        String code = r.p("coupon_code");
        if (code != null) {
            JSONObject c = coupon(code, subscription ? "subscription" : "order");
            if (c == null) throw new Fail(422, "Invalid coupon");
            percentage = c.getInt("percentage");
        }
        o.id = ++nextOrder;
        o.razorpayId = "order_" + hex(7);
        orders.put(o.razorpayId, o);
        JSONObject d = new JSONObject().put("id", o.id).put("razorpay_order_id", o.razorpayId)
                .put("amount", Math.round(price * (100 - percentage))).put("currency", "INR").put("coupon_code", opt(code));
        if (subscription) d.put("plan_id", o.planId).put("content_id", opt(o.planContent));
        else d.put("content_id", o.contentId);
        return data(d);
    }

    /**
     * Checks razorpay_signature = hex HMAC-SHA256 of "razorpay_order_id|razorpay_payment_id" with
     * the seed's razorpay_key_secret, then gives the user the course or the plan.
     */
    private Res verify(Req r, boolean subscription) throws Exception {
        method(r, "GET", "POST");
        User u = user(r);
        Order o = r.p("razorpay_order_id") == null ? null : orders.get(r.p("razorpay_order_id"));
        if (o == null || o.user != u || (o.planId != null) != subscription) throw new Fail(404, "Order not found");
        String payment = r.p("razorpay_payment_id"), signature = r.p("razorpay_signature");
        if (payment == null || signature == null || !signature.equalsIgnoreCase(sign(o.razorpayId + "|" + payment))) {
            throw new Fail(422, "Payment verification failed");
        }
        if (o.paymentId != null && !o.paymentId.equals(payment)) throw new Fail(422, "Order already paid");
        o.paymentId = payment;
        if (subscription) u.subscribed = true;
        else u.courses.add(o.contentId);
        return data(new JSONObject().put("status", "completed").put("order_id", o.id).put("razorpay_order_id", o.razorpayId));
    }

    private String sign(String payload) throws Exception {
        Mac mac = Mac.getInstance("HmacSHA256");
        mac.init(new SecretKeySpec(seed.getString("razorpay_key_secret").getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
        StringBuilder s = new StringBuilder();
        for (byte b : mac.doFinal(payload.getBytes(StandardCharsets.UTF_8))) s.append(String.format("%02x", b));
        return s.toString();
    }

    // ---- media and site pages ----

    private Res media(Req r) throws Fail {
        method(r, "GET");
        if (r.path.endsWith(".png") || r.path.endsWith(".jpg")) return new Res(200, "image/png", PNG);
        if (r.path.endsWith(".vtt")) return new Res(200, "text/vtt", "WEBVTT\n".getBytes(StandardCharsets.UTF_8));
        throw new Fail(404, "No such file");
    }

    private Res page(Req r) throws Exception {
        method(r, "GET");
        String title, body;
        String[] g = match(r.path, "/course/([^/]+)");
        if (g != null) {
            JSONObject c = course(g[0]);
            title = c.getString("name");
            body = c.optString("description");
        } else {
            String name = r.path.equals("/") ? "about" : r.path.substring(1);
            JSONObject pages = seed.getJSONObject("pages");
            if (!pages.has(name)) throw new Fail(404, "Not found: " + r.path);
            title = Character.toUpperCase(name.charAt(0)) + name.substring(1);
            body = pages.getString(name);
        }
        String html = "<html><head><title>" + escape(title) + "</title></head><body><h1>" + escape(title)
                + "</h1><p>" + escape(body) + "</p></body></html>";
        return new Res(200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
    }

    private static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    // ---- model ----

    private String media(String path) {
        return base + "/media/" + path;
    }

    private JSONObject course(String key) throws Fail {
        for (JSONObject c : courses.values()) {
            if (c.optString("id").equals(key) || c.optString("slug").equals(key)) return c;
        }
        throw new Fail(404, "Content not found");
    }

    private JSONObject discussion(String id) throws Fail {
        JSONObject d = discussions.get(id(id));
        if (d == null) throw new Fail(404, "Discussion not found");
        return d;
    }

    private static int id(String s) {
        try {
            return s == null ? -1 : Integer.parseInt(s);
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    private boolean owns(User u, int courseId) {
        return u != null && (u.subscribed || u.courses.contains(courseId));
    }

    private boolean canWatch(User u, int lessonId) throws JSONException {
        JSONObject c = lessonCourse.get(lessonId);
        return u != null && c.getJSONArray("lessons").getJSONObject(0).getInt("id") == lessonId || owns(u, c.getInt("id"));
    }

    /** The lesson, if this user (or guest) may watch it: 404, 401 for a guest, 403 unbought. */
    private JSONObject watchable(User u, String lessonId) throws Exception {
        JSONObject l = lessons.get(id(lessonId));
        if (l == null) throw new Fail(404, "Lesson not found");
        if (!canWatch(u, l.getInt("id"))) {
            throw u == null ? new Fail(401, "Please sign in to watch this lesson") : new Fail(403, "Buy this course to watch this lesson");
        }
        return l;
    }

    private JSONObject authorJson(JSONObject a, User u) throws JSONException {
        int id = a.getInt("id"), followers = a.getInt("followers");
        for (User x : users) {
            if (x.authors.contains(id)) followers++;
        }
        return new JSONObject().put("id", id).put("name", a.getString("name")).put("tag_line", a.getString("tag_line"))
                .put("biography", a.getString("biography")).put("square_thumbnail_url", media("authors/" + id + ".png"))
                .put("followers_count", followers).put("followed", u != null && u.authors.contains(id));
    }

    private JSONObject courseJson(JSONObject c, User u) throws JSONException {
        int id = c.getInt("id");
        String slug = c.getString("slug");
        JSONArray ls = c.getJSONArray("lessons");
        int views = c.getInt("views"), seconds = 0, taken = 0;
        for (int i = 0; i < ls.length(); i++) {
            int lessonId = ls.getJSONObject(i).getInt("id");
            views += hits.getOrDefault(lessonId, 0);
            seconds += ls.getJSONObject(i).getInt("duration");
            Beat b = u == null ? null : u.beats.get(lessonId);
            if (b != null && b.complete) taken++;
        }
        boolean bought = owns(u, id);
        Cert cert = u == null ? null : u.certs.get(id);
        return new JSONObject().put("id", id).put("name", c.getString("name")).put("slug", slug)
                .put("price", c.get("price")).put("purchased", bought)
                .put("portrait_thumbnail_url", media("courses/" + slug + "-portrait.png"))
                .put("landscape_thumbnail_url", media("courses/" + slug + "-landscape.png"))
                .put("mobile_cover_image_url", media("courses/" + slug + "-cover.png"))
                .put("author", authorJson(authors.get(c.getInt("author_id")), u))
                .put("lessons_count", ls.length()).put("total_views", views).put("lessons_taken", taken)
                .put("total_time", seconds).put("trailer_video_url", c.optBoolean("trailer", true) ? media("trailers/" + slug + ".mp4") : JSONObject.NULL)
                .put("bookmarked", u != null && u.bookmarks.contains(id))
                .put("downloadable_workbook", bought && c.getBoolean("workbook") ? media("workbooks/" + slug + ".pdf") : JSONObject.NULL)
                .put("completion_certificate_url", cert == null ? JSONObject.NULL : media("certificates/" + cert.id + ".pdf"))
                .put("is_course_completed", cert != null);
    }

    private static JSONObject beatJson(Beat b) throws JSONException {
        return new JSONObject().put("id", b.id).put("is_complete", b.complete).put("resume_at", b.resumeAt)
                .put("duration", b.duration).put("end_credits", b.endCredits);
    }

    private static Object opt(Object v) {
        return v == null ? JSONObject.NULL : v;
    }

    /** A trimmed string value, or null when absent, JSON null or blank. */
    private static String text(JSONObject o, String k) {
        String s = o.isNull(k) ? null : o.optString(k).trim();
        return s == null || s.isEmpty() ? null : s;
    }

    private String hex(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        StringBuilder s = new StringBuilder();
        for (byte x : b) s.append(String.format("%02x", x));
        return s.toString();
    }

    private static String date(long millis) {
        SimpleDateFormat f = new SimpleDateFormat(DATE, Locale.US);
        f.setTimeZone(TimeZone.getTimeZone("UTC"));
        return f.format(new Date(millis));
    }

    // ---- seed ----

    private void load() throws IOException {
        try (InputStream in = ApiServer.class.getResourceAsStream("/stubserver/seed.json")) {
            if (in == null) throw new FileNotFoundException("/stubserver/seed.json is not on the class path");
            seed = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            JSONArray a = seed.getJSONArray("categories");
            for (int i = 0; i < a.length(); i++) categories.put(a.getJSONObject(i).getInt("id"), a.getJSONObject(i).getString("name"));
            a = seed.getJSONArray("authors");
            for (int i = 0; i < a.length(); i++) authors.put(a.getJSONObject(i).getInt("id"), a.getJSONObject(i));
            a = seed.getJSONArray("courses");
            for (int i = 0; i < a.length(); i++) {
                JSONObject c = a.getJSONObject(i);
                courses.put(c.getInt("id"), c);
                JSONArray ls = c.getJSONArray("lessons");
                for (int j = 0; j < ls.length(); j++) {
                    lessons.put(ls.getJSONObject(j).getInt("id"), ls.getJSONObject(j));
                    lessonCourse.put(ls.getJSONObject(j).getInt("id"), c);
                }
            }
            a = seed.getJSONArray("discussions");
            for (int i = 0; i < a.length(); i++) {
                JSONObject d = a.getJSONObject(i);
                discussions.put(d.getInt("id"), d);
                JSONArray rs = d.getJSONArray("replies");
                for (int j = 0; j < rs.length(); j++) rs.getJSONObject(j).put("id", ++nextReply);
            }
            a = seed.getJSONArray("users");
            for (int i = 0; i < a.length(); i++) loadUser(a.getJSONObject(i));
        } catch (JSONException e) {
            throw new IOException("Bad /stubserver/seed.json: " + e.getMessage(), e);
        }
    }

    private void loadUser(JSONObject s) throws JSONException {
        User u = new User();
        u.id = ++nextUser;
        u.provider = s.getString("provider");
        u.uid = s.getString("uid");
        u.name = s.getString("name");
        u.email = s.optString("email", null);
        u.tagLine = s.getString("tag_line");
        users.add(u);
        tokens.put(s.getString("authentication_token"), u);
        ints(s.getJSONArray("purchased"), u.courses);
        ints(s.getJSONArray("followed_categories"), u.categories);
        ints(s.getJSONArray("followed_authors"), u.authors);
        ints(s.getJSONArray("bookmarks"), u.bookmarks);
        JSONArray a = s.getJSONArray("heartbeats");
        for (int i = 0; i < a.length(); i++) {
            JSONObject h = a.getJSONObject(i), l = lessons.get(h.getInt("lesson_id"));
            Beat b = beat(u, l.getInt("id"));
            b.resumeAt = h.getLong("resume_at");
            b.duration = l.getInt("duration");
            b.endCredits = l.getInt("end_credits");
            b.complete = b.resumeAt >= b.duration - b.endCredits;
        }
        JSONObject done = s.getJSONObject("completed");
        for (Iterator<String> it = done.keys(); it.hasNext(); ) {
            String courseId = it.next();
            JSONArray ls = courses.get(Integer.parseInt(courseId)).getJSONArray("lessons");
            for (int i = 0; i < ls.length(); i++) {
                Beat b = beat(u, ls.getJSONObject(i).getInt("id"));
                b.resumeAt = b.duration = ls.getJSONObject(i).getInt("duration");
                b.endCredits = ls.getJSONObject(i).getInt("end_credits");
                b.complete = true;
            }
            Cert cert = new Cert();
            cert.id = ++nextCert;
            cert.completedOn = done.getString(courseId);
            u.certs.put(Integer.parseInt(courseId), cert);
        }
    }

    private static void ints(JSONArray a, Set<Integer> into) throws JSONException {
        for (int i = 0; i < a.length(); i++) into.add(a.getInt(i));
    }
}
