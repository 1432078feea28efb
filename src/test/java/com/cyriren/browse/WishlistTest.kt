/*
 * Checks the signed-in user's wishlist screen end to end: the products tab, removing one product
 * after a confirmation, the sellers tab, and clearing everything on a reopened screen. Each step
 * acts through the shown views and then reads the stub shop's stored wishlist for user 1. That way
 * what the screen does is checked against what the server keeps.
 */
package com.cyriren.browse

import androidx.appcompat.app.AlertDialog
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.cyriren.AppRunner
import com.cyriren.R
import com.cyriren.account.Screens
import com.google.android.material.tabs.TabLayout
import com.utils.PageRedirection
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import standin.StubServers

/** The wishlist's two tabs, products and sellers; one product taken off. */
@RunWith(RobolectricTestRunner::class)
class WishlistTest {

    @Before fun start() = Browse.start()
    @After fun stop() = AppRunner.stopHost()

    @Test
    fun wishlistShowsProductsAndSellersAndRemovesOne() {
        Browse.signIn()
        val screen = Browse.open({ PageRedirection.redirectToWishlistActivity(it) })
        val products = screen.findViewById<RecyclerView>(R.id.rvWishlist)
        // Only texts starting with Linea or Nova are kept, so prices and buttons in the rows do
        // not affect the comparison of the two product names.
        assertEquals(listOf("Linea Runner Shoes", "Nova X1 Phone"), AppRunner.texts(products).filter { it.startsWith("Linea") || it.startsWith("Nova") })
        // Row 0's remove button opens a confirmation, and only its positive button makes the
        // removal.
        products.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.wlRemove).performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        AppRunner.runFor(1500)
        // After the removal the stored wishlist holds just product 101.
        assertEquals("[101]", StubServers.shop().user("1").get("wishlist").toString())
        // Tab 1 shows the seller wishlist, whose row texts are compared whole, including its
        // Remove button.
        screen.findViewById<TabLayout>(R.id.tabsWl).getTabAt(1)!!.select()
        AppRunner.runFor(1000)
        assertEquals(listOf("Babylon Style", "Clothes and shoes", "Remove"), AppRunner.texts(screen.findViewById<android.view.View>(R.id.rvSellerWishlist)))

        // opened again, still holding a product: "clear" at once empties the list
        val again = Browse.open({ PageRedirection.redirectToWishlistActivity(it) })
        // The reopened screen still has product 101, so the clear button has something to empty
        // after its confirmation.
        AppRunner.click(again, R.id.tvClearWishlist)
        (Screens.dialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        AppRunner.runFor(1500)
        assertEquals("[]", StubServers.shop().user("1").get("wishlist").toString())
    }
}
