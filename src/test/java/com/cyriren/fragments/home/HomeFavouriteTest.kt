package com.cyriren.fragments.home

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.cyriren.AppRunner
import com.cyriren.R
import com.cyriren.account.Screens
import com.utils.PreferenceUtility
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import standin.StubServers

/** The home feed after a sign-in, scrolled through its rows, and its hearts. */
@RunWith(RobolectricTestRunner::class)
class HomeFavouriteTest {

    @Before fun start() {
        AppRunner.startHost()
        PreferenceUtility.getInstance(RuntimeEnvironment.getApplication()).saveString("ISARABIC", "en")
    }

    @After fun stop() = AppRunner.stopHost()

    private fun find(v: View, id: Int): View? {
        if (v.id == id && v.isShown) return v
        if (v is ViewGroup) for (i in 0 until v.childCount) find(v.getChildAt(i), id)?.let { return it }
        return null
    }

    /** The hearts each deal card on screen shows. */
    private fun hearts(v: View): List<List<Int>> = when {
        v.id == R.id.wish && (v.parent as View).isShown -> listOf(Screens.hearts(v.parent as View))
        v is ViewGroup -> (0 until v.childCount).flatMap { hearts(v.getChildAt(it)) }
        else -> emptyList()
    }

    private fun wishlist() = StubServers.shop().user("1")!!.getAsJsonArray("wishlist").map { it.asInt }

    @Test
    fun scrollTheFeedAndTapHearts() {
        // from the start (the splash brings the server's clock, by which deals run): onboarding's Sign in
        val onboarding = AppRunner.next(AppRunner.launchLauncher())!!
        Screens.tap(onboarding, onboarding.getString(R.string.sign_in))
        val login = AppRunner.next(onboarding)!!
        AppRunner.type(login, R.id.txt_input_email, "sara@mail.example")
        AppRunner.type(login, R.id.txt_input_password, "Secret#123")
        AppRunner.click(login, R.id.btn_login)
        val landing = AppRunner.next(login)!!
        AppRunner.runFor(3000)
        val feed = landing.findViewById<RecyclerView>(R.id.home_rv)
        // the brands row, 4th of the first page
        feed.scrollToPosition(3)
        AppRunner.runFor(500)
        assertTrue(AppRunner.texts(landing).contains(landing.getString(R.string.txt_popular_brand)))

        // the heart of the first "deals of the day" item (the biggest deal: 110, which Sara keeps): out of her wishlist
        feed.scrollToPosition(2)
        AppRunner.runFor(1000)
        val seen = hearts(feed).toMutableSet()
        assertEquals(listOf(101, 110), wishlist())
        find(feed, R.id.wish)!!.performClick()
        AppRunner.runFor(1000)
        assertEquals(listOf(101), wishlist())

        // the heart of the first top-offers item (next page: 120, the biggest discount): into her wishlist
        for (row in 6 until 12) {
            feed.scrollToPosition(minOf(row, feed.adapter!!.itemCount - 1))
            AppRunner.runFor(500)
            seen += hearts(feed)
        }
        feed.scrollToPosition(7)
        AppRunner.runFor(500)
        // each deal card shows only the heart its adapter binds: deals of the day, a category's products
        assertEquals(setOf(listOf(R.id.wish), listOf(R.id.prodImgBtnFav)), seen)
        val heart = find(feed, R.id.btnProdFav)
        assertNotNull(heart)
        heart!!.performClick()
        AppRunner.runFor(1000)
        assertEquals(listOf(101, 120), wishlist())
    }

    @Test
    fun theFeedScrollsOnWhenTheConnectionDrops() {
        val landing = AppRunner.signIn()
        AppRunner.runFor(3000)
        StubServers.stop()
        // the rows further down search for their deals now, and the search fails
        val feed = landing.findViewById<RecyclerView>(R.id.home_rv)
        for (row in listOf(5, 2)) {
            feed.scrollToPosition(row)
            AppRunner.runFor(1500)
        }
        // the feed stays, with the rows that need no search
        assertTrue(AppRunner.texts(landing).contains(landing.getString(R.string.txt_popular_brand)))
    }
}
