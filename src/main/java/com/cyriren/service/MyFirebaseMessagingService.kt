/*
 * Turns incoming push messages into stored promotional entries and system notifications, and saves
 * each refreshed device token to preferences. onMessageReceived reads the payload in one of two
 * shapes: a flat map marked by an "isFCM" key, or a map whose values are each a JSON object
 * string. It copies the values into the instance fields, builds a PromotionalNotiPojo, appends it
 * to the list kept by PreferenceUtility and then calls sendNotification. sendNotification and
 * getRedirectionIntent read the same fields (image, title, message, pid, slug, brand names), so
 * parsing must finish before either runs. The fields are never reset, so a key missing from a
 * message keeps the value left by an earlier message for as long as this service instance lives.
 */
package com.cyriren.service

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.media.RingtoneManager
import android.os.Build
import android.util.Log

import androidx.core.app.NotificationCompat

import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.cyriren.R
import com.cyriren.brandlist.BrandListActivity
import com.cyriren.group.GroupListAlgoliaDetailsActivity
import com.cyriren.landing.LandingActivity
import com.cyriren.my_points.PointProductActivity
import com.cyriren.notification.PromotionalNotiPojo
import com.cyriren.productDetails.ProductDetailsActivity
import com.cyriren.productList.ProductListActivity
import com.cyriren.sellerlist.SellerListActivity
import com.utils.CommonUtility
import com.utils.PreferenceUtility

import java.net.HttpURLConnection
import java.net.URL
import java.util.ArrayList
import java.util.Calendar

import org.json.JSONException
import org.json.JSONObject

class MyFirebaseMessagingService : FirebaseMessagingService() {
    /**
     * Shown as the notification title and body and stored in the PromotionalNotiPojo.
     */
    var title = ""
    var message = ""
    /**
     * Numeric redirection code kept as text; converted with toInt when the entry is stored and
     * again when the tap intent is chosen.
     */
    var type = ""
    private var isArabic = false
    var slug = ""
    /**
     * The default "-000" parses as 0 with toInt, so a payload without "pid" stores product_id 0
     * and opens product 0 for type 1.
     */
    var pid = "-000"
    /**
     * Stays -1 unless the payload supplies "sub_cat_id"; it becomes the stored catId whenever
     * parent is not 1.
     */
    var sub_cat_id = -1
    var sub_cat_name = ""
    var sub_cat_name_ar = ""
    var sub_cat_slug = ""
    var deal_title = ""
    var deal_title_ar = ""
    var review_product_id = ""
    var review_pr_name = ""
    var review_pr_name_ar = ""
    var parent_cat_name = ""
    var parent_cat_name_ar = ""
    /**
     * Read only when parent == 1 in the flat branch, and then used as catId in place of
     * sub_cat_id.
     */
    var parent_id = -1
    var parent_slug = ""
    var group_name = ""
    var group_name_ar = ""
    /**
     * An empty string means no picture: it selects the big-text style and skips the download.
     */
    var image = ""
    var seller_id = ""
    var seller_name = ""
    var seller_name_ar = ""
    var brand_name = ""
    var brand_name_ar = ""
    var ticket_id = ""
    /**
     * Only the value 1 changes behaviour, switching category id and names to the parent_* fields;
     * -1 and any other value use the sub-category fields.
     */
    var parent = -1
    /**
     * Each new token overwrites the stored "DEVICE_TOKEN" value, so preferences keep only the
     * latest one.
     */
    override fun onNewToken(token: String) {
        super.onNewToken(token)
        Log.e("device_token", token.toString())
        PreferenceUtility.getInstance(this).saveString("DEVICE_TOKEN", token)
    }

    /**
     * Runs in two guarded stages. A JSONException in parsing leaves redirectionType empty but
     * still lets the second stage store and post the notification. Any exception in the second
     * stage drops both the stored entry and the notification.
     */
    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        super.onMessageReceived(remoteMessage)
        println("RemoteMessage ==>>$remoteMessage")
        Log.e("Notification", remoteMessage.data.toString())
        isArabic = CommonUtility.isLangArabic(this)
        // RemoteMessage.data maps strings to strings, so every value in this object is a string,
        // including numeric ones.
        var jsonObject = JSONObject(remoteMessage.data as Map<*, *>)
        // Redirection type taken from the last parsed payload object
        var redirectionType = ""
        try {
            // Flat shape: all keys sit directly in the data map next to "isFCM".
            if (jsonObject.has("isFCM")) {
                if (jsonObject.has("title")) {
                    title = jsonObject["title"].toString()
                }
                if (jsonObject.has("body")) {
                    message = jsonObject["body"].toString()
                }
                if (jsonObject.has("type")) {
                    type = jsonObject["type"].toString()
                }
                if (jsonObject.has("slug")) {
                    slug = jsonObject["slug"].toString()
                }
                if (jsonObject.has("pid")) {
                    pid = jsonObject["pid"].toString()
                }
                if (jsonObject.has("parent")) {
                    // org.json getInt turns a numeric string such as "1" into 1. A non-numeric
                    // value throws a JSONException, which skips every key after this one.
                    parent = jsonObject.getInt("parent")
                }
                if (jsonObject.has("parent_cat_name")) {
                    parent_cat_name = jsonObject["parent_cat_name"].toString()
                }
                if (jsonObject.has("parent_cat_name_ar")) {
                    parent_cat_name_ar = jsonObject["parent_cat_name_ar"].toString()
                }
                // Depends on "parent" being read just above. With parent "1", only "parent_id" is
                // read and "sub_cat_id" is ignored in this branch.
                if (parent == 1) {
                    if (jsonObject.has("parent_id")) {
                        parent_id = jsonObject.getInt("parent_id")
                    }
                } else {
                    if (jsonObject.has("sub_cat_id")) {
                        sub_cat_id = jsonObject.getInt("sub_cat_id")
                    }
                }

                if (jsonObject.has("parent_slug")) {
                    parent_slug = jsonObject["parent_slug"].toString()
                }
                if (jsonObject.has("sub_cat_name")) {
                    sub_cat_name = jsonObject["sub_cat_name"].toString()
                }
                if (jsonObject.has("sub_cat_name_ar")) {
                    sub_cat_name_ar = jsonObject["sub_cat_name_ar"].toString()
                }
                if (jsonObject.has("sub_cat_slug")) {
                    sub_cat_slug = jsonObject["sub_cat_slug"].toString()
                }
                if (jsonObject.has("deal_title")) {
                    deal_title = jsonObject["deal_title"].toString()
                }
                if (jsonObject.has("deal_title_ar")) {
                    deal_title_ar = jsonObject["deal_title_ar"].toString()
                }

                // The payload key "product_id" fills review_product_id, which is separate from pid
                // used for redirection.
                if (jsonObject.has("product_id")) {
                    review_product_id = jsonObject["product_id"].toString()
                }
                if (jsonObject.has("pr_name")) {
                    review_pr_name = jsonObject["pr_name"].toString()
                }
                if (jsonObject.has("pr_name_ar")) {
                    review_pr_name_ar = jsonObject["pr_name_ar"].toString()
                }

                if (jsonObject.has("group_name")) {
                    group_name = jsonObject["group_name"].toString()
                }
                if (jsonObject.has("group_name_ar")) {
                    group_name_ar = jsonObject["group_name_ar"].toString()
                }

                if (jsonObject.has("image")) {
                    image = jsonObject["image"].toString()
                }

                if (jsonObject.has("seller_id")) {
                    seller_id = jsonObject["seller_id"].toString()
                }
                if (jsonObject.has("seller_name")) {
                    seller_name = jsonObject["seller_name"].toString()
                }
                if (jsonObject.has("seller_name_ar")) {
                    seller_name_ar = jsonObject["seller_name_ar"].toString()
                }

                if (jsonObject.has("brand_name")) {
                    brand_name = jsonObject["brand_name"].toString()
                }
                if (jsonObject.has("brand_name_ar")) {
                    brand_name_ar = jsonObject["brand_name_ar"].toString()
                }

                if (jsonObject.has("ticket_id")) {
                    ticket_id = jsonObject["ticket_id"].toString()
                }
            } else {
                // Nested shape: each data value is parsed as its own JSON object. A value that is
                // not a JSON object throws, and fields set from earlier values stay as they are.
                // When several objects carry the same key, the one read last wins.
                for ((_, value) in remoteMessage.data) {
                    jsonObject = JSONObject(value)
                    if (jsonObject.has("title")) {
                        title = jsonObject["title"].toString()
                    }
                    if (jsonObject.has("body")) {
                        message = jsonObject["body"].toString()
                    }
                    if (jsonObject.has("type")) {
                        type = jsonObject["type"].toString()
                        // Only this branch sets redirectionType inside the loop. The check after
                        // the loop then overwrites it with the type of the last parsed object, if
                        // that object has one.
                        redirectionType = type
                    }
                    if (jsonObject.has("slug")) {
                        slug = jsonObject["slug"].toString()
                    }
                    if (jsonObject.has("pid")) {
                        pid = jsonObject["pid"].toString()
                    }
                    if (jsonObject.has("parent")) {
                        parent = jsonObject.getInt("parent")
                    }
                    if (jsonObject.has("parent_cat_name")) {
                        parent_cat_name = jsonObject["parent_cat_name"].toString()
                    }
                    if (jsonObject.has("parent_cat_name_ar")) {
                        parent_cat_name_ar = jsonObject["parent_cat_name_ar"].toString()
                    }
                    // parent may come from an earlier object in the loop or from an earlier
                    // message, because the field is not reset.
                    if (parent == 1) {
                        if (jsonObject.has("parent_id")) {
                            parent_id = jsonObject.getInt("parent_id")
                        }
                    } else {
                        if (jsonObject.has("sub_cat_id")) {
                            sub_cat_id = jsonObject.getInt("sub_cat_id")
                        }
                    }
                    if (jsonObject.has("parent_slug")) {
                        parent_slug = jsonObject["parent_slug"].toString()
                    }
                    // Read here whatever the value of parent, so in this branch sub_cat_id is
                    // filled even when parent == 1, unlike the flat branch.
                    if (jsonObject.has("sub_cat_id")) {
                        sub_cat_id = jsonObject.getInt("sub_cat_id")
                    }
                    if (jsonObject.has("sub_cat_name")) {
                        sub_cat_name = jsonObject["sub_cat_name"].toString()
                    }
                    if (jsonObject.has("sub_cat_name_ar")) {
                        sub_cat_name_ar = jsonObject["sub_cat_name_ar"].toString()
                    }
                    if (jsonObject.has("sub_cat_slug")) {
                        sub_cat_slug = jsonObject["sub_cat_slug"].toString()
                    }
                    if (jsonObject.has("deal_title")) {
                        deal_title = jsonObject["deal_title"].toString()
                    }
                    if (jsonObject.has("deal_title_ar")) {
                        deal_title_ar = jsonObject["deal_title_ar"].toString()
                    }

                    if (jsonObject.has("product_id")) {
                        review_product_id = jsonObject["product_id"].toString()
                    }
                    if (jsonObject.has("pr_name")) {
                        review_pr_name = jsonObject["pr_name"].toString()
                    }
                    if (jsonObject.has("pr_name_ar")) {
                        review_pr_name_ar = jsonObject["pr_name_ar"].toString()
                    }

                    if (jsonObject.has("group_name")) {
                        group_name = jsonObject["group_name"].toString()
                    }
                    if (jsonObject.has("group_name_ar")) {
                        group_name_ar = jsonObject["group_name_ar"].toString()
                    }
                    if (jsonObject.has("image")) {
                        image = jsonObject["image"].toString()
                    }

                    if (jsonObject.has("seller_id")) {
                        seller_id = jsonObject["seller_id"].toString()
                    }
                    if (jsonObject.has("seller_name")) {
                        seller_name = jsonObject["seller_name"].toString()
                    }
                    if (jsonObject.has("seller_name_ar")) {
                        seller_name_ar = jsonObject["seller_name_ar"].toString()
                    }

                    if (jsonObject.has("brand_name")) {
                        brand_name = jsonObject["brand_name"].toString()
                    }
                    if (jsonObject.has("brand_name_ar")) {
                        brand_name_ar = jsonObject["brand_name_ar"].toString()
                    }
                    if (jsonObject.has("ticket_id")) {
                        ticket_id = jsonObject["ticket_id"].toString()
                    }
                }
            }
            // jsonObject is now either the flat object or the last nested object. For the flat
            // shape this is the only place redirectionType is set, e.g. "type": "2" gives "2" and
            // leads to the category list.
            if (jsonObject.has("type")) {
                redirectionType = jsonObject["type"].toString()
            }
        } catch (e: JSONException) {
            e.printStackTrace()
            Log.e("Notification", e.toString())
            // With no redirection type, sendNotification posts a notification that has no tap
            // action.
            redirectionType = ""
        }
        try {
            // The new empty list is replaced at once by the stored list; the new entry is appended
            // to that list.
            var notiArray = ArrayList<PromotionalNotiPojo>()
            notiArray = PreferenceUtility.getInstance(this).getPromotionalNoti()
            val notiClick = PromotionalNotiPojo()
            notiClick.notiTitle = title
            notiClick.notiDesc = message
            notiClick.notiImg = image
            // Same parent == 1 rule as in parsing. For example, parent 1 with parent_id 7 stores
            // catId 7 and the parent_cat_name fields.
            if (parent == 1) {
                notiClick.catId = parent_id
                notiClick.catNameEng = parent_cat_name
                notiClick.catNameAr = parent_cat_name_ar
            } else {
                notiClick.catId = sub_cat_id
                notiClick.catNameEng = sub_cat_name
                notiClick.catNameAr = sub_cat_name_ar
            }
            // An empty productType is stored for every entry made here.
            notiClick.productType = ""
            // A non-numeric pid throws NumberFormatException, which the catch below handles, so
            // the entry is neither saved nor shown.
            notiClick.product_id = pid.toInt()
            notiClick.groupName = group_name
            notiClick.groupNameAr = group_name_ar
            // Skipped for an empty type, leaving redirection_type at whatever PromotionalNotiPojo
            // sets by default; a non-numeric type throws like pid.
            if (type != "") {
                notiClick.redirection_type = type.toInt()
            }
            // Receive time on the device, stored so the entry can be dated.
            val date = Calendar.getInstance().time
            notiClick.notiDate = date
            Log.e("NotificationDate", date.toString())
            notiArray.add(notiClick)
            // Saved before posting, so the entry is kept even if sendNotification throws
            // afterwards.
            PreferenceUtility.getInstance(this).savePromotionalNoti(notiArray)
            sendNotification(redirectionType, notiClick)
        } catch (e: Exception) {
            Log.e("Notification", e.toString())
            e.printStackTrace()
        }
    }

    /**
     * Four paths: with or without a tap intent, and with a picture or with big text. Every path
     * uses channel "my_channel_id" and notification id 1.
     */
    private fun sendNotification(notiType: String, promotionalNotiPojo: PromotionalNotiPojo) {

        // The download happens on the calling thread before anything is posted. myBitmap is null
        // when image is empty or the download fails.
        val myBitmap: Bitmap? = if (image.equals("", ignoreCase = true)) null else getBitmapfromUrl(image)

        val intent: Intent?
        if (!notiType.equals("",ignoreCase = true)) {
            intent = getRedirectionIntent(notiType.toInt(), promotionalNotiPojo)
        } else {
            intent = null
        }
        // getRedirectionIntent also returns null for codes it does not list, which leads to the
        // branch without a content intent.
        if (intent != null) {
            // CLEAR_TOP brings an existing instance of the target activity forward and finishes
            // the activities above it instead of stacking a copy.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)

            // Request code 0 with FLAG_CANCEL_CURRENT cancels the PendingIntent made for the
            // previous message, so only the newest extras are live.
            val pendingIntent = PendingIntent.getActivity(
                this, 0, intent,
                PendingIntent.FLAG_CANCEL_CURRENT
            )

            val notificationSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)

            var notificationBuilder: NotificationCompat.Builder

            // A non-empty image selects BigPictureStyle even when myBitmap is null because the
            // download failed.
            if (image != "") {
                val notificationManager: NotificationManager
                // Channels exist only from API 26. Creating a channel that already exists with
                // this id does nothing, so repeating it for every message is harmless.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    val CHANNEL_ID = "my_channel_id"
                    val channel = NotificationChannel(
                        CHANNEL_ID,
                        "channel_name",
                        NotificationManager.IMPORTANCE_DEFAULT
                    )

                    notificationManager =
                        getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
                    notificationManager.createNotificationChannel(channel)

                } else {
                    notificationManager =
                        getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
                }

                // The builder starts without a channel, and setChannelId further down sets the
                // same "my_channel_id" created above.
                notificationBuilder = NotificationCompat.Builder(this)
                    .setSmallIcon(R.mipmap.ic_launcher)
                    .setLargeIcon(
                        BitmapFactory.decodeResource(
                            resources,
                            R.mipmap.ic_launcher
                        )
                    )
                    .setContentTitle(title)
                    .setContentText(message)
                    .setAutoCancel(true)
                    .setSound(notificationSoundUri)
                    .setContentIntent(pendingIntent)
                    .setPriority(NotificationCompat.PRIORITY_HIGH)
                    .setChannelId("my_channel_id")
                    .setStyle( // BIG IMAGE
                        NotificationCompat.BigPictureStyle().bigPicture(myBitmap).setSummaryText(message)
                    )

                // The fixed id 1 makes each new notification replace the one still on screen.
                notificationManager.notify(1, notificationBuilder.build())
            } else {
                val notificationManager: NotificationManager
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    val CHANNEL_ID = "my_channel_id"
                    val channel = NotificationChannel(
                        CHANNEL_ID,
                        "channel_name",
                        NotificationManager.IMPORTANCE_DEFAULT
                    )

                    notificationManager =
                        getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
                    notificationManager.createNotificationChannel(channel)

                } else {
                    notificationManager =
                        getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
                }

                // Without a picture, BigTextStyle lets a long message expand past one line.
                notificationBuilder = NotificationCompat.Builder(this)
                    .setSmallIcon(R.mipmap.ic_launcher)
                    .setLargeIcon(
                        BitmapFactory.decodeResource(
                            resources,
                            R.mipmap.ic_launcher
                        )
                    )
                    .setContentTitle(title)
                    .setStyle( // BIG TEXT
                        NotificationCompat.BigTextStyle()
                            .bigText(message)
                    )
                    .setContentText(message)
                    .setAutoCancel(true)
                    .setSound(notificationSoundUri)
                    .setContentIntent(pendingIntent)
                    .setChannelId("my_channel_id")
                    .setPriority(NotificationCompat.PRIORITY_HIGH)

                notificationManager.notify(1, notificationBuilder.build())
            }

        } else {

            // No content intent is set on this path, so tapping opens nothing.
            val notificationSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)

            val notificationBuilder: NotificationCompat.Builder

            // Same picture or big-text choice as above, just without setContentIntent.
            if (image != "") {
                val notificationManager: NotificationManager
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    val CHANNEL_ID = "my_channel_id"
                    val channel = NotificationChannel(
                        CHANNEL_ID,
                        "channel_name",
                        NotificationManager.IMPORTANCE_DEFAULT
                    )

                    notificationManager =
                        getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
                    notificationManager.createNotificationChannel(channel)

                } else {
                    notificationManager =
                        getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
                }

                notificationBuilder = NotificationCompat.Builder(this)
                    .setSmallIcon(R.mipmap.ic_launcher)
                    .setLargeIcon(
                        BitmapFactory.decodeResource(
                            resources,
                            R.mipmap.ic_launcher
                        )
                    )
                    .setContentTitle(title)
                    .setContentText(message)
                    .setAutoCancel(true)
                    .setSound(notificationSoundUri)
                    .setPriority(NotificationCompat.PRIORITY_HIGH)
                    .setChannelId("my_channel_id")
                    .setStyle( // BIG IMAGE
                        NotificationCompat.BigPictureStyle().bigPicture(myBitmap).setSummaryText(message)
                    )

                notificationManager.notify(1, notificationBuilder.build())
            } else {
                val notificationManager: NotificationManager
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    val CHANNEL_ID = "my_channel_id"
                    val channel = NotificationChannel(
                        CHANNEL_ID,
                        "channel_name",
                        NotificationManager.IMPORTANCE_DEFAULT
                    )

                    notificationManager =
                        getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
                    notificationManager.createNotificationChannel(channel)

                } else {
                    notificationManager =
                        getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
                }

                notificationBuilder = NotificationCompat.Builder(this)
                    .setSmallIcon(R.mipmap.ic_launcher)
                    .setLargeIcon(
                        BitmapFactory.decodeResource(
                            resources,
                            R.mipmap.ic_launcher
                        )
                    )
                    .setContentTitle(title)
                    .setStyle( // BIG TEXT
                        NotificationCompat.BigTextStyle()
                            .bigText(message)
                    )
                    .setContentText(message)
                    .setSound(notificationSoundUri)
                    .setAutoCancel(true)
                    .setChannelId("my_channel_id")
                    .setPriority(NotificationCompat.PRIORITY_HIGH)

                notificationManager.notify(1, notificationBuilder.build())
            }
        }
    }

    /**
     * Returns null on a malformed URL, a failed connection or a stream BitmapFactory cannot
     * decode. Exceptions are printed, not rethrown.
     */
    fun getBitmapfromUrl(imageUrl: String): Bitmap? {
        var bitmap: Bitmap? = null
        try {
            val url = URL(imageUrl)
            val connection = url.openConnection() as HttpURLConnection
            try {
                connection.doInput = true
                connection.connect()
                // use closes the stream, and the finally block below disconnects even when
                // decoding fails.
                connection.inputStream.use { input ->
                    bitmap = BitmapFactory.decodeStream(input)
                }
            } finally {
                connection.disconnect()
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }

        return bitmap
    }


    /**
     * Maps the numeric redirection code to an activity and its extras. Codes 3, 7, 9 to 18 and any
     * other unlisted value give null. It reads pid, slug and the brand fields from the instance
     * rather than from the passed object.
     */
    fun getRedirectionIntent(
        redirectionType: Int,
        promotionalNotiPojo: PromotionalNotiPojo
    ): Intent? {
        var intent: Intent? = null
        when (redirectionType) {
            1 -> {
                intent = Intent(this, ProductDetailsActivity::class.java)
                // pid is parsed again here; "-000" becomes 0 and a non-numeric value throws.
                intent.putExtra(getString(R.string.product_id), pid.toInt())
                intent.putExtra(getString(R.string.type_keyword), slug)
            }
            2 -> {            // PRODUCT CATEGORY LIST
                intent =
                    Intent(this, ProductListActivity::class.java)
                // The category id is passed as a string, e.g. catId 12 becomes "12".
                intent.putExtra(
                    getString(R.string.category_id),
                    promotionalNotiPojo.catId.toString()
                )
                intent.putExtra(
                    getString(R.string.product_name),
                    promotionalNotiPojo.catNameEng
                )
                intent.putExtra(
                    getString(R.string.product_arabic_name),
                    promotionalNotiPojo.catNameAr
                )
                // The cast to String? selects the putExtra(String, String) overload; a bare null
                // would be ambiguous between overloads.
                intent.putExtra(getString(R.string.filterData), null as String?)
                intent.putExtra(getString(R.string.filterValue), null as String?)
                intent.putExtra(getString(R.string.filterArabicValue), null as String?)
            }
            4 -> {
                // Types 4 and 6 open the same activity and differ only in the "coming_from" value,
                // "home_hour" or "home_deal".
                intent = Intent(this, PointProductActivity::class.java)
                intent.putExtra(getString(R.string.coming_from), "home_hour")
            }
            5 -> {
                intent = Intent(this, LandingActivity::class.java)
                intent.putExtra(getString(R.string.redirection), resources.getString(R.string.menu_home))
            }
            6 -> {
                intent = Intent(this, PointProductActivity::class.java)
                intent.putExtra(getString(R.string.coming_from), "home_deal")
            }
            8 -> {            // GROUP
                // Type 8 fills the name extras from brand_name and brand_name_ar, not from
                // group_name.
                intent = Intent(this, GroupListAlgoliaDetailsActivity::class.java)
                intent.putExtra(getString(R.string.product_name), brand_name)
                intent.putExtra(getString(R.string.product_arabic_name), brand_name_ar)
                intent.putExtra(getString(R.string.filterData), null as String?)
                intent.putExtra(getString(R.string.filterValue), null as String?)
                intent.putExtra(getString(R.string.filterArabicValue), null as String?)
            }
            19 -> {
                intent = Intent(this, SellerListActivity::class.java)
            }
            20 -> {
                intent = Intent(this, BrandListActivity::class.java)
                intent.putExtra(getString(R.string.redirection_from), getString(R.string.menu_home))
                intent.putExtra(getString(R.string.category_name),"")
            }
            21 -> {
                // This static flag is set when the intent is built, that is when the notification
                // is posted, not when the user taps it.
                PreferenceUtility.isNewlyArriveSelected = true
                intent = Intent(this, LandingActivity::class.java)
                intent.putExtra(getString(R.string.redirection),resources.getString(
                        R.string.menu_categories))
            }
            else -> {
                // Leaves intent null, so the caller posts the notification without a tap action.
                print("Nothing")
            }
        }
        return intent
    }
}
