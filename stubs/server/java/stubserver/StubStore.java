/*
 * Stand-in for the app's REST server (the real one can't be had here): the in-memory data of
 * StubServer, seeded at start from stubserver/seed.json, and the work every endpoint does on it.
 * Values of the seed written "now", "now-3d", "now+2h" or "now-10m" become dates relative to the start.
 */
package stubserver;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.fasterxml.jackson.databind.node.TextNode;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.time.Instant;
import java.time.OffsetDateTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class StubStore {

    static final ObjectMapper M = new ObjectMapper();
    static final DateTimeFormatter DATE = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ssZ", Locale.ROOT);
    static final int PAGE_SIZE = 20;
    private static final Pattern RELATIVE = Pattern.compile("now(?:([+-]\\d+)([dhm]))?");

    final ObjectNode whitelabel;
    final ObjectNode status;
    final ObjectNode theme;
    final ObjectNode whitelabelFiles;
    final List<ObjectNode> users = new ArrayList<>();
    final List<ObjectNode> menus = new ArrayList<>();
    final List<ObjectNode> contacts = new ArrayList<>();
    final List<ObjectNode> locations = new ArrayList<>();
    final List<ObjectNode> items = new ArrayList<>();
    final List<ObjectNode> media = new ArrayList<>();
    final List<ObjectNode> social = new ArrayList<>();
    final ArrayNode userExtrasDefinitions;
    final ArrayNode locationExtrasDefinitions;
    /** hash → {file, mime_type, filename}; uploads keep their bytes in uploads. */
    final Map<String, ObjectNode> attachments = new HashMap<>();
    final Map<String, byte[]> uploads = new HashMap<>();
    /** "userId:itemId" → {opened, marked_as_read, marked_as_favourite, modified}. */
    final Map<String, ObjectNode> flags = new HashMap<>();
    final Map<Integer, Set<Integer>> likes = new HashMap<>();
    final Map<String, JsonNode> devices = new HashMap<>();
    /** token → session json; expired tokens stay, to answer -4018. */
    final Map<String, ObjectNode> sessions = new HashMap<>();
    final Set<String> expired = new HashSet<>();
    private int nextId = 1000;

    StubStore() throws IOException {
        ObjectNode seed;
        try (InputStream in = resource("seed.json")) {
            seed = (ObjectNode) M.readTree(in);
        }
        resolveDates(seed);
        whitelabel = (ObjectNode) seed.get("whitelabel");
        status = (ObjectNode) seed.get("status");
        theme = (ObjectNode) seed.get("theme");
        whitelabelFiles = (ObjectNode) seed.get("whitelabel_files");
        userExtrasDefinitions = (ArrayNode) seed.get("user_extras_definitions");
        locationExtrasDefinitions = (ArrayNode) seed.get("location_extras_definitions");
        fill(users, seed.get("users"));
        fill(menus, seed.get("menus"));
        fill(contacts, seed.get("contacts"));
        fill(locations, seed.get("locations"));
        fill(items, seed.get("items"));
        fill(media, seed.get("mediastream"));
        fill(social, seed.get("social"));
        seed.get("attachments").fields().forEachRemaining(e -> attachments.put(e.getKey(), (ObjectNode) e.getValue()));
        for (JsonNode f : seed.get("flags")) {
            ObjectNode v = f.deepCopy();
            flags.put(f.get("user_id").asInt() + ":" + f.get("item_id").asInt(), v);
            v.remove("user_id");
            v.remove("item_id");
        }
        for (JsonNode l : seed.get("likes")) {
            likes(l.get("id").asInt()).add(l.get("user_id").asInt());
        }
    }

    static InputStream resource(String name) {
        return StubStore.class.getResourceAsStream("/stubserver/" + name);
    }

    private void fill(List<ObjectNode> list, JsonNode array) {
        for (JsonNode n : array) {
            list.add((ObjectNode) n);
            nextId = Math.max(nextId, n.path("id").asInt() + 1);
        }
    }

    private static void resolveDates(JsonNode node) {
        Iterator<Map.Entry<String, JsonNode>> fields = node.fields();
        while (fields.hasNext()) {
            Map.Entry<String, JsonNode> e = fields.next();
            Matcher m = RELATIVE.matcher(e.getValue().asText());
            if (e.getValue().isTextual() && m.matches()) {
                long n = m.group(1) == null ? 0 : Long.parseLong(m.group(1));
                long unit = "d".equals(m.group(2)) ? 86400 : "h".equals(m.group(2)) ? 3600 : 60;
                e.setValue(TextNode.valueOf(format(Instant.now().plusSeconds(n * unit))));
            } else {
                resolveDates(e.getValue());
            }
        }
        if (node.isArray()) node.forEach(StubStore::resolveDates);
    }

    static String format(Instant i) {
        return DATE.format(i.atOffset(ZoneOffset.UTC));
    }

    static String now() {
        return format(Instant.now());
    }

    static Instant date(JsonNode n) {
        return n == null || !n.isTextual() ? Instant.EPOCH : parseDate(n.asText());
    }

    static Instant parseDate(String s) {
        return OffsetDateTime.parse(s, DATE).toInstant();
    }

    int newId() {
        return nextId++;
    }

    static byte[] readAll(InputStream in) throws IOException {
        try (InputStream input = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = input.read(buffer)) > 0; ) out.write(buffer, 0, n);
            return out.toByteArray();
        }
    }

    // ---- lookups

    static ObjectNode byId(List<ObjectNode> list, int id) {
        for (ObjectNode n : list) if (n.path("id").asInt() == id) return n;
        return null;
    }

    boolean isWhitelabel(String idOrString) {
        return whitelabel.get("id").asText().equals(idOrString)
                || whitelabel.get("string_identifier").asText().equals(idOrString);
    }

    ObjectNode user(String username) {
        for (ObjectNode u : users) if (u.get("username").asText().equals(username)) return u;
        return null;
    }

    /** An item, contact, location or media item in the given menu. */
    ObjectNode entity(int menuId, int id) {
        for (List<ObjectNode> list : Arrays.asList(items, contacts, locations, media)) {
            ObjectNode n = byId(list, id);
            if (n != null && n.path("menu_id").asInt() == menuId) return n;
        }
        return null;
    }

    Set<Integer> likes(int id) {
        return likes.computeIfAbsent(id, k -> new HashSet<>());
    }

    // ---- session

    ObjectNode login(int userId) {
        ObjectNode s = M.createObjectNode();
        String token = UUID.randomUUID().toString();
        s.put("id", newId());
        s.put("session_token", token);
        s.put("whitelabel_id", whitelabel.get("id").asInt());
        s.put("user_id", userId);
        s.put("expiry_date", format(Instant.now().plusSeconds(30 * 86400)));
        s.put("created", now());
        s.put("modified", now());
        sessions.put(token, s);
        return s;
    }

    // ---- json of one thing, as the user sees it

    ObjectNode userJson(ObjectNode u) {
        ObjectNode o = u.deepCopy();
        o.remove("password");
        return o;
    }

    ObjectNode flagsOf(int userId, int itemId) {
        ObjectNode f = flags.get(userId + ":" + itemId);
        if (f != null) return f.deepCopy();
        ObjectNode o = M.createObjectNode();
        o.put("opened", false).put("marked_as_read", false).put("marked_as_favourite", false);
        o.putNull("modified");
        return o;
    }

    ObjectNode setFlags(int userId, int itemId, JsonNode body) {
        ObjectNode f = flagsOf(userId, itemId);
        for (String k : new String[]{"opened", "marked_as_read", "marked_as_favourite"}) {
            if (body.hasNonNull(k)) f.put(k, body.get(k).asBoolean());
        }
        f.put("modified", now());
        flags.put(userId + ":" + itemId, f);
        return f;
    }

    ObjectNode itemJson(ObjectNode item, int userId) {
        ObjectNode o = item.deepCopy();
        o.remove("resolved_url");
        o.set("flags", flagsOf(userId, item.get("id").asInt()));
        if (!"link".equals(item.path("isa").asText())) o.put("social_count", socialOf("item", item.get("id").asInt()).size());
        return o;
    }

    ObjectNode mediaJson(ObjectNode m, int userId) {
        ObjectNode o = M.createObjectNode();
        int id = m.get("id").asInt();
        for (String k : new String[]{"id", "menu_id", "created", "modified", "message"}) o.set(k, m.get(k));
        o.put("likes", likes(id).size());
        o.put("did_like", likes(id).contains(userId));
        o.set("user", likerJson(byId(users, m.get("user_id").asInt())));
        ArrayNode list = o.putArray("media");
        for (JsonNode a : m.path("media")) {
            list.addObject().put("mime_type", a.get("mime_type").asText())
                    .put("link", "attachment/" + a.get("hash").asText() + "/binary")
                    .put("type", a.path("type").asInt());
        }
        return o;
    }

    static ObjectNode likerJson(ObjectNode u) {
        return M.createObjectNode().put("user_id", u.get("id").asInt())
                .put("alias", u.path("alias").asText()).put("username", u.get("username").asText());
    }

    /** Top-level posts of a menu ("menu"), of an item ("item") or the replies of a post ("social"), newest first. */
    List<ObjectNode> socialOf(String isa, int parentId) {
        List<ObjectNode> list = filter(social, s -> s.get("parent").get("isa").asText().equals(isa)
                && s.get("parent").get("id").asInt() == parentId);
        list.sort(Comparator.comparing((ObjectNode s) -> date(s.get("created"))).reversed());
        return list;
    }

    ObjectNode socialJson(ObjectNode s, int userId) {
        ObjectNode o = s.deepCopy();
        int id = s.get("id").asInt();
        ObjectNode u = byId(users, s.get("user_id").asInt());
        JsonNode thumb = u.path("profile_thumbnail");
        o.putObject("author").put("username", u.get("username").asText()).put("alias", u.path("alias").asText())
                .put("picture", thumb.has("hash") ? "attachment/" + thumb.get("hash").asText() + "/binary" : "");
        List<ObjectNode> replies = socialOf("social", id);
        o.putObject("stats").put("likes", likes(id).size()).put("replies", replies.size());
        o.putObject("flags").put("liked", likes(id).contains(userId));
        o.put("isa", "social");
        if (!"social".equals(s.get("parent").get("isa").asText())) {
            ArrayNode r = o.putArray("replies");
            for (ObjectNode reply : replies) r.add(socialJson(reply, userId));
        }
        return o;
    }

    /** One row of search, saved and unread: SearchJson / SavedJson. */
    ObjectNode resultJson(ObjectNode n, int userId) {
        String isa = isaOf(n);
        ObjectNode menu = byId(menus, n.get("menu_id").asInt());
        ObjectNode o = M.createObjectNode();
        o.put("id", n.get("id").asInt()).put("menu_id", n.get("menu_id").asInt()).put("isa", isa);
        o.put("title", titleOf(n));
        o.put("subtitle", isa.equals("contact") ? n.path("username").asText()
                : isa.equals("event") || isa.equals("message") ? n.path("author_txt").asText() : "");
        o.put("parent_title", menu == null ? "" : menu.path("display_name").asText());
        o.set("thumbnail", n.has("thumbnail") ? n.get("thumbnail") : n.get("profile_picture"));
        o.set("modified", n.get("modified"));
        o.set("date", n.has("date") ? n.get("date") : n.has("publish_date") ? n.get("publish_date") : n.get("created"));
        o.put("push", n.path("push").asBoolean());
        o.put("is_favourite", flagsOf(userId, n.get("id").asInt()).get("marked_as_favourite").asBoolean());
        return o;
    }

    String isaOf(ObjectNode n) {
        if (n.has("isa")) return n.get("isa").asText();
        if (contacts.contains(n)) return "contact";
        return locations.contains(n) ? "location" : "mediastream";
    }

    static String titleOf(ObjectNode n) {
        for (String k : new String[]{"title", "display_name", "alias", "message"}) if (n.has(k)) return n.get(k).asText();
        return "";
    }

    /**
     * Search (favouritesOnly false), saved (true) and unread (unreadOnly) over items, contacts,
     * locations and media; models and menus are comma lists, empty for all.
     */
    List<ObjectNode> search(int userId, String q, String models, String menuIds, boolean favouritesOnly, boolean unreadOnly) {
        Set<String> modelSet = new HashSet<>();
        for (String m : split(models)) modelSet.add(singular(m));
        Set<String> menuSet = new HashSet<>(split(menuIds));
        String query = q == null ? "" : q.toLowerCase(Locale.ROOT);
        List<ObjectNode> all = new ArrayList<>();
        all.addAll(items);
        if (!unreadOnly) {
            all.addAll(filter(contacts, c -> !c.hasNonNull("deleted")));
            all.addAll(locations);
            all.addAll(media);
        }
        List<ObjectNode> out = new ArrayList<>();
        for (ObjectNode n : all) {
            ObjectNode f = flagsOf(userId, n.get("id").asInt());
            if (!modelSet.isEmpty() && !modelSet.contains(isaOf(n))) continue;
            if (!menuSet.isEmpty() && !menuSet.contains(n.get("menu_id").asText())) continue;
            if (favouritesOnly && !f.get("marked_as_favourite").asBoolean()) continue;
            if (unreadOnly && f.get("marked_as_read").asBoolean()) continue;
            if (!query.isEmpty() && !searchText(n).contains(query)) continue;
            out.add(resultJson(n, userId));
        }
        out.sort(Comparator.comparing((ObjectNode r) -> date(r.get("date"))).reversed());
        return out;
    }

    static String searchText(ObjectNode n) {
        StringBuilder b = new StringBuilder();
        for (String k : new String[]{"title", "content", "alias", "username", "display_name", "message", "author_txt"}) {
            b.append(n.path(k).asText()).append('\n');
        }
        n.path("extras").forEach(v -> b.append(v.asText()).append('\n'));
        return b.toString().toLowerCase(Locale.ROOT);
    }

    static String singular(String model) {
        switch (model) {
            case "calendar": return "event";
            case "contacts": return "contact";
            case "locations": return "location";
            default: return model;
        }
    }

    static List<String> split(String s) {
        List<String> out = new ArrayList<>();
        if (s != null) for (String p : s.split(",")) if (!p.trim().isEmpty()) out.add(p.trim());
        return out;
    }

    static List<ObjectNode> filter(List<ObjectNode> list, Predicate<ObjectNode> p) {
        List<ObjectNode> out = new ArrayList<>();
        for (ObjectNode n : list) if (p.test(n)) out.add(n);
        return out;
    }

    // ---- files

    String addUpload(String mimeType, String filename, byte[] bytes) {
        String hash = UUID.randomUUID().toString().replace("-", "");
        attachments.put(hash, M.createObjectNode().put("mime_type", mimeType).put("filename", filename));
        uploads.put(hash, bytes);
        return hash;
    }

    byte[] bytes(String hash) throws IOException {
        if (uploads.containsKey(hash)) return uploads.get(hash);
        ObjectNode a = attachments.get(hash);
        if (a == null) return null;
        return readAll(resource("files/" + a.get("file").asText()));
    }

    /** The theme zip: Assets.json, Styles.json and the fonts under Fonts/. */
    byte[] themeZip() throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(out)) {
            zip.putNextEntry(new ZipEntry("Assets.json"));
            zip.write(M.writeValueAsBytes(theme.get("assets")));
            zip.putNextEntry(new ZipEntry("Styles.json"));
            zip.write(M.writeValueAsBytes(theme.get("styles")));
            Iterator<Map.Entry<String, JsonNode>> assets = theme.get("assets").fields();
            while (assets.hasNext()) {
                Map.Entry<String, JsonNode> e = assets.next();
                if (!e.getKey().startsWith("Font.")) continue;
                zip.putNextEntry(new ZipEntry("Fonts/" + e.getValue().asText()));
                zip.write(readAll(resource("files/" + e.getValue().asText())));
            }
        }
        return out.toByteArray();
    }
}
