/*
 * Opens MyPointScroingActivity from the profile tab's badge and checks the points block, its
 * entries, copying and sharing the referral code, and the referred friends screen. The second test
 * uses PointProductActivity for the point products and, through PageRedirection with a comingFrom
 * key, for the day's deals, the hour's deals and the favourite sellers' products. shown filters a
 * list of expected names, so one check covers which products appear, which do not, and in what
 * order. Every count, name and amount comes from StubServers' shop data for user "1".
 */
package com.cyriren.services

import android.app.Activity
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import com.cyriren.AppRunner
import com.cyriren.R
import com.cyriren.account.Screens
import com.cyriren.my_points.MyPointScroingActivity
import com.cyriren.my_points.PointProductActivity
import com.cyriren.my_points.RefUserActivity
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.JsonPrimitive
import com.utils.PageRedirection
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import standin.StubServers

/** Points and referrals (the profile tab's badge); the point products and the deals screens it shares. */
@RunWith(RobolectricTestRunner::class)
class PointsTest {

    @Before fun start() = AppRunner.startHost()
    @After fun stop() = AppRunner.stopHost()

    @Test
    fun pointsReferralCodeAndReferredFriends() {
        val points = ServiceScreens.fromProfile(R.id.user_badge)
        assertTrue(points is MyPointScroingActivity)
        // The code is the marker that the points answer has been shown.
        ServiceScreens.until(points, "SARA10")
        val texts = AppRunner.texts(points)
        // the block: points, code, friends, level; then the entries, newest first
        assertTrue(texts.toString(), texts.containsAll(listOf("120", "SARA10", "2", "Silver")))
        val entries = ServiceScreens.rows(points.findViewById(R.id.main_points_list))
        // The first text of each row is its order number; descending numbers mean newest first.
        assertEquals(listOf("Order no: 1003", "Order no: 1002", "Order no: 1001"), entries.map { it[0] })
        // In the newest entry, the third and fourth texts are its pending status and its points.
        assertEquals(listOf("Pending", "64 points"), entries[0].subList(2, 4))
        // The amount is formatted with a thousands separator and two decimals.
        assertTrue(entries[2].toString(), entries[2].containsAll(listOf("Points Received", "97 points", "Amount $97,200.00")))

        AppRunner.click(points, R.id.ivCopyCode)
        val clipboard = points.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // The copy icon puts the code on the clipboard as its first item.
        assertEquals("SARA10", clipboard.primaryClip!!.getItemAt(0).text)
        assertEquals(points.getString(R.string.ref_code_copied), ShadowToast.getTextOfLatestToast())
        AppRunner.click(points, R.id.ivShareCode)
        // The share goes through a chooser, which wraps the actual send intent in EXTRA_INTENT.
        val share = shadowOf(points).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals("SARA10", share.getStringExtra(Intent.EXTRA_TEXT))

        AppRunner.click(points, R.id.refered_user)
        val friends = AppRunner.next(points)!!
        assertTrue(friends is RefUserActivity)
        ServiceScreens.until { friends.findViewById<RecyclerView>(R.id.rvRefUser).adapter != null }
        val rows = ServiceScreens.rows(friends.findViewById(R.id.rvRefUser))
        // Each row's first text is the friend's name with a "Name: " prefix.
        assertEquals(listOf("Name: Omar Khalil", "Name: Lina Saad"), rows.map { it[0] })
        assertTrue(rows.toString(), rows[0].containsAll(listOf("Points Received", "points: 23")) && rows[1].contains("Pending"))
    }

    @Test
    fun pointProductsAndTheDealsAndFavouriteSellersScreens() {
        val points = ServiceScreens.fromProfile(R.id.user_badge)
        AppRunner.click(points, R.id.points_prod_btn)
        val pointProducts = AppRunner.next(points)!!
        assertTrue(pointProducts is PointProductActivity)
        ServiceScreens.until(pointProducts, "Nova Leather Case", "Oakhill Steel Pot")
        // "Kite Book 14" is left out of the result, which shows that it is not a point product.
        assertEquals(listOf("Nova Leather Case", "Oakhill Steel Pot"), shown(pointProducts, "Nova Leather Case", "Oakhill Steel Pot", "Kite Book 14"))

        // the day's deals, the hour's deals and the favourite sellers' products (the home rows' "more")
        val deals = open(points, "home_deal", "Nova X1 Phone")
        assertEquals(listOf("Nova X1 Phone", "Linea Runner Shoes"), shown(deals, "Nova X1 Phone", "Linea Runner Shoes", "Kite Slim Case"))
        // two scrolls to the end before the next page comes in ask for that page once
        AppRunner.scrollToEndTwice(deals.findViewById(R.id.nsvPoint))
        // The wait gives the next page's request time to finish before the page number is read.
        AppRunner.runFor(1500)
        assertEquals(1, (deals as PointProductActivity).pageNumber)
        // The lambda selects the view whose parent is the RecyclerView, which is the product's
        // whole item view.
        val shoes = Screens.rowOf(deals.window.decorView, "Linea Runner Shoes") { it.parent is RecyclerView }
        // one price: the badge gives the deal's 15 %, as the price does (and the home row, the offers tab, the details)
        assertEquals(listOf("-15%", "Linea Runner Shoes", "$51,000.00", "$60,000.00", "15% off"), AppRunner.texts(shoes))
        // Only one heart button exists in the row, the product favourite.
        assertEquals(listOf(R.id.btnProdFav), Screens.hearts(shoes))
        assertEquals(listOf("Kite Slim Case", "Petal Rose Perfume"), shown(open(points, "home_hour", "Kite Slim Case"), "Kite Slim Case", "Petal Rose Perfume", "Nova X1 Phone"))
        // Babylon Style is the user's favourite seller
        val favourites = open(points, "fav_seller", "Linea Oxford Shirt")
        assertEquals(listOf("Linea Oxford Shirt", "Linea Evening Dress"), shown(favourites, "Linea Oxford Shirt", "Linea Evening Dress", "Oakhill Steel Pot"))

        // the heart keeps the product in the user's wishlist
        val shirt = Screens.rowOf(favourites.window.decorView, "Linea Oxford Shirt") { it.parent is RecyclerView }
        assertEquals(listOf(R.id.btnProdFav), Screens.hearts(shirt))
        // The tap sends product 108 to the wishlist; until waits for the confirmation text.
        shirt.findViewById<View>(R.id.btnProdFav).performClick()
        ServiceScreens.until(favourites, "Added to your wishlist")
        // JsonPrimitive(108) matches a numeric 108 in the stored array.
        assertTrue(StubServers.shop().user("1")!!.getAsJsonArray("wishlist").contains(JsonPrimitive(108)))
    }

    private fun open(from: Activity, comingFrom: String, shows: String): Activity {
        // The redirect helper is called directly instead of tapping a home row; the wait below
        // uses a product name to prove that the list loaded.
        PageRedirection.redirectToPointProductActivity(from, comingFrom)
        val screen = AppRunner.next(from)!!
        ServiceScreens.until(screen, shows)
        return screen
    }

    /** Which of these product names the screen shows, in the order asked. */
    private fun shown(screen: Activity, vararg names: String): List<String> {
        val texts = AppRunner.texts(screen)
        // Only exact text matches count, and the result follows the order of the names given.
        return names.filter { n -> texts.any { it == n } }
    }
}
