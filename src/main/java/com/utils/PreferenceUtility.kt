/*
 * Keeps the app's settings in the default SharedPreferences of the application context. Chat
 * messages and promotional notifications are stored as whole lists, each written as one JSON
 * string under a fixed key and read back as a list. Other values go through plain string get and
 * put calls under the key names in the companion object. The companion object also creates one
 * shared instance on first use and holds runtime flags that live only in memory and are never
 * written to preferences.
 */
package com.utils

import android.content.Context
import android.content.SharedPreferences
import android.preference.PreferenceManager
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.cyriren.chat.ChatMsgPojo
import com.cyriren.notification.PromotionalNotiPojo

/**
 * Only the application context is kept: the init block takes it from the given context, so a null
 * context leaves it null.
 */
class PreferenceUtility(context: Context?) {
    private val appContext: Context?

    private fun getPreference(): SharedPreferences {
        // Every read and write below goes through this one preferences file, so keys from all
        // methods share one namespace.
        return PreferenceManager.getDefaultSharedPreferences(appContext)
    }

    //clean preference value
    fun cleanPrefs() {
        // This clears every key in the file, including both stored lists and any login values. The
        // apply is followed by a commit on the same editor, which writes synchronously and returns
        // only once the write is done.
        val preferences =
            PreferenceManager.getDefaultSharedPreferences(appContext?.applicationContext)
        val editor = preferences.edit()
        editor.clear()
        editor.apply()
        editor.commit()
    }

    /**
     * The whole list replaces any earlier value, so callers must pass the full history rather than
     * just new messages.
     */
    fun saveSupportChat(msgList: ArrayList<ChatMsgPojo>) {
        val gson = Gson()
        val json = gson.toJson(msgList)
        val preferencesEditor = getPreference().edit()
        // The removal is committed on its own before the put. The same editor is then reused for
        // the put and a second commit.
        preferencesEditor.remove(CHATDETAILS).commit()
        preferencesEditor.putString(CHATDETAILS, json)
        preferencesEditor.commit()
    }

    fun getSupportChat(): ArrayList<ChatMsgPojo> {
        val gson = Gson()
        // A missing key returns "[]", so before any save this parses to an empty list rather than
        // null.
        val json = getPreference().getString(
            CHATDETAILS,
            "[]"
        ).toString()
        // The TypeToken passes the element type, which is erased at runtime, to Gson; for a List
        // type Gson builds an ArrayList.
        return gson.fromJson(json, object : TypeToken<List<ChatMsgPojo?>?>() {}.type)
    }

    /**
     * This uses the same replace-whole-list scheme as saveSupportChat, under its own key.
     */
    fun savePromotionalNoti(promoNotiList: ArrayList<PromotionalNotiPojo>) {
        val gson = Gson()
        val json = gson.toJson(promoNotiList)
        val preferencesEditor = getPreference().edit()
        preferencesEditor.remove(SHARED_PREF_ADS_NOTIFICATION).commit()
        preferencesEditor.putString(SHARED_PREF_ADS_NOTIFICATION, json)
        preferencesEditor.commit()
    }

    fun getPromotionalNoti(): ArrayList<PromotionalNotiPojo> {
        val gson = Gson()
        val json = getPreference().getString(
            SHARED_PREF_ADS_NOTIFICATION,
            "[]"
        ).toString()
        // The result is cast to ArrayList without a check. It relies on Gson returning an
        // ArrayList for a List type.
        return gson.fromJson<Any>(
            json,
            object : TypeToken<List<PromotionalNotiPojo>>() {}.type
        ) as ArrayList<PromotionalNotiPojo>
    }

    fun saveString(key: String, value: String) {
        val prefs = getPreference()
        // apply writes to disk in the background, but a getString call on the same preferences
        // sees the new value at once.
        prefs.edit().putString(key, value).apply()
    }

    fun getString(key: String, defValue: String): String? {
        // defValue comes back only when the key is absent; a stored value is returned as saved.
        return getPreference().getString(key, defValue)
    }

    companion object {
        const val IS_LOGGED_IN = "IS_LOGGED_IN"
        const val SHOP_USER_ID = "SHOP_USER_ID"
        const val USER_ID = "USER_ID"
        const val USER_NAME = "USER_NAME"
        const val USER_PHONE = "USER_PHONE"
        const val USER_EMAIL = "USER_EMAIL"
        const val MERCHANT_ID = "MERCHANT_ID"
        const val AUTHORIZATIONHEADER = ""
        const val GUESTINFOFORCHAT = "false"
        const val USER_ADDRESS = "USER_ADDRESS"
        const val CART_COUNT = "CART_COUNT"
        const val WISHLIST_COUNT = "WISHLIST_COUNT"
        const val ISARABIC = "ISARABIC"
        const val USER_ENCRYPT_PASS = "USER_ENCRYPT_PASS"
        const val USER_ORIGINAL_PASS = "USER_ORIGINAL_PASS"
        const val MERCHANT_ID_POS = ""
        const val SELLER_ID = "SELLER_ID"
        const val SELLER_WISHLIST_COUNT = "SELLER_WISHLIST_COUNT"
        const val SCORE_POINT = "score_point"
        const val FORGOT_USER_ID = "FORGOT_USER_ID"
        const val FORGOT_OTP_KEY = "FORGOT_OTP_KEY"
        const val DEVICE_TOKEN = "DEVICE_TOKEN"
        const val NOTIFICATIONCOUNT = "NOTIFICATIONCOUNT"
        const val CHILD_CATEGORY_BANNER = "CHILD_CATEGORY_BANNER"
        const val CHILD_CATEGORY_TWO = "CHILD_CATEGORY_TWO"
        const val CHILD_CATEGORY_SIX = "CHILD_CATEGORY_SIX"
        const val CHILD_CATEGORY_BRANDS = "CHILD_CATEGORY_BRANDS"
        const val WALLET_AMOUNT = "WALLET_AMOUNT"
        const val PROFILE_IMAGE = "PROFILE_IMAGE"
        const val ACCESSTOKEN = "ACCESSTOKEN"
        const val SHARED_PREF_CURRENCY_IQD = "SHARED_PREF_CURRENCY_IQD"

        const val PLAN_ID = "PLAN_ID"
        const val PRODUCT_SLUG = "PRODUCT_SLUG"
        const val GUEST_PROVINCE_ID = "GUEST_PROVINCE_ID"
        const val GUEST_CITY_ID = "GUEST_CITY_ID"

        const val ISCATEGORYFIRSTTIME = "ISCATEGORYFIRSTTIME"
        const val ISCHILDCATFIRSTTIME = "ISCHILDCATFIRSTTIME"
        /**
         * Vars in this object are process-wide and start again from these values each time the
         * process starts.
         */
        var ADDREVIEWSUCCESS = true
        const val FROM_WALLET = "FROM_WALLET"

        const val ISDARKMODEON = "ISDARKMODE"
        var offerCatMap = HashMap<String, Boolean>()
        var lastOfferCatId = -1
        const val SERVER_TIME = "SERVER_TIME"
        const val SERVER_TIMESTAMP = "SERVER_TIMESTAMP"
        private var preferenceUtility: PreferenceUtility? = null
        var endChatByAdmin = false
        var supportuser_disconnected = false
        var unable_to_connect_admin = false
        const val LANGUAGE_ID = "LANGUAGE_ID"
        val IS_FIRST_TIME_RUNNING = "IS_FIRST_TIME_RUNNING"
        val USER = "USER"
        const val FIRST_NAME = "FIRST_NAME"
        const val LAST_NAME = "LAST_NAME"
        const val CHATDETAILS = "CHATDETAILS"
        const val SHARED_PREF_ADS_NOTIFICATION = "SHARED_PREF_ADS_NOTIFICATION"
        const val SPLASH_IMAGE = "SPLASH_IMAGE"
        const val SPLASH_VIDEO = "SPLASH_VIDEO"
        /**
         * The first call creates the instance from its context, and later calls return that same
         * instance and ignore their argument. For example, getInstance(activityA) followed by
         * getInstance(activityB) gives one object, bound to activityA's application context.
         */
        fun getInstance(context: Context): PreferenceUtility {
            if (preferenceUtility == null) {
                preferenceUtility = PreferenceUtility(context)
            }
            return preferenceUtility as PreferenceUtility
        }

        var onPauseCycle = false

        var is_new_product = -1
        var is_used_product: Int? = null
        var isNewlyArriveSelected = false
    }

    init {
        appContext = context?.applicationContext
    }
}
