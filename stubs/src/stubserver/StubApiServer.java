// A stand-in for the app's backend API, for runs and tests: a small HTTP server on 127.0.0.1 that computes every answer from stubs/data/api.json.
package stubserver;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.function.Function;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Serves the API paths the app calls. The data file is read once; stats and likes then change in
 * memory only. Strings in the data may contain "{base}", which is replaced by this server's base
 * URL in every answer. The JDK server runs handlers on one thread, so no locking is needed.
 */
public final class StubApiServer {

    private static final String PLACEHOLDER = "{base}";
    private static final Pattern COLOUR_URL = Pattern.compile("img/([0-9a-fA-F]{6})\\.png");

    private final ObjectMapper mapper = new ObjectMapper();
    private final JsonNode data;
    private final Map<Integer, ObjectNode> categories = new LinkedHashMap<>();
    private final Map<Integer, ObjectNode> addons = new LinkedHashMap<>();
    private final Map<Integer, ObjectNode> servers = new LinkedHashMap<>();
    private final Map<Integer, JsonNode> tags = new HashMap<>();
    private final Set<Integer> liked = new HashSet<>();
    private final HttpServer http;
    private final String base;

    private record Reply(int status, String type, byte[] body, String fileName) {}

    private StubApiServer(int port, Path dataFile) throws IOException {
        data = mapper.readTree(dataFile.toFile());
        for (JsonNode root : data.get("categories")) {
            categories.put(root.get("id").asInt(), (ObjectNode) root);
            for (JsonNode child : root.path("childs")) {
                ((ObjectNode) child).put("parent_id", root.get("id").asInt());
                categories.put(child.get("id").asInt(), (ObjectNode) child);
            }
        }
        data.get("addons").forEach(a -> addons.put(a.get("id").asInt(), (ObjectNode) a));
        data.get("servers").forEach(s -> servers.put(s.get("id").asInt(), (ObjectNode) s));
        data.get("tags").forEach(t -> tags.put(t.get("id").asInt(), t));

        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::handle);
        http.start();
        base = "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    /** Starts the server on 127.0.0.1; port 0 takes any free port. */
    public static StubApiServer start(int port) throws IOException {
        return new StubApiServer(port, Path.of(System.getProperty("stub.data", "stubs/data/api.json")));
    }

    /** For example "http://127.0.0.1:8089/". */
    public String baseUrl() {
        return base;
    }

    public void stop() {
        http.stop(0);
    }

    public static void main(String[] args) throws IOException {
        StubApiServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8089);
        System.out.println(server.baseUrl());
    }

    // ---- HTTP plumbing ----

    private void handle(HttpExchange ex) throws IOException {
        Reply reply;
        try {
            reply = route(ex.getRequestMethod(), ex.getRequestURI().getPath(),
                    query(ex.getRequestURI().getRawQuery()), ex.getRequestBody().readAllBytes());
        } catch (Exception e) {
            reply = error(400, message("bad_request") + ": " + e.getMessage());
        }
        ex.getResponseHeaders().set("Content-Type", reply.type());
        if (reply.fileName() != null) {
            ex.getResponseHeaders().set("Content-Disposition", "attachment; filename=\"" + reply.fileName() + "\"");
        }
        ex.sendResponseHeaders(reply.status(), reply.body().length == 0 ? -1 : reply.body().length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(reply.body());
        }
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> q = new HashMap<>();
        if (raw == null) return q;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                q.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return q;
    }

    private Reply json(int status, JsonNode node) throws IOException {
        byte[] body = mapper.writeValueAsString(node).replace(PLACEHOLDER, base).getBytes(StandardCharsets.UTF_8);
        return new Reply(status, "application/json; charset=utf-8", body, null);
    }

    private Reply json(JsonNode node) throws IOException {
        return json(200, node);
    }

    /** The error shape the app reads: {"error": "..."}. */
    private Reply error(int status, String text) throws IOException {
        return json(status, mapper.createObjectNode().put("error", text));
    }

    private String message(String key) {
        return data.path("messages").path(key).asText(key);
    }

    // ---- routing ----

    private Reply route(String method, String path, Map<String, String> q, byte[] body) throws IOException {
        String[] p = java.util.Arrays.stream(path.split("/")).filter(s -> !s.isEmpty()).toArray(String[]::new);
        String shape = java.util.Arrays.stream(p).map(s -> s.matches("\\d+") ? "*" : s).collect(Collectors.joining("/"));
        int id = p.length > 2 && p[2].matches("\\d+") ? Integer.parseInt(p[2]) : -1;
        switch (method + " " + shape) {
            case "GET api/category": return json(categoryTree());
            case "GET api/category/root": return json(rootCategories());
            case "GET api/category/*/mods": return addonPage(id, q, path.substring(1));
            case "GET api/category/*/new": return newAddons(id, q);
            case "GET api/category/*/recommendations": return recommendations(id);
            case "POST api/mod/search": return search(mapper.readTree(body));
            case "POST api/mod/byid": return json(byIds(mapper.readTree(body), addons, this::addonOut));
            case "POST api/mod/*/stat": return stat(id, mapper.readTree(body));
            case "GET api/mod/*/skinpack": return skinPack(id);
            case "GET api/server": return json(serverList(q));
            case "POST api/server/byid": return json(byIds(mapper.readTree(body), servers, this::serverOut));
            case "PUT api/server/*/like": return like(id);
            case "GET api/server/countries": return json(countries());
            case "GET api/tag": return json(data.get("tags"));
            case "GET api/application": return json(apps());
            case "GET api/lang": return json(data.get("lang"));
            case "GET api/info": return json(data.get("info"));
            case "GET api/manual": return json(manuals());
            case "GET api/manual/servers": return json(data.get("server_manual"));
            default:
        }
        if (method.equals("GET") && p.length == 3 && p[0].equals("files") && p[1].matches("\\d+")) {
            return addonFile(Integer.parseInt(p[1]), p[2]);
        }
        if (method.equals("GET") && p.length == 2 && p[0].equals("img")) {
            Matcher m = COLOUR_URL.matcher("img/" + p[1]);
            if (m.matches()) return new Reply(200, "image/png", png(m.group(1)), null);
        }
        return error(404, message("not_found"));
    }

    // ---- categories and add-ons ----

    /** Root categories with their children in "childs"; children carry parent_id. */
    private ArrayNode categoryTree() {
        ArrayNode out = mapper.createArrayNode();
        data.get("categories").forEach(out::add);
        return out;
    }

    /** Root categories with their ten newest add-ons in "new" instead of children. */
    private ArrayNode rootCategories() {
        ArrayNode out = mapper.createArrayNode();
        for (JsonNode root : data.get("categories")) {
            ObjectNode r = out.addObject();
            r.put("id", root.get("id").asInt()).put("name", root.get("name").asText());
            r.putNull("parent_id");
            r.put("icon", root.path("icon").asText(null));
            ArrayNode fresh = r.putArray("new");
            inCategory(root.get("id").asInt()).stream().sorted(newestFirst()).limit(10).map(this::addonOut).forEach(fresh::add);
        }
        return out;
    }

    /** The category and its children; 0 means every category. */
    private Set<Integer> subtree(int id) {
        Set<Integer> ids = new HashSet<>();
        categories.forEach((cid, c) -> {
            if (id == 0 || cid == id || c.path("parent_id").asInt(-1) == id) ids.add(cid);
        });
        return ids;
    }

    private List<ObjectNode> inCategory(int id) {
        Set<Integer> ids = subtree(id);
        return addons.values().stream().filter(a -> ids.contains(a.path("category_id").asInt())).collect(Collectors.toList());
    }

    private static Comparator<ObjectNode> newestFirst() {
        return Comparator.comparingInt((ObjectNode a) -> a.get("id").asInt()).reversed();
    }

    /** order_by downloads or favorites, the highest count first; without it the newest first. */
    private static Comparator<ObjectNode> ordering(String orderBy) {
        if (orderBy == null) return newestFirst();
        return Comparator.comparingInt((ObjectNode a) -> a.path("stat").path(orderBy).asInt()).reversed();
    }

    /** An add-on as the app reads it: category_name and file sizes filled in from the data. */
    private ObjectNode addonOut(ObjectNode a) {
        ObjectNode out = a.deepCopy();
        ObjectNode cat = categories.get(a.path("category_id").asInt());
        if (cat != null) out.put("category_name", cat.get("name").asText());
        for (String key : List.of("file", "fileRP")) {
            if (out.get(key) instanceof ObjectNode f) f.put("size", fileBytes(a, f).length);
        }
        return out;
    }

    private Reply addonPage(int categoryId, Map<String, String> q, String path) throws IOException {
        List<ObjectNode> list = inCategory(categoryId);
        list.sort(ordering(q.get("order_by")));
        return json(page(list, intOf(q.get("page"), 1), intOf(q.get("per_page"), 15), path));
    }

    /** {data, links, meta} for one page; pages start at 1 and a page past the end has no data. */
    private ObjectNode page(List<ObjectNode> all, int page, int perPage, String path) {
        page = Math.max(page, 1);
        perPage = perPage > 0 ? perPage : 15;
        int last = Math.max(1, (all.size() + perPage - 1) / perPage);
        ObjectNode out = mapper.createObjectNode();
        ArrayNode items = out.putArray("data");
        all.stream().skip((long) (page - 1) * perPage).limit(perPage).map(this::addonOut).forEach(items::add);
        String url = PLACEHOLDER + path + "?per_page=" + perPage + "&page=";
        ObjectNode links = out.putObject("links");
        links.put("first", url + 1).put("last", url + last);
        links.put("prev", page > 1 ? url + (page - 1) : null).put("next", page < last ? url + (page + 1) : null);
        out.putObject("meta").put("current_page", page).put("last_page", last).put("per_page", perPage).put("total", all.size());
        return out;
    }

    private Reply newAddons(int categoryId, Map<String, String> q) throws IOException {
        int limit = Math.max(1, intOf(q.get("limit"), 15));
        int page = Math.max(1, intOf(q.get("page"), 1));
        ArrayNode out = mapper.createArrayNode();
        inCategory(categoryId).stream().sorted(newestFirst()).skip((long) (page - 1) * limit).limit(limit)
                .map(this::addonOut).forEach(out::add);
        return json(out);
    }

    /** The most downloaded add-ons of the same category (and its children). */
    private Reply recommendations(int categoryId) throws IOException {
        ArrayNode out = mapper.createArrayNode();
        inCategory(categoryId).stream().sorted(ordering("downloads")).limit(10).map(this::addonOut).forEach(out::add);
        return json(out);
    }

    /** Body SearchParams {category_id, per_page, query, page}: text in name or description. */
    private Reply search(JsonNode params) throws IOException {
        JsonNode cat = params.path("category_id");
        String text = params.path("query").asText("").trim().toLowerCase();
        List<ObjectNode> found = inCategory(cat.isNumber() ? cat.asInt() : 0).stream()
                .filter(a -> (a.path("name").asText() + " " + a.path("description").asText()).toLowerCase().contains(text))
                .sorted(newestFirst()).collect(Collectors.toList());
        return json(page(found, params.path("page").asInt(1), params.path("per_page").asInt(15), "api/mod/search"));
    }

    /** Body {"ids": ["1", "2"]}: the known ones, in the order asked. */
    private ArrayNode byIds(JsonNode request, Map<Integer, ObjectNode> from, Function<ObjectNode, ObjectNode> out) {
        ArrayNode list = mapper.createArrayNode();
        for (JsonNode id : request.path("ids")) {
            ObjectNode item = from.get(intOf(id.asText(), -1));
            if (item != null) list.add(out.apply(item));
        }
        return list;
    }

    /** Body StatResponse {method: increment|decrement, type: downloads|favorites}; answers the Stat. */
    private Reply stat(int id, JsonNode body) throws IOException {
        ObjectNode addon = addons.get(id);
        if (addon == null) return error(404, message("not_found"));
        String type = body.path("type").asText();
        String method = body.path("method").asText();
        if (!type.equals("downloads") && !type.equals("favorites")
                || !method.equals("increment") && !method.equals("decrement")) {
            return error(422, message("bad_request"));
        }
        ObjectNode stat = addon.get("stat") instanceof ObjectNode s ? s : addon.putObject("stat");
        stat.put(type, Math.max(0, stat.path(type).asInt() + (method.equals("increment") ? 1 : -1)));
        for (String key : List.of("downloads", "favorites")) stat.put(key, stat.path(key).asInt());
        return json(stat);
    }

    // ---- servers ----

    /** A server as the app reads it: tag ids become tag objects, the country stays internal. */
    private ObjectNode serverOut(ObjectNode s) {
        ObjectNode out = s.deepCopy();
        out.remove("country");
        ArrayNode tagList = out.putArray("tags");
        s.path("tags").forEach(t -> tagList.add(tags.get(t.asInt())));
        return out;
    }

    /** Filters by id, country (name) or search text, ordered by sort_order. */
    private ArrayNode serverList(Map<String, String> q) {
        String text = q.getOrDefault("search", "").toLowerCase();
        ArrayNode out = mapper.createArrayNode();
        servers.values().stream()
                .filter(s -> !q.containsKey("id") || s.get("id").asText().equals(q.get("id")))
                .filter(s -> !q.containsKey("country") || s.path("country").asText().equalsIgnoreCase(q.get("country")))
                .filter(s -> (s.path("name").asText() + " " + s.path("description").asText()).toLowerCase().contains(text))
                .sorted(Comparator.comparingInt(s -> s.path("sort_order").asInt()))
                .map(this::serverOut).forEach(out::add);
        return out;
    }

    /** One like per server while the stub runs; a second one answers 429 with an error body. */
    private Reply like(int id) throws IOException {
        ObjectNode server = servers.get(id);
        if (server == null) return error(404, message("not_found"));
        if (!liked.add(id)) return error(429, message("already_liked"));
        server.put("likes", server.path("likes").asInt() + 1);
        return json(serverOut(server));
    }

    /** Countries with total_servers counted from the servers. */
    private ArrayNode countries() {
        ArrayNode out = mapper.createArrayNode();
        for (JsonNode c : data.get("countries")) {
            long n = servers.values().stream().filter(s -> s.path("country").asText().equals(c.get("name").asText())).count();
            out.add(((ObjectNode) c.deepCopy()).put("total_servers", n));
        }
        return out;
    }

    // ---- apps and manuals ----

    private ArrayNode apps() {
        List<JsonNode> list = new ArrayList<>();
        data.get("apps").forEach(list::add);
        list.sort(Comparator.comparingInt(a -> a.path("sortOrder").asInt()));
        return mapper.createArrayNode().addAll(list);
    }

    /** Manual.manual is a JSON text of points: the data keeps it as an object and sends it as text. */
    private ArrayNode manuals() throws IOException {
        ArrayNode out = mapper.createArrayNode();
        for (JsonNode m : data.get("manuals")) {
            ObjectNode copy = m.deepCopy();
            if (m.get("manual").isObject()) copy.put("manual", mapper.writeValueAsString(m.get("manual")));
            out.add(copy);
        }
        return out;
    }

    // ---- files ----

    /** GET files/{id}/{name}: the add-on's file or fileRP of that name. */
    private Reply addonFile(int id, String name) throws IOException {
        ObjectNode addon = addons.get(id);
        if (addon != null) {
            for (String key : List.of("file", "fileRP")) {
                JsonNode f = addon.path(key);
                if (name.equals(f.path("file_name").asText())) {
                    return new Reply(200, f.path("mime_type").asText("application/octet-stream"), fileBytes(addon, f), name);
                }
            }
        }
        return error(404, message("not_found"));
    }

    /** An image file is a one-colour PNG; anything else a small zip with a manifest from the add-on. */
    private byte[] fileBytes(JsonNode addon, JsonNode file) {
        if (file.path("mime_type").asText().startsWith("image/")) return png(colourOf(file));
        Map<String, byte[]> entries = new LinkedHashMap<>();
        entries.put("manifest.json", manifest(addon, file.path("file_name").asText()));
        return zip(entries);
    }

    /** GET api/mod/{id}/skinpack: the skin image with a manifest and skins.json, as an .mcpack. */
    private Reply skinPack(int id) throws IOException {
        ObjectNode addon = addons.get(id);
        JsonNode file = addon == null ? null : addon.get("file");
        if (file == null || !file.path("mime_type").asText().startsWith("image/")) return error(404, message("not_found"));
        String image = file.path("file_name").asText();
        ObjectNode skins = mapper.createObjectNode();
        skins.put("serialize_name", addon.path("name").asText()).put("localization_name", addon.path("name").asText());
        skins.putArray("skins").addObject().put("localization_name", addon.path("name").asText())
                .put("geometry", "geometry.humanoid.custom").put("texture", image).put("type", "free");
        Map<String, byte[]> entries = new LinkedHashMap<>();
        entries.put("manifest.json", manifest(addon, image));
        entries.put("skins.json", mapper.writeValueAsBytes(skins));
        entries.put(image, png(colourOf(file)));
        String packName = image.replaceAll("\\.[^.]*$", "") + ".mcpack";
        return new Reply(200, "application/zip", zip(entries), packName);
    }

    private byte[] manifest(JsonNode addon, String fileName) {
        ObjectNode header = mapper.createObjectNode();
        header.put("name", addon.path("name").asText()).put("description", addon.path("description").asText().replaceAll("<[^>]*>", " ").replaceAll("\\s+", " ").trim());
        header.put("version", addon.path("version").asText()).put("file", fileName);
        header.put("uuid", UUID.nameUUIDFromBytes((addon.path("id").asText() + fileName).getBytes(StandardCharsets.UTF_8)).toString());
        ObjectNode manifest = mapper.createObjectNode().put("format_version", 2);
        manifest.set("header", header);
        try {
            return mapper.writerWithDefaultPrettyPrinter().writeValueAsBytes(manifest);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static byte[] zip(Map<String, byte[]> entries) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            for (Map.Entry<String, byte[]> e : entries.entrySet()) {
                zip.putNextEntry(new ZipEntry(e.getKey()));
                zip.write(e.getValue());
                zip.closeEntry();
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return bytes.toByteArray();
    }

    /** The colour named by a file's ".../img/RRGGBB.png" url, else grey. */
    private static String colourOf(JsonNode file) {
        Matcher m = COLOUR_URL.matcher(file.path("original_url").asText());
        return m.find() ? m.group(1) : "808080";
    }

    /** A 64x64 PNG of one colour, given as RRGGBB. */
    private static byte[] png(String hex) {
        int rgb = Integer.parseInt(hex, 16);
        int size = 64;
        try {
            ByteArrayOutputStream pixels = new ByteArrayOutputStream();
            try (DeflaterOutputStream z = new DeflaterOutputStream(pixels)) {
                for (int y = 0; y < size; y++) {
                    z.write(0); // no filter
                    for (int x = 0; x < size; x++) {
                        z.write(rgb >> 16);
                        z.write(rgb >> 8);
                        z.write(rgb);
                    }
                }
            }
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            DataOutputStream out = new DataOutputStream(png);
            out.write(new byte[] {(byte) 137, 80, 78, 71, 13, 10, 26, 10});
            chunk(out, "IHDR", ByteBuffer.allocate(13).putInt(size).putInt(size).put(new byte[] {8, 2, 0, 0, 0}).array());
            chunk(out, "IDAT", pixels.toByteArray());
            chunk(out, "IEND", new byte[0]);
            return png.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void chunk(DataOutputStream out, String type, byte[] body) throws IOException {
        byte[] name = type.getBytes(StandardCharsets.US_ASCII);
        CRC32 crc = new CRC32();
        crc.update(name);
        crc.update(body);
        out.writeInt(body.length);
        out.write(name);
        out.write(body);
        out.writeInt((int) crc.getValue());
    }

    private static int intOf(String text, int fallback) {
        try {
            return Integer.parseInt(text);
        } catch (NumberFormatException e) {
            return fallback;
        }
    }
}
