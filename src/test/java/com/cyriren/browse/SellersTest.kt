/*
 * Drives the seller screens under Robolectric and checks them against the stub shop's data. It
 * covers the seller list with its name search, a seller's page opened from the list, and a
 * seller's page opened directly with sort, deal and filter arguments. Each test opens its screen
 * through PageRedirection via Browse.open and waits with AppRunner.runFor so loads can finish. It
 * then reads shown texts, adapter contents or the stub user's stored JSON. The second test calls
 * Browse.signIn before opening anything, while the first stays a guest, so its heart shows a
 * sign-in message instead.
 */
package com.cyriren.browse

import android.app.AlertDialog
import android.view.View
import androidx.appcompat.widget.SearchView
import androidx.recyclerview.widget.RecyclerView
import com.cyriren.AppRunner
import com.cyriren.R
import com.cyriren.adapters.SellerListAlgoliaDetailsAdapter
import com.utils.PageRedirection
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowToast
import standin.StubServers

/** The seller list and a seller's page with its products. */
@RunWith(RobolectricTestRunner::class)
class SellersTest {

    @Before fun start() = Browse.start()
    @After fun stop() = AppRunner.stopHost()

    /** Every seller, then a search by name; a guest's heart asks for a sign-in. */
    @Test
    fun sellerListSearchesByName() {
        val screen = Browse.open({ PageRedirection.redirectToSellerListActivity(it) })
        val list = screen.findViewById<RecyclerView>(R.id.rvSellerList)
        assertTrue(AppRunner.texts(list).containsAll(listOf("Tigris Electronics", "Babylon Style", "Erbil Home")))
        // The query is submitted, and the wait lets the filtered results replace the full list
        // before the single remaining name is compared.
        screen.findViewById<SearchView>(R.id.svSeller).setQuery("erbil", true)
        AppRunner.runFor(1500)
        assertEquals(listOf("Erbil Home"), AppRunner.texts(list))
        // As a guest, the heart on the one remaining row only shows the sign-in text checked
        // below.
        list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.btnSellerFav).performClick()
        AppRunner.runFor(300)
        assertTrue(AppRunner.texts(screen).contains("Please sign in to do this"))
    }

    /** A seller's page (opened from the seller list): its info, its products, its categories; following it from the list. */
    @Test
    fun sellerPageShowsItsProducts() {
        Browse.signIn()
        val sellers = Browse.open({ PageRedirection.redirectToSellerListActivity(it) })
        val list = sellers.findViewById<RecyclerView>(R.id.rvSellerList)
        // The heart on the row at position 2 adds to the stub user's seller_wishlist, which then
        // holds 2 and 3. Only the stored result is checked, not the row's seller name.
        list.findViewHolderForAdapterPosition(2)!!.itemView.findViewById<View>(R.id.btnSellerFav).performClick()
        AppRunner.runFor(1000)
        assertEquals("[2,3]", StubServers.shop().user("1").get("seller_wishlist").toString())
        // Row 1 opens the Babylon Style page, whose product list then holds 6 items, the same six
        // the direct-open test below sorts.
        Browse.tapItem(list, 1)
        val page = AppRunner.next(sellers)!!
        AppRunner.runFor(2000)
        val texts = AppRunner.texts(page)
        assertTrue(texts.containsAll(listOf("Babylon Style", "Clothes and shoes", "Fashion", "Linea Oxford Shirt", "Linea Evening Dress")))
        assertEquals(6, page.findViewById<RecyclerView>(R.id.brandrvProductList).adapter!!.itemCount)
    }

    /** Sort by price (low to high), then deals only. */
    @Test
    fun sellerProductsSortAndDealsOnly() {
        // Opens the page directly for seller 2 with both names and no filter, waiting 2000 ms for
        // the products to load.
        val page = Browse.open({ PageRedirection.redirectToAlgoliaSellerDetails(it, "", 2, "Babylon Style", "بابل ستايل", null, null, null) }, 2000)
        val list = page.findViewById<RecyclerView>(R.id.brandrvProductList)
        // Reads the adapter's ids afresh on each call, so it reflects the list after every sort or
        // deal change.
        fun ids() = (list.adapter as SellerListAlgoliaDetailsAdapter).productDataList.map { it.id }
        AppRunner.click(page, R.id.brandbuttonSort)
        val dialog = ShadowAlertDialog.getLatestAlertDialog()
        // The choices are read from the dialog's list, and the low-to-high one is found by its
        // label, so its position among the choices does not matter.
        val items = (0 until dialog.listView.adapter.count).map { dialog.listView.adapter.getItem(it).toString() }
        dialog.listView.setItemChecked(items.indexOf("Price(Low to high)"), true)
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        AppRunner.runFor(2000)
        assertEquals(listOf(108, 109, 112, 110, 111, 113), ids())   // 29,750 42,000 44,000 51,000 75,000 90,000
        // Deals only is applied on top of the price sort and keeps 110 and 113 in that same
        // ascending order.
        AppRunner.click(page, R.id.brandbuttonDeal)
        AppRunner.runFor(2000)
        assertEquals(listOf(110, 113), ids())
    }

    /** A filter that none of the seller's products meets: the page says so. */
    @Test
    fun sellerPageWithAFilterMatchingNothing() {
        // The filter map asks for color Silver, which none of seller 2's products has, so the page
        // reports filterNotMatched in a toast.
        val page = Browse.open({ PageRedirection.redirectToAlgoliaSellerDetails(it, "", 2, "Babylon Style", "بابل ستايل", null, hashMapOf("color" to listOf("Silver")), null) }, 2000)
        assertEquals(page.getString(R.string.filterNotMatched), ShadowToast.getTextOfLatestToast())
    }
}
