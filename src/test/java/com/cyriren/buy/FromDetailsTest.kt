/*
 * Drives the product details screen, opened through the Buying helpers on the host that AppRunner
 * starts before each test and stops after it, to the two places it leads. The first test checks
 * that adding without a variant is refused with a toast. It then picks the second colour chip,
 * adds two, and checks the stored cart count, the stub server's last cart line and the cart tab's
 * texts. The second test opens the review screen from the details and reads the reviews it lists.
 */
package com.cyriren.buy

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.cyriren.AppRunner
import com.cyriren.R
import com.cyriren.reviews.ReviewActivity
import com.utils.PreferenceUtility
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast
import standin.StubServers

/** What the product details lead to: the cart, and all of a product's reviews. */
@RunWith(RobolectricTestRunner::class)
class FromDetailsTest {

    @Before fun start() = AppRunner.startHost()
    @After fun stop() = AppRunner.stopHost()

    @Test
    fun aVariantIsAddedToTheCartFromItsDetails() {
        // The landing screen is opened first so its cart tab can be shown at the end, after the
        // details screen has changed the cart.
        val landing = Buying.landingTab(R.id.action_home)
        val details = Buying.details(101)
        AppRunner.click(details, R.id.rlCart)
        assertEquals("Please select a variant", ShadowToast.getTextOfLatestToast())

        // Child 1 of the colour list is the second chip; clicking it loads that variant's details,
        // which is why the test waits before adding.
        details.findViewById<RecyclerView>(R.id.rvVarientColor).getChildAt(1).findViewById<View>(R.id.variant_color_button).performClick()
        AppRunner.runFor(1500)   // the blue one's details
        Buying.addToCart(details, 2)
        // The count is kept as a string preference; "3" after adding a quantity of 2 means it
        // includes what the stub user's cart already held.
        assertEquals("3", PreferenceUtility.getInstance(details).getString("CART_COUNT", ""))
        val line = StubServers.shop().user("1").getAsJsonArray("cart").last().asJsonObject
        // The last line on the stub server must be product 102 with quantity 2, so the chosen
        // variant, not 101 whose details were opened, is what was sent.
        assertEquals(listOf(102, 2), listOf(line.get("product_id").asInt, line.get("quantity").asInt))

        val texts = AppRunner.texts(Buying.cartTab(landing))
        assertTrue(texts.toString(), texts.containsAll(listOf("Tigris Electronics", "Nova X1 Phone Blue", "Qty: 2", "$864,500.00")))
    }

    @Test
    fun allReviewsOfAProductFromItsDetails() {
        val details = Buying.details(105)
        AppRunner.click(details, R.id.rlReview)
        // Clicking the review row starts a new activity, which AppRunner.next returns; the short
        // run afterwards lets its list fill before the texts are read.
        val reviews = AppRunner.next(details)!!
        assertTrue(reviews is ReviewActivity)
        AppRunner.runFor(300)
        val texts = AppRunner.texts(reviews)
        assertTrue(texts.toString(), texts.containsAll(listOf("Sara Hassan", "Fits well and feels solid.", "Hiba", "Soft leather and neat stitching.")))
    }
}
