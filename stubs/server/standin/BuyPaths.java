/*
 * Stand-in for the shop's REST backend, continued: the buying paths (cart, delivery addresses, checkout, orders, returns, replacements,
 * product reviews).
 * RestStandIn hands it each path it does not answer itself; null means "not a path of this area".
 * A cart belongs to a user (users[].cart) or to a guest's device (Shop.guests); it is the order-to-be, whose number
 * (cart_order) the app sends back when it pays. Cash on delivery and wallet orders are placed at once; a card order
 * waits for the payment page, which here answers unpaid.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BiFunction;

import static standin.RestStandIn.intOf;
import static standin.RestStandIn.ok;
import static standin.RestStandIn.said;
import static standin.RestStandIn.time;
import static standin.Shop.str;

final class BuyPaths {
    private final Shop shop;
    private final RestStandIn rest;

    BuyPaths(Shop shop, RestStandIn rest) {
        this.shop = shop;
        this.rest = rest;
    }

    JsonObject answer(String name, Map<String, String> f, HttpExchange ex) {
        switch (name) {
            case "addtocart": return addToCart(shop.user(f.getOrDefault("userid", "")), f);
            case "addtocartguest": return addToCart(shop.guest(f.getOrDefault("device_id", "")), f);
            case "cartdetails": return userCart(f);
            case "cartdetailsguest": return guestCart(f);
            case "itemupdate": return updateItem(f);
            case "itemremove": return removeItem(shop.user(f.getOrDefault("user_id", "")), f);
            case "itemremoveguest": return removeItem(shop.guest(f.getOrDefault("device_id", "")), f);
            case "movetowishlist": return moveToWishlist(f);
            case "shippingaddresslist": return addressList(f);
            case "addshippingaddress": return saveAddress(f, false);
            case "updateshippingaddress": return saveAddress(f, true);
            case "deleteshippingaddress": return deleteAddress(f);
            case "addadressguest": case "editadressguest": return guestAddress(f);
            case "validatecoupon": return validateCoupon(f);
            case "validate_referral_code": return validateReferral(f);
            case "giftlist": return gifts(f);
            case "cod": return placeOrder(shop.user(f.getOrDefault("user_id", "")), f, false);
            case "codguest": return placeOrder(shop.guest(f.getOrDefault("device_id", "")), f, false);
            case "crcard": return placeOrder(shop.user(f.getOrDefault("user_id", "")), f, true);
            case "crcardguest": return placeOrder(shop.guest(f.getOrDefault("device_id", "")), f, true);
            case "payment": return paymentPage(f);
            case "myorders": return myOrders(f);
            case "cancelorder": return cancelOrder(f);
            case "order/checkitemstock": return itemStock(f);
            case "order/returnrequest": return returnRequest(f);
            case "order/replaceoptions": return replaceOptions(f);
            case "order/replacerequest": return replaceRequest(f);
            case "getproductreview": return productReview(f);
            case "addreviewnew": return addReview(f);
            default: return null;
        }
    }

    // ---- cart ----

    /** userid or device fields, itemid, quantity, purchase_through_point: the line grows if the product is there already. */
    private JsonObject addToCart(JsonObject owner, Map<String, String> f) {
        if (owner == null) return said("0", "message", "Sign in first", "سجل الدخول أولا");
        JsonObject p = shop.products.get(intOf(f.get("itemid"), -1));
        int quantity = intOf(f.get("quantity"), 0);
        int point = intOf(f.get("purchase_through_point"), 0);
        if (p == null || shop.validUpto(p) < shop.now()) return said("0", "message", "This product is no longer sold", "هذا المنتج لم يعد متوفرا");
        if (point == 1 && p.get("is_available_as_point").getAsInt() != 1) {
            return said("0", "message", "This product can't be bought with points", "لا يمكن شراء هذا المنتج بالنقاط");
        }
        JsonObject line = null;
        for (JsonElement e : owner.getAsJsonArray("cart")) {
            JsonObject l = e.getAsJsonObject();
            if (l.get("product_id").equals(p.get("id")) && intOf(str(l, "point"), 0) == point) line = l;
        }
        int total = quantity + (line == null ? 0 : line.get("quantity").getAsInt());
        if (quantity < 1) return said("0", "message", "Choose a quantity", "اختر الكمية");
        if (total > p.get("stock").getAsInt()) return outOfStock(p);
        if (line == null) {
            line = new JsonObject();
            line.addProperty("id", shop.newId());
            line.add("product_id", p.get("id"));
            line.addProperty("point", point);
            owner.getAsJsonArray("cart").add(line);
        }
        line.addProperty("quantity", total);
        JsonObject o = said("1", "message", "Added to your cart", "تمت الإضافة إلى السلة");
        o.addProperty("itemcount", owner.getAsJsonArray("cart").size());
        return o;
    }

    private JsonObject userCart(Map<String, String> f) {
        JsonObject u = shop.user(f.getOrDefault("user_id", ""));
        if (u == null) return said("0", "message", "Sign in first", "سجل الدخول أولا");
        JsonObject chosen = address(u, intOf(f.get("address_info_id"), 0));
        if (chosen != null) u.addProperty("cart_address", chosen.get("id").getAsInt());
        return cart(u, cartAddress(u), null);
    }

    private JsonObject guestCart(Map<String, String> f) {
        JsonObject g = shop.guest(f.getOrDefault("device_id", ""));
        JsonObject a = g.has("address") ? g.getAsJsonObject("address") : null;
        return cart(g, a, a == null ? rest.city(f.getOrDefault("shipcity", "")) : null);
    }

    /** The address a user's cart goes to: the one picked for it, else the default, else the first. */
    private JsonObject cartAddress(JsonObject u) {
        JsonObject a = address(u, intOf(str(u, "cart_address"), 0));
        for (JsonElement e : addresses(u)) if (a == null && intOf(str(e.getAsJsonObject(), "is_default"), 0) == 1) a = e.getAsJsonObject();
        return a != null || addresses(u).size() == 0 ? a : addresses(u).get(0).getAsJsonObject();
    }

    /**
     * The cart in both shapes the app reads: split by seller (split_order_seller_shipping, shown as exclude_frm_order_split 0)
     * and flat (goods); shipping is the delivery city's price once per seller. success "0" is an empty cart.
     */
    private JsonObject cart(JsonObject owner, JsonObject address, JsonObject city) {
        JsonArray lines = owner.getAsJsonArray("cart");
        if (address != null) city = rest.city(str(address, "city"));
        long shipping = city == null ? 0 : city.get("shipping_price").getAsLong();
        int order = lines.size() == 0 ? 0 : shop.cartOrder(owner);
        JsonArray goods = new JsonArray();
        JsonObject payments = new JsonObject();
        Map<Integer, JsonObject> sellers = new LinkedHashMap<>();
        long total = 0;
        // a guest pays cash or by card: the wallet (id 1) is a user's
        JsonArray methods = new JsonArray();
        for (JsonElement m : checkout().getAsJsonArray("paymethods")) if (owner.has("acbalance") || m.getAsJsonObject().get("id").getAsInt() != 1) methods.add(m);
        for (JsonElement e : lines) {
            JsonObject x = cartLine(e.getAsJsonObject(), order);
            JsonObject p = shop.products.get(x.get("item_id").getAsInt());
            JsonObject s = sellers.computeIfAbsent(p.get("seller_id").getAsInt(), id -> sellerGroup(id, shipping));
            s.getAsJsonArray("all_products").add(x);
            s.addProperty("sum_product", s.get("sum_product").getAsInt() + x.get("count").getAsInt());
            s.addProperty("sumpoint", s.get("sumpoint").getAsInt() + x.get("points").getAsInt() * x.get("count").getAsInt());
            if (x.get("is_point").getAsInt() == 0) s.addProperty("sumprice", s.get("sumprice").getAsLong() + x.get("price").getAsLong() * x.get("count").getAsInt());
            total += x.get("is_point").getAsInt() == 0 && x.get("pstock").getAsInt() > 0 ? x.get("price").getAsLong() * x.get("count").getAsInt() : 0;
            JsonObject good = texts(x);
            good.add("productimages", x.get("productimages"));
            good.add("products", x.get("products"));
            good.addProperty("is_point", x.get("is_point").getAsInt());
            good.addProperty("updated_new_flow", 0);
            good.addProperty("customer_id", str(owner, "id"));
            goods.add(good);
            payments.add(x.get("item_id").getAsString(), methods);
        }
        JsonArray split = new JsonArray();
        for (JsonObject s : sellers.values()) split.add(s);
        JsonObject o = said(goods.size() > 0 ? "1" : "0", "message", goods.size() > 0 ? "" : "Your cart is empty", goods.size() > 0 ? "" : "سلة التسوق فارغة");
        o.addProperty("exclude_frm_order_split", 0);
        o.add("split_order_seller_shipping", split);
        o.add("goods", goods);
        o.addProperty("shipping_price", String.valueOf(shipping * sellers.size()));
        o.addProperty("total_orderval", (double) (total + shipping * sellers.size()));
        o.addProperty("imglink", str(shop.settings, "image_host") + "productimages/200x200/");
        o.add("paymethodlist", methods);
        o.add("productpaymentlist", payments);
        o.add("productvariantList", new JsonObject());
        if (address != null) o.add("default_addressinfo", addressInfo(address, owner));
        JsonObject user = owner.has("acbalance") ? owner : null;
        o.addProperty("wallet", user == null ? "0" : str(user, "acbalance"));
        o.add("qidValue", shop.settings.get("qidValue"));
        o.add("installments", new JsonArray());
        o.add("lottery_prizes", new JsonArray());
        rest(o, 0, "gift_module_status member_type ocassion");
        rest(o, "", "available_retail_balance customer_is_retail gift_btn_text_ar gift_btn_text_eng gift_min_amount gift_text_arabik "
                + "gift_text_english higher_amount_message_ar higher_amount_message_eng lottery_btn_text_ar lottery_btn_text_eng lottery_image "
                + "lottery_image_path lottery_system_text_ar lottery_system_text_eng lower_amount_message_ar lower_amount_message_eng maintenance "
                + "maintenance_text_arabik maintenance_text_english ocassion_text_arabik ocassion_text_english restricted_msg restricted_msg_ar "
                + "splash_image total_retail_handling_amount");
        return o;
    }

    /** One cart line as a seller group's all_products row (numbers as numbers); goods take the same row as text. */
    private JsonObject cartLine(JsonObject line, int order) {
        JsonObject p = shop.products.get(line.get("product_id").getAsInt());
        boolean point = intOf(str(line, "point"), 0) == 1;
        JsonObject x = new JsonObject();
        x.add("good_id", line.get("id"));
        x.add("item_id", p.get("id"));
        x.addProperty("order_id", order);
        x.add("count", line.get("quantity"));
        x.addProperty("price", String.valueOf(shop.minPrice(p)));
        x.addProperty("original_price", p.get("price").getAsString());
        x.addProperty("is_point", point ? 1 : 0);
        x.addProperty("points", point ? p.get("purchase_points").getAsInt() : 0);
        x.add("pstock", p.get("stock"));
        x.add("valid_stock", p.get("stock"));
        x.addProperty("min_quantity", 1);
        x.add("max_quantity", p.get("stock"));
        x.add("seller_id", p.get("seller_id"));
        x.add("discount", p.get("discount"));
        x.addProperty("memberprice", String.valueOf(shop.minPrice(p)));
        x.addProperty("options", "no");
        x.addProperty("shiping_status", "0");
        x.addProperty("is_gift", 0);
        String colour = variantColour(p);
        x.addProperty("variant_info", colour.isEmpty() ? "" : "<b>Color</b>: " + colour);
        x.addProperty("variant_info_ar", colour.isEmpty() ? "" : "<b>اللون</b>: " + colour);
        x.addProperty("updated_new_flow", 0);
        x.addProperty("payment_type", "");
        JsonArray images = new JsonArray();
        JsonObject image = new JsonObject();
        image.addProperty("id", p.get("id").getAsInt() * 10);
        image.add("productid", p.get("id"));
        image.add("imgname", p.get("coverimage"));
        image.addProperty("coverimage", 1);
        image.addProperty("deleted", 0);
        image.addProperty("filetype", "image");
        image.addProperty("modelname", "product");
        image.addProperty("status", "1");
        if (!str(p, "coverimage").isEmpty()) images.add(image);
        x.add("productimages", images);
        x.add("products", productOf(p));
        return x;
    }

    /** The product inside a cart line, every field of the app's cart product class given. */
    private JsonObject productOf(JsonObject p) {
        JsonObject x = new JsonObject();
        for (String k : new String[]{"id", "name", "product_title_arabic", "pageslug", "sku", "purchase_points", "is_available_as_point", "discount"}) {
            x.add(k, p.get(k));
        }
        x.add("new", p.get("is_new_product"));
        x.add("descriptionfull", p.get("description"));
        x.add("descriptionshort", p.get("description"));
        x.add("small_description_arabic", p.get("description_ar"));
        x.add("large_description_arabic", p.get("description_ar"));
        x.add("quantity", p.get("stock"));
        x.add("userid", p.get("seller_id"));
        x.addProperty("gen_discount", p.get("discount").getAsString());
        x.addProperty("productprice", p.get("price").getAsString());
        x.addProperty("defaultprice", p.get("price").getAsString());
        x.addProperty("selling_price", String.valueOf(shop.minPrice(p)));
        x.addProperty("totalreview", p.get("ratings").getAsString());
        x.addProperty("brand", str(shop.brands.get(p.get("brand_id").getAsInt()), "brand_name"));
        x.addProperty("pagetitle", str(p, "name"));
        x.addProperty("variant", p.getAsJsonArray("variants").size() > 0 ? 1 : 0);
        x.addProperty("status", "1");
        x.addProperty("is_approved", 1);
        x.addProperty("payment_type", "");
        rest(x, 0, "approve_admin_uid cpy_barcode cs_barcode deleted featured inventory_icon_id is_newlyarrive is_popular is_prepaid_card "
                + "is_seal_of_guarantee is_variable_image ispriceadded membership_type_id no_of_views numberofsale numberofview policytype");
        rest(x, "", "avg_costperunit bar_code costperunit createddate customer_points displayed_on doc_no features features_in_arabic "
                + "grossweight inventory_code invoice metadescription metakeyword model_no modifieddate newlyarriveddate pageurl product_link "
                + "resource sessionid shipping_option store_link additionalshippingcost approve_disapprove_time availability bundle_valid_from "
                + "bundle_valid_to bundled_payment_method companyid customergroup delete_admin_uid delete_date delete_note disapproval_note "
                + "displayedproduct_on endsoon_percentage endsoon_quantity endsoon_total_percentage is_available_as_gift measurement_type "
                + "metadescription_ar metakeyword_ar pagetitle_ar policymultipledby popularproductdate potaxclassid price_as_gift price_as_retail "
                + "product_type producttype productunit retail_type sale_quantity sponsored_end_date sponsored_product sponsored_start_date "
                + "taxclassid total_amt total_qty websiteid weight weight_type");
        return x;
    }

    private JsonObject sellerGroup(int id, long shipping) {
        JsonObject s = shop.sellers.get(id);
        JsonObject x = new JsonObject();
        x.add("name", s.get("name"));
        x.add("arabic_name", s.get("arabic_name"));
        x.add("seller_name", s.get("name"));
        x.addProperty("shipping_amount", (double) shipping);
        x.add("processingtime", checkout().get("processing_hours"));
        x.addProperty("shipping_time_type", "hours");
        x.add("shipping_time", checkout().get("delivery_days"));
        // ship_cst_dscnt and ship_cst_dscnt_min (a seller's discount on shipping) stay out: none of the sellers gives one
        x.add("all_products", new JsonArray());
        rest(x, 0, "sum_product sumpoint sumprice");
        return x;
    }

    /** count, goodid: the new quantity of a cart line (any cart's: the app sends no owner). */
    private JsonObject updateItem(Map<String, String> f) {
        JsonObject line = line(intOf(f.get("goodid"), -1));
        if (line == null) return said("0", "message", "This item is no longer in your cart", "هذا المنتج لم يعد في السلة");
        JsonObject p = shop.products.get(line.get("product_id").getAsInt());
        int count = intOf(f.get("count"), 0);
        if (count < 1) return said("0", "message", "Choose a quantity", "اختر الكمية");
        if (count > p.get("stock").getAsInt()) return outOfStock(p);
        line.addProperty("quantity", count);
        return said("1", "message", "Quantity updated", "تم تحديث الكمية");
    }

    private JsonObject removeItem(JsonObject owner, Map<String, String> f) {
        if (owner == null || !drop(owner, intOf(f.get("goodid"), -1))) {
            return said("0", "message", "This item is no longer in your cart", "هذا المنتج لم يعد في السلة");
        }
        return said("1", "message", "Item removed from your cart", "تم حذف المنتج من السلة");
    }

    private JsonObject moveToWishlist(Map<String, String> f) {
        JsonObject u = shop.user(f.getOrDefault("user_id", ""));
        JsonObject line = line(intOf(f.get("cartitem_id"), -1));
        if (u == null || line == null || !str(line, "product_id").equals(f.getOrDefault("productId", "")) || !drop(u, line.get("id").getAsInt())) {
            return said("0", "message", "This item is no longer in your cart", "هذا المنتج لم يعد في السلة");
        }
        if (!u.getAsJsonArray("wishlist").contains(line.get("product_id"))) u.getAsJsonArray("wishlist").add(line.get("product_id"));
        return said("1", "message", "Moved to your wishlist", "تم النقل إلى المفضلة");
    }

    private JsonObject line(int id) {
        List<JsonObject> owners = new ArrayList<>(shop.users);
        owners.addAll(shop.guests.values());
        for (JsonObject o : owners) {
            for (JsonElement e : o.getAsJsonArray("cart")) if (e.getAsJsonObject().get("id").getAsInt() == id) return e.getAsJsonObject();
        }
        return null;
    }

    private static boolean drop(JsonObject owner, int lineId) {
        JsonArray cart = owner.getAsJsonArray("cart");
        for (int i = 0; i < cart.size(); i++) {
            if (cart.get(i).getAsJsonObject().get("id").getAsInt() == lineId) { cart.remove(i); return true; }
        }
        return false;
    }

    private JsonObject outOfStock(JsonObject p) {
        int n = p.get("stock").getAsInt();
        return said("0", "message", n == 0 ? str(p, "name") + " is out of stock" : "Only " + n + " of " + str(p, "name") + " left",
                n == 0 ? str(p, "product_title_arabic") + " غير متوفر حاليا" : "بقي " + n + " فقط من " + str(p, "product_title_arabic"));
    }

    // ---- delivery addresses ----

    private JsonObject addressList(Map<String, String> f) {
        JsonObject u = shop.user(f.getOrDefault("user_id", ""));
        if (u == null) {
            JsonObject o = said("0", "message", "Sign in first", "سجل الدخول أولا");
            o.add("data", new JsonArray());
            return o;
        }
        JsonArray list = new JsonArray();
        for (JsonElement e : addresses(u)) {
            JsonObject a = e.getAsJsonObject();
            JsonObject city = rest.city(str(a, "city"));
            JsonObject province = RestStandIn.province(city, str(a, "province"));
            JsonObject x = addressBase(a, u);
            x.add("city", city.get("city_name_english"));
            x.add("city_ar", city.get("city_name_arabic"));
            x.addProperty("city_id", str(a, "city"));
            x.add("province", province.get("value_en"));
            x.add("province_ar", province.get("value_ar"));
            x.addProperty("province_id", str(a, "province"));
            x.addProperty("shipprice", str(city, "shipping_price"));
            x.addProperty("address_two", "");
            list.add(x);
        }
        JsonObject o = said("1", "message", list.size() == 0 ? "No address yet" : "", list.size() == 0 ? "لا يوجد عنوان بعد" : "");
        o.add("data", list);
        return o;
    }

    /** The cart's default_addressinfo: province is the province's id there. */
    private JsonObject addressInfo(JsonObject a, JsonObject owner) {
        JsonObject city = rest.city(str(a, "city"));
        JsonObject province = RestStandIn.province(city, str(a, "province"));
        JsonObject x = addressBase(a, owner);
        x.add("city", city.get("id"));
        x.addProperty("province", str(a, "province"));
        x.add("province_id", province.get("id"));
        x.add("province_name", province.get("value_en"));
        x.add("province_ar", province.get("value_ar"));
        x.addProperty("email", str(a, "email"));
        return x;
    }

    private JsonObject addressBase(JsonObject a, JsonObject owner) {
        JsonObject city = rest.city(str(a, "city"));
        JsonObject x = new JsonObject();
        x.add("id", a.get("id"));
        x.add("firstname", a.get("name"));
        x.add("fathers_name", a.get("fathers_name"));
        x.addProperty("grandfathers_name", "");
        x.add("address", a.get("address"));
        x.add("phone", a.get("phone"));
        x.add("countrycode", a.get("country_code"));
        x.add("zipcode", a.get("zipcode"));
        x.add("city_name_english", city.get("city_name_english"));
        x.add("city_name_arabic", city.get("city_name_arabic"));
        x.addProperty("price", str(city, "shipping_price"));
        x.addProperty("userid", intOf(str(owner, "id"), 0));
        return x;
    }

    /** addshippingaddress / updateshippingaddress (+id): the user's first address becomes the default. */
    private JsonObject saveAddress(Map<String, String> f, boolean update) {
        JsonObject u = shop.user(f.getOrDefault("user_id", ""));
        if (u == null) return said("0", "message", "Sign in first", "سجل الدخول أولا");
        JsonObject a = update ? address(u, intOf(f.get("id"), 0)) : new JsonObject();
        if (a == null) return said("0", "message", "Address not found", "العنوان غير موجود");
        String wrong = addressError(f.get("firstname"), f.get("phone"), f.get("city"), f.get("province_id"));
        if (wrong != null) return said("0", "message", wrong, arabic(wrong));
        fill(a, f.get("firstname"), f.get("fathers_name"), f.get("phone"), f.get("countrycode"), f.get("city"), f.get("province_id"), f.get("address"),
                f.get("zipcode"));
        if (!update) {
            a.addProperty("id", shop.newId());
            a.addProperty("is_default", addresses(u).size() == 0 ? 1 : 0);
            addresses(u).add(a);
        }
        return update ? said("1", "message", "Address updated", "تم تحديث العنوان") : said("1", "message", "Address added", "تمت إضافة العنوان");
    }

    /** shipid alone: the address is found among all users'; the default passes to the next one. */
    private JsonObject deleteAddress(Map<String, String> f) {
        int id = intOf(f.get("shipid"), -1);
        for (JsonObject u : shop.users) {
            JsonArray list = addresses(u);
            for (int i = 0; i < list.size(); i++) {
                JsonObject a = list.get(i).getAsJsonObject();
                if (a.get("id").getAsInt() != id) continue;
                list.remove(i);
                if (intOf(str(a, "is_default"), 0) == 1 && list.size() > 0) list.get(0).getAsJsonObject().addProperty("is_default", 1);
                if (intOf(str(u, "cart_address"), 0) == id) u.remove("cart_address");
                return said("1", "message", "Address removed", "تم حذف العنوان");
            }
        }
        return said("0", "message", "Address not found", "العنوان غير موجود");
    }

    /** addadressguest / editadressguest: a guest has one address, which its cart and orders go to. */
    private JsonObject guestAddress(Map<String, String> f) {
        JsonObject g = shop.guest(f.getOrDefault("device_id", ""));
        String wrong = addressError(f.get("name"), f.get("phone_number"), f.get("city"), f.get("province"));
        if (wrong != null) return said("0", "msg", wrong, arabic(wrong));
        JsonObject a = g.has("address") ? g.getAsJsonObject("address") : new JsonObject();
        if (!a.has("id")) a.addProperty("id", shop.newId());
        fill(a, f.get("name"), f.get("fathers_name"), f.get("phone_number"), f.get("country_code"), f.get("city"), f.get("province"), f.get("address"),
                f.get("zipcode"));
        a.addProperty("email", f.getOrDefault("email", "").trim());
        a.addProperty("dob", f.getOrDefault("dob", ""));
        g.add("address", a);
        return said("1", "msg", "Address saved", "تم حفظ العنوان");
    }

    private String addressError(String name, String phone, String city, String province) {
        JsonObject c = rest.city(city == null ? "" : city);
        if (name == null || name.trim().isEmpty()) return "Enter a name";
        if (phone == null || phone.trim().isEmpty()) return "Enter a mobile number";
        if (c == null) return "Choose a city";
        if (RestStandIn.province(c, province == null ? "" : province) == null) return "Choose a province";
        return null;
    }

    private static String arabic(String error) {
        switch (error) {
            case "Enter a name": return "أدخل الاسم";
            case "Enter a mobile number": return "أدخل رقم الجوال";
            case "Choose a city": return "اختر المدينة";
            default: return "اختر المحافظة";
        }
    }

    private static void fill(JsonObject a, String name, String father, String phone, String countryCode, String city, String province,
                             String address, String zip) {
        a.addProperty("name", name.trim());
        a.addProperty("fathers_name", father == null ? "" : father.trim());
        a.addProperty("phone", phone.trim());
        a.addProperty("country_code", countryCode == null ? "" : countryCode);
        a.addProperty("city", Integer.parseInt(city.trim()));
        a.addProperty("province", Integer.parseInt(province.trim()));
        a.addProperty("address", address == null ? "" : address.trim());
        a.addProperty("zipcode", zip == null ? "" : zip.trim());
    }

    private static JsonArray addresses(JsonObject u) {
        if (!u.has("addresses")) u.add("addresses", new JsonArray());
        return u.getAsJsonArray("addresses");
    }

    private static JsonObject address(JsonObject u, int id) {
        for (JsonElement e : addresses(u)) if (e.getAsJsonObject().get("id").getAsInt() == id) return e.getAsJsonObject();
        return null;
    }

    // ---- checkout ----

    /** amount (the order's total), customer_id, code, pmethod. */
    private JsonObject validateCoupon(Map<String, String> f) {
        double amount;
        try { amount = Double.parseDouble(f.getOrDefault("amount", "")); } catch (NumberFormatException e) { amount = 0; }
        JsonObject u = shop.user(f.getOrDefault("customer_id", ""));
        Object discount = couponDiscount(f.getOrDefault("code", ""), u, u == null ? null : u.getAsJsonArray("cart"), Math.round(amount));
        if (discount instanceof String) return said("0", "msg", (String) discount, arabicCoupon((String) discount));
        JsonObject o = said("1", "msg", "Coupon applied: " + discount + " off", "تم تطبيق القسيمة: خصم " + discount);
        o.addProperty("coupon_discount", (Long) discount);
        return o;
    }

    /**
     * The discount a coupon gives on an order's total (amount), or why it gives none: unknown, expired, used before by this
     * customer, order under its minimum, or (a coupon for one category) no item of the category among lines.
     */
    private Object couponDiscount(String code, JsonObject user, JsonArray lines, long amount) {
        JsonObject c = coupon(code);
        if (c == null) return "This coupon code is not valid";
        if (shop.now() > shop.epoch + c.get("valid_days").getAsLong() * 86400) return "This coupon has expired";
        for (JsonObject o : shop.orders) {
            if (user != null && str(o, "user_id").equals(str(user, "id")) && str(o, "coupon").equalsIgnoreCase(str(c, "code"))
                    && !str(o, "status").equals("cancelled")) {
                return "You have used this coupon already";
            }
        }
        if (amount < c.get("min_order").getAsLong()) return "This coupon needs an order of at least " + c.get("min_order").getAsLong();
        int category = c.get("category_id").getAsInt();
        long base = amount;
        if (category != 0) {
            base = 0;
            for (JsonElement e : lines == null ? new JsonArray() : lines) {
                JsonObject p = shop.products.get(e.getAsJsonObject().get("product_id").getAsInt());
                if (shop.under(p, category)) base += shop.minPrice(p) * e.getAsJsonObject().get("quantity").getAsInt();
            }
            if (base == 0) return "This coupon is for " + str(shop.category(category), "name") + " only";
        }
        return Math.round(base * c.get("discount_percent").getAsDouble() / 100);
    }

    private JsonObject coupon(String code) {
        for (JsonElement e : shop.seed.getAsJsonArray("coupons")) if (str(e.getAsJsonObject(), "code").equalsIgnoreCase(code.trim())) return e.getAsJsonObject();
        return null;
    }

    private static String arabicCoupon(String why) {
        if (why.startsWith("This coupon code")) return "رمز القسيمة غير صالح";
        if (why.startsWith("This coupon has")) return "انتهت صلاحية القسيمة";
        if (why.startsWith("You have")) return "لقد استخدمت هذه القسيمة من قبل";
        if (why.startsWith("This coupon needs")) return "هذه القسيمة تتطلب طلبا بقيمة " + why.replaceAll("\\D", "") + " على الأقل";
        return "هذه القسيمة لفئة أخرى من المنتجات";
    }

    /** code, user_id: another customer's own code (your_delegate_code). */
    private JsonObject validateReferral(Map<String, String> f) {
        String why = referralError(f.getOrDefault("code", ""), f.getOrDefault("user_id", ""));
        if (why != null) return said("0", "message", why, why.startsWith("You") ? "لا يمكنك استخدام رمزك" : "رمز الإحالة غير صالح");
        return said("1", "message", "Referral code applied", "تم تطبيق رمز الإحالة");
    }

    private String referralError(String code, String userId) {
        JsonObject r = code.trim().isEmpty() ? null : rest.referrer(code.trim());
        if (r == null) return "This referral code is not valid";
        if (str(r, "id").equals(userId)) return "You can't use your own referral code";
        return null;
    }

    /** userid, pageid (from 1), category_id (0 = all), cartordervalue: a gift is applicable from its min_order. */
    private JsonObject gifts(Map<String, String> f) {
        double value;
        try { value = Double.parseDouble(f.getOrDefault("cartordervalue", "0")); } catch (NumberFormatException e) { value = 0; }
        int category = intOf(f.get("category_id"), 0);
        int page = Math.max(1, intOf(f.get("pageid"), 1));
        String host = str(shop.settings, "image_host");
        JsonArray categories = new JsonArray(), products = new JsonArray();
        List<JsonObject> all = new ArrayList<>();
        for (JsonElement e : shop.seed.getAsJsonArray("gifts")) {
            JsonObject g = e.getAsJsonObject();
            JsonObject p = shop.products.get(g.get("product_id").getAsInt());
            JsonObject top = shop.path(p.get("category_id").getAsInt()).get(0);
            JsonObject c = new JsonObject();
            for (String k : new String[]{"id", "name", "name_arabic", "icon_image", "slug"}) c.add(k, top.get(k));
            if (!categories.contains(c)) categories.add(c);
            if (category == 0 || shop.under(p, category)) all.add(g);
        }
        for (JsonObject g : all.subList(Math.min(all.size(), (page - 1) * 10), Math.min(all.size(), page * 10))) {
            JsonObject p = shop.products.get(g.get("product_id").getAsInt());
            long min = g.get("min_order").getAsLong();
            JsonObject x = new JsonObject();
            x.add("id", p.get("id"));
            x.addProperty("image", host + "productimages/200x200/" + str(p, "coverimage"));
            x.addProperty("price", p.get("price").getAsString());
            x.add("product_title_english", p.get("name"));
            x.add("product_title_arabic", p.get("product_title_arabic"));
            x.add("small_description_english", p.get("description"));
            x.add("small_description_arabic", p.get("description_ar"));
            x.addProperty("gift_applicable", value >= min ? 1 : 0);
            x.addProperty("gift_not_applicable_text_eng", "This gift comes with orders of " + min + " or more");
            x.addProperty("gift_not_applicable_text_ar", "هذه الهدية للطلبات بقيمة " + min + " أو أكثر");
            x.addProperty("select_text_eng", "Choose this gift");
            x.addProperty("select_text_ar", "اختر هذه الهدية");
            products.add(x);
        }
        JsonObject o = ok();
        if (products.size() == 0 && page > 1) o.addProperty("success", "0");
        o.addProperty("cat_image_link", host + "category/");
        o.add("category", categories);
        o.add("productlist", products);
        return o;
    }

    /**
     * cod / codguest (pmethod "Cash On Delivery" or "Wallet") and crcard / crcardguest: the cart's in-stock lines become the order
     * numbered orderid, to the cart's address, with the coupon, referral code and gift checked again; the cart keeps only what was
     * not ordered. Wallet orders are paid from acbalance; card orders wait for the payment page.
     */
    private JsonObject placeOrder(JsonObject owner, Map<String, String> f, boolean card) {
        if (owner == null) return orderFail("Sign in first", "سجل الدخول أولا");
        boolean guest = !owner.has("acbalance");
        JsonArray ordered = new JsonArray();
        for (JsonElement e : owner.getAsJsonArray("cart")) {
            if (shop.products.get(e.getAsJsonObject().get("product_id").getAsInt()).get("stock").getAsInt() > 0) ordered.add(e);
        }
        if (ordered.size() == 0) return orderFail("Your cart is empty", "سلة التسوق فارغة");
        if (intOf(f.get("orderid"), -1) != shop.cartOrder(owner)) return orderFail("Your cart has changed: open it again", "تغيرت سلة التسوق: افتحها مجددا");
        JsonObject address = guest ? (owner.has("address") ? owner.getAsJsonObject("address") : null) : cartAddress(owner);
        if (address == null) return orderFail("Add a delivery address first", "أضف عنوان التوصيل أولا");
        if (card && guest && str(address, "email").isEmpty()) return orderFail("Add an email address for card payment", "أضف بريدا إلكترونيا للدفع بالبطاقة");
        long subtotal = 0, points = 0;
        List<Integer> sellers = new ArrayList<>();
        for (JsonElement e : ordered) {
            JsonObject l = e.getAsJsonObject();
            JsonObject p = shop.products.get(l.get("product_id").getAsInt());
            if (l.get("quantity").getAsInt() > p.get("stock").getAsInt()) return outOfStock(p);
            if (intOf(str(l, "point"), 0) == 1) points += p.get("purchase_points").getAsLong() * l.get("quantity").getAsInt();
            else subtotal += shop.minPrice(p) * l.get("quantity").getAsInt();
            if (!sellers.contains(p.get("seller_id").getAsInt())) sellers.add(p.get("seller_id").getAsInt());
        }
        long shipping = rest.city(str(address, "city")).get("shipping_price").getAsLong() * sellers.size();
        long discount = 0;
        String coupon = f.getOrDefault("couponcode", "").trim();
        if (!coupon.isEmpty()) {
            Object d = couponDiscount(coupon, guest ? null : owner, ordered, subtotal + shipping);
            if (d instanceof String) return orderFail((String) d, arabicCoupon((String) d));
            discount = (Long) d;
        }
        String referral = f.getOrDefault("ref_code", "").trim();
        String why = referral.isEmpty() ? null : referralError(referral, str(owner, "id"));
        if (why != null) return orderFail(why, "رمز الإحالة غير صالح");
        JsonObject gift = null;
        int giftId = intOf(f.get("gift_product_id"), 0);
        if (giftId != 0) {
            for (JsonElement e : shop.seed.getAsJsonArray("gifts")) if (e.getAsJsonObject().get("product_id").getAsInt() == giftId) gift = e.getAsJsonObject();
            if (gift == null || guest || subtotal + shipping < gift.get("min_order").getAsLong()) {
                return orderFail("This gift does not come with this order", "هذه الهدية لا تأتي مع هذا الطلب");
            }
        }
        long total = subtotal + shipping - discount;
        boolean wallet = !card && f.getOrDefault("pmethod", "").equalsIgnoreCase("Wallet");
        if (wallet && (guest || Double.parseDouble(str(owner, "acbalance")) < total)) {
            return orderFail("Not enough balance in your wallet", "رصيد المحفظة غير كاف");
        }
        if (points > 0 && (guest || owner.get("score_point").getAsLong() < points)) return orderFail("Not enough points", "النقاط غير كافية");

        JsonObject order = new JsonObject();
        order.addProperty("id", shop.cartOrder(owner));
        if (guest) order.add("device_id", owner.get("device_id"));
        else order.add("user_id", owner.get("id"));
        order.addProperty("status", card ? "unpaid" : "placed");
        order.addProperty("payment", card ? "card" : wallet ? "wallet" : "cod");
        order.addProperty("placed", shop.now());
        order.addProperty("shipping", shipping);
        order.addProperty("coupon", discount > 0 ? str(coupon(coupon), "code") : "");
        order.addProperty("coupon_discount", discount);
        order.addProperty("ref_code", referral.isEmpty() ? "" : str(rest.referrer(referral), "your_delegate_code"));
        order.addProperty("note", f.getOrDefault("usernote", ""));
        order.add("address", address.deepCopy());
        JsonArray items = new JsonArray();
        for (JsonElement e : ordered) {
            JsonObject l = e.getAsJsonObject();
            JsonObject p = shop.products.get(l.get("product_id").getAsInt());
            JsonObject i = new JsonObject();
            i.addProperty("id", shop.newId());
            i.add("product_id", p.get("id"));
            i.add("seller_id", p.get("seller_id"));
            i.add("quantity", l.get("quantity"));
            i.addProperty("price", intOf(str(l, "point"), 0) == 1 ? 0 : shop.minPrice(p));
            if (intOf(str(l, "point"), 0) == 1) i.addProperty("points", p.get("purchase_points").getAsLong() * l.get("quantity").getAsInt());
            items.add(i);
            p.addProperty("stock", p.get("stock").getAsInt() - l.get("quantity").getAsInt());
        }
        if (gift != null) {
            JsonObject p = shop.products.get(giftId);
            JsonObject i = new JsonObject();
            i.addProperty("id", shop.newId());
            i.add("product_id", p.get("id"));
            i.add("seller_id", p.get("seller_id"));
            i.addProperty("quantity", 1);
            i.addProperty("price", 0);
            i.addProperty("gift", 1);
            items.add(i);
        }
        order.add("items", items);
        shop.orders.add(order);
        for (JsonElement e : ordered) drop(owner, e.getAsJsonObject().get("id").getAsInt());
        owner.remove("cart_order");
        if (wallet) owner.addProperty("acbalance", String.valueOf(Math.round(Double.parseDouble(str(owner, "acbalance")) - total)));
        if (points > 0) owner.addProperty("score_point", owner.get("score_point").getAsLong() - points);

        int number = order.get("id").getAsInt();
        JsonObject o = card ? said("1", "message", "Order " + number + ": pay on the payment page", "الطلب " + number + ": ادفع في صفحة الدفع")
                : said("1", "message", "Order " + number + " placed", "تم تقديم الطلب " + number);
        o.addProperty("order_number", number);
        String page = str(checkout(), "payment_page") + "?order=" + number + "&amount=" + total + "&lang=" + f.getOrDefault("lang", "en");
        o.addProperty("payment_url", card ? page : "");
        o.addProperty("crurl", card ? page : "");
        JsonObject customer = new JsonObject();
        customer.addProperty("id", intOf(str(owner, "id"), 0));
        customer.addProperty("firstname", guest ? str(address, "name") : str(owner, "firstname"));
        customer.addProperty("lastname", str(owner, "lastname"));
        customer.addProperty("email", guest ? str(address, "email") : str(owner, "email"));
        customer.addProperty("custom_points", intOf(str(owner, "score_point"), 0));
        customer.addProperty("discount", "0");
        customer.addProperty("blocked_balance", "0");
        customer.addProperty("retail_balance", "0");
        rest(customer, 0, "customer_membershipid remove_from_lottery retail_ratio retail_status");
        o.add("customer_data", customer);
        return o;
    }

    private static JsonObject orderFail(String en, String ar) {
        JsonObject o = said("0", "message", en, ar);
        o.addProperty("order_number", 0);
        return o;
    }

    /** The card payment page (order, amount): payments are not taken here, so the order stays unpaid. */
    private JsonObject paymentPage(Map<String, String> f) {
        JsonObject order = shop.order(intOf(f.get("order"), -1));
        if (order == null || !str(order, "status").equals("unpaid")) return said("0", "message", "No payment is due", "لا يوجد مبلغ مستحق");
        JsonObject o = said("0", "message", "Card payments are not taken here: order " + str(order, "id") + " stays unpaid",
                "لا تقبل المدفوعات بالبطاقة هنا: يبقى الطلب " + str(order, "id") + " غير مدفوع");
        o.add("order_number", order.get("id"));
        return o;
    }

    // ---- orders ----

    /** userid, pageid (from 1): the user's orders, newest first, 10 a page; success "0" past the last page. */
    private JsonObject myOrders(Map<String, String> f) {
        JsonObject u = shop.user(f.getOrDefault("userid", ""));
        int page = Math.max(1, intOf(f.get("pageid"), 1));
        List<JsonObject> mine = new ArrayList<>();
        for (JsonObject o : shop.orders) if (u != null && str(o, "user_id").equals(str(u, "id"))) mine.add(0, o);
        mine.sort((a, b) -> Long.compare(b.get("placed").getAsLong(), a.get("placed").getAsLong()));
        JsonArray data = new JsonArray();
        for (JsonObject o : mine.subList(Math.min(mine.size(), (page - 1) * 10), Math.min(mine.size(), page * 10))) data.add(orderOf(o));
        JsonObject c = checkout();
        JsonObject o = ok();
        if (data.size() == 0) o.addProperty("success", "0");
        o.add("data", data);
        o.addProperty("ocassion", 0);
        o.addProperty("ocassion_text_english", "");
        o.addProperty("ocassion_text_arabik", "");
        o.add("return_terms_eng", c.get("return_terms"));
        o.add("return_terms_ar", c.get("return_terms_ar"));
        o.add("replace_terms_eng", c.get("replace_terms"));
        o.add("replace_terms_ar", c.get("replace_terms_ar"));
        o.addProperty("show_review_popup", "0");
        o.addProperty("review_text_english", "");
        o.addProperty("review_text_arabik", "");
        int reviews = 0;
        for (JsonObject r : shop.reviews) if (u != null && str(r, "user_id").equals(str(u, "id"))) reviews++;
        o.addProperty("total_review", String.valueOf(reviews));
        return o;
    }

    private JsonObject orderOf(JsonObject order) {
        String status = str(order, "status");
        boolean delivered = status.equals("delivered");
        boolean returnable = delivered && shop.now() - order.get("delivered").getAsLong() <= checkout().get("return_days").getAsLong() * 86400;
        long subtotal = 0;
        Map<Integer, JsonArray> bySeller = new LinkedHashMap<>();
        Map<Integer, Long> sellerTotal = new LinkedHashMap<>();
        int canReturn = 0, canReplace = 0;
        for (JsonElement e : order.getAsJsonArray("items")) {
            JsonObject i = e.getAsJsonObject();
            JsonObject x = orderItem(i, order, returnable);
            canReturn += x.get("return_available").getAsInt();
            canReplace += x.get("replace_available").getAsInt();
            long amount = i.get("price").getAsLong() * i.get("quantity").getAsInt();
            subtotal += amount;
            bySeller.computeIfAbsent(i.get("seller_id").getAsInt(), s -> new JsonArray()).add(x);
            sellerTotal.merge(i.get("seller_id").getAsInt(), amount, Long::sum);
        }
        long shipping = order.get("shipping").getAsLong();
        long discount = order.has("coupon_discount") ? order.get("coupon_discount").getAsLong() : 0;
        JsonArray sellerProducts = new JsonArray();
        for (Map.Entry<Integer, JsonArray> e : bySeller.entrySet()) {
            JsonObject s = shop.sellers.get(e.getKey());
            JsonObject d = new JsonObject();
            d.add("name", s.get("name"));
            d.add("arabic_name", s.get("arabic_name"));
            d.add("processingtime", checkout().get("processing_hours"));
            d.addProperty("seller_shipping_amount", String.valueOf(shipping / bySeller.size()));
            d.addProperty("seller_product_total", String.valueOf(sellerTotal.get(e.getKey())));
            d.addProperty("sub_order_no", str(order, "id") + "-" + e.getKey());
            JsonArray details = new JsonArray();
            details.add(d);
            JsonObject sp = new JsonObject();
            sp.add("seller_details", details);
            sp.add("products", e.getValue());
            sellerProducts.add(sp);
        }
        JsonObject a = order.getAsJsonObject("address");
        JsonObject city = rest.city(str(a, "city"));
        JsonObject ship = new JsonObject();
        ship.add("contact_name", a.get("name"));
        ship.add("contact_address", a.get("address"));
        ship.add("contact_city", city.get("city_name_english"));
        ship.add("contact_city_arabic", city.get("city_name_arabic"));
        ship.addProperty("contact_email", str(a, "email"));
        ship.addProperty("deliverytime", checkout().get("delivery_days").getAsString());
        ship.addProperty("deliverytime_unit", "days");
        String[] shown = statusText(status);
        long total = subtotal + shipping - discount;
        JsonObject x = new JsonObject();
        x.add("id", order.get("id"));
        x.addProperty("order_no", str(order, "id"));
        x.addProperty("order_date", time("yyyy-MM-dd HH:mm:ss", order.get("placed").getAsLong()));
        x.addProperty("servertime", time("yyyy-MM-dd HH:mm:ss", shop.now()));
        x.addProperty("order_status", shown[0]);
        x.addProperty("order_status_ar", shown[1]);
        x.addProperty("cancel_link", status.equals("placed") || status.equals("unpaid") ? "yes" : "no");
        x.addProperty("subtotal", String.valueOf(subtotal));
        x.addProperty("shipping_cost", String.valueOf(shipping));
        x.addProperty("coupon_discount", String.valueOf(discount));
        x.addProperty("order_discount", "0");
        x.addProperty("grand_total", String.valueOf(total));
        x.addProperty("IQD", String.valueOf(total));
        x.addProperty("paid_amount", status.equals("unpaid") ? "0" : String.valueOf(total));
        x.addProperty("tax", "0");
        x.addProperty("additional_shipping_tax", "0");
        x.addProperty("handling_fees", "0");
        x.addProperty("is_retail_order", "0");
        x.addProperty("show_retail", "no");
        x.addProperty("shipping_date", order.has("delivered") ? time("yyyy-MM-dd HH:mm:ss", order.get("delivered").getAsLong()) : "");
        x.addProperty("pending_review_points", 0.0);
        x.addProperty("total_review_point_eng", "");
        x.addProperty("total_review_point_ar", "");
        x.addProperty("return_btn_show", canReturn > 0 ? 1 : 0);
        x.addProperty("replace_btn_show", canReplace > 0 ? 1 : 0);
        x.add("shipping_address", ship);
        x.add("seller_products", sellerProducts);
        return x;
    }

    private JsonObject orderItem(JsonObject i, JsonObject order, boolean returnable) {
        JsonObject p = shop.products.get(i.get("product_id").getAsInt());
        JsonObject s = shop.sellers.get(i.get("seller_id").getAsInt());
        JsonObject review = review(str(order, "user_id"), p.get("id").getAsInt());
        boolean open = returnable && !i.has("request") && !i.has("gift");
        String request = i.has("request") ? (str(i.getAsJsonObject("request"), "type").equals("1") ? "Return under process" : "Replace under process") : "";
        String colour = variantColour(p);
        JsonObject x = new JsonObject();
        x.add("opid", i.get("id"));
        x.add("prid", p.get("id"));
        x.add("title", p.get("name"));
        x.add("product_title_arabic", p.get("product_title_arabic"));
        x.add("slug", p.get("pageslug"));
        x.addProperty("image", str(shop.settings, "image_host") + "productimages/200x200/" + str(p, "coverimage"));
        x.add("quantity", i.get("quantity"));
        x.addProperty("unit_price", i.get("price").getAsString());
        x.addProperty("net_amount", String.valueOf(i.get("price").getAsLong() * i.get("quantity").getAsInt()));
        x.add("new", p.get("is_new_product"));
        x.addProperty("advance_info", colour.isEmpty() ? "" : "Color: " + colour);
        x.addProperty("advance_info_ar", colour.isEmpty() ? "" : "اللون: " + colour);
        x.addProperty("is_deleted", 0);
        x.addProperty("is_gift", i.has("gift") ? "1" : "0");
        x.addProperty("is_package_product", 0);
        x.addProperty("is_point_product", i.has("points") ? "1" : "0");
        x.add("processtime", checkout().get("processing_hours"));
        x.addProperty("processtime_unit", "hours");
        x.addProperty("return_available", open ? 1 : 0);
        x.addProperty("replace_available", open && variants(p).size() > 1 ? 1 : 0);
        x.addProperty("return_replace_available", open ? 1 : 0);
        x.addProperty("return_replace_status", request);
        x.addProperty("reviews_given", review == null ? "0" : "1");
        x.addProperty("review_rating", review == null ? "0" : str(review, "rating"));
        x.addProperty("review_status", review == null ? "" : "published");
        x.addProperty("review_text", review == null ? "" : str(review, "text"));
        x.addProperty("localo_value_for_product_report", "");
        x.add("seller_name", s.get("name"));
        x.add("seller_name_ar", s.get("arabic_name"));
        x.addProperty("updated_new_flow", 0);
        return x;
    }

    private static String[] statusText(String status) {
        switch (status) {
            case "delivered": return new String[]{"received", "تم الاستلام"};
            case "shipped": return new String[]{"shipped", "تم الشحن"};
            case "cancelled": return new String[]{"cancelled", "ملغي"};
            case "unpaid": return new String[]{"Pending payment", "بانتظار الدفع"};
            default: return new String[]{"processing", "قيد التجهيز"};
        }
    }

    /** orderid, userid: an order not yet shipped; its stock goes back, and a wallet payment is refunded. */
    private JsonObject cancelOrder(Map<String, String> f) {
        JsonObject order = shop.order(intOf(f.get("orderid"), -1));
        JsonObject u = shop.user(f.getOrDefault("userid", ""));
        if (order == null || u == null || !str(order, "user_id").equals(str(u, "id"))) return said("0", "message", "Order not found", "الطلب غير موجود");
        if (!str(order, "status").equals("placed") && !str(order, "status").equals("unpaid")) {
            return said("0", "message", "This order can no longer be cancelled", "لم يعد بالإمكان إلغاء هذا الطلب");
        }
        long total = 0;
        for (JsonElement e : order.getAsJsonArray("items")) {
            JsonObject i = e.getAsJsonObject();
            JsonObject p = shop.products.get(i.get("product_id").getAsInt());
            if (!i.has("gift")) p.addProperty("stock", p.get("stock").getAsInt() + i.get("quantity").getAsInt());
            total += i.get("price").getAsLong() * i.get("quantity").getAsInt();
        }
        if (str(order, "payment").equals("wallet")) {
            total += order.get("shipping").getAsLong() - order.get("coupon_discount").getAsLong();
            u.addProperty("acbalance", String.valueOf(Math.round(Double.parseDouble(str(u, "acbalance")) + total)));
        }
        order.addProperty("status", "cancelled");
        return said("1", "message", "Order " + str(order, "id") + " cancelled", "تم إلغاء الطلب " + str(order, "id"));
    }

    /** opid = "a,b": how many of each order line can be sent back (the quantity ordered), in the order asked. */
    private JsonObject itemStock(Map<String, String> f) {
        JsonObject stock = new JsonObject();
        for (String id : f.getOrDefault("opid", "").split(",")) {
            JsonObject i = orderLine(intOf(id, -1));
            if (i != null) stock.add(id.trim(), i.get("quantity"));
        }
        JsonObject o = ok();
        o.add("stock", stock);
        return o;
    }

    /**
     * Multipart, one line at a time: user_id, order_id, return = {"<opid>": {note, damage_status, replace_or_return, quantity}},
     * return_id (the first reply's, for the lines after it), image_file (a photo of the item).
     */
    private JsonObject returnRequest(Map<String, String> f) {
        JsonObject asked = asked(f);
        JsonObject order = requestOrder(f, "user_id", asked);
        if (order == null) return said("0", "msg", "Order not found", "الطلب غير موجود");
        if (f.getOrDefault("image_file", "").isEmpty()) return said("0", "msg", "Add a photo of the item", "أضف صورة للمنتج");
        String why = refused(order, asked, (i, r) -> str(r, "note").trim().isEmpty() ? "Say what is wrong with the item" : null);
        if (why != null) return said("0", "msg", why, "لا يمكن تنفيذ الطلب: " + why);
        String returnId = record(asked, "replace_or_return", f.getOrDefault("return_id", ""), f.get("image_file"));
        JsonObject o = said("1", "msg", "Your request was sent: we will contact you", "تم إرسال طلبك وسنتواصل معك");
        o.addProperty("return_id", returnId);
        return o;
    }

    /** opid = "a,b", user_id: for each line, the variants it can be replaced with ("<opid>": {updated_new_flow, variant, variant_ar}). */
    private JsonObject replaceOptions(Map<String, String> f) {
        JsonObject o = ok();
        for (String id : f.getOrDefault("opid", "").split(",")) {
            JsonObject i = orderLine(intOf(id, -1));
            if (i == null) continue;
            JsonObject p = shop.products.get(i.get("product_id").getAsInt());
            JsonArray en = new JsonArray(), ar = new JsonArray();
            for (JsonObject v : variants(p)) {
                en.add(variantOption(v, "Color"));
                ar.add(variantOption(v, "اللون"));
            }
            JsonObject x = new JsonObject();
            x.addProperty("updated_new_flow", 0);
            x.add("variant", en);
            x.add("variant_ar", ar);
            o.add(id.trim(), x);
        }
        return o;
    }

    private JsonObject variantOption(JsonObject v, String field) {
        String colour = variantColour(v);
        JsonObject x = new JsonObject();
        x.addProperty("productid", str(v, "id"));
        x.addProperty("field_name", field);
        x.addProperty("defaultfieldvalue", colour);
        x.addProperty("defaultfieldvalue_eng", colour);
        x.addProperty("value_type", "1");
        x.addProperty("is_option_required", "1");
        x.addProperty("image", str(shop.settings, "image_host") + "productimages/200x200/" + str(v, "coverimage"));
        return x;
    }

    /** device_type, device_token, userid, order_id, return = {"<opid>": {return_or_replace ("2" replace), selected_item_replace, quantity}}. */
    private JsonObject replaceRequest(Map<String, String> f) {
        JsonObject asked = asked(f);
        JsonObject order = requestOrder(f, "userid", asked);
        if (order == null) return said("0", "msg", "Order not found", "الطلب غير موجود");
        String why = refused(order, asked, (i, r) -> {
            if (!str(r, "return_or_replace").equals("2")) return null;
            for (JsonObject v : variants(shop.products.get(i.get("product_id").getAsInt()))) if (str(v, "id").equals(str(r, "selected_item_replace"))) return null;
            return "Choose one of the item's variants";
        });
        if (why != null) return said("0", "msg", why, "لا يمكن تنفيذ الطلب: " + why);
        record(asked, "return_or_replace", "", null);
        return said("1", "msg", "Your request was sent: we will contact you", "تم إرسال طلبك وسنتواصل معك");
    }

    /** The lines a return or replace request names: {"<opid>": {...}} sent as text under "return" (empty if it is none). */
    private static JsonObject asked(Map<String, String> f) {
        try { return JsonParser.parseString(f.getOrDefault("return", "")).getAsJsonObject(); } catch (RuntimeException e) { return new JsonObject(); }
    }

    /** The order (order_id) a request is about, if it is the user's (named by the field userKey) and the request names lines. */
    private JsonObject requestOrder(Map<String, String> f, String userKey, JsonObject asked) {
        JsonObject order = shop.order(intOf(f.get("order_id"), -1));
        return order != null && str(order, "user_id").equals(f.getOrDefault(userKey, "")) && asked.size() > 0 ? order : null;
    }

    /** The first reason an asked line can't be taken back: the rules of every request, then more (line, request), or null. */
    private String refused(JsonObject order, JsonObject asked, BiFunction<JsonObject, JsonObject, String> more) {
        for (Map.Entry<String, JsonElement> e : asked.entrySet()) {
            JsonObject r = e.getValue().getAsJsonObject();
            String why = requestError(order, intOf(e.getKey(), -1), intOf(str(r, "quantity"), 0));
            if (why == null) why = more.apply(orderLine(intOf(e.getKey(), -1)), r);
            if (why != null) return why;
        }
        return null;
    }

    /**
     * Keeps each asked line's request on the order line: what was asked, its type (the field kind: "2" replace, else "1"
     * return), the request id (a new one unless given) and the photo; returns the id.
     */
    private String record(JsonObject asked, String kind, String id, String image) {
        if (id.isEmpty()) id = String.valueOf(shop.newId());
        for (Map.Entry<String, JsonElement> e : asked.entrySet()) {
            JsonObject r = e.getValue().getAsJsonObject().deepCopy();
            r.addProperty("type", str(r, kind).equals("2") ? "2" : "1");
            r.addProperty("return_id", id);
            if (image != null) r.addProperty("image", image);
            orderLine(intOf(e.getKey(), -1)).add("request", r);
        }
        return id;
    }

    /** Why a line of this order can't be returned or replaced (quantity asked), or null. */
    private String requestError(JsonObject order, int opid, int quantity) {
        JsonObject i = null;
        for (JsonElement e : order.getAsJsonArray("items")) if (e.getAsJsonObject().get("id").getAsInt() == opid) i = e.getAsJsonObject();
        if (i == null) return "This item is not in the order";
        if (!str(order, "status").equals("delivered")
                || shop.now() - order.get("delivered").getAsLong() > checkout().get("return_days").getAsLong() * 86400) {
            return "The time to return this order is over";
        }
        if (i.has("request") || i.has("gift")) return "This item can't be returned";
        if (quantity < 1 || quantity > i.get("quantity").getAsInt()) return "Choose a quantity up to " + i.get("quantity").getAsInt();
        return null;
    }

    private JsonObject orderLine(int opid) {
        for (JsonObject o : shop.orders) {
            for (JsonElement e : o.getAsJsonArray("items")) if (e.getAsJsonObject().get("id").getAsInt() == opid) return e.getAsJsonObject();
        }
        return null;
    }

    /** The product and the products named in its `variants`, by id; the product alone when it has none. */
    private List<JsonObject> variants(JsonObject p) {
        List<JsonObject> kin = new ArrayList<>();
        kin.add(p);
        for (JsonElement v : p.getAsJsonArray("variants")) kin.add(shop.products.get(v.getAsInt()));
        kin.sort((x, y) -> x.get("id").getAsInt() - y.get("id").getAsInt());
        return kin;
    }

    /** The colour that tells a product from its variants ("" for a product without variants). */
    private static String variantColour(JsonObject p) {
        return p.getAsJsonArray("variants").size() > 0 ? p.getAsJsonArray("color").get(0).getAsString() : "";
    }

    // ---- reviews ----

    /** user_id, product_id: the user's review of the product, with the shop's reply. */
    private JsonObject productReview(Map<String, String> f) {
        JsonObject r = review(f.getOrDefault("user_id", ""), intOf(f.get("product_id"), -1));
        if (r == null) return said("0", "message", "No review yet", "لا يوجد تقييم بعد");
        JsonObject o = ok();
        o.add("reviewid", r.get("id"));
        o.add("review", r.get("text"));
        o.addProperty("rating", str(r, "rating"));
        o.addProperty("status", "published");
        o.addProperty("review_show", "1");
        if (r.has("reply")) {
            JsonObject reply = new JsonObject();
            reply.addProperty("reply_id", r.get("id").getAsInt());
            reply.addProperty("admin_user_id", 1);
            reply.add("review_answer", r.get("reply"));
            o.add("reply", reply);
        }
        return o;
    }

    /**
     * userid, productid, reviewdescription, score ("4.0"), order_id (the order line's id, or "" when editing): one review a product
     * and user, written once the user has received it.
     */
    private JsonObject addReview(Map<String, String> f) {
        JsonObject u = shop.user(f.getOrDefault("userid", ""));
        int product = intOf(f.get("productid"), -1);
        int rating;
        try { rating = (int) Math.round(Double.parseDouble(f.getOrDefault("score", ""))); } catch (NumberFormatException e) { rating = 0; }
        String text = f.getOrDefault("reviewdescription", "").trim();
        if (u == null) return said("0", "message", "Sign in first", "سجل الدخول أولا");
        if (rating < 1 || rating > 5 || text.isEmpty()) return said("0", "message", "Give a rating and a few words", "أضف تقييما ووصفا");
        JsonObject r = review(str(u, "id"), product);
        JsonObject bought = null;
        for (JsonObject o : shop.orders) {
            if (!str(o, "user_id").equals(str(u, "id")) || !str(o, "status").equals("delivered")) continue;
            for (JsonElement e : o.getAsJsonArray("items")) if (e.getAsJsonObject().get("product_id").getAsInt() == product) bought = o;
        }
        if (r == null && bought == null) return said("0", "message", "Only customers who received this product can review it", "يمكن تقييم المنتج بعد استلامه فقط");
        if (r == null) {
            r = new JsonObject();
            r.addProperty("id", shop.newId());
            r.addProperty("product_id", product);
            r.add("user_id", u.get("id"));
            r.add("order_id", bought.get("id"));
            r.addProperty("title", "");
            r.addProperty("days_ago", 0);
            shop.reviews.add(r);
        }
        r.addProperty("rating", rating);
        r.addProperty("text", text);
        return said("1", "message", "Thank you for your review", "شكرا لتقييمك");
    }

    private JsonObject review(String userId, int productId) {
        for (JsonObject r : shop.reviews) if (str(r, "user_id").equals(userId) && r.get("product_id").getAsInt() == productId) return r;
        return null;
    }

    // ---- pieces ----

    private JsonObject checkout() { return shop.seed.getAsJsonObject("checkout"); }

    /** Gives each named field not set yet the value (0 or ""). */
    private static void rest(JsonObject o, Object value, String names) {
        for (String k : names.split(" ")) {
            if (o.has(k)) continue;
            if (value instanceof Number) o.addProperty(k, (Number) value);
            else o.addProperty(k, (String) value);
        }
    }

    /** The same object with its numbers as text (the flat goods read them so). */
    private static JsonObject texts(JsonObject x) {
        JsonObject t = new JsonObject();
        for (Map.Entry<String, JsonElement> e : x.entrySet()) {
            t.add(e.getKey(), e.getValue().isJsonPrimitive() ? new com.google.gson.JsonPrimitive(e.getValue().getAsString()) : e.getValue());
        }
        return t;
    }
}
