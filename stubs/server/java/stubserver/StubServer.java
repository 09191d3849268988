/*
 * Stand-in for the app's REST server (LibraryGlobals.API_URL and API_STATUS_URL), which can't be
 * had here: a small HTTP server on 127.0.0.1 serving every endpoint the app calls, on the data of
 * StubStore. Tests start it in-process with StubServer.start(0) and point both URLs at url().
 * Alone: StubServer.main [port].
 */
package stubserver;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static stubserver.StubStore.M;
import static stubserver.StubStore.byId;
import static stubserver.StubStore.date;
import static stubserver.StubStore.filter;

public class StubServer {

    private final HttpServer http;
    private final StubStore store;

    private StubServer(HttpServer http, StubStore store) {
        this.http = http;
        this.store = store;
    }

    /** Starts a server with fresh seed data on 127.0.0.1; port 0 takes a free one. */
    public static StubServer start(int port) throws IOException {
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        StubServer server = new StubServer(http, new StubStore());
        http.createContext("/", server::handle);
        http.start();
        return server;
    }

    /** Base URL, ending with "/": the value for API_URL and API_STATUS_URL. */
    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    public void stop() {
        http.stop(0);
    }

    /** Every session issued so far is expired: later calls with it answer -4018. */
    public synchronized void expireSessions() {
        store.expired.addAll(store.sessions.keySet());
    }

    /** The push settings the app last sent for a device (PUT device/{udid}), or null. */
    public synchronized JsonNode device(String udid) {
        return store.devices.get(udid);
    }

    /** The status message that GET status answers, for a test to change (a blocking one, say). */
    public ObjectNode status() {
        return store.status;
    }

    /** [user] likes the post [id], or takes the like back, as from another device. */
    public synchronized void toggleLike(int id, int user) {
        if (!store.likes(id).remove(user)) store.likes(id).add(user);
    }

    /** Adds an item (event, message, link) written as in the seed, with its dates spelled out. */
    public synchronized void addItem(String json) throws IOException {
        store.items.add((ObjectNode) M.readTree(json));
    }

    public static void main(String[] args) throws IOException {
        StubServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Stub server listening on " + server.url());
    }

    // ---- HTTP

    /** A binary body with its content type. */
    private static final class Bin {
        final String mimeType;
        final byte[] bytes;

        Bin(String mimeType, byte[] bytes) {
            this.mimeType = mimeType;
            this.bytes = bytes;
        }
    }

    /** One part of a multipart body. */
    private static final class Part {
        String filename;
        String mimeType = "application/octet-stream";
        byte[] bytes;

        String text() {
            return new String(bytes, StandardCharsets.UTF_8);
        }
    }

    private static final class Req {
        final HttpExchange ex;
        final String method;
        final String[] path;
        final Map<String, String> query = new HashMap<>();
        final byte[] body;
        final List<String> args = new ArrayList<>();

        Req(HttpExchange ex) throws IOException {
            this.ex = ex;
            method = ex.getRequestMethod();
            path = ex.getRequestURI().getRawPath().replaceAll("^/+|/+$", "").split("/+");
            String raw = ex.getRequestURI().getRawQuery();
            if (raw != null) {
                for (String p : raw.split("&")) {
                    int i = p.indexOf('=');
                    query.putIfAbsent(decode(i < 0 ? p : p.substring(0, i)), i < 0 ? "" : decode(p.substring(i + 1)));
                }
            }
            body = StubStore.readAll(ex.getRequestBody());
        }

        /** Matches "METHOD a/b/c": "*" is one segment, "**" one or more; the values go to args. */
        boolean is(String m, String pattern) {
            args.clear();
            if (!method.equals(m)) return false;
            String[] p = pattern.split("/");
            int extra = path.length - p.length;
            if (extra < 0 || (extra > 0 && !pattern.contains("**"))) return false;
            for (int i = 0, j = 0; i < p.length; i++, j++) {
                if (p[i].equals("**")) {
                    args.add(String.join("/", Arrays.copyOfRange(path, j, j + extra + 1)));
                    j += extra;
                } else if (p[i].equals("*")) {
                    args.add(decode(path[j]));
                } else if (!p[i].equals(path[j])) {
                    return false;
                }
            }
            return true;
        }

        String arg(int i) {
            return args.get(i);
        }

        int intArg(int i) {
            try {
                return Integer.parseInt(args.get(i));
            } catch (NumberFormatException e) {
                return -1;
            }
        }

        int intQuery(String key, int otherwise) {
            String v = query.get(key);
            return v == null || v.isEmpty() ? otherwise : Integer.parseInt(v);
        }

        String header(String name) {
            return ex.getRequestHeaders().getFirst(name);
        }

        JsonNode json() throws IOException {
            return body.length == 0 ? M.createObjectNode() : M.readTree(body);
        }

        Map<String, Part> multipart() {
            Map<String, Part> parts = new HashMap<>();
            Matcher b = Pattern.compile("boundary=\"?([^\";]+)").matcher(String.valueOf(header("Content-Type")));
            if (!b.find()) return parts;
            byte[] delimiter = ("--" + b.group(1)).getBytes(StandardCharsets.ISO_8859_1);
            int pos = indexOf(body, delimiter, 0);
            while (pos >= 0) {
                int start = pos + delimiter.length + 2;
                int next = indexOf(body, delimiter, start);
                int headersEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
                if (next < 0 || headersEnd < 0) break;
                String headers = new String(body, start, headersEnd - start, StandardCharsets.UTF_8);
                Part part = new Part();
                part.bytes = Arrays.copyOfRange(body, headersEnd + 4, next - 2);
                Matcher f = Pattern.compile("filename=\"([^\"]*)\"").matcher(headers);
                if (f.find()) part.filename = f.group(1);
                Matcher t = Pattern.compile("(?i)content-type:\\s*([^\\r\\n]+)").matcher(headers);
                if (t.find()) part.mimeType = t.group(1).trim();
                Matcher n = Pattern.compile(" name=\"([^\"]*)\"").matcher(headers);
                if (n.find()) parts.put(n.group(1), part);
                pos = next;
            }
            return parts;
        }
    }

    /** "+" stays a plus: dates such as modified_since carry "+0000". */
    private static String decode(String s) {
        try {
            return URLDecoder.decode(s.replace("+", "%2B"), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) if (data[i + j] != pattern[j]) continue outer;
            return i;
        }
        return -1;
    }

    private void handle(HttpExchange ex) throws IOException {
        Object reply;
        try {
            Req r = new Req(ex);
            synchronized (this) {
                reply = route(r);
            }
        } catch (Exception e) {
            e.printStackTrace();
            reply = 500;
        }
        if (reply instanceof Integer) {
            ex.sendResponseHeaders((Integer) reply, -1);
        } else {
            Bin bin = reply instanceof Bin ? (Bin) reply : new Bin("application/json; charset=utf-8", M.writeValueAsBytes(reply));
            ex.getResponseHeaders().set("Content-Type", bin.mimeType);
            ex.sendResponseHeaders(200, bin.bytes.length == 0 ? -1 : bin.bytes.length);
            try (OutputStream out = ex.getResponseBody()) {
                out.write(bin.bytes);
            }
        }
        ex.close();
    }

    private static ObjectNode ok() {
        return M.createObjectNode().put("success", true);
    }

    private static ObjectNode done() {
        return ok().put("result", true);
    }

    private static ObjectNode error(int code, String message) {
        ObjectNode o = M.createObjectNode().put("success", false);
        o.putObject("error").put("code", code).put("message", message);
        return o;
    }

    private static final Integer NOT_FOUND = 404;
    private static final Integer UNAUTHORIZED = 401;

    /** One page of a list under key, with "paging-info"; count < 0 gives all. */
    private static ObjectNode paged(String key, List<ObjectNode> list, int page, int count) {
        int size = count < 0 ? Math.max(list.size(), 1) : count;
        int from = Math.min(page * size, list.size());
        int to = Math.min(from + size, list.size());
        ObjectNode o = ok();
        o.putArray(key).addAll(list.subList(from, to));
        o.putObject("paging-info").put("more-available", to < list.size());
        return o;
    }

    private boolean basicAuth(Req r) {
        String auth = r.header("Authorization");
        if (auth == null || !auth.startsWith("Basic ")) return false;
        String[] pair = new String(Base64.getDecoder().decode(auth.substring(6).trim()), StandardCharsets.UTF_8).split(":", 2);
        return pair.length == 2 && store.isWhitelabel(pair[0]) && pair[1].equals(store.whitelabel.get("api_token").asText());
    }

    private boolean validToken(String token) {
        return token != null && store.sessions.containsKey(token) && !store.expired.contains(token);
    }

    // ---- endpoints

    private Object route(Req r) throws IOException {
        if (r.is("GET", "status")) return ok().set("message", store.status);
        if (r.is("GET", "public/whitelabel/*")) {
            if (!store.whitelabel.get("string_identifier").asText().equals(r.arg(0))) return NOT_FOUND;
            ObjectNode wl = store.whitelabel.deepCopy();
            wl.remove(Arrays.asList("id", "api_token"));
            wl.put("baseurl", url());
            return ok().set("whitelabel", wl);
        }
        if (r.is("POST", "session")) {
            JsonNode body = r.json();
            ObjectNode user = store.user(body.path("username").asText());
            if (user == null || !user.get("password").asText().equals(body.path("password").asText())
                    || (body.has("whitelabel") && !store.isWhitelabel(body.get("whitelabel").asText()))) {
                return error(-4003, "Wrong username or password");
            }
            ObjectNode session = store.login(user.get("id").asInt()).deepCopy();
            session.set("user", store.userJson(user));
            return ok().set("session", session);
        }
        if (r.is("GET", "whitelabel/*/file/theme/android/binary")) {
            if (!store.isWhitelabel(r.arg(0))) return NOT_FOUND;
            return basicAuth(r) ? new Bin("application/zip", store.themeZip()) : UNAUTHORIZED;
        }
        if (r.is("GET", "attachment/*/binary") || r.is("GET", "whitelabel/*/file/**/binary")
                || r.is("GET", "whitelabel/*/menu/*/graphic/*/binary") || r.is("GET", "menu/*/mediastream/*/media")) {
            if (!validToken(r.header("Session-Token")) && !validToken(r.query.get("token")) && !basicAuth(r)) return UNAUTHORIZED;
            return file(r);
        }

        String token = r.header("Session-Token");
        if (token == null || !store.sessions.containsKey(token)) return error(-4005, "Invalid session");
        if (store.expired.contains(token)) return error(-4018, "Session expired");
        int user = store.sessions.get(token).get("user_id").asInt();

        if (r.is("DELETE", "session")) {
            store.sessions.remove(token);
            return done();
        }
        if (r.is("PUT", "device/*")) {
            store.devices.put(r.arg(0), r.json());
            return done();
        }
        if (r.is("GET", "user/*")) {
            ObjectNode u = byId(store.users, r.intArg(0));
            return u == null ? NOT_FOUND : ok().set("user", store.userJson(u));
        }
        if (r.path.length > 2 && r.path[0].equals("whitelabel") && !store.isWhitelabel(r.path[1])) return NOT_FOUND;
        if (r.is("GET", "whitelabel/*/user-extras-definition")) {
            return ok().set("user-extras-definition-collection", store.userExtrasDefinitions);
        }
        if (r.is("GET", "whitelabel/*/location-extras-definition")) {
            return ok().set("location-extras-definition-collection", store.locationExtrasDefinitions);
        }
        if (r.is("PUT", "whitelabel/*/user/*") || r.is("POST", "whitelabel/*/user/*/profilepicture")
                || r.is("DELETE", "whitelabel/*/user/*/profilepicture")) {
            return profile(r);
        }
        if (r.is("GET", "whitelabel/*/search")) {
            boolean saved = "favourite".equals(r.query.get("filter"));
            return paged("result-collection", store.search(user, r.query.get("q"), r.query.get("models"),
                    r.query.get("menus"), saved, false), r.intQuery("page", 0), r.intQuery("count", StubStore.PAGE_SIZE));
        }
        if (r.is("GET", "whitelabel/*/unread")) {
            return paged("result-collection", store.search(user, r.query.get("q"), r.query.get("models"),
                    r.query.get("menus"), false, true), r.intQuery("page", 0), r.intQuery("count", StubStore.PAGE_SIZE));
        }
        if (r.is("GET", "menu")) {
            return paged("menu-collection", store.menus, 0, -1);
        }
        if (r.path[0].equals("menu") && r.path.length > 1 && menuOf(r) == null) return NOT_FOUND;
        if (r.is("GET", "menu/*/contact")) return changes(r, "contact-collection", store.contacts);
        if (r.is("GET", "menu/*/location")) return changes(r, "location-collection", store.locations);
        if (r.is("GET", "menu/*/contact/*") || r.is("GET", "menu/*/location/*")) {
            String kind = r.path[2];
            ObjectNode n = byId(kind.equals("contact") ? store.contacts : store.locations, r.intArg(1));
            return n == null || n.get("menu_id").asInt() != r.intArg(0) ? NOT_FOUND : ok().set(kind, n);
        }
        if (r.is("GET", "menu/*/item/flags")) {
            String since = r.query.get("modified_since");
            ArrayNode list = M.createArrayNode();
            for (ObjectNode item : filter(store.items, i -> i.get("menu_id").asInt() == r.intArg(0))) {
                ObjectNode f = store.flagsOf(user, item.get("id").asInt());
                if (since == null || date(f.get("modified")).isAfter(StubStore.parseDate(since))) {
                    list.addObject().put("item_id", item.get("id").asInt()).set("flags", f);
                }
            }
            return ok().set("item-collection", list);
        }
        if (r.is("GET", "menu/*/item")) return items(r, user);
        if (r.is("GET", "menu/*/item/*") || r.is("GET", "menu/*/link/*")) {
            ObjectNode item = byId(store.items, r.intArg(1));
            if (item == null || item.get("menu_id").asInt() != r.intArg(0)) return NOT_FOUND;
            ObjectNode o = store.itemJson(item, user);
            if (r.query.containsKey("resolve_url")) o.put("url", item.path("resolved_url").asText(item.path("url").asText()));
            if (r.query.containsKey("fields")) o.retain(StubStore.split(r.query.get("fields")));
            return ok().set(r.path[2].equals("link") ? "link" : "item", o);
        }
        if (r.is("PUT", "menu/*/item/*/flags")) {
            if (store.entity(r.intArg(0), r.intArg(1)) == null) return NOT_FOUND;
            ObjectNode item = M.createObjectNode().put("item_id", r.intArg(1));
            item.set("flags", store.setFlags(user, r.intArg(1), r.json()));
            return ok().set("item", item);
        }
        if (r.is("GET", "menu/*/message")) return messages(r, user);
        if (r.path.length > 2 && r.path[2].equals("mediastream")) return mediastream(r, user);
        if (r.path.length > 2 && r.path[2].equals("social") || r.path.length == 3 && r.path[2].equals("like")) {
            return social(r, user);
        }
        return NOT_FOUND;
    }

    private ObjectNode menuOf(Req r) {
        try {
            return byId(store.menus, Integer.parseInt(r.path[1]));
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private Object file(Req r) throws IOException {
        String hash = r.arg(0);
        if (r.path[0].equals("whitelabel")) {
            if (!store.isWhitelabel(r.arg(0))) return NOT_FOUND;
            if (r.path[2].equals("menu")) {
                ObjectNode menu = byId(store.menus, r.intArg(1));
                boolean has = false;
                if (menu != null) for (JsonNode g : menu.path("graphics")) has |= g.path("hash").asText().equals(r.arg(2));
                hash = has ? r.arg(2) : null;
            } else {
                hash = store.whitelabelFiles.path(r.arg(1)).asText(null);
            }
        } else if (r.path[0].equals("menu")) {
            ObjectNode m = byId(store.media, r.intArg(1));
            hash = m == null || m.get("media").isEmpty() ? null : m.get("media").get(0).get("hash").asText();
        }
        byte[] bytes = hash == null ? null : store.bytes(hash);
        return bytes == null ? NOT_FOUND : new Bin(store.attachments.get(hash).get("mime_type").asText(), bytes);
    }

    private Object profile(Req r) {
        ObjectNode u = byId(store.users, r.intArg(1));
        if (u == null) return NOT_FOUND;
        u.put("modified", StubStore.now());
        if (r.method.equals("DELETE")) {
            u.remove("profile_thumbnail");
            return done();
        }
        if (r.method.equals("POST")) {
            Part pic = r.multipart().get("profPic");
            if (pic == null) return error(-4001, "No picture");
            ObjectNode thumb = M.createObjectNode();
            thumb.put("hash", store.addUpload(pic.mimeType, pic.filename, pic.bytes)).put("mime_type", pic.mimeType);
            u.set("profile_thumbnail", thumb);
            ObjectNode o = ok();
            o.putArray("attachment-collection").add(thumb);
            return o;
        }
        JsonNode body;
        try {
            body = r.json();
        } catch (IOException e) {
            return error(-4001, "Bad body");
        }
        if (body.hasNonNull("alias")) u.put("alias", body.get("alias").asText());
        if (body.hasNonNull("extras")) u.with("extras").setAll((ObjectNode) body.get("extras"));
        return ok().set("user", store.userJson(u));
    }

    /** Contacts or locations of a menu, oldest change first: count=-1 all, modified_since the newer ones. */
    private Object changes(Req r, String key, List<ObjectNode> all) {
        String since = r.query.get("modified_since");
        List<ObjectNode> list = filter(all, n -> n.get("menu_id").asInt() == r.intArg(0)
                && (since == null || date(n.get("modified")).isAfter(StubStore.parseDate(since))));
        list.sort(Comparator.comparing(n -> date(n.get("modified"))));
        return paged(key, list, 0, r.intQuery("count", StubStore.PAGE_SIZE));
    }

    /** Items (events, links) of a menu by models: events newest date first, others by weight. */
    private Object items(Req r, int user) {
        List<String> models = StubStore.split(r.query.get("models"));
        String since = r.query.get("modified_since");
        List<ObjectNode> list = filter(store.items, i -> i.get("menu_id").asInt() == r.intArg(0)
                && (models.isEmpty() || models.contains(StubStore.singular(i.get("isa").asText())))
                && (since == null || date(i.get("modified")).isAfter(StubStore.parseDate(since))));
        list.sort(Comparator.comparing((ObjectNode i) -> i.get("isa").asText().equals("event") ? -date(i.get("date")).getEpochSecond() : 0)
                .thenComparing(i -> i.path("weight").asInt())
                .thenComparing(i -> -date(i.get("publish_date")).getEpochSecond()));
        List<ObjectNode> json = new ArrayList<>();
        for (ObjectNode i : list) json.add(store.itemJson(i, user));
        return paged("item-collection", json, r.intQuery("page", 0), r.intQuery("count", StubStore.PAGE_SIZE));
    }

    /** Messages of a menu, pinned first, then newest; before = the id of the last one held. */
    private Object messages(Req r, int user) {
        List<ObjectNode> list = filter(store.items, i -> i.get("menu_id").asInt() == r.intArg(0) && i.get("isa").asText().equals("message"));
        list.sort(Comparator.comparing((ObjectNode i) -> !i.path("marked_as_pinned").asBoolean())
                .thenComparing(i -> date(i.get("publish_date")), Comparator.reverseOrder()));
        int before = r.intQuery("before", -1);
        int from = 0;
        for (int i = 0; i < list.size(); i++) if (list.get(i).get("id").asInt() == before) from = i + 1;
        int to = Math.min(from + r.intQuery("count", StubStore.PAGE_SIZE), list.size());
        ObjectNode o = ok().put("more-available", to < list.size());
        ArrayNode a = o.putArray("message-collection");
        for (ObjectNode m : list.subList(from, to)) a.add(store.itemJson(m, user));
        return o;
    }

    private Object mediastream(Req r, int user) {
        int menuId = menuOf(r).get("id").asInt();
        if (r.is("GET", "menu/*/mediastream")) {
            String h = r.query.getOrDefault("h", "").toLowerCase(Locale.ROOT);
            int since = r.intQuery("since", Integer.MIN_VALUE), before = r.intQuery("before", Integer.MAX_VALUE);
            int limit = r.intQuery("limit", StubStore.PAGE_SIZE);
            List<ObjectNode> list = filter(store.media, m -> m.get("menu_id").asInt() == menuId
                    && m.get("id").asInt() > since && m.get("id").asInt() < before
                    && m.get("message").asText().toLowerCase(Locale.ROOT).contains(h));
            list.sort(Comparator.comparing((ObjectNode m) -> m.get("id").asInt()).reversed());
            ObjectNode o = ok().put("more-available", list.size() > limit);
            ArrayNode a = o.putArray("mediastream-collection");
            for (ObjectNode m : list.subList(0, Math.min(limit, list.size()))) a.add(store.mediaJson(m, user));
            return o;
        }
        if (r.is("GET", "menu/*/mediastream/likes")) {
            ObjectNode map = M.createObjectNode();
            for (String id : StubStore.split(r.query.get("q"))) {
                ObjectNode m = id.matches("\\d+") ? store.entity(menuId, Integer.parseInt(id)) : null;
                if (m == null || !store.media.contains(m)) continue;
                map.putObject(id).put("did_like", store.likes(m.get("id").asInt()).contains(user))
                        .put("likes", store.likes(m.get("id").asInt()).size());
            }
            return ok().set("like-collection", map);
        }
        if (r.is("POST", "menu/*/mediastream")) {
            Map<String, Part> parts = r.multipart();
            ObjectNode m = M.createObjectNode().put("id", store.newId()).put("menu_id", menuId)
                    .put("created", StubStore.now()).put("modified", StubStore.now()).put("user_id", user);
            m.put("message", parts.containsKey("message") ? parts.get("message").text() : "");
            Part media = parts.get("media");
            ArrayNode list = m.putArray("media");
            if (media != null) {
                list.addObject().put("hash", store.addUpload(media.mimeType, media.filename, media.bytes))
                        .put("mime_type", media.mimeType).put("type", media.mimeType.startsWith("video") ? 2 : 1);
            }
            store.media.add(m);
            return ok().set("mediastream", store.mediaJson(m, user));
        }
        ObjectNode m = r.path.length > 3 ? store.entity(menuId, r.path[3].matches("\\d+") ? Integer.parseInt(r.path[3]) : -1) : null;
        if (m == null || !store.media.contains(m)) return NOT_FOUND;
        int id = m.get("id").asInt();
        if (r.is("GET", "menu/*/mediastream/*")) return ok().set("mediastream", store.mediaJson(m, user));
        if (r.is("DELETE", "menu/*/mediastream/*")) {
            store.media.remove(m);
            return done();
        }
        if (r.is("PUT", "menu/*/mediastream/*/like")) {
            if (!store.likes(id).remove(user)) store.likes(id).add(user);
            return ok().set("mediastream", store.mediaJson(m, user));
        }
        if (r.is("GET", "menu/*/mediastream/*/likes")) {
            ArrayNode a = M.createArrayNode();
            for (int liker : store.likes(id)) a.add(StubStore.likerJson(byId(store.users, liker)));
            return ok().set("user-collection", a);
        }
        return NOT_FOUND;
    }

    /** The parent of posts: a menu, an item (of any kind) or, for replies, a post. */
    private boolean parentExists(String isa, int id) {
        switch (isa) {
            case "menu": return byId(store.menus, id) != null;
            case "item": return byId(store.items, id) != null || byId(store.contacts, id) != null
                    || byId(store.locations, id) != null || byId(store.media, id) != null;
            case "social": return byId(store.social, id) != null;
            default: return false;
        }
    }

    private Object social(Req r, int user) {
        if (r.is("POST", "social/*/like") || r.is("DELETE", "social/*/like")) {
            ObjectNode s = byId(store.social, r.intArg(0));
            if (s == null) return NOT_FOUND;
            if (r.method.equals("POST")) store.likes(r.intArg(0)).add(user);
            else store.likes(r.intArg(0)).remove(user);
            return ok().set("social", store.socialJson(s, user));
        }
        String isa = r.path[0];
        int parentId = r.path[1].matches("\\d+") ? Integer.parseInt(r.path[1]) : -1;
        if (!parentExists(isa, parentId)) return NOT_FOUND;
        if (r.is("GET", "*/*/social")) {
            List<ObjectNode> json = new ArrayList<>();
            for (ObjectNode s : store.socialOf(isa, parentId)) json.add(store.socialJson(s, user));
            ObjectNode o = paged("social-collection", json, r.intQuery("page", 0), StubStore.PAGE_SIZE);
            return o.put("more-available", o.get("paging-info").get("more-available").asBoolean());
        }
        if (r.is("POST", "*/*/social")) {
            Map<String, Part> parts = r.multipart();
            ObjectNode s = M.createObjectNode().put("id", store.newId()).put("created", StubStore.now())
                    .put("modified", StubStore.now()).put("user_id", user);
            s.putObject("parent").put("id", parentId).put("isa", isa);
            s.putNull("deleted");
            s.putArray("media");
            edit(s, parts);
            store.social.add(s);
            return ok().set("social", store.socialJson(s, user));
        }
        ObjectNode s = r.path.length == 4 && r.path[3].matches("\\d+") ? byId(store.social, Integer.parseInt(r.path[3])) : null;
        if (s == null || s.get("parent").get("id").asInt() != parentId || !s.get("parent").get("isa").asText().equals(isa)) {
            return NOT_FOUND;
        }
        if (r.is("GET", "*/*/social/*")) return ok().set("social", store.socialJson(s, user));
        if (r.is("PUT", "*/*/social/*")) {
            edit(s, r.multipart());
            s.put("modified", StubStore.now());
            return ok().set("social", store.socialJson(s, user));
        }
        if (r.is("DELETE", "*/*/social/*")) {
            store.social.removeAll(store.socialOf("social", s.get("id").asInt()));
            store.social.remove(s);
            return done();
        }
        return NOT_FOUND;
    }

    private void edit(ObjectNode s, Map<String, Part> parts) {
        if (parts.containsKey("message")) s.put("message", parts.get("message").text());
        Part media = parts.get("media");
        if (media != null) {
            s.putArray("media").addObject().put("hash", store.addUpload(media.mimeType, media.filename, media.bytes))
                    .put("mime_type", media.mimeType);
        }
    }
}
