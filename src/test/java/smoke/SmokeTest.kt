package smoke

import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import standin.StubServers

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class SmokeTest {
    val c = OkHttpClient()
    fun post(host: String, path: String, vararg kv: String): String {
        val b = FormBody.Builder(); var i = 0
        while (i < kv.size) { b.add(kv[i], kv[i + 1]); i += 2 }
        val r = c.newCall(Request.Builder().url("https://$host/$path").post(b.build()).header("username", tok).build()).execute()
        val s = r.code.toString() + " " + r.body!!.string()
        println("== $path -> ${s.take(700)}")
        return s
    }
    var tok = ""
    @Test
    fun smoke() {
        StubServers.start()
        try {
            val h = "www.store-backend.example/apiplusv2"
            post(h, "service_first_call", "device_id", "d1", "device_token", "t", "user_id", "null", "new_app_user", "0", "device_type", "android", "first_call", "1")
            post(h, "deeplinkdata", "url", "https://www.mallapp.example/product/kite-book-14", "user_id", "")
            post(h, "deeplinkdata", "url", "0", "user_id", "")
            post(h, "login", "email", "sara@mail.example", "password", java.util.Base64.getEncoder().encodeToString("Secret#123".toByteArray()), "device_id", "d1", "user_type", "1", "device_type", "android", "fcm_token", "f")
            post(h, "login", "email", "sara@mail.example", "password", "eA==", "device_id", "d1", "user_type", "1", "device_type", "android", "fcm_token", "f")
            println(c.newCall(Request.Builder().url("https://www.mallapp.example/apiplusv2/signupdata").build()).execute().body!!.string())
            post(h, "getcityprovincelist", "cityid", "2")
            post(h, "signup", "email", "new@mail.example", "phone", "07709999999", "countrycode", "964", "firstname", "Omar", "father_name", "K", "address1", "x", "DOB", "01-01-2000", "city", "2", "password", "pw", "provinceid", "21", "delegate_code", "SARA10", "device_type", "android", "user_type", "1", "device_id", "d2", "fcm_token", "f")
            post(h, "forgotpassword", "email", "07701234567")
            post(h, "homepagebanner", "limit", "6", "offset", "0", "category_products_count", "0", "device_type", "android", "device_id", "d1", "user_id", "1", "fcm_token", "f")
            post(h, "categorylist", "user_id", "0", "parentid", "0")
            post("www.store.example/apiv2", "categorylist", "user_id", "0", "parentid", "2")
            post(h, "offer", "device_type", "android")
            post(h, "newlyarrivedappv", "categorstr", "Electronics@Fashion@")
            post(h, "userwishlist", "user_id", "1", "device_id", "d", "device_type", "android", "accesstoken", "")
            post(h, "update_clicks", "id", "40", "page_block", "1", "banner_type", "1")
            post("api.store.example/apiv2", "signout", "user_id", "1", "device_id", "d1")
            post(h, "nope")
            val idx = com.algolia.search.saas.Client("YOUR_ALGOLIA_APP_ID", "k").getIndex("shopini_price_asc")
            var done = false
            val q = com.algolia.search.saas.Query("").setFacets("*").setHitsPerPage(3).setPage(0)
                .setFilters("deal_start<=2000000000 AND (brandname:'Linea' OR 'hierarchicalCategories.lvl0':'Electronics') AND minprice > 0 AND product_valid_upto >= 0 AND is_shopini_plus_product=1")
                .setAttributesToRetrieve("id", "name", "minprice")
            idx.searchAsync(q) { res, err -> println("ALGOLIA: $res ERR: $err"); done = true }
            var i = 0
            while (!done && i++ < 100) { Thread.sleep(100); org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle() }
        } finally { StubServers.stop() }
    }
}
