package com.utils

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.net.ConnectivityManager
import android.provider.Settings
import android.view.View
import android.view.inputmethod.InputMethodManager
import com.google.android.material.snackbar.Snackbar
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.norratec.ApiConstant
import com.norratec.ApiInterface
import com.norratec.RestClient
import org.json.JSONArray
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import java.text.DecimalFormat
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * Helpers shared by the whole app: language and appearance preferences, connectivity, null-safe
 * JSON reads, prices in IQD, and the two fire-and-forget calls (wishlist count, banner clicks).
 */
class CommonUtility {

    companion object {
        private const val ARABIC_DIGITS = "٠١٢٣٤٥٦٧٨٩"

        /** Any stored language other than "en", a missing one included, is Arabic. */
        @JvmStatic
        fun isLangArabic(context: Context?): Boolean =
            context == null || PreferenceUtility.getInstance(context).getString("ISARABIC", "ar") != "en"

        /** "light" unless the user chose the dark appearance. */
        @JvmStatic
        fun appearanceMode(context: Context?): String =
            context?.let { PreferenceUtility.getInstance(it).getString("ISDARKMODE", "light") } ?: "light"

        @JvmStatic
        fun setLocale(context: Context, lang: String) {
            val locale = Locale(lang)
            Locale.setDefault(locale)
            val config = Configuration(context.resources.configuration)
            config.setLocale(locale)
            context.resources.updateConfiguration(config, context.resources.displayMetrics)
        }

        @JvmStatic
        fun isNetworkConnected(context: Context): Boolean {
            val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            return manager.activeNetworkInfo?.isConnected == true
        }

        @JvmStatic
        fun isConnectingToInternet(context: Context?): Boolean = context != null && isNetworkConnected(context)

        @JvmStatic
        fun getDeviceId(context: Context): String? =
            Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)

        @JvmStatic
        fun getVersionCode(context: Context): String =
            context.packageManager.getPackageInfo(context.packageName, 0).versionCode.toString()

        /** The value under key as a string; null when the key is absent or JSON null. */
        @JvmStatic
        fun nullChecked(obj: JSONObject, key: String): String? =
            if (obj.has(key) && !obj.isNull(key)) obj.get(key).toString() else null

        /** Like nullChecked, but "0" where the value is missing. */
        @JvmStatic
        fun nullCheckedDefaultZero(obj: JSONObject?, key: String): String? =
            obj?.let { nullChecked(it, key) } ?: "0"

        @JvmStatic
        fun nullCheckedArray(obj: JSONObject?, key: String): JSONArray? =
            if (obj != null && obj.has(key) && !obj.isNull(key)) obj.optJSONArray(key) else null

        @JvmStatic
        fun nullCheckedObj(obj: JSONObject?, key: String): JSONObject? =
            if (obj != null && obj.has(key) && !obj.isNull(key)) obj.optJSONObject(key) else null

        /** Each key of the object with its array of strings, as the filter screen reads them. */
        @JvmStatic
        fun getHashMapFromJson(obj: JSONObject): HashMap<String, List<String>> {
            val map = HashMap<String, List<String>>()
            for (key in obj.keys()) {
                val array = obj.optJSONArray(key) ?: continue
                map[key] = (0 until array.length()).map { array.getString(it) }
            }
            return map
        }

        /** A snackbar on the given view; kind is one of ApiConstant's SNACK_* values. */
        @JvmStatic
        fun showMessage(view: View, message: String, kind: Int, action: View.OnClickListener?) {
            val snackbar = Snackbar.make(view, message, Snackbar.LENGTH_LONG)
            if (action != null) snackbar.setAction(android.R.string.ok, action)
            snackbar.show()
        }

        @JvmStatic
        fun showMessage(view: View, message: String) = showMessage(view, message, ApiConstant.SNACK_MSG, null)

        @JvmStatic
        fun hideKeyboard(activity: Activity?) {
            val view = activity?.currentFocus ?: return
            val manager = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            manager.hideSoftInputFromWindow(view.windowToken, 0)
        }

        @JvmStatic
        fun shareText(subject: String, text: String, context: Context) {
            val intent = Intent(Intent.ACTION_SEND)
                .setType("text/plain")
                .putExtra(Intent.EXTRA_SUBJECT, subject)
                .putExtra(Intent.EXTRA_TEXT, text)
            context.startActivity(Intent.createChooser(intent, subject).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        }

        /** Shares the product page: the product-details address followed by the page slug. */
        @JvmStatic
        fun shareProduct(pageslug: String, context: Context) {
            val link = ApiConstant.BASE_URL_PRODUCT_DETAILS + ApiConstant.PRODUCT_SHARE1 + pageslug
            shareText(link, link, context)
        }

        /** Price in dinars: the dollar price times the rate the splash call stored, grouped. */
        @JvmStatic
        fun changeCurrencytoIQD(context: Context, price: Double): String {
            val rate = PreferenceUtility.getInstance(context)
                .getString(PreferenceUtility.SHARED_PREF_CURRENCY_IQD, "1")!!.toDoubleOrNull() ?: 1.0
            return DecimalFormat("#,###").format(price * rate)
        }

        /** changeCurrencytoIQD in Arabic digits. */
        @JvmStatic
        fun changeCurrencytoIQD1(context: Context, price: Double): String =
            convertNumberToArabic(changeCurrencytoIQD(context, price))

        /** Two decimals, grouped: 1234.5 gives "1,234.50". */
        @JvmStatic
        fun viewAsPrice(price: Double): String = DecimalFormat("#,##0.00").format(price)

        @JvmStatic
        fun convertNumberToArabic(value: String): String =
            value.map { if (it in '0'..'9') ARABIC_DIGITS[it - '0'] else it }.joinToString("")

        @JvmStatic
        fun convertToEnglish(value: String): String =
            value.map { val i = ARABIC_DIGITS.indexOf(it); if (i >= 0) '0' + i else it }.joinToString("")

        @JvmStatic
        fun convertArabic(value: String): String? = convertToEnglish(value)

        /**
         * True while the server time (epoch seconds) has not passed the end of the validity date
         * ("yyyy-MM-dd", or epoch seconds).
         */
        @JvmStatic
        fun compareDate(serverTimestamp: String, validUpto: String): Boolean {
            val now = serverTimestamp.toLongOrNull() ?: return false
            val end = validUpto.toLongOrNull()
                ?: SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).parse(validUpto)?.time?.div(1000)?.plus(86399)
                ?: return false
            return now <= end
        }

        /** Asks the server for the user's wishlist counts and keeps them in preferences. */
        @JvmStatic
        fun getWishlistCount(context: Context, user_id: String) {
            val prefs = PreferenceUtility.getInstance(context)
            RestClient.getClient().create(ApiInterface::class.java)
                .getWishlistCount(user_id, getDeviceId(context) ?: "", "android",
                    prefs.getString(PreferenceUtility.ACCESSTOKEN, "")!!)
                .enqueue(object : Callback<JsonObject> {
                    override fun onResponse(call: Call<JsonObject>, response: Response<JsonObject>) {
                        val body = response.body() ?: return
                        val json = JSONObject(Gson().toJson(body))
                        if (nullChecked(json, "success") != "1") return
                        nullChecked(json, "wishlists_count")?.let { prefs.saveString(PreferenceUtility.WISHLIST_COUNT, it) }
                        nullChecked(json, "wishlistsellers_count")?.let { prefs.saveString(PreferenceUtility.SELLER_WISHLIST_COUNT, it) }
                    }

                    override fun onFailure(call: Call<JsonObject>, t: Throwable) {}
                })
        }

        /** Counts a tap on a banner; the answer is not needed. */
        @JvmStatic
        fun updateBannerClick(bannerId: Int, pageBlock: Int, bannerType: String) {
            RestClient.getClient().create(ApiInterface::class.java)
                .updateBannerClick(bannerId, pageBlock, bannerType)
                .enqueue(object : Callback<JsonObject> {
                    override fun onResponse(call: Call<JsonObject>, response: Response<JsonObject>) {}
                    override fun onFailure(call: Call<JsonObject>, t: Throwable) {}
                })
        }
    }
}
