/*
 * Stand-in for the shop's REST backend (the app's ApiInterface: form posts, multipart posts and GET signupdata
 * under .../apiplusv2/, .../apiv2/ and .../api/v2/ of the hosts the code names). Each answer is computed from
 * Shop (seed data plus what the app sent before), in the JSON shape the app's response classes read.
 * Business failures are HTTP 200 with success other than "1"; an unknown path is a 404.
 * It answers the start and account paths and what the landing tabs call when they open; ServicePaths,
 * BrowsePaths and BuyPaths answer the other areas' paths.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.List;
import java.util.Map;

import static standin.Shop.str;

final class RestStandIn {
    private final Shop shop;
    /* the paths of the other areas, each answered by its own class */
    private final ServicePaths service;
    private final BrowsePaths browse;
    private final BuyPaths buy;

    RestStandIn(Shop shop) {
        this.shop = shop;
        service = new ServicePaths(shop, this);
        browse = new BrowsePaths(shop, this);
        buy = new BuyPaths(shop, this);
    }

    void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        String name = null;
        for (String base : new String[]{"/apiplusv2/", "/apiv2/", "/api/v2/"}) {
            int at = path.indexOf(base);
            if (at >= 0) { name = path.substring(at + base.length()); break; }
        }
        byte[] body = StubServers.body(ex);
        Map<String, String> f = StubServers.fields(ex, body);
        JsonObject answer = name == null ? null : answer(name, f, ex);
        if (answer == null) StubServers.reply(ex, 404, "{\"success\":\"0\",\"message\":\"No such path: " + path + "\"}");
        else StubServers.reply(ex, 200, answer);
    }

    private JsonObject answer(String name, Map<String, String> f, HttpExchange ex) {
        synchronized (shop) {
            switch (name) {
                case "service_first_call": return splash(f);
                case "deeplinkdata": return deeplink(f);
                case "login": return login(f);
                case "sociallogin": return socialLogin(f);
                case "savesociallogindata": return saveSocialLogin(f);
                case "signup": return signup(f);
                case "signupdata": return signupData();
                case "getcityprovincelist": return provinces(f);
                case "forgotpassword": return forgotPassword(f);
                case "forgotpasswordotp": return verifyOtp(f);
                case "changepassword": return changePassword(f);
                case "resetpassword": return resetPassword(f);
                case "accountinfo": return accountInfo(f);
                case "updatepersonalinfo": return updatePersonalInfo(f);
                case "uploadprofileimage": return uploadProfileImage(f);
                case "deleteprofileimage": return deleteProfileImage(f);
                case "signout": return signout(f, ex.getRequestHeaders().getFirst("username"));
                case "serv_dc_call": return chatId(f);
                case "homepagebanner": return home(f);
                case "update_clicks": return bannerClick(f);
                case "userwishlist": return wishlistCount(f);
                case "addwishlist": return addWishlist(f);
                case "removewishlist": return clearWishlist(f);
                case "categorylist": return categoryList(f);
                case "offer": return offerBanners();
                case "newlyarrivedappv": return categoriesByName(f);
                default:
                    JsonObject o = service.answer(name, f, ex);
                    if (o == null) o = browse.answer(name, f, ex);
                    return o != null ? o : buy.answer(name, f, ex);
            }
        }
    }

    // ---- start ----

    private JsonObject splash(Map<String, String> f) {
        JsonObject s = shop.settings;
        JsonObject o = ok();
        o.addProperty("version_android", s.get("version_android").getAsInt());
        o.addProperty("update_cancel_button", s.get("update_cancel_button").getAsInt());
        o.add("splash_image_plus", s.get("splash_image_plus"));
        o.add("splash_video_plus", s.get("splash_video_plus"));
        o.add("version_ios", s.get("version_ios"));
        o.add("qidValue", s.get("qidValue"));
        o.addProperty("maintenance_text_english", "");
        o.addProperty("maintenance_text_arabik", "");
        o.addProperty("current_server_time", String.valueOf(shop.now()));
        JsonObject user = shop.user(f.getOrDefault("user_id", ""));
        int unread = 0;
        if (user != null && user.has("messages")) {
            for (JsonElement m : user.getAsJsonArray("messages")) if (m.getAsJsonObject().get("read").getAsInt() == 0) unread++;
        }
        o.addProperty("msgcount", String.valueOf(unread));
        o.addProperty("before_login_id", shop.guestToken(f.getOrDefault("device_id", "")));
        return o;
    }

    /* Links of the shop's web site: /product/<slug|id>, /category/<slug>, /brand/<name>, /seller/<id>, and the pages
       /register, /categories, /help, /seller-registration, /deals, /cart, /sellers, /brands, /hourly-deals, /profile. */
    private JsonObject deeplink(Map<String, String> f) {
        String url = f.getOrDefault("url", "0");
        String path = url.replaceFirst("^[a-z]+://[^/]*", "").replaceAll("[?#].*$", "");
        String[] seg = path.replaceAll("^/+|/+$", "").split("/");
        String page = seg[0];
        String arg = seg.length > 1 ? seg[1] : "";
        JsonObject o = ok();
        o.addProperty("url", url);
        String[] pages = {"", "register", "categories", "help", "seller-registration", "deals", "", "", "", "cart",
                "sellers", "brands", "", "hourly-deals", "profile"};
        for (int type = 1; type < pages.length; type++) {
            if (!pages[type].isEmpty() && pages[type].equals(page) && arg.isEmpty()) { o.addProperty("type", type); return o; }
        }
        switch (page) {
            case "product":
                for (JsonObject p : shop.products.values()) {
                    if (str(p, "pageslug").equals(arg) || str(p, "id").equals(arg)) {
                        o.addProperty("type", 12);
                        o.add("pid", p.get("id"));
                        o.add("parse_params", p.get("pageslug"));
                        return o;
                    }
                }
                break;
            case "category":
                for (JsonObject c : shop.categories.values()) {
                    if (str(c, "slug").equals(arg) || str(c, "id").equals(arg)) {
                        o.addProperty("type", 6);
                        o.add("cat_details", c);
                        o.add("id", c.get("id"));
                        return o;
                    }
                }
                break;
            case "brand":
                for (JsonObject b : shop.brands.values()) {
                    if (str(b, "brand_name").equalsIgnoreCase(arg.replace('-', ' ')) || str(b, "id").equals(arg)) {
                        o.addProperty("type", 7);
                        o.add("brandname", b.get("brand_name"));
                        o.add("brandname_arabic", b.get("brandname_arabic"));
                        o.add("id", b.get("id"));
                        return o;
                    }
                }
                break;
            case "seller":
                for (JsonObject s : shop.sellers.values()) {
                    if (str(s, "id").equals(arg)) {
                        o.addProperty("type", 8);
                        o.add("seller_details", s);
                        o.add("id", s.get("id"));
                        return o;
                    }
                }
                break;
            default:
        }
        return fail("message", "Link not found");
    }

    // ---- account ----

    private JsonObject login(Map<String, String> f) {
        JsonObject u = shop.user(f.getOrDefault("email", "").trim());
        String password = decode(f.getOrDefault("password", ""));
        if (u == null || str(u, "password").isEmpty() || !str(u, "password").equals(password)
                || !str(u, "user_type").equals(f.getOrDefault("user_type", "1"))) {
            return fail("msg", "Invalid email/mobile number or password");
        }
        JsonObject o = ok();
        o.addProperty("msg", "Login successful");
        o.addProperty("key", shop.newToken("user:" + str(u, "id")));
        o.addProperty("itemno", u.getAsJsonArray("cart").size());
        o.add("data", account(u));
        remember(u, f);
        return o;
    }

    private JsonObject socialLogin(Map<String, String> f) {
        JsonObject u = socialUser(f);
        if (u == null) {
            JsonObject o = fail("msg", "No account yet: complete the sign-up");
            o.addProperty("success", "2");
            o.addProperty("responcedata_email", f.getOrDefault("email", ""));
            o.addProperty("responcedata_firstname", f.getOrDefault("name", ""));
            o.addProperty("responcedata_phone", "");
            return o;
        }
        link(u, f);
        JsonObject o = ok();
        o.addProperty("key", shop.newToken("user:" + str(u, "id")));
        o.add("data", account(u));
        remember(u, f);
        return o;
    }

    private JsonObject saveSocialLogin(Map<String, String> f) {
        if (f.getOrDefault("facebook_id", "").isEmpty() && f.getOrDefault("googleplus_id", "").isEmpty()) {
            return fail("message", "Facebook or Google account missing");
        }
        JsonObject u = socialUser(f);
        if (u == null) {
            String phone = f.getOrDefault("phone", "");
            if (!phone.isEmpty() && shop.user(phone) != null) return fail("message", "Mobile number already registered");
            JsonObject city = city(f.getOrDefault("city_id", ""));
            if (city == null) return fail("message", "Choose a city");
            if (province(city, f.getOrDefault("province_id", "")) == null) return fail("message", "Choose a province");
            u = newUser(f.getOrDefault("email", ""), phone, f.getOrDefault("countrycode", ""), f.getOrDefault("firstname", ""),
                    "", f.getOrDefault("address1", ""), "", city.get("id").getAsInt(), f.get("province_id"), "");
        }
        link(u, f);
        JsonObject o = ok();
        o.addProperty("message", "Registration successful");
        o.addProperty("message_ar", "تم التسجيل بنجاح");
        o.addProperty("key", shop.newToken("user:" + str(u, "id")));
        JsonObject data = account(u);
        data.addProperty("itemno", u.getAsJsonArray("cart").size());
        data.addProperty("wishlist", String.valueOf(u.getAsJsonArray("wishlist").size()));
        o.add("data", data);
        remember(u, f);
        return o;
    }

    private JsonObject signup(Map<String, String> f) {
        String email = f.getOrDefault("email", "").trim();
        String phone = f.getOrDefault("phone", "").trim();
        if (email.isEmpty() && phone.isEmpty()) return fail("msg", "Enter an email address or a mobile number");
        if (!email.isEmpty() && shop.user(email) != null) return fail("msg", "Email already registered");
        if (!phone.isEmpty() && shop.user(phone) != null) return fail("msg", "Mobile number already registered");
        if (f.getOrDefault("password", "").isEmpty()) return fail("msg", "Enter a password");
        JsonObject city = city(f.getOrDefault("city", ""));
        if (city == null) return fail("msg", "Choose a city");
        if (province(city, f.getOrDefault("provinceid", "")) == null) return fail("msg", "Choose a province");
        String delegate = f.getOrDefault("delegate_code", "").trim();
        if (!delegate.isEmpty() && referrer(delegate) == null) return fail("msg", "Delegate code not found");
        JsonObject u = newUser(email, phone, f.getOrDefault("countrycode", ""), f.getOrDefault("firstname", ""),
                f.getOrDefault("father_name", ""), f.getOrDefault("address1", ""), f.getOrDefault("DOB", ""),
                city.get("id").getAsInt(), f.get("provinceid"), delegate);
        u.addProperty("password", f.get("password"));
        u.addProperty("user_type", Integer.parseInt(f.getOrDefault("user_type", "1")));
        remember(u, f);
        JsonObject o = ok();
        o.addProperty("msg", "Registration successful");
        JsonObject data = new JsonObject();
        for (String k : new String[]{"id", "firstname", "father_name", "address1", "countrycode", "dob", "phone", "city", "email",
                "delegate_code", "user_type"}) {
            data.add(k, u.get(k));
        }
        data.addProperty("password", Base64.getEncoder().encodeToString(str(u, "password").getBytes(StandardCharsets.UTF_8)));
        data.addProperty("device_type", f.getOrDefault("device_type", ""));
        data.addProperty("created_at", str(u, "created_at"));
        o.add("data", data);
        return o;
    }

    private JsonObject signupData() {
        JsonObject o = ok();
        JsonObject places = shop.seed.getAsJsonObject("places");
        o.add("countries", places.get("countries"));
        JsonArray cities = new JsonArray();
        for (JsonElement e : places.getAsJsonArray("cities")) {
            JsonObject c = e.getAsJsonObject().deepCopy();
            c.remove("provinces");
            cities.add(c);
        }
        o.add("citylist", cities);
        return o;
    }

    private JsonObject provinces(Map<String, String> f) {
        JsonObject city = city(f.getOrDefault("cityid", ""));
        if (city == null) {
            JsonObject o = fail("message", "City not found");
            o.add("data", new JsonArray());
            return o;
        }
        JsonObject o = ok();
        o.add("data", city.get("provinces"));
        return o;
    }

    private JsonObject forgotPassword(Map<String, String> f) {
        String login = f.getOrDefault("email", "").trim();
        JsonObject u = login.isEmpty() ? null : shop.user(login);
        if (u == null) return said("0", "data", "No account with this email or mobile number", "لا يوجد حساب بهذا البريد أو الرقم");
        String key = shop.newToken("reset:" + str(u, "id"));
        JsonObject reset = new JsonObject();
        reset.add("userid", u.get("id"));
        reset.addProperty("otp", shop.otp());
        reset.addProperty("verified", false);
        shop.resets.put(key, reset);
        JsonObject sent = new JsonObject();
        sent.addProperty("to", login);
        sent.addProperty("text", "Your reset code is " + str(reset, "otp"));
        sent.add("otp", reset.get("otp"));
        shop.outbox.add(sent);
        System.out.println("[stand-in] to " + login + ": " + str(sent, "text"));
        JsonObject o = ok();
        o.addProperty("data", "A code was sent to " + login);
        o.addProperty("data_ar", "تم إرسال رمز إلى " + login);
        o.addProperty("userid", str(u, "id"));
        o.addProperty("key", key);
        return o;
    }

    private JsonObject verifyOtp(Map<String, String> f) {
        JsonObject reset = shop.resets.get(f.getOrDefault("token", ""));
        if (reset == null || !str(reset, "otp").equals(f.getOrDefault("otp", "").trim())) {
            return said("0", "data", "The code is not valid", "الرمز غير صحيح");
        }
        reset.addProperty("verified", true);
        return said("1", "data", "Code verified", "تم التحقق من الرمز");
    }

    private JsonObject changePassword(Map<String, String> f) {
        String userId = f.getOrDefault("userid", "");
        String key = null;
        for (Map.Entry<String, JsonObject> e : shop.resets.entrySet()) {
            if (str(e.getValue(), "userid").equals(userId) && e.getValue().get("verified").getAsBoolean()) key = e.getKey();
        }
        String password = decode(f.getOrDefault("new_pass", ""));
        if (key == null) return said("0", "data", "Verify the code first", "تحقق من الرمز أولا");
        if (password.isEmpty()) return said("0", "data", "Enter a new password", "أدخل كلمة مرور جديدة");
        shop.resets.remove(key);
        shop.tokens.remove(key);
        shop.user(userId).addProperty("password", password);
        return said("1", "data", "Password changed", "تم تغيير كلمة المرور");
    }

    private JsonObject resetPassword(Map<String, String> f) {
        JsonObject u = shop.user(f.getOrDefault("user_id", ""));
        if (u == null) return said("0", "data", "Sign in first", "سجل الدخول أولا");
        if (!str(u, "password").equals(decode(f.getOrDefault("old_pass", "")))) {
            return said("0", "data", "The current password is wrong", "كلمة المرور الحالية غير صحيحة");
        }
        String password = decode(f.getOrDefault("new_pass", ""));
        if (password.isEmpty()) return said("0", "data", "Enter a new password", "أدخل كلمة مرور جديدة");
        u.addProperty("password", password);
        return said("1", "data", "Password changed", "تم تغيير كلمة المرور");
    }

    private JsonObject accountInfo(Map<String, String> f) {
        JsonObject u = shop.user(f.getOrDefault("user_id", ""));
        if (u == null) return said("0", "message", "Sign in first", "سجل الدخول أولا");
        JsonObject city = city(str(u, "city"));
        JsonObject province = city == null ? null : province(city, str(u, "provinceid"));
        JsonObject d = new JsonObject();
        d.add("id", u.get("id"));
        for (String k : new String[]{"firstname", "lastname", "father_name", "email", "phone", "address1", "dob", "gender",
                "provinceid", "facebook_id", "googleplus_id"}) {
            d.addProperty(k, str(u, k));
        }
        d.addProperty("DOB", str(u, "dob"));
        d.addProperty("address2", "");
        d.addProperty("grand_father_name", "");
        d.addProperty("membership_name", "");
        d.addProperty("phonecode", str(u, "countrycode"));
        String country = "";
        for (JsonElement c : shop.seed.getAsJsonObject("places").getAsJsonArray("countries")) {
            if (str(c.getAsJsonObject(), "phonecode").equals(str(u, "countrycode"))) country = str(c.getAsJsonObject(), "name");
        }
        d.addProperty("countryname", country);
        d.addProperty("city_id", intOf(str(u, "city"), 0));
        d.addProperty("city_name_english", str(city, "city_name_english"));
        d.addProperty("city_name_arabic", str(city, "city_name_arabic"));
        d.addProperty("provincename", str(province, "value_en"));
        d.addProperty("provincename_ar", str(province, "value_ar"));
        d.addProperty("profile_image", profileImage(u));
        JsonObject o = ok();
        o.addProperty("social_login", str(u, "password").isEmpty() ? 1 : 0);   // signed up through Facebook or Google: no password
        o.add("data", d);
        return o;
    }

    /** The profile form: a user with a password confirms the changes with it (the form's password field). */
    private JsonObject updatePersonalInfo(Map<String, String> f) {
        JsonObject u = shop.user(f.getOrDefault("user_id", ""));
        if (u == null) return said("0", "message", "Sign in first", "سجل الدخول أولا");
        if (!str(u, "password").isEmpty() && !str(u, "password").equals(decode(f.getOrDefault("password", "")))) {
            return said("0", "message", "The password is wrong", "كلمة المرور غير صحيحة");
        }
        String email = f.getOrDefault("email", "").trim(), phone = f.getOrDefault("phone", "").trim();
        if (f.getOrDefault("firstname", "").trim().isEmpty()) return said("0", "message", "Enter your name", "أدخل اسمك");
        JsonObject other = email.isEmpty() ? null : shop.user(email);
        if (other != null && other != u) return said("0", "message", "Email already registered", "البريد الإلكتروني مسجل مسبقا");
        other = phone.isEmpty() ? null : shop.user(phone);
        if (other != null && other != u) return said("0", "message", "Mobile number already registered", "رقم الهاتف مسجل مسبقا");
        JsonObject city = city(f.getOrDefault("city", ""));
        if (city == null) return said("0", "message", "Choose a city", "اختر مدينة");
        if (province(city, f.getOrDefault("provinceid", "")) == null) return said("0", "message", "Choose a province", "اختر محافظة");
        for (String k : new String[]{"firstname", "father_name", "address1", "countrycode", "gender"}) u.addProperty(k, f.getOrDefault(k, "").trim());
        u.addProperty("email", email);
        u.addProperty("phone", phone);
        u.addProperty("dob", f.getOrDefault("DOB", ""));
        u.add("city", city.get("id"));
        u.addProperty("provinceid", Integer.parseInt(f.get("provinceid").trim()));
        return said("1", "message", "Your profile was updated", "تم تحديث ملفك الشخصي");
    }

    /** Multipart: user_id and the picture's file part profile_image (its file name is kept). */
    private JsonObject uploadProfileImage(Map<String, String> f) {
        JsonObject u = shop.user(f.getOrDefault("user_id", ""));
        if (u == null) return said("0", "message", "Sign in first", "سجل الدخول أولا");
        String file = f.getOrDefault("profile_image", "");
        if (file.isEmpty()) return said("0", "message", "Choose a picture", "اختر صورة");
        u.addProperty("profile_image", "user" + str(u, "id") + "_" + file);
        JsonObject o = said("1", "message", "Your picture was saved", "تم حفظ صورتك");
        o.addProperty("profile_image", profileImage(u));
        return o;
    }

    private JsonObject deleteProfileImage(Map<String, String> f) {
        JsonObject u = shop.user(f.getOrDefault("user_id", ""));
        if (u == null) return said("0", "message", "Sign in first", "سجل الدخول أولا");
        if (str(u, "profile_image").isEmpty()) return said("0", "message", "There is no picture to remove", "لا توجد صورة لحذفها");
        u.addProperty("profile_image", "");
        return said("1", "message", "Your picture was removed", "تم حذف صورتك");
    }

    /** Where the shop serves a user's picture; "" when there is none. */
    String profileImage(JsonObject u) {
        return str(u, "profile_image").isEmpty() ? "" : str(shop.settings, "image_host") + "profile/" + str(u, "profile_image");
    }

    private JsonObject signout(Map<String, String> f, String token) {
        String device = f.getOrDefault("device_id", "");
        String owner = token == null ? null : shop.tokens.get(token);
        if (owner != null && owner.equals("user:" + f.getOrDefault("user_id", ""))) shop.tokens.remove(token);
        shop.guestTokenOfDevice.remove(device);
        JsonObject o = ok();
        o.addProperty("message", "Signed out");
        o.addProperty("before_login_id", shop.guestToken(device));
        return o;
    }

    /* The id a signed-in user's chat goes by (add_user's user_id): an opaque token that ChatStandIn maps back. */
    private JsonObject chatId(Map<String, String> f) {
        JsonObject u = shop.user(f.getOrDefault("encoded_data", ""));
        if (u == null) return fail("message", "No such user");
        JsonObject o = ok();
        o.addProperty("edcoded_data", shop.newToken("chat:" + str(u, "id")));
        return o;
    }

    // ---- landing tabs ----

    private JsonObject home(Map<String, String> f) {
        JsonArray blocks = shop.seed.getAsJsonObject("banners").getAsJsonArray("home");
        int limit = intOf(f.get("limit"), 6);
        int offset = intOf(f.get("offset"), 0);
        int categoryProducts = intOf(f.get("category_products_count"), 0);
        JsonArray rows = new JsonArray();
        for (int i = offset; i < Math.min(blocks.size(), offset + limit); i++) {
            JsonObject row = homeRow(blocks.get(i).getAsJsonObject(), i + 1, shop.user(f.getOrDefault("user_id", "")));
            if (row.get("page_block_type").getAsInt() == 9999) categoryProducts++;
            JsonArray one = new JsonArray();
            one.add(row);
            rows.add(one);
        }
        JsonObject o = new JsonObject();
        o.addProperty("success", 1);
        o.addProperty("banner_image_path", str(shop.settings, "image_host") + "banners/");
        o.addProperty("home_page_count", blocks.size());
        o.addProperty("offset", offset + rows.size());
        o.addProperty("limit", limit);
        o.addProperty("category_products_count", categoryProducts);
        o.add("data", rows);
        return o;
    }

    private JsonObject homeRow(JsonObject block, int rank, JsonObject user) {
        String host = str(shop.settings, "image_host");
        int type = block.get("page_block_type").getAsInt();
        JsonObject d = new JsonObject();
        d.addProperty("page_block_type", type);
        d.addProperty("rank", rank);
        d.addProperty("id", rank);
        d.addProperty("current_server_time", shop.now());
        d.addProperty("servertime", String.valueOf(shop.now()));
        switch (type) {
            case 1: {
                JsonArray list = new JsonArray();
                for (JsonElement e : block.getAsJsonArray("banners")) {
                    JsonObject b = banner(e.getAsJsonObject());
                    b.add("banner_type", block.get("banner_type"));
                    list.add(b);
                }
                d.add("banner_data", list);
                d.addProperty("count_banner", list.size());
                break;
            }
            case 2: {
                JsonArray list = new JsonArray();
                for (JsonElement id : block.getAsJsonArray("category_ids")) list.add(categoryItem(shop.category(id.getAsInt())));
                d.add("category_data", list);
                d.addProperty("category_image", host + "category/");
                break;
            }
            case 3: {
                JsonArray list = new JsonArray();
                for (JsonElement id : block.getAsJsonArray("brand_ids")) list.add(brandItem(shop.brands.get(id.getAsInt())));
                d.add("brand_data", list);
                d.addProperty("brand_image", host + "brand/");
                break;
            }
            case 4: {
                JsonArray list = new JsonArray();
                for (JsonElement id : block.getAsJsonArray("seller_ids")) {
                    JsonObject s = shop.sellers.get(id.getAsInt());
                    JsonObject x = new JsonObject();
                    for (String k : new String[]{"id", "name", "arabic_name", "companyname", "email", "mobileno", "seller_logo"}) x.add(k, s.get(k));
                    x.addProperty("status", "1");
                    list.add(x);
                }
                d.add("seller_data", list);
                d.addProperty("seller_image", host + "seller/");
                break;
            }
            case 5: case 6: {
                // the items come from the search service (shopini_deal_random); the row carries the window
                int dealType = type == 5 ? 0 : 1;
                long end = 0;
                for (JsonObject p : shop.products.values()) {
                    if (shop.dealRunning(p) && p.getAsJsonObject("deal").get("type").getAsInt() == dealType) end = Math.max(end, shop.dealEnd(p));
                }
                d.addProperty(type == 5 ? "deal_of_the_day_name" : "hourly_deals_name", type == 5 ? "Deals of the day" : "Hourly deals");
                d.addProperty(type == 5 ? "deal_of_the_day_name_arabic" : "hourly_deals_name_arabic", type == 5 ? "عروض اليوم" : "عروض الساعة");
                d.add(type == 5 ? "deal_of_the_day_data" : "hourly_deals_data", new JsonArray());
                if (type == 6) {
                    d.addProperty("hourly_deals_enddate_timstamp", end);
                    d.addProperty("hourly_deals_enddate", String.valueOf(end));
                }
                break;
            }
            case 7: {
                JsonArray list = new JsonArray();
                int seller = block.get("seller_id").getAsInt();
                for (JsonObject p : shop.products.values()) {
                    if (p.get("seller_id").getAsInt() == seller && shop.validUpto(p) >= shop.now()) list.add(productItem(p, true, user));
                }
                d.add("products_data", list);
                d.addProperty("productimagelink", host + "productimages/200x200/");
                break;
            }
            case 8: case 9: {
                List<JsonObject> ps = new ArrayList<>();
                for (JsonObject p : shop.products.values()) if (shop.validUpto(p) >= shop.now()) ps.add(p);
                if (type == 8) ps.sort((a, b) -> Long.compare(discountOf(b), discountOf(a)));
                else ps.sort((a, b) -> Double.compare(b.get("ratings").getAsDouble(), a.get("ratings").getAsDouble()));
                JsonArray list = new JsonArray();
                for (JsonObject p : ps.subList(0, Math.min(6, ps.size()))) list.add(productItem(p, false, user));
                d.add(type == 8 ? "topoffer_data" : "trendnow_data", list);
                d.addProperty("productimagelink", host + "productimages/200x200/");
                break;
            }
            case 9999: {
                // a category's row: its banners and its products
                JsonObject c = shop.category(block.get("category_id").getAsInt());
                d.add("id", c.get("id"));
                d.add("name", c.get("name"));
                d.add("name_arabic", c.get("name_arabic"));
                JsonObject banners = new JsonObject();
                banners.add("show_type", block.get("show_type"));
                banners.addProperty("imgsrc", host + "banners/");
                JsonArray list = new JsonArray();
                for (JsonElement e : block.getAsJsonArray("banners")) list.add(banner(e.getAsJsonObject()));
                banners.add("data", list);
                d.add("category_app_banners", banners);
                d.addProperty("count_banner", list.size());
                JsonObject products = new JsonObject();
                products.addProperty("imgsrc", host + "productimages/200x200/");
                JsonArray items = new JsonArray();
                for (JsonObject p : shop.products.values()) {
                    if (shop.under(p, c.get("id").getAsInt()) && shop.validUpto(p) >= shop.now()) items.add(productItem(p, true, user));
                }
                products.add("data", items);
                d.add("products", products);
                d.addProperty("count_product", items.size());
                d.addProperty("productimagelink", host + "productimages/200x200/");
                break;
            }
            default:
        }
        return d;
    }

    long discountOf(JsonObject p) { return p.get("discount").getAsLong() + (shop.dealRunning(p) ? shop.dealDiscount(p) : 0); }

    /** A product in a home row; wishlist "1" when the user keeps it in the wishlist. */
    JsonObject productItem(JsonObject p, boolean withSeller, JsonObject user) {
        String wished = user != null && user.getAsJsonArray("wishlist").contains(p.get("id")) ? "1" : "0";
        JsonObject x = new JsonObject();
        x.add("id", p.get("id"));
        x.add("name", p.get("name"));
        x.add("product_title_arabic", p.get("product_title_arabic"));
        x.add("pageslug", p.get("pageslug"));
        x.add("imgname", p.get("coverimage"));
        x.addProperty("currencyvalue", p.get("price").getAsString());
        x.add("discount", p.get("discount"));
        x.addProperty("gen_discount", p.get("discount").getAsString());
        // "" when no deal runs: the adapters read deal_discount as text
        boolean deal = shop.dealRunning(p);
        x.addProperty("deal_discount", deal ? String.valueOf(shop.dealDiscount(p)) : "");
        x.addProperty("deal_startdate", deal ? String.valueOf(shop.dealStart(p)) : "");
        x.addProperty("deal_enddate", deal ? String.valueOf(shop.dealEnd(p)) : "");
        x.addProperty("deal_type", deal ? p.getAsJsonObject("deal").get("type").getAsString() : "");
        x.addProperty("deal_deal_id", deal ? p.get("id").getAsString() : "");
        x.add("descriptionshort", p.get("description"));
        x.add("descriptionfull", p.get("description"));
        x.add("is_new", p.get("is_new_product"));
        x.add("quantity", p.get("stock"));
        x.addProperty("totalreview", p.get("ratings").getAsString());
        x.addProperty("wishlist", wished);
        if (withSeller) {
            JsonObject s = shop.sellers.get(p.get("seller_id").getAsInt());
            x.add("seller_id", s.get("id"));
            x.add("seller_name", s.get("name"));
            x.add("seller_arabic_name", s.get("arabic_name"));
            x.addProperty("is_wishlist", wished);
            x.addProperty("have_pdf", 0);
            x.addProperty("have_video", 0);
        }
        return x;
    }

    private JsonObject bannerClick(Map<String, String> f) {
        int id = intOf(f.get("id"), -1);
        if (findBanner(shop.seed.getAsJsonObject("banners"), id) == null) return fail("message", "Banner not found");
        int clicks = shop.bannerClicks.merge(id, 1, Integer::sum);
        JsonObject o = ok();
        o.addProperty("id", id);
        o.addProperty("noofclicks", clicks);
        return o;
    }

    private static JsonObject findBanner(JsonElement e, int id) {
        if (e.isJsonArray()) {
            for (JsonElement x : e.getAsJsonArray()) { JsonObject b = findBanner(x, id); if (b != null) return b; }
        } else if (e.isJsonObject()) {
            JsonObject o = e.getAsJsonObject();
            if (o.has("banner_id") && o.get("banner_id").getAsInt() == id) return o;
            for (Map.Entry<String, JsonElement> x : o.entrySet()) { JsonObject b = findBanner(x.getValue(), id); if (b != null) return b; }
        }
        return null;
    }

    private JsonObject wishlistCount(Map<String, String> f) {
        JsonObject u = shop.user(f.getOrDefault("user_id", ""));
        if (u == null) {
            JsonObject o = fail("message", "Sign in to keep a wishlist");
            o.addProperty("wishlists_count", 0);
            return o;
        }
        JsonObject o = ok();
        o.addProperty("wishlists_count", u.getAsJsonArray("wishlist").size());
        o.addProperty("wishlistsellers_count", u.getAsJsonArray("seller_wishlist").size());
        o.add("data", u.get("wishlist"));
        return o;
    }

    /** A toggle: success "1" when the product goes into the user's wishlist, "0" when it was there and comes out. */
    private JsonObject addWishlist(Map<String, String> f) {
        JsonObject u = shop.user(f.getOrDefault("user_id", ""));
        JsonObject p = shop.products.get(intOf(f.get("product_id"), -1));
        if (u == null) return said("0", "data", "Sign in first", "سجل الدخول أولا");
        if (p == null) return said("0", "data", "Product not found", "المنتج غير موجود");
        if (u.getAsJsonArray("wishlist").remove(p.get("id"))) return said("0", "data", "Removed from your wishlist", "تمت الإزالة من المفضلة");
        u.getAsJsonArray("wishlist").add(p.get("id"));
        return said("1", "data", "Added to your wishlist", "تمت الإضافة إلى المفضلة");
    }

    private JsonObject clearWishlist(Map<String, String> f) {
        JsonObject u = shop.user(f.getOrDefault("user_id", ""));
        if (u == null) return said("0", "data", "Sign in first", "سجل الدخول أولا");
        u.add("wishlist", new JsonArray());
        return said("1", "data", "Your wishlist is empty now", "أصبحت المفضلة فارغة");
    }

    private JsonObject categoryList(Map<String, String> f) {
        int parent = intOf(f.get("parentid"), -1);
        JsonObject o = ok();
        o.addProperty("parentid", String.valueOf(parent));
        JsonArray data = new JsonArray();
        for (JsonObject c : shop.childrenOf(parent)) {
            JsonObject x = categoryItem(c);
            if (parent != 0) {
                JsonArray third = new JsonArray();
                for (JsonObject g : shop.childrenOf(c.get("id").getAsInt())) third.add(categoryItem(g));
                x.add("3_level_subcategory", third);
            }
            data.add(x);
        }
        o.add("data", data);
        JsonObject banners = shop.seed.getAsJsonObject("banners");
        if (parent == 0) {
            JsonArray top = new JsonArray();
            for (JsonElement e : banners.getAsJsonArray("category_top")) {
                JsonObject b = banner(e.getAsJsonObject());
                b.add("id", b.get("banner_id"));
                b.add("categorylist_topbanner_image", b.get("banner"));
                b.addProperty("noofviews", 0);
                top.add(b);
            }
            o.add("categorylist_topbanner", top);
            o.add("banner_list", new JsonArray());
            o.add("brand_list", new JsonArray());
            return o;
        }
        JsonObject parentCat = shop.category(parent);
        if (parentCat != null) o.add("parentid_slug", parentCat.get("slug"));
        JsonArray list = new JsonArray();
        for (JsonElement e : banners.getAsJsonArray("category")) {
            if (e.getAsJsonObject().get("category_id").getAsInt() != parent) continue;
            for (JsonElement b : e.getAsJsonObject().getAsJsonArray("banners")) {
                JsonObject x = banner(b.getAsJsonObject());
                x.add("id", x.get("banner_id"));
                x.add("banner_full_image", x.get("banner"));
                x.addProperty("category_id", parent);
                list.add(x);
            }
        }
        o.add("banner_list", list);
        JsonArray brandList = new JsonArray();
        for (JsonObject b : shop.brands.values()) {
            for (JsonObject p : shop.products.values()) {
                if (p.get("brand_id").getAsInt() == b.get("id").getAsInt() && shop.under(p, parent)) {
                    brandList.add(brandItem(b));
                    break;
                }
            }
        }
        o.add("brand_list", brandList);
        o.add("categorylist_topbanner", new JsonArray());
        return o;
    }

    private JsonObject offerBanners() {
        JsonObject o = ok();
        JsonObject data = new JsonObject();
        for (Map.Entry<String, JsonElement> e : shop.seed.getAsJsonObject("banners").getAsJsonObject("offer").entrySet()) {
            JsonArray list = new JsonArray();
            for (JsonElement b : e.getValue().getAsJsonArray()) list.add(banner(b.getAsJsonObject()));
            data.add(e.getKey(), list);
        }
        o.add("data", data);
        o.addProperty("productimagelink", str(shop.settings, "image_host") + "banners/");
        return o;
    }

    /** categorstr = "A@B@": names of top categories (English or Arabic), as the search facets give them. */
    private JsonObject categoriesByName(Map<String, String> f) {
        JsonArray list = new JsonArray();
        for (String name : f.getOrDefault("categorstr", "").split("@")) {
            for (JsonObject c : shop.childrenOf(0)) {
                if (!name.isEmpty() && (str(c, "name").equals(name) || str(c, "name_arabic").equals(name))) list.add(categoryItem(c));
            }
        }
        JsonObject o = ok();
        o.addProperty("cat_image_link", str(shop.settings, "image_host") + "category/");
        o.addProperty("current_server_time", String.valueOf(shop.now()));
        o.add("category", list);
        return o;
    }

    // ---- pieces ----

    JsonObject categoryItem(JsonObject c) {
        JsonObject x = new JsonObject();
        for (String k : new String[]{"id", "parent_id", "name", "name_arabic", "slug", "icon_image", "app_icon", "app_icon_hover", "display_order"}) {
            x.add(k, c.get(k));
        }
        int n = 0;
        for (JsonObject p : shop.products.values()) if (shop.under(p, c.get("id").getAsInt())) n++;
        x.addProperty("count_product", n);
        return x;
    }

    JsonObject brandItem(JsonObject b) {
        JsonObject x = new JsonObject();
        x.add("id", b.get("id"));
        x.add("brand_id", b.get("id"));
        x.add("brand_name", b.get("brand_name"));
        x.add("brandname", b.get("brand_name"));
        x.add("brandname_arabic", b.get("brandname_arabic"));
        x.add("imagename", b.get("imagename"));
        x.add("plusimagename", b.get("imagename"));
        x.add("category_id", b.get("category_id"));
        x.addProperty("status", "1");
        x.addProperty("isdeleted", 0);
        x.add("image", b.get("imagename"));
        x.addProperty("image_size", "");
        x.addProperty("imgsize", "");
        x.addProperty("createddate", java.time.Instant.ofEpochSecond(shop.epoch).toString());
        x.add("modifieddate", x.get("createddate"));
        int position = new ArrayList<>(shop.brands.keySet()).indexOf(b.get("id").getAsInt()) + 1;
        x.addProperty("position", String.valueOf(position));
        x.addProperty("orderings", position);
        x.addProperty("is_position_fixed", 0);
        return x;
    }

    /** A banner with its target spelled out (names of the category, product, seller it opens). */
    JsonObject banner(JsonObject b) {
        JsonObject x = b.deepCopy();
        x.addProperty("link", b.has("link") ? str(b, "link") : "");
        x.addProperty("banner_link", str(x, "link"));
        if (b.has("cat_id")) {
            JsonObject c = shop.category(b.get("cat_id").getAsInt());
            x.add("cat_name", c.get("name"));
            x.add("cat_name_ar", c.get("name_arabic"));
            x.add("cat_slug", c.get("slug"));
        }
        if (b.has("product_id")) {
            JsonObject p = shop.products.get(b.get("product_id").getAsInt());
            x.add("product_name", p.get("name"));
            x.add("product_name_ar", p.get("product_title_arabic"));
            x.add("product_slug", p.get("pageslug"));
        }
        if (b.has("sellerid")) {
            JsonObject s = shop.sellers.get(b.get("sellerid").getAsInt());
            x.add("sellername", s.get("name"));
            x.add("sellername_ar", s.get("arabic_name"));
        }
        if (b.has("group_name") && !b.has("group_name_ar")) x.add("group_name_ar", b.get("group_name"));
        if (b.has("brandname")) {
            for (JsonObject br : shop.brands.values()) if (str(br, "brand_name").equals(str(b, "brandname"))) x.add("brandname_ar", br.get("brandname_arabic"));
        }
        x.add("banner_multi_arr", new JsonArray());
        return x;
    }

    JsonObject account(JsonObject u) {
        JsonObject d = new JsonObject();
        for (String k : new String[]{"id", "firstname", "lastname", "father_name", "phone", "email", "acbalance",
                "score_point", "your_delegate_code", "city", "provinceid", "dob", "address1", "countrycode", "facebook_id"}) {
            d.add(k, u.get(k));
        }
        d.addProperty("id", str(u, "id"));
        d.addProperty("profile_image", profileImage(u));
        d.addProperty("password", Base64.getEncoder().encodeToString(str(u, "password").getBytes(StandardCharsets.UTF_8)));
        d.addProperty("status", "1");
        d.addProperty("isdelegate_user", str(u, "your_delegate_code").isEmpty() ? 0 : 1);
        return d;
    }

    private JsonObject socialUser(Map<String, String> f) {
        String fb = f.getOrDefault("facebook_id", ""), g = f.getOrDefault("googleplus_id", ""), email = f.getOrDefault("email", "");
        for (JsonObject u : shop.users) {
            if (!fb.isEmpty() && fb.equals(str(u, "facebook_id"))) return u;
            if (!g.isEmpty() && g.equals(str(u, "googleplus_id"))) return u;
        }
        return email.isEmpty() ? null : shop.user(email);
    }

    private void link(JsonObject u, Map<String, String> f) {
        if (!f.getOrDefault("facebook_id", "").isEmpty()) u.addProperty("facebook_id", f.get("facebook_id"));
        if (!f.getOrDefault("googleplus_id", "").isEmpty()) u.addProperty("googleplus_id", f.get("googleplus_id"));
    }

    /** The device and push token a user signed in from (the shop sends its notices there). */
    private void remember(JsonObject u, Map<String, String> f) {
        u.addProperty("device_id", f.getOrDefault("device_id", ""));
        u.addProperty("fcm_token", f.getOrDefault("fcm_token", f.getOrDefault("device_token", "")));
        shop.guestTokenOfDevice.remove(f.getOrDefault("device_id", ""));
    }

    private JsonObject newUser(String email, String phone, String countryCode, String firstName, String fatherName,
                               String address, String dob, int city, String province, String delegate) {
        int id = 0;
        for (JsonObject x : shop.users) id = Math.max(id, x.get("id").getAsInt());
        JsonObject u = new JsonObject();
        u.addProperty("id", id + 1);
        u.addProperty("email", email);
        u.addProperty("phone", phone);
        u.addProperty("countrycode", countryCode);
        u.addProperty("firstname", firstName);
        u.addProperty("lastname", "");
        u.addProperty("father_name", fatherName);
        u.addProperty("address1", address);
        u.addProperty("dob", dob);
        u.addProperty("city", city);
        u.addProperty("provinceid", Integer.parseInt(province));
        u.addProperty("password", "");
        u.addProperty("user_type", 1);
        u.addProperty("score_point", 0);
        u.addProperty("acbalance", "0");
        u.addProperty("profile_image", "");
        u.addProperty("your_delegate_code", (firstName.replaceAll("[^A-Za-z]", "").toUpperCase() + (id + 1)));
        u.addProperty("delegate_code", delegate);
        u.addProperty("facebook_id", "");
        u.addProperty("googleplus_id", "");
        u.addProperty("created_at", java.time.Instant.ofEpochSecond(shop.now()).toString());
        u.add("wishlist", new JsonArray());
        u.add("seller_wishlist", new JsonArray());
        u.add("cart", new JsonArray());
        shop.users.add(u);
        return u;
    }

    JsonObject referrer(String code) {
        for (JsonObject u : shop.users) if (str(u, "your_delegate_code").equalsIgnoreCase(code)) return u;
        return null;
    }

    JsonObject city(String id) {
        for (JsonElement e : shop.seed.getAsJsonObject("places").getAsJsonArray("cities")) {
            if (str(e.getAsJsonObject(), "id").equals(id.trim())) return e.getAsJsonObject();
        }
        return null;
    }

    static JsonObject province(JsonObject city, String id) {
        for (JsonElement e : city.getAsJsonArray("provinces")) if (str(e.getAsJsonObject(), "id").equals(id.trim())) return e.getAsJsonObject();
        return null;
    }

    static String decode(String base64) {
        try { return new String(Base64.getDecoder().decode(base64.trim()), StandardCharsets.UTF_8); }
        catch (IllegalArgumentException e) { return ""; }
    }

    static int intOf(String s, int otherwise) {
        try { return Integer.parseInt(s.trim()); } catch (RuntimeException e) { return otherwise; }
    }

    /** The part of the list from start, at most limit long. */
    static <T> List<T> page(List<T> all, int start, int limit) {
        return all.subList(Math.min(Math.max(start, 0), all.size()), Math.min(Math.max(start, 0) + Math.max(limit, 0), all.size()));
    }

    /** The time in the pattern (SimpleDateFormat's). */
    static String time(String pattern, long epochSeconds) {
        return new SimpleDateFormat(pattern).format(new Date(epochSeconds * 1000));
    }

    static JsonObject ok() {
        JsonObject o = new JsonObject();
        o.addProperty("success", "1");
        return o;
    }

    static JsonObject fail(String messageKey, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("success", "0");
        o.addProperty(messageKey, message);
        return o;
    }

    /** A reply whose text comes in both languages: key (English) and key_ar (Arabic). */
    static JsonObject said(String success, String key, String en, String ar) {
        JsonObject o = new JsonObject();
        o.addProperty("success", success);
        o.addProperty(key, en);
        o.addProperty(key + "_ar", ar);
        return o;
    }
}
