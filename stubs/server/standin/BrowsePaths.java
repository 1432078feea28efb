/*
 * Stand-in for the shop's REST backend, continued: the browsing paths (category banners, product lists and details, wishlists,
 * sellers, brands, coupons).
 * RestStandIn hands it each path it does not answer itself; null means "not a path of this area".
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static standin.RestStandIn.fail;
import static standin.RestStandIn.intOf;
import static standin.RestStandIn.ok;
import static standin.RestStandIn.page;
import static standin.RestStandIn.said;
import static standin.RestStandIn.time;
import static standin.Shop.str;

final class BrowsePaths {
    private final Shop shop;
    private final RestStandIn rest;

    BrowsePaths(Shop shop, RestStandIn rest) {
        this.shop = shop;
        this.rest = rest;
    }

    JsonObject answer(String name, Map<String, String> f, HttpExchange ex) {
        switch (name) {
            case "productdetails": return details(f);
            case "inner_category_banners_new": return categoryBanners(f);
            case "productlist_algolia_three": return subCategories(f);
            case "showallwishlist": return wishlist(f);
            case "showallwishlistseller": return sellerWishlist(f);
            case "addwishlistseller": return toggleSeller(f);
            case "removesellerwishlist": return clearSellers(f);
            case "sellerlist": return sellerList(f);
            case "sellerinfo": return sellerInfo(f);
            case "getallbrand": return brands(f.getOrDefault("brand_name", ""), null, intOf(f.get("start"), 0), intOf(f.get("limit"), 20));
            case "getbrand": return brands("", f.getOrDefault("brandstr", ""), intOf(f.get("offset"), 0), intOf(f.get("limit"), 20));
            case "couponlist": return coupons(f);
            default: return null;
        }
    }

    // ---- a category's product list ----

    /** The category's banners (its own and its parents'), its brands, and its breadcrumb as the search records spell it. */
    private JsonObject categoryBanners(Map<String, String> f) {
        int id = intOf(f.get("category_id"), 0);
        if (shop.category(id) == null) return fail("message", "Category not found");
        String host = str(shop.settings, "image_host");
        List<String> en = new ArrayList<>(), ar = new ArrayList<>();
        JsonArray banners = new JsonArray();
        for (JsonObject c : shop.path(id)) {
            en.add(str(c, "name"));
            ar.add(str(c, "name_arabic"));
            for (JsonElement e : shop.seed.getAsJsonObject("banners").getAsJsonArray("category")) {
                if (!e.getAsJsonObject().get("category_id").equals(c.get("id"))) continue;
                for (JsonElement b : e.getAsJsonObject().getAsJsonArray("banners")) {
                    JsonObject x = rest.banner(b.getAsJsonObject());
                    x.addProperty("image", host + "banners/" + str(x, "banner"));
                    x.addProperty("type", 1);
                    x.addProperty("group_name", str(x, "group_name"));
                    x.addProperty("group_name_ar", str(x, "group_name_ar"));
                    x.addProperty("sellerid", b.getAsJsonObject().has("sellerid") ? b.getAsJsonObject().get("sellerid").getAsInt() : 0);
                    x.addProperty("sellername", str(x, "sellername"));
                    x.addProperty("sellername_ar", str(x, "sellername_ar"));
                    banners.add(x);
                }
            }
        }
        JsonArray brandList = new JsonArray();
        for (JsonObject b : brandsUnder(id)) {
            JsonObject x = new JsonObject();
            x.add("id", b.get("id"));
            x.add("brandname", b.get("brand_name"));
            x.add("brandname_arabic", b.get("brandname_arabic"));
            x.addProperty("image", host + "brand/" + str(b, "imagename"));
            x.add("plusimagename", b.get("imagename"));
            x.addProperty("static_image_url", host + "brand/");
            x.addProperty("ordering", brandList.size() + 1);
            brandList.add(x);
        }
        JsonObject o = ok();
        o.addProperty("current_server_time", shop.now());
        o.addProperty("category_breadcrumb_english", String.join(" > ", en));
        o.addProperty("category_breadcrumb_arabik", String.join(" > ", ar));
        o.add("top_banners", banners);
        o.add("banner", banners);
        o.add("brand_list", brandList);
        o.addProperty("static_image_url", host + "brand/");
        o.addProperty("plus_brand_bar_status", brandList.size() > 0 ? 1 : 0);
        o.addProperty("brand_list_position", 4);
        o.addProperty("product_per_page", 20);
        o.addProperty("show_type", 1);
        o.addProperty("type", 1);
        return o;
    }

    /** Brands with a product in the category (or under it). */
    private List<JsonObject> brandsUnder(int categoryId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject b : shop.brands.values()) {
            for (JsonObject p : shop.products.values()) {
                if (p.get("brand_id").equals(b.get("id")) && shop.under(p, categoryId)) { out.add(b); break; }
            }
        }
        return out;
    }

    /** categorstr = "A@B@" (the top categories of the hits): the sub-categories of parentid under those. */
    private JsonObject subCategories(Map<String, String> f) {
        List<String> names = java.util.Arrays.asList(f.getOrDefault("categorstr", "").split("@"));
        JsonArray list = new JsonArray();
        for (JsonObject c : shop.childrenOf(intOf(f.get("parentid"), -1))) {
            JsonObject top = shop.path(c.get("id").getAsInt()).get(0);
            if (names.contains(str(top, "name")) || names.contains(str(top, "name_arabic"))) list.add(rest.categoryItem(c));
        }
        JsonObject o = ok();
        o.addProperty("cat_image_link", str(shop.settings, "image_host") + "category/");
        o.addProperty("current_server_time", String.valueOf(shop.now()));
        o.add("category", list);
        return o;
    }

    // ---- wishlists ----

    /** The user's wished products, the latest first, a page at start. */
    private JsonObject wishlist(Map<String, String> f) {
        JsonObject u = shop.user(f.getOrDefault("user_id", ""));
        List<JsonObject> wished = new ArrayList<>();
        if (u != null) for (JsonElement id : u.getAsJsonArray("wishlist")) wished.add(0, shop.products.get(id.getAsInt()));
        JsonArray data = new JsonArray();
        int start = intOf(f.get("start"), 0);
        for (JsonObject p : page(wished, start, intOf(f.get("limit"), 30))) {
            JsonObject x = new JsonObject();
            x.addProperty("wishlistid", start + data.size() + 1);
            x.add("id", p.get("id"));
            x.add("name", p.get("name"));
            x.add("product_title_arabic", p.get("product_title_arabic"));
            x.add("pageslug", p.get("pageslug"));
            x.add("imgname", p.get("coverimage"));
            x.addProperty("currencyvalue", str(p, "price"));
            x.addProperty("discount", rest.discountOf(p));
            x.addProperty("gen_discount", str(p, "discount"));
            x.addProperty("selling_price", shop.minPrice(p));
            x.add("descriptionshort", p.get("description"));
            x.add("descriptionfull", p.get("description"));
            x.addProperty("is_available_as_point", str(p, "is_available_as_point"));
            x.add("purchase_points", p.get("purchase_points"));
            x.add("rating", p.get("ratings"));
            x.addProperty("totalreview", str(p, "ratings"));
            x.addProperty("product_type", 1);
            x.addProperty("status", "1");
            x.addProperty("created_at", "");
            data.add(x);
        }
        JsonObject o = data.size() > 0 ? ok() : fail("message", u == null ? "Sign in to keep a wishlist" : "No products in the wishlist");
        o.add("data", data);
        o.addProperty("image_link", str(shop.settings, "image_host") + "productimages/200x200/");
        o.addProperty("wishlists_count", wished.size());
        return o;
    }

    private JsonObject sellerWishlist(Map<String, String> f) {
        JsonObject u = shop.user(f.getOrDefault("user_id", ""));
        List<JsonObject> followed = new ArrayList<>();
        if (u != null) for (JsonElement id : u.getAsJsonArray("seller_wishlist")) followed.add(0, shop.sellers.get(id.getAsInt()));
        JsonArray list = new JsonArray();
        for (JsonObject s : page(followed, intOf(f.get("start"), 0), intOf(f.get("limit"), 20))) {
            JsonObject x = sellerItem(s, u);
            x.add("seller_info", s.get("seller_info"));
            x.add("seller_info_arabic", s.get("seller_info_arabic"));
            list.add(x);
        }
        JsonObject o = new JsonObject();
        o.addProperty("success", list.size() > 0 ? 1 : 0);
        o.add("wishlistsellers", list);
        o.addProperty("wishlistsellers_count", followed.size());
        return o;
    }

    /** Adds the seller to the user's favourite sellers, or takes it off when it is there ("0"). */
    private JsonObject toggleSeller(Map<String, String> f) {
        JsonObject u = shop.user(f.getOrDefault("user_id", ""));
        if (u == null) return said("0", "data", "Sign in to follow a seller", "سجل الدخول لمتابعة البائع");
        JsonObject s = shop.sellers.get(intOf(f.get("seller_id"), 0));
        if (s == null) return said("0", "data", "Seller not found", "البائع غير موجود");
        JsonArray followed = u.getAsJsonArray("seller_wishlist");
        if (followed.remove(s.get("id"))) return said("0", "data", "Removed from your favourite sellers", "تمت الإزالة من البائعين المفضلين");
        followed.add(s.get("id"));
        return said("1", "data", "Added to your favourite sellers", "تمت الإضافة إلى البائعين المفضلين");
    }

    private JsonObject clearSellers(Map<String, String> f) {
        JsonObject u = shop.user(f.getOrDefault("user_id", ""));
        if (u == null) return said("0", "data", "Sign in first", "سجل الدخول أولا");
        u.add("seller_wishlist", new JsonArray());
        return said("1", "data", "All favourite sellers removed", "تمت إزالة جميع البائعين المفضلين");
    }

    // ---- sellers ----

    private JsonObject sellerItem(JsonObject s, JsonObject user) {
        JsonObject x = new JsonObject();
        x.add("id", s.get("id"));
        x.add("name", s.get("name"));
        x.add("name_ar", s.get("arabic_name"));
        x.addProperty("seller_logo", str(shop.settings, "image_host") + "seller/" + str(s, "seller_logo"));
        x.addProperty("contract_validity_upto", time("yyyy-MM-dd", shop.epoch + s.get("contract_days").getAsLong() * 86400));
        x.addProperty("is_whishlist", user != null && user.getAsJsonArray("seller_wishlist").contains(s.get("id")) ? 1 : 0);
        return x;
    }

    /** The sellers whose name holds the search text, a page at start. */
    private JsonObject sellerList(Map<String, String> f) {
        JsonObject u = shop.user(f.getOrDefault("user_id", ""));
        String search = f.getOrDefault("search", "").trim().toLowerCase();
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject s : shop.sellers.values()) {
            if ((str(s, "name") + " " + str(s, "arabic_name")).toLowerCase().contains(search)) found.add(s);
        }
        JsonArray data = new JsonArray();
        for (JsonObject s : page(found, intOf(f.get("start"), 0), intOf(f.get("limit"), 20))) data.add(sellerItem(s, u));
        JsonObject o = ok();
        o.add("data", data);
        o.add("seller_top_banner", new JsonArray());
        o.add("seller_inner_banner", new JsonArray());
        o.addProperty("total_seller_top_banner", 0);
        o.addProperty("total_seller_inner_banner", 0);
        o.add("wishlistseller", u == null ? new JsonArray() : u.get("seller_wishlist"));
        return o;
    }

    /** A seller's page: logo, info, and the breadcrumb of the category asked for (catid), which limits its products. */
    private JsonObject sellerInfo(Map<String, String> f) {
        JsonObject u = shop.user(f.getOrDefault("user_id", ""));
        JsonObject s = shop.sellers.get(intOf(f.get("id"), 0));
        if (s == null) return fail("message", "Seller not found");
        JsonObject d = sellerItem(s, u);
        d.add("seller_info", s.get("seller_info"));
        d.add("seller_info_arabic", s.get("seller_info_arabic"));
        d.addProperty("image_url", str(shop.settings, "image_host") + "banners/");
        d.addProperty("is_seller_wishlist", d.get("is_whishlist").getAsInt());
        d.add("seller_banner", new JsonArray());
        d.addProperty("processingtime", 2);
        d.addProperty("seller_shipping_cost", "0");
        d.addProperty("type", 1);
        List<String> en = new ArrayList<>(), ar = new ArrayList<>();
        for (JsonObject c : shop.path(intOf(f.get("catid"), 0))) {
            en.add(str(c, "name"));
            ar.add(str(c, "name_arabic"));
        }
        JsonObject o = ok();
        o.add("data", d);
        o.addProperty("current_server_time", shop.now());
        o.addProperty("eng_breadcrumb", String.join(" > ", en));
        o.addProperty("arabik_breadcrumb", String.join(" > ", ar));
        o.addProperty("wishlists", u == null ? "0" : String.valueOf(u.getAsJsonArray("wishlist").size()));
        return o;
    }

    // ---- brands ----

    /** Brands whose name holds the text, or (category given, by its English or Arabic name) the category's brands. */
    private JsonObject brands(String name, String category, int start, int limit) {
        List<JsonObject> found = new ArrayList<>();
        if (category != null) {
            for (JsonObject c : shop.categories.values()) {
                if (str(c, "name").equals(category) || str(c, "name_arabic").equals(category)) found = brandsUnder(c.get("id").getAsInt());
            }
        } else {
            for (JsonObject b : shop.brands.values()) {
                if ((str(b, "brand_name") + " " + str(b, "brandname_arabic")).toLowerCase().contains(name.trim().toLowerCase())) found.add(b);
            }
        }
        JsonArray list = new JsonArray();
        for (JsonObject b : page(found, start, limit)) {
            JsonObject x = new JsonObject();
            x.add("id", b.get("id"));
            x.add("name", b.get("brand_name"));
            x.add("name_ar", b.get("brandname_arabic"));
            x.addProperty("image", str(shop.settings, "image_host") + "brand/" + str(b, "imagename"));
            list.add(x);
        }
        JsonObject o = ok();
        o.add("brandlist", list);
        o.add("appbannerlist", new JsonArray());
        return o;
    }

    // ---- coupons ----

    /** The coupons still running, a page at offset. */
    private JsonObject coupons(Map<String, String> f) {
        List<JsonObject> running = new ArrayList<>();
        for (JsonElement e : shop.seed.getAsJsonArray("coupons")) {
            if (shop.epoch + e.getAsJsonObject().get("valid_days").getAsLong() * 86400 >= shop.now()) running.add(e.getAsJsonObject());
        }
        JsonArray data = new JsonArray();
        for (JsonObject c : page(running, intOf(f.get("offset"), 0), intOf(f.get("limit"), 10))) {
            JsonObject x = new JsonObject();
            x.add("code", c.get("code"));
            x.add("title", c.get("title"));
            x.add("title_ar", c.get("title_ar"));
            x.addProperty("discount", str(c, "discount_percent"));
            x.addProperty("end_date", time("yyyy-MM-dd", shop.epoch + c.get("valid_days").getAsLong() * 86400));
            JsonObject cat = shop.category(c.get("category_id").getAsInt());
            if (cat != null) {
                x.add("category_allowed", cat.get("name"));
                x.add("category_allowed_ar", cat.get("name_arabic"));
            }
            data.add(x);
        }
        JsonObject o = data.size() > 0 ? ok() : fail("message", "No coupons");
        if (data.size() > 0) o.addProperty("message", "Coupons");
        o.add("data", data);
        return o;
    }

    // ---- product details ----

    /** A product by id, or by page slug when the id is 0; the variants (`variants` in the seed) are products too. */
    private JsonObject details(Map<String, String> f) {
        JsonObject p = shop.products.get(intOf(f.get("pid"), 0));
        for (JsonObject x : shop.products.values()) if (p == null && str(x, "pageslug").equals(f.getOrDefault("pageslug", "")) && !str(x, "pageslug").isEmpty()) p = x;
        if (p == null) return fail("message", "Product not found");
        JsonObject user = shop.user(f.getOrDefault("userid", ""));
        String host = str(shop.settings, "image_host");
        JsonObject seller = shop.sellers.get(p.get("seller_id").getAsInt());
        JsonObject brand = shop.brands.get(p.get("brand_id").getAsInt());
        int id = p.get("id").getAsInt();
        boolean video = false, pdf = false;
        for (JsonElement m : shop.seed.getAsJsonArray("media")) {
            if (m.getAsJsonObject().get("product_id").getAsInt() != id) continue;
            video |= str(m.getAsJsonObject(), "type").equals("video");
            pdf |= str(m.getAsJsonObject(), "type").equals("pdf");
        }

        JsonObject d = new JsonObject();
        d.add("id", p.get("id"));
        d.add("name", p.get("name"));
        d.add("product_title_arabic", p.get("product_title_arabic"));
        d.add("pageslug", p.get("pageslug"));
        d.addProperty("pagetitle", str(p, "name"));
        d.addProperty("pageurl", str(p, "pageslug"));
        d.addProperty("product_link", str(p, "pageslug"));
        d.add("sku", p.get("sku"));
        d.addProperty("bar_code", str(p, "sku").replaceAll("\\D", ""));
        d.addProperty("model_no", str(p, "sku"));
        d.addProperty("doc_no", "");
        d.addProperty("imgname", String.join(",", strings(p.getAsJsonArray("images"))));
        d.add("imgnamenew", p.get("coverimage"));
        for (String k : new String[]{"currencyvalue", "defaultprice", "productprice"}) d.addProperty(k, str(p, "price"));
        d.addProperty("gen_discount", str(p, "discount"));
        d.add("discount", p.get("discount"));
        d.addProperty("deal_discount", (double) (shop.dealRunning(p) ? shop.dealDiscount(p) : 0));
        d.addProperty("user_discount", 0.0);
        d.addProperty("user_extra_discount", 0.0);
        d.add("descriptionshort", p.get("description"));
        d.add("descriptionfull", p.get("description"));
        d.add("small_description_arabic", p.get("description_ar"));
        d.add("large_description_arabic", p.get("description_ar"));
        d.add("metadescription", p.get("description"));
        d.add("metakeyword", p.get("name"));
        d.addProperty("features", "");
        d.addProperty("features_in_arabic", "");
        d.add("purchase_points", p.get("purchase_points"));
        d.add("is_available_as_point", p.get("is_available_as_point"));
        d.add("new", p.get("is_new_product"));
        d.add("quantity", p.get("stock"));
        boolean inStock = p.get("stock").getAsInt() > 0;
        d.addProperty("resource", inStock ? "In stock" : "Out of stock");
        d.addProperty("resource_ar", inStock ? "متوفر" : "غير متوفر");
        d.addProperty("shipping_option", "Delivery in 2-4 days");
        d.addProperty("shipping_option_ar", "التوصيل خلال 2-4 أيام");
        d.addProperty("totalreview", String.valueOf(reviews(id).size()));
        d.addProperty("have_video", video ? "1" : "0");
        d.addProperty("have_pdf", pdf ? "1" : "0");
        d.addProperty("product_valid_upto", time("yyyy-MM-dd HH:mm:ss", shop.validUpto(p)));
        d.addProperty("createddate", time("yyyy-MM-dd HH:mm:ss", shop.added(p)));
        d.addProperty("modifieddate", time("yyyy-MM-dd HH:mm:ss", shop.added(p)));
        d.addProperty("newlyarriveddate", time("yyyy-MM-dd HH:mm:ss", shop.added(p)));
        d.addProperty("displayed_on", "1");
        d.addProperty("status", "1");
        d.addProperty("is_approved", 1);
        d.add("userid", p.get("seller_id"));
        d.addProperty("variant", p.getAsJsonArray("variants").size() > 0 ? 1 : 0);
        d.addProperty("updated_new_flow", 0);
        // the rest of the record: no value in the seed
        for (String k : new String[]{"avg_costperunit", "costperunit", "customer_points", "grossweight", "inventory_code", "invoice",
                "policymultipledby", "sessionid", "store_link"}) d.addProperty(k, "");
        for (String k : new String[]{"cpy_barcode", "cs_barcode", "deleted", "featured", "inventory_icon_id", "is_newlyarrive",
                "is_popular", "is_prepaid_card", "is_seal_of_guarantee", "is_variable_image", "ispriceadded", "membership_type_id",
                "no_of_views", "numberofsale", "numberofview", "policytype"}) d.addProperty(k, 0);

        JsonObject data = new JsonObject();
        data.add("details", d);
        JsonArray all = new JsonArray();
        double sum = 0;
        for (JsonObject r : reviews(id)) {
            all.add(review(r, p));
            sum += r.get("rating").getAsDouble();
        }
        data.add("all_reviews", all);
        data.addProperty("avg_review", all.size() == 0 ? "0" : String.valueOf(Math.round(sum / all.size() * 10) / 10.0));
        JsonObject b = new JsonObject();
        b.add("id", brand.get("id"));
        b.add("brandname", brand.get("brand_name"));
        b.add("brandname_arabic", brand.get("brandname_arabic"));
        b.addProperty("imagename", host + "brand/" + str(brand, "imagename"));
        data.add("brand_details", b);
        JsonArray cats = new JsonArray();
        JsonObject c = shop.category(p.get("category_id").getAsInt());
        JsonObject cat = new JsonObject();
        cat.add("id", c.get("id"));
        cat.add("categoryid", c.get("id"));
        cat.add("name", c.get("name"));
        cat.add("name_arabic", c.get("name_arabic"));
        cat.add("parent_id", c.get("parent_id"));
        cat.add("slug", c.get("slug"));
        cats.add(cat);
        data.add("category_details", cats);
        data.addProperty("contract_validity_upto", time("yyyy-MM-dd", shop.epoch + seller.get("contract_days").getAsLong() * 86400));
        data.addProperty("servertime", String.valueOf(shop.now()));
        data.addProperty("show_web_app", 1);
        data.add("getdefaultqty", p.get("stock"));
        data.addProperty("min_quantity", 1);
        data.addProperty("min_price", str(p, "price"));
        data.addProperty("min_price_sellerid", str(p, "seller_id"));
        data.add("sellername", seller.get("name"));
        data.add("sellername_ar", seller.get("arabic_name"));
        data.addProperty("hasagerange", 0);
        data.addProperty("hascolor", p.getAsJsonArray("color").size() > 0 ? 1 : 0);
        data.addProperty("hdeal_start", shop.dealRunning(p) ? String.valueOf(shop.dealStart(p)) : "");
        data.addProperty("hdeal_end", shop.dealRunning(p) ? String.valueOf(shop.dealEnd(p)) : "");
        data.addProperty("is_best_seller", 0);
        data.addProperty("is_purchased", purchased(user, id) ? 1 : 0);
        data.addProperty("is_wishlist", wished(user, p) ? "1" : "0");
        JsonObject supplier = new JsonObject();
        supplier.add("id", p.get("seller_id"));
        supplier.add("productid", p.get("id"));
        supplier.add("supplierid", p.get("seller_id"));
        data.add("supplier", supplier);
        JsonArray same = new JsonArray(), similar = new JsonArray();
        for (JsonObject x : shop.products.values()) {
            if (x == p || shop.validUpto(x) < shop.now()) continue;
            if (x.get("seller_id").equals(p.get("seller_id"))) same.add(smallItem(x, user));
            if (x.get("category_id").equals(p.get("category_id"))) similar.add(smallItem(x, user));
        }
        data.add("seller_product", same);
        data.add("similar_product", similar);
        // the variants: the product and each product named in its `variants`, told apart by colour
        JsonArray variant = new JsonArray(), variantAr = new JsonArray();
        List<JsonObject> kin = new ArrayList<>();
        if (p.getAsJsonArray("variants").size() > 0) kin.add(p);
        for (JsonElement v : p.getAsJsonArray("variants")) kin.add(shop.products.get(v.getAsInt()));
        kin.sort((x, y) -> x.get("id").getAsInt() - y.get("id").getAsInt());
        for (JsonObject v : kin) {
            String colour = v.getAsJsonArray("color").get(0).getAsString();
            variant.add(variant(v, "Color", colour));
            JsonObject ar = variant(v, "اللون", colour);
            ar.add("defaultfieldvalue_eng", ar.get("defaultfieldvalue"));
            variantAr.add(ar);
        }
        data.add("variant", variant);
        data.add("variant_ar", variantAr);

        JsonObject o = ok();
        o.add("data", data);
        o.addProperty("image_link", host + "productimages/200x200/");
        o.addProperty("image_link_small", host + "productimages/200x200/");
        o.addProperty("similar_image_link", host + "productimages/200x200/");
        o.addProperty("allow_review", purchased(user, id) ? "1" : "0");
        o.addProperty("customer_is_retail", "0");
        o.addProperty("points_calculation_value", "0");
        o.addProperty("seller_percentage", "0");
        o.addProperty("have_video", video ? 1 : 0);
        o.addProperty("have_pdf", pdf ? 1 : 0);
        return o;
    }

    private JsonObject variant(JsonObject v, String field, String value) {
        JsonObject x = new JsonObject();
        x.addProperty("productid", str(v, "id"));
        x.addProperty("field_name", field);
        x.addProperty("name", field);
        x.addProperty("defaultfieldvalue", value);
        x.addProperty("value_type", "1");
        x.addProperty("is_option_required", "1");
        x.addProperty("is_variant", "1");
        x.addProperty("attribute_name_eng", "Color");
        x.addProperty("attribute_name_ar", "اللون");
        x.addProperty("attribute_value_name_eng", value);
        x.addProperty("attribute_value_name_ar", value);
        x.addProperty("attribute_type", 1);
        x.addProperty("attribute_value_colour_code", "");
        x.addProperty("attribute_priority", 1);
        x.add("val_id", v.get("id"));
        x.addProperty("attr_img", "");
        return x;
    }

    private List<JsonObject> reviews(int productId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject r : shop.reviews) if (r.get("product_id").getAsInt() == productId) out.add(r);
        return out;
    }

    private JsonObject review(JsonObject r, JsonObject p) {
        JsonObject u = shop.user(str(r, "user_id"));
        String date = time("yyyy-MM-dd", shop.epoch - r.get("days_ago").getAsLong() * 86400);
        JsonObject x = new JsonObject();
        x.add("id", r.get("id"));
        x.add("productid", p.get("id"));
        x.add("main_product_id", p.get("id"));
        x.addProperty("userid", u == null ? 0 : u.get("id").getAsInt());
        x.addProperty("username", u == null ? str(r, "name") : (str(u, "firstname") + " " + str(u, "lastname")).trim());
        x.addProperty("useremail", u == null ? "" : str(u, "email"));
        x.addProperty("rating", str(r, "rating"));
        x.add("reviewtitle", r.get("title"));
        x.add("reviewdescription", r.get("text"));
        x.addProperty("createddate", date);
        x.addProperty("modifieddate", date);
        x.addProperty("reviewdate", date);
        x.addProperty("datetime", shop.epoch - r.get("days_ago").getAsLong() * 86400);
        x.addProperty("order_id", r.has("order_id") ? r.get("order_id").getAsInt() : 0);
        x.addProperty("reviewstatus", "1");
        x.addProperty("status", "1");
        for (String k : new String[]{"deleted", "flagged", "new_review", "points", "review_points_percentage"}) x.addProperty(k, 0);
        return x;
    }

    /** A product in the details' same-seller and similar rows: discount is the running deal's, on top of gen_discount. */
    private JsonObject smallItem(JsonObject p, JsonObject user) {
        JsonObject x = rest.productItem(p, false, user);
        x.addProperty("discount", shop.dealRunning(p) ? shop.dealDiscount(p) : 0);
        x.addProperty("image_link", str(shop.settings, "image_host") + "productimages/200x200/");
        x.addProperty("is_wishlist", wished(user, p) ? "1" : "0");
        return x;
    }

    private boolean wished(JsonObject user, JsonObject p) {
        return user != null && user.getAsJsonArray("wishlist").contains(p.get("id"));
    }

    private boolean purchased(JsonObject user, int productId) {
        if (user == null) return false;
        for (JsonObject o : shop.orders) {
            if (!str(o, "user_id").equals(str(user, "id"))) continue;
            for (JsonElement i : o.getAsJsonArray("items")) if (i.getAsJsonObject().get("product_id").getAsInt() == productId) return true;
        }
        return false;
    }

    private static List<String> strings(JsonArray a) {
        List<String> out = new ArrayList<>();
        for (JsonElement e : a) out.add(e.getAsString());
        return out;
    }

}
