/*
 * Stand-in for the shop's REST backend, continued: the paths of notifications, help, terms, suggestions, points, reviews, seller registration,
 * the seller's wallet and product media.
 * RestStandIn hands it each path it does not answer itself; null means "not a path of this area".
 * Each answer is computed from Shop: the seed's help pages, media, seller sign-up groups, plans and prepaid cards, the users' points and
 * messages, and what the app sent before (suggestions, deleted reviews and messages, seller sign-ups, prepaid cards used).
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import static standin.RestStandIn.fail;
import static standin.RestStandIn.intOf;
import static standin.RestStandIn.ok;
import static standin.RestStandIn.page;
import static standin.RestStandIn.said;
import static standin.Shop.str;

final class ServicePaths {
    private final Shop shop;
    private final RestStandIn rest;

    ServicePaths(Shop shop, RestStandIn rest) {
        this.shop = shop;
        this.rest = rest;
    }

    JsonObject answer(String name, Map<String, String> f, HttpExchange ex) {
        switch (name) {
            case "msgdetails": return messages(f);
            case "notificationstatusall": return readAll(f);
            case "notificationstatus": return deleteMessage(f);
            case "get_help_center_category": return helpCategories();
            case "get_help_center_topic": return helpTopics(f);
            case "get_help_center_details": return helpPage(f.getOrDefault("topic_id", ""), null);
            case "get_terms_and_conditions_details": return helpPage("", "terms-and-conditions");
            case "createsuggestion": return suggestion(f);
            case "mypoints": return points(f);
            case "myreferredusers": return referredUsers(f);
            case "getfavouriteseller": return favouriteSellers(f);
            case "myreviews_new": return myReviews(f);
            case "deletereview": return deleteReview(f);
            case "getsellergroup": return sellerGroups(f);
            case "getmembershipplan": return plans(f);
            case "getplancategories": return planCategories(f);
            case "marchantsignup": return merchantSignup(f);
            case "getsignuppayment": return signupPayment(f);
            case "walletdetails": return wallet(f);
            case "addprepaid": return addPrepaid(f);
            case "productvideos": return media(f, "video", "videos");
            case "productpdf": return media(f, "pdf", "pdf");
            default: return null;
        }
    }

    // ---- notifications (the user's messages, newest first) ----

    private JsonObject messages(Map<String, String> f) {
        JsonObject u = shop.user(f.getOrDefault("user_id", ""));
        if (u == null) return listFail("Sign in to see your notifications");
        List<JsonObject> all = objects(u.getAsJsonArray("messages"));
        all.sort(Comparator.comparingInt(m -> m.get("days_ago").getAsInt()));
        JsonArray data = new JsonArray();
        for (JsonObject m : page(all, intOf(f.get("start"), 0), intOf(f.get("limit"), 10))) {
            JsonObject x = new JsonObject();
            x.add("id", m.get("id"));
            x.add("message", m.get("message"));
            x.addProperty("message_type", str(m, "message_type"));
            x.add("order_number", m.get("order_number"));
            x.add("model", m.get("title"));
            data.add(x);
        }
        if (data.size() == 0) return listFail("No more notifications");
        JsonObject o = ok();
        o.add("data", data);
        return o;
    }

    private JsonObject readAll(Map<String, String> f) {
        JsonObject u = shop.user(f.getOrDefault("user_id", ""));
        if (u == null) return fail("message", "Sign in first");
        for (JsonObject m : objects(u.getAsJsonArray("messages"))) m.addProperty("read", 1);
        return ok();
    }

    private JsonObject deleteMessage(Map<String, String> f) {
        JsonObject u = shop.user(f.getOrDefault("user_id", ""));
        JsonObject m = u == null ? null : byId(u.getAsJsonArray("messages"), f.getOrDefault("notificationid", ""));
        if (m == null) return fail("message", "Notification not found");
        u.getAsJsonArray("messages").remove(m);
        JsonObject o = ok();
        o.addProperty("message", "Notification deleted");
        return o;
    }

    // ---- help centre and terms (the seed's help categories and their topics) ----

    private JsonObject helpCategories() {
        JsonArray list = new JsonArray();
        for (JsonObject c : objects(shop.seed.getAsJsonArray("help"))) {
            JsonObject x = new JsonObject();
            x.add("id", c.get("id"));
            x.add("name", c.get("name"));
            x.add("name_arabic", c.get("name_ar"));
            x.add("icon_image", c.get("icon_image"));
            list.add(x);
        }
        JsonObject o = ok();
        o.addProperty("image_link", str(shop.settings, "image_host") + "help/");
        o.add("category", list);
        return o;
    }

    private JsonObject helpTopics(Map<String, String> f) {
        JsonObject c = byId(shop.seed.getAsJsonArray("help"), f.getOrDefault("category_id", ""));
        JsonArray list = new JsonArray();
        if (c != null) {
            for (JsonObject t : objects(c.getAsJsonArray("topics"))) list.add(topic(t));
        }
        JsonObject o = c == null ? fail("message", "Help category not found") : ok();
        o.add("topic", list);
        return o;
    }

    /** A help topic: its id, slug and titles (the app's classes read both spellings of each). */
    private static JsonObject topic(JsonObject t) {
        JsonObject x = new JsonObject();
        x.add("id", t.get("id"));
        x.add("pageSlug", t.get("slug"));
        x.add("pageslug", t.get("slug"));
        x.add("pageTitleEnglish", t.get("title"));
        x.add("pagetitleenglish", t.get("title"));
        x.add("pageTitleArabic", t.get("title_ar"));
        x.add("pagetitlearabic", t.get("title_ar"));
        return x;
    }

    /** The help page with that topic id, or with that slug. */
    private JsonObject helpPage(String topicId, String slug) {
        JsonArray data = new JsonArray();
        for (JsonObject c : objects(shop.seed.getAsJsonArray("help"))) {
            for (JsonObject t : objects(c.getAsJsonArray("topics"))) {
                if (!str(t, "id").equals(topicId.trim()) && !str(t, "slug").equals(slug)) continue;
                JsonObject x = topic(t);
                x.addProperty("categoryid", str(c, "id"));
                x.add("pageDescriptionEnglish", t.get("body"));
                x.add("pagedescriptionenglish", t.get("body"));
                x.add("pageDescriptionArabic", t.get("body_ar"));
                x.add("pagedescriptionarabic", t.get("body_ar"));
                x.add("metatitle", t.get("title"));
                x.add("metadescription", t.get("title"));
                x.add("metakeyword", t.get("slug"));
                x.addProperty("createddate", day(0));
                x.addProperty("modifieddate", day(0));
                x.addProperty("status", "1");
                x.addProperty("deleted", 0);
                x.addProperty("companyid", 1);
                x.addProperty("websiteid", 1);
                x.addProperty("video", "");
                data.add(x);
            }
        }
        JsonObject o = data.size() == 0 ? fail("message", "Page not found") : ok();
        o.add("data", data);
        return o;
    }

    // ---- suggestions ----

    private JsonObject suggestion(Map<String, String> f) {
        String email = f.getOrDefault("email", "").trim();
        String notes = f.getOrDefault("notes", "").trim();
        if (email.isEmpty()) return said("0", "message", "Enter an email address or a mobile number", "أدخل البريد الإلكتروني أو رقم الجوال");
        if (notes.isEmpty()) return said("0", "message", "Write your suggestion", "اكتب اقتراحك");
        JsonObject s = new JsonObject();
        for (String k : new String[]{"user_id", "name", "email", "notes", "device_type", "device_token", "image"}) {
            s.addProperty(k, f.getOrDefault(k, ""));
        }
        s.addProperty("created_at", day(0));
        shop.suggestions.add(s);
        return said("1", "message", "Thank you for your suggestion", "شكرا لاقتراحك");
    }

    // ---- points and referrals ----

    /* A user's points entries: an order of theirs (its amount from the orders), or a referred friend's order (amount in the entry). */
    private JsonObject points(Map<String, String> f) {
        JsonObject u = shop.user(f.getOrDefault("user_id", ""));
        if (u == null) return fail("message", "Sign in to see your points");
        List<JsonObject> entries = objects(u.getAsJsonArray("points"));
        entries.sort(Comparator.comparingInt(p -> p.get("days_ago").getAsInt()));
        JsonArray data = new JsonArray();
        for (JsonObject p : page(entries, intOf(f.get("start"), 0), intOf(f.get("limit"), 20))) {
            JsonObject x = new JsonObject();
            x.addProperty("order_id", str(p, "order_id"));
            x.addProperty("order_date", day(p.get("days_ago").getAsLong()));
            x.addProperty("order_amount", String.valueOf(p.has("referred") ? p.get("order_amount").getAsLong() : orderAmount(p.get("order_id").getAsInt())));
            x.addProperty("points", str(p, "points"));
            x.add("order_status", p.get("status"));
            x.add("order_status_ar", p.get("status_ar"));
            x.addProperty("color", received(p) ? "#1E88E5" : "#D32F2F");
            data.add(x);
        }
        int total = u.get("score_point").getAsInt();
        JsonObject o = ok();
        o.addProperty("total_points", String.valueOf(total));
        o.addProperty("referral_code", str(u, "your_delegate_code").isEmpty() ? "N/A" : str(u, "your_delegate_code"));
        o.addProperty("referral_count", String.valueOf(referred(u).size()));
        o.addProperty("membership_name", total >= 1000 ? "Gold" : total >= 100 ? "Silver" : "Bronze");
        o.add("data", data);
        return o;
    }

    private JsonObject referredUsers(Map<String, String> f) {
        JsonObject u = shop.user(f.getOrDefault("user_id", ""));
        if (u == null) return listFail("Sign in to see the friends you invited");
        List<JsonObject> all = referred(u);
        JsonArray data = new JsonArray();
        for (JsonObject r : page(all, intOf(f.get("start"), 0), intOf(f.get("limit"), 20))) data.add(r);
        JsonObject o = ok();
        o.addProperty("referral_count", all.size());
        o.add("data", data);
        return o;
    }

    /** Friends who signed up with the user's code: those of the points entries, then those who signed up here. */
    private List<JsonObject> referred(JsonObject u) {
        String code = str(u, "your_delegate_code");
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject p : objects(u.getAsJsonArray("points"))) {
            if (!p.has("referred")) continue;
            out.add(referral(0, str(p, "referred"), day(p.get("joined_days_ago").getAsLong()), p.get("order_id").getAsInt(),
                    str(p, "status"), str(p, "status_ar"), p.get("points").getAsInt(), received(p), code));
        }
        for (JsonObject x : shop.users) {
            if (!code.isEmpty() && str(x, "delegate_code").equalsIgnoreCase(code)) {
                out.add(referral(x.get("id").getAsInt(), str(x, "firstname"), str(x, "created_at").replaceAll("T.*", ""), 0,
                        "No order yet", "لا طلبات بعد", 0, false, code));
            }
        }
        return out;
    }

    private static JsonObject referral(int id, String name, String joined, int orderId, String status, String statusAr, int points,
                                       boolean received, String code) {
        JsonObject x = new JsonObject();
        x.addProperty("id", id);
        x.addProperty("customer_name", name);
        x.addProperty("created_date", joined);
        x.addProperty("order_id", orderId);
        x.addProperty("order_status", status);
        x.addProperty("order_status_ar", statusAr);
        x.addProperty("points", points);
        x.addProperty("points_status", received ? 1 : 0);
        x.addProperty("ref_code", code);
        x.addProperty("color", received ? "#1E88E5" : "#D32F2F");
        return x;
    }

    private static boolean received(JsonObject pointsEntry) { return str(pointsEntry, "status").equals("Points Received"); }

    private long orderAmount(int orderId) {
        long sum = 0;
        JsonObject o = shop.order(orderId);
        if (o != null) for (JsonObject i : objects(o.getAsJsonArray("items"))) sum += i.get("price").getAsLong() * i.get("quantity").getAsLong();
        return sum;
    }

    // ---- favourite sellers of the day ----

    private JsonObject favouriteSellers(Map<String, String> f) {
        JsonObject u = shop.user(f.getOrDefault("user_id", ""));
        JsonArray list = new JsonArray();
        if (u != null) {
            for (JsonElement id : u.getAsJsonArray("seller_wishlist")) {
                JsonObject s = shop.sellers.get(id.getAsInt());
                JsonObject x = new JsonObject();
                x.add("id", s.get("id"));
                x.add("name", s.get("name"));
                x.add("name_ar", s.get("arabic_name"));
                list.add(x);
            }
        }
        JsonObject o = u == null ? fail("message", "Sign in to see your favourite sellers") : ok();
        o.add("wishlistsellers", list);
        return o;
    }

    // ---- my reviews ----

    private JsonObject myReviews(Map<String, String> f) {
        List<JsonObject> mine = new ArrayList<>();
        for (JsonObject r : shop.reviews) if (str(r, "user_id").equals(f.getOrDefault("userid", "").trim())) mine.add(r);
        mine.sort(Comparator.comparingInt(r -> r.get("days_ago").getAsInt()));
        JsonArray data = new JsonArray();
        int size = 10;
        for (JsonObject r : page(mine, intOf(f.get("pageid"), 0) * size, size)) {
            JsonObject p = shop.products.get(r.get("product_id").getAsInt());
            JsonObject x = new JsonObject();
            x.add("id", r.get("id"));
            x.add("productid", p.get("id"));
            x.add("productname", p.get("name"));
            x.add("productname_ar", p.get("product_title_arabic"));
            x.addProperty("image", str(shop.settings, "image_host") + "productimages/200x200/" + str(p, "coverimage"));
            x.add("pageslug", p.get("pageslug"));
            x.addProperty("rating", str(r, "rating"));
            x.add("reviewtitle", r.get("title"));
            x.add("reviewdescription", r.get("text"));
            x.addProperty("createddate", day(r.get("days_ago").getAsLong()));
            x.addProperty("has_reply", r.has("reply") ? 1 : 0);
            data.add(x);
        }
        JsonObject o = ok();
        o.add("data", data);
        return o;
    }

    private JsonObject deleteReview(Map<String, String> f) {
        for (JsonObject r : shop.reviews) {
            if (str(r, "id").equals(f.getOrDefault("reviewid", "").trim())) {
                shop.reviews.remove(r);
                return said("1", "message", "Review deleted", "تم حذف التقييم");
            }
        }
        return said("0", "message", "Review not found", "التقييم غير موجود");
    }

    // ---- seller registration ----

    private JsonObject signup() { return shop.seed.getAsJsonObject("seller_signup"); }

    private JsonObject sellerGroups(Map<String, String> f) {
        boolean ar = f.getOrDefault("lan_group", "").equals("ar");
        JsonArray list = new JsonArray();
        for (JsonObject g : objects(signup().getAsJsonArray("groups"))) {
            JsonObject x = new JsonObject();
            x.add("id", g.get("id"));
            x.add("name", g.get(ar ? "name_ar" : "name"));
            x.add("company", g.get("company"));
            list.add(x);
        }
        JsonObject o = ok();
        o.add("data", list);
        return o;
    }

    private List<JsonObject> plansOf(String group) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject p : objects(signup().getAsJsonArray("plans"))) if (str(p, "group_id").equals(group.trim())) out.add(p);
        return out;
    }

    /** The group's plans, and for each the list of what it gives (data[i] belongs to data_plan[i]). */
    private JsonObject plans(Map<String, String> f) {
        boolean ar = f.getOrDefault("sel_lang", "").equals("ar");
        List<JsonObject> plans = plansOf(f.getOrDefault("type_of_marchent", ""));
        if (plans.isEmpty()) return fail("msg", "No plans for this merchant type");
        JsonArray dataPlan = new JsonArray(), data = new JsonArray();
        for (JsonObject p : plans) {
            JsonObject x = new JsonObject();
            x.add("id", p.get("id"));
            x.add("name", p.get(ar ? "name_ar" : "name"));
            x.addProperty("balance", str(p, "price"));
            dataPlan.add(x);
            JsonArray items = new JsonArray();
            items.add(planItem(ar ? "المدة" : "Validity", "text", p.get("months").getAsInt() + (ar ? " شهر" : " months")));
            items.add(planItem(ar ? "عدد الفئات" : "Categories", "text", str(p, "max_categories")));
            items.add(planItem(ar ? "متجر على الموقع" : "Shop page", "bol", "Y"));
            data.add(items);
        }
        JsonObject o = ok();
        o.add("data_plan", dataPlan);
        o.add("data", data);
        return o;
    }

    private static JsonObject planItem(String title, String type, String value) {
        JsonObject x = new JsonObject();
        x.addProperty("title", title);
        x.addProperty("type", type);
        x.addProperty("value", value);
        return x;
    }

    private JsonObject plan(String id) { return byId(signup().getAsJsonArray("plans"), id); }

    /** The category tree a seller of that plan may sell in, with the seller's share (commission) of each. */
    private JsonObject planCategories(Map<String, String> f) {
        JsonObject p = plan(f.getOrDefault("selected_plan", ""));
        if (p == null || !str(p, "group_id").equals(f.getOrDefault("type_of_marchent", "").trim())) return fail("message", "Choose a plan first");
        JsonObject o = ok();
        o.add("terms_condition", signup().get("terms"));
        o.add("terms_condition_ar", signup().get("terms_ar"));
        o.add("data", categoryTree(0));
        return o;
    }

    private JsonArray categoryTree(int parent) {
        JsonObject commission = signup().getAsJsonObject("commission");
        JsonArray list = new JsonArray();
        for (JsonObject c : shop.childrenOf(parent)) {
            JsonObject x = new JsonObject();
            x.add("id", c.get("id"));
            x.add("parent", c.get("parent_id"));
            x.add("name", c.get("name"));
            x.add("name_arabic", c.get("name_arabic"));
            for (Map.Entry<String, JsonElement> e : commission.entrySet()) x.add(e.getKey(), e.getValue());
            x.add("child", categoryTree(c.get("id").getAsInt()));
            list.add(x);
        }
        return list;
    }

    /* A seller's sign-up: its plan and categories, and the shop's customer of that email or mobile number (whose prepaid
       wallet can pay the plan), if there is one. The plan stays unpaid until getsignuppayment pays it. */
    private JsonObject merchantSignup(Map<String, String> f) {
        JsonObject p = plan(f.getOrDefault("membership_id", ""));
        if (p == null) return fail("msg", "Choose a plan first");
        JsonArray categories = new JsonArray();
        for (String id : f.getOrDefault("categories", "").split(",")) {
            if (shop.category(intOf(id, -1)) == null) return fail("msg", "Choose your categories");
            categories.add(intOf(id, -1));
        }
        if (categories.size() > p.get("max_categories").getAsInt()) {
            return fail("msg", "The " + str(p, "name") + " plan allows " + str(p, "max_categories") + " categories");
        }
        String email = f.getOrDefault("email", "").trim(), mobile = f.getOrDefault("mobileno", "").trim();
        for (JsonObject m : shop.merchants) {
            if (str(m, "email").equalsIgnoreCase(email) || str(m, "mobileno").equals(mobile)) return fail("msg", "A seller with this email or mobile number is already registered");
        }
        JsonObject user = shop.user(email);
        if (user == null) user = shop.user(mobile);
        if (user != null && !str(user, "password").equals(f.getOrDefault("password", ""))) {
            return fail("msg", "This email or mobile number has an account: enter its password");
        }
        int id = 0;
        for (int s : shop.sellers.keySet()) id = Math.max(id, s);
        for (JsonObject x : shop.merchants) id = Math.max(id, x.get("id").getAsInt());
        JsonObject m = new JsonObject();
        m.addProperty("id", id + 1);
        m.addProperty("user_id", user == null ? 0 : user.get("id").getAsInt());
        m.add("plan_id", p.get("id"));
        m.add("categories", categories);
        for (String k : new String[]{"name", "email", "address", "mobileno", "city", "companyname", "countrycode"}) m.addProperty(k, f.getOrDefault(k, ""));
        m.addProperty("paid", false);
        m.addProperty("pay_type", 0);
        shop.merchants.add(m);
        JsonObject o = ok();
        o.addProperty("msg", "Registration saved: pay the plan to open your shop");
        o.addProperty("seller_id", str(m, "id"));
        o.addProperty("shopuser_id", str(m, "user_id"));
        return o;
    }

    /* pay_type 1 card: the payment page (the card payment stays unpaid here); 2 prepaid: from the linked customer's wallet;
       3 cash: the shop collects the fee. */
    private JsonObject signupPayment(Map<String, String> f) {
        JsonObject m = byId(shop.merchants, f.getOrDefault("seller_id", ""));
        if (m == null) return said("0", "msg", "Register as a seller first", "سجل كبائع أولا");
        if (m.get("paid").getAsBoolean()) return said("0", "msg", "The plan is already paid", "تم دفع الاشتراك مسبقا");
        long price = plan(str(m, "plan_id")).get("price").getAsLong();
        int type = intOf(f.get("pay_type"), -1);
        JsonObject o;
        switch (type) {
            case 1:
                o = said("1", "msg", "Pay " + price + " IQD by card", "ادفع " + price + " د.ع بالبطاقة");
                o.addProperty("url", "https://www.mallapp.example/payment/seller/" + str(m, "id"));
                break;
            case 2: {
                JsonObject u = shop.user(str(m, "user_id"));
                long balance = u == null ? 0 : Long.parseLong(str(u, "acbalance"));
                if (balance < price) {
                    return said("0", "msg", "Your prepaid balance (" + balance + " IQD) is less than the plan's " + price + " IQD",
                            "رصيدك المسبق (" + balance + " د.ع) أقل من سعر الاشتراك " + price + " د.ع");
                }
                u.addProperty("acbalance", String.valueOf(balance - price));
                m.addProperty("paid", true);
                o = said("1", "msg", "Paid " + price + " IQD from your prepaid balance", "تم دفع " + price + " د.ع من رصيدك المسبق");
                o.addProperty("wallet_amount", String.valueOf(balance - price));
                o.addProperty("payable_amount", String.valueOf(price));
                break;
            }
            case 3:
                o = said("1", "msg", "Our team will call you to collect " + price + " IQD", "سيتصل بك فريقنا لتحصيل " + price + " د.ع");
                break;
            default:
                return said("0", "msg", "Choose a payment type", "اختر طريقة الدفع");
        }
        m.addProperty("pay_type", type);
        return o;
    }

    // ---- prepaid wallet ----

    private JsonObject wallet(Map<String, String> f) {
        JsonObject u = shop.user(f.getOrDefault("user_id", ""));
        if (u == null) return fail("message", "Sign in to see your wallet");
        JsonArray cards = new JsonArray();
        for (Map.Entry<String, JsonObject> e : shop.prepaidUsed.entrySet()) {
            if (!str(e.getValue(), "user_id").equals(str(u, "id"))) continue;
            JsonObject x = new JsonObject();
            x.addProperty("prepaid_code", e.getKey());
            x.addProperty("amount", str(e.getValue(), "amount"));
            x.add("validated_on", e.getValue().get("validated_on"));
            cards.add(x);
        }
        JsonObject o = ok();
        o.add("acbalance", u.get("acbalance"));
        o.add("data", cards);
        return o;
    }

    private JsonObject addPrepaid(Map<String, String> f) {
        JsonObject u = shop.user(f.getOrDefault("user_id", ""));
        if (u == null) return fail("message", "Sign in to add a prepaid card");
        String no = f.getOrDefault("card_no", "").trim();
        JsonObject card = null;
        for (JsonObject c : objects(signup().getAsJsonArray("prepaid_cards"))) if (str(c, "card_no").equalsIgnoreCase(no)) card = c;
        if (card == null) return fail("message", "No prepaid card with this number");
        if (shop.prepaidUsed.containsKey(str(card, "card_no"))) return fail("message", "This card was already used");
        long amount = card.get("amount").getAsLong();
        JsonObject use = new JsonObject();
        use.add("user_id", u.get("id"));
        use.addProperty("amount", amount);
        use.addProperty("validated_on", LocalDateTime.ofEpochSecond(shop.now(), 0, ZoneOffset.UTC).format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")));
        shop.prepaidUsed.put(str(card, "card_no"), use);
        u.addProperty("acbalance", String.valueOf(Long.parseLong(str(u, "acbalance")) + amount));
        JsonObject o = ok();
        o.addProperty("message", amount + " IQD added to your wallet");
        return o;
    }

    // ---- product videos and PDFs ----

    private JsonObject media(Map<String, String> f, String type, String key) {
        String host = str(shop.settings, "image_host") + (type.equals("video") ? "productvideos/" : "productpdf/");
        JsonArray list = new JsonArray();
        for (JsonObject m : objects(shop.seed.getAsJsonArray("media"))) {
            if (!str(m, "product_id").equals(f.getOrDefault("pid", "").trim()) || !str(m, "type").equals(type)) continue;
            JsonObject x = new JsonObject();
            x.addProperty("link", host + str(m, "file"));
            if (m.has("image")) x.addProperty("image", host + str(m, "image"));
            list.add(x);
        }
        JsonObject o = list.size() > 0 ? ok() : fail("message", "No " + key + " for this product");
        o.add(key, list);
        return o;
    }

    // ---- pieces ----

    private static List<JsonObject> objects(JsonArray a) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : a) out.add(e.getAsJsonObject());
        return out;
    }

    private static JsonObject byId(JsonArray a, String id) { return byId(objects(a), id); }

    private static JsonObject byId(List<JsonObject> list, String id) {
        for (JsonObject o : list) if (str(o, "id").equals(id.trim())) return o;
        return null;
    }

    private static JsonObject listFail(String message) {
        JsonObject o = fail("message", message);
        o.add("data", new JsonArray());
        return o;
    }

    /** The date so many days before today, as the app shows dates. */
    private String day(long daysAgo) {
        return LocalDate.ofEpochDay(shop.now() / 86400 - daysAgo).toString();
    }
}
