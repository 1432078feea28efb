/*
 * Stand-in for Algolia's hosted search as the app's Algolia Android client (3.x) calls it:
 * POST /1/indexes/<index>/query with {"params": "<url-encoded query string>"} (and GET /1/indexes/<index>?...),
 * over the catalogue of Shop. Reads query, filters (numeric comparisons, attribute:value, attribute:a TO b,
 * AND, OR, NOT, parentheses), facets, page, hitsPerPage, attributesToRetrieve; each index keeps its own order.
 * Answers hits, nbHits, page, nbPages, hitsPerPage, facets and facets_stats, computed for each request.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.TreeMap;

final class SearchStandIn {
    /** Facets answered for facets=*, as the shop's indices are set up. */
    private static final String[] FACETS = {"brandname", "brandname_arabic", "color", "product_groups", "is_new_product",
            "ratings", "minprice", "price", "hierarchicalCategories.lvl0", "hierarchicalCategories.lvl1",
            "hierarchicalCategories.lvl2", "hierarchicalCategories_ar.lvl0", "hierarchicalCategories_ar.lvl1",
            "hierarchicalCategories_ar.lvl2", "categories_ar"};
    private static final String[] NUMERIC_FACETS = {"price", "minprice", "ratings"};
    private static final String[] SEARCHABLE = {"name", "product_title_arabic", "brandname", "brandname_arabic",
            "categories", "categories_ar", "description", "description_ar", "sku"};
    private static final List<String> INDICES = java.util.Arrays.asList("shopini_name", "shopini_rating", "shopini_newest",
            "shopini_price_asc", "shopini_price_desc", "shopini_random", "shopini_deal_random", "shopini_search_box", "NEW_PRODUCT");

    private final Shop shop;

    SearchStandIn(Shop shop) { this.shop = shop; }

    void handle(HttpExchange ex) throws IOException {
        String[] parts = ex.getRequestURI().getPath().split("/");   // "", "1", "indexes", name, ["query"]
        byte[] body = StubServers.body(ex);
        if (parts.length < 4 || !parts[2].equals("indexes")) {
            StubServers.reply(ex, 404, "{\"message\":\"Not found\",\"status\":404}");
            return;
        }
        String index = parts[3];
        if (!INDICES.contains(index)) {
            StubServers.reply(ex, 404, "{\"message\":\"Index does not exist\",\"status\":404}");
            return;
        }
        Map<String, String> params = new LinkedHashMap<>();
        String raw = ex.getRequestURI().getRawQuery();
        if (body.length > 0) {
            JsonObject json = JsonParser.parseString(new String(body, StandardCharsets.UTF_8)).getAsJsonObject();
            if (json.has("params")) raw = json.get("params").getAsString();
        }
        if (raw != null) StubServers.parseForm(raw, params);
        try {
            JsonObject answer = search(index, params);
            answer.addProperty("params", raw == null ? "" : raw);
            StubServers.reply(ex, 200, answer);
        } catch (IllegalArgumentException bad) {
            StubServers.reply(ex, 400, "{\"message\":\"" + bad.getMessage().replace("\"", "'") + "\",\"status\":400}");
        }
    }

    JsonObject search(String index, Map<String, String> params) {
        String query = params.getOrDefault("query", "").trim();
        int page = Integer.parseInt(params.getOrDefault("page", "0"));
        int perPage = Integer.parseInt(params.getOrDefault("hitsPerPage", "20"));
        Filter filter = new Filter(params.getOrDefault("filters", ""));

        List<JsonObject> matches = new ArrayList<>();
        for (JsonObject p : shop.products.values()) {
            JsonObject r = shop.record(p);
            if (filter.test(r) && matchesText(r, query)) matches.add(r);
        }
        order(index, query, matches);

        JsonObject out = new JsonObject();
        JsonArray hits = new JsonArray();
        List<String> retrieve = list(params.get("attributesToRetrieve"));
        // Neither hitsPerPage nor the page depth is capped here, unlike Algolia, which limits
        // hitsPerPage to 1000 and by default serves only the first 1000 hits
        // (paginationLimitedTo).
        for (int i = page * perPage; i < Math.min(matches.size(), (page + 1) * perPage); i++) {
            JsonObject hit = matches.get(i);
            if (!retrieve.isEmpty() && !retrieve.contains("*")) {
                JsonObject only = new JsonObject();
                for (String a : retrieve) if (hit.has(a)) only.add(a, hit.get(a));
                only.add("objectID", hit.get("objectID"));
                hit = only;
            }
            hits.add(hit);
        }
        // Hits carry no _highlightResult, which Algolia adds to each hit by default.
        out.add("hits", hits);
        out.addProperty("nbHits", matches.size());
        out.addProperty("page", page);
        out.addProperty("nbPages", perPage == 0 ? 0 : (matches.size() + perPage - 1) / perPage);
        out.addProperty("hitsPerPage", perPage);
        // processingTimeMS is always 1 in this stub, unlike Algolia, which reports the time its
        // engine actually took.
        out.addProperty("processingTimeMS", 1);
        // exhaustiveNbHits is always true here, while Algolia sets it to false when it stops
        // counting exactly on large result sets.
        out.addProperty("exhaustiveNbHits", true);
        out.addProperty("query", query);
        List<String> facets = list(params.get("facets"));
        if (!facets.isEmpty()) facets(facets.contains("*") ? java.util.Arrays.asList(FACETS) : facets, matches, out);
        return out;
    }

    /** ["a","b"] (JSON) or a,b */
    private static List<String> list(String value) {
        List<String> out = new ArrayList<>();
        if (value == null || value.trim().isEmpty()) return out;
        if (value.trim().startsWith("[")) {
            for (JsonElement e : JsonParser.parseString(value).getAsJsonArray()) out.add(e.getAsString());
        } else {
            for (String s : value.split(",")) if (!s.trim().isEmpty()) out.add(s.trim());
        }
        return out;
    }

    private void facets(List<String> names, List<JsonObject> matches, JsonObject out) {
        JsonObject facets = new JsonObject();
        JsonObject stats = new JsonObject();
        for (String name : names) {
            Map<String, Integer> counts = new TreeMap<>();
            double min = Double.MAX_VALUE, max = -Double.MAX_VALUE, sum = 0;
            int n = 0;
            for (JsonObject r : matches) {
                for (JsonElement v : values(r, name)) {
                    counts.merge(v.getAsString(), 1, Integer::sum);
                    if (v.isJsonPrimitive() && v.getAsJsonPrimitive().isNumber()) {
                        double d = v.getAsDouble();
                        min = Math.min(min, d); max = Math.max(max, d); sum += d; n++;
                    }
                }
            }
            if (counts.isEmpty()) continue;
            JsonObject f = new JsonObject();
            // Every value of a facet is returned here, unlike Algolia, which returns at most
            // maxValuesPerFacet values per facet (100 by default).
            counts.entrySet().stream().sorted((a, b) -> b.getValue() - a.getValue())
                    .forEach(e -> f.addProperty(e.getKey(), e.getValue()));
            facets.add(name, f);
            if (n > 0 && java.util.Arrays.asList(NUMERIC_FACETS).contains(name)) {
                JsonObject s = new JsonObject();
                s.addProperty("min", min); s.addProperty("max", max);
                s.addProperty("avg", sum / n); s.addProperty("sum", sum);
                stats.add(name, s);
            }
        }
        out.add("facets", facets);
        out.add("facets_stats", stats);
    }

    /** Values of a (dotted) attribute of a record, arrays flattened. */
    static List<JsonElement> values(JsonObject r, String attribute) {
        JsonElement e = r;
        for (String part : attribute.split("\\.")) {
            if (e == null || !e.isJsonObject()) return Collections.emptyList();
            e = e.getAsJsonObject().get(part);
        }
        List<JsonElement> out = new ArrayList<>();
        if (e == null || e.isJsonNull()) return out;
        if (e.isJsonArray()) for (JsonElement x : e.getAsJsonArray()) out.add(x);
        else out.add(e);
        return out;
    }

    private static List<String> words(String text) {
        List<String> out = new ArrayList<>();
        for (String w : text.toLowerCase(Locale.ROOT).split("[^\\p{L}\\p{N}]+")) if (!w.isEmpty()) out.add(w);
        return out;
    }

    /** Every word of the query starts a word of a searchable attribute (prefix search, as Algolia does). */
    private static boolean matchesText(JsonObject r, String query) { return textScore(r, query) >= 0; }

    /** -1 when a query word matches nowhere; otherwise how many query words match the name (higher first). */
    private static int textScore(JsonObject r, String query) {
        int score = 0;
        // Each query word must be an exact prefix of some word, with no typo tolerance. Algolia by
        // default tolerates typos and treats only the last query word as a prefix (prefixLast).
        for (String q : words(query)) {
            boolean found = false;
            for (int a = 0; a < SEARCHABLE.length && !found; a++) {
                for (JsonElement v : values(r, SEARCHABLE[a])) {
                    for (String w : words(v.getAsString())) {
                        if (w.startsWith(q)) { found = true; if (a == 0) score++; break; }
                    }
                    if (found) break;
                }
            }
            if (!found) return -1;
        }
        return score;
    }

    private void order(String index, String query, List<JsonObject> hits) {
        Comparator<JsonObject> byName = Comparator.comparing(r -> r.get("name").getAsString().toLowerCase(Locale.ROOT));
        // the random orders: shuffled once per shop start, so pages of one listing do not overlap
        Map<String, Integer> shuffled = new java.util.HashMap<>();
        List<String> ids = new ArrayList<>();
        for (Integer id : shop.products.keySet()) ids.add(String.valueOf(id));
        Collections.shuffle(ids, new Random(shop.epoch));
        for (int i = 0; i < ids.size(); i++) shuffled.put(ids.get(i), i);
        Comparator<JsonObject> random = Comparator.comparing(r -> shuffled.get(r.get("objectID").getAsString()));
        Comparator<JsonObject> c;
        switch (index) {
            case "shopini_name": c = byName; break;
            case "shopini_rating": c = Comparator.comparing((JsonObject r) -> -r.get("ratings").getAsDouble()).thenComparing(byName); break;
            case "shopini_newest": case "NEW_PRODUCT":
                c = Comparator.comparing((JsonObject r) -> -r.get("created").getAsLong()).thenComparing(byName); break;
            case "shopini_price_asc": c = Comparator.comparing((JsonObject r) -> r.get("minprice").getAsLong()).thenComparing(byName); break;
            case "shopini_price_desc": c = Comparator.comparing((JsonObject r) -> -r.get("minprice").getAsLong()).thenComparing(byName); break;
            case "shopini_deal_random": c = Comparator.comparing((JsonObject r) -> -r.get("deal_discount").getAsInt()).thenComparing(random); break;
            case "shopini_search_box": c = Comparator.comparing((JsonObject r) -> -textScore(r, query)).thenComparing(byName); break;
            default: c = random;
        }
        hits.sort(c);
    }

    /** Algolia's filters syntax, parsed once and tested against each record. */
    static final class Filter {
        private final List<String> tokens = new ArrayList<>();
        private final List<Boolean> quoted = new ArrayList<>();
        private int pos;
        private JsonObject record;
        private final boolean empty;

        Filter(String text) {
            tokenize(text);
            empty = tokens.isEmpty();
        }

        boolean test(JsonObject r) {
            if (empty) return true;
            record = r;
            pos = 0;
            boolean result = or();
            if (pos != tokens.size()) throw new IllegalArgumentException("filters: unexpected token " + tokens.get(pos));
            return result;
        }

        private void tokenize(String s) {
            int i = 0;
            while (i < s.length()) {
                char ch = s.charAt(i);
                if (Character.isWhitespace(ch)) { i++; continue; }
                if (ch == '(' || ch == ')' || ch == ':') { add(String.valueOf(ch), false); i++; continue; }
                if (ch == '<' || ch == '>' || ch == '!' || ch == '=') {
                    if (i + 1 < s.length() && s.charAt(i + 1) == '=') { add(s.substring(i, i + 2), false); i += 2; }
                    else { add(String.valueOf(ch), false); i++; }
                    continue;
                }
                if (ch == '\'' || ch == '"') {
                    int end = s.indexOf(ch, i + 1);
                    if (end < 0) throw new IllegalArgumentException("filters: unclosed quote");
                    add(s.substring(i + 1, end), true);
                    i = end + 1;
                    continue;
                }
                int start = i;
                while (i < s.length() && !Character.isWhitespace(s.charAt(i)) && "()<>=!:'\"".indexOf(s.charAt(i)) < 0) i++;
                add(s.substring(start, i), false);
            }
        }

        private void add(String t, boolean q) { tokens.add(t); quoted.add(q); }

        private boolean keyword(String k) {
            if (pos < tokens.size() && !quoted.get(pos) && tokens.get(pos).equals(k)) { pos++; return true; }
            return false;
        }

        private String next() {
            if (pos >= tokens.size()) throw new IllegalArgumentException("filters: unexpected end");
            return tokens.get(pos++);
        }

        /* Every operand is evaluated (no short cut), so the whole expression is checked for syntax. */
        private boolean or() {
            boolean v = and();
            while (keyword("OR")) v = and() | v;
            return v;
        }

        private boolean and() {
            boolean v = unary();
            while (keyword("AND")) v = unary() & v;
            return v;
        }

        private boolean unary() {
            if (keyword("NOT")) return !unary();
            if (keyword("(")) {
                boolean v = or();
                if (!keyword(")")) throw new IllegalArgumentException("filters: missing )");
                return v;
            }
            String attribute = next();
            String op = next();
            List<JsonElement> values = values(record, attribute);
            if (op.equals(":")) {
                String value = next();
                if (keyword("TO")) {
                    double lo = number(value), hi = number(next());
                    for (JsonElement v : values) if (isNumber(v) && v.getAsDouble() >= lo && v.getAsDouble() <= hi) return true;
                    return false;
                }
                for (JsonElement v : values) if (v.getAsString().equalsIgnoreCase(value)) return true;
                return false;
            }
            double target = number(next());
            for (JsonElement v : values) {
                if (!isNumber(v)) continue;
                double d = v.getAsDouble();
                switch (op) {
                    case "<": if (d < target) return true; break;
                    case "<=": if (d <= target) return true; break;
                    case ">": if (d > target) return true; break;
                    case ">=": if (d >= target) return true; break;
                    case "=": if (d == target) return true; break;
                    case "!=": if (d != target) return true; break;
                    default: throw new IllegalArgumentException("filters: unknown operator " + op);
                }
            }
            return false;
        }

        /**
         * Strings that parse as numbers count as numbers for the numeric filters in this stub.
         * Algolia's numeric filters only match attributes stored as JSON numbers.
         */
        private static boolean isNumber(JsonElement v) {
            if (!v.isJsonPrimitive()) return false;
            JsonPrimitive p = v.getAsJsonPrimitive();
            if (p.isNumber()) return true;
            try { Double.parseDouble(p.getAsString()); return true; } catch (NumberFormatException e) { return false; }
        }

        private static double number(String s) {
            try { return Double.parseDouble(s); }
            catch (NumberFormatException e) { throw new IllegalArgumentException("filters: not a number: " + s); }
        }
    }
}
