/*
 * Stand-in for the shop's database behind the REST backend and the search service: the seed data of
 * stubs/data/shop.json (catalogue, places, help, coupons, banners, a registered user) plus everything the app
 * sends (sign-ups, tokens handed out, carts, wishlists, one-time codes). Both stand-ins read and change it.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class Shop {
    final JsonObject seed;
    final JsonObject settings;
    /** Server time at start, epoch seconds: deal windows and validity dates in the seed count from it. */
    final long epoch = System.currentTimeMillis() / 1000;
    final List<JsonObject> users = new ArrayList<>();
    final Map<Integer, JsonObject> categories = new LinkedHashMap<>();
    final Map<Integer, JsonObject> brands = new LinkedHashMap<>();
    final Map<Integer, JsonObject> sellers = new LinkedHashMap<>();
    final Map<Integer, JsonObject> products = new LinkedHashMap<>();
    /** token handed out -> "user:<id>" or "guest:<device id>" */
    final Map<String, String> tokens = new HashMap<>();
    final Map<String, String> guestTokenOfDevice = new HashMap<>();
    /** reset key (forgotpassword) -> {userid, otp, verified} */
    final Map<String, JsonObject> resets = new HashMap<>();
    /** what the shop sent out to users (one-time codes): the texts a phone or mailbox would get */
    final List<JsonObject> outbox = Collections.synchronizedList(new ArrayList<>());
    final Map<Integer, Integer> bannerClicks = new HashMap<>();
    /** product reviews (seed plus those written), suggestions sent, seller sign-ups, prepaid cards used (card no -> use) */
    final List<JsonObject> reviews = new ArrayList<>();
    final List<JsonObject> suggestions = new ArrayList<>();
    final List<JsonObject> merchants = new ArrayList<>();
    final Map<String, JsonObject> prepaidUsed = new HashMap<>();
    private final SecureRandom random = new SecureRandom();

    private Shop(JsonObject seed) {
        this.seed = seed;
        settings = seed.getAsJsonObject("settings");
        for (JsonElement e : seed.getAsJsonArray("users")) users.add(e.getAsJsonObject().deepCopy());
        for (JsonElement e : seed.getAsJsonArray("reviews")) reviews.add(e.getAsJsonObject().deepCopy());
        index("categories", categories);
        index("brands", brands);
        index("sellers", sellers);
        index("products", products);
        loadBuying();
    }

    static Shop load(String file) throws Exception {
        try (Reader r = new InputStreamReader(Files.newInputStream(Paths.get(file)), StandardCharsets.UTF_8)) {
            return new Shop(JsonParser.parseReader(r).getAsJsonObject());
        }
    }

    private void index(String key, Map<Integer, JsonObject> into) {
        for (JsonElement e : seed.getAsJsonArray(key)) into.put(e.getAsJsonObject().get("id").getAsInt(), e.getAsJsonObject());
    }

    public long now() { return System.currentTimeMillis() / 1000; }

    /** The shop's settings (versions, currency rate, image host): a test may change them, the next answer shows it. */
    public JsonObject settings() { return settings; }

    public synchronized List<JsonObject> outbox() { return new ArrayList<>(outbox); }

    /** The suggestions users sent (their text fields; an attached picture by its file name). */
    public synchronized List<JsonObject> suggestions() { return new ArrayList<>(suggestions); }

    public synchronized JsonObject user(String idOrLogin) {
        if (idOrLogin == null || idOrLogin.trim().isEmpty()) return null;
        for (JsonObject u : users) {
            if (str(u, "id").equals(idOrLogin) || str(u, "email").equalsIgnoreCase(idOrLogin) || str(u, "phone").equals(idOrLogin)) return u;
        }
        return null;
    }

    synchronized String newToken(String owner) {
        byte[] b = new byte[16];
        random.nextBytes(b);
        StringBuilder s = new StringBuilder();
        for (byte x : b) s.append(String.format("%02x", x));
        tokens.put(s.toString(), owner);
        return s.toString();
    }

    /** The token a device has before sign-in (one per device, kept until it signs in or out). */
    synchronized String guestToken(String deviceId) {
        String t = guestTokenOfDevice.get(deviceId);
        if (t == null) {
            t = newToken("guest:" + deviceId);
            guestTokenOfDevice.put(deviceId, t);
        }
        return t;
    }

    synchronized String otp() { return String.format(java.util.Locale.ROOT, "%06d", random.nextInt(1000000)); }

    // ---- catalogue ----

    JsonObject category(int id) { return categories.get(id); }

    List<JsonObject> childrenOf(int parent) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject c : categories.values()) if (c.get("parent_id").getAsInt() == parent) out.add(c);
        return out;
    }

    /** The category and its ancestors, top first. */
    List<JsonObject> path(int categoryId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject c = category(categoryId); c != null; c = category(c.get("parent_id").getAsInt())) out.add(0, c);
        return out;
    }

    boolean under(JsonObject product, int categoryId) {
        for (JsonObject c : path(product.get("category_id").getAsInt())) if (c.get("id").getAsInt() == categoryId) return true;
        return false;
    }

    /* One reading of the offer fields, the app's: a product runs either a deal (deal_discount in its window, no general
       discount) or a general discount, whose window (deal_start..deal_end) is the product's time on sale; the
       offers tab lists the running deals, then the discounted products in their window. */
    long dealStart(JsonObject p) { return p.get("deal").isJsonNull() ? discountTime(p, added(p)) : dealTime(p, "from_h"); }
    long dealEnd(JsonObject p) { return p.get("deal").isJsonNull() ? discountTime(p, validUpto(p)) : dealTime(p, "to_h"); }
    private long dealTime(JsonObject p, String key) { return epoch + p.getAsJsonObject("deal").get(key).getAsLong() * 3600; }
    private long discountTime(JsonObject p, long t) { return p.get("discount").getAsInt() > 0 ? t : 0; }
    int dealDiscount(JsonObject p) { return p.get("deal").isJsonNull() ? 0 : p.getAsJsonObject("deal").get("discount").getAsInt(); }
    boolean dealRunning(JsonObject p) { long t = now(); return dealDiscount(p) > 0 && dealStart(p) <= t && t <= dealEnd(p); }
    long validUpto(JsonObject p) { return epoch + p.get("valid_days").getAsLong() * 86400; }
    long added(JsonObject p) { return epoch - p.get("added_days_ago").getAsLong() * 86400; }

    /** Price after the general discount (and the running deal's, when there is one), in whole dinars. */
    long minPrice(JsonObject p) {
        int off = p.get("discount").getAsInt() + (dealRunning(p) ? dealDiscount(p) : 0);
        return Math.round(p.get("price").getAsDouble() * (100 - off) / 100);
    }

    /** The record the search service holds for a product. */
    JsonObject record(JsonObject p) {
        JsonObject r = new JsonObject();
        int id = p.get("id").getAsInt();
        JsonObject brand = brands.get(p.get("brand_id").getAsInt());
        r.addProperty("objectID", String.valueOf(id));
        for (String k : new String[]{"id", "name", "product_title_arabic", "pageslug", "sku", "price", "discount", "ratings",
                "is_new_product", "coverimage", "description", "description_ar", "purchase_points", "is_available_as_point",
                "is_shopini_plus_product"}) {
            r.add(k, p.get(k));
        }
        r.add("color", p.get("color"));
        r.add("product_groups", p.get("product_groups"));
        r.addProperty("minprice", minPrice(p));
        r.addProperty("deal_discount", dealDiscount(p));
        r.addProperty("deal_start", dealStart(p));
        r.addProperty("deal_end", dealEnd(p));
        r.addProperty("deal_type", p.get("deal").isJsonNull() ? -1 : p.getAsJsonObject("deal").get("type").getAsInt());
        r.addProperty("deal_id", p.get("deal").isJsonNull() ? 0 : id);
        r.addProperty("product_valid_upto", validUpto(p));
        r.addProperty("created", added(p));
        r.addProperty("isWishlist", "0");   // one record for every user: the heart starts empty
        r.addProperty("newly_arrive_start", added(p));
        r.addProperty("newly_arrive_end", added(p) + settings.get("newly_arrived_days").getAsLong() * 86400);
        r.addProperty("brandname", str(brand, "brand_name"));
        r.addProperty("brandname_arabic", str(brand, "brandname_arabic"));
        JsonArray sellerIds = new JsonArray();
        sellerIds.add(p.get("seller_id").getAsInt());
        r.add("sellerids", sellerIds);
        JsonObject h = new JsonObject(), har = new JsonObject();
        JsonArray cats = new JsonArray(), catsAr = new JsonArray();
        String en = "", ar = "";
        List<JsonObject> path = path(p.get("category_id").getAsInt());
        for (int lvl = 0; lvl < path.size(); lvl++) {
            en = lvl == 0 ? str(path.get(lvl), "name") : en + " > " + str(path.get(lvl), "name");
            ar = lvl == 0 ? str(path.get(lvl), "name_arabic") : ar + " > " + str(path.get(lvl), "name_arabic");
            JsonArray one = new JsonArray(); one.add(en); h.add("lvl" + lvl, one);
            JsonArray oneAr = new JsonArray(); oneAr.add(ar); har.add("lvl" + lvl, oneAr);
            cats.add(str(path.get(lvl), "name"));
            catsAr.add(str(path.get(lvl), "name_arabic"));
        }
        r.add("hierarchicalCategories", h);
        r.add("hierarchicalCategories_ar", har);
        r.add("categories", cats);
        r.add("categories_ar", catsAr);
        return r;
    }

    // ---- buying (BuyPaths): carts, delivery addresses, orders, reviews ----

    /** a guest's device id -> {cart:[lines], address}: what a device buys before it signs in */
    final Map<String, JsonObject> guests = new HashMap<>();
    final List<JsonObject> orders = new ArrayList<>();
    /** the last id given to a cart line, address, order line, review or return; the last order number */
    private int lastId, lastOrder;

    /* Orders keep the time they were placed and delivered (epoch seconds) and a copy of the address they go to;
       every cart line gets its id. */
    private void loadBuying() {
        for (JsonObject r : reviews) lastId = Math.max(lastId, r.get("id").getAsInt());
        for (JsonObject u : users) {
            for (JsonElement a : u.getAsJsonArray("addresses")) lastId = Math.max(lastId, a.getAsJsonObject().get("id").getAsInt());
        }
        for (JsonElement e : seed.getAsJsonArray("orders")) {
            JsonObject o = e.getAsJsonObject().deepCopy();
            o.addProperty("placed", epoch - o.get("placed_days_ago").getAsLong() * 86400);
            if (o.has("delivered_days_ago")) o.addProperty("delivered", epoch - o.get("delivered_days_ago").getAsLong() * 86400);
            for (JsonElement a : user(str(o, "user_id")).getAsJsonArray("addresses")) {
                if (a.getAsJsonObject().get("id").getAsInt() == o.get("address_id").getAsInt()) o.add("address", a.deepCopy());
            }
            for (JsonElement i : o.getAsJsonArray("items")) lastId = Math.max(lastId, i.getAsJsonObject().get("id").getAsInt());
            lastOrder = Math.max(lastOrder, o.get("id").getAsInt());
            orders.add(o);
        }
        for (JsonObject u : users) for (JsonElement l : u.getAsJsonArray("cart")) l.getAsJsonObject().addProperty("id", newId());
    }

    synchronized int newId() { return ++lastId; }

    public synchronized JsonObject guest(String deviceId) {
        return guests.computeIfAbsent(deviceId, d -> {
            JsonObject g = new JsonObject();
            g.addProperty("device_id", d);
            g.add("cart", new JsonArray());
            return g;
        });
    }

    /** The number the order made from this cart will have (kept until the cart is ordered). */
    synchronized int cartOrder(JsonObject owner) {
        if (!owner.has("cart_order")) owner.addProperty("cart_order", ++lastOrder);
        return owner.get("cart_order").getAsInt();
    }

    public synchronized JsonObject order(int id) {
        for (JsonObject o : orders) if (o.get("id").getAsInt() == id) return o;
        return null;
    }

    /* what tests read of the shop's state */
    public synchronized List<JsonObject> orders() { return new ArrayList<>(orders); }
    public synchronized List<JsonObject> reviews() { return new ArrayList<>(reviews); }
    public synchronized JsonObject product(int id) { return products.get(id); }

    static String str(JsonObject o, String key) {
        if (o == null) return "";
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }
}
